/*
 * Exercises the custom views where the screens use them: the tag flow layout in listing detail and
 * search history, the swipe-menu list of chat partners, and the upload progress bar in the message
 * dialog. Each test seeds server.state() directly, starts the screen with Robolectric and waits
 * for data that loads after the start before touching the views. Helpers add chat messages
 * (message), find a partner's adapter position (rowOf), drag a row with synthetic touch events
 * (swipeLeft) and write zero-filled files to upload (file).
 */
package com.example.haoduofang.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.haoduofang.AppTestBase;
import com.example.haoduofang.MainActivity;
import com.example.haoduofang.R;
import com.example.haoduofang.db.TalkUserDao;
import com.example.haoduofang.db.TalkUserDatabase;
import com.example.haoduofang.server.Article;
import com.example.haoduofang.server.ChatMessage;
import com.example.haoduofang.server.User;
import com.example.haoduofang.ui.chat.TalkSenderActivity;
import com.example.haoduofang.ui.chat.msdlg.MsgDlgActivity;
import com.example.haoduofang.ui.flowlayout.TagFlowLayout;
import com.example.haoduofang.ui.home.ArticleInfoActivity;
import com.example.haoduofang.ui.pojo.MsgInfo;
import com.example.haoduofang.ui.pojo.MsgSenderInfo;
import com.example.haoduofang.ui.search.SearchActivity;
import com.example.haoduofang.ui.search.SearchResultActivity;
import com.example.haoduofang.ui.swipemenulistview.SwipeMenuListView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

/** The flow layout, the swipe menu and the upload progress body where the screens use them. */
public class ViewsRulesTest extends AppTestBase {

    @Test
    public void keywordTagsSelectOneAtATime() {
        User owner = server.state().newUser("13800000031");
        Article article = new Article(server.state().newId("article"), owner.id);
        // Three space-separated keywords give three tags.
        article.text.put("keywords", "近地铁 学区房 南北通透");
        server.state().articles.listings.put(article.id, article);
        startAccepted();
        Intent intent = new Intent().putExtra("id", article.id).putExtra("userid", owner.id)
                .putExtra("username", owner.username).putExtra("nickname", "").putExtra("userpicurl", "");
        ArticleInfoActivity info = Robolectric.buildActivity(ArticleInfoActivity.class, intent).setup().get();
        TagFlowLayout tags = info.findViewById(R.id.tfl_keywords);
        // The tags appear only after the listing loads.
        waitUntil(() -> tags.getChildCount() == 3);
        tags.getChildAt(0).performClick();
        tags.getChildAt(2).performClick();
        // Clicking tag 2 clears tag 0, so at most one tag is checked. Clicking a checked tag
        // unchecks it.
        assertFalse(((Checkable) tags.getChildAt(0)).isChecked());
        assertTrue(((Checkable) tags.getChildAt(2)).isChecked());
        tags.getChildAt(2).performClick();
        assertFalse(((Checkable) tags.getChildAt(2)).isChecked());
    }

    @Test
    public void aHistoryTagSearchesItsKeyword() {
        startAccepted();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        settle();
        EditText input = search.findViewById(R.id.et_searchname);
        for (String keyword : new String[]{"学区房", "三室"}) {
            input.setText(keyword);
            input.onEditorAction(EditorInfo.IME_ACTION_DONE);
            // Each search starts the result screen; taking it off the queue leaves only the
            // history click to be read next.
            shadowOf(search).getNextStartedActivity();
        }
        TagFlowLayout history = search.findViewById(R.id.id_search_flowlayout);
        assertEquals(2, history.getChildCount());
        // History shows the newest search first, so child 1 is the first search, "学区房". Clicking
        // it moves that keyword to the front of mySearchList.
        history.getChildAt(1).performClick();
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("学区房", next.getStringExtra("searchname"));
        assertEquals("学区房", search.mySearchList.get(0));
    }

