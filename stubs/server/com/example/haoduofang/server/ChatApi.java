package com.example.haoduofang.server;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;

/**
 * Stands in for the chat and announcement endpoints of the app's back end: sending text and listing
 * links, pictures, voice and video, a conversation's messages, the conversation list with its system
 * rows, deleting a message or a whole conversation, the bulletins of a system sender and the pop-up
 * announcement. Every stored message is pushed to its receiver over the chat socket; a receiver who
 * has blocked the sender refuses the message.
 */
final class ChatApi {
    private final State state;
    private final ChatSocket socket;
    /** msgtime of the newest message stored. */
    private long lastMsgtime;

    ChatApi(State state, ChatSocket socket) {
        this.state = state;
        this.socket = socket;
    }

    void register(Router r) {
        r.post("/haofangduo/talkmessage/addtext", this::addText);
        r.post("/haofangduo/talkmessage/addpic", this::addPicture);
        r.post("/haofangduo/talkmessage/addvoice", this::addVoice);
        r.post("/haofangduo/talkmessage/addvideo", this::addVideo);
        r.get("/haofangduo/talkmessage/list", this::list);
        r.get("/haofangduo/talkmessage/listlast", this::listLast);
        r.get("/haofangduo/talkmessage/listsender", this::senders);
        r.post("/haofangduo/talkmessage/setdeletebymsgid", this::deleteMessage);
        r.post("/haofangduo/talkmessage/setdeletebyuserid", this::deleteConversation);
        r.get("/haofangduo/bulletin/list", this::bulletins);
        r.get("/haofangduo/user/getPopupAdvert", this::popupAdvert);
    }

    // Form, lower-case names; datatype 0 text, 4 a listing link (listing id in soundlen/videolen).
    private MockResponse addText(Req req) {
        User sender = activeUser(req);
        int datatype = req.intParam("datatype");
        if (datatype != 0 && datatype != 4) {
            return Reply.fail("消息类型错误");
        }
        String content = req.str("content");
        if (datatype == 0 && content.trim().isEmpty()) {
            return Reply.fail("消息内容不能为空");
        }
        if (datatype == 4 && req.longParam("soundlen") <= 0) {
            return Reply.fail("房源不存在");
        }
        User receiver = receiver(sender, req.longParam("recvid"));
        ChatMessage m = newMessage(sender, receiver, datatype, req.longParam("flag"));
        m.soundlen = req.longParam("soundlen");
        m.videolen = req.longParam("videolen");
        m.content = datatype == 0 ? content : "";
        return store(sender, m);
    }

    // Multipart, camel-case names; the picture in part "file".
    private MockResponse addPicture(Req req) {
        User sender = activeUser(req);
        checkType(req, 1);
        Req.Part file = needFile(req, "file", "请选择图片");
        User receiver = receiver(sender, req.longParam("recvId"));
        ChatMessage m = newMessage(sender, receiver, 1, req.longParam("flag"));
        m.url = state.abs(state.files.put(file));
        return store(sender, m);
    }

    // The AAC recording in part "file", its length in seconds in soundlen.
    private MockResponse addVoice(Req req) {
        User sender = activeUser(req);
        checkType(req, 2);
        Req.Part file = needFile(req, "file", "请录制语音");
        User receiver = receiver(sender, req.longParam("recvId"));
        ChatMessage m = newMessage(sender, receiver, 2, req.longParam("flag"));
        m.soundlen = req.longParam("soundlen");
        m.url = state.abs(state.files.put(file));
        return store(sender, m);
    }

    // The cover in "filepic", the video in "filevideo", its duration in ms in videoLen.
    private MockResponse addVideo(Req req) {
        User sender = activeUser(req);
        checkType(req, 3);
        Req.Part cover = needFile(req, "filepic", "缺少视频封面");
        Req.Part video = needFile(req, "filevideo", "请选择视频");
        User receiver = receiver(sender, req.longParam("recvId"));
        ChatMessage m = newMessage(sender, receiver, 3, req.longParam("flag"));
        m.videolen = req.longParam("videoLen");
        m.url = state.abs(state.files.put(cover));
        m.videourl = state.abs(state.files.put(video));
        return store(sender, m);
    }

