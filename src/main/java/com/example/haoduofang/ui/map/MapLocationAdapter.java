/*
 * Backs a list of map locations for a list widget, tracking one highlighted row and an optional
 * reference point for distance labels. addData and addDatStringList fill the list without
 * refreshing the view, and getView renders each row. The click and long-click handlers recover a
 * row index from the view id that getView sets to index + 1. A long press inside MapSelectActivity
 * hands the row to that activity, with bAdd choosing between moving it to the selection and
 * deleting it.
 */
package com.example.haoduofang.ui.map;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.haoduofang.R;
import com.example.haoduofang.ui.pojo.MapLocation;
import com.example.haoduofang.util.FormatUtil;

import java.util.ArrayList;
import java.util.List;

public class MapLocationAdapter extends BaseAdapter implements View.OnLongClickListener, View.OnClickListener {
    static final String TAG="MapLocationAdapter";
    private Context context;
    /**
     * Index of the highlighted row; clearData does not reset it, so it can point past the end,
     * which getSelectData checks.
     */
    public int currentSelPos = 0;
    public boolean bAdd = true;
    private OnItemClickListener mListener;  // 声明接口变量
    /**
     * Both zero means no reference point, and rows show the name only.
     */
    double refLat, refLon; //参照点位置

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.mListener = itemClickListener;
    }

    private List<MapLocation> mapLocationList = new ArrayList<>();
    /**
     * When true, the distance text is appended to the name instead of going into its own view.
     */
    boolean bCombinDistance = false;
    public MapLocationAdapter(Context context) {
        this.context = context;
        mapLocationList = new ArrayList<>();
    }
    @Override
    public int getCount() {
        return mapLocationList.size();
    }
    @Override
    public Object getItem(int i) {
        return mapLocationList.get(i);
    }
    @Override
    public long getItemId(int i) {
        return i;
    }

    public void setIsAddData(boolean b) {
        bAdd = b;
    }
    public  String getItemTitle(int i) {
        return mapLocationList.get(i).name;
    }
     public void clearData() {
        mapLocationList.clear();
        notifyDataSetChanged();
    }

    /**
     * Matches when a stored entry has the same name part before the first '-' and the same
     * address, or exactly equal lat and lon; e.g. 'Shop-2' matches 'Shop-5' at one address, and
     * entries from addDatStringList, all at 0,0, match any location at 0,0.
     */
    public boolean findByLocation(MapLocation mapLocation1) {
        boolean flag = false;

        for (int i = 0; i < mapLocationList.size(); i++) {
            String str1 = mapLocationList.get(i).name.split("-")[0];
            String str2 = mapLocation1.name.split("-")[0];
            if (str1.equals(str2) && mapLocationList.get(i).address.equals(mapLocation1.address)) {
                flag = true;
                break;
            }
            if (mapLocationList.get(i).lat == mapLocation1.lat && mapLocationList.get(i).lon == mapLocation1.lon) {
                flag = true;
                break;
            }
        }
        return flag;
    }

    public void setRefLat_Lon(double ref_lat, double ref_lon) {
        refLat = ref_lat;
        refLon = ref_lon;
    }

    // 按与参照位置的距离排序
    public void sortData(MapLocation ref) {
        FormatUtil.sortLocationsByDistance(mapLocationList, ref);
        for (MapLocation location : mapLocationList) {
        }
    }

    /**
     * Adds name-only entries with empty address and zero coordinates, with no duplicate check and
     * no refresh.
     */
    public void addDatStringList(List<String> nameList) {
        for (int i = 0; i < nameList.size(); i++) {
            MapLocation mapLocation = new MapLocation();
            mapLocation.name =  nameList.get(i);
            mapLocation.address =  "";
            mapLocation.lat = 0.000;
            mapLocation.lon = 0.000;
            mapLocationList.add(mapLocation);
        }
    }

    /**
     * Selects the first exact name match; if none matches, the selection stays as it was.
     */
    public void setSelectData(String title) {
        for (int i = 0; i < mapLocationList.size(); i++) {
            if (mapLocationList.get(i).name.equals(title)) {
                currentSelPos = i;
                break;
            }
        }
    }

    public void addData(MapLocation mapLocation) {
        boolean bFound=false;
        for (int i = 0; i < mapLocationList.size(); i++) {
            // Duplicates are judged by exact name and address only; coordinates are ignored, and
            // the caller must refresh the view.
            if (mapLocationList.get(i).name.equals(mapLocation.name) && mapLocationList.get(i).address.equals(mapLocation.address)) {
                bFound = true;
                break;
            }
        }

        if (!bFound) mapLocationList.add(mapLocation);
    }

    public void deleteData( MapLocation mapLocation) {
        for (int i = 0; i < mapLocationList.size(); i++) {
            if (mapLocationList.get(i).name.equals(mapLocation.name) && mapLocationList.get(i).address.equals(mapLocation.address)) {
                mapLocationList.remove(i);
                notifyDataSetChanged();
                // After one row is removed, the selection is clamped to the last row; on an empty
                // list it is left unchanged.
                if (!mapLocationList.isEmpty() && currentSelPos >= mapLocationList.size())
                    currentSelPos = mapLocationList.size() - 1;
                return;
            }
        }
    }

    public MapLocation getSelectDataByTitle(String title) {
        for (int i = 0; i < mapLocationList.size(); i++) {
            if (mapLocationList.get(i).name.equals(title)) {
                return mapLocationList.get(i);
            }
        }
        return  null;
    }
    public MapLocation getSelectData() {
        if (mapLocationList.isEmpty() || currentSelPos >= mapLocationList.size())
            return null;
        return mapLocationList.get(currentSelPos);
    }

    public int getCurrentSelPos() {
      return currentSelPos;
    }

    public String getAllDataName() {
        String str = "";
        if (mapLocationList.isEmpty())  return  str;
        int i=0;
        // The loop leaves i at the last index, which is appended with no trailing space; e.g. A,
        // B, C gives 'A B C'.
        for ( i=0; i <mapLocationList.size()-1; i++) {
            str += mapLocationList.get(i).name + " ";
        }
        return (str + mapLocationList.get(i).name);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_maplocation, null);
            holder = new ViewHolder();
            holder.tvName = view.findViewById(R.id.tv_name);
            holder.tvDistance = view.findViewById(R.id.tv_distance);
            holder.tvAddress = view.findViewById(R.id.tv_address);
            // The layout's original size, typeface and padding are kept so that a recycled row
            // last styled for a name-only entry can be restored.
            holder.nameSize = holder.tvName.getTextSize();
            holder.nameTypeface = holder.tvName.getTypeface();
            holder.padL = holder.tvName.getPaddingLeft();
            holder.padT = holder.tvName.getPaddingTop();
            holder.padR = holder.tvName.getPaddingRight();
            holder.padB = holder.tvName.getPaddingBottom();

            view.setTag(holder);
            view.setOnLongClickListener(this);
            view.setOnClickListener(this);
        } else {
            holder = (ViewHolder) view.getTag();
        }
         MapLocation mapLocation = mapLocationList.get(i);
         // Ids start at 1, and the click handlers map an id back to index id - 1.
         view.setId(i+1);

          if (refLat != 0.0f && refLon != 0.0f) { //如果有参照点，就显示2组信息：店名和直线距离。否则，只显示店名
              // Distance is truncated to whole metres; e.g. 350.7 shows as about 350 metres, while
              // 1000 or more shows the over-1-km text.
              int distance = (int) FormatUtil.calculateDistance(mapLocation.lat, mapLocation.lon, refLat, refLon);
              if (!bCombinDistance) {
                  holder.tvName.setText(mapLocation.name);
                  if (distance < 1000) holder.tvDistance.setText(FormatUtil.makeNumbersRed("直线约" + distance + "米"));
                  else holder.tvDistance.setText(FormatUtil.makeNumbersRed("直线大于1公里"));
              } else {  //把距离加到名字的后面
                  CharSequence str = "";
                  if (distance < 1000) str = FormatUtil.makeNumbersRed("直线约" + distance + "米");
                  else str = FormatUtil.makeNumbersRed("直线大于1公里");
                  holder.tvName.setText(mapLocation.name + "(" + str + ")");
              }
          } else holder.tvName.setText(mapLocation.name);

          if (mapLocation.address == null || mapLocation.address.isEmpty()) {  //店名
              holder.tvAddress.setVisibility(View.GONE);
              // setTextSize(16) is in sp, whereas the restore below passes pixels because
              // getTextSize returns pixels.
              holder.tvName.setTextSize(16);
              holder.tvName.setTextColor(Color.DKGRAY);
              holder.tvName.setTypeface(null, Typeface.NORMAL);
              holder.tvName.setPadding(4, 14, 4, 14);
          } else {
              holder.tvAddress.setVisibility(View.VISIBLE);
              holder.tvName.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.nameSize);
              holder.tvName.setTypeface(holder.nameTypeface);
              holder.tvName.setPadding(holder.padL, holder.padT, holder.padR, holder.padB);
              holder.tvAddress.setText(mapLocation.address);
          }

          // The final text colour depends only on selection, so it replaces the colour set for
          // name-only rows above.
          if (i == currentSelPos)
               holder.tvName.setTextColor(0xFF299EFF); //蓝色
          else  holder.tvName.setTextColor(Color.BLACK);

         view.setBackgroundColor(i % 2 == 0 ? 0xFFF9F9F9 : 0xFFF5FAFF);  //隔行换颜色
        return view;
    }

    // 定义接口
    public interface OnItemClickListener {
        void onItemClick(int Index);
    }

    @Override
    public boolean onLongClick(View view) {
        int id=view.getId();
        for (int index=0; index < mapLocationList.size(); index++) {
            if (id == index+1) {
                currentSelPos = index;
                // The context must be an Activity; handling depends on its simple class name, and
                // other activities get only the selection change.
                final String className = ((Activity) context).getClass().getSimpleName();
                switch (className) {
                    case "MapSelectActivity":
                        MapSelectActivity p=(MapSelectActivity)context;
                        if (bAdd) {  //在新分布和旧分布间移动
                            p.locationToSelection(mapLocationList.get(index));
                        } else {
                            p.selectionDelete(mapLocationList.get(index));
                        }
                        break;
                }
                notifyDataSetChanged();
                break;
            }
        }
        // Returning false leaves the long press unconsumed.
        return false;
    }

    @Override
    public void onClick(View view) {
        int id=view.getId();
        for (int index=0; index < mapLocationList.size(); index++) {
            if (id == index+1) {
                currentSelPos = index; //只刷新颜色，不理会点击事件
                notifyDataSetChanged();
                return;
            }
        }
    }

    static class ViewHolder {
        TextView tvName;
        TextView tvDistance;
        TextView tvAddress;
        float nameSize;
        Typeface nameTypeface;
        int padL, padT, padR, padB;
    }
}
