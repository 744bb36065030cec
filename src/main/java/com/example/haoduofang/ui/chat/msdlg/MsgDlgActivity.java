/*
 * Runs a one-to-one chat screen with another user. It loads the partner's profile, shows history
 * stored in the local TalkMsg database, then fetches newer messages from the server. The user can
 * send text, emoji, pictures, videos, hold-to-talk voice clips and listing links. Every send
 * builds a MsgInfo with id 0 and the compose time as its flag, uploads it with OkHttp, and on the
 * server's reply stores it (with local cache copies of its media) and appends it to the adapter.
 * The flags emojiShow, addOthewrShow, waitingVoiceRecord and isVoiceRecording decide which bottom
 * panel and input mode are active, and the click, focus and touch handlers keep them consistent.
 * OkHttp callbacks post all UI work back to the main looper.
 */
package com.example.haoduofang.ui.chat.msdlg;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.SpannableString;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.emoji2.bundled.BundledEmojiCompatConfig;
import androidx.emoji2.text.EmojiCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.haoduofang.Config;
import com.example.haoduofang.MainActivity;
import com.example.haoduofang.MediaRecorderActivity;
import com.example.haoduofang.MyApplication;
import com.example.haoduofang.NetHandle;
import com.example.haoduofang.R;
import com.example.haoduofang.db.TalkMsg;
import com.example.haoduofang.db.TalkMsgDao;
import com.example.haoduofang.db.TalkMsgDatabase;
import com.example.haoduofang.ui.Glide.GlideEngine;
import com.example.haoduofang.ui.GuardService.BackgroundGuard;
import com.example.haoduofang.ui.GuardService.ForegroundGuardService;
import com.example.haoduofang.ui.chat.msdlg.ProgressRsp.ProgressRequestBody;
import com.example.haoduofang.ui.my.MyArticleListActivity;
import com.example.haoduofang.ui.my.UserPageActivity;
import com.example.haoduofang.ui.pojo.ArticleBaseInfo;
import com.example.haoduofang.ui.pojo.GridBaseInfo;
import com.example.haoduofang.ui.pojo.MsgInfo;
import com.example.haoduofang.ui.pojo.UserMiddleInfo;
import com.example.haoduofang.util.AndroidBug5497Workaround;
import com.example.haoduofang.util.BitmapUtil;
import com.example.haoduofang.util.DbUtil;
import com.example.haoduofang.util.FileUtil;
import com.example.haoduofang.util.FormatUtil;
import com.example.haoduofang.util.ParseResult;
import com.example.haoduofang.util.UrlUtil;
import com.example.haoduofang.util.VideoUtil;
import com.example.haoduofang.util.ViewUtil;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as click, focus, long-click and touch listener for its own views. Each handler branches
 * on the view id, so a new button must be wired in onCreate and also added to the switch in
 * onClick.
 */
@SuppressLint("SetTextI18n")
public class MsgDlgActivity extends AppCompatActivity implements View.OnClickListener,View.OnFocusChangeListener, View.OnLongClickListener, View.OnTouchListener  {

    private final static String TAG = "MsgDlgActivity";
    private Context context;
    Timer timerVoicePlay =null;     // 动态语音喇叭放音定时器，每次放音开始时启动，结束时删除
    int nVoiceRecordCount = 0;      // 录音的音量定时器计数
    Timer timerFirstScroll =null;   // 刚开始图片加载是异步的，需要调用一个定时器，结合 adapter.downloadingCount == 0 才算最终滑到底部
    private MediaPlayer mediaPlayer =null;      // 0_MediaPlayer，播放语音的功能
    public int timerCount = 0;                  // 用于动态语音喇叭连续动画
    private boolean waitingVoiceRecord = false; // 标识是否当前正在等待录音
    private boolean isVoiceRecording = false;   // 标识是否当前正在录音，当前正在录音才有动态录音音量动画
    private boolean emojiShow = false;          // 是否显示emoji列表，相互排斥，不显示就是显示键盘
    private boolean addOthewrShow = false;      // 是否显示添加列表，包括发照片、视频、录制视频等
    VoiceWavePopupWindow popupWindow = null;    // 录音的 提示UI 对象
    Timer timerVoiceRecord =null;               // 录音 UI 气泡窗口动画定时器
    Uri videoUri = null;

    TextView tvIsVoiceRecordDot;                // “按住 说话” 最后的 点UI动画

    /**
     * Partner profile, null until setUserMiddleInfo runs. While it is null, onClick ignores every
     * button except back and clear-all. deleteMsg and the clear-all dialog treat null here
     * together with a non-zero otherUserId as a partner that could not be loaded, and then delete
     * only locally.
     */
    UserMiddleInfo mUserMiddleInfo;
    /**
     * Boxed value from the UserId extra, compared through longValue() where a primitive is needed.
     * When it is 0, deleteMsg and clear-all go to the server even without a loaded profile.
     */
    Long otherUserId; // 另一方的用户id
    TextView tvHisName; // 最上面的对方名字控件
    /**
     * Listing id to send as a link message; 0 means there is nothing to send, which
     * getArticleInfoAndSend checks first. It is replaced by the id returned from the listing
     * pickers (request codes 55 and 56) or by an id parsed from typed text.
     */
    public long articleid;  // 当前是否要发送房源信息内容，当前房源信息 id
    private ImageView ivVoiceRecordButton;  // 语音录制 按钮
    private ImageView ivAddEmoButton;       // 添加表情键 按钮
    private ImageView ivAddPicButton;       // 添加“发照片、拍视频等” 按钮
    private ImageView ivSendButton;         // 发送消息 按钮
    public EditText etInput;                // 输入框
    /**
     * Caret offset saved together with strOriginalText when hold-to-talk mode is entered. Leaving
     * the mode through the voice, emoji or more-panel buttons puts the caret back at this offset.
     */
    int cursorInputPosition = 0;
    private String strOriginalText;         // 等待录制语音前，保留当前编辑框已经输入的文字
    private RecyclerView rvEmojiList;       // 表情键按钮
    public MyEmojiAdapter emojiAdapter;     // 表情键按钮的 adapter
    GridView gvAddOther;
    AddOtherAdapter addOtherAdapter;
    List<String> picTempFilepathList;
    public LinearLayoutManager manager;
    public RecyclerView rvMsgItemAll;       // 当前聊天记录的 rv
    public MsgDlgAdapter adapter;
    /**
     * Created only when the partner lookup completes, in setUserMiddleInfo or
     * setUserMiddleInfoError. mainHandler_getLastTalkMessage takes a null value to mean history
     * has not been loaded yet.
     */
    public TalkMsgDao talkMsgDao;
    private ProgressBar progressBar;    // 视频发送时的 UI 进度，只针对视频有用
    /**
     * Non-null only between a successful prepare/start in startRecordVoice and the next
     * stopRecordVoice. The release branch of onTouch reads it to tell whether a recording actually
     * started.
     */
    private MediaRecorder mediaRecorder;

