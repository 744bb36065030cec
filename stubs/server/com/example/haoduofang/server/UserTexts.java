package com.example.haoduofang.server;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the users' text tables of the app's back end: the AI generation records written by
 * the AI text endpoints (listed by getmyaicreate, deleted by deletemyaicreate) and the saved
 * description templates.
 */
public final class UserTexts {

    /** One AI generation (the AiCreateInfo shape). */
    public static final class AiRecord {
        public final long id;
        public final long userid;
        public String city = "";
        public String county = "";
        public String community = "";
        /** 房源标题 or 房源详情. */
        public String type = "";
        public String content = "";
        public long createtime;

        AiRecord(long id, long userid) {
            this.id = id;
            this.userid = userid;
        }

        JSONObject toJson() {
            return Json.obj("id", id, "city", city, "county", county, "community", community, "type", type,
                    "content", content, "createtime", createtime);
        }
    }

    /** One saved description template (the TitleDetail shape). */
    public static final class Template {
        public final long id;
        public final long userid;
        public String detail;

        Template(long id, long userid, String detail) {
            this.id = id;
            this.userid = userid;
            this.detail = detail;
        }
    }

    /** AI records, oldest first. */
    public final List<AiRecord> aiRecords = new ArrayList<>();
    /** Templates, oldest first. */
    public final List<Template> templates = new ArrayList<>();
}
