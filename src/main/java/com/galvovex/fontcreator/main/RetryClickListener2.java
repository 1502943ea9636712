/*
 * Reloads the fragment's current selection with the loading panel shown when the retry button is
 * tapped.
 */
package com.galvovex.fontcreator.main;

import android.view.View;

class RetryClickListener2 implements View.OnClickListener {

	final MainFontlibFragment fragment;
	
    RetryClickListener2(MainFontlibFragment fragment) {
    	this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.loadData(true);
    }
}
