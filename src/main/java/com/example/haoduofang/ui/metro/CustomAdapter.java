/*
 * Backs a ListView with a list of strings. It keeps one selected position, drawn highlighted, and
 * optionally a parallel list of checkbox states. The adapter holds the caller's list itself, so
 * code that changes that list directly changes the rows too. Flags such as setWithCheck,
 * setShowSelected and setSingleSelect shape how getView builds and colours rows; the layout with
 * or without a checkbox is chosen only when a row is first inflated. toggleSelectedPosition,
 * setSelectedPosition, clearData and the deletes refresh the view, while the add methods,
 * clearChecked and setChecked change state without a refresh.
 */
package com.example.haoduofang.ui.metro;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.example.haoduofang.R;

import java.util.ArrayList;
import java.util.List;

public class CustomAdapter extends BaseAdapter {
    private List<String> mDataList = new ArrayList<String>(); // 用于存储数据
    /**
     * When bWithCheck is true this holds one flag per item at the same index as mDataList; each
     * add, remove and clear changes both lists together so their lengths match.
     */
    private List<Boolean> mCheckList = new ArrayList<Boolean>(); // 用于存储选择状态

    public String mTitle="";

     /**
      * Index of the highlighted item, starting at 0. It is not range-checked when set, and
      * getSelectData returns null when it is past the end.
      */
     private int selectedPosition=0;// 单选状态
    Context context;
    boolean bAdd=true;
    int nPadding =10;
    boolean bWithCheck=false;
    boolean bNameIsTwoRow =false;
    boolean bShowSelected = true;
    boolean bSingleSelect=false;
    boolean hasBackground=true;
    /**
     * Limit for addData and addDataCanRepeat; once the list holds this many items, further adds
     * are ignored.
     */
    int nMaxCount =100000;

    public CustomAdapter(Context context,List<String> l) {
        this.context = context;

        // The list is kept by reference, not copied, so the caller and the adapter share one list.
        mDataList = l;
    }
    public void setTitle(String s) {mTitle=s;}
    public String getTitle(){return mTitle;}

    public void setShowSelected(boolean bShow)
    { this.bShowSelected = bShow;}

    public void setHasBackground(boolean bWith)
    { this.hasBackground = bWith;}
    public void setSingleSelect(boolean bSingle)
    { this.bSingleSelect = bSingle;}

    public void setMaxCount(int n)
    { this.nMaxCount = n;}

    public void setWithCheck(boolean b)
    {
        this.bWithCheck=b;
        if(bWithCheck&&mDataList!=null)
        {
            // Check states are created here, one per item at call time. addData and
            // addDataCanRepeat extend mCheckList for items added later.
            mCheckList = new ArrayList<Boolean>();
            for(int i=0;i<mDataList.size();i++)
            {
               mCheckList.add(false);
            }
        }
    }

    public void setPadding(int nPadding)
    {
        this.nPadding=nPadding;
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setIsAddData(boolean b)
    {
        bAdd=b;
    }

    public void setNameIsTwoRow(boolean b)
    {
        bNameIsTwoRow = b;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Layout, id and padding are set only when a view is inflated. A recycled convertView
        // keeps them, so its id is the first position it showed plus one.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if(bWithCheck)
            {
                convertView = inflater.inflate(  R.layout.item_textview_stationnamecheck, null);
            } else
            {
                convertView = inflater.inflate(  R.layout.item_textview_stationname, null);
            }
            convertView.setId(position + 1);
            convertView.setPadding(2, nPadding, 2, nPadding);
        }

        TextView tvTitle = (TextView) convertView.findViewById(R.id.tv_title); // 获取用于显示数据的TextView
        tvTitle.setText(mDataList.get(position));
        if(bNameIsTwoRow)
        {
            tvTitle.setMaxLines(2);
        }
        if(bWithCheck) {
            CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.ck_selector); // 获取CheckBox
            // The checkbox is set from the parallel flag on every bind, so a recycled row never
            // shows the state of the item it last held.
            checkBox.setChecked(mCheckList.get(position)); // 设置CheckBox的选择状态
        }
        // When bShowSelected is false no background is set here, so a recycled row keeps whatever
        // background it had.
        if(bShowSelected) {
            if (position == selectedPosition) {
                convertView.setBackgroundColor(0xffe0f7fa);
            } else {

                if(hasBackground) {
                    int cHasBackgroundColor = 0xfff9f9f9;
                    int cBackgroundColor = 0xfff5faff;
                    // Even positions get one shade and odd positions the other, giving alternating
                    // stripes; the selected row's colour overrides both.
                    convertView.setBackgroundColor(position % 2 == 0 ? cHasBackgroundColor : cBackgroundColor);
                }else
                {
                    // Looks up the theme's windowBackground resource so unstriped rows match the
                    // window; the TypedArray must be recycled after reading. A missing attribute
                    // gives 0, which clears the background.
                    TypedArray ta = context.obtainStyledAttributes(new int[]{android.R.attr.windowBackground});
                    int backgroundResource = ta.getResourceId(0, 0);
                    ta.recycle();
                    convertView.setBackgroundResource(backgroundResource);
                }

            }
        }

