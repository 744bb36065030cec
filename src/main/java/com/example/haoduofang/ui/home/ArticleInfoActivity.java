/*
 * Displays one housing listing: a swipeable banner of a video and pictures, an osmdroid map with
 * the listing's marker, a facility grid, a collapsible description, price and mortgage rows, and
 * nearby and recommended listings. It runs in two modes. In preview mode a complete edited
 * ArticleInfo arrives in the intent, is rendered at once, and can be published or saved as a
 * draft. In view mode only the id and poster fields arrive, and the page fills in when
 * handleGetArticle receives the server JSON; that method then builds the banner and asks for the
 * community record and nearby listings, which setCommunityBase and setArticleBase_searchbylatlon
 * accept. The articleInfo field is the shared state that every render, click and network method
 * reads, so it must hold the right listing before showArticleInfo and the map marker run, while
 * MainActivity.instance supplies login state, the current user, toasts and counters of open pages.
 */
package com.example.haoduofang.ui.home;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.widget.NestedScrollView;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.example.haoduofang.Config;
import com.example.haoduofang.MainActivity;
import com.example.haoduofang.MyApplication;
import com.example.haoduofang.NetArticle;
import com.example.haoduofang.NetHandle;
import com.example.haoduofang.R;
import com.example.haoduofang.ui.chat.TalkSenderActivity;
import com.example.haoduofang.ui.chat.msdlg.ImageAdapter;
import com.example.haoduofang.ui.chat.msdlg.MsgDlgActivity;
import com.example.haoduofang.ui.community.CommunityActivity;
import com.example.haoduofang.ui.flowlayout.FlowLayout;
import com.example.haoduofang.ui.flowlayout.TagAdapter;
import com.example.haoduofang.ui.flowlayout.TagFlowLayout;
import com.example.haoduofang.ui.indicatorview.CircleIndicatorView;
import com.example.haoduofang.ui.issu.DeviceAdapter;
import com.example.haoduofang.ui.loan.LoanCalcActivity;
import com.example.haoduofang.ui.map.MapSelectActivity;
import com.example.haoduofang.ui.map.PopupNavigationApp;
import com.example.haoduofang.ui.map.TextOverlay;
import com.example.haoduofang.ui.my.UserPageActivity;
import com.example.haoduofang.ui.pojo.ArticleBaseInfo;
import com.example.haoduofang.ui.pojo.ArticleInfo;
import com.example.haoduofang.ui.pojo.CommunityBase;
import com.example.haoduofang.ui.pojo.Device;
import com.example.haoduofang.ui.search.SearchResultActivity;
import com.example.haoduofang.ui.search.SearchResultListAdapter;
import com.example.haoduofang.util.BitmapUtil;
import com.example.haoduofang.util.FormatUtil;
import com.example.haoduofang.util.MapViewUtil;
import com.example.haoduofang.util.MortgageCalc;
import com.example.haoduofang.util.NavigationAppUtil;
import com.example.haoduofang.util.ParseResult;
import com.example.haoduofang.util.ScreenUtils;
import com.example.haoduofang.util.ViewUtil;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;
import org.osmdroid.config.Configuration;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;

/**
 * Most views on the page send their clicks to the single onClick switch below, which branches on
 * the view id.
 */
