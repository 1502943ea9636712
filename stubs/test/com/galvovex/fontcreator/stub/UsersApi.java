/*
 * Part of the server stand-in (see StubServer): the c=Users actions of mobile.php (accounts,
 * login, registration, password, profile, phone binding). Replies carry the fields and codes the
 * app's beans and callers read; user ids the app decrypts with util.AesUtil are produced with the
 * app's own util.ParamEncoder.
 */
package com.galvovex.fontcreator.stub;

import com.galvovex.fontcreator.util.ParamEncoder;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;
import java.util.Map;

import static com.galvovex.fontcreator.stub.StubServer.enc;
import static com.galvovex.fontcreator.stub.StubServer.map;

class UsersApi {

    /** Code of a request whose token is not the one its parameters give. */
    static final String BAD_TOKEN = "-9";

    private final StubState state;
    private int avatarCount;

    UsersApi(StubState state) {
        this.state = state;
    }

    Object handle(String action, StubRequest req) throws Exception {
        synchronized (state) {
            switch (action) {
                case "login":
                    return login(req);
                case "encode_plogin_new":
                    return encodedPhoneLogin(req);
                case "encode_otherlogin_new":
                    return thirdPartyLogin(req);
                case "phone_check":
                    return phoneCheck(req);
                case "phone_reg":
                    return phoneRegister(req);
                case "plogin":
                    return phoneLogin(req);
                case "pwd_new":
                    return newPassword(req);
                case "s_binding_new":
                    return bindPhoneNew(req);
                case "update_info":
                    return updateInfo(req);
                case "append_info":
                    return appendInfo(req);
                case "updateimg":
                    return updateImage(req);
                case "updateemail":
                    return updateEmail(req);
                case "updatename":
                    return updateName(req);
                case "guserdetail":
                    return userDetail(req);
                case "g_persondetail":
                    return personDetail(req);
                case "g_phonebind":
                    return phoneBindState(req);
                case "g_userbind":
                    return userBindState(req);
                case "s_binding":
                    return bindUnbind(req);
                default:
                    return null;
            }
        }
    }

    private static boolean isPhone(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }

    private static Map<String, Object> code(int code, String msg) {
        return map("code", code, "msg", msg);
    }

    private static Map<String, Object> result(String result, String msg) {
        return map("result", result, "msg", msg);
    }

    /** login_name (account name or phone) + user_pwd (encoded) -> user_id in plain text. */
    private Object login(StubRequest req) {
        StubState.User u = state.userByLogin(req.str("login_name"));
        if (u == null) {
            return map("user_id", "", "result", "-2", "msg", "该账号未注册");
        }
        if (u.password.isEmpty() || !u.password.equals(req.str("user_pwd"))) {
            return map("user_id", "", "result", "-1", "msg", "用户名或密码错误");
        }
        return map("user_id", "" + u.id, "login_name", u.loginName);
    }

    /** Phone + encoded password -> code 0 and the user id encrypted; -1 wrong password, -2 not registered. */
    private Object encodedPhoneLogin(StubRequest req) {
        String name = req.str("login_name");
        StubState.User u = state.userByPhone(name);
        if (u == null) {
            u = state.userByLogin(name);
        }
        if (u == null) {
            return code(-2, "该账号没有注册");
        }
        if (u.password.isEmpty() || !u.password.equals(req.str("user_pwd"))) {
            return code(-1, "用户名或密码错误");
        }
        Map<String, Object> reply = code(0, "登录成功");
        reply.put("data", map("user_id", ParamEncoder.encode("" + u.id)));
        return reply;
    }

    /** QQ ("1") or WeChat ("2") account: found by its id there, or made on first login. */
    private Object thirdPartyLogin(StubRequest req) {
        String type = req.str("other_type");
        String otherId = req.str("other_user_id");
        if (!("1".equals(type) || "2".equals(type)) || otherId.isEmpty()) {
            return map("user_id", "", "msg", "参数有误");
        }
        StubState.User u = state.userByThirdId(type, otherId);
        if (u == null) {
            u = state.addUser(("1".equals(type) ? "qq_" : "wx_") + otherId);
            u.thirdIds.put(type, otherId);
            u.nickName = req.str("user_name");
            u.avatarUrl = req.str("user_img_url");
        }
        if ("2".equals(type)) {
            u.unionId = req.str("unionid");
        }
        return map("user_id", ParamEncoder.encode("" + u.id), "login_name", u.loginName);
    }

    /** code 0 when the phone is free, -1 when an account has it. */
    private Object phoneCheck(StubRequest req) {
        String phone = req.str("login_name");
        if (!isPhone(phone)) {
            return code(-3, "手机号有误");
        }
        return state.userByPhone(phone) != null || state.userByLogin(phone) != null
                ? code(-1, "该手机号已注册") : code(0, "");
    }

