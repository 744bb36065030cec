/*
 * Binds a list of ResourceBean items to pages that show either a zoomable image or a GSY video
 * player. Remote addresses load through Glide or the player, and local paths load from the file
 * system. bind records each page's player in mapVideoView by position, so pausePlayVideo,
 * releasePlayVideo and VideoGetCurrentState can reach a player only after its page has been bound.
 * Banner mode uses its own layout, stretches landscape images and lets the video fullscreen button
 * open FullScreenShowImageActivity. Taps on images open that same activity and can finish the
 * host.
 */
package com.example.haoduofang.ui.chat.msdlg;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.example.haoduofang.MainActivity;
import com.example.haoduofang.R;
import com.example.haoduofang.ui.home.ResourceBean;
import com.example.haoduofang.util.UrlUtil;
import com.example.haoduofang.util.ViewUtil;
import com.github.chrisbanes.photoview.PhotoView;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ImageViewHolder> {

    Context context;
    ArrayList<ResourceBean> mDataList;
    /**
     * When true, tapping an image also finishes the host, so the context must then be an Activity.
     */
    boolean mClickFinisParentActivity;
    /**
     * Selects the banner layout, the rule that stretches landscape images, and a working
     * fullscreen button.
     */
    boolean mBannerMode;

    /**
     * One player per data position, recorded under the position it was last bound to.
     * releasePlayVideo releases every recorded player.
     */
    Map<Integer, StandardGSYVideoPlayer> mapVideoView = new HashMap<>();
    /**
     * Returns the state of page 0's player only in banner mode and only when the first item is a
     * video; every other case gives CURRENT_STATE_NORMAL. requireNonNull throws if page 0 has not
     * been bound yet, because its player is then missing from the map.
     */
    public int VideoGetCurrentState() {
        if(mBannerMode) {
            if (mDataList.get(0).getType() == 2 ) {
                return Objects.requireNonNull(mapVideoView.get(0)).getCurrentState();
            }
        }
        return GSYVideoView.CURRENT_STATE_NORMAL;
    }
    /**
     * Each holder has both an image view and a video player, and bind shows one of them and hides
     * the other. bitmapTarget keeps the holder's pending Glide bitmap request so that a later bind
     * can cancel it.
     */
    static class ImageViewHolder extends RecyclerView.ViewHolder {
        PhotoView zoomImageView;
        StandardGSYVideoPlayer videoView;
        CustomTarget<Bitmap> bitmapTarget;
        public ImageViewHolder(View itemView) {
            super(itemView);
            zoomImageView = itemView.findViewById(R.id.iv_fullscreenimage);
            videoView = itemView.findViewById(R.id.vv_fullscreenvideo);
            // Hides the player's back button and resizes its start button to 50 dp square.
            videoView.getBackButton().setVisibility(View.GONE);
            View btStart = videoView.getStartButton();
            ViewGroup.LayoutParams layoutParams = btStart.getLayoutParams();
            layoutParams.width = ViewUtil.dp2px(itemView.getContext(),50); // 设置宽度为50dp
            layoutParams.height = ViewUtil.dp2px(itemView.getContext(),50); // 设置高度为50dp
            btStart.setLayoutParams(layoutParams);
        }
    }
    public ImageAdapter(Context context, ArrayList<ResourceBean> dataList, boolean clickFinisParentActivity,boolean bBanner) {
        this.context = context;
        mDataList = dataList;
        mClickFinisParentActivity = clickFinisParentActivity;
        mBannerMode = bBanner;
    }

    @Override
    public ImageAdapter.ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        // Banner pages inflate item_image_banner and other pages item_image; the holder needs both
        // view ids in either layout.
        if(mBannerMode) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image_banner, parent, false);
        }
        else {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image, parent, false);
        }
        return new ImageViewHolder(v);
    }
    public boolean pageIsVideo(int position) {
        return mDataList.get(position).getType() == 2;
    }

    /**
     * Expects a position already wrapped into the list range, as onBindViewHolder passes it.
     */
    public void bind(ImageViewHolder holder, int position) {
        int type = mDataList.get(position).getType();
        String url = mDataList.get(position).getUrl();

        // Each player is recorded under the position it was last bound to; its earlier entry is
        // dropped.
        mapVideoView.values().remove(holder.videoView);
        mapVideoView.put(position, holder.videoView);
        // Cancels the holder's previous bitmap request, so a late result from an earlier page
        // cannot overwrite this one; the target is rebuilt below only for remote images.
        Glide.with(context).clear(holder.bitmapTarget);
        holder.bitmapTarget = null;

        // Only type 1 shows the image view; every other type, not just 2, shows the video player.
        if(mDataList.get(position).getType() == 1) {
            holder.videoView.setVisibility(View.GONE);
            holder.zoomImageView.setVisibility(View.VISIBLE);
        }
        else {
            holder.videoView.setVisibility(View.VISIBLE);
            holder.zoomImageView.setVisibility(View.GONE);
        }

        // Remote and local items are told apart only by the http prefix, which also matches https.
        if(url.startsWith("http")){
            if(type == 1) {
                Glide.with(context)
                        .load(url)
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .into(holder.zoomImageView);
                // 为PhotoView添加点击监听器
                image_setOnClickListener(holder.zoomImageView,position);

                // A second bitmap load of the same address reads the pixel size to choose the
                // scale type. In banner mode an 800x600 image is wider than tall and gets FIT_XY,
                // while a 600x800 or 500x500 image gets FIT_CENTER.
                holder.bitmapTarget = Glide.with(context)
                        .asBitmap() // 将请求强制转换为Bitmap
                        .load(url)
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .error(R.drawable.all_white_icon)
                        .into(new CustomTarget<Bitmap>() {
                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                // 设置错误占位符图像
                                holder.zoomImageView.setImageDrawable(errorDrawable);
                            }

                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                if (mBannerMode) {
                                    if (resource.getWidth() > resource.getHeight()) {
                                        holder.zoomImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                                    } else {
                                        holder.zoomImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                    }
                                } else {
                                    holder.zoomImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                }
                                holder.zoomImageView.setImageBitmap(resource);
                            }

                            // The bitmap may be reused once cleared, so the view drops it.
                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {
                                holder.zoomImageView.setImageDrawable(placeholder);
                            }
                        });
            }
            else if(type == 2) { //video
                // 横幅模式下全屏按钮打开全屏页面
                holder.videoView.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(mBannerMode) {
                            startFullScreenShowImageActivity(position);
                        }
                    }
                });
                holder.videoView.setUp(url, true, "");
                if(!mBannerMode)
                    holder.videoView.getFullscreenButton().setVisibility(View.GONE);

                //设置是否可以滑动调整
                holder.videoView.setNeedLockFull(true);
                holder.videoView.setIsTouchWiget(true);

                holder.videoView.setRotateViewAuto(true);
                holder.videoView.setShowFullAnimation(true);
                // Playback starts as soon as the page is bound; FullScreenShowImageActivity pauses
                // pages it leaves through pausePlayVideo.
                holder.videoView.startPlayLogic();
            }
        } else {
            if(type == 1) {
                // A missing or undecodable file leaves the bounds unset. That gives FIT_CENTER
                // and an empty image.
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Reads only the width and height, without decoding pixels, to choose the scale
                // type before Glide loads the file.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(url, options);
                if(mBannerMode) {
                    if(options.outWidth > options.outHeight) {
                        holder.zoomImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    }
                    else {
                        holder.zoomImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    }
                }
                else {
                    holder.zoomImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                }
                Glide.with(context).load(url).into(holder.zoomImageView);
                // 为PhotoView添加点击监听器
                image_setOnClickListener(holder.zoomImageView,position);
            }
            else if(type == 2) {
                // A path that UrlUtil cannot turn into a Uri ends the bind with a toast; the
                // player stays visible and recorded in the map but is never set up.
                Uri uri = UrlUtil.filePathToUri(url);
                if(uri == null) {
                    MainActivity.instance.showToastShort(context, "视频不存在");
                    return;
                }
                // Duration is read only to reject unplayable files. A null, empty or "0" duration
                // or an unreadable file, stops the bind with a toast.
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                String duration;
                try {
                    retriever.setDataSource(context, uri);
                    duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                } catch (RuntimeException e) {
                    duration = null;
                } finally {
                    try {
                        retriever.release();
                    } catch (Exception ignored) {
                    }
                }

                if(duration == null || duration.isEmpty() || duration.equals("0")) {
                    MainActivity.instance.showToastShort(context, "视频文件错误");
                    return;
                }

                holder.videoView.setUp(url, true, "");
                if(!mBannerMode)
                    holder.videoView.getFullscreenButton().setVisibility(View.GONE);

                holder.videoView.setNeedLockFull(true);
                holder.videoView.setIsTouchWiget(true);

                holder.videoView.setRotateViewAuto(true);
                holder.videoView.setShowFullAnimation(true);
                holder.videoView.startPlayLogic();
            }
        }
    }
    /**
     * Pauses or starts the player of a video page. An index at or past the end of the list, or a
     * non-video item, is ignored. The page must already be bound, because its player is taken from
     * mapVideoView.
     */
    public void pausePlayVideo(boolean bPause,int pageNo) {

        if(mDataList== null|| mDataList.isEmpty() || pageNo >= mDataList.size())
            return;
        if(mDataList.get(pageNo).getType() == 2) {
            StandardGSYVideoPlayer videoView = mapVideoView.get(pageNo);
            if(bPause)
                videoView.onVideoPause();
            else {
                videoView.startPlayLogic();
            }
        }
    }
    /**
     * Releases every recorded player; the map keeps its entries afterwards.
     */
    public void releasePlayVideo() {
        for (Map.Entry<Integer, StandardGSYVideoPlayer> entry : mapVideoView.entrySet()) {
            StandardGSYVideoPlayer value = entry.getValue();
            value.release();
        }
    }
    @Override
    public void onBindViewHolder(ImageViewHolder holder, int position) {
        System.out.println("onBindViewHolder: "+position);
        // The position is wrapped by the list size before binding; because getItemCount equals the
        // size, it stays the same, so position 2 of 3 items stays 2.
        bind(holder, position % mDataList.size());
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    /**
     * Wraps the index the same way, so 5 with 3 items returns item 2.
     */
    public Object getItem(int position) {
        return mDataList.get(position %  mDataList.size());
    }

    /**
     * Opens FullScreenShowImageActivity only when the host's simple class name is
     * ArticleInfoActivity; any other host gets no new page. The list is copied into a new
     * ArrayList and passed with the start page, under the keys the full-screen activity reads.
     */
    public void startFullScreenShowImageActivity(int pageNo) {
        if(((Activity)context).getClass().getSimpleName().equals("ArticleInfoActivity")) {
            Intent intent = new Intent(context, FullScreenShowImageActivity.class);
            Bundle bundle = new Bundle();
            ArrayList<ResourceBean> arrayList = new ArrayList<>(mDataList);
            bundle.putParcelableArrayList("DataList", arrayList);
            bundle.putInt("StartPageNo", pageNo);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }
    // 为PhotoView添加点击监听器
    public void image_setOnClickListener(ImageView imageView, final int position) {
        // The position is captured at each bind, so a recycled view's listener is replaced with
        // the new page's index when it is bound again.
        imageView.setOnClickListener(v -> {
            // 输出ViewPager的当前页面索引
            Log.d("ViewPager ImageView ", "点击了页面: "+position);
            startFullScreenShowImageActivity(position);
            // 关闭之前的界面（如果需要）
            if(mClickFinisParentActivity) {
                ((Activity)context).finish();
            }
        });
    }

}
