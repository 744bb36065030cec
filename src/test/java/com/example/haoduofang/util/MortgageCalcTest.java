package com.example.haoduofang.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The monthly payments LoanResultActivity shows come from MortgageCalc.calcMonthPay. */
@RunWith(RobolectricTestRunner.class)
public class MortgageCalcTest {

    @Test
    public void commercialLoanGivesBothRepaymentKinds() {
        double[] pay = new double[5];
        MortgageCalc.calcMonthPay(pay, 1000000, 30, 3.15);
        assertEquals(4297, pay[0], 0.001);           // equal instalments, rounded
        assertEquals(546920, pay[1], 0.001);         // their total interest
        assertEquals(5402.78, pay[2], 0.01);         // equal principal, first month
        assertEquals(473812.5, pay[3], 0.01);        // its total interest
        assertEquals(7.29, pay[4], 0.01);            // its monthly decrease
    }

    @Test
    public void zeroTermLeavesTheSlotsAtZero() {
        double[] pay = new double[5];
        MortgageCalc.calcMonthPay(pay, 500000, 0, 3.1);
        assertEquals(0, pay[0] + pay[1] + pay[2] + pay[3] + pay[4], 0);
    }
}
