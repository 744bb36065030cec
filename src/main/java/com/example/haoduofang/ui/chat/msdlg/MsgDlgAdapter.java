/*
 * Backs the chat message list: each MsgInfo in data becomes a left bubble for the other user or a
 * right bubble for the signed-in user, and onBindViewHolder hands each row to a per-type show
 * method for text, picture, voice, video or article link. Missing pictures and thumbnails are
 * fetched by BitmapWorkerTask and come back through handleBitmapWorkerTask, voice files through
 * VoiceWorkerTask, and videos through net_downloadVideo with OkHttp progress callbacks. Clicks and
 * long clicks on the holders set nCurrentSelectedPosition first, and the click handler, popup menu
 * actions and full-screen viewer then read that shared selection. Cache paths written onto MsgInfo
 * are saved to the database through MsgDlgActivity.
 */
package com.example.haoduofang.ui.chat.msdlg;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.haoduofang.MainActivity;
import com.example.haoduofang.MyApplication;
import com.example.haoduofang.NetArticle;
import com.example.haoduofang.R;
import com.example.haoduofang.ui.chat.msdlg.ProgressRsp.ProgressResponseBody;
import com.example.haoduofang.ui.home.ArticleInfoActivity;
import com.example.haoduofang.ui.home.ResourceBean;
import com.example.haoduofang.ui.pojo.ArticleBaseInfo;
import com.example.haoduofang.ui.pojo.MsgInfo;
import com.example.haoduofang.util.BitmapUtil;
import com.example.haoduofang.util.DateUtil;
import com.example.haoduofang.util.FileUtil;
import com.example.haoduofang.util.FormatUtil;
import com.example.haoduofang.util.ScreenUtils;
import com.example.haoduofang.util.ViewUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The adapter is not generic, so every show method casts the holder to LeftViewHolder or
 * RightViewHolder to match what getItemViewType chose for that position.
 */
public class MsgDlgAdapter extends RecyclerView.Adapter {

    private static final String TAG = "MsgDlgAdapter";

    /**
     * Messages in display order; an index here is the adapter position used by the show methods,
     * the download callbacks and the selection, so adding or removing entries shifts what stored
     * positions point to.
     */
    public List<MsgInfo> data;
    /**
     * Cast to MsgDlgActivity in several methods, so the adapter only works when it is created with
     * that activity as its context.
     */
    private Context context;
    /**
     * Source of timerCount for the voice icon frames, the other user's profile for avatars, and
     * the database update methods.
     */
    private MsgDlgActivity msgDlgActivity;
    /**
     * Base voice icons, reloaded with 36-pixel bounds on every onCreateViewHolder; the left one is
     * drawn after the text and the right one before it.
     */
    private Drawable drawablevoiceLeftSend;
    private Drawable drawablevoiceRighttSend;
    /**
     * Index into data of the message last clicked or long-clicked; it is set before click
     * handling, popup menu actions and the full-screen viewer read it.
     */
    public int nCurrentSelectedPosition;

    private static final int LEFT_VIEW = 0;  //对方发送的消息
    private static final int RIGHT_VIEW = 1;  //自己发送的消息

    public int downloadingCount = 0;   //正在下载的视频数

    /**
     * Size limits for picture and video cards, derived once from the screen width in the
     * constructor and used by all the sizing code.
     */
    private int baseWidth = 0;
    private int baseHeight = 0;

    public MsgDlgAdapter(Context context, MsgDlgActivity msgDlgActivity) {
        this.context = context;

        this.msgDlgActivity = msgDlgActivity;

        data = new ArrayList<MsgInfo>();

        // Example: a 1080-pixel-wide screen gives baseWidth 360 and baseHeight 360 * 240 / 320 =
        // 270, a 4:3 box; multiplying before dividing keeps integer precision.
        baseWidth = ScreenUtils.getScreenWidth(context) / 3;
        baseHeight = baseWidth * 240 / 320;
    }

    /**
     * Appends at the end and redraws the whole list with notifyDataSetChanged rather than a single
     * insert notification.
     */
    public void addData(MsgInfo data) {
        this.data.add(data);
        notifyDataSetChanged();
    }

    /**
     * Writes the message's image cache path to the database row matched by its flag; call it only
     * after imageFileNameCache has been set on that message.
     */
    public void updateDbWithImage(int ntmpcurrentSelected)
    {
        msgDlgActivity.db_updateImageByFlag(data.get(ntmpcurrentSelected).flag,data.get(ntmpcurrentSelected).imageFileNameCache);
    }
    /**
     * Same as the image variant but saves soundFileNameCache; the position must be a valid index
     * in data.
     */
    public void updateDbWithSound(int ntmpcurrentSelected){

        msgDlgActivity.db_updateSoundByFlag(data.get(ntmpcurrentSelected).flag,data.get(ntmpcurrentSelected).soundFileNameCache);
    }
    /**
     * Saves videoFileNameCache; net_downloadVideo calls it right after copying the downloaded file
     * into the cache.
     */
    public void updateDbWithVideo(int ntmpcurrentSelected)
    {
        msgDlgActivity.db_updateVideoByFlag(data.get(ntmpcurrentSelected).flag,data.get(ntmpcurrentSelected).videoFileNameCache);
    }

    /**
     * This and the getters below read data at nCurrentSelectedPosition, so they need the selection
     * to still be a valid index after any deletions.
     */
    public Object getCurrentSelectItem() {
        return data.get(nCurrentSelectedPosition);
    }

    public String getCurrentSelectDataText() {
        return data.get(nCurrentSelectedPosition).getContent();
    }

    /**
     * For a message whose article info is loaded, builds a link string with the article id between
     * square brackets; returns null while articleBaseInfo is missing.
     */
    public String getCurrentSelectDataLink(){
        if(data.get(nCurrentSelectedPosition).articleBaseInfo != null) {
            return "cityhelp::articleid=[" + data.get(nCurrentSelectedPosition).articleBaseInfo.id +"]";
        }
        else{
            return null;
        }
    }

    public Bitmap getCurrentSelectBitmap() {
        return data.get(nCurrentSelectedPosition).getBitmap();
    }

    public long getCurrentSelectItemId() {
        return data.get(nCurrentSelectedPosition).getId();
    }

