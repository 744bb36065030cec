/*
 * Chat-partner list screen. onCreateView builds the root once and reuses it later. Each onResume
 * calls net_sendListSender, which asks NetHandle for the sender list when chat is supported.
 * handleGetListSenderAll turns a fetched list into a new adapter, appends partners known only to
 * the local Room database as deregistered users, and stores new partners in that database.
 * showSendUserIdList marks senders who have new messages. A swipe delete of a partner goes through
 * NetHandle, and handleDeleteAllTalkMsgByUserId clears that partner from the cache, the database
 * and the adapter. State is shared through MainActivity.instance.
 */
package com.example.haoduofang.ui.chat;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;

import com.example.haoduofang.MainActivity;
import com.example.haoduofang.NetHandle;
import com.example.haoduofang.R;
import com.example.haoduofang.databinding.FragmentDashboardBinding;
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

public class ChatFragment extends Fragment implements View.OnClickListener {
    private static final String TAG = "ChatFragment";
    public static final int REQUEST_MSGDLG_CODE = 3333;

    private FragmentDashboardBinding binding;

    TalkUserDao talkUserDao;

    SwipeMenuListView lvSenderList;

    MsgSenderAdapter adapter;

    LinearLayout llNoMessage;

    List<MsgSenderInfo> msgSenderInfos;

    View root;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // The root outlives view recreation. When it is reused, it is first detached from its old
        // parent, because a view that still has a parent cannot be added to another.
        if (root == null) {
            binding = FragmentDashboardBinding.inflate(inflater, container, false);
            root = binding.getRoot();

            lvSenderList = root.findViewById(R.id.lv_senderlist);
            llNoMessage = root.findViewById(R.id.ll_no_message);

            root.findViewById(R.id.iv_myicon).setOnClickListener(this);
            root.findViewById(R.id.btn_login).setOnClickListener(this);
            root.findViewById(R.id.iv_setting).setOnClickListener(this);

            lvSenderList.setVisibility(View.GONE); // 数据返回前先隐藏列表

            talkUserDao = TalkUserDatabase.getInstance(getContext()).getTalkUserDao();

            View rootview = root;
            rootview.setBackground(ContextCompat.getDrawable(rootview.getContext(), R.drawable.gradient_background));

            // When logged in, the "no message" panel is hidden at once.
            if (MainActivity.instance.getIsLogin())
                root.findViewById(R.id.ll_no_message).setVisibility(View.GONE);
        } else {
            System.out.println("ChatFragment root 不为空");

            ViewGroup parent = (ViewGroup) root.getParent();
            if(parent != null) {
                parent.removeView(root);
            }
        }

        // Hidden on every view creation; net_sendListSender shows it again if chat is not
        // supported.
        root.findViewById(R.id.ll_no_supportchat).setVisibility(View.GONE);

