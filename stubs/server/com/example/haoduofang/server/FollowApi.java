package com.example.haoduofang.server;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import okhttp3.mockwebserver.MockResponse;

/**
 * Stands in for the follow and block endpoints of the app's back end: following a
 * user, blocking a user, following a community, and the lists of followed and
 * blocked users (/haofangduo/user/listmyfocus, /haofangduo/user/listmyblack). The relations live on
 * the User rows (follows, blocks, communities), where /haofangduo/user/getusermiddleinfo, the chat
 * endpoints and the followed-communities list read them.
 */
final class FollowApi {
    private final State state;

    FollowApi(State state) {
        this.state = state;
    }

    void register(Router r) {
        r.get("/haofangduo/user/setmyfocus", req -> setRelation(req, true));
        r.get("/haofangduo/user/setmyblack", req -> setRelation(req, false));
        r.get("/haofangduo/user/setmycommunity", this::setCommunity);
        r.get("/haofangduo/user/listmyfocus", req -> listUsers(req, true));
        r.get("/haofangduo/user/listmyblack", req -> listUsers(req, false));
    }

    // addordel 1 adds, 0 removes. A refusal (code "1") is toasted by the app and the label stays.
    private MockResponse setRelation(Req req, boolean follow) {
        User u = req.needUser();
        long id = req.longParam("id");
        if (id == u.id) {
            return Reply.fail(follow ? "不能关注自己" : "不能拉黑自己");
        }
        if (state.user(id) == null) {
            return Reply.fail("该用户不存在或已注销");
        }
        Set<Long> set = follow ? u.follows : u.blocks;
        if (req.intParam("addordel") == 1) {
            set.add(id);
        } else {
            set.remove(id);
        }
        return Reply.ok();
    }

    // The followed-community ids are kept in User.communities.
    private MockResponse setCommunity(Req req) {
        User u = req.needUser();
        long id = req.longParam("id");
        if (req.intParam("addordel") == 1) {
            Community found = null;
            for (Community c : state.communities) {
                if (c.id == id) {
                    found = c;
                }
            }
            if (found == null) {
                return Reply.fail("该小区不存在");
            }
            u.communities.add(id);
        } else {
            u.communities.remove(id);
        }
        return Reply.ok();
    }

    // listmyfocus, listmyblack: L(UserMiddleInfo) in the order followed/blocked; removed accounts drop out.
    private MockResponse listUsers(Req req, boolean follow) {
        User u = req.needUser();
        List<JSONObject> items = new ArrayList<>();
        for (long id : follow ? u.follows : u.blocks) {
            User other = state.user(id);
            if (other != null) {
                items.add(other.middleJson(u));
            }
        }
        return Reply.ok(Json.list(items));
    }
}
