/*
 * Stand-in for the Mob SMS verification SDK's log (cn.smssdk.utils.SMSLog), over android.util.Log.
 */
package cn.smssdk.utils;

import android.util.Log;

public class SMSLog {
    private static final String TAG = "SMSSDK";
    private static final SMSLog instance = new SMSLog();

    public static SMSLog getInstance() {
        return instance;
    }

    public void w(Throwable t) {
        Log.w(TAG, t);
    }
}
