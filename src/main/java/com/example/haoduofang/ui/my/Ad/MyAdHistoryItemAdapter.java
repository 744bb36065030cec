/*
 * Shows AdHistoryInfo records as rows, one per recorded ad click: who clicked, when, and either
 * the subpoint value or a pinned-click label. The clickorkey value given at construction picks
 * between those two modes for every row. Rows are inflated anew on each getView call, ignoring
 * convertView.
 */
package com.example.haoduofang.ui.my.Ad;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.haoduofang.R;
import com.example.haoduofang.ui.pojo.AdHistoryInfo;
import com.example.haoduofang.util.DateUtil;
import com.example.haoduofang.util.FormatUtil;
import com.example.haoduofang.util.IpUtil;

import java.util.List;

public class MyAdHistoryItemAdapter extends BaseAdapter {
    private Context context;

    private List<AdHistoryInfo> mDataList;
    /**
     * 0 means the points column shows subpoint; any other value shows a fixed label and hides the
     * note view beside it.
     */
    private int clickorkey;
    int     currentSelPos;

    public MyAdHistoryItemAdapter(Context context, List<AdHistoryInfo> dataList, int clickorkey){
        this.context = context;
        mDataList = dataList;
        this.clickorkey = clickorkey;
    }

    public Object getDataList() {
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
        // Ids start at 1 and match the view id set on each row in getView.
        return position + 1;
    }

    @Override
    public View getView(int position,  View convertView, ViewGroup parent) {
        View itemView =  LayoutInflater.from(context).inflate(R.layout.item_ad_history, null);
        TextView tv_username = itemView.findViewById(R.id.tv_username);
        TextView tv_username_note = itemView.findViewById(R.id.tv_username_note);
        TextView tv_subpoint = itemView.findViewById(R.id.tv_subpoint);
        ImageView iv_usericon = itemView.findViewById(R.id.iv_usericon);
        TextView tv_clicktime = itemView.findViewById(R.id.tv_clicktime);
        CardView userPicCardView = itemView.findViewById(R.id.cv_userpic);

        AdHistoryInfo articleAdInfo = mDataList.get(position);
        // 为每个项目设置一个唯一的 ID
        itemView.setId(position + 1);  // ID 从 1 开始
        // With neither username nor nickname, clickuserid 0 marks a visitor who was not logged in
        // and any other id a deregistered account; both show the masked IP converted from its long
        // form.
        if( articleAdInfo.username.isEmpty() && articleAdInfo.nickname.isEmpty() ) {
            if( 0 == articleAdInfo.clickuserid ) {
                tv_username.setText("未登录,IP:" + IpUtil.maskIp(IpUtil.longToIp(articleAdInfo.ipaddress)));
            }
            else {
                tv_username.setText("已注销,IP:" + IpUtil.maskIp(IpUtil.longToIp(articleAdInfo.ipaddress)));
            }
        }
        else {
            // The nickname wins when present; otherwise the username is shortened by
            // FormatUtil.lastFour.
            String  strUsername = FormatUtil.lastFour(articleAdInfo.username);
            if( articleAdInfo.nickname.isEmpty()) {
                tv_username.setText(strUsername);
            }
            else {
                tv_username.setText(articleAdInfo.nickname);
            }
        }
        tv_clicktime.setText(DateUtil.DateTimeToDateTime(articleAdInfo.clicktime));
        // The label and hidden note apply to every row alike, since clickorkey is fixed per
        // adapter.
        if( 0 == clickorkey ) { // 点击
            tv_subpoint.setText( String.valueOf(articleAdInfo.subpoint));
        }
        else {
            tv_subpoint.setText( "置顶点击");
            itemView.findViewById(R.id.tv_subpoint_note).setVisibility(View.GONE);
        }
        String      strUrl = articleAdInfo.userpic;
        // An empty URL uses the usericon drawable; otherwise Glide loads the picture with that
        // same drawable as placeholder until it arrives.
        if( strUrl.isEmpty() ) {
            iv_usericon.setImageResource(R.drawable.usericon);
        }
        else {
            Glide.with(context).load(strUrl).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .placeholder(R.drawable.usericon)
                    .into(iv_usericon);
        }
        return itemView;
    }
}
