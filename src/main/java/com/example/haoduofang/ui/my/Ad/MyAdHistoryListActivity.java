/*
 * Shows the history of one ad's clicks (or keys) and lets the viewer filter it by record validity
 * and by user kind. onCreate reads the ad id, clickorkey, picture URL and title from the intent
 * extras and sends the history request. handleGetAdHistoryList takes the returned list, stores it
 * in pAllInfoList, writes the summary totals and calls showInfoList. showInfoList builds a
 * filtered copy from the current radio and checkbox states, and onCheckedChanged reruns it only
 * once pAllInfoList has been set. Tapping a row opens the clicker's user page, but only when the
 * row carries a user id.
 */
package com.example.haoduofang.ui.my.Ad;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.example.haoduofang.MainActivity;
import com.example.haoduofang.NetHandle;
import com.example.haoduofang.R;
import com.example.haoduofang.ui.chat.TalkSenderActivity;
import com.example.haoduofang.ui.my.UserPageActivity;
import com.example.haoduofang.ui.pojo.AdHistoryInfo;
import com.example.haoduofang.util.BitmapUtil;
import com.example.haoduofang.util.FormatUtil;

import java.util.ArrayList;
import java.util.List;

public class MyAdHistoryListActivity extends AppCompatActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    ListView lvList;
    /**
     * Full unfiltered history. It stays null until a non-empty list arrives, and the filter
     * callbacks check for that null.
     */
    List<AdHistoryInfo> pAllInfoList;
    MyAdHistoryItemAdapter adapter;
    RadioButton rbAllType,rbRemoveInvalid;
    CheckBox cbNormalUser,cbNologinUser;
    /**
     * Taken from the intent extra and passed unchanged to the history request and to each item
     * adapter.
     */
    int clickorkey;
    String firstpicUrl;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_my_ad_history_list);
        if(MainActivity.instance.supportChat == false){
            View view = findViewById(R.id.iv_message);
            view.setVisibility(View.INVISIBLE);
        }
        View viewMaster = (View)findViewById(R.id.main);
        viewMaster.setBackground(ContextCompat.getDrawable(this,R.drawable.gradient_background));
        Bundle extras = getIntent().getExtras();
        // The extras are read without a null check.
        // MyAdListActivity.start_MyAdClickHistorylListActivity puts all four keys used here.
        long articleid = extras.getLong("adid");
        clickorkey = extras.getInt("clickorkey");
        firstpicUrl = extras.getString("firstpicUrl");
        String title = extras.getString("title");

        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.iv_message).setOnClickListener(this);
        rbAllType = (RadioButton)findViewById(R.id.rb_all_type);
        rbRemoveInvalid = (RadioButton)findViewById(R.id.rb_remove_invalid);
        cbNormalUser = (CheckBox)findViewById(R.id.cb_normal_user);
        cbNologinUser = (CheckBox)findViewById(R.id.cb_nologin_user);
        rbAllType.setOnCheckedChangeListener(this);
        rbRemoveInvalid.setOnCheckedChangeListener(this);
        cbNormalUser.setOnCheckedChangeListener(this);
        cbNologinUser.setOnCheckedChangeListener(this);

        // These calls fire onCheckedChanged, which returns early because pAllInfoList is still
        // null. They only set the default filter: every record, both user kinds.
        rbAllType.setChecked(true);
        cbNormalUser.setChecked(true);
        cbNologinUser.setChecked(true);

        lvList = (ListView)findViewById(R.id.lv_list);
        // Nothing is listed until a list reaches handleGetAdHistoryList.
        NetHandle.net_sendGetAdHistoryList(this,articleid,clickorkey);
        TextView tvPageTitle = findViewById(R.id.tv_pagetitle);
        tvPageTitle.setText(title);

        ImageView ivFirstPic = findViewById(R.id.iv_firstpic);
        // An empty URL shows the placeholder drawable. A null URL would throw here.
        if(!firstpicUrl.isEmpty()){
            BitmapUtil.GlideDraw(this,ivFirstPic,firstpicUrl,"", "",0,false);
        }else{
            ivFirstPic.setImageResource(R.drawable.taking_photo);
        }

        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });


    }

    /**
     * A null or empty list returns before anything is stored, so the screen keeps its empty state
     * and the filter callbacks stay inert.
     */
    public void handleGetAdHistoryList(List<AdHistoryInfo> pInfoList,int clickorkey){
        if(pInfoList == null){
            return;
        }
        if(pInfoList.isEmpty()){
            return;
        }
        pAllInfoList = pInfoList;
        List<Long> listValidClickUser = new ArrayList<>();
        int validclickCount = 0;
        int totalpoint=0;
        List<Long> listNoLoginClickUser = new ArrayList<>();
        // A record counts as a valid click only if subpoint is nonzero. Distinct users are keyed
        // by clickuserid when it is nonzero, otherwise by ipaddress. Example: (user 5, 2 pts),
        // (user 5, 2 pts), (user 0, ip 9, 1 pt), (user 7, 0 pts) gives 3 valid clicks, 5 points,
        // normal users [5], not-logged-in [9], and 2 users in total.
        for (int i = 0; i < pAllInfoList.size(); i++) {
            if(pAllInfoList.get(i).subpoint!=0){
                validclickCount++;
                totalpoint += pAllInfoList.get(i).subpoint;
            }
            if (pAllInfoList.get(i).clickuserid != 0 && pAllInfoList.get(i).subpoint!=0) {
                // List.contains keeps each id once, at a cost linear in the list size for each
                // record.
                if(!listValidClickUser.contains(pAllInfoList.get(i).clickuserid)){
                    listValidClickUser.add(pAllInfoList.get(i).clickuserid);
                }
            }else if(pAllInfoList.get(i).ipaddress != 0 && pAllInfoList.get(i).subpoint!=0){
                if(!listNoLoginClickUser.contains(pAllInfoList.get(i).ipaddress)){
                    listNoLoginClickUser.add(pAllInfoList.get(i).ipaddress);
                }
            }
        }
        pAllInfoList.size();

        String pointinfo = String.format("总有效点击数:%d,总扣除积分:%d",validclickCount,totalpoint);
        Spannable spanText = FormatUtil.makeNumbersRed(pointinfo);
        TextView tvPoint = findViewById(R.id.tv_point);
        tvPoint.setText(spanText);

        String userinfo = String.format("总用户数:%d,正常用户:%d,未登录用户:%d",listValidClickUser.size()+listNoLoginClickUser.size(),listValidClickUser.size(),listNoLoginClickUser.size());
        Spannable spanText1 = FormatUtil.makeNumbersRed(userinfo);
        TextView tvUser = findViewById(R.id.tv_user);
        tvUser.setText(spanText1);

        showInfoList();
    }

    public void startUserPageActivity(long userid){
        Intent intent = new Intent(this, UserPageActivity.class);
        intent.putExtra("userid",userid);
        startActivity(intent);
    }

    /**
     * Always builds a new list and adapter, so the item-click handler reads positions from the
     * filtered list rather than from pAllInfoList.
     */
    private void showInfoList(){
        boolean bAllType = rbAllType.isChecked();
        boolean bNormalUser = cbNormalUser.isChecked();
        boolean bNoLoginUser = cbNologinUser.isChecked();
        List<AdHistoryInfo> pFilterList =new ArrayList<>();
        for (int i = 0; i < pAllInfoList.size(); i++) {
            // With rbAllType unchecked, only records with nonzero subpoint pass.
            if (bAllType || (bAllType==false && pAllInfoList.get(i).subpoint!=0)) {
                // The two user-kind tests split on clickuserid zero versus nonzero, so a record is
                // added at most once. With both boxes unchecked the list is empty.
                if (bNormalUser) {
                    if (pAllInfoList.get(i).clickuserid != 0) {
                        pFilterList.add(pAllInfoList.get(i));
                    }
                }
                if (bNoLoginUser) {
                    if (pAllInfoList.get(i).clickuserid == 0) {
                        pFilterList.add(pAllInfoList.get(i));
                    }
                }
            }
        }
        View tvNoResult = findViewById(R.id.tv_noresult);
        tvNoResult.setVisibility(View.GONE);
        lvList.setVisibility(View.VISIBLE);
        adapter = new MyAdHistoryItemAdapter(this,pFilterList,clickorkey);
        lvList.setAdapter(adapter);
        lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AdHistoryInfo info = (AdHistoryInfo) adapter.getItem(position);
                // Rows with no user id get a toast instead of a user page.
                if(info.clickuserid==0){
                    MainActivity.instance.showToast(MainActivity.instance,"未登录用户，无法查看TA的消息");
                    return;
                }
                startUserPageActivity(info.clickuserid);
            }
        });
    }
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if(pAllInfoList == null){
            return;
        }
        showInfoList();
    }
    @Override
    public void onResume(){
        super.onResume();
        ImageView imageView = findViewById(R.id.iv_message);
        // Passes this screen's message icon to MainActivity each time the activity resumes.
        MainActivity.instance.setWebSocketParam(null,imageView);
    }
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.iv_message) {
            Intent intent = new Intent(this, TalkSenderActivity.class);
            startActivity(intent);
        }

    }

}
