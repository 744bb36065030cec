package com.example.haoduofang.ui.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.haoduofang.R;
import com.example.haoduofang.ui.chat.msdlg.MsgDlgActivity;
import com.example.haoduofang.ui.pojo.MsgInfo;
import com.example.haoduofang.ui.pojo.MsgSenderInfo;
import com.example.haoduofang.ui.webview.WebViewActivity;
import com.example.haoduofang.util.FormatUtil;

import java.util.List;

/**
 * Rows for conversation partners. The list passed in is shared, not copied, so changes made by the
 * owner show up after notifyDataSetChanged.
 */
public class MsgSenderAdapter extends BaseAdapter {
    private static final String TAG = "MsgSenderAdapter";
    private Context context;
    private List<MsgSenderInfo> msgSenderInfos;
    ImageView ivIcon;

    int currentSelPos = 0;

    ChatFragment pFragment=null;
    TalkSenderActivity pActivity=null;
    public MsgSenderAdapter(Context context, List<MsgSenderInfo> msgSenderInfos) {
        this.context = context;
        this.msgSenderInfos = msgSenderInfos;
    }
    public List<MsgSenderInfo> getMsgSenderInfos()
    {
        return msgSenderInfos;
    }

    /**
     * One of the two is expected to be non-null. Clicks start activities through the fragment when
     * set, otherwise through the activity.
     */
    public void setFragmentActivity(ChatFragment pFragment,TalkSenderActivity pActivity)
    {
        this.pFragment=pFragment;
        this.pActivity=pActivity;
    }

    @Override
    public int getCount() {
        return msgSenderInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return msgSenderInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Only the first row with this userid is removed. Nothing is notified when there is no match.
     */
    public void removeItemByUserId(long userid)
    {
        for(int i=0;i<msgSenderInfos.size();i++)
        {
            if(msgSenderInfos.get(i).getUserid()==userid)
            {
                msgSenderInfos.remove(i);
                notifyDataSetChanged();
                return;
            }
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        // Each call inflates a fresh row and ignores convertView, so no state from an earlier row
        // carries over.
        View v = LayoutInflater.from(context).inflate(R.layout.item_msgsenderlist,null);
        TextView tvTitle = v.findViewById(R.id.tv_title);
        TextView tvContent = v.findViewById(R.id.tv_content);
        TextView tvIsNotReadCount = v.findViewById(R.id.tv_isnotreadcount);
        ImageView ivHasNewMsg = v.findViewById(R.id.iv_has_newmsg);

        final MsgSenderInfo info = msgSenderInfos.get(position);
        // Ids run from 1 to count, so the row at position 0 gets id 1.
        v.setId(position + 1);

        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list is read again at click time, so a reorder after binding opens whatever
                // entry now sits at this position.
                MsgSenderInfo senderInfo=msgSenderInfos.get(position);
                // The userid range picks the target. Above 10 opens the chat dialog, below 5 opens
                // the bulletin list, and 5 to 10 inclusive opens a web page.
                if(senderInfo.getUserid()>10)
                {
                    Intent intent = new Intent(context, MsgDlgActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("Username",senderInfo.getUsername());
                    bundle.putString("nickname",senderInfo.nickname);
                    bundle.putLong("UserId",senderInfo.getUserid());
                    bundle.putString("UserPicurl",senderInfo.getPicUrl());
                    intent.putExtras(bundle);
                    if(pFragment!=null) {
                        pFragment.startActivityForResult(intent,TalkSenderActivity.REQUEST_MSGDLG_CODE);
                    }
                    else{
                        pActivity.startActivityForResult(intent,TalkSenderActivity.REQUEST_MSGDLG_CODE);
                    }
                }
                else if(senderInfo.getUserid()<5)
                {
                    Intent intent=new Intent(context, BulletinListActivity.class);
                    intent.putExtra("type", senderInfo.getUserid());
                    intent.putExtra("title", senderInfo.nickname);
                    if(pFragment!=null) {
                        pFragment.startActivityForResult(intent,0);
                    }
                    else{
                        pActivity.startActivityForResult(intent,0);
                    }
                }
                else
                {
                    // In this branch username holds the page URL, and the "置顶" marker is removed
                    // from the title.
                    String newTitle=senderInfo.nickname.replaceAll("置顶","");
                    Intent intent=new Intent(context, WebViewActivity.class);
                    Bundle bundle=new Bundle();
                    bundle.putString("webTitle",newTitle);
                    bundle.putString("webUrl", senderInfo.username);
                    intent.putExtras(bundle);
                    if(pFragment!=null) {
                        pFragment.startActivityForResult(intent,0);
                    }
                    else{
                        pActivity.startActivityForResult(intent,0);
                    }
                }
            }
        });
        // An empty nickname falls back to the last four characters of the username.
        if(info.nickname.isEmpty())
        {
            String lastfour= FormatUtil.lastFour(info.getUsername());
            tvTitle.setText(lastfour);
        }
        else
        {
            tvTitle.setText(info.nickname);
        }
        int dataType=msgSenderInfos.get(position).getDataType();
        String content="";
        // Types 1 to 4 show a bracketed tag instead of the body. Any other value shows the raw
        // content.
        switch(dataType)
        {
            case MsgInfo.DATA_PICTURE:
                content="[图片]";
                break;
            case MsgInfo.DATA_SOUND:
                content="[声音]";
                break;
            case MsgInfo.DATA_VIDEO:
                content="[视频]";
                break;
            case MsgInfo.DATA_LINK:
                content="[链接]";
                break;
            default:
                content=info.getContent();
                break;
        }
        tvContent.setText(content);
        if(info.hasNewMsg)
        {
            ivHasNewMsg.setVisibility(View.VISIBLE);
        }
        else {
            ivHasNewMsg.setVisibility(View.GONE);
        }
        // A positive unread count replaces the time display, so 3 shows as "3条未读".
        if(info.getIsnotreadcount()>0)
        {
            tvIsNotReadCount.setText(""+info.getIsnotreadcount()+"条未读");
        }
        else
        {
            FormatUtil.showMsgTime(tvIsNotReadCount,info.lasttime,false);
        }

        ivIcon =v.findViewById(R.id.iv_icon);
        // Ids below 5 always get the announcement icon. Otherwise only URLs starting with "http"
        // (which includes https) go to Glide.
        if(info.getUserid()<5)
        {
            ivIcon.setImageResource(R.drawable.announcement_36x36);
        }
        else {
            String picurl = msgSenderInfos.get(position).getPicUrl();
            if (picurl != null && picurl.startsWith("http")) {
                Glide.with(context).load(picurl)
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .placeholder(R.drawable.usericon) // Placeholder image while loading
                        .into(ivIcon);
            } else {
                // Load default image from resources
                ivIcon.setImageResource(R.drawable.usericon);
            }
        }

        return v;
    }
}
