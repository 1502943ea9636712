/*
 * Wraps a StickyHeaderAdapter in a private adapter that turns its positions into grid cells. Each
 * group becomes a header cell, fillers to the end of that row, the group's items, then fillers to
 * the end of the last row. The wrapper rebuilds this cell table and notifies the grid whenever the
 * inner adapter reports a change or the grid's column count changes. Any other adapter goes to the
 * grid unchanged.
 */
package com.galvovex.fontcreator.creator.write.view.stickygridheaders;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;

/**
 * Grid that shows a StickyHeaderAdapter's items in groups: each group (adjacent positions with
 * the same header id) starts on a row of its own whose first cell is the group's header, and its
 * last row is filled up with empty cells. A group of count items therefore takes
 * numColumns * (1 + ceil(count / numColumns)) cells.
 */
public class StickyHeaderGridView extends GridView {

    private HeaderRowsAdapter rowsAdapter;

    public StickyHeaderGridView(Context context) {
        super(context);
    }

    public StickyHeaderGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StickyHeaderGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (adapter instanceof StickyHeaderAdapter) {
            rowsAdapter = new HeaderRowsAdapter((StickyHeaderAdapter) adapter);
            // Uses the column count known now; onMeasure corrects it once the grid knows its
            // width.
            rowsAdapter.setColumns(getNumColumns());
            super.setAdapter(rowsAdapter);
        } else {
            rowsAdapter = null;
            super.setAdapter(adapter);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // the cells of a header row depend on the column count, which changes with the width
        if (rowsAdapter != null && getNumColumns() > 0 && getNumColumns() != rowsAdapter.columns) {
            rowsAdapter.setColumns(getNumColumns());
        }
    }

    private static class HeaderRowsAdapter extends BaseAdapter {
        private static final int TYPE_HEADER = 0;
        private static final int TYPE_FILLER = 1;
        private static final int TYPE_ITEM = 2;

        final StickyHeaderAdapter inner;
        /**
         * Always at least 1, since setColumns clamps it and rebuild divides by it.
         */
        int columns = 1;
        // per cell: the inner position, and its type
        private ArrayList<int[]> cells = new ArrayList<int[]>();

        HeaderRowsAdapter(StickyHeaderAdapter inner) {
            this.inner = inner;
            // Keeps the cell table in step with the inner data; without this observer the grid
            // would read a stale table after the inner adapter changes.
            inner.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    rebuild();
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    rebuild();
                    notifyDataSetInvalidated();
                }
            });
        }

        void setColumns(int columns) {
            this.columns = columns > 0 ? columns : 1;
            rebuild();
            notifyDataSetChanged();
        }

        /**
         * Example with 3 columns and header ids A, A, A, A, B: header A and 2 fillers, items 0 to
         * 3, 2 fillers ending that row, then header B and 2 fillers, item 4 and 2 fillers, 15
         * cells in all.
         */
        private void rebuild() {
            cells.clear();
            int count = inner.getCount();
            int i = 0;
            while (i < count) {
                long id = inner.getHeaderId(i);
                cells.add(new int[]{i, TYPE_HEADER});
                for (int c = 1; c < columns; c++) {
                    cells.add(new int[]{i, TYPE_FILLER});
                }
                int inGroup = 0;
                // Stops at the first different id, which becomes the next group's header.
                while (i < count && inner.getHeaderId(i) == id) {
                    cells.add(new int[]{i, TYPE_ITEM});
                    inGroup++;
                    i++;
                }
                // Pads until the group's item count is a multiple of columns, so the next header
                // starts a fresh row.
                while (inGroup % columns != 0) {
                    cells.add(new int[]{i - 1, TYPE_FILLER});
                    inGroup++;
                }
            }
        }

        @Override
        public int getCount() {
            return cells.size();
        }

        @Override
        public Object getItem(int position) {
            int[] cell = cells.get(position);
            return cell[1] == TYPE_ITEM ? inner.getItem(cell[0]) : null;
        }

        @Override
        public long getItemId(int position) {
            // The cell index serves as the id because header and filler cells have no inner id.
            return position;
        }

        @Override
        public int getViewTypeCount() {
            // Header, filler and item views are recycled separately, so a convertView always comes
            // from a cell of the same type.
            return 3;
        }

        @Override
        public int getItemViewType(int position) {
            // The stored type doubles as the view type, so the three type constants must stay
            // within 0 to 2.
            return cells.get(position)[1];
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            // Only item cells can be clicked or selected.
            return cells.get(position)[1] == TYPE_ITEM;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int[] cell = cells.get(position);
            switch (cell[1]) {
                case TYPE_HEADER:
                    return inner.getHeaderView(cell[0], convertView, parent);
                case TYPE_FILLER:
                    // Fillers are invisible views that keep their cell's space.
                    View filler = convertView != null ? convertView : new View(parent.getContext());
                    filler.setVisibility(View.INVISIBLE);
                    return filler;
                default:
                    // Items go to the inner adapter at their inner position, so its views see the
                    // original numbering.
                    return inner.getView(cell[0], convertView, parent);
            }
        }
    }
}
