/*
 * Shows a horizontal strip of IconTitle entries with a title and an optional drawable icon, using
 * either a rent-type layout or a small-icon layout. The flags are read only when view holders are
 * created, so they must be set before the list first lays out. A tap turns the row's view id back
 * into a position, stores it as selected and tells the listener, but does not redraw.
 * categoryCountSub_by_1 lowers the number inside a matching title and rebuilds the text.
 */
package com.example.haoduofang.horizontalRV;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.haoduofang.R;
import com.example.haoduofang.ui.pojo.IconTitle;
import com.example.haoduofang.util.FormatUtil;

import java.util.List;

public class HorizontalRecyclerViewAdapter extends RecyclerView.Adapter<HorizontalRecyclerViewAdapter.ViewHolder> {
    List<IconTitle> mDataList;
    int  nSelectedPos = 0;
    boolean bHaveIcon = true;
    boolean bAverageWitdh = false;
    boolean bIsRentType = false;
    Context context;
    private OnItemClickListener mListener;


    public HorizontalRecyclerViewAdapter(Context context, List<IconTitle> mDataList) {
        this.context = context;
        this.mDataList = mDataList;
    }

    public void setItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }
    public void setIsRentType(boolean bIsRentType) {
        this.bIsRentType = bIsRentType;
    }

    public void setAverageWitdh(boolean bAverageWitdh) {
        this.bAverageWitdh = bAverageWitdh;
    }
    public void setHaveIcon(boolean bHaveIcon) {
        this.bHaveIcon = bHaveIcon;
    }

    /**
     * Only the first entry whose id matches is changed. If extractDigits yields "12", the title
     * becomes what removeAllDigits leaves of the title with "套" removed, followed by "11套".
     */
    public void categoryCountSub_by_1(Integer renttypeid) {
        for(int i=0;i<mDataList.size(); i++){
            if(mDataList.get(i).id == renttypeid){
                String strcount = FormatUtil.extractDigits(mDataList.get(i).strTitle);
                // A title with no digits is left alone, and a count of 0 is not lowered further.
                if(strcount.isEmpty())return;
                int count = Integer.parseInt(strcount);
                if(count==0)return;
                count--;
                String str = FormatUtil.removeAllDigits(mDataList.get(i).strTitle.replace("套","")) + count + "套";
                mDataList.get(i).strTitle = str;
                // Redraws so the new title shows; break stops after the first match.
                notifyDataSetChanged();
                break;
            }
        }
    }

    @Override
    public HorizontalRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if(bIsRentType)
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hori_renttype, null);
        else{
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hori_smallicon, null);
        }
        // 非租赁类型的项宽高均自适应内容
        if(!bIsRentType) {
            int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
            if (bAverageWitdh) {
                int allcount = mDataList.size();
                view.setLayoutParams(new LinearLayout.LayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                )));
            } else {
                int allcount = mDataList.size();
                if (!bHaveIcon) {
                    view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                } else {
                    view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
            }
        }

        return new HorizontalRecyclerViewAdapter.ViewHolder(view);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivImage;
        TextView tvTitle;

        public ViewHolder(View itemView) {
            super(itemView);
            ivImage=itemView.findViewById(R.id.header_image);
            tvTitle=itemView.findViewById(R.id.tv_title);
        }
    }

    @Override
    public void onBindViewHolder(HorizontalRecyclerViewAdapter.ViewHolder viewHolder, final int position) {
        //先设置id和tag，两者相同，都比position大1
        viewHolder.itemView.setId(position + 1);
        viewHolder.itemView.setTag(position + 1);

        // The handler reads the id set above, so id 3 gives selected position 2; rows are not
        // redrawn, so the highlight updates only on the next bind.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int nId = v.getId();
                nSelectedPos = nId-1;
                // 调用接口方法
                if (mListener != null) {
                    mListener.onItemClick(nSelectedPos);
                }
            }
        });

        viewHolder.tvTitle.setText(mDataList.get(position).strTitle);
        // An nResId of 0 means no icon and hides the image view; otherwise the drawable is set and
        // shown.
        if(mDataList.get(position).nResId!=0) {
            viewHolder.ivImage.setImageResource(mDataList.get(position).nResId);
            viewHolder.ivImage.setVisibility(View.VISIBLE);
        }else{
            viewHolder.ivImage.setVisibility(View.GONE);
        }
        // Both colours are set because recycled holders keep the colour of their previous row.
        if(position==nSelectedPos){
            viewHolder.tvTitle.setTextColor(0xFF299EFF);
        }else{
            viewHolder.tvTitle.setTextColor(0xFF000000);
        }
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Does not redraw; the highlight follows on the next bind.
     */
    public void setSelectedPos(int pos){
        nSelectedPos = pos;
    }

    public String getSelectedItemTitle(){
        return mDataList.get(nSelectedPos).strTitle;
    }

    public int getSelectedItemCategoryId(){
        return mDataList.get(nSelectedPos).id;
    }

}
