/*
 * Turns a list of SettingInfo records into setting rows for a ListView and is used by both
 * settings activities. getView reads the record at a position and, from its fields, shows or hides
 * the name block, the right-hand text, a switch and a leading view. The constructor keeps the
 * caller's list reference, so a caller can edit an item and call notifyDataSetChanged to redraw
 * it, as SystemSettingActivity does after clearing the cache. Only one switch position has an
 * action: it writes a vibrate flag on MainActivity.instance and saves it.
 */
package com.example.haoduofang.ui.my.sys;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import com.example.haoduofang.MainActivity;
import com.example.haoduofang.R;
import com.example.haoduofang.ui.pojo.SettingInfo;

import java.util.ArrayList;
import java.util.List;

public class SettingAdapter extends BaseAdapter {
    Context context;
    /**
     * Padding in pixels is applied to both the top and bottom of every row. The left and right
     * padding are fixed at 2.
     */
    int nPadding=24;
    /**
     * This empty list is replaced by the constructor's argument.
     */
    private List<SettingInfo> mDataList = new ArrayList<>();

    public SettingAdapter(Context context, List<SettingInfo> datalist) {
        this.context = context;
        mDataList = datalist;
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public Object getItem(int i) {
        return mDataList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row id is simply its position.
        return i;
    }

    /**
     * Only rows built after this call use the new value; call notifyDataSetChanged to redraw rows
     * that already exist.
     */
    public void setPadding(int padding){
        nPadding = padding;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        // Position is copied into a final local so the switch listener below can read it.
        final int index = position;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on every call and convertView is not reused, so each row's look
        // comes only from its SettingInfo record.
        View root = inflater.inflate(R.layout.item_setting, null);
        root.setPadding(2,nPadding,2,nPadding);

        // Tag and id are offset by one, so the row at position 0 gets tag and id 1.
        root.setTag(position + 1);
        root.setId(position + 1);
        TextView tv_name = (TextView)root.findViewById(R.id.tv_name);
        // An empty name hides the whole name block, which turns the row into a blank spacer, like
        // the empty row in SystemSettingActivity.
        if(mDataList.get(position).name.isEmpty())
        {
            root.findViewById(R.id.ll_name).setVisibility(View.GONE);
        }
        else
        {
            tv_name.setText(mDataList.get(position).name);
        }
        // A more value of exactly ">" keeps the layout's own tv_more text and colours it blue. Any
        // other value, including "", replaces the text and colours it gray.
        if(mDataList.get(position).more.equals(">"))
            ((TextView)root.findViewById(R.id.tv_more)).setTextColor(0xff299eff);
        else
        {
            ((TextView)root.findViewById(R.id.tv_more)).setText(mDataList.get(position).more);
            ((TextView)root.findViewById(R.id.tv_more)).setTextColor(Color.GRAY);
        }
        // The switch is hidden unless haveyesornoflag is set; otherwise its starting state comes
        // from yesorno.
        if(!mDataList.get(position).haveyesornoflag)
            root.findViewById(R.id.togglebutton_select).setVisibility(View.GONE);
        else
        {
            Switch togglebutton_select = (Switch) root.findViewById(R.id.togglebutton_select);
            togglebutton_select.setChecked(mDataList.get(position).yesorno);
            togglebutton_select.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    // index is the raw position, not the position+1 tag, so only a switch at
                    // position 2 does anything. It sets notifybyvibrate to 1 or 0 and persists it
                    // with saveNofityByVibrate. Toggles at other positions change no state.
                    switch(index){
                        case 2: {
                            if(b) {
                                MainActivity.instance.notifybyvibrate = 1;
                            }
                            else {
                                MainActivity.instance.notifybyvibrate = 0;
                            }
                            MainActivity.instance.saveNofityByVibrate();
                        }
                    }
                }
            });
        }

        // A nameInCenter row gets a bold name, and its right-hand text and switch are hidden even
        // if set up above. The name is red for one exact name and blue otherwise. Any other row
        // hides view_before and shows a black name.
        if(mDataList.get(position).nameInCenter){
            tv_name.setTypeface(null,Typeface.BOLD);
            root.findViewById(R.id.tv_more).setVisibility(View.GONE);
            root.findViewById(R.id.togglebutton_select).setVisibility(View.GONE);
            if(mDataList.get(position).name.equals("退出登录"))
                tv_name.setTextColor(Color.RED);
            else
                tv_name.setTextColor(0xff299eff);
        }
        else
        {
            root.findViewById(R.id.view_before).setVisibility(View.GONE);
            tv_name.setTextColor(Color.BLACK);
        }
        // The enabled flag is applied only to the right-hand text view, not to the row or its
        // click handling.
        root.findViewById(R.id.tv_more).setEnabled(mDataList.get(position).enabled);

        return root;
    }
}
