/*
 * Part of the server stand-in (see StubServer): the c=Handziku actions of mobile.php (content
 * check, font records of each user, their upload folders in the OSS stand-in, their level states,
 * the style catalog, mailing a font and the client's version check).
 */
package com.galvovex.fontcreator.stub;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import static com.galvovex.fontcreator.stub.StubServer.enc;
import static com.galvovex.fontcreator.stub.StubServer.map;

class HandzikuApi {

    /** Fonts one user may have at a time (s_addfont answers 2 beyond it). */
    static final int MAX_FONTS = 20;
    /** Style catalog: id and name. */
    static final String[][] STYLES = {{"1", "楷书"}, {"2", "行书"}, {"3", "隶书"}, {"4", "手写体"}, {"5", "艺术体"}};
    /** Subject catalog: id and name. */
    static final String[][] SUBJECTS = {{"1", "名人字体"}, {"2", "节日"}, {"3", "校园"}};

    private final StubState state;
    private final FontLibApi fontLib;

    HandzikuApi(StubState state) {
        this.state = state;
        this.fontLib = new FontLibApi(state);
    }

    Object handle(String action, StubRequest req) throws Exception {
        synchronized (state) {
            switch (action) {
                case "checksafe":
                    return checkSafe(req);
                case "g_checkname":
                    return checkName(req);
                case "s_ziku":
                    return createWrittenFont(req);
                case "s_addfont":
                    return createCameraFont(req);
                case "g_dir":
                    return uploadDirs(req);
                case "g_zikustate":
                    return fontState(req);
                case "update_ziku":
                    return updateFont(req);
                case "update_zikustate":
                case "update_photostate":
                    return updateLevelState(req);
                case "delete_ziku":
                    return deleteFont(req);
                case "g_style_sub":
                    return styles();
                case "g_userziku":
                    return userFonts(req);
                case "send":
                    return sendFont(req);
                case "g_version":
                    return version(req);
                default:
                    return fontLib.handle(action, req);
            }
        }
    }

    /** A date as the app reads it: milliseconds since 1970 as text (parsed with Long.valueOf). */
    static String date(long millis) {
        return "" + millis;
    }

    private static Map<String, Object> result(String result, String msg) {
        return map("result", result, "msg", msg);
    }

    /** is_safe 1 when the content holds a refused word, else 0. */
    private Object checkSafe(StubRequest req) {
        String content = req.str("content");
        for (String word : state.bannedWords) {
            if (content.contains(word)) {
                return map("is_safe", 1);
            }
        }
        return map("is_safe", 0);
    }

    /** result 0 when no font has the name, 1 when one has. */
    private Object checkName(StubRequest req) {
        return state.fontByName(req.str("ziku_name").trim()) == null ? result("0", "") : result("1", "字库名已存在");
    }

    /** Written font: token = encode(user_id + encode(sys + t) + style_id); 3 when the name is taken. */
    private Object createWrittenFont(StubRequest req) {
        if (!StubServer.tokenOk(req, enc(req.str("user_id") + enc(req.str("sys") + req.str("t")) + req.str("style_id")))) {
            return result(UsersApi.BAD_TOKEN, "token error");
        }
        StubState.User u = state.userById(req.num("user_id"));
        String name = req.str("ziku_name").trim();
        if (u == null || name.isEmpty()) {
            return result("1", "参数有误");
        }
        if (state.fontByName(name) != null) {
            return result("3", "字库名已存在");
        }
        StubState.Font f = state.addFont(u.id, name);
        f.method = "0";
        f.styleId = req.str("style_id");
        f.brushType = req.str("brush_type");
        f.brushWidth = req.str("brush_width");
        f.mode = req.str("mode");
        Map<String, Object> reply = result("0", "");
        reply.put("ziku_id", "" + f.id);
        reply.put("is_first", state.fontsOf(u.id).size() == 1 ? "1" : "0");
        reply.put("upload_time", date(f.created));
        reply.put("user_name", u.nickName);
        return reply;
    }

    /** Photographed font: token = encode(sys + encode(user_id + t) + styleid); 2 beyond MAX_FONTS. */
    private Object createCameraFont(StubRequest req) {
        if (!StubServer.tokenOk(req, enc(req.str("sys") + enc(req.str("user_id") + req.str("t")) + req.str("styleid")))) {
            return result(UsersApi.BAD_TOKEN, "token error");
        }
        StubState.User u = state.userById(req.num("user_id"));
        String name = req.str("ziku_name").trim();
        if (u == null || name.isEmpty()) {
            return result("1", "参数有误");
        }
        if (state.fontsOf(u.id).size() >= MAX_FONTS) {
            return result("2", "最多创建" + MAX_FONTS + "个字库");
        }
        if (state.fontByName(name) != null) {
            return result("3", "字库名已存在");
        }
        StubState.Font f = state.addFont(u.id, name);
        f.method = "1";
        f.styleId = req.str("styleid");
        Map<String, Object> reply = result("0", "");
        reply.put("ziku_id", "" + f.id);
        reply.put("is_first", state.fontsOf(u.id).size() == 1 ? "1" : "0");
        reply.put("upload_time", date(f.created));
        return reply;
    }

