/*
 * Feeds a list whose position 0 is the supplied MainCreateMineView header and whose later
 * positions each show one FontListItem: avatar, user name, relative update time with font name,
 * and a strip of up to five square thumbnails. getView shifts the position by one to index the
 * item list, builds or reuses a ViewHolder, and hands thumbnail filling to bindImages. Each image
 * view keeps the URL or marker it last received in its tag, so a recycled row skips reloading
 * images that did not change. Row taps go to FontListItemClickListener and the more link on the
 * last data row goes to FontListMoreClickListener; both reach the context field through the
 * adapter.
 */
package com.galvovex.fontcreator.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvovex.fontcreator.Logger;
import com.galvovex.fontcreator.MainApplication;
import com.galvovex.fontcreator.R;
import com.galvovex.fontcreator.commbean.FontListItem;
import com.galvovex.fontcreator.commview.CircleImageView;
import com.galvovex.fontcreator.main.view.MainCreateMineView;
import com.galvovex.fontcreator.util.ImageOptions;
import com.galvovex.fontcreator.util.TimeUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

//主界面_动态 List Adapter
public class FontListAdapter extends BaseAdapter {
	/**
	 * Data rows. May be null, in which case only the header row is counted.
	 */
	private List<FontListItem> items;
	private LayoutInflater inflater;
	/**
	 * Package-private so the click listeners can start activities and show toasts with it.
	 */
	Context context;
	/**
	 * Returned as the view for position 0 on every call; this adapter never inflates or recycles
	 * it.
	 */
	private MainCreateMineView listener;
	
	public FontListAdapter(Context context, List<FontListItem> items, MainCreateMineView listener) {
		this.context = context;
		this.items = items;
		this.listener = listener;
		this.inflater = LayoutInflater.from(this.context);
	}
	
	/**
	 * Replaces the list reference and asks the list to redraw; position 0 stays the header.
	 */
	public void setItems(List<FontListItem> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// One extra slot for the header: three items give a count of 4, and a null list gives 1.
		return items == null ? 1 : items.size() + 1;
	}

