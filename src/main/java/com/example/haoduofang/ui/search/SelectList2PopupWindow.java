/*
 * A full-width two-pane filter popup: the left list shows category groups, the right list shows
 * their options, and the left highlight follows the right list's scroll. Callers supply data
 * through initType1, initType2, initSelectedList and setFirst5SingleSelect before createWindow,
 * because initControl builds both adapters from those fields once. Selections travel as
 * "title:option" strings in mSelectedList. showSelectedStringList turns these strings into checked
 * items, and the OK button rebuilds them through handleSelected. Cancel clears all choices and
 * calls back into SearchResultActivity while the window stays open.
 */
package com.example.haoduofang.ui.search;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.example.haoduofang.R;
import com.example.haoduofang.ui.metro.CustomAdapter;
import com.example.haoduofang.ui.pojo.Category;
import com.example.haoduofang.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class SelectList2PopupWindow extends PopupWindow implements View.OnClickListener
{
    Context context;
    SearchResultActivity pActivity;
    /**
     * True while the right list is in any scroll state other than idle, so only active scrolling
     * moves the left highlight.
     */
    private boolean shouldSet;
    /**
     * Set to false by a left-list tap so that the onScroll caused by the following setSelection is
     * skipped once.
     */
    private boolean isScroll;
    public String selectType1Name = "";

    List<Category> categoryTitleList;
    List<Category> categoryInfoList;
    public List<String> mSelectedList;
    CustomAdapter adapterType1;
    List<String> listType1;
    Custom2Adapter adapterType2;
    /**
     * Set to true only by the OK button and to false by Cancel; callers can read it after the
     * window closes.
     */
    public boolean bClickOK = false;
    ListView lvType1;
    ListView lvType2;
    View viewThis;
    /**
     * Passed to Custom2Adapter in initControl, so it has effect only when set before createWindow.
     */
    boolean bFirst5SingleSelect = false;
    boolean bInMap = false;
    public SelectList2PopupWindow(Context context, SearchResultActivity activity)
    {
        super(context);
        this.context = context;
        pActivity = activity;
    }
    public void createWindow()
    {
        viewThis = LayoutInflater.from(context).inflate(R.layout.select_list2_popupwindow, null);
        setContentView(viewThis);
        // Width is the full screen width; the height is not set here.
        setWidth(ScreenUtils.getScreenWidth(context));
        initControl();
    }
    public void setFirst5SingleSelect(boolean bFirst5SingleSelect) {
        this.bFirst5SingleSelect = bFirst5SingleSelect;
    }
    public void initSelectedList(List<String> selectedStringList) {
        mSelectedList = selectedStringList;
    }
    public void setInMap(boolean bInMap) {
        this.bInMap = bInMap;
    }
    public void initControl()
    {
        lvType1 = (ListView) viewThis.findViewById(R.id.lv_type1);
        lvType2 = (ListView) viewThis.findViewById(R.id.lv_type2);
        //按钮
        View btnOK = viewThis.findViewById(R.id.btn_ok);
        View btnCancel = viewThis.findViewById(R.id.btn_cancel);
        //设置OnClick监听器
        btnOK.setOnClickListener(this);
        btnCancel.setOnClickListener(this);

        adapterType1 = new CustomAdapter(context, listType1);
        adapterType1.setHasBackground(false);
        adapterType2 = new Custom2Adapter(context, categoryTitleList, categoryInfoList);
        adapterType1.setPadding(20);
        adapterType1.setShowSelected(true);
        adapterType2.setFirst5SingleSelect(bFirst5SingleSelect);
        adapterType2.setMultipleSelect(true);
        lvType1.setAdapter(adapterType1);
        lvType2.setAdapter(adapterType2);
        showSelectedStringList();
        this.setOutsideTouchable(true);  // 允许窗外触摸
        this.setFocusable(false);
        this.setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        lvType1_listen();
        lvType2_listen();
    }
    public void lvType1_listen() {
        lvType1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView,
                                    View view, int position, long id) {
                isScroll = false;
                // Both directions map index to index: tapping group i scrolls the right list to
                // row i, and the right list's first visible row picks the left highlight.
                adapterType1.toggleSelectedPosition(position);  //设定选中项索引
                selectType1Name = adapterType1.getSelectData();
                lvType2.setSelection(position);
            }
        });
    }
    public void lvType2_listen() {
        lvType2.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // 当不滚动时
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    shouldSet = false;
                } else {
                    shouldSet = true;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // After a tap, the first onScroll only sets isScroll back to true; later calls
                // during an active scroll highlight left row firstVisibleItem.
                if (isScroll) {
                    if (shouldSet) {
                        adapterType1.toggleSelectedPosition(firstVisibleItem);  //设定选中项索引
                        adapterType1.notifyDataSetChanged();
                    }
                } else {
                    isScroll = true;
                }
            }
        });
    }
    public void showSelectedStringList() {
        if (mSelectedList == null || mSelectedList.isEmpty()) {
            return;
        }
        for (int i = 0;i<mSelectedList.size();i++) {
            String selected = mSelectedList.get(i);
            // Each entry must contain a colon, because strName[1] is read; the text before it is
            // the title and the text after it is the option.
            String[] strName = selected.split(":");
            adapterType2.setSelectedTitleName(strName[0],strName[1]);
        }
    }
    public void clearSelectedFlag() {
        // Does nothing until a selection list has been given or built.
        if (mSelectedList == null) {
            return;
        }
        adapterType2.clearSelectedFlag();
        adapterType2.notifyDataSetChanged();
    }

    public void initType1(List<String> data)
    {
        listType1 = data;
    }
    public void initType2(List<Category> data1, List<Category> data2)
    {
        categoryTitleList = data1;
        categoryInfoList = data2;
    }
    public void showPopup(View parent)
    {
        if(!isShowing())
            this.showAsDropDown(parent);
    }

    public void handleSelected() {
        //select items
        List<Category> titleList = adapterType2.getCategoryTitleList();
        List infoList = adapterType2.getCategoryInfoList();
        List<Boolean>  bSelected = adapterType2.getbSelectedList();
        mSelectedList = new ArrayList<>();
        // A category belongs to the title whose categoryid equals categoryid / 100, so id 203 falls
        // under the title with id 2. bSelected is parallel to infoList. The result is never null and
        // is empty when nothing is chosen.
        for (int i = 0; i < titleList.size();i++) {
            String strTitleName = titleList.get(i).name ;
            for (int j = 0; j < infoList.size();j++) {
                // Example: with title id 2 named A and a selected option 203 named B, "A:B" is
                // added; the outer loop follows title order, so entries come grouped by title.
                if ((((Category) infoList.get(j)).categoryid / 100 == titleList.get(i).categoryid) && bSelected.get(j) == true) {
                    String name = strTitleName + ":" + ((Category) infoList.get(j)).name;
                    mSelectedList.add(name);
                }
            }
        }
    }
    /**
     * 处理确定、取消按钮的点击
     */
    @Override
    public void onClick(View v)
    {
        int id = v.getId();
        // OK rebuilds mSelectedList from the adapter's flags and then closes the window.
        if (id == R.id.btn_ok) {
            bClickOK = true;
            handleSelected();
            this.dismiss();
        } else if (id == R.id.btn_cancel) {
            //条件清0
            bClickOK = false;
            // The list is cleared in place, so a list still shared from initSelectedList is
            // emptied for the caller too; showSelectedStringList then returns at once, and the
            // window stays open, unlike OK.
            mSelectedList.clear();
            clearSelectedFlag();
            showSelectedStringList();
            pActivity.conditionCollect();
            pActivity.showCondition();
            pActivity.OnButton_startconditionsearch();
        }

    }


}