public class ArticleInfoActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = "ArticleInfoActivity";
    /**
     * Number of description lines shown before the text is cut and a "查看更多" link is appended;
     * addShowMoreSpan trims any body that lays out longer than this.
     */
    private static final int MAX_LINES_COLLAPSED = 6;
    TextView tvDetail;
    ImageAdapter imageAdapter;
    /**
     * Banner items in display order: the video if present, otherwise picture0, in the first slot,
     * then each non-empty picture1 to picture9; a position in this list is the page index that the
     * pager callbacks use.
     */
    ArrayList<ResourceBean> mDataList;
    ViewPager2 viewPager2;
    CircleIndicatorView mIndicatorView;
    TextOverlay textOverlay;
    boolean preview;//自己的文章的预览状态

    LinearLayout fabContainer;

    /**
     * One flag per media slot telling whether the edit changed it; index 0 governs both videourl
     * and picture0, and indexes 1 to 9 govern the other pictures. For an existing article it must
     * hold at least ten entries when it is resubmitted.
     */
    public boolean[] bPicChange;
    int myArticleType;
    long id;

    boolean bFromMsgDlgActivity = false;
    /**
     * -1 means no page has been selected yet, so the first onPageSelected has no earlier video to
     * pause.
     */
    int mPrevShowPageNo = -1;
    /**
     * Index into mDataList of the banner page now on screen; onPause and the delayed resume in
     * onPageSelected act on this index.
     */
    int mCurrentShowPageNo = 0;
    /**
     * Bound to the main looper, so the auto-page runnable can move the ViewPager2 directly from
     * its posted callbacks.
     */
    private Handler handlerAutoPage = new Handler(Looper.getMainLooper());
    private Runnable runnableAutoPage;

    MapView mapView;
    /**
     * Map center: lat2/lon2 when showlat2flag selects that location, otherwise lat/lon; used for
     * the initial map, by addMapCenterMarker, and recomputed by handleGetArticle.
     */
    GeoPoint geoPointCenter;
    /**
     * Null until setCommunityBase is called; while it is null, showCommunityActivity shows "暂无本小区"
     * instead of opening the community page.
     */
    CommunityBase mCommunityBase;
    TagFlowLayout tflKeywords;
    ListView lvSearchResultList;
    SearchResultListAdapter adapter;
    GridView gvDevice;
    DeviceAdapter deviceAdapter;
    GridView gvRecommendforyou;
    RecommendAdapter recommendAdapter;
    /**
     * When true, the recommendation request is skipped in onCreate and controlShow2 hides the
     * recommendation section.
     */
    boolean bNotShowRecommend;

    /**
     * The listing that every method reads; in view mode handleGetArticle replaces the whole object
     * with the parsed server result.
     */
    ArticleInfo articleInfo;
    ArticleBaseInfo articleBaseInfo;

    int videoWidth;
    int videoHeight;
    /**
     * Reads the intent extras, wires views and listeners, then either renders the preview data at
     * once or requests the article and recommendations. The order matters: articleInfo must exist
     * before the map center, marker and user name are computed, and initDeviceList must run before
     * showArticleInfo writes the device flags into its adapter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Content is drawn behind the system bars; the insets listener at the end of onCreate pads
        // the root view back by the bar sizes.
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_article_info);

        Bundle bundle = getIntent().getExtras();
        // Counts open instances of this page; onDestroy decrements it, and showUserPageActivity
        // finishes this page when the count is above 2.
        MainActivity.instance.mArticleInfoActivityCount++;
        View mainLayout = findViewById(R.id.main);
        mainLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.gradient_background));

        // osmdroid sends this value as the HTTP user agent when it fetches map tiles, so it is set
        // before the map view is initialised.
        Configuration.getInstance().setUserAgentValue("ListView_App_example");
        // getExtras returns null when the intent carried no extras, and every read below
        // dereferences bundle, so callers must always pass at least the id.
        id = bundle.getLong("id");

            // A skeleton holding only the id and poster fields from the bundle; in view mode it is
            // used until handleGetArticle replaces it, and in preview mode the serialized
            // ArticleInfo below overwrites it.
            articleInfo = new ArticleInfo();
            articleInfo.id = id;
            articleInfo.userid = bundle.getLong("userid");
            articleInfo.username = bundle.getString("username");
            articleInfo.nickname = bundle.getString("nickname");
            articleInfo.userpicurl = bundle.getString("userpicurl");
            articleInfo.renttype = bundle.getString("renttype");

        videoWidth = bundle.getInt("videoWidth");
        videoHeight = bundle.getInt("videoHeight");

        myArticleType = bundle.getInt("MyArticleType");
        myArticleType = 0;

        bNotShowRecommend = bundle.getBoolean("notshowrecommend");
        preview = bundle.getBoolean("preview");
        // Null when the caller passed no array; onClick_Issu_or_SaveDraft indexes it whenever the
        // article already has an id.
        bPicChange = bundle.getBooleanArray("bPicChange");
        // When this page was opened from a chat dialog, the send-message button finishes back to
        // that dialog instead of opening another one on top.
        bFromMsgDlgActivity = bundle.getBoolean("bFromMsgDlgActivity");

        // The serialized summary from a list only supplies the id when the bundle carried 0.
        if (!preview) {  //false for view existed article
            articleBaseInfo = (ArticleBaseInfo) getIntent().getSerializableExtra("ArticleBaseInfo");
            if (id == 0L && articleBaseInfo != null) {
                id = articleBaseInfo.id;
            }
        } else {
            // Preview mode relies on the caller passing the full edited listing; every later field
            // read assumes this object is non-null.
            articleInfo = (ArticleInfo) getIntent().getSerializableExtra("ArticleInfo");
        }

        lvSearchResultList = findViewById(R.id.lv_searchresultlist);
        tflKeywords = findViewById(R.id.tfl_keywords);

        mapView = findViewById(R.id.mapview_info);
        if (articleInfo.showlat2flag == 1) {
            geoPointCenter = new GeoPoint(articleInfo.lat2, articleInfo.lon2);
        } else {
            geoPointCenter = new GeoPoint(articleInfo.lat, articleInfo.lon);
        }

        // Centres the map on geoPointCenter at zoom level 14 before any overlay is added.
        MapViewUtil.initMapView(this, mapView, geoPointCenter, 14);
        addMapCenterMarker();
        // The label "导航" passed here is the text that clickIconInMap compares against to open the
        // navigation-app popup.
        MapViewUtil.drawIconInMap(this, mapView, geoPointCenter, R.drawable.navigation_36x36,
                ViewUtil.dp2px(this, 146), "导航", true);

        // Must run before showArticleInfo, which writes yes/no flags into this adapter's list by
        // position.
        initDeviceList();

        View btn = findViewById(R.id.btn_start_tel);
        btn.setOnClickListener(this);

        btn = findViewById(R.id.iv_county);
        btn.setOnClickListener(this);
        btn = findViewById(R.id.iv_community);
        btn.setOnClickListener(this);

        btn = findViewById(R.id.btn_community_info);
        btn.setOnClickListener(this);

        btn = findViewById(R.id.iv_usericon);
        btn.setOnClickListener(this);

        btn = findViewById(R.id.tv_username);
        btn.setOnClickListener(this);

        btn = findViewById(R.id.btn_listnear);
        btn.setOnClickListener(this);

        btn = findViewById(R.id.iv_message);
        btn.setOnClickListener(this);

        // When chat is not supported, the message icon is hidden with INVISIBLE, so it keeps its
        // space in the layout.
        if (!MainActivity.instance.supportChat) {
            btn = findViewById(R.id.iv_message);
            btn.setVisibility(View.INVISIBLE);
        }

        btn = findViewById(R.id.tv_mortgage);
        btn.setOnClickListener(this);

        btn = findViewById(R.id.tv_mortgage_more);
        btn.setOnClickListener(this);

        btn = findViewById(R.id.ll_community);
        btn.setOnClickListener(this);
        btn = findViewById(R.id.ll_address);
        btn.setOnClickListener(this);

        // Disabled until nearby results arrive; setArticleBase_searchbylatlon enables it again.
        btn = findViewById(R.id.btn_listnear);
        btn.setEnabled(false);


        // 浮动按钮容器可拖动
        fabContainer = findViewById(R.id.fab_container);
        // Drag handling: the offset recorded on ACTION_DOWN keeps the grip point under the finger.
        // For example, a container at x=300 touched at raw x=320 gives dX=-20, and a move to raw
        // x=500 places it at 480.
        fabContainer.setOnTouchListener(new View.OnTouchListener() {
            private float dX, dY;private int lastAction;
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        dX = view.getX() - event.getRawX();
                        dY = view.getY() - event.getRawY();
                        lastAction = MotionEvent.ACTION_DOWN;
                        return true;

                    case MotionEvent.ACTION_MOVE:
                        view.setX(event.getRawX() + dX);
                        view.setY(event.getRawY() + dY);
                        lastAction = MotionEvent.ACTION_MOVE;
                        return true;

                    case MotionEvent.ACTION_UP:
                        return true;

                    default:
                        return false;
                }
            }
        });

        FloatingActionButton fabEdit = findViewById(R.id.fab_edit);
        FloatingActionButton fabCopy = findViewById(R.id.fab_copy);
        FloatingActionButton fabSetFront = findViewById(R.id.fab_setfront);
        FloatingActionButton fabSetAdvert = findViewById(R.id.fab_advert);
        FloatingActionButton fabSetIssu = findViewById(R.id.fab_setissue);
        FloatingActionButton fabDelete = findViewById(R.id.fab_delete);

        fabEdit.setOnClickListener(this);
        fabCopy.setOnClickListener(this);
        fabSetFront.setOnClickListener(this);
        fabSetAdvert.setOnClickListener(this);
        fabSetIssu.setOnClickListener(this);
        fabDelete.setOnClickListener(this);


        // Type 50 hides copy and relabels the issue button to take the listing down; type 52 hides
        // the front and advert buttons and relabels it to put the listing up; any other value
        // hides the whole floating container.
        if (myArticleType == 50) {
            fabCopy.setVisibility(View.GONE);
            btn = findViewById(R.id.fab_copy_text);
            btn.setVisibility(View.GONE);

            TextView tv = findViewById(R.id.fab_setissue_text);
            tv.setText("下架");
            fabSetIssu.setImageResource(R.drawable.float_setissu_none_28x28);
        } else if (myArticleType == 52){
            fabSetFront.setVisibility(View.GONE);
            fabSetAdvert.setVisibility(View.GONE);

            btn = findViewById(R.id.fab_setfront_text);
            btn.setVisibility(View.GONE);
            btn = findViewById(R.id.fab_setadvert_text);
            btn.setVisibility(View.GONE);

            TextView tv = findViewById(R.id.fab_setissue_text);
            tv.setText("上架");
            fabSetIssu.setImageResource(R.drawable.float_setissu_28x28);
        } else {
            fabContainer.setVisibility(View.GONE);
        }

        fabEdit.setOnClickListener(view -> {
        });

        fabSetFront.setOnClickListener(view -> {

        });

        fabSetAdvert.setOnClickListener(view -> {

        });

        fabSetIssu.setOnClickListener(view -> {

        });

        fabDelete.setOnClickListener(view -> {

        });

        viewPager2 = findViewById(R.id.vp2_banner);
        mIndicatorView = findViewById(R.id.id_circleIndicator);

        gvRecommendforyou = findViewById(R.id.gv_recommendforyou);
        tvDetail = findViewById(R.id.tv_detail);

        View btn1 = findViewById(R.id.iv_back);
        btn1.setOnClickListener(this);
        btn1 = findViewById(R.id.btn_back);
        btn1.setOnClickListener(this);
        btn1 = findViewById(R.id.btn_savedraft);
        btn1.setOnClickListener(this);
        btn1 = findViewById(R.id.btn_ok);
        btn1.setOnClickListener(this);
        btn1 = findViewById(R.id.btn_sendmsg);
        btn1.setOnClickListener(this);
        btn1 = findViewById(R.id.iv_addfavorites);
        btn1.setOnClickListener(this);
        btn1 = findViewById(R.id.iv_share_wechat);
        btn1.setOnClickListener(this);


        // As with the message icon, INVISIBLE keeps the button's layout space.
        if (!MainActivity.instance.supportChat) {
            btn1 = findViewById(R.id.btn_sendmsg);
            btn1.setVisibility(View.INVISIBLE);
        }


        // View mode hides the publish and draft row; btn_ok and btn_savedraft also return early in
        // onClick unless the page is in preview mode.
        if (!preview) {
            btn1 = findViewById(R.id.btn_sendmsg);
            btn1.setOnClickListener(this);
            LinearLayout layout = findViewById(R.id.ll_btnfuntion);
            layout.setVisibility(View.GONE);

            if (MainActivity.instance.getIsLogin()) {
                // A logged-in user whose personalised recommendation setting is 0 sees the section
                // titled as system recommendations instead.
                if (MainActivity.instance.userInfo.personalrecommend == 0) {
                    TextView tv = findViewById(R.id.tv_recommendforyou);
                    tv.setText("系统推荐");
                }
            }
        } else {
            // Preview mode disables the message and community buttons, hides favourite and share,
            // and titles the page as a preview.
            btn1 = findViewById(R.id.btn_sendmsg);
            btn1.setEnabled(false);

            View iv = findViewById(R.id.iv_addfavorites);
            iv.setVisibility(View.GONE);

            btn1 = findViewById(R.id.btn_community_info);
            btn1.setEnabled(false);

            btn1 = findViewById(R.id.iv_share_wechat);
            btn1.setVisibility(View.GONE);

            TextView tv = findViewById(R.id.tv_pagetitle);
            tv.setText("预览状态");
        }

        // Glide shows the default icon as a placeholder while the picture loads; an empty or null
        // URL sets the default icon directly.
        final ImageView iv = findViewById(R.id.iv_usericon);
        if (articleInfo.userpicurl != null && !articleInfo.userpicurl.isEmpty()) {
            Glide.with(this).load(articleInfo.userpicurl)
                    .placeholder(R.drawable.usericon).into(iv);
        }else {
            iv.setImageResource(R.drawable.usericon);
        }

        // In view mode this first call uses the nickname and username from the bundle;
        // showArticleInfo calls it again once the full article has arrived.
        showArticleUserInfo();
        // Preview mode builds the banner from local data right away; view mode builds it later, in
        // net_getBannerVideo_and_Picture_new, after the article is parsed.
        if(preview) {
            handleKeywords();
            initDataListNew();
            newImageAdapter();

            // With neither a video nor any picture, the whole banner container is removed from the
            // layout.
            if (mDataList.isEmpty()) {
                findViewById(R.id.viewPagerContainer).setVisibility(View.GONE);
            }
            // 设置ViewPager2的滚动监听器 -----------------------
            registerOnPageChangeCallback();
            handleRunnableAutoPage();
        }

        // In view mode the page is filled from the network instead of local data; handleGetArticle
        // is the method here that turns an article JSON result into the rendered page.
        // Recommendations are requested with a count argument of 6 unless the caller suppressed
        // them.
        if (preview) {
            showArticleInfo();
        } else {
            NetArticle.net_getArticle(this, id);

            if (!bNotShowRecommend) {
                NetArticle.net_getRecommendArticle(this, id, 6);
            }
        }

        // 设置WindowInsets监听器
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            // 获取系统栏的安全区域属性
            Insets systemBarsInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            // 根据安全区域调整视图的内边距，以适应系统栏
            v.setPadding(systemBarsInsets.left, systemBarsInsets.top, systemBarsInsets.right, systemBarsInsets.bottom);
            return insets; // 返回insets以便其他监听器继续处理
        });
    }

    /**
     * Splits the keywords on blanks and shows one chip per word, with at most one chip selectable;
     * for example "近地铁 精装" yields two chips.
     */
    public void handleKeywords() {
        List<String> listValues = FormatUtil.splitByBlank(articleInfo.keywords);

        final LayoutInflater mInflater = LayoutInflater.from(this);
        tflKeywords.setMaxSelectCount(1);
        tflKeywords.setAdapter(new TagAdapter<String>(listValues) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) mInflater.inflate(R.layout.item_highlights_tfleywords, tflKeywords, false);
                tv.setText(s);
                // Fixed opaque ARGB colour for the chip text.
                tv.setTextColor(0xff2b7193);
                return tv;
            }

        });
    }

    /**
     * Builds a fresh adapter over mDataList and jumps to the first page without animation; the
     * indicator is given mDataList's size as its real count, so mDataList must be filled first.
     */
    public void newImageAdapter() {
        // 设置Adapter -------------------------
        imageAdapter = new ImageAdapter(this, mDataList, false, true);
        viewPager2.setAdapter(imageAdapter);
        viewPager2.setCurrentItem(0, false);
        // 设置CircleIndicatorView
        mIndicatorView.setUpWithViewPager(viewPager2);
        mIndicatorView.setViewPagerRealCount(viewPager2, mDataList.size());
    }

    /**
     * On each page change, this callback pauses the video of the page being left, records the new
     * index, and reschedules auto-paging: 1 s polling for a video page, 5 s for a picture page. It
     * then resumes playback on the new page 200 ms later and moves the indicator dot.
     */
    public void registerOnPageChangeCallback() {
        // 设置ViewPager2的滚动监听器 -----------------------
        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                Log.d("ViewPager2", "Current page: " + position);

                if (mPrevShowPageNo != -1) {
                    imageAdapter.pausePlayVideo(true, mPrevShowPageNo);
                }

                // Reduces the adapter position into mDataList's range, e.g. position 7 with 3
                // items gives 1; this needs mDataList to be non-empty.
                mCurrentShowPageNo = position % mDataList.size();
                mPrevShowPageNo = mCurrentShowPageNo;

                // 自动轮播图片
                handlerAutoPage.removeCallbacks(runnableAutoPage);
                if (imageAdapter.pageIsVideo(mCurrentShowPageNo)){
                    handlerAutoPage.postDelayed(runnableAutoPage, 1000);
                } else {
                    handlerAutoPage.postDelayed(runnableAutoPage, 5000);
                }

                // The short delay lets the swipe settle before playback starts. The runnable reads
                // mCurrentShowPageNo when it runs, so after a faster second swipe it resumes the
                // latest page.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        imageAdapter.pausePlayVideo(false, mCurrentShowPageNo);
                    }
                },200);

                mIndicatorView.setSelectPosition(mCurrentShowPageNo);
                mIndicatorView.invalidate();
            }
        });
    }

    /**
     * Creates the auto-advance task and first runs it 5 s later. A picture page advances after 5
     * s, while a video page is checked every second and moves on only once the player reports one
     * of the two states tested below. With one page or none, the task stops rescheduling itself.
     */
    public void handleRunnableAutoPage() {
        // 自动轮播图片
        runnableAutoPage = new Runnable() {
            @Override
            public void run() {
                int itemCount = Objects.requireNonNull(viewPager2.getAdapter()).getItemCount();
                if (itemCount > 1) {
                    if (imageAdapter.pageIsVideo(viewPager2.getCurrentItem())) {
                        int state = imageAdapter.VideoGetCurrentState();
                        // 视频播放结束或出错时才翻页
                        if ((state == 6) ||
                                (state == 7)) {
                            // Wraps to the first page: with 4 items and the current item at 3, the
                            // next item is 0.
                            int currentItem = (viewPager2.getCurrentItem() + 1) % viewPager2.getAdapter().getItemCount();
                            viewPager2.setCurrentItem(currentItem, true);
                            handlerAutoPage.postDelayed(this, 5000);
                        } else {
                            // The video is still in another state, so the task checks again in 1 s
                            // without moving.
                            handlerAutoPage.postDelayed(runnableAutoPage, 1000);
                        }

                    } else {
                        int currentItem = (viewPager2.getCurrentItem() + 1) % viewPager2.getAdapter().getItemCount();
                        viewPager2.setCurrentItem(currentItem, true);
                        handlerAutoPage.postDelayed(this, 5000);
                    }
                } else {
                    handlerAutoPage.removeCallbacks(runnableAutoPage);
                }
            }
        };
        // Because onPageSelected also removes and reposts this runnable, every page change
        // restarts the countdown.
        handlerAutoPage.postDelayed(runnableAutoPage, 5000);
    }


    /**
     * Both lat and lon at 0 count as no position, so no marker is drawn. With showlat2flag 0, the
     * community name labels geoPointCenter; otherwise the label "【未展示】" is drawn at lat2/lon2.
     */
    public void addMapCenterMarker() {
        //添加地图中心标记
        if (textOverlay != null) {
            mapView.getOverlays().remove(textOverlay);
        }

        if ((articleInfo.lat == 0.0) && (articleInfo.lon == 0.0)) {
            return;
        }

        TextOverlay overlay;
        if (articleInfo.showlat2flag == 0) {
            overlay = new TextOverlay(geoPointCenter, articleInfo.community, Color.WHITE, 28, 0xff1db486, 8, false);
        } else {
            overlay = new TextOverlay(new GeoPoint(articleInfo.lat2, articleInfo.lon2), "【未展示】", Color.WHITE, 28, 0xff1db486, 8, false);
        }
        mapView.getOverlays().add(overlay);

        mapView.invalidate();
    }

    /**
     * All eighteen entries start as true. showArticleInfo overwrites each yesorno by position 0 to
     * 17, so the order here must match the order there; six columns lay the items out in three
     * rows.
     */
    private void initDeviceList() {
        List<Device> dataList = new ArrayList<>();
        dataList.add(new Device("电视机", R.drawable.havetv_yes, R.drawable.havetv_no, true));
        dataList.add(new Device("微波炉", R.drawable.havemicrowave_yes, R.drawable.havemicrowave_no, true));
        dataList.add(new Device("暖气", R.drawable.haveheater_yes, R.drawable.haveheater_no, true));
        dataList.add(new Device("洗衣机", R.drawable.havewashmachine_yes, R.drawable.havewashmachine_no, true));
        dataList.add(new Device("热水器", R.drawable.havewaterheater_yes, R.drawable.havewaterheater_no, true));
        dataList.add(new Device("阳台", R.drawable.havebalcony_yes, R.drawable.havebalcony_no, true));
        dataList.add(new Device("空调", R.drawable.haveac_yes, R.drawable.haveac_no, true));
        dataList.add(new Device("衣柜", R.drawable.havecloset_yes, R.drawable.havecloset_no, true));
        dataList.add(new Device("冰箱", R.drawable.havefridge_yes, R.drawable.havefridge_no, true));
        dataList.add(new Device("燃气灶", R.drawable.havegasstove_yes, R.drawable.havegasstove_no, true));
        dataList.add(new Device("WIFI", R.drawable.havewifi_yes, R.drawable.havewifi_no, true));
        dataList.add(new Device("独卫", R.drawable.haveprivatebathroom_yes, R.drawable.haveprivatebathroom_no, true));
        dataList.add(new Device("沙发", R.drawable.havesofa_yes, R.drawable.havesofa_no, true));
        dataList.add(new Device("餐桌/椅", R.drawable.havechair_yes, R.drawable.havechair_no, true));
        dataList.add(new Device("床/床垫", R.drawable.havebed_yes, R.drawable.havebed_no, true));
        dataList.add(new Device("床上用品", R.drawable.havebedding_yes, R.drawable.havebedding_no, true));
        dataList.add(new Device("厨房锅具", R.drawable.havecooker_yes, R.drawable.havecooker_no,true));
        dataList.add(new Device("餐具", R.drawable.havetableware_yes, R.drawable.havetableware_no,true));



        deviceAdapter = new DeviceAdapter(this, dataList);
        gvDevice = findViewById(R.id.gv_device);
        gvDevice.setNumColumns(6); // 设置列数
        gvDevice.setAdapter(deviceAdapter);
        // A transparent selector removes the pressed highlight from grid cells.
        gvDevice.setSelector(new ColorDrawable(0));
    }

    /**
     * Requires videourl and picture0 to picture9 to be non-null strings. When a video exists it
     * takes the first slot and picture0 is left out of the banner.
     */
    private void initDataListNew() {
        mDataList = new ArrayList<>();

        // 类型：2 视频，1 图片
        if (!articleInfo.videourl.isEmpty()) {
            mDataList.add(new ResourceBean(2, articleInfo.videourl));
        } else if (!articleInfo.picture0.isEmpty()) {
            mDataList.add(new ResourceBean(1, articleInfo.picture0));
        }

        if (!articleInfo.picture1.isEmpty())
            mDataList.add(new ResourceBean(1, articleInfo.picture1));
        if (!articleInfo.picture2.isEmpty())
            mDataList.add(new ResourceBean(1, articleInfo.picture2));
        if (!articleInfo.picture3.isEmpty())
            mDataList.add(new ResourceBean(1, articleInfo.picture3));
        if (!articleInfo.picture4.isEmpty())
            mDataList.add(new ResourceBean(1, articleInfo.picture4));
        if (!articleInfo.picture5.isEmpty())
            mDataList.add(new ResourceBean(1, articleInfo.picture5));
        if (!articleInfo.picture6.isEmpty())
            mDataList.add(new ResourceBean(1, articleInfo.picture6));
        if (!articleInfo.picture7.isEmpty())
            mDataList.add(new ResourceBean(1, articleInfo.picture7));
        if (!articleInfo.picture8.isEmpty())
            mDataList.add(new ResourceBean(1, articleInfo.picture8));
        if (!articleInfo.picture9.isEmpty())
            mDataList.add(new ResourceBean(1, articleInfo.picture9));
    }

    /**
     * Without the permission, the explanation overlay is shown while the system request is
     * pending, and onRequestPermissionsResult finishes the flow for request code
     * Config.REQUEST_CALL_PHONE. With the permission already granted, the call is placed at once.
     */
    public void callPhoneCheckPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            // 弹出解释窗口
            MainActivity.instance.showPermissionExplanationOverlay(ArticleInfoActivity.this, "我们需要获取您的拨打电话权限，以便为您拨打电话");

            // 拨打电话需要CALL_PHONE权限
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, Config.REQUEST_CALL_PHONE);
        } else {
            callPhone();
        }
    }

    /**
     * ACTION_CALL places the call to showphone directly rather than opening a dialer, which is why
     * CALL_PHONE must be granted first.
     */
    public void callPhone() {
        Intent intent = new Intent(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + articleInfo.showphone);
        intent.setData(data);
        startActivity(intent);
    }

    /**
     * The explanation overlay is dismissed on any outcome; the call is placed only when the
     * request code matches and the first result is granted, so a denial just closes the overlay.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // 移除解释窗口
        if (MainActivity.instance.explanationDialog != null) {
            MainActivity.instance.explanationDialog.dismiss();
            MainActivity.instance.explanationDialog = null;
        }

        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (requestCode == Config.REQUEST_CALL_PHONE) {
                callPhone();
            }
        }
    }

    /**
     * Sends the favourite change for articleid, where 1 adds and 0 removes. It returns silently
     * when the user is not logged in, and sends nothing when the waiting dialog cannot be shown.
     * On HTTP 200 the page flips its favourite state on the main thread; failures and other codes
     * only dismiss the dialog and log.
     */
    public void net_addFavorites(long articleid, int favorites) {
        if (!MainActivity.instance.getIsLogin()) {
            return;
        }

        String urlStr = "https://api.example/haofangduo/article/addfavorites";
        OkHttpClient okHttpClient = MyApplication.getOkHttpClient();
        FormBody formbody = new FormBody.Builder()
                .add("articleid", String.valueOf(articleid))
                .add("param", String.valueOf(favorites))
                .build();
        Request request = new Request.Builder()
                .url(urlStr)
                .addHeader("Content-Type", "application/json;charset=utf-8")
                .addHeader("Authorization", MainActivity.instance.getToken())
                .post(formbody)
                .build();

        Dialog dlg = MainActivity.instance.showNetWaiting(this);
        if (dlg == null) {
            Log.e("ArticleInfoActivity", "前一个Activity已销毁" );
            return;
        }
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback(){
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                dlg.dismiss();
                String str = e.toString();
                Log.e("ArticleInfoActivity", "onFailure -> result : " + str);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                if (response.code() == 200) {
                    // The body is read and discarded; its content is not examined, so any 200
                    // response counts as success.
                    response.body().string();

                    // OkHttp delivers this callback off the main thread, so the dialog and icon
                    // changes are posted to the main looper.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            dlg.dismiss();
                            showAddFavoritesSucess();
                        }
                    });
                } else {
                    dlg.dismiss();
                    Log.e("ArticleInfoActivity", "onResponse -> result 失败: "+ response);
                    response.close();
                }
            }
        });
    }

    /**
     * The state flips locally instead of being read from the response: 0 becomes 1 and any other
     * value becomes 0, and the icon follows.
     */
    public void showAddFavoritesSucess() {
        articleInfo.favorites = (articleInfo.favorites == 0) ? 1:0;
        if (articleInfo.favorites == 1) {
            ImageView iv = findViewById(R.id.iv_addfavorites);
            iv.setImageResource(R.drawable.favorites_icon);
        } else {
            ImageView iv = findViewById(R.id.iv_addfavorites);
            iv.setImageResource(R.drawable.favorites_icon_gray);
        }
    }

    /**
     * Code "1" means the server refused the article: its message is shown and the contact
     * controls, poster and map are hidden. Any other code replaces articleInfo with the parsed
     * result, then in order re-centres, sets the community name, builds the banner, requests the
     * community record and nearby listings, renders, and moves the map. It throws JSONException
     * when the result lacks "code" or "data".
     */
    public void handleGetArticle(String result) throws JSONException {
        JSONObject jsonObject = new JSONObject(result);
        String code = jsonObject.getString("code");
        jsonObject.getString("data");
        if (code.equals("1")) {
            MainActivity.instance.showToast(MainActivity.instance, jsonObject.getString("message"));
            View btn = findViewById(R.id.btn_sendmsg);
            btn.setVisibility(View.INVISIBLE);
            btn = findViewById(R.id.btn_start_tel);
            btn.setVisibility(View.INVISIBLE);
            TextView tv = findViewById(R.id.tv_username);
            tv.setVisibility(View.INVISIBLE);

            ImageView iv = findViewById(R.id.iv_usericon);
            iv.setVisibility(View.INVISIBLE);

            btn = findViewById(R.id.mapview_info);
            btn.setVisibility(View.INVISIBLE);
        } else {
            articleInfo = NetArticle.parseResultToArticle(result);

            if (articleInfo.showlat2flag == 0) {
                geoPointCenter = new GeoPoint(articleInfo.lat, articleInfo.lon);
            } else {
                geoPointCenter = new GeoPoint(articleInfo.lat2, articleInfo.lon2);
            }

            // An empty community name is replaced by an error notice and disables the community
            // button.
            if (articleInfo.community.isEmpty()) {
                TextView tv = findViewById(R.id.tv_community_name);
                tv.setText("小区信息有误");
                View btn = findViewById(R.id.btn_community_info);
                btn.setEnabled(false);
            } else {
                TextView tv = findViewById(R.id.tv_community_name);
                tv.setText(articleInfo.community);
            }

            net_getBannerVideo_and_Picture_new();

            // The community lookup needs both city and community; otherwise mCommunityBase stays
            // null.
            if (!articleInfo.city.isEmpty() && !articleInfo.community.isEmpty()) {
                NetHandle.net_sendGetCommunityBase(this,articleInfo.city, articleInfo.community);
            }

            // The nearby search uses the same location the map shows, sends the article id and a
            // count of 6, and is skipped when either coordinate is 0.
            if (articleInfo.showlat2flag == 0) {
                if ((articleInfo.lat != 0.0) && (articleInfo.lon != 0.0)) {
                    NetHandle.net_sendGetArticleBase_searchbylatlon(this, articleInfo.id, articleInfo.lat, articleInfo.lon, 6);
                }
            } else {
                if ((articleInfo.lat2 != 0.0) && (articleInfo.lon2 != 0.0)) {
                    NetHandle.net_sendGetArticleBase_searchbylatlon(this, articleInfo.id, articleInfo.lat2, articleInfo.lon2, 6);
                }
            }

            // showArticleInfo must follow the parse because it reads every field of the new
            // articleInfo; addMapCenterMarker then uses the geoPointCenter recomputed above.
            showArticleInfo();

            //更新地图
            addMapCenterMarker();
            mapView.setExpectedCenter(geoPointCenter);
            mapView.postInvalidate();

            final NestedScrollView nestedScrollView = findViewById(R.id.nsv_articleinfo);
            // Posted so that the scroll resets after the new content has been laid out and the
            // page opens at its top.
            nestedScrollView.post(new Runnable() {
                @Override
                public void run() {
                    nestedScrollView.scrollTo(0, 0);
                }
            });

        }
    }

    /**
     * A null list leaves the nearby button disabled. The list height is fixed to the row count
     * times 140 dp so that, inside the scroll view, every row is laid out without the list
     * scrolling on its own; for example, 6 results give 840 dp.
     */
    public void setArticleBase_searchbylatlon(List<ArticleBaseInfo> listArticle) {
        if (listArticle == null) return;

        View btn = findViewById(R.id.btn_listnear);
        btn.setEnabled(true);

        adapter = new SearchResultListAdapter(ArticleInfoActivity.this, listArticle);
        adapter.setLowShow(true);
        lvSearchResultList.setAdapter(adapter);
        adapter.notifyDataSetChanged();


        ViewGroup.LayoutParams layoutParams = lvSearchResultList.getLayoutParams();
        layoutParams.height = adapter.getCount() * ScreenUtils.dip2px(this, 140.0F)  ;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lvSearchResultList.setLayoutParams(layoutParams);
    }

    /**
     * A null or empty recommendation list hides both the section header and the grid.
     */
    public void handleRecommendResult(String result) throws JSONException {
        List<ArticleBaseInfo> listArticle = ParseResult.parse_ArticleBaseList(result);
        if ((listArticle == null) || (listArticle.isEmpty())) {
            findViewById(R.id.ll_recommend).setVisibility(View.GONE);
            gvRecommendforyou.setVisibility(View.GONE);
        } else {
            showRecommendforyou(listArticle);
        }
    }

    /**
     * The banner depends on picturethumb alone: with no thumbnail it is hidden even if picture
     * fields are filled. Otherwise the data list, adapter, page callback and auto-paging are set
     * up as in preview mode.
     */
    public void net_getBannerVideo_and_Picture_new() {
        if (articleInfo.picturethumb.isEmpty()) {
            findViewById(R.id.viewPagerContainer).setVisibility(View.GONE);
            return;
        }

        findViewById(R.id.viewPagerContainer).setVisibility(View.VISIBLE);

        initDataListNew();
        newImageAdapter();

        mIndicatorView.requestLayout();

        // 设置ViewPager2的滚动监听器 -----------------------
        registerOnPageChangeCallback();
        handleRunnableAutoPage();
    }

    /**
     * The nickname is preferred; otherwise the last four characters of the username come from
     * FormatUtil.lastFour, and "[我自己]" is appended when the poster is the current user. This reads
     * MainActivity.instance.userInfo.id, so userInfo must be set whenever either name is present;
     * with both names null, the text is left unchanged.
     */
    public void showArticleUserInfo() {
        TextView tv = findViewById(R.id.tv_username);
        if (articleInfo.nickname != null && !articleInfo.nickname.isEmpty()) {
            if (articleInfo.userid == MainActivity.instance.userInfo.id){
                tv.setText(articleInfo.nickname + "[我自己]");
            } else
                tv.setText(articleInfo.nickname);
        } else if (articleInfo.username != null) {
            String strUserName = FormatUtil.lastFour(articleInfo.username);
            if (articleInfo.userid == MainActivity.instance.userInfo.id){
                tv.setText(strUserName + "[我自己]");
            } else {
                tv.setText(strUserName);
            }
        }
    }

    /**
     * Expanding removes the line limit and adds a "收起" link; collapsing restores six lines and the
     * "查看更多" link. The span is added in a post because the line count is known only after the text
     * has been laid out.
     */
    private void toggleText(boolean expand) {
        if (expand) {
            tvDetail.setMaxLines(Integer.MAX_VALUE);
            tvDetail.setText(articleInfo.detail);
            tvDetail.post(this::addShowLessSpan);
        } else {
            tvDetail.setMaxLines(MAX_LINES_COLLAPSED);
            tvDetail.setText(articleInfo.detail);
            tvDetail.post(this::addShowMoreSpan);
        }
    }

    /**
     * The inner post defers the work to a later layout pass so that getLayout and getLineCount
     * reflect the new text. For example, if the sixth line ends at offset 120, the first 115
     * characters are kept and "... 查看更多" (8 characters) is appended, with the last 4 made a blue
     * link; text of six lines or fewer stays plain.
     */
    private void addShowMoreSpan() {
        tvDetail.post(() -> {
            if (tvDetail.getLineCount() > MAX_LINES_COLLAPSED) {
                int end = tvDetail.getLayout().getLineEnd(MAX_LINES_COLLAPSED - 1);
                String text = articleInfo.detail.substring(0, end - 5) + "... 查看更多";
                SpannableString spannableString = new SpannableString(text);
                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        toggleText(true);
                    }
                };
                spannableString.setSpan(clickableSpan, text.length() - 4, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(Color.BLUE), text.length() - 4, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvDetail.setText(spannableString);
                // LinkMovementMethod is what lets a ClickableSpan inside a TextView receive taps.
                tvDetail.setMovementMethod(LinkMovementMethod.getInstance());
            }
        });

    }

    /**
     * Appends " 收起" to the full detail text and makes its last two characters a blue link that
     * collapses the text again.
     */
    private void addShowLessSpan() {
        String text = articleInfo.detail + " 收起";
        SpannableString spannableString = new SpannableString(text);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                toggleText(false);
            }
        };
        spannableString.setSpan(clickableSpan, text.length() - 2, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.BLUE), text.length() - 2, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvDetail.setText(spannableString);
        tvDetail.setMovementMethod(LinkMovementMethod.getInstance());
    }


    /**
     * Copies every field of articleInfo into its view and then lets controlShow1 and controlShow2
     * hide rows whose value is empty. It must run after initDeviceList, and it reads many String
     * fields through isEmpty or equals, so those fields must be non-null.
     */
    public void showArticleInfo() {
        // Published listings are titled "housetype-renttype", with a red "预览：" prefix in preview
        // mode; drafts are titled "草稿未发布" in red.
        if (articleInfo.draft == 0) {
            String strPageTitle = "";
            if (preview) {
                strPageTitle += "预览：";

                strPageTitle = strPageTitle + articleInfo.housetype + "-" + articleInfo.renttype;
                TextView tv = findViewById(R.id.tv_pagetitle);
                tv.setTextColor(Color.RED);

            } else {
                strPageTitle = articleInfo.housetype + "-" + articleInfo.renttype;
            }

            TextView tv = findViewById(R.id.tv_pagetitle);
            tv.setText(strPageTitle);

        } else {
            TextView tv = findViewById(R.id.tv_pagetitle);
            tv.setText("草稿未发布");
            tv.setTextColor(Color.RED);
        }

        if (articleInfo.title.isEmpty()) {
            View v1 = findViewById(R.id.tv_title);
            v1.setVisibility(View.GONE);
        } else {
            TextView tv = findViewById(R.id.tv_title);
            tv.setText(articleInfo.title);
        }

        // issu 1 shows the not-issued notice, and any other value hides it.
        if(articleInfo.issu == 1) {
            View btn = findViewById(R.id.tv_ddnot_issu);
            btn.setVisibility(View.VISIBLE);
        } else {
            View btn = findViewById(R.id.tv_ddnot_issu);
            btn.setVisibility(View.GONE);
        }

        if (articleInfo.userpicurl != null && !articleInfo.userpicurl.isEmpty()) {
            ImageView iv = findViewById(R.id.iv_usericon);
            Glide.with(this).load(articleInfo.userpicurl).placeholder(R.drawable.usericon).into(iv);
        } else {
            ImageView iv = findViewById(R.id.iv_usericon);
            iv.setImageResource(R.drawable.usericon);
        }

        String strPrice = FormatUtil.priceToString(articleInfo.price, 0);
        TextView tv = findViewById(R.id.tv_price);
        tv.setText(strPrice);

        tv = findViewById(R.id.tv_pricediscuss);
        tv.setText(articleInfo.pricediscuss);

        tv = findViewById(R.id.tv_priceyuan);
        tv.setText(articleInfo.priceyuan);

        if (!articleInfo.priceunit.isEmpty()) {
            tv = findViewById(R.id.tv_priceunit);
            tv.setText(FormatUtil.makeNumbersRed(articleInfo.priceunit));
        }

        //特殊显示
        if (articleInfo.favorites == 1) {
            ImageView iv = findViewById(R.id.iv_addfavorites);
            iv.setImageResource(R.drawable.favorites_icon);
        } else {
            ImageView iv = findViewById(R.id.iv_addfavorites);
            iv.setImageResource(R.drawable.favorites_icon_gray);
        }

        // A visitor who is not logged in, or the poster viewing their own listing, loses the call,
        // message and favourite controls. The next block then shows the call button only for a
        // logged-in user viewing someone else's listing, leaving message and favourite as set
        // here.
        if (MainActivity.instance.userInfo == null || MainActivity.instance.userInfo.id == articleInfo.userid) {
            View btn = findViewById(R.id.btn_start_tel);
            btn.setVisibility(View.INVISIBLE);
            btn = findViewById(R.id.btn_sendmsg);
            btn.setVisibility(View.INVISIBLE);
            btn = findViewById(R.id.iv_addfavorites);
            btn.setVisibility(View.INVISIBLE);
        }

        if (MainActivity.instance.userInfo != null && MainActivity.instance.userInfo.id != articleInfo.userid) {
            View btn = findViewById(R.id.btn_start_tel);
            btn.setVisibility(View.VISIBLE);
        }  else {
            View btn = findViewById(R.id.btn_start_tel);
            btn.setVisibility(View.INVISIBLE);
        }

        showArticleUserInfo();

        if (!articleInfo.keywords.isEmpty()) {
            handleKeywords();
        }

        String str1 = articleInfo.city + "-" + articleInfo.county;
        tv = findViewById(R.id.tv_county);
        tv.setText(str1);

        String strStreet;
        if (articleInfo.village.isEmpty()) {
            strStreet = articleInfo.street;
        } else {
            strStreet = articleInfo.street + articleInfo.village;
        }

        tv = findViewById(R.id.tv_street);
        tv.setText(strStreet);

        tv = findViewById(R.id.tv_renttype);
        tv.setText(articleInfo.renttype);

        tv = findViewById(R.id.tv_detail);
        tv.setText(articleInfo.detail);
        // The full text is set first, and the posted addShowMoreSpan shortens it once its lines
        // are known.
        tvDetail.post(this::addShowMoreSpan);

        // The room counts are concatenated as text; when all three are empty the row shows "优质户型".
        String strLayout = articleInfo.bedroom + articleInfo.livingroom + articleInfo.washroom;
        if (strLayout.isEmpty()){
            tv = findViewById(R.id.tv_layout);
            tv.setText("优质户型");
        } else {
            tv = findViewById(R.id.tv_layout);
            tv.setText(strLayout);
        }


        tv = findViewById(R.id.tv_size);
        tv.setText(String.valueOf(articleInfo.housesize) + "m²");

        tv = findViewById(R.id.tv_seehouse);
        tv.setText(articleInfo.seehouse);

        if (articleInfo.renttype.equals("生意转让")) {
            tv = findViewById(R.id.tv_checkin_time_note);
            tv.setText("可接手：");
        }

        // checkintime is in epoch milliseconds; 0 or a time already past reads as available at
        // once. Date's getYear counts years from 1900 and getMonth is zero-based, hence the +1900
        // and +1 below.
        if ((articleInfo.checkintime == 0) || (articleInfo.checkintime < System.currentTimeMillis())) {
            if (articleInfo.renttype.equals("生意转让")) {
                tv = findViewById(R.id.tv_checkin_time);
                tv.setText("可随时接手");
            } else {
                tv = findViewById(R.id.tv_checkin_time);
                tv.setText("可随时入住");
            }
        } else {
            Date date = new Date(articleInfo.checkintime);
            String strDate = String.format("%d年%d月%d日", date.getYear() + 1900, date.getMonth() + 1, date.getDate());

            tv = findViewById(R.id.tv_checkin_time);
            tv.setText(strDate);
        }

        // Building, unit and room are shown only when the poster is the current user. For example,
        // buildno "3" and roomnumber "502" give " 3栋 502房" with a leading space; with none of them
        // filled, the row shows "未填写".
        if (articleInfo.userid == MainActivity.instance.getUserId_2()) {
            String s = "";
            if(!articleInfo.buildno.isEmpty()) {
                s = s + " " + articleInfo.buildno + "栋";
            }
            if(!articleInfo.buildunit.isEmpty()) {
                s = s + " " + articleInfo.buildunit + "单元";
            }
            if (!articleInfo.roomnumber.isEmpty()){
                s = s + " " + articleInfo.roomnumber + "房";
            }

            if (s.isEmpty()) {
                s = "未填写";
            }
            tv = findViewById(R.id.tv_build);
            tv.setText(s);
        } else {
            View v = findViewById(R.id.ll_build);
            v.setVisibility(View.GONE);
        }

        String strFloor;
        String strHouseFloor;
        // Floor text: housefloor 5 with houseallfloor 18 gives "第5层/共18层"; housefloor 0 falls back
        // to the housefloor2 text, or to "合适" when that is empty; houseallfloor 0 drops the "/共N层"
        // part.
        if (articleInfo.houseallfloor == 0) {
            strFloor = "";
        } else {
            strFloor = "共" + String.valueOf(articleInfo.houseallfloor) + "层";
        }

        if (articleInfo.housefloor == 0) {
            if (articleInfo.housefloor2.isEmpty()) {
                strHouseFloor = "合适";
            } else {
                strHouseFloor = articleInfo.housefloor2;
            }
        } else {
            strHouseFloor = "第" + String.valueOf(articleInfo.housefloor) + "层";
        }
        if (!strFloor.isEmpty()) {
            strHouseFloor = strHouseFloor + "/" + strFloor;
        }

        tv = findViewById(R.id.tv_floor);
        tv.setText(strHouseFloor);

        tv = findViewById(R.id.tv_face);
        tv.setText(articleInfo.houseface);

        tv = findViewById(R.id.tv_deposit);
        tv.setText(articleInfo.deposit);

        tv = findViewById(R.id.tv_decoration);
        tv.setText(articleInfo.decroation);

        tv = findViewById(R.id.tv_type);
        tv.setText(articleInfo.housetype);

        // Any year before 1980, including 0, is shown as not filled.
        if (articleInfo.year < 1980) {
            tv = findViewById(R.id.tv_year);
            tv.setText("未填写");
        } else {
            tv = findViewById(R.id.tv_year);
            tv.setText(String.valueOf(articleInfo.year));
        }

        tv = findViewById(R.id.tv_address);
        tv.setText(articleInfo.address);

        tv = findViewById(R.id.tv_community);
        tv.setText(articleInfo.community);

        tv = findViewById(R.id.tv_surrounding);
        tv.setText(articleInfo.surrounding);

        tv = findViewById(R.id.tv_housearea);
        tv.setText(articleInfo.housearea);

        tv = findViewById(R.id.tv_school);
        tv.setText(articleInfo.school);

        String strMetro = FormatUtil.getMetroByArticle(articleInfo);
        tv = findViewById(R.id.tv_metro);
        tv.setText(strMetro);

        //显示按揭信息
        if (!articleInfo.priceunit.isEmpty()) {
            double[] d = {0, 0, 0, 0, 0};
            int down_pay = (int)(articleInfo.price * 0.85f);
            MortgageCalc.calcMonthPay(d, down_pay/10000*10000, 30, 3);

            int month_pay = (int)(d[0]);
            // %% prints a literal percent sign, and both integers are formatted with %d.
            String strShow = String.format("15%%首付%d万，月供%d元", (articleInfo.price - down_pay)/10000 , month_pay);

            tv = findViewById(R.id.tv_mortgage);
            tv.setText(strShow);
        }

        tv = findViewById(R.id.tv_lift);
        tv.setText(articleInfo.lifttype);

        // With a non-zero count, the row turns bold and FormatUtil.makeNumbersRed styles
        // "lot,数量:N个"; with a count of 0, the plain lot text is shown.
        if (articleInfo.parkingcount == 0) {
            tv = findViewById(R.id.tv_parkinglot);
            tv.setText(articleInfo.parkinglot);
        } else {
            tv = findViewById(R.id.tv_parkinglot);
            tv.setTypeface(Typeface.DEFAULT_BOLD);
            tv.setText(FormatUtil.makeNumbersRed(articleInfo.parkinglot + ",数量:" + articleInfo.parkingcount + "个"));
        }
        // Empty or "无" hides the parking-included row; "包含" checks the yes option, and any other
        // value checks no.
        if ((articleInfo.priceparking.isEmpty()) || (articleInfo.priceparking.equals("无"))) {
            View v = findViewById(R.id.ll_includeparking);
            v.setVisibility(View.GONE);
        } else {
            if (articleInfo.priceparking.equals("包含")) {
                RadioButton btn = findViewById(R.id.rb_includeparking_yes);
                btn.setChecked(true);
            } else {
                RadioButton btn = findViewById(R.id.rb_includeparking_no);
                btn.setChecked(true);
            }

            View v = findViewById(R.id.ll_includeparking);
            v.setVisibility(View.VISIBLE);
        }

        if (articleInfo.shortrent.isEmpty()) {
            tv = findViewById(R.id.tv_shortrent);
            tv.setText("未说明");
        } else {
            tv = findViewById(R.id.tv_shortrent);
            tv.setText(articleInfo.shortrent);
        }

        // Positions mirror initDeviceList: for example, 13 is the table-and-chair entry fed from
        // haveboard, and 16 is cookware fed from havecookware. Reordering either list mismatches
        // labels and flags.
        deviceAdapter.getDataList().get(0).yesorno = FormatUtil.intToBoolean(articleInfo.havetv);
        deviceAdapter.getDataList().get(1).yesorno = FormatUtil.intToBoolean(articleInfo.havemicrowave);
        deviceAdapter.getDataList().get(2).yesorno = FormatUtil.intToBoolean(articleInfo.haveheating);
        deviceAdapter.getDataList().get(3).yesorno = FormatUtil.intToBoolean(articleInfo.havewashmachine);
        deviceAdapter.getDataList().get(4).yesorno = FormatUtil.intToBoolean(articleInfo.havewaterheater);
        deviceAdapter.getDataList().get(5).yesorno = FormatUtil.intToBoolean(articleInfo.havebalcony);
        deviceAdapter.getDataList().get(6).yesorno = FormatUtil.intToBoolean(articleInfo.haveac);
        deviceAdapter.getDataList().get(7).yesorno = FormatUtil.intToBoolean(articleInfo.havecloset);
        deviceAdapter.getDataList().get(8).yesorno = FormatUtil.intToBoolean(articleInfo.havefridge);
        deviceAdapter.getDataList().get(9).yesorno = FormatUtil.intToBoolean(articleInfo.havegasstove);
        deviceAdapter.getDataList().get(10).yesorno = FormatUtil.intToBoolean(articleInfo.havewifi);
        deviceAdapter.getDataList().get(11).yesorno = FormatUtil.intToBoolean(articleInfo.haveprivatebathroom);
        deviceAdapter.getDataList().get(12).yesorno = FormatUtil.intToBoolean(articleInfo.havesofa);
        deviceAdapter.getDataList().get(13).yesorno = FormatUtil.intToBoolean(articleInfo.haveboard);
        deviceAdapter.getDataList().get(14).yesorno = FormatUtil.intToBoolean(articleInfo.havebed);
        deviceAdapter.getDataList().get(15).yesorno = FormatUtil.intToBoolean(articleInfo.havebedding);
        deviceAdapter.getDataList().get(16).yesorno = FormatUtil.intToBoolean(articleInfo.havecookware);
        deviceAdapter.getDataList().get(17).yesorno = FormatUtil.intToBoolean(articleInfo.havetableware);


        // Redraws the grid with the flags just written.
        deviceAdapter.notifyDataSetChanged();

        controlShow1(false);
        controlShow2(false);
    }

    /**
     * hHide true hides every affected view regardless of the data. Otherwise the price is hidden
     * when it is 0, and the unit and discussion text are hidden when empty. The community-map icon
     * shows when lat and lon are both non-zero, and the county icon shows otherwise. Apart from
     * those two icons, this method only hides views and never re-shows them.
     */
    public void controlShow1(boolean hHide) {
        if (hHide || (articleInfo.price == 0)) {
            View tv = findViewById(R.id.tv_price);
            tv.setVisibility(View.GONE);
            tv = findViewById(R.id.tv_priceyuan);
            tv.setVisibility(View.GONE);
        }

        if (hHide || articleInfo.priceunit.isEmpty()) {
            TextView tv = findViewById(R.id.tv_priceunit);
            tv.setVisibility(View.GONE);
        }

        if (hHide || articleInfo.pricediscuss.isEmpty()){
            TextView tv = findViewById(R.id.tv_pricediscuss);
            tv.setVisibility(View.GONE);
        }

        if (hHide){
            View btn = findViewById(R.id.iv_community);
            btn.setVisibility(View.GONE);
            btn = findViewById(R.id.iv_county);
            btn.setVisibility(View.GONE);
            btn = findViewById(R.id.ll_build);
            btn.setVisibility(View.GONE);
            btn = findViewById(R.id.ll_checkin_time);
            btn.setVisibility(View.GONE);
        } else {
            if ((articleInfo.lat != 0) && (articleInfo.lon != 0)) {
                View btn = findViewById(R.id.iv_community);
                btn.setVisibility(View.VISIBLE);
                btn = findViewById(R.id.iv_county);
                btn.setVisibility(View.GONE);
            } else {
                View btn = findViewById(R.id.iv_community);
                btn.setVisibility(View.GONE);
                btn = findViewById(R.id.iv_county);
                btn.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Hides each row whose source field is empty, or every row when hHide is true. Apart from
     * later visibility set elsewhere, rows hidden here are not made visible again, so a second
     * call with fuller data leaves earlier hidden rows hidden.
     */
    public void controlShow2(boolean hHide) {
        if (hHide || articleInfo.deposit.isEmpty()) {
            TextView tv = findViewById(R.id.tv_deposit);
            tv.setVisibility(View.GONE);
            tv = findViewById(R.id.tv_depositnote);
            tv.setVisibility(View.GONE);
        }

        if (hHide || articleInfo.seehouse.isEmpty()) {
            View v = findViewById(R.id.ll_seehouse);
            v.setVisibility(View.GONE);
        }

        if (hHide || articleInfo.metro.isEmpty()) {
            View v = findViewById(R.id.ll_metro);
            v.setVisibility(View.GONE);
        }

        if (hHide || articleInfo.renttype.isEmpty()) {
            View v = findViewById(R.id.ll_renttype);
            v.setVisibility(View.GONE);
        }

        if (hHide || articleInfo.county.isEmpty()) {
            View v = findViewById(R.id.ll_county);
            v.setVisibility(View.GONE);
        }

        if (hHide || articleInfo.street.isEmpty()) {
            View v = findViewById(R.id.ll_street);
            v.setVisibility(View.GONE);
        }

        if (hHide || articleInfo.houseface.isEmpty()) {
            View v = findViewById(R.id.ll_face);
            v.setVisibility(View.GONE);
        }

        if (hHide || articleInfo.decroation.isEmpty()) {
            View v = findViewById(R.id.ll_decoration);
            v.setVisibility(View.GONE);
        }

        if (hHide || articleInfo.housetype.isEmpty()) {
            View v = findViewById(R.id.ll_type);
            v.setVisibility(View.GONE);
        }

        if (hHide) {
            View v = findViewById(R.id.ll_year);
            v.setVisibility(View.GONE);
        }

        // The community row is also hidden when showlat2flag is 1, matching the "【未展示】" marker
        // label on the map.
        if (hHide || articleInfo.community.isEmpty() || (articleInfo.showlat2flag == 1)) {
            View v = findViewById(R.id.ll_community);
            v.setVisibility(View.GONE);
        }

        if (hHide || articleInfo.surrounding.isEmpty()) {
            View v = findViewById(R.id.ll_surrounding);
            v.setVisibility(View.GONE);
        }

        if (hHide || articleInfo.housearea.isEmpty()) {
            View v = findViewById(R.id.ll_housearea);
            v.setVisibility(View.GONE);
        }

        if (hHide || articleInfo.school.isEmpty()) {
            View v = findViewById(R.id.ll_school);
            v.setVisibility(View.GONE);
        }

        if (hHide || articleInfo.address.isEmpty()) {
            View v = findViewById(R.id.ll_address);
            v.setVisibility(View.GONE);
        }

        if (hHide || articleInfo.keywords.isEmpty()) {
            View v = findViewById(R.id.ll_keywords);
            v.setVisibility(View.GONE);
        }

        if (hHide || articleInfo.parkinglot.isEmpty()) {
            View v = findViewById(R.id.ll_parkinglot);
            v.setVisibility(View.GONE);
        }

        if (hHide || articleInfo.priceparking.isEmpty() || articleInfo.priceparking.equals("无")) {
            View v = findViewById(R.id.ll_includeparking);
            v.setVisibility(View.GONE);
        }

        if (hHide || articleInfo.lifttype.isEmpty()) {
            View v = findViewById(R.id.ll_lift);
            v.setVisibility(View.GONE);
        }
        if (hHide || articleInfo.priceunit.isEmpty()) {
            View v = findViewById(R.id.ll_mortgage);
            v.setVisibility(View.GONE);
        }

        if (hHide || (articleInfo.showdevice == 0)) {
            TextView tv = findViewById(R.id.tv_devicenote);
            tv.setVisibility(View.GONE);
            gvDevice.setVisibility(View.GONE);
        }

        if(hHide || articleInfo.detail.isEmpty()) {
            TextView tv = findViewById(R.id.tv_detailnote);
            tv.setVisibility(View.GONE);
            tv = findViewById(R.id.tv_detail);
            tv.setVisibility(View.GONE);
        }

        if (hHide) {
            View v = findViewById(R.id.btn_start_tel);
            v.setVisibility(View.GONE);
            v = findViewById(R.id.btn_sendmsg);
            v.setVisibility(View.GONE);
        }

        // Recommendations are hidden in preview mode and whenever the caller suppressed them.
        if (preview || bNotShowRecommend) {
            View v = findViewById(R.id.ll_recommend);
            v.setVisibility(View.GONE);
            v = findViewById(R.id.gv_recommendforyou);
            v.setVisibility(View.GONE);
        }

        //草稿
        if ((articleInfo != null) && (articleInfo.draft == 1)) {
            View v = findViewById(R.id.btn_community_info);
            v.setEnabled(false);
            v = findViewById(R.id.btn_listnear);
            v.setEnabled(false);
            v = findViewById(R.id.iv_addfavorites);
            v.setVisibility(View.GONE);
            v = findViewById(R.id.iv_share_wechat);
            v.setVisibility(View.GONE);
        }

        if (bNotShowRecommend) {
            View v = findViewById(R.id.ll_recommend);
            v.setVisibility(View.GONE);
        }

        if (hHide || (articleInfo != null && (articleInfo.showlat2flag == 1))) {
            View v = findViewById(R.id.ll_community_name);
            v.setVisibility(View.GONE);
        }
    }

    /**
     * Only the "导航" map icon reacts, and only when city, county and community are filled and the
     * location chosen by showlat2flag has both coordinates non-zero. It then opens the navigation
     * popup over the root view, listing installed map apps.
     */
    public void clickIconInMap(GeoPoint geoPoint, String txt) {
        if (txt.isEmpty()) return;

        if ((articleInfo != null) && (articleInfo.city != null) && (articleInfo.county != null) &&
                (!articleInfo.city.isEmpty()) && (!articleInfo.county.isEmpty()) ) {
            if (txt.equals("导航") && (!articleInfo.community.isEmpty())) {
                List<String> installedAppsList = NavigationAppUtil.getInstalledMapApps(this);
                double latitude = (articleInfo.showlat2flag == 1) ? articleInfo.lat2 : articleInfo.lat;
                double longitude = (articleInfo.showlat2flag == 1) ? articleInfo.lon2 : articleInfo.lon;
                if ((latitude != 0.0) && (longitude != 0.0)) {
                    PopupNavigationApp popupNavigationApp = new PopupNavigationApp(this, latitude, longitude, articleInfo.community, installedAppsList);
                    popupNavigationApp.showPopup(findViewById(R.id.main));
                    return;
                }
            }
        }
    }

    /**
     * The current article id, or 0 when there is none, is passed to the adapter; the grid shows
     * three columns with no pressed highlight.
     */
    public void showRecommendforyou(List<ArticleBaseInfo> listRecommend) {
        long articleid = (articleInfo != null) ? articleInfo.id : 0;

        recommendAdapter = new RecommendAdapter(this, listRecommend, articleid);
        gvRecommendforyou.setAdapter(recommendAdapter);
        gvRecommendforyou.setNumColumns(3); // 设置列数
        gvRecommendforyou.setSelector(new ColorDrawable(0));
        recommendAdapter.notifyDataSetChanged();

    }

    /**
     * nSelectType becomes the request code of startActivityForResult. Unless both lat and lon are
     * non-zero, the map opens at the county centre (latcounty/loncounty) instead.
     */
    public void popupMapSelectActivity(int nSelectType, String strSelectionIn) {
        Intent intent = new Intent(this, MapSelectActivity.class);
        intent.putExtra("SelectType", 100);

        boolean HaveMetro = (articleInfo.exsitmetro == 1);
        intent.putExtra("HaveMetro", HaveMetro);
        if ((articleInfo.lat != 0.0) && (articleInfo.lon != 0.0)) {
            intent.putExtra("lat", articleInfo.lat);
            intent.putExtra("lon", articleInfo.lon);
        } else {
            intent.putExtra("lat", articleInfo.latcounty);
            intent.putExtra("lon", articleInfo.loncounty);
        }

        intent.putExtra("Selection", "");

        startActivityForResult(intent, nSelectType);
    }

    /**
     * Unlike popupMapSelectActivity, this passes lat2/lon2 with no fallback and expects no result.
     */
    public void popupMapSelectActivityByLat2Lon2() {
        Intent intent = new Intent(this, MapSelectActivity.class);
        intent.putExtra("SelectType", 100);
        boolean HaveMetro = (articleInfo.exsitmetro == 1);
        intent.putExtra("HaveMetro", HaveMetro);
        intent.putExtra("lat", articleInfo.lat2);
        intent.putExtra("lon", articleInfo.lon2);
        intent.putExtra("Selection", "");
        startActivity(intent);
    }

    /**
     * An id of 0 marks a new article, which is added. For an existing article, each media slot
     * whose bPicChange flag is false is set to the nochange string before the update; flag 0
     * governs both videourl and picture0. onClick passes draft 0 to publish and 1 to save as a
     * draft.
     */
    public void onClick_Issu_or_SaveDraft(int draft) {
        if (articleInfo.id == 0) {
            NetHandle.net_addArticle(this, articleInfo, draft);
        } else {
            if (!bPicChange[0]){
                articleInfo.videourl = getString(R.string.nochange);
            }

            if (!bPicChange[0]){
                articleInfo.picture0 = getString(R.string.nochange);
            }
            if (!bPicChange[1]){
                articleInfo.picture1 = getString(R.string.nochange);
            }
            if (!bPicChange[2]){
                articleInfo.picture2 = getString(R.string.nochange);
            }
            if (!bPicChange[3]){
                articleInfo.picture3 = getString(R.string.nochange);
            }
            if (!bPicChange[4]){
                articleInfo.picture4 = getString(R.string.nochange);
            }
            if (!bPicChange[5]){
                articleInfo.picture5 = getString(R.string.nochange);
            }
            if (!bPicChange[6]){
                articleInfo.picture6 = getString(R.string.nochange);
            }
            if (!bPicChange[7]){
                articleInfo.picture7 = getString(R.string.nochange);
            }
            if (!bPicChange[8]){
                articleInfo.picture8 = getString(R.string.nochange);
            }
            if (!bPicChange[9]){
                articleInfo.picture9 = getString(R.string.nochange);
            }

            NetHandle.net_updateArticle(this, articleInfo, draft);
        }
    }

    /**
     * Most actions return early in preview mode, and those that use the article also return when
     * city or county is null or empty.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_community_info:
                if (preview) {
                    return;
                }

                if((articleInfo != null ) && (articleInfo.city != null) && (articleInfo.county != null) &&
                        (!articleInfo.city.isEmpty()) && (!articleInfo.county.isEmpty()) ) {
                    showCommunityActivity();
                }
                break;

            // Publishing first runs FormatUtil.checkMustParam on the article and stops when that
            // check fails; saving as a draft skips the check.
            case R.id.btn_ok:
                if (!preview) {
                    return;
                }

                if (!FormatUtil.checkMustParam(this, null,
                        articleInfo, 0, articleInfo.showphoneflag)) {
                    return;
                }

                onClick_Issu_or_SaveDraft(0);
                break;

            case R.id.btn_savedraft:
                if (!preview) {
                    return;
                }

                onClick_Issu_or_SaveDraft(1);
                break;

            case R.id.iv_back:
            case R.id.btn_back:
                // The listing id and current favourite state go back to the caller in the result
                // intent when articleInfo exists.
                Intent data = new Intent();
                Bundle bundle = new Bundle();
                setResult(RESULT_OK, data);
                if (articleInfo != null) {
                    bundle.putLong("id", articleInfo.id);
                    bundle.putInt("favorites", articleInfo.favorites);
                    data.putExtras(bundle);
                }

                finish();

                break;
            case R.id.btn_listnear:
                if (preview) {
                    return;
                }

                showListAllActivity();
                break;

            case R.id.btn_sendmsg:
                if (preview) {
                    return;
                }

                if (!MainActivity.instance.getIsLogin()) {
                    MainActivity.instance.showToastShort(this, "请先登录！");
                    MainActivity.instance.login(this);
                    return;
                }

                // An id or user id of 0 means the page has no usable listing, so no chat is
                // opened.
                if ((articleInfo == null) || (articleInfo.id == 0) || (articleInfo.userid == 0) ){
                    MainActivity.instance.showToast(this, "页面信息错误！");
                    return;
                }

                if (bFromMsgDlgActivity) {
                    finish();
                } else {
                    Intent cl_intent = new Intent(this, MsgDlgActivity.class);
                    Bundle bundleArticleInfo = new Bundle();
                    bundleArticleInfo.putString("Username", articleInfo.username);
                    bundleArticleInfo.putString("nickname", articleInfo.nickname);
                    bundleArticleInfo.putLong("UserId", articleInfo.userid);
                    bundleArticleInfo.putString("UserPicurl", articleInfo.userpicurl);
                    bundleArticleInfo.putLong("articleid", articleInfo.id);
                    cl_intent.putExtras(bundleArticleInfo);
                    startActivity(cl_intent);
                }
                break;
            case R.id.iv_message:
                Intent intent = new Intent(this, TalkSenderActivity.class);
                startActivity(intent);
                break;

            case R.id.iv_community:
                if (preview) {
                    return;
                }

                if((articleInfo == null ) || (articleInfo.city == null) || (articleInfo.county == null) ||
                        (articleInfo.city.isEmpty()) || (articleInfo.county.isEmpty()) )
                    return;

                popupMapSelectActivity(0, "");
                break;

            case R.id.iv_county:
                if (preview) {
                    return;
                }

                if((articleInfo == null ) || (articleInfo.city == null) || (articleInfo.county == null) ||
                        (articleInfo.city.isEmpty()) || (articleInfo.county.isEmpty()) )
                    return;

                popupMapSelectActivity(0, "");
                break;

            case R.id.iv_addfavorites:
                if (preview) {
                    return;
                }

                if((articleInfo == null ) || (articleInfo.city == null) || (articleInfo.county == null) ||
                        (articleInfo.city.isEmpty()) || (articleInfo.county.isEmpty()) )
                    return;

                if (!MainActivity.instance.getIsLogin()) {
                    Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (articleInfo.id == 0){
                    MainActivity.instance.showToast(this, "页面信息错误");
                    return;
                }

                // Requests the opposite of the current state; the icon flips only after the server
                // answers with 200.
                if (articleInfo.favorites == 0) {
                    net_addFavorites(articleInfo.id, 1);
                } else {
                    net_addFavorites(articleInfo.id, 0);
                }
                break;

            case R.id.iv_share_wechat:
                if (preview) {
                    return;
                }

                if((articleInfo == null ) || (articleInfo.city == null) || (articleInfo.county == null) ||
                        (articleInfo.city.isEmpty()) || (articleInfo.county.isEmpty()) )
                    return;

                if (articleInfo.id == 0){
                    MainActivity.instance.showToast(this, "页面信息错误");
                    return;
                }

                // The two share options differ only in the flag passed to shareWebPageFor, which
                // selects the group target.
                List<ShareBottomSheet.ShareOption> options = Arrays.asList(
                        new ShareBottomSheet.ShareOption("微信", R.drawable.share_wechat_48x48, () -> shareWebPageFor(articleInfo,false)),
                        new ShareBottomSheet.ShareOption("朋友圈", R.drawable.share_wechatblog_48x48, () -> shareWebPageFor(articleInfo,true))
                );
                ShareBottomSheet.show(ArticleInfoActivity.this, options);
                break;

            case R.id.iv_usericon:
            case R.id.tv_username:
                if (preview) {
                    return;
                }

                showUserPageActivity();
                break;

            case R.id.btn_start_tel:
                if (preview) {
                    return;
                }

                if (!MainActivity.instance.getIsLogin()) {
                    MainActivity.instance.showToastShort(this, "请先登录！");
                    MainActivity.instance.login(this);
                    return;
                }

                if ((articleInfo == null) || (articleInfo.id == 0) || (articleInfo.userid == 0) ){
                    MainActivity.instance.showToast(this, "页面信息错误！");
                    return;
                }
                // Login and a valid listing are checked before any permission prompt appears.
                callPhoneCheckPermission();

                break;


            case R.id.ll_address:
                if (preview) {
                    return;
                }

                if((articleInfo == null ) || (articleInfo.city == null) || (articleInfo.county == null) ||
                        (articleInfo.city.isEmpty()) || (articleInfo.county.isEmpty()) )
                    return;

                popupMapSelectActivityByLat2Lon2();
                break;

            case R.id.ll_community:
                if((articleInfo == null ) || (articleInfo.city == null) || (articleInfo.county == null) ||
                        (articleInfo.city.isEmpty()) || (articleInfo.county.isEmpty()) )
                    return;

                showBigMapViewActivity();
                break;

            case R.id.tv_mortgage:
            case R.id.tv_mortgage_more:
                if (preview) {
                    return;
                }

                if((articleInfo == null ) || (articleInfo.city == null) || (articleInfo.county == null) ||
                        (articleInfo.city.isEmpty()) || (articleInfo.county.isEmpty()) )
                    return;

                intent = new Intent(this, LoanCalcActivity.class);
                // Integer division gives the price in units of 10,000, e.g. 1,234,567 becomes 123.
                intent.putExtra("roomallamount", articleInfo.price / 10000); // 保留整数部分
                startActivity(intent);
                break;

        }
    }

    /**
     * With a thumbnail URL, Glide loads it as an 80×80 bitmap asynchronously and the share happens
     * inside onResourceReady, so a failed load shares nothing. Without a thumbnail, the app icon
     * is decoded from resources and shared at once. The one-element array lets the anonymous
     * target assign the bitmap.
     */
    public void shareWebPageFor(ArticleInfo articleInfo, boolean bShareToWechatGroup) {
        final Bitmap[] thumb = new Bitmap[1];
        if (!articleInfo.picturethumb.isEmpty()) {
            Glide.with(this)
                    .asBitmap()
                    .load(articleInfo.picturethumb) // 图片的URL或者文件路径
                    .override(80, 80) // 指定固定宽高
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            // 获取固定宽高的缩略图
                            thumb[0] = resource;
                            Bitmap thumbBmp = BitmapUtil.getZoomImageFromBitmapByXY(resource, 80, 80);

                            shareWebPage(articleInfo, thumbBmp, bShareToWechatGroup);
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {
                        }
                    });

        } else {
            thumb[0] = BitmapFactory.decodeResource(getResources(), R.drawable.appicon_108x108);
            shareWebPage(articleInfo, thumb[0], bShareToWechatGroup);

        }
    }

    /**
     * The title has the form "city-county,renttype仅price", where price is the formatted amount,
     * the yuan text, and "(约unit)" when a unit exists. The description joins the house type, the
     * base parameters, and the metro text when non-empty with " | ". The link carries the article
     * id.
     */
    public void shareWebPage(ArticleInfo articleInfo, Bitmap thumbBmp, boolean bShareToWechatGroup) {
        String price = FormatUtil.priceToString(articleInfo.price, 0);
        price = price + articleInfo.priceyuan;
        if (!articleInfo.priceunit.isEmpty()) {
            price = price + "(约" + articleInfo.priceunit + ")";
        }

        String strMetro = FormatUtil.getMetroByArticle(articleInfo);

        String title = articleInfo.city + "-" + articleInfo.county + "," + articleInfo.renttype + "仅" + price;

        String description = articleInfo.housetype + " | " + FormatUtil.getBaseParamByArticle(articleInfo);
        if (!strMetro.isEmpty()) {
            description = description + " | " + "地铁：" + strMetro;
        }

        String url = "https://api.example/haofangduo/share/article?id=" + articleInfo.id;
        MainActivity.instance.shareWebPage(url, title, description, thumbBmp, bShareToWechatGroup);
    }

    /**
     * Opens the search results around the article's lat/lon in map mode, with an empty search name
     * and both type filters at 0.
     */
    public void showListAllActivity() {
        Intent intent = new Intent(this, SearchResultActivity.class);
        intent.putExtra("searchname", "");
        intent.putExtra("renttypeid", 0);
        intent.putExtra("housetypeid", 0);
        intent.putExtra("lat", articleInfo.lat);
        intent.putExtra("lon", articleInfo.lon);

        intent.putExtra("FindInMap", true);

        intent.putExtra("type", 54);

        startActivity(intent);
    }

    /**
     * Opens the poster's page. When more than two article pages are open (a count of 3, for
     * example), this one finishes after starting it.
     */
    public void showUserPageActivity() {
        if (preview) {
            return;
        }

        if (articleInfo == null) {
            return;
        }

        Intent intent = new Intent(this, UserPageActivity.class);
        intent.putExtra("userid", articleInfo.userid);
        intent.putExtra("username", articleInfo.username);
        intent.putExtra("nickname", articleInfo.nickname);
        intent.putExtra("userpicurl", articleInfo.userpicurl);

        intent.putExtra("phoneNumber", articleInfo.showphone);
        intent.putExtra("showphoneflag", articleInfo.showphoneflag);
        startActivityForResult(intent, 0);

        if (MainActivity.instance.mArticleInfoActivityCount > 2){
            finish();
        }
    }

    /**
     * The large map opens at lat2/lon2 when showlat2flag is 1 and both of those coordinates are
     * non-zero; otherwise it opens at lat/lon.
     */
    public void showBigMapViewActivity() {
        if (preview) {
            return;
        }

        if (articleInfo == null) {
            return;
        }

        Intent intent = new Intent(this, MapSelectActivity.class);
        intent.putExtra("SelectType", 100);
        boolean HaveMetro = (articleInfo.exsitmetro == 1);
        intent.putExtra("HaveMetro", HaveMetro);
        if (articleInfo.showlat2flag == 1) {
            if ((articleInfo.lat2 != 0.0) && (articleInfo.lon2 != 0.0)) {
                intent.putExtra("lat", articleInfo.lat2);
                intent.putExtra("lon", articleInfo.lon2);
            } else { //为防错误,使用表面位置
                intent.putExtra("lat", articleInfo.lat);
                intent.putExtra("lon", articleInfo.lon);
            }
        } else {
            intent.putExtra("lat", articleInfo.lat);
            intent.putExtra("lon", articleInfo.lon);
        }

        intent.putExtra("Selection", "");

        startActivityForResult(intent, 0);
    }


    /**
     * Stores the community record that showCommunityActivity passes on; until this runs, that
     * button shows a notice instead.
     */
    public void setCommunityBase(CommunityBase communityBase) {
        this.mCommunityBase = communityBase;
    }

    /**
     * Opens the community page with the stored record; this page finishes when MainActivity counts
     * more than two community pages.
     */
    public void showCommunityActivity() {
        if (preview) return;

        if (mCommunityBase == null) {
            MainActivity.instance.showToast(this, "暂无本小区");
            return;
        }

        Intent intent = new Intent(this, CommunityActivity.class);
        intent.putExtra("CommunityBase", mCommunityBase);

        startActivity(intent);

        if (MainActivity.instance.mCommunityActivityCount > 2){
            finish();
        }
    }

    /**
     * Each time the page returns to the foreground, the message icon view is handed again to
     * MainActivity.setWebSocketParam, with null as the first argument.
     */
    @Override
    protected void onResume() {
        super.onResume();
        ImageView btn = findViewById(R.id.iv_message);
        MainActivity.instance.setWebSocketParam(null, btn);
    }

    /**
     * Detaches the map, releases the video player, and decrements the open-page counter. Removing
     * the pending auto-page runnable keeps it from running against the destroyed page.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mapView != null) mapView.onDetach();
        if (imageAdapter != null) {
            imageAdapter.releasePlayVideo();
        }

        MainActivity.instance.mArticleInfoActivityCount--;

        // 释放资源，避免内存泄漏
        handlerAutoPage.removeCallbacks(runnableAutoPage);
    }

    /**
     * Pauses the video on the visible page when the activity leaves the foreground; the adapter is
     * null when no banner was built.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (imageAdapter != null) {
            imageAdapter.pausePlayVideo(true, mCurrentShowPageNo);
        }
    }
}
