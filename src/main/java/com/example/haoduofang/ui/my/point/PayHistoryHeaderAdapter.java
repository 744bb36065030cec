/*
 * Header cells for the purchase-history table. It reuses PointHeaderAdapter's column matching with
 * the item_pay_history row layout and seven column ids, listed in title order.
 */
package com.example.haoduofang.ui.my.point;

import android.content.Context;

import com.example.haoduofang.R;

import java.util.List;

/**
 * 购买记录表的表头（交易时间、类型、积分数、赠送积分、金额(元)、渠道、备注），
 * 每格与数据行布局 item_pay_history 中对应的列对齐。
 */
public class PayHistoryHeaderAdapter extends PointHeaderAdapter {

    // 与标题顺序一一对应的数据列控件
    private static final int[] PAY_COLUMN_IDS = {
            R.id.tv_time, R.id.tv_type, R.id.tv_point_count, R.id.tv_give_count,
            R.id.tv_money_count, R.id.tv_pay_channel, R.id.tv_note};

    public PayHistoryHeaderAdapter(Context context, List<String> titles) {
        // A title past the seventh position has no column id, so its cell stays wrap-content with
        // no copied sizing.
        super(context, titles, R.layout.item_pay_history, PAY_COLUMN_IDS);
    }
}
