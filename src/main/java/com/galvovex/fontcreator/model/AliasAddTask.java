/*
 * Runnable that registers a numeric id as a push alias of type "fontcreator" off the caller's
 * thread, doing the same checks as the synchronous branch of PushAliasManager.addAlias.
 */
package com.galvovex.fontcreator.model;

import android.content.Context;

import com.galvovex.fontcreator.Logger;
import com.umeng.message.PushAgent;

class AliasAddTask implements Runnable {

    final Context context;

    final int aliasId;
    final PushAliasManager owner;

    AliasAddTask(PushAliasManager pushAliasManager, Context context, int i) {
        owner = pushAliasManager;
        this.context = context;
        aliasId = i;
    }

    @Override
    public void run() {
        try {
            PushAgent pushAgent = PushAgent.getInstance(context);
            // Both checks must pass, or only a log line is written; any push-agent exception is
            // printed and swallowed so the pool thread keeps running.
            if (pushAgent.isEnabled() && pushAgent.isRegistered()) {
                pushAgent.addAlias("" + aliasId, "fontcreator");
                Logger.logError("", "注册alias=" + aliasId);
            } else {
                Logger.logError("", "不注册alias");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