        // Registers this fragment as the current one in MainActivity.
        MainActivity.instance.currentFragment = this; // 设置当前聊天对话框
        if(MainActivity.instance.webSocketClientIsConnected() == true) {
            llNoMessage.setVisibility(View.GONE);
        }
        // Either connection check alone is enough to hide the "no message" panel.
        if(MainActivity.instance.webSocketClient != null && MainActivity.instance.webSocketClient.isConnected() == true) {
            llNoMessage.setVisibility(View.GONE);
        }
        ViewCompat.setOnApplyWindowInsetsListener(root, (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        return root;
    }

    /**
     * 判断列表id是之中否有otherUserid
     *
     * @param otherUserid      查找id
     * @param msgSenderInfoList 候选id列表
     * @return 如果存在，返回true
     */
    public boolean checkIdInNetMsgSenderList(long otherUserid, List<MsgSenderInfo> msgSenderInfoList) {
        for (int i = 0; i < msgSenderInfoList.size(); i++) {
            // Id 0 never matches, so partner 0 always counts as absent. For example, with list ids
            // [12, 30], 30 gives true and 0 gives false.
            if (otherUserid != 0 && otherUserid == msgSenderInfoList.get(i).userid) return true;
        }
        return false;
    }

    /**
     * 加载本地数据库message列表内容和网络返回的列表对比
     * 从数据库中查询当前用户的其他userid(otherUserid)，不在网络返回列表中的，
     * 作为"已注销"用户加入msgSenderInfoLocalList列表返回
     */
    public List<MsgSenderInfo> loadLocaRoomDBSenderList(List<MsgSenderInfo> msgSenderInfoList) {

        // 先从数据库中得到此主用户的好友列表
        List<TalkUser> talkUserList = talkUserDao.queryByUserId(MainActivity.instance.getUserId_2());

        // Returns null rather than an empty list when there are no stored partners; the caller
        // checks both cases.
        if (talkUserList == null || talkUserList.isEmpty()) {
            return null;
        }

        List<MsgSenderInfo> msgSenderInfoLocalList = new ArrayList<>();
        for (int i = 0; i < talkUserList.size(); i++) {
            long otherUserid = talkUserList.get(i).getOtherUserid();
            // Ids below 10 are the system senders (they cannot be deleted elsewhere in this class)
            // and are skipped. For example, with stored partners 12 and 40 and a network list
            // holding 12, only 40 is added as "已注销".
            if (otherUserid >= 10) {
                if (!checkIdInNetMsgSenderList(otherUserid, msgSenderInfoList)) {
                    MsgSenderInfo msgSenderInfo = new MsgSenderInfo(otherUserid);
                    msgSenderInfo.setUsername("已注销");
                    msgSenderInfo.setContent("[用户已注销或不存在]");
                    msgSenderInfo.setDataType(0); // 文本数据
                    msgSenderInfo.ResetString();
                    msgSenderInfoLocalList.add(msgSenderInfo);
                }
            }
        }

        return msgSenderInfoLocalList;
    }

    public void saveNetSenderListToLocalDB(List<MsgSenderInfo> msgSenderInfoList) {
        for (int i = 0; i < msgSenderInfoList.size(); i++) {
            // Only ids of 10 or more are stored. A row is inserted only when the user pair is
            // absent, so repeated calls add no duplicates.
            if(msgSenderInfoList.get(i).getUserid() >= 10) {
                TalkUser userOne = talkUserDao.queryByUserIdAndOtherUserId(
                        MainActivity.instance.getUserId_2(), msgSenderInfoList.get(i).getUserid());
                if (userOne == null) {
                    TalkUser newUser = new TalkUser(MainActivity.instance.getUserId_2(), msgSenderInfoList.get(i).getUserid());
                    talkUserDao.insert(newUser);
                }
            }
        }
    }

    /**
     * 网络返回获取的列表中，是否对应的sendUserId存在，存在，显示小红点和更新发送内容
     *
     * @param sendUserIdList 从消息列表中传过来的报文
     */
    public void showSendUserIdList(List<String> sendUserIdList) {
        // An empty id list changes nothing.
        if(sendUserIdList.isEmpty()) {
            return;
        }
        // Before the first list has arrived there is no adapter yet: the whole list is fetched.
        if(adapter == null) {
            net_sendListSender();
            return;
        }
        boolean hasneedrefresh = false;
        List<MsgSenderInfo> msgSenderInfoNetList = adapter.getMsgSenderInfos();
        // Each list item is counted at most once per call because of the break, even if its id
        // repeats in sendUserIdList.
        for (int i = 0; i < msgSenderInfoNetList.size(); i++) {
            for (int j = 0; j < sendUserIdList.size(); j++) {
                if (String.valueOf(msgSenderInfoNetList.get(i).userid).equals(sendUserIdList.get(j))) {
                    MsgSenderInfo msgSenderInfo = msgSenderInfoNetList.get(i);
                    msgSenderInfo.isnotreadcount++;
                    msgSenderInfo.hasNewMsg = true;
                    // A matched item below index 1 is moved to index 1, leaving index 0 in place.
                    // For example, a match at i=4 is reinserted at 1 and items 1–3 shift to 2–4.
                    // Later indices keep their positions, so no item is skipped.
                    if (i > 1) {
                        msgSenderInfoNetList.remove(i);
                        msgSenderInfoNetList.add(1, msgSenderInfo);
                    }
                    hasneedrefresh = true;
                    break;
                }
            }
        }
        if (hasneedrefresh) {
            adapter.notifyDataSetChanged();
        } else {
            // No listed sender matched, so the whole list is fetched again to pick up the new
            // sender.
            net_sendListSender();
        }
    }

    /* swipe侧滑按钮处理 */
    public void initRightSwapMenu() {
        // Builds a single red "删除" item 72 dp wide; it arrives as index 0 in the click handler.
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem topItem = new SwipeMenuItem(root.getContext());
                topItem.setBackground(new ColorDrawable(Color.rgb(0xFF, 0, 0)));
                topItem.setWidth(ViewUtil.dp2px(root.getContext(), 72));
                topItem.setTitle("删除");
                topItem.setTitleSize(13);
                topItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(topItem);
            }
        };
        lvSenderList. setMenuCreator(creator);

