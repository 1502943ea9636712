/*
 * Stand-in for ShareSDK (cn.sharesdk.framework.Platform): a sign-in and share service of one
 * platform. authorize() signs the platform's user in (one account per platform, made once per
 * process) and share() posts the given content; both answer through the PlatformActionListener on
 * a background thread, as the platform would. removeAccount() signs the user out.
 */
package cn.sharesdk.framework;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.security.SecureRandom;
import java.util.HashMap;

public class Platform {
    private static final String TAG = "ShareSDK";

    public static final int ACTION_AUTHORIZING = 1;
    public static final int ACTION_SHARE = 9;

    public static final int SHARE_TEXT = 1;
    public static final int SHARE_IMAGE = 2;
    public static final int SHARE_WEBPAGE = 4;
    public static final int SHARE_FILE = 8;

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;
    private boolean ssoDisabled;
    private String userId;
    private String userName;
    private String unionId;
    private boolean authorized;

    protected Platform(Context context, String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /**
     * True signs in through the platform's web page instead of its app.
     */
    public void SSOSetting(boolean disabled) {
        // In this stub the flag only changes the log line written at sign-in. In ShareSDK it
        // chooses between signing in through the platform's app and through a web page.
        this.ssoDisabled = disabled;
    }

    /**
     * In this stub, authorize never contacts the platform and never fails or is cancelled. It
     * makes up ids and tokens and always calls onComplete. ShareSDK calls onError or onCancel when
     * sign-in does not succeed.
     */
    public void authorize() {
        final PlatformActionListener l = listener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                signIn();
                Log.d(TAG, name + " authorized " + db.getUserId() + (ssoDisabled ? " (web)" : " (sso)"));
                if (l != null) {
                    l.onComplete(Platform.this, ACTION_AUTHORIZING, new HashMap<String, Object>(db.copy()));
                }
            }
        }, "sharesdk-" + name).start();
    }

    /**
     * Signs the user out: the token is dropped; the account stays the platform's.
     */
    public synchronized void removeAccount() {
        authorized = false;
        db.put("token", null);
        db.put("expiresTime", 0L);
    }

    /**
     * Posts the content as the platform's user, signing in first when needed.
     */
    public void share(final ShareParams params) {
        final PlatformActionListener l = listener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                signIn();
                String problem = check(params);
                if (problem != null) {
                    Log.d(TAG, name + " share failed: " + problem);
                    if (l != null) {
                        l.onError(Platform.this, ACTION_SHARE, new Throwable(problem));
                    }
                    return;
                }
                Log.d(TAG, name + " shared type " + params.shareType + ": " + params.title + " " + params.text
                        + " " + (params.url != null ? params.url : params.titleUrl));
                if (l != null) {
                    HashMap<String, Object> res = new HashMap<String, Object>();
                    res.put("id", newId(16));
                    l.onComplete(Platform.this, ACTION_SHARE, res);
                }
            }
        }, "sharesdk-" + name).start();
    }

    private synchronized void signIn() {
        if (userId == null) {
            userId = newId(32);
            userName = name + "用户" + userId.substring(0, 4);
            unionId = newId(28);
        }
        if (!authorized) {
            authorized = true;
            long expiresIn = 7200;
            db.put("token", newId(40));
            db.put("refresh_token", newId(40));
            db.put("expiresIn", expiresIn);
            db.put("expiresTime", System.currentTimeMillis() + expiresIn * 1000);
            db.put("openid", userId);
            if (name.startsWith("Wechat")) {
                db.put("unionid", unionId);
            }
            db.put("nickname", userName);
            db.put("icon", "https://avatar.sharesdk.example/" + name + "/" + userId + ".png");
            db.put("gender", "0");
        }
    }

    private static String check(ShareParams params) {
        if (params == null) {
            return "no share params";
        }
        if (params.imagePath != null && params.imagePath.length() > 0 && !new File(params.imagePath).isFile()) {
            return "image file not found: " + params.imagePath;
        }
        switch (params.shareType) {
            case SHARE_TEXT:
                return params.text == null || params.text.length() == 0 ? "no text to share" : null;
            case SHARE_IMAGE:
                return isEmpty(params.imagePath) && isEmpty(params.imageUrl) ? "no image to share" : null;
            case SHARE_WEBPAGE:
                return isEmpty(params.url) ? "no web page to share" : null;
            case SHARE_FILE:
                return isEmpty(params.filePath) || !new File(params.filePath).isFile()
                        ? "file not found: " + params.filePath : null;
            default:
                return null;
        }
    }

    private static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    private static String newId(int length) {
        final String chars = "0123456789ABCDEF";
        SecureRandom random = new SecureRandom();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append(chars.charAt(random.nextInt(chars.length())));
        }
        return sb.toString();
    }

    /**
     * What to share: the type (SHARE_TEXT, SHARE_IMAGE, ...) and the content it needs.
     */
    public static class ShareParams {
        public String title;
        public String titleUrl;
        public String text;
        public String url;
        public String imagePath;
        public String imageUrl;
        public String filePath;
        public int shareType;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }
    }
}
