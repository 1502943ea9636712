/*
 * Part of the server stand-in (see StubServer): the c=Handziku actions around finished fonts and
 * photographed pages: public font lists and details, a user's generated fonts and their packages,
 * feedback, and the page pictures and templates of photographed fonts (files in the OSS stand-in).
 */
package com.galvovex.fontcreator.stub;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static com.galvovex.fontcreator.stub.StubServer.enc;
import static com.galvovex.fontcreator.stub.StubServer.map;

class FontLibApi {

    static final int PAGE_SIZE = 20;

    private final StubState state;

    FontLibApi(StubState state) {
        this.state = state;
    }

    /** Answers one action, or null when it is none of these. Called holding the state's lock. */
    Object handle(String action, StubRequest req) throws Exception {
        switch (action) {
            case "g_zikualllist":
            case "g_zikulist":
                return publicList(req, null, null);
            case "g_zikustylelist":
                if (!StubServer.tokenOk(req, enc(req.str("style_id") + enc(req.str("sys") + req.str("t"))))) {
                    return badToken();
                }
                return publicList(req, req.str("style_id"), null);
            case "g_zikusubjectlist":
                if (!StubServer.tokenOk(req, enc(req.str("sub_id") + enc(req.str("sys") + req.str("t"))))) {
                    return badToken();
                }
                return publicList(req, null, req.str("sub_id"));
            case "g_ziku_info":
                return fontInfo(req);
            case "g_getttfcount":
                return map("count", madeFonts(req.num("user_id")).size());
            case "g_getttflist":
                return madeFontList(req);
            case "g_getttfurl":
                return packageInfo(req);
            case "save_feed":
                return saveFeedback(req);
            case "asyn_oss_local":
                return map("result", state.fontById(req.num("ziku_id")) == null ? "1" : "0");
            case "g_getallpic":
                return smallPics(req);
            case "g_getbigpic":
                return bigPics(req);
            case "save_localseparate":
                return pageUploaded(req);
            case "save_titlepic":
                return namePicUploaded(req);
            case "s_savetitlepic":
                return saveNamePic(req);
            case "s_uptitle":
                return splitNamePage(req);
            case "s_gettitle":
            case "g_gettemplate":
                return mailTemplate(req, action);
            case "g_getpdfurl":
                return pdfUrl(req);
            default:
                return null;
        }
    }

    private static Map<String, Object> badToken() {
        return map("result", UsersApi.BAD_TOKEN, "msg", "token error");
    }

    private static Map<String, Object> result(String result, String msg) {
        return map("result", result, "msg", msg);
    }

    /** Fonts of a user with at least one level made. */
    private List<StubState.Font> madeFonts(int userId) {
        List<StubState.Font> list = new ArrayList<>();
        for (StubState.Font f : state.fontsOf(userId)) {
            if (f.completeState.contains("1")) {
                list.add(f);
            }
        }
        return list;
    }

    /** Files uploaded under one folder of a font, sorted by name. */
    private static List<String> uploaded(StubState.Font f, String folder) {
        File dir = new File(new File(StubState.ossRoot(), StsApi.BUCKET), StubState.fontKeyPrefix(f.userId, f.id) + folder);
        String[] names = dir.list();
        List<String> list = new ArrayList<>();
        if (names != null) {
            Arrays.sort(names);
            for (String n : names) {
                if (new File(dir, n).isFile()) {
                    list.add(n);
                }
            }
        }
        return list;
    }

    /** Picture URLs of a font's characters (photographed ones, else written ones). */
    static List<String> charPics(StubState.Font f) {
        String folder = "unzip/";
        List<String> names = uploaded(f, folder);
        if (names.isEmpty()) {
            folder = "draw/";
            names = uploaded(f, folder);
        }
        List<String> urls = new ArrayList<>();
        for (String n : names) {
            urls.add(StubPages.ossUrl(StubState.fontKeyPrefix(f.userId, f.id) + folder + n));
        }
        return urls;
    }

