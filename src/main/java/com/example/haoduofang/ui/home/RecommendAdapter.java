/*
 * Feeds a ListView of recommended articles: each row shows a title, an optional price block and a
 * thumbnail, and tapping it opens ArticleInfoActivity for that article. Rows are recycled through
 * a ViewHolder stored as the view's tag, and all data is read from mList by position.
 * currentMainArticleId is fixed at construction and marks the article the host screen already
 * shows, so tapping that article does nothing. When the host is itself an article page and
 * MainActivity counts more than two of them, the host closes before the new page starts.
 */
package com.example.haoduofang.ui.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.haoduofang.MainActivity;
import com.example.haoduofang.R;
import com.example.haoduofang.ui.pojo.ArticleBaseInfo;
import com.example.haoduofang.util.BitmapUtil;
import com.example.haoduofang.util.FormatUtil;
import com.example.haoduofang.util.ViewUtil;

import java.util.List;

/**
 * 推荐文章列表的 BaseAdapter。
 */
public class RecommendAdapter extends BaseAdapter {
    private Context mContext;
    public List<ArticleBaseInfo> mList;
    long currentMainArticleId;

    public RecommendAdapter(Context context, List<ArticleBaseInfo> list, long mainArticleId) {
        mContext = context;
        mList = list;
        currentMainArticleId = mainArticleId;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    public List<ArticleBaseInfo> getDataList() {
        return mList;
    }

    @Override
    public Object getItem(int position) {
        // No item object is returned; getView takes each row's data straight from mList.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint({"SetTextI18n", "ResourceAsColor"})
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and its child views are looked up once; a recycled row gets them
        // back from its tag.
        if (convertView == null) {
            holder = new ViewHolder();

            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_recommend, null);
            holder.nameTX = (TextView) convertView.findViewById(R.id.tv_name);
            holder.priceTX = (TextView) convertView.findViewById(R.id.tv_price);
            holder.priceyuanTX = (TextView) convertView.findViewById(R.id.tv_priceyuan);

            holder.imageV = (ImageView) convertView.findViewById(R.id.iv_icon);
            holder.llPrice = (LinearLayout) convertView.findViewById(R.id.ll_price);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
            // The listener is attached on every bind, so a recycled row opens its current listing.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
            if (currentMainArticleId == mList.get(position).getId()) {
                // 相同的文章
                return;
            }
                if (ViewUtil.checkIsInArticleInfoActivity(mContext)) {
                    ArticleInfoActivity articleInfoActivity = (ArticleInfoActivity) mContext;

                    // Finishing the current article page before starting the next makes the new
                    // page replace it rather than sit on top of it, once the count kept on
                    // MainActivity passes 2.
                    if ((MainActivity.instance.mArticleInfoActivityCount) > 2) {
                        // 刷新自己
                        articleInfoActivity.finish();
                    }
                }

                Intent intent = new Intent(mContext, ArticleInfoActivity.class);
                // The extras carry the clicked article's id, author fields and rent type to the
                // new page.
                intent.putExtra("id", mList.get(position).getId());
                intent.putExtra("userid", mList.get(position).getUserid());
                intent.putExtra("username", mList.get(position).getUsername());
                intent.putExtra("nickname", mList.get(position).nickname);
                intent.putExtra("userpicurl", mList.get(position).getUserpicurl());
                intent.putExtra("renttype", mList.get(position).renttype);

                mContext.startActivity(intent);
          }

            });


        holder.nameTX.setText(mList.get(position).getTitle());
        String strPrice = FormatUtil.priceToString(mList.get(position).price, 0);
        // An empty formatted price hides the whole price block. Both branches set visibility
        // because a recycled row may come from either state.
        if (strPrice.isEmpty()) {
            holder.llPrice.setVisibility(View.GONE);
        } else {
            holder.llPrice.setVisibility(View.VISIBLE);
            holder.priceTX.setText(strPrice);
            holder.priceyuanTX.setText(mList.get(position).priceyuan);
        }

        String imageUrl = mList.get(position).picturethumb;
        // An empty or non-http thumbnail URL shows a placeholder.
        if (!imageUrl.startsWith("http")) {
            holder.imageV.setImageResource(R.drawable.taking_photo);
        } else {
            if(imageUrl.startsWith("http")) {
                // Thumbnails go through BitmapUtil.GlideDraw together with the row's county,
                // community and video flag.
                BitmapUtil.GlideDraw(mContext, holder.imageV, imageUrl, mList.get(position).county, mList.get(position).community, mList.get(position).hasvideo, false);
            }
        }
        return convertView;
    }


    /**
     * Child views of one row, looked up once at inflation and reused on later binds.
     */
    class ViewHolder {
        private TextView nameTX, priceTX, priceyuanTX;
        private ImageView imageV;
        private LinearLayout llPrice;
    }
}
