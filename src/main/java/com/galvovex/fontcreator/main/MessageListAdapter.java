/*
 * Backs the message list. Each row shows the sender's avatar, name, text and a formatted time, and
 * opens the message on tap. Rows are recycled through a MessageViewHolder stored in the view tag,
 * and setMessageItems swaps the data and redraws the list.
 */
package com.galvovex.fontcreator.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvovex.fontcreator.Logger;
import com.galvovex.fontcreator.R;
import com.galvovex.fontcreator.commbean.MessageListItem;
import com.galvovex.fontcreator.commview.CircleImageView;
import com.galvovex.fontcreator.util.ImageOptions;
import com.galvovex.fontcreator.util.TimeUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MessageListAdapter extends BaseAdapter {
	Context context;
	/**
	 * May be null; getCount then reports zero rows.
	 */
	private List<MessageListItem> messageItems;
	private LayoutInflater inflater;

	protected static class MessageViewHolder {
		CircleImageView avatar;
		TextView messageView, nameView;
		TextView timeView;
	}

	public MessageListAdapter(Context context, List<MessageListItem> messageItems) {
		this.context = context;
		this.messageItems = messageItems;
		inflater = LayoutInflater.from(this.context);
	}

	/**
	 * Stores the reference as given, then notifies so the ListView rebuilds from the new list.
	 */
	public void setMessageItems(List<MessageListItem> messageItems) {
		this.messageItems = messageItems;

		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return messageItems == null ? 0 : messageItems.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		Logger.logError("", "position=" + position);

		// A recycled row carries its holder as its tag. A fresh row gets a holder built and
		// attached, so later recycles can skip the findViewById lookups.
		MessageViewHolder viewHolder = convertView == null ? null
				: (MessageViewHolder) convertView.getTag();
		View itemView = null;
		if (viewHolder == null) {
			Logger.logVerbose("", "why viewHolder is null ?, position="
					+ position);

			viewHolder = new MessageViewHolder();

			itemView = inflater.inflate(R.layout.item_message, null);

			viewHolder.avatar = (CircleImageView) itemView
					.findViewById(R.id.img_item_message);
			viewHolder.messageView = (TextView) itemView
					.findViewById(R.id.text_item_message_msg);
			viewHolder.nameView = (TextView) itemView
					.findViewById(R.id.text_item_message_name);
			viewHolder.timeView = (TextView) itemView
					.findViewById(R.id.text_item_message_time);

			itemView.setTag(viewHolder);
		} else {
			itemView = convertView;
		}

		// position is bounded by getCount, so messageItems is non-null whenever this runs.
		MessageListItem messageItem = messageItems.get(position);

		// The avatar's tag remembers the URL last requested for that ImageView, so a recycled row
		// showing the same URL skips a reload. Both sides are turned into strings, so a null
		// becomes "null". A fresh row for URL A compares "null" with "A" and loads, a row already
		// tagged "A" does not, and a null URL on a fresh row loads nothing.
		if (!("" + viewHolder.avatar.getTag()).equals("" + messageItem.user_img_url)) {
			ImageLoader.getInstance().displayImage(messageItem.user_img_url,
					viewHolder.avatar,
					ImageOptions.getInstance().getAvatarOptions());
			viewHolder.avatar.setTag("" + messageItem.user_img_url);

		}

		viewHolder.messageView.setText("" + messageItem.s_text);
		viewHolder.nameView.setText("" + messageItem.user_name);

		// An unparseable date blanks the time, so a recycled row does not keep the previous
		// message's time.
		try {
			long timeCreated = Long.parseLong(messageItem.date);
			viewHolder.timeView.setText(TimeUtil
					.formatSmart(timeCreated));
		} catch (Exception e) {
			e.printStackTrace();
			viewHolder.timeView.setText("");
		}

		// A new listener is bound on every call, because a recycled row may now show a different
		// message.
		itemView.setOnClickListener(new MessageItemClickListener(this,messageItem));

		return itemView;
	}
}