    // The conversation after lastTime, ascending, paged; the partner's messages become read.
    private MockResponse list(Req req) {
        User u = req.needUser();
        List<ChatMessage> all = conversation(u.id, req.longParam("otherUserId"), req.longParam("lastTime"));
        int pageSize = req.intParam("pageSize");
        int pageNum = Math.max(1, req.intParam("pageNum"));
        List<ChatMessage> page = all;
        if (pageSize > 0) {
            int from = Math.min(all.size(), (pageNum - 1) * pageSize);
            page = all.subList(from, Math.min(all.size(), from + pageSize));
        }
        return Reply.ok(Json.list(all.size(), readAndJson(u.id, page)));
    }

    // The conversation after lastmsgtime, no paging.
    private MockResponse listLast(Req req) {
        User u = req.needUser();
        List<ChatMessage> all = conversation(u.id, req.longParam("otherUserId"), req.longParam("lastmsgtime"));
        return Reply.ok(Json.list(readAndJson(u.id, all)));
    }

    // The system rows first (item 0 is pinned by the app), then one row per partner.
    private MockResponse senders(Req req) {
        User u = req.needUser();
        List<JSONObject> items = new ArrayList<>();
        for (JSONObject s : state.ref.objects("systemSenders")) {
            long id = s.optLong("userid");
            JSONObject newest = id < 5 ? newestBulletin(id) : null;
            items.add(senderRow(id, id < 5 ? "" : state.abs(s.optString("username")), s.optString("nickname"),
                    state.abs(s.optString("picurl")), 0, 0,
                    newest == null ? "" : newest.optString("summary"),
                    newest == null ? 0 : newest.optLong("time")));
        }
        Map<Long, ChatMessage> last = new LinkedHashMap<>();
        Map<Long, Integer> unread = new LinkedHashMap<>();
        for (ChatMessage m : state.messages) {
            if (!m.visibleTo(u.id)) {
                continue;
            }
            long partner = m.partnerOf(u.id);
            ChatMessage before = last.get(partner);
            if (before == null || m.msgtime >= before.msgtime) {
                last.put(partner, m);
            }
            int count = unread.getOrDefault(partner, 0);
            unread.put(partner, m.recvid == u.id && m.isread == 0 ? count + 1 : count);
        }
        for (Map.Entry<Long, ChatMessage> e : last.entrySet()) {
            User p = state.user(e.getKey());
            if (p == null) {
                // A removed account: the app shows its cached partner as "已注销".
                continue;
            }
            ChatMessage m = e.getValue();
            items.add(senderRow(p.id, p.maskedPhone(), p.nickname, p.userpic, m.datatype,
                    unread.get(p.id), m.content, m.msgtime));
        }
        return Reply.ok(Json.list(items));
    }

    private static JSONObject senderRow(long userid, String username, String nickname, String picurl,
                                        int dataType, int unread, String content, long lasttime) {
        return Json.obj("userid", userid, "username", username, "nickname", nickname, "picurl", picurl,
                "dataType", dataType, "isnotreadcount", unread, "content", content, "lasttime", lasttime);
    }

    // Deleted for the token user only; the partner keeps it. Data = the id as text.
    private MockResponse deleteMessage(Req req) {
        User u = req.needUser();
        long id = req.longParam("id");
        ChatMessage m = null;
        for (ChatMessage x : state.messages) {
            if (x.id == id) {
                m = x;
            }
        }
        if (m == null || !m.visibleTo(u.id)) {
            return Reply.fail("消息不存在或已删除");
        }
        m.deleteFor(u.id);
        dropIfGone(m);
        return Reply.ok(String.valueOf(id));
    }

    // Every message with the partner deleted for the token user; the row goes until a new message.
    private MockResponse deleteConversation(Req req) {
        User u = req.needUser();
        long other = req.longParam("otherUserid");
        if (other < 10) {
            return Reply.fail("系统消息不可删除");
        }
        for (ChatMessage m : new ArrayList<>(state.messages)) {
            if (m.visibleIn(u.id, other)) {
                m.deleteFor(u.id);
                dropIfGone(m);
            }
        }
        return Reply.ok();
    }

