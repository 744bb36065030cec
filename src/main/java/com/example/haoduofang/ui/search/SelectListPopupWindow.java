/*
 * A popup window that lets the user pick a value from up to three linked lists, where the level-2
 * choices depend on the level-1 item and the level-3 choices depend on both. The caller supplies
 * the data and any previous picks through initSelectedList and the initType methods, then calls
 * createWindow and showPopup. Clicks on each list rebuild the lists below it. handleSelected turns
 * the current picks into "level1:level2" or "level1:level2:level3" strings in mSelectedList, and
 * createJson turns them into a JSON object for the activity. The selected-name fields and the
 * adapters are shared state that almost every method reads and replaces.
 */
package com.example.haoduofang.ui.search;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.example.haoduofang.R;
import com.example.haoduofang.ui.metro.CustomAdapter;
import com.example.haoduofang.util.FormatUtil;
import com.example.haoduofang.util.ScreenUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The popup is not focusable and closes on an outside touch; its width is set to the full screen
 * width reported by ScreenUtils.
 */
public class SelectListPopupWindow extends PopupWindow implements View.OnClickListener {

    /**
     * Used only by the cancel button, to rebuild the activity's conditions and run the search
     * again.
     */
    SearchResultActivity pActivity;
    Context context;
    ListView lvType1, lvType2, lvType3;
    CustomAdapter adapterType1, adapterType2, adapterType3;
    public String selectType1Name = "";
    public String selectType2Name = "";
    public String selectType3Name = "";

    /**
     * Filled only by createJson, and left empty when no level-2 name is chosen.
     */
    public String jsonSelected = "";  //将选择拼接成json字符串的形式

    /**
     * Each entry is colon-separated: one part for a level-2 name only, two for level1:level2,
     * three for level1:level2:level3.
     */
    public List<String> mSelectedList ;  //已选列表

    View viewThis;

    /**
     * Whichever initType method ran last sets this, so call them in level order; initControl reads
     * it to decide which lists are shown and get listeners.
     */
    int nLevel = 1;//有几级

    /**
     * Becomes true on the first handleSelected call; after that, showSelectedStringList stops
     * applying two- and three-part saved entries, so restoring never overwrites a user's newer
     * pick.
     */
    boolean bSelectedListChanged = false;

    //每一个级别都需要初始化
    List<String> listType1 = new ArrayList<>();

    /**
     * Keyed by level-1 name; showType2 looks up the level-2 list here.
     */
    HashMap<String, List<String>> mapListType2 = new HashMap<>();
    /**
     * Indexed by the selected level-1 position, not by name, so each entry must line up with its
     * item in listType1.
     */
    List<HashMap<String, List<String>>> listMapListType3 = new ArrayList<>();

    //确认才为true
    public boolean bClickOK = false;

    public SelectListPopupWindow(Context context, SearchResultActivity pActivity) {
        super(context);
        this.context = context;
        this.pActivity = pActivity;
    }

    /**
     * Call initSelectedList and the initType methods first: initControl builds the adapters and
     * listeners from them, and the saved selection is applied only after the default lists exist.
     */
    public void createWindow() {
        viewThis = LayoutInflater.from(context).inflate(R.layout.select_list_popupwindow, null);
        setContentView(viewThis);
        initControl();

        //默认列表
        showType2();
        showType3();

        showSelectedStringList(true);
    }

    /**
     * The caller's list is kept by reference, so the cancel button's clear() empties the caller's
     * list until handleSelected replaces the field with a new one.
     */
    public void initSelectedList(List<String> selectedStringList) {
        mSelectedList = selectedStringList;
    }

    public void initType1(List<String> listStreet) {
        listType1 = listStreet;
        nLevel = 1;
    }

    public void initType2(HashMap<String, List<String>> mapListStreet) {
        mapListType2 = mapListStreet;
        nLevel = 2;
    }

    /**
     * ArrayList.add(index) requires nPos from 0 to the current size, so positions must be added in
     * order, and each later entry shifts up by one.
     */
    public void initType3(int nPos, HashMap<String, List<String>> mapList) {
        listMapListType3.add(nPos, mapList);
        nLevel = 3;
    }


