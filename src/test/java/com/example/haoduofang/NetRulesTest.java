/*
 * Tests how the key-fetch reply is decoded and how user search text travels in a query, against
 * the per-test server set up by AppTestBase. One test checks that decoding works when values are
 * longer than the transfer key. One checks that a refused key request shows a toast and a dialog,
 * and that confirming the dialog finishes MainActivity. The last checks that a community search
 * keeps its text whole and sends the current city.
 */
package com.example.haoduofang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.example.haoduofang.server.Json;
import com.example.haoduofang.server.Reply;
import com.example.haoduofang.server.SearchLog;
import com.example.haoduofang.server.Xor;
import com.example.haoduofang.ui.community.CommunitySearchActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/** The key reply as NetHandle.handleGetKeys decodes it, and user text in a NetHandle query. */
public class NetRulesTest extends AppTestBase {

    @Test
    public void keysLongerThanTheTransferKeyDecode() throws Exception {
        MainActivity main = startMain();
        String key = MyApplication.getInstance().getTransferKey();
        // The value is longer than the transfer key, so decoding has to wrap around the key bytes.
        String tianditu = "天地图密钥-0123456789abcdef0123456789abcdef";
        // The reply is built with the same transfer key the app holds, then read as the raw UTF-8
        // body that handleGetKeys receives.
        String reply = Reply.ok(Json.obj(
                "tiandituAppKey", Xor.encrypt(tianditu, key),
                "wechatAppId", Xor.encrypt("wx0123456789abcdef", key),
                "aliOnePassAndroidKey", "")).getBody().readUtf8();
        NetHandle.handleGetKeys(reply);
        assertEquals(tianditu, main.tiandituKey);
        assertEquals("wx0123456789abcdef", main.wechatAppID);
    }

    @Test
    public void aRefusedKeyRequestWarnsAndCloses() throws Exception {
        MainActivity main = startMain();
        NetHandle.handleGetKeys(Reply.fail("缺少传输密钥，请重新启动APP").getBody().readUtf8());
        assertEquals("缺少传输密钥，请重新启动APP", ShadowToast.getTextOfLatestToast());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("初始化地图交互系统失败，确定后退出！", shadowOf(dialog).getMessage().toString());
        // Clicking the positive button queues the close on the main looper.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling for zero time runs the queued tasks, so the finish has happened before the
        // assertion.
        idle(Duration.ZERO);
        assertTrue(main.isFinishing());
    }

    @Test
    public void searchTextReachesTheServerWhole() {
        // The server gets a user with this password's MD5, and the app logs in through its own
        // login screen.
        MainActivity main = startLoggedIn("13800000011", "pass1234");
        CommunitySearchActivity search = Robolectric.buildActivity(CommunitySearchActivity.class).setup().get();
        // The '&' and the space are characters a query would split on or alter unless they are
        // encoded, so the text must arrive unchanged.
        type(search, R.id.et_searchname, "阳光&花园 2期");
        click(search, R.id.iv_search);
        // The list is read once and then polled, because the request completes asynchronously
        // while waitUntil runs the looper.
        List<SearchLog.Entry> history = server.state().searches.history;
        waitUntil(() -> !history.isEmpty());
        assertEquals("阳光&花园 2期", history.get(0).name);
        // The city sent with the search must be the one MainActivity currently reports.
        assertEquals(main.getCityName(), history.get(0).city);
    }
}