    /** The user's own font, or null. */
    private StubState.Font ownFont(StubRequest req) {
        StubState.Font f = state.fontById(req.num("ziku_id"));
        return f != null && f.userId == req.num("user_id") ? f : null;
    }

    /** Object keys and key prefixes of one font in the bucket; token = encode(user_id + encode(sys + t) + ziku_id). */
    private Object uploadDirs(StubRequest req) {
        if (!StubServer.tokenOk(req, enc(req.str("user_id") + enc(req.str("sys") + req.str("t")) + req.str("ziku_id")))) {
            return result(UsersApi.BAD_TOKEN, "token error");
        }
        StubState.Font f = ownFont(req);
        if (f == null) {
            return result("1", "字库不存在");
        }
        String p = StubState.fontKeyPrefix(f.userId, f.id);
        Map<String, Object> reply = result("0", "");
        reply.put("datapath", p + "data.zip");
        reply.put("drawpath", p + "draw/");
        reply.put("onepath", p + "level1.zip");
        reply.put("twopath", p + "level2.zip");
        reply.put("thrpath", p + "level3.zip");
        reply.put("photo", p + "photo.zip");
        reply.put("photobig", p + "photobig/");
        reply.put("unzip", p + "unzip/");
        reply.put("fontpic", p + "fontname.png");
        return reply;
    }

    /** Level states of a font; token = encode(encode(sys + t) + ziku_id). */
    private Object fontState(StubRequest req) {
        if (!StubServer.tokenOk(req, enc(enc(req.str("sys") + req.str("t")) + req.str("ziku_id")))) {
            return result(UsersApi.BAD_TOKEN, "token error");
        }
        StubState.Font f = state.fontById(req.num("ziku_id"));
        if (f == null) {
            return result("1", "字库不存在");
        }
        // told as the GetFont screens read them, the written one's and the photographed one's alike
        return map("result", "0", "complete_state", levelStates(f), "level", f.level);
    }

    /**
     * complete_state as the app reads it (GetFont.updateLevelButtons): one digit a level in the
     * order 高级, 中级, 初级; 3 made (can be downloaded), 1 not made yet (can be made).
     */
    private static String levelStates(StubState.Font f) {
        StringBuilder s = new StringBuilder();
        for (int level = 3; level >= 1; level--) {
            s.append(f.completeState.charAt(level - 1) == '1' ? '3' : '1');
        }
        return s.toString();
    }

    private void saveProgress(StubState.Font f, StubRequest req) {
        if (!req.str("ziku_name").trim().isEmpty()) {
            f.name = req.str("ziku_name").trim();
        }
        if (req.num("complete_count") >= 0) {
            f.completeCount = req.num("complete_count");
        }
        if (req.num("size") >= 0) {
            f.size = req.num("size");
        }
        if (req.num("step") >= 0) {
            f.step = req.num("step");
        }
        if (!req.str("level").isEmpty()) {
            f.level = req.str("level");
        }
        f.updated = System.currentTimeMillis();
    }

    /** Progress of a font after an upload; token = encode(user_id + encode(sys + t) + ziku_id). */
    private Object updateFont(StubRequest req) {
        if (!StubServer.tokenOk(req, enc(req.str("user_id") + enc(req.str("sys") + req.str("t")) + req.str("ziku_id")))) {
            return result(UsersApi.BAD_TOKEN, "token error");
        }
        StubState.Font f = ownFont(req);
        if (f == null) {
            return result("1", "字库不存在");
        }
        saveProgress(f, req);
        Map<String, Object> reply = result("0", "");
        reply.put("date", date(f.updated));
        return reply;
    }

    /** Marks a level (1-3) made; same token as update_ziku. */
    private Object updateLevelState(StubRequest req) {
        if (!StubServer.tokenOk(req, enc(req.str("user_id") + enc(req.str("sys") + req.str("t")) + req.str("ziku_id")))) {
            return result(UsersApi.BAD_TOKEN, "token error");
        }
        StubState.Font f = ownFont(req);
        int level = req.num("level");
        if (f == null || level < 1 || level > 3) {
            return result("1", "参数有误");
        }
        saveProgress(f, req);
        char[] states = f.completeState.toCharArray();
        states[level - 1] = '1';
        f.completeState = new String(states);
        state.addMessage(f.userId, f.id, "1", "" + level, "字库《" + f.name + "》已生成");
        Map<String, Object> reply = result("0", "");
        reply.put("date", date(f.updated));
        return reply;
    }

    /** Deletes the user's font, unless a level is made (3) or being made (2); token = encode(user_id + encode(sys + t) + ziku_id). */
    private Object deleteFont(StubRequest req) {
        if (!StubServer.tokenOk(req, enc(req.str("user_id") + enc(req.str("sys") + req.str("t")) + req.str("ziku_id")))) {
            return result(UsersApi.BAD_TOKEN, "token error");
        }
        StubState.Font f = ownFont(req);
        if (f == null) {
            return result("1", "字库不存在");
        }
        if (f.completeState.contains("1")) {
            return result("3", "该字体已生成，无法删除");
        }
        if (generating(f)) {
            return result("2", "字体生成中，无法删除");
        }
        state.fonts.remove(f);
        return result("0", "");
    }

