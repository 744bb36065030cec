/*
 * Shows a list of category groups, each row being a title over a grid of its child categories, and
 * tracks which children the user has selected. A child belongs to a title when the child's
 * categoryid divided by 100 equals the title's categoryid, so child 1203 falls under title 12. The
 * title and child views carry their categoryid as view id, and clicks come back to the adapter
 * itself. On a click it updates either the single selected id or the per-child flags, redraws the
 * rows, then reports the id to the registered listener.
 */
package com.example.haoduofang.ui.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.haoduofang.R;
import com.example.haoduofang.ui.pojo.Category;
import com.example.haoduofang.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

//自定义适配器
public class Custom2Adapter extends BaseAdapter implements View.OnClickListener {

    private Context context;
    private List<Category> categoryTitleList;
    private List<Category> categoryInfoList;

    /**
     * Child categoryid highlighted in single-select mode; written on every click with an id of 100
     * or more.
     */
    public int currentSelID = 0;

    /**
     * Number of grid columns per title row; it also sets child widths, and changes show on the
     * next getView.
     */
    int columnCount = 3;

    /**
     * Builds one false selection flag per child, so bSelectedList is indexed like categoryInfoList
     * and later changes to the child list's size are not reflected in it.
     */
    public Custom2Adapter(Context context, List<Category> groups, List<Category> childs) {
        super();
        this.context = context;
        this.categoryTitleList = groups;
        this.categoryInfoList = childs;
        bSelectedList = new ArrayList<>();
        for (int i = 0; i < childs.size(); i++) {
            bSelectedList.add(false);
        }
    }

    public List<Category> getCategoryTitleList() {
        return categoryTitleList;
    }

    public List<Category> getCategoryInfoList() {
        return categoryInfoList;
    }

    /**
     * Finds the title with this name, then the first child under it (id / 100 equal to the title
     * id) with the given name, sets its flag and stops; if nothing matches no flag changes and
     * nothing is redrawn.
     */
    public void setSelectedTitleName(String titlename, String name) {
        for (int i = 0; i < categoryTitleList.size(); i++) {
            if (categoryTitleList.get(i).name.equals(titlename)) {
                for (int j = 0; j < categoryInfoList.size(); j++) {
                    if (categoryInfoList.get(j).categoryid / 100 == categoryTitleList.get(i).categoryid) {
                        if (categoryInfoList.get(j).name.equals(name)) {
                            bSelectedList.set(j, true);
                            return;
                        }
                    }
                }
            }
        }
    }

    /**
     * Same lookup as setSelectedTitleName but clears the flag; callers must call
     * notifyDataSetChanged to see the change.
     */
    public void setNoSelectedTitleName(String titlename, String name) {
        for (int i = 0; i < categoryTitleList.size(); i++) {
            if (categoryTitleList.get(i).name.equals(titlename)) {
                for (int j = 0; j < categoryInfoList.size(); j++) {
                    if (categoryInfoList.get(j).categoryid / 100 == categoryTitleList.get(i).categoryid) {
                        if (categoryInfoList.get(j).name.equals(name)) {
                            bSelectedList.set(j, false);
                            return;
                        }
                    }
                }
            }
        }
    }

    //清除所有的选中标志
    public void clearSelectedFlag() {
        for (int j = 0; j < bSelectedList.size(); j++) {
            bSelectedList.set(j, false);
        }
    }

    /**
     * Returns the live flag list, so changes made through it affect what getView highlights.
     */
    public List<Boolean> getbSelectedList() {
        return bSelectedList;
    }

