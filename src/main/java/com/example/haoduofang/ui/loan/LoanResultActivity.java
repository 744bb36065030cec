/*
 * Shows the result of a mortgage calculation. onCreate reads the commercial and provident-fund
 * loan amount, term and rate from the Intent extras and prints a summary. It then has
 * MortgageCalc.calcMonthPay fill interest1 and interest2, one array per loan. initMonPayList adds
 * the two arrays slot by slot for the headline figures and builds a month-by-month table for
 * MonthPayAdapter, so the arrays must be filled before it runs. onResume passes the message icon
 * to MainActivity.instance each time the screen comes back.
 */
package com.example.haoduofang.ui.loan;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.example.haoduofang.MainActivity;
import com.example.haoduofang.R;
import com.example.haoduofang.ui.chat.TalkSenderActivity;
import com.example.haoduofang.ui.pojo.MonthPay;
import com.example.haoduofang.util.MortgageCalc;
import com.example.haoduofang.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class LoanResultActivity extends AppCompatActivity implements View.OnClickListener {

    int nParam1 = 6666, nParam2 = 8888;
    double dCommercialLoanRate; // 商业贷款年利率 去掉了%
    double dCommercialLoanAmount; // 商业贷款金额（元）
    int nCommercialLoanDuration; // 商业贷款年限
    double dProvidentFundRate; // 公积金贷款年利
    double dProvidentFundAmount; // 公积金贷款金额（元）
    int nProvidentFundDuration; // 公积金贷款年限

    ListView lvMonthPayList;
    MonthPayAdapter adapter;

    // 商业贷款 计算结果
    double[] interest1 = {0, 0, 0, 0, 0};
    // 公积金贷款 计算结果
    double[] interest2 = {0, 0, 0, 0, 0};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_loan_result);

        findViewById(R.id.main).setBackground(ContextCompat.getDrawable((this), R.drawable.gradient_background));

        findViewById(R.id.iv_back).setOnClickListener(this);
        // The launching Intent must carry extras; any key that is not present reads as 0 from
        // getDouble or getInt, and the checks below treat a 0 amount as a loan that was not taken.
        Bundle bundle = getIntent().getExtras();
        dProvidentFundRate = bundle.getDouble("dProvidentFundRate");
        dProvidentFundAmount = bundle.getDouble("dProvidentFundAmount");
        nProvidentFundDuration = bundle.getInt("nProvidentFundDuration");
        dCommercialLoanRate = bundle.getDouble("dCommercialLoanRate");
        dCommercialLoanAmount = bundle.getDouble("dCommercialLoanAmount");
        nCommercialLoanDuration = bundle.getInt("nCommercialLoanDuration");

        TextView tvLoanAmountDetail = findViewById(R.id.tv_loan_amount_detail);
        String res_string1 = "";
        // The cast applies before the division, so the amount is cut to whole ten-thousands:
        // 1,255,000 yuan prints as 125万. The rate is printed to three decimals followed by a
        // literal percent sign, e.g. 4.900%.
        if(dCommercialLoanAmount != 0) {
            res_string1 = String.format("商业贷款：%d万，期限：%d年，利率：%.3f%%",
                    (int)dCommercialLoanAmount /10000, nCommercialLoanDuration, dCommercialLoanRate);
        }
        String res_string2 = "";
        if(dProvidentFundAmount != 0) {
            res_string2 = String.format("公积金贷款：%d万，期限：%d年，利率：%.3f%%",
                    (int)dProvidentFundAmount /10000, nProvidentFundDuration, dProvidentFundRate);
        }
        // Shows both lines, or only the loan whose amount is non-zero; if both amounts are 0 the
        // field is set to an empty string.
        if(!res_string1.isEmpty() && !res_string2.isEmpty()) {
            tvLoanAmountDetail.setText(res_string1 + "\n" + res_string2);
        } else if(!res_string1.isEmpty()) {
            tvLoanAmountDetail.setText(res_string1);
        } else {
            tvLoanAmountDetail.setText(res_string2);
        }

        String res_loan_amount = "";
        // Both amounts are summed before the cast and truncation, e.g. 800,000 + 500,000 prints as
        // 130万.
        res_loan_amount = String.format("贷款总额：%d万", ((int)(dProvidentFundAmount + dCommercialLoanAmount)) /10000);
        TextView tvLoanAmount = findViewById(R.id.tv_loan_amount);
        tvLoanAmount.setText(res_loan_amount);

        // Each call writes into the five-slot array it is given. initMonPayList reads slot 0 as
        // the 等额本息 monthly payment, slot 2 as the first 等额本金 payment and slot 4 as its monthly
        // decrease, and shows slots 1 and 3 divided by 10000.
        MortgageCalc.calcMonthPay(interest1, dCommercialLoanAmount, nCommercialLoanDuration, dCommercialLoanRate);
        MortgageCalc.calcMonthPay(interest2, dProvidentFundAmount, nProvidentFundDuration, dProvidentFundRate);

        lvMonthPayList = findViewById(R.id.lv_month_pay_list);
        // The transparent selector keeps rows from highlighting when tapped.
        lvMonthPayList.setSelector(android.R.color.transparent);

        initMonPayList();

        // EdgeToEdge lets content draw under the system bars, so the root view is padded by their
        // insets to keep the content clear of them.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
    }

    /**
     * Must run after both calcMonthPay calls and after lvMonthPayList is found, because it reads
     * the arrays and then sets the list's adapter and height.
     */
    public void initMonPayList() {
        String temp = String.format("每月递减%.1f元", interest1[4] + interest2[4]);
        TextView tvOk2Note = findViewById(R.id.tv_ok2_note);
        tvOk2Note.setText(temp);

        temp = String.format("%.1f", (interest1[1] + interest2[1]) / 10000);
        TextView tvBriefIntroduction1 = findViewById(R.id.tv_interest_amount1);
        tvBriefIntroduction1.setText(temp);

        temp = String.format("%.1f", (interest1[3] + interest2[3]) / 10000);
        TextView tvBriefIntroduction2 = findViewById(R.id.tv_interest_amount2);
        tvBriefIntroduction2.setText(temp);

        // The cast cuts the 等额本息 payment to whole yuan, while the other figures keep one decimal.
        temp = String.format("%d", (int)(interest1[0] + interest2[0]));
        TextView tvPayOk1 = findViewById(R.id.tv_month_pay_ok1);
        tvPayOk1.setText(temp);

        temp = String.format("%.1f", (interest1[2] + interest2[2]));
        TextView tvPayOk2 = findViewById(R.id.tv_month_pay_ok2);
        tvPayOk2.setText(temp);

        List<MonthPay> itemDatas = new ArrayList<>();

        // The first item carries the column titles, and MonthPayAdapter draws position 0 in bold
        // black.
        itemDatas.add(new MonthPay("还款月份", "等额本息", "等额本金"));
        // The row count comes from the longer term of the loans taken (amount above 0).
        int total = Math.max(dCommercialLoanAmount > 0 ? nCommercialLoanDuration : 0,
                dProvidentFundAmount > 0 ? nProvidentFundDuration : 0) * 12; // 共=years*12个月
        // If neither amount is above 0, total is 0 and only the title row exists. Terms of 12
        // months are listed in full. Above 20 months, only months 1–10, one ellipsis row and the
        // last ten months are kept. For example, 20 years gives total 240, so the rows are i 0–9,
        // the ellipsis at i 10, and i 230–239 (months 231–240): 21 rows plus the title.
        for(int i=0; i< total; i++) {
            if(total <= 20) { // 20个月以内的不显示中间月份
                // The 等额本金 payment for month i+1 is the first payment minus i times the monthly
                // decrease, so a first payment of 5000.0 with a decrease of 10.0 gives 4980.0 for
                // month 3.
                itemDatas.add(new MonthPay(String.format("第%d个月", i+1),
                        String.format("%d", (int)(interest1[0]+interest2[0])),
                        String.format("%.1f", interest1[2]+interest2[2]-(interest1[4]+interest2[4])*i)));
            }else { // 超过20个月的只显示头和尾 中间省略显示 .......
                if(i==10) { // 显示中间省略号 .......
                    itemDatas.add(new MonthPay("......", "......", "......"));
                } else if(i <= 10) { // 显示前面的月份段
                    itemDatas.add(new MonthPay(String.format("第%d个月", i+1),
                            String.format("%d", (int)(interest1[0]+interest2[0])),
                            String.format("%.1f", interest1[2]+interest2[2]-(interest1[4]+interest2[4])*i)));
                } else if(i >= (total - 10)) { // 显示后面的月份段
                    itemDatas.add(new MonthPay(String.format("第%d个月", i+1),
                            String.format("%d", (int)(interest1[0]+interest2[0])),
                            String.format("%.1f", interest1[2]+interest2[2]-(interest1[4]+interest2[4])*i)));
                }
            }
        }

        adapter = new MonthPayAdapter(LoanResultActivity.this, itemDatas);
        lvMonthPayList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // 设置当前ListView高度
        ViewGroup.LayoutParams params = lvMonthPayList.getLayoutParams();
        // Fixes the list height at 43dp per row so every row is laid out at once; 22 rows give
        // 946dp, converted to pixels by ScreenUtils.dip2px.
        params.height = adapter.getCount() * ScreenUtils.dip2px(LoanResultActivity.this, 43);
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lvMonthPayList.setLayoutParams(params);
    }


    /**
     * Shared handler for the views that register this activity as their listener, told apart by
     * view id.
     */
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

    @Override
    public void onResume() {
        super.onResume();
        ImageView iv_message = findViewById(R.id.iv_message);
        // Runs on every resume, so MainActivity.instance receives this screen's message icon again
        // after the user returns from another screen. MainActivity.instance must be set, since it
        // is dereferenced directly.
        MainActivity.instance.setWebSocketParam(null, iv_message);
    }
}
