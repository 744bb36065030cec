/*
 * A dialog that lets the user pick a metro line and then a station from a list of Metro records
 * for one city. Two CustomAdapters share lineList and stationList: showMetro fills the lines once
 * with distinct line names, and showStation refills the stations for selectLineName whenever a
 * line is tapped. Pressing OK stores the chosen line and station names, looks up the station's
 * coordinates into stationGeopoint and sets bClickOK; callers read these public fields after
 * dismissal. Cancel only clears bClickOK and closes.
 */
package com.example.haoduofang.ui.metro;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.haoduofang.R;
import com.example.haoduofang.ui.pojo.Metro;
import com.example.haoduofang.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

import org.osmdroid.util.GeoPoint;

public class MetroDialogWindow extends Dialog implements View.OnClickListener {
    String strCityName;
    Context context;
    ListView lvSelectList;
    ListView lvMetroLine;
    ListView lvMetroStation;
    CustomAdapter adapterStation;
    CustomAdapter adapterMetroLine;
    List<Metro> metroCurrentCityList;
    List<String> stationList;
    List<String> lineList;
    /**
     * Results read by the caller after dismissal; stationGeopoint stays null unless OK found a
     * record matching both names.
     */
    public String selectLineName="";
    public String selectStationName="";
    public GeoPoint  stationGeopoint;
    public boolean bClickOK=false;
    String strSelectionIn;


    public MetroDialogWindow(Context context,String strCity,List<Metro> clist, String selectionIn) {
        super(context);
        stationList = new ArrayList<String>();
        lineList = new ArrayList<String>();
        this.context=context;
        strCityName=strCity;
        metroCurrentCityList=clist;
        strSelectionIn =selectionIn;



    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View contentView = View.inflate(context, R.layout.metro_line_popupwindow, null);
        setContentView(contentView);
        lvMetroLine = (ListView)contentView.findViewById(R.id.lv_metroline);

        lvMetroStation  = (ListView)contentView.findViewById(R.id.lv_metrostation);
        lvSelectList  = (ListView)contentView.findViewById(R.id.lv_selectlist);

        contentView.findViewById(R.id.btn_ok).setOnClickListener(this);
        contentView.findViewById(R.id.btn_cancel).setOnClickListener(this);
        setCanceledOnTouchOutside(false);
        // The adapters wrap the same lists the dialog fills, so adding to lineList or stationList
        // changes what the ListViews show.
        adapterStation=  new CustomAdapter(getContext(),stationList);
        adapterStation.setIsAddData(false);
        lvMetroStation.setAdapter(adapterStation);
        adapterMetroLine =new CustomAdapter(getContext(),lineList);
        adapterMetroLine.setIsAddData(false);
        lvMetroLine.setAdapter(adapterMetroLine);
        //fixed dialog size
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ScreenUtils.getScreenWidth(context)*9/10,
                ScreenUtils.getScreenHeight(context)*2/3);
        // The dialog is 90% of screen width and two thirds of screen height: a 1080 by 2400 screen
        // gives 972 by 1600.
        contentView.setLayoutParams(params);


        TextView tv = findViewById(R.id.tv_metrolinenote);
        tv.setText(strCityName+"-地铁线路列表：");

        showMetro();
        // Must come between showMetro and showStation. The line adapter's selection starts at 0,
        // so this picks the first line, and showStation then lists its stations; with no lines it
        // is null and no station matches.
        selectLineName=adapterMetroLine.getSelectData();


        showStation();

    }

    public void showPopup(View anchor) {
        // 显示对话框
        if (!isShowing()) {
            show();
        }
    }

    public void showMetro()
    {
        for(int i=0;i<metroCurrentCityList.size();i++)
        {
            // Keeps first-seen order and skips repeats, since records hold one row per station and
            // many share a line name.
            if(!lineList.contains(metroCurrentCityList.get(i).linename)) {
                lineList.add(metroCurrentCityList.get(i).linename);
            }
        }

        lvMetroLine.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adapterMetroLine.setSelectedPosition(position);
                // A line tap resets the station choice before refilling; showStation's clearData
                // empties the same list again and moves the station selection back to 0.
                stationList.clear();
                selectLineName = adapterMetroLine.getSelectData();
                selectStationName="";
                showStation();
            }
        });

    }

    public void showStation()
    {
        // clearData empties stationList itself, since the adapter holds that list, and notifies
        // before the new stations are appended.
        adapterStation.clearData();
        for(int i=0;i<metroCurrentCityList.size();i++)
        {
            if(metroCurrentCityList.get(i).linename.equals(selectLineName)) {
                stationList.add( metroCurrentCityList.get(i).stationname);
            }
        }



        // Listeners are registered again on every refill, each replacing the previous one.
        lvMetroStation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adapterStation.setSelectedPosition(position);
                selectStationName = adapterStation.getSelectData();
            }
        });

        lvMetroStation.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Takes the name from the row's own TextView rather than from the adapter;
                // returning false leaves the long press unconsumed.
                selectStationName = ((TextView)view.findViewById(R.id.tv_title)).getText().toString();
                adapterStation.setSelectedPosition(position);

                return false;
            }
        });


    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_ok) {
            bClickOK = true;

            // Both names are read again from the adapters, so an untouched station list yields its
            // first station, because its selection starts at 0. A null station name matches no
            // record.
            selectLineName = adapterMetroLine.getSelectData();
            selectStationName =adapterStation.getSelectData();
            for(int i=0;i<metroCurrentCityList.size();i++)
            {
                // Only a record matching both line and station sets stationGeopoint, and the first
                // match wins.
                if(metroCurrentCityList.get(i).linename.equals(selectLineName)&&
                        metroCurrentCityList.get(i).stationname.equals(selectStationName)) {
                    stationGeopoint = new GeoPoint(metroCurrentCityList.get(i).lat,metroCurrentCityList.get(i).lon);
                    break;
                }
            }
            dismiss();
        } else
        if (v.getId() == R.id.btn_cancel) {
           // Cancel leaves the name fields as the taps set them; only bClickOK tells the caller
           // whether to use them.
           bClickOK=false;
            dismiss();
        }

    }
}
