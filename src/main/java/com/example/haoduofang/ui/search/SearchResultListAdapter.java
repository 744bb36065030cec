/*
 * Binds a list of ArticleBaseInfo listings to ListView rows and opens the detail screen when a row
 * or one of its keyword tags is tapped. getView inflates item_searchlist once per new row, caches
 * its child views in a ViewHolder stored as the row's tag, and writes position+1 into the row's
 * id. onClick reads that id back to find the listing, so the two must stay in step. bLowShow hides
 * keyword tags and shrinks the thumbnail, and bClickable lets a caller swallow one click.
 * Navigation goes through startArticleInfoActivity, which needs the context to be an Activity.
 */
package com.example.haoduofang.ui.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.example.haoduofang.MainActivity;
import com.example.haoduofang.R;
import com.example.haoduofang.ui.flowlayout.FlowLayout;
import com.example.haoduofang.ui.flowlayout.TagAdapter;
import com.example.haoduofang.ui.flowlayout.TagFlowLayout;
import com.example.haoduofang.ui.home.ArticleInfoActivity;
import com.example.haoduofang.ui.pojo.ArticleBaseInfo;
import com.example.haoduofang.util.BitmapUtil;
import com.example.haoduofang.util.FormatUtil;
import com.example.haoduofang.util.ScreenUtils;
import com.example.haoduofang.util.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchResultListAdapter extends BaseAdapter implements View.OnClickListener
{
    static final String TAG = "SearchResultListAdapter";
    private final Context context;
    private List<ArticleBaseInfo> articleBaseInfos;
    /**
     * When a caller sets this to false, only the next click is swallowed: onClick sets it back to
     * true and returns without navigating.
     */
    boolean bClickable = true;
    /**
     * Zero-based index of the last clicked row, written in onClick before the bClickable check, so
     * a swallowed click also updates it.
     */
    int currentSelPos;
    boolean bLowShow = false;   //简化显示：隐藏关键词并缩小图片
    /**
     * The caller's list is kept by reference, so later changes to it appear after
     * notifyDataSetChanged; a null list gives zero rows through getCount.
     */
    public SearchResultListAdapter(Context context, List<ArticleBaseInfo> auctionBaseInfoList)
    {
        this.context = context;
        this.articleBaseInfos = auctionBaseInfoList;
    }
    /**
     * Returns the same list the adapter renders, not a copy.
     */
    public List<ArticleBaseInfo> getArticleBaseInfos() {
        return articleBaseInfos;
    }
    /**
     * Read on each getView call, so rows already on screen change only after they are bound again.
     */
    public void setLowShow(boolean bLow)
    {
        bLowShow = bLow;
    }
    public void setClickable(boolean bClick)
    {
        bClickable = bClick;
    }
    @Override
    public int getCount()
    {
        return articleBaseInfos != null ? articleBaseInfos.size() : 0;
    }
    @Override
    public Object getItem(int position)
    {
        return articleBaseInfos.get(position);
    }
    @Override
    public long getItemId(int position)
    {
        // The row id is the position itself, so ids shift when items are inserted or removed.
        return position;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        final ViewHolder vh;
        // New rows are inflated with a null parent and their views looked up once; recycled rows
        // reuse the holder stored in the tag.
        if(convertView == null)
        {
            vh = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_searchlist, null);

            // 初始化控件
            vh.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            vh.tvPrice = (TextView) convertView.findViewById(R.id.tv_price);
            vh.tvPriceyuan = convertView.findViewById(R.id.tv_priceyuan);
            vh.llPrice = convertView.findViewById(R.id.ll_price);
            vh.tvCommunity = (TextView) convertView.findViewById(R.id.tv_community);
            vh.llPriceUnit = convertView.findViewById(R.id.ll_priceunit);
            vh.tvPriceUnit = convertView.findViewById(R.id.tv_priceunit);
            vh.tvCategory = (TextView) convertView.findViewById(R.id.tv_category);
            vh.tvParam = (TextView) convertView.findViewById(R.id.tv_param);
            vh.tvRenttype = (TextView) convertView.findViewById(R.id.tv_renttype);
            vh.tflKeywords = (TagFlowLayout) convertView.findViewById(R.id.tfl_keywords);
            vh.tvUsername = convertView.findViewById(R.id.tv_username);
            vh.tvIsAd = convertView.findViewById(R.id.tv_isads);
            vh.ivIsAd = convertView.findViewById(R.id.iv_isads);
            vh.llMetro = convertView.findViewById(R.id.ll_metro);
            vh.tvMetro = convertView.findViewById(R.id.tv_metro);
            vh.ivArticlebitmap = convertView.findViewById(R.id.iv_articlebitmap);
            vh.cvArticlebitmap = convertView.findViewById(R.id.cv_articlebitmap);
            convertView.setTag(vh);
            //设置item监听
            convertView.setOnClickListener(this);
        }else
        {
            vh = (ViewHolder) convertView.getTag();
        }

        //用id记录位置，供onClick取用
        convertView.setId(position+1);
        //数据绑定
        if(articleBaseInfos.get(position).getTitle().isEmpty()) {
            vh.tvTitle.setVisibility(View.GONE);
        } else {
            vh.tvTitle.setVisibility(View.VISIBLE);
            vh.tvTitle.setText(articleBaseInfos.get(position).getTitle());
        }

        vh.tvRenttype.setText(articleBaseInfos.get(position).renttype);
        // An empty formatted price hides the whole price block, including the priceyuan text.
        String strPrice = FormatUtil.priceToString(articleBaseInfos.get(position).price,0);
        if (!strPrice.isEmpty()) {
            vh.llPrice.setVisibility(View.VISIBLE);
            vh.tvPrice.setText(strPrice);
            vh.tvPriceyuan.setText(articleBaseInfos.get(position).priceyuan);
        } else {
            vh.llPrice.setVisibility(View.GONE);
        }
        vh.tvCategory.setText(articleBaseInfos.get(position).housetype);
        String str = FormatUtil.getBaseParam(articleBaseInfos.get(position));
        if (str.isEmpty()) {
            vh.tvParam.setVisibility(View.GONE);
        } else {
            vh.tvParam.setVisibility(View.VISIBLE);
            vh.tvParam.setText(FormatUtil.makeNumbersRed(str));
        }
        String strKeyword = articleBaseInfos.get(position).getKeywords();
        if (strKeyword.isEmpty() || bLowShow) {
            vh.tflKeywords.setVisibility(View.GONE);
        } else {
            vh.tflKeywords.setVisibility(View.VISIBLE);
            List<String> listValue = FormatUtil.splitByBlank(strKeyword);
            // At most four keywords are kept; if their combined length exceeds 16 characters, only
            // the first three are kept. Example: lengths 5, 5, 4, 4 total 18, so the list drops to
            // three.
            List<String> listShow = new ArrayList<>(listValue.subList(0, Math.min(4, listValue.size())));
            int iKeyLimited = 0;
            for (int j = 0;j<listShow.size(); j++) {
                iKeyLimited += (listShow.get(j)).length();
            }
            if (iKeyLimited > 16) {
                listShow = new ArrayList<>(listValue.subList(0, Math.min(3, listValue.size())));
            }
            //下面开始赋值给流式布局的adpter
            final LayoutInflater mInflater=LayoutInflater.from(context);
            vh.tflKeywords.setMaxSelectCount(1);//最大选择数，至少为1个
            // A new TagAdapter is built on each bind around this row's listShow, so a recycled row
            // shows its own tags.
            vh.tflKeywords.setAdapter(new TagAdapter<String>(listShow)
            {
                @Override
                public View getView(FlowLayout parent, int position, String s)
                {
                    // Each tag view is inflated against the flow layout without attaching, so it
                    // gets layout params suited to that layout.
                    TextView view= (TextView) mInflater.inflate(R.layout.item_highlights_tfleywords, vh.tflKeywords,false);
                    view.setText(s);
                    view.setTextColor(0xff2b7193);
                    return view;
                }
            });
            final View itemView = convertView;
            // A tag tap acts like a row tap: it passes the row view, whose id holds the position,
            // to onClick, and returning true marks the tap as handled.
            vh.tflKeywords.setOnTagClickListener(new TagFlowLayout.OnTagClickListener()
            {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent)
                {
                    SearchResultListAdapter.this.onClick(itemView);
                    return true;
                }
            });
        }
        // adclickvalid 0 hides both markers; any other value shows the icon, while the text label
        // appears only on even positions.
        if (articleBaseInfos.get(position).adclickvalid == 0) {
            vh.tvIsAd.setVisibility(View.GONE);
            vh.ivIsAd.setVisibility(View.GONE);
        } else {
            vh.ivIsAd.setVisibility(View.VISIBLE);
            // Unless insertadvert is 1, which picks the star, the icon is chosen by position
            // modulo 6. Example: position 9 gives 3 and the recommend icon; position 6 gives 0 and
            // leaves resourceId at 0.
            int i = position%6;
            if (position%2 == 0) {
                vh.tvIsAd.setVisibility(View.VISIBLE);
            } else {
                vh.tvIsAd.setVisibility(View.GONE);
            }
            int resourceId = 0;
            if(articleBaseInfos.get(position).insertadvert == 1)
                resourceId = R.drawable.star_18x18;
            else {
                switch (i) {
                    case 0:
                        break;
                    case 1:
                        resourceId = R.drawable.myfocuscommunity;
                        break;
                    case 2:
                        resourceId = R.drawable.heart_18x18;
                        break;
                    case 3:
                        resourceId = R.drawable.recommend_icon;
                        break;
                    case 4:
                        resourceId = R.drawable.searchhot_36x36;
                        break;
                    case 5:
                        resourceId = R.drawable.smile_18x18;
                       break;
                        default:
                            break;
                }
            }
            vh.ivIsAd.setImageResource(resourceId);
        }
        // Unit price is shown only for second-hand and new homes: price divided by housesize, cut
        // to an int, and displayed only when strictly between 1000 and 1000000. Example: 3000000
        // over 100 gives 30000, shown as 30000元/㎡.
        if (articleBaseInfos.get(position).renttype.equals("二手房") || articleBaseInfos.get(position).renttype.equals("新房")) {
            vh.llPriceUnit.setVisibility(View.VISIBLE);
            if (articleBaseInfos.get(position).price != 0 && articleBaseInfos.get(position).housesize != 0) {
                int iPrice = (int) (articleBaseInfos.get(position).price /articleBaseInfos.get(position).housesize);
                if (iPrice > 1000 && iPrice < 1000000) {
                    String strUnitPrice = String.valueOf(iPrice) + "元/㎡";
                    vh.tvPriceUnit.setText(FormatUtil.makeNumbersRed(strUnitPrice));
                    vh.tvPriceUnit.setVisibility(View.VISIBLE);
                } else {
                    vh.tvPriceUnit.setVisibility(View.GONE);
                }
            } else {
                vh.tvPriceUnit.setVisibility(View.GONE);
            }
        } else {
            vh.llPriceUnit.setVisibility(View.GONE);
        }
        String strCommunity;
        // showlat2flag 0 shows county and community joined by a dash; any other value shows the
        // county alone.
        if (articleBaseInfos.get(position).showlat2flag == 0) {
            strCommunity = articleBaseInfos.get(position).county + "-" +  articleBaseInfos.get(position).community;
        } else {
            strCommunity = articleBaseInfos.get(position).county;
        }
        vh.tvCommunity.setText(strCommunity);
        // The first line and its station are joined by a dash, then a space and the second line in
        // the same form when metro2 is set; an empty station leaves the line name alone.
        if (articleBaseInfos.get(position).metro.isEmpty()) {
            vh.llMetro.setVisibility(View.GONE);
        } else {
            vh.llMetro.setVisibility(View.VISIBLE);
            String strItem = "";
            if (!articleBaseInfos.get(position).metrostation.isEmpty()) {
                strItem = articleBaseInfos.get(position).metro + "-" + articleBaseInfos.get(position).metrostation;
            } else {
                strItem = articleBaseInfos.get(position).metro ;
            }
            if (!articleBaseInfos.get(position).metro2.isEmpty()) {
                if (!articleBaseInfos.get(position).metrostation2.isEmpty()) {
                    strItem += " " + articleBaseInfos.get(position).metro2 + "-" + articleBaseInfos.get(position).metrostation2 ;
                } else {
                    strItem += " " + articleBaseInfos.get(position).metro2 ;
                }
            }
            vh.tvMetro.setText(strItem);
        }
        //重新设置图片及图片容器大小
        if (bLowShow) {
            ViewGroup.LayoutParams params = vh.cvArticlebitmap.getLayoutParams();
            params.height = ScreenUtils.dip2px(context,80);
            params.width = ScreenUtils.dip2px(context,80);
            vh.cvArticlebitmap.setLayoutParams(params);

            ViewGroup.LayoutParams params2 = vh.ivArticlebitmap.getLayoutParams();
            params2.height = ScreenUtils.dip2px(context, 80);
            params2.width = ScreenUtils.dip2px(context, 80);
            vh.ivArticlebitmap.setLayoutParams(params2);
        }
        String urlimage = articleBaseInfos.get(position).picturethumb;
        // Only values starting with http are loaded through BitmapUtil.GlideDraw together with
        // hasvideo; empty or other values show the taking_photo placeholder.
        if (urlimage.isEmpty()) {
            vh.ivArticlebitmap.setImageResource(R.drawable.taking_photo);
        } else if (urlimage.startsWith("http")) {
            BitmapUtil.GlideDraw(context, vh.ivArticlebitmap,
                    urlimage, "", "", articleBaseInfos.get(position).hasvideo, true);
        } else {
            vh.ivArticlebitmap.setImageResource(R.drawable.taking_photo);
        }
        return convertView;
    }

    @Override
    public void onClick(View view)
    {
        //点击跳转到相应的详情页
        int position = 0;
        // Decodes the position written by getView by undoing the offset of 1.
        position = currentSelPos = view.getId()-1;
        if (!bClickable) {
            bClickable = true;
            return;
        }
        startArticleInfoActivity(context, articleBaseInfos.get(position));
        // When ViewUtil.getClassName reports ArticleInfoActivity for the context, that screen is
        // finished after the new detail screen is launched.
        if (ViewUtil.getClassName(context).equals("ArticleInfoActivity")) {
            ((Activity)context).finish();
        }
    }
    /**
     * Sends the listing under the ArticleBaseInfo extra with preview false and starts it for a
     * result with request code 31. packageContext must be an Activity and MainActivity.instance
     * must be set. If either counter there exceeds 2, the launching activity is finished as well.
     */
    public void startArticleInfoActivity(Context packageContext, ArticleBaseInfo articleBaseInfo) {
        Intent intent = new Intent(packageContext, ArticleInfoActivity.class);
        intent.putExtra("preview", false);
        intent.putExtra("ArticleBaseInfo", articleBaseInfo);
        Activity activity = (Activity) packageContext;
        activity.startActivityForResult(intent, 31);
        if (MainActivity.instance.mArticleInfoActivityCount > 2) {
            activity.finish();
            System.out.println("start_Activity finish");
        } else if(MainActivity.instance.mUserPageActivityCount > 2) {
            activity.finish();
            System.out.println("start_Activity finish");
        }
    }

    /**
     * Holds the child views found once per inflated row, so rebinding a recycled row skips
     * findViewById.
     */
    static class ViewHolder
    {
        TextView tvTitle;
        TextView tvPrice;
        TextView tvPriceyuan;
        LinearLayout llPrice;
        LinearLayout llPriceUnit;
        TextView tvPriceUnit;
        TextView tvCommunity;
        TextView tvCategory;
        TextView tvParam;
        TextView tvRenttype;
        TagFlowLayout tflKeywords;
        TextView tvUsername;
        TextView tvIsAd;
        ImageView ivIsAd;
        LinearLayout llMetro;
        TextView tvMetro;
        ImageView ivArticlebitmap;
        CardView cvArticlebitmap;

    }
}
