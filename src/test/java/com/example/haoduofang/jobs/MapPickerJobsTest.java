/*
 * Robolectric tests that drive the map-select screen and the location pickers through the UI as a
 * user would, against the test server's seeded state. Each test logs in or accepts terms, opens a
 * form or community page, taps into a MapSelectActivity, waits for its list to fill, picks a row
 * and hands the result back with returnResult so the form's fields can be checked. Several tests
 * build MapSelectActivity directly from an Intent with chosen extras to reach empty or cancelling
 * cases. The helpers seed the shared server State under its lock and read names back from list
 * adapters, map overlays and popup views.
 */
package com.example.haoduofang.jobs;

import static com.example.haoduofang.jobs.JobUi.*;
import static com.example.haoduofang.jobs.MyTabJobsTest.text;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;


import com.example.haoduofang.AppTestBase;
import com.example.haoduofang.MainActivity;
import com.example.haoduofang.R;
import com.example.haoduofang.server.Community;
import com.example.haoduofang.server.Poi;
import com.example.haoduofang.server.RefData;
import com.example.haoduofang.server.State;
import com.example.haoduofang.ui.community.CommunityActivity;
import com.example.haoduofang.ui.community.CreateCommunityActivity;
import com.example.haoduofang.ui.issu.HouseRelationshipActivity;
import com.example.haoduofang.ui.map.MapSelectActivity;
import com.example.haoduofang.util.ViewUtil;

import org.junit.Test;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Marker;
import org.osmdroid.views.overlay.Overlay;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The map picker and the location pickers. */
public class MapPickerJobsTest extends AppTestBase {
    /**
     * Login credentials passed to startLoggedIn in every test that needs a signed-in user; the
     * tests that only browse use startAccepted instead.
     */
    private static final String PHONE = "13800138000";
    private static final String PASSWORD = "secret123";

    @Test
    public void exploreTheMapAroundACommunity() {
        // The community is added to the server state before the page is opened, so the later
        // search around the map centre can include it among the users' own places.
        startAccepted();
        Community created = userCommunity("石牌新苑", 23.1335, 113.3435);
        CommunityActivity community = openCommunity("石牌东小区");
        MapView small = community.findViewById(R.id.mapview_info);
        // A tap at a quarter of the small map's width and height is what starts the full map
        // screen; the same tap is repeated in openAroundCommunity.
        tapMapAt(small, small.getWidth() / 4f, small.getHeight() / 4f);
        MapSelectActivity map = startNext(community, MapSelectActivity.class);
        // The community page launches the picker with SelectType 100, unlike the form's pickers,
        // which use 101 to 104 and 102 for a community.
        assertEquals(100, map.getIntent().getIntExtra("SelectType", 0));
        settle();
        // The result list stays hidden until a category is chosen from the type list.
        assertEquals(View.GONE, map.findViewById(R.id.ll_list).getVisibility());

        // 小区: the Tianditu places and the users' own within 1 km, nearest first, with distances
        tapItem(map.findViewById(R.id.rv_selecttypelist), 0);
        ListView rows = map.findViewById(R.id.lv_infolist);
        waitUntil(() -> names(rows).contains(created.name));
        assertEquals(View.VISIBLE, map.findViewById(R.id.ll_list).getVisibility());
        // The opened community sits at the search centre, so it sorts first with a straight-line
        // distance of 0 metres.
        assertEquals("石牌东小区", names(rows).get(0));
        assertTrue(rowText(rows, 0).contains("直线约0米"));
        assertTrue(markers(map).containsAll(List.of("石牌东小区", "石牌新苑")));

        // 学校 → 大学
        tapItem(map.findViewById(R.id.rv_selecttypelist), 2);
        tapItem(map.findViewById(R.id.rv_schoollist), 2);
        waitUntil(() -> names(rows).equals(List.of("暨南大学")));
        // The first row's text is kept so that, after the map tap below, the wait can tell that a
        // new search has replaced the list.
        String before = rowText(rows, 0);
        assertTrue(before, before.contains("直线约"));
        assertEquals(List.of("暨南大学"), markers(map));

        // a map tap recentres and searches again around the new centre
        MapView mapView = map.findViewById(R.id.mapview_info);
        tapMapAt(mapView, mapView.getWidth() / 2f, mapView.getHeight() / 4f);
        // The wait ends only once the list is non-empty and its first row differs from the saved
        // text, which shows the tap moved the centre and searched again.
        waitUntil(() -> !names(rows).isEmpty() && !rowText(rows, 0).equals(before));
    }

