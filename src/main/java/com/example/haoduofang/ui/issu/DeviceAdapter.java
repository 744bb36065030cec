/*
 * Feeds a grid from a list of Device objects held by reference. getView inflates item_device only
 * when no recycled cell is offered, caches the name and icon views in a ViewHolder kept as the
 * cell's tag, then fills both from the Device at that position; getDataList hands back the same
 * list the grid reads.
 */
package com.example.haoduofang.ui.issu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.haoduofang.R;
import com.example.haoduofang.ui.pojo.Device;

import java.util.List;

/**
 * 房屋设施网格：每格显示设施名称和图标，有该设施（yesorno 为 true）时用 resIDhaveyes，否则用 resIDhaveno。
 * 列表按引用保存，调用者改 yesorno 后调用 notifyDataSetChanged 刷新。
 */
public class DeviceAdapter extends BaseAdapter {

    private final Context mContext;

    private final List<Device> mDataList;

    public DeviceAdapter(Context context, List<Device> dataList) {
        mContext = context;
        mDataList = dataList;
    }

    /**
     * 返回数据源
     */
    public List<Device> getDataList() {
        return mDataList;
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
        // The position is the id, so ids of later items shift when an earlier one is removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_device, parent, false);
            holder = new ViewHolder();
            holder.nameTX = convertView.findViewById(R.id.tv_name);
            holder.imageV = convertView.findViewById(R.id.iv_icon);
            convertView.setTag(holder);
        } else {
            // A recycled cell carries the ViewHolder set when it was inflated, so findViewById
            // runs once per cell.
            holder = (ViewHolder) convertView.getTag();
        }

        Device device = mDataList.get(position);
        holder.nameTX.setText(device.name);
        holder.imageV.setImageResource(device.yesorno ? device.resIDhaveyes : device.resIDhaveno);
        return convertView;
    }

    static class ViewHolder {
        private TextView nameTX;
        private ImageView imageV;
    }
}
