package com.example.haoduofang.ui.chat;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.example.haoduofang.MainActivity;
import com.example.haoduofang.NetHandle;
import com.example.haoduofang.R;
import com.example.haoduofang.db.TalkUser;
import com.example.haoduofang.db.TalkUserDao;
import com.example.haoduofang.db.TalkUserDatabase;
import com.example.haoduofang.ui.pojo.MsgSenderInfo;
import com.example.haoduofang.ui.swipemenulistview.SwipeMenu;
import com.example.haoduofang.ui.swipemenulistview.SwipeMenuCreator;
import com.example.haoduofang.ui.swipemenulistview.SwipeMenuItem;
import com.example.haoduofang.ui.swipemenulistview.SwipeMenuListView;
import com.example.haoduofang.util.DbUtil;
import com.example.haoduofang.util.ViewUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * Screen listing chat partners. Senders from the network come first, followed by partners stored
 * locally but missing from the network reply.
 */
public class TalkSenderActivity extends AppCompatActivity  implements View.OnClickListener {
    private static final String TAG = "TalkSenderActivity";
    public static final int REQUEST_MSGDLG_CODE=3333;
    LinearLayout llNoMessage;
    SwipeMenuListView lvSenderList;
    MsgSenderAdapter adapter;
    List<MsgSenderInfo> msgSenderInfos;
    TalkUserDao talkUserDao;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When chat is unsupported, the return skips all view setup, so no field below gets
        // initialised.
        if(MainActivity.instance.supportChat==false)
        {
            MainActivity.instance.showToast(MainActivity.instance, "暂时不支持在线聊天");
            finish();
            return;
        }
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_talk_sender);
        findViewById(R.id.main).setBackground(ContextCompat.getDrawable(this,R.drawable.gradient_background));
        llNoMessage=findViewById(R.id.ll_no_message);
        lvSenderList=findViewById(R.id.lv_senderlist);
        // The list stays hidden until the first network result reaches handleGetListSenderAll.
        lvSenderList.setVisibility(View.GONE);

        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.btn_login).setOnClickListener(this);
        findViewById(R.id.iv_setting).setOnClickListener(this);


        // A live socket hides the empty-state panel even before any data arrives.
        if(MainActivity.instance.webSocketClientIsConnected())
        {
            llNoMessage.setVisibility(View.GONE);
        }
        talkUserDao= TalkUserDatabase.getInstance(TalkSenderActivity.this).getTalkUserDao();


        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

    }


    /**
     * An id of 0 never counts as present.
     */
    public boolean checkIdInNetMsgSenderList(long otherUserid,List<MsgSenderInfo> msgSenderInfoList)
    {
        for(int i=0;i<msgSenderInfoList.size();i++)
        {
            if(otherUserid!=0 && otherUserid==msgSenderInfoList.get(i).userid)
            {
                return true;
            }
        }
        return  false;
    }

    /**
     * Returns null when nothing is stored, otherwise one placeholder per stored partner missing
     * from the network list. For example, if the network has 12 and the store has 12 and 15, only
     * 15 comes back, marked as deregistered. Ids below 10 are skipped.
     */
    public List<MsgSenderInfo> loadLocaRoomDBSenderList(List<MsgSenderInfo> msgSenderInfoList)
    {
        List<TalkUser> list=talkUserDao.queryByUserId(MainActivity.instance.getUserId_2());
        if(list==null || list.isEmpty())
        {
            return null;
        }
        List<MsgSenderInfo> senderInfoList=new ArrayList<>();

        for(int i=0;i<list.size();i++)
        {
            long otherUserId=list.get(i).getOtherUserid();
            if(otherUserId<10)
            {
                continue;
            }
            boolean isInNetListSender=checkIdInNetMsgSenderList(otherUserId,msgSenderInfoList);
            if(isInNetListSender)
            {
                continue;
            }

            MsgSenderInfo msgsenderinfo=new MsgSenderInfo(otherUserId);
            msgsenderinfo.setUsername("已注销");
            msgsenderinfo.setContent("[用户已注销或不存在]");
            msgsenderinfo.setDataType(0);
            msgsenderinfo.ResetString();
            senderInfoList.add(msgsenderinfo);
        }
        return senderInfoList;
    }

    /**
     * Inserts only pairs not already stored, so repeated refreshes add no duplicates. Ids below 10
     * are never stored.
     */
    public void saveNetSenderListToLocalDB(List<MsgSenderInfo> msgSenderInfoList)
    {
        for(int i=0;i<msgSenderInfoList.size();i++)
        {
            if(msgSenderInfoList.get(i).getUserid()<10)
            {
                continue;
            }
            TalkUser talkUser=talkUserDao.queryByUserIdAndOtherUserId(MainActivity.instance.getUserId_2(),msgSenderInfoList.get(i).getUserid());
            if(talkUser==null)
            {
                talkUser=new TalkUser(MainActivity.instance.getUserId_2(),msgSenderInfoList.get(i).getUserid());
                talkUserDao.insert(talkUser);
            }
        }
    }

    /**
     * Each matching row gains one unread, even if its id appears several times in the input. An
     * empty input does nothing.
     */
    public void showSendUserIdList(List<String> sendUserIdList)
    {
        if(sendUserIdList.isEmpty()){
            return;
        }
        // Before the first list has arrived there is no adapter yet: the whole list is fetched.
        if(adapter==null){
            net_sendListSender();
            return;
        }
        boolean isFound=false;
        List<MsgSenderInfo> msgSenderInfos=adapter.getMsgSenderInfos();
        for(int i=0;i<msgSenderInfos.size();i++)
        {
            for(int j=0;j<sendUserIdList.size();j++) {
                if (String.valueOf(msgSenderInfos.get(i).userid).equals(sendUserIdList.get(j))) {
                    MsgSenderInfo info=msgSenderInfos.get(i);
                    info.isnotreadcount++;
                    info.hasNewMsg=true;
                    // Rows 0 and 1 stay in place. A match at index 4 moves to 1, and the old rows
                    // 1 to 3 shift to 2 to 4. The next iteration then looks at the old index 5, so
                    // no row is skipped or visited twice.
                    if(i>1)
                    {
                        msgSenderInfos.remove(i);
                        msgSenderInfos.add(1,info);
                    }
                    isFound=true;
                    break;
                }
            }
        }
        if(isFound) {//如果都不在发送人列表中，重新从网络同步
            adapter.notifyDataSetChanged();
        }
        else{
             net_sendListSender();
        }
    }
    public void initRightSwapMenu(Context context)
    {
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem openItem = new SwipeMenuItem(context);
                // set item background
                openItem.setBackground(new ColorDrawable(Color.rgb(255, 0, 0)));
                // set item width
                openItem.setWidth(ViewUtil.dp2px(context,50));

                openItem.setTitle("删除");
                // set item title fontsize
                openItem.setTitleSize(13);
                // set item title font color
                openItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(openItem);
            }
        };
        lvSenderList.setMenuCreator(creator);
        // Only one menu item exists, so index 0 is delete. Returning false lets the list handle
        // the menu afterwards as usual.
        lvSenderList.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                MsgSenderInfo senderInfo = (MsgSenderInfo) adapter.getItem(position);
                switch (index) {
                    case 0://删除
                    {
                        // Ids below 10 are never deleted. A toast is shown instead.
                        if(senderInfo.userid<10)
                        {
                            MainActivity.instance.showToast(context, "小区或城市信息有误，无法发布房源");
                        }
                        else {
                            // The row is not removed here. Removal happens in
                            // handleDeleteAllTalkMsgByUserId.
                            NetHandle.net_deleteAllTalkMsgByUserId(context, senderInfo.userid);
                        }
                    }
                }
                return false;
            }
        });
    }

    /**
     * Every refresh builds a new list and adapter and reattaches the swipe menu. Only the network
     * entries are saved locally, so placeholders are never written back.
     */
    public void handleGetListSenderAll(List<MsgSenderInfo> msgSenderInfoListNet) throws JSONException {
            msgSenderInfos = new ArrayList<>();
            msgSenderInfos.addAll(msgSenderInfoListNet);
            List<MsgSenderInfo> senderInfoList=loadLocaRoomDBSenderList(msgSenderInfos);
            if(senderInfoList!=null && !senderInfoList.isEmpty())
            {
                msgSenderInfos.addAll(senderInfoList);
            }
            adapter = new MsgSenderAdapter(this, msgSenderInfos);
            adapter.setFragmentActivity(null,this);
            lvSenderList.setAdapter(adapter);
            lvSenderList.setVisibility(View.VISIBLE);
            llNoMessage.setVisibility(View.GONE);
            initRightSwapMenu(this);
            saveNetSenderListToLocalDB(msgSenderInfoListNet);
    }
    public void net_sendListSender()
    {
        String url = "https://app.sample-host.example/haofangduo/talkmessage/listsender";
        NetHandle.net_sendListSenderAll(this, url);
    }
    /**
     * Cached and stored messages are cleared before the row disappears from the list.
     */
    public void handleDeleteAllTalkMsgByUserId(long otherUserid)
    {
        DbUtil.cache_DelTalkMsgByUserId(TalkSenderActivity.this, MainActivity.instance.getUserId_2(),otherUserid);
        DbUtil.db_DelTalkUserAndMsgByUserId(TalkSenderActivity.this, MainActivity.instance.getUserId_2(),otherUserid);
        adapter.removeItemByUserId(otherUserid);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 2 with an OK result and data triggers a reload. Other codes, including
        // REQUEST_MSGDLG_CODE, are not handled here.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                return;
            }
        }
        if (requestCode == 2) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                   net_sendListSender();
                }

            }
        }
    }

    @Override
    public void onClick(View view) {
        int id=view.getId();
        if (id==R.id.iv_back) {
            finish();
        }
        else if (id==R.id.iv_setting) {
            Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", getPackageName(), null));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
        else if (id==R.id.iv_myicon) {
            net_sendListSender();
        }
        else if (id==R.id.btn_login) {
            if(!MainActivity.instance.getIsLogin()) {
                MainActivity.instance.login(this);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        handleResume();
    }
    /**
     * Reloads the list every time the screen becomes visible, then registers this screen for
     * socket updates and clears the new-message flag.
     */
    public void handleResume()
    {
        net_sendListSender();
        MainActivity.instance.setWebSocketParam(this, null);
        MainActivity.instance.clearNewMsgFlag();
    }
}
