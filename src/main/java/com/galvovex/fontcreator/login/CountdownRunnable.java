/*
 * Handles one tick of the send-code countdown on the owning activity, and must run on the UI
 * thread because it changes views.
 */
package com.galvovex.fontcreator.login;

class CountdownRunnable implements Runnable {
    final MessageFragment parent;
    final int secondsLeft;

    CountdownRunnable(MessageFragment parent, int secondsLeft) {
        this.parent = parent;
        this.secondsLeft = secondsLeft;
    }

    @Override
    public void run() {
        // When the count reaches zero, or codeRequested is already set, the countdown ends: the
        // button shows its resend text and the button and phone field are enabled again.
        if (secondsLeft <= 0 || parent.activity.codeRequested) {
            parent.activity.sendCodeView.setText("重新发送验证码");
            parent.activity.sendCodeView.setEnabled(true);
            parent.activity.phoneEdit.setEnabled(true);
        } else {
            parent.activity.sendCodeView.setText("验证码已发送" + secondsLeft);
        }
    }
}
