/*
 * Lets the user create a new residential community or building from a province, city, county and
 * point passed in the Intent. It shows an osmdroid map there and offers three inputs: a popup to
 * change the county, a map-select screen to pick the address, and a name field whose text is drawn
 * as a label on the map. The fields communityName, address, mLat/mLon and the three place names
 * are shared state, written by the text watcher, the popup dismissal, the activity result and the
 * public handle methods. Create checks county, name and address in that order, then sends
 * everything through NetHandle. On a successful reply, a confirm dialog returns name, address,
 * point and type to the caller and finishes.
 */
package com.example.haoduofang.ui.community;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.example.haoduofang.MainActivity;
import com.example.haoduofang.NetHandle;
import com.example.haoduofang.R;
import com.example.haoduofang.ui.Geography.CountyPopupWindow;
import com.example.haoduofang.ui.chat.TalkSenderActivity;
import com.example.haoduofang.ui.map.MapSelectActivity;
import com.example.haoduofang.ui.map.TextOverlay;
import com.example.haoduofang.ui.pojo.CommunityBase;
import com.example.haoduofang.ui.pojo.MapLocation;
import com.example.haoduofang.util.AndroidBug5497Workaround;
import com.example.haoduofang.util.MapViewUtil;
import com.example.haoduofang.util.ViewUtil;

import java.util.List;

import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;

