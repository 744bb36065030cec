package com.example.haoduofang.ui.community;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.example.haoduofang.Config;
import com.example.haoduofang.MainActivity;
import com.example.haoduofang.NetHandle;
import com.example.haoduofang.R;
import com.example.haoduofang.databinding.ActivityCommunitySearchBinding;
import com.example.haoduofang.ui.chat.TalkSenderActivity;
import com.example.haoduofang.ui.flowlayout.FlowLayout;
import com.example.haoduofang.ui.flowlayout.TagAdapter;
import com.example.haoduofang.ui.flowlayout.TagFlowLayout;
import com.example.haoduofang.ui.map.MapSelectActivity;
import com.example.haoduofang.ui.pojo.CommunityBase;
import com.example.haoduofang.util.ScreenUtils;
import com.example.haoduofang.util.ViewUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Community search, in two modes. With a "CommunityBase" extra (from CommunityActivity) it lists
 * all communities near that one. Otherwise it searches communities by name or address within the
 * city, the province or the whole country, with the user's community search history as tags.
 * With "needreturn" (request 109 of HouseRelationshipActivity) a picked community, or the result
 * of creating one or marking one on the map, goes back to the caller; without it a picked
 * community opens CommunityActivity.
 */
public class CommunitySearchActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = "CommunitySearchActivity";
    private ActivityCommunitySearchBinding binding;

    boolean needreturn;
    String provinceName;
    String cityName;
    String countyName;
    double lat, lon;
    String housetype;
    /**
     * Set only in the nearby mode.
     */
    CommunityBase mCommunityBase;

    CommunityBaseAdapter adapter;
    public List<String> mySearchList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        binding = ActivityCommunitySearchBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.main.setBackground(ContextCompat.getDrawable(this, R.drawable.gradient_background));
        // Paired with the decrement in onDestroy.
        MainActivity.instance.mCommunitySearchActivityCount++;

        // INVISIBLE keeps the icon's space in the title bar.
        if (!MainActivity.instance.supportChat) {
            binding.ivMessage.setVisibility(View.INVISIBLE);
        }
        binding.ivBack.setOnClickListener(this);
        binding.ivMessage.setOnClickListener(this);
        binding.ivSearch.setOnClickListener(this);
        binding.ivCleanall.setOnClickListener(this);
        binding.btnCreateCommunity.setOnClickListener(this);
        binding.btnSearchMap.setOnClickListener(this);

        Intent intent = getIntent();
        needreturn = intent.getBooleanExtra("needreturn", false);
        mCommunityBase = (CommunityBase) intent.getSerializableExtra("CommunityBase");
        provinceName = intent.getStringExtra("province");
        cityName = intent.getStringExtra("city");
        countyName = intent.getStringExtra("county");
        lat = intent.getDoubleExtra("lat", 0);
        lon = intent.getDoubleExtra("lon", 0);
        housetype = intent.getStringExtra("housetype");
        // Without a place, the search runs in the city chosen on the home tab.
        if (cityName == null || cityName.isEmpty()) {
            provinceName = MainActivity.instance.getProvinceName();
            cityName = MainActivity.instance.getCityName();
            countyName = MainActivity.instance.getCountyName();
            lat = MainActivity.instance.getLat();
            lon = MainActivity.instance.getLon();
        }
        if (provinceName == null) provinceName = "";
        if (countyName == null) countyName = "";
        if (housetype == null) housetype = "";

        binding.lvCommunitybaseList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the adapter's own list, so the clicked position matches what is displayed.
                onCommunityClick(adapter.getDataList().get(position));
            }
        });

        binding.llNosearchresult.setVisibility(View.GONE);
        binding.tvCommunitycount.setVisibility(View.GONE);

        if (mCommunityBase != null) {
            // "大厦" marks an office building, as on the community page.
            if ("大厦".equals(mCommunityBase.type))
                binding.tvTitle.setText("【" + mCommunityBase.name + "】附近的办公大楼/大厦");
            else
                binding.tvTitle.setText("【" + mCommunityBase.name + "】附近的住宅/小区");
            binding.llSearch.setVisibility(View.GONE);
            binding.llSearchHistory.setVisibility(View.GONE);
            binding.llSearchRange.setVisibility(View.GONE);
            binding.llButtonOperate.setVisibility(View.GONE);

            NetHandle.net_sendGetNearCommunity(this, mCommunityBase, 1);
        } else {
            binding.tvTitle.setText("查找小区");
            binding.rbSearchMycity.setText(cityName);
            binding.rbSearchMyprovince.setText(provinceName);
            binding.rbSearchMycountry.setText("全国");
            binding.rgSearchRange.check(R.id.rb_search_mycity);
            binding.rgSearchBynameoraddress.check(R.id.rg_search_byname);
            // Creating a community or marking one on the map only makes sense when the result
            // goes back to the listing form.
            if (!needreturn) {
                binding.llButtonOperate.setVisibility(View.GONE);
            }

            binding.etSearchname.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_ACTION_SEARCH
                            || actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE) {
                        startSearch();
                        return true;
                    }
                    return false;
                }
            });

            // 小区搜索记录 (keyOrCommunity 1)
            if (MainActivity.instance.getIsLogin()) {
                NetHandle.net_getSearchName(this, 1);
            }
        }

        ViewCompat.setOnApplyWindowInsetsListener(binding.main, (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
    }

    /**
     * searchtype 0 by name, 1 by address; searchrange 0 city, 1 province, 2 the whole country.
     * The word moves to the front of the history tags.
     */
    public void startSearch() {
        String searchname = binding.etSearchname.getText().toString().trim();
        if (searchname.isEmpty()) {
            MainActivity.instance.showToastShort(this, "请输入小区名称或地址");
            return;
        }
        int searchtype = binding.rgSearchByaddress.isChecked() ? 1 : 0;
        int searchrange = 0;
        if (binding.rbSearchMyprovince.isChecked()) {
            searchrange = 1;
        } else if (binding.rbSearchMycountry.isChecked()) {
            searchrange = 2;
        }

        mySearchList.remove(searchname);
        mySearchList.add(0, searchname);
        showSearchname(mySearchList);

        ViewUtil.hideOneInputMethod(this, binding.etSearchname);
        NetHandle.net_sendSearchCommunity(this, searchname, searchtype, searchrange, provinceName, cityName, countyName);
    }

    /**
     * Results of the search or of the nearby list; null counts as none.
     */
    public void setCommunityBaseList(List<CommunityBase> communityBaseList) {
        if (communityBaseList == null) {
            communityBaseList = new ArrayList<>();
        }
        // Search results may come from other cities, so their rows show the city; nearby rows show
        // the distance to the given community instead of the type.
        adapter = new CommunityBaseAdapter(this, communityBaseList, mCommunityBase == null);
        if (mCommunityBase != null) {
            adapter.setCenterLatLon(mCommunityBase.latitude, mCommunityBase.longitude);
        } else {
            adapter.setShowType(true);
        }
        binding.lvCommunitybaseList.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        // Sized to show every row without scrolling, as the list sits in a scroll view; 60dp per
        // row as on the community page.
        ViewGroup.LayoutParams layoutParams = binding.lvCommunitybaseList.getLayoutParams();
        layoutParams.height = adapter.getCount() * ScreenUtils.dip2px(this, 60);
        binding.lvCommunitybaseList.setLayoutParams(layoutParams);

        binding.tvCommunitycount.setText("共找到" + communityBaseList.size() + "个小区/大厦");
        binding.tvCommunitycount.setVisibility(View.VISIBLE);
        if (communityBaseList.isEmpty()) {
            binding.lvCommunitybaseList.setVisibility(View.GONE);
            binding.llNosearchresult.setVisibility(View.VISIBLE);
        } else {
            binding.lvCommunitybaseList.setVisibility(View.VISIBLE);
            binding.llNosearchresult.setVisibility(View.GONE);
        }
    }

    /**
     * With needreturn the community goes back to the listing form (read in its onActivityResult
     * for request 109); otherwise its page opens.
     */
    public void onCommunityClick(CommunityBase communityBase) {
        if (needreturn) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("Community", communityBase.name);
            bundle.putString("Address", communityBase.address);
            bundle.putDouble("lat", communityBase.latitude);
            bundle.putDouble("lon", communityBase.longitude);
            bundle.putString("type", communityBase.type);
            bundle.putSerializable("CommunityBase", communityBase);
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
            finish();
            return;
        }

        Intent intent = new Intent(this, CommunityActivity.class);
        intent.putExtra("CommunityBase", communityBase);
        intent.putExtra("CommunityName", communityBase.name);
        startActivity(intent);

        // As CommunityActivity does with its own counter: once more than two search pages are
        // open, this one closes so hopping between pages keeps the stack bounded.
        if (MainActivity.instance.mCommunitySearchActivityCount > 2) {
            finish();
        }
    }

    // 显示 我的小区搜索记录
    public void showSearchname(List<String> stringList) {
        if (stringList == null) {
            stringList = new ArrayList<>();
        }
        // Keeps the list itself, so later searches add to it.
        mySearchList = stringList;
        TagFlowLayout flowLayout = binding.idSearchFlowlayout;
        if (stringList.isEmpty()) {
            flowLayout.removeAllViews();
            return;
        }

        LayoutInflater mInflater = LayoutInflater.from(this);
        final List<String> tagList = stringList;
        flowLayout.setMaxSelectCount(1);
        flowLayout.setAdapter(new TagAdapter<String>(tagList) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) mInflater.inflate(R.layout.search_textview, flowLayout, false);
                tv.setText(s);
                tv.setTextColor(0xFF000000);
                return tv;
            }
        });
        flowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                binding.etSearchname.setText(tagList.get(position));
                startSearch();
                return true;
            }
        });
    }

    // 清除所有搜索记录
    public void cleanAllSearchname() {
        mySearchList.clear();
        showSearchname(mySearchList);
    }

    public void onClick_ClearAll() {
        // No confirmation dialog is shown when there is nothing to clear.
        if (mySearchList.isEmpty()) return;

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("您确定要全部清除小区搜索记录吗？\n删除后无法恢复！！！").setTitle("提示");
        builder.setIcon(R.drawable.warning);
        Context context = this;
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                NetHandle.net_cleanAllSearchName(context, 1);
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
        builder.create().show();
    }

    public void startCreateCommunity() {
        Intent intent = new Intent(this, CreateCommunityActivity.class);
        intent.putExtra("lat", lat);
        intent.putExtra("lon", lon);
        intent.putExtra("provinceName", provinceName);
        intent.putExtra("cityName", cityName);
        intent.putExtra("countyName", countyName);
        startActivityForResult(intent, Config.CREATE_COMMUNITY);   // 110-创建小区
    }

    /**
     * Offices are marked with type 106 and other house types with 102, as in the listing form.
     */
    public void startSearchMap() {
        int nSelectType = housetype.equals("写字楼") ? 106 : Config.SELECT_TYPE_COMMUNITY;   // 102-住房标注, 106-写字楼标注
        Intent intent = new Intent(this, MapSelectActivity.class);
        intent.putExtra("SelectType", nSelectType);
        intent.putExtra("HaveMetro", false);
        intent.putExtra("lat", lat);
        intent.putExtra("lon", lon);
        intent.putExtra("countylat", lat);
        intent.putExtra("countylon", lon);
        intent.putExtra("Selection", binding.etSearchname.getText().toString());
        startActivityForResult(intent, nSelectType);
    }

    /**
     * A created or map-marked community carries the same extras as a picked one, so it is handed
     * on to the caller unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == Config.CREATE_COMMUNITY || requestCode == Config.SELECT_TYPE_COMMUNITY || requestCode == 106) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.iv_message) {
            startActivity(new Intent(this, TalkSenderActivity.class));
        } else if (id == R.id.iv_search) {
            startSearch();
        } else if (id == R.id.iv_cleanall) {
            onClick_ClearAll();
        } else if (id == R.id.btn_create_community) {
            startCreateCommunity();
        } else if (id == R.id.btn_search_map) {
            startSearchMap();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the keyboard so it does not stay open over the next screen.
        ViewUtil.hideOneInputMethod(this, binding.etSearchname);
    }

    @Override
    public void onResume() {
        super.onResume();
        MainActivity.instance.setWebSocketParam(null, binding.ivMessage);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MainActivity.instance.mCommunitySearchActivityCount--;
    }
}
