package com.example.haoduofang.ui.home;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.haoduofang.Config;
import com.example.haoduofang.MainActivity;
import com.example.haoduofang.MyApplication;
import com.example.haoduofang.NetHandle;
import com.example.haoduofang.R;
import com.example.haoduofang.databinding.DialogCityChangeBinding;
import com.example.haoduofang.databinding.FragmentHomeBinding;
import com.example.haoduofang.databinding.ItemIndicatorBinding;
import com.example.haoduofang.databinding.PopupViewBinding;
import com.example.haoduofang.horizontalRV.HorizontalNetRecyclerViewAdapter;
import com.example.haoduofang.ui.Geography.CityPopupWindow;
import com.example.haoduofang.ui.community.CommunitySearchActivity;
import com.example.haoduofang.ui.loan.LoanCalcActivity;
import com.example.haoduofang.ui.pojo.ArticleBaseInfo;
import com.example.haoduofang.ui.pojo.Category;
import com.example.haoduofang.ui.pojo.CityAdvert;
import com.example.haoduofang.ui.pojo.LocationInfo;
import com.example.haoduofang.ui.pojo.PopupAdvert;
import com.example.haoduofang.ui.search.SearchActivity;
import com.example.haoduofang.ui.search.SearchResultActivity;
import com.example.haoduofang.ui.webview.WebViewActivity;
import com.example.haoduofang.util.FormatUtil;
import com.example.haoduofang.util.ParseResult;
import com.example.haoduofang.util.UrlUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The home tab: city name, search entry, login or sign-in, the business category pager with its
 * dots, the first-level category strip, city adverts and the paged listing feed. As in the other
 * tabs, the root view is built once and reused by later onCreateView calls.
 */
public class HomeFragment extends Fragment implements View.OnClickListener {

    private static final String TAG = "HomeFragment";
    private FragmentHomeBinding binding;

    View root = null;

    // 首页房源列表
    ArticleWaterfallAdapter articleAdapter;
    List<ArticleBaseInfo> articleBaseInfoList = new ArrayList<>();
    public boolean isRunningArticleHomepag = false;    // 正在获取首页房源，防止重复请求
    private volatile int articleRequestSeq = 0;        // 最近一次首页房源请求的序号，旧请求的结果不再处理
    long pageNum = 1;                       // 已加载到的页
    int realTotal = 0;                      // 最后一页中去掉广告项目后的项目数
    boolean bIsLastpage = false;            // 是不是最后一页了
    long toastLastItemTime = 0;             // 到底了 每三秒提示一次

    // 业务分类
    CategoryHomeAdapter categoryHomeAdapter;
    IndicatorAdapter indicatorAdapter;
    HorizontalNetRecyclerViewAdapter categoryOneAdapter;