        return convertView;
    }

    public void toggleSelectedPosition(int p )
    {
        // -1 is ignored, so a failed indexOf passed through setSelectedName changes nothing.
        if(p==-1)return;

            selectedPosition = p;

        if(bWithCheck) {
            if (bSingleSelect) {
                // In single-select mode all checks are cleared before p is flipped, so p always
                // ends checked: a checked item is cleared, then flipped back to true. In
                // multi-select mode only p flips.
                mCheckList.replaceAll(aBoolean -> false);
            }
            mCheckList.set(p, !mCheckList.get(p));
        }
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int p )
    {
        if(p==-1)return;

        selectedPosition = p;

        if(bWithCheck) {
            if (bSingleSelect) {
                mCheckList.replaceAll(aBoolean -> false);
            }
            // Unlike toggleSelectedPosition, this always leaves p checked, and in single-select
            // mode it is the only checked item.
            mCheckList.set(p, true);
        }
        notifyDataSetChanged();
    }

    public void setSelectedName(String name)
    {
        // indexOf finds the first equal item, or returns -1 when there is none, which
        // setSelectedPosition ignores.
        int pos = mDataList.indexOf(name);
        setSelectedPosition(pos);
    }

    public String getSelectData()
    {
        // Returns null for an empty list or for a selection past the end.
        if(mDataList.isEmpty())return null;
        if(selectedPosition>=mDataList.size())return null;
        return mDataList.get(selectedPosition);
    }

    public void addData(String str) {

        if(mDataList.size()>=nMaxCount)
        {
            return;
        }
        // A linear scan with equals drops the call if an equal string exists. notifyDataSetChanged
        // is not called, so the list shows the new item at the next refresh.
        for(int i=0;i<mDataList.size();i++)
        {
            if(mDataList.get(i).equals(str))
            {
                return;
            }
        }

        mDataList.add(str); // 添加数据
        if(bWithCheck) {
            mCheckList.add(false);
        }
    }
    public void addDataCanRepeat(String str) {

        if(mDataList.size()>=nMaxCount)
        {
            return;
        }

        // Same as addData but without the duplicate check.
        mDataList.add(str); // 添加数据
        if(bWithCheck) {
            mCheckList.add(false);
        }
    }

    public void clearData() {
        mDataList.clear(); // 清空数据列表
        if(bWithCheck) {
            mCheckList.clear(); // 清空选择状态列表
        }
        // Selection returns to the first slot, so getSelectData on refilled data returns the first
        // item until something else is selected.
        selectedPosition=0;
        notifyDataSetChanged(); // 通知Adapter数据已更改
    }

    public void deleteData(int position ) {
       // Only the upper bound is checked; selectedPosition is clamped afterwards, as in the
       // name-based delete.
       if(position>=mDataList.size())
       {
           return;
       }

        mDataList.remove(position); // 删除数据
        if(bWithCheck) {
            mCheckList.remove(position); // 删除对应的选择状态
        }
        notifyDataSetChanged(); // 通知Adapter数据已更改
        validateSelectedPostion();
    }

    public void deleteData(String strName) {
        for(int i=0;i<mDataList.size();i++)
        {
            if(mDataList.get(i).equals(strName))
            {
                // Only the first equal item is removed; later duplicates remain.
                mDataList.remove(i); // 删除数据
                if(bWithCheck) {
                    mCheckList.remove(i); // 删除对应的选择状态
                }
                notifyDataSetChanged(); // 通知Adapter数据已更改
                validateSelectedPostion();
                return;
            }
        }
    }
    public void clearChecked() {
        if(bWithCheck) {
              // Resets every check flag; like setChecked, it does not refresh the view.
              for(int i=0;i<mCheckList.size();i++)
              {
                  mCheckList.set(i,false);
              }
        }
    }
    public void setChecked(int position,boolean b) {
        if(bWithCheck) {
            mCheckList.set(position,b);
        }
    }
    public void validateSelectedPostion()
    {
        if(!mDataList.isEmpty()) {
            if(selectedPosition>=mDataList.size())
            {
                // Clamps to the last index: with 3 items and selection 2, deleting one leaves 2
                // items and selection 1. An empty list leaves the value untouched.
                selectedPosition=mDataList.size()-1;
            }
        }
    }
    public String getAllDataName()
    {
        String strRet="";
        for(int i=0;i<mDataList.size();i++)
        {
            // Each item is followed by a space, so ["A","B"] gives "A B " with a trailing space.
            strRet+=mDataList.get(i)+" ";
        }
        return strRet;
    }
    public String getAllSelectedDataName()
    {
        String strRet="";

        if(mDataList==null)return "";
        if(mDataList.isEmpty())return "";
        if(bWithCheck) {
            // Checked items are joined with single spaces and no trailing space: flags true,
            // false, true over A, B, C give "A C".
            for (int i = 0; i < mCheckList.size(); i++) {
                if (mCheckList.get(i)) {
                    if (strRet.isEmpty()) {
                        strRet =  mDataList.get(i);
                    } else {
                        strRet += " " + mDataList.get(i);
                    }
                }
            }
        }
        else
        {
            // Without checkboxes, the one selected item is returned; selectedPosition must lie
            // inside the list here.
            strRet =  mDataList.get(selectedPosition);
        }
        return strRet;
    }

    public int getSelectedPosition() {
         return selectedPosition;

    }

}