    /**
     * Linear scan that stops at the first message whose video download is in progress; an empty
     * list gives false.
     */
    public boolean isAnyVideoOnDownloading()    //是否有视频正在下载
    {
        boolean bFound = false;
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).isVideoOnDownloading()) {
                bFound = true;
                break;
            }

        }

        return bFound;
    }

    /**
     * Returns the first message with the given id, or null when none matches.
     */
    public MsgInfo findMsgInfoById(Long id) {
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getId() == id) {
                return data.get(i);
            }
        }
        return null;
    }

    /**
     * Removes the matching message and notifies the removal so the row animates out; the
     * notifyItemChanged after it passes the new list size as the payload for position 0.
     */
    public void delById(Long id)    //删除msgId
    {
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getId() == id) {
                data.remove(i);
                notifyItemRemoved(i);
                notifyItemChanged(0, data.size());
            }
        }
    }

    /**
     * A value of -1 refreshes the currently selected row, as when playback starts or ends there;
     * any other value refreshes that earlier row so it is redrawn after its playback was stopped.
     */
    public void updateVioceItem(int nPos) {
        System.out.println("updateVioceItem : Postion = " + nCurrentSelectedPosition);

        if (nPos == -1) {
            //无播放、播放结束、新的播放
            notifyItemChanged(nCurrentSelectedPosition);
        } else {
            //停止原有播放
            notifyItemChanged(nPos);
        }
    }

    /**
     * The side depends only on whether the sender id equals the signed-in user's id, so
     * MainActivity.instance must already hold userInfo when rows are bound.
     */
    @Override
    public int getItemViewType(int position) {
        // 发送者是当前用户时显示在右侧，否则显示在左侧
        if (Objects.equals(data.get(position).getDataSend(), MainActivity.instance.userInfo.id)) {
            return RIGHT_VIEW;
        } else {
            return LEFT_VIEW;
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();

        wm.getDefaultDisplay().getMetrics(metrics);

        // Reloading here replaces the drawable fields on every new holder. The bounds are required
        // because setCompoundDrawables draws with the bounds already set on the drawable, unlike
        // the intrinsic-bounds variant.
        drawablevoiceLeftSend = context.getResources().getDrawable(R.drawable.voice_left_send);
        drawablevoiceRighttSend = context.getResources().getDrawable(R.drawable.voice_right_send);
        drawablevoiceLeftSend.setBounds(0, 0, 36, 36);//第一0是距左边距离，第二0是距上边距离，36分别是长宽
        drawablevoiceRighttSend.setBounds(0, 0, 36, 36);//第一0是距左边距离，第二0是距上边距离，36分别是长宽

        switch (viewType) {
            case LEFT_VIEW: {
                View rootView = LayoutInflater.from(context).inflate(R.layout.item_msg_left, parent, false);
                holder = new LeftViewHolder(rootView);
                ((LeftViewHolder) holder).ivUserIcon.getLayoutParams();
                break;
            }
            case RIGHT_VIEW: {
                View rootView = LayoutInflater.from(context).inflate(R.layout.item_msg_right, parent, false);
                holder = new RightViewHolder(rootView);
                ((RightViewHolder) holder).ivUserIcon.getLayoutParams();
                break;
            }
        }

        return holder;
    }

    /**
     * Callback for a finished picture or thumbnail download at nPosition. Link messages only keep
     * the bitmap in memory; the other types also get a cache file and a database update before the
     * row is redrawn.
     */
    public void handleBitmapWorkerTask(Bitmap bitmap, int nPosition) {

        if(data.get(nPosition).dataType == MsgInfo.DATA_LINK)
        {
            data.get(nPosition).setBitmap(bitmap);
            notifyItemChanged(nPosition);
        }
        else {
            // The bitmap is first written under a temporary name built from the current time in
            // milliseconds, then copied with the user id and message id through
            // FileUtil.copyFileToTalkMsgCache, and the temporary file is deleted last.
            String tmpTempFilename  = System.currentTimeMillis() + ".jpg";
            try {
                File fileCache = FileUtil.saveBitmapToFileByName(bitmap, tmpTempFilename,context);
                String tmpTempFilepath = fileCache.getAbsolutePath();
                data.get(nPosition).imageFileNameCache = FileUtil.copyFileToTalkMsgCache(MainActivity.instance.getUserId_2(),data.get(nPosition).id, tmpTempFilepath);
                // Must follow the assignment above, because updateDbWithImage reads
                // imageFileNameCache from the same message.
                updateDbWithImage(nPosition);
                data.get(nPosition).setBitmap(bitmap);
                // On the rebind, the show methods find the bitmap on the MsgInfo and skip both the
                // cache read and a new download.
                notifyItemChanged(nPosition);
                FileUtil.deleteFile(tmpTempFilepath);
            }catch (IOException e)
            {
                // A failed save is rethrown unchecked, so the bitmap is not attached and the row
                // is not refreshed.
                throw new  RuntimeException(e);
            }
        }
    }

    /**
     * Matches by message id, not article id, and stops at the first match. A null result marks the
     * message deleted, so the link views show the deleted notice instead of requesting again. The
     * list is changed without notifying, so the row shows the result on its next bind.
     */
    public void setArticleBaseInfo2Data(ArticleBaseInfo articleBaseInfo,long articleid,long msgId) {   //将获取到的文章信息设置到data中
        if (articleBaseInfo == null) {   //找不到article，则说明文章已经被删除
            for (int i = 0; i < data.size(); i++) {
                if(data.get(i).id == msgId)
                {
                    data.get(i).bArticleDeleted = true;     //设置为文章已经被删除
                    break;
                }
            }
        } else {
            for (int i = 0; i < data.size(); i++) {
                if(data.get(i).id == msgId)
                {
                    data.get(i).articleBaseInfo = articleBaseInfo;
                    break;
                }
            }
        }
    }

    /**
     * Picture bubble for the other side. A bitmap already on MsgInfo is used directly; otherwise
     * the cached file is decoded, or an http URL starts a BitmapWorkerTask and the method returns,
     * leaving the views alone until handleBitmapWorkerTask refreshes the row.
     */
    public void showLeftViewType_Image(RecyclerView.ViewHolder viewHolderIn, final int position) throws IOException {

        // 条目赋值
        final LeftViewHolder holder = (LeftViewHolder) viewHolderIn;

        Bitmap bitmap = data.get(position).getBitmap();
        if (bitmap == null) {

            // An empty path means nothing is cached yet; the field must not be null because
            // isEmpty is called on it.
            if(!data.get(position).imageFileNameCache.isEmpty())    //有缓存，图片存在，先从缓存中读取
            {
                bitmap = BitmapFactory.decodeFile(data.get(position).imageFileNameCache);
            }
            else {
                String url = data.get(position).getUrl();
                if (url.startsWith("http")) {
                    //异步下载图片，完成后回调 handleBitmapWorkerTask
                    new BitmapWorkerTask(context, this,MainActivity.instance.userInfo.id,url, position).execute(url);
                    return;
                }
            }

            // Reached without a bitmap when decoding fails or the URL is not http; nothing on the
            // holder is updated then.
            if(bitmap == null)
                return;
            data.get(position).setBitmap(bitmap);
        }

        // Shows the picture card and hides the text area; the zero padding undoes the 4 dp padding
        // a link message may have left on a recycled holder.
        holder.ivHideIcon.setImageBitmap(bitmap);
        holder.llMsgInfo.setVisibility(View.GONE);
        holder.cvHideIcon.setVisibility(View.VISIBLE);
        holder.llIconhide.setPadding(0, 0, 0, 0);

        //如果原始图片非常大的话，计算缩小后的尺寸
        //Get Image Bitmap Size
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.outWidth = data.get(position).getBitmap().getWidth();
        options.outHeight = data.get(position).getBitmap().getHeight();
        ViewGroup.LayoutParams params = holder.cvHideIcon.getLayoutParams();    //动态设置控件的宽高
        // Widths under baseHeight keep the bitmap's own size; wider landscape images get width
        // baseWidth and others width baseHeight, with height scaled to keep the aspect ratio. With
        // 360 and 270: 200x150 stays 200x150, 800x600 becomes 360x270, 600x900 becomes 270x405.
        if (options.outWidth < baseHeight) {
            params.height = options.outHeight;
            params.width = options.outWidth;

            System.out.println("LEFT: outWidth : " + options.outWidth + ", outHeight : " + options.outHeight);
        } else {
            if (options.outWidth > options.outHeight) {
                params.height = (int) (baseWidth * options.outHeight / options.outWidth);
                params.width = baseWidth;
            } else {
                params.height = (int) (baseHeight * options.outHeight / options.outWidth);
                params.width = (int) baseHeight;
            }
        }

        holder.cvHideIcon.setLayoutParams(params);
    }

    /**
     * Voice bubble for the other side: shows the length in seconds with a speaker icon whose frame
     * follows msgDlgActivity.timerCount. With no cached file and an http URL a VoiceWorkerTask
     * download starts, but the label is still drawn in the same call.
     */
    public void showLeftViewType_Voice(RecyclerView.ViewHolder viewHolder, final int position) {
        // 条目赋值
        LeftViewHolder holder = (LeftViewHolder) viewHolder;

        holder.cvHideIcon.setVisibility(View.GONE);
        holder.llMsgInfo.setVisibility(View.VISIBLE);

        if (data.get(position).soundFileNameCache.isEmpty()) {   //没有缓存时下载语音
            String url = data.get(position).getUrl();
            if (url.startsWith("http")) {
                new VoiceWorkerTask(context, this,MainActivity.instance.userInfo.id,url, position).execute(url);
            }
        }

        // Example: a sound length of 7 gives a label of a space, 7 and a double-quote seconds
        // mark.
        String strSecond = String.format(" %d\"", data.get(position).getSoundLen());
        holder.tvContentText.setText(strSecond);
        holder.tvContentText.setTextColor(0xFF222222);  //数字颜色
        holder.tvContentText.setTextSize(12);

        // timerCount modulo 3 picks the frame: 1 and 2 load the send1 and send2 drawables, 0 uses
        // the base icon, so each rebind with a new timerCount shows the next frame; on this side
        // the icon sits after the text.
        if(msgDlgActivity.timerCount % 3 == 1)
        {
            Drawable drawablevoiceLeftSend1 = context.getResources().getDrawable(R.drawable.voice_left_send1);
            drawablevoiceLeftSend1.setBounds(0, 0, 36, 36);//第一0是距左边距离，第二0是距上边距离，36分别是长宽
            holder.tvContentText.setCompoundDrawables(null, null, drawablevoiceLeftSend1, null);
        }
        else if(msgDlgActivity.timerCount % 3 == 2){
            Drawable drawablevoiceLeftSend2 = context.getResources().getDrawable(R.drawable.voice_left_send2);
            drawablevoiceLeftSend2.setBounds(0, 0, 36, 36);//第一0是距左边距离，第二0是距上边距离，36分别是长宽
            holder.tvContentText.setCompoundDrawables(null, null, drawablevoiceLeftSend2, null);
        }
        else {
            holder.tvContentText.setCompoundDrawables(null, null, drawablevoiceLeftSend, null);
        }
    }

    /**
     * Plain text bubble; it clears any voice icon and restores size 16 and the dark colour that
     * voice or deleted-link content may have left on a recycled holder.
     */
    public void showLeftViewType_Text(RecyclerView.ViewHolder viewHolder, final int position) {
        // 条目赋值
        LeftViewHolder holder = (LeftViewHolder) viewHolder;

        holder.tvContentText.setText(data.get(position).getContent());
        holder.tvContentText.setCompoundDrawables(null, null, null, null);
        holder.tvContentText.setTextSize(16);
        holder.tvContentText.setTextColor(0xFF222222);  //黑色
        holder.llMsgInfo.setVisibility(View.VISIBLE);
        holder.cvHideIcon.setVisibility(View.GONE);

    }

    /**
     * Article link bubble. While articleBaseInfo is missing, each bind requests it with the
     * article id held in soundlen and the message id, and shows nothing else; once bArticleDeleted
     * is set the bubble shows a red deleted notice instead.
     */
    public void showLeftViewType_Link(RecyclerView.ViewHolder viewHolder, final int position) {
        // 条目赋值
        LeftViewHolder holder = (LeftViewHolder) viewHolder;

        if(data.get(position).articleBaseInfo == null ) {
            if(!data.get(position).bArticleDeleted) {
                NetArticle.net_getArticleBaseInfo(context,data.get(position).soundlen,data.get(position).id);
            }
            else {
                holder.cvHideIcon.setVisibility(View.GONE);
                holder.tvContentText.setVisibility(View.VISIBLE);
                holder.llMsgInfo.setVisibility(View.VISIBLE);
                holder.tvContentText.setText("⛔ 房源已被删除" );
                holder.tvContentText.setTextSize(12);
                holder.tvContentText.setTextColor(0xFFFF0000);  //红色
                holder.tvContentText.setCompoundDrawables(null, null, null, null);
            }
            return;
        }

        ViewGroup.LayoutParams params = holder.cvHideIcon.getLayoutParams();    //动态设置控件的宽高

        // The thumbnail card is fixed at 240 by 240 pixels with 4 dp of padding, unlike the
        // bitmap-based sizing of pictures and videos.
        params.height = 240;
        params.width = 240;
        holder.cvHideIcon.setLayoutParams(params);

        int nPadding = ViewUtil.dp2px(context, 4);
        holder.llIconhide.setPadding(nPadding, nPadding, nPadding, nPadding);

        String htmlStr;
        // issu equal to 1 selects the other HTML rendering from ArticleBaseInfo; the result is
        // parsed by Html.fromHtml into styled text at size 10.
        if(data.get(position).articleBaseInfo.issu == 1) {
            htmlStr = data.get(position).articleBaseInfo.toHtmlForDonotIssu();
        }
        else{
            htmlStr = data.get(position).articleBaseInfo.toHtml();
        }

        holder.tvContentText.setText(Html.fromHtml(htmlStr));
        holder.tvContentText.setTextSize(10);
        holder.tvContentText.setCompoundDrawables(null, null, null, null);
        holder.llMsgInfo.setVisibility(View.VISIBLE);

        // An empty thumbnail address hides the card; a non-http address shows only the placeholder
        // resource, and an http one is loaded by Glide with the placeholder shown until it
        // arrives.
        if(data.get(position).articleBaseInfo.picturethumb.isEmpty())   //图片为空的情况，隐藏
        {
            holder.cvHideIcon.setVisibility(View.GONE);
        }
        else{
            holder.cvHideIcon.setVisibility(View.VISIBLE);
        }

       if (data.get(position).articleBaseInfo.picturethumb.startsWith("http")) {
           Glide.with(context).load(data.get(position).articleBaseInfo.picturethumb)
                   .placeholder(R.drawable.occupation_bitmap)
                   .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                   .into(holder.ivHideIcon);
       } else {
           holder.ivHideIcon.setImageResource(R.drawable.occupation_bitmap);
       }

    }

    /**
     * Delegates with the other user's id as sender, so the shared method casts to LeftViewHolder;
     * the two visibility lines after it run even when the shared method returned early while a
     * thumbnail loads.
     */
    public void showLeftViewType_Video(RecyclerView.ViewHolder viewHolder, final int position) {
        // 条目赋值
        MsgDlgActivity msgDlgActivity = (MsgDlgActivity) context;
        LeftViewHolder holder = (LeftViewHolder) viewHolder;

        showLeft_Right_ViewType_Video(viewHolder, position, msgDlgActivity.otherUserId, data.get(position).getVideoDownloadProgress());

        holder.llMsgInfo.setVisibility(View.GONE);
        holder.cvHideIcon.setVisibility(View.VISIBLE);
    }

    /**
     * Common setup per row: tag, avatar and time label, then dispatch on the data type to the
     * matching show method for that side. A data type outside the five handled leaves the content
     * views as a recycled holder had them.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        int nViewType = getItemViewType(position);
        int nDataType = (int) data.get(position).getDataType();

        //对刷新的控件添加了tag，这些tag就是在RecycleView中的位置加一
        switch (nViewType) {
            case LEFT_VIEW: {
                // 条目赋值
                LeftViewHolder holderL = (LeftViewHolder) holder;
                holder.itemView.setTag(position + 1);

                // The other user's avatar comes from the activity's mUserMiddleInfo; a missing
                // profile or an empty picture URL falls back to the default icon.
                if(msgDlgActivity.mUserMiddleInfo != null){

                    if (!msgDlgActivity.mUserMiddleInfo.userpic.isEmpty()) {
                        Glide.with(context).load(msgDlgActivity.mUserMiddleInfo.userpic).placeholder(R.drawable.usericon)
                                .into(holderL.ivUserIcon);
                    } else {
                        holderL.ivUserIcon.setImageResource(R.drawable.usericon);
                    }
                }
                else {
                    holderL.ivUserIcon.setImageResource(R.drawable.usericon);
                }

                // The time label is always filled in; only its visibility depends on the previous
                // message.
                FormatUtil.showMsgTime(holderL.tvMsgTime, data.get(position).msgtime, true);

                // Example: two messages from the other user at 10:05:10 and 10:05:40 hide the
                // second label, but the same message right after one of ours keeps it. INVISIBLE,
                // not GONE, keeps the label's space so the row height does not change.
                if (position > 0) {   //前一条消息与当前消息在同一分钟内时，不显示时间
                    if (getItemViewType(position - 1) == LEFT_VIEW) {
                        boolean bSameMinute = DateUtil.isSameMinute(data.get(position).msgtime, data.get(position - 1).msgtime);
                        if (bSameMinute) {
                            holderL.tvMsgTime.setVisibility(View.INVISIBLE);
                        } else {
                            holderL.tvMsgTime.setVisibility(View.VISIBLE);
                        }
                    } else {
                        holderL.tvMsgTime.setVisibility(View.VISIBLE);
                    }
                } else {
                    holderL.tvMsgTime.setVisibility(View.VISIBLE);
                }

                // Checked exceptions from the picture path are rethrown unchecked, ending the
                // bind.
                if (nDataType == MsgInfo.DATA_PICTURE) {
                    try {
                        showLeftViewType_Image(holderL, position);
                    } catch (IOException e) {
                        throw new RuntimeException(e);
                    }
                } else if (nDataType == MsgInfo.DATA_SOUND) {
                    showLeftViewType_Voice(holderL, position);
                } else if (nDataType == MsgInfo.DATA_TEXT) {
                    showLeftViewType_Text(holderL, position);
                }
                else if (nDataType == MsgInfo.DATA_VIDEO) {
                    showLeftViewType_Video(holderL, position);
                }
                else if (nDataType == MsgInfo.DATA_LINK) {
                    showLeftViewType_Link(holderL, position);
                }

                break;
            }
            case RIGHT_VIEW: {
                // 条目赋值
                RightViewHolder holderR = (RightViewHolder) holder;

                holder.itemView.setTag(position + 1);

                // The own avatar comes from MainActivity's user picture URL rather than the
                // activity's profile data.
                if (!MainActivity.instance.getUserPicUrl().isEmpty()) {
                    Glide.with(context).load(MainActivity.instance.getUserPicUrl()).placeholder(R.drawable.usericon)
                            .into(((RightViewHolder) holderR).ivUserIcon);
                } else {
                    holderR.ivUserIcon.setImageResource(R.drawable.usericon);
                }

                FormatUtil.showMsgTime(holderR.tvMsgTime, data.get(position).msgtime, true);



                if (position > 0) {   //前一条消息与当前消息在同一分钟内时，不显示时间
                    if (getItemViewType(position - 1) == RIGHT_VIEW) {
                        boolean bSameMinute = DateUtil.isSameMinute(data.get(position).msgtime, data.get(position - 1).msgtime);
                        if (bSameMinute) {
                            holderR.tvMsgTime.setVisibility(View.INVISIBLE);
                        } else {
                            holderR.tvMsgTime.setVisibility(View.VISIBLE);
                        }
                    } else {
                        holderR.tvMsgTime.setVisibility(View.VISIBLE);
                    }
                } else {
                    holderR.tvMsgTime.setVisibility(View.VISIBLE);
                }

                if (nDataType == MsgInfo.DATA_PICTURE) {
                    try {
                        showRightViewType_Image(holderR, position);
                    } catch (FileNotFoundException e) {
                        throw new RuntimeException(e);
                    }
                } else if (nDataType == MsgInfo.DATA_SOUND) {
                    showRightViewType_Voice(holderR, position);
                } else if (nDataType == MsgInfo.DATA_TEXT) {
                    showRightViewType_Text(holderR, position);
                }
                else if (nDataType == MsgInfo.DATA_VIDEO) {
                    showRightViewType_Video(holderR, position);
                }
                else if (nDataType == MsgInfo.DATA_LINK) {
                    showRightViewType_Link(holderR, position);
                }

                break;
            }
        }


    }

    /**
     * Same steps as showLeftViewType_Link on the right-hand views: request the article while its
     * info is missing, the red notice once deleted, otherwise HTML text with a 240-pixel thumbnail
     * card.
     */
    public void showRightViewType_Link(RecyclerView.ViewHolder viewHolder, final int position) {
        // 条目赋值
        RightViewHolder holder = (RightViewHolder) viewHolder;

        if(data.get(position).articleBaseInfo == null ) {
            if(!data.get(position).bArticleDeleted) {
                NetArticle.net_getArticleBaseInfo(context,data.get(position).soundlen,data.get(position).id);
            }
            else {
                holder.cvHideIcon.setVisibility(View.GONE);
                holder.tvContentText.setVisibility(View.VISIBLE);
                holder.llMsgInfo.setVisibility(View.VISIBLE);
                holder.tvContentText.setText("⛔ 房源已被删除" );
                holder.tvContentText.setTextSize(12);
                holder.tvContentText.setTextColor(0xFFFF0000);  //红色
                holder.tvContentText.setCompoundDrawables(null, null, null, null);
            }
            return;
        }

        ViewGroup.LayoutParams params = holder.cvHideIcon.getLayoutParams();    //动态设置控件的宽高

        params.height = 240;
        params.width = 240;
        holder.cvHideIcon.setLayoutParams(params);

        int nPadding = ViewUtil.dp2px(context, 4);
        holder.llIconhide.setPadding(nPadding, nPadding, nPadding, nPadding);

        String htmlStr;
        if(data.get(position).articleBaseInfo.issu == 1) {
            htmlStr = data.get(position).articleBaseInfo.toHtmlForDonotIssu();
        }
        else{
            htmlStr = data.get(position).articleBaseInfo.toHtml();
        }

        holder.tvContentText.setText(Html.fromHtml(htmlStr));
        holder.tvContentText.setTextSize(10);
        holder.tvContentText.setCompoundDrawables(null, null, null, null);
        holder.llMsgInfo.setVisibility(View.VISIBLE);

        if(data.get(position).articleBaseInfo.picturethumb.isEmpty())   //图片为空的情况，隐藏
        {
            holder.cvHideIcon.setVisibility(View.GONE);
        }
        else{
            holder.cvHideIcon.setVisibility(View.VISIBLE);
        }

        if (data.get(position).articleBaseInfo.picturethumb.startsWith("http")) {
            Glide.with(context).load(data.get(position).articleBaseInfo.picturethumb)
                    .placeholder(R.drawable.occupation_bitmap)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .into(holder.ivHideIcon);
        } else {
            holder.ivHideIcon.setImageResource(R.drawable.occupation_bitmap);
        }

    }

    /**
     * Same as the left text bubble, applied to the right-hand views.
     */
    public void showRightViewType_Text(RecyclerView.ViewHolder viewHolder, final int position) {
        // 条目赋值
        RightViewHolder holder = (RightViewHolder) viewHolder;

        holder.tvContentText.setText(data.get(position).getContent());
        holder.tvContentText.setCompoundDrawables(null, null, null, null);
        holder.tvContentText.setTextSize(16);
        holder.tvContentText.setTextColor(0xFF222222);  //黑色
        holder.llMsgInfo.setVisibility(View.VISIBLE);
        holder.cvHideIcon.setVisibility(View.GONE);

    }

    /**
     * Same load-or-download path and sizing as showLeftViewType_Image, on the right holder; its
     * FileNotFoundException is rethrown unchecked by onBindViewHolder.
     */
    public void showRightViewType_Image(RecyclerView.ViewHolder viewHolderIn, final int position) throws FileNotFoundException {
        // 条目赋值
        RightViewHolder holder = (RightViewHolder) viewHolderIn;

        Bitmap bitmap = data.get(position).getBitmap();
        if (bitmap == null) {
            String url = data.get(position).getUrl();
            if(!data.get(position).imageFileNameCache.isEmpty())    //有缓存，图片存在，先从缓存中读取
            {
                bitmap = BitmapFactory.decodeFile(data.get(position).imageFileNameCache);
            }
            else {
                if (url.startsWith("http")) {
                    //异步下载图片，完成后回调 handleBitmapWorkerTask
                    new BitmapWorkerTask(context, this,MainActivity.instance.userInfo.id, url, position).execute(url);
                    return;
                }
            }

            if(bitmap == null)
                return;
            // 显示Bitmap图片
            data.get(position).setBitmap(bitmap);
        }

        holder.ivHideIcon.setImageBitmap(bitmap);
        holder.llMsgInfo.setVisibility(View.GONE);
        holder.cvHideIcon.setVisibility(View.VISIBLE);
        holder.llIconhide.setPadding(0, 0, 0, 0);

        //如果原始图片非常大的话，计算缩小后的尺寸
        //Get Image Bitmap Size
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.outWidth = data.get(position).getBitmap().getWidth();
        options.outHeight = data.get(position).getBitmap().getHeight();
        ViewGroup.LayoutParams params = holder.cvHideIcon.getLayoutParams();    //动态设置控件的宽高

        // The sizing rules match the left picture bubble, including the worked sizes given there.
        if (options.outWidth < baseHeight) {
            System.out.println("RIGHT: outWidth : " + options.outWidth + "outHeight : " + options.outHeight);
            params.height = options.outHeight;
            params.width = options.outWidth;
        } else {

            if (options.outWidth > options.outHeight) {
                params.height = (int) (baseWidth * options.outHeight / options.outWidth);
                params.width = baseWidth;
            } else {
                params.height = (int) (baseHeight * options.outHeight / options.outWidth);
                params.width = (int) baseHeight;
            }
        }
        holder.cvHideIcon.setLayoutParams(params);

    }

    /**
     * Right voice bubble: starts a VoiceWorkerTask when nothing is cached and the URL is http,
     * then shows the length with the icon before the text, its frame following timerCount modulo
     * 3.
     */
    public void showRightViewType_Voice(RecyclerView.ViewHolder viewHolder, final int position) {
        // 条目赋值
        RightViewHolder holder = (RightViewHolder) viewHolder;

        if (data.get(position).soundFileNameCache.isEmpty()) {   //没有缓存时下载语音
            String url = data.get(position).getUrl();
            if (url.startsWith("http")) {
                new VoiceWorkerTask(context, this,MainActivity.instance.userInfo.id,url, position).execute(url);
            }
        }

        String strSecond = String.format("  %d\"", data.get(position).getSoundLen());
        holder.tvContentText.setText(strSecond);
        holder.tvContentText.setTextColor(0xFF222222);  //黑色
        holder.tvContentText.setTextSize(12);
        // The icon set here is replaced by one of the branches below, which place it on the left
        // of the text.
        holder.tvContentText.setCompoundDrawables(null, null, drawablevoiceRighttSend, null);

        if(msgDlgActivity.timerCount % 3 == 1)
        {
            Drawable drawablevoiceRighttSend1 = context.getResources().getDrawable(R.drawable.voice_right_send1);
            drawablevoiceRighttSend1.setBounds(0, 0, 36, 36);//第一0是距左边距离，第二0是距上边距离，36分别是长宽
            holder.tvContentText.setCompoundDrawables(drawablevoiceRighttSend1, null, null, null);
        }
        else if(msgDlgActivity.timerCount % 3 == 2){
            Drawable drawablevoiceRighttSend2 = context.getResources().getDrawable(R.drawable.voice_right_send2);
            drawablevoiceRighttSend2.setBounds(0, 0, 36, 36);//第一0是距左边距离，第二0是距上边距离，36分别是长宽
            holder.tvContentText.setCompoundDrawables(drawablevoiceRighttSend2, null, null, null);
        }
        else {
            holder.tvContentText.setCompoundDrawables(drawablevoiceRighttSend, null, null, null);
        }

        // Set last so a recycled holder that showed a picture or video card switches back to the
        // text area.
        holder.llMsgInfo.setVisibility(View.VISIBLE);
        holder.cvHideIcon.setVisibility(View.GONE);
    }

    /**
     * Builds the video bubble for either side. A sendId equal to the signed-in user's id casts the
     * holder to RightViewHolder, any other id to LeftViewHolder, so the holder passed must match.
     * The thumbnail is loaded like a picture, sized, then redrawn into a new bitmap with a play
     * circle or a progress sector; nProgress is the download percent.
     */
    public void showLeft_Right_ViewType_Video(RecyclerView.ViewHolder viewHolder, final int position, long sendId, int nProgress) {

        // 条目赋值
        LeftViewHolder holderL = null;
        RightViewHolder holderR = null;

        Bitmap bitmap = data.get(position).getBitmap();
        if (bitmap == null) {
            if(!data.get(position).imageFileNameCache.isEmpty())    //有缓存，图片存在，先从缓存中读取
            {
                bitmap = BitmapFactory.decodeFile(data.get(position).imageFileNameCache);
            }
            else {
                // The thumbnail download returns through handleBitmapWorkerTask, which also writes
                // imageFileNameCache for video messages, so later binds read the cached file.
                String url = data.get(position).getUrl();
                if (url.startsWith("http")) {
                    //异步下载视频缩略图，完成后回调 handleBitmapWorkerTask
                    new BitmapWorkerTask(context, this,MainActivity.instance.userInfo.id, url, position).execute(url);
                    return;
                }
            }

            if(bitmap == null)
                return;
            // 显示Bitmap图片
            data.get(position).setBitmap(bitmap);
        }

        if (Objects.equals(sendId, MainActivity.instance.userInfo.id)) {
            holderR = (RightViewHolder) viewHolder;
            holderR.ivHideIcon.setImageBitmap(bitmap);
            holderR.llMsgInfo.setVisibility(View.GONE);
            holderR.cvHideIcon.setVisibility(View.VISIBLE);
            holderR.llIconhide.setPadding(0, 0, 0, 0);
        } else {
            holderL = (LeftViewHolder) viewHolder;
            holderL.ivHideIcon.setImageBitmap(bitmap);
            holderL.llMsgInfo.setVisibility(View.GONE);
            holderL.cvHideIcon.setVisibility(View.VISIBLE);
            holderL.llIconhide.setPadding(0, 0, 0, 0);
        }

        //如果原始图片非常大的话，计算缩小后的尺寸
        //Get Image Bitmap Size
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.outWidth = data.get(position).getBitmap().getWidth();
        options.outHeight = data.get(position).getBitmap().getHeight();



        ViewGroup.LayoutParams params;
        if (Objects.equals(sendId, MainActivity.instance.userInfo.id)) {
            params = holderR.cvHideIcon.getLayoutParams();    //动态设置控件的宽高
        }
        else {
            params = holderL.cvHideIcon.getLayoutParams();    //动态设置控件的宽高
        }

        // Same sizing as pictures, except tall thumbnails have their height capped at baseWidth.
        // With 360 and 270, a 600x1200 frame gives 270 * 1200 / 600 = 540, capped to 360, so the
        // card is 270x360.
        if (options.outWidth < baseHeight) {
            params.height = options.outHeight;
            params.width = options.outWidth;

            System.out.println("LEFT: outWidth : " + options.outWidth + ", outHeight : " + options.outHeight);
        } else {
            if (options.outWidth > options.outHeight) {
                params.height = baseWidth * options.outHeight / options.outWidth;
                params.width = baseWidth;
            } else {
                int nTmpHeight = baseHeight * options.outHeight / options.outWidth;
                params.height = nTmpHeight > baseWidth ? baseWidth:nTmpHeight;
                params.width = (int) baseHeight;
            }
        }

        if (Objects.equals(sendId, MainActivity.instance.userInfo.id)) {
            holderR.cvHideIcon.setLayoutParams(params);
        }
        else {
            holderL.cvHideIcon.setLayoutParams(params);
        }

        //画视频播放按钮
        Bitmap scaledBitmap = Bitmap.createBitmap(params.width, params.height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(scaledBitmap);
        Bitmap bmpOriginal = data.get(position).getBitmap();

        // Frames narrower than 240 pixels are drawn unscaled at the top-left; wider ones are
        // scaled by card size over bitmap size on each axis, so 800x600 into 360x270 gives 0.45
        // both ways.
        if (options.outWidth < 240) {
            canvas.drawBitmap(bmpOriginal, 0, 0, null);
        } else {
            double wScale, hScale;
            wScale = Double.valueOf(params.width) / (double) options.outWidth;
            hScale = Double.valueOf(params.height) / (double) options.outHeight;
            Bitmap bmpNew = BitmapUtil.getScaleBitmap(bmpOriginal, wScale, hScale);
            canvas.drawBitmap(bmpNew, 0, 0, null);
        }

        int circle_x = params.width / 2;
        int circle_y = params.height / 2;


        // The play circle is drawn only when the video is neither downloading nor uploading, so a
        // transfer in progress shows no play button.
        if(!data.get(position).isVideoOnDownloading()&& !data.get(position).isVideoOnUploading()) {
            BitmapUtil.drawVideoPlayCircle(circle_x, circle_y, 24, canvas);
        }

        Paint textPaint = new Paint();                            // 创建画笔
        textPaint.setColor(Color.WHITE);                             // 字的颜色
        textPaint.setTextSize(16);                                     // 字的大小
        textPaint.setAntiAlias(true);                                  //防锯齿

        // The sweep is nProgress * 360 / 100 degrees from angle 0, so 25 percent gives 90. It is
        // filled with the white text paint inside a circle of radius 24 around the card centre; a
        // progress of 0 draws nothing.
        if(data.get(position).isVideoOnDownloading() && nProgress != 0) {
            Paint circlePaint = new Paint();
            circlePaint.setColor(Color.BLUE);
            textPaint.setStyle(Paint.Style.FILL);                  // 设置绘制模式为填充
            int nR = 24;
            canvas.drawArc(new RectF(params.width / 2 - nR, params.height / 2 - nR, params.width / 2 + nR, params.height / 2 + nR), 0, nProgress * 360 / 100, true, textPaint);// 绘制下载进度扇形
        }

        // The composed bitmap replaces the plain thumbnail set earlier on the same ImageView.
        if(Objects.equals(sendId, MainActivity.instance.userInfo.id)) {
            holderR.ivHideIcon.setImageBitmap(scaledBitmap);
        }
        else {
            holderL.ivHideIcon.setImageBitmap(scaledBitmap);
        }

    }

    /**
     * Passes the user's own id so the shared method takes the right-hand holder.
     */
    public void showRightViewType_Video(RecyclerView.ViewHolder viewHolder, final int position) {
        // 条目赋值
        RightViewHolder holder = (RightViewHolder) viewHolder;

        showLeft_Right_ViewType_Video(viewHolder, position, MainActivity.instance.userInfo.id, data.get(position).getVideoDownloadProgress());

        holder.llMsgInfo.setVisibility(View.GONE);
        holder.cvHideIcon.setVisibility(View.VISIBLE);

    }

    /**
     * Zero for a null or empty list, otherwise the list size.
     */
    @Override
    public int getItemCount() {
        return data != null && data.size() > 0 ? data.size() : 0;
    }

    /**
     * Opens FullScreenShowImageActivity over the chat's pictures and cached videos, starting at
     * the selected message. Example: text, cached picture, uncached video, cached picture
     * (selected) yields two entries and StartPageNo 1; a selection that is not in the list starts
     * at 0.
     */
    public void showBannerPictureInFullScreen()
    {
        Intent intent = new Intent(context, FullScreenShowImageActivity.class);
        Bundle bundle = new Bundle();
        ArrayList<ResourceBean> dateList = new ArrayList<ResourceBean>();

        int nCurrentSelectedIndex = 0;
        for (int i = 0; i < data.size(); i++) {
            ResourceBean resourceBean = getResourceBean(i);
            if(resourceBean != null && resourceBean.getUrl() != null && !resourceBean.getUrl().isEmpty()) {
                dateList.add(resourceBean);

                if(i == nCurrentSelectedPosition)
                {
                    // Records the selected message's index within the filtered list, not within
                    // data.
                    nCurrentSelectedIndex = dateList.indexOf(resourceBean);
                 }
            }
        }

        // ResourceBean must be Parcelable for putParcelableArrayList, and these keys have to match
        // what the viewer activity reads.
        bundle.putParcelableArrayList("DataList", dateList);
        bundle.putInt("StartPageNo", nCurrentSelectedIndex);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Type 1 with the image cache path for a picture, type 2 for a video only when its file is
     * cached, and null for anything else; the caller drops beans whose URL is null or empty.
     */
    private ResourceBean getResourceBean(int i) {
        ResourceBean  resourceBean = null;

        if(data.get(i).dataType == MsgInfo.DATA_PICTURE) {
            resourceBean = new ResourceBean(1,data.get(i).imageFileNameCache);
        }
        if (data.get(i).dataType == MsgInfo.DATA_VIDEO && !data.get(i).videoFileNameCache.isEmpty()) {
            resourceBean = new ResourceBean(2, data.get(i).videoFileNameCache);
        }

        return resourceBean;
    }

    /**
     * Click handling shared by both holders. The previous selection is kept so playback for it can
     * be stopped and its row refreshed, and the new one comes from the holder's adapter position.
     * The selection is written through msgDlgActivity.adapter but data is read with this adapter's
     * own field, so both must be this adapter.
     */
    public void onClickLeft_or_Right(View view,RecyclerView.ViewHolder vh) throws IOException {
        int id = view.getId();

        MsgDlgActivity msgDlgActivity = (MsgDlgActivity) context;
        int nTmpCurrentSelectedPosition = msgDlgActivity.adapter.nCurrentSelectedPosition; //原有的
        msgDlgActivity.adapter.nCurrentSelectedPosition = vh.getAdapterPosition();  //最新的

        int nDataType = data.get(nCurrentSelectedPosition).getDataType();
        MsgInfo msgInfo = data.get(nCurrentSelectedPosition);

        // Each non-sound branch first stops any playback and refreshes the previously selected
        // row, so that row is redrawn in its stopped state.
        if (nDataType == MsgInfo.DATA_TEXT){
            if (msgDlgActivity.isVoicePlaying()) {    //如果有音频正在播放，直接停止播放
                msgDlgActivity.voicePlayStop();
                msgDlgActivity.adapter.updateVioceItem(nTmpCurrentSelectedPosition);
            }
        }
        else if(nDataType == MsgInfo.DATA_PICTURE)  // 图片对点击事件的
        {
            // Only a picture with a cached file opens the viewer; a picture still downloading
            // ignores the tap.
            if (!msgInfo.imageFileNameCache.isEmpty()) {    //图片已缓存
                if (msgDlgActivity.isVoicePlaying()) {    //如果有音频正在播放，直接停止播放
                    msgDlgActivity.voicePlayStop();
                    msgDlgActivity.adapter.updateVioceItem(nTmpCurrentSelectedPosition);
                }

                showBannerPictureInFullScreen();
            }
        }
        else if(nDataType == MsgInfo.DATA_SOUND) //语音对点击事件的
        {
            // Tapping a different voice message stops the old one and starts the new file; tapping
            // the same one toggles between stop and play. A voice message without a cached path
            // ignores the tap, and a path whose file is missing starts nothing.
            if (!msgInfo.soundFileNameCache.isEmpty()) {    //语音已缓存
                if (nTmpCurrentSelectedPosition != msgDlgActivity.adapter.nCurrentSelectedPosition) {
                    //停止原有播放
                    msgDlgActivity.voicePlayStop();
                    msgDlgActivity.adapter.updateVioceItem(nTmpCurrentSelectedPosition);
                    boolean exists = (new File(msgInfo.soundFileNameCache)).exists();     //文件是否存在
                    if(exists) {
                        //新的播放开始
                        msgDlgActivity.voicePlayStart(msgInfo.soundFileNameCache);
                        msgDlgActivity.adapter.updateVioceItem(-1);
                    }
                } else {
                    //判断是否在播放
                    if (msgDlgActivity.isVoicePlaying()) {    //如果有音频正在播放，直接停止播放
                        //停止播放
                        msgDlgActivity.voicePlayStop();
                        msgDlgActivity.adapter.updateVioceItem(-1);
                    } else {
                        boolean exists = (new File(msgInfo.soundFileNameCache)).exists();     //文件是否存在
                        if(exists) {
                            //开始播放
                            msgDlgActivity.voicePlayStart(msgInfo.soundFileNameCache);
                            msgDlgActivity.adapter.updateVioceItem(-1);
                        }
                    }
                }
            }
        }
        else if(nDataType == MsgInfo.DATA_VIDEO)
        {
            if (msgDlgActivity.isVoicePlaying()) {    //如果有音频正在播放，直接停止播放
                msgDlgActivity.voicePlayStop();
                msgDlgActivity.adapter.updateVioceItem(nTmpCurrentSelectedPosition);
            }

            // A cached video opens in the viewer; otherwise the tap starts a download, and
            // net_downloadVideo opens the viewer itself when it finishes if this row is still
            // selected.
            if(!msgInfo.videoFileNameCache.isEmpty()) {
                showBannerPictureInFullScreen();
            }
            else{
                net_downloadVideo(msgDlgActivity.adapter.nCurrentSelectedPosition);
            }
        }
        else if(nDataType == MsgInfo.DATA_LINK )  // 文章链接对点击事件的
        {
            if (msgDlgActivity.isVoicePlaying()) {    //如果有音频正在播放，直接停止播放
                msgDlgActivity.voicePlayStop();
                msgDlgActivity.adapter.updateVioceItem(nTmpCurrentSelectedPosition);
            }

            // A deleted article ignores the tap once playback has been stopped.
            if (data.get(nCurrentSelectedPosition).bArticleDeleted) {
                return;
            }

            // Opens the article page with the article id and the fetched ArticleBaseInfo, which is
            // still null if no answer has arrived; preview false and the source flag go along as
            // extras.
            Intent intent = new Intent(this.context, ArticleInfoActivity.class);
            intent.putExtra("id", msgInfo.soundlen);    //文章id保存在soundlen中
            intent.putExtra("ArticleBaseInfo",data.get(nCurrentSelectedPosition).articleBaseInfo);
            intent.putExtra("preview",false);
            intent.putExtra("bFromMsgDlgActivity",true);
            this.context.startActivity(intent);
        }

    }
    /**
     * Downloads a message's video with OkHttp into a temporary file, redraws the row as progress
     * arrives, then moves the file into the message cache and the database on the main thread. It
     * returns silently when not logged in, and with a toast when a download is already running or
     * the address is empty.
     */
    public void net_downloadVideo(final int position) {

        if(!MainActivity.instance.getIsLogin())
            return;

        if(data.get(position).isVideoOnDownloading())
        {
            MainActivity.instance.showToast(context, "当前视频正在下载...");
            return;
        }

        // getVideoUrl, not getUrl: for video messages getUrl is the thumbnail address that
        // BitmapWorkerTask loads.
        String url = data.get(position).getVideoUrl();
        if(url.isEmpty())
        {
            MainActivity.instance.showToastShort(context,"当前视频地址为空");
            return;
        }

        Request okHttpRequest = new Request.Builder()
                .url(url)
                .build();

        // Receives running totals as the body is read on OkHttp's thread; contentLength is stored
        // on every call, while the percentage is computed on the main thread.
        final ProgressResponseBody.ProgressRspListener listener = new ProgressResponseBody.ProgressRspListener() {
            // Per-download flag so the content length is logged only once.
            boolean firstUpdate = true;

            @Override
            public void update(long bytesRead, long contentLength, boolean done) {
                // videoFileLen is written on the OkHttp thread and read by the completion check
                // that onResponse posts to the main thread.
                data.get(position).videoFileLen = contentLength;

                if (done) {
                    System.out.println("download video data completed");
                } else {
                    if (firstUpdate) {
                        firstUpdate = false;
                        if (contentLength == -1) {
                            System.out.println("content-length: unknown");
                        } else {
                            System.out.format("content-length: %d\n", contentLength);
                        }
                    }

                    // With an unknown length no progress is posted and videoDownloadProgress stays
                    // below 100; the completion block in onResponse then goes by videoFileLen.
                    if (contentLength != -1) {
                        // Progress is posted to the main looper because it changes adapter data
                        // and notifies the RecyclerView, which must happen on the UI thread.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                // Integer percent from long arithmetic, so 2,500,000 of 10,000,000
                                // bytes gives 25. Reaching 100 clears the downloading state before
                                // the redraw, so showLeft_Right_ViewType_Video draws the play
                                // circle again.
                                int nProgress = (int) (100 * bytesRead / contentLength);
                                if(nProgress == 100)
                                {
                                    data.get(position).setVideoOnDownloading(false,null);
                                    System.out.format("100%% done\n");
                                }
                                data.get(position).setVideoDownloadProgress(nProgress);
                                notifyItemChanged(position);
                            }
                        });
                    }
                }

            }
        };

        // The network interceptor wraps the response body so that each read reports progress to
        // the listener. Its own dispatcher lets MsgDlgActivity's cancelAll stop only this download.
        OkHttpClient clientNoRead = MyApplication.getOkHttpClient().newBuilder().dispatcher(new Dispatcher())
                .addNetworkInterceptor(chain -> {
                    Response rsp = chain.proceed(chain.request());
                    Response rspnew = rsp.newBuilder()
                            .body(new ProgressResponseBody(rsp.body(), listener))
                            .build();
                    return rspnew;
                })
                .build();

        // Marked before enqueue so the guard above rejects repeat taps at once; the failure paths
        // below pass null to clear the flag and the client.
        data.get(position).setVideoOnDownloading(true,clientNoRead);

        Log.v(TAG, "download Video start ... ");
        clientNoRead.newCall(okHttpRequest).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                Log.e(TAG, "net_downloadVideo onFailure - > result : " +  e.toString());
                data.get(position).setVideoOnDownloading(false,null);

                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        MainActivity.instance.showToast(context, "本消息出错，建议删除！");
                    }
                });

            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                // An HTTP error status closes the response to release the connection, clears the
                // flag and shows the same toast as a network failure.
                if (!response.isSuccessful()) {
                    Log.e(TAG, "net_downloadVideo  -> onResponse -> result 失败: " +   response);
                    response.close();
                    data.get(position).setVideoOnDownloading(false,null);

                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            MainActivity.instance.showToast(context, "本消息出错，建议删除！");
                        }
                    });

                    return;
                }

                ResponseBody body = response.body();

                if(body != null) {

                    Log.v(TAG, "net_downloadVideo  -> onResponse -> result 成功 111: " + response);

                    // The body is streamed to a temporary file in 4096-byte chunks; this reading
                    // is what drives the progress listener, and try-with-resources closes both
                    // streams on every path.
                    String strFilepath = MainActivity.instance.createTempVideoFilename();
                    File file = new File(strFilepath);
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                            byte[] chunk = new byte[4096];

                        int i;
                        while((i = in.read(chunk)) != -1) {
                            out.write(chunk, 0, i);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A broken download or write keeps no partial file and can be tapped again.
                        FileUtil.deleteFile(strFilepath);
                        data.get(position).setVideoOnDownloading(false,null);
                        return;
                    }

                    // Both this post and the progress posts go to the main looper in order.
                    // Because the body is fully read before this is posted, the 100% update has
                    // already been applied when this check runs; with an unknown length
                    // (videoFileLen -1) the whole body has been read all the same.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if(data.get(position).videoDownloadProgress == 100 || data.get(position).videoFileLen == -1) {
                                data.get(position).setVideoOnDownloading(false, null);
                                // The cache path is set before updateDbWithVideo, which reads it,
                                // and the temporary file is deleted only after the copy.
                                data.get(position).videoFileNameCache = FileUtil.copyFileToTalkMsgCache(MainActivity.instance.getUserId_2(), data.get(position).id, strFilepath);

                                updateDbWithVideo(position);
                                FileUtil.deleteFile(strFilepath);
                                // The viewer opens only if the user has not selected another
                                // message in the meantime.
                                if (position == nCurrentSelectedPosition) {
                                    showBannerPictureInFullScreen();
                                }
                            }
                        }
                    });
                }

            }


        });
    }

    /**
     * Shows a focusable popup menu from layout nMenuId anchored on the bubble v. Only buttons
     * present in that layout are wired; each runs the matching MsgDlgActivity action on the
     * current selection and then dismisses the popup.
     */
    public void popupMenu(View v, boolean direction, int nMenuId ){

        Context context = this.context;
        MsgDlgActivity msgDlgActivity = (MsgDlgActivity) context;

        View contentView = LayoutInflater.from(context).inflate(nMenuId, null);
        final PopupWindow mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);


        int nMenuHeight = v.getHeight();
        int nViewWidth = v.getWidth();
        int nMenuWidth = contentView.getWidth();

        mPopupWindow.setFocusable(true);
        // For the other side the menu starts 2 dp left of the bubble; otherwise it shifts right by
        // the bubble width minus 84 dp for the right voice menu or 148 dp for the rest. The y
        // offset puts the menu's top 40 dp above the bubble's top. If 148 dp is 444 pixels, a
        // 600-pixel bubble gets x offset 156.
        mPopupWindow.showAsDropDown(v,
                direction ? -ViewUtil.dp2px(this.context,2) : nViewWidth - ((nMenuId == R.layout.menu_right_voice) ? ViewUtil.dp2px(this.context,84) : ViewUtil.dp2px(this.context,148)),
                - nMenuHeight -  ViewUtil.dp2px(this.context,40)
                );

        // findViewById returns null for buttons a menu layout lacks, hence the null checks before
        // wiring each one.
        Button btnCopy = contentView.findViewById(R.id.btn_copy);
        Button btnSave = contentView.findViewById(R.id.btn_save);
        Button btnDelete = contentView.findViewById(R.id.btn_delete);

        if (btnCopy != null) {
            btnCopy.setOnClickListener(v1 -> {
                msgDlgActivity.copyText();
                mPopupWindow.dismiss();
            });
        }

        if (btnSave != null) {
            btnSave.setOnClickListener(v2 -> {
                msgDlgActivity.savePicOrVideo();
                mPopupWindow.dismiss();
            });
        }

        if (btnDelete != null) {
            btnDelete.setOnClickListener(v3 -> {
                msgDlgActivity.deleteMsg();
                mPopupWindow.dismiss();
            });
        }
    }

    /**
     * Picks the menu layout from data type and side: pictures and videos share one layout, links
     * reuse the text layout, and any other type shows no menu.
     */
    public void showPopupMenu(View v, int nDataType, boolean direction) {

        int nMenuId;

        switch(nDataType)
        {
            case MsgInfo.DATA_TEXT:
                nMenuId = direction?R.layout.menu_left_text:R.layout.menu_right_text;
                popupMenu(v,direction,nMenuId);
                break;

            case MsgInfo.DATA_PICTURE:

            case MsgInfo.DATA_VIDEO:     //video
                nMenuId = direction?R.layout.menu_left_pic_video:R.layout.menu_right_pic_video;
                popupMenu(v,direction,nMenuId);
                break;

            case MsgInfo.DATA_SOUND:

                nMenuId = direction?R.layout.menu_left_voice:R.layout.menu_right_voice;
                popupMenu(v,direction,nMenuId);
                break;

            case MsgInfo.DATA_LINK:     //文章链接
                nMenuId = direction?R.layout.menu_left_text:R.layout.menu_right_text;
                popupMenu(v,direction,nMenuId);
                break;
            default:
                break;
        }
    }

    //通过属性初始化 holder 中的View
    class LeftViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        private TextView tvContentText;
        private ImageView ivHideIcon;
        LinearLayout llIconText;
        LinearLayout llMsgInfoAndWhiteIcon;
        LinearLayout llMsgInfo;
        LinearLayout llIconhide;

        private ImageView ivUserIcon;
        private CardView cvHideIcon;
        TextView tvMsgTime;

        ViewGroup.LayoutParams mLayoutParams;

        /**
         * Looks up the left layout's views once and registers this holder for click and long click
         * on the text, the media image and the icon-text row, so every tap goes to
         * onClickLeft_or_Right and every long press to the popup menu.
         */
        public LeftViewHolder(View itemView) {

            super(itemView);
            tvContentText = (TextView) itemView.findViewById(R.id.tv_leftmsg);
            ivHideIcon = (ImageView) itemView.findViewById(R.id.iv_lefticonhide);
            llMsgInfo = (LinearLayout) itemView.findViewById(R.id.ll_msginfo);
            llIconText = (LinearLayout) itemView.findViewById(R.id.ll_icon_text);
            llIconhide = (LinearLayout) itemView.findViewById(R.id.ll_lefticonhide);
            ivUserIcon = (ImageView) itemView.findViewById(R.id.iv_leftusericon);
            cvHideIcon = (CardView) itemView.findViewById(R.id.cv_lefticonhide);
            tvMsgTime = (TextView) itemView.findViewById(R.id.tv_msgtime);

            mLayoutParams = llMsgInfo.getLayoutParams();

            tvContentText.setOnClickListener(this);
            tvContentText.setOnLongClickListener(this);

            ivHideIcon.setOnClickListener(this);
            ivHideIcon.setOnLongClickListener(this);

            llIconText.setOnClickListener(this);
            llIconText.setOnLongClickListener(this);

        }

        /**
         * An IOException from the shared handler is rethrown unchecked.
         */
        @Override
        public void onClick(View view) {
            try {
                onClickLeft_or_Right(view,this);
            }
            catch (IOException e) {
               throw  new RuntimeException(e);
            }
        }

        /**
         * Updates the selection, stops playback, scrolls the list to the row and opens the
         * left-side menu with direction true. Because false is returned, a long press on a voice
         * message also starts or stops it through onClick.
         */
        @Override
        public boolean onLongClick(View v) {
            MsgDlgActivity msgDlgActivity = (MsgDlgActivity) context;
            int nTmpCurrentSelectedPosition = nCurrentSelectedPosition;
            nCurrentSelectedPosition = getAdapterPosition();
            int nDataType = data.get(nCurrentSelectedPosition).getDataType();

            if (msgDlgActivity.isVoicePlaying()) {    //如果有音频正在播放，直接停止播放
                msgDlgActivity.voicePlayStop();
                msgDlgActivity.adapter.updateVioceItem(nTmpCurrentSelectedPosition);
            }

            msgDlgActivity.rvMsgItemAll.scrollToPosition(nCurrentSelectedPosition);
            showPopupMenu(v, nDataType, true);

            return false; //返回false，长按后仍会回调onClick
        }
    }

    class RightViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        private TextView tvContentText;

        private ImageView ivHideIcon;
        private ImageView ivUserIcon;
        LinearLayout llIconText;
        LinearLayout llMsgInfo;
        LinearLayout llIconhide;

        private CardView cvHideIcon;
        TextView tvMsgTime;

        ViewGroup.LayoutParams mLayoutParams;

        /**
         * Same lookups and listener wiring as the left holder, with the right layout's ids;
         * ll_icon_text and tv_msgtime use the same ids in both layouts.
         */
        public RightViewHolder(View itemView) {
            super(itemView);

            tvContentText = (TextView) itemView.findViewById(R.id.tv_rightmsg);
            ivHideIcon = (ImageView) itemView.findViewById(R.id.iv_righticonhide);
            ivUserIcon = (ImageView) itemView.findViewById(R.id.iv_rightusericon);
            llMsgInfo = (LinearLayout) itemView.findViewById(R.id.ll_rightmsginfo);
            llIconText = (LinearLayout) itemView.findViewById(R.id.ll_icon_text);
            llIconhide = (LinearLayout) itemView.findViewById(R.id.ll_righticonhide);
            cvHideIcon = (CardView) itemView.findViewById(R.id.cv_righticonhide);
            tvMsgTime = (TextView) itemView.findViewById(R.id.tv_msgtime);

            mLayoutParams = llMsgInfo.getLayoutParams();

            tvContentText.setOnClickListener(this);
            tvContentText.setOnLongClickListener(this);

            ivHideIcon.setOnClickListener(this);
            ivHideIcon.setOnLongClickListener(this);

            llIconText.setOnClickListener(this);
            llIconText.setOnLongClickListener(this);
        }
        @Override
        public void onClick(View view) {
            try {
                onClickLeft_or_Right(view,this);
            }
            catch (IOException e)
            {
                throw  new RuntimeException(e);
            }
        }

        /**
         * Right-side counterpart of the left long press: direction false picks the right menu
         * layouts and offsets. It writes the selection through msgDlgActivity.adapter but reads
         * data with this adapter's field, so both must refer to this adapter.
         */
        @Override
        public boolean onLongClick(View v) {

            MsgDlgActivity msgDlgActivity = (MsgDlgActivity) context;
            int nTmpCurrentSelectedPosition = msgDlgActivity.adapter.nCurrentSelectedPosition;
            msgDlgActivity.adapter.nCurrentSelectedPosition = getAdapterPosition();
            int nDataType = data.get(nCurrentSelectedPosition).getDataType();

            if (msgDlgActivity.isVoicePlaying()) {    //如果有音频正在播放，直接停止播放
                msgDlgActivity.voicePlayStop();
                msgDlgActivity.adapter.updateVioceItem(nTmpCurrentSelectedPosition);
            }

            msgDlgActivity.rvMsgItemAll.scrollToPosition(nCurrentSelectedPosition);
            showPopupMenu(v,nDataType, false);

            return false; //返回false，长按后仍会回调onClick
         }
    }
}
