/*
 * Shows a list of images and videos full screen in a ViewPager2, starting at the page given in the
 * intent extras, and saves the shown item to the system album on request. Turning a page pauses
 * the previous page's video through ImageAdapter and starts the new page's video after a 200 ms
 * delay. mCurrentShowPageNo tracks which item save and onPause act on. Saving first goes through a
 * permission check, then runs either at once or from the permission result callback.
 */
package com.example.haoduofang.ui.chat.msdlg;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import androidx.activity.EdgeToEdge;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.example.haoduofang.MainActivity;
import com.example.haoduofang.R;
import com.example.haoduofang.ui.home.ResourceBean;
import com.example.haoduofang.util.BitmapUtil;
import com.example.haoduofang.util.UrlUtil;
import com.example.haoduofang.util.VideoUtil;

import java.util.ArrayList;

public class FullScreenShowImageActivity extends AppCompatActivity implements View.OnClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_full_screen_show_image);

        // The extras must carry DataList, a list of ResourceBean, and StartPageNo;
        // ImageAdapter.startFullScreenShowImageActivity fills both.
        Bundle bundle = getIntent().getExtras();
        mStartPageNo = bundle.getInt("StartPageNo");
        //noinspection unchecked
        mDataList = bundle.getParcelableArrayList("DataList");
        mCurrentShowPageNo = mStartPageNo;

        // An absent or empty list closes the activity at once, before the pager, the click
        // handlers or playback are set up.
        if(mDataList==null || mDataList.isEmpty())
        {
            finish();
        }
        else {
            vpFullShow = findViewById(R.id.vp_fullshow);
            // The true flag makes a tap on an image call finish on this activity. The adapter
            // opens no new page from here, since this class is not ArticleInfoActivity.
            imageAdapter = new ImageAdapter(this, mDataList,true,false);
            vpFullShow.setAdapter(imageAdapter);
            mCurrentShowPageNo=mStartPageNo;
            mPrevShowPageNo = mStartPageNo;
            vpFullShow.setCurrentItem(mStartPageNo,false);

            // 200ms后播放起始页视频
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    imageAdapter.pausePlayVideo(false,mStartPageNo);
                }
            }, 200); // 200毫秒延迟

            findViewById(R.id.iv_back).setOnClickListener(this);
            findViewById(R.id.iv_save).setOnClickListener(this);
            vpFullShow.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageSelected(int position) {
                    super.onPageSelected(position);
                    // 监听页面切换事件
                    Log.d("ViewPager2", "Current page: " + position);
                    // 如果之前有页面未暂停，则暂停
                    if (mPrevShowPageNo != -1) {
                        imageAdapter.pausePlayVideo(true,mPrevShowPageNo);
                    }
                    // The item count equals the list size, so the modulo leaves the position
                    // unchanged; with 4 items, page 3 stays 3.
                    mCurrentShowPageNo = position%mDataList.size() ;
                    // 更新 mPrevShowPageNo
                    mPrevShowPageNo = mCurrentShowPageNo;
                    // 延迟播放当前页视频
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // 切换到新页面时的代码
                            imageAdapter.pausePlayVideo(false,mCurrentShowPageNo);
                        }
                    }, 200); // 200毫秒延迟
                    // The save button is hidden only for remote videos, which savePhotoOrVideo
                    // would skip; images and local videos keep it.
                    ResourceBean resourceBean = (ResourceBean) imageAdapter.getItem(position);
                    showSaveButton(!(resourceBean.getType() == 2 && resourceBean.getUrl().startsWith("http")));

                }
            });

            // Pads the root view by the system bar insets so the content stays clear of the bars
            // under edge-to-edge display.
            ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
                Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
                return insets;
            });
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases every video player the adapter has recorded; the adapter is null when onCreate
        // ended early.
        if(imageAdapter!=null)
            imageAdapter.releasePlayVideo();
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Only the current page's video is paused here; earlier pages were paused when the pager
        // left them.
        if(imageAdapter!=null)
            imageAdapter.pausePlayVideo(true,mCurrentShowPageNo);

    }
    /**
     * Chooses the permission by platform level: WRITE_EXTERNAL_STORAGE below Android 13
     * (TIRAMISU), READ_MEDIA_IMAGES from then on. If it is missing, the explanation overlay is
     * shown, the request is sent, and saving waits for onRequestPermissionsResult. If it is
     * already granted, saving runs at once.
     */
    private void requestPhotosPermission()
    {
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.TIRAMISU) {
            // 检查是否有写入外部存储的权限
            int permission = ContextCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);

            if (permission != PackageManager.PERMISSION_GRANTED ) {
                MainActivity.instance.showPermissionExplanationOverlay(this,"我们需要获取您的相册存储权限，以便为您保存照片或视频");
                // 请求权限
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_PERMISSIONS_REQUEST_CODE);

            } else {
                savePhotoOrVideo();
            }
        }
        else {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED) {
                MainActivity.instance.showPermissionExplanationOverlay(this,"我们需要获取您的相册存储权限，以便为您保存照片或视频");
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_MEDIA_IMAGES}, REQUEST_PERMISSIONS_REQUEST_CODE);
            } else {
                savePhotoOrVideo();
            }
        }

    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 移除解释窗口
        if (MainActivity.instance.explanationDialog != null) {
            MainActivity.instance.explanationDialog.dismiss();
            MainActivity.instance.explanationDialog = null;
        }
        // Saves only when this request's first result is a grant; a denial or an empty result
        // array saves nothing.
        if (requestCode == REQUEST_PERMISSIONS_REQUEST_CODE && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            savePhotoOrVideo();
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result for request code 12 that returns RESULT_OK also starts a save; other codes are
        // ignored.
        if (requestCode == 12) {
            if (resultCode == RESULT_OK) {
                // 从系统界面返回到应用
                savePhotoOrVideo();
            }
        }
    }
    ViewPager2 vpFullShow;
    ArrayList<ResourceBean> mDataList;
    int mStartPageNo = 0;
    /**
     * -1 means there is no earlier page, which skips the pause in onPageSelected; onCreate
     * replaces it with the start page.
     */
    int mPrevShowPageNo = -1;
    int mCurrentShowPageNo = 0;
    private final int REQUEST_PERMISSIONS_REQUEST_CODE = 13;
    public void showSaveButton(boolean bShow) {
        findViewById(R.id.iv_save).setVisibility( bShow ? View.VISIBLE:View.INVISIBLE);

    }
    ImageAdapter imageAdapter;
    /**
     * Loads a remote image as a bitmap through Glide and saves it when it arrives; a failed load
     * never reaches onResourceReady, so nothing is saved or shown.
     */
    private void saveGlideImage(String url) {
        final Context context = this;
        Glide.with(this)
                .asBitmap()
                .load(url) // 图片URL
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        String displayName = String.format("%d", System.currentTimeMillis());
                        if(BitmapUtil.saveImageToSystemAlbum(context, resource, displayName))
                            MainActivity.instance.showToastShort(context, "图片已保存到系统相册");
                    }
                });
    }
    /**
     * Saves the item at mCurrentShowPageNo. Type 1 images are loaded through Glide when remote and
     * decoded from the file path when local; a file that cannot be decoded saves nothing. Type 2
     * videos are saved only from a local path, and the toast appears without checking what
     * saveVideoToGallery reports.
     */
    public void savePhotoOrVideo() {
        String displayName = String.format("%d", System.currentTimeMillis());
        ResourceBean resourceBean = (ResourceBean) imageAdapter.getItem(mCurrentShowPageNo);
        String url = resourceBean.getUrl();

        if (resourceBean.getType() == 1) {
            if (url.startsWith("http")) {
                saveGlideImage(url);
            } else {
                Bitmap bmp = BitmapFactory.decodeFile(url);
                if (bmp != null) {
                    if (BitmapUtil.saveImageToSystemAlbum(this, bmp, displayName)) {
                        MainActivity.instance.showToastShort(this, "图片已保存到系统相册");
                    }
                }
            }
        } else if (resourceBean.getType() == 2) {
            if (!url.startsWith("http")) {
                Uri uri = UrlUtil.filePathToUri(url);
                VideoUtil.saveVideoToGallery(this,uri,displayName);
                MainActivity.instance.showToastShort(this, "视频已保存到系统相册");
            }
        }
    }
    @Override
    public void onClick(View v) {
        // Back closes the page; save goes through the permission check first.
        int id = v.getId();
        if(id==R.id.iv_back) {
            finish();
        }
        else if(id==R.id.iv_save) {
            requestPhotosPermission();
        }
    }
}
