/*
 * Binds ArticleBaseInfo records into waterfall cards whose layout depends on type: 1 gives a 130dp
 * picture-only card, 0 a 180dp picture above price, unit price, distance, ad marks, a summary
 * line, up to three keyword tags and a metro row, and any other value an empty card with no
 * padding. Card taps and keyword tag taps both reach the single OnItemClickListener with the
 * card's position. The list is held by reference, so clearDataList empties the caller's list too.
 * Distance is measured from MainActivity.instance's current location.
 */
package com.example.haoduofang.ui.home;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.haoduofang.MainActivity;
import com.example.haoduofang.R;
import com.example.haoduofang.ui.flowlayout.FlowLayout;
import com.example.haoduofang.ui.flowlayout.TagAdapter;
import com.example.haoduofang.ui.flowlayout.TagFlowLayout;
import com.example.haoduofang.ui.pojo.ArticleBaseInfo;
import com.example.haoduofang.util.BitmapUtil;
import com.example.haoduofang.util.FormatUtil;
import com.example.haoduofang.util.ViewUtil;

import java.util.ArrayList;
import java.util.List;

import org.osmdroid.util.GeoPoint;

public class ArticleWaterfallAdapter extends RecyclerView.Adapter<ArticleWaterfallAdapter.ViewHolder> {
    //上下文
    private final Context context;

    //数据
    private final List<ArticleBaseInfo> articleBaseInfos;

    //自定义事件监听
    private OnItemClickListener mListener;

    private static final String TAG = "ArticleWaterfallAdapter";
    public ArticleWaterfallAdapter(Context context, List<ArticleBaseInfo> articleBaseInfos) {
        this.context = context;
        this.articleBaseInfos = articleBaseInfos;
    }

    /**
     *声明接口，实现对外开放点击事件
     * 1.自定义接口
     * 2.设置监听的方法
     * 3.接口回调
     */
    public interface OnItemClickListener{
        /**
         * Receives the adapter position bound for the card, both for card taps and for keyword tag
         * taps.
         */
        void onItemClick(int position);
    }
    /**
     * Only one listener is kept: a later call replaces it, and null turns clicks off because both
     * click paths check for it.
     */
    public void setItemClickListener(OnItemClickListener itemClickListener) {
        mListener = itemClickListener;
    }


    /**
     * ViewHolder是一个静态内部类
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout llView;
        LinearLayout llAllPparam;
        TextView tvTitle;
        TextView tvPrice;
        TextView tvPriceyuan;
        LinearLayout llPrice;
        TextView tvMetro;
        LinearLayout llMetro;
        TextView tvRenttype;
        TextView tvHousetype;
        TextView tvParam;
        TagFlowLayout tflKeywords;
        TextView tvIsAd;
        ImageView ivArticlebitmap;
        CardView cvArticlebitmap;
        TextView tvNear;
        TextView tvUnitprice;
        ImageView ivAdvert;

        public ViewHolder(View view) {
            super(view);
            llView = view.findViewById(R.id.cl_item);
            llAllPparam = view.findViewById(R.id.ll_all_param);
            tvTitle = view.findViewById(R.id.tv_title);
            tvPrice = view.findViewById(R.id.tv_price);
            tvPriceyuan = view.findViewById(R.id.tv_priceyuan);
            llPrice = view.findViewById(R.id.ll_price);
            tvMetro = view.findViewById(R.id.tv_metro);
            llMetro = view.findViewById(R.id.ll_metro);
            tvRenttype = view.findViewById(R.id.tv_renttype);
            tvHousetype = view.findViewById(R.id.tv_housetype);
            tvParam = view.findViewById(R.id.tv_param);
            tflKeywords = view.findViewById(R.id.tfl_keywords);
            tvIsAd = view.findViewById(R.id.tv_isads);
            ivArticlebitmap = view.findViewById(R.id.iv_articlebitmap);
            cvArticlebitmap = view.findViewById(R.id.cv_articlebitmap);
            tvNear = view.findViewById(R.id.tv_near);
            tvUnitprice = view.findViewById(R.id.tv_unitprice);
            ivAdvert = view.findViewById(R.id.iv_isads);
        }
    }

    /**
     * 1.创建创建ViewHolder,用于缓存列表中的view
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The same rv_item layout serves every view type; with a null parent the root's XML layout
        // params are not applied.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(
                //也可以创建两种不同的ViewHolder，再根据viewType选择使用哪个模板
                R.layout.rv_item, null);

        return new ViewHolder(view);
    }

    //用于获取数据
    public List<ArticleBaseInfo> getArticleBaseInfos() {
        return this.articleBaseInfos;
    }

    /**
     * Empties the list in place without any notify call, so the caller must refresh the view; a
     * null or already empty list is left alone.
     */
    public void  clearDataList() {
        if (this.articleBaseInfos != null && !this.articleBaseInfos.isEmpty()) {
            this.articleBaseInfos.clear();
        }
    }

