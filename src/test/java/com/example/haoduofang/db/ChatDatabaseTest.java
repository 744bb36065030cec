package com.example.haoduofang.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The chat tables through the DAO calls ChatFragment (partners) and MsgDlgActivity
 * (messages) make, on Robolectric's SQLite.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatDatabaseTest {
    private static final long ME = 21L;
    private static final long OTHER = 35L;

    @Test
    public void aPartnerIsStoredOncePerOwner() {
        TalkUserDao dao = TalkUserDatabase.getInstance(RuntimeEnvironment.getApplication()).getTalkUserDao();
        // ChatFragment.saveNetSenderListToLocalDB: insert only a pair not stored yet
        assertNull(dao.queryByUserIdAndOtherUserId(ME, OTHER));
        dao.insert(new TalkUser(ME, OTHER));
        dao.insert(new TalkUser(OTHER, ME));
        assertEquals(Long.valueOf(OTHER), dao.queryByUserIdAndOtherUserId(ME, OTHER).getOtherUserid());
        // ChatFragment.loadLocaRoomDBSenderList: the owner's partners only
        List<TalkUser> mine = dao.queryByUserId(ME);
        assertEquals(1, mine.size());
        assertEquals(Long.valueOf(OTHER), mine.get(0).getOtherUserid());
    }

    @Test
    public void aSentMessageIsStoredUpdatedAndDeleted() {
        TalkMsgDao dao = TalkMsgDatabase.getInstance(RuntimeEnvironment.getApplication()).getTalkMsgDao();
        dao.insert(message(ME, 501L, OTHER, ME, 2000L, 0L));      // received earlier by me
        dao.insert(message(OTHER, 501L, OTHER, ME, 2000L, 0L));   // the same message in the other's rows
        // MsgDlgActivity.db_addMsgInfo2TalkMsg: a sent message goes in once, found by its flag
        long flag = 1700000000123L;
        assertNull(dao.queryByFlag(ME, flag));
        dao.insert(message(ME, 502L, ME, OTHER, 1000L, flag));
        TalkMsg sent = dao.queryByFlag(ME, flag);
        assertEquals(Long.valueOf(502L), sent.getMsgid());
        // db_updateImageByFlag: the cached picture once the adapter has it
        sent.setImageFileNameCache("/cache/talkmsg/21/502.jpg");
        dao.update(sent);
        assertEquals("/cache/talkmsg/21/502.jpg", dao.queryByMsgid(ME, 502L).getImageFileNameCache());
        // db_listTalkMsg: both directions of my rows, oldest first
        List<TalkMsg> talk = dao.queryByUserId(ME, OTHER);
        assertEquals(2, talk.size());
        assertEquals(Long.valueOf(502L), talk.get(0).getMsgid());
        // db_delTalkMsg: only my copy goes
        dao.deleteByMsgId(ME, 501L);
        assertNull(dao.queryByMsgid(ME, 501L));
        assertNotNull(dao.queryByMsgid(OTHER, 501L));
    }

    /** A row as MsgDlgActivity.convertMsgInfo2TalkMsg fills it for a text message. */
    private static TalkMsg message(long owner, long msgid, long sendid, long recvid, long msgtime, long flag) {
        TalkMsg m = new TalkMsg();
        m.setMsgid(msgid);
        m.setUserid(owner);
        m.setSendid(sendid);
        m.setRecvid(recvid);
        m.setDatatype(0);
        m.setContent("你好 " + msgid);
        m.setImageOrSoundUrl("");
        m.setVideoUrl("");
        m.setVideolen(0L);
        m.setSoundlen(0L);
        m.setFlag(flag);
        m.setMsgtime(msgtime);
        return m;
    }
}
