/*
 * Downloads a voice message to a temporary cache file in the background and, back on the main
 * thread, hands it to the message list adapter. The constructor picks the temporary path and
 * raises the adapter's downloadingCount. doInBackground streams the response into that file and
 * returns one of two fixed strings. On the success string, onPostExecute copies the file into the
 * talk-message cache for the item at position, stores that path on the item, updates the database,
 * refreshes the row and deletes the temporary file.
 */
package com.example.haoduofang.ui.chat.msdlg;

import android.content.Context;
import android.os.AsyncTask;

import com.example.haoduofang.MainActivity;
import com.example.haoduofang.util.FileUtil;

import java.io.BufferedInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;

public class VoiceWorkerTask extends AsyncTask<String, Void, String> {
    // 处理异步下载音频文件的后台任务， 并且用WeakReference 持有MsgDlgAdapter 以避免内存泄漏
    // 如果任务完成前Adapter 已经被垃圾回收，则不会更新UI
    private final int position;

    String filePathname;
    long userid;
    String url;
    Context context;
    private final WeakReference<MsgDlgAdapter> viewReference;

    public VoiceWorkerTask(Context context, MsgDlgAdapter adapter, long userid, String url, int position) {
        this.context =context;
        this.position = position;
        this.url = url;
        this.userid = userid;
        // The temporary file goes in the cache dir. It is named from the current millisecond and a random id.
        String name = String.format("%d_%s.aac", System.currentTimeMillis(), UUID.randomUUID());
        filePathname = context.getCacheDir().getAbsolutePath() + "/" + name;
        viewReference = new WeakReference(adapter);
        adapter.downloadingCount++;
    }


    @Override
    protected String doInBackground(String... strings) {
        int count;
        String sfilePathname = filePathname;
        try {
            // The address comes from the first execute argument, not from the url field set in the
            // constructor.
            URL url = new URL(strings[0]);

            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            try {
                urlConnection.connect();
                try (InputStream input = new BufferedInputStream(
                        urlConnection.getInputStream());
                     OutputStream output = new FileOutputStream(sfilePathname)) {

                    // Copies in 1 KB chunks until read reports end of stream with -1;
                    // try-with-resources closes both streams, and the finally block disconnects
                    // even when the copy throws.
                    byte data[] = new byte[1024];
                    while ((count = input.read(data)) != -1) {
                        output.write(data, 0, count);
                    }

                    output.flush();
                }
            } finally {
                urlConnection.disconnect();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "下载失败";
        }
        return "下载成功";
    }

    @Override
    protected void onPostExecute(String result) {
        // If the adapter was collected, nothing is updated and downloadingCount is left as it is.
        MsgDlgAdapter adapter = viewReference.get();
        if (adapter == null) {
            return;
        }
        adapter.downloadingCount--;
        // The comparison must match the exact string returned by doInBackground; on failure the
        // item is left unchanged.
        if(result.equals("下载成功")) {
            adapter.data.get(position).soundFileNameCache = FileUtil.copyFileToTalkMsgCache(MainActivity.instance.getUserId_2(),
                    adapter.data.get(position).id, filePathname);
            adapter.updateDbWithSound(position);
            adapter.notifyItemChanged(position);
            FileUtil.deleteFile(filePathname);//删除临时路径
        }
    }
}
