/*
 * Lays out category shortcuts as pages of a list: each RecyclerView item is a GridLayout filled
 * with icon views for a slice of categoryList, five on the first page and ten on each later one.
 * Each icon view carries its category id as its view id. A tap records that id in nSelectedId, and
 * onClickHousetype maps it back to the list entry, asks MainActivity.instance for its housetype
 * label and opens the matching screen through homeFragment.
 */
package com.example.haoduofang.ui.home;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.haoduofang.MainActivity;
import com.example.haoduofang.R;
import com.example.haoduofang.ui.pojo.Category;

import java.util.List;

public class CategoryHomeAdapter extends RecyclerView.Adapter<CategoryHomeAdapter.ViewHolder> {
    Context context;
    List<Category> categoryList;
    /**
     * Id of the category last tapped; the click listener writes it just before onClickHousetype
     * reads it.
     */
    int nSelectedId = 0;
    HomeFragment homeFragment;
    public CategoryHomeAdapter(HomeFragment homeFragment, Context context, List<Category> categoryList) {
        this.homeFragment = homeFragment;
        this.context = context;
        this.categoryList = categoryList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, the page loses the layout's own size attributes, so the next
        // lines give it MATCH_PARENT in both directions to fill the list.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_categoryhome, null);
        ViewGroup.LayoutParams lm = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(lm);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        View rowView = null;
        // A recycled page still holds the icons of the page it showed before.
        viewHolder.glCategory.removeAllViews();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Each icon gets a fifth of the screen width less 5 pixels, so five sit across a row; on a
        // 1080-pixel screen that is 216 - 5 = 211.
        LinearLayout.LayoutParams gridparam = new LinearLayout.LayoutParams(dm.widthPixels / 5 - 5, ViewGroup.LayoutParams.WRAP_CONTENT);

        // the first page shows 5 icons, every following page 10
        int nadd = 10;
        if(position == 0) {
            nadd = 5;
        }
        for(int i = 0;i < nadd;i++) {
            // Page 0 reads indexes 0 to 4; page 1 starts at index 5, page 2 at 15.
            int rowPos = (position == 0 ? 0 : position * 10 - 5) + i;
            if(rowPos >= categoryList.size()) {
                break;
            }
            rowView = LayoutInflater.from(context).inflate(R.layout.item_category_middleicon, null);

            ImageView iv_icon = rowView.findViewById(R.id.header_image);
            TextView tv_name = rowView.findViewById(R.id.tv_title);
            tv_name.setText(categoryList.get(rowPos).name);

            // The category id becomes the view id so the shared click listener can tell which icon
            // was tapped.
            rowView.setId((int) categoryList.get(rowPos).categoryid);

            rowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    nSelectedId = v.getId();
                    onClickHousetype();
                }
            });

            viewHolder.glCategory.addView(rowView, gridparam);

            if (categoryList.get(rowPos).iconurl.isEmpty()) {
                iv_icon.setImageResource(R.drawable.add_emoji_36x36);
            } else {
                Glide.with(rowView).load(categoryList.get(rowPos).iconurl).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).into(iv_icon);
            }
        }

    }

    @Override
    public int getItemCount() {
        // Page count is one first page plus ten per page for the rest, rounded up. With 23
        // categories, (23 - 5) / 10 = 1.8 rounds up to 2, giving 3 pages; with 5 or fewer the
        // ceiling is 0, so there is a single page.
        return (int)Math.ceil((float) (categoryList.size() - 5) / 10) + 1;
    }

    /**
     * Linear search by categoryid; returns the index of the first match, or -1 when no entry has
     * that id.
     */
    public int findPostionByCategoryId(int nCategoryId) {
        for(int i = 0;i < categoryList.size();i++) {
            if(categoryList.get(i).categoryid == nCategoryId) {
                return i;
            }
        }

        return -1;
    }


    public void onClickHousetype() {
        int nPos = findPostionByCategoryId(nSelectedId);
        // The first entry of MainActivity's top-level category list supplies the parent id passed
        // to the search screen.
        int nCategoryOneId = (int) MainActivity.instance.categoryOneList.get(0).categoryid;

        String housetype = MainActivity.instance.getHousetype(nSelectedId);
        String categoryurl = categoryList.get(nPos).iconurl;

        // The housetype label picks the target: the map-search label and the default both open the
        // search results and differ only in the last argument, while the community and loan labels
        // open their own screens.
        if(housetype.equals("地图找房")) {
            homeFragment.start_SearchResultActivity("", nCategoryOneId, nSelectedId, categoryurl, true);
        }
        else if(housetype.equals("查找小区")) {
            homeFragment.start_CommunityActivity();
        } else if(housetype.equals("贷款计算")) {
            homeFragment.start_MortgageActivity();
        } else {
            homeFragment.start_SearchResultActivity("", nCategoryOneId, nSelectedId, categoryurl, false);
        }

    }

    class ViewHolder extends RecyclerView.ViewHolder {
        GridLayout glCategory;

        public ViewHolder(View itemView) {
            super(itemView);
            glCategory = (GridLayout) itemView.findViewById(R.id.gl_categorylist);
        }
    }
}
