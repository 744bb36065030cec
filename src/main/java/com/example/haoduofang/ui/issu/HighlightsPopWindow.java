/*
 * Shows a dialog where the user builds a list of highlight names from categories held in
 * MainActivity.instance. A five-column grid of category cells sits on top, and tapping a cell
 * fills the left list with the highlights whose categoryid matches that category. Long-pressing a
 * left item, or pressing tv_add, copies it into the right selection list; long-pressing a right
 * item, or pressing tv_del, removes it. The starting selection comes from the constructor string,
 * split on blanks. OK writes the joined selection back into strSelectionIn and sets bClickOK
 * before dismissing, so callers read both after the dialog closes.
 */
package com.example.haoduofang.ui.issu;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.example.haoduofang.MainActivity;
import com.example.haoduofang.R;
import com.example.haoduofang.ui.metro.CustomAdapter;
import com.example.haoduofang.util.FormatUtil;
import com.example.haoduofang.util.ScreenUtils;
import com.example.haoduofang.util.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class HighlightsPopWindow extends Dialog implements View.OnClickListener {
    private static final String TAG = "HighlightsActivity" ;

    ListView lvHighlightsList, lvSelectList;
    TextView tvAdd, tvDel;

    CustomAdapter adapterHighlightsList, adapterSelectList;
    Button btnOk ;
    GridLayout glHighlightsGrid;

    /**
     * Set to true only by the OK button; cancel and back reset it to false before dismissing.
     */
    public boolean bClickOK = false;
    /**
     * Holds the blank-separated selection passed in. On OK it is replaced by
     * adapterSelectList.getAllDataName().
     */
    String strSelectionIn;
    /**
     * Zero-based index of the highlighted grid child. It starts at 0, so the first category is
     * coloured when the grid is built.
     */
    int nCurrentHighlightsCategoryPosition = 0;

    Context context;
    public HighlightsPopWindow(Context _context, String _highlights) {
        super(_context) ;
        context = _context;
        strSelectionIn = _highlights;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View rootview = View.inflate(context, R.layout.popwindow_highlights, null);

        setContentView(rootview);

        // Without category data the dialog closes before any view or adapter field is assigned, so
        // every later method that uses those fields depends on this check passing.
        if (MainActivity.instance.hightlightsCategory == null) {
            this.dismiss();
            return;
        }

        tvAdd = (TextView) rootview.findViewById(R.id.tv_add);
        tvDel = (TextView) rootview.findViewById(R.id.tv_del);
        lvHighlightsList = (ListView) rootview.findViewById(R.id.lv_highlightslist);
        lvSelectList = (ListView) rootview.findViewById(R.id.lv_selectlist);
        btnOk = (Button) rootview.findViewById(R.id.btn_ok);

        glHighlightsGrid = (GridLayout) findViewById(R.id.gl_highlightsgrid);

        // This call depends on glHighlightsGrid and lvHighlightsList having been looked up above.
        // It also creates adapterHighlightsList through showHighlights.
        showHighlightsCategory();

        List<String> currentCommandStringList = new ArrayList<String>();

        for(int i=0; i<MainActivity.instance.hightlightsCategory.size(); i++) {

            currentCommandStringList.add(MainActivity.instance.hightlightsCategory.get(i).name);
        }

        List<String> testSelectStringList = new ArrayList<String>();
        adapterSelectList = new CustomAdapter(context, testSelectStringList);
        lvSelectList.setAdapter(adapterSelectList);

         {
            lvSelectList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    adapterSelectList.setSelectedPosition(i);
                    String temp = adapterSelectList.getSelectData();
                }
            });

            lvSelectList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // A long press selects the row and then removes that name through rightToLeft.
                    // Returning false leaves the long press unconsumed.
                    adapterSelectList.setSelectedPosition(i);
                    String selectLineName = adapterSelectList.getSelectData();
                    rightToLeft(selectLineName);
                    return false;
                }
            });
        }

        btnOk.setOnClickListener(this);
        // OK stays disabled until the selection list has an entry. The add paths enable it, and
        // the remove paths re-check whether the list is empty.
        btnOk.setEnabled(false) ;

        findViewById(R.id.btn_cancel).setOnClickListener(this);
        findViewById(R.id.tv_add).setOnClickListener(this);
        findViewById(R.id.tv_del).setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);

        setCanceledOnTouchOutside(false);

        SelectionToSelectList();

        // Sizes the content to 90% of the screen width and 80% of its height, e.g. a 1080x2400
        // screen gives 972x1920.
        final FrameLayout.LayoutParams layout_Params = new FrameLayout.LayoutParams(
                ScreenUtils.getScreenWidth(context) * 9 / 10,
                ScreenUtils.getScreenHeight(context) * 4 / 5 );

        rootview.setLayoutParams(layout_Params);
        rootview.requestLayout();

        // The layout needs a view with id main. It is padded by the system-bar insets each time
        // insets are applied.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
    }

    public void showHighlightsCategory() {
        // Each cell is screen width / 5 - 30 px wide, e.g. 1080 / 5 - 30 = 186.
        int nColumnCount = 5;
        glHighlightsGrid.setColumnCount(nColumnCount);

        LinearLayout.LayoutParams layout_Params =
                new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth(context)/nColumnCount-30, -2) ;

        for (int i =0; i<MainActivity.instance.hightlightsCategory.size(); i++) {

            View view = LayoutInflater.from(context).inflate(R.layout.item_textview_highlights, null) ;
            TextView tvToday2 = (TextView) view.findViewById(R.id.tv_title) ;

            tvToday2.setWidth(ScreenUtils.getScreenWidth(context)/nColumnCount-30);
            tvToday2.setText(MainActivity.instance.hightlightsCategory.get(i).name);
            // Cell ids run from 1 to n, and the click handler subtracts one to get back the grid
            // child index.
            view.setId(i+1);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (nCurrentHighlightsCategoryPosition != -1) {
                        // restore the previous cell's text color
                        ((TextView) glHighlightsGrid
                                .getChildAt(nCurrentHighlightsCategoryPosition)
                                .findViewById(R.id.tv_title)).setTextColor(Color.BLACK);
                    }
                    // The old cell is recoloured before this index is updated, so only one cell
                    // shows the highlight colour.
                    nCurrentHighlightsCategoryPosition = view.getId()-1;
                    TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
                    tvTitle.setTextColor(0xFF299EFF);
                    showHighlights(tvTitle.getText().toString());
                }
            });

            glHighlightsGrid.addView(view);
        }

        // set the selected cell text color
        ((TextView) glHighlightsGrid
                .getChildAt(nCurrentHighlightsCategoryPosition)
                .findViewById(R.id.tv_title)).setTextColor(0xFF299EFF);

        // The left list starts with the category of this fixed name. If that name has no id,
        // showHighlights leaves the list unchanged.
        showHighlights("常用");
    }

    public void showHighlights(String _highlightsCategoryName) {

        // An id of -1 means the name matched no category, and the current left list stays as it
        // is.
        long id = MainActivity.instance.highlightsCategoryNameToCategoryId(_highlightsCategoryName);
        if (id == -1)
            return;

        List<String> highlightsStringList = new ArrayList<String>();

        // Linear scan of all highlights that keeps those with a matching categoryid, in their
        // stored order.
        for (int i=0; i<MainActivity.instance.hightlightsAll.size(); i++) {
            if (MainActivity.instance.hightlightsAll.get(i).categoryid == id)
                highlightsStringList.add(MainActivity.instance.hightlightsAll.get(i).name);
        }

        // A new adapter is made on each category switch, so any earlier left-side selection is
        // dropped. The listeners below are set again on the same ListView.
        adapterHighlightsList = new CustomAdapter(context, highlightsStringList);
        lvHighlightsList.setAdapter(adapterHighlightsList);
        adapterHighlightsList.notifyDataSetChanged();

        {
            lvHighlightsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    adapterHighlightsList.setSelectedPosition(i);
                    String temp = adapterHighlightsList.getSelectData();
                }
            });

            lvHighlightsList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
                    adapterHighlightsList.setSelectedPosition(i);
                    String selectLineName = adapterHighlightsList.getSelectData();
                    leftToRight(selectLineName);
                    return false;
                }
            });
        }
    }

    /**
     * The anchor is not used. On the first show, Dialog runs onCreate, which builds the views.
     */
    public void showPopup(View anchor) {
        if (!isShowing()) {
            show();
        }
    }

    private void SelectionToSelectList() {

        // With null or empty input, the selection list stays empty and OK stays disabled.
        if (strSelectionIn == null || strSelectionIn.isEmpty())
            return;

        // For example, "a b" adds "a" and then "b".
        List<String> test = FormatUtil.splitByBlank(strSelectionIn);
        for (int i = 0; i<test.size(); i++) {
            adapterSelectList.addData(test.get(i));
        }

        if (!adapterSelectList.isEmpty()) {
            btnOk.setEnabled(true);// 有选中项时OK才有效
            adapterSelectList.notifyDataSetChanged();
        }
    }

    // 左侧区域到右侧区域
    public void leftToRight() {

        // Uses the row last tapped in the left list. Nothing happens if the adapter reports no
        // selection.
        String selectLineName = adapterHighlightsList.getSelectData();
        if (selectLineName == null)
            return;

        adapterSelectList.addData(selectLineName);
        adapterSelectList.notifyDataSetChanged();

        btnOk.setEnabled(true);
        ViewUtil.aniShowAdd(tvAdd, true);
    }

    // 左侧区域到右侧区域
    public void leftToRight(String _name) {
        if (_name == null)
            return;

        adapterSelectList.addData(_name);
        adapterSelectList.notifyDataSetChanged();

        btnOk.setEnabled(true);
        ViewUtil.aniShowAdd(tvAdd, true);
    }

    public void rightToLeft(String _name) {
        if (_name == null)
            return;

        // Removal goes by name, not by position.
        adapterSelectList.deleteData(_name);
        adapterSelectList.notifyDataSetChanged();
        // OK is enabled only while the selection list still has entries.
        btnOk.setEnabled(!adapterSelectList.isEmpty());

        ViewUtil.aniShowAdd(tvDel, false);
    }

    public void rightToLeft() {
        // Uses the row last tapped or long-pressed in the right list.
        String selectLineName = adapterSelectList.getSelectData();
        if (selectLineName == null)
            return;

        adapterSelectList.deleteData(selectLineName);
        adapterSelectList.notifyDataSetChanged();
        btnOk.setEnabled(!adapterSelectList.isEmpty());

        ViewUtil.aniShowAdd(tvDel, false);
    }

    @Override
    public void onClick(View v) {

        // Cancel and the back icon share one branch, so both leave bClickOK false.
        switch (v.getId()) {
            // 取消
            case R.id.btn_cancel:
            case R.id.iv_back:
                bClickOK = false;
                this.dismiss();
                break;

            case R.id.btn_ok:
                bClickOK = true;
                strSelectionIn = adapterSelectList.getAllDataName();
                this.dismiss();
                break;

            // 左侧选中项加入右侧
            case R.id.tv_add:
                leftToRight();
                break;

            case R.id.tv_del:
                rightToLeft();
                break;
        }
    }
}
