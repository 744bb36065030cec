/*
 * Shows membership types as fixed-width cards in a RecyclerView. Each card carries a name, a price
 * note, a row of stars and a nested ListView of that type's parameter lines. Selection is kept in
 * mCheckList, which runs parallel to mDataList. A card click is routed to the hosting
 * BuyVipActivity. The activity then calls the setSelectdItemPrice methods, which move the single
 * selected flag and return the price. Nothing in these methods redraws the cards, so the stars
 * only change when the RecyclerView rebinds.
 */
package com.example.haoduofang.ui.my.point;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.haoduofang.R;
import com.example.haoduofang.ui.pojo.UserMemberType;
import com.example.haoduofang.util.FormatUtil;
import com.example.haoduofang.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class HorizontaUserMemberTypeAdapter extends RecyclerView.Adapter<HorizontaUserMemberTypeAdapter.ViewHolder> {

    /**
     * Index i of mCheckList flags whether card i is selected; the constructor and both select
     * methods leave exactly one entry true.
     */
    List<UserMemberType> mDataList;  // 数据列表
    List<Boolean> mCheckList = new ArrayList<>();  // 选中状态列表
    Context context;
    private OnItemClickListener onItemClickListener;

    // 构造方法，传入数据列表
    public HorizontaUserMemberTypeAdapter(Context context, List<UserMemberType> mDataList) {
        this.context = context;
        this.mDataList = mDataList;
        // The list must hold at least two entries, or set(1, true) below throws
        // IndexOutOfBoundsException.
        for (int _i=0;_i<mDataList.size();_i++) {
            // 初始状态不选中
            mCheckList.add(false);
        }
        mCheckList.set(1, true);  // 默认选中第二项
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position, CheckBox cb_selected);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @NonNull
    @Override
    // 创建 ViewHolder 的方法，用于加载 item 布局
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The layout is inflated without a parent, so its own root size is replaced by explicit
        // params. The width is 43% of the screen, multiplied before dividing, so a 1080 px screen
        // gives 1080 * 43 / 100 = 464 px.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_usermembertype, null);
        // 设置一个 View 的宽度为屏幕宽度的 43%
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int screenWidth = displayMetrics.widthPixels;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(screenWidth * 43 / 100, ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(layoutParams);

        return new ViewHolder(view);
    }

    @Override
    // 绑定数据到 ViewHolder 的方法
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // 从 RecyclerView 的适配器中获取当前项的 View
        View v_item = holder.itemView;
        // Position 0 gets id 1; the click listener subtracts one from getId() to recover the
        // position.
        v_item.setId(position+1);
        holder.itemView.setTag(position+1); // 用以标记v_item
        TextView tv_title = holder.tvTitle;
        TextView tv_price = holder.tvPrice;

        // 绑定数据到对应的 View
        tv_title.setText(mDataList.get(position).name);
        tv_price.setText(mDataList.get(position).pricenote);

        // The star count is position + 1, so the third card shows three stars. They are filled and
        // blue when selected, hollow and black otherwise.
        if (mCheckList.get(position)) {
            String stars = FormatUtil.generateStars(position+1, "★");
            holder.tvSelected.setText(stars);
            holder.tvSelected.setTextColor(0xFF299EFF);  // 可以设置颜色
            holder.tvPrice.setTextColor(0xFF299EFF);  // 可以设置颜色
        } else {
            // 未选中时使用空心星形
            String stars = FormatUtil.generateStars(position+1, "☆");
            holder.tvSelected.setText(stars);
            holder.tvSelected.setTextColor(0xFF000000);  // 可以设置颜色
            holder.tvPrice.setTextColor(0xFF000000);  // 可以设置颜色
        }

        // 把会员类型的参数字段包装成一个 List
        bindList(holder.lvList, position);

        // 添加点击事件监听器
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter must be built with a BuyVipActivity as its context, or this cast
                // throws ClassCastException on the first click.
                BuyVipActivity _buyVipActivity = (BuyVipActivity)context;
                // 在这里可以获取点击项的位置，然后进行相应的处理
                _buyVipActivity.setSelectdItemByPosition(v.getId()-1);
            }
        });
    }
    /**
     * Returns the index of the first item whose name equals the argument, or -1 when none matches.
     */
    public int getSelectdItemPositionByName(String UserMemberTypeName) {
        for (int _i=0;_i<mDataList.size();_i++) {
            if (mDataList.get(_i).name.equals(UserMemberTypeName)) {
                return _i;
            }
        }
        return -1;
    }

    /**
     * On a match, clears every flag, selects that item and returns its price. With no match it
     * returns 0.0 and leaves the current selection unchanged.
     */
    public double setSelectdItemPriceByName(String UserMemberTypeName) {
        for (int _i=0;_i<mDataList.size();_i++) {
            if (mDataList.get(_i).name.equals(UserMemberTypeName)) {
                mCheckList.replaceAll(b -> false);
                mCheckList.set(_i, true);
                return mDataList.get(_i).price;
            }
        }
        return 0.0d;
    }

    public String getSelectdItemNameByPosition(int position) {
        return mDataList.get(position).name;
    }

    /**
     * The position must be in range; the flags are reset first, so exactly one stays true.
     */
    public double setSelectdItemPriceByPosition(int position) {
        mCheckList.replaceAll(b -> false);
        mCheckList.set(position, true);
        return mDataList.get(position).price;
    }
    public long getSelectdItemLevelPositionByPostion(int position) {
        return mDataList.get(position).level;
    }

    /**
     * Returns 0 when no name matches, so 0 cannot be told apart from a real level 0.
     */
    public long getSelectdItemLevelPositionByName(String UserMemberTypeName) {
        for (int _i=0;_i<mDataList.size();_i++) {
            if (mDataList.get(_i).name.equals(UserMemberTypeName)) {
                return mDataList.get(_i).level;
            }
        }
        return 0;
    }

    /**
     * param1 and param2 are always listed. param3 to param6 are added only when non-empty, so the
     * list holds two to six rows. Those four fields must not be null, since isEmpty() is called on
     * them.
     */
    public void bindList(ListView lv_list, int position) {
        List<String> listData = new ArrayList<String>();
        listData.add(mDataList.get(position).param1);
        listData.add(mDataList.get(position).param2);
        if (!mDataList.get(position).param3.isEmpty()) {
            listData.add(mDataList.get(position).param3);
        }
        if (!mDataList.get(position).param4.isEmpty()) {
            listData.add(mDataList.get(position).param4);
        }
        if (!mDataList.get(position).param5.isEmpty()) {
            listData.add(mDataList.get(position).param5);
        }
        if (!mDataList.get(position).param6.isEmpty()) {
            listData.add(mDataList.get(position).param6);
        }

        UserMemberTypeListdapter listdapter = new UserMemberTypeListdapter(this.context, mDataList.get(position).name, listData);
        lv_list.setAdapter(listdapter);
        // 隐藏ListView的分割线
        lv_list.setDivider(null);
        // 取消ListView的选中效果
        lv_list.setSelector(new ColorDrawable(Color.TRANSPARENT));

        // 在设置适配器后重新测量ListView的大小
        ViewGroup.LayoutParams layoutParams = lv_list.getLayoutParams();
        // 设置ListView的高度为每项高度之和
        layoutParams.height = listdapter.getCount() * ScreenUtils.dip2px(this.context, 50.0f);
        // 设置ListView的宽度充满父容器
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // The height is the adapter's row count times dip2px(50), so the nested ListView shows
        // every row without scrolling inside the card. For example, three rows give three times
        // that value.
        lv_list.setLayoutParams(layoutParams);


    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    /**
     * Caches the four child views once per inflated card, so onBindViewHolder avoids repeated
     * findViewById calls.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvTitle;

        TextView tvPrice;

        ListView lvList;

        TextView tvSelected;

        public ViewHolder(View itemView) {
            super(itemView);
            // 查找 View
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvPrice = itemView.findViewById(R.id.tv_price);
            lvList = itemView.findViewById(R.id.lv_list);
            tvSelected = itemView.findViewById(R.id.tv_selected_name);
        }


    }
}
