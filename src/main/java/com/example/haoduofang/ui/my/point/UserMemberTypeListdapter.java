/*
 * Shows strings of the form label:key as two-text rows in an adapter-backed list and reports taps
 * to the hosting screen. getView splits each string on colons and fills the two TextViews from its
 * parts. A click on any row calls BuyVipActivity.setSelectdItemByName with the single name given
 * to the constructor, so the context must be a BuyVipActivity.
 */
package com.example.haoduofang.ui.my.point;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.haoduofang.R;

import java.util.List;


public class UserMemberTypeListdapter extends BaseAdapter {

    Context context;
    private List<String> mDataList;
    String name;

    public UserMemberTypeListdapter(Context context,String name, List<String> dataList) {
        this.context = context;
        this.mDataList = dataList;
        this.name = name;
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public Object getItem(int i) {
        return mDataList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids start at 1, matching the view id that getView assigns.
        return i+1;
    }

    @SuppressLint({"ViewHolder", "InflateParams"})
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        if (view == null) {
            view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).
                    inflate(R.layout.item_textview_usermemmbertype, null);
            view.setId(i + 1); // 唯一ID，+1避免与0冲突

        }

        TextView tvEquity = view.findViewById(R.id.tv_equity);
        TextView tvEquityKey = view.findViewById(R.id.tv_equitykey);

        // Examples: "a:b:c" shows a and b and drops c; "a" or "a:" yields one part, because split
        // drops trailing empty strings, so the whole string is shown and the key is left blank.
        String[] s = mDataList.get(i).split(":");

        if (s.length >1){
            tvEquity.setText(s[0]);
            tvEquityKey.setText(s[1]);
        }else {
            tvEquity.setText(mDataList.get(i));
            tvEquityKey.setText("");
        }


        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId()-1;

                onClickItem(id);
            }
        });

        return view;
    }

    public void onClickItem(int i) {

        ((BuyVipActivity) context).setSelectdItemByName(name);
    }
}
