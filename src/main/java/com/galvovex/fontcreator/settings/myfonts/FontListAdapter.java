/*
 * Binds a list of FontDetailItem objects to rows that show each font's name and state text,
 * reusing row views through a ViewHolder kept in each row's tag. Every bind attaches a
 * FontItemClickListener for the row's current item, and an item's id is simply its position.
 */
package com.galvovex.fontcreator.settings.myfonts;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvovex.fontcreator.R;
import com.galvovex.fontcreator.commbean.FontDetailItem;

import java.util.List;

public class FontListAdapter extends BaseAdapter {
    /**
     * Stored as the caller's own list, not copied, so the rows reflect whatever that list holds
     * when the view is next drawn.
     */
    private List<FontDetailItem> fonts;
    Context context;

    public FontListAdapter(Context context, List<FontDetailItem> fonts) {
        this.context = context;
        this.fonts = fonts;
    }

    @Override
    public int getCount() {
        return fonts.size();
    }

    @Override
    public Object getItem(int position) {
        return fonts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        // A recycled row already carries its ViewHolder as its tag, so view lookups run only for
        // newly inflated rows.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {

            holder = new ViewHolder();

            convertView = View.inflate(context, R.layout.mine_font_list_item, null);
            holder.nameText = (TextView) convertView.findViewById(R.id.mine_font_name_tv);
            holder.levelText = (TextView) convertView.findViewById(R.id.mine_font_level_tv);

            convertView.setTag(holder);
        }

        final FontDetailItem fontDetailItem = fonts.get(position);

        holder.nameText.setText(fontDetailItem.getZiku_name());
        holder.levelText.setText(fontDetailItem.getZiku_state());

        // A new listener is set on every bind so a recycled row opens the item now at this
        // position, not the one it showed before.
        convertView.setOnClickListener(new FontItemClickListener(this, fontDetailItem));
        return convertView;
    }

    class ViewHolder {

        TextView nameText;
        TextView levelText;

    }

}
