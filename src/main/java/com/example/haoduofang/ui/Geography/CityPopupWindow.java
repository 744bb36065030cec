/*
 * Shows a two-level place picker in a popup: first a grid of provinces, then the cities of the
 * chosen province, all read from the shared lists on MainActivity.instance. showCatetory reads
 * currentLevel (0 or 1) and provinceName to rebuild the grid, while onClick and the two setters
 * change them. Callers can preset the city level with setGeographyCode or setGeographyName, then
 * call showCatetory and showPopup. Tapping a city flags it in cityList, sets bSelected and
 * dismisses the popup; the back arrow steps up one level, or closes the popup at the top.
 */
package com.example.haoduofang.ui.Geography;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.haoduofang.MainActivity;
import com.example.haoduofang.R;
import com.example.haoduofang.ui.pojo.Category;
import com.example.haoduofang.util.FormatUtil;
import com.example.haoduofang.util.ScreenUtils;

import java.util.List;
import java.util.Objects;

public class CityPopupWindow extends PopupWindow implements View.OnClickListener {

    Context context;
    TextView tvCateogry;
    GridLayout glGridlayout;
    /**
     * 0 shows provinces and 1 shows cities; showCatetory treats any value other than 0 as the city
     * level.
     */
    int currentLevel = 0;
    int nLocationCityId=0;
    public String provinceName;
    /**
     * Set only when a city row is tapped; nothing in this class sets it back to false.
     */
    public boolean bSelected=false;

    public CityPopupWindow(Context context) {
        super(context);

        this.context = context;

        View view = LayoutInflater.from(context).inflate(R.layout.item_city, null);

        this.setContentView(view);

        view.findViewById(R.id.iv_back).setOnClickListener(this);

        tvCateogry = view.findViewById(R.id.tv_category);

        glGridlayout = view.findViewById(R.id.gl_categorylist);
        // These minimums are in pixels, so the grid keeps at least this size even when it holds
        // few rows.
        glGridlayout.setMinimumHeight(160);
        glGridlayout.setMinimumWidth(500);

        this.setElevation(20);

        // 宽度占屏幕 90%
        this.setWidth((int) (context.getResources().getDisplayMetrics().widthPixels * 0.9));

        this.setOutsideTouchable(true);
        this.setFocusable(true);

        this.setBackgroundDrawable(null);
    }

    /**
     * Matches on the code divided by 10000, e.g. city 110100 / 10000 == 11 == province 110000 /
     * 10000. The first match wins, and "" is returned when none matches.
     */
    public String getProvinceName(int any_citycode) {
        // 计算 any_citycode 是否在 省级行政区域列表中
        for (int i = 0; i < MainActivity.instance.provinceList.size(); i++) {
            if (MainActivity.instance.provinceList.get(i).categoryid / 10000 == any_citycode / 10000)
                return MainActivity.instance.provinceList.get(i).name;
        }
        return "";
    }

    /**
     * Only a code found in cityList switches to the city level; an unknown code leaves
     * currentLevel and provinceName as they were.
     */
    public void setGeographyCode(int nGeographyCode) {
        for (int i = 0; i < MainActivity.instance.cityList.size(); i++) {
            if (MainActivity.instance.cityList.get(i).categoryid == nGeographyCode) {
                nLocationCityId=nGeographyCode;
                currentLevel = 1;
                provinceName = getProvinceName(nGeographyCode);
                break;
            }
        }
    }

    /**
     * Looks the city up by name and takes the province from that city's issuname field rather than
     * from its code; when no name matches, nothing changes.
     */
    public void setGeographyName(String strGeographyname) {
        for (int i = 0; i < MainActivity.instance.cityList.size(); i++) {
            if (Objects.equals(MainActivity.instance.cityList.get(i).name, strGeographyname)) {
                currentLevel = 1;
                provinceName = MainActivity.instance.cityList.get(i).issuname;
                break;
            }
        }
    }

    /**
     * Drops the popup below the anchor; a call while it is already showing does nothing.
     */
    public void showPopup(View anchor) {
        if (isShowing() == false) {
            showAsDropDown(anchor);
        }
    }

    public void showCatetory() {
        // Removing from the last index down keeps every remaining index valid during the loop.
        for (int i = glGridlayout.getChildCount() - 1; i >= 0; i--)
            glGridlayout.removeViewAt(i);

        List<Category> categoryList;
        if (currentLevel == 0) {
            categoryList = MainActivity.instance.provinceList;
            tvCateogry.setText("中国内陆省市");
        } else {
            categoryList = MainActivity.instance.cityList;
            tvCateogry.setText(provinceName);
        }

        if (categoryList.isEmpty())
            return;

        // Each cell is a fifth of the width from ScreenUtils plus 16, e.g. 1080 / 5 + 16 = 232.
        LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams((int) ((ScreenUtils.getScreenWidth(context) / 5) + 16), LinearLayout.LayoutParams.WRAP_CONTENT);
        // City rows carry their province in issuname, so provinceName is first passed through
        // FormatUtil.provinceSimpleNameToAllName and the result is compared with each city's
        // issuname.
        String sim_provinceName = FormatUtil.provinceSimpleNameToAllName(provinceName);
        for (int i = 0; i < categoryList.size(); i++) {

            if (currentLevel == 1) {
                //计算是否是本省下的市
                if (!categoryList.get(i).issuname.equals(sim_provinceName)) {
                    continue;
                }
            }


            View view = LayoutInflater.from(context).inflate(R.layout.item_textview_geographyname, null);
            TextView iv = view.findViewById(R.id.tv_title);

            // 自摄地理位置图标
            ImageView imageView = view.findViewById(R.id.iv_location);
            imageView.setVisibility(View.GONE);

            iv.setText(categoryList.get(i).name);

            // The view id becomes the category code, but onClick at both levels reads the row text
            // instead.
            iv.setId((int)categoryList.get(i).categoryid);

            iv.setOnClickListener(this);

            if (categoryList.get(i).name.equals(MainActivity.instance.getCityName())) {
                iv.setTextColor(Color.BLACK);
                iv.setTypeface(Typeface.DEFAULT_BOLD);// 加粗
            } else {
                iv.setTextColor(Color.DKGRAY);
                iv.setTypeface(Typeface.DEFAULT);//不加
            }

            glGridlayout.addView(view, ll);
        }
    }

    @Override
    public void onClick(View view) {
        // At the top level the back arrow closes the popup; otherwise the level drops from 1 to 0
        // and the province grid is rebuilt.
        if (view.getId() == R.id.iv_back) {
            if (currentLevel == 0) {
                this.dismiss();
                return;
            }

            currentLevel--;
            if(currentLevel==1)
                tvCateogry.setText(provinceName);

            showCatetory();

            return;
        }

        // The row text becomes provinceName, so it must match what the city filter in showCatetory
        // expects.
        if (currentLevel == 0) {
            provinceName = ((TextView) view).getText().toString();
            currentLevel=1;
            showCatetory();
        } else if (currentLevel == 1) {
            bSelected=true;
            String s = ((TextView) view).getText().toString();
            for (int i = 0; i < MainActivity.instance.cityList.size(); i++) {
                if (Objects.equals(MainActivity.instance.cityList.get(i).name, s)) {
                    // The tapped city is flagged by setting its id to 1; the search stops at the
                    // first name match and clears no earlier flag.
                    MainActivity.instance.cityList.get(i).id = 1L;
                    break;
                }
            }
            this.dismiss();
        }
    }

}
