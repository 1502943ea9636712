/*
 * Stand-in for ShareSDK (cn.sharesdk.framework.ShareSDK): hands out the platform objects by name,
 * one per platform for the process, so each keeps its signed-in account.
 */
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;

import java.util.HashMap;
import java.util.Map;

public class ShareSDK {
    private static final String WECHAT_MOMENTS = "WechatMoments";

    private static final Map<String, Platform> platforms = new HashMap<String, Platform>();
    private static boolean removeCookieOnAuthorize;

    /**
     * The platform of that name (Wechat, WechatMoments, QQ, QZone, SinaWeibo), or null for others.
     */
    public static synchronized Platform getPlatform(Context context, String name) {
        Platform platform = platforms.get(name);
        if (platform == null) {
            if (Wechat.NAME.equals(name)) {
                platform = new Wechat(context);
            } else if (WECHAT_MOMENTS.equals(name)) {
                platform = new Platform(context, WECHAT_MOMENTS);
            } else if (QQ.NAME.equals(name)) {
                platform = new QQ(context);
            } else if (QZone.NAME.equals(name)) {
                platform = new QZone(context);
            } else if (SinaWeibo.NAME.equals(name)) {
                platform = new SinaWeibo(context);
            } else {
                return null;
            }
            platforms.put(name, platform);
        }
        return platform;
    }

    /**
     * True makes web sign-ins start without the cookies of an earlier one.
     */
    public static synchronized void removeCookieOnAuthorize(boolean remove) {
        // The flag is only stored, and nothing in this stub reads it; in ShareSDK, true makes the
        // web view's cookies get cleared before an authorization page opens.
        removeCookieOnAuthorize = remove;
    }
}
