/*
 * Shows a three-level place picker in a popup: provinces, then the cities of a province, then the
 * counties of a city. At the county level the user picks one county or several, depending on
 * bSingleSelected. showCatetory, the setters and onClick share currentLevel, currentId and the
 * province and city names. Selection is kept in each county's id field in
 * MainActivity.instance.countyList, where 1 means chosen. Callers preset the state with
 * setGeographyCityName, setGeographyCountyCode or setGeographyCountyName, then call showCatetory
 * and showPopup; the OK button gathers the flagged names into countyName, sets bClickOK, clears
 * the flags and dismisses the popup.
 */
package com.example.haoduofang.ui.Geography;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.haoduofang.MainActivity;
import com.example.haoduofang.R;
import com.example.haoduofang.ui.pojo.Category;
import com.example.haoduofang.util.ScreenUtils;

import java.util.List;

public class CountyPopupWindow extends PopupWindow implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    Context context;
    Button btnOk;
    TextView tvCateogry;
    GridLayout glGridlayout;
    /**
     * 0 shows provinces, 1 shows cities and 2 shows counties; showCatetory treats any value above
     * 1 as the county level.
     */
    int currentLevel = 0;
    /**
     * Code of the row last chosen or preset; at level 1 its value / 10000 picks which cities are
     * listed.
     */
    int currentId = 0;
    public String provinceName;
    public String cityName;
    public int nCityCode;
    public String countyName;

    public int nLocationCityId = 0;

    public double countyLat;
    public double countyLon;

    /**
     * Set true only when OK finds at least one flagged county.
     */
    public boolean bClickOK = false;
    public boolean bSingleSelected;

    public CountyPopupWindow(Context context, boolean bSingleSelected) {
        super(context);

        this.context = context;

        this.bSingleSelected = bSingleSelected;

        View view = LayoutInflater.from(context).inflate(R.layout.item_county, null);

        this.setContentView(view);

        btnOk = view.findViewById(R.id.btn_ok);
        btnOk.setOnClickListener(this);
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

    public void setLocationCityCode(int nCityCodeLocated) {
        nLocationCityId = nCityCodeLocated;
    }

    /**
     * Matches provinces by the code divided by 10000, e.g. 110105 / 10000 == 11 == 110000 / 10000;
     * the first match wins, or "" is returned.
     */
    public String getProvinceNameByCountyCode(int any_citycode) {
        // 计算 any_citycode 是否在 省级行政区域列表中
        for (int i = 0; i < MainActivity.instance.provinceList.size(); i++) {
            if (MainActivity.instance.provinceList.get(i).categoryid / 10000 == any_citycode / 10000)
                return MainActivity.instance.provinceList.get(i).name;
        }
        return "";
    }

    /**
     * Matches on the code divided by 100. For example, county 110105 / 100 == 1101 == city 110100
     * / 100. The first match wins, and "" is returned when nothing matches.
     */
    public String getCityNameByCountyCode(int any_countycode) {
        // 计算 any_countycode 是否在 cityList 行政区域列表中
        for (int i = 0; i < MainActivity.instance.cityList.size(); i++) {
            if (MainActivity.instance.cityList.get(i).categoryid / 100 == any_countycode / 100)
                return MainActivity.instance.cityList.get(i).name;
        }
        return "";
    }

    /**
     * Same /10000 match as getProvinceNameByCountyCode, applied to a city code, e.g. 110100 gives
     * 11.
     */
    public String getProvinceNameByCityCode(int any_citycode) {
        // 计算 any_citycode 是否在 省级行政区域列表中
        for (int i = 0; i < MainActivity.instance.provinceList.size(); i++) {
            if (MainActivity.instance.provinceList.get(i).categoryid / 10000 == any_citycode / 10000)
                return MainActivity.instance.provinceList.get(i).name;
        }
        return "";
    }

    /**
     * Exact code match on cityList, unlike the /100 match used for county codes; "" is returned
     * when none matches.
     */
    public String getCityNameByCityCode(int any_citycode) {
        // 计算 any_citycode 是否在 cityList 行政区域列表中
        for (int i = 0; i < MainActivity.instance.cityList.size(); i++) {
            if (MainActivity.instance.cityList.get(i).categoryid == any_citycode)
                return MainActivity.instance.cityList.get(i).name;
        }
        return "";
    }

    /**
     * Only a code found in countyList moves to the county level; the province and city names are
     * then derived from its leading digits. An unknown code changes nothing.
     */
    public void setGeographyCountyCode(int nGeographyCode) {
        for (int i = 0; i < MainActivity.instance.countyList.size(); i++) {
            if (MainActivity.instance.countyList.get(i).categoryid == nGeographyCode) {
                currentId = nGeographyCode;
                currentLevel = 2;
                provinceName = getProvinceNameByCountyCode(nGeographyCode);
                cityName = getCityNameByCountyCode(nGeographyCode);

                break;
            }
        }
    }

    /**
     * Jumps straight to that city's county grid: currentId, nCityCode and nLocationCityId all take
     * the city's code. An unknown name changes nothing.
     */
    public void setGeographyCityName(String strGeographyname) {
        for (int i = 0; i < MainActivity.instance.cityList.size(); i++) {
            if (MainActivity.instance.cityList.get(i).name.equals(strGeographyname)) {
                currentId = (int) MainActivity.instance.cityList.get(i).categoryid;
                currentLevel = 2;

                provinceName = getProvinceNameByCityCode(currentId);
                nCityCode = currentId;
                cityName = strGeographyname;

                nLocationCityId = currentId;

                break;
            }
        }
    }

    /**
     * Each county visited has its flag cleared, and the first one whose name matches is flagged,
     * which ends the loop. Counties after the match keep their old flags, and countyName is set
     * even when nothing matches.
     */
    public void setGeographyCountyName(String strGeographyname) {
        countyName = strGeographyname;

        for (int i = 0; i < MainActivity.instance.countyList.size(); i++) {
            MainActivity.instance.countyList.get(i).id = 0;
            if (MainActivity.instance.countyList.get(i).name.equals(strGeographyname)) {
                MainActivity.instance.countyList.get(i).id = 1;
                currentId = (int) MainActivity.instance.countyList.get(i).categoryid;
                break;
            }
        }
    }

    public void showPopup(View anchor) {
        if (isShowing() == false) {

            View contentView = getContentView(); // getContentView() 获取 popupwindow 显示的 view
            contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            int popupWidth = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.9);
            int popupHeight = contentView.getMeasuredHeight();

            int[] locations = new int[2];
            anchor.getLocationOnScreen(locations);
            int anchorLoc = locations[0];
            int anchorLocY = locations[1];

            int anchorWidth = anchor.getWidth();
            int anchorHeight = anchor.getHeight();

            // Centres the popup horizontally, e.g. on a 1080-pixel display (1080 - 972) / 2 + 4 =
            // 58; yoff places its top just above the anchor's bottom edge on screen.
            int xoff = (context.getResources().getDisplayMetrics().widthPixels - popupWidth) / 2 + 4;
            int yoff = anchorLocY + anchorHeight - 24;//工具条下， 24 是阴影

            showAtLocation(anchor, Gravity.NO_GRAVITY, xoff, yoff);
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
            btnOk.setVisibility(View.GONE);
        } else if (currentLevel == 1) {
            categoryList = MainActivity.instance.cityList;
            btnOk.setVisibility(View.GONE);
            tvCateogry.setText(provinceName);
        } else {
            categoryList = MainActivity.instance.countyList;
            btnOk.setVisibility(View.VISIBLE);
            tvCateogry.setText(provinceName + "-" + cityName);
        }

        if (categoryList.isEmpty())
            return;

        // Each cell is a fifth of the width from ScreenUtils plus 16, e.g. 1080 / 5 + 16 = 232.
        LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams((int) ((ScreenUtils.getScreenWidth(context) / 5) + 16), LinearLayout.LayoutParams.WRAP_CONTENT);
        for (int i = 0; i < categoryList.size(); i++) {

            // Cities stay when their code / 10000 equals currentId / 10000; with currentId 110000,
            // city 110100 passes and 120100 is skipped.
            if ((currentLevel == 1) && (categoryList.get(i).categoryid / 10000 != currentId / 10000)) continue;

            // Counties are tied to the city by their issuname field compared with cityName, not by
            // their code.
            if ((currentLevel == 2) && (!categoryList.get(i).issuname.equals(cityName))) continue;

            View view = LayoutInflater.from(context).inflate(R.layout.item_textview_geographyname, null);

            TextView iv = view.findViewById(R.id.tv_title);

            // 自摄地理位置图标
            ImageView imageView = view.findViewById(R.id.iv_location);
            imageView.setVisibility(View.GONE);

            // A flagged county shows a trailing √ in bold black; because a county tap is resolved
            // by view id, the mark does not affect what a tap selects.
            if (categoryList.get(i).id == 1) {
                iv.setText(categoryList.get(i).name + "√");
                iv.setTextColor(Color.BLACK);
                iv.setTypeface(null, Typeface.BOLD);
            } else {
                iv.setText(categoryList.get(i).name);
                iv.setTextColor(Color.DKGRAY);
                iv.setTypeface(null, Typeface.NORMAL);
            }
            iv.setId((int) categoryList.get(i).categoryid);
            iv.setOnClickListener(this);

            glGridlayout.addView(view, ll);
        }
    }

    @Override
    public void onClick(View view) {
        int nViewId = view.getId();
        if (nViewId == R.id.iv_back) {
            if (currentLevel == 0) {
                this.dismiss();
                return;
            }

            // Leaving the county level clears every county flag, so the next visit starts with
            // nothing chosen.
            if (currentLevel == 2) {
                for (int i = 0; i < MainActivity.instance.countyList.size(); i++)
                    MainActivity.instance.countyList.get(i).id = 0;
            }

            currentLevel--;
            // Rounds the code down to its province, e.g. 110105 becomes 110000, which keeps the
            // level-1 filter on the same province; at level 0 the code is reset to 0.
            currentId = (currentId / 10000) * 10000;
            if (currentLevel == 0)
                currentId = 0;
            if (currentLevel == 1)
                tvCateogry.setText(provinceName);

            showCatetory();

            return;
        }

        if (nViewId == R.id.btn_ok) {
            countyName = "";
            for (int i = 0; i < MainActivity.instance.countyList.size(); i++) {
                // Every flagged county is appended, so countyName holds their names separated by
                // spaces; single mode takes only the first. The trailing space is then cut off.
                if (MainActivity.instance.countyList.get(i).id != 0) {
                    countyName += MainActivity.instance.countyList.get(i).name + " ";
                    bClickOK = true;
                    if (bSingleSelected)
                        break;
                }
            }
            // When nothing is flagged, a toast asks for a choice and the popup stays open.
            if (!countyName.isEmpty()) {
                for (int j = 0; j < MainActivity.instance.countyList.size(); j++)
                    MainActivity.instance.countyList.get(j).id = 0;

                countyName = countyName.substring(0, countyName.lastIndexOf(" "));
                this.dismiss();

                return;
            }
            MainActivity.instance.showToast(context, "请在上面选择一个区县");

            return;
        }

        // Province and city taps take the name from the row text and the code from the view id
        // that showCatetory assigned.
        if (currentLevel == 0) {
            provinceName = ((TextView) view).getText().toString();
            tvCateogry.setText(provinceName);
            currentLevel = 1;
            currentId = nViewId;
            showCatetory();
        } else if (currentLevel == 1) {
            cityName = ((TextView) view).getText().toString();
            tvCateogry.setText(provinceName + "-" + cityName);
            currentLevel = 2;
            currentId = nViewId;
            nCityCode = nViewId;
            showCatetory();
        } else if (currentLevel == 2) {
            // Single mode clears every flag and then sets only the tapped county; multiple mode
            // flips the tapped county between 0 and 1.
            if (bSingleSelected) {
                for (int i = 0; i < MainActivity.instance.countyList.size(); i++) {
                    MainActivity.instance.countyList.get(i).id = 0;
                    if (MainActivity.instance.countyList.get(i).categoryid == nViewId)
                        MainActivity.instance.countyList.get(i).id = 1;
                }
            } else {
                for (int i = 0; i < MainActivity.instance.countyList.size(); i++) {
                    if (MainActivity.instance.countyList.get(i).categoryid == nViewId) {
                        if (MainActivity.instance.countyList.get(i).id == 0)
                            MainActivity.instance.countyList.get(i).id = 1;
                        else
                            MainActivity.instance.countyList.get(i).id = 0;
                    }
                }
            }

            showCatetory();
        }
    }

    /**
     * Acts only at the county level, setting or clearing a whole block of counties. When currentId
     * ends in 000, the block is every code sharing currentId / 1000, e.g. 110000 covers 110xxx.
     * Otherwise it is every code sharing currentId / 100, e.g. 110100 covers 1101xx.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean bSelect) {
        if (currentLevel == 2) {
            for (int i = 0; i < MainActivity.instance.countyList.size(); i++) {
                if (currentId % 1000 == 0) {
                    if (MainActivity.instance.countyList.get(i).categoryid / 1000 == currentId / 1000) {
                        if (bSelect) {
                            MainActivity.instance.countyList.get(i).id = 1;
                        } else
                            MainActivity.instance.countyList.get(i).id = 0;
                    }
                } else {
                    if (MainActivity.instance.countyList.get(i).categoryid / 100 == currentId / 100) {
                        if (bSelect) {
                            MainActivity.instance.countyList.get(i).id = 1;
                        } else
                            MainActivity.instance.countyList.get(i).id = 0;
                    }
                }
            }
            showCatetory();
        }
    }
}
