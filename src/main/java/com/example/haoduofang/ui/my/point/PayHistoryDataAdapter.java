/*
 * Renders point-purchase records as rows in a RecyclerView. The constructor keeps the caller's
 * list, and both getItemCount and onBindViewHolder read it directly, so the caller must notify the
 * adapter after changing that list. Each ViewHolder looks up its seven TextViews once.
 * onBindViewHolder then fills them from the record at that position, covering type, points, bonus,
 * time, cost, payment channel and result note, and finally picks a row background from the
 * position.
 */
package com.example.haoduofang.ui.my.point;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.haoduofang.R;
import com.example.haoduofang.ui.pojo.PointHistoryInfo;
import com.example.haoduofang.util.DateUtil;
import com.example.haoduofang.util.FormatUtil;

import java.util.List;

public class PayHistoryDataAdapter extends RecyclerView.Adapter<PayHistoryDataAdapter.ViewHolder> {

    /**
     * Held by reference, not copied, and must be non-null because getItemCount calls size() on it.
     */
    private List<PointHistoryInfo> mDataList;

    public PayHistoryDataAdapter(Context context, List<PointHistoryInfo> pointHistoryInfoList) {
        mDataList = pointHistoryInfoList;
    }

    @Override
    public PayHistoryDataAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pay_history, null);
        return new PayHistoryDataAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PayHistoryDataAdapter.ViewHolder viewHolder, int i) {

        // 类型
        if (mDataList.get(i).pointvalue > 0) {
            viewHolder.tvType.setText("购买积分");
            viewHolder.tvType.setTypeface(Typeface.DEFAULT);
        } else {
            viewHolder.tvType.setText("购买VIP");
            viewHolder.tvType.setTextColor(Color.BLACK);
            viewHolder.tvType.setTypeface(Typeface.DEFAULT_BOLD);     // 标粗字体
        }

        // 积分数
        viewHolder.tvPointCount.setText(String.valueOf(mDataList.get(i).pointvalue));

        // 赠送
        if (mDataList.get(i).givevalue > 0) {
            viewHolder.tvGiveCount.setText(String.valueOf(mDataList.get(i).givevalue));
        } else {
            viewHolder.tvGiveCount.setText("-");
        }

        // 时间
        viewHolder.tvTime.setText(DateUtil.DateTimeToDateTime(mDataList.get(i).operatetime));

        // 花费
        if (mDataList.get(i).paymoney > 0) {
            viewHolder.tvMoneyPayCount.setText(FormatUtil.formatDouble(mDataList.get(i).paymoney));
        } else {
            viewHolder.tvMoneyPayCount.setText("-");
        }

        // 支付渠道
        if (mDataList.get(i).paychannel == 0x01) {
            viewHolder.tvPayChannel.setText("微信支付");
            viewHolder.tvPayChannel.setTextColor(0xff22b14c);
        } else if (mDataList.get(i).paychannel == 0x02) {
            viewHolder.tvPayChannel.setText("支付宝支付");
            viewHolder.tvPayChannel.setTextColor(0xff0000ff);
        } else if (mDataList.get(i).paychannel == 0x08) {
            viewHolder.tvPayChannel.setText("苹果支付");
            viewHolder.tvPayChannel.setTextColor(0xffff00ff);
        } else if (mDataList.get(i).paychannel == 0x03) {
            viewHolder.tvPayChannel.setText("其它");
            viewHolder.tvPayChannel.setTextColor(0xff333333);
        } else {
            viewHolder.tvPayChannel.setText("-");
            viewHolder.tvPayChannel.setTextColor(0xff000000);
        }

        // 支付结果
        if (mDataList.get(i).traderesult == 0) {
            if (!mDataList.get(i).note.isEmpty()) {
                viewHolder.tvPayNote.setText(mDataList.get(i).note + "-" + "支付失败");
            } else {
                viewHolder.tvPayNote.setText("支付失败");
            }

            viewHolder.tvPayNote.setTextColor(0xffff0000);
        } else {
            if (!mDataList.get(i).note.isEmpty()) {
                viewHolder.tvPayNote.setText(mDataList.get(i).note);
            } else {
                viewHolder.tvPayNote.setText("-");
            }

            viewHolder.tvPayNote.setTextColor(0xff444444);
        }

        // 设置背景颜色
        if (i % 9 == 2 || i % 9 == 5) {
            viewHolder.itemView.setBackgroundColor(0xfff9f9f9);
        } else if (i % 9 == 8) {
            viewHolder.itemView.setBackgroundColor(0xfff5faff);
        } else {
            viewHolder.itemView.setBackgroundColor(0xffffffff);
        }
    }

    @Override
    public int getItemCount() {
        // The row count follows the list's current size.
        return mDataList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvType;

        TextView tvPointCount;

        TextView tvGiveCount;

        TextView tvTime;

        TextView tvMoneyPayCount;

        TextView tvPayChannel;

        TextView tvPayNote;

        /**
         * Resolves the views once per inflated row, so binding does no lookups.
         */
        public ViewHolder(View itemView) {
            super(itemView);

            tvTime = itemView.findViewById(R.id.tv_time);
            tvType = itemView.findViewById(R.id.tv_type);
            tvPointCount = itemView.findViewById(R.id.tv_point_count);
            tvGiveCount = itemView.findViewById(R.id.tv_give_count);
            tvMoneyPayCount = itemView.findViewById(R.id.tv_money_count);
            tvPayChannel = itemView.findViewById(R.id.tv_pay_channel);
            tvPayNote = itemView.findViewById(R.id.tv_note);
        }
    }
}
