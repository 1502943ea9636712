/*
 * No-op base for message results; callers override the method they need, and in the shown tasks
 * the first argument is true when the request connected and false when it did not.
 */
package com.galvovex.fontcreator.message;

import com.galvovex.fontcreator.commbean.MessageList;
import com.galvovex.fontcreator.commbean.MessageNewCount;

public class MessageCallback {

    public void onMessageList(boolean hasMore, MessageList data, boolean isRefresh) {

    }

    public void onMessageNewCount(boolean hasMore, MessageNewCount data) {

    }

}