    /**
     * The main screen for which the popup advert was asked for. It is asked for once per
     * MainActivity, not again for each new instance of this tab.
     */
    static MainActivity popupAdvertActivity = null;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is built once and reused. On later calls it is detached from its old
        // parent, because a view with a parent cannot be added to another one.
        if (root == null) {
            binding = FragmentHomeBinding.inflate(inflater, container, false);
            root = binding.getRoot();

            binding.ivSearch.setOnClickListener(this);
            binding.ivInputNote.setOnClickListener(this);
            binding.viewFlipper.setOnClickListener(this);
            binding.tvCityname.setOnClickListener(this);
            binding.tvLogin.setOnClickListener(this);
            binding.ivSignIn.setOnClickListener(this);
            binding.fabHome.setOnClickListener(this);
            binding.ivDragtoleft.setOnClickListener(this);
            binding.ivDragtoright.setOnClickListener(this);
            binding.llCityadvert1.setOnClickListener(this);
            binding.llCityadvert2.setOnClickListener(this);
            binding.llCityadvert3.setOnClickListener(this);
            binding.llCityadvert4.setOnClickListener(this);
            binding.llCityadvert5.setOnClickListener(this);
            binding.llCityadvert6.setOnClickListener(this);

            initArticleList();

            // 分类翻页时，同步指示点
            binding.vpCategoryhome.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageSelected(int position) {
                    if (indicatorAdapter != null) {
                        indicatorAdapter.setSelectedPos(position);
                    }
                }
            });

            root.setBackground(ContextCompat.getDrawable(root.getContext(), R.drawable.gradient_background));
        } else {
            ViewGroup parent = (ViewGroup) root.getParent();
            if (parent != null) {
                parent.removeView(root);
            }
        }

        // Runs on every onCreateView, so MainActivity always points at the fragment whose view is
        // current. MainActivity and the Net* classes dereference it without a null check.
        MainActivity.instance.currentFragment = this;

        showCityInfo();
        showLoginAndSign();
        showCategoryHome();
        showCategoryOne();
        showCityAdvert();

        ViewCompat.setOnApplyWindowInsetsListener(root, (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        return root;
    }

    /**
     * Two-column waterfall over articleBaseInfoList. The adapter keeps the list by reference, so
     * every page is added to that same list.
     */
    public void initArticleList() {
        articleAdapter = new ArticleWaterfallAdapter(root.getContext(), articleBaseInfoList);
        articleAdapter.setItemClickListener(new ArticleWaterfallAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                startArticleInfoActivity(articleBaseInfoList.get(position));
            }
        });
        binding.rvMsglist.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        binding.rvMsglist.setAdapter(articleAdapter);

        // 拖到底部时加载下一页
        binding.rvMsglist.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                    loadMoreArticleHomepage();
                }
            }
        });
    }

    public void startArticleInfoActivity(ArticleBaseInfo articleBaseInfo) {
        Intent intent = new Intent(getContext(), ArticleInfoActivity.class);
        intent.putExtra("preview", false);
        intent.putExtra("ArticleBaseInfo", articleBaseInfo);
        startActivity(intent);
    }

    public boolean isEmptyArticleHomepage() {
        return articleBaseInfoList == null || articleBaseInfoList.isEmpty();
    }

    /**
     * A page of 30 (not counting adverts) with more left behind it loads the next page; otherwise
     * the end of the list only shows "到底了", at most once every 3 s.
     */
    public void loadMoreArticleHomepage() {
        if (realTotal < Config.MAX_COUNT_PER_PAGE || bIsLastpage) {
            if (System.currentTimeMillis() - toastLastItemTime <= 3000) {
                return;
            }
            toastLastItemTime = System.currentTimeMillis();   // 防止频繁提示
            MainActivity.instance.showToastShort(root.getContext(), "到底了");
            return;
        }
        net_sendGetArticleHomepage(false);
    }

    /**
     * Fetches the home feed of the current city around MainActivity's point through the paged
     * listing search, with no rent type, house type or condition. reload true starts again from
     * page 1 and replaces the list; false appends the next page.
     */
    public void net_sendGetArticleHomepage(boolean reload) {
        if (isRunningArticleHomepag && !reload) {
            Log.e(TAG, "net_sendGetArticleHomepage isRunningArticleHomepag");
            return;
        }
        isRunningArticleHomepag = true;
        final int nSeq = ++articleRequestSeq;
        // pageNum moves on only when the page has arrived, so a failed request is asked again.
        final long nPageNum = reload ? 1 : pageNum + 1;

        OkHttpClient okHttpClient = MyApplication.getOkHttpClient();
        Map<String, Object> params = new HashMap<>();
        long userId = 0;
        if (MainActivity.instance.userInfo != null) {
            userId = MainActivity.instance.userInfo.id;
        }
        params.put("userid", userId);
        params.put("city", MainActivity.instance.getCityName());
        // 0: 不限出租类型和房源类型
        params.put("renttypeid", 0);
        params.put("housetypeid", 0);
        params.put("conditions", "");
        params.put("pageNum", nPageNum);
        params.put("pageSize", (long) Config.MAX_COUNT_PER_PAGE);
        params.put("lat", MainActivity.instance.getLat());
        params.put("lon", MainActivity.instance.getLon());
        String url = "https://app.service.example/haofangduo/article/searchcondition";
        url = UrlUtil.attachParamsObject(url, params);
        Request request = new Request.Builder()
                .url(url)
                .method("GET", null)
                .addHeader("Accept", "application/json;odata=verbose")
                .build();

        // 异步处理
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (nSeq == articleRequestSeq) {
                    isRunningArticleHomepag = false;
                }
                Log.e(TAG, "net_sendGetArticleHomepage onFailure - > result : " + e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.code() == 200) {
                    final String result = response.body().string();
                    // 切回主线程处理，界面只能在主线程更新
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (nSeq != articleRequestSeq) {
                                return;
                            }
                            try {
                                parseArticleHomepage(result, reload, nPageNum);
                            } catch (JSONException e) {
                                Log.e(TAG, "net_sendGetArticleHomepage parse -> result : " + e.toString());
                            }
                            isRunningArticleHomepag = false;
                        }
                    });
                } else {
                    if (nSeq == articleRequestSeq) {
                        isRunningArticleHomepag = false;
                    }
                    Log.e(TAG, "net_sendGetArticleHomepage onResponse -> result 失败: " + response);
                    response.close();
                }
            }
        });
    }

    public void parseArticleHomepage(String result, boolean reload, long nPageNum) throws JSONException {
        JSONObject jsonObject = new JSONObject(result);
        String status = jsonObject.getString("code");
        // Code "1" carries a message to show instead of results. A reload still empties the list,
        // so listings of another city do not linger.
        if (status.equals("1")) {
            String strMessage = jsonObject.getString("message");
            MainActivity.instance.showToast(MainActivity.instance, strMessage);
            if (reload) {
                articleBaseInfoList.clear();
                realTotal = 0;
                showArticleHomepage();
            }
            return;
        }

        List<ArticleBaseInfo> listDataSearch = ParseResult.parse_ArticleBaseList(result);
        if (listDataSearch == null) {
            listDataSearch = new ArrayList<>();
        }
        // Adverts mixed into the response are excluded so that realTotal can be compared with the
        // page size of 30 in loadMoreArticleHomepage.
        realTotal = listDataSearch.size() - FormatUtil.findInsertAdvertCount(listDataSearch);
        pageNum = nPageNum;

        if (reload) {
            articleBaseInfoList.clear();
        }
        articleBaseInfoList.addAll(listDataSearch);

        // The last page is reached when the server's total is no larger than the real items held.
        int nRealCount = articleBaseInfoList.size() - FormatUtil.findInsertAdvertCount(articleBaseInfoList);
        bIsLastpage = MainActivity.instance.nTotalHouseCount <= nRealCount;

        showArticleHomepage();
        if (reload) {
            binding.rvMsglist.scrollToPosition(0);
        }
    }

    public void showArticleHomepage() {
        if (articleBaseInfoList.isEmpty()) {
            binding.llNosearchresult.setVisibility(View.VISIBLE);
        } else {
            binding.llNosearchresult.setVisibility(View.GONE);
        }
        articleAdapter.notifyDataSetChanged();
    }

    /**
     * Icon pages of the second-level categories, with one dot per page.
     */
    public void showCategoryHome() {
        if (MainActivity.instance.categoryTwoList == null || MainActivity.instance.categoryTwoList.isEmpty()) {
            return;
        }

        categoryHomeAdapter = new CategoryHomeAdapter(this, root.getContext(), MainActivity.instance.categoryTwoList);
        binding.vpCategoryhome.setAdapter(categoryHomeAdapter);

        int nPageCount = categoryHomeAdapter.getItemCount();
        indicatorAdapter = new IndicatorAdapter(nPageCount);
        binding.gvIndicator.setNumColumns(nPageCount);
        binding.gvIndicator.setAdapter(indicatorAdapter);
        // A single page needs no dots.
        binding.llIndicator.setVisibility(nPageCount > 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * The first-level strip. HorizontalNetRecyclerViewAdapter reads icons from categoryOneList by
     * position, so that list itself is passed.
     */
    public void showCategoryOne() {
        if (MainActivity.instance.categoryOneList == null) {
            return;
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(root.getContext(), LinearLayoutManager.HORIZONTAL, false);
        binding.rvCategoryone.setLayoutManager(layoutManager);

        categoryOneAdapter = new HorizontalNetRecyclerViewAdapter(root.getContext(), MainActivity.instance.categoryOneList);
        categoryOneAdapter.setItemClickListener(new HorizontalNetRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Category category = MainActivity.instance.categoryOneList.get(position);
                start_SearchResultActivity("", (int) category.categoryid, 0, category.iconurl, false);
            }
        });
        binding.rvCategoryone.setAdapter(categoryOneAdapter);
    }

    public void showCityInfo() {
        binding.tvCityname.setText(MainActivity.instance.getCityName());
    }

    public void showLocationSucc() {
        showCityInfo();
    }

    /**
     * Logged out shows the login link; logged in shows the daily sign-in icon instead.
     */
    public void showLoginAndSign() {
        if (MainActivity.instance.getIsLogin()) {
            binding.tvLogin.setVisibility(View.GONE);
            binding.ivSignIn.setVisibility(View.VISIBLE);
        } else {
            binding.tvLogin.setVisibility(View.VISIBLE);
            binding.ivSignIn.setVisibility(View.GONE);
        }
    }

    /**
     * Up to six advert tiles from MainActivity.cityAdvertList; tiles without an advert are hidden.
     * Only tiles 1 to 5 have a card around the picture.
     */
    public void showCityAdvert() {
        List<CityAdvert> cityAdvertList = MainActivity.instance.cityAdvertList;
        LinearLayout[] llCityadverts = {binding.llCityadvert1, binding.llCityadvert2, binding.llCityadvert3,
                binding.llCityadvert4, binding.llCityadvert5, binding.llCityadvert6};
        CardView[] cvCityadverts = {binding.cvCityadvert1, binding.cvCityadvert2, binding.cvCityadvert3,
                binding.cvCityadvert4, binding.cvCityadvert5};
        ImageView[] ivCityadverts = {binding.ivCityadvert1, binding.ivCityadvert2, binding.ivCityadvert3,
                binding.ivCityadvert4, binding.ivCityadvert5, binding.ivCityadvert6};
        TextView[] tvCityadverts = {binding.tvCityadvert1, binding.tvCityadvert2, binding.tvCityadvert3,
                binding.tvCityadvert4, binding.tvCityadvert5, binding.tvCityadvert6};

        for (int i = 0; i < llCityadverts.length; i++) {
            if (cityAdvertList != null && i < cityAdvertList.size()) {
                CityAdvert cityAdvert = cityAdvertList.get(i);
                llCityadverts[i].setVisibility(View.VISIBLE);
                if (i < cvCityadverts.length) {
                    cvCityadverts[i].setVisibility(View.VISIBLE);
                }
                tvCityadverts[i].setText(cityAdvert.advert);
                if (cityAdvert.adverticon.startsWith("http")) {
                    Glide.with(ivCityadverts[i]).load(cityAdvert.adverticon)
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                            .into(ivCityadverts[i]);
                }
            } else {
                llCityadverts[i].setVisibility(View.GONE);
                if (i < cvCityadverts.length) {
                    cvCityadverts[i].setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Opens the advert's link in the in-app browser; an advert without a link does nothing.
     */
    public void openCityAdvert(int index) {
        List<CityAdvert> cityAdvertList = MainActivity.instance.cityAdvertList;
        if (cityAdvertList == null || index >= cityAdvertList.size()) {
            return;
        }
        CityAdvert cityAdvert = cityAdvertList.get(index);
        if (cityAdvert.adverturl.isEmpty()) {
            return;
        }
        Intent intent = new Intent(getContext(), WebViewActivity.class);
        Bundle bdl = new Bundle();
        bdl.putString("webTitle", cityAdvert.advert);
        bdl.putString("webUrl", cityAdvert.adverturl);
        intent.putExtras(bdl);
        startActivity(intent);
    }

    /**
     * Shows the popup announcement unless its title is empty or was already confirmed with
     * btnAction; the confirmed title is saved so it is not shown again.
     */
    public void handleGetPopupAdvert(PopupAdvert popupAdvert) {
        if (popupAdvert.title == null || popupAdvert.title.isEmpty()) {
            return;
        }
        if (popupAdvert.title.equals(MainActivity.instance.hasClickPopupTitle)) {
            return;
        }
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        PopupViewBinding popupBinding = PopupViewBinding.inflate(getLayoutInflater());
        popupBinding.popupTitle.setText(popupAdvert.title);
        popupBinding.popupContent.setText(popupAdvert.advert);

        Dialog dialog = new Dialog(activity);
        dialog.setContentView(popupBinding.getRoot());
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
        dialog.setCanceledOnTouchOutside(false);

        // 公告牌的矩形高度随内容区高度调整
        popupBinding.contentLayout.post(new Runnable() {
            @Override
            public void run() {
                popupBinding.bulletinView.setContentHeight(popupBinding.contentLayout.getHeight());
            }
        });

        popupBinding.btnAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.instance.hasClickPopupTitle = popupAdvert.title;
                MainActivity.instance.saveHasClickPopupTitle();
                dialog.dismiss();
            }
        });
        // While it is up, a city-change prompt is deferred (see NetGetTianditu).
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                MainActivity.instance.isShowingOtherDialog = false;
            }
        });
        MainActivity.instance.isShowingOtherDialog = true;
        dialog.show();
    }

    /**
     * Offers to switch to the located city. "取消" with the box ticked stores the city so the
     * prompt is not shown for it again.
     */
    public void showNofityCityChanged(Context context, LocationInfo locationInfo) {
        MainActivity.instance.bNofityCityChanged = false;

        DialogCityChangeBinding dlgBinding = DialogCityChangeBinding.inflate(LayoutInflater.from(context));
        String strMsg = "系统定位到您当前在【" + locationInfo.cityName + "】，是否切换到【" + locationInfo.cityName + "】？";

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("提示")
                .setMessage(strMsg)
                .setView(dlgBinding.getRoot())
                .setCancelable(false)
                .setPositiveButton("切换", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        MainActivity.instance.setCityInfo(locationInfo.provinceName, locationInfo.cityName,
                                locationInfo.countyName, locationInfo.cityCode, locationInfo.lat, locationInfo.lon);
                        changeCity();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (dlgBinding.cbDontRemind.isChecked()) {
                            MainActivity.instance.saveNewCityNameNotice(locationInfo.cityName);
                        }
                    }
                });
        AlertDialog dialog = builder.create();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                MainActivity.instance.isShowingOtherDialog = false;
            }
        });
        MainActivity.instance.isShowingOtherDialog = true;
        dialog.show();
    }

    /**
     * After the city changed: drops the lists that belong to the old city so initNetRequest
     * fetches them for the new one, and reloads the adverts and the feed.
     */
    public void changeCity() {
        MainActivity.instance.metroList = null;
        MainActivity.instance.streetAllList = null;
        MainActivity.instance.cityAdvertList = null;

        showCityInfo();
        showCityAdvert();

        MainActivity.instance.initNetRequest();
        net_sendGetArticleHomepage(true);
    }

    public void showCityPopup(View anchorView) {
        if (MainActivity.instance.provinceList == null || MainActivity.instance.cityList == null) {
            MainActivity.instance.showToastShort(root.getContext(), "城市列表正在加载，请稍后再试");
            return;
        }
        final CityPopupWindow popupWindow = new CityPopupWindow(root.getContext());
        popupWindow.setGeographyName(MainActivity.instance.getCityName());
        popupWindow.showCatetory();
        popupWindow.showPopup(anchorView);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                handleCityPopupDismiss(popupWindow);
            }
        });
    }

    /**
     * CityPopupWindow marks the tapped city with id 1 in cityList (city ids are used nowhere
     * else); the mark is read and cleared here.
     */
    public void handleCityPopupDismiss(CityPopupWindow popupWindow) {
        if (!popupWindow.bSelected) {
            return;
        }
        Category city = null;
        for (int i = 0; i < MainActivity.instance.cityList.size(); i++) {
            if (MainActivity.instance.cityList.get(i).id == 1L) {
                city = MainActivity.instance.cityList.get(i);
                city.id = 0L;
                break;
            }
        }
        if (city == null || city.name.equals(MainActivity.instance.getCityName())) {
            return;
        }

        // The picker knows no coordinates: the located point is taken when it lies in the chosen
        // city, otherwise the stored point is kept.
        double lat = MainActivity.instance.getLat();
        double lon = MainActivity.instance.getLon();
        LocationInfo locationInfo = MainActivity.instance.mCurrentLocationInfo;
        if (locationInfo != null && city.name.equals(locationInfo.cityName)) {
            lat = locationInfo.lat;
            lon = locationInfo.lon;
        }
        // The county is left empty; the street list of the new city sets its default county.
        // The city code takes the form of the located one ("156" + administrative code).
        MainActivity.instance.setCityInfo(city.issuname, city.name, "", "156" + city.categoryid, lat, lon);
        changeCity();
    }

    public void start_SearchResultActivity(String searchname, int renttypeid, int housetypeid, String categoryIconUrl, boolean findInMap) {
        // SearchResultActivity reads no icon extra, so categoryIconUrl is not passed on.
        Intent intent = new Intent(getContext(), SearchResultActivity.class);
        intent.putExtra("searchname", searchname);
        intent.putExtra("renttypeid", renttypeid);
        intent.putExtra("housetypeid", housetypeid);
        intent.putExtra("lat", MainActivity.instance.getLat());
        intent.putExtra("lon", MainActivity.instance.getLon());
        intent.putExtra("FindInMap", findInMap);
        startActivity(intent);
    }

    /**
     * "查找小区" opens the community search of the current city; CommunityActivity itself needs a
     * community to show.
     */
    public void start_CommunityActivity() {
        Intent intent = new Intent(getContext(), CommunitySearchActivity.class);
        intent.putExtra("province", MainActivity.instance.getProvinceName());
        intent.putExtra("city", MainActivity.instance.getCityName());
        intent.putExtra("county", MainActivity.instance.getCountyName());
        intent.putExtra("lat", MainActivity.instance.getLat());
        intent.putExtra("lon", MainActivity.instance.getLon());
        startActivity(intent);
    }

    public void start_MortgageActivity() {
        Intent intent = new Intent(getContext(), LoanCalcActivity.class);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_search || id == R.id.iv_input_note || id == R.id.view_flipper) {
            Intent intent = new Intent(getContext(), SearchActivity.class);
            startActivity(intent);
        } else if (id == R.id.tv_cityname) {
            showCityPopup(v);
        } else if (id == R.id.tv_login) {
            if (!MainActivity.instance.getIsLogin()) {
                MainActivity.instance.login(getContext());
            }
        } else if (id == R.id.iv_sign_in) {
            MainActivity.instance.net_userSignin();
        } else if (id == R.id.fab_home) {
            binding.rvMsglist.scrollToPosition(0);
        } else if (id == R.id.iv_dragtoleft) {
            int current = binding.vpCategoryhome.getCurrentItem();
            if (current > 0) {
                binding.vpCategoryhome.setCurrentItem(current - 1);
            }
        } else if (id == R.id.iv_dragtoright) {
            int current = binding.vpCategoryhome.getCurrentItem();
            if (categoryHomeAdapter != null && current < categoryHomeAdapter.getItemCount() - 1) {
                binding.vpCategoryhome.setCurrentItem(current + 1);
            }
        } else if (id == R.id.ll_cityadvert1) {
            openCityAdvert(0);
        } else if (id == R.id.ll_cityadvert2) {
            openCityAdvert(1);
        } else if (id == R.id.ll_cityadvert3) {
            openCityAdvert(2);
        } else if (id == R.id.ll_cityadvert4) {
            openCityAdvert(3);
        } else if (id == R.id.ll_cityadvert5) {
            openCityAdvert(4);
        } else if (id == R.id.ll_cityadvert6) {
            openCityAdvert(5);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        handleResume();
    }

    /**
     * Refreshes the header, reloads the feed when MainActivity asks for it (bNeedUpdateHome) or
     * when it is empty, asks once for the popup advert, and shows a city-change prompt that was
     * deferred while another screen or dialog was up. Network work waits for privacy consent.
     */
    public void handleResume() {
        MainActivity.instance.setActivitingNewMsgFlag(false);

        showCityInfo();
        showLoginAndSign();
        if (categoryHomeAdapter == null) {
            showCategoryHome();
        }
        if (categoryOneAdapter == null) {
            showCategoryOne();
        }
        showCityAdvert();

        if (MainActivity.instance.privacy == 1) {
            MainActivity.instance.getHomePage(MainActivity.instance.bNeedUpdateHome);

            if (popupAdvertActivity != MainActivity.instance) {
                popupAdvertActivity = MainActivity.instance;
                NetHandle.net_GetPopupAdvert();
            }
        }

        if (MainActivity.instance.bNofityCityChanged && MainActivity.instance.mCurrentLocationInfo != null
                && !MainActivity.instance.isShowingOtherDialog) {
            showNofityCityChanged(root.getContext(), MainActivity.instance.mCurrentLocationInfo);
        }
    }

    /**
     * The category pager's dots, one per page; the selected page gets dot_select.
     */
    class IndicatorAdapter extends BaseAdapter {
        int nCount;
        int nSelectedPos = 0;

        IndicatorAdapter(int nCount) {
            this.nCount = nCount;
        }

        public void setSelectedPos(int pos) {
            nSelectedPos = pos;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return nCount;
        }

        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ItemIndicatorBinding itemBinding = ItemIndicatorBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            if (position == nSelectedPos) {
                itemBinding.ivIcon.setImageResource(R.drawable.dot_select);
            } else {
                itemBinding.ivIcon.setImageResource(R.drawable.dot_unselect);
            }
            return itemBinding.getRoot();
        }
    }
}
