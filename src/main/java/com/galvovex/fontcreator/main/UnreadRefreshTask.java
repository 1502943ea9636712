/*
 * Calls updateUnreadBadge on the main activity; MessageCountCallback posts it so the badge is
 * updated on the UI thread.
 */
package com.galvovex.fontcreator.main;

class UnreadRefreshTask implements Runnable
{
    final MessageCountCallback owner;

    UnreadRefreshTask(final MessageCountCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.activity.updateUnreadBadge();
    }
}
