/*
 * Wraps a list of MessageListItem entries in the single public field msg.
 */
package com.galvovex.fontcreator.commbean;

import java.util.List;

@SuppressWarnings("unused")
public class MessageList {
    public List<MessageListItem> msg;
}
