/*
 * Stand-in for the Umeng push SDK (com.umeng.message.PushAgent). Enabling registers the device once
 * per process with a registration id made here, handed to the callback on a background thread as
 * the push service would; aliases (alias, type) are kept in memory. No message ever arrives.
 */
package com.umeng.message;

import android.content.Context;
import android.util.Log;

import java.security.SecureRandom;
import java.util.HashSet;
import java.util.Set;

public class PushAgent {
    private static final String TAG = "PushAgent";
    private static PushAgent instance;

    private volatile boolean enabled;
    private volatile String registrationId;
    private final Set<String> aliases = new HashSet<String>();

    private PushAgent() {
    }

    /**
     * The context is ignored here, where the Umeng agent keeps it to reach the app and its push
     * service.
     */
    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isRegistered() {
        return registrationId != null;
    }

    /**
     * Turns push on and registers the device if it isn't yet; the callback then gets the id.
     */
    public void enable(final IUmengRegisterCallback callback) {
        enabled = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                String id;
                synchronized (PushAgent.this) {
                    if (registrationId == null) {
                        registrationId = newRegistrationId();
                    }
                    id = registrationId;
                }
                Log.d(TAG, "registered " + id);
                if (callback != null) {
                    callback.onRegistered(id);
                }
            }
        }, "umeng-push-register").start();
    }

    public void disable() {
        enabled = false;
    }

    public synchronized boolean addAlias(String alias, String type) {
        Log.d(TAG, "addAlias " + type + ":" + alias);
        return aliases.add(type + ":" + alias);
    }

    public synchronized boolean removeAlias(String alias, String type) {
        Log.d(TAG, "removeAlias " + type + ":" + alias);
        return aliases.remove(type + ":" + alias);
    }

    private static String newRegistrationId() {
        final String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        SecureRandom random = new SecureRandom();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 44; i++) {
            sb.append(chars.charAt(random.nextInt(chars.length())));
        }
        return sb.toString();
    }
}