	@Override
	public Object getItem(int arg0) {
		// Returns the position itself, not a FontListItem; rows find their data through the index
		// - 1 mapping in getView.
		return arg0;
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int index, View cview, ViewGroup viewGroup) {
		Logger.logError("FragmentMainCreateListAdapter", "position="+index);
		// Position 0 always returns the header, whatever recycled view is passed in.
		if(index==0){
			Logger.logError("FragmentMainCreateListAdapter", "position="+index);
			return listener;	
		}
		
		// A recycled view without a ViewHolder tag, or no view at all, leads to a freshly inflated
		// row.
		ViewHolder viewHolder = (cview == null ? null : (ViewHolder) cview.getTag());
		if(viewHolder == null){
			Logger.logVerbose("", "why viewHolder is null ?, position="+index);
			viewHolder = new ViewHolder();
			cview = inflater.inflate(R.layout.item_fontlist, null);
			viewHolder.avatar = (CircleImageView) cview.findViewById(R.id.img_item_fontlist);
			viewHolder.nameText = (TextView) cview.findViewById(R.id.text_item_fontlist_name);
			viewHolder.timeText = (TextView) cview.findViewById(R.id.text_item_fontlist_time);
			viewHolder.image1 = (ImageView) cview.findViewById(R.id.img_item_fontlist_info_one);
			viewHolder.image2 = (ImageView) cview.findViewById(R.id.img_item_fontlist_info_two);
			viewHolder.image3 = (ImageView) cview.findViewById(R.id.img_item_fontlist_info_three);
			viewHolder.image4 = (ImageView) cview.findViewById(R.id.img_item_fontlist_info_four);
			viewHolder.image5 = (ImageView) cview.findViewById(R.id.img_item_fontlist_info_five);
			viewHolder.moreLayout = (LinearLayout) cview.findViewById(R.id.layout_item_fontlist_more);
			
			// Five thumbnails share the screen width minus a fixed margin dimension: with a 1080
			// px screen and a 180 px margin, each becomes 900 / 5 = 180 px square.
			int screenWidth = MainApplication.getInstance().getScreenWidth() - (int) context.getResources().getDimension(R.dimen.width_60);
			int width = screenWidth / 5;
			
			// Sizing happens only when a row is inflated; reused rows keep these params.
			ViewGroup.LayoutParams i1params = viewHolder.image1.getLayoutParams();
			i1params.width = width;
			i1params.height = width;
			viewHolder.image1.setLayoutParams(i1params);
			
			ViewGroup.LayoutParams i2params = viewHolder.image2.getLayoutParams();
			i2params.width = width;
			i2params.height = width;
			viewHolder.image2.setLayoutParams(i2params);
			
			ViewGroup.LayoutParams i3params = viewHolder.image3.getLayoutParams();
			i3params.width = width;
			i3params.height = width;
			viewHolder.image3.setLayoutParams(i3params);
			
			ViewGroup.LayoutParams i4params = viewHolder.image4.getLayoutParams();
			i4params.width = width;
			i4params.height = width;
			viewHolder.image4.setLayoutParams(i4params);
			
			ViewGroup.LayoutParams i5params = viewHolder.image5.getLayoutParams();
			i5params.width = width;
			i5params.height = width;
			viewHolder.image5.setLayoutParams(i5params);
			
			cview.setTag(viewHolder);
		}
		
		
		// Data position n maps to item n - 1 because the header occupies position 0, so position 1
		// shows the first item.
		FontListItem item = items.get(index - 1);
		// The tag holds the avatar URL last requested for this view, so a recycled row already
		// showing the same avatar skips the loader.
		if(!(viewHolder.avatar.getTag() + "").equals(item.user_img_url)) { //url 相同 则不要刷新
			ImageLoader.getInstance().displayImage(item.user_img_url, viewHolder.avatar, ImageOptions.getInstance().getAvatarOptions());
			viewHolder.avatar.setTag(item.user_img_url + "");
		}
		viewHolder.nameText.setText(item.user_name + "");
		try {
			// date is parsed as a long timestamp; a null or non-numeric value throws, and the
			// catch writes the font name without a time.
			String time = TimeUtil.formatRelativeTime(Long.parseLong(item.date));
			viewHolder.timeText.setText(time + " 更新了" + item.ziku_name);
		} catch (Exception e) {
			viewHolder.timeText.setText(" 更新了" + item.ziku_name);
		}
		
		// A missing, empty or "0" completion count passes no images, so bindImages shows only the
		// cover picture in the first slot.
		if(item.complete_count == null || item.complete_count.equals("") || item.complete_count.equals("0")){
			bindImages(viewHolder, null, item.ziku_pic, item.method);
		}else{
			bindImages(viewHolder, item.images, item.ziku_pic, item.method);
		}
		
		
		// Only the last data row (index equal to the item count) shows the more link; every other
		// row sets it to GONE so a recycled row does not keep it.
		if(index == items.size()){
			viewHolder.moreLayout.setVisibility(View.VISIBLE);
			viewHolder.moreLayout.setOnClickListener(new FontListMoreClickListener(this));
		}else{
			viewHolder.moreLayout.setVisibility(View.GONE);
		}
		// A new listener on each bind ties the tap to the item now shown in this possibly recycled
		// row.
		cview.setOnClickListener(new FontListItemClickListener(this, item));
		
		return cview;
	}
	

	/**
	 * Cached child views of one row, stored as that row's tag.
	 */
	protected static class ViewHolder {
		CircleImageView avatar;
		TextView nameText, timeText;
		ImageView image1,image2,image3,image4,image5;
		LinearLayout moreLayout;
	}
	