    private Map<String, Object> item(StubState.Font f) {
        StubState.User u = state.userById(f.userId);
        String p = StubState.fontKeyPrefix(f.userId, f.id);
        return map("ziku_id", "" + f.id, "user_id", "" + f.userId, "user_name", u == null ? "" : u.nickName,
                "user_img_url", u == null ? "" : u.avatarUrl, "ziku_name", f.name, "date", HandzikuApi.date(f.updated),
                "complete_count", "" + f.completeCount, "images", charPics(f), "ziku_pic", StubPages.ossUrl(p + "fontname.png"),
                "method", f.method, "brush_type", f.brushType, "brush_width", f.brushWidth,
                "contour_url", StubPages.ossUrl(p + "data.zip"), "zip_url", StubPages.packageUrl(f, "0"));
    }

    /** Made fonts of everyone, newest first, PAGE_SIZE a page; optionally of one style or one subject. */
    private Object publicList(StubRequest req, String styleId, String subId) {
        List<StubState.Font> all = new ArrayList<>();
        for (StubState.Font f : state.fonts) {
            if (f.completeState.contains("1") && (styleId == null || styleId.equals(f.styleId)) && (subId == null || subId.equals(f.subId))) {
                all.add(0, f);
            }
        }
        int page = Math.max(1, req.num("page"));
        List<Map<String, Object>> zk = new ArrayList<>();
        for (int i = (page - 1) * PAGE_SIZE; i < all.size() && i < page * PAGE_SIZE; i++) {
            zk.add(item(all.get(i)));
        }
        return map("zk", zk);
    }

    /** One font's details; token = encode(user_id + encode(sys + t) + ziku_id). */
    private Object fontInfo(StubRequest req) {
        if (!StubServer.tokenOk(req, enc(req.str("user_id") + enc(req.str("sys") + req.str("t")) + req.str("ziku_id")))) {
            return badToken();
        }
        StubState.Font f = state.fontById(req.num("ziku_id"));
        if (f == null) {
            return result("1", "字库不存在");
        }
        Map<String, Object> info = item(f);
        info.put("style_name", HandzikuApi.name(HandzikuApi.STYLES, f.styleId));
        info.put("subject_name", HandzikuApi.name(HandzikuApi.SUBJECTS, f.subId));
        info.put("late_data", sampleChars(charPics(f)));
        info.put("mode", f.mode);
        info.put("download_count", "0");
        info.put("want_count", "0");
        info.put("is_want", "0");
        info.put("is_delete", "0");
        info.put("ttf_url", StubPages.packageUrl(f, "0"));
        info.remove("images");
        return map("info", info, "images", charPics(f));
    }

    /** One row for each level made, its state the level's name (初级/中级/高级), as the detail screen reads it. */
    /** The characters of the sample pictures, whose names are decimal code points (19968.png is 一). */
    private static String sampleChars(List<String> urls) {
        StringBuilder chars = new StringBuilder();
        for (String url : urls) {
            String name = url.substring(url.lastIndexOf('/') + 1).replaceAll("\\.png$", "");
            if (name.matches("\\d+")) {
                chars.appendCodePoint(Integer.parseInt(name));
            }
        }
        return chars.toString();
    }