public class CreateCommunityActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Centred on the starting point in onCreate, recentred on county changes, carries the name
     * label, and is paused and resumed with the activity.
     */
    MapView mapView;
    /**
     * Mirrors the name field through the text watcher; it stays empty until the user types, and an
     * empty value blocks create.
     */
    String communityName = "";
    /**
     * Filled only from a map-select result and cleared when the county changes, so create is
     * refused until an address is picked.
     */
    String address = "";
    /**
     * Default matches the housing radio button checked in onCreate; it is overwritten from the
     * building button on each create.
     */
    String type = "普通住宅";
    /**
     * The one label overlay on the map, kept so it can be removed before a new one is added.
     */
    TextOverlay textOverlay;
    EditText etName;
    /**
     * Start from the Intent, then are replaced by county coordinates or the picked point; a zero
     * in either stops the label from being drawn.
     */
    double mLat, mLon;

    String provinceName, cityName, countyName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_create_community);
        if (!MainActivity.instance.supportChat)
            findViewById(R.id.iv_message).setVisibility(View.INVISIBLE);

        AndroidBug5497Workaround.assistActivity(this);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
        Intent intent = getIntent();
        // 从Intent当中根据key取得value
        Bundle bundle = intent.getExtras();
        provinceName = bundle.getString("provinceName");
        cityName = bundle.getString("cityName");
        countyName = bundle.getString("countyName");
        // A missing lat or lon key reads as 0.0, which later keeps addMapCenterMarker from
        // drawing.
        mLat = bundle.getDouble("lat");
        mLon = bundle.getDouble("lon");
        EditText editText = (EditText) findViewById(R.id.et_county);
        editText.setText(cityName + "-" + countyName);

        mapView = (MapView) findViewById(R.id.mapview_info);
        MapViewUtil.initMapView(this, mapView, new GeoPoint(mLat, mLon), 16);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.iv_message).setOnClickListener(this);
        findViewById(R.id.btn_create_community).setOnClickListener(this);
        findViewById(R.id.et_county).setOnClickListener(this);
        findViewById(R.id.et_address).setOnClickListener(this);
        findViewById(R.id.iv_address_location).setOnClickListener(this);
        // Checking housing here keeps the UI in line with the default value of type.
        RadioButton rb = (RadioButton) findViewById(R.id.rb_create_housing);
        rb.setChecked(true);
        etName = (EditText) findViewById(R.id.et_community);
        // 获取当前城区的坐标
        NetHandle.net_sendGetCountyLatLon(this, cityName, countyName);
        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Every edit stores the full text and redraws the label at the current point, so the
            // label follows typing and moves to a new point on the next keystroke.
            @Override
            public void afterTextChanged(Editable s) {
                communityName = s.toString();
                addMapCenterMarker(mLat, mLon, communityName);
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On a touch-down, the keyboard is hidden when ViewUtil.isShouldHideInput approves for the
        // focused view, and the event then goes through the normal dispatch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();// 获取当前获得焦点的View
            if (ViewUtil.isShouldHideInput(v, ev)) {
                // 隐藏输入法
                InputMethodManager imm = (InputMethodManager) getSystemService(
                        INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        if (getWindow().superDispatchTouchEvent(ev)) {// 必不可少，否则所有的组件都不会有TouchEvent了
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Runs on every dismissal of the county popup, including cancel, and acts only when OK was
     * pressed and the city or county really changed; for example, the same city with another
     * county goes on.
     */
    public void handlePopupWindowDismiss(CountyPopupWindow popupWindow) {
        if (!popupWindow.bClickOK)
            return;
        if (cityName.equals(popupWindow.cityName) && countyName.equals(popupWindow.countyName)) {
            return;
        }
        provinceName = popupWindow.provinceName;
        cityName = popupWindow.cityName;
        countyName = popupWindow.countyName;
        EditText editText = (EditText) findViewById(R.id.et_county);
        editText.setText(cityName + "-" + countyName);
        // An address picked in the old county no longer fits: it is picked again from the new
        // county's point.
        address = "";
        ((EditText) findViewById(R.id.et_address)).setText("");
        // 获取城区的坐标
        NetHandle.net_sendGetCountyLatLon(this, cityName, countyName);
    }

    /**
     * Recentres the map on the county point but leaves the old label in place until the name is
     * edited or an address is picked.
     */
    public void handleGetCountyLatLon(MapLocation location) {
        provinceName = location.address;
        mLat = location.lat;
        mLon = location.lon;
        mapView.getController().setCenter(new GeoPoint(mLat, mLon));
    }

    /**
     * Opens the same map-select screen as tapping the address field.
     */
    public void showBigMapViewActivity() {
        onClickAddress();
    }

    public void onClickCounty(View v) {
        // Without a current city code the popup is not shown at all and the tap does nothing.
        if (MainActivity.instance.getCityCode() == 0) {
            return;
        }
        EditText editText = (EditText) findViewById(R.id.et_county);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        // The popup starts from the main screen's current city, and its dismiss listener passes
        // the popup back so its chosen names and OK flag can be read.
        CountyPopupWindow popupWindow = new CountyPopupWindow(this, true);
        popupWindow.setGeographyCityName(MainActivity.instance.getCityName());
        popupWindow.showCatetory();
        popupWindow.showPopup(v);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                handlePopupWindowDismiss(popupWindow);
            }
        });
    }

    public void onClickAddress() {
        Intent intent = new Intent(this, MapSelectActivity.class);
        // 103 is both the select type and the request code that onActivityResult checks; the
        // current point is sent both as the start point and as the county point.
        intent.putExtra("SelectType", 103);
        intent.putExtra("lat", mLat);
        intent.putExtra("lon", mLon);
        intent.putExtra("countylat", mLat);
        intent.putExtra("countylon", mLon);
        intent.putExtra("Selection", "");
        intent.putExtra("Zoom", 16);
        startActivityForResult(intent, 103);
    }

    /**
     * The old label is removed before the zero check, so a call with lat or lon of 0 clears the
     * label and draws nothing; callers pass the community name as the text.
     */
    public void addMapCenterMarker(double lat, double lon, String address) {
        if (textOverlay != null)
            mapView.getOverlays().remove(textOverlay);
        if (lat == 0 || lon == 0)
            return;
        GeoPoint geoPoint = new GeoPoint(lat, lon);
        // 添加文字覆盖物
        textOverlay = new TextOverlay(geoPoint, address, Color.WHITE, 28, 0xFF299EFF, 8, false);
        mapView.getOverlays().add(textOverlay);

        // The map is recentred on the label and invalidated so the new overlay is drawn at once.
        mapView.setExpectedCenter(geoPoint);
        mapView.invalidate();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results from other requests, and cancelled picks, are ignored.
        if (requestCode == 103 && resultCode == RESULT_OK) {
            if (data == null) {
                return;
            }
            // 得到搜索参数
            Bundle bundle = data.getExtras();
            if (bundle == null)
                return;
            address = bundle.getString("Address");
            mLat = bundle.getDouble("lat");
            mLon = bundle.getDouble("lon");
            // A result with no address or a zero latitude changes neither the address field nor
            // the label.
            if (address == null || address.isEmpty() || mLat == 0)
                return;
            EditText editText = (EditText) findViewById(R.id.et_address);
            editText.setText(address);
            GeoPoint geoPoint = new GeoPoint(mLat, mLon);
            String name = ((EditText) findViewById(R.id.et_community)).getText().toString();
            // When no name has been typed yet, a placeholder labels the point, while communityName
            // stays empty, so create is still refused.
            if (name.isEmpty())
                name = "还没有名称";
            addMapCenterMarker(mLat, mLon, name);
        }
    }

    public void handleCreateCommunity(List<CommunityBase> communityBaseList) {
        // A null list means the request failed; otherwise the first entry decides, with id 0
        // meaning the server refused and its name holding the message.
        if (communityBaseList == null) {
            MainActivity.instance.showToast(this, "创建失败，未知错误");
            return;
        }
        CommunityBase brief = communityBaseList.get(0);
        if (brief.id == 0) {
            MainActivity.instance.showToast(this, "错误：" + brief.name);
            return;
        }
        String str = "小区或大厦：【" + brief.name + "】创建成功！";
        MainActivity.instance.showToast(this, str);

        // The dialog cannot be cancelled by back or by an outside touch, so the only way out is
        // its OK button, which returns the result and finishes.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(str)
                .setTitle(getString(R.string.app_name))
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int id) {

                        Intent intent = new Intent();               // 请求返回的数据
                        Bundle bundle = new Bundle();
                        setResult(RESULT_OK, intent);

                        // The caller gets the name as typed, the picked address and point, and the
                        // chosen type.
                        bundle.putString("Community", communityName);
                        bundle.putString("Address", address);
                        bundle.putDouble("lat", mLat);
                        bundle.putDouble("lon", mLon);
                        bundle.putString("type", type);
                        intent.putExtras(bundle);
                        finish();
                    }
                });
        AlertDialog dlg = builder.create();
        dlg.setCanceledOnTouchOutside(false);
        dlg.show();
    }

    public void onClickCreateCommunity() {
        // Checks run in this order and stop at the first failure, with a toast; for example,
        // "Green Park" passes the empty checks but is rejected for its space.
        if (countyName.isEmpty()) {
            MainActivity.instance.showToast(this, "区县不能为空");
            return;
        }
        if (communityName.isEmpty()) {
            MainActivity.instance.showToast(this, "小区/大厦名称不能为空");
            return;
        }
        if (communityName.contains(" ")) {
            MainActivity.instance.showToast(this, "小区/大厦名称不能含有空格");
            return;
        }
        // The address can only come from the map-select screen, so this also requires that a point
        // was picked.
        if (address.isEmpty()) {
            MainActivity.instance.showToast(this, "地址不能为空\n请点击地图选择位置或地址");
            return;
        }
        // 创建小区
        RadioButton rb;
        // type is set from whether the building option is checked.
        rb = (RadioButton) findViewById(R.id.rb_create_building);
        // Type is read only at create time, so switching the radio buttons earlier has no effect
        // until this tap.
        type = rb.isChecked() ? "大厦" : "普通住宅";
        NetHandle.net_sendCreateCommunity(this, provinceName, cityName, countyName,
                communityName, address, mLat, mLon, type);

    }

    @Override
    public void onClick(View v) {
        // The address field and the location icon both open map select; the county field opens the
        // popup.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_create_community:
                onClickCreateCommunity();
                break;
            case R.id.et_county:
                onClickCounty(v);
                break;
            case R.id.et_address:
            case R.id.iv_address_location:
                onClickAddress();
                break;
            case R.id.iv_message:
                startActivity(new Intent(this, TalkSenderActivity.class));
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the map and drops the keyboard from the name field whenever the screen leaves the
        // foreground.
        mapView.onPause();
        ViewUtil.hideOneInputMethod(this, findViewById(R.id.et_community));
    }

    @Override
    protected void onResume() {
        mapView.onResume();
        super.onResume();
        ImageView iv = (ImageView) findViewById(R.id.iv_message);
        // Hands the message icon to MainActivity's web socket settings each time the screen
        // returns.
        MainActivity.instance.setWebSocketParam(null, iv);
    }
}
