package com.example.haoduofang.ui.issu;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.haoduofang.R;
import com.example.haoduofang.ui.pojo.Category;

import java.util.List;

/**
 * List of categories in which the row at currentSelPos is highlighted in blue.
 */
public class CategoryAdapter extends BaseAdapter {

    /**
     * 上下文
     */
    private Context mContext;

    /**
     * 数据源
     */
    public List<Category> mDataList;

    /**
     * getSelectedName() requires this to be a valid index into mDataList.
     */
    public int currentSelPos = 0;

    /**
     * 实例化Adapter
     *  context         上下文
     * dataList        数据源
     */
    public CategoryAdapter(Context context, List<Category> dataList) {
        mContext = context;
        mDataList = dataList;
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    /**
     * 返回数据源
     */
    public List<Category> getDataList() {
        return mDataList;
    }

    /**
     * 返回选择项的名称
     */
    public String getSelectedName() {
        return mDataList.get(currentSelPos).name;
    }

    @Override
    public Object getItem(int position) {
        // Always returns null; callers read items through getDataList().
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 获取ListView项布局
     *  position        当前位置
     * convertView     转化视图
     * parent         控件的父级
     */
    @SuppressLint("ResourceAsColor")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();

            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_device, null);
            holder.nameTX = (TextView) convertView.findViewById(R.id.tv_name);
            holder.imageV = (ImageView) convertView.findViewById(R.id.iv_icon);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The view id is set from the category on every bind, so a reused row keeps the right id.
        convertView.setId((int)mDataList.get(position).categoryid);


        holder.nameTX.setText(mDataList.get(position).issuname);
        holder.nameTX.setTypeface(Typeface.DEFAULT_BOLD);
        // Both colours are set explicitly because reused rows keep their last colour.
        if(position == currentSelPos) {
            holder.nameTX.setTextColor(0xFF299EFF);
        } else {
            holder.nameTX.setTextColor(0xFF000000);
        }

        if(mDataList.get(position).iconurl.isEmpty()) {
            holder.imageV.setImageResource(R.drawable.add_emoji_36x36);
        } else {
            // A reused row may still show another category's icon, so the load runs on every bind;
            // Glide leaves a finished load of the same icon in place.
            Glide.with(convertView).load(mDataList.get(position).iconurl).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).into(holder.imageV);
        }

        return convertView;
    }


    /**
     * Does not refresh the list; the caller must call notifyDataSetChanged() for the highlight to
     * move.
     */
    void setCurrentSelPos(int position){
        currentSelPos = position;
    }

    static class ViewHolder {
        private TextView nameTX;
        private ImageView imageV;


    }
}