    private Object madeFontList(StubRequest req) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (StubState.Font f : madeFonts(req.num("user_id"))) {
            for (int level = 1; level <= 3; level++) {
                if (f.completeState.charAt(level - 1) == '1') {
                    list.add(map("ziku_id", f.id, "ziku_name", f.name, "ziku_state", LEVEL_NAMES[level - 1], "date", f.updated,
                            "ttfurl", StubPages.packageUrl(f, "" + level), "parent_id", 0, "feed_state", feedState(f, "" + level)));
                }
            }
        }
        return map("zikulist", list);
    }

    static final String[] LEVEL_NAMES = {"初级", "中级", "高级"};

    /** 1 once the font's owner gave feedback on it (on that level, when one is given), else 0. */
    private int feedState(StubState.Font f, String level) {
        for (StubState.Feedback fb : state.feedback) {
            if (fb.fontId == f.id && (level.isEmpty() || level.equals(fb.level))) {
                return 1;
            }
        }
        return 0;
    }

    /** Package URL of a level; date in milliseconds, which the callers parse as a number. */
    private Object packageInfo(StubRequest req) {
        StubState.Font f = state.fontById(req.num("ziku_id"));
        if (f == null) {
            return result("1", "字库不存在");
        }
        return map("ttfurl", StubPages.packageUrl(f, req.str("level")), "feed_state", "" + feedState(f, req.str("level")),
                "parent_id", "0", "date", "" + f.updated);
    }

    private Object saveFeedback(StubRequest req) {
        // A font's feedback may be a rating alone; the general one (ziku_id 0) needs its text.
        if (state.userById(req.num("user_id")) == null || req.num("ziku_id") <= 0 && req.str("content").trim().isEmpty()) {
            return result("1", "参数有误");
        }
        StubState.Feedback fb = new StubState.Feedback();
        fb.userId = req.num("user_id");
        fb.fontId = req.num("ziku_id");
        fb.parentId = req.str("parent_id");
        fb.content = req.str("content");
        fb.level = req.str("level");
        fb.state = req.str("state");
        state.feedback.add(fb);
        return result("0", "");
    }

    /** Codes of the character pictures uploaded for a photographed font. */
    private Object smallPics(StubRequest req) {
        StubState.Font f = state.fontById(req.num("ziku_id"));
        if (f == null) {
            return result("1", "字库不存在");
        }
        List<String> codes = new ArrayList<>();
        for (String n : uploaded(f, "unzip/")) {
            codes.add(n.replaceAll("\\.png$", ""));
        }
        return map("picarr", codes);
    }

    /** Page photos of a font; token = encode(ziku_id + encode(t + sys) + user_id). */
    private Object bigPics(StubRequest req) {
        if (!StubServer.tokenOk(req, enc(req.str("ziku_id") + enc(req.str("t") + req.str("sys")) + req.str("user_id")))) {
            return badToken();
        }
        StubState.Font f = state.fontById(req.num("ziku_id"));
        if (f == null || f.userId != req.num("user_id")) {
            return result("1", "字库不存在");
        }
        return map("ziku_id", "" + f.id, "picarray", uploaded(f, "photobig/"),
                "picurl", StubPages.ossUrl(StubState.fontKeyPrefix(f.userId, f.id) + "photobig/"));
    }

    /**
     * A page photo reached the bucket (photobig/<ziku_num>.jpg; imgcontent holds the page's
     * characters that were cut); token = encode(user_id + encode(t + sys) + ziku_num).
     */
    private Object pageUploaded(StubRequest req) {
        if (!StubServer.tokenOk(req, enc(req.str("user_id") + enc(req.str("t") + req.str("sys")) + req.str("ziku_num")))) {
            return result("2", "token error");
        }
        StubState.Font f = state.fontById(req.num("ziku_id"));
        if (f == null || f.userId != req.num("user_id")) {
            return result("2", "字库不存在");
        }
        String key = StubState.fontKeyPrefix(f.userId, f.id) + "photobig/" + req.str("ziku_num") + ".jpg";
        if (!new File(new File(StubState.ossRoot(), StsApi.BUCKET), key).isFile()) {
            return result("1", "文件未上传");
        }
        if (req.num("complete_count") >= 0) {
            f.completeCount = req.num("complete_count");
        }
        f.updated = System.currentTimeMillis();
        return map("result", "0", "picurl", StubPages.ossUrl(key), "date", HandzikuApi.date(f.updated));
    }

    /** The font-name picture reached the bucket; token = encode(t + encode(ziku_id + sys) + user_id). */
    private Object namePicUploaded(StubRequest req) {
        if (!StubServer.tokenOk(req, enc(req.str("t") + enc(req.str("ziku_id") + req.str("sys")) + req.str("user_id")))) {
            return badToken();
        }
        StubState.Font f = state.fontById(req.num("ziku_id"));
        if (f == null || f.userId != req.num("user_id")) {
            return result("1", "字库不存在");
        }
        String key = StubState.fontKeyPrefix(f.userId, f.id) + "fontname.png";
        if (!new File(new File(StubState.ossRoot(), StsApi.BUCKET), key).isFile()) {
            return result("1", "文件未上传");
        }
        f.updated = System.currentTimeMillis();
        return map("result", "0", "picurl", StubPages.ossUrl(key), "ziku_pic", StubPages.ossUrl(key),
                "date", HandzikuApi.date(f.updated));
    }

    /** Font-name picture sent as the multipart file piccontent; same token as save_titlepic. */
    private Object saveNamePic(StubRequest req) throws Exception {
        if (!StubServer.tokenOk(req, enc(req.str("t") + enc(req.str("ziku_id") + req.str("sys")) + req.str("user_id")))) {
            return badToken();
        }
        StubState.Font f = state.fontById(req.num("ziku_id"));
        byte[] data = req.files.get("piccontent");
        if (f == null || f.userId != req.num("user_id") || data == null || data.length == 0) {
            return result("1", "参数有误");
        }
        String key = StubState.fontKeyPrefix(f.userId, f.id) + "fontname.png";
        File file = new File(new File(StubState.ossRoot(), StsApi.BUCKET), key);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), data);
        return map("result", "0", "ziku_pic", StubPages.ossUrl(key));
    }

    /**
     * Photo of the font-name page sent as the multipart file titlecontent (posarray: where its
     * corners were seen); token = encode(sys + encode(user_id + t) + ziku_id). Cuts the photo into
     * one column a character of the font's name and answers the URL of a zip of them, each named
     * by its decimal code point ("19968.png").
     */
    private Object splitNamePage(StubRequest req) throws Exception {
        if (!StubServer.tokenOk(req, enc(req.str("sys") + enc(req.str("user_id") + req.str("t")) + req.str("ziku_id")))) {
            return badToken();
        }
        StubState.Font f = state.fontById(req.num("ziku_id"));
        byte[] data = req.files.get("titlecontent");
        java.awt.image.BufferedImage photo = data == null ? null
                : javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(data));
        if (f == null || f.userId != req.num("user_id") || photo == null || f.name.isEmpty()) {
            return result("1", "参数有误");
        }
        File zip = new File(new File(StubState.ownRoot(), "title"), f.id + ".zip");
        zip.getParentFile().mkdirs();
        int width = photo.getWidth() / f.name.length();
        try (java.util.zip.ZipOutputStream out = new java.util.zip.ZipOutputStream(new java.io.FileOutputStream(zip))) {
            for (int i = 0; i < f.name.length(); i++) {
                out.putNextEntry(new java.util.zip.ZipEntry(f.name.codePointAt(i) + ".png"));
                javax.imageio.ImageIO.write(photo.getSubimage(i * width, 0, width, photo.getHeight()), "png", out);
                out.closeEntry();
            }
        }
        return map("result", "0", "url", "http://api.fontservice.example/title/" + f.id + ".zip", "bigurl", "");
    }

    /**
     * Mails the font's template to the address. s_gettitle: token = encode(user_id + encode(t + ziku_id) + email);
     * g_gettemplate: token = encode(user_id + encode(t + ziku_id) + email) too, with the level.
     */
    private Object mailTemplate(StubRequest req, String action) {
        if (!StubServer.tokenOk(req, enc(req.str("user_id") + enc(req.str("t") + req.str("ziku_id")) + req.str("email")))) {
            return badToken();
        }
        StubState.Font f = state.fontById(req.num("ziku_id"));
        String email = req.str("email").trim();
        if (f == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return result("1", "参数有误");
        }
        String level = "g_gettemplate".equals(action) ? req.str("level") : "0";
        state.addMail(email, "字库《" + f.name + "》的书写模板", "模板下载地址：" + StubPages.templateUrl(f, level));
        return result("0", "");
    }

    private Object pdfUrl(StubRequest req) {
        StubState.Font f = state.fontById(req.num("ziku_id"));
        if (f == null) {
            return result("1", "字库不存在");
        }
        return map("result", "0", "url", StubPages.templateUrl(f, req.str("level")));
    }
}
