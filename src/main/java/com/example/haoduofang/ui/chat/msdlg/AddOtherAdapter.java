/*
 * Feeds a grid of icon cells. Each cell inflates item_gridbase once and keeps its title and icon
 * views in a ViewHolder stored as the view's tag. On every bind the cell shows the name and image
 * resource of the GridBaseInfo at that position. The list is held by reference, so edits to it
 * appear once the grid is notified.
 */
package com.example.haoduofang.ui.chat.msdlg;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.haoduofang.R;
import com.example.haoduofang.ui.pojo.GridBaseInfo;

import java.util.List;

/**
 * 聊天窗口“+”面板的功能网格（选照片、拍照片、选视频、拍视频、浏览记录、我的房源）：每格一个图标和名称。
 */
public class AddOtherAdapter extends BaseAdapter {

    private final Context mContext;

    private final List<GridBaseInfo> mDataList;

    public AddOtherAdapter(Context context, List<GridBaseInfo> dataList) {
        mContext = context;
        mDataList = dataList;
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
        // The position serves as the item id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled view already carries its ViewHolder in its tag, so findViewById runs only
        // once per inflated cell.
        if (convertView == null) {
            // Passing the parent with attachToRoot false applies the grid's layout params without
            // attaching the view here.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_gridbase, parent, false);
            holder = new ViewHolder();
            holder.nameTX = convertView.findViewById(R.id.tv_title);
            holder.imageV = convertView.findViewById(R.id.iv_icon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.nameTX.setText(mDataList.get(position).name);
        holder.imageV.setImageResource(mDataList.get(position).resID);
        return convertView;
    }

    static class ViewHolder {
        private TextView nameTX;
        private ImageView imageV;
    }
}
