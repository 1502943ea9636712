/*
 * Feeds an ExpandableListView in which each group is a heading and each child row shows up to four
 * characters side by side. getChildView maps row r of a group to items 4r to 4r+3 through
 * getChild. For each cell it sets the text and either shows an existing PNG through ImageLoader
 * or, when the file is missing, queues a loader on ThreadPoolManager that exports the glyph and
 * posts the result back to the UI thread. ChildViewHolder records the group and row it currently
 * shows, so late loader results for a recycled view are dropped. Cell click listeners read the
 * adapter's package-private font and brush settings and use getFlatIndex to locate the character.
 */
package com.galvovex.fontcreator.creator.write;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvovex.fontcreator.R;
import com.galvovex.fontcreator.ThreadPoolManager;
import com.galvovex.fontcreator.creator.write.glyph.GlyphFiles;
import com.galvovex.fontcreator.creator.write.database.UserFontDatabase;
import com.galvovex.fontcreator.model.UserSession;
import com.galvovex.fontcreator.util.ImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 组列表
 */
public class FontCharExpandableAdapter extends BaseExpandableListAdapter {

    /**
     * Group headings; groups.get(g) must describe the same group as charLists.get(g).
     */
    private ArrayList<TextHolder> groups;

    /**
     * One list of characters per group, indexed like groups; rows are cut from each list four at a
     * time.
     */
    private ArrayList<List<FontCharItem>> charLists;

    private ExpandableListView listView;

    private LayoutInflater inflater;

    /**
     * Must be an Activity: the loaders cast it to call runOnUiThread, and the click listeners
     * start activities from it.
     */
    Context context;

    /**
     * The fields from here down are package-private so the loaders and click listeners can read
     * them; fontId is turned into directory names with fontId + "".
     */
    int fontId;
    String brushType;
    String brushWidth;
    int tabIndex;
    int pressMode;
    String fontStyle;
    String fontName;