    public void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
    }

    @Override
    public int getCount() {
        return categoryTitleList.size();
    }

    @Override
    public Object getItem(int position) {
        return categoryTitleList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Inflates a new row on each call instead of reusing the recycled view, so the grid never
     * keeps children from an earlier row.
     */
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        Category groupTitem = categoryTitleList.get(i);

        view = LayoutInflater.from(context).inflate(R.layout.item_categoryother, null);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        GridLayout grid_layout = (GridLayout) view.findViewById(R.id.gl_categorylist);
        grid_layout.setColumnCount(columnCount);
        // The view ids carry the categoryid so onClick can tell which title or child was touched.
        view.setId((int) groupTitem.categoryid);
        tv_title.setId((int) groupTitem.categoryid);
        tv_title.setText(groupTitem.name);

        tv_title.setOnClickListener(this);
        if (!categoryInfoList.isEmpty()) {
            // Each child cell gets a screen-width share for one more column than shown, e.g. 1080
            // px wide and 3 columns gives 270 px cells with 212 px of text width.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth(context) / (columnCount + 1), GridLayout.LayoutParams.WRAP_CONTENT);
            for (int k = 0; k < categoryInfoList.size(); ++k) {
                // Only children whose id / 100 matches this title go into its grid.
                if ((long) groupTitem.categoryid == categoryInfoList.get(k).categoryid / 100) {
                    View textview;
                    textview = LayoutInflater.from(context).inflate(R.layout.item_textview_categoryname, null);
                    TextView tv_categoryname_title = (TextView) textview.findViewById(R.id.tv_title);
                    tv_categoryname_title.setWidth(ScreenUtils.getScreenWidth(context) / (columnCount + 1) - 58);
                    tv_categoryname_title.setText(categoryInfoList.get(k).name);
                    tv_categoryname_title.setId((int) categoryInfoList.get(k).categoryid);

                    tv_categoryname_title.setOnClickListener(this);
                    // Multi-select highlights from the flag at the child's own index k;
                    // single-select compares against currentSelID.
                    if (bMultipleSelect) {
                        for (int j = 0; j < bSelectedList.size(); j++) {
                            if (bSelectedList.get(k)) {
                                tv_categoryname_title.setBackgroundColor(0xffe0f7fa);
                            }
                        }
                    } else {
                        if (categoryInfoList.get(k).categoryid == currentSelID) {
                            tv_categoryname_title.setBackgroundColor(0xffe0f7fa);
                        }
                    }


                    grid_layout.addView(textview, params);
                }
            }
        }


        return view;
    }


    /**
     * Maps a child id to its parent by dropping the last two digits, e.g. 1203 finds title 12, and
     * returns that title's issuname or an empty string when no title matches.
     */
    public String getCategoryTitleText(int id) {
        for (int j = 0; j < categoryTitleList.size(); j++) {
            if (categoryTitleList.get(j).categoryid == id / 100) {
                return categoryTitleList.get(j).issuname;
            }
        }
        return "";
    }

    /**
     * Linear search for the child's index in categoryInfoList, which is also its index in
     * bSelectedList; returns -1 when absent.
     */
    public int findCategoryInfoPostionByCategoryid(int categoryid) {
        for (int i = 0; i < categoryInfoList.size(); ++i) {
            if (categoryInfoList.get(i).categoryid == categoryid) {
                return i;
            }
        }
        return -1;
    }

    //前5个选项改为单选
    public boolean bFirst5SingleSelect = false;

    public void setFirst5SingleSelect(boolean bfirst5singleselect) {
        bFirst5SingleSelect = bfirst5singleselect;
    }

    boolean bMultipleSelect = false;
    List<Boolean> bSelectedList;

    public void setMultipleSelect(boolean b) {
        bMultipleSelect = b;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Ids below 100 are ignored, so a click counts only if the view id is 100 or more.
        if (id >= 100) {
            // In single-select mode only this field changes before the refresh.
            currentSelID = id;
            if (bMultipleSelect) {
                int position = findCategoryInfoPostionByCategoryid(currentSelID);
                if (position != -1) {
                    if (position < 5) {
                        if (bFirst5SingleSelect) {
                            // Clears flags 0 to 4 before marking the clicked one, so at most one
                            // of them stays set; this assumes the list holds at least five
                            // entries.
                            for (int i = 0; i < 5; i++) {
                                bSelectedList.set(i, false);
                            }

                            bSelectedList.set(position, true);
                        } else {
                            bSelectedList.set(position, !bSelectedList.get(position));
                        }
                    } else {
                        // Children outside the first five, or all of them when the first-five rule
                        // is off, toggle independently.
                        bSelectedList.set(position, !bSelectedList.get(position));
                    }
                    notifyDataSetChanged();
                }
            } else {
                notifyDataSetChanged();
            }
            // The listener is told of every accepted click after the redraw, even in multi-select
            // when the id was not found and nothing changed.
            if (mListener != null) {
                mListener.onItemClick(id);
            }
        }
    }

    private OnItemClickListener mListener;

    public interface OnItemClickListener {
        void onItemClick(int catogeryid);
    }

    public void setItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }
}
