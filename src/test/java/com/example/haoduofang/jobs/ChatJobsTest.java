/*
 * Robolectric tests of the chat: the conversation list in `ChatFragment` and `TalkSenderActivity`,
 * and the chat screen `MsgDlgActivity` with text, emoji, photo, camera, video, voice and
 * listing-card messages, plus the chat socket. The partner's side is played by HTTP posts to the
 * in-process server with a token issued for that partner, sent through a separate `OkHttpClient`.
 * The app's side is driven through its views, the picker's result callback, touch events and
 * shadowed media classes. Assertions read three places: the adapter data on screen, the Room
 * databases for messages and partners, and the server's message list, which is read under
 * `synchronized (server.state())`. Each test gets `me` from `setUpChat`, seeds partners and
 * messages, and calls `login()` before opening a screen.
 */
package com.example.haoduofang.jobs;

import static com.example.haoduofang.jobs.MyTabJobsTest.text;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.haoduofang.AppTestBase;
import com.example.haoduofang.MainActivity;
import com.example.haoduofang.MyApplication;
import com.example.haoduofang.R;
import com.example.haoduofang.db.TalkMsg;
import com.example.haoduofang.db.TalkMsgDatabase;
import com.example.haoduofang.db.TalkUserDatabase;
import com.example.haoduofang.server.Article;
import com.example.haoduofang.server.ChatMessage;
import com.example.haoduofang.server.FileStore;
import com.example.haoduofang.server.User;
import com.example.haoduofang.ui.chat.BulletinListActivity;
import com.example.haoduofang.ui.chat.ChatFragment;
import com.example.haoduofang.ui.chat.TalkSenderActivity;
import com.example.haoduofang.ui.chat.msdlg.FullScreenShowImageActivity;
import com.example.haoduofang.ui.chat.msdlg.MsgDlgActivity;
import com.example.haoduofang.ui.chat.msdlg.VoiceWaveView;
import com.example.haoduofang.ui.home.ArticleInfoActivity;
import com.example.haoduofang.ui.login.LoginSmsActivity;
import com.example.haoduofang.ui.my.MyArticleListActivity;
import com.example.haoduofang.ui.pojo.MsgInfo;
import com.example.haoduofang.ui.webview.WebViewActivity;
import com.example.haoduofang.util.MD5Utils;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.shadows.ShadowLegacyPath;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPath;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.imageio.ImageIO;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;

/** Chat. */
public class ChatJobsTest extends AppTestBase {
    private static final String PHONE = "13800001111";
    private static final String PASSWORD = "abc12345";
    /**
     * A fixed short byte payload used as recorded and received sound; it is compared byte for byte
     * after upload and download.
     */
    private static final byte[] AAC = {(byte) 0xFF, (byte) 0xF1, 0x50, (byte) 0x80, 0x02, 0x1F, (byte) 0xFC, 1, 2, 3};

    /**
     * The partner's own client, kept apart from the app's network stack.
     */
    private final OkHttpClient other = new OkHttpClient();
    /**
     * Set by `login()` or `startAccepted()`; helpers such as `openChat` and `speak` need it set
     * first.
     */
    private MainActivity main;
    /** The app's user, an account of the server from the start; logged in by {@link #login()}. */
    private User me;

    @Before
    public void setUpChat() throws Exception {
        synchronized (server.state()) {
            // Made before the app starts, so `login()` can log in with `PHONE`/`PASSWORD`.
            me = server.state().newUser(PHONE);
            // The password is stored as its MD5 string, which is the form the field holds.
            me.passwordMd5 = MD5Utils.string2MD5(PASSWORD);
        }
        // PictureSelector ignores a second open within 600 ms of the last one by the uptime clock,
        // which starts again with every test.
        Field lastClick = com.luck.picture.lib.utils.DoubleUtils.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        // Half of `Long.MIN_VALUE` keeps `now - lastClickTime` inside long range: with a small
        // uptime `t`, `t - MIN_VALUE/2` is about 2^62, far above 600 ms, whereas `t - MIN_VALUE`
        // would overflow to a negative number.
        lastClick.setLong(null, Long.MIN_VALUE / 2);
    }

    /**
     * Picture messages show as "[图片]", and a partner stays listed after leaving the server.
     */
    @Test
    public void conversationListShowsPartnersNewestFirst() throws Exception {
        User li = partner("13900002222", "李四");
        User wang = partner("13900003333", "王五");
        send(li, me, "你好，房子还在吗");
        // Sent after Li's text, so Wang's conversation is newer and is listed above Li's.
        sendPicture(wang, me);
        login();

        ChatFragment chat = openChatTab();
        // The two system rows always lead; partners follow, newest first.
        assertEquals(List.of("系统公告", "置顶 使用帮助", "王五", "李四"), texts(chat, R.id.tv_title));
        assertEquals("[图片]", texts(chat, R.id.tv_content).get(2));
        assertEquals("你好，房子还在吗", texts(chat, R.id.tv_content).get(3));
        // Counts unread rows per partner; Li sent one message.
        assertEquals("1条未读", texts(chat, R.id.tv_isnotreadcount).get(3));
        // partners are kept, so that one who leaves stays listed as "已注销"
        assertNotNull(TalkUserDatabase.getInstance(main).getTalkUserDao().queryByUserIdAndOtherUserId(me.id, li.id));
        synchronized (server.state()) {
            // Removes Wang from the server while the app still holds his row in Room.
            server.state().removeUser(wang.id);
        }
        // The tap on `iv_myicon` makes the list reload from the server; the gone partner drops
        // below Li as "已注销".
        chat.getView().findViewById(R.id.iv_myicon).performClick();
        settle();
        assertEquals(List.of("系统公告", "置顶 使用帮助", "李四", "已注销"), texts(chat, R.id.tv_title));
        assertEquals("[用户已注销或不存在]", texts(chat, R.id.tv_content).get(3));
    }

