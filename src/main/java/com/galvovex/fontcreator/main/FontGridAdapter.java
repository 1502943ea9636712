/*
 * Lays out a flat list of fonts as a grid of rows with three picture cells each. buildRows slices
 * the list into three-slot arrays whenever the list is set, and getCount reports how many rows
 * there are. getView sizes the three ImageViews to equal squares, loads each font picture through
 * ImageLoader and attaches a click listener that carries the row array. Empty slots in the last
 * row are made invisible rather than removed, so the row keeps its layout.
 */
package com.galvovex.fontcreator.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.galvovex.fontcreator.Logger;
import com.galvovex.fontcreator.MainApplication;
import com.galvovex.fontcreator.R;
import com.galvovex.fontcreator.commbean.FontListItem;
import com.galvovex.fontcreator.util.ImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class FontGridAdapter extends BaseAdapter {

	/**
	 * 上下文环境
	 */
	Context context;

	/**
	 * LayoutInflater
	 */
	private LayoutInflater inflater;

	/**
	 * 字体数据
	 */
	private List<FontListItem> items;

	/**
	 * Three-slot arrays built from items; only the last one can have null slots.
	 */
	private List<FontListItem[]> rows;

	/**
	 * 构造函数
	 * 
	 * @param context
	 * @param items
	 */
	public FontGridAdapter(Context context, List<FontListItem> items) {

		this.context = context;
		this.items = items;
		inflater = LayoutInflater.from(this.context);

		// Rows must exist before the first getCount call, so they are built here as well as in
		// setItems.
		this.buildRows();
	}

	/**
	 * 功能：更新界面上显示的Items
	 * 
	 * @param items
	 */
	public void setItems(List<FontListItem> items) {
		this.items = items;
		// Rebuilding before notifyDataSetChanged makes the list read the new row count.
		this.buildRows();
		this.notifyDataSetChanged();
	}

	/**
	 * 推算显示信息
	 */
	private void buildRows() {
		// A new list is made on each call; a null or empty items list leaves it empty, so getCount
		// returns 0.
		rows = new ArrayList<FontListItem[]>();
		if (items != null && items.size() > 0) {
			FontListItem[] item = null;
			for (int i = 0; i < items.size(); i++) {
				// Every index divisible by 3 opens a new row, every index with remainder 2 closes
				// it, and the last index also closes its row. For example, 7 fonts give rows
				// [0,1,2], [3,4,5] and [6,null,null].
				if (i % 3 == 0) {
					item = new FontListItem[3];
					item[0] = items.get(i);
					if (i == items.size() - 1) {
						rows.add(item);
					}
				} else {
					item[i % 3] = items.get(i);
					// This is checked before the remainder test, so a list that ends on a third
					// slot adds its row once, not twice.
					if (i == items.size() - 1) {
						rows.add(item);
					} else if (i % 3 == 2) {
						rows.add(item);
					}
				}
			}
		}
	}

	@Override
	public int getCount() {
		return rows == null ? 0 : rows.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the row array.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/*
	 * （非 Javadoc）
	 * 
	 * @see android.widget.Adapter#getView(int, android.view.View,
	 * android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;

		Logger.logError("", "position=" + position);

		if (convertView != null) {
			// A recycled view carries its ViewHolder as its tag; a view without one is rebuilt
			// below.
			viewHolder = (ViewHolder) convertView.getTag();
		}
		if (viewHolder == null) {
			Logger.logVerbose("", "why viewHolder is null ?, position="
					+ position);
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_fontlib_fontlist, null);
			viewHolder.firstImage = ((ImageView) convertView
					.findViewById(R.id.img_fontlib_listitem_one));
			viewHolder.secondImage = ((ImageView) convertView
					.findViewById(R.id.img_fontlib_listitem_two));
			viewHolder.thirdImage = ((ImageView) convertView
					.findViewById(R.id.img_fontlib_listitem_three));
			int ipadding = (int) context.getResources().getDimension(
					R.dimen.width_60);
			// Each square cell is a third of the screen width left after subtracting the width_60
			// dimension. With a 1080-pixel screen and 90 pixels of padding, each side is 330
			// pixels.
			int iWidth = (MainApplication.getInstance().getScreenWidth() - ipadding) / 3;

			android.view.ViewGroup.LayoutParams params = viewHolder.firstImage
					.getLayoutParams();
			params.width = iWidth;
			params.height = iWidth;
			viewHolder.firstImage.setLayoutParams(params);

			params = viewHolder.secondImage.getLayoutParams();
			params.width = iWidth;
			params.height = iWidth;
			viewHolder.secondImage.setLayoutParams(params);

			params = viewHolder.thirdImage.getLayoutParams();
			params.width = iWidth;
			params.height = iWidth;
			viewHolder.thirdImage.setLayoutParams(params);

			convertView.setTag(viewHolder);
		}

		final FontListItem[] item = rows.get(position);

		if (item[0] != null) {
			viewHolder.firstImage.setVisibility(View.VISIBLE);

			// The tag holds the string form of the picture address last shown. Rebinding a
			// recycled view to the same font skips the reload, while a different font triggers
			// one.
			if (!("" + viewHolder.firstImage.getTag()).equals(""
					+ item[0].ziku_pic))
				if (item[0].ziku_pic != null && !item[0].ziku_pic.equals("")) {

					ImageLoader.getInstance().displayImage(
							item[0].ziku_pic, viewHolder.firstImage,
							ImageOptions.getInstance().getFontPicOptions());

					viewHolder.firstImage.setTag(""
							+ item[0].ziku_pic);
				} else {
					// With no picture address, fonts whose method prints as 0 still pass that
					// address text to ImageLoader. All others get the default drawable and the
					// marker tag null_pic.
					if (("" + item[0].method).equals("0")) {

						ImageLoader.getInstance().displayImage(
								"" + item[0].ziku_pic,
								viewHolder.firstImage, ImageOptions.getInstance().getFontPicOptions());

						viewHolder.firstImage.setTag(""
								+ item[0].ziku_pic);
					} else {
						viewHolder.firstImage
								.setImageResource(R.drawable.ic_zikupic_default);
						viewHolder.firstImage.setTag("null_pic");
					}
				}
			// A new listener is made on each bind, so it always refers to the row now shown in
			// this view.
			viewHolder.firstImage
					.setOnClickListener(new FirstItemClickListener(this, item));
		} else {
			// INVISIBLE keeps the empty cell's space, so the remaining pictures stay in their
			// columns.
			viewHolder.firstImage.setVisibility(View.INVISIBLE);
		}

		if (item[1] != null) {
			viewHolder.secondImage.setVisibility(View.VISIBLE);

			if (!("" + viewHolder.secondImage.getTag()).equals(""
					+ item[1].ziku_pic))
				if (item[1].ziku_pic != null && !item[1].ziku_pic.equals("")) {

					ImageLoader.getInstance().displayImage(
							item[1].ziku_pic, viewHolder.secondImage,
							ImageOptions.getInstance().getFontPicOptions());

					viewHolder.secondImage.setTag(""
							+ item[1].ziku_pic);
				} else {
					if (("" + item[1].method).equals("0")) {

						ImageLoader.getInstance().displayImage(
								"" + item[1].ziku_pic,
								viewHolder.secondImage, ImageOptions.getInstance().getFontPicOptions());

						viewHolder.secondImage.setTag(""
								+ item[1].ziku_pic);
					} else {
						viewHolder.secondImage
								.setImageResource(R.drawable.ic_zikupic_default);
						viewHolder.secondImage.setTag("null_pic");
					}
				}

			viewHolder.secondImage
					.setOnClickListener(new SecondItemClickListener(this, item));
		} else {
			viewHolder.secondImage.setVisibility(View.INVISIBLE);
		}

		if (item[2] != null) {
			viewHolder.thirdImage.setVisibility(View.VISIBLE);

			if (!("" + viewHolder.thirdImage.getTag()).equals(""
					+ item[2].ziku_pic))
				if (item[2].ziku_pic != null && !item[2].ziku_pic.equals("")) {

					ImageLoader.getInstance().displayImage(
							item[2].ziku_pic, viewHolder.thirdImage,
							ImageOptions.getInstance().getFontPicOptions());

					viewHolder.thirdImage.setTag(""
							+ item[2].ziku_pic);
				} else {
					if (("" + item[2].method).equals("0")) {

						ImageLoader.getInstance().displayImage(
								"" + item[2].ziku_pic,
								viewHolder.thirdImage, ImageOptions.getInstance().getFontPicOptions());

						viewHolder.thirdImage.setTag(""
								+ item[2].ziku_pic);
					} else {
						viewHolder.thirdImage
								.setImageResource(R.drawable.ic_zikupic_default);
						viewHolder.thirdImage.setTag("null_pic");
					}

				}

			viewHolder.thirdImage
					.setOnClickListener(new ThirdItemClickListener(this, item));
		} else {
			viewHolder.thirdImage.setVisibility(View.INVISIBLE);
		}

		return convertView;
	}

	/**
	 * 存放控件
	 * 
	 */
	protected static class ViewHolder {
		ImageView firstImage;
		ImageView secondImage;
		ImageView thirdImage;
	}

}
