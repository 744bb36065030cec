/*
 * Lists the user's AI-generated records. onCreate sends a request through
 * NetHandle.net_sendGetMyAICreate, and setAiCreateInfoList builds the adapter, row click and swipe
 * menu once it receives a list. Tapping a row opens WebViewActivity with the record's type as the
 * title and its content as the page. The swipe delete item only sends a delete request, and
 * delAiCreateInfoList removes the record with that id from the adapter's list, switching to the
 * empty-state text when none remain. adapter stays null until a non-empty list has arrived, so
 * delAiCreateInfoList needs setAiCreateInfoList to have run first.
 */
package com.example.haoduofang.ui.my;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.example.haoduofang.MainActivity;
import com.example.haoduofang.NetHandle;
import com.example.haoduofang.R;
import com.example.haoduofang.ui.chat.TalkSenderActivity;
import com.example.haoduofang.ui.pojo.AiCreateInfo;
import com.example.haoduofang.ui.swipemenulistview.SwipeMenu;
import com.example.haoduofang.ui.swipemenulistview.SwipeMenuCreator;
import com.example.haoduofang.ui.swipemenulistview.SwipeMenuItem;
import com.example.haoduofang.ui.swipemenulistview.SwipeMenuListView;
import com.example.haoduofang.ui.webview.WebViewActivity;
import com.example.haoduofang.util.ViewUtil;

import java.util.List;
import java.util.Objects;

public class MyAiCreateActivity extends AppCompatActivity implements View.OnClickListener{
    AiCreateAdapter adapter;
    SwipeMenuListView lvList;
    TextView tvNoSearchResult;
    private static final String TAG="MyCommunityListActivity";
    /**
     * Lets the anonymous listeners below reach the activity, since inside them this refers to the
     * listener.
     */
    Context context=this;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_my_ai_create);
        // INVISIBLE keeps the icon's space in the layout. The click listener below is still
        // attached.
        if(!MainActivity.instance.supportChat)//不支持聊天，不显示消息图标
        {
            findViewById(R.id.iv_message).setVisibility(View.INVISIBLE);
        }
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.iv_message).setOnClickListener(this);
        lvList=findViewById(R.id.lv_list);
        tvNoSearchResult=findViewById(R.id.tv_noresult);
        NetHandle.net_sendGetMyAICreate(this);
        // Pads the root view by the system bar insets, so the edge-to-edge content is not drawn
        // under the status and navigation bars.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
    }

    public void setAiCreateInfoList(List<AiCreateInfo> aiCreateInfoList)
    {
        // A null or empty list shows the empty-state text and returns before any adapter or
        // listener is created.
        if(Objects.isNull(aiCreateInfoList)||aiCreateInfoList.isEmpty())
        {
            //隐藏列表控件，显示空条件提示控件
            lvList.setVisibility(View.GONE);
            tvNoSearchResult.setVisibility(View.VISIBLE);
            return;
        }
        // The adapter holds this same list object, so delAiCreateInfoList edits it in place
        // through adapter.dataList.
        adapter=new AiCreateAdapter(this,aiCreateInfoList);
        tvNoSearchResult.setVisibility(View.GONE);

        lvList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        //点击条目
        lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //根据position找到点击的AI生成记录
                AiCreateInfo aiCreateInfo = adapter.dataList.get(position);
                // The row position indexes adapter.dataList directly.
                Intent intent=new Intent(context, WebViewActivity.class);
                Bundle bundle=new Bundle();
                bundle.putString("webTitle", aiCreateInfo.type);
                bundle.putString("webContent", aiCreateInfo.content);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        // The swipe menu is set up only after an adapter exists, because its click handler reads
        // adapter.dataList.
        initListViewMenu();
    }
    public void initListViewMenu(){
        //菜单 创建器
        SwipeMenuCreator menuCreator = new SwipeMenuCreator() {
            //菜单创建器 设置侧滑菜单信息
            @Override
            public void create(SwipeMenu menu) {
                    // SwipeMenuItem 侧滑的菜单项
                    SwipeMenuItem delItem = new SwipeMenuItem(
                            context);
                    // Each row gets one red 50dp delete item, which is index 0 in onMenuItemClick.
                    delItem.setBackground(new ColorDrawable(Color.rgb(255, 0,
                            0)));
                    delItem.setWidth(ViewUtil.dp2px(context, 50));
                    delItem.setTitle("删除");
                    delItem.setTitleSize(13);
                    delItem.setTitleColor(Color.WHITE);
                    menu.addMenuItem(delItem);
            }
        };
        //设置侧滑菜单 创建器
        lvList.setMenuCreator(menuCreator);
        //设置侧滑菜单点击事件
        lvList.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                //根据position找到对应的AI生成记录
                AiCreateInfo aiCreateInfo = adapter.dataList.get(position);
                // Only the server request is sent here; the row stays until delAiCreateInfoList is
                // called with the same id.
                if(index==0)//删除
                {
                    NetHandle.net_sendDeleteAiCreate(context,aiCreateInfo.id);
                }
                return false;
            }

        });
    }
    public void delAiCreateInfoList(long id)
    {
        // Removes the first record with a matching id and refreshes. When the list becomes empty,
        // the list view is swapped for the empty-state text.
        for (int ii=0;ii<adapter.dataList.size();ii++) {
            if (adapter.dataList.get(ii).id== id) {
                adapter.dataList.remove(ii);
                adapter.notifyDataSetChanged();
                if (adapter.dataList.isEmpty()) {
                    //隐藏列表控件，显示空条件提示控件
                    lvList.setVisibility(View.GONE);
                    tvNoSearchResult.setVisibility(View.VISIBLE);
                }
                return;
            }
        }
    }
    @Override
    public void onClick(View v) {
        int id= v.getId();
        // The back icon closes the screen and the message icon opens TalkSenderActivity.
        if (id == R.id.iv_back) {
            finish();
        }
        else if(id==R.id.iv_message)
        {
            Intent intent=new Intent(this, TalkSenderActivity.class);
            startActivity(intent);
        }
    }
 
    @Override
    public void onResume() {
        super.onResume();
        ImageView iv_message=findViewById(R.id.iv_message);

        // Hands the message icon to MainActivity.setWebSocketParam each time the screen returns to
        // the foreground.
        MainActivity.instance.setWebSocketParam(null,iv_message);
    }
}
