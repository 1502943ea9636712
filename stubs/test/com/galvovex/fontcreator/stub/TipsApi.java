/*
 * Part of the server stand-in (see StubServer): the c=Tips actions of mobile.php, the user's
 * messages (a font level made, answers to feedback) and the count of new ones.
 */
package com.galvovex.fontcreator.stub;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static com.galvovex.fontcreator.stub.StubServer.map;

class TipsApi {

    static final int PAGE_SIZE = 20;

    private final StubState state;

    TipsApi(StubState state) {
        this.state = state;
    }

    Object handle(String action, StubRequest req) {
        synchronized (state) {
            switch (action) {
                case "g_msg":
                    return messages(req);
                case "g_message_count":
                    return newCount(req);
                default:
                    return null;
            }
        }
    }

    /** Newest first; only ids above id_max and below id_min when those are given (above 0). */
    private Object messages(StubRequest req) {
        int userId = req.num("user_id");
        int idMax = req.num("id_max");
        int idMin = req.num("id_min");
        List<Map<String, Object>> msg = new ArrayList<>();
        for (int i = state.messages.size() - 1; i >= 0 && msg.size() < PAGE_SIZE; i--) {
            StubState.Message m = state.messages.get(i);
            if (m.userId != userId || (idMax > 0 && m.id <= idMax) || (idMin > 0 && m.id >= idMin)) {
                continue;
            }
            StubState.Font f = state.fontById(m.fontId);
            StubState.User u = state.userById(m.userId);
            // A font's news (type 13) details that font: the app opens its page with detail_id.
            String detailId = "13".equals(m.type) ? "" + m.fontId : "" + m.id;
            msg.add(map("info_id", "" + m.id, "detail_id", detailId, "ziku_id", "" + m.fontId,
                    "font_name", f == null ? "" : f.name, "type", m.type, "level", m.level,
                    "pic_url", f == null ? "" : StubPages.ossUrl(StubState.fontKeyPrefix(f.userId, f.id) + "fontname.png"),
                    "feed_state", "0", "user_id", "" + m.userId, "user_name", u == null ? "" : u.nickName,
                    "ttf_url", f == null ? "" : StubPages.packageUrl(f, m.level), "s_text", m.text,
                    "user_img_url", u == null ? "" : u.avatarUrl, "date", HandzikuApi.date(m.date), "parent_id", "0"));
        }
        return map("msg", msg);
    }

    /** Feedback answers (type 2) above handziku_id_max; every other message above info_max (each message counts once). */
    private Object newCount(StubRequest req) {
        int userId = req.num("user_id");
        int messages = 0;
        int answers = 0;
        for (StubState.Message m : state.messages) {
            if (m.userId != userId) {
                continue;
            }
            if ("2".equals(m.type) && m.id > req.num("handziku_id_max")) {
                answers++;
            } else if (m.id > req.num("info_max")) {
                messages++;
            }
        }
        return map("message_news", "" + messages, "feedback_news", "" + answers);
    }
}
