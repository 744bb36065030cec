/*
 * Drives the search screen: on creation it loads past search keywords (from a local file when
 * logged out, or through NetHandle when logged in), requests guessed keywords, hot searches and
 * recommended listings, and binds each result to its own view. Network replies arrive on OkHttp
 * worker threads and are posted to the main looper before any view is touched. Every search,
 * whether typed, tapped on a tag or started by the search icon, goes through
 * start_SearchResultActivity. That method checks the keyword, moves it to the front of
 * mySearchList, redraws and saves that list, then opens SearchResultActivity. Much of the state
 * read here, such as login status, city and categories, lives on the shared MainActivity.instance.
 */
package com.example.haoduofang.ui.search;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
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
import com.example.haoduofang.MyApplication;
import com.example.haoduofang.NetArticle;
import com.example.haoduofang.NetHandle;
import com.example.haoduofang.R;
import com.example.haoduofang.ui.chat.TalkSenderActivity;
import com.example.haoduofang.ui.flowlayout.FlowLayout;
import com.example.haoduofang.ui.flowlayout.TagAdapter;
import com.example.haoduofang.ui.flowlayout.TagFlowLayout;
import com.example.haoduofang.ui.home.RecommendAdapter;
import com.example.haoduofang.ui.pojo.ArticleBaseInfo;
import com.example.haoduofang.ui.pojo.SearchHot;
import com.example.haoduofang.util.FileUtil;
import com.example.haoduofang.util.ParseResult;
import com.example.haoduofang.util.UrlUtil;
import com.example.haoduofang.util.ViewUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;

