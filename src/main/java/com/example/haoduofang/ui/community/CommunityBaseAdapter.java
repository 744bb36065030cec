/*
 * Fills a ListView-style list with community rows showing a name, an address and a third field
 * that holds a distance, a type label or nothing. Callers set the map centre, the type flag and
 * the background flag before the list draws, because getView reads them on every call.
 * currentSelPos, set through setCurrentSelPos, picks the entry that getSelectedName returns.
 */
package com.example.haoduofang.ui.community;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.haoduofang.R;
import com.example.haoduofang.ui.pojo.CommunityBase;
import com.example.haoduofang.util.FormatUtil;

import java.util.List;

public class CommunityBaseAdapter extends BaseAdapter {

    public List<CommunityBase> mDataList;
    private Context mContext;
    boolean bShowCity;
    boolean showtype = false;
    boolean hasBackground = true;
    /**
     * Both default to 0.0, which getView treats as no centre; a centre with either coordinate
     * exactly 0 also turns off the distance.
     */
    double latCenter, lonCenter;

    public CommunityBaseAdapter(Context context, List<CommunityBase> mockMineCommunityList, boolean bShowCity) {
        this.mContext = context;
        this.mDataList = mockMineCommunityList;
        this.bShowCity = bShowCity;
    }

    public void setCenterLatLon(double lat, double lon){
        this.latCenter = lat;
        this.lonCenter = lon;
    }

    public void setShowType(boolean show){
        this.showtype = show;
    }

    public void setHasBackground(boolean b){
        this.hasBackground = b;
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    public List<CommunityBase> getDataList(){
        return mDataList;
    }

    @Override
    public long getItemId(int i) {
        // Ids are offset by one so they match the view id set in getView: position 0 gives id 1.
        return i + 1;
    }

    public String getSelectedName(){
        // Reads the current selection, 0 by default; on an empty list this get throws
        // IndexOutOfBoundsException.
        return mDataList.get(currentSelPos).name;
    }

    void setCurrentSelPos(int p){
        currentSelPos = p;
    }

    public int currentSelPos = 0;

    public void delDatabyDataId(long id) {
        // Stops after the first match, so when ids repeat only one entry is removed.
        for(int i = 0; i < mDataList.size(); i++){
            if(mDataList.get(i).id == id){
                mDataList.remove(i);
                break;
            }
        }
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // A new row is inflated on each call; the recycled view passed in is not used.
        View viewItem = LayoutInflater.from(mContext).inflate(R.layout.item_community, null);
        viewItem.setId(position + 1);

        TextView tv_name = viewItem.findViewById(R.id.tv_name);
        TextView tv_address = viewItem.findViewById(R.id.tv_address);
        TextView tv_distance = viewItem.findViewById(R.id.tv_distance);

        // 设置小区名称
        tv_name.setText(mDataList.get(position).name);
        if (bShowCity) {
            tv_address.setText(mDataList.get(position).city + "-" + mDataList.get(position).address);
        }else {
            tv_address.setText(mDataList.get(position).address);
        }
        // Distance takes priority over the type label: with a centre set, the type is never shown,
        // and with neither set the field is hidden.
        if(this.latCenter!=0 && this.lonCenter!=0){
            double dist = FormatUtil.calculateDistance(this.latCenter, this.lonCenter, mDataList.get(position).latitude, mDataList.get(position).longitude);
            // The cast truncates, so 1234.9 shows as 1234.
            tv_distance.setText("直线距离约" + ((int) dist) + "米");
        } else if(showtype) {
            tv_distance.setText(mDataList.get(position).type);
        } else{
            tv_distance.setVisibility(View.GONE);
        }
        // 设置背景
        if(hasBackground) {
            // Alternates shading by position: rows 0, 2, 4 get 0xfff9f9f9 and rows 1, 3, 5 get
            // 0xfff5faff.
            int backgroundColor = position % 2 == 0 ? 0xfff9f9f9 : 0xfff5faff;
            viewItem.setBackgroundColor(backgroundColor);
        }
        return viewItem;
    }
}