    /**
     * Builds the six-entry more-panel grid in four columns. The click handler maps grid position
     * to an action, so reordering the list also means changing the switch. Positions 0 to 3 store
     * a request type in mRequestType and go through permission checks. Positions 4 and 5 open the
     * listing picker, and the chosen listing comes back through onActivityResult.
     */
    public void initAddOtherGridView() {
        List<GridBaseInfo> list = new ArrayList<>();
        list.add(new GridBaseInfo("选照片", R.drawable.select_photo_36x36));
        list.add(new GridBaseInfo("拍照片", R.drawable.take_photo_36x36));
        list.add(new GridBaseInfo("选视频", R.drawable.select_video_36x36));
        list.add(new GridBaseInfo("拍视频", R.drawable.shoot_video_36x36));
        list.add(new GridBaseInfo("浏览记录", R.drawable.browsehistory_36x36));
        list.add(new GridBaseInfo("我的房源", R.drawable.my_house_36x36));
        addOtherAdapter = new AddOtherAdapter(this,list);
        gvAddOther.setNumColumns(4);
        gvAddOther.setAdapter(addOtherAdapter);
        // A transparent selector removes the default highlight the GridView draws behind a pressed
        // cell.
        gvAddOther.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // 设置点击事件
        final Activity activity = this;
        gvAddOther.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Request type values double as permission request codes: 11 select photo, 13 take
                // photo, 14 select video, 15 shoot video. Select video asks with request code 11
                // too, so mRequestType is what tells the permission callback which picker to open.
                switch ( position ) {
                    case 0:
                        mRequestType = 11;
                        requestPhotosPermission(mRequestType);
                        break;
                    case 1:
                        mRequestType = 13;
                        requestCameraAndStoregePermission(mRequestType);
                        break;
                    case 2:
                        mRequestType = 14;
                        requestPhotosPermission(mRequestType);
                        break;
                    case 3:
                        mRequestType = 15;
                        requestCameraAndRecordAndStoregePermission(mRequestType);
                        break;
                    case 4: {
                        Intent intent = new Intent(activity, MyArticleListActivity.class);
                        // The type extra and the request code share one value, 55 for browsing
                        // history and 56 for the user's own listings. onActivityResult reads the
                        // chosen listing from the articleid extra of the result.
                        intent.putExtra("type",55);     // 浏览记录
                        intent.putExtra("searchname","");
                        startActivityForResult(intent,55);
                    }
                    break;
                    case 5: {
                        Intent intent = new Intent(activity, MyArticleListActivity.class);
                        intent.putExtra("type",56);     // 我的房源
                        intent.putExtra("searchname","");
                        startActivityForResult(intent,56);
                    }
                    break;
                }
            }
        });
    }

    /**
     * Sets up the screen and starts loading. If chat is disabled app-wide, it shows a toast and
     * finishes before any layout is inflated, leaving every view field unset. Otherwise it wires
     * the views, creates the message adapter and the emoji grid, and only then requests the
     * partner profile. The profile callbacks setUserMiddleInfo and setUserMiddleInfoError are
     * where talkMsgDao is opened and history is loaded into the adapter. Until one of them runs,
     * the list stays empty and most buttons do nothing.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Chat support is a flag on MainActivity; when it is off, nothing below runs.
        if ( MainActivity.instance.supportChat == false ) {
            MainActivity.instance.showToast(MainActivity.instance,"暂时不支持在线聊天");
            finish();
            return;
        }

        // 屏幕边界适配
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_msg_dlg);
        findViewById(R.id.main).setBackground( ContextCompat.getDrawable(this,R.drawable.gradient_background) );
        // Pads the root view by the system bar insets so content stays clear of the status and
        // navigation bars once edge-to-edge drawing is on.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
        context = this;
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // Both extras are read with getLong, which yields 0 for a missing key. An articleid of 0
        // means no listing link is sent when the chat opens.
        otherUserId = bundle.getLong("UserId");
        articleid = bundle.getLong("articleid");

        //键盘弹起，让最下面布局上移的处理
        AndroidBug5497Workaround.assistActivity(this);

        // Holds temporary picture paths for this screen.
        picTempFilepathList = new ArrayList<>();


        // emoji列表默认不显示，即显示键盘
        findViewById(R.id.ll_emojilist).setVisibility(LinearLayout.GONE);

        // get the reference of RecyclerView
        tvHisName = findViewById(R.id.tv_hisname);      // 获取对方名字，这个是置空的，等待 net_sendGetUserMiddleInfo 回来后再赋值


        etInput = findViewById(R.id.et_inputmsg);
        // The input box sends its focus, long-click and touch events to this activity. onTouch in
        // particular drives hold-to-talk recording while the box is in voice mode.
        etInput.setOnFocusChangeListener(this);
        etInput.setOnLongClickListener(this);
        etInput.setOnTouchListener(this);

        progressBar = findViewById(R.id.pb_progressBar);

        // 设置功能按钮的 OnClickListener
        findViewById(R.id.ib_backhome).setOnClickListener(this);
        findViewById(R.id.tv_hisname).setOnClickListener(this);
        findViewById(R.id.tv_focus).setOnClickListener(this);
        findViewById(R.id.tv_black).setOnClickListener(this);
        findViewById(R.id.iv_cleanall).setOnClickListener(this);


        // LinearLayoutManager定制layout布局
        manager  = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        rvMsgItemAll = findViewById(R.id.rv_msgitemall);
        rvMsgItemAll.setLayoutManager(manager);
        // set the custom adapter to the RecyclerView
        adapter = new MsgDlgAdapter(context,this);
        rvMsgItemAll.setAdapter(adapter);

        // 添加其他类型的数据
        gvAddOther = findViewById(R.id.gv_addother);
        initAddOtherGridView();

        // 加载emoji
        loadEmojiFromBundled();
        rvEmojiList = findViewById(R.id.rv_emojilist);
        GridLayoutManager emojimanager = new GridLayoutManager(this, 7);
        rvEmojiList.setLayoutManager(emojimanager);
        emojiAdapter = new MyEmojiAdapter(context);
        rvEmojiList.setAdapter(emojiAdapter);

        // 获取对话双方的基本个人信息
        NetHandle.net_sendGetUserMiddleInfo(this, otherUserId);

        // 下面4个Icon按钮的定义
        ivVoiceRecordButton = findViewById(R.id.iv_voicerecordicon);
        ivVoiceRecordButton.setOnClickListener(this);
        ivAddEmoButton = findViewById(R.id.iv_addemobutton);
        ivAddEmoButton.setOnClickListener(this);

        ivAddPicButton = findViewById(R.id.iv_addpicbutton);
        ivAddPicButton.setOnClickListener(this);

        ivSendButton = findViewById(R.id.iv_sendbutton);
        ivSendButton.setOnClickListener(this);
    }

    /**
     * Sees every touch before the views do. On ACTION_DOWN it hides the soft keyboard when the
     * press is outside the focused input and not on the send button, and it collapses the emoji
     * and more panels when the press lands on the message list. The event then continues through
     * normal dispatch. Other actions skip these checks.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        if(ev.getAction() == MotionEvent.ACTION_DOWN)
        {
            //获取当前焦点View
            View v = getCurrentFocus();
            //判断用户点击是否在输入框外面
            if(ViewUtil.isShouldHideInput(v, ev))
            {
                // A press on the send button is left out, so the keyboard stays up when a message
                // is sent with it.
                if ( ViewUtil.ptIsInView(ivSendButton,ev) ) {
                    System.out.println("ViewUtil.ptIsInView(ivSendButton,ev)");
                }
                else {
                    //隐藏键盘和当前焦点View
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    if (imm != null)
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            //点击消息列表时，收起表情列表和添加列表
            if (ViewUtil.ptIsInRecyclerView(rvMsgItemAll,ev) && (emojiShow || addOthewrShow )) {
                emojiShow = false;
                addOthewrShow = false;
                ivAddEmoButton.setImageResource(R.drawable.add_emoji_36x36);
                findViewById(R.id.ll_emojilist).setVisibility(LinearLayout.GONE);
                findViewById(R.id.ll_addother).setVisibility(LinearLayout.GONE);
                // The same guard appears before every scroll to the end. On an empty list,
                // getItemCount() - 1 would be -1, so the scroll is skipped.
                if (adapter.data != null && !adapter.data.isEmpty()) {
                    rvMsgItemAll.smoothScrollToPosition(adapter.getItemCount() - 1);
                }
            }
            //必不可少，否则所有的组件都不会有触摸反应
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if(getWindow().superDispatchTouchEvent(ev))
        {
            return true;
        }
        // Non-DOWN events go to the window's view tree first. Only when no view consumes them do
        // they reach onTouchEvent.
        return onTouchEvent(ev);
    }

    /**
     * 加载本地emojj表情资源
     * 使用Google的谷歌的android支持库中的emoji-Bundled库
     */
    private void loadEmojiFromBundled(){
        // setReplaceAll(true) asks EmojiCompat to render every emoji with the bundled font, not
        // only those the system font lacks. EmojiCompat.init starts loading the font in the
        // background. Both init callbacks only print a line.
        BundledEmojiCompatConfig config = new BundledEmojiCompatConfig(this);
        config.setReplaceAll(true)
                .registerInitCallback(new EmojiCompat.InitCallback() {
                    @Override
                    public void onInitialized() {
                        System.out.println("loadEmojiFromBundled()->onInitialized()");
                    }
                    @Override
                    public void onFailed(@Nullable Throwable throwable) {
                        System.out.println("loadEmojiFromBundled()->onFailed()");
                    }
                });
        EmojiCompat.init(config);
    }

    /**
     * Opens the more panel and leaves hold-to-talk mode if it is active: the text and caret saved
     * by openSystemRecordVoiceReady are put back before the flags are cleared. The emoji list is
     * hidden and the voice button goes back to its microphone icon. The scroll to the last message
     * is posted 200 ms later instead of being done at once.
     */
    public void showAddOtherPage(){
        addOthewrShow = true;
        if (waitingVoiceRecord) {
            etInput.setGravity(Gravity.TOP | Gravity.LEFT);
            etInput.setText(strOriginalText);
            etInput.setSelection(cursorInputPosition);
        }
        waitingVoiceRecord = false;
        isVoiceRecording = false;
        findViewById(R.id.ll_addother).setVisibility(LinearLayout.VISIBLE);
        findViewById(R.id.ll_emojilist).setVisibility(LinearLayout.GONE);
        ivVoiceRecordButton.setImageResource(R.drawable.voice_record_icon);
        // 延时将对话列表滚动到最后一条
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (adapter.data != null && !adapter.data.isEmpty()) {
                    rvMsgItemAll.scrollToPosition(adapter.getItemCount() - 1);
                }
            }
        }, 200);
    }

    /**
     * 切换emoji表情界面的显示和隐藏
     */
    public void toggleEmojiList(){
        // 点选 操作，表情 区域应该是二选一的
        if ( waitingVoiceRecord ) {
            // Puts back the draft saved on entering hold-to-talk mode. Without this, the box would
            // keep the hold-to-talk hint as if it were typed text.
            etInput.setText(strOriginalText);
            etInput.setSelection(cursorInputPosition);
        }
        waitingVoiceRecord = false;

        // Flips emojiShow and hides the more panel in both branches, so at most one panel is
        // visible afterwards. The input box is made editable and focusable again. The emoji button
        // calls this just before toggleInputSoftkeybord, which reads the new emojiShow value to
        // decide whether the keyboard is shown or hidden. onPause also calls it to close an open
        // emoji panel.
        emojiShow = !emojiShow;
        if (emojiShow){
            findViewById(R.id.ll_emojilist).setVisibility(LinearLayout.VISIBLE);
            findViewById(R.id.ll_addother).setVisibility(LinearLayout.GONE);
            addOthewrShow = false;
        }else{
            findViewById(R.id.ll_emojilist).setVisibility(LinearLayout.GONE);
            findViewById(R.id.ll_addother).setVisibility(LinearLayout.GONE);
            addOthewrShow = false;
        }
        etInput.setGravity(Gravity.TOP | Gravity.LEFT);
        etInput.setEnabled(true);
        etInput.setFocusableInTouchMode(true);
        etInput.setFocusable(true);
    }

    /**
     * toggle键盘的显示和emoji列表的切换
     */
    void toggleInputSoftkeybord() {
        // 根据当前是否显示emoji列表的状态，分别进行切换。
        if (!emojiShow) {
            // Reached when the emoji panel has just closed. The input takes focus, the emoji
            // button shows its emoji icon, and the keyboard is shown 100 ms later. Both branches
            // then post a scroll to the last message after 200 ms.
            etInput.requestFocus();
            ivAddEmoButton.setImageResource(R.drawable.add_emoji_36x36);
            final Activity activity = this;
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    ViewUtil.showOneInputMethod(activity,etInput);
                }
            }, 100);
        } else {
            // 显示表情列表时，隐藏输入法键盘
            ivVoiceRecordButton.setImageResource(R.drawable.voice_record_icon);
            // Reached when the emoji panel has just opened. The keyboard is hidden and the emoji
            // button turns into a keyboard icon, which is how the user gets back to typing.
            ivAddEmoButton.setImageResource(R.drawable.keyboard_icond_36x36);
            ViewUtil.hideOneInputMethod(this,etInput);
        }

        // 延时将对话列表滚动到最后一条
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (adapter.data != null && !adapter.data.isEmpty()) {
                    rvMsgItemAll.scrollToPosition(adapter.getItemCount() - 1);
                }
            }
        }, 200);
    }

    /**
     * 进入“按住 说话”的待录音状态
     */
    void openSystemRecordVoiceReady() {
        // Switches the input box into hold-to-talk mode. The typed draft and caret are saved, the
        // box shows a centred black hint and stops taking focus, both panels close, and the voice
        // button becomes a keyboard icon for switching back. It is reached only once RECORD_AUDIO
        // is granted, either directly from openSystemRecordVoice or from
        // onRequestPermissionsResult.
        waitingVoiceRecord = true;
        cursorInputPosition = etInput.getSelectionStart();
        strOriginalText = etInput.getText().toString();

        etInput.setText("按住 说话");
        etInput.setTextColor(Color.BLACK);
        etInput.setGravity(Gravity.CENTER);  // 居中对齐
        etInput.setFocusable(false);
        etInput.setFocusableInTouchMode(false);

        etInput.setLongClickable(true);
        findViewById(R.id.ll_emojilist).setVisibility(LinearLayout.GONE);
        findViewById(R.id.ll_addother).setVisibility(LinearLayout.GONE);
        addOthewrShow = false;
        emojiShow = false;
        ivAddEmoButton.setImageResource(R.drawable.add_emoji_36x36);
        ivVoiceRecordButton.setImageResource(R.drawable.keyboard_icond_36x36);
        ViewUtil.hideOneInputMethod(this,etInput);
    }

    /**
     * 打开或者关闭待录音状态
     */
    void openSystemRecordVoice() {
        // Toggle behind the voice button. Entering the mode needs RECORD_AUDIO. Without it, an
        // explanation overlay is shown and a request with Config.REQUST_RECORD_AUDIO goes out, and
        // the mode is entered only from the permission callback. Leaving the mode restores
        // editability, the draft text and the caret, closes both panels and raises the keyboard.
        if ( !waitingVoiceRecord) {
            // 如果原来是非“录制状态”，
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO ) != PackageManager.PERMISSION_GRANTED) {
                MainActivity.instance.showPermissionExplanationOverlay(this,"我们需要获取您的麦克风权限，以便为您录音使用");
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, Config.REQUST_RECORD_AUDIO);
            } else {
                openSystemRecordVoiceReady();
            }
        }
        else {
            // 发现原来是“待录制状态”，这里就是取消这个“待录制状态”
            waitingVoiceRecord = false;
            isVoiceRecording = false;
            etInput.setGravity(Gravity.TOP | Gravity.LEFT);
            etInput.setEnabled(true);
            etInput.setFocusableInTouchMode(true);
            etInput.setFocusable(true);

            etInput.setText(strOriginalText);
            etInput.setSelection(cursorInputPosition);
            etInput.requestFocus();
            findViewById(R.id.ll_emojilist).setVisibility(LinearLayout.GONE);
            findViewById(R.id.ll_addother).setVisibility(LinearLayout.GONE);
            emojiShow = false;
            addOthewrShow = false;
            ivAddEmoButton.setImageResource(R.drawable.keyboard_icond_36x36);
            ivVoiceRecordButton.setImageResource(R.drawable.voice_record_icon);
            ViewUtil.showOneInputMethod(this,etInput);
        }
    }

    /**
     * 调用本地相机拍照
     */
    @SuppressLint("QueryPermissionsNeeded")
    void TakePhoto() {
        // Inserts an empty image row into MediaStore through createUri and passes its Uri as
        // EXTRA_OUTPUT, so the camera app writes the full-size photo there. takePictureLauncher
        // later turns that Uri into a file path and sends the file. The keep-alive started here is
        // stopped in the launcher callback and again in onResume.
        BackgroundGuard.startKeepAlive(context, ForegroundGuardService.class,true, "camera");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        imagePhotoUri = createUri();
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imagePhotoUri);
        // 跳转到系统相机
        takePictureLauncher.launch(intent);
    }

    /**
     * 选择视频，使用 PictureSelect框架
     */
    void SelectVideo() {
        // Opens the gallery picker for a single video. With isDirectReturnSingle, the pick returns
        // at once without a confirm step. Checked exceptions from the send path are rethrown as
        // RuntimeException inside the callback.
        BackgroundGuard.startKeepAlive(context, ForegroundGuardService.class,true, "video");
        PictureSelector.create(this)
                .openGallery( SelectMimeType.ofVideo() )
                .setImageEngine(GlideEngine.createGlideEngine())//设置图片加载引擎
                .setSelectionMode(1)    // 单选
                .isDirectReturnSingle(true)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        BackgroundGuard.stopKeepAlive(context, ForegroundGuardService.class);
                        // getRealPath gives a file-system path, which getSelectVideoAndSend needs
                        // for File.length, for the metadata retriever and for the upload.
                        String strPath = result.get(0).getRealPath();
                        String strPath2 = result.get(0).getAvailablePath();
                        Uri uriPath3 = Uri.parse(result.get(0).getPath());
                        System.out.println("视频路径: " + strPath);
                        try {
                            getSelectVideoAndSend(strPath);
                        } catch (IOException | JSONException | InterruptedException e) {
                            throw new RuntimeException(e);
                        }
                    }
                    @Override
                    public void onCancel() {
                        // 当前用户已经 “取消” 选视频
                    }
                });
    }

    /**
     * 拍视频，使用自定义的 MediaRecorderActivity 录制
     */
    void ShootVideo() {
        // Records with the app's own MediaRecorderActivity under request code 15. onActivityResult
        // stops the keep-alive and sends the file named in the videofilename extra when the Result
        // extra is true.
        BackgroundGuard.startKeepAlive(context, ForegroundGuardService.class,true, "video");
        startActivityForResult( new Intent(this, MediaRecorderActivity.class), 15);
    }

    /**
     * 选照片，使用 PictureSelect框架
     */
    @SuppressLint("QueryPermissionsNeeded")
    void SelectPhoto() {
        // Multi-select image picker. Each returned item is scaled and uploaded in turn through
        // getSelectPictureAndSend, so choosing three photos produces three separate messages and
        // three requests.
        BackgroundGuard.startKeepAlive(context, ForegroundGuardService.class,true, "camera");
        PictureSelector.create(this)
                .openGallery( SelectMimeType.ofImage() )
                .setImageEngine(GlideEngine.createGlideEngine())
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        BackgroundGuard.stopKeepAlive(context, ForegroundGuardService.class);
                        for (int i = 0; i < result.size(); i++ ) {
                            // 重点来了：请使用 getRealPath(); 而不是 getPath();
                            String strPath = result.get(i).getRealPath();
                            String strPath2 = result.get(i).getAvailablePath();
                            Uri uriPath3 = Uri.parse(result.get(i).getPath());
                            try {
                                System.out.println("图片路径: " + strPath);
                                getSelectPictureAndSend(strPath);
                            } catch (JSONException | IOException e) {
                                throw new RuntimeException(e);
                            }
                        }
                    }
                    @Override
                    public void onCancel() {
                        // 当前用户已经 “取消” 选照片
                    }
                });
    }

    /**
     * camera 和 storage 分别检查权限
     */
    private final static int REQUEST_STORAGE_WRITE_ACCESS_PERMISSION_11 = 11;
    /**
     * These constants are the request codes passed to ActivityCompat.requestPermissions. They
     * equal the mRequestType values set by the more-panel grid, so the code that asked is also the
     * code that resumes the action in onRequestPermissionsResult.
     */
    private final static int REQUEST_STORAGE_WRITE_ACCESS_PERMISSION_15 = 15;
    private final static int MY_PERMISSION_REQUEST_CAMERA_13 = 13;
    /**
     * The last more-panel action chosen. It is needed because picking a photo and picking a video
     * both ask with request code 11.
     */
    int mRequestType;
    /**
     * Permission gate for shooting a video. Below Android 13 (TIRAMISU) it needs storage write,
     * camera and microphone; from 13 on, READ_MEDIA_IMAGES takes the place of storage write. With
     * everything granted it goes straight to ShootVideo. Otherwise it shows an explanation overlay
     * and requests all three with code 15, and ShootVideo then runs from the permission callback
     * only if every result is granted.
     */
    private void requestCameraAndRecordAndStoregePermission(int nRequestType) {
        if ( Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ) {
            if (
                    (
                            ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                                    PackageManager.PERMISSION_GRANTED ) &&
                            ( ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA ) ==
                                    PackageManager.PERMISSION_GRANTED ) &&
                            ( ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO ) ==
                                    PackageManager.PERMISSION_GRANTED )
            ) {
                ShootVideo();
            } else {
                // 没有权限，则先显示说明窗口，再进行授权申请
                MainActivity.instance.showPermissionExplanationOverlay(this,"我们需要获取您的相册、相机和麦克风权限，以便为您录制和保存视频");
                ActivityCompat.requestPermissions(this, new String[]{
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.CAMERA,
                                Manifest.permission.RECORD_AUDIO},
                        REQUEST_STORAGE_WRITE_ACCESS_PERMISSION_15);

            }
        }
        // 下面是 >= Build.VERSION_CODES.TIRAMISU 的
        else {
            if ( ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES ) != PackageManager.PERMISSION_GRANTED ||
                    ( ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA ) !=
                            PackageManager.PERMISSION_GRANTED )  ||
                    ( ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO ) !=
                            PackageManager.PERMISSION_GRANTED ) ) {
                // 没有权限，则先显示说明窗口，再进行授权申请
                MainActivity.instance.showPermissionExplanationOverlay(this,"我们需要获取您的相册、相机和麦克风权限，以便为您录制视频和保存视频");
                ActivityCompat.requestPermissions(this, new String[]{
                                Manifest.permission.READ_MEDIA_IMAGES,
                                Manifest.permission.CAMERA,
                                Manifest.permission.RECORD_AUDIO},
                        REQUEST_STORAGE_WRITE_ACCESS_PERMISSION_15);
            } else {
                ShootVideo();
            }
        }
    }

    /**
     * Permission gate for taking a photo. Below Android 13 it needs storage write and camera; from
     * 13 on, READ_MEDIA_IMAGES and camera. With both granted it calls TakePhoto directly.
     * Otherwise the overlay is shown and the request uses code 13, and onRequestPermissionsResult
     * calls TakePhoto only when every result is granted.
     */
    private void requestCameraAndStoregePermission(int nRequestType) {
        if ( Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ) {
            if ((ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                    PackageManager.PERMISSION_GRANTED) &&
                    (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) ==
                            PackageManager.PERMISSION_GRANTED)) {
                TakePhoto();
            } else {
                // 没有权限，则先显示说明窗口，再进行授权申请
                MainActivity.instance.showPermissionExplanationOverlay(this,"我们需要获取您的相册、相机存储权限，以便为您拍摄保存照片");
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA},
                        MY_PERMISSION_REQUEST_CAMERA_13);
            }
        }
        // >= Build.VERSION_CODES.TIRAMISU
        else {
            // 下面是 >= Build.VERSION_CODES.TIRAMISU 的
            if ( ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA ) !=
                    PackageManager.PERMISSION_GRANTED ||
                    ( ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES ) !=
                            PackageManager.PERMISSION_GRANTED ) ) {
                // 没有权限，则先显示说明窗口，再进行授权申请
                MainActivity.instance.showPermissionExplanationOverlay(this,"我们需要获取您的相机、相册存储权限，以便为您拍摄保存照片");
                ActivityCompat.requestPermissions(this,
                        new String[]{
                                Manifest.permission.READ_MEDIA_IMAGES,
                                Manifest.permission.CAMERA},
                        MY_PERMISSION_REQUEST_CAMERA_13);
            } else {
                TakePhoto();
            }
        }
    }

    /**
     * 针对 相册和相机进行 权限检测+申请，在通过了检测后，再分别调用 SelectPhoto() 和 SelectVideo() 方法
     */
    private void requestPhotosPermission(int nRequestType) {
        // Gate for picking from the gallery, with the same split by SDK level and camera as the
        // second permission. nRequestType 11 opens the photo picker and 14 the video picker, and
        // the explanation text differs between them; any other value does nothing. Both cases
        // request with code 11, so the callback falls back to mRequestType to choose the picker.
        if ( Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ) {
            if ((ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                    PackageManager.PERMISSION_GRANTED) &&
                    (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) ==
                            PackageManager.PERMISSION_GRANTED)) {
                if (nRequestType == 11) {
                    SelectPhoto();      // 选照片
                }
                else if ( nRequestType == 14 ) {
                    SelectVideo();      // 选视频
                }
            } else {
                // 没有权限，则先显示说明窗口，再进行授权申请
                if ( nRequestType == 11 )
                    MainActivity.instance.showPermissionExplanationOverlay(this,"我们需要获取您的相机、相册存储权限，以便为您选择或拍摄照片");
                else if ( nRequestType == 14 )
                    MainActivity.instance.showPermissionExplanationOverlay(this,"我们需要获取您的相机、相册存储权限，以便为您选择或拍摄视频");

                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA},
                        REQUEST_STORAGE_WRITE_ACCESS_PERMISSION_11);
            }
        }
        else {
            // 下面是 >= Build.VERSION_CODES.TIRAMISU 的
            if ( ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA ) !=
                    PackageManager.PERMISSION_GRANTED ||
                    ( ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES ) !=
                            PackageManager.PERMISSION_GRANTED ) ) {
                // 没有权限，则先显示说明窗口，再进行授权申请
                if ( nRequestType == 11 )
                    MainActivity.instance.showPermissionExplanationOverlay(this,"我们需要获取您的相机、相册存储权限，以便为您选择或拍摄照片");
                else if ( nRequestType == 14 )
                    MainActivity.instance.showPermissionExplanationOverlay(this,"我们需要获取您的相机、相册存储权限，以便为您选择或拍摄视频");
                ActivityCompat.requestPermissions(this,
                        new String[]{
                                Manifest.permission.READ_MEDIA_IMAGES,
                                Manifest.permission.CAMERA},
                        REQUEST_STORAGE_WRITE_ACCESS_PERMISSION_11);
            } else {
                if (nRequestType == 11) {
                    SelectPhoto();      // 选照片
                }
                else if ( nRequestType == 14 ) {
                    SelectVideo();      // 选视频
                }
            }
        }
    }
    /**
     * Dismisses the explanation overlay shown before the request whatever the outcome, then
     * resumes the action tied to the request code. Audio and code 11 check only the first result.
     * Codes 13 and 15 need every result granted: for example, camera granted but storage denied on
     * code 13 leaves bFlag false, and no photo is taken. A denial does nothing further.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // 首先检测并移除申请权限时的说明悬浮窗口
        if ( MainActivity.instance.explanationDialog != null ) {
            MainActivity.instance.explanationDialog.dismiss();
            MainActivity.instance.explanationDialog = null;
        }
        switch (requestCode) {

            case Config.REQUST_RECORD_AUDIO:
                // 录音权限
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED ) {
                    openSystemRecordVoiceReady();
                }
                break;
            case REQUEST_STORAGE_WRITE_ACCESS_PERMISSION_15:
                // An empty grantResults array means the request was interrupted, so the action
                // does not run.
                if (grantResults.length > 0) {
                    boolean bFlag = true;
                    for (int gr : grantResults) {
                        // Check if request is granted or not
                        if (gr != PackageManager.PERMISSION_GRANTED) {
                            bFlag = false;
                            break;
                        }
                    }
                    if (bFlag) {
                        ShootVideo();
                    }
                }
                break;
            case MY_PERMISSION_REQUEST_CAMERA_13:
                if (grantResults.length > 0 ) {
                    boolean bFlag = true;
                    for (int gr : grantResults) {
                        // Check if request is granted or not
                        if (gr != PackageManager.PERMISSION_GRANTED) {
                            bFlag = false;
                            break;
                        }
                    }
                    if (bFlag) {
                        TakePhoto();
                    }
                }
                break;
            case REQUEST_STORAGE_WRITE_ACCESS_PERMISSION_11:
                // Only the first entry is checked here. Going by the arrays built in
                // requestPhotosPermission, that is WRITE_EXTERNAL_STORAGE below Android 13 and
                // READ_MEDIA_IMAGES from 13 on.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (mRequestType == 11) {
                        SelectPhoto();       // 11 选照片
                    }
                    else if ( mRequestType == 14 ) {
                        SelectVideo();      // 选视频
                    }
                }
                break;
            case 14:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    SelectVideo();
                }
                break;
        }
    }

    /**
     * 定义imagePhotoUri，提供照相功能的全局变量
     */
    private Uri imagePhotoUri;

    /**
     * 创建一个Uri，用来保存所拍的照片
     *
     * @return 插入媒体库后的图片 Uri
     */
    public Uri createUri() {
        // The row title is fixed and the description carries the current epoch milliseconds.
        // TakePhoto stores the returned content Uri in imagePhotoUri, and takePictureLauncher
        // reads it back.
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, "MyPicture");
        values.put(MediaStore.Images.Media.DESCRIPTION, "Photo taken on" + System.currentTimeMillis());
        return getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * 拍照和拍视频的结果回调，使用 registerForActivityResult 注册
     */

    private final ActivityResultLauncher<Intent> shootVideoLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                BackgroundGuard.stopKeepAlive(this, ForegroundGuardService.class);
                if (result.getResultCode() == Activity.RESULT_OK) {
                    Cursor cursor = getContentResolver().query(videoUri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
                    if (cursor != null && cursor.moveToFirst()) {
                        String strPath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
                        System.out.println("inputStream video Uri all path 2:" + strPath);
                        cursor.close();
                        try {
                            getShootVideoAndSend(strPath);
                        } catch (JSONException | IOException | InterruptedException e) {
                            throw new RuntimeException(e);
                        }
                    }
                }
            }
    );

    /**
     * Registered as a field initialiser because AndroidX requires registerForActivityResult to be
     * called before the activity reaches STARTED. The keep-alive is stopped first in every case.
     * On RESULT_OK it queries the DATA column of imagePhotoUri to turn the MediaStore Uri into a
     * file path and sends that file as a picture. A cancelled capture or an empty cursor sends
     * nothing.
     */
    private final ActivityResultLauncher<Intent> takePictureLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                BackgroundGuard.stopKeepAlive(context, ForegroundGuardService.class);
                if (result.getResultCode() == Activity.RESULT_OK) {
                    System.out.println("inputStream SUCC Uri path:" + imagePhotoUri.toString());
                    Cursor cursor = getContentResolver().query(imagePhotoUri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
                    if (cursor != null && cursor.moveToFirst()) {
                        String strPath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
                        System.out.println("inputStream Uri all path 2:" + strPath);
                        cursor.close();
                        try {
                            getTakePhotoAndSend(strPath);
                        } catch (JSONException | IOException e) {
                            throw new RuntimeException(e);
                        }
                    }
                }
            }
    );

    /**
     * 当新窗口返回的时候就回到这个函数
     *
     * @param requestCode 请求码
     * @param resultCode  结果码
     * @param data        数据
     */
    @SuppressLint("Range")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles the results that still come through startActivityForResult: 15 from
        // MediaRecorderActivity and 55/56 from the listing picker. The keep-alive is stopped for
        // 13 and 15 before the result code is checked, so a cancelled recording also releases it.
        // Results other than RESULT_OK are ignored after that.
        super.onActivityResult(requestCode, resultCode, data);
        if ( requestCode == 15 || requestCode == 13 ) {
            BackgroundGuard.stopKeepAlive(this, ForegroundGuardService.class);
        }
        if (resultCode != Activity.RESULT_OK)
            return;
        switch (requestCode) {
            case 13: {
                // 拍照结果由 takePictureLauncher 处理
                System.out.println("Don't need handle here");
                break;
            }
            case 15: { // MediaRecorderActivity进入录制视频
                if (data != null) {
                    Bundle extras = data.getExtras();
                    if ( extras != null ) {
                        boolean bResult = extras.getBoolean("Result");
                        String strVideo1FilenameWillUp      = extras.getString("videofilename");
                        // Needs the Result flag and a non-empty filename. The recorded file then
                        // goes through the same size and duration checks as a video picked from
                        // the gallery.
                        if ( bResult && strVideo1FilenameWillUp != null && !strVideo1FilenameWillUp.isEmpty() ) {
                            System.out.println("视频路径: " + strVideo1FilenameWillUp);
                            try {
                                getSelectVideoAndSend(strVideo1FilenameWillUp);
                            } catch (IOException | JSONException | InterruptedException e) {
                                throw new RuntimeException(e);
                            }
                        }
                    }
                }
                break;
            }
            case 55: {       // 浏览记录
                if (data != null) {
                    Bundle extras = data.getExtras();
                    if ( extras != null ) {
                        // The picked listing replaces articleid and is sent without the duplicate
                        // check, unlike the link sent automatically when the chat opens.
                        articleid = extras.getLong("articleid");
                        try {
                            getArticleInfoAndSend(false);
                        } catch (JSONException | IOException e) {
                            throw new RuntimeException(e);
                        }
                    }
                }
                break;
            }
            case 56: {      // 我的房源
                if (data != null) {
                    Bundle extras = data.getExtras();
                    if ( extras != null ) {
                        articleid = extras.getLong("articleid");
                        try {
                            getArticleInfoAndSend(false);
                        } catch (JSONException | IOException e) {
                            throw new RuntimeException(e);
                        }
                    }
                }
                break;
            }
        }
    }

    /**
     * 将当前的图片（视频）保存到“媒体库”
     */
    public void saveCurrentSelectImageOrVideoSystemAblum() {
        // 获取当前时间戳，并格式化为字符串
        String timestamp = String.format("%d", System.currentTimeMillis());
        // Acts on the message the adapter reports as selected. A video can be saved only once
        // fully downloaded into videoFileNameCache; one still downloading, or never downloaded,
        // gets a toast instead. A picture is saved from the adapter's current bitmap, and the
        // confirmation toast appears only when BitmapUtil reports success. Other types do nothing.
        // The timestamp is the decimal digits of System.currentTimeMillis(), passed to both save
        // helpers.
        MsgInfo currentMsg = (MsgInfo) adapter.getCurrentSelectItem();
        if ( currentMsg.dataType == MsgInfo.DATA_VIDEO) {

            if ( currentMsg.isVideoOnDownloading() ) {
                MainActivity.instance.showToast(this, "当前视频正在下载，暂时无法保存，下载完成后才可保存");
                return;
            }
            else if ( currentMsg.videoFileNameCache.isEmpty() ) {
                MainActivity.instance.showToast(this, "当前视频还未下载，请先单击本视频下载，待下载完成后再保存");
                return;
            }

            // 将视频保存到相册
            VideoUtil.saveVideoToGallery(this, UrlUtil.filePathToUri(currentMsg.videoFileNameCache), timestamp);
            MainActivity.instance.showToastShort(this, "视频已保存到系统相册");
        }
        else if ( currentMsg.dataType == MsgInfo.DATA_PICTURE ) {
            if (BitmapUtil.saveImageToSystemAlbum(this,adapter.getCurrentSelectBitmap(),timestamp)) {
                MainActivity.instance.showToastShort(this, "图片已保存到系统相册");
            }
        }
    }

    /**
     * 将当前的选中文本复制到“粘贴板”
     */
    public void copyText() {
        // Copies the selected message to the clipboard as plain text. For a listing link, the text
        // comes from the adapter's link accessor, but nothing is copied if the listing is marked
        // deleted. Every other type copies the adapter's text for the selection.
        String strData;
        if ( adapter.data.get(adapter.nCurrentSelectedPosition).dataType == MsgInfo.DATA_LINK ) {
            strData = adapter.getCurrentSelectDataLink();
            if ( adapter.data.get(adapter.nCurrentSelectedPosition).bArticleDeleted ) {
                MainActivity.instance.showToastShort(this, "房源已被删除或已下架");
                return;
            }
        }
        else
            strData = adapter.getCurrentSelectDataText();

        ClipboardManager systemService = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("text", strData);
        systemService.setPrimaryClip(clipData);
    }

    /**
     * 删除当前选中的消息
     */
    public void deleteMsg() {
        // A video that is still downloading cannot be deleted. When the profile failed to load and
        // the partner id is non-zero, the message is removed locally right away: cache files, list
        // row, then database row. The files go first because cache_delTalkMsg finds their paths
        // through the adapter entry. Otherwise the server is asked, and handleDeleteMsg does the
        // same local removal on success. Emptying the conversation also drops the partner's entry
        // through DbUtil.
        MsgInfo msgInfo = (MsgInfo) adapter.getCurrentSelectItem();
        if ( msgInfo.dataType == MsgInfo.DATA_VIDEO && msgInfo.isVideoOnDownloading() )
        {
            MainActivity.instance.showToast(this, "当前视频正在下载，暂时无法删除，待本操作完成后才可删除");
            return;
        }
        // 对方用户不存在时只删除本地消息，否则通知服务端删除
        if ( mUserMiddleInfo == null && otherUserId.longValue() != 0L ) {
            cache_delTalkMsg(msgInfo.id);
            adapter.delById(msgInfo.id);
            db_delTalkMsg(msgInfo.id);
            if (adapter.data.isEmpty()) {
                // 如果把最后一条消息删除了，那就把所在用户的聊天记录，包括消息主表一起删除
                DbUtil.db_DelTalkUserAndMsgByUserId(this,MainActivity.instance.getUserId_2(),otherUserId);
            }
        }
        else {
            net_deleteMsg(msgInfo.id, msgInfo.sendId, msgInfo.recvId);
        }
    }

    /**
     * 保存图片（视频）
     */
    public void savePicOrVideo() {
        saveCurrentSelectImageOrVideoSystemAblum();
    }

    /**
     * 停止动态语音喇叭播放
     */
    public void voicePlayStop() {
        // 停止定时器
        if (timerVoicePlay != null) {
            // Each half of this method is null-guarded, so repeated calls from completion, the
            // timer check, onPause and the start of recording do nothing after the first.
            // timerCount goes back to 0 before the selected item is redrawn, so its speaker
            // animation starts over from the first frame.
            timerVoicePlay.cancel();
            timerVoicePlay  = null;
            timerCount = 0;
            // 恢复当前那条的动画为第一张图
            adapter.notifyItemChanged(adapter.nCurrentSelectedPosition);
        }

        // 停止放音
        if ( mediaPlayer != null ) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * 开始动态语音喇叭
     */
    public void voicePlayStart(String voicePathname) {
        // Replaces any clip already playing: the old timer and player are dropped first, so only
        // one clip plays at a time. prepare() runs synchronously on the calling thread. If setting
        // the source or preparing fails, the player is released and no timer starts. The error
        // listener returns true, which means the completion listener is not called for errors; the
        // polling timer then notices playback has stopped and calls voicePlayStop.
        if (timerVoicePlay != null) {
            timerVoicePlay.cancel();
            timerVoicePlay  = null;
            timerCount = 0;
        }

        // 停止放音
        if ( mediaPlayer != null ) {
            mediaPlayer.release();
            mediaPlayer = null;
        }

        mediaPlayer = new MediaPlayer();
        // 使用扬声器放音
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        try {
            // Routes playback to the loudspeaker instead of the earpiece.
            audioManager.setSpeakerphoneOn(true);
            mediaPlayer.setDataSource(voicePathname);
            mediaPlayer.prepare();
            mediaPlayer.start();
        }catch (IllegalStateException e) {
            mediaPlayer.release();
            mediaPlayer = null;
            String str1 = e.toString();
            System.out.println(str1);
            return;
        } catch (IOException e) {
            mediaPlayer.release();
            mediaPlayer = null;
            e.printStackTrace();
            return;
        }

        // Returning true marks the error as handled.
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                return true;
            }
        });

        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                voicePlayStop();
            }
        });

        // 启动定时器，只有当前能够正常播放时，才更新动画
        timerVoicePlay = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                // 先判断当前音乐播放是否结束和异常，如果有异常则删除定时器。否则就每次定时器触发，就更新对话框的喇叭动画
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (isVoicePlaying() )
                            updateVoicePlayAnimate();
                        else
                            voicePlayStop();
                    }
                });
            }
        };
        timerCount = 0;
        // First tick after 500 ms, then one every 500 ms. A 3-second clip therefore gets about
        // five animation steps before a tick finds playback over and stops everything.
        timerVoicePlay.schedule(timerTask,500,500);
    }

    /**
     * 是否有语音动画正在播放
     * @return  是否有语音动画正在播放
     */
    public boolean isVoicePlaying() {
        // False when no player exists or when the player is not currently playing.
        return ( mediaPlayer != null && mediaPlayer.isPlaying() );
    }

    /**
     * 记录动画播放次数，更新ui
     */
    public void updateVoicePlayAnimate() {
        // Incremented before the redraw is posted to the main looper.
        timerCount ++;
        // Called on the main thread by the play timer's posted task. It increments timerCount, the
        // frame counter for the speaker animation, then posts another check to the main looper
        // that re-tests playback before calling adapter.updateVioceItem(-1).
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run()
            {
                System.out.println("updateVoicePlayAnimate : timerCount = " + timerCount);
                if (isVoicePlaying())
                    adapter.updateVioceItem(-1);
                else
                    voicePlayStop();
            }
        });
    }

    /**
     * 当ETInput编辑框得到焦点时的回调函数，关闭emoji列表和添加列表
     *
     * @param view 获得或丢失焦点的控件
     * @param b    是否获得焦点
     */
    @Override
    public void onFocusChange(View view, boolean b) {
        // When the input gains focus, both panels close and waitingVoiceRecord is cleared. Losing
        // focus changes nothing.
        int id = view.getId();
        System.out.println("onFocusChange : b = " + b);
        if (id == R.id.et_inputmsg && b) {
            // 关闭emoji列表
            emojiShow = false;
            addOthewrShow = false;
            waitingVoiceRecord = false;
            findViewById(R.id.ll_emojilist).setVisibility(LinearLayout.GONE);
            findViewById(R.id.ll_addother).setVisibility(LinearLayout.GONE);
        }
    }

    /**
     * 启动录音功能
     */
    public void startRecordVoice() {
        // Every recording reuses the same temporary file, which is deleted first. Output is AAC in
        // an ADTS stream, matching the audio/aac type used by net_sendVoiceMsg. A prepare failure
        // is logged and releases the recorder, so nothing is sent on release.
        mediaRecorder = new MediaRecorder();

        // The path comes from MainActivity, so each new recording overwrites the last clip's file.
        // After the server accepts a clip, convertMsgInfo2TalkMsg copies it into the message cache
        // and deletes this file.
        voiceFileName = MainActivity.instance.getTempSoundFilename();
        FileUtil.deleteFile(voiceFileName);

        mediaRecorder.setOutputFile(voiceFileName);
        //设置麦克风
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.VOICE_COMMUNICATION);

        //设置录音文件输出格式
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);

        //准备录音
        try {
            mediaRecorder.prepare();
            //开始录音
            mediaRecorder.start();
        } catch (IOException e) {
            e.printStackTrace();
            mediaRecorder.release();
            mediaRecorder = null;
        }
    }

    /**
     * 停止录音的功能
     */
    public void stopRecordVoice() {
        // Null-guarded, and it sets the field to null. That is why onTouch reads mediaRecorder !=
        // null before calling this, to tell whether a recording was running.
        if (mediaRecorder != null) {
            // free up resources
            mediaRecorder.release();
            mediaRecorder = null;
        }
    }

    /**
     * View.OnLongClickListener 接口触发的方法
     * @param view 被长按的控件
     * @return false - Long Click 后续事件还继续发生
     */
    @Override
    public boolean onLongClick(View view) {
        // Returning false leaves the long press unconsumed, so the EditText's own long-press
        // handling still runs.
        view.getId();
        return false;   // false - Long Click 后续事件还继续发生
    }

    /**
     * Temporary path of the clip being recorded. startRecordVoice sets it, and the finger-release
     * branch of onTouch reads it to send the clip.
     */
    private String voiceFileName;
    /**
     * Runs on the recording Timer's thread every 500 ms while the finger is down. The count is the
     * basis of the clip length sent as soundlen.
     */
    public void updateVoiceCount() {
        nVoiceRecordCount ++;
    }

    private int voiceTimeLen = 0;               // 录音时间秒长
    /**
     * Drives hold-to-talk on the input box. ACTION_CANCEL, for any view this listener is attached
     * to, aborts a recording without sending. ACTION_DOWN in normal mode restores editing and
     * returns false, so the EditText still handles the touch. In hold-to-talk mode it starts
     * recording and returns true to keep the gesture. ACTION_UP ends the recording and decides
     * whether to send. MOVE events fall through and return false.
     */
    @Override
    public boolean onTouch(View view, MotionEvent ev) {
        int action = ev.getAction();
        int id = view.getId();
        // A cancel arrives when the gesture is taken away from the view. The clip is discarded and
        // the counter reset, so the next press starts from zero.
        if ( action == MotionEvent.ACTION_CANCEL ) { // 触摸被取消时，关闭录音提示窗口
            stopRecordVoice();
            isVoiceRecording = false;
            if ( popupWindow != null ) {
                popupWindow.dismiss();
            }
            popupWindow = null;
            nVoiceRecordCount = 0;
            if (timerVoiceRecord != null) {
                timerVoiceRecord.cancel();
            }
            timerVoiceRecord = null;
            return true;
        }
        // 这里监听对该输入框的 touch down事件
        if (id == R.id.et_inputmsg && ev.getAction() == MotionEvent.ACTION_DOWN) {

            if ( emojiShow || addOthewrShow ) {
                // 如果当前emoji列表是显示，就关闭
                emojiShow = false;
                addOthewrShow = false;
                findViewById(R.id.ll_emojilist).setVisibility(LinearLayout.GONE);
                findViewById(R.id.ll_addother).setVisibility(LinearLayout.GONE);
            }
            if ( !waitingVoiceRecord ) {    // 特别注意的是， 当在“按住 说话”模式，就是 etInput 不可编辑时候，如果获取这个事件，激活键盘，会异常退出
                etInput.setGravity(Gravity.TOP | Gravity.LEFT);
                etInput.setEnabled(true);
                etInput.setFocusableInTouchMode(true);
                etInput.setFocusable(true);
                etInput.requestFocus();
                // 延时将对话列表滚动到最后一条
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        if (adapter.data != null && !adapter.data.isEmpty()) {
                            rvMsgItemAll.scrollToPosition(adapter.getItemCount() - 1);
                        }
                    }
                }, 200);
                return false;
            }
            // 处于待录音状态，按下即开始录音
            if (popupWindow == null) {
                popupWindow = new VoiceWavePopupWindow((this));
            }
            // 这里注意：参数是 parent,是外部应用activity布局的某个控件
            popupWindow.showAtLocation((View) etInput.getParent() , Gravity.CENTER, 0, 300);
            isVoiceRecording = true;
            nVoiceRecordCount = 0;
            timerVoiceRecord = new Timer();
            TimerTask timerTask = new TimerTask() {
                @Override
                public void run() {
                    updateVoiceCount();
                }
            };
            // The first count comes after 500 ms and then every 500 ms. A press shorter than half
            // a second leaves the count at 0, and the release branch rejects it as too short.
            timerVoiceRecord.schedule(timerTask,500,500);
            // 在动态话筒窗口显示后，立马停止语音播放
            voicePlayStop();
            // 开启麦克风
            startRecordVoice();

            return true;
        }
        // 下面是“按住录制”手指释放
        if (id == R.id.et_inputmsg && ev.getAction() == MotionEvent.ACTION_UP) {
            ev.getX();
            int y = (int) ev.getY();
            if ( emojiShow || addOthewrShow ) {
                // 如果当前emoji列表是显示，就关闭
                emojiShow = false;
                addOthewrShow = false;
                findViewById(R.id.ll_emojilist).setVisibility(LinearLayout.GONE);
                findViewById(R.id.ll_addother).setVisibility(LinearLayout.GONE);
            }

            if ( waitingVoiceRecord && isVoiceRecording ) {
                // 如果正在录音，就结束录音
                if (timerVoiceRecord != null) {
                    timerVoiceRecord.cancel();
                }
                timerVoiceRecord = null;
                // Captured before stopRecordVoice sets the field to null. False means prepare
                // failed in startRecordVoice, so no file was recorded and nothing is sent.
                boolean bRecorded = mediaRecorder != null;
                stopRecordVoice();
                isVoiceRecording = false;
                // 隐藏气泡动画窗口
                if ( popupWindow != null) {
                    popupWindow.dismiss();
                }
                popupWindow = null;

                if ( !bRecorded ) {
                    nVoiceRecordCount = 0;
                    return true;
                }
                // 结束录音后触发的业务功能 去发送录音消息
                if ( nVoiceRecordCount < 1 ) {
                    nVoiceRecordCount = 0;
                    MainActivity.instance.showToastShort(this,"说话时间太短");
                    return true;
                }
                // getY is relative to the input box, so negative values lie above its top edge.
                // Releasing more than 100 px above it discards the clip: a release at y = -150
                // sends nothing, while y = -80 still sends.
                if ( y < -100 ) {
                    // 手指上滑到输入框上方较远处释放，等于取消发送
                    nVoiceRecordCount = 0;
                    return true;
                }
                // 定时器每 500ms 计数一次，换算成秒
                voiceTimeLen = FormatUtil.divideCeil(nVoiceRecordCount + 1, 2);
                // Worked example for voiceTimeLen just above. A hold of 1.7 s gets ticks at 0.5,
                // 1.0 and 1.5 s, a count of 3, so divideCeil receives 4 and 2. A hold of 2.2 s
                // gets a count of 4 and the arguments 5 and 2. getRecordVoiceAndSend sends the
                // result as soundlen.
                try {
                    getRecordVoiceAndSend(voiceFileName);
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                } catch (IOException e) {
                    throw new RuntimeException(e);
                }
                nVoiceRecordCount = 0;
                return true;
            } else {
                // 未在录音时，恢复编辑框的输入状态
                etInput.setGravity(Gravity.TOP | Gravity.LEFT);
                // Any release without an active recording lands here and makes the box editable
                // and focused again, with a delayed scroll to the last message.
                etInput.setEnabled(true);
                etInput.setFocusableInTouchMode(true);
                etInput.setFocusable(true);
                etInput.requestFocus();
                // 延时将对话列表滚动到最后一条
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        if (adapter.data != null && !adapter.data.isEmpty()) {
                            rvMsgItemAll.scrollToPosition(adapter.getItemCount() - 1);
                        }
                    }
                }, 200);
            }
        }
        return false;
    }


    /**
     * Cancels only the recording and first-scroll timers. onPause and onStop have already released
     * playback and recording by the time the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        if (timerVoiceRecord != null) {
            timerVoiceRecord.cancel();
        }
        timerVoiceRecord = null;

        if (timerFirstScroll != null) { // 刚开始图片加载是异步的，需要调用一个定时器，结合 adapter.downloadingCount == 0 才算最终滑到底部
            timerFirstScroll.cancel();
            timerFirstScroll = null;
        }
        super.onDestroy();
    }

    /**
     * Dispatches on view id. While mUserMiddleInfo is null, every action except back and clear-all
     * is ignored, so nothing can be composed for a partner whose profile has not arrived. The
     * emoji button calls toggleEmojiList before toggleInputSoftkeybord because the second one
     * reads the flag the first has just flipped.
     */
    @Override
    public void onClick(View view) {

        Intent intent;
        switch (view.getId()) {
            case R.id.ib_backhome: {
                onClick_my_back();
                break;
            }
            case R.id.tv_hisname: {
                if ( mUserMiddleInfo == null )
                    break;
                intent = new Intent(this, UserPageActivity.class);
                intent.putExtra("userid", otherUserId);
                intent.putExtra("username", mUserMiddleInfo.username);
                intent.putExtra("nickname", mUserMiddleInfo.nickname);
                intent.putExtra("userpicurl", mUserMiddleInfo.userpic); // 用户logo
                // Request code 0 has no case in onActivityResult, so nothing is done with the
                // profile page's result.
                startActivityForResult(intent, 0);
                break;
            }
            case R.id.tv_focus: {
                if ( mUserMiddleInfo == null )
                    break;
                onClick_my_focus();
                break;
            }
            case R.id.tv_black: {
                if ( mUserMiddleInfo == null )
                    break;
                onClick_my_black();
                break;
            }
            case R.id.iv_cleanall: {
                onClick_cleanall();
                break;
            }
            case R.id.iv_voicerecordicon: {
                if ( mUserMiddleInfo == null )
                    break;
                openSystemRecordVoice();
                break;
            }
            case R.id.iv_addpicbutton: {
                if ( mUserMiddleInfo == null )
                    break;
                showAddOtherPage();
                break;
            }
            case R.id.iv_addemobutton: {
                if ( mUserMiddleInfo == null )
                    break;
                toggleEmojiList();
                toggleInputSoftkeybord();
                break;
            }
            case R.id.iv_sendbutton: {
                if ( mUserMiddleInfo == null )
                    break;
                try {
                    getInputMsgAndSend();
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                } catch (IOException e) {
                    throw new RuntimeException(e);
                }

                break;
            }
            default:
                break;
        }
    }

    /**
     * Inserts at the caret and moves the caret past the insertion; a selected range is not
     * replaced, because only its start is used. length() counts UTF-16 units, so an emoji made of
     * a surrogate pair moves the caret by 2: with text "ab" and the caret at 1, inserting it
     * leaves the caret at 3. Setting new text replaces any spans the box held.
     */
    public void inputEmojiString(String strEmoji) {
        int selectionStart = etInput.getSelectionStart();
        String text = etInput.getText().toString();
        SpannableString spanned = new SpannableString(text.substring(0, selectionStart) + strEmoji + text.substring(selectionStart));
        selectionStart += strEmoji.length();
        etInput.setText(spanned);
        etInput.setSelection(selectionStart);
    }


    /**
     * Releases playback and any recording, then cancels every in-flight call on the per-message
     * OkHttp clients (video downloads). Each affected message is marked as no longer downloading.
     */
    @Override
    protected void onStop() {
        super.onStop();
        // 停止放音
        if ( mediaPlayer != null ) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // 停止喇叭动画定时器
        if ( timerVoicePlay != null ) {
            timerVoicePlay.cancel();
            timerVoicePlay  = null;
            timerCount = 0;
        }
        stopRecordVoice();  // 防止当前录音过程中退出页面

        for ( int i = 0; i < adapter.data.size(); ++ i )
            if ( adapter.data.get(i).okHttpClient != null ) {
                adapter.data.get(i).okHttpClient.dispatcher().cancelAll();
                adapter.data.get(i).setCancelVideoOnDownloading(false,null);
                Log.v(TAG, "onStop - setCancelVideoOnDownloading ");
            }
    }

    /**
     * Resets MainActivity.currentOtherTalkId to 0, the counterpart of onResume setting it to
     * otherUserId. It also closes the emoji panel, stops playback and any recording together with
     * its popup and counter timer, hides the keyboard, and does the same per-message download
     * cleanup as onStop.
     */
    @Override
    public void onPause() {
        super.onPause();
        MainActivity.instance.currentOtherTalkId = 0L;
        if ( emojiShow ) {
            toggleEmojiList();
        }
        voicePlayStop();
        stopRecordVoice();
        isVoiceRecording = false;
        if ( popupWindow != null ) {
            popupWindow.dismiss();
        }
        popupWindow = null;
        nVoiceRecordCount = 0;
        if ( timerVoiceRecord != null ) {
            timerVoiceRecord.cancel();
            timerVoiceRecord = null;
        }
        ViewUtil.hideOneInputMethod(this,etInput);

        for ( int i = 0; i < adapter.data.size(); ++ i )
            if ( adapter.data.get(i).okHttpClient != null ) {
                adapter.data.get(i).okHttpClient.dispatcher().cancelAll();
                adapter.data.get(i).setCancelVideoOnDownloading(false,null);
                Log.v(TAG, "onPause - setCancelVideoOnDownloading ");
            }
    }

    /**
     * Marks this partner as the current talk on MainActivity, passes this activity to
     * setWebSocketParam, and stops the keep-alive. That also covers coming back from the camera or
     * a picker without passing through a result callback.
     */
    @Override
    public void onResume() {
        super.onResume();
        ViewUtil.hideOneInputMethod(this,etInput);
        MainActivity.instance.currentOtherTalkId = otherUserId;
        MainActivity.instance.setWebSocketParam(this, null);
        BackgroundGuard.stopKeepAlive(this, ForegroundGuardService.class);
    }

    /**
     * 返回上一页，并带回对方最后一条消息的类型和内容
     */
    public void onClick_my_back() {
        // Returns RESULT_OK with UserId and, when the newest message was sent by the partner, its
        // DataType and content; otherwise DataType -1 and empty content. The bundle is attached to
        // the same Intent object handed to setResult, before finish delivers it.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        setResult(Activity.RESULT_OK, intent);
        bundle.putLong("UserId", otherUserId);
        // For example, if the last message is the user's own, the caller gets DataType -1 even
        // when older partner messages exist.
        if ( !adapter.data.isEmpty() && adapter.data.get(adapter.data.size() - 1).getSendId() == otherUserId.longValue() ) {
            bundle.putInt("DataType", adapter.data.get(adapter.data.size() - 1).getDataType());
            bundle.putString("LastMsgContent", adapter.data.get(adapter.data.size() - 1).getContent());
        }
        else {
            bundle.putInt("DataType", -1);
            bundle.putString("LastMsgContent", "");
        }
        intent.putExtras(bundle);
        finish();
    }

    /**
     * Fallback when the partner cannot be fetched. The title shows a placeholder and local history
     * is still loaded, but mUserMiddleInfo stays null, which blocks composing and makes deletes
     * local-only. No messages are fetched from the server on this path.
     */
    public void setUserMiddleInfoError() {
        tvHisName.setText("[用户已注销或不存在]");
        talkMsgDao = TalkMsgDatabase.getInstance(this).getTalkMsgDao();
        db_listTalkMsg(otherUserId);
    }

    /**
     * 设置用户基本信息，设置 聊天对话框的标题等
     * @param userMiddleInfo 对方用户的基本信息
     */
    public void setUserMiddleInfo(UserMiddleInfo userMiddleInfo) {
        // Main entry once the profile arrives. The title is the nickname, or FormatUtil.lastFour
        // of the username when the nickname is empty. Order matters: the DAO must exist before
        // db_listTalkMsg, local history must be in the adapter before readMsgFromNet takes the
        // newest msgtime from it, and the listing link is sent last with the duplicate check
        // turned on.
        mUserMiddleInfo = userMiddleInfo;
        if ( mUserMiddleInfo.nickname.isEmpty() ) {
            String strUserName = FormatUtil.lastFour(mUserMiddleInfo.username);
            tvHisName.setText(strUserName);
        } else {
            tvHisName.setText(mUserMiddleInfo.nickname);
        }
        TextView tvFocus = (TextView) findViewById(R.id.tv_focus);
        // myfocus and myblack count as set only when equal to 1; any other value shows the unset
        // label.
        if ( mUserMiddleInfo.myfocus == 1 ) {
            tvFocus.setText("已关注");
        }
        else {
            tvFocus.setText("关注");
        }
        TextView tvblack = (TextView) findViewById(R.id.tv_black);
        if ( mUserMiddleInfo.myblack == 1 ) {
            tvblack.setText("已拉黑");
        }
        else {
            tvblack.setText("拉黑");
        }
        talkMsgDao = TalkMsgDatabase.getInstance(this).getTalkMsgDao();
        db_listTalkMsg(otherUserId);

        readMsgFromNet(true);
        try {
            getArticleInfoAndSend(true);
        } catch (JSONException | IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Fetches messages newer than the last one loaded. lastTime is the msgtime of the adapter's
     * last item, or 0 for an empty list, which asks for everything. The scroll timer starts right
     * away, without waiting for the request to finish.
     */
    public void readMsgFromNet(boolean bShowWaiting) {
        net_getTalkMessageAllList(bShowWaiting,adapter.data.isEmpty() ? 0 : adapter.data.get(adapter.getItemCount() - 1).msgtime);
        // 图片加载是异步的，等待加载完成后再滚动到底部
        startScrollToEndPostionTimer();
    }

    /**
     * Restarts a 200 ms polling timer. Each tick posts to the main looper, and once
     * adapter.downloadingCount is 0 it cancels itself and smooth-scrolls to the last item. A new
     * call cancels the previous timer first, so only one poll runs at a time; onDestroy cancels it
     * too.
     */
    public void startScrollToEndPostionTimer() {
        if (timerFirstScroll != null) {
            timerFirstScroll.cancel();
        }
        timerFirstScroll = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                // 等到 adapter 没有正在下载的内容时，才滚动到底部并结束定时器
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run()
                    {
                        if (Thread.interrupted()) {
                            if (timerFirstScroll != null) {
                                timerFirstScroll.cancel();
                            }
                            timerFirstScroll = null;
                            return;
                        }
                        if (adapter.downloadingCount == 0) {
                            if (timerFirstScroll != null) {
                                timerFirstScroll.cancel();
                            }
                            timerFirstScroll = null;
                            // Inside the posted Runnable, cancel() resolves to the enclosing
                            // TimerTask, so this task ends as well as the Timer cancelled above.
                            cancel();
                            // 将对话列表滚动到最后一条
                            if (adapter.data != null && !adapter.data.isEmpty()) {
                                rvMsgItemAll.smoothScrollToPosition(adapter.getItemCount() - 1);
                            }
                        }
                    }
                });
            }
        };
        timerFirstScroll.schedule(timerTask,200,200);
    }
    /** 我的关注
     */
    public void onClick_my_focus() {
        // Sends the opposite of the current state with type 1: myfocus 1 sends 0, any other value
        // sends 1. The label changes only when handleSetMyFocusBlack is called with the outcome.
        if ( mUserMiddleInfo == null )
            return;
        NetHandle.net_sendSetMyFocusBlack(this,mUserMiddleInfo.id,1,mUserMiddleInfo.myfocus == 1 ? 0 : 1);
    }

    /**
     * UI 设置某个 关注或拉黑按钮的状态
     * @param focusblack 1 - 关注，否则为拉黑
     * @param nAddOrDel  1 - 添加，0 - 取消
     */
    public void handleSetMyFocusBlack(int focusblack,int nAddOrDel) {
        // Stores the new state in mUserMiddleInfo, so the next tap on the same button sends the
        // opposite value.
        if ( focusblack == 1 ) {
            TextView tvfocus = (TextView) findViewById(R.id.tv_focus);
            mUserMiddleInfo.myfocus = nAddOrDel;
            if ( mUserMiddleInfo.myfocus == 1 )
                tvfocus.setText("已关注");
            else
                tvfocus.setText("关注");
        }
        else {
            TextView tvblack = (TextView) findViewById(R.id.tv_black);
            mUserMiddleInfo.myblack = nAddOrDel;
            if ( mUserMiddleInfo.myblack == 0 )
                tvblack.setText("拉黑");
            else
                tvblack.setText("已拉黑");

        }
    }
    /**
     * Same toggle as following, but with type 0 and the myblack field: myblack 1 sends 0, anything
     * else sends 1.
     */
    public void onClick_my_black() {
        if (mUserMiddleInfo == null)
            return;
        NetHandle.net_sendSetMyFocusBlack(this, mUserMiddleInfo.id, 0, mUserMiddleInfo.myblack == 1 ? 0 : 1);
    }

    /**
     * 点击 清空聊天记录 按钮
     */
    public void onClick_cleanall() {
        // Nothing happens on an empty list. Otherwise it asks for confirmation first. On confirm,
        // a partner whose profile failed to load is cleared locally right away; otherwise the
        // server is asked to delete everything for otherUserId.
        if ( adapter == null || adapter.getItemCount() == 0 )
            return;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // 设置消息
        String strMessage1 = "确认删除与[" + tvHisName.getText() + "]的所有聊天记录？";
        builder.setMessage("删除后将无法恢复，请确认操作。").setTitle(strMessage1);
        builder.setIcon(R.drawable.warning);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                if ( mUserMiddleInfo == null && otherUserId.longValue() != 0L ) {
                    handleDeleteAllTalkMsgByUserId(otherUserId);
                }
                else {
                    NetHandle.net_deleteAllTalkMsgByUserId(context,otherUserId);
                    dialog.dismiss();
                }
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                dialog.dismiss();
            }
        });
        // 生成并显示弹出框
        builder.create().show();
    }

    /**
     * Removes the partner's cached media files, then their database rows and talk entry, and
     * finally empties the adapter's list and redraws it.
     */
    public void handleDeleteAllTalkMsgByUserId(long otheruserid) {
        DbUtil.cache_DelTalkMsgByUserId(this,MainActivity.instance.getUserId_2(),otheruserid);
        DbUtil.db_DelTalkUserAndMsgByUserId(MsgDlgActivity.this,MainActivity.instance.getUserId_2(),otheruserid);
        adapter.data.clear();
        adapter.notifyDataSetChanged();
    }

    /**
     * 读取数据库，显示聊天记录
     * @param otherUserId 对方用户的 id
     */
    public void db_listTalkMsg(long otherUserId) {
        // 从数据库读取与对方的所有消息
        long userid = MainActivity.instance.getUserId_2();
        // Reads every stored message between the signed-in user and the partner, converts each one
        // to a MsgInfo and appends it in query order, then jumps to the end without animation.
        List<TalkMsg> allMessages = talkMsgDao.queryByUserId(userid,otherUserId);
        for ( int i = 0; i < allMessages.size(); ++ i ) {
            MsgInfo msgInfo = convertTalkMsg2MsgInfo(allMessages.get(i));
            adapter.addData(msgInfo);
        }

        // 将对话列表滚动到最后一条
        if (adapter.data != null && !adapter.data.isEmpty()) {
            rvMsgItemAll.scrollToPosition(adapter.getItemCount() - 1);
        }
    }

    /**
     * Turns a stored row back into a MsgInfo for display. Picture and video rows decode their
     * cached cover file into a bitmap; video rows also get the cached video path, and sound rows
     * the cached clip path. A file that cannot be decoded leaves bitmap null. ResetString runs
     * last, after every field is set.
     */
    public MsgInfo convertTalkMsg2MsgInfo( TalkMsg talkMsg ) {
        MsgInfo msgInfo =new MsgInfo();
        msgInfo.setId(talkMsg.getMsgid());
        msgInfo.setSoundLen(talkMsg.getSoundlen());
        msgInfo.setVideolen(talkMsg.getVideolen());
        msgInfo.setContent(talkMsg.getContent());
        msgInfo.setSendId(talkMsg.getSendid());
        msgInfo.setRecvId(talkMsg.getRecvid());
        msgInfo.setDataType(talkMsg.getDatatype());

        msgInfo.url = talkMsg.getImageOrSoundUrl();
        msgInfo.videoUrl = talkMsg.getVideoUrl();
        if ( msgInfo.dataType == MsgInfo.DATA_PICTURE ) {
            msgInfo.imageFileNameCache = talkMsg.getImageFileNameCache();
            if ( msgInfo.imageFileNameCache != null )
                msgInfo.bitmap = BitmapFactory.decodeFile(msgInfo.imageFileNameCache);
        }
        if ( msgInfo.dataType == MsgInfo.DATA_VIDEO) {
            msgInfo.imageFileNameCache = talkMsg.getImageFileNameCache();
            msgInfo.videoFileNameCache = talkMsg.getVideoFileNameCache();
            if ( msgInfo.imageFileNameCache != null ) {
                msgInfo.bitmap = BitmapFactory.decodeFile(msgInfo.imageFileNameCache);
            }
        }
        if ( msgInfo.dataType == MsgInfo.DATA_SOUND ) {
            msgInfo.soundFileNameCache = talkMsg.getSoundFileNameCache();
        }
        msgInfo.flag = talkMsg.getFlag();
        msgInfo.msgtime = talkMsg.getMsgtime();
        msgInfo.ResetString();
        return msgInfo;
    }

    /**
     * This method and the two after it look the row up by the message's flag and record a
     * downloaded cache path. If no row matches, nothing changes.
     */
    public void db_updateImageByFlag(long flag,String strImageFileName) {
        TalkMsg talkMsg = talkMsgDao.queryByFlag( MainActivity.instance.userInfo.id, flag );
        if ( talkMsg != null ) {
            talkMsg.setImageFileNameCache(strImageFileName);

            talkMsgDao.update(talkMsg);
        }
    }
    public void db_updateSoundByFlag(long flag,String strSoundFileName) {
        TalkMsg talkMsg = talkMsgDao.queryByFlag( MainActivity.instance.userInfo.id, flag );
        if ( talkMsg != null ) {
            talkMsg.setSoundFileNameCache(strSoundFileName);

            talkMsgDao.update(talkMsg);
        }
    }
    public void db_updateVideoByFlag(long flag,String strVideoFileName) {
        TalkMsg talkMsg = talkMsgDao.queryByFlag( MainActivity.instance.userInfo.id, flag );
        if ( talkMsg != null ) {
            talkMsg.setVideoFileNameCache(strVideoFileName);

            talkMsgDao.update(talkMsg);
        }
    }

    /**
     * Must run while the message is still in the adapter, because the file paths come from its
     * MsgInfo. A message not found in the adapter deletes nothing.
     */
    public void cache_delTalkMsg(long msgid) {
        MsgInfo msgInfo = adapter.findMsgInfoById(msgid);
        if ( msgInfo != null ) {
            FileUtil.deleteFile(msgInfo.imageFileNameCache);
            FileUtil.deleteFile(msgInfo.videoFileNameCache);
            FileUtil.deleteFile(msgInfo.soundFileNameCache);
        }
    }

    public void db_delTalkMsg(long msgid) {
        talkMsgDao.deleteByMsgId(MainActivity.instance.userInfo.id, msgid);
    }

    /**********************************************************************************************************************************
     * 从服务端拉取与对方的聊天记录
     */


    /**
     * 方法：从服务端获取最后一条消息之后的新消息
     */
    public void mainHandler_getLastTalkMessage() {
        // Until the partner's info is in, no history is loaded; that first load fetches this message too.
        if ( talkMsgDao == null )
            return;
        // Asks for messages newer than the adapter's last msgtime, or for all of them with 0 when
        // the list is empty.
        if ( adapter.data.isEmpty() ) {
            net_getLastTalkMessage(0);
        }
        else
            net_getLastTalkMessage(adapter.data.get(adapter.data.size()-1).msgtime);
    }

    /**
     * 方法：从服务端获取与对方的新消息
     * @param lastMsgTime 限定取大于lastMsgTime的消息
     */
    public void net_getLastTalkMessage(long lastMsgTime) {
        // GET request with otherUserId and lastmsgtime in the query string; nothing is sent while
        // logged out. Failures and non-200 replies are only logged. The body is read on the OkHttp
        // thread and parsed on the main looper, because parseRecvMsg changes the adapter and the
        // RecyclerView.
        if ( MainActivity.instance.getIsLogin() == false )
            return;
        OkHttpClient okHttpClient = MyApplication.getOkHttpClient();
        // 请求参数放在 url 中
        Map<String, Long> paramMap = new HashMap<>();
        paramMap.put("otherUserId", otherUserId);
        paramMap.put("lastmsgtime", lastMsgTime);
        String url = UrlUtil.attachParamsLong("https://api.housechat.example/haofangduo/talkmessage/listlast", paramMap);
        Request request = new Request.Builder()
                .url(url)
                .method("GET", null) // HTTP GET 请求
                .addHeader("Authorization", MainActivity.instance.getToken())
                .addHeader("Accept", "application/json;odata=verbose")
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "net_getLastTalkMessage  onFailure -> result : " + e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if ( response.code() != 200 ) {
                    Log.e(TAG, "net_getLastTalkMessage onResponse -> result 失败: " + response );
                    response.close();
                    return;
                }
                // string() reads the whole body and closes it, so it is done here on the callback
                // thread and only the text is handed to the main looper.
                final String result = response.body().string();
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run()
                    {
                        // UI 相关的放在这里
                        try {
                            parseRecvMsg( result );
                        } catch (JSONException e) {
                            Log.e(TAG, "net_getLastTalkMessage parse -> result : " + e.toString() );
                        } catch (IOException e) {
                            throw new RuntimeException(e);
                        }
                    }
                });
            }
        });
    } // end of net_getLastTalkMessage




    /**
     * 方法：获取当前用户与对方用户互相发送的消息列表
     * @param bShowWaiting 是否显示等待框
     * @param lastTime     限定取大于 lastTime 的消息
     */
    public void net_getTalkMessageAllList(boolean bShowWaiting,long lastTime) {
        // Same flow as net_getLastTalkMessage, but against the list endpoint: page 1 of up to 1000
        // messages newer than lastTime, optionally behind a waiting dialog. If the dialog cannot
        // be created, the request is not sent. The dialog is dismissed on failure, on non-200
        // replies, after a successful parse and on JSON errors.
        if ( MainActivity.instance.getIsLogin() == false )
            return;
        OkHttpClient okHttpClient = MyApplication.getOkHttpClient();
        // 请求参数放在 url 中
        Map<String, Long> paramMap = new HashMap<>();
        paramMap.put("otherUserId", otherUserId);
        paramMap.put("pageNum", 1L);
        paramMap.put("pageSize", 1000L);
        paramMap.put("lastTime", lastTime);
        String url = UrlUtil.attachParamsLong("https://api.housechat.example/haofangduo/talkmessage/list", paramMap);
        Request request = new Request.Builder()
                .url(url)
                .method("GET", null) // HTTP GET 请求
                .addHeader("Authorization", MainActivity.instance.getToken())
                .addHeader("Accept", "application/json;odata=verbose")
                .build();
        final Dialog dlg;
        if ( bShowWaiting ) {
            dlg = MainActivity.instance.showNetWaiting(context);
            if ( dlg == null ) {
                Log.e(TAG,"前一个Activity已销毁");
                return;
            }
        }
        else {
            dlg = null;
        }

        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if ( dlg != null )
                    dlg.dismiss();
                Log.e(TAG, "net_getTalkMessageAllList  onFailure -> result : " + e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if ( response.code() != 200 ) {
                    if ( dlg != null )
                        dlg.dismiss();
                    Log.e(TAG, "net_getTalkMessageAllList onResponse -> result 失败: " + response );
                    response.close();
                    return;
                }
                final String result = response.body().string();
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run()
                    {
                        // UI 相关的放在这里
                        try {
                            parseRecvMsg( result );
                            if ( dlg != null )
                                dlg.dismiss();
                        } catch (JSONException e) {
                            if ( dlg != null )
                                dlg.dismiss();
                            Log.e(TAG, "net_getTalkMessageAllList parse -> result : " + e.toString() );
                        } catch (IOException e) {
                            throw new RuntimeException(e);
                        }
                    }
                });
            }
        });
    } // end of net_getTalkMessageAllList

    /**
     * 处理解析 （会话列表）返回结果
     * @param result 服务端返回的 json 字符串
     */
    public void parseRecvMsg(String result) throws JSONException, IOException {
        // Expects a JSON object with code, data and message; code "1" shows the server's message
        // and stops. data is itself a JSON string holding total and items. Each item becomes a
        // MsgInfo and is kept only if its msgid is not yet in the database, so a reply overlapping
        // what is already shown adds nothing twice.
        JSONObject root         = new JSONObject(result);
        String     code         = root.getString("code");
        String     strData      = root.getString("data");
        if ( code.equals("1") ) {
            // code 为1：异常结果，显示message字符串
            MainActivity.instance.showToast( MainActivity.instance,root.getString("message") );
            return;
        }
        if ( strData.isEmpty()) {
            MainActivity.instance.showToast( this,"服务端返回空数据" );
            return;
        }
        JSONObject dataObject   = new JSONObject(strData);
        int nTotal              = Integer.parseInt(dataObject.getString("total"));
        JSONArray itemsArray    = dataObject.getJSONArray("items");
        for ( int i = 0; i < itemsArray.length(); ++ i ) {
            String itemContext = itemsArray.getString(i);
            MsgInfo msgInfo = ParseResult.parseResult2MsgInfo(itemContext);
            msgInfo.ResetString();

            // 先从数据库中查找该条消息是否已经存在
            TalkMsg talkMsg = talkMsgDao.queryByMsgid( MainActivity.instance.userInfo.id, msgInfo.getId() );
            // A new message is written to the database before it is shown. The null second
            // argument to convertMsgInfo2TalkMsg keeps the received URLs as they are and copies no
            // files.
            if (talkMsg == null) {
                // 如果从未存在的消息，先保存到数据库，再显示
                talkMsg = convertMsgInfo2TalkMsg(msgInfo,null);
                talkMsgDao.insert(talkMsg);
                adapter.addData(msgInfo);
            }
        }

        // 将对话列表滚动到最后一条
        if (adapter.data != null && !adapter.data.isEmpty()) {
            rvMsgItemAll.scrollToPosition(adapter.getItemCount() - 1);
        }
    } // end of parseRecvMsg




    /*****************************************************************************************************************
     * 点击“发送消息”和“拍摄”、“语音” 发送
     */

    private void getInputMsgAndSend() throws JSONException, IOException {
        // Empty input sends nothing. Text starting with "cityhelp::" is treated as a request to
        // send a listing. Any other text becomes a DATA_TEXT message, and the box is cleared as
        // soon as the request has been queued.
        String textContent = etInput.getText().toString();
        if ( textContent.isEmpty() )
            return;
        // 检查当前是否是 cityhelp:: 开头的发送房源信息，如果是就取出房源 id 发送房源链接
        if ( textContent.startsWith("cityhelp::")) {
            List<String> stringList = FormatUtil.getContentWithinBrackets(textContent);
            if ( stringList.isEmpty() ) {
                return;
            }
            try {
                // For example, if the helper returns ["42"], articleid becomes 42 and a link
                // message is sent instead of the text. A missing or non-numeric id returns without
                // sending and without clearing the box.
                articleid = Long.parseLong(stringList.get(0));
            } catch (NumberFormatException e) {
                return;
            }
            getArticleInfoAndSend(false);
            return;
        }
        Long msgtime = System.currentTimeMillis();
        // Constructor order as used throughout this class: id (0 until the server assigns one),
        // content, sender, receiver, data type, sound length, video length, url, video url,
        // send time (null until the server answers), flag.
        MsgInfo msgInfo = new MsgInfo(0L, textContent,
                MainActivity.instance.userInfo.id, otherUserId, MsgInfo.DATA_TEXT, 0L, 0L, "", "", null, msgtime);
        etInput.setText("");
        net_sendTextMsg(msgInfo);
    }
    /**
     * Uploads a scaled copy made by BitmapUtil.getAutoZoomPath rather than the original. That
     * copy's path serves as both url and upload file, and after a successful send
     * convertMsgInfo2TalkMsg copies it into the message cache and deletes it. An empty path from
     * the helper means the image could not be read.
     */
    private void getSelectPictureAndSend(String strPath) throws JSONException, IOException {
        if ( strPath == null || strPath.isEmpty() ) {
            return;
        }
        String strPic1 = BitmapUtil.getAutoZoomPath(context,strPath,2);
        if (strPic1.isEmpty() ) {
            MainActivity.instance.showToast(this, "无法读取和发送图片");
            return;
        }

        Long msgtime = System.currentTimeMillis();
        MsgInfo msgInfo = new MsgInfo(0L, "",
                MainActivity.instance.userInfo.id, otherUserId, MsgInfo.DATA_PICTURE, 0L, 0L, strPic1, "", null, msgtime);
        msgInfo.setUrl(strPic1);
        net_sendPictureMsg(msgInfo);
    }
    private void getTakePhotoAndSend(String strPath) throws JSONException, IOException {
        getSelectPictureAndSend(strPath);
    }
    /**
     * Checks the video before uploading. File.length is 0 for a missing file as well as an empty
     * one, and both get the toast. Files over 300 * 1024 * 1024 = 314,572,800 bytes, or longer
     * than 2 * 60 * 1000 = 120,000 ms, are rejected with a dialog. The first frame becomes the
     * cover, written to a new file whose path goes into url; the video path goes into videoUrl,
     * and the duration is sent as videolen in milliseconds.
     */
    private void getSelectVideoAndSend(String strPath) throws JSONException, IOException, InterruptedException {
        File file = new File(strPath);
        long fileSizeInBytes = file.length();
        if ( fileSizeInBytes == 0 ) {
            MainActivity.instance.showToast(this, "无法读取和发送视频");
            return;
        }
        if ( fileSizeInBytes > 300 * 1024 * 1024 ) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setIcon(R.drawable.warning);
            builder.setMessage("视频尺寸太大，须小于300M！").setTitle("发送失败")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });
            builder.create().show();
            return;
        }
        // The first frame serves as the bubble's bitmap and is also written out as the cover image
        // that is uploaded.
        Bitmap videoBitmap = VideoUtil.getFirstFrameOfVideo(strPath);
        Uri uri = Uri.fromFile(new File(strPath));
        // 获取视频文件的时长
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(context, uri);
        retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
        String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        retriever.release();
        int videoDurationMillis = Integer.parseInt(Objects.requireNonNull(duration));
        if ( videoDurationMillis > 2 * 60 * 1000 ) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setIcon(R.drawable.warning);
            builder.setMessage("视频时长太长，不得超过120秒！").setTitle("发送失败")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });
            builder.create().show();
            return;
        }
        // 把视频第一帧保存为封面图片文件
        String strPic1 = FileUtil.saveBitmapToFile(videoBitmap,context).getAbsolutePath();

        long msgtime = System.currentTimeMillis();
        MsgInfo msgInfo = new MsgInfo(0L, "",
                MainActivity.instance.userInfo.id, otherUserId
                , MsgInfo.DATA_VIDEO, 0L, 0L, "", strPath, null, msgtime);
        msgInfo.setBitmap(videoBitmap);
        msgInfo.setVideolen(videoDurationMillis);
        msgInfo.setUrl(strPic1);
        net_sendVideoMsg(msgInfo,adapter.nCurrentSelectedPosition);
    }
    private void getShootVideoAndSend(String strPath) throws JSONException, IOException, InterruptedException {
        getSelectVideoAndSend(strPath);
    }
    /**
     * Uses voiceTimeLen, computed in onTouch, as soundlen. The temporary recording is the upload
     * file; after a successful send it is copied into the message cache and deleted.
     */
    private void getRecordVoiceAndSend(String strPath) throws JSONException, IOException {
        long msgtime = System.currentTimeMillis();
        MsgInfo msgInfo = new MsgInfo(0L, "",
                MainActivity.instance.userInfo.id, otherUserId, MsgInfo.DATA_SOUND, voiceTimeLen, 0L, strPath, "", null, msgtime);
        msgInfo.setUrl(strPath);
        net_sendVoiceMsg(msgInfo);
    }

    /**
     * 方法：发送文本消息
     * @param msgInfo 要发送的消息
     */
    public void net_sendTextMsg(final MsgInfo msgInfo) throws JSONException {
        // Shared by text and listing-link messages. The form fields carry recvid, datatype, flag,
        // soundlen, videolen and content, so a link travels as DATA_LINK with the listing id in
        // both length fields and empty content. Send controls stay disabled until the reply comes
        // back. The message is added to the list only after the server answers, so a failed send
        // leaves no row.
        if ( MainActivity.instance.getIsLogin() == false )
            return;
        OkHttpClient okHttpClient = MyApplication.getOkHttpClient();

        enableSendMsgLLFunc(false,false);
        FormBody body = new FormBody.Builder()
                .add("recvid", String.valueOf(msgInfo.getRecvId()))
                .add("datatype", String.valueOf(msgInfo.getDataType()))
                .add("flag", String.valueOf(msgInfo.getFlag()))
                .add("soundlen", String.valueOf(msgInfo.getSoundLen()))
                .add("videolen", String.valueOf(msgInfo.getVideolen()))
                .add("content", String.valueOf(msgInfo.getContent()))
                .build();


        final Request request = new Request.Builder()
                .url("https://api.housechat.example/haofangduo/talkmessage/addtext")
                .addHeader("Content-Type", "application/json;charset=utf-8")
                .addHeader("Authorization", MainActivity.instance.getToken() )
                .post(body)
                .build();
        Log.v(TAG,"发送[文字]消息 start ... ");
        okHttpClient.newCall(request).enqueue( new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "发送[文字]消息  onFailure -> result : " + e.toString() );
                enableSendMsgLLFunc(true,false);
                MainActivity.instance.showToastInMain("网络错误");
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if ( response.code() != 200 ) {
                    Log.e(TAG, "发送[文字]消息 onResponse -> result 失败: " + response );
                    response.close();
                    enableSendMsgLLFunc(true,false);
                    return;
                }
                // 请注意：获取网络异步消息，应该在handler中再处理
                final String result = response.body().string();
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run()
                    {
                        // UI 相关的放在这里
                        enableSendMsgLLFunc(true,false);
                        try {
                            handlSendMsg(msgInfo,result);
                        } catch (JSONException | IOException | InterruptedException e) {
                            Log.e(TAG, "发送[文字]消息 parse -> result : " + e.toString() );
                        }
                    }
                });

            }
        });
    } // end of net_sendTextMsg

    /**
     * Disabling runs immediately and must be called on the main thread; it can show the progress
     * bar and starts the send button spinning. Enabling is always posted to the main looper, which
     * is why the OkHttp failure callbacks can call it directly from their background thread.
     * Enabling also hides the progress bar and stops the spin.
     */
    public void enableSendMsgLLFunc(boolean bEnable,boolean bProgressBar) {
        if ( bEnable == false ) {
            ivSendButton.setEnabled(false);
            ivAddEmoButton.setEnabled(false);
            ivAddPicButton.setEnabled(false);
            ivVoiceRecordButton.setEnabled(false);
            gvAddOther.setEnabled(false);
            if ( bProgressBar )
                progressBar.setVisibility(View.VISIBLE);
            startRotation();
        }
        else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run()
                {
                    ivSendButton.setEnabled(true);
                    ivAddEmoButton.setEnabled(true);
                    ivAddPicButton.setEnabled(true);
                    ivVoiceRecordButton.setEnabled(true);
                    gvAddOther.setEnabled(true);
                    progressBar.setVisibility(View.GONE);
                    stopRotation();
                }
            });
        }
    }
    
    /**
     * rotateView checks this before every new turn, so once stopRotation clears it and cancels the
     * running animation, the loop ends.
     */
    private boolean isRotating = false;
    private void startRotation() {
        isRotating = true;
        rotateView();
    }
    
    private void stopRotation() {
        isRotating = false;
        ivSendButton.animate().cancel();
        ivSendButton.setRotation(0);
    }
    
    /**
     * One full turn in 2 s at constant speed, then it re-arms itself from the end action. It keeps
     * turning until isRotating is false.
     */
    private void rotateView() {
        if (!isRotating) return;
        
        ivSendButton.animate()
                .rotationBy(360)
                .setDuration(2000)
                .setInterpolator(new LinearInterpolator())
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        rotateView();  // 持续旋转
                    }
                })
                .start();
    }

    /**
     * Multipart upload of the file at url, with recvId, dataType, soundlen and flag. The server's
     * reply supplies the message id, the time and the remote URL, which handlSendMsg uses. Every
     * failure path re-enables the send controls, and network failures also show a toast.
     */
    public void net_sendPictureMsg(final MsgInfo msgInfo) throws JSONException {
        if ( MainActivity.instance.getIsLogin() == false )
            return;

        OkHttpClient okHttpClient = MyApplication.getOkHttpClient();
        enableSendMsgLLFunc(false,false);

        File file = new File(msgInfo.getUrl());
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);

        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("recvId", String.valueOf(msgInfo.getRecvId()))
                .addFormDataPart("dataType", String.valueOf(msgInfo.getDataType()))
                .addFormDataPart("soundlen", String.valueOf(msgInfo.getSoundLen()))
                .addFormDataPart("flag", String.valueOf(msgInfo.getFlag()))
                .addFormDataPart("file", file.getName(), requestBody);

        RequestBody requestBody1 = builder.build();

        final Request request = new Request.Builder()
                .url("https://api.housechat.example/haofangduo/talkmessage/addpic")
                .addHeader("Authorization", MainActivity.instance.getToken() )
                .post(requestBody1)
                .build();
        Log.v(TAG,"发送[图片]消息 start ... ");
        okHttpClient.newCall(request).enqueue( new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "发送[图片]消息  onFailure -> result : " + e.toString() );
                enableSendMsgLLFunc(true,false);
                MainActivity.instance.showToastInMain("网络错误");
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if ( response.code() != 200 ) {
                    Log.e(TAG, "发送[图片]消息 onResponse -> result 失败: " + response );
                    response.close();
                    enableSendMsgLLFunc(true,false);
                    return;
                }
                // 请注意：获取网络异步消息，应该在handler中再处理
                final String result = response.body().string();
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run()
                    {
                        // UI 相关的放在这里
                        enableSendMsgLLFunc(true,false);
                        try {
                            handlSendMsg(msgInfo,result);
                        } catch (JSONException | IOException | InterruptedException e) {
                            Log.e(TAG, "发送[图片]消息 parse -> result : " + e.toString() );
                        }
                    }
                });

            }
        });
    } // end of net_sendPictureMsg
    /**
     * Same multipart layout and reply handling as net_sendPictureMsg. soundlen carries the rounded
     * clip length from onTouch.
     */
    public void net_sendVoiceMsg(final MsgInfo msgInfo) throws JSONException {
        if ( MainActivity.instance.getIsLogin() == false )
            return;
        OkHttpClient okHttpClient = MyApplication.getOkHttpClient();
        enableSendMsgLLFunc(false,false);

        File file = new File(msgInfo.getUrl());
        RequestBody requestBody = RequestBody.create(MediaType.parse("audio/aac"), file);

        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("recvId", String.valueOf(msgInfo.getRecvId()))
                .addFormDataPart("dataType", String.valueOf(msgInfo.getDataType()))
                .addFormDataPart("soundlen", String.valueOf(msgInfo.getSoundLen()))
                .addFormDataPart("flag", String.valueOf(msgInfo.getFlag()))
                .addFormDataPart("file", file.getName(), requestBody);

        RequestBody requestBody1 = builder.build();


        final Request request = new Request.Builder()
                .url("https://api.housechat.example/haofangduo/talkmessage/addvoice")
                .addHeader("Authorization", MainActivity.instance.getToken() )
                .post(requestBody1)
                .build();
        Log.v(TAG,"发送[声音]消息 start ... ");
        okHttpClient.newCall(request).enqueue( new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "发送[声音]消息  onFailure -> result : " + e.toString() );
                enableSendMsgLLFunc(true,false);
                MainActivity.instance.showToastInMain("网络错误");
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if ( response.code() != 200 ) {
                    Log.e(TAG, "发送[声音]消息 onResponse -> result 失败: " + response );
                    response.close();
                    enableSendMsgLLFunc(true,false);
                    return;
                }
                // 请注意：获取网络异步消息，应该在handler中再处理
                final String result = response.body().string();
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run()
                    {
                        // UI 相关的放在这里
                        enableSendMsgLLFunc(true,false);
                        try {
                            handlSendMsg(msgInfo,result);
                        } catch (JSONException | IOException | InterruptedException e) {
                            Log.e(TAG, "发送[声音]消息 parse -> result : " + e.toString() );
                        }
                    }
                });

            }
        });
    } // end of net_sendVoiceMsg

    /**
     * Uses the long-timeout client and sends two file parts: the cover as filepic and the video as
     * filevideo, with videoLen in milliseconds. Only the video part is wrapped in
     * ProgressRequestBody, so the bar tracks video bytes alone. A waiting dialog stays up for the
     * whole request and is dismissed on failure, on non-200 replies and on success.
     */
    public void net_sendVideoMsg(final MsgInfo msgInfo,int nCurrentSelectedPosition) throws JSONException, IOException, InterruptedException {
        if ( MainActivity.instance.getIsLogin() == false )
            return;
        OkHttpClient okHttpClient = MyApplication.getLongTimeoutOkHttpClient();
        enableSendMsgLLFunc(false,true);

        File file = new File(msgInfo.url);          // 视频封面图片
        File file1  = new File(msgInfo.videoUrl);   // 视频文件
        RequestBody requestBodyJPG = RequestBody.create(MediaType.parse("multipart/form-data"), file);

        RequestBody videoBody = RequestBody.create(MediaType.parse("multipart/form-data"), file1);
        ProgressRequestBody requestBodyMP4 = new ProgressRequestBody(videoBody, (bytesWritten, contentLength) -> {
            // Update progress
            if (contentLength != -1) {
                // Progress callbacks arrive on the upload thread, so the bar update is moved to
                // the UI thread. A contentLength of -1 (unknown) skips the update.
                runOnUiThread(new Runnable(){

                    @Override
                    public void run() {
                        // The arithmetic is in long before the cast: 52,428,800 bytes written of
                        // 209,715,200 gives 100 * 52,428,800 / 209,715,200 = 25. At exactly 100
                        // the bar is hidden.
                        int val=(int) (100 * bytesWritten/contentLength);
                        if (val == 100) {
                            progressBar.setVisibility(View.GONE);
                            System.out.format("100%% done\n");
                        }
                        progressBar.setProgress((int) (100 * bytesWritten/contentLength));

                    }
                });
            }
        });

        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("recvId", String.valueOf(msgInfo.getRecvId()))
                .addFormDataPart("dataType", String.valueOf(msgInfo.getDataType()))
                .addFormDataPart("videoLen", String.valueOf(msgInfo.getVideolen()))
                .addFormDataPart("flag", String.valueOf(msgInfo.getFlag()))
                .addFormDataPart("filepic", file.getName(), requestBodyJPG)
                .addFormDataPart("filevideo", file1.getName(), requestBodyMP4);

        RequestBody requestBody1 = builder.build();


        final Request request = new Request.Builder()
                .url("https://api.housechat.example/haofangduo/talkmessage/addvideo")
                .addHeader("Authorization", MainActivity.instance.getToken() )
                .post(requestBody1)
                .build();

        final Dialog dlg = MainActivity.instance.showNetWaiting(this);
        if ( dlg == null )
        {
            Log.e(TAG, "前一个Activity已销毁");
            return;
        }
        Log.v(TAG,"发送[视频]消息 start .... ");
        progressBar.setVisibility(View.VISIBLE);
        okHttpClient.newCall(request).enqueue( new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                dlg.dismiss();
                Log.e(TAG, "发送[视频]消息  onFailure -> result : " + e.toString() );
                enableSendMsgLLFunc(true,false);
                MainActivity.instance.showToastInMain("网络错误");
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if ( response.code() != 200 ) {
                    dlg.dismiss();
                    Log.e(TAG, "发送[视频]消息 onResponse -> result 失败: " + response );
                    response.close();
                    enableSendMsgLLFunc(true,false);
                    return;
                }
                // 请注意：获取网络异步消息，应该在handler中再处理
                final String result = response.body().string();
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run()
                    {
                        // UI 相关的放在这里
                        dlg.dismiss();
                        enableSendMsgLLFunc(true,false);
                        try {
                            handlSendMsg(msgInfo,result);
                        } catch (JSONException | IOException | InterruptedException e) {
                            Log.e(TAG, "发送[视频]消息 parse -> result : " + e.toString() );
                        }
                    }
                });

            }
        });
    } // end of net_sendVideoMsg

    /**
     * Runs on the main looper after a send has succeeded at the HTTP level. Code "1" shows the
     * server's message and stops, so nothing is stored. Otherwise the partner is notified over the
     * websocket with a short preview: the text itself, or a fixed label for media and links. The
     * local MsgInfo then takes the server's id and msgtime, the database row is written, and the
     * message is appended and becomes the selected item.
     */
    public void handlSendMsg(MsgInfo msgInfo,String result) throws JSONException, IOException, InterruptedException {
        JSONObject root = new JSONObject(result);
        String code = root.getString("code");
        String data = root.getString("data");
        if (code.equals("1")) {
            MainActivity.instance.showToast(context, root.getString("message"));
            return;
        }

        String strWarning = "";
        if ( msgInfo.dataType == MsgInfo.DATA_TEXT ) {
            strWarning = msgInfo.getContent();
        }
        else if ( msgInfo.dataType == MsgInfo.DATA_VIDEO ) {
            strWarning = "发送了[视频]消息";
        }
        else if ( msgInfo.dataType == MsgInfo.DATA_SOUND ) {
            strWarning = "发送了[声音]消息";
        }
        else if ( msgInfo.dataType == MsgInfo.DATA_PICTURE ) {
            strWarning = "发送了[图片]消息";
        }
        else if ( msgInfo.dataType == MsgInfo.DATA_LINK ) {
            strWarning = "发送了[链接]消息";
        }
        if ( !strWarning.isEmpty() )
            MainActivity.instance.webSocketClient.notifyNewMessage(otherUserId,MainActivity.instance.getHidename(), strWarning);



        MsgInfo msgInfo1 = ParseResult.parseResult2MsgInfo(data);
        // 用服务端返回的 id 和时间更新本条消息，UI 增加一行消息
        msgInfo.id = msgInfo1.id;
        msgInfo.msgtime = msgInfo1.msgtime;
        // 数据库增加一行
        db_addMsgInfo2TalkMsg(msgInfo,msgInfo1);
        adapter.addData(msgInfo);

        rvMsgItemAll.scrollToPosition(adapter.getItemCount() - 1);
        adapter.nCurrentSelectedPosition = adapter.data.size() - 1;

        // For a link, the main thread sleeps 200 ms and then starts the scroll timer, which keeps
        // polling until adapter.downloadingCount reaches 0 before scrolling to the end.
        if (msgInfo.dataType == MsgInfo.DATA_LINK) { // 链接
            // 等待链接内容加载后再滑动到底部
            TimeUnit.MILLISECONDS.sleep(200);
            startScrollToEndPostionTimer();
        }
    }

    /**
     * Parses listing details, lets the adapter attach them to the row matching id and msgid, then
     * redraws the whole list.
     */
    public void handleArticleBaseInfoResult(String result, long id, long msgid) throws JSONException {
        ArticleBaseInfo articleBaseInfo = ParseResult.parse_ResultToArticleBase(result);
        adapter.setArticleBaseInfo2Data(articleBaseInfo, id, msgid);
        adapter.notifyDataSetChanged();
    }

    /**
     * Deduplicates by flag rather than msgid. If this user already has a row with the same flag,
     * false is returned and no files are copied. Otherwise the converted row is inserted and true
     * is returned.
     */
    public boolean db_addMsgInfo2TalkMsg(MsgInfo msgInfo,MsgInfo msgInfo1) throws IOException {
        // 先从数据库中按 flag 查找该条消息是否已经存在
        TalkMsg talkMsg = talkMsgDao.queryByFlag( MainActivity.instance.userInfo.id, msgInfo.getFlag() );
        if (talkMsg == null) {
            talkMsg = convertMsgInfo2TalkMsg(msgInfo,msgInfo1);
            // 如果从未存在的消息，保存到数据库
            talkMsgDao.insert(talkMsg);
            return true;
        }
        return false;
    }

    /**
     * Builds the database row for a message. With msgInfo1 null (a received message), the URLs are
     * stored as given. With the server's parsed copy (a sent message), the local media is copied
     * into a cache keyed by user id and message id, both objects record the cache path, the URLs
     * switch to the server's, and the local file at url is deleted. For a video that file is the
     * cover; the video file itself stays where it was. msgInfo is changed here, not just read.
     */
    public TalkMsg convertMsgInfo2TalkMsg(MsgInfo msgInfo,MsgInfo msgInfo1) throws IOException {
        TalkMsg talkMsg =new TalkMsg();
        talkMsg.setMsgid(msgInfo.getId());
        talkMsg.setUserid(MainActivity.instance.userInfo.id);
        talkMsg.setSendid(msgInfo.getSendId());
        talkMsg.setRecvid(msgInfo.getRecvId());
        talkMsg.setDatatype(msgInfo.getDataType());

        talkMsg.setContent(msgInfo.getContent());
        talkMsg.setImageOrSoundUrl(msgInfo.url);
        talkMsg.setVideoUrl(msgInfo.videoUrl);
        if ( msgInfo1 != null ) {
            // Saved before the switch below replaces msgInfo.url with the server URL, because the
            // delete at the end needs the local path.
            String strLocalUrl = msgInfo.url;
            switch (msgInfo.dataType) {
                case MsgInfo.DATA_PICTURE: {
                    String strImage = FileUtil.copyFileToTalkMsgCache(MainActivity.instance.getUserId_2(), msgInfo.id, msgInfo.url);
                    talkMsg.setImageFileNameCache(strImage);
                    msgInfo.imageFileNameCache = strImage;

                    msgInfo.url = msgInfo1.url;
                    talkMsg.setImageOrSoundUrl(msgInfo1.url);
                    break;
                }
                case MsgInfo.DATA_SOUND: {
                    String strSound = FileUtil.copyFileToTalkMsgCache(MainActivity.instance.getUserId_2(), msgInfo.id, msgInfo.url);
                    talkMsg.setSoundFileNameCache(strSound);
                    msgInfo.soundFileNameCache = strSound;

                    msgInfo.url = msgInfo1.url;
                    talkMsg.setImageOrSoundUrl(msgInfo1.url);
                    break;
                }
                case MsgInfo.DATA_VIDEO: {
                    String strImage = FileUtil.copyFileToTalkMsgCache(MainActivity.instance.getUserId_2(), msgInfo.id, msgInfo.url);
                    String strVideo = FileUtil.copyFileToTalkMsgCache(MainActivity.instance.getUserId_2(), msgInfo.id, msgInfo.videoUrl);
                    talkMsg.setImageFileNameCache(strImage);
                    talkMsg.setVideoFileNameCache(strVideo);
                    msgInfo.imageFileNameCache = strImage;
                    msgInfo.videoFileNameCache = strVideo;

                    msgInfo.url = msgInfo1.url;
                    msgInfo.videoUrl = msgInfo1.videoUrl;
                    talkMsg.setImageOrSoundUrl(msgInfo1.url);
                    talkMsg.setVideoUrl(msgInfo1.videoUrl);
                    break;
                }
            }
            FileUtil.deleteFile(strLocalUrl);
        }
        talkMsg.setVideolen( msgInfo.getVideolen() );
        talkMsg.setSoundlen( msgInfo.getSoundLen() );
        talkMsg.setFlag( msgInfo.getFlag() );
        talkMsg.setMsgtime( msgInfo.msgtime );

        return talkMsg;
    }




    /*****************************************************************************************************************
     * 发送房源链接消息
     */
    /**
     * 以当前的 articleid 发送房源链接消息
     * @param bQueryRepeat 是否先检查该房源链接是否已经发送过
     */
    public void getArticleInfoAndSend(boolean bQueryRepeat) throws JSONException, IOException {
        // Sends the listing in articleid as a DATA_LINK message, with the id stored in both
        // soundLen and videolen. With bQueryRepeat set, any stored row for this user whose sound
        // and video lengths both equal the id stops the send. Opening the chat uses that check;
        // picker results skip it. The input box is cleared as well.
        if ( articleid == 0 )
            return;
        if ( bQueryRepeat ) { // 如果允许查重，就去查重
            // 先从数据库中查找该房源链接消息是否已经存在
            List<TalkMsg> talkMsg = talkMsgDao.queryByUserIdSoundVideoLen(MainActivity.instance.userInfo.id, articleid, articleid);
            if ( !talkMsg.isEmpty() )
                return;
        }
        // 房源 id 同时放在 soundLen 和 videolen 中
        Long msgtime = System.currentTimeMillis();
        MsgInfo msgInfo = new MsgInfo(0L, "",
                MainActivity.instance.userInfo.id, otherUserId, MsgInfo.DATA_LINK, articleid, articleid, "", "", null, msgtime);
        etInput.setText("");
        net_sendTextMsg(msgInfo);
    }



    /******************************************************************************************************************
     * 方法：通知服务端删除一条消息
     * @param id            消息 id
     * @param sendid        发送人id
     * @param recvid        接收人id
     */
    public void net_deleteMsg(long id,long sendid,long recvid) {
        // Posts id, sendid and recvid. Only a successful reply triggers the local removal in
        // handleDeleteMsg, so a failed request leaves the message shown and stored.
        if ( MainActivity.instance.getIsLogin() == false )
            return;
        OkHttpClient okHttpClient = MyApplication.getOkHttpClient();
        FormBody body = new FormBody.Builder()
                .add("id", String.valueOf(id))
                .add("sendid", String.valueOf(sendid))
                .add("recvid", String.valueOf(recvid))
                .build();
        Request request = new Request.Builder()
                .url("https://api.housechat.example/haofangduo/talkmessage/setdeletebymsgid")
                .addHeader("Authorization", MainActivity.instance.getToken() )
                .post(body)
                .build();
        okHttpClient.newCall(request).enqueue( new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "删除消息  onFailure -> result : " + e.toString() );
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if ( response.code() != 200 ) {
                    Log.e(TAG, "删除消息 onResponse -> result : " + response );
                    response.close();
                    return;
                }
                // 请注意：获取网络异步消息，应该在handler中再处理
                final String result = response.body().string();
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run()
                    {
                        // UI 相关的放在这里
                        try {
                            handleDeleteMsg(result);
                        } catch (JSONException e) {
                            Log.e(TAG, "删除消息 parse -> result : " + e.toString() );
                        }
                    }
                });

            }
        });
        
    }  // end of net_deleteMsg

    /**
     * data holds the deleted message id as a string; for example "57" becomes 57. Local removal
     * follows the same order as deleteMsg: cache files first, while the adapter still has their
     * paths, then the list row, then the database row. If this empties the conversation, the
     * partner entry is removed too.
     */
    public void handleDeleteMsg(String result) throws JSONException {
        JSONObject    root                = new JSONObject(result);
        String        strCode             = root.getString("code");
        String        strData             = root.getString("data");
        if ( strCode.equals("1") ) {
            // code 为1：异常结果，显示message字符串
            MainActivity.instance.showToast( context,root.getString("message") );
            return;
        }

        long id = Long.parseLong(strData);

        // 先删除缓存文件，再删除列表和数据库中的消息
        cache_delTalkMsg(id);
        adapter.delById(id);
        db_delTalkMsg(id);
        if ( adapter.data.isEmpty() ) {
            // 如果把最后一条消息删除了，那就把所在用户的聊天记录，包括消息主表一起删除
            DbUtil.db_DelTalkUserAndMsgByUserId(this,MainActivity.instance.getUserId_2(),otherUserId);
        }
    }
}
