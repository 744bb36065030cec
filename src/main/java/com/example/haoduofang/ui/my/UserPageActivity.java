/*
 * Shows another user's profile page, taking the user's id, names, picture URL, phone number and
 * flags from the launching intent's extras. onCreate builds the category strip and sends requests
 * for the user's info and per-category article counts; the public setters then fill the header,
 * pick a category and show its article list. Article list adapters are cached per category name,
 * and scrolling the list shows or hides the user header after a short debounce. Buttons open chat,
 * place a phone call after a permission check, or toggle follow and block. MainActivity.instance
 * holds shared state: login status, category list and a count of open user pages.
 */
package com.example.haoduofang.ui.my;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.haoduofang.Config;
import com.example.haoduofang.MainActivity;
import com.example.haoduofang.NetHandle;
import com.example.haoduofang.R;
import com.example.haoduofang.horizontalRV.HorizontalNetCountRecyclerViewAdapter;
import com.example.haoduofang.ui.chat.TalkSenderActivity;
import com.example.haoduofang.ui.chat.msdlg.MsgDlgActivity;
import com.example.haoduofang.ui.pojo.ArticleBaseInfo;
import com.example.haoduofang.ui.pojo.UserMiddleInfo;
import com.example.haoduofang.ui.search.SearchResultListAdapter;
import com.example.haoduofang.util.FormatUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserPageActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = "UserPageActivity";
    /**
     * Compared with the signed-in user's id to detect the user's own page, which hides follow,
     * block and the function bar.
     */
    long userid;
    String username;
    String nickname;
    String userpicurl;
    String phoneNumber;
    /**
     * 0 hides the call button even when a number is present.
     */
    int showphoneflag=0;
    /**
     * When true, the send-message button just finishes this page so the user returns to the
     * dialog, instead of opening a second one.
     */
    boolean bFromMsgDlgActivity=false;
    HorizontalNetCountRecyclerViewAdapter categoryOneAdapter;
    RecyclerView rvCategoryOne;
    LinearLayout ll_user;
    ListView lvSearchResultList;
    /**
     * Keyed by category name. Because setArticleBaseInfo uses putIfAbsent, the first adapter
     * stored for a name stays cached.
     */
    Map<String, SearchResultListAdapter> mapAdapter =new HashMap<>();
    /**
     * Starts at -1, so the first tap on any cached category is never taken as a repeat.
     */
    int currentPos=-1;
    /**
     * Tracks only what showHideRunnable has set. It starts false, so the first run at the top
     * still shows the header and scrolls to row 0.
     */
    boolean isAVisible=false;
    /**
     * Created while the activity is constructed on the main thread, so the posted runnable runs on
     * the UI thread.
     */
    Handler handler=new Handler();
    /**
     * Latest first visible row, read by both the idle handler and showHideRunnable.
     */
    int mFirstVisibleItem=-1;
    /**
     * Last first row that scheduled showHideRunnable, so repeated onScroll calls for the same row
     * do not restart the delay.
     */
    int lastFirstVisibleItem=-1;
    /**
     * Null until setUserMiddleInfo runs; the click handlers return early while it is null.
     */
    UserMiddleInfo mUserMiddleInfo;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_user_page);
        // INVISIBLE rather than GONE keeps the space of the hidden chat controls in the layout.
        if(!MainActivity.instance.supportChat) {
            findViewById(R.id.iv_message).setVisibility(View.INVISIBLE);
        }
        if(!MainActivity.instance.supportChat) {
            findViewById(R.id.btn_sendmsg).setVisibility(View.INVISIBLE);
        }
        ViewGroup mainlayout = findViewById(R.id.main);

        Drawable bkdr=ContextCompat.getDrawable(this, R.drawable.gradient_background);
        mainlayout.setBackground(bkdr);
        // Paired with the decrement in onDestroy, so the count matches the number of live user
        // pages.
        MainActivity.instance.mUserPageActivityCount++;
        // Expects the intent to carry extras; an absent key gives 0, null or false from the Bundle
        // getters.
        Bundle bundle = getIntent().getExtras();
        userid = bundle.getLong("userid");
        username = bundle.getString("username");
        nickname = bundle.getString("nickname");
        userpicurl = bundle.getString("userpicurl");
        phoneNumber = bundle.getString("phoneNumber");

        showphoneflag = bundle.getInt("showphoneflag");
        bFromMsgDlgActivity = bundle.getBoolean("bFromMsgDlgActivity");
        // The call button stays only when the flag is nonzero and the number is non-empty.
        if(showphoneflag==0||phoneNumber==null||phoneNumber.isEmpty()){
            findViewById(R.id.btn_start_tel).setVisibility(View.INVISIBLE);
        }
        if(userid== MainActivity.instance.getUserId_2()) {
            findViewById(R.id.tv_focus).setVisibility(View.GONE);
            findViewById(R.id.tv_black).setVisibility(View.GONE);
        }
        ll_user=findViewById(R.id.ll_user);
        lvSearchResultList=findViewById(R.id.lv_searchresultlist);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.iv_message).setOnClickListener(this);
        findViewById(R.id.btn_sendmsg).setOnClickListener(this);
        findViewById(R.id.btn_start_tel).setOnClickListener(this);
        findViewById(R.id.tv_focus).setOnClickListener(this);
        findViewById(R.id.tv_black).setOnClickListener(this);
        rvCategoryOne=findViewById(R.id.rv_categoryone);
        // The category adapter must exist before setArticleCategoryCount runs, because that method
        // uses it directly.
        showCategoryOne();
        if(!MainActivity.instance.getIsLogin()){
            findViewById(R.id.tv_focus).setVisibility(View.GONE);
            findViewById(R.id.tv_black).setVisibility(View.GONE);
        }
        NetHandle.net_sendGetUserMiddleInfo(this,userid);
        NetHandle.net_sendGetCatetoryCount(this, userid, 0, "", "");
        // Pads the root by the system bar insets, which edge-to-edge drawing otherwise leaves
        // under the content.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
    }
    /**
     * Called again for every new article list; the ListView holds one scroll listener, so each
     * call replaces the previous one.
     */
    public void lvSearchResultList_listen_scroll() {
        lvSearchResultList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // When scrolling stops, the header is set straight from the current first row,
                // without updating isAVisible or waiting for the delay.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE ) {
                    if (mFirstVisibleItem == 0) {
                        ll_user.setVisibility(View.VISIBLE);
                    }
                    else {
                        ll_user.setVisibility(View.GONE);
                    }
                    lvSearchResultList.requestLayout();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // An empty list leaves the header as it is.
                if (totalItemCount <= 0)
                    return;
                mFirstVisibleItem = firstVisibleItem;
                if(firstVisibleItem== lastFirstVisibleItem)
                    return;
                // Each change of first row restarts the 300 ms delay. For example, rows 0, 1, 2
                // arriving 100 ms apart give a single run, 300 ms after row 2.
                handler.removeCallbacks(showHideRunnable);
                handler.postDelayed(showHideRunnable, 300);
                lastFirstVisibleItem= firstVisibleItem;
            }
        });
    }
    /**
     * The isAVisible guards make repeated runs in the same state do nothing. Showing the header
     * also jumps the list to row 0.
     */
    private final Runnable showHideRunnable=new Runnable(){
        @Override
        public void run() {
            if(mFirstVisibleItem==0){
                if(!isAVisible) {
                    ll_user.setVisibility(View.VISIBLE);
                    lvSearchResultList.setSelection(0);
                    isAVisible=true;
                }
            }
            else{
                if(isAVisible) {
                    ll_user.setVisibility(View.GONE);
                    isAVisible=false;
                }
            }
        }
    };
    /**
     * The adapter wraps the shared MainActivity.instance.categoryOneList, so click positions index
     * that same list in onCategoryOneItemClick.
     */
    public void showCategoryOne(){
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        rvCategoryOne.setLayoutManager(linearLayoutManager);
        categoryOneAdapter = new HorizontalNetCountRecyclerViewAdapter(this, MainActivity.instance.categoryOneList);
        rvCategoryOne.setAdapter(categoryOneAdapter);
        rvCategoryOne.setVisibility(View.VISIBLE);
        categoryOneAdapter.notifyDataSetChanged();
        categoryOneAdapter.setItemClickListener(new HorizontalNetCountRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                onCategoryOneItemClick(position);
            }
        });
    }
    /**
     * Article lists are cached per category name. An uncached category sends a request whose reply
     * goes through setArticleBaseInfo. A cached one is swapped in directly. currentPos records
     * the last tapped category, which is why tapping the cached category already shown does nothing.
     */
    public void onCategoryOneItemClick(int position){
        String categoryName=MainActivity.instance.categoryOneList.get(position).name;
        SearchResultListAdapter bAdapter = mapAdapter.get(categoryName);
        if(bAdapter==null){
            // Recorded before the request, so a second tap on a category still loading sends
            // another request.
            currentPos=position;
            NetHandle.net_sendGetArticleBaseByUserIdOrCommunity(UserPageActivity.this, MainActivity.instance.getRenttypeId(categoryName), userid, 0,"","",0);
        }
        else{
            if(currentPos==position)
                return;
            currentPos=position;
            lvSearchResultList.setAdapter(bAdapter);
            bAdapter.notifyDataSetChanged();
        }
    }
    /**
     * getNoNullPos returning -1 means no category is picked, so the strip is only redrawn.
     * Otherwise that category is selected and its articles are requested. currentPos is left
     * unchanged, so a later tap on this category re-applies its cached adapter.
     */
    public void setArticleCategoryCount(Map<Integer, Integer> map){
        categoryOneAdapter.setArticleCategoryCount(map);
        int pos=categoryOneAdapter.getNoNullPos();
        if(pos==-1){
            categoryOneAdapter.notifyDataSetChanged();
            return;
        }
        categoryOneAdapter.setSelectedPos(pos);
        categoryOneAdapter.notifyDataSetChanged();
        String categoryName=categoryOneAdapter.getSelectedItemTitle();
        NetHandle.net_sendGetArticleBaseByUserIdOrCommunity(this, MainActivity.instance.getRenttypeId(categoryName), userid, 0,"","",0);
    }

    /**
     * Expects nickname, mainstreet and maincommunity to be non-null, since isEmpty is called on
     * each of them.
     */
    public void setUserMiddleInfo(UserMiddleInfo umi) {
        mUserMiddleInfo=umi;
        String username_tmp="";
        if(mUserMiddleInfo.nickname.isEmpty()) {
            // 昵称为空时显示用户名的后四位
            username_tmp=FormatUtil.lastFour(mUserMiddleInfo.username);
        }
        TextView tv_username=findViewById(R.id.tv_username);
        TextView tv_pagetitle=findViewById(R.id.tv_pagetitle);
        // A non-empty nickname replaces the shortened username. On the user's own page the self
        // tag is added and the function bar is hidden, in both branches.
        if (!mUserMiddleInfo.nickname.isEmpty()) {
            username_tmp = mUserMiddleInfo.nickname;
            if(userid == MainActivity.instance.getUserId_2()) {
                username_tmp+="[我自己]";
                findViewById(R.id.ll_func).setVisibility(View.GONE);
            }
        }
        else { // 昵称为空,且是自己, 不显示功能栏,且加[我自己]标签
            if(userid==MainActivity.instance.userInfo.id) {
                findViewById(R.id.ll_func).setVisibility(View.GONE);
                username_tmp+="[我自己]";
            }
        }
        tv_username.setText(username_tmp);
        tv_pagetitle.setText(username_tmp);
        // A null or empty picture URL shows the default icon. Otherwise Glide shows that icon as a
        // placeholder while loading.
        if(mUserMiddleInfo.userpic!=null&&!mUserMiddleInfo.userpic.isEmpty()) {
            ImageView userpic=findViewById(R.id.iv_usericon);
            Glide.with(this)
                    .load(mUserMiddleInfo.userpic)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .placeholder(R.drawable.usericon)
                    .into(userpic);
        }
        else{
            ImageView userpic=findViewById(R.id.iv_usericon);
            userpic.setImageResource(R.drawable.usericon);
        }
        TextView tv_company=findViewById(R.id.tv_company);
        tv_company.setText(mUserMiddleInfo.company);
        TextView tv_store=findViewById(R.id.tv_store);
        tv_store.setText(mUserMiddleInfo.store);
        // An empty street hides both its label and its value, and the community is handled the
        // same way below.
        if(mUserMiddleInfo.mainstreet.isEmpty()) {
            findViewById(R.id.tv_street_note).setVisibility(View.GONE);
            findViewById(R.id.tv_street).setVisibility(View.GONE);
        }
        else {
            TextView tv_street = findViewById(R.id.tv_street);
            tv_street.setText(mUserMiddleInfo.mainstreet);
        }
        if(mUserMiddleInfo.maincommunity.isEmpty()) {
            findViewById(R.id.tv_community_note).setVisibility(View.GONE);
            findViewById(R.id.tv_community).setVisibility(View.GONE);
        }
        else {
            TextView tv_community = findViewById(R.id.tv_community);
            tv_community.setText(mUserMiddleInfo.maincommunity);
        }
        TextView tv_focus=findViewById(R.id.tv_focus);
        // Only 1 counts as followed; any other value shows the follow label, and the block label
        // below works the same way.
        if(mUserMiddleInfo.myfocus==1) {
            tv_focus.setText("已关注");
        }
        else {
            tv_focus.setText("关注");
        }
        TextView tv_black=findViewById(R.id.tv_black);
        if(mUserMiddleInfo.myblack==1) {
            tv_black.setText("已拉黑");
        }
        else {
            tv_black.setText("拉黑");
        }
    }
    /**
     * A null list is ignored and the current list stays on screen.
     */
    public void setArticleBaseInfo(String categoryName , List<ArticleBaseInfo> pInfoList) {
        if(pInfoList==null)
            return;
        SearchResultListAdapter adapter = new SearchResultListAdapter(this, pInfoList);
        adapter.setLowShow(true);
        // If the category is already cached, the new adapter is shown but not stored, so a later
        // tap shows the older cached list.
        mapAdapter.putIfAbsent(categoryName,adapter);
        lvSearchResultList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        lvSearchResultList_listen_scroll();
    }

    @Override
    public void onClick(View v) {
        int id=v.getId();
        switch(id){
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_message:
                startActivity(new Intent(this,TalkSenderActivity.class));
                break;
            case R.id.btn_sendmsg:
                onClick_sendmsg();
                break;
            case R.id.btn_start_tel:
                onClick_start_tel();
                break;
            case R.id.tv_focus:
                onClick_my_focus();
                break;
            case R.id.tv_black:
                onClick_my_black();
                break;
        }
    }
    /**
     * Not logged in starts login and returns. Coming from the dialog page just goes back to it.
     * The chat page gets the names and picture from this page's extras, with article id 0.
     */
    public void onClick_sendmsg(){
        if(!MainActivity.instance.getIsLogin()){
            MainActivity.instance.login(this);
            Toast.makeText(this,"请先登录",Toast.LENGTH_SHORT).show();
            return;
        }
        if(bFromMsgDlgActivity){
            finish();
            return;
        }

        if(mUserMiddleInfo==null)
            return;
        Intent intent=new Intent(this, MsgDlgActivity.class);
        Bundle bundle=new Bundle();
        bundle.putString("Username",username);
        bundle.putString("nickname",nickname);
        bundle.putLong("UserId",userid);
        bundle.putString("UserPicurl",userpicurl);
        bundle.putLong("articleid",0);
        intent.putExtras(bundle);
        startActivity(intent);
    }
    /**
     * Needs login and loaded user info, and refuses to call the user's own id before moving to the
     * permission check.
     */
    public void onClick_start_tel(){
        if(!MainActivity.instance.getIsLogin()){
            Toast.makeText(this,"请先登录",Toast.LENGTH_SHORT).show();
            MainActivity.instance.login(this);
            return;
        }
        if(mUserMiddleInfo==null)
            return;
        if(mUserMiddleInfo.id==MainActivity.instance.getUserId_2())
            return;
        callPhoneStart();
    }

    /**
     * Any pending permission explanation dialog on MainActivity is closed, whatever the request
     * code.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(MainActivity.instance.explanationDialog != null){
            MainActivity.instance.explanationDialog.dismiss();
            MainActivity.instance.explanationDialog=null;
        }
        // An interrupted request returns empty results, hence the length check.
        if(requestCode==Config.REQUEST_CALL_PHONE){
            if(grantResults.length>0 && grantResults[0]==PackageManager.PERMISSION_GRANTED){
                callPhone();
            }
        }
    }
    /**
     * Without CALL_PHONE a request is made and the call goes ahead only from
     * onRequestPermissionsResult on grant. With it, the call starts at once.
     */
    public void callPhoneStart(){
        int flag=Config.REQUEST_CALL_PHONE;
        if ( ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, flag);
        }
        else{
            callPhone();
            return;
        }

    }
    /**
     * Uses the number from the extras, not from mUserMiddleInfo. The CALL action dials directly,
     * which is why CALL_PHONE is required.
     */
    public void callPhone(){
        String number=phoneNumber;
        if(number==null)
            return;
        if(!FormatUtil.isValidPhoneNumber(number))
            return;
        Intent phoneIntent =new Intent("android.intent.action.CALL",Uri.parse("tel:"+phoneNumber));
        startActivity(phoneIntent);
    }
    /**
     * Unlike send message, a logged-out tap only shows a toast. The request flips the current
     * state: myfocus 1 sends 0 to unfollow, and any other value sends 1 to follow.
     */
    public void onClick_my_focus(){
        if(!MainActivity.instance.getIsLogin()){
            Toast.makeText(this,"请先登录",Toast.LENGTH_SHORT).show();
            return;
        }
        if(mUserMiddleInfo==null)
            return;
        if(mUserMiddleInfo.id==MainActivity.instance.getUserId_2())
            return;
        int addordel=0;
        if(mUserMiddleInfo.myfocus!=1){
            addordel=1;
        }
        // The third argument 1 selects follow; handleSetMyFocusBlack uses the same value to choose
        // which label to update.
        NetHandle.net_sendSetMyFocusBlack(UserPageActivity.this,userid,1,addordel);
    }
    /**
     * Stores addordel into mUserMiddleInfo so the next tap toggles back. It requires
     * mUserMiddleInfo to be set; any focusblack other than 1 updates the block state.
     */
    public void handleSetMyFocusBlack(int focusblack,int addordel){
        if(focusblack==1){
            TextView textView=findViewById(R.id.tv_focus);;
            mUserMiddleInfo.myfocus=addordel;
            if(addordel==1) {
                textView.setText("已关注");
            }
            else {
                textView.setText("关注");
            }
        }
        else {
            TextView textView=findViewById(R.id.tv_black);;
            mUserMiddleInfo.myblack=addordel;
            if(addordel==0) {
                textView.setText("拉黑");
            }
            else {
                textView.setText("已拉黑");
            }
        }
    }
    /**
     * Has no self check of its own. On the user's own page the block button is hidden in onCreate.
     */
    public void onClick_my_black(){
        if(!MainActivity.instance.getIsLogin()){
            Toast.makeText(this,"请先登录",Toast.LENGTH_SHORT).show();
            return;
        }
        if(mUserMiddleInfo==null)
            return;
        int addordel=0;
        if(mUserMiddleInfo.myblack!=1){
            addordel=1;
        }
        // The third argument 0 selects block, matching the else branch of handleSetMyFocusBlack.
        NetHandle.net_sendSetMyFocusBlack(UserPageActivity.this,userid,0,addordel);
    }

    @Override
    protected void onDestroy() {
        MainActivity.instance.mUserPageActivityCount--;
        super.onDestroy();
    }

    /**
     * Hands this page's message icon to MainActivity on every resume, so the shared socket state
     * updates the icon of the page now in front.
     */
    @Override
    public void onResume() {
        super.onResume();
        ImageView iv_message=findViewById(R.id.iv_message);
        MainActivity.instance.setWebSocketParam(null,iv_message);
    }
}
