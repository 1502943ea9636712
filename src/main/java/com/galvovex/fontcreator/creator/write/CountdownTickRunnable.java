/*
 * Updates the code-request button label on each countdown tick. While count is above zero and no
 * send is in progress, it shows the remaining count; otherwise it restores the resend label and
 * re-enables the button and phone field.
 */
package com.galvovex.fontcreator.creator.write;

class CountdownTickRunnable implements Runnable {
    final CountdownTask owner;
    final int count;

    CountdownTickRunnable(CountdownTask owner, int count) { this.owner = owner; this.count = count; }

    @Override
    public void run() {
        // The else branch runs on the final tick (count 0) or as soon as activity.sending is set,
        // so both inputs become usable again.
        if (count > 0 && !owner.activity.sending) {
            owner.activity.sendCodeText.setText("验证码已发送" + count);
        } else {
            owner.activity.sendCodeText.setText("重新发送验证码");
            owner.activity.sendCodeText.setEnabled(true);
            owner.activity.phoneEdit.setEnabled(true);
        }
    }
}