        lvSenderList. setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                MsgSenderInfo msgSenderInfo = (MsgSenderInfo) adapter.getItem(position);
                switch (index) {
                    case 0: // 删除聊天
                        // Ids below 10 are system messages and cannot be deleted; other partners
                        // go to NetHandle for deletion.
                        if(msgSenderInfo.userid < 10) {
                            MainActivity.instance.showToast(getContext(), "系统消息不可删除");
                            // 系统消息暂不允许删除
                        } else {
                            NetHandle.net_deleteAllTalkMsgByUserId(root.getContext(), msgSenderInfo.userid);
                        }
                        break;
                }
                return false; // false关闭菜单，true不关闭菜单
            }
        });
    }

    /**
     * 获得网络通讯录列表
     *
     * @param msgSenderInfoListNet
     * @throws JSONException
     */
    public void handleGetListSenderAll(List<MsgSenderInfo> msgSenderInfoListNet) throws JSONException {
        // Copies the list so that appending local entries leaves the caller's list alone.
        // saveNetSenderListToLocalDB gets the original list, so "已注销" placeholders are not stored.
        msgSenderInfos = new ArrayList<>(msgSenderInfoListNet);
        // 加载本地数据库中网络列表没有的用户，追加到列表末尾
        List<MsgSenderInfo> msgSenderInfoListLocal = loadLocaRoomDBSenderList(msgSenderInfos);
        if (msgSenderInfoListLocal != null && !msgSenderInfoListLocal.isEmpty())
            msgSenderInfos.addAll(msgSenderInfoListLocal);

        // A new adapter is built on every fetch, and the swipe menu is installed on the list again
        // afterwards.
        adapter = new MsgSenderAdapter(root.getContext(), msgSenderInfos);
        adapter.setFragmentActivity(ChatFragment.this, null);
        lvSenderList.setAdapter(adapter);
        lvSenderList.setVisibility(View.VISIBLE);
        llNoMessage.setVisibility(View.GONE);

        // 创建左滑删除菜单
        initRightSwapMenu();

        saveNetSenderListToLocalDB(msgSenderInfoListNet);
    }

    public void net_sendListSender() {
        // When chat is not supported, the support panel is shown, the list is hidden and no
        // request is sent. The "no message" panel is hidden only if a token exists.
        if(!MainActivity.instance.supportChat) {
            root.findViewById(R.id.ll_no_supportchat).setVisibility(View.VISIBLE);
            lvSenderList.setVisibility(View.GONE);
            if(!MainActivity.instance.getToken().isEmpty()) {
                llNoMessage.setVisibility(View.GONE);
            }
            return;
        }
        root.findViewById(R.id.ll_no_supportchat).setVisibility(View.GONE);

        NetHandle.net_sendListSenderAll(root.getContext(), "https://app.server-host.example/haofangduo/talkmessage/listsender");
    }

    /**
     * Clears the partner from the cache first, then from the database, then removes the adapter
     * row.
     */
    public void handleDeleteAllTalkMsgByUserId(long otherUserId) {
        // 清除缓存 MainActivity.instance.talkMsgMapList
        DbUtil.cache_DelTalkMsgByUserId(root.getContext(), MainActivity.instance.getUserId_2(), otherUserId);

        // 清除数据库
        // 清除从数据库中得到此主用户的好友列表
        DbUtil.db_DelTalkUserAndMsgByUserId(root.getContext(), MainActivity.instance.getUserId_2(), otherUserId);

        // Requires that an adapter already exists, i.e. that a list was loaded once.
        adapter.removeItemByUserId(otherUserId);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 切换头像返回
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
        } else if (requestCode == 2 && resultCode == Activity.RESULT_OK && data != null) {
            // 更改昵用昵称返回

            if (msgSenderInfos != null)
                msgSenderInfos.clear();

            net_sendListSender();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.iv_setting) {
            // Opens the system app-details settings page for this package, in a new task.
            Intent localIntent = new Intent();
            localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            localIntent.setData(Uri.fromParts("package", root.getContext().getPackageName(), null));
            localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(localIntent);
        }

        if (v.getId() == R.id.iv_myicon) {
            // A refresh works only after a list has loaded once, because msgSenderInfos is null
            // until then.
            if (msgSenderInfos == null) return;
            msgSenderInfos.clear();
            net_sendListSender();
        }
        if (v.getId() == R.id.btn_login) {
            // Starts login only when the user is not already logged in.
            if(! MainActivity.instance.getIsLogin())
                MainActivity.instance.login(getContext());
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        handleResume();

    }

    public void handleResume() {
        // Each resume fetches the sender list again, then updates MainActivity's new-message flags
        // and WebSocket parameters for this fragment's activity.
        net_sendListSender();

        MainActivity.instance.setActivitingNewMsgFlag(true);

        MainActivity.instance.setWebSocketParam(getActivity(), null);

        MainActivity.instance.clearNewMsgFlag();
    }
}