public class SearchActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = "SearchActivity";
    EditText etSearchName;
    /**
     * Keywords shown in the history flow layout; showSearchname replaces this reference with
     * whatever list it is given, so it can end up being the very list a caller passed in.
     */
    public List<String> mySearchList;
    /**
     * Last batch of guessed keywords, replaced whole each time a guess response is shown.
     */
    public List<String> guessSearchList;
    /**
     * Recreated on every hot-search response rather than refreshed in place.
     */
    HorizontalSearchHotAdapter adapterSearchHot;
    private TagFlowLayout flowLayoutMySearch;
    private TagFlowLayout flowLayoutGuessSearch;
    GridView gvRecommendforyou;
    RecyclerView rvSearchHot;
    RecommendAdapter recommendAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_search);
        // With chat unsupported the message icon is made INVISIBLE, not GONE, so it still takes
        // its space in the layout.
        if (!MainActivity.instance.supportChat)
            findViewById(R.id.iv_message).setVisibility(View.INVISIBLE);

        findViewById(R.id.main).setBackground(
                ContextCompat.getDrawable(this, R.drawable.gradient_background)
        );

        flowLayoutMySearch = (TagFlowLayout) findViewById(R.id.id_search_flowlayout);

        flowLayoutGuessSearch = (TagFlowLayout) findViewById(R.id.id_guess_flowlayout);

        etSearchName = (EditText) findViewById(R.id.et_searchname);

        // Both lists must exist before readLocalSearchKeyHistory or any network callback adds to
        // or shows them.
        mySearchList = new ArrayList<>();
        guessSearchList = new ArrayList<>();

        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.iv_message).setOnClickListener(this);
        findViewById(R.id.iv_search).setOnClickListener(this);
        findViewById(R.id.iv_cleanall).setOnClickListener(this);
        findViewById(R.id.iv_changesearch).setOnClickListener(this);
        gvRecommendforyou = (GridView) findViewById(R.id.gv_recommendforyou);
        rvSearchHot = (RecyclerView) findViewById(R.id.rv_searchhotlist);

        etSearchName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only GO, SEND and DONE start a search; returning false for any other action
                // leaves it to the default editor handling.
                if (actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_ACTION_SEND
                        || actionId == EditorInfo.IME_ACTION_DONE) {
                    start_SearchResultActivity(etSearchName.getText().toString(), "", 0);
                    return true;
                }
                return false;
            }
        });


        // Runs before the requests; for logged-in users it returns at once and the history comes
        // from net_getMySearchName instead.
        readLocalSearchKeyHistory();

        // 访问网络
        net_getMySearchName();
        net_getSearchGuess();
        NetArticle.net_getRecommendArticle(this, 0, 3);
        net_getSearchHot();


        // Logged-in users with personalrecommend == 0 get the heading changed to system
        // recommendations; logged-out users keep the layout's text.
        if (MainActivity.instance.getIsLogin()) {
            if (MainActivity.instance.userInfo.personalrecommend == 0) {
                TextView tvRecommendforyou = (TextView) findViewById(R.id.tv_recommendforyou);
                tvRecommendforyou.setText("系统推荐");
            }
        }


        // Pads the root by the system bar insets so that, with edge-to-edge on, content stays
        // clear of the status and navigation bars.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
    }

    // 从本地文件读取数据（仅未登录时）
    public void readLocalSearchKeyHistory() {
        if (MainActivity.instance.getIsLogin())
            return;
        // 1. 先从文件读取信息
        String fileContent = FileUtil.readInternalTextFile(this, "my_files/searchkey.txt");
        // An empty file leaves the list empty and the flow layout untouched; split("\n") drops
        // trailing empty strings, so "a\nb\n" gives ["a", "b"].
        if (fileContent.isEmpty()) {
            return;
        } else {
            mySearchList.addAll(Arrays.asList(fileContent.split("\n")));
        }
        // 再显示
        showSearchname(mySearchList);
    }

    // 将 列表信息 写入到 文件
    public void writeLocalSearchKeyHistory() {
        if (mySearchList == null) return;
        // Stores one keyword per line, the format readLocalSearchKeyHistory splits on; an empty
        // list writes an empty file, which the reader treats as no history.
        FileUtil.writeInternalTextFile(this,
                "my_files/searchkey.txt",
                String.join("\n", mySearchList));
    }

    // 获取 搜索热点列表
    public void net_getSearchHot() {
        OkHttpClient client = MyApplication.getOkHttpClient();

        String url = "https://app.backend.example/haofangduo/search/listsearchhot";
        Map<String, Object> paramsValue = new HashMap<>();
        paramsValue.put("city", MainActivity.instance.cityname);
        url = UrlUtil.attachParamsObject(url, paramsValue);
        Request request = new Request.Builder()
                .url(url)
                .method("GET", null)
                .addHeader("Accept", "application/json;odata=verbose")
                .build();

        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "net_getSearchHot onFailure - > result : " + e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Only status 200 is parsed; body().string() reads the whole body and closes it,
                // so the read happens on the worker thread before posting.
                if (response.code() == 200) {
                    String result = response.body().string();
                    // Views may only be changed on the main thread, so parsing and binding are
                    // posted to its looper.
                    Handler mainHandler = new Handler(Looper.getMainLooper());
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                handleSearchHot(result);
                            } catch (JSONException e) {
                                // A JSON parse failure is logged.
                                Log.e(TAG, "net_getSearchHot parse -> result : " + e.toString());
                            }
                        }
                    });

                } else {
                    Log.e(TAG, "net_getSearchHot onResponse -> result 失败: " + response);
                    response.close();
                }
            }
        });
    }

    public void handleSearchHot(String result) throws JSONException {
        List<SearchHot> searchHotList = ParseResult.parseResult_for_SearchHot(result);
        setSearchHotList(searchHotList);
    }

    // 适配热搜列表
    public void setSearchHotList(List<SearchHot> searchHotList) {
        // Each call builds a new horizontal layout manager and adapter for the hot-search row.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rvSearchHot.setLayoutManager(layoutManager);
        adapterSearchHot = new HorizontalSearchHotAdapter(this, searchHotList);
        rvSearchHot.setAdapter(adapterSearchHot);

        // 判断  是否有数据
        for (int i = 0; i < searchHotList.size(); ++i) {
            if (!searchHotList.get(i).searchnameList.isEmpty()) {
                rvSearchHot.setVisibility(View.VISIBLE);
                return;
            }
        }

        rvSearchHot.setVisibility(View.GONE);
    }

    // 跳转到搜索结果
    public void start_SearchResultActivity(String searchname, String renttype, long categoryid) {

        // Keywords that are empty or only whitespace are ignored with no message.
        if (searchname.isEmpty() || searchname.isBlank())
            return;

        // Length counts UTF-16 chars: a 17-char keyword shows a toast and returns before the
        // history or navigation is touched.
        if (searchname.length() > 16) {
            MainActivity.instance.showToastShort(this, "搜索关键不能超过16个字");
            return;
        }
        // remove drops the first equal entry, so the keyword appears once, at the front:
        // ["a","b","c"] searching "b" gives ["b","a","c"], and a new "d" gives ["d","a","b","c"].
        mySearchList.remove(searchname);
        mySearchList.add(0, searchname);
        showSearchname(mySearchList);
        writeLocalSearchKeyHistory();

        Intent intent = new Intent(this, SearchResultActivity.class);
        intent.putExtra("searchname", searchname);
        // The rent type name is turned into an id by MainActivity; typed searches pass "" while
        // tag taps pass the first top-level category's name. housetypeid is categoryid narrowed to
        // int.
        intent.putExtra("renttypeid", MainActivity.instance.getRenttypeId(renttype));
        intent.putExtra("housetypeid", (int) categoryid);
        intent.putExtra("type", 54);
        startActivity(intent);
    }

    // 点击 清除所有列表
    public void cleanAllSearchname() {
        // Cleared in place, then the empty list is drawn, which empties the flow layout, and saved
        // as an empty file.
        mySearchList.clear();
        showSearchname(mySearchList);
        writeLocalSearchKeyHistory();
    }


    // 获取 我的 搜索关键字
    public void net_getMySearchName() {
        // Only logged-in users fetch history from the server; NetHandle gets this activity as its
        // context.
        if (!MainActivity.instance.getIsLogin()) return;

        NetHandle.net_getSearchName(this, 0);
    }

    public void net_getSearchGuess() {
        OkHttpClient client = MyApplication.getOkHttpClient();

        String url = "https://app.backend.example/haofangduo/search/listguess";
        Map<String, Object> paramsValue = new HashMap<>();
        // The request carries the user id and city; iv_changesearch calls this again to get a new
        // batch.
        paramsValue.put("userid", MainActivity.instance.getUserId_2());
        paramsValue.put("city", MainActivity.instance.getCityName());
        url = UrlUtil.attachParamsObject(url, paramsValue);
        Request request = new Request.Builder()
                .url(url)
                .method("GET", null)
                .addHeader("Accept", "application/json;odata=verbose")
                .build();

        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "net_getSearchGuess  onFailure -> result : " + e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.code() == 200) {
                    String result = response.body().string();
                    Handler mainHandler = new Handler(Looper.getMainLooper());
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                List<String> searchKeyResultList = ParseResult.parse_ResultSearchName(result);
                                showSearchGuess(searchKeyResultList);
                            } catch (JSONException e) {
                                Log.e(TAG, "net_getSearchGuess parse -> result : " + e.toString());
                            }
                        }
                    });

                } else {
                    Log.e(TAG, "net_getSearchGuess onResponse -> result 失败: " + response);
                    response.close();
                }
            }
        });
    }


    // 显示 我的关键字
    public void showSearchname(List<String> stringList)
    {
        // Assigns before drawing; passing mySearchList itself keeps the same list object.
        mySearchList = stringList;
            showSearchname(flowLayoutMySearch, stringList);
    }

    public void showSearchGuess(List<String> stringList)
    {
        guessSearchList = stringList;
        showSearchname(flowLayoutGuessSearch, stringList);
    }

    // 在流式布局中显示关键字
    public void showSearchname(TagFlowLayout flowLayout, List<String> stringList) {
        // An empty list clears the tag views and returns before any adapter or click listener is
        // set.
        if (stringList.isEmpty()) {
            flowLayout.removeAllViews();
            return;
        }

        LayoutInflater mInflater = LayoutInflater.from(SearchActivity.this);

        // At most one tag can be selected at a time.
        flowLayout.setMaxSelectCount(1);
        flowLayout.setAdapter(new TagAdapter<String>(stringList) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) mInflater.inflate(R.layout.search_textview,
                        flowLayout, false);
                tv.setText(s);
                tv.setTextColor(0xFF000000);

                return tv;
            }
        });

        // The listener captures stringList as bound here, so positionText indexes the same list
        // the adapter shows; returning true marks the tap as handled.
        flowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int positionText, FlowLayout parent) {
                start_SearchResultActivity(stringList.get(positionText),
                        MainActivity.instance.categoryOneList.get(0).name, 0);
                return true;
            }
        });
    }


    // 处理 推荐房源 结果
    public void handleRecommendResult(String result) throws JSONException {
        List<ArticleBaseInfo> articleBaseInfoList = ParseResult.parse_ArticleBaseList(result);
        // A null or empty parse result hides both the heading container and the grid.
        if (articleBaseInfoList == null || articleBaseInfoList.isEmpty()) {
            findViewById(R.id.ll_recommend).setVisibility(View.GONE);
            gvRecommendforyou.setVisibility(View.GONE);
            return;
        }
        showRecommendforyou(articleBaseInfoList);
    }

    // 显示 为你推荐 房源
    public void showRecommendforyou(List<ArticleBaseInfo> articleBaseInfoList) {
        // A new adapter is built for each result list and shown as a 3-column grid with a
        // transparent selector.
        recommendAdapter = new RecommendAdapter(this, articleBaseInfoList, 0);
        gvRecommendforyou.setAdapter(recommendAdapter);
        gvRecommendforyou.setNumColumns(3);          // 3 列的表格
        gvRecommendforyou.setSelector(new ColorDrawable(Color.TRANSPARENT));
        recommendAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN checks the keyboard: ViewUtil decides from the focused view and the
        // touch whether to hide it, and the event is then passed on so the touched view still gets
        // it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = this.getCurrentFocus();
            if (ViewUtil.isShouldHideInput(v, ev)) {
                //  隐藏键盘的方式，可以采用   InputMethodManager 的  hideSoftInputFromInputMethod(windowToken, flags)
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
// 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    public void onClick_ClearAll() {
        // With no history there is nothing to clear, so no dialog is shown.
        if (mySearchList.isEmpty()) return;

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("您确定要全部清除搜索记录吗？\n删除后无法恢复！！！").setTitle("提示");
        //设置提示框的 前景 图标  ，会在左上角显示
        builder.setIcon(R.drawable.warning);
        Context context = this;
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // Confirming clears the history through NetHandle and then the local list and
                // file; the negative button only closes the dialog.
                NetHandle.net_cleanAllSearchName(context, 0);
                cleanAllSearchname();
                dialog.dismiss();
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


    @Override
    public void onClick(View v) {
        // Dispatches by view id; iv_search takes the same path as the keyboard action, and ids not
        // listed are ignored.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_message:
                Intent intent = new Intent(this, TalkSenderActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_search:
                start_SearchResultActivity(etSearchName.getText().toString(), "", 0);
                break;
            case R.id.iv_cleanall:
                onClick_ClearAll();
                break;
            case R.id.iv_changesearch:
                net_getSearchGuess();
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the keyboard for the search box whenever the screen is paused.
        ViewUtil.hideOneInputMethod(this, etSearchName);
    }

    @Override
    public void onResume() {
        super.onResume();
        ImageView ivMessage = (ImageView) findViewById(R.id.iv_message);

        // On each resume the message icon is handed to MainActivity.instance.setWebSocketParam,
        // with null as the first argument.
        MainActivity.instance.setWebSocketParam(null, ivMessage);
    }
}
