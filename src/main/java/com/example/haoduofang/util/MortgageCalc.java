/*
 * Fills a five-slot array with equal-instalment and equal-principal repayment figures; the third
 * argument counts years and is turned into months first.
 */
package com.example.haoduofang.util;

public class MortgageCalc {
    /**
     * 计算月供的方法
     *
     * @param payPerMonth 月供数组
     *         payPerMonth[0]：等额本息月供
     *         payPerMonth[1]：等额本息还款利息总额
     *         payPerMonth[2]：等本月供首月供
     *         payPerMonth[3]：等本还款利息总额
     *         payPerMonth[4]：等本月供每月递减额
     * @param a 贷款总金额
     * @param month 贷款总年数
     * @param apr 贷款利率（年利率，例如：3.15表示3.15%）
     */
    public static void calcMonthPay(double[] payPerMonth,double a,double month,double apr) {
        if(month==0)
            return;
        month = month * 12;

        double r = apr / 1200;
        // A zero rate falls back to an even split of the loan, which avoids dividing by zero in
        // the annuity formula.
        double aver = r == 0 ? Math.round(a / month)
                : Math.round((a * r * Math.pow(1 + r, month) / (Math.pow(1 + r, month) - 1)));
        double diff;
        double a_=a/month;
        double amonth=(a-0)*r+a_;
        payPerMonth[0]=aver;
        payPerMonth[1]=aver*month-a;
        payPerMonth[2]=amonth;
        // Example: 1,200,000 over 30 years at 3.6 gives r = 0.003 over 360 months: a first payment
        // of 3333.33 + 3600 = 6933.33, total interest of 361 * 1,200,000 * 0.003 / 2 = 649,800,
        // and a monthly drop that simplifies to a_ * r = 10.
        payPerMonth[3]  =   (month+1)*a*r/2;
        diff=amonth-(a_+(a-a_)*r);
        payPerMonth[4]=diff;
    }
}
