/*
 * Turns a list of ArticleAdInfo records into rows describing click-promotion ads: address, active
 * or paused state, start time, click count, point value and the first picture. Each row is
 * inflated fresh on every getView call, and tapping its picture opens ArticleInfoActivity for that
 * record's articleid.
 */
package com.example.haoduofang.ui.my.Ad;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.example.haoduofang.R;
import com.example.haoduofang.ui.home.ArticleInfoActivity;
import com.example.haoduofang.ui.pojo.ArticleAdInfo;
import com.example.haoduofang.util.BitmapUtil;
import com.example.haoduofang.util.DateUtil;

import java.util.List;

public class MyAdClickItemAdapter extends BaseAdapter {
    private Context context;

    /**
     * Kept as the reference passed in, so changes the owner makes to this list show after
     * notifyDataSetChanged.
     */
    private List<ArticleAdInfo> mDataList;

    int     currentSelPos;
    static final String TAG = "ArticleAdClickAdapter";


    public MyAdClickItemAdapter(Context context, List<ArticleAdInfo> ArticleAdInfoList){
        this.context = context;
        mDataList = ArticleAdInfoList;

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
        // Ids start at 1 and match the view id that getView gives each row; position 0 gives id 1.
        return position + 1;
    }

    @Override
    public View getView(int position,  View convertView, ViewGroup parent) {
        // convertView is ignored, so every call inflates a new row and no recycled state has to be
        // reset.
        View itemView =  LayoutInflater.from(
                context).inflate(R.layout.item_adclick_articlelist, null);
        TextView tv_title = itemView.findViewById(R.id.tv_title);
        TextView tv_state = itemView.findViewById(R.id.tv_state);
        TextView tv_starttime = itemView.findViewById(R.id.tv_starttime);
        TextView tv_bonuspoints = itemView.findViewById(R.id.tv_bonuspoints);
        TextView tv_clickcount = itemView.findViewById(R.id.tv_clickcount);
        ImageView iv_firstpic = itemView.findViewById(R.id.iv_firstpic);
        CardView picCardView = itemView.findViewById(R.id.cv_firstpic);
        ArticleAdInfo   articleAdInfo = mDataList.get(position);
        // 为每个项目设置一个唯一的 ID
        itemView.setId(position + 1);  // ID 从 1 开始
        // Only the value 1 counts as active; every other value, such as 0, shows the paused label
        // in red.
        if( 1 == articleAdInfo.adclickvalid ) {
            tv_state.setText("有效");
            tv_state.setTextColor(Color.GREEN);
        }
        else {
            tv_state.setText("暂停");
            tv_state.setTextColor(Color.RED);
        }
        tv_starttime.setText(DateUtil.DateTimeToDateTime(articleAdInfo.adclickstarttime));
        tv_clickcount.setText( "点击" + articleAdInfo.clickcount + "次");
        // Building, unit and room are appended with their suffixes only when non-empty; a record
        // with only a community shows just the community.
        String roomNumber = articleAdInfo.community;
        if( !articleAdInfo.buildno.isEmpty() ) {
            roomNumber += " " + articleAdInfo.buildno + "栋";
        }
        if( !articleAdInfo.buildunit.isEmpty() ) {
            roomNumber += " " + articleAdInfo.buildunit + "单元";
        }
        if( !articleAdInfo.roomnumber.isEmpty() ) {
            roomNumber += " " + articleAdInfo.roomnumber + "房";
        }
        tv_title.setText(roomNumber);
        tv_bonuspoints.setText( String.valueOf(articleAdInfo.adclickpoint));
        String      strUrl = articleAdInfo.picture0;
        // An empty picture0 shows the local taking_photo drawable instead of loading an image.
        if( strUrl.isEmpty() ) {
            iv_firstpic.setImageResource(R.drawable.taking_photo);
        }
        else {
            BitmapUtil.GlideDraw(context, iv_firstpic, strUrl, "", "", 0, false);
        }
        picCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ArticleInfoActivity.class);
                // The record is read again by position at tap time, so the tap opens whatever
                // listing sits at that position then.
                intent.putExtra("id", mDataList.get(position).articleid);
                intent.putExtra("preview", false);
                context.startActivity(intent);
            }
        });
        return itemView;
    }
}
