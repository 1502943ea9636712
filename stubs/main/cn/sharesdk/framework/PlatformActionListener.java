/*
 * Stand-in for ShareSDK (cn.sharesdk.framework): how a platform reports the end of an action
 * (sign-in or share); called on a background thread.
 */
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {

    void onComplete(Platform platform, int action, HashMap<String, Object> res);

    void onError(Platform platform, int action, Throwable t);

    void onCancel(Platform platform, int action);
}
