/*
 * Lists the current user's ads for one articleid, grouped into category tabs, with swipe-to-delete
 * and drill-down into each ad's click history. onCreate builds the tab bar from
 * MainActivity.instance.categoryOneList and requests the ads. setArticleAdInfoList stores the
 * result, and sortingMapCount counts ads per renttypeid and selects the first tab that has data.
 * showByRentType filters that category into a MyAdClickItemAdapter cached in mapAdapter, and later
 * tab taps reuse the cached adapter. A swipe delete is confirmed in a dialog before the request is
 * sent. handleDeleteAd then removes the row from the shown adapter and lowers the tab count. On
 * back, the last deleted article id is returned to the caller.
 */
package com.example.haoduofang.ui.my.Ad;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.haoduofang.MainActivity;
import com.example.haoduofang.NetHandle;
import com.example.haoduofang.R;
import com.example.haoduofang.horizontalRV.HorizontalNetCountRecyclerViewAdapter;
import com.example.haoduofang.ui.chat.TalkSenderActivity;
import com.example.haoduofang.ui.pojo.ArticleAdInfo;
import com.example.haoduofang.ui.swipemenulistview.SwipeMenu;
import com.example.haoduofang.ui.swipemenulistview.SwipeMenuCreator;
import com.example.haoduofang.ui.swipemenulistview.SwipeMenuItem;
import com.example.haoduofang.ui.swipemenulistview.SwipeMenuListView;
import com.example.haoduofang.util.ViewUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyAdListActivity extends AppCompatActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private static final String TAG = "MyAdListActivity";
    SwipeMenuListView lvSearchResultList;
    /**
     * Every ad returned for clickorkey 0, unfiltered. showByRentType does nothing while this is
     * null.
     */
    List<ArticleAdInfo> articleAdClickInfoList;
    /**
     * The adapter currently on the list view. Row clicks, swipe deletes and handleDeleteAd all
     * read from it, so it must match what is shown.
     */
    MyAdClickItemAdapter adapter;
    HorizontalNetCountRecyclerViewAdapter categoryOneAdapter;
    RecyclerView rvCategoryOne;
    TextView tvNoResult;
    /**
     * Keyed by renttypeid. putIfAbsent keeps the first adapter built for each category.
     */
    Map<Integer,MyAdClickItemAdapter> mapAdapter = new HashMap<>();
    /**
     * -1 until a category tab is tapped. onCategoryOneItemClick updates it.
     */
    int currentPos = -1;
    /**
     * Stays 0 when the intent has no extras.
     */
    long articleid=0;
    int clickorkey = 0;//0:点击
    /**
     * Article id of the most recent local delete, returned in the back result. It is 0 if nothing
     * was deleted.
     */
    long deletedarticleid = 0;
    /**
     * Category currently shown. It is sent with each delete request.
     */
    int mRentType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_my_ad_list);
        if(MainActivity.instance.supportChat == false){
            View view = findViewById(R.id.iv_message);
            view.setVisibility(View.INVISIBLE);
        }
        View viewMaster = (View)findViewById(R.id.main);
        viewMaster.setBackground(ContextCompat.getDrawable(this,R.drawable.gradient_background));
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            articleid = extras.getLong("articleid");
        }
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.iv_message).setOnClickListener(this);
        tvNoResult = (TextView) findViewById(R.id.tv_noresult);
        lvSearchResultList = (SwipeMenuListView)findViewById(R.id.lv_articlelist);

        tvNoResult = (TextView) findViewById(R.id.tv_noresult);
        lvSearchResultList = (SwipeMenuListView)findViewById(R.id.lv_articlelist);
        rvCategoryOne =(RecyclerView)findViewById(R.id.rv_categoryone) ;
        // Must run before the request, because sortingMapCount and categoryCountSub_by_1 use
        // categoryOneAdapter without a null check.
        showCategoryOne();

        NetHandle.net_getMyAd(this,articleid,clickorkey);


        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
    }
    public void showCategoryOne() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false);
        categoryOneAdapter = new HorizontalNetCountRecyclerViewAdapter(this, MainActivity.instance.categoryOneList);
        rvCategoryOne.setAdapter(categoryOneAdapter);
        rvCategoryOne.setLayoutManager(layoutManager);
        rvCategoryOne.setVisibility(View.VISIBLE);
        categoryOneAdapter.notifyDataSetChanged();
        categoryOneAdapter.setItemClickListener(new HorizontalNetCountRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                onCategoryOneItemClick(pos);
            }
        });
    }
    /**
     * An uncached category is built through showByRentType. A cached one is reattached unless it
     * is already the current tab. If the list has not loaded yet, showByRentType returns early,
     * but currentPos is still set.
     */
    public void onCategoryOneItemClick(int pos){
        mRentType = (int)MainActivity.instance.categoryOneList.get(pos).categoryid;
        adapter = mapAdapter.get(mRentType);
        if(adapter==null){
            //如果该出租类别从来没有点过，则显示该类的信息
            showByRentType(mRentType);
            currentPos = pos;
        }else{
            if (currentPos == pos) {
                return;
            }
            currentPos = pos;
            // For an empty cached category the no-result text is shown along with its empty
            // adapter.
            if(adapter.getCount()>0){
                tvNoResult.setVisibility(View.GONE);
                lvSearchResultList.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }else{
                tvNoResult.setVisibility(View.VISIBLE);
                lvSearchResultList.setAdapter(adapter);
            }
        }
    }
    /**
     * Forwards to the tab adapter and redraws the bar. handleDeleteAd calls it after removing a
     * row.
     */
    public void categoryCountSub_by_1(Integer renttypeid) {
        categoryOneAdapter.categoryCountSub_by_1(renttypeid);
        categoryOneAdapter.notifyDataSetChanged();
    }
    /**
     * Counts ads per renttypeid; for example ids [1, 1, 3] give {1=2, 3=1}. The tab bar takes
     * these counts, and the position from getNoNullPos is selected and shown, unless it is -1.
     * currentPos is not updated here.
     */
    public void sortingMapCount(List<ArticleAdInfo> pInfoList) {
        Map<Integer, Integer> map = new HashMap<>();
        for (int i = 0; i < pInfoList.size(); i++) {
            map.merge(pInfoList.get(i).renttypeid, 1, Integer::sum);
        }
        categoryOneAdapter.setArticleCategoryCount(map);
        int pos = categoryOneAdapter.getNoNullPos();
        if (pos == -1) {
            //没有任何类别有数据
            categoryOneAdapter.notifyDataSetChanged();
            return;
        } else {
            categoryOneAdapter.setSelectedPos(pos);
            categoryOneAdapter.notifyDataSetChanged();
            int selectedrenttypeid = categoryOneAdapter.getSelectedItemCategoryId();
            showByRentType(selectedrenttypeid);
        }
    }
    /**
     * Builds a fresh filtered adapter on every call, but the map keeps only the first one for each
     * category. The no-result text follows whether the filtered list is empty.
     */
    public void showByRentType(int renttypeid) {
        if(articleAdClickInfoList==null)
            return;
        mRentType = renttypeid;
        List<ArticleAdInfo> pNewItemInfoList = new ArrayList<>();
        for (int i = 0; i < articleAdClickInfoList.size(); i++) {
            if (articleAdClickInfoList.get(i).renttypeid == renttypeid) {
                pNewItemInfoList.add(articleAdClickInfoList.get(i));
            }
        }
        if(pNewItemInfoList.isEmpty()){
            tvNoResult.setVisibility(View.VISIBLE);
        }else{
            tvNoResult.setVisibility(View.GONE);
        }
        adapter = new MyAdClickItemAdapter(this, pNewItemInfoList);
        mapAdapter.putIfAbsent(renttypeid,adapter);
        lvSearchResultList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        initListViewMenu_adclick();
    }
    /**
     * Only clickorkey 0 stores and shows data. A null or empty list shows the no-result text and
     * returns before the row-click listener is set.
     */
    public void setArticleAdInfoList(List<ArticleAdInfo> articleAdInfoList,int clickorkey) {
        if(clickorkey==0){
            this.articleAdClickInfoList = articleAdInfoList;
            if(articleAdInfoList==null){
                TextView textView = findViewById(R.id.tv_noresult);
                textView.setVisibility(View.VISIBLE);
                return;
            }
            if(articleAdInfoList.isEmpty()) {
                TextView textView = findViewById(R.id.tv_noresult);
                textView.setVisibility(View.VISIBLE);
                return;
            }
            sortingMapCount(articleAdInfoList);
            initListViewMenu_adclick();
        }
        // The listener reads the adapter field at click time, so it follows tab switches.
        lvSearchResultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if(clickorkey==0){
                            ArticleAdInfo myadclickinfo = (ArticleAdInfo) adapter.getItem(position);
                            start_MyAdClickHistorylListActivity(myadclickinfo);
                        }
                    }
                });
    }
    /**
     * Installs a single swipe item, a red 50dp delete button. Its index is 0, which is the only
     * case the listener handles.
     */
    public void initListViewMenu_adclick() {
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                new SwipeMenuItem(MyAdListActivity.this);
                // 创建滑动（删除）菜单项
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        MyAdListActivity.this);
                // 设置背景颜色
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xff, 0x00, 0x00)));
                // 设置滑动菜单项宽度
                deleteItem.setWidth(ViewUtil.dp2px(MyAdListActivity.this, 50));
                // 设置滑动菜单项标题
                deleteItem.setTitle("删除\n广告");
                // 设置滑动菜单项标题大小
                deleteItem.setTitleSize(13);
                // 设置标题颜色，白色
                deleteItem.setTitleColor(Color.WHITE);
                // 将滑动（删除）菜单添加进滑动菜单栏中
                menu.addMenuItem(deleteItem);
            }
        };

        // 为滑动菜单栏设置创建者（将滑动菜单项显示出来）
        lvSearchResultList.setMenuCreator(creator);
        /*
         * 为滑动菜单设置监听器，
         * 当用户点击属于某个点击项的滑动菜单项时，就会回调该方法，
         * 第一个参数：区分用户点了那个点击项，即区分那个列表项（onMenuItemClick重写方法中的第二个参数
         * 一样也能被推理而出）
         * 第二个参数：区分用户点击了列表项的那个滑动菜单项，即区分那个滑动菜单项（onMenuItemClick重写方法中的第三个参数就能被推理而出）
         */
        lvSearchResultList.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            // 返回为boolean，返回true代表该事件被消费，返回false代表没有接收事件
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // 用户点了那个列表项的按钮
                ArticleAdInfo adinfo = (ArticleAdInfo) adapter.getItem(position);
                // 判断用户点的是那个滑动菜单项
                switch (index) {
                    case 0:
                        // 确认后请求删除该广告
                        deleteAdClick(adinfo.articleid,adinfo.id,adinfo.adclickvalid);
                        break;
                }
                // Returning false marks the event as not consumed.
                return false;
            }
        });
    }
    /**
     * valid == 1 switches to the warning about an ad still in its active period. Only the confirm
     * button sends the request, using the current clickorkey and mRentType.
     */
    public void deleteAdClick(long articleid,long adid,int valid){
        String msg = "删除后无法恢复！\n"+"是否确定删除？";
        if (valid==1){
            msg = "当前推广处在有效期，删除后无法恢复！\n"+"是否确定删除？";
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(msg).setTitle("重要提示");

        builder.setIcon(R.drawable.warning);

        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Context activity = MyAdListActivity.this;
                NetHandle.net_sendDeleteAd((Context) activity,articleid,adid,clickorkey,mRentType);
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
     * Removes only the first row whose id matches adid, from the list returned by the shown
     * adapter's getDataList. If no row matches, nothing changes, including deletedarticleid and
     * the tab count. Other clickorkey values are ignored.
     */
    public void handleDeleteAd(long articleid,long adid,int clickorkey, int renttypeid){
        if(clickorkey==0){
            List<ArticleAdInfo> list = (List<ArticleAdInfo>) adapter.getDataList();
            for (int i = 0; i < list.size(); i++) {
                if(list.get(i).id ==adid){
                    list.remove(i);
                    deletedarticleid = articleid;
                    adapter.notifyDataSetChanged();
                    categoryCountSub_by_1(renttypeid);
                    return;
                }
            }
        }
    }
    /**
     * The title joins community with each non-empty part; for example "X", "3", "", "201" gives "X
     * 3栋 201房". buildno, buildunit and roomnumber must be non-null for the isEmpty checks.
     */
    public void start_MyAdClickHistorylListActivity(ArticleAdInfo articleAdInfo) {
        Intent intent = new Intent(this, MyAdHistoryListActivity.class);
        intent.putExtra("clickorkey",clickorkey);
        intent.putExtra("adid", articleAdInfo.id);
        intent.putExtra("firstpicUrl",articleAdInfo.picture0);
        String title = articleAdInfo.community;
        if(!articleAdInfo.buildno.isEmpty()){
            title +=" "+ articleAdInfo.buildno+"栋";
        }
        if(!articleAdInfo.buildunit.isEmpty()){
            title +=" "+ articleAdInfo.buildunit+"单元";
        }
        if(!articleAdInfo.roomnumber.isEmpty()){
            title +=" "+ articleAdInfo.roomnumber+"房";
        }
        intent.putExtra("title",title);
        startActivity(intent);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Back returns RESULT_OK with deletedarticleid so the caller can drop the deleted article.
        if (id == R.id.iv_back) {
            Intent intent = new Intent();
            setResult(RESULT_OK, intent);
            intent.putExtra("deletedarticleid",deletedarticleid);
            finish();
        } else if (id == R.id.iv_message) {
            Intent intent2 = new Intent(this, TalkSenderActivity.class);
            startActivity(intent2);
        }

    }
    @Override
    public void onResume(){
        super.onResume();
        ImageView imageView = findViewById(R.id.iv_message);
        MainActivity.instance.setWebSocketParam(null,imageView);
    }
}
