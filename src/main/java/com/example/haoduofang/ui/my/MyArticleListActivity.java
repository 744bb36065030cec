/*
 * Shows one of the signed-in user's property-listing collections (published listings, drafts,
 * favorites or browsing history, picked by the integer "type" extra) as a swipe-menu list,
 * filtered by a row of rent-type chips and a row of house-type chips. For types 51, 53 and 55,
 * net_getMyInfo fetches the whole list once, sortingMapCount counts it per rent type, and
 * showByRentType filters it locally. For the other types, per-category counts are requested
 * through NetHandle; once setArticleCategoryCount selects a non-empty rent type, the list for that
 * rent type is requested, and setArticleBaseInfo is the entry that stores and shows such a list.
 * articleBaseInfosAll holds the last full list, and mRentType and mHouseType hold the current
 * filter that later actions read. Single-item actions go through net_setMyInfo, and
 * parserSetResult applies each result to the adapter, the stored list and both count rows.
 */
package com.example.haoduofang.ui.my;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.haoduofang.MainActivity;
import com.example.haoduofang.MyApplication;
import com.example.haoduofang.NetHandle;
import com.example.haoduofang.R;
import com.example.haoduofang.horizontalRV.HorizontalNetCountRecyclerViewAdapter;
import com.example.haoduofang.horizontalRV.HorizontalRecyclerViewAdapter;
import com.example.haoduofang.ui.chat.TalkSenderActivity;
import com.example.haoduofang.ui.issu.HouseRelationshipActivity;
import com.example.haoduofang.ui.my.Ad.ArticleAdClickActivity;
import com.example.haoduofang.ui.my.Ad.MyAdListActivity;
import com.example.haoduofang.ui.pojo.ArticleBaseInfo;
import com.example.haoduofang.ui.pojo.ArticleInfo;
import com.example.haoduofang.ui.pojo.BaseDataResult;
import com.example.haoduofang.ui.pojo.IconTitle;
import com.example.haoduofang.ui.swipemenulistview.SwipeMenu;
import com.example.haoduofang.ui.swipemenulistview.SwipeMenuCreator;
import com.example.haoduofang.ui.swipemenulistview.SwipeMenuItem;
import com.example.haoduofang.ui.swipemenulistview.SwipeMenuListView;
import com.example.haoduofang.util.FormatUtil;
import com.example.haoduofang.util.ParseResult;
import com.example.haoduofang.util.UrlUtil;
import com.example.haoduofang.util.ViewUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also acts as the click listener for the back and message icons registered in onCreate, which
 * onClick tells apart by view id.
 */
public class MyArticleListActivity extends AppCompatActivity implements View.OnClickListener  {
    private static final String TAG = "MyArticleListActivity";
    /**
     * Screen mode read from the launching Intent; onCreate, the menu set-up switches,
     * onHouseTypeItemClick and onActivityResult all branch on it (for example, 52 is the draft box
     * and 51 the favorites).
     */
    public int type;
    /**
     * Search text passed to net_getMyInfo as the "searchname" query parameter; it comes straight
     * from the extras and can be null if the launcher did not set it.
     */
    String searchname;
    /**
     * Draft flag sent with every count and list request: onCreate sets it to 1 only for type 52
     * and leaves it at 0 otherwise.
     */
    int mDraft = 0;
    SwipeMenuListView lvSearchResultList;

    ArticleBaseAdapter adapter;
    RecyclerView rvCategoryOne;
    HorizontalNetCountRecyclerViewAdapter categoryOneAdapter;
    RecyclerView rvHouseType;
    HorizontalRecyclerViewAdapter houseTypeAdatper;
    /**
     * Last full list received, before any house-type filtering; the local filters, the house-type
     * counts, deleteByArticleId and getHousetypeByArticleId all read it.
     */
    List<ArticleBaseInfo> articleBaseInfosAll;
    /**
     * Subset of articleBaseInfosAll currently bound to the list view; it is rebuilt as a new list
     * on every filter change.
     */
    List<ArticleBaseInfo> mCurrentDataInfoList;

    /**
     * Category id of the selected rent-type chip; it is captured into net_setMyInfo so that the
     * rent-type count that gets decremented is the one selected when the action started.
     */
    int mRentType;
    /**
     * Category id of the selected house-type chip, where 0 is the leading "全部" (all) chip;
     * parserSetResult uses 0 as the signal to look up the house type of the affected article.
     */
    int mHouseType;

    TextView tvNoResult;

