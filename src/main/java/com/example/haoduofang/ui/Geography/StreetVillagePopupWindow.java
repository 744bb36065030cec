/*
 * Shows a dialog with two lists side by side. The left list holds the names from leftlist. The
 * right list holds the rightlist items whose code / 1000 equals the code of the selected left
 * item, headed by a 不限 entry. Choosing a left item refilters the right list, and choosing a right
 * item records it. OK sets bClickOK and stores both the shortened and the full right name, with 不限
 * reported as ""; Cancel clears bClickOK. showLeft and showRight use views created in onCreate,
 * which Dialog.show triggers, so they need it to have run first.
 */
package com.example.haoduofang.ui.Geography;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.haoduofang.R;
import com.example.haoduofang.ui.metro.CustomAdapter;
import com.example.haoduofang.ui.pojo.Category;
import com.example.haoduofang.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @Name: StreetVillagePopupWindow.java
 * @Description: 设计一个 自定义双列表对话框
 */
public class StreetVillagePopupWindow extends Dialog implements View.OnClickListener {

    ListView lvLeft;
    ListView lvRight;
    List<String> leftStringList;
    List<String> rightStringList;
    /**
     * Holds the full right names in the same order as the right adapter's rows, so a row position
     * maps back to its unshortened name.
     */
    List<String> rightStringList2;
    CustomAdapter adapterLeft;
    CustomAdapter adapterRight;

    List<Category> leftCategoryList;
    List<Category> rightCategoryList;

    Context context;

    public boolean bClickOK = false;

    public String strLeftSelectedName;
    public String strRightSelectedName;
    public String strRightSelectedName2;

    String strTitle;

    /**
     * Only the names are copied into string lists; the Category lists are kept as given and used
     * later for code lookups.
     */
    public StreetVillagePopupWindow(Context context, String strTitle, List<Category> leftlist, List<Category> rightlist) {
        super(context);
        this.context = context;
        this.strTitle = strTitle;

        leftCategoryList = leftlist;
        rightCategoryList = rightlist;

        leftStringList = new ArrayList<>();
        rightStringList = new ArrayList<>();
        rightStringList2 = new ArrayList<>();

        for (int i = 0; i < leftlist.size(); i++) {
            leftStringList.add(leftlist.get(i).name);
        }
        for (int i = 0; i < rightlist.size(); i++) {
            rightStringList.add(rightlist.get(i).name);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(context, R.layout.streetvillage_popupwindow, null);
        setContentView(view);

        lvLeft = view.findViewById(R.id.lv_listleft);
        lvRight = view.findViewById(R.id.lv_listright);

        view.findViewById(R.id.btn_ok).setOnClickListener(this);
        view.findViewById(R.id.btn_cancel).setOnClickListener(this);

        // Touching outside the dialog does not dismiss it, so the buttons are the intended way to
        // close it.
        setCanceledOnTouchOutside(false);

        // 初始化 适配器
        adapterLeft = new CustomAdapter(getContext(), leftStringList);
        lvLeft.setAdapter(adapterLeft);
        // 初始化 适配器
        adapterRight = new CustomAdapter(getContext(), rightStringList);
        lvRight.setAdapter(adapterRight);

        // 设置大小内容显示大小
        view.setLayoutParams(new FrameLayout.LayoutParams(ScreenUtils.getScreenWidth(context) * 9 / 10, ScreenUtils.getScreenHeight(context) * 2 / 3));

        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText(strTitle + "-街道/社区：");

        showLeft();
        showRight();
    }

    public void showPopup(View anchor) {
        if (isShowing() == false) {
            show();
        }
    }

    public void showLeft() {
        lvLeft.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adapterLeft.setSelectedPosition(position);

                // rightStringList is emptied before showRight rebuilds the rows for the new left
                // choice.
                rightStringList.clear();

                strLeftSelectedName = adapterLeft.getSelectData();
                strRightSelectedName = "";
                showRight();
            }
        });
    }

    /**
     * Returns the code of the first left item with that name, or -1 when none matches.
     */
    public long findLeftByName(String leftName) {
        for (int i = 0; i < leftCategoryList.size(); i++) {
            if (leftCategoryList.get(i).name.equals(leftName)) {
                return leftCategoryList.get(i).categoryid;
            }
        }
        return -1;
    }

    public void showRight() {

        // Reread here because showRight also runs from onCreate, before any left click has
        // happened.
        strLeftSelectedName = adapterLeft.getSelectData();

        adapterRight.clearData();

        rightStringList2.clear();

        long left_id = findLeftByName(strLeftSelectedName);

        // 不限 goes first in both the adapter and rightStringList2, so position 0 lines up in each.
        rightStringList2.add("不限");
        adapterRight.addData("不限");

        for (int i = 0; i < rightCategoryList.size(); i++) {
            // Integer division groups right items under a left code, e.g. 5002 / 1000 = 5 belongs
            // to left code 5; with left_id -1, no non-negative code matches and only 不限 remains.
            if (rightCategoryList.get(i).categoryid / 1000 == left_id) {
                String sz = rightCategoryList.get(i).name;
                // Strips the listed suffixes to get the shortened display name; the full name
                // stays in rightCategoryList.
                sz = sz.replace("居委会", "");
                sz = sz.replace("居民委员会", "");
                sz = sz.replace("居委委员会", "");
                sz = sz.replace("管理委员会", "");
                sz = sz.replace("管委会", "");
                sz = sz.replace("村民委员会", "");
                sz = sz.replace("村委会", "");

                // A shortened name is added only when rightStringList does not contain it, and the
                // adapter row and the rightStringList2 entry are appended together so their
                // positions stay matched.
                if (rightStringList.contains(sz) == false) {
                    adapterRight.addData(sz);
                    rightStringList2.add(rightCategoryList.get(i).name);
                }
            }
        }

        adapterRight.notifyDataSetChanged();

        // 设置列表点击事件监听器
        lvRight.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adapterRight.setSelectedPosition(position);

                strRightSelectedName = adapterRight.getSelectData();
            }
        });
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_ok) {
            bClickOK = true;
            strRightSelectedName = adapterRight.getSelectData();
            // The selected position indexes rightStringList2, whose order matches the adapter
            // rows, to get the unshortened name.
            strRightSelectedName2 = rightStringList2.get(adapterRight.getSelectedPosition());
            // 不限 means no restriction and is reported to callers as an empty string.
            if (strRightSelectedName.equals("不限"))
                strRightSelectedName = "";

            if (strRightSelectedName2.equals("不限"))
                strRightSelectedName2 = "";

            dismiss();
        } else if (id == R.id.btn_cancel) {
            bClickOK = false;
            dismiss();
        }
    }
}
