/*
 * Builds one bold, centred TextView per title for a header strip. Each cell is sized from the
 * matching column of an inflated data-row layout, so header and data columns line up. The
 * constructor inflates that row template once. onBindViewHolder then picks the column by position
 * in the id array and copies its fixed width, margins, padding and text size onto the cell.
 * Subclasses supply their own row layout and id array through the protected constructor.
 */
package com.example.haoduofang.ui.my.point;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.haoduofang.R;

import java.util.List;

/**
 * 积分记录表的表头：横向 RecyclerView 中每个标题一格（交易时间、积分数、扣除类型、备注）。
 * 每格的宽度、边距、内边距和字号取自数据行布局 item_point_history 中对应列的控件，使表头与数据列对齐。
 */
public class PointHeaderAdapter extends RecyclerView.Adapter<PointHeaderAdapter.ViewHolder> {

    // 与标题顺序一一对应的数据列控件
    private static final int[] POINT_COLUMN_IDS = {
            R.id.tv_time, R.id.tv_point_count, R.id.tv_deduct_type, R.id.tv_note};

    private final List<String> mTitles;
    private final int[] mColumnIds;
    private final View mRowTemplate;    // 一份数据行布局，只用来读取各列的尺寸

    public PointHeaderAdapter(Context context, List<String> titles) {
        this(context, titles, R.layout.item_point_history, POINT_COLUMN_IDS);
    }

    protected PointHeaderAdapter(Context context, List<String> titles, int rowLayoutId, int[] columnIds) {
        mTitles = titles;
        mColumnIds = columnIds;
        // The template has no parent and is never measured, so only values declared in the layout
        // XML can be read from its columns.
        mRowTemplate = LayoutInflater.from(context).inflate(rowLayoutId, null);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView tv = new TextView(parent.getContext());
        tv.setGravity(Gravity.CENTER);
        tv.setTypeface(Typeface.DEFAULT_BOLD);
        tv.setTextColor(0xFF333333);
        return new ViewHolder(tv);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        TextView tv = viewHolder.tvTitle;
        tv.setText(mTitles.get(position));

        // Each bind starts from wrap-content params, and only values supplied by the matching
        // column override them.
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A title whose position has no column id, or whose id is missing from the template, gets
        // no copied sizing.
        View column = position < mColumnIds.length ? mRowTemplate.findViewById(mColumnIds[position]) : null;
        if (column != null) {
            ViewGroup.LayoutParams columnLp = column.getLayoutParams();
            // Only a fixed width is copied. MATCH_PARENT and WRAP_CONTENT are negative constants,
            // so a column with either of them leaves the cell wrap-content.
            if (columnLp != null && columnLp.width > 0) {
                lp.width = columnLp.width;
            }
            if (columnLp instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams m = (ViewGroup.MarginLayoutParams) columnLp;
                lp.setMargins(m.leftMargin, m.topMargin, m.rightMargin, m.bottomMargin);
            }
            tv.setPadding(column.getPaddingLeft(), column.getPaddingTop(),
                    column.getPaddingRight(), column.getPaddingBottom());
            if (column instanceof TextView) {
                // getTextSize returns pixels, so the size is applied as COMPLEX_UNIT_PX to avoid
                // scaling it a second time.
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, ((TextView) column).getTextSize());
            }
        }
        tv.setLayoutParams(lp);
    }

    @Override
    public int getItemCount() {
        return mTitles.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView;
        }
    }
}