    /**
     * 2.绑定ViewHolder，将数据绑定到对应的 item 布局文件控件上
     */
    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        //给ViewHolder中的布局View的点击设置监听
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicks are ignored until a listener has been set.
                if (mListener != null) {
                    mListener.onItemClick(position);
                }
            }
        });




        // A holder bound before to an item of another type may have its padding cleared and its
        // picture hidden (the last branch below); rv_item's 4dp padding and the picture come back.
        int padding = ViewUtil.dp2px(context, 4);
        viewHolder.llView.setPadding(padding, padding, padding, padding);
        viewHolder.cvArticlebitmap.setVisibility(View.VISIBLE);

        // Type 1 hides the details block; the image and its CardView both get the 130dp height so
        // the card shrinks to match.
        if (articleBaseInfos.get(position).type == 1) {

            viewHolder.llAllPparam.setVisibility(View.GONE);


            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    ViewUtil.dp2px(context,130));
            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    ViewUtil.dp2px(context,130));
            viewHolder.ivArticlebitmap.setLayoutParams(layoutParams); // 设置布局参数
            viewHolder.cvArticlebitmap.setLayoutParams(layoutParams2); // 设置布局参数

            // Type 1 loads picturethumb straight with Glide, without the county, community and
            // video arguments that type 0 passes to BitmapUtil.GlideDraw.
            Glide.with(context)
                    .load(articleBaseInfos.get(position).picturethumb)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .into(viewHolder.ivArticlebitmap);
        }
        else if (articleBaseInfos.get(position).type == 0) {

            viewHolder.llAllPparam.setVisibility(View.VISIBLE);

            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    ViewUtil.dp2px(context,180));
            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    ViewUtil.dp2px(context,180));
            viewHolder.ivArticlebitmap.setLayoutParams(layoutParams); // 设置布局参数
            viewHolder.cvArticlebitmap.setLayoutParams(layoutParams2); // 设置布局参数

            // Each view below is set visible or gone in both branches, so a reused holder does not
            // keep a state left from its previous bind.
            if (articleBaseInfos.get(position).getTitle().isEmpty()) {
                viewHolder.tvTitle.setVisibility(View.GONE);
            } else {
                viewHolder.tvTitle.setText(articleBaseInfos.get(position).getTitle());
                viewHolder.tvTitle.setVisibility(View.VISIBLE);
            }

            // An empty string from priceToString hides the whole price row, number and priceyuan
            // unit together.
            String priceToString = FormatUtil.priceToString(articleBaseInfos.get(position).price,0);

            if (!priceToString.isEmpty()) {
                viewHolder.tvPrice.setText(priceToString);
                viewHolder.tvPriceyuan.setText(articleBaseInfos.get(position).priceyuan);
                viewHolder.llPrice.setVisibility(View.VISIBLE);
            } else {
                viewHolder.llPrice.setVisibility(View.GONE);
            }

            // 出售房型显示每平米的单价
            if ((articleBaseInfos.get(position).renttype.equals("二手房")) || articleBaseInfos.get(position).renttype.equals("新房")) {

                if (articleBaseInfos.get(position).price != 0 && articleBaseInfos.get(position).housesize != 0) {
                    int unit = (int)(articleBaseInfos.get(position).price / articleBaseInfos.get(position).housesize);
                    if (unit > 1000 && unit < 1000000) {
                        String unitstr = String.valueOf(unit) + "元/㎡";
                        Spannable unitpriceStr = FormatUtil.makeNumbersRed(unitstr);
                        viewHolder.tvUnitprice.setText(unitpriceStr);
                        viewHolder.tvUnitprice.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.tvUnitprice.setVisibility(View.GONE);
                    }
                } else {
                    viewHolder.tvUnitprice.setVisibility(View.GONE);
                }
            } else {
                viewHolder.tvUnitprice.setVisibility(View.GONE);
            }

            viewHolder.tvRenttype.setText(articleBaseInfos.get(position).renttype);
            viewHolder.tvHousetype.setText(articleBaseInfos.get(position).housetype);

            // distanceToAsDouble returns metres; e.g. 734.6 is shown as 734米, cut down by the int
            // cast, while over 1000 or no known location hides the label.
            if (MainActivity.instance.mCurrentLocationInfo != null) {
                GeoPoint oldGeo = new GeoPoint(MainActivity.instance.mCurrentLocationInfo.lat, MainActivity.instance.mCurrentLocationInfo.lon);
                GeoPoint newGeo = new GeoPoint(articleBaseInfos.get(position).lat, articleBaseInfos.get(position).lon);

                double distance = oldGeo.distanceToAsDouble(newGeo);

                if (distance > 1000) {
                    viewHolder.tvNear.setVisibility(View.GONE);
                } else {
                    viewHolder.tvNear.setText(String.valueOf((int)(distance)) + "米");
                    viewHolder.tvNear.setVisibility(View.VISIBLE);
                }
            } else {
                viewHolder.tvNear.setVisibility(View.GONE);
            }


            // Any nonzero adclickvalid shows the ad label, while only insertadvert equal to 1
            // shows the star icon.
            if (articleBaseInfos.get(position).adclickvalid == 0) {
                viewHolder.tvIsAd.setVisibility(View.GONE);
            } else {
                viewHolder.tvIsAd.setVisibility(View.VISIBLE);
            }

            if (articleBaseInfos.get(position).insertadvert == 1) {
                viewHolder.ivAdvert.setVisibility(View.VISIBLE);
                viewHolder.ivAdvert.setImageResource(R.drawable.star_18x18);
            } else {
                viewHolder.ivAdvert.setVisibility(View.GONE);
            }

            // The summary line acts as the heading when the title is empty and is then drawn
            // black, 14sp and bold, otherwise grey, 12sp and normal; the style is reset even when
            // the line is hidden so a later bind starts from grey.
            String param = FormatUtil.getBaseParam(articleBaseInfos.get(position));

            if (param.isEmpty()) {
                viewHolder.tvParam.setTextColor(Color.GRAY);
                viewHolder.tvParam.setTextSize(12);
                viewHolder.tvParam.setTypeface(null, Typeface.NORMAL);
                viewHolder.tvParam.setVisibility(View.GONE);
            } else {
                viewHolder.tvParam.setText(param);
                viewHolder.tvParam.setVisibility(View.VISIBLE);
                if (articleBaseInfos.get(position).title.isEmpty()) {
                    viewHolder.tvParam.setTextColor(Color.BLACK);
                    viewHolder.tvParam.setTextSize(14);
                    viewHolder.tvParam.setTypeface(null, Typeface.BOLD);
                } else {
                    viewHolder.tvParam.setTextColor(Color.GRAY);
                    viewHolder.tvParam.setTextSize(12);
                    viewHolder.tvParam.setTypeface(null, Typeface.NORMAL);
                }
            }

            //带有标签的相关设置
            String keywordsStr = articleBaseInfos.get(position).getKeywords();
            if (keywordsStr.isEmpty()) {
                viewHolder.tflKeywords.setVisibility(View.GONE);
            } else {
                viewHolder.tflKeywords.setVisibility(View.VISIBLE);
                // At most three keywords are shown, and only two when the first three add up to
                // more than 12 characters; e.g. lengths 4, 5 and 4 total 13 and show two, while a
                // single 15-character keyword gives 2, capped back to 1 by the list size.
                List<String> keywords = FormatUtil.splitByBlank (keywordsStr);
                int keywordsNum = 3;

                if (keywords.size() < keywordsNum) {
                    keywordsNum = keywords.size();
                }

                int totalLen = 0;
                for (int i = 0; i < keywordsNum; i++) {
                    String str = keywords.get(i);
                    totalLen += str.length();
                }

                int showKeywordsNum = keywordsNum;
                if (totalLen > 12) {
                    showKeywordsNum = 2;
                    if (keywords.size() < showKeywordsNum) {
                        showKeywordsNum = keywords.size();
                    }
                }


                // The prefix is copied into its own list, which the tag adapter and the tag click
                // listener both read.
                final List<String> selectedKeywords = new ArrayList<>(keywords.subList(0, showKeywordsNum));

                final LayoutInflater mInflater = LayoutInflater.from(context);
                viewHolder.tflKeywords.setMaxSelectCount(1);
                viewHolder.tflKeywords.setAdapter(new TagAdapter<String>(selectedKeywords) {
                    @Override
                    public View getView(FlowLayout parent, int position, String flow) {
                        // Each tag is inflated from its own layout against the flow layout without
                        // attaching it, then gets 11sp text in a fixed colour.
                        TextView tv = (TextView) mInflater.inflate(R.layout.item_highlights_tfleywords,
                                viewHolder.tflKeywords,false);
                        tv.setText(flow);

                        tv.setTextSize(11);
                        tv.setTextColor(0xFF2B7193);
                        return tv;
                    }
                });

                viewHolder.tflKeywords.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                    @Override
                    public boolean onTagClick(View view, int tagPosition, FlowLayout parent) {
                        // A tag tap prints the keyword and then acts like a card tap, reporting
                        // the card's position rather than the tag's; returning true consumes the
                        // tap.
                        System.out.println(selectedKeywords.get(tagPosition));

                        // 点击标签时按所在条目回调
                        if (mListener != null) {
                            mListener.onItemClick(position);
                        }
                        return true;
                    }});
            }

            // Line and station are joined with a dash; an empty metro hides the row even when a
            // station is set.
            if (articleBaseInfos.get(position).metro.isEmpty()) {
                viewHolder.llMetro.setVisibility(View.GONE);
            } else {
                viewHolder.tvMetro.setText(articleBaseInfos.get(position).metro + "-" + articleBaseInfos.get(position).metrostation);
                viewHolder.llMetro.setVisibility(View.VISIBLE);
            }

            String picturethumb = articleBaseInfos.get(position).picturethumb;
            // Without an http thumbnail, the picture from getTakingPhotoUrl is drawn with the video flag
            // passed as 0. In both branches the community name is passed only when showlat2flag is
            // 0.
            if (!picturethumb.startsWith("http")) {
                viewHolder.cvArticlebitmap.setVisibility(View.VISIBLE);

                BitmapUtil.GlideDraw(
                        context,
                        viewHolder.ivArticlebitmap,
                        MainActivity.instance.getTakingPhotoUrl(),
                        articleBaseInfos.get(position).county,
                        articleBaseInfos.get(position).showlat2flag == 0 ? articleBaseInfos.get(position).community : "",
                        0,
                        true
                );

            } else if (picturethumb.startsWith("http")){
                viewHolder.cvArticlebitmap.setVisibility(View.VISIBLE);
                BitmapUtil.GlideDraw(
                        context,
                        viewHolder.ivArticlebitmap,
                        picturethumb,
                        articleBaseInfos.get(position).county,
                        articleBaseInfos.get(position).showlat2flag == 0 ? articleBaseInfos.get(position).community : "",
                        articleBaseInfos.get(position).hasvideo,
                        true
                );
            }
        } else {
            // Any type other than 0 or 1 ends up as an empty, unpadded card with neither picture
            // nor details.
            viewHolder.llView.setPadding(0, // 左边距为0
                    0,
                    0,
                    0);

            viewHolder.cvArticlebitmap.setVisibility(View.GONE);
            viewHolder.llAllPparam.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return articleBaseInfos==null?0: articleBaseInfos.size();
    }



    // 重写这个方法来为每个项目返回一个唯一的视图类型
    @Override
    public int getItemViewType(int position) {
        // Returning the position makes every item its own view type, so RecyclerView only reuses a
        // holder for the same position and no holder is shared between positions.
        return position;
    }

}
