package com.example.haoduofang.server;

import org.json.JSONObject;

import java.time.Instant;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;

/**
 * Stands in for the AI text endpoints of the app's back end: a listing title and
 * a listing description, and the user's generation records. The language-model
 * service behind them is not rebuilt: the text is composed from the listing fields sent (community,
 * rooms, size, price, highlights, surroundings …) in the chosen tone and length. A description costs
 * the points of its tier (by word count); a title is free twice a day and then costs the user's
 * createtitlesubpoint. The points are taken from the balance (ledger paychannel 7) and a short
 * balance is refused.
 */
final class AiTextApi {
    private static final String TITLE = "房源标题";
    private static final String DETAIL = "房源详情";
    /** Longest title the app asks for (wordcount 24). */
    private static final int TITLE_MAX = 24;
    private static final int FREE_TITLES_PER_DAY = 2;
    private static final String[] FACILITIES = {
            "havetv", "电视", "havemicrowave", "微波炉", "haveheating", "暖气", "havewashmachine", "洗衣机",
            "havewaterheater", "热水器", "havebalcony", "阳台", "haveac", "空调", "havecloset", "衣柜",
            "havefridge", "冰箱", "havegasstove", "燃气灶", "havewifi", "宽带", "haveprivatebathroom", "独立卫生间",
            "havesofa", "沙发", "haveboard", "书桌", "havebed", "床", "havebedding", "床上用品",
            "havecookware", "厨具", "havetableware", "餐具"};
    /** Closing sentences per tone (1 rational … 4 rich), used in order while the text is short of its length. */
    private static final String[][] CLOSINGS = {
            {"欢迎来电咨询。", "可预约看房。", "信息真实有效。", "有意者请尽快联系。"},
            {"房子住着舒心，欢迎来看看。", "诚心出租，欢迎咨询。", "看房方便，随时联系。", "期待与您见面。"},
            {"这样的房子不多见，值得一看！", "用心打理的家，等待懂它的人。", "来看过的人都说好。", "欢迎随时来电，带您实地感受。"},
            {"生活的美好，从这里开始！", "推开窗，就是您想要的日子！", "错过它，您一定会后悔！", "快来把这份温暖带回家吧！"}};
    private static final String[] OPENINGS = {"房源位于", "这套房子位于", "诚意推荐！这套房子位于", "心动的家就在这里！它位于"};

    private final State state;
    private final UserTexts texts;

    AiTextApi(State state) {
        this.state = state;
        this.texts = state.texts;
    }

    void register(Router r) {
        r.post("/haofangduo/deepseek/title", req -> generate(req, true));
        r.post("/haofangduo/deepseek/detail", req -> generate(req, false));
        r.post("/haofangduo/user/getmyaicreate", this::records);
        r.post("/haofangduo/user/deletemyaicreate", this::deleteRecord);
    }

    // Data = the text.
    private MockResponse generate(Req req, boolean title) {
        User u = req.needUser();
        if (!"1".equals(state.support.optString("supportDeepseek"))) {
            return Reply.fail("AI生成功能暂未开放");
        }
        int cost;
        if (title) {
            cost = titlesToday(u) < FREE_TITLES_PER_DAY ? 0 : u.createtitlesubpoint;
        } else {
            JSONObject tier = null;
            for (JSONObject t : state.ref.objects("aiTiers")) {
                if (t.optInt("wordcount") == req.intParam("wordcount")) {
                    tier = t;
                }
            }
            if (tier == null) {
                return Reply.fail("请选择生成的字数");
            }
            cost = tier.optInt("subpoint");
        }
        if (u.pointcount < cost) {
            return Reply.fail("积分不足，本次需要" + cost + "积分，当前" + u.pointcount + "积分");
        }
        int made = 0;
        for (UserTexts.AiRecord r : texts.aiRecords) {
            if (r.userid == u.id && r.type.equals(title ? TITLE : DETAIL)) {
                made++;
            }
        }
        String text = title ? composeTitle(req, made) : composeDetail(req, req.intParam("wordcount"), req.intParam("withemotions"));
        if (cost > 0) {
            state.addPoints(u, -cost, 0, 7, 0, title ? "AI生成房源标题" : "AI生成房源详情");
        }
        UserTexts.AiRecord r = new UserTexts.AiRecord(state.newId("aicreate"), u.id);
        r.city = req.str("city");
        r.county = req.str("county");
        r.community = req.str("community");
        r.type = title ? TITLE : DETAIL;
        r.content = text;
        r.createtime = System.currentTimeMillis();
        texts.aiRecords.add(r);
        return Reply.ok(text);
    }

    private int titlesToday(User u) {
        LocalDate today = LocalDate.now(State.ZONE);
        int n = 0;
        for (UserTexts.AiRecord r : texts.aiRecords) {
            if (r.userid == u.id && r.type.equals(TITLE)
                    && Instant.ofEpochMilli(r.createtime).atZone(State.ZONE).toLocalDate().equals(today)) {
                n++;
            }
        }
        return n;
    }

    private static String clean(Req req, String name) {
        String v = req.str(name).trim();
        return v.equals("null") ? "" : v;
    }

    private static List<String> highlights(Req req) {
        List<String> words = new ArrayList<>();
        for (String w : clean(req, "keywords").split("[ ,，、]+")) {
            if (!w.isEmpty()) {
                words.add(w);
            }
        }
        return words;
    }

    private static String rooms(Req req) {
        return clean(req, "bedroom") + clean(req, "livingroom") + clean(req, "washroom");
    }

    private static String size(Req req) {
        double s = req.dbl("housesize");
        if (s <= 0) {
            return "";
        }
        return (s == Math.rint(s) ? String.valueOf((long) s) : String.valueOf(s)) + "㎡";
    }

