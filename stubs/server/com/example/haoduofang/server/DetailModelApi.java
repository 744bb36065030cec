package com.example.haoduofang.server;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;

/**
 * Stands in for the description-template endpoints of the app's back end: the user's
 * saved templates, creating or changing one and deleting one.
 */
final class DetailModelApi {
    private final State state;
    private final UserTexts texts;

    DetailModelApi(State state) {
        this.state = state;
        this.texts = state.texts;
    }

    void register(Router r) {
        r.post("/haofangduo/user/getmydetailmodel", this::list);
        r.post("/haofangduo/user/modifymydetailmodel", this::modify);
        r.post("/haofangduo/user/deletemydetailmodel", this::delete);
    }

    private UserTexts.Template own(User u, long id) {
        for (UserTexts.Template t : texts.templates) {
            if (t.id == id && t.userid == u.id) {
                return t;
            }
        }
        return null;
    }

    // I(TitleDetail) in the order saved.
    private MockResponse list(Req req) {
        User u = req.needUser();
        List<JSONObject> items = new ArrayList<>();
        for (UserTexts.Template t : texts.templates) {
            if (t.userid == u.id) {
                items.add(Json.obj("id", t.id, "detail", t.detail));
            }
        }
        return Reply.ok(Json.items(items));
    }

    // id 0 creates a template, another id changes it; data = the template id.
    private MockResponse modify(Req req) {
        User u = req.needUser();
        String content = req.str("content");
        if (content.trim().isEmpty()) {
            return Reply.fail("模板内容不能为空");
        }
        long id = req.longParam("id");
        if (id == 0) {
            UserTexts.Template t = new UserTexts.Template(state.newId("template"), u.id, content);
            texts.templates.add(t);
            return Reply.ok(String.valueOf(t.id));
        }
        UserTexts.Template t = own(u, id);
        if (t == null) {
            return Reply.fail("模板不存在或已删除");
        }
        t.detail = content;
        return Reply.ok(String.valueOf(t.id));
    }

    // Data = the deleted id.
    private MockResponse delete(Req req) {
        User u = req.needUser();
        UserTexts.Template t = own(u, req.longParam("id"));
        if (t == null) {
            return Reply.fail("模板不存在或已删除");
        }
        texts.templates.remove(t);
        return Reply.ok(String.valueOf(t.id));
    }
}
