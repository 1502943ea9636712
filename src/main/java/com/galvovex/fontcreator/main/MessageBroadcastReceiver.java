/*
 * Reloads the owning message fragment via loadMessages(true) whenever the matching broadcast
 * action arrives. Any other action is ignored.
 */
package com.galvovex.fontcreator.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class MessageBroadcastReceiver extends BroadcastReceiver {
    final MessageFragment owner;

    MessageBroadcastReceiver(MessageFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("notify_msg_broadcast_FontDetail")) {
            owner.loadMessages(true);
        }
    }
}