    /**
     * Message kinds passed through net_setMyInfo into parserSetResult, where they decide between
     * an in-place update (MSG_SET_ISSU) and a removal that also decrements the counts.
     */
    public static final int MSG_SET_ISSU = 0;
    public static final int MSG_DEL_ISSU = 1;
    public static final int MSG_DEL_FAVORITES = 2;
    public static final int MSG_DEL_DRAFT = 3;
    public static final int MSG_DEL_BROWSEHISTORY = 4;
    public static final int MSG_SET_DRAFTFREEISSU = 6;
    public static final int MSG_COPY_ARTICLE=7;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_my_article_list);

        // INVISIBLE rather than GONE keeps the icon's space in the title bar when chat is not
        // supported; the listener set below stays attached either way.
        if (!MainActivity.instance.supportChat) {
            findViewById(R.id.iv_message).setVisibility(View.INVISIBLE);
        }

        findViewById(R.id.main).setBackground(ContextCompat.getDrawable(this, R.drawable.gradient_background));

        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.iv_message).setOnClickListener(this);

        Intent intent = getIntent();
        // getExtras is dereferenced at once, so the launching Intent must carry extras with at
        // least "type".
        Bundle bundle = intent.getExtras();
        type = bundle.getInt("type");
        searchname = bundle.getString("searchname");

        tvNoResult = findViewById(R.id.tv_noresult);

        lvSearchResultList = findViewById(R.id.lv_articlelist);
        rvCategoryOne = (RecyclerView)findViewById(R.id.rv_categoryone);
        // Both chip rows are built before any network call: the house-type row is created with a
        // null list (names without counts) so that houseTypeAdatper already exists when
        // setArticleCategoryCount and onCategoryOneItemClick read it.
        showCategoryOne();
        rvHouseType = (RecyclerView)findViewById(R.id.rv_housetype);
        showHouseTypeAndCount(0,null);

        TextView tvPageTitle = findViewById(R.id.tv_pagetitle);
        // Picks the title and the first request. The count request for 50/56, 52 and 57 must come
        // after mDraft is set, because mDraft is passed to it; 51, 53 and 55 load the full list
        // directly instead.
        switch (type){
            case 50:
            case 56:
                tvPageTitle.setText("我发布的房源");
                NetHandle.net_sendGetCatetoryCount(MyArticleListActivity.this, MainActivity.instance.getUserId_2(),mDraft, "", "");
                break;
            case 52:
                tvPageTitle.setText("我的草稿箱");
                // Set before the count request on the next line so the server is asked for draft
                // counts.
                mDraft = 1;
                NetHandle.net_sendGetCatetoryCount(MyArticleListActivity.this, MainActivity.instance.getUserId_2(),mDraft, "", "");
                break;
            case 51:
                tvPageTitle.setText("我的收藏夹");
                net_getMyFavorites();
                break;
            case 53:
                tvPageTitle.setText("我的浏览记录(最近300条)");
                // Types 53 and 55 share the same title and request; they differ later, because
                // only 53 gets the delete swipe menu in showByRentType.
                net_getBrowseHistory2();
                break;
            case 55:
                tvPageTitle.setText("我的浏览记录(最近300条)");
                net_getBrowseHistory2();
                break;
            case 57:
                tvPageTitle.setText("选择未按【点击推广】的房源");
                NetHandle.net_sendGetCatetoryCount(MyArticleListActivity.this, MainActivity.instance.getUserId_2(), mDraft, "", "");
                break;
        }

        // The operation tip is shown at most once while MainActivity.instance keeps showSwipTip
        // false; when it is shown, it hides itself after 60000 ms, which is one minute.
        if (MainActivity.instance.showSwipTip) {
            findViewById(R.id.tv_operate_note).postDelayed(() -> {
                findViewById(R.id.tv_operate_note).setVisibility(View.GONE);
            }, 60000);
            MainActivity.instance.showSwipTip = false;
        }
        else {
            findViewById(R.id.tv_operate_note).setVisibility(View.GONE);
        }

        // With edge-to-edge enabled, the root view is padded by the system-bar insets so content
        // is not drawn under the status or navigation bar.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
    }

    /**
     * Counts the items whose renttypeid and housetypeid both match; for example, items with (rent,
     * house) pairs (1,101), (1,101) and (2,101) give 2 for rentType 1 and housetype 101. Null or
     * empty input returns 0.
     */
    public int findCountByHouseType(List<ArticleBaseInfo> pInfiList, int rentType, int housetype) {
        int count = 0;
        if (pInfiList == null || pInfiList.isEmpty()) {
            return count;
        }
        for (int i = 0; i < pInfiList.size(); i++) {
            if (pInfiList.get(i).renttypeid == rentType &&
                    pInfiList.get(i).housetypeid == housetype) {
                count++;
            }
        }
        return count;
    }

    /**
     * Rebuilds the house-type chip row from MainActivity's categoryTwoList and replaces the
     * previous adapter and its click listener. A null list gives plain names; a list gives each
     * name followed by its count for pRentType.
     */
    public void showHouseTypeAndCount(int pRentType, List<ArticleBaseInfo> pInfiList) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rvHouseType.setLayoutManager(layoutManager);
        List<IconTitle> imagePaths = new ArrayList<>();
        // The leading "全部" chip carries category id 0, which every filter treats as "no house-type
        // restriction".
        imagePaths.add(new IconTitle(0, "全部", 0));
        // Only category ids from 100 up to but not including 200 become house-type chips; entries
        // outside that range are skipped.
        for (int i = 0; i < MainActivity.instance.categoryTwoList.size(); i++) {
            if (MainActivity.instance.categoryTwoList.get(i).categoryid >= 100
                    && MainActivity.instance.categoryTwoList.get(i).categoryid < 200) {
                if (pInfiList == null) {
                    imagePaths.add(new IconTitle(0, MainActivity.instance.categoryTwoList.get(i).name, i));
                }
                else {
                    // Label is the name, then the count from findCountByHouseType, then "套"; a
                    // category named X with three matching items in the current rent type reads
                    // "X3套".
                    String countName = MainActivity.instance.categoryTwoList.get(i).name
                            + findCountByHouseType(pInfiList, pRentType, (int)(MainActivity.instance.categoryTwoList.get(i).categoryid))
                            + "套";
                    imagePaths.add(new IconTitle(0, countName, (int) (MainActivity.instance.categoryTwoList.get(i).categoryid)));
                }
            }
        }

        houseTypeAdatper = new HorizontalRecyclerViewAdapter(this, imagePaths);
        houseTypeAdatper.setHaveIcon(false);
        rvHouseType.setAdapter(houseTypeAdatper);
        rvHouseType.setVisibility(View.VISIBLE);
        houseTypeAdatper.notifyDataSetChanged();

        // The click selects the tapped chip before onHouseTypeItemClick runs, because that method
        // reads the selected category id back from the adapter.
        houseTypeAdatper.setItemClickListener(new HorizontalRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                houseTypeAdatper.setSelectedPos(position);
                // 处理点击事件
                onHouseTypeItemClick(position);
                houseTypeAdatper.notifyDataSetChanged();
            }
        });
    }

    /**
     * Local modes (51, 53, 55) filter by both rent type and house type; server-backed modes filter
     * articleBaseInfosAll by house type only, since that list was requested for the current
     * mRentType.
     */
    public void onHouseTypeItemClick(int position) {
        int categoryid = houseTypeAdatper.getSelectedItemCategoryId();
        mHouseType = categoryid;
        if (type == 53 || type == 55) {
            //本地刷新
            showByRentType(mRentType, categoryid);
        }
        else if(type == 51) {
            showByRentType(mRentType, categoryid);
        }
        else{
            setArticleBaseInfoByHousetype(categoryid);
        }
    }

    /**
     * Builds the rent-type chip row from MainActivity's categoryOneList; counts and the click
     * listener are added later by setArticleCategoryCount.
     */
    public void showCategoryOne(){
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rvCategoryOne.setLayoutManager(layoutManager);
        categoryOneAdapter = new HorizontalNetCountRecyclerViewAdapter(this,MainActivity.instance.categoryOneList);
        rvCategoryOne.setAdapter(categoryOneAdapter);
        rvCategoryOne.setVisibility(View.VISIBLE);
        categoryOneAdapter.notifyDataSetChanged();
    }

    int currentPos = -1;
    /**
     * Ignores a tap on the chip that is already current. Otherwise it stores the new rent type and
     * resets the house-type row to its first chip, "全部". It then refilters locally (and rebuilds
     * the house-type counts for the new rent type) or requests the list for that rent type from
     * the server.
     */
    public void onCategoryOneItemClick(int position) {
        // 处理点击事件
        if (currentPos == position) {
            return;
        }
        currentPos = position;
        mRentType = categoryOneAdapter.getSelectedItemCategoryId();
        // Resetting to position 0 before reading the id makes mHouseType the id of the "全部" chip,
        // so the new rent type starts unfiltered by house type.
        houseTypeAdatper.setSelectedPos(0);
        mHouseType = houseTypeAdatper.getSelectedItemCategoryId();
        if (type == 53 || type == 51 || type == 55) {
            //本地刷新
            showByRentType(mRentType, mHouseType);
            showHouseTypeAndCount(mRentType, articleBaseInfosAll);
        }
        else{
            // The last three arguments are empty strings and 0; only the rent type, user id and
            // draft flag vary between calls.
            NetHandle.net_sendGetArticleBaseByUserIdOrCommunity(this, mRentType, MainActivity.instance.getUserId_2(),mDraft,
                    "",
                    "",
                    0);
        }
    }

    /**
     * Receives per-rent-type counts as a map from rent-type id to count, and selects the first
     * chip with a non-null count. If every chip is empty, it shows an empty list and returns
     * without attaching the rent-type click listener.
     */
    public void setArticleCategoryCount(Map<Integer, Integer> pResultMap){
        categoryOneAdapter.setArticleCategoryCount(pResultMap);

        int nonNullPos = categoryOneAdapter.getNoNullPos();
        if (nonNullPos == -1) {
            // 都是空
            categoryOneAdapter.notifyDataSetChanged();
            List<ArticleBaseInfo> pInfoList = new ArrayList<>();
            setArticleBaseInfo(0, pInfoList);
            return;
        }
        else {
            // Clearing currentPos means the next tap on the auto-selected chip is not dropped by
            // the repeat check in onCategoryOneItemClick.
            currentPos = -1;
            categoryOneAdapter.setSelectedPos(nonNullPos);
            categoryOneAdapter.notifyDataSetChanged();
        }

        // Reads the selection back from both adapters, so the filter matches what the chips show.
        mRentType = categoryOneAdapter.getSelectedItemCategoryId();
        mHouseType = houseTypeAdatper.getSelectedItemCategoryId();

        // 设置点击监听器
        categoryOneAdapter.setItemClickListener(new HorizontalNetCountRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // 处理点击事件
                onCategoryOneItemClick(position);
            }
        });

        // Local modes already hold the full list and filter it themselves (sortingMapCount calls
        // showByRentType next), so only server-backed modes request the list here.
        if (type == 53 || type == 51 || type == 55) {

        }
        else{
            NetHandle.net_sendGetArticleBaseByUserIdOrCommunity(this, mRentType, MainActivity.instance.getUserId_2(), mDraft,
                    "",
                    "",
                    0);
        }
    }

    /**
     * Stores a freshly fetched list as the full list for pRentType, binds a new adapter to it, and
     * recounts the house-type chips from it. It then installs the swipe menu for types 50 and 52;
     * the other types get no menu from this method.
     */
    public void setArticleBaseInfo(int pRentType, List<ArticleBaseInfo> pInfoList){
        articleBaseInfosAll = pInfoList;
        mRentType = pRentType;
        // Null and empty input both show the "no result" text; the adapter is still replaced, so
        // the old rows disappear.
        if (pInfoList == null || pInfoList.isEmpty()){
            tvNoResult.setVisibility(View.VISIBLE);
        }
        else {
            tvNoResult.setVisibility(View.GONE);
        }

        adapter = new ArticleBaseAdapter(this,pInfoList);
        lvSearchResultList.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        // Counts are recomputed from the new full list, which also resets the house-type row to a
        // new adapter.
        showHouseTypeAndCount(mRentType, articleBaseInfosAll);

        switch (type){
            case 50:
                initListViewMenu_myIssuance(); break;
            case 51:
                break;
            case 53:
                break;
            case 52:
                initListViewMenu_myDraft();
                break;
        }
    }

    /**
     * Filters articleBaseInfosAll, which must already be set, by house type only; 0 copies every
     * item. The result becomes mCurrentDataInfoList, and the swipe menu is reinstalled for types
     * 50 and 52 because the adapter is replaced.
     */
    public void setArticleBaseInfoByHousetype(int housetypeid){

        mCurrentDataInfoList = new ArrayList<ArticleBaseInfo>();
        if (housetypeid == 0) {// 全部
            mCurrentDataInfoList.addAll(articleBaseInfosAll);
        }
        else {
            // For example, with items of house types 101, 102 and 101 and a housetypeid of 101,
            // the first and third items are kept, in their original order.
            for (int i = 0; i < articleBaseInfosAll.size(); i++) {
                if (articleBaseInfosAll.get(i).housetypeid == housetypeid) {
                    mCurrentDataInfoList.add(articleBaseInfosAll.get(i));
                }
            }
        }
        if (mCurrentDataInfoList.isEmpty()){
            tvNoResult.setVisibility(View.VISIBLE);
        }
        else {
            tvNoResult.setVisibility(View.GONE);
        }

        adapter = new ArticleBaseAdapter(this,mCurrentDataInfoList);
        lvSearchResultList.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        switch (type){
            case 50:
                initListViewMenu_myIssuance(); break;
            case 51:
                break;
            case 53:
                break;
            case 52:
                initListViewMenu_myDraft();
                break;
        }
    }

    /**
     * Lowers the shown count of one rent-type chip after parserSetResult has removed an item, so
     * the chip matches the list without a new count request.
     */
    public void categoryCountSub_by_1(Integer renttye){
        categoryOneAdapter.categoryCountSub_by_1(renttye);
        categoryOneAdapter.notifyDataSetChanged();
    }

    /**
     * Same as categoryCountSub_by_1 for the house-type chip row, keyed by house-type category id.
     */
    public void housetypeCountSub_by_1(int housetypeid){
        houseTypeAdatper.categoryCountSub_by_1(housetypeid);
        houseTypeAdatper.notifyDataSetChanged();
    }

    /**
     * Swipe menu for published listings: six 50 dp buttons. The order they are added in is the
     * index that onMenuItemClick receives, from 0 (edit) to 5 (delete).
     */
    public void initListViewMenu_myIssuance(){
        MyArticleListActivity context = this;
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem continueItem = new SwipeMenuItem(context);
                continueItem.setBackground(new ColorDrawable(Color.rgb(0x08, 0xa3, 0x5f)));
                continueItem.setWidth(ViewUtil.dp2px(context, 50));
                continueItem.setTitle("编辑\n  ");
                continueItem.setIcon(R.drawable.float_edit_28x28);
                continueItem.setTitleSize(13);
                continueItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(continueItem);

                SwipeMenuItem issuItem = new SwipeMenuItem(context);
                issuItem.setBackground(new ColorDrawable(Color.rgb(0x8f, 0xB2, 0xd9)));
                issuItem.setWidth(ViewUtil.dp2px(context, 50));
                issuItem.setTitle("复制\n粘贴");
                issuItem.setIcon(R.drawable.float_edit_28x28);
                issuItem.setTitleSize(13);
                issuItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(issuItem);

                SwipeMenuItem settofrontItem = new SwipeMenuItem(context);
                settofrontItem.setBackground(new ColorDrawable(Color.rgb(0x7b, 0x84, 0xf7)));
                settofrontItem.setWidth(ViewUtil.dp2px(context, 50));
                settofrontItem.setTitle("前排\n推送");
                settofrontItem.setIcon(R.drawable.float_settofront_28x28);
                settofrontItem.setTitleSize(13);
                settofrontItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(settofrontItem);

                SwipeMenuItem advertItem = new SwipeMenuItem(context);
                advertItem.setBackground(new ColorDrawable(Color.rgb(0xee, 0x8a, 0xf8)));
                advertItem.setWidth(ViewUtil.dp2px(context, 50));
                advertItem.setTitle("点击\n推广");
                advertItem.setIcon(R.drawable.float_advert_28x28);
                advertItem.setTitleSize(13);
                advertItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(advertItem);

                SwipeMenuItem setissu_up_downItem = new SwipeMenuItem(context);
                setissu_up_downItem.setBackground(new ColorDrawable(Color.rgb(0x32, 0x82, 0xf6)));
                setissu_up_downItem.setWidth(ViewUtil.dp2px(context, 50));
                setissu_up_downItem.setTitle("上架\n下架");
                setissu_up_downItem.setIcon(R.drawable.float_setissu_up_down_28x28);
                setissu_up_downItem.setTitleSize(13);
                setissu_up_downItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(setissu_up_downItem);

                SwipeMenuItem deleteItem = new SwipeMenuItem(context);
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xFF, 0x0, 0x0)));
                deleteItem.setWidth(ViewUtil.dp2px(context, 50));
                deleteItem.setTitle("删除\n  ");
                deleteItem.setIcon(R.drawable.float_delete_28x28);
                deleteItem.setTitleSize(13);
                deleteItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(deleteItem);

            }
        };

        lvSearchResultList.setMenuCreator(creator);

        // step 2. listener item click event
        lvSearchResultList.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {

                // The position indexes the adapter's current, filtered list, not
                // articleBaseInfosAll, so the item is looked up there.
                ArticleBaseInfo  item = adapter.getArticleBaseInfos().get(position);

                long articleid = item.getId();
                switch (index) {
                    case 0:
                        // 编辑
                        editArticle(item);
                        break;
                    case 1:
                        net_copyArticle(articleid);
                        break;
                    case 2: // 前排推送
                        listMenu_setOderTime(articleid);
                        break;
                    case 3: // 点击推广
                        listMenu_adClick(item);
                        break;
                    case 4: // 上架
                        // Toggles the listing state: an item with issu 0 sends param 1, and any
                        // other value sends 0; the adapter is updated in parserSetResult from the
                        // param the server returns.
                        net_setIssu(articleid, item.issu == 0 ? 1 : 0);
                        break;
                    case 5: // 删除
                        listMenu_Delete(articleid);
                        break;
                }
                // false : close the menu; true : not close the menu
                return false;
            }
        });

        lvSearchResultList.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {

            @Override
            public void onSwipeStart(int position) {
                // swipe start
            }

            @Override
            public void onSwipeEnd(int position) {
                // swipe end
            }
        });

        lvSearchResultList.setOnMenuStateChangeListener(new SwipeMenuListView.OnMenuStateChangeListener() {

            @Override
            public void onMenuOpen(int position) {

            }

            @Override
            public void onMenuClose(int position) {
            }
        });

    }

    /**
     * Single-button menu used by favorites and browse history; showByRentType installs it for
     * types 51 and 53 after each rebind.
     */
    public void initListViewMenu_myFavorite(){
        MyArticleListActivity context = this;
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(context);
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xFF, 0x0, 0x0)));
                deleteItem.setWidth(ViewUtil.dp2px(context, 50));
                deleteItem.setTitle("删除");
                deleteItem.setIcon(R.drawable.float_delete_28x28);
                deleteItem.setTitleSize(13);
                deleteItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(deleteItem);

            }
        };

        lvSearchResultList.setMenuCreator(creator);

        // step 2. listener item click event
        lvSearchResultList.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                ArticleBaseInfo  item = adapter.getArticleBaseInfos().get(position);

                    switch (index) {
                        case 0:
                            // The one button deletes a favorite in type 51 and a history entry in
                            // type 53, where the entry's othertableid is also sent; in any other
                            // type the tap does nothing.
                            if (type == 51) {
                                net_delFavorites(item.id, 0);
                            } else if (type == 53) {
                                net_delBrowsehistory2(item.id, item.othertableid);
                            }
                            break;
                    }
                // false : close the menu; true : not close the menu
                return false;
            }
        });

    }

    /**
     * Draft menu with four buttons: edit, copy, publish and delete, at indexes 0 to 3. Copy and
     * publish only proceed when FormatUtil.checkMustParam returns true for the item; delete uses
     * the same confirmation dialog and net_delIssu as the published list.
     */
    public void initListViewMenu_myDraft(){
        MyArticleListActivity context = this;
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem continueItem = new SwipeMenuItem(context);
                continueItem.setBackground(new ColorDrawable(Color.rgb(0x08, 0xa3, 0x5f)));
                continueItem.setWidth(ViewUtil.dp2px(context, 50));
                continueItem.setTitle("编辑\n  ");
                continueItem.setIcon(R.drawable.float_edit_28x28);
                continueItem.setTitleSize(13);
                continueItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(continueItem);

                SwipeMenuItem issuItem = new SwipeMenuItem(context);
                issuItem.setBackground(new ColorDrawable(Color.rgb(0x7b, 0x84, 0xf7)));
                issuItem.setWidth(ViewUtil.dp2px(context, 50));
                issuItem.setTitle("复制\n粘贴");
                issuItem.setIcon(R.drawable.float_copy_28x28);
                issuItem.setTitleSize(13);
                issuItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(issuItem);

                SwipeMenuItem deleteItem = new SwipeMenuItem(context);
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0x32, 0x82, 0xf6)));
                deleteItem.setWidth(ViewUtil.dp2px(context, 50));
                deleteItem.setTitle("上架\n发布");
                deleteItem.setIcon(R.drawable.float_setissu_28x28);
                deleteItem.setTitleSize(13);
                deleteItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(deleteItem);

                SwipeMenuItem deleteItem2= new SwipeMenuItem(context);
                deleteItem2.setBackground(new ColorDrawable(Color.rgb(0xFF, 0x0, 0x0)));
                deleteItem2.setWidth(ViewUtil.dp2px(context, 50));
                deleteItem2.setTitle("删除\n  ");
                deleteItem2.setIcon(R.drawable.float_delete_28x28);
                deleteItem2.setTitleSize(13);
                deleteItem2.setTitleColor(Color.WHITE);
                menu.addMenuItem(deleteItem2);

            }
        };

        lvSearchResultList.setMenuCreator(creator);

        // step 2. listener item click event
        lvSearchResultList.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                ArticleBaseInfo  item = adapter.getArticleBaseInfos().get(position);

                long id = item.getId();
                switch (index) {
                    case 0:
                        // 编辑
                        editArticle(item);
                        break;
                    case 1:
                        if(FormatUtil.checkMustParam(context,item,null,0, item.showphoneflag)) {
                            net_copyArticle(id);
                        }
                        break;
                    case 2:
                        if(FormatUtil.checkMustParam(context,item,null,0, item.showphoneflag)) {
                            //如果草稿，发布时免费
                            net_setDraftFreeIssu(id, 0);
                        }
                        break;
                    case 3: // 删除
                        listMenu_Delete(id);
                        break;
                }
                // false : close the menu; true : not close the menu
                return false;
            }
        });
    }

    /**
     * Listings whose adclickvalid is 0 open the ad set-up screen with the whole item (request 33).
     * Otherwise the existing ad list for this article opens (request 34); onActivityResult flips
     * adclickvalid to 1 or back to 0 when those screens report back.
     */
    public void listMenu_adClick(ArticleBaseInfo articleBaseInfo){
        if (articleBaseInfo.adclickvalid == 0) {
            Intent intent = new Intent(this, ArticleAdClickActivity.class);
            intent.putExtra("articleBaseInfo", articleBaseInfo);
            startActivityForResult(intent, 33);
        }
        else {
            Intent intent = new Intent(MyArticleListActivity.this, MyAdListActivity.class);  //实例化Intent,this是上下文，后面就是将要启动的另一个Activity的类
            intent.putExtra("clickorkey", 0);
            intent.putExtra("articleid", articleBaseInfo.id);
            startActivityForResult(intent, 34);
        }
    }

    /**
     * Asks for confirmation before deleting; only the positive button sends net_delIssu, with
     * param 0.
     */
    public void listMenu_Delete(long id){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("您确定要删除此房源吗？")
                .setTitle("提示");
        builder.setIcon(R.drawable.warning);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                net_delIssu(id, 0);
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("返回", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Decides whether pushing a listing to the front costs points. With freeordercount 3, a
     * todayusecount of 2 leaves the message empty, so a free request (pay 0) is sent without
     * asking. A todayusecount of 3, or a freeordercount of 0, asks first and sends pay 1 only on
     * confirmation.
     */
    public void listMenu_setOderTime(long articleid){
        String messageStr = "";
        if (MainActivity.instance.userInfo.freeordercount != 0 &&
                MainActivity.instance.userInfo.todayusecount >= MainActivity.instance.userInfo.freeordercount) {
            messageStr = "今日免费最前排次数已经用完！\n您是否花" + MainActivity.instance.userInfo.ordertimepay + "积分把本房源推至前排呢？";
        }
        else if (MainActivity.instance.userInfo.freeordercount == 0) {
            messageStr = "您是否花" + MainActivity.instance.userInfo.ordertimepay + "积分把本房源推至前排呢？";
        }

        if (!messageStr .isEmpty()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(messageStr)
                    .setTitle("提示");
            builder.setIcon(R.drawable.warning);
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    net_setOderTime(MyArticleListActivity.this, articleid, 1);  //花积分
                    dialog.dismiss();
                }
            });
            builder.setNegativeButton("返回", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.create().show();
        }
        else{
            net_setOderTime(this, articleid, 0);
        }
    }

    /**
     * Loads a whole list in one GET (page 1, up to 1000 items) and, on the main thread, passes it
     * to parseAndShow. Without login it returns early only when searchname is empty, so searchname
     * must be non-null.
     */
    public void net_getMyInfo(String url, int pDraft, String searchname) {
        if (searchname.isEmpty() && !MainActivity.instance.getIsLogin()) {
            return;
        }
        OkHttpClient okHttpClient = MyApplication.getOkHttpClient();
        Map<String, Object> paramMap = new HashMap<>();
        // Falls back to user id 0 when no user info is loaded, so the request can still go out
        // when a search name is given.
        paramMap.put("userid", MainActivity.instance.userInfo != null ? MainActivity.instance.userInfo.id : 0L);
        paramMap.put("draft", (long) pDraft);
        paramMap.put("pageNum", 1L);
        paramMap.put("pageSize", 1000L);
        paramMap.put("searchname", searchname);
        // Query parameters are appended to the URL by UrlUtil.attachParamsObject, since a GET
        // request here carries no body.
        String fullURL = UrlUtil.attachParamsObject(url, paramMap);
        // 创建Request请求
        Request request = new Request.Builder()
                .url(fullURL) // 请求的URL
                .method("GET", null) // 请求的方法
                .addHeader("Authorization", MainActivity.instance.getToken())
                .addHeader("Accept", "application/json;odata=verbose")
                .build();

        // A null dialog is taken to mean the host activity is gone, and the request is then not
        // sent at all.
        Dialog dlg = MainActivity.instance.showNetWaiting(this);
        if ( dlg == null){
            Log.e(TAG, "前一个Activity已销毁");
            return;
        }
        // 发起请求
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                dlg.dismiss();
                Log.e(TAG, "onFailure - > result : "+e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                // 处理响应结果
                if (response.code() == 200) {
                    // The body is read on OkHttp's worker thread, and only the parsed display work
                    // is posted to the main looper, because parseAndShow touches views.
                    String result = response.body().string();
                    // 在UI线程执行
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            // 展示结果到页面
                            try {
                                parseAndShow(result);
                                // The dialog is dismissed only after parseAndShow returns. A
                                // JSONException is logged and the dialog dismissed in the catch
                                // below.
                                dlg.dismiss();
                            } catch (JSONException e) {
                                dlg.dismiss();
                                Log.e(TAG, "net_getMyInfo parse -> result : " + e.toString());
                            }
                        }
                    });
                } else {
                    // Non-200 replies are only logged; the screen keeps whatever list it showed
                    // before.
                    dlg.dismiss();
                    // 请求失败处理
                    Log.e(TAG, "onResponse -> result 失败: "+response);
                    response.close();
                }

            }
        });
    }

    /**
     * Favorites and browse history share net_getMyInfo and differ only in the endpoint; both
     * always send draft 0.
     */
    public void net_getMyFavorites(){
        String url = "https://app.backend.example/haofangduo/article/myfavorites";
        net_getMyInfo(url,0, searchname);
    }

    public void net_getBrowseHistory2(){
        String url = "https://app.backend.example/haofangduo/article/browsehistory2";
        net_getMyInfo(url,0, searchname);
    }


    /**
     * Drafts and published listings are deleted through the same endpoint; the message kind only
     * changes which branch parserSetResult logs under, and both branches remove the item the same
     * way.
     */
    public void net_delDraft(long articleid, long pPara) {
        String url = "https://app.backend.example/haofangduo/article/delete";
        net_setMyInfo(mRentType, MSG_DEL_DRAFT, url, articleid, 0, pPara);
    }

    public void net_delIssu(long articleid, long pPara) {
        String url = "https://app.backend.example/haofangduo/article/delete";
        net_setMyInfo(mRentType, MSG_DEL_ISSU, url, articleid, 0, pPara);
    }

    public void net_setIssu(long articleid, long pPara) {
        String url = "https://app.backend.example/haofangduo/article/setissu";
        net_setMyInfo(mRentType, MSG_SET_ISSU, url, articleid, 0, pPara);
    }

    /**
     * Browse history entries are identified by their othertableid, sent as the "id" form field,
     * besides the article id.
     */
    public void net_delBrowsehistory2(long articleid, long othertableid){
        //delbrowsehistory2
        String url = "https://app.backend.example/haofangduo/article/delbrowsehistory2";
        net_setMyInfo(mRentType, MSG_DEL_BROWSEHISTORY, url, articleid, othertableid, 0);
    }

    public void net_delFavorites(long articleid, long pPara){
        String url = "https://app.backend.example/haofangduo/article/addfavorites";
        net_setMyInfo(mRentType, MSG_DEL_FAVORITES, url, articleid, 0, pPara);
    }

    public void net_setDraftFreeIssu(long articleid, long pPara){
        String url = "https://app.backend.example/haofangduo/article/setdraftfreeissu";
        net_setMyInfo(mRentType, MSG_SET_DRAFTFREEISSU, url, articleid, 0, pPara);
    }

    /**
     * Asks the server to copy a listing; a success (any code other than "1") is handled by
     * handleCopyArticle, which confirms the copy and reloads the counts.
     */
    public void net_copyArticle(long articleid){
        if (!MainActivity.instance.getIsLogin())
            return;

        String url = "https://app.backend.example/haofangduo/article/copyarticle";
        OkHttpClient okHttpClient = MyApplication.getOkHttpClient();
        // The article id is sent as a form field named "articleid".
        FormBody requestBody = new FormBody.Builder()
                .add("articleid", String.valueOf(articleid))
                .build();
        Request request = new Request.Builder()
                .url(url)
                .addHeader("Content-Type", "application/json;charset=utf-8")
                .addHeader("Authorization",MainActivity.instance.getToken())
                .post(requestBody) // 请求的方法
                .build();
        Dialog dlg = MainActivity.instance.showNetWaiting(this);
        // 发起请求
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                dlg.dismiss();
                Log.e(TAG, "net_copyArticle onFailure -> result : "+e.toString());

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.code() == 200) {
                    String result = response.body().string();
                    // 在UI线程执行
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            // 更新UI的代码
                            dlg.dismiss();

                            // The waiting dialog is closed before handling the result, so a
                            // message box from handleCopyArticle is not covered by it.
                            handleCopyArticle(result);
                        }
                    });
                }
                else {
                    dlg.dismiss();
                    // 请求失败处理
                    Log.e(TAG, "net_copyArticle onResponse -> result 失败: "+response);
                    response.close();
                }
            }
        });
    }

    /**
     * A code of "1" shows the server message as a toast. Any other code is treated as success: it
     * confirms the draft copy and reloads the counts, which reloads the list. Missing "data" or
     * "code" keys are logged.
     */
    public void handleCopyArticle(String pResult){

        try {
            JSONObject jsonData = new JSONObject(pResult);
            String dataStr = jsonData.getString("data");
            String code = jsonData.getString("code");
            if (code.equals("1")) {
                MainActivity.instance.showToast(MainActivity.instance, jsonData.getString("message"));
            } else {
                MainActivity.instance.MessageBox(this, "提示", "已复制一份到草稿箱", false);
                NetHandle.net_sendGetCatetoryCount(MyArticleListActivity.this, MainActivity.instance.getUserId_2(), mDraft, "", "");
            }

            return;

        } catch (JSONException e) {
            Log.e(TAG, "handleCopyArticle -> " + e.toString());
        }
    }

    /**
     * articleBaseInfosAll is replaced even when parsing yields null, so the old list is dropped,
     * and a later showByRentType does nothing until new data arrives.
     */
    public void parseAndShow(String pResult) throws JSONException {
        List<ArticleBaseInfo>  pInfoList = ParseResult.parse_ArticleBaseList(pResult);
        articleBaseInfosAll = pInfoList;

        if (pInfoList == null){
            return ;
        }

        //统计个数
        sortingMapCount(pInfoList);
    }

    /**
     * Builds the per-rent-type counts from the full list itself; for example, three items with
     * renttypeid 1, 1 and 2 give {1=2, 2=1}. It then reuses setArticleCategoryCount, selects the
     * first non-empty rent type and shows it locally.
     */
    public void sortingMapCount(List<ArticleBaseInfo> pInfoList) throws JSONException {
        Map<Integer, Integer> resultMap = new HashMap<>();
        //统计
        for (int i = 0; i < pInfoList.size(); i++) {
            // merge starts an unseen rent type at 1 and adds 1 to an existing count through
            // Integer::sum.
            resultMap.merge(pInfoList.get(i).renttypeid, 1, Integer::sum);
        }

        // For local modes, setArticleCategoryCount only updates the chips and listener; the list
        // itself is shown by the steps below.
        setArticleCategoryCount(resultMap);
        int nonNullPos = categoryOneAdapter.getNoNullPos();
        if (nonNullPos == -1) {
            // 都是空
            categoryOneAdapter.notifyDataSetChanged();
            return;
        }
        else {
            categoryOneAdapter.setSelectedPos(nonNullPos);
            categoryOneAdapter.notifyDataSetChanged();
        }
        // Both ids are re-read after the selection so that showByRentType and the recount use the
        // same filter.
        mRentType = categoryOneAdapter.getSelectedItemCategoryId();
        mHouseType = houseTypeAdatper.getSelectedItemCategoryId();

        showByRentType(mRentType, mHouseType);
        showHouseTypeAndCount(mRentType, articleBaseInfosAll);
    }

    /**
     * Local filter over articleBaseInfosAll: it keeps items of the given rent type, where a
     * housetype of 0 keeps every house type. For example, rent type 1 with housetype 101 keeps
     * only items matching both. It does nothing while no list is loaded.
     */
    public void showByRentType(int pRentType, int housetype){
        if (articleBaseInfosAll == null) {
            return;
        }

        mCurrentDataInfoList = new ArrayList<ArticleBaseInfo>();
        for (int i = 0; i < articleBaseInfosAll.size(); i++) {
            if (articleBaseInfosAll.get(i).renttypeid == pRentType) {
                if (housetype == 0) {
                    mCurrentDataInfoList.add(articleBaseInfosAll.get(i));
                }
                else if (articleBaseInfosAll.get(i).housetypeid == housetype){
                    mCurrentDataInfoList.add(articleBaseInfosAll.get(i));
                }
            }
        }
        if (mCurrentDataInfoList.isEmpty()){
            tvNoResult.setVisibility(View.VISIBLE);
        }
        else {
            tvNoResult.setVisibility(View.GONE);
        }

        adapter = new ArticleBaseAdapter(MyArticleListActivity.this,mCurrentDataInfoList);
        lvSearchResultList.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        // Rebinding drops the old adapter, so the delete menu is reinstalled for types 53 and 51;
        // type 55 has no swipe menu.
        if (type == 53 || type == 51) {
            initListViewMenu_myFavorite();
        }
    }

    /**
     * Posts the push-to-front request with pay 1 (spend points) or 0 (free); pCon is only used for
     * the toast shown by parserSetOderTimeResult.
     */
    public void net_setOderTime(Context pCon, long articleid, int pay) {
        if (!MainActivity.instance.getIsLogin())
            return;

        //setordertime
        String url = "https://app.backend.example/haofangduo/article/setordertime";
        OkHttpClient okHttpClient = MyApplication.getOkHttpClient();
        FormBody requestBody = new FormBody.Builder()
                .add("articleid", String.valueOf(articleid))
                .add("pay", String.valueOf(pay))
                .build();
        Request request = new Request.Builder()
                .url(url)
                .addHeader("Content-Type", "application/json;charset=utf-8")
                .addHeader("Authorization", MainActivity.instance.getToken())
                .post(requestBody) // 请求的方法
                .build();
        Dialog dlg = MainActivity.instance.showNetWaiting(this);
        // 发起请求
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                dlg.dismiss();
                Log.e(TAG, "net_setOderTime onFailure -> result : " + e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // 处理响应结果
                if (response.code() == 200) {
                    String result = response.body().string();
                    // 在UI线程执行
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            // 更新UI的代码
                            try {
                                dlg.dismiss();
                                parserSetOderTimeResult(pCon, pay, result);
                            } catch (JSONException e) {
                                // A reply that is not valid JSON propagates as a RuntimeException
                                // on the main thread instead of being logged.
                                throw new RuntimeException(e);
                            }
                        }
                    });
                } else {
                    dlg.dismiss();
                    // 请求失败处理
                    Log.e(TAG, "net_setOderTime onResponse -> result 失败: " + response);
                    response.close();
                }
            }
        });
    }

    /**
     * Code "1" shows the server message and changes nothing. Otherwise "data" is parsed as a
     * nested JSON object, whose "value" must be present.
     */
    public void parserSetOderTimeResult(Context pCon, int pay, String pResult) throws JSONException {
        JSONObject jsonObject = new JSONObject(pResult);
        String code = jsonObject.getString("code");
        String data = jsonObject.getString("data");

        if (code.equals("1")) {
            MainActivity.instance.showToast(pCon, jsonObject.getString("message"));
            return;
        }

        JSONObject jsonData = new JSONObject(data);
        BaseDataResult baseData = new BaseDataResult();
        baseData.value = jsonData.getInt("value");
        baseData.message = jsonData.optString("message");

        // A value of 0 is treated as success and updates the cached user counters. Raising
        // todayusecount changes what the next listMenu_setOderTime asks. With pointcount 100 and
        // ordertimepay 20, a paid push leaves 80.
        if (baseData.value == 0) {
            MainActivity.instance.userInfo.todayusecount++;
            if (pay == 1) {
                MainActivity.instance.userInfo.pointcount = MainActivity.instance.userInfo.pointcount - MainActivity.instance.userInfo.ordertimepay;
            }
        }

        MainActivity.instance.showToast(pCon, baseData.message);
    }

    /**
     * Shared POST for single-item actions: articleid, othertableid (as "id") and pPara (as
     * "param") go as form fields. renttypeid and messageType are captured for parserSetResult,
     * which runs on the main thread after the dialog closes.
     */
    public void net_setMyInfo(int renttypeid, int messageType, String pUrl, long articleid, long othertableid, long pPara) {
        if (!MainActivity.instance.getIsLogin())
            return;

        OkHttpClient okHttpClient = MyApplication.getOkHttpClient();
        FormBody requestBody = new FormBody.Builder()
                .add("articleid", String.valueOf(articleid))
                .add("id", String.valueOf(othertableid))
                .add("param", String.valueOf(pPara))
                .build();
        Request request = new Request.Builder()
                .url(pUrl)
                .addHeader("Content-Type", "application/json;charset=utf-8")
                .addHeader("Authorization", MainActivity.instance.getToken())
                .post(requestBody) // 请求的方法
                .build();
        // The dialog is shown before enqueueing, and each outcome (failure, non-200 reply or
        // posted result) dismisses it.
        Dialog dlg = MainActivity.instance.showNetWaiting(this);
        // 发起请求
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                dlg.dismiss();
                Log.e(TAG, "net_setMyInfo onFailure -> result : " + e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // 处理响应结果
                if (response.code() == 200) {
                    String result = response.body().string();
                    // 在UI线程执行
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            // 更新UI的代码
                            dlg.dismiss();
                            parserSetResult(renttypeid, articleid, messageType, result);
                        }
                    });
                } else {
                    dlg.dismiss();
                    // 请求失败处理
                    Log.e(TAG, "net_setMyInfo onResponse -> result 失败: " + response);
                    response.close();
                }
            }
        });
    }

    /**
     * Applies an action result. Code "1" only shows the server message. Otherwise "data" must hold
     * "id" and "param". A removal updates the adapter, the stored full list and both count rows in
     * that order.
     */
    public void parserSetResult(int renttypeid, long articleid_in, int messageType, String pResult) {
        try {
            JSONObject jsonObject = new JSONObject(pResult);
            String data = jsonObject.getString("data");
            String code = jsonObject.getString("code");

            if (code.equals("1")) {
                MainActivity.instance.showToast(MainActivity.instance, jsonObject.getString("message"));
                return;
            }

            JSONObject jsonData = new JSONObject(data);
            long articleid = jsonData.getLong("id");
            int param = jsonData.getInt("param");
            int typeid = 0;
            // While the "全部" house-type chip is selected, the article's own house type is looked
            // up; this must happen before deleteByArticleId below, or the lookup would no longer
            // find the item and would return 0.
            if (mHouseType == 0) {
                typeid = getHousetypeByArticleId(articleid_in);
            }
            else{
                typeid = mHouseType;
            }
            switch (messageType) {
                // Toggling the listing state only updates that row; no count changes.
                case MSG_SET_ISSU:
                    // 改变 param
                    adapter.setIssu(articleid, param);
                    break;
                case MSG_DEL_ISSU:
                case MSG_DEL_FAVORITES:
                case MSG_SET_DRAFTFREEISSU:
                case MSG_DEL_DRAFT:
                case MSG_DEL_BROWSEHISTORY:
                    // History rows are matched on the other-table id using the id the server
                    // returned, while every other removal matches on the article id.
                    if (messageType == MSG_DEL_BROWSEHISTORY) {
                        adapter.deleteByOtherTableId(articleid);
                    }
                    else {
                        adapter.deleteByArticleId(articleid);
                    }
                    // The full list is pruned with the id sent in the request, so later local
                    // filters and recounts no longer include the removed item.
                    deleteByArticleId(articleid_in);
                    categoryCountSub_by_1(renttypeid);
                    housetypeCountSub_by_1(typeid);
                    // Publishing a draft also removes it from the draft list, so it shares the
                    // removal branch and then shows a confirmation message.
                    if (messageType==MSG_SET_DRAFTFREEISSU) {
                        MainActivity.instance.MessageBox(this, "发布成功", "您可以前往：【我的】-【我的发布】查看\n点击确定后返回前一页面", false);
                    }
                    break;

            }

            return;

        } catch (JSONException e) {
            Log.e(TAG, "parserSetResult -> " + e.toString());
        }
    }

    /**
     * Removes only the first item with that id and stops; null or empty lists are left as they
     * are.
     */
    public void deleteByArticleId(long articleid){
        if (articleBaseInfosAll == null || articleBaseInfosAll.isEmpty()) {
            return;
        }
        for (int i = 0; i < articleBaseInfosAll.size(); i++) {
            if (articleBaseInfosAll.get(i).id == articleid) {
                articleBaseInfosAll.remove(i);
                return;
            }
        }
    }

    /**
     * Returns the house type of the first item with that id, or 0 when none matches;
     * articleBaseInfosAll must not be null.
     */
    public int getHousetypeByArticleId(long articleid){

        for (int i = 0; i < articleBaseInfosAll.size(); i++) {
            if (articleBaseInfosAll.get(i).id == articleid) {
                return articleBaseInfosAll.get(i).housetypeid;
            }
        }
        return 0;
    }

    public void showAccusedreason(){
        showReason(0);
    }

    public void showViolationreason(){
        showReason(1);
    }

    /**
     * Shows the complaint reason (0) or violation reason (1) of the row at adapter.currentSelPos;
     * any other value shows an empty title and message.
     */
    public void showReason(int what){
        String title = "";
        String content = "";
        switch (what){
            case 0:{
                title = "被投诉原因";
                content = adapter.getArticleBaseInfos().get(adapter.currentSelPos).getAccusedreason();
            }break;
            case 1:{
                title = "违规原因";
                content = adapter.getArticleBaseInfos().get(adapter.currentSelPos).getViolationreason();
            }break;
        }

        MainActivity.instance.MessageBox(this, title, content, false);
    }

    /**
     * Opens the editor with the listing's category and location fields; the province is found from
     * the city name through MainActivity. Request code 30 lets onActivityResult update the title
     * afterwards.
     */
    public void editArticle(ArticleBaseInfo articleBaseInfo){

        Intent intent = new Intent(MyArticleListActivity.this, HouseRelationshipActivity.class);  //实例化Intent,this是上下文，后面就是将要启动的另一个Activity的类

        String provinceName = MainActivity.instance.findProvinceNameByCityName(articleBaseInfo.city);
        intent.putExtra("housetypeid", articleBaseInfo.housetypeid);
        intent.putExtra("renttypeid", articleBaseInfo.renttypeid);
        intent.putExtra("articleid", articleBaseInfo.id);
        intent.putExtra("housetype", articleBaseInfo.housetype);
        intent.putExtra("communityNameIn", articleBaseInfo.community);
        intent.putExtra("communityAddressIn", articleBaseInfo.address);
        intent.putExtra("provinceNameIn", provinceName);
        intent.putExtra("cityNameIn", articleBaseInfo.city);
        intent.putExtra("countyNameIn", articleBaseInfo.county);
        // The editor's result comes back to onActivityResult case 30.
        startActivityForResult(intent, 30);
        return;
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Context-menu actions act on the row recorded in adapter.currentSelPos, not on a position
        // passed with the menu item.
        ArticleBaseInfo  articleBaseInfo = adapter.getArticleBaseInfos().get(adapter.currentSelPos);
        long id = articleBaseInfo.getId();
        switch (item.getItemId()) {    //这里我调用了参数item的getItemId()，返回一个int类型变量
            case R.id.id_re_edit_draft:
            case R.id.id_re_edit:{
                // 编辑
                editArticle(articleBaseInfo);
                return true;
            }
            // Continue publishing sends param 0 and pause sends param 1, the same values that the
            // swipe toggle sends for an item whose issu is 1 or 0.
            case R.id.id_continue_issu: { // 继续发布
                net_setIssu(id, 0);
                return true;
            }
            case R.id.id_pause_issu: {
                net_setIssu(id, 1);
                return true;
            }
            case R.id.id_del_issu: { // 删除
                net_delIssu(id, 0);
                return true;
            }
            case R.id.id_del_favorites: { // 删除
                net_delFavorites(id, 0);
                return true;
            }
            case R.id.id_del_browsehistory: { // 删除记录
                net_delBrowsehistory2(id, articleBaseInfo.othertableid);
                return true;
            }
            case R.id.id_del_draft:{
                net_delDraft(id, 0);
                return true;
            }
            case R.id.id_look_violationreason: { // 查看违规原因
                showViolationreason();
                return true;
            }
            case R.id.id_look_accusedreason: { // 查看被投诉原因
                showAccusedreason();
                return true;
            }
            case R.id.id_draft_free_issu: {
                net_setDraftFreeIssu(id, 0);
                return true;
            }
            default:
                return false;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results, or results without extras, are ignored for every request code.
        if ((resultCode != RESULT_OK) || (data == null)) {
            return;
        }
        Bundle bundle = data.getExtras();
        if (bundle == null){
            return;
        }
        switch(requestCode)
        {
            // After an edit, the row title is updated in place; in published and draft modes, the
            // counts are also reloaded, which restarts the category and list flow.
            case 30:
            {
                ArticleInfo articleInfo = (ArticleInfo)bundle.getSerializable(("ArticleInfo"));
                if (articleInfo != null) {
                    // 改变 Title
                    adapter.setArticleTitle(articleInfo.id, articleInfo.title);
                    if (type == 50 || type == 52) {
                        NetHandle.net_sendGetCatetoryCount(MyArticleListActivity.this, MainActivity.instance.getUserId_2(), mDraft, "", "");
                    }
                }

                break;
            }
            case 31:
            {
                long articleid = data.getLongExtra("id",0);
                int favorites = data.getIntExtra("favorites",0);
                // In favorites mode, a returned favorites value of 0 removes that article's row
                // from the adapter; the stored full list and the counts are not touched.
                if (type == 51 && favorites == 0) {
                    //favorites == 0 不收藏
                    adapter.deleteItem(articleid);
                }
                break;
            }
            // An article id of 0 means none was reported, and the loop stops at the first row with
            // that id.
            case 33: {
                long articleid = data.getLongExtra("articleid", 0);
                if (articleid == 0)
                    break;
                for (int i = 0; i < adapter.getArticleBaseInfos().size(); i++) {
                    if (adapter.getArticleBaseInfos().get(i).id == articleid) {
                        adapter.getArticleBaseInfos().get(i).adclickvalid = 1;
                        adapter.notifyDataSetChanged();
                        break;
                    }
                }
                break;
            }
            // The ad list screen reports a removed ad under "deletedarticleid", and that row's
            // adclickvalid goes back to 0 so the next tap opens the set-up screen.
            case 34: {
                long articleid = data.getLongExtra("deletedarticleid", 0);
                if (articleid == 0)
                    break;
                for (int i = 0; i < adapter.getArticleBaseInfos().size(); i++) {
                    if (adapter.getArticleBaseInfos().get(i).id == articleid) {
                        adapter.getArticleBaseInfos().get(i).adclickvalid = 0;
                        adapter.notifyDataSetChanged();
                        break;
                    }
                }
                break;
            }
        }
    }


    /**
     * The back icon closes this screen; the message icon opens the chat sender screen.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back){
            finish();
        }
        else if (id == R.id.iv_message){
            Intent intent = new Intent(MyArticleListActivity.this, TalkSenderActivity.class);  //实例化Intent,this是上下文，后面就是将要启动的另一个Activity的类
            startActivity(intent);           //启动方式 一：startActivity(Intent)
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The message icon view is handed to MainActivity on every resume, not only when the
        // activity is created.
        ImageView iv_message = findViewById(R.id.iv_message);
        MainActivity.instance.setWebSocketParam(null, iv_message);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