    public FontCharExpandableAdapter(Context context,
                                     ArrayList<TextHolder> groups, ArrayList<List<FontCharItem>> charLists, ExpandableListView listview, String brushType, String brushWidth, int fontid, int tabIndex,
                                     int pressMode, String fontStyle, String fontname) {
        super();
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.groups = groups;
        this.charLists = charLists;
        this.listView = listview;
        this.fontId = fontid;
        this.brushType = brushType;
        this.brushWidth = brushWidth;
        this.tabIndex = tabIndex;
        this.pressMode = pressMode;
        this.fontStyle = fontStyle;
        this.fontName = fontname;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Rows of four, rounded up: 9 items give (9 + 3) / 4 = 3 rows, the last holding one item;
        // an empty group gives 0 rows.
        return (charLists.get(groupPosition).size() + 3) / 4;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Here childPosition is an item index within the group, not a row index, because
        // getChildView passes row * 4 + k. Past the end it returns null, which hides trailing
        // cells: with 9 items, row 2 asks for 8 to 11, and only 8 exists.
        return childPosition < charLists.get(groupPosition).size() ? charLists.get(groupPosition).get(childPosition) : null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, unique only within one group.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        GroupViewHolder holder = null;
        // A recycled view already carries its holder in the tag, so findViewById runs only when a
        // row is first inflated.
        if (convertView == null) {
            holder = new GroupViewHolder();
            convertView = inflater.inflate(R.layout.group, null);
            holder.groupText = (TextView) convertView.findViewById(R.id.group);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        // Any exception while reading the heading is printed, and the view is returned with
        // whatever text it had before.
        try {
            if (groupPosition < groups.size()) {
                String groupName = ((TextHolder) getGroup(groupPosition))
                        .getText();
                holder.groupText.setText(groupName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder = null;
        // The four cells are looked up once per inflated row and kept in the holder for reuse.
        if (convertView == null) {
            holder = new ChildViewHolder();
            convertView = inflater.inflate(
                    R.layout.item_personalfont_create_detail, null);

            holder.layout1 = (LinearLayout) convertView
                    .findViewById(R.id.name_layout1);
            holder.image1 = (ImageView) convertView
                    .findViewById(R.id.font_sample_image1);
            holder.text1 = (TextView) convertView.findViewById(R.id.text_char1);

            holder.layout2 = (LinearLayout) convertView
                    .findViewById(R.id.name_layout2);
            holder.image2 = (ImageView) convertView
                    .findViewById(R.id.font_sample_image2);
            holder.text2 = (TextView) convertView.findViewById(R.id.text_char2);

            holder.layout3 = (LinearLayout) convertView
                    .findViewById(R.id.name_layout3);
            holder.image3 = (ImageView) convertView
                    .findViewById(R.id.font_sample_image3);
            holder.text3 = (TextView) convertView.findViewById(R.id.text_char3);

            holder.layout4 = (LinearLayout) convertView
                    .findViewById(R.id.name_layout4);
            holder.image4 = (ImageView) convertView
                    .findViewById(R.id.font_sample_image4);
            holder.text4 = (TextView) convertView.findViewById(R.id.text_char4);

            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        // The new binding is recorded before any loader is queued, so isBoundTo in the posted
        // runnables compares against this row and not a stale one.
        holder.groupPos = groupPosition;
        holder.childPos = childPosition;

        // The first cell always exists: a row index below getChildrenCount means 4r is at most
        // size - 1, so with 9 items row 2 reads item 8.
        String char1 = ((FontCharItem) getChild(groupPosition, childPosition * 4))
                .getName();

        holder.text1.setText(((FontCharItem) getChild(groupPosition,
                childPosition * 4)).getText());
        // A written character is expected as <name>.png in the font's char bitmap directory.
        String cachedInfoPath = GlyphFiles.getCharBmpDir(fontId + "")
                + char1 + ".png";

        final int groupPos = groupPosition;
        final int childPos = childPosition;
        // cached means whether the user has written the char.
        final boolean cached = UserFontDatabase.databaseName().isCharWritten(UserSession.getInstance().getUserId(),
                fontId, char1);

        // If the PNG is missing, a background loader exports it or falls back to the placeholder.
        // If it is present, a written character shows the file, and an unwritten one shows
        // null.png from the grzk directory.
        boolean charExist = new File(cachedInfoPath).exists();
        if (!charExist) {
            ThreadPoolManager.getInstance().execute(new LoadCharImageRunnable(this, groupPos, childPos, cached, holder));
        } else {
            if (cached) {//user have writen this char
                ImageLoader.getInstance().displayImage("file://" + cachedInfoPath, holder.image1,
                        ImageOptions.getInstance().getDisplayOptions());
            } else {
                ImageLoader.getInstance().displayImage(("file://" + GlyphFiles.getGrzkDir(fontId + "") + "null.png"),
                        holder.image1, ImageOptions.getInstance().getDisplayOptions());
            }
        }

        // The listener captures the row coordinates now, so later taps open this row's character
        // even after the view is rebound.
        holder.image1.setOnClickListener(new OpenWritingOnClickListener(this, groupPos, childPos));

        // One less line relative to the last group line may cause null error.
        if (getChild(groupPosition, childPosition * 4 + 1) != null) {
            holder.layout2.setVisibility(View.VISIBLE);
            ((FontCharItem) getChild(groupPosition, childPosition * 4 + 1))
                    .getName();
            holder.text2
                    .setText(((FontCharItem) getChild(groupPosition, childPosition * 4 + 1))
                            .getText());
            String cachedInfoPath2 = GlyphFiles.getCharBmpDir(fontId
                    + "")
                    + ((FontCharItem) getChild(groupPosition, childPosition * 4 + 1))
                    .getName() + ".png";

            // cached means whether the user has written the char.

            final boolean cached2 = UserFontDatabase.databaseName().isCharWritten(UserSession.getInstance().getUserId(),
                    fontId, ((FontCharItem) getChild(groupPosition, childPosition * 4 + 1))
                            .getName());
            boolean charExist2 = new File(cachedInfoPath2).exists();
            if (!charExist2) {
                // A missing second-cell file is handled by LoadCharImageRunnable2, which reads
                // item row * 4 + 1.
                ThreadPoolManager.getInstance().execute(new LoadCharImageRunnable2(this, groupPos, childPos, cached2, holder));
            } else {
                if (cached2) {// user have writed this char
                    ImageLoader.getInstance().displayImage("file://" + cachedInfoPath2,
                            holder.image2, ImageOptions.getInstance().getDisplayOptions());
                } else {
                    ImageLoader.getInstance().displayImage(("file://" + GlyphFiles.getGrzkDir(fontId
                                    + "") + "null.png"), holder.image2,
                            ImageOptions.getInstance().getDisplayOptions());
                }
            }
            holder.image2.setOnClickListener(new OpenWritingOnClickListener2(this, groupPos, childPos));
        } else {
            holder.layout2.setVisibility(View.INVISIBLE);
        }

        // One less line relative to the last group line may cause null error.
        if (getChild(groupPosition, childPosition * 4 + 2) != null) {
            holder.layout3.setVisibility(View.VISIBLE);
            ((FontCharItem) getChild(groupPosition, childPosition * 4 + 2))
                    .getName();
            holder.text3
                    .setText(((FontCharItem) getChild(groupPosition, childPosition * 4 + 2))
                            .getText());
            String cachedInfoPath3 = GlyphFiles.getCharBmpDir(fontId
                    + "")
                    + ((FontCharItem) getChild(groupPosition, childPosition * 4 + 2))
                    .getName() + ".png";

            // cached means whether the user has written the char.

            final boolean cached3 = UserFontDatabase.databaseName().isCharWritten(UserSession.getInstance().getUserId(),
                    fontId, ((FontCharItem) getChild(groupPosition, childPosition * 4 + 2))
                            .getName());
            boolean charExist3 = new File(cachedInfoPath3).exists();
            if (!charExist3) {
                // A missing third-cell file is handled by LoadCharImageRunnable3, which reads item
                // row * 4 + 2.
                ThreadPoolManager.getInstance().execute(new LoadCharImageRunnable3(this, groupPos, childPos, cached3, holder));
            } else {
                if (cached3) {// user have writed this char
                    ImageLoader.getInstance().displayImage("file://" + cachedInfoPath3,
                            holder.image3, ImageOptions.getInstance().getDisplayOptions());
                } else {
                    ImageLoader.getInstance().displayImage(("file://" + GlyphFiles.getGrzkDir(fontId
                                    + "") + "null.png"), holder.image3,
                            ImageOptions.getInstance().getDisplayOptions());
                }
            }
            holder.image3.setOnClickListener(new WritingCellTwoClickListener(this, groupPos, childPos));
        } else {
            holder.layout3.setVisibility(View.INVISIBLE);
        }

        // One less line relative to the last group line may cause null error.
        if (getChild(groupPosition, childPosition * 4 + 3) != null) {
            holder.layout4.setVisibility(View.VISIBLE);
            ((FontCharItem) getChild(groupPosition, childPosition * 4 + 3))
                    .getName();
            holder.text4
                    .setText(((FontCharItem) getChild(groupPosition, childPosition * 4 + 3))
                            .getText());
            String cachedInfoPath4 = GlyphFiles.getCharBmpDir(fontId
                    + "")
                    + ((FontCharItem) getChild(groupPosition, childPosition * 4 + 3))
                    .getName() + ".png";

            // cached means whether the user has written the char.

            final boolean cached4 = UserFontDatabase.databaseName().isCharWritten(UserSession.getInstance().getUserId(),
                    fontId, ((FontCharItem) getChild(groupPosition, childPosition * 4 + 3))
                            .getName());
            boolean charExist4 = new File(cachedInfoPath4).exists();
            if (!charExist4) {
                ThreadPoolManager.getInstance().execute(new LoadCharImageTask(this, groupPos, childPos, cached4, holder));
            } else {
                if (cached4) {// user have writed this char
                    ImageLoader.getInstance().displayImage("file://" + cachedInfoPath4,
                            holder.image4, ImageOptions.getInstance().getDisplayOptions());
                } else {
                    ImageLoader.getInstance().displayImage(("file://" + GlyphFiles.getGrzkDir(fontId
                                    + "") + "null.png"), holder.image4,
                            ImageOptions.getInstance().getDisplayOptions());
                }
            }
            holder.image4.setOnClickListener(new WritingCellThreeClickListener(this, groupPos, childPos));
        } else {
            holder.layout4.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    /**
     * 根據組和孩子的位置，計算第 n 個孩子項。
     */
    final int getFlatIndex(int groupPosition, int childPosition) {
        // Negative positions map to index 0 instead of failing.
        if (groupPosition < 0 || childPosition < 0)
            return 0;
        // Adds the sizes of all earlier groups, then the offset inside this group. With group
        // sizes 10 and 7, group 2 offset 3 gives 17 + 3 = 20; callers pass an item offset (row * 4
        // + k), not a row.
        int sumItems = 0;
        for (int i = 0; i < groupPosition; i++)
            sumItems += charLists.get(i).size();
        return sumItems + childPosition;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Caches the heading TextView of a group view.
     */
    class GroupViewHolder {
        TextView groupText;
    }

    /**
     * Caches the layout, image and text of all four cells, plus the row the view was last bound
     * to.
     */
    class ChildViewHolder {
        LinearLayout layout1;
        ImageView image1;
        TextView text1;

        LinearLayout layout2;
        ImageView image2;
        TextView text2;

        LinearLayout layout3;
        ImageView image3;
        TextView text3;

        LinearLayout layout4;
        ImageView image4;
        TextView text4;

        /**
         * Overwritten on every getChildView; posted loader results are compared against these
         * values.
         */
        int groupPos;
        int childPos;

        /**
         * Whether the row view still shows this group and row. A loader that finishes after its
         * row view was recycled for another row leaves the images alone.
         */
        boolean isBoundTo(int groupPos, int childPos) {
            return this.groupPos == groupPos && this.childPos == childPos;
        }
    }

}
