/*
 * Stand-in for the Mob SMS verification SDK (cn.smssdk.SMSSDK). getVerificationCode makes a code of
 * four random digits for the number and "sends" it (to the log; getSentCode gives it to a test);
 * submitVerificationCode accepts only that code, once. Both report to every registered
 * EventHandler on a background thread:
 * - EVENT_GET_VERIFICATION_CODE, RESULT_COMPLETE, Boolean.TRUE (a code went out by SMS);
 * - EVENT_SUBMIT_VERIFICATION_CODE, RESULT_COMPLETE, Boolean.FALSE (the code is right, none sent);
 * - either event, RESULT_ERROR, a Throwable whose message is JSON {"status":..,"detail":".."}.
 */
package cn.smssdk;

import android.util.Log;

import cn.smssdk.utils.SMSLog;

import org.json.JSONException;
import org.json.JSONObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SMSSDK {
    private static final String TAG = "SMSSDK";

    public static final int RESULT_ERROR = 0;
    public static final int RESULT_COMPLETE = -1;

    public static final int EVENT_GET_VERIFICATION_CODE = 2;
    public static final int EVENT_SUBMIT_VERIFICATION_CODE = 3;

    private static final int STATUS_BAD_NUMBER = 400;
    private static final int STATUS_WRONG_CODE = 401;

    private static final List<EventHandler> handlers = new ArrayList<EventHandler>();
    /** The code last sent to each number ("86:13800000000"), until it is used. */
    private static final Map<String, String> sentCodes = new HashMap<String, String>();
    private static final SecureRandom random = new SecureRandom();

    public static void registerEventHandler(EventHandler handler) {
        synchronized (handlers) {
            handlers.add(handler);
        }
    }

    public static void unregisterEventHandler(EventHandler handler) {
        synchronized (handlers) {
            handlers.remove(handler);
        }
    }

    public static void unregisterAllEventHandler() {
        synchronized (handlers) {
            handlers.clear();
        }
    }

    public static void getVerificationCode(final String country, final String phone,
                                           final OnSendMessageHandler sendHandler) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (!isPhoneNumber(country, phone)) {
                    afterEvent(EVENT_GET_VERIFICATION_CODE, RESULT_ERROR, error(STATUS_BAD_NUMBER, "手机号码格式错误"));
                    return;
                }
                if (sendHandler != null && sendHandler.onSendMessage(country, phone)) {
                    return;
                }
                String code = String.format("%04d", random.nextInt(10000));
                synchronized (sentCodes) {
                    sentCodes.put(key(country, phone), code);
                }
                Log.i(TAG, "SMS to +" + zone(country) + " " + phone + ": verification code " + code);
                afterEvent(EVENT_GET_VERIFICATION_CODE, RESULT_COMPLETE, Boolean.TRUE);
            }
        }, "smssdk").start();
    }

    public static void submitVerificationCode(final String country, final String phone, final String code) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean right;
                synchronized (sentCodes) {
                    String key = key(country, phone);
                    right = code != null && code.equals(sentCodes.get(key));
                    if (right) {
                        sentCodes.remove(key);
                    }
                }
                if (right) {
                    afterEvent(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_COMPLETE, Boolean.FALSE);
                } else {
                    afterEvent(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_ERROR, error(STATUS_WRONG_CODE, "错误"));
                }
            }
        }, "smssdk").start();
    }

    /**
     * The code sent to the number and not used yet, or null: what the user would read in the SMS.
     */
    public static String getSentCode(String country, String phone) {
        // The Mob SDK has no call like this: its server makes and texts the code, and the app
        // never sees it.
        synchronized (sentCodes) {
            return sentCodes.get(key(country, phone));
        }
    }

    private static void afterEvent(int event, int result, Object data) {
        List<EventHandler> current;
        synchronized (handlers) {
            current = new ArrayList<EventHandler>(handlers);
        }
        for (EventHandler handler : current) {
            handler.afterEvent(event, result, data);
        }
    }

    private static Throwable error(int status, String detail) {
        JSONObject json = new JSONObject();
        try {
            json.put("status", status);
            json.put("detail", detail);
        } catch (JSONException e) {
            SMSLog.getInstance().w(e);
        }
        return new Throwable(json.toString());
    }

    private static String zone(String country) {
        return country == null ? "" : country.startsWith("+") ? country.substring(1) : country;
    }

    private static String key(String country, String phone) {
        return zone(country) + ":" + phone;
    }

    /** A mainland number has 11 digits starting with 1; others just digits. */
    private static boolean isPhoneNumber(String country, String phone) {
        if (phone == null || !phone.matches("[0-9]{5,15}")) {
            return false;
        }
        return !"86".equals(zone(country)) || phone.matches("1[0-9]{10}");
    }
}
