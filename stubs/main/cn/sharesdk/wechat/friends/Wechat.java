/*
 * Stand-in for ShareSDK's WeChat (friends) platform (cn.sharesdk.wechat.friends.Wechat);
 * the work is done by Platform.
 */
package cn.sharesdk.wechat.friends;

import android.content.Context;

import cn.sharesdk.framework.Platform;

public class Wechat extends Platform {
    public static final String NAME = "Wechat";

    public Wechat(Context context) {
        super(context, NAME);
    }

    /**
     * WeChat's share content, set through the public fields.
     */
    public static class ShareParams extends Platform.ShareParams {
    }
}
