/*
 * Binds a list of TitleDetail entries into full-size pages, each with an ordinal label, a title
 * and a scrollable detail text, and keeps one page as the current selection in
 * currentSelectPostion. Tapping a page or its text makes it current, rebinds every page so only
 * that one shows its select button, and asks the host activity to bring it into view in its
 * rvDetail list. The select button hands control back to the host through handleSelect, and a
 * double tap on the text opens WebViewActivity with the current entry. The context must be an
 * Activity, and only the two host classes matched by simple name get these callbacks.
 */
package com.example.haoduofang.ui.deepseek;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.example.haoduofang.R;
import com.example.haoduofang.ui.issu.SelectDetailModelActivity;
import com.example.haoduofang.ui.pojo.TitleDetail;
import com.example.haoduofang.ui.webview.WebViewActivity;
import com.example.haoduofang.util.RecyclerViewUtil;

import java.util.List;

public class HorizontalDetailAdapter extends RecyclerView.Adapter<HorizontalDetailAdapter.ViewHolder> implements View.OnClickListener{

    List<TitleDetail> mDataList;
    Context context;
    /**
     * Index into mDataList of the current page; it starts at 0 and is set back to 0 by
     * deleteItemById.
     */
    int currentSelectPostion = 0;

    /**
     * One detector is shared by every bound detail text view; its double-tap callback reads
     * currentSelectPostion, not the tapped holder, so it opens whatever entry is current at that
     * moment.
     */
    private GestureDetector gestureDetector;

    public HorizontalDetailAdapter(Context context, List<TitleDetail> mDataList) {
        this.context = context;
        this.mDataList = mDataList;

        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // 双击事件触发时调用
                Intent intent = new Intent(context, WebViewActivity.class);
                // The entry's title and detail travel to WebViewActivity as the extras webTitle
                // and webContent; returning true marks the double tap as handled.
                Bundle bundle = new Bundle();
                bundle.putString("webTitle", mDataList.get(currentSelectPostion).title);
                bundle.putString("webContent", mDataList.get(currentSelectPostion).detail);
                intent.putExtras(bundle);
                context.startActivity(intent);
                return true;
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflating with a null parent drops the root's XML layout params, so MATCH_PARENT in both
        // directions is set by hand below to make each page fill the list.
        View view = LayoutInflater.from(viewGroup
                .getContext())
                .inflate(R.layout.item_deepseek_createt, null);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(layoutParams);
        ViewHolder viewHolder = new ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // Both the tag and the label are 1-based, so the holder at position 0 is tagged and
        // numbered 1.
        viewHolder.itemView.setTag(position + 1);
        viewHolder.tvPos.setText("第" + String.valueOf(position + 1) + "篇");
        viewHolder.tvTitle.setText(mDataList.get(position).title);
        viewHolder.tvDetail.setText(mDataList.get(position).detail);
        // Holders are reused, so both the text and its NestedScrollView go back to the top;
        // otherwise a new entry would open at the scroll offset left by the previous one.
        viewHolder.tvDetail.scrollTo(0, 0);
        viewHolder.nestedScrollViewPos.scrollTo(0, 0);

        viewHolder.tvDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The holder's adapter position is read at click time; tapping the page that is
                // already current returns early, so no rebind or scroll happens.
                if (viewHolder.getAdapterPosition() == currentSelectPostion) {
                    return;
                }

                currentSelectPostion = viewHolder.getAdapterPosition();

                // The full rebind is what moves the select button, because onBindViewHolder shows
                // it only on the new current page.
                notifyDataSetChanged();

                // The cast throws ClassCastException when the context is not an Activity; any
                // other host class gets no scroll.
                Activity activity = (Activity) context;

                if (activity.getClass().getSimpleName().equals("DeepseekCreateDetailActivity")) {
                    RecyclerViewUtil.showItem(((DeepseekCreateDetailActivity) context).rvDetail, currentSelectPostion);
                } else if (activity.getClass().getSimpleName().equals("SelectDetailModelActivity")) {
                    RecyclerViewUtil.showItem(((SelectDetailModelActivity) context).rvDetail, currentSelectPostion);
                }
            }
        });

        // Each touch on the text goes to the shared detector so double taps are seen; a true
        // result consumes the touch.
        viewHolder.tvDetail.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 将事件传递给手势检测器
                return gestureDetector.onTouchEvent(event);
            }
        });


        viewHolder.btnSelect.setOnClickListener(this);

        // Tapping elsewhere on the page follows the same steps as tapping the text.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (viewHolder.getAdapterPosition() == currentSelectPostion) {
                    return;
                }

                currentSelectPostion = viewHolder.getAdapterPosition();

                notifyDataSetChanged();

                Activity activity = (Activity) context;

                if (activity.getClass().getSimpleName().equals("DeepseekCreateDetailActivity")) {
                    RecyclerViewUtil.showItem(((DeepseekCreateDetailActivity) context).rvDetail, currentSelectPostion);
                } else if (activity.getClass().getSimpleName().equals("SelectDetailModelActivity")) {
                    RecyclerViewUtil.showItem(((SelectDetailModelActivity) context).rvDetail, currentSelectPostion);
                }
            }
        });

        if (currentSelectPostion == position) {
            viewHolder.btnSelect.setVisibility(View.VISIBLE);
        } else {
            viewHolder.btnSelect.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    public List<TitleDetail> getDataList() {
        return mDataList;
    }

    public int getCurrentSelectPostion() {
        return currentSelectPostion;
    }

    /**
     * Both selection getters index with currentSelectPostion, so on an empty list they throw
     * IndexOutOfBoundsException.
     */
    public String getSelectDetail() {
        return mDataList.get(currentSelectPostion).detail;
    }

    public TitleDetail getSelectItem() {
        return mDataList.get(currentSelectPostion);
    }

    /**
     * Removes only the first entry whose id matches and resets the selection to the first page; no
     * notify method is called, so the caller must refresh the list. With no match nothing changes.
     */
    public void deleteItemById(long id) {
        for (int i = 0; i < mDataList.size(); i++) {
            if (mDataList.get(i).id == id) {
                mDataList.remove(i);
                currentSelectPostion = 0;
                break;
            }
        }
    }

    /**
     * Shared click handler for every select button; it passes no position, and the choice is
     * available through getSelectItem, getSelectDetail and getCurrentSelectPostion.
     */
    @Override
    public void onClick(View v) {
        Activity activity = (Activity) context;

        if (activity.getClass().getSimpleName().equals("DeepseekCreateDetailActivity")) {
            ((DeepseekCreateDetailActivity) context).handleSelect();
        } else if (activity.getClass().getSimpleName().equals("SelectDetailModelActivity")) {
            ((SelectDetailModelActivity) context).handleSelect();
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder{

        NestedScrollView nestedScrollViewPos;
        TextView tvPos;
        TextView tvTitle;
        TextView tvDetail;
        Button btnSelect;

        public ViewHolder(View view) {
            super(view);
            nestedScrollViewPos = view.findViewById(R.id.nsv_detail);
            tvPos = view.findViewById(R.id.tv_pos);
            tvTitle = view.findViewById(R.id.tv_title);
            tvDetail = view.findViewById(R.id.tv_detail);
            btnSelect = view.findViewById(R.id.btn_select);
        }
    }
}
