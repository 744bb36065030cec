/*
 * Loads one of two user lists, followed users or blacklist, picked by focusblack. onCreate reads
 * the kind and sends the request; setUserMiddleInfoList builds a fresh adapter and attaches the
 * tap and swipe listeners. The swipe item sends an unfollow or unblock request with the same kind,
 * and handleSetMyFocusBlack removes the row when the result comes back, so both depend on the
 * adapter field and on focusblack staying as read in onCreate.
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
import com.example.haoduofang.databinding.ActivityMyFocusBlackBinding;
import com.example.haoduofang.ui.chat.TalkSenderActivity;
import com.example.haoduofang.ui.pojo.UserMiddleInfo;
import com.example.haoduofang.ui.swipemenulistview.SwipeMenu;
import com.example.haoduofang.ui.swipemenulistview.SwipeMenuCreator;
import com.example.haoduofang.ui.swipemenulistview.SwipeMenuItem;
import com.example.haoduofang.ui.swipemenulistview.SwipeMenuListView;
import com.example.haoduofang.util.ViewUtil;

import java.util.List;
import java.util.Objects;

/**
 * One screen for two lists, chosen by the extra "focusblack": 1 the users I follow, 0 my
 * blacklist. Tapping a row opens that user's page; swiping offers to unfollow or unblock.
 */
public class MyFocusBlackActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = "MyFocusBlackActivity";
    private ActivityMyFocusBlackBinding binding;
    UserMiddleInfoAdapter adapter;
    SwipeMenuListView lvList;
    TextView tvNoSearchResult;
    int focusblack;
    /**
     * Lets the anonymous listeners below use the activity as their Context.
     */
    Context context = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        binding = ActivityMyFocusBlackBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.main.setBackground(ContextCompat.getDrawable(this, R.drawable.gradient_background));
        // INVISIBLE keeps the icon's space in the title bar.
        if (!MainActivity.instance.supportChat) {
            binding.ivMessage.setVisibility(View.INVISIBLE);
        }
        binding.ivBack.setOnClickListener(this);
        binding.ivMessage.setOnClickListener(this);

        // Defaults to 1 when the extra is missing; any value other than 1 gets the blacklist title
        // and menu label but is passed unchanged to both NetHandle requests.
        focusblack = getIntent().getIntExtra("focusblack", 1);
        if (focusblack == 1) {
            binding.tvPagetitle.setText("我的关注");
        } else {
            binding.tvPagetitle.setText("我的黑名单");
        }

        lvList = binding.lvFocusBlackList;
        tvNoSearchResult = binding.tvNoresult;

        NetHandle.net_sendGetMyFocusBlack(this, focusblack);

        // EdgeToEdge lets content draw under the system bars, so the root is padded by their
        // insets.
        ViewCompat.setOnApplyWindowInsetsListener(binding.main, (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
    }

    /**
     * For null or empty input the list is hidden and the no-result text shown.
     */
    public void setUserMiddleInfoList(List<UserMiddleInfo> userMiddleInfoList) {
        if (Objects.isNull(userMiddleInfoList) || userMiddleInfoList.isEmpty()) {
            lvList.setVisibility(View.GONE);
            tvNoSearchResult.setVisibility(View.VISIBLE);
            return;
        }
        adapter = new UserMiddleInfoAdapter(this, userMiddleInfoList);
        tvNoSearchResult.setVisibility(View.GONE);
        lvList.setVisibility(View.VISIBLE);
        lvList.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        // Set on each call and reading the adapter field, so it follows the newest list.
        lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the adapter's dataList directly, the same list handleSetMyFocusBlack
                // removes from, so the position matches the rows on screen.
                UserMiddleInfo userMiddleInfo = adapter.dataList.get(position);
                Intent intent = new Intent(context, UserPageActivity.class);
                intent.putExtra("userid", userMiddleInfo.id);
                intent.putExtra("username", userMiddleInfo.username);
                intent.putExtra("nickname", userMiddleInfo.nickname);
                intent.putExtra("userpicurl", userMiddleInfo.userpic);
                startActivity(intent);
            }
        });
        // Runs only once a non-empty list is shown, since the menu click reads the adapter, which
        // is null until then.
        initListViewMenu();
    }

    public void initListViewMenu() {
        SwipeMenuCreator menuCreator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem delItem = new SwipeMenuItem(context);
                delItem.setBackground(new ColorDrawable(Color.rgb(255, 0, 0)));
                delItem.setWidth(ViewUtil.dp2px(context, 90));
                // The label follows the list kind, so one creator serves both lists.
                delItem.setTitle(focusblack == 1 ? "取消关注" : "移出黑名单");
                delItem.setTitleSize(13);
                delItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(delItem);
            }
        };
        lvList.setMenuCreator(menuCreator);
        lvList.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // The row leaves the list only when handleSetMyFocusBlack reports the removal.
                if (index == 0) {
                    UserMiddleInfo userMiddleInfo = adapter.dataList.get(position);
                    // Passes the user id with the list kind read in onCreate, so one request
                    // covers both unfollow and unblock.
                    NetHandle.net_sendSetMyFocusBlack(context, userMiddleInfo.id, focusblack, 0);
                }
                return false;
            }
        });
    }

    /**
     * Called by NetHandle after an unfollow or unblock: drops that user's row.
     */
    public void handleSetMyFocusBlack(long id) {
        // A removal reported before any list was shown has no adapter to update.
        if (adapter == null) {
            return;
        }
        // Linear scan removing only the first row with the id: with ids 5, 8, 9 and id 8, index 1
        // goes, leaving 5, 9. An unknown id removes nothing, but the list still refreshes.
        for (int i = 0; i < adapter.dataList.size(); i++) {
            if (adapter.dataList.get(i).id == id) {
                adapter.dataList.remove(i);
                break;
            }
        }
        adapter.notifyDataSetChanged();
        // Removing the last row switches to the same empty state an empty result shows.
        if (adapter.dataList.isEmpty()) {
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
