/*
 * Bottom popup with one button per supported navigation app that appears in the given list of
 * installed packages, launching the chosen app to guide to the given point. The constructor hides
 * buttons whose package is absent and relabels the back button when all three are hidden. onClick
 * converts the WGS84 coordinates into the system each app expects and passes them, with the
 * address as title, to NavigationAppUtil.
 */
package com.example.haoduofang.ui.map;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.haoduofang.R;
import com.example.haoduofang.ui.GuardService.BackgroundGuard;
import com.example.haoduofang.ui.GuardService.ForegroundGuardService;
import com.example.haoduofang.util.CoordinateConverter;
import com.example.haoduofang.util.NavigationAppUtil;
import com.example.haoduofang.util.ScreenUtils;

import java.util.List;

//显示安装了导航app的列表
public class PopupNavigationApp extends PopupWindow implements View.OnClickListener {
    TextView tvAmap, tvBaidu, tvTencent;
    String []mapPackages = {"com.autonavi.minimap", "com.baidu.BaiduMap", "com.tencent.map", "com.google.android.apps.maps"};
    Context context;
    Double lat, lon;
    String title;

    public PopupNavigationApp(Context context, Double lat, Double lon, String address, List<String> navigationApps) {
        super(context);
        this.context = context;
        this.lat = lat;
        this.lon = lon;
        this.title = address;

        //连接上面定义的布局
        View view = LayoutInflater.from(context).inflate(R.layout.popup_navigationapp, null);
        setContentView(view);
        //设置按钮监听
        view.findViewById(R.id.tv_back).setOnClickListener(this);
        tvAmap = view.findViewById(R.id.tv_amap);
        tvBaidu = view.findViewById(R.id.tv_baidu);
        tvTencent = view.findViewById(R.id.tv_tencent);

        //只显示已安装的app
        int k;
        boolean ai = false;
        // Each search looks for one exact package name; the three loops reuse k, and only the
        // flags matter afterwards.
        for (k = 0; k < navigationApps.size(); k++) {
            if (navigationApps.get(k).equals("com.autonavi.minimap")) {
                ai = true;
                break;
            }
        }

        if (!ai) tvAmap.setVisibility(View.GONE);

        boolean bi = false;
        for (k = 0; k < navigationApps.size(); k++) {
            if (navigationApps.get(k).equals("com.baidu.BaiduMap")) {
                bi = true;
                break;
            }
        }

        if (!bi) tvBaidu.setVisibility(View.GONE);

        boolean ti = false;
        for (k = 0; k < navigationApps.size(); k++) {
            if (navigationApps.get(k).equals("com.tencent.map")) {
                ti = true;
                break;
            }
        }
        if (!ti) tvTencent.setVisibility(View.GONE);

        // Only when all three buttons are hidden does the back button say that no suitable app is
        // installed.
        if (!ai && !bi && !ti) { //没有安装合适的导航app，把显示改一下
            TextView t = view.findViewById(R.id.tv_back);
            t.setText("取消（没有安装合适的导航APP）");
        }

        //设置按钮监听
        tvAmap.setOnClickListener(this);
        tvBaidu.setOnClickListener(this);
        tvTencent.setOnClickListener(this);

        // 设置弹窗的宽度
        setWidth(ScreenUtils.getScreenWidth(context) * 95 / 100);
        // 设置弹出窗体可点击
        setOutsideTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    public void showPopup(View v) {
        // Guarded so repeated calls do not show it twice; it is anchored to the bottom of the
        // window that holds v.
        if (!this.isShowing()) {
            this.showAtLocation(v, Gravity.BOTTOM, 0, 0);
        }
    }

    @Override
    public void onClick(View v) {
        double[] wgs84ToGcj02, wgs84ToBd09;
        int id = v.getId();
        if (id == R.id.tv_back) dismiss();//隐藏窗口，相当于Activity的finish()
        else { // 坐标转换，坐标按 WGS84 坐标系处理
            // The keep-alive service is started before any app is launched, and only for app
            // buttons, not for back.
            BackgroundGuard.startKeepAlive(context, ForegroundGuardService.class, true, "navigation");
            if (id == R.id.tv_amap || id == R.id.tv_tencent) {
                // The converters take longitude first; element 1 and then element 0 of the result
                // are passed to the launcher in that order.
                wgs84ToGcj02 = CoordinateConverter.wgs84ToGcj02(lon, lat);
                if (v.getId() == R.id.tv_amap) NavigationAppUtil.openGaoDeMap(context, wgs84ToGcj02[1], wgs84ToGcj02[0], title);
                else   NavigationAppUtil.openTencentMap(context, wgs84ToGcj02[1], wgs84ToGcj02[0], title);
            }
            else if (id == R.id.tv_baidu) {
                wgs84ToBd09 = CoordinateConverter.wgs84ToBd09(lon, lat);
                NavigationAppUtil.openBaiduMap(context, wgs84ToBd09[1], wgs84ToBd09[0], title);
            }
            // The popup closes after any launch.
            dismiss();
        }
    }

}
