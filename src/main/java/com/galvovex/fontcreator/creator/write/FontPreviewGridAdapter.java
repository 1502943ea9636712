/*
 * Looks up each cell's PNG on disk from the font id and a character name, displays it when the
 * file exists and otherwise hands the cell to an ImageLoadTask on the shared thread pool. items
 * drive the cell count and the headers while entries drive the file names. Both are read with the
 * same position, so entries must hold at least as many elements as items. Each cell's
 * MeasureListener writes its size into cellSize.
 */
package com.galvovex.fontcreator.creator.write;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.galvovex.fontcreator.R;
import com.galvovex.fontcreator.ThreadPoolManager;
import com.galvovex.fontcreator.creator.write.glyph.GlyphFiles;
import com.galvovex.fontcreator.creator.write.view.PreviewGridImageView;
import com.galvovex.fontcreator.creator.write.view.stickygridheaders.StickyHeaderAdapter;
import com.galvovex.fontcreator.util.ImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Grid adapter over FontPreviewItem items that also supplies sticky headers. Each cell shows the PNG for
 * the entry at the same position in entries.
 */
public class FontPreviewGridAdapter extends BaseAdapter implements StickyHeaderAdapter {

	/**
	 * ImageLoadTask casts this to Activity to post results to the UI thread, so it must be an
	 * Activity.
	 */
	Context context;

	/**
	 * Used as a directory key here and parsed as an integer in ImageLoadTask.
	 */
	String fontId;

	/**
	 * One shared Point, overwritten by every cell's MeasureListener with the last measured size.
	 */
	Point cellSize = new Point(0, 0);
	private LayoutInflater inflater;
	private List<FontPreviewItem> items;
	private GridView gridView;

	/**
	 * Read by position for PNG file names; ImageLoadTask reads it the same way.
	 */
	ArrayList<FontCharItem> entries;

	public FontPreviewGridAdapter(Context context, List<FontPreviewItem> items,
                                  ArrayList<FontCharItem> fonts, GridView gridView, String fontId) {
		this.context = context;
		this.fontId = fontId;
		this.items = items;
		this.inflater = LayoutInflater.from(context);
		this.gridView = gridView;
		this.entries = fonts;
	}

	public static class ItemHolder {
		public PreviewGridImageView gridImage;
	}

	public static class HeaderHolder {
		public TextView title;
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		super.registerDataSetObserver(observer);
	}

	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so they shift if items are reordered.
		return position;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ItemHolder holder;
		if (convertView == null) {
			holder = new ItemHolder();

			convertView = this.inflater.inflate(
					R.layout.item_personalfont_create_preview_grid, parent,
					false);

			holder.gridImage = (PreviewGridImageView) convertView
					.findViewById(R.id.grid_item);
			convertView.setTag(holder);

			// Attached once per inflated cell; recycled cells keep the listener they already have.
			holder.gridImage.setOnMeasureListener(new MeasureListener(this));
		} else {
			holder = (ItemHolder) convertView.getTag();
		}

		FontPreviewItem item = this.items.get(position);

		final String name = item.getName();

		holder.gridImage.setTag(name);
		// Example: an entry named A maps to the char bitmap directory for fontId followed by
		// A.png.
		String image = GlyphFiles.getCharBmpDir(fontId)
				+ entries.get(position).getName() + ".png";

		// Missing images are generated in the background before they are shown
		if (!new File(image).exists()) {
			// Cancel any load still pending on this recycled view and blank it, so a previous
			// character's image does not linger while the new one is generated.
			ImageLoader.getInstance().cancelDisplayTask(holder.gridImage);
			holder.gridImage.setImageDrawable(null);
			ThreadPoolManager.getInstance().execute(
					new ImageLoadTask(this, position, holder));
		} else {
			ImageLoader.getInstance().displayImage("file://" + image,
					holder.gridImage, ImageOptions.getInstance().getDisplayOptions());
		}

		return convertView;
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {

		HeaderHolder holder;
		if (convertView == null) {
			holder = new HeaderHolder();
			convertView = this.inflater.inflate(
					R.layout.personalfont_create_preview_gridview_header,
					parent, false);
			holder.title = (TextView) convertView.findViewById(R.id.header);
			convertView.setTag(holder);
		} else {
			holder = (HeaderHolder) convertView.getTag();
		}

		FontPreviewItem item = this.items.get(position);
		holder.title.setText(item.getName());

		return convertView;
	}

	@Override
	public long getHeaderId(int position) {
		// The header id is the item's index, so adjacent items sharing an index fall under one
		// header.
		return this.items.get(position).getIndex();
	}

}
