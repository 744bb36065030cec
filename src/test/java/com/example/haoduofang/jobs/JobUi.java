package com.example.haoduofang.jobs;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.haoduofang.AppTestBase;
import com.example.haoduofang.server.Article;
import com.example.haoduofang.server.State;
import com.example.haoduofang.server.StubServer;
import com.example.haoduofang.server.User;
import com.example.haoduofang.ui.community.CommunityActivity;
import com.example.haoduofang.ui.issu.HouseRelationshipActivity;

import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** What a user does with lists, maps and the server's listings in the search, map and community job tests. */
final class JobUi {
    private JobUi() {
    }

    /** A listing on the shelf in 广州市天河区, owned by a server user, as the listing form stores it. */
    static Article listing(StubServer server, String title, int renttypeid, int housetypeid, int price, String community) {
        State s = server.state();
        synchronized (s) {
            User owner = s.userByName("13900000000");
            if (owner == null) {
                owner = s.newUser("13900000000");
            }
            Article a = new Article(s.newId("article"), owner.id);
            a.text.put("title", title);
            a.text.put("community", community);
            a.text.put("province", "广东省");
            a.text.put("city", "广州市");
            a.text.put("county", "天河区");
            a.ints.put("renttypeid", renttypeid);
            a.ints.put("housetypeid", housetypeid);
            a.ints.put("price", price);
            a.doubles.put("lat", 23.135);
            a.doubles.put("lon", 113.34);
            a.renttype = categoryName(server, renttypeid);
            a.housetype = categoryName(server, housetypeid);
            a.createtime = System.currentTimeMillis();
            a.updatetime = a.createtime;
            s.articles.listings.put(a.id, a);
            return a;
        }
    }

    private static String categoryName(StubServer server, int id) {
        return server.state().ref.objects("categories").stream()
                .filter(c -> c.optInt("categoryid") == id).findFirst().get().optString("name");
    }

    /** Builds the screen an intent names, as the system does when it is started. */
    static <T extends Activity> T build(Intent intent, Class<T> type) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** A community's page, as a hot-search row opens it. */
    static CommunityActivity openCommunity(String name) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommunityActivity.class);
        intent.putExtra("CommunityName", name);
        CommunityActivity page = build(intent, CommunityActivity.class);
        AppTestBase.settle();
        return page;
    }

    /** The listing form as the publish tab opens it (rent type 整套出租, house type 普通住宅, new listing). */
    static HouseRelationshipActivity openForm() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HouseRelationshipActivity.class);
        intent.putExtra("housetypeid", 101);
        intent.putExtra("renttypeid", 1);
        intent.putExtra("articleid", 0L);
        HouseRelationshipActivity form = build(intent, HouseRelationshipActivity.class);
        AppTestBase.settle();
        return form;
    }

    static View itemView(RecyclerView rv, int position) {
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            rv.scrollToPosition(position);
            AppTestBase.settle();
            holder = rv.findViewHolderForAdapterPosition(position);
        }
        assertNotNull("no item " + position, holder);
        return holder.itemView;
    }

    static void tapItem(RecyclerView rv, int position) {
        itemView(rv, position).performClick();
        AppTestBase.settle();
    }

    /**
     * The row's view as the list shows it. A list the screen has not laid out (no height, or a
     * row below the fold) is laid out tall enough to hold the row, as a taller screen would.
     */
    static View rowView(ListView list, int position) {
        int first = list.getFirstVisiblePosition();
        if (position < first || position - first >= list.getChildCount()) {
            int width = list.getWidth() > 0 ? list.getWidth() : 480;
            int height = Math.max(list.getHeight(), 4000);
            list.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            list.layout(list.getLeft(), list.getTop(), list.getLeft() + width, list.getTop() + height);
            list.setSelection(position);
            list.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            list.layout(list.getLeft(), list.getTop(), list.getLeft() + width, list.getTop() + height);
            first = list.getFirstVisiblePosition();
        }
        assertNotNull("row " + position + " not shown", list.getChildAt(position - first));
        return list.getChildAt(position - first);
    }

    static void tapRow(ListView list, int position) {
        View row = rowView(list, position);
        AdapterView.OnItemClickListener listener = list.getOnItemClickListener();
        if (listener != null) {
            list.performItemClick(row, position, list.getAdapter().getItemId(position));
        } else {
            row.performClick();
        }
        AppTestBase.settle();
    }

    static void longPressRow(ListView list, int position) {
        rowView(list, position).performLongClick();
        AppTestBase.settle();
    }

    /** The texts of a row's view. */
    static String rowText(ListView list, int position) {
        StringBuilder sb = new StringBuilder();
        collectText(rowView(list, position), sb);
        return sb.toString();
    }

    private static void collectText(View v, StringBuilder sb) {
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE) {
            sb.append(((TextView) v).getText()).append(' ');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collectText(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }

    static int indexOf(ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (text.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                return i;
            }
        }
        throw new AssertionError("no " + text + " in the list");
    }

    static View findText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Draws a map as a frame of the screen would, so its overlays learn their place and size. */
    static void draw(MapView mapView) {
        Bitmap bitmap = Bitmap.createBitmap(mapView.getWidth(), mapView.getHeight(), Bitmap.Config.ARGB_8888);
        mapView.draw(new Canvas(bitmap));
    }

    /** Draws the map and taps it at a pixel. */
    static void tapMapAt(MapView mapView, float x, float y) {
        AppTestBase.settle();
        draw(mapView);
        MotionEvent tap = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0);
        mapView.getOverlayManager().onSingleTapConfirmed(tap, mapView);
        AppTestBase.settle();
    }

    /**
     * Draws the map and taps it dx pixels right of a point (a label's point may carry the map's
     * centre marker, which takes a tap right on it).
     */
    static void tapMap(MapView mapView, GeoPoint point, int dx) {
        AppTestBase.settle();
        draw(mapView);
        Point p = mapView.getProjection().toPixels(point, null);
        tapMapAt(mapView, p.x + dx, p.y);
    }
}