    /** Registers a phone account with its encoded password; -1 when the phone is taken. */
    private Object phoneRegister(StubRequest req) {
        String phone = req.str("login_name");
        String pwd = req.str("user_pwd");
        if (!isPhone(phone) || pwd.isEmpty()) {
            return code(-3, "参数有误");
        }
        if (state.userByPhone(phone) != null || state.userByLogin(phone) != null) {
            return code(-1, "该手机号已注册");
        }
        StubState.User u = state.addUser(phone);
        u.phone = phone;
        u.boundPhone = phone;
        u.password = pwd;
        Map<String, Object> reply = code(0, "注册成功");
        reply.put("data", map("user_id", "" + u.id));
        return reply;
    }

    /** Login by a verified phone number: the account that has it, or a new one (is_new 1). */
    private Object phoneLogin(StubRequest req) {
        String phone = req.str("pnum");
        if (!isPhone(phone)) {
            return map("code", "-1", "msg", "手机号有误");
        }
        StubState.User u = state.userByPhone(phone);
        boolean isNew = false;
        if (u == null) {
            u = state.addUser(phone);
            u.phone = phone;
            u.boundPhone = phone;
            isNew = true;
        }
        return map("code", "0", "user_id", "" + u.id, "login_name", u.loginName, "user_name", u.nickName,
                "user_img_url", u.avatarUrl, "is_phone_reg", "1", "is_new", isNew ? "1" : "0");
    }

    /** New password for the account of a phone; -2 when no account has it. */
    private Object newPassword(StubRequest req) {
        String pwd = req.str("pwd");
        if (pwd.isEmpty()) {
            return code(-1, "参数有误");
        }
        StubState.User u = state.userByPhone(req.str("phone"));
        if (u == null) {
            return code(-2, "该手机号未注册");
        }
        u.password = pwd;
        return code(0, "修改成功");
    }

    /** Binds (act_type 0) or changes (1) the account's phone; -4 when another account has it. */
    private Object bindPhoneNew(StubRequest req) {
        StubState.User u = state.userById(req.num("user_id"));
        String phone = req.str("user_phone");
        if (u == null) {
            return code(-2, "用户不存在");
        }
        if (!isPhone(phone)) {
            return code(-1, "参数有误");
        }
        StubState.User other = state.userByPhone(phone);
        if (other == null) {
            other = state.userByLogin(phone);
        }
        if (other != null && other != u) {
            return code(-4, "该手机号已被其他账号绑定");
        }
        String old = u.boundPhone;
        u.boundPhone = phone;
        if (!u.phone.isEmpty()) {
            u.phone = phone;
        }
        if (!old.isEmpty() && old.equals(u.loginName)) {
            u.loginName = phone;
        }
        if (!req.str("pwd").isEmpty()) {
            u.password = req.str("pwd");
        }
        return code(0, "绑定成功");
    }

    /** Saves a Base64 JPEG as the user's avatar and returns its URL, or null when it is no image. */
    private String saveAvatar(StubState.User u, String base64) throws Exception {
        byte[] data;
        try {
            data = Base64.getMimeDecoder().decode(base64);
        } catch (IllegalArgumentException e) {
            return null;
        }
        if (data.length == 0) {
            return null;
        }
        File dir = new File(StubState.ownRoot(), "avatar");
        dir.mkdirs();
        String name = u.id + "_" + (++avatarCount) + ".jpg";
        Files.write(new File(dir, name).toPath(), data);
        return "http://api.fontapp.example/avatar/" + name;
    }

    private boolean nameTaken(StubState.User u, String name) {
        StubState.User other = state.userByNickName(name);
        return other != null && other != u;
    }

    /** Nick name and avatar; result -1 when the name is taken, 0 when saved. */
    private Object updateInfo(StubRequest req) throws Exception {
        StubState.User u = state.userById(req.num("user_id"));
        String name = req.str("user_name").trim();
        if (u == null || name.isEmpty()) {
            return result("1", "参数有误");
        }
        if (nameTaken(u, name)) {
            return result("-1", "昵称已被使用");
        }
        if (!req.str("user_img").isEmpty()) {
            String url = saveAvatar(u, req.str("user_img"));
            if (url == null) {
                return result("1", "头像有误");
            }
            u.avatarUrl = url;
        }
        u.nickName = name;
        return result("0", "");
    }

    /** Nick name, avatar (optional) and e-mail of a new account; code 0, -1 bad values, -4 not saved. */
    private Object appendInfo(StubRequest req) throws Exception {
        StubState.User u = state.userById(req.num("user_id"));
        String name = req.str("user_name").trim();
        if (u == null) {
            return code(-1, "参数非法");
        }
        if (!name.isEmpty() && nameTaken(u, name)) {
            return code(-4, "昵称已被使用");
        }
        if (!req.str("user_img").isEmpty()) {
            String url = saveAvatar(u, req.str("user_img"));
            if (url == null) {
                return code(-1, "参数非法");
            }
            u.avatarUrl = url;
        }
        if (!name.isEmpty()) {
            u.nickName = name;
        }
        if (!req.str("email").trim().isEmpty()) {
            u.email = req.str("email").trim();
        }
        return code(0, "");
    }

