/*
 * Feeds a list view with one row per FontListItem: an avatar, a user name, an update line with
 * relative time and font name, and up to five square thumbnails. getView recycles row views
 * through a ViewHolder kept as the view's tag, sizes the thumbnails once per newly inflated row,
 * then hands the preview images and the cover picture to bindImages. Every image view's tag
 * records the string last requested for it, so a recycled row skips reloading when the same URL
 * comes round again. Tapping a row hands that row's item to an ItemClickListener.
 */
package com.galvovex.fontcreator.fontlibshow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvovex.fontcreator.Logger;
import com.galvovex.fontcreator.MainApplication;
import com.galvovex.fontcreator.R;
import com.galvovex.fontcreator.commbean.FontListItem;
import com.galvovex.fontcreator.commview.CircleImageView;
import com.galvovex.fontcreator.util.ImageOptions;
import com.galvovex.fontcreator.util.TimeUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Adapter over a list that can be swapped at any time; a null list is treated as empty rather than
 * failing.
 */
public class FontListAdapter extends BaseAdapter {

    /**
     * Package-visible because ItemClickListener reads it to build the detail intent and start the
     * activity.
     */
    Context context;
    private List<FontListItem> items;

    /**
     * Built once from the constructor's context and reused for every row inflated in getView.
     */
    private LayoutInflater inflater;

    public FontListAdapter(Context context, List<FontListItem> items) {

        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(this.context);
    }

    /**
     * Swaps the backing list and asks the attached list view to redraw. Passing null shows an
     * empty list, because getCount then returns 0 and getView is not asked for rows.
     */
    public void setItems(List<FontListItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return ((items == null) ? 0 : items.size());
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the FontListItem; getView reads rows from items
        // by index instead of going through this method.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        Logger.logError("", "position=" + position);
        ViewHolder viewHolder;
        // A recycled view carries its ViewHolder as its tag. A null convertView, or a view whose
        // tag is null, falls through to inflating a fresh row below.
        if (convertView == null) {
            viewHolder = null;
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if (viewHolder == null) {
            Logger.logVerbose("", "why viewHolder is null ?, position=" + position);

            viewHolder = new ViewHolder();

            // Inflated with a null parent, so the row is created without being attached; the list
            // view attaches the returned view itself.
            convertView = inflater.inflate(R.layout.item_fontlist, null);

            viewHolder.avatar = (CircleImageView) convertView.findViewById(R.id.img_item_fontlist);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.text_item_fontlist_name);
            viewHolder.timeView = (TextView) convertView.findViewById(R.id.text_item_fontlist_time);

            viewHolder.infoOne = (ImageView) convertView.findViewById(R.id.img_item_fontlist_info_one);
            viewHolder.infoTwo = (ImageView) convertView.findViewById(R.id.img_item_fontlist_info_two);
            viewHolder.infoThree = (ImageView) convertView.findViewById(R.id.img_item_fontlist_info_three);
            viewHolder.infoFour = (ImageView) convertView.findViewById(R.id.img_item_fontlist_info_four);
            viewHolder.infoFive = (ImageView) convertView.findViewById(R.id.img_item_fontlist_info_five);


            // five square thumbnails share the screen width left after the margins
            int width = (MainApplication.getInstance().getScreenWidth() - (int) context.getResources().getDimension(R.dimen.width_60)) / 5;
            // Example: on a 1080-pixel-wide screen where width_60 resolves to 180 pixels, (1080 -
            // 180) / 5 = 180, so each thumbnail becomes 180 by 180. getDimension gives pixels, and
            // integer division drops any remainder.
            ViewGroup.LayoutParams params = viewHolder.infoOne.getLayoutParams();
            params.width = width;
            params.height = width;
            viewHolder.infoOne.setLayoutParams(params);

            params = viewHolder.infoTwo.getLayoutParams();
            params.width = width;
            params.height = width;
            viewHolder.infoTwo.setLayoutParams(params);

            params = viewHolder.infoThree.getLayoutParams();
            params.width = width;
            params.height = width;
            viewHolder.infoThree.setLayoutParams(params);

            params = viewHolder.infoFour.getLayoutParams();
            params.width = width;
            params.height = width;
            viewHolder.infoFour.setLayoutParams(params);

            params = viewHolder.infoFive.getLayoutParams();
            params.width = width;
            params.height = width;
            viewHolder.infoFive.setLayoutParams(params);


            // The holder is attached only after all five slots are sized, so a recycled row keeps
            // its thumbnail sizes and never needs this setup again.
            convertView.setTag(viewHolder);
        }
        // Position is bounded by getCount, so it indexes a row that exists in the current list.
        final FontListItem item = items.get(position);

        // Prefixing "" turns a missing tag into the text "null". The avatar is fetched only when
        // the recorded URL differs from this item's, which avoids refetching when a recycled row
        // shows the same user again.
        String avaterTag = "" + viewHolder.avatar.getTag();
        if (!avaterTag.equals(item.user_img_url)) {
            ImageLoader.getInstance().displayImage(item.user_img_url, viewHolder.avatar, ImageOptions.getInstance().getAvatarOptions());
            viewHolder.avatar.setTag("" + item.user_img_url);
        }
        // Concatenating with "" prints null as text instead of throwing when user_name is missing.
        viewHolder.nameView.setText("" + item.user_name);
        // date must parse as a long. A null or non-numeric value throws, and the catch writes the
        // same line without the relative time in front.
        try {
            viewHolder.timeView.setText(TimeUtil.formatRelativeTime(Long.parseLong(item.date)) + " 更新了" + item.ziku_name);
        } catch (Exception ex) {
            viewHolder.timeView.setText(" 更新了" + item.ziku_name);
        }

        List<String> images = null;
        // A null, empty or "0" complete_count suppresses every preview, so bindImages shows only
        // the cover in slot one, whatever images holds.
        if (item.complete_count == null || item.complete_count.equals("") || item.complete_count.equals("0")) {
            images = null;
        } else {
            images = item.images;
        }

        // A new click listener is set on each bind, so a recycled row always opens the item it now
        // shows rather than the one it showed before.
        bindImages(viewHolder, images, item.ziku_pic, item.method);
        convertView.setOnClickListener(new ItemClickListener(this, item));
        return convertView;
    }

