/*
 * Records a video of up to about 120 seconds from a camera preview on a TextureView and returns
 * its path to the caller. Camera2Manager does the camera work with a handler on a dedicated
 * background thread; the preview starts when the texture becomes available or on resume. A record
 * button toggles recording, and while it runs a java.util.Timer ticks once a second;
 * updateDuration posts each tick to the main thread, counts seconds, blinks an indicator and stops
 * at the limit. isRecording, timer, nDuration and videoFilename are shared by the click handler,
 * the ticks and the lifecycle methods.
 */
package com.example.haoduofang;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

public class MediaRecorderActivity extends AppCompatActivity  implements View.OnClickListener {
    private static final String TAG = "MediaRecorderActivity";
    private Camera2Manager camera2Manager;
    private ImageView ivIsRecording,ivStartRecord,ivSend;
    private TextureView textureView;
    private TextView tvDuration;
    /**
     * Non-null exactly while a take is being timed; every stop path cancels it and sets it to
     * null, which also makes stale ticks return early.
     */
    private Timer timer = null;
    private int nDuration = 0;
    private boolean isRecording = false;
    /**
     * Empty until a take completes, and reset to empty when a take fails or is interrupted; holds
     * the path the send button returns.
     */
    private String videoFilename="";
    HandlerThread handlerThread;
    Handler backgroundHandler;
    /**
     * File of the current or the most recent take, named when recording starts.
     */
    private File videoFile = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media_recorder);

        tvDuration = findViewById(R.id.tv_duration);
        ivStartRecord = findViewById(R.id.iv_start_record_video);
        ivIsRecording = findViewById(R.id.iv_is_recording);
        ivSend = findViewById(R.id.iv_send);
        ivStartRecord.setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.iv_start_record_video).setOnClickListener(this);
        findViewById(R.id.iv_send).setOnClickListener(this);
        ivIsRecording.setVisibility(View.INVISIBLE);
        tvDuration.setVisibility(View.INVISIBLE);
        ivSend.setVisibility(View.INVISIBLE);
        textureView = findViewById(R.id.id_textureView);
        camera2Manager = new Camera2Manager(this, textureView, backgroundHandler);
        // 初始化 HandlerThread
        handlerThread = new HandlerThread("CameraBackground");
        // The thread must be started before getLooper, which returns null for a thread that has
        // not started.
        handlerThread.start();

        // 创建后台 Handler
        backgroundHandler = new Handler(handlerThread.getLooper());
        // Created once the handler exists, so it receives the handler of the CameraBackground
        // thread.
        camera2Manager = new Camera2Manager(this, textureView, backgroundHandler);
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(android.graphics.SurfaceTexture surface, int width, int height)
            {
                // Covers a texture that becomes available after onCreate; onResume covers one that
                // is already available.
                camera2Manager.startCamera();
            }

            @Override
            public void onSurfaceTextureSizeChanged(android.graphics.SurfaceTexture surface, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(android.graphics.SurfaceTexture surface) {
                return false;
            }

            @Override
            public void onSurfaceTextureUpdated(android.graphics.SurfaceTexture surface) {
            }
        });
    }

    /**
     * Called on the Timer's thread, so it only posts the work to the main looper, where all views
     * and shared fields are touched.
     */
    public void updateDuration()
    {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                // A tick that was queued before its timer was cancelled is dropped.
                if (timer == null)
                    return;
                // A live timer with isRecording false is handled as a failed take: an error is
                // shown in red, nothing can be sent and the camera is closed.
                if (!isRecording) {
                    if (timer != null)
                        timer.cancel();
                    timer = null;
                    ivIsRecording.setVisibility(View.INVISIBLE);
                    ivSend.setVisibility(View.INVISIBLE);
                    tvDuration.setText("录制视频出错");
                    tvDuration.setTextColor(Color.RED);
                    isRecording=false;
                    videoFilename = "";
                    camera2Manager.stopRecording();
                    camera2Manager.closeCamera();
                    ivStartRecord.setImageResource(R.drawable.start_record_video);
                } else {
                    // The first tick comes one second after the start, so nDuration counts whole
                    // seconds recorded, e.g. 5 after the fifth tick.
                    nDuration++;
                    // One tick is one second, so 120 ticks stop at about 120 s. This automatic
                    // stop also closes the camera and then reopens it; the manual stop does not.
                    if (nDuration >= 120) { //最长录制视频120秒
                        if (timer != null)
                            timer.cancel();
                        timer = null;
                        // Set before stopping so that the send button returns this file.
                        videoFilename = videoFile.getAbsolutePath();
                        camera2Manager.stopRecording();
                        camera2Manager.closeCamera();
                        // Restarts the preview only if the texture still exists; otherwise the
                        // surface listener starts it once the texture is available again.
                        if (textureView.isAvailable())
                            camera2Manager.startCamera();
                        String s = String.format("录制完成：时长%d秒", nDuration);
                        tvDuration.setText(s);
                        isRecording=false;
                        ivIsRecording.setVisibility(View.INVISIBLE);
                        ivSend.setVisibility(View.VISIBLE);
                        ivStartRecord.setImageResource(R.drawable.start_record_video);
                    } else {
                        String s = String.format("录制中：时长%d秒", nDuration);
                        tvDuration.setText(s);
                        // Blinks the recording indicator: shown on even seconds and hidden on odd
                        // ones, e.g. visible at 4 s and hidden at 5 s.
                        if (nDuration % 2 == 0)
                            ivIsRecording.setVisibility(View.VISIBLE);
                        else ivIsRecording.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });
    }
    /**
     * Schedules the timer with a one-second delay and period, then names the file and starts
     * recording; isRecording is set before any tick is handled, because ticks are posted to this
     * same main thread, which is busy running this method.
     */
    public void startRecordVideo()
    {
        timer =new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                updateDuration();
            }
        };
        tvDuration.setVisibility(View.VISIBLE);
        nDuration = 0;
        timer.schedule(task, 1000, 1000);
        ivIsRecording.setVisibility(View.VISIBLE);
        ivStartRecord.setImageResource(R.drawable.start_recording_video);
        isRecording = true;
        // Named from the current time in milliseconds inside the app's external cache directory,
        // so each take gets a new file.
        videoFile = new File(getExternalCacheDir(), "video_" + System.currentTimeMillis() + ".mp4");
        camera2Manager.startRecording(videoFile);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The back arrow finishes without setting a result, so the caller receives
        // RESULT_CANCELED.
        if (id == R.id.iv_back) {
            if(timer != null) timer.cancel();
            timer = null;
            camera2Manager.closeCamera();
            handlerThread.quitSafely();
            this.finish();
        } else if(id == R.id.iv_send) {
            Intent intent = new Intent();
            Bundle  bundle = new Bundle();
            // -1 equals RESULT_OK; the filename and a true "Result" flag are put into the same
            // Intent object after setResult and before finish.
            setResult(-1, intent);
            bundle.putString("videofilename", videoFilename);
            bundle.putBoolean("Result", true);      //录制成功
            intent.putExtras(bundle);
            this.finish();
        } else if(id == R.id.iv_start_record_video) {
            // A manual stop; the shown duration is the count of completed ticks, so stopping at
            // 2.5 s shows 2 seconds.
            if (isRecording) {
                if(timer != null) timer.cancel();
                timer = null;
                isRecording = false;
                videoFilename = videoFile.getAbsolutePath();
                camera2Manager.stopRecording();
                String s = String.format("视频录制完成：时长%d秒",nDuration);
                tvDuration.setText(s);
                ivSend.setVisibility(View.VISIBLE);
                ivIsRecording.setVisibility(View.INVISIBLE);
                ivStartRecord.setImageResource(R.drawable.start_record_video);
            } else {
                // Hides send so the previous take cannot be returned while a new one is being
                // recorded.
                ivSend.setVisibility(View.INVISIBLE);
                startRecordVideo();
            }
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        if (textureView.isAvailable()) {
            camera2Manager.startCamera(); // 在 SurfaceTexture 可用时启动相机
        }
    }
    @Override
    protected void onPause()
    {
        // Cancelling the timer first means no further tick reaches a take that has already
        // stopped.
        if(timer!=null) timer.cancel();
        timer = null;
        if (isRecording) {
            // An interrupted take is discarded; a new one can be started after resume.
            isRecording = false;
            camera2Manager.stopRecording();
            videoFilename = "";
            ivIsRecording.setVisibility(View.INVISIBLE);
            ivStartRecord.setImageResource(R.drawable.start_record_video);
        }
        camera2Manager.closeCamera();
        super.onPause();
    }
    @Override
    protected void onDestroy()
    {
        // Repeats the onPause teardown and ends the camera thread, which onResume still needs
        // after a pause. Timer.cancel can be called again without error.
        if(timer!=null) timer.cancel();
        timer = null;
        camera2Manager.closeCamera();
        handlerThread.quitSafely();
        super.onDestroy();
    }
}
