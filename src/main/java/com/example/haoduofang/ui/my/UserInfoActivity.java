/*
 * Shows and edits the signed-in user's profile: the nickname, sex, birthday, the call and
 * recommendation switches, the avatar, WeChat binding and account removal. onCreate reads a
 * UserInfo from the intent into userInfo, and showUserInfo fills the views from it; user type and
 * broker-auth status come from MainActivity.instance.userInfo instead. On confirm,
 * validateUserInfo copies the form into MainActivity.instance.userInfo, and net_uploadUser posts
 * that object as a multipart form, with an optional avatar file. Network replies are read on
 * OkHttp's thread and parsed on the main looper. The fields birthday and filenameUserIcon hold
 * edits made in the pickers until the upload reads them.
 */
package com.example.haoduofang.ui.my;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.haoduofang.LoginWechatActivity;
import com.example.haoduofang.MainActivity;
import com.example.haoduofang.MyApplication;
import com.example.haoduofang.R;
import com.example.haoduofang.ui.Glide.GlideEngine;
import com.example.haoduofang.ui.GuardService.BackgroundGuard;
import com.example.haoduofang.ui.GuardService.ForegroundGuardService;
import com.example.haoduofang.ui.auth.AuthBrokerActivity;
import com.example.haoduofang.ui.chat.TalkSenderActivity;
import com.example.haoduofang.ui.login.ModifyPasswordActivity;
import com.example.haoduofang.ui.pojo.UserInfo;
import com.example.haoduofang.util.BitmapUtil;
import com.example.haoduofang.util.FormatUtil;
import com.example.haoduofang.util.JsonUtil;
import com.example.haoduofang.util.UrlUtil;
import com.example.haoduofang.util.ViewUtil;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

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

/**
 * The activity is its own click, spinner-selection and radio-change listener. onClick dispatches
 * on view id, and the two AdapterView callbacks are empty.
 */