    // the font's cover picture is shown in the slot after the preview images
    private void bindImages(ViewHolder viewHolder, List<String> images, String zikupic, String method) {
        // Layout rule: n preview images fill slots one to min(n, 4), and the cover takes the slot
        // after the last preview. For example, 2 images fill slots one and two, the cover goes in
        // slot three, and slots four and five are hidden.
        if (images == null || images.size() == 0) {
            // Unused slots are set INVISIBLE rather than GONE, so they keep their width and the
            // visible thumbnails stay in fixed positions across rows.
            viewHolder.infoOne.setVisibility(View.VISIBLE);
            viewHolder.infoTwo.setVisibility(View.INVISIBLE);
            viewHolder.infoThree.setVisibility(View.INVISIBLE);
            viewHolder.infoFour.setVisibility(View.INVISIBLE);
            viewHolder.infoFive.setVisibility(View.INVISIBLE);

            // The cover slot is written only when its tag differs from the cover text. A null
            // zikupic compares as "null", so once a slot is tagged that way it is left alone on
            // later binds.
            if (!("" + viewHolder.infoOne.getTag()).equals("" + zikupic)) {
                if (zikupic != null && !zikupic.equals("")) {
                    ImageLoader.getInstance().displayImage(zikupic, viewHolder.infoOne, ImageOptions.getInstance().getImageOptions());
                    viewHolder.infoOne.setTag("" + zikupic);
                } else {
                    // With no cover URL, method "0" still hands the loader the missing value as
                    // text and records it as the tag. Any other method shows the bundled default
                    // picture instead.
                    if (("" + method).equals("0")) {
                        ImageLoader.getInstance().displayImage("" + zikupic, viewHolder.infoOne, ImageOptions.getInstance().getImageOptions());
                        viewHolder.infoOne.setTag("" + zikupic);
                    } else {
                        // Cancelling first stops a load still pending from this row's previous
                        // item from finishing on top of the default picture. The "null_pic" tag
                        // then marks what the slot shows.
                        ImageLoader.getInstance().cancelDisplayTask(viewHolder.infoOne);
                        viewHolder.infoOne.setImageResource(R.drawable.ic_zikupic_default);
                        viewHolder.infoOne.setTag("null_pic");
                    }
                }
            }
        } else {
            Logger.logError("", "images  size=" + images.size());
            // Every case repeats one pattern: previews by index into the leading slots, each
            // reloaded only when its tag text differs, then the cover check in the next slot.
            switch (images.size()) {
                // One preview: slot one shows images.get(0) and slot two shows the cover; slots
                // three to five stay hidden.
                case 1:
                    viewHolder.infoOne.setVisibility(View.VISIBLE);
                    viewHolder.infoTwo.setVisibility(View.VISIBLE);
                    viewHolder.infoThree.setVisibility(View.INVISIBLE);
                    viewHolder.infoFour.setVisibility(View.INVISIBLE);
                    viewHolder.infoFive.setVisibility(View.INVISIBLE);

                    // Prefixing "" turns a null list entry into the text "null" for both the load
                    // and the tag, so a null entry is tried once and then skipped on later binds
                    // of the same row.
                    if (!("" + viewHolder.infoOne.getTag()).equals("" + images.get(0))) {
                        ImageLoader.getInstance().displayImage("" + images.get(0), viewHolder.infoOne, ImageOptions.getInstance().getImageOptions());
                        viewHolder.infoOne.setTag("" + images.get(0));
                    }

                    if (!("" + viewHolder.infoTwo.getTag()).equals("" + zikupic)) {
                        if (zikupic != null && !zikupic.equals("")) {
                            ImageLoader.getInstance().displayImage(zikupic, viewHolder.infoTwo, ImageOptions.getInstance().getImageOptions());
                            viewHolder.infoTwo.setTag("" + zikupic);
                        } else {
                            if (("" + method).equals("0")) {
                                ImageLoader.getInstance().displayImage("" + zikupic, viewHolder.infoTwo, ImageOptions.getInstance().getImageOptions());
                                viewHolder.infoTwo.setTag("" + zikupic);
                            } else {
                                ImageLoader.getInstance().cancelDisplayTask(viewHolder.infoTwo);
                                viewHolder.infoTwo.setImageResource(R.drawable.ic_zikupic_default);
                                viewHolder.infoTwo.setTag("null_pic");
                            }
                        }
                    }
                    break;


                // Two previews go in slots one and two, the cover moves to slot three, and slots
                // four and five are hidden.
                case 2:
                    viewHolder.infoOne.setVisibility(View.VISIBLE);
                    viewHolder.infoTwo.setVisibility(View.VISIBLE);
                    viewHolder.infoThree.setVisibility(View.VISIBLE);
                    viewHolder.infoFour.setVisibility(View.INVISIBLE);
                    viewHolder.infoFive.setVisibility(View.INVISIBLE);

                    if (!("" + viewHolder.infoOne.getTag()).equals("" + images.get(0))) {
                        ImageLoader.getInstance().displayImage("" + images.get(0), viewHolder.infoOne, ImageOptions.getInstance().getImageOptions());
                        viewHolder.infoOne.setTag("" + images.get(0));
                    }

                    if (!("" + viewHolder.infoTwo.getTag()).equals("" + images.get(1))) {
                        ImageLoader.getInstance().displayImage("" + images.get(1), viewHolder.infoTwo, ImageOptions.getInstance().getImageOptions());
                        viewHolder.infoTwo.setTag("" + images.get(1));
                    }

                    if (!("" + viewHolder.infoThree.getTag()).equals("" + zikupic)) {
                        if (zikupic != null && !zikupic.equals("")) {
                            ImageLoader.getInstance().displayImage(zikupic, viewHolder.infoThree, ImageOptions.getInstance().getImageOptions());
                            viewHolder.infoThree.setTag("" + zikupic);
                        } else {
                            if (("" + method).equals("0")) {
                                ImageLoader.getInstance().displayImage("" + zikupic, viewHolder.infoThree, ImageOptions.getInstance().getImageOptions());
                                viewHolder.infoThree.setTag("" + zikupic);
                            } else {
                                ImageLoader.getInstance().cancelDisplayTask(viewHolder.infoThree);
                                viewHolder.infoThree.setImageResource(R.drawable.ic_zikupic_default);
                                viewHolder.infoThree.setTag("null_pic");
                            }
                        }
                    }
                    break;


                // Three previews fill slots one to three, the cover sits in slot four, and only
                // slot five is hidden.
                case 3:
                    viewHolder.infoOne.setVisibility(View.VISIBLE);
                    viewHolder.infoTwo.setVisibility(View.VISIBLE);
                    viewHolder.infoThree.setVisibility(View.VISIBLE);
                    viewHolder.infoFour.setVisibility(View.VISIBLE);
                    viewHolder.infoFive.setVisibility(View.INVISIBLE);

                    if (!("" + viewHolder.infoOne.getTag()).equals("" + images.get(0))) {
                        ImageLoader.getInstance().displayImage("" + images.get(0), viewHolder.infoOne, ImageOptions.getInstance().getImageOptions());
                        viewHolder.infoOne.setTag("" + images.get(0));
                    }

                    if (!("" + viewHolder.infoTwo.getTag()).equals("" + images.get(1))) {
                        ImageLoader.getInstance().displayImage("" + images.get(1), viewHolder.infoTwo, ImageOptions.getInstance().getImageOptions());
                        viewHolder.infoTwo.setTag("" + images.get(1));
                    }

                    if (!("" + viewHolder.infoThree.getTag()).equals("" + images.get(2))) {
                        ImageLoader.getInstance().displayImage("" + images.get(2), viewHolder.infoThree, ImageOptions.getInstance().getImageOptions());
                        viewHolder.infoThree.setTag("" + images.get(2));
                    }

                    // Same cover decision as the other cases: a real URL loads, method "0" loads
                    // the missing value as text, and anything else gets the default picture.
                    if (!("" + viewHolder.infoFour.getTag()).equals("" + zikupic)) {
                        if (zikupic != null && !zikupic.equals("")) {
                            ImageLoader.getInstance().displayImage(zikupic, viewHolder.infoFour, ImageOptions.getInstance().getImageOptions());
                            viewHolder.infoFour.setTag("" + zikupic);
                        } else {
                            if (("" + method).equals("0")) {
                                ImageLoader.getInstance().displayImage("" + zikupic, viewHolder.infoFour, ImageOptions.getInstance().getImageOptions());
                                viewHolder.infoFour.setTag("" + zikupic);
                            } else {
                                ImageLoader.getInstance().cancelDisplayTask(viewHolder.infoFour);
                                viewHolder.infoFour.setImageResource(R.drawable.ic_zikupic_default);
                                viewHolder.infoFour.setTag("null_pic");
                            }
                        }
                    }
                    break;

                // Four previews fill slots one to four, and the cover takes slot five, so all five
                // slots are visible.
                case 4:
                    viewHolder.infoOne.setVisibility(View.VISIBLE);
                    viewHolder.infoTwo.setVisibility(View.VISIBLE);
                    viewHolder.infoThree.setVisibility(View.VISIBLE);
                    viewHolder.infoFour.setVisibility(View.VISIBLE);
                    viewHolder.infoFive.setVisibility(View.VISIBLE);

                    if (!("" + viewHolder.infoOne.getTag()).equals("" + images.get(0))) {
                        ImageLoader.getInstance().displayImage("" + images.get(0), viewHolder.infoOne, ImageOptions.getInstance().getImageOptions());
                        viewHolder.infoOne.setTag("" + images.get(0));
                    }

                    if (!("" + viewHolder.infoTwo.getTag()).equals("" + images.get(1))) {
                        ImageLoader.getInstance().displayImage("" + images.get(1), viewHolder.infoTwo, ImageOptions.getInstance().getImageOptions());
                        viewHolder.infoTwo.setTag("" + images.get(1));
                    }

                    if (!("" + viewHolder.infoThree.getTag()).equals("" + images.get(2))) {
                        ImageLoader.getInstance().displayImage("" + images.get(2), viewHolder.infoThree, ImageOptions.getInstance().getImageOptions());
                        viewHolder.infoThree.setTag("" + images.get(2));
                    }

                    if (!("" + viewHolder.infoFour.getTag()).equals("" + images.get(3))) {
                        ImageLoader.getInstance().displayImage("" + images.get(3), viewHolder.infoFour, ImageOptions.getInstance().getImageOptions());
                        viewHolder.infoFour.setTag("" + images.get(3));
                    }

                    if (!("" + viewHolder.infoFive.getTag()).equals("" + zikupic)) {
                        if (zikupic != null && !zikupic.equals("")) {
                            ImageLoader.getInstance().displayImage(zikupic, viewHolder.infoFive, ImageOptions.getInstance().getImageOptions());
                            viewHolder.infoFive.setTag("" + zikupic);
                        } else {
                            if (("" + method).equals("0")) {
                                ImageLoader.getInstance().displayImage("" + zikupic, viewHolder.infoFive, ImageOptions.getInstance().getImageOptions());
                                viewHolder.infoFive.setTag("" + zikupic);
                            } else {
                                ImageLoader.getInstance().cancelDisplayTask(viewHolder.infoFive);
                                viewHolder.infoFive.setImageResource(R.drawable.ic_zikupic_default);
                                viewHolder.infoFive.setTag("null_pic");
                            }
                        }
                    }
                    break;

                // Five or more previews are laid out exactly like four: only entries 0 to 3 appear
                // and the cover still takes slot five. With seven images, entries 4 to 6 are never
                // displayed.
                default:
                    viewHolder.infoOne.setVisibility(View.VISIBLE);
                    viewHolder.infoTwo.setVisibility(View.VISIBLE);
                    viewHolder.infoThree.setVisibility(View.VISIBLE);
                    viewHolder.infoFour.setVisibility(View.VISIBLE);
                    viewHolder.infoFive.setVisibility(View.VISIBLE);

                    if (!("" + viewHolder.infoOne.getTag()).equals("" + images.get(0))) {
                        ImageLoader.getInstance().displayImage("" + images.get(0), viewHolder.infoOne, ImageOptions.getInstance().getImageOptions());
                        viewHolder.infoOne.setTag("" + images.get(0));
                    }

                    if (!("" + viewHolder.infoTwo.getTag()).equals("" + images.get(1))) {
                        ImageLoader.getInstance().displayImage("" + images.get(1), viewHolder.infoTwo, ImageOptions.getInstance().getImageOptions());
                        viewHolder.infoTwo.setTag("" + images.get(1));
                    }

                    if (!("" + viewHolder.infoThree.getTag()).equals("" + images.get(2))) {
                        ImageLoader.getInstance().displayImage("" + images.get(2), viewHolder.infoThree, ImageOptions.getInstance().getImageOptions());
                        viewHolder.infoThree.setTag("" + images.get(2));
                    }

                    if (!("" + viewHolder.infoFour.getTag()).equals("" + images.get(3))) {
                        ImageLoader.getInstance().displayImage("" + images.get(3), viewHolder.infoFour, ImageOptions.getInstance().getImageOptions());
                        viewHolder.infoFour.setTag("" + images.get(3));
                    }


                    // The cover goes in the last slot here as well, so it stays visible however
                    // many previews the item has.
                    if (!("" + viewHolder.infoFive.getTag()).equals("" + zikupic)) {
                        if (zikupic != null && !zikupic.equals("")) {
                            ImageLoader.getInstance().displayImage(zikupic, viewHolder.infoFive, ImageOptions.getInstance().getImageOptions());
                            viewHolder.infoFive.setTag("" + zikupic);
                        } else {
                            if (("" + method).equals("0")) {
                                ImageLoader.getInstance().displayImage("" + zikupic, viewHolder.infoFive, ImageOptions.getInstance().getImageOptions());
                                viewHolder.infoFive.setTag("" + zikupic);
                            } else {
                                ImageLoader.getInstance().cancelDisplayTask(viewHolder.infoFive);
                                viewHolder.infoFive.setImageResource(R.drawable.ic_zikupic_default);
                                viewHolder.infoFive.setTag("null_pic");
                            }
                        }
                    }
                    break;
            }
        }
    }


    /**
     * The child views of one row, stored as the row's tag so recycled rows skip findViewById. The
     * five info slots are listed in the order bindImages fills them, from the first preview to the
     * last possible cover position.
     */
    protected static class ViewHolder {
        CircleImageView avatar;
        TextView nameView;
        TextView timeView;
        ImageView infoOne;
        ImageView infoTwo;
        ImageView infoThree;
        ImageView infoFour;
        ImageView infoFive;
    }

}
