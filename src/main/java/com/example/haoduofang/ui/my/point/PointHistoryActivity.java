/*
 * Shows the current user's point history as a table and lets the user fetch it again for a chosen
 * date range. onCreate wires the widgets and sends a first request with both bounds at zero. The
 * query button runs validateData, which turns the checked radio button and the picked dates into
 * sendStartdate and sendEnddate, then calls net_getUserPointHistory. The response body is read on
 * OkHttp's worker thread and posted to the main looper. There handleUserPointHistory either shows
 * the empty message or rebuilds both lists through initRecyclerView.
 */
package com.example.haoduofang.ui.my.point;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;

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
import com.example.haoduofang.R;
import com.example.haoduofang.ui.chat.TalkSenderActivity;
import com.example.haoduofang.ui.pojo.PointHistoryInfo;
import com.example.haoduofang.util.DateUtil;
import com.example.haoduofang.util.ItemTouchHelperUtil;
import com.example.haoduofang.util.ParseResult;
import com.example.haoduofang.util.UrlUtil;

import java.io.IOException;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;

public class PointHistoryActivity extends AppCompatActivity implements View.OnClickListener,CompoundButton.OnCheckedChangeListener{

    private static final String TAG = "PointHistoryActivity";

    /**
     * lStartDate and lEndDate hold the custom range in epoch milliseconds and are edited by the
     * date pickers; sendStartdate and sendEnddate hold the bounds validateData last computed for a
     * query.
     */
    long lStartDate,lEndDate,sendStartdate,sendEnddate;

    String[]  headerData = new String[]{"交易时间", "积分数", "扣除类型", "备注"};
    RecyclerView headerRecyclerView;
    RecyclerView dataRecyclerView;

