/*
 * Passes MessageApi results back to MessageFragment by posting a MessageListUpdater to the UI
 * thread with the refresh flag, the success flag and the list.
 */
package com.galvovex.fontcreator.main;

import com.galvovex.fontcreator.commbean.MessageList;
import com.galvovex.fontcreator.message.MessageCallback;
import com.galvovex.fontcreator.util.ActivityStack;

class MessageListCallback extends MessageCallback {
	final MessageFragment fragment;

	MessageListCallback(MessageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onMessageList(boolean success, MessageList list, boolean refresh) {
		super.onMessageList(success, list, refresh);
		// The result is dropped when the fragment is detached or its activity has left
		// ActivityStack.
		if (fragment.getActivity() != null
				&& ActivityStack.containsActivity(fragment.getActivity())) {
			fragment.getActivity().runOnUiThread(
					new MessageListUpdater(this, refresh, success, list));
		}

	}
}
