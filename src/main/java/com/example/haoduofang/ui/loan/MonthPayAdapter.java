/*
 * Supplies ListView rows from a list of MonthPay items. Each row fills three text columns from the
 * item_month_pay layout, and the first item is styled as a bold black header. The list is kept by
 * reference, so changes the caller makes to it show after notifyDataSetChanged.
 */
package com.example.haoduofang.ui.loan;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.haoduofang.R;
import com.example.haoduofang.ui.pojo.MonthPay;

import java.util.List;

public class MonthPayAdapter extends BaseAdapter {

    Context context; //上下文
    private List<MonthPay> mDataList; //集合

    public MonthPayAdapter(Context context, List<MonthPay> models) {
        super();
        this.mDataList = models;
        this.context = context;
    }

    @Override
    public int getCount() {//返回 item 的总数

        return mDataList.size();
    }

    @Override
    public Object getItem(int position) {//返回 position 位置的数据类型
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {//返回 position 位置的 item 的 ID
        // The position doubles as the row id, so an id stays tied to an item only while the list
        // order is unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {//返回 position 位置 Item 对应的 View
        // A recycled convertView already holds the inflated layout and its padding, so only new
        // rows are inflated and padded (values in pixels).
        if (null == convertView) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);  //得到视图容器 LayoutInflater
            convertView = inflater.inflate(R.layout.item_month_pay, null);  //实例化 convertView
            convertView.setPadding(2, 4, 2, 4);
        }

        TextView tv0 = (TextView) convertView.findViewById(R.id.tv_column0);
        TextView tv1 = (TextView) convertView.findViewById(R.id.tv_column1);
        TextView tv2 = (TextView) convertView.findViewById(R.id.tv_column2);
        tv0.setText(mDataList.get(position).colomn0);
        tv1.setText(mDataList.get(position).colomn1);
        tv2.setText(mDataList.get(position).colomn2);
        // Only position 0 gets the bold black style, because the title row is the first item
        // LoanResultActivity adds.
        if (position == 0) {
            tv0.setTypeface(Typeface.DEFAULT_BOLD);
            tv0.setTextColor(Color.BLACK);
            tv1.setTypeface(Typeface.DEFAULT_BOLD);
            tv1.setTextColor(Color.BLACK);
            tv2.setTypeface(Typeface.DEFAULT_BOLD);
            tv2.setTextColor(Color.BLACK);
        }
        return convertView;
    }


}
