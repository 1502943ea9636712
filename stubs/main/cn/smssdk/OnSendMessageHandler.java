/*
 * Stand-in for the Mob SMS verification SDK (cn.smssdk): asked right before a code goes out to a
 * number; answering true stops the sending.
 */
package cn.smssdk;

public interface OnSendMessageHandler {

    boolean onSendMessage(String country, String phone);
}
