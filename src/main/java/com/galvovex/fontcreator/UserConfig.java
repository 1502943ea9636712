/*
 * Keeps the current user's id, name, url, labels, login name and is_phone_reg flag in the
 * preference store "uu_config", with one lazily created instance for the app. Each getter and
 * setter pair reads and writes the same key through PrefsStore, which gets its Context from
 * MainApplication.
 */
package com.galvovex.fontcreator;

import android.content.Context;

import com.galvovex.fontcreator.model.UserSession;
import com.galvovex.fontcreator.util.PrefsStore;

public class UserConfig extends PrefsStore {

    private static UserConfig instance;

    private UserConfig() {
        super("uu_config");
    };

    public static UserConfig getInstance() {
        if (instance == null) {
            instance = new UserConfig();
        }
        return instance;
    }

    @Override
    protected Context getContext() {
        return MainApplication.getInstance();
    }

    public int getUid() {
        // An id that was never stored reads back as UserSession.guestId. String values default to
        // empty and the phone flag defaults to false.
        return getInt("uid", UserSession.guestId);
    }

    public void setUid(int uid) {
        setInt("uid", uid);
    }

    public String getUname() { return getString("uname",""); }

    public void setUname(String uname) { setString("uname", uname); }

    public String getUrl() { return getString("uurl",""); }

    public void setUrl(String url) { setString("uurl", url); }

    public String getLabels() { return getString("ulabels",""); }

    public void setLabels(String labels) { setString("ulabels", labels); }

    public String getNameLogin() { return getString("name_login",""); }

    public void setNameLogin(String nameLogin) { setString("name_login", nameLogin); }

    public Boolean isPhoneReg() { return getBoolean("is_phone_reg", false); }

    public void setPhoneReg(Boolean isReg) { setBoolean("is_phone_reg", isReg); }

}