    /** A level was asked for (update_ziku level 1-3) and is not made yet. */
    static boolean generating(StubState.Font f) {
        int level = f.level.matches("[1-3]") ? Integer.parseInt(f.level) : 0;
        return level > 0 && f.completeState.charAt(level - 1) != '1';
    }

    /** Style and subject catalog with the number of fonts in each style and each subject. */
    private Object styles() {
        List<Map<String, Object>> style = new ArrayList<>();
        for (String[] s : STYLES) {
            int count = 0;
            for (StubState.Font f : state.fonts) {
                if (s[0].equals(f.styleId)) {
                    count++;
                }
            }
            style.add(map("style_id", s[0], "style_name", s[1], "ziku_count", "" + count));
        }
        List<Map<String, Object>> sub = new ArrayList<>();
        for (String[] s : SUBJECTS) {
            int count = 0;
            for (StubState.Font f : state.fonts) {
                if (s[0].equals(f.subId)) {
                    count++;
                }
            }
            sub.add(map("sub_id", s[0], "sub_name", s[1], "ziku_count", "" + count));
        }
        return map("style", style, "sub", sub);
    }

    /** Name of a style or subject in its catalog (STYLES, SUBJECTS), "" when none. */
    static String name(String[][] catalog, String id) {
        for (String[] s : catalog) {
            if (s[0].equals(id)) {
                return s[1];
            }
        }
        return "";
    }

    /** The user's fonts, 20 a page (page from 1); token = encode(user_id + encode(sys + t)). */
    private Object userFonts(StubRequest req) {
        if (!StubServer.tokenOk(req, enc(req.str("user_id") + enc(req.str("sys") + req.str("t"))))) {
            return result(UsersApi.BAD_TOKEN, "token error");
        }
        StubState.User u = state.userById(req.num("user_id"));
        if (u == null) {
            return result("1", "用户不存在");
        }
        List<StubState.Font> all = state.fontsOf(u.id);
        int page = Math.max(1, req.num("page"));
        List<Map<String, Object>> zk = new ArrayList<>();
        for (int i = (page - 1) * MAX_FONTS; i < all.size() && i < page * MAX_FONTS; i++) {
            StubState.Font f = all.get(i);
            String p = StubState.fontKeyPrefix(f.userId, f.id);
            zk.add(map("ziku_id", "" + f.id, "ziku_name", f.name, "method", f.method, "step", "" + levelChars(f.step),
                    "complete_count", "" + f.completeCount, "date", date(f.updated), "style_name", name(STYLES, f.styleId),
                    "brush_type", f.brushType, "brush_width", f.brushWidth, "mode", f.mode,
                    "ziku_pic", coverUploaded(f) ? StubPages.ossUrl(p + "fontname.png") : "", "contour_url", StubPages.ossUrl(p + "data.zip"),
                    "user_name", u.nickName, "download_count", "0", "want_count", "0",
                    "smallpicurl", StubPages.ossUrl(p + "unzip/"), "zoom", ""));
        }
        return map("ziku_count", "" + all.size(), "zk", zk);
    }

    /** Characters the app counts up to the level being written (step 1-3; 0 before the first upload is level 1). */
    private static int levelChars(int step) {
        return step >= 3 ? 6886 : step == 2 ? 1851 : 898;
    }

    /**
     * Version check: update "2" (must install) or "1" when a release other than the client's
     * version (clientSW) is published, with its package URL; else "0" and no URL.
     */
    private Object version(StubRequest req) {
        if (state.releaseVersion.isEmpty() || state.releaseVersion.equals(req.str("clientSW"))) {
            return map("result", "0", "url", "", "version", req.str("clientSW"), "update", "0");
        }
        return map("result", "0", "url", "http://api.fontapp.example/client/" + state.releaseFile,
                "version", state.releaseVersion, "update", state.releaseForced ? "2" : "1");
    }

    /** Whether the font's cover (fontname.png) is in the bucket; the list gives "" until it is. */
    static boolean coverUploaded(StubState.Font f) {
        return new java.io.File(new java.io.File(StubState.ossRoot(), StsApi.BUCKET),
                StubState.fontKeyPrefix(f.userId, f.id) + "fontname.png").isFile();
    }

    /** Mails the font's package of a level to an address; token = encode(ziku_id + encode(sys + t) + email). */
    private Object sendFont(StubRequest req) {
        String email = req.str("email").trim();
        if (!StubServer.tokenOk(req, enc(req.str("ziku_id") + enc(req.str("sys") + req.str("t")) + req.str("email")))) {
            return result(UsersApi.BAD_TOKEN, "token error");
        }
        StubState.Font f = state.fontById(req.num("ziku_id"));
        if (f == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return result("1", "参数有误");
        }
        String level = req.str("rank");
        state.addMail(email, "您的字库《" + f.name + "》",
                "字库下载地址：" + StubPages.packageUrl(f, level));
        return result("0", "已发送到" + email);
    }
}