    // The bulletins of one system sender (type = its user id), pinned (置顶) first, then newest
    // first. The app reads data without a code check, so a failure still carries an empty list.
    private MockResponse bulletins(Req req) {
        if (req.user() == null) {
            return Reply.fail("登录已失效，请重新登录", Json.list(new ArrayList<>()));
        }
        long type = req.longParam("type");
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject b : state.ref.objects("bulletins")) {
            if (b.optLong("type") == type) {
                found.add(b);
            }
        }
        found.sort(Comparator.comparing((JSONObject b) -> !b.optString("title").contains("置顶"))
                .thenComparing(b -> -b.optLong("time")));
        List<JSONObject> items = new ArrayList<>();
        for (JSONObject b : found) {
            items.add(senderRow(type, state.abs(b.optString("page")), b.optString("title"),
                    state.abs(b.optString("icon")), 0, 0, b.optString("summary"), b.optLong("time")));
        }
        return Reply.ok(Json.list(items));
    }

    // The current announcement; the app shows it once per title. No code check: data is always
    // an object, with an empty title when there is nothing to show.
    private MockResponse popupAdvert(Req req) {
        JSONObject p = state.ref.object("popupAdvert");
        return Reply.ok(Json.obj("title", p.optString("title"), "advert", p.optString("advert")));
    }

    /** The newest bulletin of a type, or null. */
    private JSONObject newestBulletin(long type) {
        JSONObject newest = null;
        for (JSONObject b : state.ref.objects("bulletins")) {
            if (b.optLong("type") == type && (newest == null || b.optLong("time") > newest.optLong("time"))) {
                newest = b;
            }
        }
        return newest;
    }

    /** The senders with messages the user has not read yet, as the socket tells them after connecting. */
    static List<String> unreadSenders(State state, long userId) {
        User u = state.user(userId);
        List<String> senders = new ArrayList<>();
        for (ChatMessage m : state.messages) {
            String from = String.valueOf(m.sendid);
            if (m.recvid == userId && m.isread == 0 && m.visibleTo(userId) && !senders.contains(from)
                    && (u == null || !u.blocks.contains(m.sendid))) {
                senders.add(from);
            }
        }
        return senders;
    }

    private List<ChatMessage> conversation(long userId, long partnerId, long after) {
        List<ChatMessage> list = new ArrayList<>();
        for (ChatMessage m : state.messages) {
            if (m.visibleIn(userId, partnerId) && m.msgtime > after) {
                list.add(m);
            }
        }
        list.sort(Comparator.comparingLong(m -> m.msgtime));
        return list;
    }

    /** The messages as JSON; those sent to the user are marked read from now on. */
    private static List<JSONObject> readAndJson(long userId, List<ChatMessage> messages) {
        List<JSONObject> items = new ArrayList<>();
        for (ChatMessage m : messages) {
            items.add(m.toJson());
            if (m.recvid == userId) {
                m.isread = 1;
            }
        }
        return items;
    }

    private ChatMessage newMessage(User sender, User receiver, int datatype, long flag) {
        ChatMessage m = new ChatMessage(state.newId("message"), sender.id, receiver.id, datatype);
        m.flag = flag;
        // Strictly increasing, so "after msgtime" never skips a message stored in the same millisecond.
        lastMsgtime = Math.max(System.currentTimeMillis(), lastMsgtime + 1);
        m.msgtime = lastMsgtime;
        return m;
    }

    private MockResponse store(User sender, ChatMessage m) {
        state.messages.add(m);
        String name = sender.nickname.isEmpty() ? sender.maskedPhone() : sender.nickname;
        socket.pushNewMessage(m.recvid, sender.id, name, m.preview());
        return Reply.ok(m.toJson());
    }

    /** Removes a message both sides have deleted, with its files. */
    private void dropIfGone(ChatMessage m) {
        if (m.deletedBySender && m.deletedByReceiver) {
            state.messages.remove(m);
            state.files.remove(m.url);
            state.files.remove(m.videourl);
        }
    }

    /** The receiver of a new message; refused when unknown, oneself, or when it has blocked the sender. */
    private User receiver(User sender, long id) {
        User receiver = state.user(id);
        if (receiver == null) {
            throw new Req.Invalid("对方用户不存在或已注销");
        }
        if (receiver.id == sender.id) {
            throw new Req.Invalid("不能给自己发消息");
        }
        if (receiver.blocks.contains(sender.id)) {
            throw new Req.Invalid("对方已将您拉黑，消息无法发送");
        }
        return receiver;
    }

    private static void checkType(Req req, int datatype) {
        if (req.intParam("dataType") != datatype) {
            throw new Req.Invalid("消息类型错误");
        }
    }

    private static Req.Part needFile(Req req, String name, String message) {
        Req.Part part = req.file(name);
        if (part == null || part.bytes.length == 0) {
            throw new Req.Invalid(message);
        }
        return part;
    }

    /** The token's user, refused when banned. */
    private static User activeUser(Req req) {
        User u = req.needUser();
        if (u.disable == 1) {
            throw new Req.Invalid("账号已被禁用");
        }
        return u;
    }
}
