/*
 * Lets a user fill in broker details and three photos, upload them for review, and shows the
 * current review state. onCreate reads the shared user record held by MainActivity.instance and
 * calls showControl to lock or unlock the form based on its auth value. Tapping a photo records
 * the target view in idCurrent, checks permissions, and opens the picker; getSelectImage then
 * stores the local path and previews it. The confirm button runs validateUserInfoData, which
 * copies the text fields into the m* strings that net_uploadUserBroker sends. The server reply is
 * handled on the main thread by handleUploadUserBroker.
 */
package com.example.haoduofang.ui.auth;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.haoduofang.MainActivity;
import com.example.haoduofang.MyApplication;
import com.example.haoduofang.R;
import com.example.haoduofang.ui.Glide.GlideEngine;
import com.example.haoduofang.ui.GuardService.BackgroundGuard;
import com.example.haoduofang.ui.GuardService.ForegroundGuardService;
import com.example.haoduofang.ui.chat.TalkSenderActivity;
import com.example.haoduofang.util.AndroidBug5497Workaround;
import com.example.haoduofang.util.BitmapUtil;
import com.example.haoduofang.util.ParseResult;
import com.example.haoduofang.util.ViewUtil;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthBrokerActivity extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = "AuthBrokerActivity";
    /**
     * The four editable text fields; their contents are read only in validateUserInfoData, so the
     * m* strings are stale until that runs.
     */
    EditText etCompany,etStore,etMainStreet,etMainCommunity;
    TextView tvAuthprogress;
    /**
     * View id of the photo slot last tapped. It outlives the permission prompt and gallery trip,
     * so getSelectImage knows which slot the picked file belongs to.
     */
    int idCurrent;

    /**
     * Snapshots of the text fields taken by validateUserInfoData and sent by net_uploadUserBroker;
     * empty until the first confirm tap.
     */
    String mCompany = "";
    String mStore = "";
    String mMainStreet = "";
    String mMainCommunity = "";
    /**
     * Local file paths picked in this session, separate from the photo values in userInfo that
     * Glide displays; empty means no new pick for that slot.
     */
    String storephoto = "";
    String idphoto = "";
    String workphoto = "";



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EdgeToEdge.enable(this);

        setContentView(R.layout.activity_auth_broker);

        findViewById(R.id.main).setBackground(ContextCompat.getDrawable(this,R.drawable.gradient_background));
        AndroidBug5497Workaround.assistActivity(this);


        etCompany=(EditText)findViewById(R.id.et_company_name);
        etStore=(EditText)findViewById(R.id.et_store_name);
        etMainStreet=(EditText)findViewById(R.id.et_mainstreet);
        etMainCommunity=(EditText)findViewById(R.id.et_maincommunity);


        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.iv_message).setOnClickListener(this);

        findViewById(R.id.btn_ok).setOnClickListener(this);

        findViewById(R.id.iv_store_photo).setOnClickListener(this);
        findViewById(R.id.iv_id_photo).setOnClickListener(this);
        findViewById(R.id.iv_work_photo).setOnClickListener(this);

        tvAuthprogress=(TextView) findViewById(R.id.tv_auth_progress);

        // Branches on the auth value of the shared user record: 1 and 100 lock the form with a
        // fixed notice, 2 reopens it and shows authreason in red, and any other value leaves the
        // layout's defaults untouched.
        if(MainActivity.instance.userInfo.auth == 1) {
            showControl(false);

            tvAuthprogress.setText("您的经纪人认证资料已提交\n请耐心等待审核");
        } else
        if(MainActivity.instance.userInfo.auth == 100) {
            showControl(false);

            tvAuthprogress.setText("经纪人认证通过！");
        } else
        if(MainActivity.instance.userInfo.auth == 2) {
            showControl(true);

            tvAuthprogress.setText(MainActivity.instance.userInfo.authreason);
            tvAuthprogress.setTextColor(Color.RED);
        }


        // Pads the root view by the system bar insets, which edge-to-edge drawing would otherwise
        // place content under.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
    }

    /**
     * Enables or disables every input, fills the text fields from userInfo, and hides the confirm
     * button when locked. Called once from onCreate with false for auth 1 or 100 and true for auth
     * 2.
     */
    public void showControl(boolean setenable) {

        etCompany.setEnabled(setenable);
        etStore.setEnabled(setenable);
        etMainStreet.setEnabled(setenable);
        etMainCommunity.setEnabled(setenable);

        etCompany.setText(MainActivity.instance.userInfo.company);
        etStore.setText(MainActivity.instance.userInfo.store);
        etMainStreet.setText(MainActivity.instance.userInfo.mainstreet);
        etMainCommunity.setText(MainActivity.instance.userInfo.maincommunity);


        if(setenable) {
            findViewById(R.id.btn_ok).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.btn_ok).setVisibility(View.GONE);
        }

        ImageView iv_store_photo = (ImageView) findViewById(R.id.iv_store_photo);
        ImageView iv_id_photo = (ImageView) findViewById(R.id.iv_id_photo);
        ImageView iv_work_photo= (ImageView) findViewById(R.id.iv_work_photo);


        // When auth is 2 the stored photos are not shown, so the slots start blank and the user
        // must pick all three again before validation passes.
        if(MainActivity.instance.userInfo.auth != 2) {
            if (!MainActivity.instance.userInfo.storephoto.isEmpty())
                Glide.with(this)
                        .load(MainActivity.instance.userInfo.storephoto)
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .into(iv_store_photo);

            if (!MainActivity.instance.userInfo.idphoto.isEmpty())
                Glide.with(this)
                        .load(MainActivity.instance.userInfo.idphoto)
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .into(iv_id_photo);

            if (!MainActivity.instance.userInfo.workphoto.isEmpty())
                Glide.with(this)
                        .load(MainActivity.instance.userInfo.workphoto)
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .into(iv_work_photo);
        }

        // Disabling the image views also keeps them from reaching onClick, so a locked form cannot
        // start the photo picker.
        iv_store_photo.setEnabled(setenable);
        iv_id_photo.setEnabled(setenable);
        iv_work_photo.setEnabled(setenable);
    }

    /**
     * Builds a multipart form with the user id, the photo values already in userInfo, the four
     * text snapshots, and one file part per newly picked photo, then posts it asynchronously. Must
     * run after validateUserInfoData, which fills the m* fields.
     */
    public void net_uploadUserBroker() {

        OkHttpClient okHttpClient = MyApplication.getOkHttpClient();


        RequestBody requestBody;
        //构造上传请求，类似web表单
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        builder.addFormDataPart("id", String.valueOf(MainActivity.instance.userInfo.id));

        // The existing photo values are sent alongside any new files, so the form always carries
        // all three fields even if no file replaces them.
        builder.addFormDataPart("storephoto", MainActivity.instance.userInfo.storephoto);
        builder.addFormDataPart("idphoto", MainActivity.instance.userInfo.idphoto);
        builder.addFormDataPart("workphoto", MainActivity.instance.userInfo.workphoto);

        builder.addFormDataPart("company", mCompany);
        builder.addFormDataPart("store", mStore);
        builder.addFormDataPart("mainstreet", mMainStreet);
        builder.addFormDataPart("maincommunity", mMainCommunity);

        // Each picked path is passed through BitmapUtil.getAutoZoomPath first and sent under an
        // indexed name: store photo as filepic0, id photo as filepic1, work photo as filepic2.
        // Validation requires all three picks, so a confirm tap sends all three parts.
        if(!storephoto.isEmpty()) {
            String targetpath = BitmapUtil.getAutoZoomPath(this, storephoto, 2);
            File file = new File(targetpath);
            requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            builder.addFormDataPart("filepic" + 0, file.getName(), requestBody);
        }

        if(!idphoto.isEmpty()) {
            String targetpath = BitmapUtil.getAutoZoomPath(this, idphoto, 2);
            File file = new File(targetpath);
            requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            builder.addFormDataPart("filepic" + 1, file.getName(), requestBody);
        }

        if(!workphoto.isEmpty()) {
            String targetpath = BitmapUtil.getAutoZoomPath(this, workphoto, 2);
            File file = new File(targetpath);
            requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            builder.addFormDataPart("filepic" + 2, file.getName(), requestBody);
        }


        RequestBody body = builder.build();

        //创建一个请求对象
        Request request = new Request
                .Builder()
                .url("https://app.example/haofangduo/user/updatebroker")
                .addHeader("Authorization",MainActivity.instance.getToken())    //身份令牌
                .post(body)
                .build();

        Log.v(TAG, "net_uploadUserBroker start ...");

        // The waiting dialog doubles as a guard: if MainActivity cannot supply one, no request is
        // sent and nothing else happens.
        Dialog dlg = MainActivity.instance.showNetWaiting(this);
        if(dlg == null) {
            Log.e(TAG,"前一个Activity已销毁");
            return;
        }

        // Captured as a local because inside the anonymous Callback and Runnable below, this
        // refers to those objects, not the activity.
        Context context = this;

        // OkHttp runs these callbacks on its own worker thread, so both paths dismiss the waiting
        // dialog but touch no other views directly.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure is only logged; the user sees the dialog close and no message.
                dlg.dismiss();

                Log.e(TAG, "net_uploadUserBroker  onFailure -> result : " + e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                dlg.dismiss();

                // The body is read here on the worker thread, because a response body can be
                // consumed only once, and only the resulting string is handed to the main thread.
                String result = response.body().string();
                Log.v(TAG, "net_uploadUserBroker succ");

                //把消息从子线程转到主线程
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        //主线程分支
                        try {
                            handleUploadUserBroker(context, result);
                        } catch (Exception e) {
                            // A response without "code" or "data" throws JSONException, which is
                            // logged here.
                            Log.e(TAG, "net_uploadUserBroker parse -> result : " + e.toString());
                        }
                    }
                });
            }
        });
    }

    /**
     * Parses the reply and expects both code and data keys; getString throws JSONException if
     * either is missing. Code "1" shows the server's message as a toast. Any other code marks the
     * user as pending (auth 1), updates the shared record from data, and shows a dialog that
     * closes this screen when confirmed.
     */
    public void handleUploadUserBroker( Context context,String result) throws JSONException {

        JSONObject jsonObject          = new JSONObject(result);
        String     jsonResultCode      = jsonObject.getString("code");
        String     jsonResultUserBroker= jsonObject.getString("data");
        if (jsonResultCode.equals("1")) {//请求失败
            MainActivity.instance.showToast(context, jsonObject.getString("message"));
        }
        else {

            MainActivity.instance.userInfo.auth = 1;
            ParseResult.parse_UserInfo_For_Auth(jsonResultUserBroker, MainActivity.instance.userInfo);
            // A screen left during the upload has no window for the notice.
            if (isFinishing() || isDestroyed()) {
                return;
            }

            // 1.弹框提示等待
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            String app_name = getString(R.string.app_name);
            builder.setMessage("经纪人认证信息已上传，请耐心等待2个工作日，谢谢"
                    ).setTitle(app_name)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            // User clicked OK button
                            dialog.dismiss();

                            finish();  //直接退出页面
                        }
                    });
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        }
    }

    /**
     * Copies the four text fields into the m* strings, then requires that the company or store
     * name is filled and that all three photos have been picked in this session. For example, a
     * company name with only two photos fails with a toast and no upload.
     */
    public boolean validateUserInfoData( ) {
        mCompany  =etCompany.getText().toString();
        mStore=etStore.getText().toString();
        mMainStreet=etMainStreet.getText().toString();
        mMainCommunity=etMainCommunity.getText().toString();

        if(mCompany.isEmpty() && mStore.isEmpty()) {
            MainActivity.instance.showToast(this,"企业名称和门店名称，至少需要填写一项");
            return false;
        }
        if(idphoto.isEmpty() || storephoto.isEmpty() || workphoto.isEmpty()) {
            MainActivity.instance.showToast(this, "门店照片、证件照片、工作照片，全部不可为空");
            return false;
        }

        return true;
    }

    /**
     * Starts the foreground keep-alive service before opening the picker and stops it when a photo
     * is chosen. onCancel does not stop it, but onResume does once this screen returns.
     */
    void SelectPhoto() {
        BackgroundGuard.startKeepAlive(this, ForegroundGuardService.class, true, "camera");
        Context context = this;

        // Single-select image picker with direct return, so onResult receives exactly one item
        // when a photo is chosen.
        PictureSelector.create(this)
                .openGallery(SelectMimeType.ofImage())//SelectMimeType.ofAll() 包含全部
                .setImageEngine(GlideEngine.createGlideEngine())
                .setSelectionMode(SelectModeConfig.SINGLE)
                .isDirectReturnSingle(true)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        BackgroundGuard.stopKeepAlive((Context) context,ForegroundGuardService.class);
                        //结果回调

                        String realpath = result.get(0).getRealPath();

                        String availablepath = result.get(0).getAvailablePath();
                        String path = Uri.parse(result.get(0).getPath()).toString();

                        System.out.println("图片路径: " + realpath);

                        // Only the real path is used; it becomes the stored path for the slot
                        // named by idCurrent.
                        getSelectImage(realpath);
                    }

                    @Override
                    public void onCancel() {
                        //取消
                    }
                });

    }
    /**
     * Chooses permissions by API level: below 33 it asks for write storage plus camera, from 33 on
     * it asks for media images plus camera. If they are already granted and nRequestType is 11,
     * the picker opens at once; otherwise a rationale overlay is shown and the request is sent
     * with code 11, and onRequestPermissionsResult continues from there.
     */
    private void requestPhotosPermission(int nRequestType) {

        if (Build.VERSION.SDK_INT < 33) {		//Android 13 之前
            if(ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(this,Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {

                MainActivity.instance.showPermissionExplanationOverlay(this,"我们需要获取您的相机、相册存储权限，以便为您选择或拍摄及保存照片、视频");

                ActivityCompat.requestPermissions(this
                        , new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.CAMERA}, 11);
            } else {        //已经获取权限
                if(nRequestType == 11) {
                    SelectPhoto();
                }
            }
        } else { 				//Android 13及之后
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED) {

                MainActivity.instance.showPermissionExplanationOverlay(this,"我们需要获取您的相机、相册存储权限，以便为您选择或拍摄及保存照片、视频");

                ActivityCompat.requestPermissions(this
                        , new String[]{Manifest.permission.READ_MEDIA_IMAGES,Manifest.permission.CAMERA}, 11);
            } else  {	//已经获取权限
                if (nRequestType == 11) {
                    SelectPhoto();
                }
            }
        }
    }

    /**
     * Stores the path in the field matching idCurrent and decodes the whole file with
     * BitmapFactory for the preview. A file that cannot be decoded yields a null bitmap, which
     * clears the image view.
     */
    public void getSelectImage(String name) {
        Bitmap bitmap=null;
        ImageView iv=null;
        if(idCurrent == R.id.iv_store_photo) {
            storephoto=name;
            iv = (ImageView) findViewById(R.id.iv_store_photo);
            bitmap = BitmapFactory.decodeFile(storephoto);
        } else
        if(idCurrent == R.id.iv_id_photo) {
            idphoto=name;
            iv = (ImageView) findViewById(R.id.iv_id_photo);
            bitmap = BitmapFactory.decodeFile(idphoto);
        } else
        if(idCurrent == R.id.iv_work_photo) {
            workphoto=name;
            iv = (ImageView) findViewById(R.id.iv_work_photo);
            bitmap = BitmapFactory.decodeFile(workphoto);
        }
        iv.setImageBitmap(bitmap);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Closes the rationale overlay opened by requestPhotosPermission, whatever the outcome of
        // the request.
        if (MainActivity.instance.explanationDialog != null) {
            MainActivity.instance.explanationDialog.dismiss();
            MainActivity.instance.explanationDialog = null;
        }

        // Only the first result is checked, so the picker opens when the first requested
        // permission (storage or media images) is granted even if the camera permission is denied.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // 权限被成功授予，执行相应操作
            if(requestCode == 11) {
                SelectPhoto();
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()) {
            case R.id.iv_store_photo:
            case R.id.iv_id_photo:
            case R.id.iv_work_photo:
                // All three photo views share one path; only the recorded view id tells later
                // steps which slot to fill.
                idCurrent=view.getId();
                requestPhotosPermission(11);
                break;
            case R.id.btn_ok:
                // The upload starts only after validation has refreshed the m* fields it sends.
                if (validateUserInfoData()) {
                    net_uploadUserBroker();
                }
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_message:
                startActivity(new Intent(this, TalkSenderActivity.class));

                break;
        }
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On a touch down outside the focused field, as decided by ViewUtil.isShouldHideInput, the
        // soft keyboard is hidden before normal dispatch continues.
        if (ev.getAction()== MotionEvent.ACTION_DOWN)
        {
            View v = getCurrentFocus();
            if (ViewUtil.isShouldHideInput(v, ev))
            {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null)
                {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 触摸事件传递给事件消费者
        if (getWindow().superDispatchTouchEvent(ev))
        {
            return true;
        }
        return onTouchEvent(ev);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Hides the keyboard for each text field so it does not stay open over the next screen.
        ViewUtil.hideOneInputMethod(this,etCompany);
        ViewUtil.hideOneInputMethod(this,etStore);
        ViewUtil.hideOneInputMethod(this,etMainStreet);
        ViewUtil.hideOneInputMethod(this,etMainCommunity);
    }

    @Override
    public void onResume() {
        super.onResume();

        ImageView iv_message= (ImageView) findViewById(R.id.iv_message);
        // Hands the message icon to MainActivity's socket setup each time the screen is shown,
        // with null as the first argument.
        MainActivity.instance.setWebSocketParam(null,iv_message);

        // Stops any keep-alive started by SelectPhoto, which covers a picker closed without a
        // selection.
        BackgroundGuard.stopKeepAlive(this, ForegroundGuardService.class);
    }
}
