/*
 * Binds MsgSenderInfo items to the rows of the bulletin list. setContentList must be called before
 * the ListView queries the adapter. getView inflates a row, fills in the title, content, time and
 * icon, and wires a click that opens WebViewActivity. The click passes the item's nickname as the
 * page title and its username as the URL.
 */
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
import com.example.haoduofang.ui.pojo.MsgSenderInfo;
import com.example.haoduofang.ui.webview.WebViewActivity;
import com.example.haoduofang.util.FormatUtil;

import java.util.List;

public class BulletinListAdapter extends BaseAdapter {
    private static final String TAG = "BulletinListAdapter";

    private List<MsgSenderInfo> msgSenderInfos;
    private Context context;
    int currentSelPos = 0;
    ImageView ivIcon;

    public BulletinListAdapter(Context context) {
        this.context = context;
    }

    public void setContentList(List<MsgSenderInfo> msgSenderInfos) {
        this.msgSenderInfos = msgSenderInfos;
    }

    @Override
    public int getCount() {
        // Needs setContentList to have been called first; the list is read without a null check.
        return msgSenderInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return msgSenderInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the item id.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        View view;
        // A fresh row is inflated on every call and convertView is not reused, so each row gets
        // its own listener and views.
        view = LayoutInflater.from(context).inflate(R.layout.item_msgsenderlist, null);


        TextView tvTitle = view.findViewById(R.id.tv_title);
        TextView tvContent = view.findViewById(R.id.tv_content);
        TextView tvUnreadCount = view.findViewById(R.id.tv_isnotreadcount);

        final MsgSenderInfo msgSenderInfo = msgSenderInfos.get(position);

        // The view id is one-based, so the row at position 0 gets id 1.
        view.setId(position+1);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item is looked up again at click time, through the position captured when
                // the row was built.
                MsgSenderInfo senderInfo = msgSenderInfos.get(position);
                String title = senderInfo.nickname;
                // The username field carries the page address that is passed on as "webUrl".
                String url = senderInfo.username;
                // 把标题去掉置顶标志
                title = title.replaceAll("置顶", "");

                Intent intentToChatDlg = new Intent(context, WebViewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("webTitle", title);
                bundle.putString("webUrl", url);
                intentToChatDlg.putExtras(bundle);
                // The context must be a BulletinListActivity or this cast fails; the request code
                // 0 is passed along.
                BulletinListActivity callactivity = (BulletinListActivity) context;
                callactivity.startActivityForResult(intentToChatDlg, 0);
            }
        });

        // 不显示小红点
        View ivHasNewmsg = view.findViewById(R.id.iv_has_newmsg);
        ivHasNewmsg.setVisibility(View.GONE);

        tvTitle.setText(msgSenderInfo.nickname);
        tvContent.setText(msgSenderInfo.getContent());
        // The item's last time is shown in the view named for the unread count.
        FormatUtil.showMsgTime(tvUnreadCount, msgSenderInfo.lasttime, false);

        ivIcon = view.findViewById(R.id.iv_icon);
        String url = msgSenderInfos.get(position).getPicUrl();
        // Only strings that start with "http" are loaded; otherwise the icon keeps its layout
        // image. A failed load shows bulletin_text_36x36.
        if(url != null && url.startsWith("http")) {
            Glide.with(context) // 上下文对象
                    .load(url) // 要加载的图片地址
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .error(R.drawable.bulletin_text_36x36)
                    .into(ivIcon); // 要填充的 ImageView
        }
        return view;
    }
}
