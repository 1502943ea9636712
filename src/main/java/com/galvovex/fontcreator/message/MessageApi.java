/*
 * Starts message requests. Each method wraps its arguments in a task and hands it to
 * ThreadPoolManager, then returns at once. The callback is invoked later from the thread that runs
 * the task, not from the caller. getMessageList fetches a page of messages, and getMessageNewCount
 * fetches new-message counts.
 */
package com.galvovex.fontcreator.message;

import com.galvovex.fontcreator.Logger;
import com.galvovex.fontcreator.ThreadPoolManager;

public class MessageApi {
    private MessageApi(){

    }

    static String TAG = "LogicMessage";

    private static MessageApi instance;

    /**
     * Created lazily on the first call and reused afterwards.
     */
    public static MessageApi getInstance(){
        if( instance == null){
            instance = new MessageApi();
        }
        return instance;
    }

    public void getMessageList(final int userId, final String idMax, final String idMin,
                                                                final boolean isRefresh,
                                                                final MessageCallback callback){
        Logger.logInfo(TAG, "getMessageList");
        // isRefresh is carried through the task unchanged and handed back to the callback, so the
        // caller can tell a replace from an append.
        final Runnable task = new MessageListTask(this, userId, idMax, idMin, callback, isRefresh);
        ThreadPoolManager.getInstance().execute(task);

    }

    public void getMessageNewCount(final int userId, final String infoMax, final String handzikuIdMax,
                                                                    final MessageCallback callback){
        Logger.logInfo(TAG, "getMessageNewCount");
        final Runnable task = new MessageCountTask(this, userId, infoMax, handzikuIdMax, callback);
        ThreadPoolManager.getInstance().execute(task);

    }

}
