/*
 * Shows the user's payment history as a table: a horizontal header RecyclerView above a vertical
 * data RecyclerView. The filters are a date-range radio choice and four payment-channel
 * checkboxes. On query, validateData turns them into sendStartdate/sendEnddate and per-channel
 * codes. net_getUserPayHistory then sends those as GET query parameters with the user's token. The
 * response body is posted to the main thread, and handleUserPayHistory either shows the no-result
 * view or rebuilds both tables. onCreate makes one request with every channel and both dates set
 * to 0.
 */
package com.example.haoduofang.ui.my.point;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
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
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;

public class PayHistoryActivity extends AppCompatActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private static final String TAG = "PayHistoryActivity";

    EditText etStartDate;
    EditText etEndDate;
    RecyclerView headerRecyclerView;
    RecyclerView dataRecyclerView;

    RadioButton rbDateAll;
    RadioButton rbDateThisMonth;
    RadioButton rbDateLast3Month;
    RadioButton rbDateByDuration;
    CheckBox cbWeChatPay;
    CheckBox cbAliPay;
    CheckBox cbApplePay;
    CheckBox cbOther;

    /**
     * Dates in milliseconds chosen in the custom-range pickers; they are sent only when the
     * custom-range radio button is checked.
     */
    long lStartDate;
    long lEndDate;
    /**
     * Dates actually sent by a query, filled by validateData; 0 as the start skips the
     * start-before-end check in onClick.
     */
    long sendStartdate;
    long sendEnddate;
    /**
     * Channel codes sent to the server: 1, 2, 8 and 3 when the matching box is checked, 0 when it
     * is not, as set by validateData.
     */
    int payWechat = 1;
    int payAli = 2;
    int payApple = 8;
    int payOther = 3;

    /**
     * Seven column titles for the header row, handed to PayHistoryHeaderAdapter in
     * initRecyclerView.
     */
    String headerData[] = {"交易时间", "类型", "积分数", "赠送积分", "金额(元)", "渠道", "备注"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_pay_history);

        // When chat is unsupported, the message icon is made invisible but still takes its space;
        // its click listener is attached below anyway.
        if (!MainActivity.instance.supportChat) {
            ImageView ivMessage = (ImageView) findViewById(R.id.iv_message);
            ivMessage.setVisibility(View.INVISIBLE);
        }
        // 设置 activity_pay_history 的背景为渐变背景
        View mainLayout = findViewById(R.id.main);
        // 从资源文件中获取渐变背景的Drawable对象
        Drawable gradientDrawable = ContextCompat.getDrawable(this, R.drawable.gradient_background);

        // 设置渐变背景
        mainLayout.setBackground(gradientDrawable);

        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.iv_message).setOnClickListener(this);
        findViewById(R.id.btn_query).setOnClickListener(this);

        cbWeChatPay = (CheckBox)findViewById(R.id.cb_wechat_pay);
        cbAliPay = (CheckBox)findViewById(R.id.cb_ali_pay);
        cbApplePay = (CheckBox)findViewById(R.id.cb_apple_pay);
        cbOther = (CheckBox)findViewById(R.id.cb_other);
        headerRecyclerView = (RecyclerView) findViewById(R.id.headerRecyclerView);
        dataRecyclerView = (RecyclerView)findViewById(R.id.dataRecyclerView);
        rbDateAll = (RadioButton)findViewById(R.id.rb_date_all);
        rbDateThisMonth = (RadioButton)findViewById(R.id.rb_date_thismonth);
        rbDateLast3Month = (RadioButton)findViewById(R.id.rb_date_last3month);
        rbDateByDuration = (RadioButton)findViewById(R.id.rb_date_duration);

        // Default filters: last three months and all four channels. The first request below does
        // not pass through validateData, so it sends 0 for both dates regardless of this radio
        // choice.
        rbDateLast3Month.setChecked(true);
        cbWeChatPay.setChecked(true);
        cbAliPay.setChecked(true);
        cbApplePay.setChecked(true);
        cbOther.setChecked(true);

        // These listeners only toggle the custom-date panel; the filters are read again when the
        // query button is pressed.
        rbDateAll.setOnCheckedChangeListener(this);
        rbDateThisMonth.setOnCheckedChangeListener(this);
        rbDateLast3Month.setOnCheckedChangeListener(this);
        rbDateByDuration.setOnCheckedChangeListener(this);

        // 获取现在的时间
        long _lCurrentDate = System.currentTimeMillis();

        etStartDate = (EditText)findViewById(R.id.et_startdate);
        etEndDate = (EditText)findViewById(R.id.et_enddate);

        // 180 * 24 * 60 * 60 stays within int range (15,552,000). Multiplying by 1000L then widens
        // to long, giving 15,552,000,000 ms, or 180 days before now.
        lStartDate = _lCurrentDate - 180 * 24 * 60 * 60 * 1000L;
        lEndDate = _lCurrentDate;

        etStartDate.setText(DateUtil.DateTimeToDate(lStartDate));
        etEndDate.setText(DateUtil.DateTimeToDate(lEndDate));

        etStartDate.setOnClickListener(this);
        etEndDate.setOnClickListener(this);

        // The initial load uses the field defaults, so all channels are on and the date bounds are
        // 0.
        net_getUserPayHistory(payWechat, payAli,payOther,payApple,0,0);

        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
    }
    /**
     * Called again after every successful query. Old scroll listeners are cleared before new ones
     * are added, so repeated queries do not stack them.
     */
    public void initRecyclerView(List<PointHistoryInfo> pInfoList) {

        ItemTouchHelperUtil.disableDrag(headerRecyclerView);
        ItemTouchHelperUtil.disableDrag(dataRecyclerView);
        // 设置 headerRecyclerView 的布局管理器
        LinearLayoutManager headerLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        headerRecyclerView.setLayoutManager(headerLayoutManager);

        // 设置 dataRecyclerView 的布局管理器
        LinearLayoutManager dataLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        dataRecyclerView.setLayoutManager(dataLayoutManager);

        // 设置数据
        PayHistoryHeaderAdapter headerAdapter = new PayHistoryHeaderAdapter(this, Arrays.asList(headerData));
        headerRecyclerView.setAdapter(headerAdapter);

        PayHistoryDataAdapter dataAdapter = new PayHistoryDataAdapter(this, pInfoList);
        dataRecyclerView.setAdapter(dataAdapter);

        // 监听滚动事件，同步两个 RecyclerView 的滚动
        headerRecyclerView.clearOnScrollListeners();
        dataRecyclerView.clearOnScrollListeners();
        // Scrolling the header moves the data table horizontally by the same dx. Scrolling the
        // data table passes dx and dy back to the header, whose horizontal layout manager can only
        // use dx.
        headerRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                dataRecyclerView.scrollBy(dx, 0);
            }
        });

        dataRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                headerRecyclerView.scrollBy(dx, dy);
            }
        });
    }

    /**
     * The parameters become query-string values through UrlUtil, and the call uses GET with a null
     * body. If showNetWaiting returns null, the method logs and returns without sending anything.
     */
    public void net_getUserPayHistory(int payWechat, int payAli,int payOther,int payApple, long startdate, long enddate) {
        OkHttpClient client = MyApplication.getOkHttpClient();
        // 构造查询参数
        Map<String, Object> paramObjcet = new HashMap<String, Object>();
        paramObjcet.put("payWechat", payWechat);
        paramObjcet.put("payAli", payAli);
        paramObjcet.put("payOther",payOther);
        paramObjcet.put("payApple", payApple);
        paramObjcet.put("startdate", startdate);
        paramObjcet.put("enddate", enddate);

        String httpUrl = "https://app.service.example/api/user/getuserpayhistory";
        httpUrl = UrlUtil.attachParamsObject(httpUrl ,paramObjcet);
        RequestBody body = null;
        Request request = new Request.Builder()
                .url(httpUrl)
                .method("GET", body)
                .addHeader("Authorization", MainActivity.instance.getToken())
                .addHeader("Accept", "application/json;odata=verbose")
                .build();
        // Every exit path below dismisses this dialog: a failure, a non-200 code, a successful
        // parse and a JSONException.
        Dialog dlg = MainActivity.instance.showNetWaiting(this);
        if (dlg == null ) {
            Log.e("PayHistoryActivity", "前一个Activity已销毁");
            return;
        }
        // OkHttp runs these callbacks on a background thread, so no view is touched here directly.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                dlg.dismiss();
                Log.e("PayHistoryActivity", "net_getUserPayHistory onFailure - > result : "+e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A non-200 response is closed and logged, and the tables keep whatever they
                // showed before.
                if (response.code() != 200) {
                    response.close();
                    dlg.dismiss();
                    Log.e("PayHistoryActivity", "net_getUserPayHistory onResponse -> result 失败: "+response);
                    return;
                }
                // 处理成功响应
                final String result = response.body().string();
                // 将结果从后台线程传递到主线程进行 UI 更新
                new android.os.Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // The body string was read on the background thread. Parsing and view
                        // updates run here on the main looper because handleUserPayHistory changes
                        // view visibility and adapters.
                        try {
                            // 在主线程中更新列表
                            handleUserPayHistory(result);
                            dlg.dismiss();
                        } catch (JSONException e) {
                            // A parse error is logged and the waiting dialog is closed.
                            dlg.dismiss();
                            Log.e("PayHistoryActivity", "net_getUserPayHistory parse -> result : "+e.toString());
                        }
                    }
                });
            }
        });
    }
    /**
     * A null or empty parse result shows the no-result text and hides the table container.
     * Otherwise the container is shown and both RecyclerViews are rebuilt from the list.
     */
    public void handleUserPayHistory(String result) throws JSONException {
        List<PointHistoryInfo> pInfoList = ParseResult.parse_PointHistoryInfoList(result);
        if (pInfoList == null || pInfoList.isEmpty()) {
            findViewById(R.id.tv_noresult).setVisibility(View.VISIBLE);
            findViewById(R.id.hsv_all_recyclerView).setVisibility(View.GONE);
            return;
        }
        findViewById(R.id.tv_noresult).setVisibility(View.GONE);
        findViewById(R.id.hsv_all_recyclerView).setVisibility(View.VISIBLE);
        initRecyclerView(pInfoList);
    }
    /**
     * The picker opens on the stored date for whichever field was tapped. The chosen date is
     * written back to lStartDate or lEndDate and shown in that field.
     */
    public void onClick_selectDate(int viewResourceId) {
        Date mDate = null;
        if (viewResourceId == R.id.et_startdate) {
            mDate = new Date(lStartDate);
        } else {
            mDate = new Date(lEndDate);
        }
        // Date.getYear() counts from 1900, so 1900 is added. Date months and DatePickerDialog
        // months are both 0-based, so the month passes through unchanged.
        int year = mDate.getYear() + 1900;
        int mMonth = mDate.getMonth();  // Note: Date的月份从0-11，而DatePickerDialog的月份从0-11
        int mDays = mDate.getDate();

        DatePickerDialog dp = new DatePickerDialog(PayHistoryActivity.this, AlertDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // The month is shown 1-based, so monthOfYear 0 displays as 1月.
                CharSequence s = String.format("%d年%d月%d日", year, monthOfYear + 1, dayOfMonth);
                if (viewResourceId == R.id.et_startdate) {
                    // The deprecated Date constructor takes the year minus 1900 and builds local
                    // midnight of the picked day.
                    Date lDate = new Date(year - 1900, monthOfYear, dayOfMonth);
                    lStartDate = lDate.getTime();
                } else {
                    Date lDate = new Date(year - 1900, monthOfYear, dayOfMonth);
                    lEndDate = lDate.getTime();
                }
                EditText tb_date = (EditText) findViewById(viewResourceId);
                tb_date.setText(s);
            }
        }, year, mMonth, mDays);
        dp.show();
    }
    @Override
    public void onClick(View v) {
        // The two date fields share one case; onClick_selectDate uses the view id to decide which
        // stored date to edit.
        switch (v.getId()) {
            case R.id.iv_message:
                Intent intent = new Intent(PayHistoryActivity.this, TalkSenderActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_back:
                // 在这里返回到主页面
                finish();
                break;
            case R.id.et_enddate:
            case R.id.et_startdate:
                onClick_selectDate(v.getId());
                break;
            case R.id.btn_query:
                validateData();
                // A start of 0 skips the order check. Otherwise the start must be strictly earlier
                // than the end, so equal values are rejected.
                if (sendStartdate != 0 && sendStartdate >= sendEnddate) {
                    MainActivity.instance.MessageBox(this, "提示", "开始时间必须小于结束时间！", false);
                    return;
                }
                // All four codes are 0 only when every channel checkbox is unchecked.
                if (payWechat == 0 && payAli == 0 && payOther == 0 && payApple == 0) {
                    MainActivity.instance.MessageBox(this, "提示", "支付购买类型至少选一项！", false);
                    return;
                }
                net_getUserPayHistory(payWechat,payAli,payOther,payApple,sendStartdate,sendEnddate);
                break;
            default:
                // 处理其他控件的点击事件
        }
    }
    /**
     * The date branches are checked in order, and each checked one overwrites
     * sendStartdate/sendEnddate. The custom-range branch also shows or hides the date panel.
     */
    public void validateData() {

        if (rbDateAll.isChecked()) {
            sendStartdate = 0;
            sendEnddate = 0;
        }
        if (rbDateThisMonth.isChecked()) {
            Date today = new Date();
            Date thisMonthFirstDay = new Date(today.getYear(), today.getMonth(), 1);
            sendStartdate = thisMonthFirstDay.getTime();
            sendEnddate = today.getTime();
        }
        if (rbDateLast3Month.isChecked()) {
            Date today = new Date();
            // 90L * 24 * 60 * 60 * 1000 is 7,776,000,000 ms, so this range covers the last 90 days
            // rather than three calendar months.
            Date last3Month = new Date(today.getTime() - 90L * 24 * 60 * 60 * 1000);
            sendStartdate = last3Month.getTime();
            sendEnddate = today.getTime();
        }

        if (rbDateByDuration.isChecked()) {
            findViewById(R.id.ll_select_date).setVisibility(View.VISIBLE);
            sendStartdate = lStartDate;
            sendEnddate = lEndDate;
        } else {
            findViewById(R.id.ll_select_date).setVisibility(View.GONE);
        }
        // 将起止时间规整到当天的开始和结束
        sendStartdate = DateUtil.getStartOfDay(sendStartdate);
        sendEnddate = DateUtil.getEndOfDay(sendEnddate);

        // Each checked box restores its fixed code, because a previous query may have left the
        // field at 0.
        if (cbWeChatPay.isChecked()) {
            payWechat = 1;
        } else {
            payWechat = 0;
        }
        if (cbAliPay.isChecked()) {
            payAli = 2;
        } else {
            payAli = 0;
        }
        if (cbApplePay.isChecked()) {
            payApple = 8;
        } else {
            payApple = 0;
        }
        if (cbOther.isChecked()) {
            payOther = 3;
        } else {
            payOther = 0;
        }
    }
    /**
     * This runs for both the button being unchecked and the one being checked. It reads
     * rbDateByDuration directly, so either call leaves the panel in the same state.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // 检查哪个RadioButton被选中
        if (rbDateByDuration.isChecked()) {
            findViewById(R.id.ll_select_date).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.ll_select_date).setVisibility(View.GONE);
        }
    }
    /**
     * On every resume, the message icon is handed to MainActivity's WebSocket handling.
     */
    @Override
    public void onResume() {
        super.onResume();
        // 设置appbar的消息提示
        ImageView ivMessage = (ImageView) findViewById(R.id.iv_message);
        MainActivity.instance.setWebSocketParam(null, ivMessage);
    }
}
