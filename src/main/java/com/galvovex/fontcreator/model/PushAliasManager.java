/*
 * Adds or removes a push alias of type "fontcreator" keyed by a positive numeric id, either inline
 * or on the shared thread pool. Async calls hand the work to AliasAddTask or AliasRemoveTask and
 * return at once, while sync calls make the same push-agent calls on the caller's thread. Ids of
 * zero or below are only logged.
 */
package com.galvovex.fontcreator.model;

import android.content.Context;

import com.galvovex.fontcreator.Logger;
import com.galvovex.fontcreator.ThreadPoolManager;
import com.umeng.message.PushAgent;

public class PushAliasManager {

    private static PushAliasManager instance;

    private PushAliasManager() {

    }

    public static PushAliasManager getInstance() {
        if (instance == null) {
            instance = new PushAliasManager();
        }
        return instance;
    }

    public void addAlias(final Context context, final int aliasId, boolean isAsync) {
        // For example, an id of 0 never reaches the push agent.
        if (aliasId > 0) {
            // isAsync chooses between queuing AliasAddTask and running the same check-and-add
            // inline; both paths swallow push-agent exceptions.
            if (isAsync) {
                ThreadPoolManager.getInstance().execute(new AliasAddTask(this, context, aliasId));
            } else {
                try {
                    PushAgent pushAgent = PushAgent.getInstance(context);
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
        } else {
            Logger.logError("", "不注册alias--");
        }

    }

    public void removeAlias(final Context context, final int aliasId, boolean isAsync) {
        if (aliasId > 0) {
            if (isAsync) {
                ThreadPoolManager.getInstance().execute(new AliasRemoveTask(this, context, aliasId));
            } else {
                try {
                    PushAgent pushAgent = PushAgent.getInstance(context);
                    // Removal requires only registration, not the enabled check that adding needs.
                    if (pushAgent.isRegistered()) {
                        pushAgent.removeAlias("" + aliasId, "fontcreator");
                        Logger.logError("", "移除alias=" + aliasId);
                    } else {
                        Logger.logError("", "移除alias");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            Logger.logError("", "不移除alias");
        }
    }

}