public class UserInfoActivity extends AppCompatActivity implements View.OnClickListener,
        AdapterView.OnItemSelectedListener,
        CompoundButton.OnCheckedChangeListener {
    private static final String TAG = "UserInfoActivity";
    /**
     * The avatar view. It is filled by Glide from a URL, by the default drawable, or by a bitmap
     * decoded from a newly picked file.
     */
    ImageView userIcon  ;
    /**
     * The profile copy passed in the intent, which drives the display. Saves write to
     * MainActivity.instance.userInfo instead, so the two objects can differ. handleUnbindingWechat
     * clears the openid and unionid in both.
     */
    UserInfo userInfo;


    /**
     * Birthday in epoch milliseconds, where 0 means unset. It is seeded by showUserInfo, replaced
     * by the date picker, and copied to the shared user by validateUserInfo.
     */
    long birthday  = 0 ;


    /**
     * Local path of an avatar picked but not yet uploaded. When it is empty, net_uploadUser adds
     * no file part. showBindWechat resets it.
     */
    String filenameUserIcon = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_user_info);

        // INVISIBLE hides the message icon but keeps its space in the layout.
        if(!MainActivity.instance.supportChat){
            findViewById(R.id.iv_message).setVisibility(View.INVISIBLE);
        }

        findViewById(R.id.main).setBackground(ContextCompat.getDrawable(this, R.drawable.gradient_background));
        // Every one of these views routes to onClick below. The two recommendation radios instead
        // report to onCheckedChanged, which keeps the note under them in sync.
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.iv_message).setOnClickListener(this);
        findViewById(R.id.ll_usericon).setOnClickListener(this);
        findViewById(R.id.et_select_birthday).setOnClickListener(this);
        findViewById(R.id.ll_broker).setOnClickListener(this);
        findViewById(R.id.ll_username).setOnClickListener(this);
        findViewById(R.id.ll_wechat).setOnClickListener(this);
        findViewById(R.id.btn_remove_user).setOnClickListener(this);
        findViewById(R.id.btn_ok).setOnClickListener(this);
        ((RadioButton)findViewById(R.id.rb_recommend_yes)).setOnCheckedChangeListener(this);
        ((RadioButton)findViewById(R.id.rb_recommend_no)).setOnCheckedChangeListener(this);

        // showUserInfo calls isEmpty and equals on this object's string fields without null
        // checks, so the extra and those fields must be present.
        userInfo =(UserInfo) getIntent().getSerializableExtra("UserInfo");
        userIcon = findViewById(R.id.iv_usericon);
        ((TextView)findViewById(R.id.tv_usertype)).setText(MainActivity.instance.userInfo.type );
        // This must run after userInfo and userIcon are assigned, because showUserInfo reads both.
        showUserInfo();
        // With edge-to-edge enabled, content draws behind the system bars, so the root is padded
        // by their insets to keep the views clear of them.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

    }


    /**
     * Redraws every profile view from userInfo. showBindWechat also calls it after the binding
     * changes.
     */
    public void showUserInfo(){
        // An empty username marks a WeChat-only account, so the row shows the openid shortened by
        // FormatUtil.truncateString with a limit of 6.
        if(!userInfo.username.isEmpty()){
            ((TextView)findViewById(R.id.tv_username)).setText("用户名:" + userInfo.username );
        }else{
            String op =  FormatUtil.truncateString(userInfo.openid, 6);
            ((TextView)findViewById(R.id.tv_username)).setText("用户(来自微信):" + op );
        }
        ((TextView)findViewById(R.id.tv_password)).setText("密码:(设置)");

        // The binding row shows "bound" with the shortened openid when the openid is non-empty,
        // and "not bound" otherwise.
        if(!userInfo.openid.isEmpty()){
            String op =  FormatUtil.truncateString(userInfo.openid, 6);
            ((TextView)findViewById(R.id.tv_wechat)).setText("已绑定:" + op );
        }else{
            ((TextView)findViewById(R.id.tv_wechat)).setText("未绑定" );
        }

        // Glide loads the avatar URL and falls back to the default icon if the load fails. An
        // empty URL skips Glide and sets the default directly.
        if(!userInfo.userpic.isEmpty()){
            Glide.with(this)
                    .load(userInfo.userpic)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .error(R.drawable.usericon)
                    .into(userIcon);
        }else{
            userIcon.setImageResource(R.drawable.usericon);
        }

        ((EditText)findViewById(R.id.et_nickname)).setText(userInfo.nickname);

        ((RadioButton)findViewById(R.id.rb_sex_male)).setChecked(userInfo.sex.equals("男"));
        ((RadioButton)findViewById(R.id.rb_sex_female)).setChecked(userInfo.sex.equals("女"));
        ((RadioButton)findViewById(R.id.rb_call_yes)).setChecked(userInfo.disableblack == 1);
        ((RadioButton)findViewById(R.id.rb_call_no)).setChecked(userInfo.disableblack == 0);

        ((RadioButton)findViewById(R.id.rb_recommend_yes)).setChecked(userInfo.personalrecommend == 1);
        ((RadioButton)findViewById(R.id.rb_recommend_no)).setChecked(userInfo.personalrecommend == 0);
        // The recommendation note is shown only when personalrecommend is 0. Values other than 0
        // and 1 leave both radios unchecked and hide the note.
        findViewById(R.id.tv_recommend_note).setVisibility( (userInfo.personalrecommend == 0)  ? View.VISIBLE: View.GONE);

        // Maps the shared user's auth code to a status line: 100 passed, 0 not yet certified (with
        // the reward prompt), 1 submitted and awaiting review, 2 rejected. Any other code leaves
        // the text empty.
        String result = "";
        if(MainActivity.instance.userInfo.auth == 100){
            result = "认证通过";
        }else if(MainActivity.instance.userInfo.auth == 0){
            result = "如认证通过，奖励5条免费发布房源";
        }else if(MainActivity.instance.userInfo.auth == 1){
            result = "已提交材料，等审核";
        }else if(MainActivity.instance.userInfo.auth == 2){
            result = "认证不通过";
        }
        ((TextView)findViewById(R.id.tv_broker_auth_result)).setText(result );

        // The birthday is copied even when it is 0, so the picker starts from today and a save
        // without picking sends 0.
        birthday = userInfo.birthday;
        if(userInfo.birthday != 0){
            // noinspection deprecation
            Date date = new Date(userInfo.birthday);
            // getYear counts from 1900 and getMonth from 0, both in the local time zone. For 15
            // March 1990, getYear is 90 and getMonth is 2, giving 1990年3月15日.
            String dateText = String.format("%d年%d月%d日", 1900 + date.getYear(), date.getMonth() + 1, date.getDate());
            ((EditText) findViewById(R.id.et_select_birthday)).setText(dateText);
        }

    }

    /**
     * On a touch-down, hides the keyboard when ViewUtil.isShouldHideInput judges the touch to be
     * away from the focused input, then dispatches normally. Other actions go to the window first
     * and then to onTouchEvent, which is the framework's usual dispatch order.
     */
    @Override
    public boolean dispatchTouchEvent(@NonNull MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (ViewUtil.isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Handles request code 3. The chosen file's path is resolved by BitmapUtil, kept as the
     * pending avatar, and shown decoded into the avatar view.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 3) {
                String filepath = BitmapUtil.loadFilepathFromIntent(this, data);
                System.out.println("图片路径: " + filepath);
                filenameUserIcon = filepath;
                Bitmap bt = BitmapFactory.decodeFile(new File(filenameUserIcon).getAbsolutePath());
                userIcon.setImageBitmap(bt);
            }
        }
    }
    /**
     * Performs no checks: it only copies the form state into MainActivity.instance.userInfo.
     * net_uploadUser reads that object, so this must run first.
     */
    public void validateUserInfo() {
        String nickname = ((EditText)findViewById(R.id.et_nickname)).getText().toString();
        MainActivity.instance.userInfo.nickname = nickname;

        boolean bMale =  ((RadioButton)findViewById(R.id.rb_sex_male)).isChecked();
        boolean bFemale =  ((RadioButton)findViewById(R.id.rb_sex_female)).isChecked();
        // With neither radio checked, sex becomes an empty string. Otherwise male wins the check,
        // since only one radio in the group can be checked.
        if(!bMale && !bFemale){
            MainActivity.instance.userInfo.sex = "";
        }else{
            if (bMale){
                MainActivity.instance.userInfo.sex = "男";
            }else{
                MainActivity.instance.userInfo.sex = "女";
            }
        }

        // Takes the picked value, or the loaded one, which may be 0.
        MainActivity.instance.userInfo.birthday = birthday;


        // Any state other than yes checked, including neither radio checked, stores 0. The same
        // holds for personalrecommend below.
        if(((RadioButton)findViewById(R.id.rb_call_yes)).isChecked()){
            MainActivity.instance.userInfo.disableblack = 1;
        }else{
            MainActivity.instance.userInfo.disableblack = 0;
        }


        if(((RadioButton)findViewById(R.id.rb_recommend_yes)).isChecked()){
            MainActivity.instance.userInfo.personalrecommend = 1;
        }else{
            MainActivity.instance.userInfo.personalrecommend = 0;
        }

    }
    /**
     * Sends the whole shared user record, plus an avatar part when filename is non-empty. The
     * reply is passed to handleUploadUser on the main thread.
     */
    public void net_uploadUser(String filename) {
        OkHttpClient mOkHttpClient = MyApplication.getOkHttpClient();
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);

        Date date = new Date();
        // updatetime is stamped on the shared object before the form is built, so the server
        // receives the current time.
        MainActivity.instance.userInfo.updatetime =  date.getTime();
        builder.addFormDataPart("id", String.valueOf(MainActivity.instance.userInfo.id));
        builder.addFormDataPart("username",MainActivity.instance.userInfo.username);
        // The password part carries the stored passwordMd5 value.
        builder.addFormDataPart("password",MainActivity.instance.userInfo.passwordMd5);
        builder.addFormDataPart("nickname",MainActivity.instance.userInfo.nickname);
        builder.addFormDataPart("sex",MainActivity.instance.userInfo.sex);
        builder.addFormDataPart("type",MainActivity.instance.userInfo.type);
        builder.addFormDataPart("createtime",String.valueOf(MainActivity.instance.userInfo.createtime) );
        builder.addFormDataPart("updatetime",String.valueOf(MainActivity.instance.userInfo.updatetime) );
        builder.addFormDataPart("birthday",String.valueOf(MainActivity.instance.userInfo.birthday) );
        builder.addFormDataPart("realname",String.valueOf(MainActivity.instance.userInfo.realname) );
        builder.addFormDataPart("disable",String.valueOf(MainActivity.instance.userInfo.disable) );
        builder.addFormDataPart("pointcount", String.valueOf(MainActivity.instance.userInfo.pointcount) );
        builder.addFormDataPart("signcount", String.valueOf(MainActivity.instance.userInfo.signcount) );
        builder.addFormDataPart("disableblack", String.valueOf(MainActivity.instance.userInfo.disableblack) );
        builder.addFormDataPart("personalrecommend", String.valueOf(MainActivity.instance.userInfo.personalrecommend) );
        // The current avatar URL is sent as it stands. A successful reply replaces it with the
        // value the server returns.
        builder.addFormDataPart("userpic", String.valueOf(MainActivity.instance.userInfo.userpic) );

        File finalFilePicture = null;
        // The uploaded file is the one at the path returned by BitmapUtil.getAutoZoomPath.
        // handleUploadUser deletes that file after a successful save.
        if(!filename.isEmpty()){
            final String newPath   = BitmapUtil.getAutoZoomPath(this, filename,0);
            finalFilePicture = new File(newPath);
            RequestBody imgBody = RequestBody.create(MediaType.parse("multipart/form-data"), finalFilePicture);
            // The part name is filepic0, and the file's own name is used as the upload filename.
            builder.addFormDataPart("filepic0", finalFilePicture.getName(), imgBody);
        }
        MultipartBody requestBody =builder.build();

        String url = "https://app.service.example/haofangduo/user/update";
        Request request = new Request.Builder()
                .url(url)
                .addHeader("Authorization", MainActivity.instance.getToken())
                .post(requestBody)
                .build();
        Log.v(TAG, "net_uploadUser start ..." );
        // A null waiting dialog stops the upload before any request is sent. By then updatetime
        // has already been changed on the shared user.
        Dialog dlg = MainActivity.instance.showNetWaiting(this);
        if ( dlg == null){ // 前一个Activity已销毁
            Log.e(TAG, "前一个Activity已销毁" );
            return;
        }
        // finalFilePicture is reassigned above, so the anonymous callback needs this effectively
        // final copy.
        File finalFilePicture1 = finalFilePicture;
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                dlg.dismiss();
                Log.e(TAG, "net_uploadUser  onFailure -> result : " + e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Any status other than 200 ends here, and the response is closed because its body
                // is never read.
                if(response.code() != 200){
                    dlg.dismiss();
                    Log.e(TAG, "net_uploadUser onResponse -> result 失败: " + response);
                    response.close();
                    return;
                }
                // The body is read on the background thread. The views and dialogs touched by
                // handleUploadUser must be used on the main looper, hence the post.
                final String result = response.body().string();
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable(){
                    public void run() {
                        try {
                            dlg.dismiss();
                            handleUploadUser(result, finalFilePicture1);
                        } catch (Exception ex) {
                            // A malformed or incomplete reply is logged.
                            Log.e(TAG, "net_uploadUser parse -> result : " + ex.toString());
                        }
                    }
                });
            }
        });
    }

    /**
     * A code of "1" means the server refused, and its message is toasted. Any other code is
     * treated as success. getString throws JSONException when a key is missing, and the caller's
     * catch logs it. Because data is read before code is checked, a reply without data fails even
     * when it reports an error.
     */
    public void handleUploadUser(String result, File finalFilePicture) throws JSONException {
        JSONObject object = new JSONObject( result);
        String data = object.getString("data");
        String code = object.getString("code");

        if(code.equals("1")){
            MainActivity.instance.showToast(MainActivity.instance,object.getString("message"));
            return;
        }
        // The avatar URL the server returns, taken out by JsonUtil.getResultData, becomes the
        // shared user's userpic.
        MainActivity.instance.userInfo.userpic = JsonUtil.getResultData(result);

        if(finalFilePicture != null){
            // The upload file is deleted only on this success path. An error reply or a failed
            // request leaves it on disk.
            finalFilePicture.delete();
        }

        // The confirmation dialog's only button closes the activity, which ends the edit session.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        String appName =  getString(R.string.app_name) ;
        builder.setMessage("用户基本信息已更新")
                .setTitle(appName);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                finish();
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }



    /**
     * Writes the binding result into the local userInfo only, then redraws. Clearing
     * filenameUserIcon drops any avatar picked but not saved, so the next upload sends no file
     * part. bBinding only chooses which toast appears.
     */
    public void showBindWechat( String openid, String nickname,String userpic ,boolean bBinding){
        userInfo.openid     = openid;
        userInfo.nickname   = nickname;
        userInfo.userpic    = userpic;

        filenameUserIcon = "";
        showUserInfo();
        if( bBinding){
            MainActivity.instance.showToastShort(this,"绑定微信成功");
        }else{
            MainActivity.instance.showToastShort(this,"解绑微信成功(昵称和头像已保留)");
        }

    }
    /**
     * If the local copy has an openid and the account has a username, a confirm dialog leads to
     * net_UnbindingWeChat. If it has an openid but no username, the user signed in through WeChat,
     * and only a toast is shown. Without an openid, this activity is stored as the previous
     * context and LoginWechatActivity is opened with login set to 0 to bind.
     */
    public void bindWechat(){
        if(!userInfo.openid.isEmpty()){

            if(!MainActivity.instance.userInfo.username.isEmpty()){

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("您确定解除绑定微信号？")
                        .setTitle("提示");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        net_UnbindingWeChat();
                    }
                });
                builder.setNegativeButton("返回", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
                AlertDialog dialog = builder.create();
                dialog.show();
                return;
            }else{
                MainActivity.instance.showToast(this,"当前使用微信授权登录，无需再次绑定。");
            }

        }else{
            MainActivity.instance.mPrevContextWecharLogin = this;
            // 前往绑定
            Intent it = new Intent(this, LoginWechatActivity.class);
            it.putExtra("login", 0 );
            startActivity(it);
        }
    }

    /**
     * The guard reads the shared user's openid, not the local copy. The unbind is a GET with the
     * openid added as a query parameter by UrlUtil.attachParamsObject.
     */
    public void net_UnbindingWeChat() {
        if(MainActivity.instance.userInfo.openid.isEmpty()){
            return;
        }
        OkHttpClient mOkHttpClient = MyApplication.getOkHttpClient();
        Map<String, Object> params = new HashMap<>();
        params.put("openid", MainActivity.instance.userInfo.openid );
        String gotoUrl = UrlUtil.attachParamsObject("https://app.service.example/haofangduo/user/wechatunbinding", params);
        Request request = new Request.Builder()
                .url(gotoUrl)
                .method("GET", null)
                .addHeader("Authorization", MainActivity.instance.getToken())
                .addHeader("Accept", "application/json;odata=verbose")
                .build();

        // The waiting dialog is attached to MainActivity.instance rather than this screen. A null
        // dialog aborts before the call.
        Dialog dlg = MainActivity.instance.showNetWaiting(MainActivity.instance);
        if ( dlg == null){ // 前一个Activity已销毁
            Log.e(TAG, "前一个Activity已销毁" );
            return;
        }
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Failures and non-200 replies toast a network error through showToastInMain,
                // which this callback can call from OkHttp's thread.
                dlg.dismiss();
                MainActivity.instance.showToastInMain("网络错误");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if(response.code() != 200){
                    dlg.dismiss();
                    MainActivity.instance.showToastInMain("网络错误");
                    response.close();
                    return;
                }
                final String result = response.body().string();
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable(){
                    public void run() {
                        try {
                            dlg.dismiss();
                            handleUnbindingWechat(result);
                        } catch (JSONException e) {
                            Log.e(TAG, "net_UnbindingWeChat parse -> result : " + e.toString());
                        }
                    }
                });
            }
        });
    }
    /**
     * On success, clears openid and unionid in both the shared and local objects and persists the
     * change through saveWechatOpenId. It then calls showBindWechat with an empty openid, which
     * shows the not-bound state and also replaces the local nickname and avatar with the shared
     * user's values.
     */
    public void handleUnbindingWechat(String result) throws JSONException {

        JSONObject object = new JSONObject( result);
        String code = object.getString("code");
        String data = object.getString("data");
        if(code.equals("1")){
            // 发生错误处理
            MainActivity.instance.showToast(MainActivity.instance,object.getString("message"));
            return;
        }
        MainActivity.instance.userInfo.openid = "";
        MainActivity.instance.userInfo.unionid="";
        userInfo.openid     = "";
        userInfo.unionid    = "";
        MainActivity.instance.saveWechatOpenId();
        showBindWechat(MainActivity.instance.userInfo.openid, MainActivity.instance.userInfo.nickname,
                MainActivity.instance.userInfo.userpic,false);

    }
    /**
     * Only asks for confirmation. The removal itself happens in UserRemoveActivity. The warning
     * names the username, or for a WeChat-only account the shortened openid and the nickname.
     */
    public void removeUser(){
        String message = "";
        if(!userInfo.username.isEmpty()){
            message = String.format("您确定注销本用户：\n【%s】？\n%s",
                    userInfo.username,
                    "注销后，本帐户所有相关信息，包括但不限于房源、聊天、VIP状态、积分、收藏、浏览记录等全部都无法恢复");
        }else{
            message = String.format("您确定注销微信登录用户：\n【%s】【%s】？\n%s",
                    FormatUtil.truncateString(userInfo.openid, 6),
                    userInfo.nickname,
                    "注销后，本帐户所有相关信息，包括但不限于房源、聊天、VIP状态、积分、收藏、浏览记录等全部都无法恢复");
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(
                    message)
                .setTitle("警告")
                .setIcon(R.drawable.warning);

        Context context = this;
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                // The current screen is stored in MainActivity before UserRemoveActivity starts,
                // as the WeChat binding path does.
                MainActivity.instance.mPrevContextWecharLogin = context;
                Intent it = new Intent(context, UserRemoveActivity.class);
                startActivity(it);
            }
        });
        builder.setNegativeButton("返回", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }
    /**
     * Below API 33, the picker needs WRITE_EXTERNAL_STORAGE and CAMERA. From API 33 it needs
     * CAMERA and READ_MEDIA_IMAGES. If both are granted, the picker opens at once. Otherwise an
     * explanation overlay is shown and request code 11 is sent, and onRequestPermissionsResult
     * dismisses the overlay.
     */
    private void requestPhotosPermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            if ((ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) &&
                    (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                            == PackageManager.PERMISSION_GRANTED)
            ) {
                // 已经授予权限，可以访问相册
                SelectPhoto();
            } else {
                MainActivity.instance.showPermissionExplanationOverlay(this, "我们需要获取您的相机、相册存储权限，以便为您选择或拍摄照片、视频");
                // 没有权限，请求权限
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 11);
            }

        } else {
            if ((ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                    == PackageManager.PERMISSION_GRANTED) &&
                    (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES)
                            == PackageManager.PERMISSION_GRANTED)
            ) {
                // 已经授予权限，可以访问相册
                SelectPhoto();
            } else {
                MainActivity.instance.showPermissionExplanationOverlay(this, "我们需要获取您的相机、相册存储权限，以便为您选择或拍摄照片、视频");
                // 没有权限，请求权限
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA}, 11);
            }

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // The overlay is dismissed and cleared for every request code before the result is
        // checked.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(MainActivity.instance.explanationDialog != null){
            MainActivity.instance.explanationDialog.dismiss();
            MainActivity.instance.explanationDialog = null;
        }

        if (requestCode == 11) {
            // Only the first result gates the picker. That is the storage or media-image
            // permission, which is listed first in both requests.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // 用户授予了权限，可以访问相册
                SelectPhoto();
            }
        }
    }

    /**
     * A keep-alive foreground guard runs while the gallery is open. onResult stops it, and
     * onResume also stops it when this screen returns, which covers the empty onCancel.
     * Single-select with direct return gives a one-item list, so index 0 is the picked image.
     */
    void SelectPhoto(){
        BackgroundGuard.startKeepAlive((Context) this, ForegroundGuardService.class, true, "camera");
        Context context = this;
        PictureSelector.create(this)
                .openGallery(SelectMimeType.ofImage()) // 设置选择类型为 图片
                .setImageEngine(GlideEngine.createGlideEngine())
                .setSelectionMode(SelectModeConfig.SINGLE)  // 设置选择模式,单选,
                .isDirectReturnSingle(true)  // 选完就返回
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        BackgroundGuard.stopKeepAlive(context, ForegroundGuardService.class);

                        String realPath =result.get(0).getRealPath();  //可以显示真实路径, 或上传文件
                        String localPath = result.get(0).getAvailablePath();
                        Uri localuri = Uri.parse(result.get(0).getPath());
                        // 解决图片缓存问题
                        ImageView iv = findViewById(R.id.iv_usericon);
                        // Clears any Glide request on the view so a pending load from showUserInfo
                        // cannot overwrite the bitmap set below.
                        Glide.with(context).clear(iv);

                        System.out.println("图片路径: " + realPath);
                        // The real path becomes the pending avatar for net_uploadUser. Only the
                        // preview is decoded here, at full size.
                        filenameUserIcon = realPath;
                        Bitmap bitmap = BitmapFactory.decodeFile(realPath);
                        userIcon.setImageBitmap(bitmap);
                    }
                    @Override
                    public void onCancel() {
                    }
                });
    }
    /**
     * Opens a holo-light date dialog. Picking a date updates both the birthday field and the text
     * box, and nothing is saved until the confirm button.
     */
    public void selectBirthday(){
        Date date;
        if(birthday != 0){
            // noinspection deprecation
            date = new Date(birthday);
        }else{
            date = new Date();
        }
        // The picker starts from the birthday field: the last picked date, or the loaded value,
        // or today if it is 0.
        int year = date.getYear() + 1900;
        int month = date.getMonth(); // Calendar.JANUARY is 0
        int dayOfMonth = date.getDate();
        DatePickerDialog dialog = new DatePickerDialog(
                UserInfoActivity.this,
                DatePickerDialog.THEME_HOLO_LIGHT,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                        String dateText = String.format("%d年%d月%d日", year, month + 1, dayOfMonth);
                        // The picker's month is zero-based, as is Date's, and 1900 is subtracted
                        // from the year. Picking 15 March 1990 gives new Date(90, 2, 15), local
                        // midnight of that day, in milliseconds.
                        birthday = new Date(year - 1900, month,  dayOfMonth).getTime();
                        ((EditText) findViewById(R.id.et_select_birthday)).setText(dateText);
                    }
                },
                year,
                month,
                dayOfMonth
        );
        // 显示对话框
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        // btn_ok runs validateUserInfo before net_uploadUser because the upload reads the shared
        // user that validateUserInfo fills.
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.ll_usericon) {
            requestPhotosPermission();
        } else if (id == R.id.iv_message) {
            Intent it = new Intent(this, TalkSenderActivity.class);
            startActivity(it);
        } else if (id == R.id.ll_broker) {
            Intent it = new Intent(this, AuthBrokerActivity.class);
            startActivity(it);
        } else if (id == R.id.ll_wechat) {
            bindWechat();
        } else if (id == R.id.btn_ok) {
            validateUserInfo();
            net_uploadUser(filenameUserIcon);
        } else if (id == R.id.btn_remove_user) {
            removeUser();
        } else if(id == R.id.ll_username) {
            Intent it = new Intent(UserInfoActivity.this, ModifyPasswordActivity.class);
            startActivity(it);
        } else if(id == R.id.et_select_birthday) {
            selectBirthday();
        }

    }
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }


    /**
     * Hides the keyboard for the nickname field whenever the screen loses the foreground.
     */
    @Override
    public void onPause() {
        super.onPause();

        ViewUtil.hideOneInputMethod(this, findViewById(R.id.et_nickname));
    }

    @Override
    public void onResume() {
        // Each resume passes the message icon to MainActivity.setWebSocketParam, with null as the
        // first argument, and stops the keep-alive guard started by SelectPhoto.
        super.onResume();

        ImageView iv_message = findViewById(R.id.iv_message);
        MainActivity.instance.setWebSocketParam(null,iv_message);

        BackgroundGuard.stopKeepAlive(this, ForegroundGuardService.class);
    }

    /**
     * Fires for both recommendation radios. It reads the yes radio's state instead of its
     * arguments, so the two callbacks from a single toggle set the same visibility.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {


        if(((RadioButton)findViewById(R.id.rb_recommend_yes)).isChecked()){
            findViewById(R.id.tv_recommend_note).setVisibility(View.GONE);
        }else{
            findViewById(R.id.tv_recommend_note).setVisibility(View.VISIBLE);
        }
    }
}
