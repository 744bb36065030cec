/*
 * Fetches one image through ImageLoader on a background thread and hands it to a MsgDlgAdapter
 * with the list position it was requested for. The constructor raises the adapter's
 * downloadingCount. onPostExecute lowers it, but only while the adapter can still be reached
 * through the weak reference.
 */
package com.example.haoduofang.ui.chat.msdlg;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.example.haoduofang.LruCache.ImageLoader;

import java.lang.ref.WeakReference;

class BitmapWorkerTask extends AsyncTask<String, Void, Bitmap> {
    private final WeakReference<MsgDlgAdapter> viewReference;
    private final int position;
    String url;
    long userid;
    Context context;
    public BitmapWorkerTask(Context context,MsgDlgAdapter mpMsgDlgAdapter,long userid, String url, int position) {
        this.context = context;
        this.position = position;
        this.url = url;
        this.userid = userid;
        viewReference = new WeakReference<>(mpMsgDlgAdapter);
        mpMsgDlgAdapter.downloadingCount++;
    }
    @Override
    protected Bitmap doInBackground(String... params) {
        // The image address comes from the first execute argument, not from the url field.
        String imageUrl = params[0];
        return ImageLoader.getDefault(context).getBitmap(imageUrl,0,0);
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        MsgDlgAdapter mpMsgDlgAdapter = viewReference.get();
        // 适配器可能已被回收
        if (mpMsgDlgAdapter == null) {
            return;
        }
        mpMsgDlgAdapter.downloadingCount--;
        if (bitmap != null) {
            mpMsgDlgAdapter.handleBitmapWorkerTask(bitmap,position);
        }
    }
}