    @Test
    public void pickSchoolAddressStreetAndSurroundingsForTheForm() {
        startLoggedIn(PHONE, PASSWORD);
        // Seeds a school near the form's default county so that the school picker finds exactly
        // this one place.
        addPoi("小学", "天河实验小学", 23.127, 113.359);
        HouseRelationshipActivity form = openForm();

        click(form, R.id.iv_school_location);
        MapSelectActivity school = startNext(form, MapSelectActivity.class);
        assertEquals(101, school.getIntent().getIntExtra("SelectType", 0));
        ListView found = school.findViewById(R.id.lv_infolist);
        waitUntil(() -> names(found).equals(List.of("天河实验小学")));
        // A long press, not a plain tap, adds the row to the selection list that the OK button
        // returns.
        longPressRow(found, 0);
        assertEquals(List.of("天河实验小学"), names(school.findViewById(R.id.lv_selectlist)));
        click(school, R.id.btn_ok);
        // Feeds the picker's result intent back into the form, as the system would on finishing.
        returnResult(form, school);
        assertEquals("天河实验小学", text(form, R.id.et_school));

        click(form, R.id.iv_address_location);
        MapSelectActivity address = startNext(form, MapSelectActivity.class);
        assertEquals(103, address.getIntent().getIntExtra("SelectType", 0));
        waitUntil(() -> !text(address, R.id.tv_address).isEmpty());
        String shown = text(address, R.id.tv_address);
        click(address, R.id.btn_ok);
        // The returned address is the shown street text with the province and city prepended, and
        // the form displays that full string unchanged.
        assertEquals("广东省广州市" + shown, shadowOf(address).getResultIntent().getStringExtra("Address"));
        returnResult(form, address);
        assertEquals("广东省广州市" + shown, text(form, R.id.et_address));

        click(form, R.id.tv_street);
        MapSelectActivity street = startNext(form, MapSelectActivity.class);
        // The street picker fills its address label with the street name only, so the form's
        // street field receives that name unchanged.
        waitUntil(() -> text(street, R.id.tv_address).equals("石牌街道"));
        click(street, R.id.btn_ok);
        returnResult(form, street);
        assertEquals("石牌街道", text(form, R.id.tv_street));

        click(form, R.id.iv_surrounding_location);
        MapSelectActivity around = startNext(form, MapSelectActivity.class);
        assertEquals(104, around.getIntent().getIntExtra("SelectType", 0));
        ListView places = around.findViewById(R.id.lv_infolist);
        waitUntil(() -> !names(places).isEmpty());
        String first = names(places).get(0);
        // The nearest surrounding place in the seeded data is a metro station, hence the suffix
        // check on the first row.
        assertTrue(first, first.endsWith("地铁站"));
        longPressRow(places, 0);
        click(around, R.id.btn_ok);
        returnResult(form, around);
        assertEquals(first, text(form, R.id.et_surrounding));
    }

