/*
 * Click listener that saves the image at a given URL through BitmapUtil.
 */
package com.galvovex.fontcreator.commview;

import android.view.View;

import com.galvovex.fontcreator.util.BitmapUtil;
import com.galvovex.fontcreator.util.TimeUtil;

/**
 * 
 * 保存图片
 * 
 */
final class SavePhotoClick implements View.OnClickListener {
	final String picurl;

	SavePhotoClick(String picurl) {
		this.picurl = picurl;
	}

	@Override
	public void onClick(View v) {
		// The file name is the current time plus the URL's hash code, which may be negative;
		// picurl must not be null.
		BitmapUtil.saveImage(picurl, TimeUtil.formatNow() + "_" + picurl.hashCode());

	}
}
