/*
 * Stand-in for the Mob SMS verification SDK (cn.smssdk): what the app registers with SMSSDK to
 * hear how a request for a code or a check of a code ended; called on a background thread.
 */
package cn.smssdk;

public class EventHandler {

    /**
     * event: SMSSDK.EVENT_*; result: SMSSDK.RESULT_COMPLETE or RESULT_ERROR; data: see SMSSDK.
     */
    public void afterEvent(int event, int result, Object data) {
    }
}