    private Object updateImage(StubRequest req) throws Exception {
        StubState.User u = state.userById(req.num("user_id"));
        if (u == null) {
            return result("1", "用户不存在");
        }
        String url = saveAvatar(u, req.str("user_img"));
        if (url == null) {
            return result("1", "头像有误");
        }
        u.avatarUrl = url;
        Map<String, Object> reply = result("0", "");
        reply.put("user_img_url", url);
        return reply;
    }

    private Object updateEmail(StubRequest req) {
        StubState.User u = state.userById(req.num("user_id"));
        String email = req.str("user_email").trim();
        if (u == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return result("1", "邮箱有误");
        }
        u.email = email;
        return result("0", "");
    }

    /** New nick name; token = encode(user_id + encode(sys + t)); result 2 when the name is taken. */
    private Object updateName(StubRequest req) {
        String uid = req.str("user_id");
        if (!StubServer.tokenOk(req, enc(uid + enc(req.str("sys") + req.str("t"))))) {
            return result(BAD_TOKEN, "token error");
        }
        StubState.User u = state.userById(req.num("user_id"));
        String name = req.str("user_name").trim();
        if (u == null || name.isEmpty()) {
            return result("1", "参数有误");
        }
        if (nameTaken(u, name)) {
            return result("2", "昵称已被使用");
        }
        u.nickName = name;
        return result("0", "");
    }

    /** Public profile of get_user_id; token = encode(user_id + encode(sys + t)). */
    private Object userDetail(StubRequest req) {
        if (!StubServer.tokenOk(req, enc(req.str("user_id") + enc(req.str("sys") + req.str("t"))))) {
            return map("msg", "token error");
        }
        StubState.User u = state.userById(req.num("get_user_id"));
        if (u == null) {
            return map("msg", "用户不存在");
        }
        int count = state.fontsOf(u.id).size();
        return map("user_id", "" + u.id, "user_name", u.nickName, "user_img_url", u.avatarUrl,
                "user_img_s_url", u.avatarUrl, "books_count", count,
                "register_date", new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(u.registered)));
    }

    /** The user's own details; is_bind 0 with a bound phone, 1 without. */
    private Object personDetail(StubRequest req) {
        StubState.User u = state.userById(req.num("user_id"));
        if (u == null) {
            return result("2", "userid有误");
        }
        return map("user_id", "" + u.id, "login_name", u.loginName, "user_name", u.nickName,
                "user_img_url", u.avatarUrl, "user_email", u.email, "user_phone", u.boundPhone,
                "is_bind", u.boundPhone.isEmpty() ? 1 : 0);
    }

    /** Whether a phone is bound: result 0 bound, 1 free, 2 bad phone; token = encode(phone + encode(t) + sys). */
    private Object phoneBindState(StubRequest req) {
        String phone = req.str("user_phone");
        if (!StubServer.tokenOk(req, enc(phone + enc(req.str("t")) + req.str("sys")))) {
            return result(BAD_TOKEN, "token error");
        }
        if (!isPhone(phone)) {
            return result("2", "手机号有误");
        }
        return state.userByPhone(phone) != null ? result("0", "") : result("1", "");
    }

    /** Whether a user has a bound phone: result 0 bound, 1 not, 2 bad user id. */
    private Object userBindState(StubRequest req) {
        StubState.User u = state.userById(req.num("user_id"));
        if (u == null) {
            return result("2", "userid有误");
        }
        Map<String, Object> reply = result(u.boundPhone.isEmpty() ? "1" : "0", "");
        reply.put("user_phone", u.boundPhone);
        return reply;
    }

    /** Binds (user_type 0) or unbinds (1) a phone: 0 done, 2-4 bad values, 6 bound by another account. */
    private Object bindUnbind(StubRequest req) {
        StubState.User u = state.userById(req.num("user_id"));
        String phone = req.str("user_phone");
        String type = req.str("user_type");
        if (u == null) {
            return result("2", "userid有误");
        }
        if (!isPhone(phone)) {
            return result("3", "手机号有误");
        }
        if ("0".equals(type)) {
            StubState.User other = state.userByPhone(phone);
            if (other != null && other != u) {
                return result("6", "手机号已被绑定");
            }
            u.boundPhone = phone;
            return result("0", "");
        } else if ("1".equals(type)) {
            if (!phone.equals(u.boundPhone)) {
                return result("4", "该手机号未绑定此账号");
            }
            u.boundPhone = "";
            return result("0", "");
        }
        return result("4", "参数有误");
    }
}
