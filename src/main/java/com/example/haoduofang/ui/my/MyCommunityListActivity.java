/*
 * Loads and shows the followed communities. onCreate only sends the request; the list appears when
 * setCommunityBaseList is called with the result, which builds a fresh adapter and attaches the
 * tap and swipe listeners. An unfollow from the swipe menu only sends a request, and the row goes
 * away when handleSetMyCommunity is called with that id, so both rely on the adapter field set by
 * setCommunityBaseList.
 */
package com.example.haoduofang.ui.my;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.example.haoduofang.MainActivity;
import com.example.haoduofang.NetHandle;
import com.example.haoduofang.R;
import com.example.haoduofang.databinding.ActivityMyCommunityListBinding;
import com.example.haoduofang.ui.chat.TalkSenderActivity;
import com.example.haoduofang.ui.community.CommunityActivity;
import com.example.haoduofang.ui.community.CommunityBaseAdapter;
import com.example.haoduofang.ui.pojo.CommunityBase;
import com.example.haoduofang.ui.swipemenulistview.SwipeMenu;
import com.example.haoduofang.ui.swipemenulistview.SwipeMenuCreator;
import com.example.haoduofang.ui.swipemenulistview.SwipeMenuItem;
import com.example.haoduofang.ui.swipemenulistview.SwipeMenuListView;
import com.example.haoduofang.util.ViewUtil;

import java.util.List;
import java.util.Objects;

/**
 * The communities I follow. Tapping a row opens the community page; swiping offers to unfollow.
 */
public class MyCommunityListActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = "MyCommunityListActivity";
    private ActivityMyCommunityListBinding binding;
    CommunityBaseAdapter adapter;
    SwipeMenuListView lvList;
    TextView tvNoSearchResult;
    /**
     * Lets the anonymous listeners below use the activity as their Context.
     */
    Context context = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        binding = ActivityMyCommunityListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.main.setBackground(ContextCompat.getDrawable(this, R.drawable.gradient_background));
        // INVISIBLE keeps the icon's space in the title bar.
        if (!MainActivity.instance.supportChat) {
            binding.ivMessage.setVisibility(View.INVISIBLE);
        }
        binding.ivBack.setOnClickListener(this);
        binding.ivMessage.setOnClickListener(this);
        binding.tvPagetitle.setText("我关注的小区");

        lvList = binding.lvCommunitybaseList;
        tvNoSearchResult = binding.tvNoresult;

        NetHandle.net_sendGetMyCommunity(this);

        // EdgeToEdge lets content draw under the system bars, so the root is padded by their
        // insets to keep the title bar and list clear of them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.main, (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
    }

    /**
     * For null or empty input the list is hidden and the no-result text shown. Rows show the city
     * before the address and the community type on the right.
     */
    public void setCommunityBaseList(List<CommunityBase> communityBaseList) {
        if (Objects.isNull(communityBaseList) || communityBaseList.isEmpty()) {
            lvList.setVisibility(View.GONE);
            tvNoSearchResult.setVisibility(View.VISIBLE);
            return;
        }
        adapter = new CommunityBaseAdapter(this, communityBaseList, true);
        adapter.setShowType(true);
        tvNoSearchResult.setVisibility(View.GONE);
        lvList.setVisibility(View.VISIBLE);
        lvList.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        // Set on each call; the listener reads the adapter field, so after a later call it follows
        // the newest list.
        lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CommunityBase communityBase = adapter.getDataList().get(position);
                Intent intent = new Intent(context, CommunityActivity.class);
                // The whole CommunityBase goes in the intent, with its name also sent as a
                // separate extra.
                intent.putExtra("CommunityBase", communityBase);
                intent.putExtra("CommunityName", communityBase.name);
                startActivity(intent);
            }
        });
        // Runs only after a non-empty list is shown, because the menu click reads the adapter
        // field, which stays null until then.
        initListViewMenu();
    }

    public void initListViewMenu() {
        SwipeMenuCreator menuCreator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem delItem = new SwipeMenuItem(context);
                delItem.setBackground(new ColorDrawable(Color.rgb(255, 0, 0)));
                delItem.setWidth(ViewUtil.dp2px(context, 90));
                delItem.setTitle("取消关注");
                delItem.setTitleSize(13);
                delItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(delItem);
            }
        };
        lvList.setMenuCreator(menuCreator);
        lvList.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // The row leaves the list only when handleSetMyCommunity reports the removal.
                if (index == 0) {
                    // Looks up by the swiped position in the adapter's current list; index 0 is
                    // the only menu item the creator above adds.
                    CommunityBase communityBase = adapter.getDataList().get(position);
                    NetHandle.net_sendSetMyCommunity(context, communityBase.id, 0);
                }
                return false;
            }
        });
    }

    /**
     * Called by NetHandle after an unfollow: drops that community's row.
     */
    public void handleSetMyCommunity(long id) {
        // A removal reported before any list was shown has no adapter to update.
        if (adapter == null) {
            return;
        }
        // The row is picked by the community id reported back, not by the swiped position.
        adapter.delDatabyDataId(id);
        adapter.notifyDataSetChanged();
        // Removing the last row switches to the same empty state an empty result shows.
        if (adapter.getDataList().isEmpty()) {
            lvList.setVisibility(View.GONE);
            tvNoSearchResult.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Back and message icons share this listener and are told apart by view id.
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.iv_message) {
            startActivity(new Intent(this, TalkSenderActivity.class));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each screen here passes its own message icon on resume, so MainActivity gets the icon of
        // the screen now in front.
        MainActivity.instance.setWebSocketParam(null, binding.ivMessage);
    }
}
