/*
 * Holds two new-item counts, feedback_news and message_news, kept as strings.
 */
package com.galvovex.fontcreator.commbean;

@SuppressWarnings("unused")
public class MessageNewCount {

    public String feedback_news;

    public String message_news;
}