    /**
     * With no one logged in, the chat tab shows its login prompt.
     */
    @Test
    public void loggedOutTheListAsksToLogIn() {
        main = startAccepted();
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_dashboard);
        settle();
        ChatFragment chat = (ChatFragment) main.currentFragment;
        // The sender list is hidden and the "no message" panel is shown in its place.
        assertEquals(View.GONE, senderList(chat).getVisibility());
        assertEquals(View.VISIBLE, chat.getView().findViewById(R.id.ll_no_message).getVisibility());
        // one-click login is refused by its stand-in (no SIM), so the SMS login opens
        chat.getView().findViewById(R.id.btn_login).performClick();
        settle();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginSmsActivity.class.getName(), next.getComponent().getClassName());
    }

    /**
     * The `supportChat` support flag set to "0" closes the conversation screen as soon as it
     * opens.
     */
    @Test
    public void chatOffClosesTheConversationScreen() throws Exception {
        synchronized (server.state()) {
            // Set before the app starts, so `MainActivity` reads the flag when it starts.
            server.state().support.put("supportChat", "0");
        }
        main = startAccepted();
        assertFalse(main.supportChat);
        Activity talk = Robolectric.buildActivity(TalkSenderActivity.class).setup().get();
        assertTrue(talk.isFinishing());
        assertEquals("暂时不支持在线聊天", ShadowToast.getTextOfLatestToast());
    }

    /**
     * The conversation list also runs in `TalkSenderActivity`, with the same rows.
     */
    @Test
    public void messageIconOpensTheListOnItsOwnScreen() throws Exception {
        User li = partner("13900002222", "李四");
        send(li, me, "你好");
        login();

        TalkSenderActivity talk = Robolectric.buildActivity(TalkSenderActivity.class).setup().get();
        ListView list = talk.findViewById(R.id.lv_senderlist);
        // The list turns visible only once the server answer is in.
        waitUntil(() -> list.getVisibility() == View.VISIBLE);
        settle();
        // Robolectric creates no list children until the view is measured and laid out.
        layout(list);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Each list child is a swipe-menu row whose first child is the adapter's row.
            titles.add(((TextView) ((ViewGroup) list.getChildAt(i)).getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        }
        assertEquals(List.of("系统公告", "置顶 使用帮助", "李四"), titles);

        // a row opens the chat with that partner
        ((ViewGroup) list.getChildAt(2)).getChildAt(0).performClick();
        Intent chat = shadowOf(talk).getNextStartedActivity();
        assertEquals(MsgDlgActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(li.id, chat.getLongExtra("UserId", 0));
    }

    /**
     * Row 0 opens a notice list; row 1 opens its web page directly.
     */
    @Test
    public void systemSenderOpensItsOwnNoticeList() {
        login();
        ChatFragment chat = openChatTab();

        row(chat, 0).performClick();
        BulletinListActivity bulletins = startNext(main, BulletinListActivity.class);
        settle();
        assertEquals("系统公告", text(bulletins, R.id.tv_pagetitle));
        ListView list = bulletins.findViewById(R.id.lv_bulletinlist);
        // The notice list holds two entries; entry 1's view is built straight from the adapter,
        // and clicking it starts the web page.
        assertEquals(2, list.getAdapter().getCount());
        list.getAdapter().getView(1, null, list).performClick();
        Intent page = shadowOf(bulletins).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("中介服务法规摘要", page.getStringExtra("webTitle"));
        assertEquals(server.url() + "/haofangduo/appinfo/regulations.html", page.getStringExtra("webUrl"));

        // a pinned row opens its page directly, without the pin mark
        row(chat, 1).performClick();
        Intent pinned = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), pinned.getComponent().getClassName());
        // The row reads "置顶 使用帮助"; the title passed on keeps the space left after "置顶" is taken
        // off, which gives " 使用帮助".
        assertEquals(" 使用帮助", pinned.getStringExtra("webTitle"));
        assertEquals(server.url() + "/haofangduo/appinfo/help.html", pinned.getStringExtra("webUrl"));
    }

    /**
     * A swipe-delete hides the partner's messages from me on the server, and drops the partner's
     * row from Room.
     */
    @Test
    public void swipeDeleteRemovesThatConversation() throws Exception {
        User li = partner("13900002222", "李四");
        User wang = partner("13900003333", "王五");
        send(li, me, "李四的消息");
        send(wang, me, "王五的消息");
        login();
        ChatFragment chat = openChatTab();
        assertEquals(List.of("系统公告", "置顶 使用帮助", "王五", "李四"), texts(chat, R.id.tv_title));

        // Position 3 is Li, the older conversation at the bottom.
        swipeDelete(chat, 3);
        waitUntil(() -> texts(chat, R.id.tv_title).size() == 3);
        assertEquals(List.of("系统公告", "置顶 使用帮助", "王五"), texts(chat, R.id.tv_title));
        synchronized (server.state()) {
            for (ChatMessage m : server.state().messages) {
                // For each server message, it is hidden from me exactly when Li sent it; Wang's
                // message stays visible.
                assertEquals(m.sendid != li.id, m.visibleTo(me.id));
            }
        }
        assertNull(TalkUserDatabase.getInstance(main).getTalkUserDao().queryByUserIdAndOtherUserId(me.id, li.id));
        assertNotNull(TalkUserDatabase.getInstance(main).getTalkUserDao().queryByUserIdAndOtherUserId(me.id, wang.id));

        // system rows are refused
        swipeDelete(chat, 0);
        settle();
        assertEquals("系统消息不可删除", ShadowToast.getTextOfLatestToast());
        assertEquals(3, texts(chat, R.id.tv_title).size());
    }

    /**
     * Clearing a chat deletes its Room rows, its partner row and its cached files, and hides the
     * messages from me but not from Li.
     */
    @Test
    public void clearAllInTheChatEmptiesRoomAndTheServer() throws Exception {
        User li = partner("13900002222", "李四");
        send(li, me, "你好");
        login();
        MsgDlgActivity dlg = openChat(li);
        // Sends a picture, so that a cached image file exists for the clear to remove.
        sendPictureFromGallery(dlg);
        // Two bubbles: Li's text and the picture.
        waitUntil(() -> dlg.adapter.data.size() == 2);
        String cached = dlg.adapter.data.get(1).imageFileNameCache;
        assertTrue(new File(cached).exists());

        click(dlg, R.id.iv_cleanall);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // The clear happens only after the positive button of the confirmation dialog is pressed.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> dlg.adapter.data.isEmpty());
        assertTrue(TalkMsgDatabase.getInstance(dlg).getTalkMsgDao().queryByUserId(me.id, li.id).isEmpty());
        assertNull(TalkUserDatabase.getInstance(dlg).getTalkUserDao().queryByUserIdAndOtherUserId(me.id, li.id));
        // The cached picture file is deleted together with the rows.
        assertFalse(new File(cached).exists());
        synchronized (server.state()) {
            for (ChatMessage m : server.state().messages) {
                assertFalse(m.visibleTo(me.id));
                assertTrue(m.visibleTo(li.id));
            }
        }
    }

    /**
     * Opening a chat from a row loads its history, and reopening the chat does not store the same
     * message twice.
     */
    @Test
    public void rowOpensTheChatWithItsHistory() throws Exception {
        User li = partner("13900002222", "李四");
        send(li, me, "你好");
        login();
        ChatFragment chat = openChatTab();

        // Row 2 is Li's conversation.
        row(chat, 2).performClick();
        MsgDlgActivity dlg = startNext(main, MsgDlgActivity.class);
        waitUntil(() -> dlg.adapter.data.size() == 1);
        settle();
        assertEquals("李四", text(dlg, R.id.tv_hisname));
        // Neither relation has been set yet, so both buttons show their initial words.
        assertEquals("关注", text(dlg, R.id.tv_focus));
        assertEquals("拉黑", text(dlg, R.id.tv_black));
        assertEquals("你好", dlg.adapter.data.get(0).getContent());
        assertEquals(1, TalkMsgDatabase.getInstance(dlg).getTalkMsgDao().queryByUserId(me.id, li.id).size());

        // reopened, the stored history shows and nothing is fetched twice
        MsgDlgActivity again = openChat(li);
        assertEquals(1, again.adapter.data.size());
        // Still one stored row after the second open, so the second fetch added no duplicate.
        assertEquals(1, TalkMsgDatabase.getInstance(dlg).getTalkMsgDao().queryByUserId(me.id, li.id).size());
    }

    /**
     * Once the partner is removed from the server, the stored history still shows but new text is
     * not sent.
     */
    @Test
    public void aPartnerWhoIsGoneCannotBeWritten() throws Exception {
        User li = partner("13900002222", "李四");
        send(li, me, "你好");
        login();
        // The first open stores the history in Room before Li is removed.
        MsgDlgActivity first = openChat(li);
        assertEquals(1, first.adapter.data.size());
        synchronized (server.state()) {
            server.state().removeUser(li.id);
        }

        MsgDlgActivity dlg = openChat(li);
        assertEquals("[用户已注销或不存在]", text(dlg, R.id.tv_hisname));
        // The history comes from Room, since the server no longer has the partner.
        assertEquals(1, dlg.adapter.data.size());
        type(dlg, R.id.et_inputmsg, "还在吗");
        click(dlg, R.id.iv_sendbutton);
        settle();
        assertEquals(1, dlg.adapter.data.size());
        // The text stays in the input, showing that the send was refused before anything was
        // added.
        assertEquals("还在吗", text(dlg, R.id.et_inputmsg));
    }

    /**
     * Opening a chat from a listing sends a card for that listing once.
     */
    @Test
    public void contactingThePublisherSendsTheListingCardOnce() throws Exception {
        login();
        User li = partner("13900002222", "李四");
        // Li owns the listing, so contacting the publisher opens the chat with Li.
        Article flat = listing(li, "朝阳两居室");

        ArticleInfoActivity info = openListing(flat, li);
        click(info, R.id.btn_sendmsg);
        MsgDlgActivity dlg = startNext(info, MsgDlgActivity.class);
        // the history and the card are asked for at once, and either answer may be handled first
        waitUntil(() -> !dlg.adapter.data.isEmpty());
        settle();
        MsgInfo card = dlg.adapter.data.get(0);
        // Data type 4 is the listing card, and the card carries the article id in `soundlen`.
        assertEquals(4, card.dataType);
        assertEquals(flat.id, card.soundlen);
        // Counts the server's type-4 messages sent to Li; a second card would make this 2.
        assertEquals(1, linkMessages(li));

        // the same chat opened again from the listing does not send it again
        click(info, R.id.btn_sendmsg);
        MsgDlgActivity again = startNext(info, MsgDlgActivity.class);
        waitUntil(() -> !again.adapter.data.isEmpty());
        settle();
        // Still one bubble and one card on the server after the second open.
        assertEquals(1, again.adapter.data.size());
        assertEquals(1, linkMessages(li));
    }

    /**
     * An emoji is inserted at the cursor, and the text keeps the emoji through the server and
     * Room.
     */
    @Test
    public void textWithEmojiIsSentAndStored() throws Exception {
        login();
        User li = partner("13900002222", "李四");
        MsgDlgActivity dlg = openChat(li);

        type(dlg, R.id.et_inputmsg, "你好");
        ((EditText) dlg.findViewById(R.id.et_inputmsg)).setSelection(2);
        click(dlg, R.id.iv_addemobutton);
        assertEquals(View.VISIBLE, dlg.findViewById(R.id.ll_emojilist).getVisibility());
        RecyclerView emojis = dlg.findViewById(R.id.rv_emojilist);
        layout(emojis);
        // The first emoji in the list is inserted at the cursor position.
        emojis.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_itememoji).performClick();
        assertEquals("你好😄", text(dlg, R.id.et_inputmsg));

        click(dlg, R.id.iv_sendbutton);
        waitUntil(() -> dlg.adapter.data.size() == 1);
        // The input is cleared once the message is sent.
        assertEquals("", text(dlg, R.id.et_inputmsg));
        MsgInfo sent = dlg.adapter.data.get(0);
        ChatMessage stored = lastMessage();
        assertEquals("你好😄", stored.content);
        assertEquals(li.id, stored.recvid);
        // The bubble takes the server's id and time from the reply, and the Room row is found by
        // that id.
        assertEquals(stored.id, sent.id);
        assertEquals(stored.msgtime, (long) sent.msgtime);
        assertEquals("你好😄", bubbleText(dlg, 0));
        TalkMsg row = TalkMsgDatabase.getInstance(dlg).getTalkMsgDao().queryByMsgid(me.id, stored.id);
        assertEquals("你好😄", row.getContent());
    }

    /**
     * Each picked photo becomes its own picture message, and large photos are scaled down before
     * upload.
     */
    @Test
    public void pickedPhotosAreSentOnePerMessage() throws Exception {
        login();
        User li = partner("13900002222", "李四");
        MsgDlgActivity dlg = openChat(li);

        // Without these permissions the add-picture grid does not open the picker.
        grant(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES);
        click(dlg, R.id.iv_addpicbutton);
        assertEquals(View.VISIBLE, dlg.findViewById(R.id.ll_addother).getVisibility());
        tapGrid(dlg, 0);   // 选照片
        // Two files: 1600×1200 is large enough to be scaled down, while 400×300 is small enough to
        // be sent as is.
        pick(jpeg(1600, 1200), jpeg(400, 300));
        waitUntil(() -> dlg.adapter.data.size() == 2);
        settle();

        List<ChatMessage> pictures = messagesOfType(1);
        assertEquals(2, pictures.size());
        for (int i = 0; i < 2; i++) {
            MsgInfo bubble = dlg.adapter.data.get(i);
            assertEquals(1, bubble.dataType);
            assertTrue(bubble.url.startsWith(server.url() + FileStore.PREFIX));
            File cached = new File(bubble.imageFileNameCache);
            // The cache file name is `<my id>-<message id>.jpg` in the talk-message cache
            // directory.
            assertEquals(new File(main.getTalkmsgCacheDir(), me.id + "-" + bubble.id + ".jpg"), cached);
            assertTrue(cached.length() > 0);
        }
        // the big photo was zoomed down before the upload
        Set<Integer> edges = new HashSet<>();
        for (ChatMessage m : pictures) {
            BufferedImage upload = ImageIO.read(new java.io.ByteArrayInputStream(server.state().files.find(m.url).bytes));
            edges.add(Math.max(upload.getWidth(), upload.getHeight()));
        }
        // The uploads' long edges come back as 1280 for the 1600 photo and 400 for the small one,
        // so only the large photo was scaled.
        assertEquals(Set.of(1280, 400), edges);
    }

    /**
     * A camera photo is read back through the media-store row and sent as a picture.
     */
    @Test
    public void aPhotoFromTheCameraIsSent() throws Exception {
        login();
        User li = partner("13900002222", "李四");
        MsgDlgActivity dlg = openChat(li);

        grant(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES);
        click(dlg, R.id.iv_addpicbutton);
        tapGrid(dlg, 1);   // 拍照片
        Intent camera = shadowOf(dlg).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // the camera wrote its photo into the media-store row the app created for it
        File photo = jpeg(800, 600);
        // The cursor answers the app's query for the `DATA` column with the test photo's path;
        // every other column is reported as missing.
        shadowOf(dlg.getContentResolver()).setCursor(new BaseCursor() {
            @Override
            public boolean moveToFirst() {
                return true;
            }

            @Override
            public int getColumnIndex(String columnName) {
                return MediaStore.Images.ImageColumns.DATA.equals(columnName) ? 0 : -1;
            }

            @Override
            public String getString(int columnIndex) {
                return photo.getPath();
            }

            @Override
            public void close() {
            }
        });
        // The result carries no data, so the app must find the photo through the media-store row
        // it created.
        shadowOf(dlg).receiveResult(camera, Activity.RESULT_OK, null);
        waitUntil(() -> dlg.adapter.data.size() == 1);
        settle();
        assertEquals(1, lastMessage().datatype);
        assertEquals(1, dlg.adapter.data.get(0).dataType);
    }

    /**
     * A picked video is uploaded together with a cover image, and its length is taken from the
     * media metadata.
     */
    @Test
    public void pickedVideoIsUploadedWithItsCover() throws Exception {
        login();
        User li = partner("13900002222", "李四");
        MsgDlgActivity dlg = openChat(li);

        // The 5000 ms duration is registered with the shadow retriever and comes back as
        // `videolen`.
        File video = video(5000);
        grant(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES);
        click(dlg, R.id.iv_addpicbutton);
        tapGrid(dlg, 2);   // 选视频
        pick(video);
        waitUntil(() -> dlg.adapter.data.size() == 1);
        settle();

        ChatMessage stored = lastMessage();
        assertEquals(3, stored.datatype);
        assertEquals(5000, stored.videolen);
        // The uploaded video is byte-identical to the picked file; the cover must be non-empty.
        assertArrayEquals(Files.readAllBytes(video.toPath()), server.state().files.find(stored.videourl).bytes);
        assertTrue(server.state().files.find(stored.url).bytes.length > 0);
        MsgInfo bubble = dlg.adapter.data.get(0);
        assertEquals(3, bubble.dataType);
        assertEquals(stored.videourl, bubble.videoUrl);
        // After the upload the progress bar is hidden, and its value is left at 100.
        assertEquals(View.GONE, dlg.findViewById(R.id.pb_progressBar).getVisibility());
        assertEquals(100, ((android.widget.ProgressBar) dlg.findViewById(R.id.pb_progressBar)).getProgress());
    }

    /**
     * A video longer than 120 s is refused with a dialog, and nothing is sent.
     */
    @Test
    public void tooLongVideoIsRefused() throws Exception {
        login();
        User li = partner("13900002222", "李四");
        MsgDlgActivity dlg = openChat(li);

        // 121000 ms is one second over the 120 s limit in the dialog text.
        File video = video(121000);
        grant(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES);
        click(dlg, R.id.iv_addpicbutton);
        tapGrid(dlg, 2);
        pick(video);
        settle();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals("视频时长太长，不得超过120秒！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertTrue(dlg.adapter.data.isEmpty());
        assertTrue(messagesOfType(3).isEmpty());
    }

    /**
     * Holding the input records a voice message, which is uploaded and then shown with its length
     * in seconds.
     */
    @Test
    public void heldInputRecordsAndSendsAVoiceMessage() throws Exception {
        login();
        User li = partner("13900002222", "李四");
        MsgDlgActivity dlg = openChat(li);
        grant(Manifest.permission.RECORD_AUDIO);

        // Switches the input into hold-to-talk mode.
        click(dlg, R.id.iv_voicerecordicon);
        assertEquals("按住 说话", text(dlg, R.id.et_inputmsg));
        press(dlg);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // Fills the recorder's output file, because the shadowed recorder writes no sound of its
        // own.
        speak();
        // Waits for at least two record ticks, so the recording is long enough to be kept.
        waitUntil(() -> recordTicks(dlg) >= 2);
        // Released at y=10, inside the input, which sends the recording.
        release(dlg, 10);
        waitUntil(() -> dlg.adapter.data.size() == 1);
        settle();

        assertFalse(popup.isShowing());
        ChatMessage stored = lastMessage();
        assertEquals(2, stored.datatype);
        assertTrue(stored.soundlen >= 1);
        assertArrayEquals(AAC, server.state().files.find(stored.url).bytes);
        // The bubble shows two spaces, the seconds and a quote mark; a `soundlen` of 2 reads as `
        // 2"`.
        assertEquals("  " + stored.soundlen + "\"", bubbleText(dlg, 0));
        assertTrue(new File(dlg.adapter.data.get(0).soundFileNameCache).exists());
    }

    /**
     * A release right away is refused as too short, and a release after sliding up cancels;
     * neither sends anything.
     */
    @Test
    public void shortOrCancelledRecordingsAreNotSent() throws Exception {
        login();
        User li = partner("13900002222", "李四");
        MsgDlgActivity dlg = openChat(li);
        grant(Manifest.permission.RECORD_AUDIO);
        click(dlg, R.id.iv_voicerecordicon);

        press(dlg);
        // Released with no ticks counted, which is refused as too short.
        release(dlg, 10);
        assertEquals("说话时间太短", ShadowToast.getTextOfLatestToast());

        press(dlg);
        speak();
        waitUntil(() -> recordTicks(dlg) >= 2);
        release(dlg, -150);   // slid up above the input: cancelled
        settle();
        assertTrue(dlg.adapter.data.isEmpty());
        assertTrue(messagesOfType(2).isEmpty());
    }

    /**
     * While recording, the popup has a real size, and its wave draws a path that is not flat.
     */
    @Test
    public void recordingPopupHasASizeAndALiveWave() throws Exception {
        login();
        User li = partner("13900002222", "李四");
        MsgDlgActivity dlg = openChat(li);
        grant(Manifest.permission.RECORD_AUDIO);
        click(dlg, R.id.iv_voicerecordicon);
        press(dlg);

        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Advances the clock 100 ms so that the paused choreographer delivers frames, and the
        // popup lays out and animates.
        idle(java.time.Duration.ofMillis(100));
        assertTrue(popup.isShowing());
        assertTrue(popup.getContentView().getWidth() > 0);
        assertTrue(popup.getContentView().getHeight() > 0);
        VoiceWaveView wave = popup.getContentView().findViewById(R.id.voiceview_record);
        assertTrue(wave.getWidth() > 0);
        Canvas canvas = new Canvas(Bitmap.createBitmap(wave.getWidth(), wave.getHeight(), Bitmap.Config.ARGB_8888));
        wave.draw(canvas);
        // The first path the wave drew on the canvas.
        Path drawn = ((ShadowLegacyCanvas) Shadow.extract(canvas)).getDrawnPath(0);
        Set<Float> heights = new HashSet<>();
        for (ShadowPath.Point p : ((ShadowLegacyPath) Shadow.extract(drawn)).getPoints()) {
            heights.add(p.getY());
        }
        // More than ten distinct y values among the path's points means the wave is not a flat
        // line.
        assertTrue("the wave is flat", heights.size() > 10);
        // Ends the recording, so the popup is not left showing.
        release(dlg, 10);
    }

    /**
     * A listing picked from my own list is sent as a card that loads its listing details.
     */
    @Test
    public void myListingIsSentAsALinkCard() throws Exception {
        login();
        User li = partner("13900002222", "李四");
        Article flat = listing(me, "我的三居室");
        MsgDlgActivity dlg = openChat(li);

        click(dlg, R.id.iv_addpicbutton);
        // Grid position 5 opens my listings in picking mode, marked by `type` 56.
        tapGrid(dlg, 5);   // 我的房源
        MyArticleListActivity mine = startNext(dlg, MyArticleListActivity.class);
        assertEquals(56, mine.getIntent().getIntExtra("type", 0));
        ListView list = mine.findViewById(R.id.lv_articlelist);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        layout(list);
        ((ViewGroup) list.getChildAt(0)).getChildAt(0).performClick();   // the row inside its swipe-menu row
        assertTrue(mine.isFinishing());
        // Hands the finished list's result back to the chat screen.
        returnResult(dlg, mine);
        waitUntil(() -> dlg.adapter.data.size() == 1);
        settle();

        ChatMessage stored = lastMessage();
        assertEquals(4, stored.datatype);
        // A card stores the article id in both `soundlen` and `videolen`.
        assertEquals(flat.id, stored.soundlen);
        assertEquals(flat.id, stored.videolen);
        MsgInfo card = dlg.adapter.data.get(0);
        // The listing details are fetched after the bubble is shown, so the test waits for them.
        waitUntil(() -> card.articleBaseInfo != null);
        assertEquals(flat.id, card.articleBaseInfo.id);
        assertTrue(bubbleText(dlg, 0).contains("我的三居室"));
    }

    /**
     * Text of the form `cityhelp::articleid=[id]` is sent as a card, and a card whose listing is
     * later removed is marked as deleted.
     */
    @Test
    public void pastedLinkIsSentAndADeletedListingIsMarked() throws Exception {
        login();
        User li = partner("13900002222", "李四");
        Article flat = listing(li, "朝阳两居室");
        MsgDlgActivity dlg = openChat(li);

        type(dlg, R.id.et_inputmsg, "cityhelp::articleid=[" + flat.id + "]");
        click(dlg, R.id.iv_sendbutton);
        waitUntil(() -> dlg.adapter.data.size() == 1);
        settle();
        assertEquals(4, lastMessage().datatype);
        assertEquals(flat.id, lastMessage().soundlen);

        synchronized (server.state()) {
            // Removes the listing from the server after the card is stored.
            server.state().articles.listings.remove(flat.id);
        }
        MsgDlgActivity reopened = openChat(li);
        layout(reopened.rvMsgItemAll);
        settle();
        // The deleted flag is set only after the bubble is laid out and its listing lookup has
        // failed.
        waitUntil(() -> reopened.adapter.data.get(0).bArticleDeleted);
        assertEquals("⛔ 房源已被删除", bubbleText(reopened, 0));
    }

    /**
     * A link whose id is not a number is not sent, neither as a card nor as text.
     */
    @Test
    public void aLinkWithANonNumberIdIsNotSent() throws Exception {
        login();
        User li = partner("13900002222", "李四");
        MsgDlgActivity dlg = openChat(li);
        type(dlg, R.id.et_inputmsg, "cityhelp::articleid=[abc]");
        click(dlg, R.id.iv_sendbutton);
        settle();
        assertTrue(dlg.adapter.data.isEmpty());
        assertTrue(messagesOfType(4).isEmpty());
    }

    /**
     * Each received kind of message opens: voice plays, a picture opens the viewer, a video
     * downloads and then opens, and a card opens the listing.
     */
    @Test
    public void receivedVoicePictureVideoAndLinkOpen() throws Exception {
        User li = partner("13900002222", "李四");
        Article flat = listing(li, "朝阳两居室");
        sendVoice(li, me, 3);
        sendPicture(li, me);
        byte[] videoBytes = sendVideo(li, me);
        sendLink(li, me, flat.id);
        login();
        // Gives every clip a 3000 ms duration, so the shadow player can prepare and play it.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));

        MsgDlgActivity dlg = openChat(li);
        assertEquals(4, dlg.adapter.data.size());
        layout(dlg.rvMsgItemAll);
        // Voice and picture files are downloaded once their bubbles are laid out.
        waitUntil(() -> !dlg.adapter.data.get(0).soundFileNameCache.isEmpty()
                && !dlg.adapter.data.get(1).imageFileNameCache.isEmpty());

        // voice: downloaded to the chat cache, recorded in Room, played on a tap
        MsgInfo voice = dlg.adapter.data.get(0);
        // Voice files are cached as `<my id>-<message id>.aac`, and the path is also stored in the
        // Room row.
        assertEquals(new File(main.getTalkmsgCacheDir(), me.id + "-" + voice.id + ".aac").getPath(), voice.soundFileNameCache);
        assertArrayEquals(AAC, Files.readAllBytes(new File(voice.soundFileNameCache).toPath()));
        assertEquals(voice.soundFileNameCache,
                TalkMsgDatabase.getInstance(dlg).getTalkMsgDao().queryByMsgid(me.id, voice.id).getSoundFileNameCache());
        bubble(dlg, 0).performClick();
        assertTrue(dlg.isVoicePlaying());

        // picture: the full-screen viewer
        bubbleImage(dlg, 1).performClick();
        // Tapping the picture stops the voice that is playing.
        assertFalse(dlg.isVoicePlaying());
        Intent viewer = shadowOf(dlg).getNextStartedActivity();
        assertEquals(FullScreenShowImageActivity.class.getName(), viewer.getComponent().getClassName());

        // video: downloaded with progress, then the viewer
        bubbleImage(dlg, 2).performClick();
        MsgInfo clip = dlg.adapter.data.get(2);
        waitUntil(() -> !clip.videoFileNameCache.isEmpty());
        // Download progress is left at 100 once the file is cached.
        assertEquals(100, clip.videoDownloadProgress);
        assertArrayEquals(videoBytes, Files.readAllBytes(new File(clip.videoFileNameCache).toPath()));
        Intent player = shadowOf(dlg).getNextStartedActivity();
        assertEquals(FullScreenShowImageActivity.class.getName(), player.getComponent().getClassName());

        // link: the listing
        waitUntil(() -> dlg.adapter.data.get(3).articleBaseInfo != null);
        layout(dlg.rvMsgItemAll);
        bubble(dlg, 3).performClick();
        Intent listingPage = shadowOf(dlg).getNextStartedActivity();
        assertEquals(ArticleInfoActivity.class.getName(), listingPage.getComponent().getClassName());
        assertEquals(flat.id, listingPage.getLongExtra("id", 0));
        assertTrue(listingPage.getBooleanExtra("bFromMsgDlgActivity", false));
    }

    /**
     * A video sent without a length is still cached, and a video whose download is cut off caches
     * nothing and is fetched again on the next tap.
     */
    @Test
    public void aVideoWithoutALengthIsKeptAndACutOffOneCanBeFetchedAgain() throws Exception {
        User li = partner("13900002222", "李四");
        byte[] videoBytes = sendVideo(li, me);
        sendVideo(li, me);
        login();
        MsgDlgActivity dlg = openChat(li);
        layout(dlg.rvMsgItemAll);

        // sent without a Content-Length: cached and opened all the same
        MsgInfo unsized = dlg.adapter.data.get(0);
        // A chunked body in 1024-byte pieces carries no Content-Length.
        try (MockWebServer network = tapVideoWhileServing(dlg, 0, new MockResponse().setChunkedBody(new okio.Buffer().write(videoBytes), 1024))) {
            waitUntil(() -> !unsized.videoFileNameCache.isEmpty());
        }
        assertFalse(unsized.isVideoOnDownloading());
        assertArrayEquals(videoBytes, Files.readAllBytes(new File(unsized.videoFileNameCache).toPath()));

        // cut off midway: nothing is cached, and the next tap fetches it again
        MsgInfo cut = dlg.adapter.data.get(1);
        // The connection drops during the body, so only part of the video arrives.
        try (MockWebServer network = tapVideoWhileServing(dlg, 1, new MockResponse().setBody(new okio.Buffer().write(videoBytes))
                .setSocketPolicy(SocketPolicy.DISCONNECT_DURING_RESPONSE_BODY))) {
            waitUntil(() -> !cut.isVideoOnDownloading());
            settle();
        }
        assertTrue(cut.videoFileNameCache.isEmpty());
        // The server property has been restored, so this tap downloads from the test server.
        bubbleImage(dlg, 1).performClick();
        waitUntil(() -> !cut.videoFileNameCache.isEmpty());
        assertArrayEquals(videoBytes, Files.readAllBytes(new File(cut.videoFileNameCache).toPath()));
    }

    /** Taps a video bubble while the network answers its download with answer; the caller closes what it returns. */
    private MockWebServer tapVideoWhileServing(MsgDlgActivity dlg, int position, MockResponse answer) throws Exception {
        MockWebServer network = new MockWebServer();
        network.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Only the video path is answered with `answer`; any other request gets a 404.
                return request.getPath().endsWith(".mp4") ? answer : new MockResponse().setResponseCode(404);
            }
        });
        // Loopback with port 0 lets the system pick a free port.
        network.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        // The app builds its URLs from this property, so the download started by the tap goes to
        // `network`.
        System.setProperty(MyApplication.SERVER_PROPERTY, network.url("/").toString());
        bubbleImage(dlg, position).performClick();
        // Blocks until the download request has arrived, so restoring the property afterwards
        // cannot redirect it.
        network.takeRequest();
        System.setProperty(MyApplication.SERVER_PROPERTY, server.url());
        return network;
    }

    /**
     * A voice clip that the player cannot read does not leave the chat in a playing state.
     */
    @Test
    public void anUnreadableVoiceClipDoesNotPlay() throws Exception {
        User li = partner("13900002222", "李四");
        sendVoice(li, me, 3);
        login();
        MsgDlgActivity dlg = openChat(li);
        layout(dlg.rvMsgItemAll);
        waitUntil(() -> !dlg.adapter.data.get(0).soundFileNameCache.isEmpty());
        // Makes the shadow player throw `IOException` when it is given the cached file as its
        // source.
        ShadowMediaPlayer.addException(DataSource.toDataSource(dlg.adapter.data.get(0).soundFileNameCache), new IOException("unreadable"));
        bubble(dlg, 0).performClick();
        assertFalse(dlg.isVoicePlaying());
    }

    /**
     * Long-press menus copy a message's text or delete that one message; deleting the last message
     * also drops the conversation.
     */
    @Test
    public void longPressCopiesOrDeletesOneMessage() throws Exception {
        User li = partner("13900002222", "李四");
        send(li, me, "第一条");
        login();
        MsgDlgActivity dlg = openChat(li);
        type(dlg, R.id.et_inputmsg, "第二条");
        click(dlg, R.id.iv_sendbutton);
        waitUntil(() -> dlg.adapter.data.size() == 2);
        settle();

        // Position 1 is my own message, "第二条".
        longPress(dlg, 1);
        menuButton(R.id.btn_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) dlg.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("第二条", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        long mine = dlg.adapter.data.get(1).id;
        longPress(dlg, 1);
        menuButton(R.id.btn_delete).performClick();
        waitUntil(() -> dlg.adapter.data.size() == 1);
        assertEquals("第一条", dlg.adapter.data.get(0).getContent());
        // A delete removes the Room row and hides the message from me on the server, while Li
        // still sees it.
        assertNull(TalkMsgDatabase.getInstance(dlg).getTalkMsgDao().queryByMsgid(me.id, mine));
        synchronized (server.state()) {
            // `find` takes no lock itself, so it is called inside this block.
            ChatMessage m = find(mine);
            assertFalse(m.visibleTo(me.id));
            assertTrue(m.visibleTo(li.id));
        }

        // deleting the last one drops the conversation too
        longPress(dlg, 0);
        menuButton(R.id.btn_delete).performClick();
        waitUntil(() -> dlg.adapter.data.isEmpty());
        assertNull(TalkUserDatabase.getInstance(dlg).getTalkUserDao().queryByUserIdAndOtherUserId(me.id, li.id));
    }

    /**
     * With the partner gone from the server, a delete is done only on the device.
     */
    @Test
    public void withThePartnerGoneADeleteIsLocal() throws Exception {
        User li = partner("13900002222", "李四");
        send(li, me, "第一条");
        login();
        openChat(li);
        synchronized (server.state()) {
            server.state().removeUser(li.id);
        }
        MsgDlgActivity dlg = openChat(li);
        assertEquals(1, dlg.adapter.data.size());
        long id = dlg.adapter.data.get(0).id;

        longPress(dlg, 0);
        menuButton(R.id.btn_delete).performClick();
        // No wait is needed, because the bubble and its row go at once, without a server call.
        assertTrue(dlg.adapter.data.isEmpty());
        assertNull(TalkMsgDatabase.getInstance(dlg).getTalkMsgDao().queryByMsgid(me.id, id));
    }

    /**
     * A long-pressed picture is saved to the system album as a JPEG.
     */
    @Test
    public void aPictureIsSavedToTheAlbum() throws Exception {
        User li = partner("13900002222", "李四");
        sendPicture(li, me);
        login();
        MsgDlgActivity dlg = openChat(li);
        layout(dlg.rvMsgItemAll);
        // The save needs the bitmap that is loaded after the download.
        waitUntil(() -> dlg.adapter.data.get(0).getBitmap() != null);

        bubbleImage(dlg, 0).performLongClick();
        ShadowLooper.idleMainLooper();
        menuButton(R.id.btn_save).performClick();
        assertEquals("图片已保存到系统相册", ShadowToast.getTextOfLatestToast());
        // The first insert into the media store carries the JPEG MIME type.
        assertEquals("image/jpeg", shadowOf(dlg.getContentResolver()).getInsertStatements().get(0)
                .getContentValues().getAsString(MediaStore.Images.Media.MIME_TYPE));
    }

    /**
     * Follow and block are set on the server, read back when the chat opens again, and toggle off
     * on a second tap.
     */
    @Test
    public void followAndBlockToggleOnTheServer() throws Exception {
        login();
        User li = partner("13900002222", "李四");
        MsgDlgActivity dlg = openChat(li);

        click(dlg, R.id.tv_focus);
        waitUntil(() -> text(dlg, R.id.tv_focus).equals("已关注"));
        click(dlg, R.id.tv_black);
        waitUntil(() -> text(dlg, R.id.tv_black).equals("已拉黑"));
        synchronized (server.state()) {
            // `follows` and `blocks` hold partner ids on my server user.
            assertTrue(me.follows.contains(li.id));
            assertTrue(me.blocks.contains(li.id));
        }
        // the next visit reads the relations back
        MsgDlgActivity again = openChat(li);
        assertEquals("已关注", text(again, R.id.tv_focus));
        assertEquals("已拉黑", text(again, R.id.tv_black));

        click(again, R.id.tv_focus);
        waitUntil(() -> text(again, R.id.tv_focus).equals("关注"));
        synchronized (server.state()) {
            assertFalse(me.follows.contains(li.id));
        }
    }

    /**
     * Once blocked, a partner's messages are refused by the server; when the partner blocks me, my
     * message is refused and nothing is stored.
     */
    @Test
    public void blockedUsersMessagesAreRefused() throws Exception {
        login();
        User li = partner("13900002222", "李四");
        MsgDlgActivity dlg = openChat(li);
        click(dlg, R.id.tv_black);
        waitUntil(() -> text(dlg, R.id.tv_black).equals("已拉黑"));

        // the blocked partner's message is refused and never reaches the chat
        JSONObject reply = send(li, me, "在吗");
        // Code "1" in the reply is the server's refusal.
        assertEquals("1", reply.getString("code"));
        settle();
        assertTrue(dlg.adapter.data.isEmpty());

        // and a partner who blocked me refuses mine
        synchronized (server.state()) {
            // Swaps the direction of the block: now Li blocks me.
            me.blocks.remove(li.id);
            li.blocks.add(me.id);
        }
        type(dlg, R.id.et_inputmsg, "你好");
        click(dlg, R.id.iv_sendbutton);
        settle();
        assertEquals("对方已将您拉黑，消息无法发送", ShadowToast.getTextOfLatestToast());
        assertTrue(dlg.adapter.data.isEmpty());
        // Nothing of the refused message reaches the screen or Room.
        assertTrue(TalkMsgDatabase.getInstance(dlg).getTalkMsgDao().queryByUserId(me.id, li.id).isEmpty());
    }

    // ------------------------------------------------------------------ the chat socket

    @Test
    public void webSocket_partnersTextReachesTheListAndTheOpenChat() throws Exception {
        User li = partner("13900002222", "李四");
        User wang = partner("13900003333", "王五");
        send(li, me, "你好");
        login();
        ChatFragment chat = openChatTab();
        assertEquals(List.of("系统公告", "置顶 使用帮助", "李四"), texts(chat, R.id.tv_title));

        // a known partner's row gets the red dot and one more unread, and moves up under the first row
        send(li, me, "还在吗");
        // Index 1 of the unread texts is Li's row once it has moved under the notices; Li's count
        // is now 2.
        waitUntil(() -> texts(chat, R.id.tv_isnotreadcount).get(1).equals("2条未读"));
        assertEquals(List.of("系统公告", "李四", "置顶 使用帮助"), texts(chat, R.id.tv_title));
        assertEquals(View.VISIBLE, row(chat, 1).findViewById(R.id.iv_has_newmsg).getVisibility());
        // a new partner brings the list back from the server
        send(wang, me, "看房");
        // A partner not yet listed makes the list reload from the server.
        waitUntil(() -> texts(chat, R.id.tv_title).contains("王五"));

        // the chat that is open fetches the new message itself
        MsgDlgActivity dlg = openChat(li);
        // The two messages Li has sent so far, read on opening.
        assertEquals(2, dlg.adapter.data.size());
        send(li, me, "第三条");
        // Pushed while the chat is open, the message is fetched by the chat itself.
        waitUntil(() -> dlg.adapter.data.size() == 3);
        assertEquals("第三条", dlg.adapter.data.get(2).getContent());
        // Exactly one Room row for the third message, so it was stored once.
        assertEquals(1, TalkMsgDatabase.getInstance(dlg).getTalkMsgDao().queryByUserId(me.id, li.id).stream()
                .filter(m -> m.getContent().equals("第三条")).count());
    }

    // ------------------------------------------------------------------ helpers: the app

    /**
     * startLoggedIn for the account made in {@link #setUpChat()}; it waits for the chat socket too,
     * and for the notice of messages that came while the user was away, which it sends on connecting.
     */
    private void login() {
        // Logs in through the UI with the account from `setUpChat`.
        main = logIn(PHONE, PASSWORD);
        waitUntil(main::webSocketClientIsConnected);
        boolean unread;
        synchronized (server.state()) {
            // Checks the server for any unread message addressed to me, because the notice is only
            // sent when there is one and waiting for it otherwise would never end.
            unread = server.state().messages.stream().anyMatch(m -> m.recvid == me.id && m.isread == 0);
        }
        if (unread) {
            waitUntil(() -> main.webSocketClient.isHasNewMsg);
        }
        settle();
    }

    /**
     * Selects the chat tab and returns the fragment once its sender list is visible.
     */
    private ChatFragment openChatTab() {
        BottomNavigationView nav = main.findViewById(R.id.nav_view);
        nav.setSelectedItemId(R.id.navigation_dashboard);
        waitUntil(() -> main.currentFragment instanceof ChatFragment
                && senderList((ChatFragment) main.currentFragment).getVisibility() == View.VISIBLE);
        settle();
        return (ChatFragment) main.currentFragment;
    }

    /** The chat screen as a conversation row opens it (MsgSenderAdapter), once its history is in. */
    private MsgDlgActivity openChat(User partner) {
        // The extras are the same ones a conversation row passes: masked phone, nickname, id and
        // picture URL.
        Intent intent = new Intent(main, MsgDlgActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("Username", partner.maskedPhone());
        bundle.putString("nickname", partner.nickname);
        bundle.putLong("UserId", partner.id);
        bundle.putString("UserPicurl", partner.userpic);
        intent.putExtras(bundle);
        MsgDlgActivity dlg = Robolectric.buildActivity(MsgDlgActivity.class, intent).setup().get();
        // The partner name is filled only after the partner lookup has answered, so an empty name
        // means the screen is not ready.
        waitUntil(() -> !text(dlg, R.id.tv_hisname).isEmpty());
        settle();
        return dlg;
    }

    /** The listing page as a listing row opens it, once the listing is in. */
    private ArticleInfoActivity openListing(Article a, User owner) {
        // Passes the listing id together with its owner's details, as the listing page expects.
        Intent intent = new Intent(main, ArticleInfoActivity.class);
        intent.putExtra("id", a.id);
        intent.putExtra("userid", owner.id);
        intent.putExtra("username", owner.maskedPhone());
        intent.putExtra("nickname", owner.nickname);
        intent.putExtra("userpicurl", owner.userpic);
        intent.putExtra("preview", false);
        ArticleInfoActivity info = Robolectric.buildActivity(ArticleInfoActivity.class, intent).setup().get();
        settle();
        return info;
    }

    /**
     * Requires the fragment's view to exist.
     */
    private static ListView senderList(ChatFragment chat) {
        return chat.getView().findViewById(R.id.lv_senderlist);
    }

    /**
     * A fixed 1080×6000 size, tall enough that each test's rows and bubbles all get views.
     */
    private static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 6000);
    }

    /** The row view (the adapter's own, inside its swipe-menu row) at a position of the conversation list. */
    private static View row(ChatFragment chat, int position) {
        // Lays the list out first through `menuRow`.
        return menuRow(chat, position).getChildAt(0);
    }

    private static ViewGroup menuRow(ChatFragment chat, int position) {
        ListView list = senderList(chat);
        layout(list);
        // List children exist only for visible rows, so the child index is offset by the first
        // visible position.
        return (ViewGroup) list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /**
     * One text per adapter item, read from the view with `id` in each row.
     */
    private static List<String> texts(ChatFragment chat, int id) {
        ListView list = senderList(chat);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.add(((TextView) row(chat, i).findViewById(id)).getText().toString());
        }
        return out;
    }

    /** Swipes a row to the left until its menu shows and taps "删除". */
    private static void swipeDelete(ChatFragment chat, int position) {
        ListView list = senderList(chat);
        ViewGroup menuRow = menuRow(chat, position);
        float y = menuRow.getTop() + menuRow.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 900, y, 0));
        for (int x = 850; x >= 300; x -= 50) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 300, y, 0));
        idle(java.time.Duration.ofMillis(300));
        // The second child of the swipe-menu row is the menu itself; its first item is "删除".
        ViewGroup menu = (ViewGroup) menuRow.getChildAt(1);
        assertTrue("menu not open", menu.getTranslationX() < 0);
        View delete = menu.getChildAt(0);
        assertEquals("删除", ((TextView) ((ViewGroup) delete).getChildAt(0)).getText().toString());
        delete.performClick();
    }

    /**
     * Lays out the message list so that a holder exists for the position, and fails with the
     * position if none exists.
     */
    private static RecyclerView.ViewHolder holder(MsgDlgActivity dlg, int position) {
        layout(dlg.rvMsgItemAll);
        RecyclerView.ViewHolder h = dlg.rvMsgItemAll.findViewHolderForAdapterPosition(position);
        assertNotNull("no bubble " + position, h);
        return h;
    }

    /** The text part of a bubble (left or right layout). */
    private static TextView bubble(MsgDlgActivity dlg, int position) {
        View item = holder(dlg, position).itemView;
        TextView t = item.findViewById(R.id.tv_rightmsg);
        return t != null ? t : item.findViewById(R.id.tv_leftmsg);
    }

    /**
     * The image view used for pictures and video covers, again right-hand first.
     */
    private static View bubbleImage(MsgDlgActivity dlg, int position) {
        View item = holder(dlg, position).itemView;
        View v = item.findViewById(R.id.iv_righticonhide);
        return v != null ? v : item.findViewById(R.id.iv_lefticonhide);
    }

    private static String bubbleText(MsgDlgActivity dlg, int position) {
        return bubble(dlg, position).getText().toString();
    }

    /**
     * Idles so that the popup menu shown by the long press is in place.
     */
    private static void longPress(MsgDlgActivity dlg, int position) {
        bubble(dlg, position).performLongClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * The menu of the latest long press, which must be showing and must hold the button.
     */
    private static View menuButton(int id) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        View button = popup.getContentView().findViewById(id);
        assertNotNull(button);
        return button;
    }

    /**
     * The item view is built from the adapter; the position doubles as the id.
     */
    private static void tapGrid(MsgDlgActivity dlg, int position) {
        GridView grid = dlg.findViewById(R.id.gv_addother);
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        ShadowLooper.idleMainLooper();
    }

    /**
     * Grants the permissions to the application.
     */
    private static void grant(String... permissions) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    /** The gallery picker that was opened returns these files. */
    private static void pick(File... files) {
        ArrayList<LocalMedia> result = new ArrayList<>();
        for (File f : files) {
            LocalMedia m = LocalMedia.create();
            m.setPath(f.getPath());
            m.setRealPath(f.getPath());
            result.add(m);
        }
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(result);
        ShadowLooper.idleMainLooper();
    }

    /**
     * The same steps as in `pickedPhotosAreSentOnePerMessage`, with one 400×300 photo.
     */
    private void sendPictureFromGallery(MsgDlgActivity dlg) throws IOException {
        grant(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES);
        click(dlg, R.id.iv_addpicbutton);
        tapGrid(dlg, 0);
        pick(jpeg(400, 300));
    }

    /**
     * Pausing the choreographer makes frames follow only the moves of the clock, so the wave's
     * animation cannot run without end.
     */
    private static void press(MsgDlgActivity dlg) {
        // The recording wave animates on every frame while it shows: frames come only as the clock moves.
        ShadowChoreographer.setPaused(true);
        long t = SystemClock.uptimeMillis();
        dlg.findViewById(R.id.et_inputmsg).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 10, 0));
    }

    /**
     * `y` decides the outcome: 10 stays inside the input and sends, while -150 lies above it and
     * cancels.
     */
    private static void release(MsgDlgActivity dlg, float y) {
        long t = SystemClock.uptimeMillis();
        dlg.findViewById(R.id.et_inputmsg).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 50, y, 0));
    }

    /** The microphone: the recorder's output file fills with sound. */
    private void speak() throws IOException {
        Files.write(new File(main.getTempSoundFilename()).toPath(), AAC);
    }

    /**
     * `nVoiceRecordCount` is private, so it is read by reflection; a failure to read it fails the
     * test.
     */
    private static int recordTicks(MsgDlgActivity dlg) {
        try {
            Field f = MsgDlgActivity.class.getDeclaredField("nVoiceRecordCount");
            f.setAccessible(true);
            return f.getInt(dlg);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** A picture file of that size, as the gallery holds it. */
    private static File jpeg(int width, int height) throws IOException {
        File f = File.createTempFile("photo", ".jpg", RuntimeEnvironment.getApplication().getExternalCacheDir());
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < width; x++) {
            image.setRGB(x, height / 2, 0xFF8800);
        }
        ImageIO.write(image, "jpg", f);
        return f;
    }

    /** A video file whose first frame and duration the media framework reports. */
    private static File video(int durationMs) throws IOException {
        File f = File.createTempFile("clip", ".mp4", RuntimeEnvironment.getApplication().getExternalCacheDir());
        Files.write(f.toPath(), new byte[]{0, 0, 0, 0x18, 'f', 't', 'y', 'p', 'm', 'p', '4', '2', 9, 8, 7, 6});
        // A 320×240 frame at time 0, for use as the cover.
        ShadowMediaMetadataRetriever.addFrame(f.getPath(), 0, Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888));
        // The duration is keyed by the file's URI data source, which is how the app opens the
        // file.
        ShadowMediaMetadataRetriever.addMetadata(
                DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.fromFile(f)),
                android.media.MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(durationMs));
        return f;
    }

    // ------------------------------------------------------------------ helpers: the server and the partner

    /** Another user of the server. */
    private User partner(String phone, String nickname) {
        synchronized (server.state()) {
            User u = server.state().newUser(phone);
            u.nickname = nickname;
            return u;
        }
    }

    /** A listing on the shelf. */
    private Article listing(User owner, String title) {
        synchronized (server.state()) {
            Article a = new Article(server.state().newId("article"), owner.id);
            a.text.put("title", title);
            a.text.put("city", "北京市");
            a.text.put("county", "朝阳区");
            a.text.put("community", "阳光小区");
            a.ints.put("renttypeid", 1);
            a.ints.put("housetypeid", 1);
            a.ints.put("price", 5000);
            a.renttype = "出租";
            a.createtime = System.currentTimeMillis();
            a.updatetime = a.createtime;
            server.state().articles.listings.put(a.id, a);
            return a;
        }
    }

    /**
     * The most recently stored message on the server; this throws if the list is empty.
     */
    private ChatMessage lastMessage() {
        synchronized (server.state()) {
            List<ChatMessage> all = server.state().messages;
            return all.get(all.size() - 1);
        }
    }

    /**
     * Takes no lock; callers hold it.
     */
    private ChatMessage find(long id) {
        for (ChatMessage m : server.state().messages) {
            if (m.id == id) {
                return m;
            }
        }
        return null;
    }

    /**
     * Copies the matches under the lock, so the caller can use the list freely.
     */
    private List<ChatMessage> messagesOfType(int datatype) {
        List<ChatMessage> out = new ArrayList<>();
        synchronized (server.state()) {
            for (ChatMessage m : server.state().messages) {
                if (m.datatype == datatype) {
                    out.add(m);
                }
            }
        }
        return out;
    }

    /**
     * Counts listing cards addressed to `to`.
     */
    private long linkMessages(User to) {
        return messagesOfType(4).stream().filter(m -> m.recvid == to.id).count();
    }

    /** A call the partner makes from its own device. */
    private JSONObject post(User from, String path, RequestBody body) throws Exception {
        Request request = new Request.Builder().url(server.url() + path)
                .addHeader("Authorization", server.state().issueToken(from)).post(body).build();
        try (Response response = other.newCall(request).execute()) {
            return new JSONObject(response.body().string());
        }
    }

    /**
     * `flag` takes the nano clock, so each call sends a different value; the reply is returned so
     * that refusals can be checked.
     */
    private JSONObject send(User from, User to, String text) throws Exception {
        return post(from, "/haofangduo/talkmessage/addtext", new FormBody.Builder()
                .add("recvid", String.valueOf(to.id)).add("datatype", "0").add("flag", String.valueOf(System.nanoTime()))
                .add("soundlen", "0").add("videolen", "0").add("content", text).build());
    }

    /**
     * A card sends the article id in both `soundlen` and `videolen`, with empty content.
     */
    private void sendLink(User from, User to, long articleid) throws Exception {
        post(from, "/haofangduo/talkmessage/addtext", new FormBody.Builder()
                .add("recvid", String.valueOf(to.id)).add("datatype", "4").add("flag", String.valueOf(System.nanoTime()))
                .add("soundlen", String.valueOf(articleid)).add("videolen", String.valueOf(articleid))
                .add("content", "").build());
    }

    /**
     * A 200×150 JPEG sent as a picture.
     */
    private void sendPicture(User from, User to) throws Exception {
        byte[] bytes = Files.readAllBytes(jpeg(200, 150).toPath());
        post(from, "/haofangduo/talkmessage/addpic", new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("recvId", String.valueOf(to.id)).addFormDataPart("dataType", "1")
                .addFormDataPart("soundlen", "0").addFormDataPart("flag", String.valueOf(System.nanoTime()))
                .addFormDataPart("file", "p.jpg", RequestBody.create(bytes, MediaType.parse("image/jpeg"))).build());
    }

    /**
     * `seconds` becomes the voice message's `soundlen`.
     */
    private void sendVoice(User from, User to, int seconds) throws Exception {
        post(from, "/haofangduo/talkmessage/addvoice", new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("recvId", String.valueOf(to.id)).addFormDataPart("dataType", "2")
                .addFormDataPart("soundlen", String.valueOf(seconds)).addFormDataPart("flag", String.valueOf(System.nanoTime()))
                .addFormDataPart("file", "v.aac", RequestBody.create(AAC, MediaType.parse("audio/aac"))).build());
    }

    /**
     * 20000 bytes that count up and wrap every 256, plus a cover image; `videoLen` is fixed at
     * 4000, and the clip is returned so that downloads can be compared with it.
     */
    private byte[] sendVideo(User from, User to) throws Exception {
        byte[] cover = Files.readAllBytes(jpeg(320, 240).toPath());
        byte[] clip = new byte[20000];
        for (int i = 0; i < clip.length; i++) {
            clip[i] = (byte) i;
        }
        post(from, "/haofangduo/talkmessage/addvideo", new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("recvId", String.valueOf(to.id)).addFormDataPart("dataType", "3")
                .addFormDataPart("videoLen", "4000").addFormDataPart("flag", String.valueOf(System.nanoTime()))
                .addFormDataPart("filepic", "c.jpg", RequestBody.create(cover, MediaType.parse("image/jpeg")))
                .addFormDataPart("filevideo", "v.mp4", RequestBody.create(clip, MediaType.parse("video/mp4"))).build());
        return clip;
    }
}
