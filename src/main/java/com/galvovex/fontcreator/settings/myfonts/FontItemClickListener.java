/*
 * Opens FontDetailActivity for a tapped list row and passes that row's FontDetailItem as the
 * "fontInfo" extra. The item is bound when the listener is created, so each row opens its own
 * font.
 */
package com.galvovex.fontcreator.settings.myfonts;

import android.content.Intent;
import android.view.View;

import com.galvovex.fontcreator.commbean.FontDetailItem;

class FontItemClickListener implements android.view.View.OnClickListener{
    final FontListAdapter adapter;
    final FontDetailItem item;
    FontItemClickListener(FontListAdapter adapter, FontDetailItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        adapter.context.startActivity(new Intent(adapter.context, FontDetailActivity.class)
                .putExtra("fontInfo", item));
    }
}
