package com.example.haoduofang.ui.my;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.haoduofang.R;
import com.example.haoduofang.ui.pojo.UserMiddleInfo;
import com.example.haoduofang.util.FormatUtil;

import java.util.List;

/**
 * Rows of followed or blocked users (layout item_user). It keeps the caller's list itself, so
 * MyFocusBlackActivity can remove entries through dataList and then refresh.
 */
public class UserMiddleInfoAdapter extends BaseAdapter {
    Context context;
    List<UserMiddleInfo> dataList;

    public UserMiddleInfoAdapter(Context context, List<UserMiddleInfo> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int i) {
        return dataList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i + 1;
    }

    /**
     * Every call inflates a new row. The name is the nickname, or the last four characters of the
     * user name when there is none; company and store follow the user type.
     */
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        view = LayoutInflater.from(context).inflate(R.layout.item_user, null);
        view.setId(i + 1);
        UserMiddleInfo userMiddleInfo = dataList.get(i);

        ImageView ivUsericon = view.findViewById(R.id.iv_usericon);
        TextView tvNickname = view.findViewById(R.id.tv_nickname);
        TextView tvUsertype = view.findViewById(R.id.tv_usertype);
        TextView tvCompany = view.findViewById(R.id.tv_company);

        if (!userMiddleInfo.nickname.isEmpty()) {
            tvNickname.setText(userMiddleInfo.nickname);
        } else {
            tvNickname.setText(FormatUtil.lastFour(userMiddleInfo.username));
        }
        tvUsertype.setText(userMiddleInfo.type);

        String company = userMiddleInfo.company;
        if (!userMiddleInfo.store.isEmpty()) {
            company = company.isEmpty() ? userMiddleInfo.store : company + "-" + userMiddleInfo.store;
        }
        tvCompany.setText(company);

        if (userMiddleInfo.userpic.startsWith("http")) {
            Glide.with(view).load(userMiddleInfo.userpic)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .into(ivUsericon);
        } else {
            ivUsericon.setImageResource(R.drawable.usericon);
        }
        return view;
    }
}