    EditText etStartDate,etEndDate;
    RadioButton rbDateAll,rbDateThisMonth,rbDateLast3Month,rbDateByDuration;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_point_history);

        // INVISIBLE hides the message icon but keeps its space; its click listener is still
        // attached below.
        if (!MainActivity.instance.supportChat)
            findViewById(R.id.iv_message).setVisibility(View.INVISIBLE);

        findViewById(R.id.main).setBackground(ContextCompat.getDrawable(this, R.drawable.gradient_background));


        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.iv_message).setOnClickListener(this);
        findViewById(R.id.btn_query).setOnClickListener(this);

        headerRecyclerView = this.findViewById(R.id.headerRecyclerView);
        dataRecyclerView = this.findViewById(R.id.dataRecyclerView);

        rbDateAll = findViewById(R.id.rb_date_all);
        rbDateThisMonth = findViewById(R.id.rb_date_thismonth);
        rbDateLast3Month =findViewById(R.id.rb_date_last3month);
        rbDateByDuration = findViewById(R.id.rb_date_duration);

        // This runs before the listeners are attached, so it does not trigger onCheckedChanged and
        // ll_select_date keeps the visibility set in the layout.
        rbDateLast3Month.setChecked(true);

        rbDateAll.setOnCheckedChangeListener(this);
        rbDateThisMonth.setOnCheckedChangeListener(this);
        rbDateLast3Month.setOnCheckedChangeListener(this);
        rbDateByDuration.setOnCheckedChangeListener(this);

        long nowDate =  System.currentTimeMillis();
        etStartDate = findViewById(R.id.et_startdate);
        etEndDate = findViewById(R.id.et_enddate);

        // 180*24*60*60 = 15,552,000 seconds still fits in an int; the long multiply by 1000 then
        // gives 15,552,000,000 ms back from now.
        lStartDate = nowDate - (long)(180*24*60*60)*1000L;  //Date的getTime返回是相对于1970年的毫秒
        lEndDate = nowDate ;

        etStartDate.setText(DateUtil.DateTimeToDate(lStartDate));
        etEndDate.setText(DateUtil.DateTimeToDate(lEndDate));

        etStartDate.setOnClickListener(this);
        etEndDate.setOnClickListener(this);

        // Zero for both bounds is the same pair validateData builds for the all option before its
        // day rounding.
        net_getUserPointHistory(0L,0L);

        // With edge-to-edge on, padding the root by the system-bar insets keeps the content from
        // sitting under the status and navigation bars.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
    }

    /**
     * Runs on every non-empty response, building new layout managers and adapters each time
     * instead of updating the old ones.
     */
    public void initRecyclerView(List<PointHistoryInfo> pInfoList) {
        ItemTouchHelperUtil.disableDrag(headerRecyclerView);
        ItemTouchHelperUtil.disableDrag(dataRecyclerView);

        LinearLayoutManager layoutManagerHeader = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        headerRecyclerView.setLayoutManager(layoutManagerHeader);

        LinearLayoutManager layoutManagerData = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        dataRecyclerView.setLayoutManager(layoutManagerData);

        PointHeaderAdapter headerAdapter = new PointHeaderAdapter(this, Arrays.asList(headerData));
        headerRecyclerView.setAdapter(headerAdapter);

        PointDataAdapter dataAdapter = new PointDataAdapter(this, pInfoList);
        dataRecyclerView.setAdapter(dataAdapter);

        // Clearing earlier listeners first stops repeated queries from stacking extra scroll-sync
        // listeners on the same views.
        headerRecyclerView.clearOnScrollListeners();
        dataRecyclerView.clearOnScrollListeners();
        // Horizontal scrolling of the header is mirrored onto the data list; only dx is passed on.
        headerRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // 同步 RecyclerView 之间的滚动
                dataRecyclerView.scrollBy(dx,0);
            }
        });

        // Scrolling of the data list is passed on to the header, whose layout manager is
        // horizontal.
        dataRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // 同步 RecyclerView 之间的滚动
                headerRecyclerView.scrollBy(dx,dy);
            }
        });
    }

    /**
     * Both bounds are epoch milliseconds that UrlUtil adds as query parameters; the token from
     * MainActivity goes in the Authorization header.
     */
    public void net_getUserPointHistory(long startdate, long enddate) {
        OkHttpClient okHttpClient = MyApplication.getOkHttpClient();
        Map<String, Object> params = new HashMap<>();
        params.put("startdate", startdate);
        params.put("enddate", enddate);
        String url = UrlUtil.attachParamsObject("https://app.example/haofangduo/user/getuserpointhistory", params);

        Request request = new Request.Builder()
                .url(url)
                .method("GET", null)
                .addHeader("Authorization", MainActivity.instance.getToken()) //token
                .addHeader("Accept", "application/json;odata=verbose")
                .build();

        // When the dialog comes back null, no request is sent and the table stays as it was.
        Dialog dlg = MainActivity.instance.showNetWaiting(this);
        if (dlg == null) {
            Log.e(TAG,"前一个Activity已销毁");
            return;
        }
        // The callbacks run on an OkHttp worker thread, so each path has to dismiss the waiting
        // dialog itself.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                dlg.dismiss();
                Log.e(TAG, "net_getUserPointHistory onFailure - > result : " + e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Any status other than 200 closes the response, dismisses the dialog and leaves
                // the current table unchanged.
                if (response.code() != 200) {
                    response.close();
                    dlg.dismiss();
                    Log.e(TAG, "net_getUserPointHistory onResponse -> result 失败: " + response);
                    return;
                }
                // The body is read here on the worker thread, so only the finished string is
                // carried to the main thread.
                String result = response.body().string();

                // handleUserPointHistory changes views, so it is posted to the main looper instead
                // of running on the worker thread.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            handleUserPointHistory(result);
                            dlg.dismiss();
                        } catch (JSONException e) {
                            dlg.dismiss();
                            Log.e(TAG, "net_getUserPointHistory parse -> result : " + e.toString());
                        }
                    }
                });

            }
        });
    }

    /**
     * A JSONException from the parser goes to the caller, which dismisses the dialog and logs it;
     * a null or empty list shows tv_noresult and hides the scrolling table.
     */
    public void handleUserPointHistory(String result) throws JSONException {

        List<PointHistoryInfo> pInfoList = ParseResult.parse_PointHistoryInfoList(result);

        if (pInfoList == null || pInfoList.isEmpty()) {
            findViewById(R.id.tv_noresult).setVisibility(View.VISIBLE);
            findViewById(R.id.hsv_all_recyclerView).setVisibility(View.GONE);
        } else {
            findViewById(R.id.tv_noresult).setVisibility(View.GONE);
            findViewById(R.id.hsv_all_recyclerView).setVisibility(View.VISIBLE);

            initRecyclerView(pInfoList);

        }
    }

    public void onClick_selectDate(final int id){

        // The picker opens on the date already held for the field that was tapped.
        Date date = id == R.id.et_startdate ? new Date(lStartDate) : new Date(lEndDate) ;

        // The deprecated Date getters give the year minus 1900 and a month from 0 to 11;
        // DatePickerDialog takes that month form, so only the year needs +1900.
        final int mYear = date.getYear() + 1900;
        final int mMonth = date.getMonth();
        final int mDay = date.getDate();

        DatePickerDialog dialog = new DatePickerDialog(this, DatePickerDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // The picker's month starts at 0, so one is added for the shown text.
                String showDate = String.format("%d年%d月%d日", year, monthOfYear + 1, dayOfMonth);

                if (id == R.id.et_startdate){
                    // Saved as local midnight of the picked day; new Date takes the year minus
                    // 1900, which undoes the picker's full year.
                    lStartDate = (new Date(year - 1900,monthOfYear,dayOfMonth)).getTime(); // 月份从 0 到 11
                }else{
                    lEndDate = (new Date(year - 1900,monthOfYear,dayOfMonth)).getTime(); // 月份从 0 到 11
                }
                EditText etDate = findViewById(id);
                etDate.setText(showDate);

            }
        }, mYear, mMonth, mDay);

        dialog.show();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            this.finish();
        } else if (id == R.id.et_startdate || id == R.id.et_enddate){
            onClick_selectDate(id);
        } else if (id == R.id.btn_query) {

            validateData();

            // The order check is skipped when the start is 0, so a zero start is sent without
            // comparing it to the end.
            if (sendStartdate != 0 && sendStartdate>= sendEnddate){
                MainActivity.instance.MessageBox(this,"提示","开始时间必须小于结束时间！",false);
                return;
            }

            net_getUserPointHistory( sendStartdate,sendEnddate);

        }else if (id == R.id.iv_message) {
            Intent intent = new Intent(this, TalkSenderActivity.class);
            startActivity(intent);
        }

    }

    public void validateData(){
        if (rbDateAll.isChecked()){
            sendStartdate=0;
            sendEnddate=0;
        }

        if (rbDateThisMonth.isChecked()){
            Date date = new Date();
            // The start is day 1 of the current month at local midnight, and the end is the
            // current instant.
            sendStartdate = new Date(date.getYear(),date.getMonth(),1).getTime();
            sendEnddate= date.getTime();
        }

        if (rbDateLast3Month.isChecked()){

            Date date = new Date();
            // 90 days is 7,776,000 seconds, and times 1000 that gives a start 7,776,000,000 ms
            // before now.
            sendStartdate = new Date(date.getTime()- (long)(90*24*60*60)*1000L).getTime(); //返回的是相对于1970年的毫秒

            sendEnddate= date.getTime();
        }

        // Only the by-duration option uses the picked dates; this also applies the same
        // ll_select_date visibility rule as onCheckedChanged.
        if(rbDateByDuration.isChecked()){
            findViewById(R.id.ll_select_date).setVisibility(View.VISIBLE);

            sendStartdate =lStartDate;
            sendEnddate = lEndDate;

        } else {
            findViewById(R.id.ll_select_date).setVisibility(View.GONE);

        }
        // Whichever branch ran, both bounds then go through DateUtil's day helpers, including the
        // zero pair from the all option.
        sendStartdate = DateUtil.getStartOfDay(sendStartdate);
        sendEnddate = DateUtil.getEndOfDay(sendEnddate);

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // Called on each check and uncheck of all four buttons, but it reads only
        // rbDateByDuration, so the date row follows that one button.
        if (rbDateByDuration.isChecked()){
            findViewById(R.id.ll_select_date).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.ll_select_date).setVisibility(View.GONE);
        }
    }


    @Override
    public void onResume(){
        super.onResume();

        // Looked up again on each resume and handed to MainActivity.setWebSocketParam, with null
        // as the first argument.
        ImageView ivMessage = this.findViewById(R.id.iv_message);

        MainActivity.instance.setWebSocketParam(null,ivMessage);

    }
}