    private String rentType(Req req) {
        for (JSONObject c : state.ref.objects("categories")) {
            if (c.optLong("categoryid") == req.longParam("renttypeid")) {
                return c.optString("name");
            }
        }
        return "";
    }

    /** A title of at most 24 characters: community, rooms, size, then highlights (rotated per title made). */
    private String composeTitle(Req req, int made) {
        List<String> words = highlights(req);
        if (!words.isEmpty()) {
            int shift = made % words.size();
            List<String> rotated = new ArrayList<>(words.subList(shift, words.size()));
            rotated.addAll(words.subList(0, shift));
            words = rotated;
        }
        List<String> parts = new ArrayList<>();
        for (String p : Arrays.asList(clean(req, "community"), rooms(req), size(req))) {
            if (!p.isEmpty()) {
                parts.add(p);
            }
        }
        parts.addAll(words);
        if (!clean(req, "metro").isEmpty() && !words.contains("近地铁")) {
            parts.add("近" + clean(req, "metro"));
        }
        StringBuilder t = new StringBuilder();
        for (String p : parts) {
            if (t.length() + (t.length() == 0 ? 0 : 1) + p.length() <= TITLE_MAX) {
                t.append(t.length() == 0 ? "" : " ").append(p);
            }
        }
        if (t.length() == 0) {
            String type = rentType(req);
            t.append(type.isEmpty() ? "优质房源" : "优质房源 " + type);
        }
        return t.toString();
    }

    /** A description in the tone (1 rational … 4 rich) of about wordcount characters, from the fields sent. */
    private String composeDetail(Req req, int wordcount, int tone) {
        int t = Math.max(1, Math.min(4, tone)) - 1;
        List<String> sentences = new ArrayList<>();
        String place = clean(req, "county") + clean(req, "street") + clean(req, "community");
        String type = rentType(req);
        sentences.add(OPENINGS[t] + (place.isEmpty() ? "城区" : place) + (type.isEmpty() ? "" : "，" + type) + "。");
        String layout = rooms(req) + (size(req).isEmpty() ? "" : (rooms(req).isEmpty() ? "" : "，") + "面积" + size(req));
        if (!layout.isEmpty()) {
            sentences.add("户型为" + layout + "。");
        }
        List<String> house = new ArrayList<>();
        if (req.intParam("housefloor") > 0) {
            house.add("第" + req.intParam("housefloor") + "层" + (req.intParam("houseallfloor") > 0 ? "（共" + req.intParam("houseallfloor") + "层）" : ""));
        }
        if (!clean(req, "houseface").isEmpty()) house.add("朝" + clean(req, "houseface"));
        if (!clean(req, "decroation").isEmpty()) house.add(clean(req, "decroation"));
        if (clean(req, "lifttype").equals("有")) house.add("有电梯");
        if (req.intParam("year") > 0) house.add(req.intParam("year") + "年建成");
        if (!house.isEmpty()) {
            sentences.add("房屋" + String.join("，", house) + "。");
        }
        List<String> devices = new ArrayList<>();
        for (int i = 0; i < FACILITIES.length; i += 2) {
            if (req.intParam(FACILITIES[i]) == 1) {
                devices.add(FACILITIES[i + 1]);
            }
        }
        if (!devices.isEmpty()) {
            sentences.add("配有" + String.join("、", devices) + "。");
        }
        List<String> words = highlights(req);
        if (!words.isEmpty()) {
            sentences.add((t < 2 ? "亮点：" : "最打动人的是") + String.join("、", words) + "。");
        }
        if (!clean(req, "metro").isEmpty()) {
            sentences.add("临近" + clean(req, "metro") + (clean(req, "metrostation").isEmpty() ? "" : clean(req, "metrostation") + "站") + "。");
        }
        if (!clean(req, "surrounding").isEmpty()) {
            sentences.add("周边" + clean(req, "surrounding") + "。");
        }
        if (!clean(req, "school").isEmpty()) {
            sentences.add("附近学校：" + clean(req, "school") + "。");
        }
        if (req.intParam("price") > 0) {
            sentences.add("价格" + req.intParam("price") + clean(req, "priceyuan")
                    + (clean(req, "pricediscuss").isEmpty() ? "" : "，" + clean(req, "pricediscuss")) + "。");
        }
        if (!clean(req, "deposit").isEmpty()) sentences.add("付款方式" + clean(req, "deposit") + "。");
        if (!clean(req, "seehouse").isEmpty()) sentences.add("看房时间：" + clean(req, "seehouse") + "。");
        StringBuilder text = new StringBuilder();
        for (String s : sentences) {
            if (wordcount > 0 && text.length() > 0 && text.length() + s.length() > wordcount) {
                break;
            }
            text.append(s);
        }
        for (String s : CLOSINGS[t]) {
            if (wordcount > 0 && text.length() + s.length() > wordcount) {
                break;
            }
            text.append(s);
        }
        return text.toString();
    }

    // The token user's records, newest first.
    private MockResponse records(Req req) {
        User u = req.needUser();
        List<JSONObject> items = new ArrayList<>();
        for (int i = texts.aiRecords.size() - 1; i >= 0; i--) {
            UserTexts.AiRecord r = texts.aiRecords.get(i);
            if (r.userid == u.id) {
                items.add(r.toJson());
            }
        }
        return Reply.ok(Json.items(items));
    }

    // Data = the deleted id.
    private MockResponse deleteRecord(Req req) {
        User u = req.needUser();
        long id = req.longParam("id");
        boolean removed = texts.aiRecords.removeIf(r -> r.id == id && r.userid == u.id);
        if (!removed) {
            return Reply.fail("记录不存在或已删除");
        }
        return Reply.ok(String.valueOf(id));
    }
}
