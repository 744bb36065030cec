/*
 * Binds a list of point-history records to four-cell rows in a RecyclerView: time, point amount, a
 * labelled channel and a note. onBindViewHolder reads the record at the given position and fills
 * each cell. It picks the label's text, colour and typeface from the record's paychannel code, and
 * the row background from the position. The list is kept by reference, so the row count and
 * contents follow the caller's list.
 */
package com.example.haoduofang.ui.my.point;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.haoduofang.R;
import com.example.haoduofang.ui.pojo.PointHistoryInfo;
import com.example.haoduofang.util.DateUtil;

import java.util.List;

public class PointDataAdapter extends RecyclerView.Adapter<PointDataAdapter.ViewHolder> {

    private List<PointHistoryInfo> mDataList;

    public PointDataAdapter(Context context, List<PointHistoryInfo> pointHistoryInfoList) {
        this.mDataList = pointHistoryInfoList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_point_history,null);
         return new ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {

        viewHolder.tvPointCount.setText(String.valueOf(mDataList.get(position).pointvalue));
        viewHolder.tvTime.setText(DateUtil.DateTimeToDateTime(mDataList.get(position).operatetime));

        viewHolder.tvPointCount.setText(String.valueOf(mDataList.get(position).pointvalue));

        //4:点击扣除  5:排位扣除  6:签到加分 7:智能生成
        if(mDataList.get(position).paychannel == 4){
            // Each branch sets text, colour and typeface together because a recycled row keeps the
            // style it was last given.
            viewHolder.tvDeductType.setText("点击扣除");
            viewHolder.tvDeductType.setTextColor(Color.DKGRAY);
            viewHolder.tvDeductType.setTypeface(Typeface.DEFAULT);

        } else if(mDataList.get(position).paychannel == 5){
            viewHolder.tvDeductType.setText("排位扣除");
            viewHolder.tvDeductType.setTextColor(Color.BLACK);
            viewHolder.tvDeductType.setTypeface(Typeface.DEFAULT_BOLD);

        }else if(mDataList.get(position).paychannel == 6){
            viewHolder.tvDeductType.setText("签到加分");
            // Channel 6 overwrites the amount set above with givevalue, so that row shows
            // givevalue instead of pointvalue.
            viewHolder.tvPointCount.setText(String.valueOf(mDataList.get(position).givevalue));
            viewHolder.tvDeductType.setTextColor(Color.BLUE);
            viewHolder.tvDeductType.setTypeface(Typeface.DEFAULT_BOLD);

        }  else if(mDataList.get(position).paychannel == 7){
            viewHolder.tvDeductType.setText("智能生成");
            viewHolder.tvDeductType.setTextColor(0xFF299EFF);
            viewHolder.tvDeductType.setTypeface(Typeface.DEFAULT_BOLD);

        }else {
            // Any code outside 4 to 7, for example 3, blanks the label and restores grey and the
            // normal typeface, so a recycled row shows no stale label.
            viewHolder.tvDeductType.setText("");
            viewHolder.tvDeductType.setTextColor(Color.DKGRAY);
            viewHolder.tvDeductType.setTypeface(Typeface.DEFAULT);
        }

        // note must not be null here because isEmpty is called on it; an empty note is shown as a
        // dash.
        if(!mDataList.get(position).note.isEmpty()){
            viewHolder.tvNote.setText(mDataList.get(position).note);
        }else {
            viewHolder.tvNote.setText("-");
        }

        //按行号变换背景色，以9行为一个周期
        int flag = position %9 ;

        // Examples: position 11 gives 11 % 9 = 2 and takes 0xFFF9F9F9, position 17 gives 8 and
        // takes 0xFFF5FAFF, and position 9 gives 0 and is white.
        if(flag ==2 || flag == 5) {
            viewHolder.itemView.setBackgroundColor(0xFFF9F9F9);
        }else if(flag ==8) {
            viewHolder.itemView.setBackgroundColor(0xFFF5FAFF);
        }else{
            viewHolder.itemView.setBackgroundColor(Color.WHITE);
        }

    }


    @Override
    public int getItemCount() {
        return mDataList.size();
    }


    /**
     * Looks up the four cell TextViews once per inflated row, so binds reuse them instead of
     * searching the view tree each time.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvTime,tvDeductType,tvPointCount,tvNote;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            tvTime = itemView.findViewById(R.id.tv_time);
            tvPointCount = itemView.findViewById(R.id.tv_point_count);
            tvDeductType = itemView.findViewById(R.id.tv_deduct_type);
            tvNote = itemView.findViewById(R.id.tv_note);

        }
    }

}
