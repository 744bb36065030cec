/*
 * Binds AI-created records to a list, building each row from item_ai_create with a numbered
 * location line, the type, the creation date and the content. The adapter keeps the caller's list
 * object as it is, without copying it. Code that removes entries from dataList and then calls
 * notifyDataSetChanged changes what the rows show.
 */
package com.example.haoduofang.ui.my;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.haoduofang.R;
import com.example.haoduofang.ui.pojo.AiCreateInfo;
import com.example.haoduofang.util.DateUtil;

import java.util.List;

public class AiCreateAdapter extends BaseAdapter {
    Context context;
    List<AiCreateInfo> dataList;
    public AiCreateAdapter(Context context,List<AiCreateInfo> dataList)
    {
        this.context=context;
        this.dataList=dataList;
    }
    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int i) {
        return dataList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is the position plus one, so row 0 has id 1. It follows the row's place in the
        // list, not the record.
        return i+1;
    }

    public View getView(int i, View view, ViewGroup viewgroup) {
        //创建并加载布局
        view = LayoutInflater.from(context).inflate(R.layout.item_ai_create,null);
        //设置View的id
        view.setId(i+1);
        TextView tv_name=view.findViewById(R.id.tv_name);
        TextView tv_type=view.findViewById(R.id.tv_type);
        TextView tv_time=view.findViewById(R.id.tv_time);
        TextView tv_content=view.findViewById(R.id.tv_content);
        tv_type.setText(dataList.get(i).type+":");
        tv_content.setText(dataList.get(i).content);
        tv_time.setText(DateUtil.DateTimeToDate(dataList.get(i).createtime));
        // The row number is one-based. The record at position 2 starts with "3、位于:", then
        // city-county and the community.
        tv_name.setText((i+1)+"、位于:"+dataList.get(i).city+"-"+dataList.get(i).county+" "+dataList.get(i).community);
        return view;
    }
}
