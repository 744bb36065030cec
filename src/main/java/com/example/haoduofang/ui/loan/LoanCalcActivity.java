/*
 * Collects the inputs for a home loan and checks them, then passes amounts, terms and annual rates
 * to LoanResultActivity as intent extras; the loan can be commercial-only, provident-fund-only or
 * a mix of both. onCreate binds the views, sets default choices and starts an HTTP request for
 * interest rates. When that request succeeds, handleGetInterestRate runs on the main thread,
 * stores an InterestRate and calls init, which fills the rate spinners and adds the text watchers.
 * Until then the rate spinners stay empty and edits to the amount fields are not synchronised. The
 * integer fields hold amounts as typed (the first-payment labels show them in 万), the watchers and
 * listeners keep them in step, and calcLoan rereads every field from the screen and multiplies
 * amounts by 10000.
 */
package com.example.haoduofang.ui.loan;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Spinner;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.example.haoduofang.MainActivity;
import com.example.haoduofang.MyApplication;
import com.example.haoduofang.R;
import com.example.haoduofang.ui.chat.TalkSenderActivity;
import com.example.haoduofang.ui.pojo.InterestRate;
import com.example.haoduofang.util.AndroidBug5497Workaround;
import com.example.haoduofang.util.FormatUtil;
import com.example.haoduofang.util.UrlUtil;
import com.example.haoduofang.util.ViewUtil;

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

public class LoanCalcActivity extends AppCompatActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, AdapterView.OnItemSelectedListener, View.OnFocusChangeListener {

    private static final String TAG = "MortgageCalcActivity";
    /**
     * Total price, where 0 means none is known. onCreate sets it from the "roomallamount" extra
     * and initFirstPaySpinner sets it from etRoomAllprice. The first-payment spinner reads it to
     * derive the loan amount.
     */
    int nRoomAllprice = 0;
    /**
     * The loan total and its two parts, as whole numbers typed into the amount fields. In the
     * combined mode the watchers in init keep provident plus commercial equal to the total.
     */
    int nLoanAmount = 0;
    int nProvidentFundAmount = 0;
    int nCommercialLoanAmount = 0;
    /**
     * Null until handleGetInterestRate parses a successful reply. init reads it, so init must not
     * run earlier.
     */
    InterestRate interestRate;
    RadioButton rbTwoLoan;
    RadioButton rbLoan;
    RadioButton rbProvidentFund;
    RadioButton rbFirstRoom;
    RadioButton rbSecondRoom;
    RadioButton rbByLoanAmount;
    RadioButton rbByRoomAllPrice;
    EditText etRoomAllprice;
    EditText etLoanAmount;
    EditText etProvidentFund;
    EditText etCommercialLoan;
    EditText etProvidentFundRate;
    EditText etCommercialLoanRate;
    EditText etProvidentFundDuration;
    EditText etCommercialLoanDuration;
    Spinner providentFundSpinner;
    Spinner commercialLoanSpinner;
    Spinner firstPaySpinner;

