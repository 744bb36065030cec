/*
 * Drives the back camera through Camera2 and records video from it. startCamera picks the first
 * back-facing lens and opens it, and the open callback starts a repeating preview onto the
 * TextureView. startRecording replaces that session with one that feeds both the preview and a
 * MediaRecorder surface; stopRecording stops the recorder and goes back to preview; closeCamera
 * releases the session, device and recorder. Every camera callback runs on the supplied background
 * handler, while isRecording and stopRequested, guarded by this object's monitor, settle a stop
 * that arrives before the recording session is configured. Calls must follow this order:
 * startCamera, the device opening, start and stop recording, then closeCamera.
 */
package com.example.haoduofang;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.MediaRecorder;
import android.os.Handler;
import android.util.Log;
import android.util.Size;
import android.view.Surface;
import android.view.TextureView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class Camera2Manager {
    private static final String TAG = "Camera2Manager";

    private final Context context;
    private final TextureView textureView;
    private final Handler backgroundHandler;
    private CameraDevice cameraDevice;
    private CameraCaptureSession captureSession;
    private MediaRecorder mediaRecorder;
    private String cameraId;
    /**
     * Set true only inside the synchronized block after mediaRecorder.start returns, and read and
     * cleared under the same lock in stopRecording.
     */
    private boolean isRecording = false;
    /**
     * Set by stopRecording when no recording is active yet and cleared at each startRecording, so
     * a stop that arrives while the record session is still configuring makes onConfigured fall
     * back to preview instead of starting the recorder.
     */
    private volatile boolean stopRequested = false;
    /**
     * Taken from MediaRecorder.getSurface, which is only valid after prepare, so it is fetched
     * after setupMediaRecorder has run.
     */
    private Surface recorderSurface;

    /**
     * Fixed at 1280x720 from Config and used three ways: preview buffer size, recorded frame size
     * and the base of the video bit rate.
     */
    private final Size videoSize = new Size(Config.MAX_VIDEO_SCREEN_WIDTH, Config.MAX_VIDEO_SCREEN_HEIGHT);

    // 相机状态回调
    private final CameraDevice.StateCallback stateCallback = new CameraDevice.StateCallback() {
        @Override
        public void onOpened(@NonNull CameraDevice camera) {
            // The preview only starts here if the TextureView is already available; otherwise
            // startPreview returns and nothing is shown until another call.
            cameraDevice = camera;
            startPreview();
        }

        @Override
        public void onDisconnected(@NonNull CameraDevice camera) {
            // Nulling the field makes startPreview and startRecording return early instead of
            // using a closed device.
            camera.close();
            cameraDevice = null;
        }

        @Override
        public void onError(@NonNull CameraDevice camera, int error) {
            camera.close();
            cameraDevice = null;
        }
    };

    // 构造函数，初始化 Camera2Manager
    public Camera2Manager(Context context, TextureView textureView, Handler backgroundHandler) {
        this.context = context;
        this.textureView = textureView;
        this.backgroundHandler = backgroundHandler;
    }

    /**
     * Opens the camera asynchronously; the device arrives later in stateCallback.onOpened, which
     * then starts the preview.
     */
    public void startCamera() {
        CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        try {
            for (String id : manager.getCameraIdList()) {
                CameraCharacteristics characteristics = manager.getCameraCharacteristics(id);
                Integer facing = characteristics.get(CameraCharacteristics.LENS_FACING);
                // A lens with unknown facing is skipped the same way as a front or external one.
                if (facing == null || facing != CameraCharacteristics.LENS_FACING_BACK) continue;

                cameraId = id;
                StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
                if(map != null) {
                    // Only logs the middle entry of each supported size list (with 9 sizes, index
                    // 9/2 = 4); the fixed videoSize is what is actually used.
                    Log.v(TAG, "VideoSize : " + map.getOutputSizes(MediaRecorder.class)[map.getOutputSizes(MediaRecorder.class).length/2].toString());
                    Log.v(TAG, "PreviewSize : " + map.getOutputSizes(SurfaceTexture.class)[map.getOutputSizes(SurfaceTexture.class).length/2].toString());
                }
                // Stops at the first back-facing camera, so later back lenses are never
                // considered.
                break;
            }
            // openCamera needs the CAMERA permission; without it this returns quietly and the
            // camera stays closed.
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            manager.openCamera(cameraId, stateCallback, backgroundHandler);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    // 开启相机预览
    private void startPreview() {
        // Needs both an open device and a ready TextureView; if either is missing, the call does
        // nothing.
        if (cameraDevice == null || !textureView.isAvailable()) return;

        try {
            SurfaceTexture texture = textureView.getSurfaceTexture();
            // Sets the size of the buffers the camera writes into the texture, matching the
            // recording size so preview and video share one resolution.
            texture.setDefaultBufferSize(videoSize.getWidth(), videoSize.getHeight());
            Surface previewSurface = new Surface(texture);

            final CaptureRequest.Builder previewBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            previewBuilder.addTarget(previewSurface);

            // The session holds only the preview surface; the repeating request is sent once
            // onConfigured reports the session ready.
            cameraDevice.createCaptureSession(Collections.singletonList(previewSurface),
                    new CameraCaptureSession.StateCallback() {
                        @Override
                        public void onConfigured(@NonNull CameraCaptureSession session) {
                            captureSession = session;
                            try {
                                // No capture listener is passed, so no per-frame results are
                                // delivered.
                                session.setRepeatingRequest(previewBuilder.build(), null, backgroundHandler);
                            } catch (CameraAccessException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onConfigureFailed(@NonNull CameraCaptureSession session) {
                            Log.e(TAG, "Preview session configuration failed");
                        }
                    }, backgroundHandler);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    // 开始录像
    public void startRecording(File outputFile) {
        // Same precondition as startPreview; without an open device or ready texture, no recording
        // starts.
        if (cameraDevice == null || !textureView.isAvailable()) return;
        try {
            // 关闭现有的会话
            closeSession();
            // Clears any stop left over from an earlier attempt so it does not cancel this one.
            stopRequested = false;

            // Must run before getSurface below, because the recorder surface only exists after
            // prepare.
            setupMediaRecorder(outputFile);

            SurfaceTexture texture = textureView.getSurfaceTexture();
            texture.setDefaultBufferSize(videoSize.getWidth(), videoSize.getHeight());
            Surface previewSurface = new Surface(texture);
            recorderSurface = mediaRecorder.getSurface();

            final CaptureRequest.Builder recordBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_RECORD);
            // Targeting both surfaces keeps the on-screen preview running while frames also go to
            // the encoder.
            recordBuilder.addTarget(previewSurface);
            recordBuilder.addTarget(recorderSurface);

            List<Surface> surfaces = Arrays.asList(previewSurface, recorderSurface);
            // Session creation is asynchronous, so the recorder is started only in onConfigured,
            // not here.
            cameraDevice.createCaptureSession(surfaces, new CameraCaptureSession.StateCallback() {
                @Override
                public void onConfigured(@NonNull CameraCaptureSession session) {
                    captureSession = session;
                    try {
                        // Shares the lock with stopRecording, so a stop either sees isRecording
                        // already true or has set stopRequested before this check runs.
                        synchronized (Camera2Manager.this) {
                            if (stopRequested) {
                                // A stop arrived during configuration, so the recorder is never
                                // started and a preview-only session replaces this one.
                                startPreview();
                                return;
                            }
                            // Frames start flowing to the recorder surface before the recorder
                            // itself starts.
                            session.setRepeatingRequest(recordBuilder.build(), null, backgroundHandler);
                            // isRecording turns true only after start returns. If configuration fails,
                            // it stays false and stopRecording only notes the request.
                            mediaRecorder.start();
                            isRecording = true;
                        }
                    } catch (CameraAccessException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onConfigureFailed(@NonNull CameraCaptureSession session) {
                    Log.e(TAG, "Recording session configuration failed");
                }
            }, backgroundHandler);
        } catch (Exception e) {
            // Also catches the IOException from prepare, then tries to restore the preview.
            e.printStackTrace();
            startPreview();
        }
    }

    // 停止录像
    public void stopRecording() {
        // Only the state decision is made under the lock; stopping the recorder happens outside
        // it.
        synchronized (this) {
            if (!isRecording) {
                stopRequested = true;
                return;
            }
            isRecording = false;
        }
            try {
                // MediaRecorder.stop throws a RuntimeException when no valid data was captured,
                // for example right after start; then the error is logged and startPreview is
                // skipped.
                mediaRecorder.stop();
                // Returns the recorder to its idle state so setupMediaRecorder can configure it
                // again for the next file.
                mediaRecorder.reset();
                startPreview();  // 恢复为预览模式
            } catch (RuntimeException e) {
                Log.e(TAG, "Failed to stop MediaRecorder", e);
            }
    }

    // 配置 MediaRecorder
    private void setupMediaRecorder(File outputFile) throws IOException {
        // One recorder is reused across recordings; reset clears the previous configuration before
        // new settings are applied.
        if (mediaRecorder==null) {
            mediaRecorder = new MediaRecorder();
        } else {
            mediaRecorder.reset();
        }
        // MediaRecorder requires this order: sources first, then output format, then file,
        // encoders and sizes, and prepare last.
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mediaRecorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        mediaRecorder.setOutputFile(outputFile.getAbsolutePath());
        // Width times 4 times height: 1280 * 4 * 720 = 3,686,400 bits per second.
        mediaRecorder.setVideoEncodingBitRate(videoSize.getWidth() * 4 * videoSize.getHeight());
        mediaRecorder.setVideoFrameRate(30);
        // Limits are 120,000 ms and 314,572,800 bytes; the recorder stops itself on reaching
        // either, and no info listener is set here to report it.
        mediaRecorder.setMaxDuration(Config.MAX_VIDEO_DURATION);
        mediaRecorder.setMaxFileSize(Config.MAX_VIDEO_FILE_SIZE);
        mediaRecorder.setVideoSize(videoSize.getWidth(), videoSize.getHeight());
        mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        // 设置方向为90度
        mediaRecorder.setOrientationHint(90);
        // Validates the settings and can throw IOException, which reaches startRecording's catch.
        mediaRecorder.prepare();
    }

    /**
     * Releases the session, device and recorder in that order, nulling each, so a repeated call
     * finds nothing left to close.
     */
    public void closeCamera() {
        if (null != captureSession) {
            captureSession.close();
            captureSession = null;
        }
        if (null != cameraDevice) {
            cameraDevice.close();
            cameraDevice = null;
        }
        if (null != mediaRecorder) {
            mediaRecorder.release();
            mediaRecorder = null;
        }
    }

    /**
     * Closes only the capture session, keeping the device open so a new session can be built on
     * it.
     */
    private void closeSession() {
        if (captureSession != null) {
            captureSession.close();
            captureSession = null;
        }
    }
}