    @Test
    public void pickACommunityOnTheMapForTheForm() {
        startLoggedIn(PHONE, PASSWORD);
        HouseRelationshipActivity form = openForm();
        click(form, R.id.iv_community_location);
        MapSelectActivity map = startNext(form, MapSelectActivity.class);
        assertEquals(102, map.getIntent().getIntExtra("SelectType", 0));
        ListView rows = map.findViewById(R.id.lv_infolist);
        waitUntil(() -> names(rows).contains("华港花园"));
        // The row is found by name rather than position, because other seeded communities can sort
        // ahead of it.
        tapRow(rows, names(rows).indexOf("华港花园"));
        click(map, R.id.btn_ok);
        Intent picked = shadowOf(map).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(map).getResultCode());
        assertEquals("华港花园", picked.getStringExtra("Community"));
        assertEquals("天河区中山大道西", picked.getStringExtra("Address"));
        // Coordinates must match the seeded community to within 1e-9 degrees, so they pass through
        // without rounding.
        assertEquals(23.125, picked.getDoubleExtra("lat", 0), 1e-9);
        assertEquals(113.356, picked.getDoubleExtra("lon", 0), 1e-9);
        assertEquals("普通住宅", picked.getStringExtra("type"));
        returnResult(form, map);
        assertEquals("华港花园", text(form, R.id.et_community));
        // The community's type is carried back as the "type" extra and becomes the second half of
        // the page title.
        assertEquals("整套出租-普通住宅", text(form, R.id.tv_pagetitle));
    }

    @Test
    public void nothingFoundOnTheMapReturnsNothing() {
        startLoggedIn(PHONE, PASSWORD);
        // the listing form's community pick in a county without known communities
        RefData.Area liwan = server.state().ref.county("广州市", "荔湾区");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MapSelectActivity.class);
        intent.putExtra("SelectType", 102);
        intent.putExtra("HaveMetro", true);
        intent.putExtra("lat", 0.0);
        intent.putExtra("lon", 0.0);
        intent.putExtra("countylat", liwan.lat);
        intent.putExtra("countylon", liwan.lon);
        intent.putExtra("Selection", "无名小区");
        // build creates the activity directly from the intent instead of starting it from the
        // form.
        MapSelectActivity map = build(intent, MapSelectActivity.class);
        settle();
        assertTrue(names(map.findViewById(R.id.lv_infolist)).isEmpty());
        click(map, R.id.btn_ok);
        // With no rows to pick, OK finishes the screen and reports RESULT_CANCELED instead of an
        // empty result.
        assertTrue(map.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(map).getResultCode());
    }

    @Test
    public void aPresetPickWithoutAGeocodeCancels() {
        startLoggedIn(PHONE, PASSWORD);
        // a community pick with a name already set, at a point outside every known county
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MapSelectActivity.class);
        // SelectType 106 with a preset Selection name; the point 40.0, 90.0 is used so no address
        // can be resolved for it.
        intent.putExtra("SelectType", 106);
        intent.putExtra("lat", 0.0);
        intent.putExtra("lon", 0.0);
        intent.putExtra("countylat", 40.0);
        intent.putExtra("countylon", 90.0);
        intent.putExtra("Selection", "某大厦");
        MapSelectActivity map = build(intent, MapSelectActivity.class);
        settle();
        // The OK button stays enabled even though nothing could be resolved, and pressing it
        // cancels rather than returning the preset name.
        assertTrue(map.findViewById(R.id.btn_ok).isEnabled());
        click(map, R.id.btn_ok);
        assertTrue(map.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(map).getResultCode());
    }

    @Test
    public void pickCountyStreetAndVillage() {
        startLoggedIn(PHONE, PASSWORD);
        HouseRelationshipActivity form = openForm();
        // The form starts on the logged-in user's default county before any pick.
        assertEquals("广州市-天河区", text(form, R.id.et_county));

        click(form, R.id.et_county);
        pickCounty("越秀区");
        assertEquals("广州市-越秀区", text(form, R.id.et_county));
        // settle lets the form react to the county change before the street dialog is opened, so
        // the dialog lists streets of the new county.
        settle();

        click(form, R.id.iv_street_select);
        Dialog streets = ShadowDialog.getLatestDialog();
        ListView left = streets.findViewById(R.id.lv_listleft);
        tapRow(left, indexOf(left, "农林街道"));
        ListView right = streets.findViewById(R.id.lv_listright);
        // The right-hand list always begins with a "no limit" entry before the communities of the
        // chosen street.
        assertEquals("不限", right.getAdapter().getItem(0));
        tapRow(right, indexOf(right, "东山口社区"));
        streets.findViewById(R.id.btn_ok).performClick();
        settle();
        // The street and the community within it are joined with a hyphen in the form's street
        // field.
        assertEquals("农林街道-东山口社区", text(form, R.id.tv_street));

        // the county of a new community: the map moves to the county's point
        click(form, R.id.btn_create_community);
        CreateCommunityActivity create = startNext(form, CreateCommunityActivity.class);
        settle();
        // The create screen inherits the county currently chosen on the form.
        assertEquals("广州市-越秀区", text(create, R.id.et_county));
        click(create, R.id.et_county);
        pickCounty("海珠区");
        settle();
        assertEquals("广州市-海珠区", text(create, R.id.et_county));
        RefData.Area haizhu = server.state().ref.county("广州市", "海珠区");
        MapView map = create.findViewById(R.id.mapview_info);
        // A tolerance of 1e-4 degrees allows for the map view's own rounding of its centre.
        assertEquals(haizhu.lat, map.getMapCenter().getLatitude(), 1e-4);
        assertEquals(haizhu.lon, map.getMapCenter().getLongitude(), 1e-4);
    }

    @Test
    public void anOutsideTapLeavesOneCounty() {
        startLoggedIn(PHONE, PASSWORD);
        HouseRelationshipActivity form = openForm();
        click(form, R.id.et_county);
        pickCounty("越秀区");
        click(form, R.id.et_county);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // A different county is tapped, but the popup is closed before its OK button is pressed.
        popup.getContentView().findViewById(countyId("天河区")).performClick();
        popup.dismiss(); // a tap outside
        settle();
        click(form, R.id.et_county);
        // Reopening the popup and pressing OK keeps the earlier county, so the tap made before the
        // dismissal was not kept as a second choice.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_ok).performClick();
        settle();
        assertEquals("广州市-越秀区", text(form, R.id.et_county));
    }

    @Test
    public void pickMetroLineAndStation() {
        startLoggedIn(PHONE, PASSWORD);
        HouseRelationshipActivity form = openForm();
        click(form, R.id.iv_metro_select);
        Dialog metro = ShadowDialog.getLatestDialog();
        ListView lines = metro.findViewById(R.id.lv_metroline);
        tapRow(lines, indexOf(lines, "3号线"));
        ListView stations = metro.findViewById(R.id.lv_metrostation);
        assertEquals(8, stations.getAdapter().getCount());
        tapRow(stations, indexOf(stations, "珠江新城"));
        metro.findViewById(R.id.btn_ok).performClick();
        settle();
        assertEquals("3号线-珠江新城", text(form, R.id.tv_metro));

        // a cancelled pick leaves the row as it is
        click(form, R.id.iv_metro2_select);
        Dialog again = ShadowDialog.getLatestDialog();
        again.findViewById(R.id.btn_cancel).performClick();
        settle();
        // A cancelled dialog writes nothing, so the second metro row stays empty.
        assertEquals("", text(form, R.id.tv_metro2));
    }

    @Test
    public void navigateWithAnInstalledMapApp() {
        startAccepted();
        MapSelectActivity map = openAroundCommunity();
        tapNavigation(map);
        PopupWindow apps = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(apps.isShowing());
        // With no navigation app installed, the only row offered is the cancel row, whose label
        // says so.
        assertEquals("取消（没有安装合适的导航APP）", ((TextView) apps.getContentView().findViewById(R.id.tv_back)).getText().toString());
        apps.getContentView().findViewById(R.id.tv_back).performClick();
        assertFalse(apps.isShowing());

        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        // Registering the package with Robolectric's package manager makes the popup show just
        // that app's row and hide the other two.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(amap);
        tapNavigation(map);
        View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals(View.VISIBLE, content.findViewById(R.id.tv_amap).getVisibility());
        assertEquals(View.GONE, content.findViewById(R.id.tv_baidu).getVisibility());
        assertEquals(View.GONE, content.findViewById(R.id.tv_tencent).getVisibility());
        content.findViewById(R.id.tv_amap).performClick();

        // The tap on the app row starts an ACTION_VIEW intent aimed at that package with a
        // route-planning URI.
        Intent open = shadowOf(map).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("com.autonavi.minimap", open.getPackage());
        String uri = open.getData().toString();
        assertTrue(uri, uri.startsWith("amapuri://route/plan/?"));
        // the destination is the map centre, moved from WGS-84 to GCJ-02 (a few hundred metres in 广州)
        double dlat = Double.parseDouble(open.getData().getQueryParameter("dlat"));
        double dlon = Double.parseDouble(open.getData().getQueryParameter("dlon"));
        assertEquals(23.133, dlat, 0.01);
        assertEquals(113.342, dlon, 0.01);
        assertNotEquals(23.133, dlat, 1e-4);
        // The destination name is a fixed label, not the community's name.
        assertEquals("目的地", open.getData().getQueryParameter("dname"));
    }

    // ---------------------------------------------------------------- helpers

    /** The community page's big map (a tap on its small map). */
    private MapSelectActivity openAroundCommunity() {
        // Opens the same community and taps the same quarter point as
        // exploreTheMapAroundACommunity, then waits for the map screen to finish loading.
        CommunityActivity community = openCommunity("石牌东小区");
        MapView small = community.findViewById(R.id.mapview_info);
        tapMapAt(small, small.getWidth() / 4f, small.getHeight() / 4f);
        MapSelectActivity map = startNext(community, MapSelectActivity.class);
        settle();
        return map;
    }

    /**
     * Inserts a user-created community straight into the server state, with a freshly created
     * creator, and returns it so callers can look up its name.
     */
    private Community userCommunity(String name, double lat, double lon) {
        State s = server.state();
        // The state's lock is held while ids are minted and the lists are changed, so no other
        // code locking the same object sees a half-added community.
        synchronized (s) {
            Community c = new Community(s.newId("community"), name, "普通住宅");
            c.province = "广东省";
            c.city = "广州市";
            c.county = "天河区";
            c.address = "天河区石牌东路";
            c.lat = lat;
            c.lon = lon;
            c.creatorId = s.newUser("13700000000").id;
            s.communities.add(c);
            return c;
        }
    }

    /**
     * Adds a place of the given kind to the server's POI list; kind is the category the pickers
     * search by, such as primary school.
     */
    private void addPoi(String kind, String name, double lat, double lon) {
        State s = server.state();
        synchronized (s) {
            Poi p = new Poi(s.newId("poi"), kind, name);
            p.address = "天河区";
            p.lat = lat;
            p.lon = lon;
            s.pois.add(p);
        }
    }

    /** In the county popup that is showing: tap the county, then OK. */
    static void pickCounty(String county) {
        // Reads the most recently shown popup from the Robolectric application shadow, so a county
        // popup must already be open.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View content = popup.getContentView();
        content.findViewById(countyId(county)).performClick();
        content.findViewById(R.id.btn_ok).performClick();
        settle();
    }

    /** The view id of a county's cell in the county popup: its code. */
    private static int countyId(String county) {
        // Starts at -1, so a name absent from the county list yields an id that matches no view.
        int code = -1;
        for (int i = 0; i < MainActivity.instance.countyList.size(); i++) {
            if (MainActivity.instance.countyList.get(i).name.equals(county)) {
                // The loop does not break, so if two counties shared a name the last one would
                // win.
                code = (int) MainActivity.instance.countyList.get(i).categoryid;
            }
        }
        // The id returned is the county's category id cast to int, which the popup uses as the
        // view id of that county's cell.
        return code;
    }

    /** Taps the map's "导航" icon, drawn 40 dp above the map's bottom-right corner. */
    private static void tapNavigation(MapSelectActivity map) {
        MapView mapView = map.findViewById(R.id.mapview_info);
        Bitmap icon = BitmapFactory.decodeResource(map.getResources(), R.drawable.navigation_36x36);
        // Mirrors where the icon is drawn: 30 px in from the right edge and 40 dp up from the
        // bottom, aimed at the icon's centre; for example a 480 px wide map and a 36 px wide icon
        // give x = 480 - 30 - 18 = 432.
        float x = mapView.getWidth() - 30 - icon.getWidth() / 2f;
        float y = mapView.getHeight() - ViewUtil.dp2px(map, 40) - icon.getHeight() / 2f;
        tapMapAt(mapView, x, y);
    }

    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        // A list with no adapter yet counts as empty rather than failing, which lets the waits
        // poll before any search has finished.
        if (list.getAdapter() != null) {
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                // Each adapter item is assumed to be a MapLocation; any other item type would make
                // the cast throw.
                names.add(((com.example.haoduofang.ui.pojo.MapLocation) list.getAdapter().getItem(i)).name);
            }
        }
        return names;
    }

    private static List<String> markers(MapSelectActivity map) {
        List<String> titles = new ArrayList<>();
        // Only Marker overlays are collected, in overlay order, so other overlays on the map do
        // not affect the comparison.
        for (Overlay o : ((MapView) map.findViewById(R.id.mapview_info)).getOverlays()) {
            if (o instanceof Marker) {
                titles.add(((Marker) o).getTitle());
            }
        }
        return titles;
    }
}