    public void initControl() {
        lvType1 = viewThis.findViewById(R.id.lv_type1);
        lvType2 = viewThis.findViewById(R.id.lv_type2);
        lvType3 = viewThis.findViewById(R.id.lv_type3);

        (viewThis.findViewById(R.id.btn_ok)).setOnClickListener(this);
        (viewThis.findViewById(R.id.btn_cancel)).setOnClickListener(this);

        //默认添加first
        adapterType1 = new CustomAdapter(context, listType1);
        adapterType1.setHasBackground(false);

        adapterType2 = new CustomAdapter(context, new ArrayList<String>());
        adapterType2.setHasBackground(false);
        adapterType3 = new CustomAdapter(context, new ArrayList<String>());
        adapterType3.setHasBackground(false);

        adapterType1.setPadding(20);
        lvType1.setAdapter(adapterType1);


        // With only one level there is nothing to reset, so the cancel button is hidden along with
        // both sub-lists.
        if (nLevel <= 1) {
            lvType2.setVisibility(View.GONE);
            lvType3.setVisibility(View.GONE);
            (viewThis.findViewById(R.id.btn_cancel)).setVisibility(View.GONE);

        }
        // Level 3 always starts hidden; showType3 or a saved three-part entry shows it once a list
        // exists for the current level-2 name.
        lvType3.setVisibility(View.GONE);


        setWidth(ScreenUtils.getScreenWidth(context));
        setOutsideTouchable(true);
        setFocusable(false);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));


        //列表事件
        lvType1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A new level-1 pick clears the lower names before rebuilding, so showType2 and
                // showType3 use the new level-1 item and not an old level-2 name.
                adapterType1.setSelectedPosition(position);
                selectType1Name = adapterType1.getSelectData();

                selectType2Name = "";
                selectType3Name = "";

                showType2();
                showType3();
                // With bInitial false, the saved entries can set the level-2 pick again, but the
                // level-1 item just clicked is kept.
                showSelectedStringList(false);
            }
        });


        // The level-2 listener is set only when there are at least two levels; at one level the
        // list is hidden.
        if (nLevel > 1) {
            lvType2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Changing level 2 clears the level-3 name and rebuilds level 3, but
                    // mSelectedList is not rebuilt until a level-3 click or OK.
                    adapterType2.setSelectedPosition(position);
                    selectType2Name = adapterType2.getSelectData();


                    selectType3Name = "";
                    showType3();

                }
            });
        }

        if (nLevel > 2) {
            lvType3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Level 3 allows several checked rows. If the picked data reads "不限", only row
                    // 0 stays checked; any other pick unchecks row 0.
                    adapterType3.toggleSelectedPosition(position);
                    selectType3Name = adapterType3.getSelectData();
                    if (selectType3Name.equals("不限")) {
                        adapterType3.clearChecked();
                        adapterType3.setChecked(0, true);
                    } else {
                        adapterType3.setChecked(0, false);
                    }
                    handleSelected();
                }
            });
        }
    }

    /**
     * Applies the saved strings in mSelectedList to the lists, rebuilding an adapter whose title
     * no longer matches its parent's name. bInitial decides whether the level-1 item is also
     * restored from the saved strings.
     */
    public void showSelectedStringList(boolean bInitial) {

        if (mSelectedList != null && !mSelectedList.isEmpty()) {
            //拼接好的就是一个字符串 每一个字符串是有格式的

            for (int n = 0; n < mSelectedList.size(); n++) {
                String s = mSelectedList.get(n);
                // For example "A:B:x" splits into three parts: level-1 "A", level-2 "B", level-3
                // "x".
                String[] sArray = s.split(":");
                if (sArray.length == 1) {
                    adapterType2.setSelectedName(sArray[0]);
                    // A one-part entry ends the whole method, so no entry after it is applied.
                    return;
                } else if (sArray.length == 2 && !bSelectedListChanged) {
                    // Only on the first showing is level 1 set by name; on later calls it keeps
                    // the user's click.
                    if (bInitial)
                        adapterType1.setSelectedName(sArray[0]);

                    adapterType2.setSelectedName(sArray[1]);
                    selectType1Name = adapterType1.getSelectData();
                    selectType2Name = adapterType2.getSelectData();

                    //如果当前的前缀不一致 需要重建
                    if (!adapterType2.getTitle().equals(selectType1Name)) {
                        // The level-2 adapter is made for a different level-1 item, so it is
                        // rebuilt from the map, and the saved name is set again on the new
                        // adapter.
                        List<String> listType2 = mapListType2.get(selectType1Name);
                        adapterType2 = new CustomAdapter(context, listType2);
                        adapterType2.setHasBackground(false);
                        adapterType2.setTitle(selectType1Name);
                        adapterType2.setWithCheck(false);

                        lvType2.setAdapter(adapterType2);
                        adapterType2.setSelectedName(sArray[1]);
                        selectType2Name = adapterType2.getSelectData();
                    }

                    adapterType1.notifyDataSetChanged();
                    adapterType2.notifyDataSetChanged();

                } else if (sArray.length == 3 && !bSelectedListChanged) {
                    //设置item选中
                    if (bInitial)
                        adapterType1.setSelectedName(sArray[0]);

                    selectType1Name = adapterType1.getSelectData();
                    // The level-2 list is kept if it already belongs to the selected level-1 item;
                    // otherwise it is rebuilt, as in the two-part case.
                    if (adapterType2.getTitle().equals(selectType1Name)) {
                        adapterType2.setSelectedName(sArray[1]);
                        selectType2Name = adapterType2.getSelectData();
                    } else {
                        List<String> listType2 = mapListType2.get(selectType1Name);
                        adapterType2 = new CustomAdapter(context, listType2);
                        adapterType2.setHasBackground(false);
                        adapterType2.setTitle(selectType1Name);
                        adapterType2.setWithCheck(false);

                        lvType2.setAdapter(adapterType2);
                        adapterType2.setSelectedName(sArray[1]);
                        selectType2Name = adapterType2.getSelectData();
                    }


                    // Same check for level 3: an adapter titled with the current level-2 name is
                    // reused; otherwise one is built from listMapListType3.
                    if (adapterType3.getTitle().equals(selectType2Name)) {
                        lvType3.setVisibility(View.VISIBLE);
                        adapterType3.setSelectedName(sArray[2]);
                    } else {
                        // The level-1 position indexes listMapListType3, so initType3 must have
                        // filled that index or get() throws.
                        int nListPos = adapterType1.getSelectedPosition();

                        HashMap<String, List<String>> mapListType3 = listMapListType3.get(nListPos);
                        // A null entry means this level-1 item has no third level, so the list is
                        // hidden.
                        if (mapListType3 == null) {
                            lvType3.setVisibility(View.GONE);
                        } else {
                            List<String> lsilstType3 = mapListType3.get(selectType2Name);
                            if (lsilstType3 != null) {
                                adapterType3 = new CustomAdapter(context, lsilstType3);
                                adapterType3.setHasBackground(false);
                                adapterType3.setTitle(selectType2Name);
                                adapterType3.setWithCheck(true);
                                lvType3.setAdapter(adapterType3);
                                lvType3.setVisibility(View.VISIBLE);
                                adapterType3.setSelectedName(sArray[2]);
                            }
                        }

                    }
                }
            }
        }
    }

    //type2操作
    public void showType2() {
        // Rebuilds the level-2 list for the current level-1 name; does nothing when there is only
        // one level.
        if (nLevel < 2)
            return;

        // On the first build no level-1 name is stored yet, so it is taken from the level-1
        // adapter.
        if (selectType1Name.isEmpty())
            selectType1Name = adapterType1.getSelectData();

        // Looked up by name in mapListType2; an item with no entry gives null to the new adapter.
        List<String> listType2 = mapListType2.get(selectType1Name);
        adapterType2 = new CustomAdapter(context, listType2);
        adapterType2.setHasBackground(false);
        lvType2.setAdapter(adapterType2);
        adapterType2.setWithCheck(false);
        adapterType2.setTitle(selectType1Name);
        adapterType2.setPadding(20);
        adapterType2.notifyDataSetChanged();
    }

    //type3操作
    public void showType3() {
        // Rebuilds level 3 for the current level-1 position and level-2 name, or hides it and
        // clears the level-3 name when any input is missing.
        if (nLevel < 3)
            return;

        if (selectType1Name.isEmpty())
            return;

        //先判断二级在不限时， 第三级是无效的
        if (selectType2Name.equals("不限")) {
            lvType3.setVisibility(View.GONE);
            selectType3Name = "";
            return;
        }

        // Uses the selected position, not the name, as the index into listMapListType3.
        int nPos = adapterType1.getSelectedPosition();
        HashMap<String, List<String>> listMapType3 = listMapListType3.get(nPos);

        //没有返回值 第三级取消
        if (listMapType3 == null || listMapType3.isEmpty()) {
            lvType3.setVisibility(View.GONE);
            selectType3Name = "";
            return;
        }

        // A missing or empty list for this level-2 name also hides level 3 and clears its name.
        List<String> listType3 = listMapType3.get(selectType2Name);
        if (listType3 == null || listType3.isEmpty()) {
            lvType3.setVisibility(View.GONE);
            selectType3Name = "";
            return;
        }

        //根据新的数据来刷新adapter
        adapterType3 = new CustomAdapter(context, listType3);
        adapterType3.setHasBackground(false);
        lvType3.setAdapter(adapterType3);
        adapterType3.setTitle(selectType2Name);
        adapterType3.setWithCheck(true);
        adapterType3.setPadding(20);
        adapterType3.notifyDataSetChanged();

        // Shown only after the new adapter is set, so the list never appears with the previous
        // level-2 item's data.
        lvType3.setVisibility(View.VISIBLE);
    }

    /**
     * Calling this while the popup is already open does nothing.
     */
    public void showPopup(View view) {
        if (!isShowing()) {
            showAsDropDown(view);
        }
    }

    //创建json格式
    public void createJson() throws JSONException {
        // Each piece from FormatUtil.splitByBlank becomes one array entry.
        List<String> list3 = FormatUtil.splitByBlank(selectType3Name);
        List<String> listStringList = new ArrayList<>();
        JSONArray jsonArray = new JSONArray(listStringList);

        // With no level-3 names, a chosen level-2 name gives {"A":["B"]}; with no level-2 name
        // either, jsonSelected is cleared.
        if (list3.isEmpty()) {
            if (selectType2Name.isEmpty()) {
                jsonSelected = "";//只选择一级
            } else {
                listStringList.add(selectType2Name);
                jsonArray = new JSONArray(listStringList);
                JSONObject jsonObject = new JSONObject();
                jsonObject.put(selectType1Name, jsonArray);
                jsonSelected = jsonObject.toString();
            }
        } else {
            // For level-1 "A", level-2 "B" and level-3 pieces "x","y", this builds
            // {"A":["B:x","B:y"]}.
            for (int n = 0; n < list3.size(); n++) {
                listStringList.add(selectType2Name + ":" + list3.get(n));
            }
            jsonArray = new JSONArray(listStringList);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(selectType1Name, jsonArray);
            jsonSelected = jsonObject.toString();
        }
    }


    //用户手动更换选择时使用
    public void handleSelected() {
        // Rebuilds mSelectedList from the names now selected in the adapters; it runs on every
        // level-3 click and on OK.
        bSelectedListChanged = true;
        selectType1Name = adapterType1.getSelectData();
        if (adapterType2 != null)
            selectType2Name = adapterType2.getSelectData();

        if (adapterType3 != null)
            selectType3Name = adapterType3.getAllSelectedDataName();

        // Names from adapters whose list is not in use are dropped: at one level both lower names,
        // and level 3 whenever it is hidden or absent.
        if (nLevel < 2) {
            selectType2Name = "";
            selectType3Name = "";
        }
        if (nLevel < 3 || lvType3.getVisibility() != View.VISIBLE) {
            selectType3Name = "";
        }

        //如果二三级选择为不限，则无需添加
        if (selectType2Name.equals("不限"))
            selectType2Name = "";

        if (selectType3Name.equals("不限"))
            selectType3Name = "";

        // A new list replaces the caller's one, so picks made here do not write into the list
        // given to initSelectedList.
        mSelectedList = new ArrayList<>();
        List<String> listName3 = FormatUtil.splitByBlank(selectType3Name);
        // Level-3 names give one three-part entry each; with none, a level-2 name gives one
        // two-part entry; with neither, the list stays empty.
        if (!selectType3Name.isEmpty()) {
            for (int nType3 = 0; nType3 < listName3.size(); nType3++) {
                String name = selectType1Name + ":" + selectType2Name + ":" + listName3.get(nType3);
                mSelectedList.add(name);
            }

        } else if (!selectType2Name.isEmpty()) {
            mSelectedList.add(selectType1Name + ":" + selectType2Name);
        }

    }


    @Override
    public void onClick(View view) { //只有选择后才关闭 否则选择不更新，前一次的选择还打开
        // Only OK sets bClickOK and closes the popup; cancel leaves it open.
        switch (view.getId()) {
            case R.id.btn_ok: {
                // handleSelected runs before dismiss, so mSelectedList holds the final picks when
                // the popup closes.
                bClickOK = true;
                handleSelected();
                dismiss();
                break;
            }
            // mSelectedList must be set before this runs. Cancel keeps the popup open, resets
            // level 2 and hides level 3 for the current level-1 item, and lets the activity search
            // again with no conditions.
            case R.id.btn_cancel: {
                // On cancel, mSelectedList must not be null, or clear() throws.
                bClickOK = false;
                //清除所有条件
                mSelectedList.clear();

                selectType2Name = "";
                selectType3Name = "";
                showType2();
                // Level 3 is hidden directly because showType2 rebuilds only the level-2 list.
                lvType3.setVisibility(View.GONE);
                // mSelectedList is now empty, so this restores nothing, and the level-1 pick stays
                // as it was.
                showSelectedStringList(true);
                pActivity.conditionCollect();
                pActivity.showCondition();
                pActivity.OnButton_startconditionsearch();
                break;
            }
        }
    }

}
