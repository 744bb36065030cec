/*
 * Shows a list of strings as striped rows, always at least ten, filling the gap with blank rows
 * that do nothing when tapped. Tapping a filled row acts by the type given at construction: types
 * 1, 3 and 4 open SearchResultActivity with the text under "searchname", "searchmetro" or
 * "searchstreet", type 2 opens CommunityActivity, and any other type does nothing. Search launches
 * also attach coordinates and the first top-level category's id.
 */
package com.example.haoduofang.ui.search;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.haoduofang.MainActivity;
import com.example.haoduofang.R;
import com.example.haoduofang.ui.community.CommunityActivity;

import java.util.ArrayList;
import java.util.List;

public class SearchHotListdapter extends BaseAdapter {
    private List<String> mDataList = new ArrayList<String>();
    Context context;
    int type;
    public String mTitle = "";
    int nPadding = 10;

    public SearchHotListdapter(Context context, List<String> list, int type) {
        this.context = context;
        this.mDataList = list;
        this.type = type;
    }

    public void setTitle(String title)
    {
        mTitle = title;
    }

    public String getTitle()
    {
        return mTitle;
    }

    public void setPadding(int n)
    {
        nPadding = n;
    }

    // 至少显示 10 行
    @Override
    public int getCount() {
        // At least 10 rows: 3 items give 10 rows, 12 items give 12.
        return Math.max(mDataList.size(), 10);
    }

    @Override
    public Object getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.item_textview_stationname, null);
        // Row ids start at 1, so the first row gets id 1.
        view.setId(position + 1);

        view.setPadding(0, nPadding, 0, nPadding);
        // Alternates two background colors by row parity: even rows F9F9F9, odd rows F5FAFF.
        view.setBackgroundColor(position % 2 == 0 ? 0xFFF9F9F9 : 0xFFF5FAFF);
        TextView stationname = (TextView) view.findViewById(R.id.tv_title);
        // Rows past the data get empty text and lose any click listener, so padding rows react to
        // nothing.
        if (position < mDataList.size()) {
            stationname.setText(mDataList.get(position));
            stationname.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handle_onItemClick(((TextView) v).getText().toString());
                }
            });
        }
        else
        {
            stationname.setText("");
            stationname.setOnClickListener(null);
        }

        return view;
    }

    public void handle_onItemClick(String searchname) {
        switch (type) {
            case 1:
                start_SearchResultActivity("searchname", searchname);
                break;
            case 2:
                Intent intent = new Intent(context, CommunityActivity.class);
                intent.putExtra("CommunityName", searchname);
                context.startActivity(intent);
                break;
            case 3:
                start_SearchResultActivity("searchmetro", searchname);
                break;
            case 4:
                start_SearchResultActivity("searchstreet", searchname);
                break;
        }
    }


    // 跳转到搜索结果
    public void start_SearchResultActivity(String keytype, String searchname)
    {
        Intent intent = new Intent(context, SearchResultActivity.class);
        intent.putExtra(keytype, searchname);
        // The device's current location is used only when its city equals the selected city;
        // otherwise the selected city's stored lat and lon are sent.
        if(MainActivity.instance.mCurrentLocationInfo != null &&
                MainActivity.instance.mCurrentLocationInfo.cityName.equals(MainActivity.instance.cityname))
        {
            intent.putExtra("lat", MainActivity.instance.mCurrentLocationInfo.lat);
            intent.putExtra("lon", MainActivity.instance.mCurrentLocationInfo.lon);
        }
        else{
            intent.putExtra("lat", MainActivity.instance.cityLat);
            intent.putExtra("lon", MainActivity.instance.cityLon);
        }

        // renttypeid is the first top-level category's id narrowed to int; type 54 is the same
        // value SearchActivity sends.
        intent.putExtra("renttypeid", (int) MainActivity.instance.categoryOneList.get(0).categoryid);
        intent.putExtra("type", 54);
        context.startActivity(intent);
    }

}