	/**
	 * With n images where n is 1 to 4, slots 1 to n get those images and slot n+1 gets the cover
	 * picture ziku_pic; with five or more, slots 1 to 4 get the first four images and slot 5 the
	 * cover; with none, slot 1 gets the cover alone. Unused slots become INVISIBLE rather than
	 * GONE, so they keep their width in the strip. Each slot is reloaded only when its tag differs
	 * from the new value.
	 */
	private void bindImages(ViewHolder holder, List<String> images, String ziku_pic, String method) {
		if (images == null || images.size() == 0) {
			holder.image1.setVisibility(View.VISIBLE);
			holder.image2.setVisibility(View.INVISIBLE);
			holder.image3.setVisibility(View.INVISIBLE);
			holder.image4.setVisibility(View.INVISIBLE);
			holder.image5.setVisibility(View.INVISIBLE);
			// The cover rule, repeated for the cover slot in each case below: a null or empty
			// cover is passed to the loader in string form when method is "0", and otherwise the
			// bundled default drawable is shown with the tag "null_pic".
			if(!(holder.image1.getTag() + "").equals(ziku_pic + "")) {
				if(ziku_pic == null || ziku_pic.equals("")){
					if((method + "").equals("0")){
						ImageLoader.getInstance().displayImage(ziku_pic + "", holder.image1, ImageOptions.getInstance().getImageOptions());
						holder.image1.setTag(ziku_pic + "");
					}else{
						holder.image1.setImageResource(R.drawable.ic_zikupic_default);
						holder.image1.setTag("null_pic");
					}
				}else{
					ImageLoader.getInstance().displayImage(ziku_pic, holder.image1, ImageOptions.getInstance().getImageOptions());
					holder.image1.setTag(ziku_pic + "");
				}
			}
			return;
		}
		Logger.logError("", "images  size=" + images.size());
		// The count sets how many slots come from images before the cover slot: for example 2
		// images fill slots 1 and 2, the cover goes in slot 3, and slots 4 and 5 are hidden.
		switch (images.size()) {
		case 1:
			holder.image1.setVisibility(View.VISIBLE);
			holder.image2.setVisibility(View.VISIBLE);
			holder.image3.setVisibility(View.INVISIBLE);
			holder.image4.setVisibility(View.INVISIBLE);
			holder.image5.setVisibility(View.INVISIBLE);
			
			if(!(holder.image1.getTag() + "").equals("" + images.get(0))) {
				ImageLoader.getInstance().displayImage(images.get(0) + "", holder.image1, ImageOptions.getInstance().getImageOptions());
				holder.image1.setTag("" + images.get(0));
			}
			if(!(holder.image2.getTag() + "").equals(ziku_pic + "")) {
				if(ziku_pic == null || ziku_pic.equals("")){
					if((method + "").equals("0")){
						ImageLoader.getInstance().displayImage(ziku_pic + "", holder.image2, ImageOptions.getInstance().getImageOptions());
						holder.image2.setTag(ziku_pic + "");
					}else{
						holder.image2.setImageResource(R.drawable.ic_zikupic_default);
						holder.image2.setTag("null_pic");
					}
				}else{
					ImageLoader.getInstance().displayImage(ziku_pic, holder.image2, ImageOptions.getInstance().getImageOptions());
					holder.image2.setTag(ziku_pic + "");
				}
			}
			break;
		case 2:
			holder.image1.setVisibility(View.VISIBLE);
			holder.image2.setVisibility(View.VISIBLE);
			holder.image3.setVisibility(View.VISIBLE);
			holder.image4.setVisibility(View.INVISIBLE);
			holder.image5.setVisibility(View.INVISIBLE);
			
			if(!(holder.image1.getTag() + "").equals("" + images.get(0))) {
				ImageLoader.getInstance().displayImage(images.get(0) + "", holder.image1, ImageOptions.getInstance().getImageOptions());
				holder.image1.setTag("" + images.get(0));
			}
			if(!(holder.image2.getTag() + "").equals("" + images.get(1))) {
				ImageLoader.getInstance().displayImage(images.get(1) + "", holder.image2, ImageOptions.getInstance().getImageOptions());
				holder.image2.setTag("" + images.get(1));
			}
			if(!(holder.image3.getTag() + "").equals(ziku_pic + "")) {
				if(ziku_pic == null || ziku_pic.equals("")){
					if((method + "").equals("0")){
						ImageLoader.getInstance().displayImage(ziku_pic + "", holder.image3, ImageOptions.getInstance().getImageOptions());
						holder.image3.setTag(ziku_pic + "");
					}else{
						holder.image3.setImageResource(R.drawable.ic_zikupic_default);
						holder.image3.setTag("null_pic");
					}
				}else{
					ImageLoader.getInstance().displayImage(ziku_pic, holder.image3, ImageOptions.getInstance().getImageOptions());
					holder.image3.setTag(ziku_pic + "");
				}
			}
			break;
		case 3:
			holder.image1.setVisibility(View.VISIBLE);
			holder.image2.setVisibility(View.VISIBLE);
			holder.image3.setVisibility(View.VISIBLE);
			holder.image4.setVisibility(View.VISIBLE);
			holder.image5.setVisibility(View.INVISIBLE);

			if(!(holder.image1.getTag() + "").equals("" + images.get(0))) {
				ImageLoader.getInstance().displayImage(images.get(0) + "", holder.image1, ImageOptions.getInstance().getImageOptions());
				holder.image1.setTag("" + images.get(0));
			}
			if(!(holder.image2.getTag() + "").equals("" + images.get(1))) {
				ImageLoader.getInstance().displayImage(images.get(1) + "", holder.image2, ImageOptions.getInstance().getImageOptions());
				holder.image2.setTag("" + images.get(1));
			}
			if(!(holder.image3.getTag() + "").equals("" + images.get(2))) {
				ImageLoader.getInstance().displayImage(images.get(2) + "", holder.image3, ImageOptions.getInstance().getImageOptions());
				holder.image3.setTag("" + images.get(2));
			}
			if(!(holder.image4.getTag() + "").equals(ziku_pic + "")) {
				if(ziku_pic == null || ziku_pic.equals("")){
					if((method + "").equals("0")){
						ImageLoader.getInstance().displayImage(ziku_pic + "", holder.image4, ImageOptions.getInstance().getImageOptions());
						holder.image4.setTag(ziku_pic + "");
					}else{
						holder.image4.setImageResource(R.drawable.ic_zikupic_default);
						holder.image4.setTag("null_pic");
					}
				}else{
					ImageLoader.getInstance().displayImage(ziku_pic, holder.image4, ImageOptions.getInstance().getImageOptions());
					holder.image4.setTag(ziku_pic + "");
				}
			}
			break;
		// Four images plus the cover fill all five slots.
		case 4:
			holder.image1.setVisibility(View.VISIBLE);
			holder.image2.setVisibility(View.VISIBLE);
			holder.image3.setVisibility(View.VISIBLE);
			holder.image4.setVisibility(View.VISIBLE);
			holder.image5.setVisibility(View.VISIBLE);
			
			if(!(holder.image1.getTag() + "").equals("" + images.get(0))) {
				ImageLoader.getInstance().displayImage(images.get(0) + "", holder.image1, ImageOptions.getInstance().getImageOptions());
				holder.image1.setTag("" + images.get(0));
			}
			if(!(holder.image2.getTag() + "").equals("" + images.get(1))) {
				ImageLoader.getInstance().displayImage(images.get(1) + "", holder.image2, ImageOptions.getInstance().getImageOptions());
				holder.image2.setTag("" + images.get(1));
			}
			if(!(holder.image3.getTag() + "").equals("" + images.get(2))) {
				ImageLoader.getInstance().displayImage(images.get(2) + "", holder.image3, ImageOptions.getInstance().getImageOptions());
				holder.image3.setTag("" + images.get(2));
			}
			if(!(holder.image4.getTag() + "").equals("" + images.get(3))) {
				ImageLoader.getInstance().displayImage(images.get(3) + "", holder.image4, ImageOptions.getInstance().getImageOptions());
				holder.image4.setTag("" + images.get(3));
			}
			if(!(holder.image5.getTag() + "").equals(ziku_pic + "")) {
				if(ziku_pic == null || ziku_pic.equals("")){
					if((method + "").equals("0")){
						ImageLoader.getInstance().displayImage(ziku_pic + "", holder.image5, ImageOptions.getInstance().getImageOptions());
						holder.image5.setTag(ziku_pic + "");
					}else{
						holder.image5.setImageResource(R.drawable.ic_zikupic_default);
						holder.image5.setTag("null_pic");
					}
				}else{
					ImageLoader.getInstance().displayImage(ziku_pic, holder.image5, ImageOptions.getInstance().getImageOptions());
					holder.image5.setTag(ziku_pic + "");
				}
			}
			break;
		// Five or more images: only the first four are shown, and the fifth slot holds the cover.
		default:
			holder.image1.setVisibility(View.VISIBLE);
			holder.image2.setVisibility(View.VISIBLE);
			holder.image3.setVisibility(View.VISIBLE);
			holder.image4.setVisibility(View.VISIBLE);
			holder.image5.setVisibility(View.VISIBLE);
			
			if(!(holder.image1.getTag() + "").equals("" + images.get(0))) {
				ImageLoader.getInstance().displayImage(images.get(0) + "", holder.image1, ImageOptions.getInstance().getImageOptions());
				holder.image1.setTag("" + images.get(0));
			}
			if(!(holder.image2.getTag() + "").equals("" + images.get(1))) {
				ImageLoader.getInstance().displayImage(images.get(1) + "", holder.image2, ImageOptions.getInstance().getImageOptions());
				holder.image2.setTag("" + images.get(1));
			}
			if(!(holder.image3.getTag() + "").equals("" + images.get(2))) {
				ImageLoader.getInstance().displayImage(images.get(2) + "", holder.image3, ImageOptions.getInstance().getImageOptions());
				holder.image3.setTag("" + images.get(2));
			}
			if(!(holder.image4.getTag() + "").equals("" + images.get(3))) {
				ImageLoader.getInstance().displayImage(images.get(3) + "", holder.image4, ImageOptions.getInstance().getImageOptions());
				holder.image4.setTag("" + images.get(3));
			}
			if(!(holder.image5.getTag() + "").equals(ziku_pic + "")) {
				if(ziku_pic == null || ziku_pic.equals("")){
					if((method + "").equals("0")){
						ImageLoader.getInstance().displayImage(ziku_pic + "", holder.image5, ImageOptions.getInstance().getImageOptions());
						holder.image5.setTag(ziku_pic + "");
					}else{
						holder.image5.setImageResource(R.drawable.ic_zikupic_default);
						holder.image5.setTag("null_pic");
					}
				}else{
					ImageLoader.getInstance().displayImage(ziku_pic, holder.image5, ImageOptions.getInstance().getImageOptions());
					holder.image5.setTag(ziku_pic + "");
				}
			}
			break;
		}
	}
}