    /**
     * Listeners are attached before the default radio buttons are checked, so the setChecked calls
     * below already run onCheckedChanged and decide which sections are visible.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_mortgage_calc);
        // MainActivity.instance must already exist here. INVISIBLE hides the message icon but
        // keeps its space in the layout.
        if (!MainActivity.instance.supportChat)
        {
            ImageView ivMessage = findViewById(R.id.iv_message);
            ivMessage.setVisibility(View.INVISIBLE);
        }
        findViewById(R.id.main).setBackground(ContextCompat.getDrawable(this, R.drawable.gradient_background));
        AndroidBug5497Workaround.assistActivity(this);

        // Bundle.getInt returns 0 for a missing key, and init treats 0 as "no price given".
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            nRoomAllprice = bundle.getInt("roomallamount");
        }
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.btn_calc).setOnClickListener(this);
        findViewById(R.id.iv_message).setOnClickListener(this);

        etRoomAllprice = findViewById(R.id.et_room_allprice);
        etLoanAmount = findViewById(R.id.et_loan_amount);
        etProvidentFund = findViewById(R.id.et_provident_fund);
        etCommercialLoan = findViewById(R.id.et_commercial_loan);
        etProvidentFundRate = findViewById(R.id.et_provident_fund_rate);
        etCommercialLoanRate = findViewById(R.id.et_commercial_loan_rate);
        rbTwoLoan = findViewById(R.id.rb_two_loan);
        rbLoan = findViewById(R.id.rb_commercial_loan);
        rbProvidentFund = findViewById(R.id.rb_provident_fund);
        rbFirstRoom = findViewById(R.id.rb_first_room);
        rbSecondRoom = findViewById(R.id.rb_second_room);
        rbByLoanAmount = findViewById(R.id.rb_by_loan_amount);
        rbByRoomAllPrice = findViewById(R.id.rb_by_room_allprice);
        firstPaySpinner = findViewById(R.id.spinner_first_pay);
        providentFundSpinner = findViewById(R.id.spinner_provident_fund);
        commercialLoanSpinner = findViewById(R.id.spinner_commercial_loan);
        etProvidentFundDuration = findViewById(R.id.et_provident_fund_duration);
        etCommercialLoanDuration = findViewById(R.id.et_commercial_loan_duration);

        // Only the first-payment spinner gets its listener now. The two rate spinners receive
        // theirs in init, after their adapters exist.
        firstPaySpinner.setOnItemSelectedListener(this);
        rbFirstRoom.setOnCheckedChangeListener(this);
        rbSecondRoom.setOnCheckedChangeListener(this);
        rbTwoLoan.setOnCheckedChangeListener(this);
        rbLoan.setOnCheckedChangeListener(this);
        rbProvidentFund.setOnCheckedChangeListener(this);
        rbByLoanAmount.setOnCheckedChangeListener(this);
        rbByRoomAllPrice.setOnCheckedChangeListener(this);
        rbByRoomAllPrice.setOnCheckedChangeListener(this);
        rbByRoomAllPrice.setOnCheckedChangeListener(this);

        // These three defaults give a combined loan, first-home rates and entry by loan amount.
        // The rate spinners have no items yet, so init applies their first-home selection again.
        rbTwoLoan.setChecked(true);
        rbFirstRoom.setChecked(true);
        rbByLoanAmount.setChecked(true);
        findViewById(R.id.ll_room_allprice).setVisibility(View.GONE);
        findViewById(R.id.ll_first_pay).setVisibility(View.GONE);

        // All eight fields share onFocusChange, which swaps a lone "0" and an empty field as focus
        // moves.
        etRoomAllprice.setOnFocusChangeListener(this);
        etLoanAmount.setOnFocusChangeListener(this);
        etCommercialLoan.setOnFocusChangeListener(this);
        etProvidentFund.setOnFocusChangeListener(this);
        etProvidentFundRate.setOnFocusChangeListener(this);
        etCommercialLoanRate.setOnFocusChangeListener(this);
        etProvidentFundDuration.setOnFocusChangeListener(this);
        etCommercialLoanDuration.setOnFocusChangeListener(this);

        // The request is asynchronous, so onCreate finishes before any rates arrive.
        net_getInterestRate();
        // Pads the root view by the system bar insets, because edge-to-edge drawing lets content
        // run under the bars.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
    }

    /**
     * On each ACTION_DOWN, the keyboard is hidden when ViewUtil.isShouldHideInput returns true for
     * the focused view and the event, and the event then goes through the normal Activity
     * dispatch. Other actions go to the window first and then to onTouchEvent, the same path the
     * default dispatch takes.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        if (ev.getAction() == MotionEvent.ACTION_DOWN) {

            View v = getCurrentFocus();

            if (ViewUtil.isShouldHideInput(v, ev)) {

                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

                if (imm != null) {

                    imm.hideSoftInputFromWindow(v.getWindowToken(),0);

                }

            }

            return super.dispatchTouchEvent(ev);

        }

        if (getWindow().superDispatchTouchEvent(ev)) {

            return true;

        }

        return onTouchEvent(ev);

    }

    /**
     * Runs once rates are known. Each rate spinner lists manual entry at position 0, the
     * first-home rate at 1 and the second-home rate at 2; onCheckedChanged and calcLoan depend on
     * these positions. For example, a rate string "3.1" becomes "3.1%(首套)", since %% prints a
     * literal percent sign. The method then applies a price passed in by intent and adds the
     * watchers that keep the amount fields consistent.
     */
    public void init()
    {
        List<String> pfData = new ArrayList<>();
        pfData.add("手动输入");
        pfData.add(String.format("%s%%(首套)", interestRate.providentInterestRate1));
        pfData.add(String.format("%s%%(二套)", interestRate.providentInterestRate2));

        List<String> comData = new ArrayList<>();
        comData.add("手动输入");
        comData.add(String.format("%s%%(首套)", interestRate.commercialInterestRate1));
        comData.add(String.format("%s%%(二套)", interestRate.commercialInterestRate2));

        ArrayAdapter<String> pfAdapter = new ArrayAdapter<>(this, R.layout.item_select, pfData);
        providentFundSpinner.setAdapter(pfAdapter);
        // Position 1 matches the first-home radio button checked by default in onCreate.
        providentFundSpinner.setSelection(1);
        providentFundSpinner.setOnItemSelectedListener(this);

        ArrayAdapter<String> comAdapter = new ArrayAdapter<>(this, R.layout.item_select, comData);
        commercialLoanSpinner.setAdapter(comAdapter);
        commercialLoanSpinner.setSelection(1);
        commercialLoanSpinner.setOnItemSelectedListener(this);
        // A price from the intent switches the screen to commercial-only entry by total price. The
        // price text is set before the price watcher below exists, so initFirstPaySpinner is
        // called directly. Selecting position 2 means 15% down, and onItemSelected then writes 85%
        // of the price as the loan, e.g. 200 gives 170.
        if (nRoomAllprice != 0)
        {
            rbLoan.setChecked(true);
            rbByRoomAllPrice.setChecked(true);
            etRoomAllprice.setText(String.valueOf(nRoomAllprice));
            initFirstPaySpinner();
            firstPaySpinner.setSelection(2);
        }
        // Copies every change of the commercial term into the provident term, so in the combined
        // mode the two terms match, which calcLoan demands when both amounts are nonzero. Edits to
        // the provident term are not copied back.
        etCommercialLoanDuration.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String valueStr = s.toString();
                etProvidentFundDuration.setText(valueStr);
            }
        });
        // Every edit of the total price rebuilds the first-payment list, which reselects 15% and
        // so rewrites the loan amount.
        etRoomAllprice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                initFirstPaySpinner();
            }
        });
        // Recomputes the split whenever the loan total changes. In the combined mode the provident
        // part is kept and commercial becomes the rest, e.g. total 100 with provident 30 gives
        // commercial 70. Commercial-only copies the total into commercial, and provident-only
        // copies it into provident. Writing etCommercialLoan fires its own watcher, which writes
        // provident back as total minus commercial; that is the same value, so the chain stops
        // there.
        etLoanAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                {
                    // An empty field counts as 0. Integer.parseInt accepts only an optional sign
                    // and decimal digits within int range and throws NumberFormatException
                    // otherwise.
                    String strT = s.toString();
                    if (strT.isEmpty()) {
                        nLoanAmount = 0;
                    } else {
                        nLoanAmount = Integer.parseInt(strT);
                    }
                }
                String strT = etProvidentFund.getText().toString();
                if (strT.isEmpty()) {
                    nProvidentFundAmount = 0;
                } else {
                    nProvidentFundAmount = Integer.parseInt(strT);
                }
                if (rbTwoLoan.isChecked()){
                    nCommercialLoanAmount = nLoanAmount - nProvidentFundAmount;
                    etCommercialLoan.setText(String.valueOf(nCommercialLoanAmount));
                }
                if (rbLoan.isChecked()){
                    nCommercialLoanAmount = nLoanAmount;
                    etCommercialLoan.setText(String.valueOf(nCommercialLoanAmount));
                }
                else if (rbProvidentFund.isChecked()){
                    nProvidentFundAmount = nLoanAmount;
                    etProvidentFund.setText(String.valueOf(nProvidentFundAmount));
                }
            }
        });
        // Only updates the two fields and touches no view, so a provident edit does not re-enter
        // the other watchers.
        etProvidentFund.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                {
                    String strT = s.toString();
                    if (strT.isEmpty()){
                        nProvidentFundAmount = 0;
                    }
                    else{
                        nProvidentFundAmount = Integer.parseInt(strT);
                    }
                }
                nCommercialLoanAmount = nLoanAmount - nProvidentFundAmount;
            }
        });
        // Sets provident to total minus commercial and writes it, e.g. total 100 and commercial 60
        // give provident 40. That write fires the provident watcher, which recomputes commercial
        // as 100 minus 40, the same 60, so the values settle without a loop.
        etCommercialLoan.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                {
                    String strT = s.toString();
                    if (strT.isEmpty()){
                        nCommercialLoanAmount = 0;
                    }
                    else{
                        nCommercialLoanAmount = Integer.parseInt(strT);
                    }
                }
                nProvidentFundAmount = nLoanAmount - nCommercialLoanAmount;
                etProvidentFund.setText(String.valueOf(nProvidentFundAmount));
            }
        });
    }
    /**
     * Fetches the four rates with a GET that carries the user id as a query parameter, shown
     * behind a waiting dialog. If showNetWaiting returns null, no request is sent and init never
     * runs.
     */
    public void net_getInterestRate(){
        OkHttpClient client = MyApplication.getOkHttpClient();
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("userid", MainActivity.instance.getUserId_2());
        String url = UrlUtil.attachParamsObject("https://app.loanservice.example/haofangduo/article/getinterestrate", map);
        Request request = new Request.Builder()
                .url(url)
                .method("GET", null)
                .addHeader("Accept", "application/json;odata=verbose")
                .build();
        Dialog dlg = MainActivity.instance.showNetWaiting(this);
        if (null == dlg){
            return;
        }

        // OkHttp calls these callbacks on a background thread. Every path dismisses the dialog,
        // and a non-200 reply is closed without reading its body.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                dlg.dismiss();
                Log.e(TAG, "net_getInterestRate onFailure - > result : " + e.toString() );
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.code() != 200) {
                    response.close();
                    dlg.dismiss();
                    Log.e(TAG, "net_getInterestRate onResponse -> result 失败: " + response );
                    return;
                }
                // Handle success
                String result = response.body().string();
                // The body was read on the background thread; parsing is posted to the main looper
                // because handleGetInterestRate ends in init, which touches views.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            handleGetInterestRate(result);
                            dlg.dismiss();
                        } catch (JSONException e) {
                            dlg.dismiss();
                            Log.e(TAG, "net_getInterestRate parse -> result : " + e.toString());
                        }
                    }
                });
            }
        });
    }
    /**
     * A "code" of "1" means the server sent a message to show instead of data. optString returns
     * "" for a missing "data" key; otherwise the value, whether a JSON object or a string holding
     * one, is taken as text and parsed again. getString throws JSONException when "code" or any of
     * the four rate keys is missing, and net_getInterestRate catches that, so init runs only when
     * all of them are present.
     */
    public void handleGetInterestRate(String result) throws JSONException {
        JSONObject jsonObject = new JSONObject(result);
        String code = jsonObject.getString("code");
        String strData = jsonObject.optString("data");
        if (code.equals("1")){
            String strMsg = jsonObject.getString("message");
            MainActivity.instance.showToast(this, strMsg);
            return;
        }
        if (strData.isEmpty()) {
            MainActivity.instance.showToast(MainActivity.instance, "服务端返回空数据");
            return;
        }
        JSONObject jsonObjectData = new JSONObject(strData);
        interestRate = new InterestRate();
        interestRate.providentInterestRate1 = jsonObjectData.getString("providentInterestRate1");
        interestRate.providentInterestRate2 = jsonObjectData.getString("providentInterestRate2");
        interestRate.commercialInterestRate1 = jsonObjectData.getString("commercialInterestRate1");
        interestRate.commercialInterestRate2 = jsonObjectData.getString("commercialInterestRate2");
        init();
    }

    /**
     * Clears the adapter first, so an empty price leaves the spinner with no items and
     * nRoomAllprice at 0. Otherwise it lists 19 choices from 5% to 95% in steps of 5, where
     * position p stands for (p + 1) * 5 percent. The bracketed amount uses integer division and
     * drops the fraction, e.g. price 333 at 5% shows 16.
     */
    public void initFirstPaySpinner()
    {
        firstPaySpinner.setAdapter(null);
        String strT = etRoomAllprice.getText().toString();
        if (strT.isEmpty()){
            nRoomAllprice = 0;
            return;
        }
        nRoomAllprice = Integer.parseInt(strT);
        List<String> firstPayList = new ArrayList<>();
        for (int i = 5; i < 100; i+=5) {
            int k = nRoomAllprice * i /100;
            String text = i + "%(" + k + "万)";
            firstPayList.add(text);
        }
        ArrayAdapter<String> firstPayAdapter = new ArrayAdapter<>(this, R.layout.item_select, firstPayList);
        firstPaySpinner.setAdapter(firstPayAdapter);
        // Position 2 is 15%, which onItemSelected turns into the loan amount.
        firstPaySpinner.setSelection(2);
    }

    /**
     * Rereads every field rather than using the integer fields; amounts are multiplied by 10000
     * and terms stay in years. A rate comes from the manual field when its spinner is at position
     * 0 or has no selection (-1), otherwise from the spinner label. Either way it passes through
     * FormatUtil.ExtractNumbersAndDots before parsing, and an empty result counts as 0. Only the
     * checks for the chosen loan type run; the first failure shows a toast and returns, and only a
     * full pass opens LoanResultActivity.
     */
    public void calcLoan(){
        EditText et;
        et = findViewById(R.id.et_loan_amount);
        String strLoanAmount = et.getText().toString();
        double dLoanAmount = Integer.parseInt(strLoanAmount.isEmpty() ? "0" : strLoanAmount) * 10000;
        double dProvidentFundRate = 0.0;
        {
            String strT = null;
            if (providentFundSpinner.getSelectedItemPosition() <= 0) {
                et = findViewById(R.id.et_provident_fund_rate);
                strT = et.getText().toString();
            } else {
                strT = providentFundSpinner.getSelectedItem().toString();
            }
            strT = FormatUtil.ExtractNumbersAndDots(strT);
            dProvidentFundRate = strT.isEmpty() ? 0.0 : Double.parseDouble(strT);
        }
        double dProvidentFundAmount = 0;
        {
            et = findViewById(R.id.et_provident_fund);
            String strT = et.getText().toString();
            String strT2 = strT.isEmpty() ? "0" : strT;
            dProvidentFundAmount = Integer.parseInt(strT2) * 10000;
        }
        int nProvidentFundDuration = 0;
        {
            et = findViewById(R.id.et_provident_fund_duration);
            String strT = et.getText().toString();
            String strT2 = strT.isEmpty() ? "0" : strT;
            nProvidentFundDuration = Integer.parseInt(strT2);
        }
        double dCommercialLoanRate = 0.0;
        {
            String strT = null;
            if (commercialLoanSpinner.getSelectedItemPosition() <= 0) {
                et = findViewById(R.id.et_commercial_loan_rate);
                strT = et.getText().toString();
            } else {
                strT = commercialLoanSpinner.getSelectedItem().toString();
            }
            strT = FormatUtil.ExtractNumbersAndDots(strT);
            dCommercialLoanRate = strT.isEmpty() ? 0.0 : Double.parseDouble(strT);
        }
        double dCommercialLoanAmount = 0;
        {
            et = findViewById(R.id.et_commercial_loan);
            String strT = et.getText().toString();
            String strT2 = strT.isEmpty() ? "0" : strT;
            dCommercialLoanAmount = Integer.parseInt(strT2) * 10000;
        }
        int nCommercialLoanDuration = 0;
        {
            et = findViewById(R.id.et_commercial_loan_duration);
            String strT = et.getText().toString();
            String strT2 = strT.isEmpty() ? "0" : strT;
            nCommercialLoanDuration = Integer.parseInt(strT2);
        }
        // Combined mode: any nonzero part needs a nonzero rate and a term from 1 to 30 years. Both
        // terms must match when both parts are nonzero, and the parts must add up to the total.
        // For example, total 100 becomes 1,000,000, and parts 70 and 30 give 700,000 plus 300,000,
        // which passes.
        if (rbTwoLoan.isChecked())
        {
            if (dProvidentFundAmount != 0 && dProvidentFundRate == 0) {
                MainActivity.instance.showToast(this, "公积金贷款利率不可为0");
                return;
            } else if  (dCommercialLoanAmount != 0 && nCommercialLoanDuration == 0) {
                MainActivity.instance.showToast(this, "商业贷款年限不可为0");
                return;
            } else if (dCommercialLoanAmount != 0 && nCommercialLoanDuration > 30) {
                MainActivity.instance.showToast(this, "商业贷款年限不可超过30年");
                return;
            } else if (dProvidentFundAmount != 0 && nProvidentFundDuration > 30) {
                MainActivity.instance.showToast(this, "公积金贷款年限不可超过30年");
                return;
            } else if (dProvidentFundAmount != 0 && nProvidentFundDuration == 0) {
                MainActivity.instance.showToast(this, "公积金贷款年限不可为0");
                return;
            } else if (dCommercialLoanAmount != 0 && dProvidentFundAmount != 0 && nCommercialLoanDuration != nProvidentFundDuration) {
                MainActivity.instance.showToast(this, "商业贷款年限与公积金贷款年限须保持一致");
                return;
            } else if (dCommercialLoanAmount != 0 && dCommercialLoanRate == 0) {
                MainActivity.instance.showToast(this, "商业贷款利率不可为0");
                return;
            } else if ((int) (dCommercialLoanAmount + dProvidentFundAmount) != dLoanAmount) {
                MainActivity.instance.showToast(this, "商业贷款金额 + 公积金贷款金额 必须 等于 全部贷款总金额");
                return;
            }
        }
        else if (rbLoan.isChecked()) {
            // Commercial-only: the term must be from 1 to 30 years, and the rate and amount must
            // be nonzero. The provident fields are not checked.
            if  (dCommercialLoanAmount != 0 && nCommercialLoanDuration > 30) {
                MainActivity.instance.showToast(this, "商业贷款年限不可超过30年");
                return;
            } else if  (nCommercialLoanDuration == 0) {
                MainActivity.instance.showToast(this, "商业贷款年限不可为0");
                return;
            } else if (dCommercialLoanRate == 0) {
                MainActivity.instance.showToast(this, "商业贷款利率不可为0");
                return;
            } else if (dCommercialLoanAmount == 0) {
                MainActivity.instance.showToast(this, "商业贷款金额不可为0");
                return;
            }
        }
        else if (rbProvidentFund.isChecked())
        {
            // Provident-only: the same four checks, applied to the provident fields.
            if  (nProvidentFundDuration > 30) {
                MainActivity.instance.showToast(this, "公积金贷款年限不可超过30年");
                return;
            } else if  (nProvidentFundDuration == 0) {
                MainActivity.instance.showToast(this, "公积金贷款年限不可为0");
                return;
            } else if (dProvidentFundRate == 0) {
                MainActivity.instance.showToast(this, "公积金贷款利率不可为0");
                return;
            } else if (dProvidentFundAmount == 0) {
                MainActivity.instance.showToast(this, "公积金贷款金额不可为0");
                return;
            }
        }

        // The hidden part may still hold a value from an earlier mode, so it is zeroed and the
        // result screen sees only the chosen loan type.
        if (rbLoan.isChecked()){
            dProvidentFundAmount = 0;
        }
        if (rbProvidentFund.isChecked()){
            dCommercialLoanAmount = 0;
        }
        // Amounts go as doubles in base units (field value times 10000), terms as int years, and
        // rates as the percent figures entered or listed.
        Intent intent = new Intent(this, LoanResultActivity.class);
        intent.putExtra("dCommercialLoanAmount", dCommercialLoanAmount);
        intent.putExtra("nCommercialLoanDuration", nCommercialLoanDuration);
        intent.putExtra("dCommercialLoanRate", dCommercialLoanRate);
        intent.putExtra("dProvidentFundAmount", dProvidentFundAmount);
        intent.putExtra("nProvidentFundDuration", nProvidentFundDuration);
        intent.putExtra("dProvidentFundRate", dProvidentFundRate);
        startActivity(intent);
    }

    /**
     * Back closes the screen, calculate runs calcLoan, and the message icon opens
     * TalkSenderActivity.
     */
    @Override
    public void onClick(View v) {
        final int viewId = v.getId();
        if (viewId == R.id.iv_back) {
            finish();
        }
        else if (viewId == R.id.btn_calc) {
            calcLoan();
        } else if (viewId == R.id.iv_message) {
            // 创建Intent
            Intent intent = new Intent(this, TalkSenderActivity.class);
            // 启动新Activity
            startActivity(intent);
        }
    }

    /**
     * Runs for every checked-state change, on or off, of the seven radio buttons. It works from
     * the current isChecked of all of them rather than from its arguments, so repeat calls give
     * the same layout. The first/second home pair selects rate spinner position 1 or 2, which also
     * makes onItemSelected hide the manual rate fields. Entry by total price locks the loan total
     * because the first-payment spinner writes it.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView.getId() == rbFirstRoom.getId() || buttonView.getId() == rbSecondRoom.getId()) {
            if (rbFirstRoom.isChecked()){
                commercialLoanSpinner.setSelection(1);
                providentFundSpinner.setSelection(1);
            }
            else
            {
                commercialLoanSpinner.setSelection(2);
                providentFundSpinner.setSelection(2);
            }
        }
        if (rbTwoLoan.isChecked()){
            ((View)findViewById(R.id.ll_provident_fund)).setVisibility(View.VISIBLE);
            ((View)findViewById(R.id.ll_commercial_loan)).setVisibility(View.VISIBLE);
            etCommercialLoan.setEnabled(true);
            etProvidentFund.setEnabled(true);
        }
        if (rbLoan.isChecked()){
            // Once init has run, writing the total into commercial fires its watcher, which then
            // writes provident as total minus commercial, i.e. 0.
            nCommercialLoanAmount = nLoanAmount;
            etCommercialLoan.setText(String.valueOf(nCommercialLoanAmount));
            ((View)findViewById(R.id.ll_provident_fund)).setVisibility(View.GONE);
            ((View)findViewById(R.id.ll_commercial_loan)).setVisibility(View.VISIBLE);
            etCommercialLoan.setEnabled(false);
        }
        if (rbProvidentFund.isChecked()){
            // Writing provident fires only the provident watcher, which sets commercial to total
            // minus provident, 0, without touching the commercial field.
            nProvidentFundAmount = nLoanAmount;
            etProvidentFund.setText(String.valueOf(nProvidentFundAmount));
            ((View)findViewById(R.id.ll_provident_fund)).setVisibility(View.VISIBLE);
            ((View)findViewById(R.id.ll_commercial_loan)).setVisibility(View.GONE);
            etProvidentFund.setEnabled(false);
        }
        if (rbByLoanAmount.isChecked()){
            ((View)findViewById(R.id.ll_room_allprice)).setVisibility(View.GONE);
            ((View)findViewById(R.id.ll_first_pay)).setVisibility(View.GONE);
            etLoanAmount.setEnabled(true);
        }
        if (rbByRoomAllPrice.isChecked()){
            ((View)findViewById(R.id.ll_room_allprice)).setVisibility(View.VISIBLE);
            ((View)findViewById(R.id.ll_first_pay)).setVisibility(View.VISIBLE);
            etLoanAmount.setEnabled(false);
        }
    }

    /**
     * For the first-payment spinner, position p means (p + 1) * 5 percent down, so the loan is the
     * rest of the price rounded to a whole number. For example, price 200 at position 2 gives 200
     * * 85 / 100 = 170. Writing that fires the loan-amount watcher, which redistributes the parts.
     * Position 0 of a rate spinner shows and focuses the manual rate field and its percent label;
     * any other position hides them, and calcLoan then reads the spinner label.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (parent.getId() == R.id.spinner_first_pay) {
            // loan = total price minus the selected first-payment share (5% steps)
            double dResult = Math.round((double) (nRoomAllprice * (100.0F - (position + 1) * 5) / 100.0F));
            nLoanAmount = (int)dResult;
            EditText et;
            et = findViewById(R.id.et_loan_amount);
            et.setText(String.valueOf(nLoanAmount));
        }
        else if (parent.getId() == R.id.spinner_provident_fund) {
            if (position == 0){
                EditText et = findViewById(R.id.et_provident_fund_rate);
                et.setVisibility(View.VISIBLE);
                findViewById(R.id.tv_provident_fund_rate_per).setVisibility(View.VISIBLE);
                et.requestFocus();
            }
            else{
                findViewById(R.id.et_provident_fund_rate).setVisibility(View.GONE);
                findViewById(R.id.tv_provident_fund_rate_per).setVisibility(View.GONE);
            }
        }
        else if (parent.getId() == R.id.spinner_commercial_loan){
            if (position == 0){
                EditText et = findViewById(R.id.et_commercial_loan_rate);
                et.setVisibility(View.VISIBLE);
                findViewById(R.id.tv_commercial_loan_rate_per).setVisibility(View.VISIBLE);
                et.requestFocus();
            }
            else{
                findViewById(R.id.et_commercial_loan_rate).setVisibility(View.GONE);
                findViewById(R.id.tv_commercial_loan_rate_per).setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }


    /**
     * Only the eight amount, rate and term fields register this listener, so the cast holds.
     * Gaining focus clears a lone "0" so typing starts empty, and losing focus turns an empty
     * field back into "0". Each setText fires any watcher on the field, and "0" parses cleanly
     * there.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        final int viewId = v.getId();
        EditText et = (EditText)v;
        String strT = et.getText().toString();
        if (hasFocus) {
            if (strT.equals("0")){
                et.setText("");
            }
        }
        else{
            if (strT.isEmpty()){
                et.setText("0");
            }
        }
    }
    /**
     * Calls ViewUtil.hideOneInputMethod once for each of the eight fields that share the focus
     * listener.
     */
    @Override
    public void onPause() {
        super.onPause();
        // 在Activity失去焦点时隐藏键盘
        ViewUtil.hideOneInputMethod(this, etRoomAllprice);
        ViewUtil.hideOneInputMethod(this, etLoanAmount);
        ViewUtil.hideOneInputMethod(this, etProvidentFund);
        ViewUtil.hideOneInputMethod(this, etCommercialLoan);
        ViewUtil.hideOneInputMethod(this, etProvidentFundRate);
        ViewUtil.hideOneInputMethod(this, etCommercialLoanRate);
        ViewUtil.hideOneInputMethod(this, etProvidentFundDuration);
        ViewUtil.hideOneInputMethod(this, etCommercialLoanDuration);
    }
    /**
     * Hands the message icon to MainActivity.setWebSocketParam, with null as the first argument,
     * each time the screen returns to the foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
        {
            ImageView imageView = findViewById(R.id.iv_message);
            MainActivity.instance.setWebSocketParam(null, imageView);
        }
    }
}
