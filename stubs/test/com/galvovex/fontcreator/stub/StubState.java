/*
 * Part of the server stand-in (see StubServer): what the app's server keeps. Users, their fonts,
 * messages, feedback and the mail it sent live in memory; uploaded and generated files live under
 * target/ (the OSS stand-in's folder and the stand-in's own folder). Tests read it through
 * StubServer.state().
 */
package com.galvovex.fontcreator.stub;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StubState {

    public static class User {
        public int id;
        /** Account name; a phone account logs in with its phone number. */
        public String loginName;
        /** Phone the account was registered with ("" for third-party accounts). */
        public String phone = "";
        /** Password as the app encodes it (util.PasswordEncoder), "" when none was set. */
        public String password = "";
        public String nickName = "";
        public String avatarUrl = "";
        public String email = "";
        /** Phone bound to the account ("" when none). */
        public String boundPhone = "";
        /** Third-party ids: other_type ("1" QQ, "2" WeChat) to other_user_id. */
        public final Map<String, String> thirdIds = new LinkedHashMap<>();
        public String unionId = "";
        public long registered = System.currentTimeMillis();
    }

    public static class Font {
        public int id;
        public int userId;
        public String name;
        /** "0" written by hand, "1" photographed templates. */
        public String method = "0";
        public String styleId = "";
        /** Subject (HandzikuApi.SUBJECTS), "" none. */
        public String subId = "";
        public String brushType = "";
        public String brushWidth = "";
        public String mode = "";
        public int completeCount;
        public int size;
        public int step;
        public String level = "0";
        /** Three digits, one per level (初级/中级/高级): 0 not made, 1 made. */
        public String completeState = "000";
        public long created = System.currentTimeMillis();
        public long updated = created;
    }

    public static class Message {
        public int id;
        public int userId;
        public int fontId;
        public String type;
        public String level;
        public String text;
        public long date = System.currentTimeMillis();
    }

    public static class Feedback {
        public int userId;
        public int fontId;
        public String parentId;
        public String content;
        public String level;
        public String state;
        public long date = System.currentTimeMillis();
    }

    public static class Mail {
        public String to;
        public String subject;
        public String body;
        public long date = System.currentTimeMillis();
    }

    public final List<User> users = Collections.synchronizedList(new ArrayList<>());
    public final List<Font> fonts = Collections.synchronizedList(new ArrayList<>());
    public final List<Message> messages = Collections.synchronizedList(new ArrayList<>());
    public final List<Feedback> feedback = Collections.synchronizedList(new ArrayList<>());
    public final List<Mail> mails = Collections.synchronizedList(new ArrayList<>());
    /** Words checksafe refuses in user content (font names, nick names). */
    public final List<String> bannedWords = Collections.synchronizedList(new ArrayList<>(Arrays.asList("赌博", "色情", "毒品", "暴力")));

    /** Newest client release ("" none yet), whether it must be installed, and its package's file name under ownRoot()/client/. */
    public String releaseVersion = "";
    public boolean releaseForced;
    public String releaseFile = "";

    private int nextUserId = 10001;
    private int nextFontId = 20001;
    private int nextMessageId = 1;

    /** Folder of the OSS stand-in: system property oss.root, default target/oss. */
    public static File ossRoot() {
        return new File(System.getProperty("oss.root", "target/oss"));
    }

    /** Folder of the stand-in's own files (avatars, pages, packages). */
    public static File ownRoot() {
        return new File(System.getProperty("stub.root", "target/stub-server"));
    }

    public synchronized User addUser(String loginName) {
        User u = new User();
        u.id = nextUserId++;
        u.loginName = loginName;
        users.add(u);
        return u;
    }

    public synchronized Font addFont(int userId, String name) {
        Font f = new Font();
        f.id = nextFontId++;
        f.userId = userId;
        f.name = name;
        fonts.add(f);
        return f;
    }

    public synchronized Message addMessage(int userId, int fontId, String type, String level, String text) {
        Message m = new Message();
        m.id = nextMessageId++;
        m.userId = userId;
        m.fontId = fontId;
        m.type = type;
        m.level = level;
        m.text = text;
        messages.add(m);
        return m;
    }

    public synchronized void addMail(String to, String subject, String body) {
        Mail m = new Mail();
        m.to = to;
        m.subject = subject;
        m.body = body;
        mails.add(m);
    }

    public synchronized User userById(int id) {
        for (User u : users) {
            if (u.id == id) {
                return u;
            }
        }
        return null;
    }

    /** The account that logs in under this name or phone. */
    public synchronized User userByLogin(String name) {
        if (name == null || name.isEmpty()) {
            return null;
        }
        for (User u : users) {
            if (name.equals(u.loginName) || name.equals(u.phone)) {
                return u;
            }
        }
        return null;
    }

    /** The account registered with or bound to this phone. */
    public synchronized User userByPhone(String phone) {
        if (phone == null || phone.isEmpty()) {
            return null;
        }
        for (User u : users) {
            if (phone.equals(u.phone) || phone.equals(u.boundPhone)) {
                return u;
            }
        }
        return null;
    }

    public synchronized User userByThirdId(String type, String otherUserId) {
        for (User u : users) {
            if (otherUserId != null && otherUserId.equals(u.thirdIds.get(type))) {
                return u;
            }
        }
        return null;
    }

    public synchronized User userByNickName(String nickName) {
        for (User u : users) {
            if (nickName != null && nickName.equals(u.nickName)) {
                return u;
            }
        }
        return null;
    }

    public synchronized Font fontById(int id) {
        for (Font f : fonts) {
            if (f.id == id) {
                return f;
            }
        }
        return null;
    }

    public synchronized List<Font> fontsOf(int userId) {
        List<Font> list = new ArrayList<>();
        for (Font f : fonts) {
            if (f.userId == userId) {
                list.add(f);
            }
        }
        return list;
    }

    public synchronized Font fontByName(String name) {
        for (Font f : fonts) {
            if (f.name != null && f.name.equals(name)) {
                return f;
            }
        }
        return null;
    }

    /** Publishes a client release: its package is kept under ownRoot()/client/ and offered to older clients. */
    public synchronized void publishRelease(String version, boolean forced, byte[] apk) throws IOException {
        File dir = new File(ownRoot(), "client");
        dir.mkdirs();
        releaseFile = "fontcreator-" + version + ".apk";
        java.nio.file.Files.write(new File(dir, releaseFile).toPath(), apk);
        releaseVersion = version;
        releaseForced = forced;
    }

    /** Records STS credentials so the OSS stand-in accepts them (one line "id secret token"). */
    public synchronized void issueKeys(String keyId, String secret, String token) throws IOException {
        File root = ossRoot();
        root.mkdirs();
        try (Writer w = new FileWriter(new File(root, "issued-keys.txt"), StandardCharsets.UTF_8, true)) {
            w.write(keyId + " " + secret + " " + token + "\n");
        }
    }

    /** Object-key prefix of one font's files in the bucket: u<user>/z<font>/. */
    public static String fontKeyPrefix(int userId, int fontId) {
        return "u" + userId + "/z" + fontId + "/";
    }
}
