/*
 * Routes a tap on a font row by the item's method: 1 opens the camera creation flow, and any other
 * value goes to the handwriting-or-download flow.
 */
package com.galvovex.fontcreator.main;

import android.view.View;

import com.galvovex.fontcreator.commbean.FontCreatingItem;

/**
 * item click listener
 * 
 */
class FontItemClickListener implements View.OnClickListener {

	final FontCreatingItem item;
	final MyFontListAdapter adapter;

	FontItemClickListener(MyFontListAdapter adapter, FontCreatingItem item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View view) {
		if(item.getMethod()==1){
			// 拍照制作
			adapter.openCameraCreate(item);
		}else{
			// 打开字库制作手写页面
			adapter.openWriteOrDownload(item);
		}
	}

}