    @Test
    public void theSwipedRowsDeleteRemovesThatPartner() {
        User kept = server.state().newUser("13800000042");
        User deleted = server.state().newUser("13800000043");
        MainActivity main = startLoggedIn("13800000041", "pass1234");
        // One message from each partner puts both in the sender list.
        message(kept, main.userInfo.id);
        message(deleted, main.userInfo.id);
        TalkSenderActivity senders = Robolectric.buildActivity(TalkSenderActivity.class).setup().get();
        SwipeMenuListView list = senders.findViewById(R.id.lv_senderlist);
        waitUntil(() -> list.getVisibility() == View.VISIBLE && rowOf(list, deleted.id) >= 0);
        // The rows need a layout pass before getChildAt can return them.
        idle(Duration.ofMillis(100));  // laid out
        TalkUserDao talkUsers = TalkUserDatabase.getInstance(senders).getTalkUserDao();
        assertNotNull(talkUsers.queryByUserIdAndOtherUserId(main.userInfo.id, deleted.id));

        // Child views are indexed from the first visible row, so the adapter position is offset by
        // getFirstVisiblePosition.
        ViewGroup row = (ViewGroup) list.getChildAt(rowOf(list, deleted.id) - list.getFirstVisiblePosition());
        swipeLeft(list, row);
        // In a row, child 0 is the content and child 1 is the menu, whose first item deletes.
        View menuItem = ((ViewGroup) row.getChildAt(1)).getChildAt(0);
        assertTrue(row.getChildAt(0).getTranslationX() < 0);
        menuItem.performClick();
        waitUntil(() -> rowOf(list, deleted.id) < 0);
        assertTrue(rowOf(list, kept.id) >= 0);
        // Deleting removes that partner's local talk-user record and the server messages between
        // the pair, and leaves the kept partner alone.
        assertNull(talkUsers.queryByUserIdAndOtherUserId(main.userInfo.id, deleted.id));
        assertNotNull(talkUsers.queryByUserIdAndOtherUserId(main.userInfo.id, kept.id));
        assertTrue(server.state().messages.stream().noneMatch(m -> m.visibleIn(main.userInfo.id, deleted.id)));
    }

    @Test
    public void aVideoUploadReportsItsFullLength() throws Exception {
        User other = server.state().newUser("13800000052");
        MainActivity main = startLoggedIn("13800000051", "pass1234");
        Intent intent = new Intent().putExtra("UserId", other.id).putExtra("Username", other.username)
                .putExtra("nickname", "").putExtra("UserPicurl", "").putExtra("articleid", 0L);
        MsgDlgActivity dlg = Robolectric.buildActivity(MsgDlgActivity.class, intent).setup().get();
        TextView name = dlg.findViewById(R.id.tv_hisname);
        // The wait also keeps the upload from starting before the dialog is ready.
        waitUntil(() -> name.length() > 0);  // the other's profile is in, and with it the message table
        File cover = file(dlg, "cover.jpg", 2000);
        // A 2000-byte cover and a 300000-byte clip, both filled with zeros.
        File video = file(dlg, "clip.mp4", 300000);
        long msgtime = System.currentTimeMillis();
        MsgInfo msgInfo = new MsgInfo(0L, "", main.userInfo.id, other.id, 3, 0L, 0L, "", video.getPath(), null, msgtime);
        msgInfo.setVideolen(5000);
        msgInfo.setUrl(cover.getPath());
        int before = server.state().messages.size();
        dlg.net_sendVideoMsg(msgInfo, 0);
        ProgressBar bar = dlg.findViewById(R.id.pb_progressBar);
        waitUntil(() -> server.state().messages.size() > before && bar.getVisibility() == View.GONE);
        // A progress of 100 once the bar is hidden shows that the reported total matched the bytes
        // sent.
        assertEquals(100, bar.getProgress());
    }

    private void message(User from, long to) {
        // Message type 0, with the current time, added straight to the server state.
        ChatMessage m = new ChatMessage(server.state().newId("message"), from.id, to, 0);
        m.content = "你好";
        m.msgtime = System.currentTimeMillis();
        server.state().messages.add(m);
    }

    private static int rowOf(SwipeMenuListView list, long userid) {
        ListAdapter adapter = list.getAdapter();
        // Linear scan over the adapter. Returns -1 when the partner is not found or the list has
        // no adapter yet.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            if (((MsgSenderInfo) adapter.getItem(i)).userid == userid) return i;
        }
        return -1;
    }

    /** A finger dragged leftwards across the row, then lifted; the menu opens in 200 ms. */
    private static void swipeLeft(SwipeMenuListView list, View row) {
        long t = SystemClock.uptimeMillis();
        float y = row.getTop() + row.getHeight() / 2f;
        // Starts at 80% of the list's width, on the row's vertical centre.
        float x = list.getWidth() * 0.8f;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 5; step++) {
            // Five moves of 60 px, 10 ms apart.
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + step * 10, MotionEvent.ACTION_MOVE, x - step * 60, y, 0));
        }
        // Lifting at x-300 gives a 300 px drag in 60 ms. The 300 ms idle that follows covers the
        // 200 ms menu opening.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x - 300, y, 0));
        idle(Duration.ofMillis(300));
    }

    private static File file(MsgDlgActivity context, String name, int size) throws IOException {
        // Writes into the activity's cache dir and overwrites any earlier file of the same name.
        File file = new File(context.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return file;
    }
}
