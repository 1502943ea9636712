/*
 * Opens a zoom dialog for an uploaded second-slot page image, preferring the copy cached under the
 * template's camera-pages directory over the original URL.
 */
package com.galvovex.fontcreator.creator.camera;

import android.app.Activity;
import android.view.View;

import com.galvovex.fontcreator.commview.PhotoZoomDialogs;
import com.galvovex.fontcreator.creator.camera.cache.ImageLoadTask;
import com.galvovex.fontcreator.creator.write.glyph.GlyphFiles;

import java.io.File;

/**
 * 本地图片放大展示监听器。
 *
 */
class LocalImageClickListener implements View.OnClickListener {

	/**
	 * 模板列表所有者Adapter。
	 */
	final TemplateListAdapter adapter;

	/**
	 * 图片地址。
	 */
	final String url;

	/**
	 * 构造函数。
	 *
	 * @param adapter TemplateListAdapter 所有者Adapter。
	 * @param url     String              图片地址。
	 */
	LocalImageClickListener(TemplateListAdapter adapter, String url) {
		this.adapter = adapter;
		this.url = url;
	}

	@Override
	public void onClick(View arg0) {
		if (new File(ImageLoadTask.buildCachePath(url, GlyphFiles.getCameraPagesDir("" + adapter.templateId))).exists())
			PhotoZoomDialogs.showPhotoZoom((Activity)adapter.context, "", "", "file://"
				+ ImageLoadTask.buildCachePath(url, GlyphFiles.getCameraPagesDir("" + adapter.templateId)));
		else
			PhotoZoomDialogs.showPhotoZoom((Activity)adapter.context, "", "", url);
	}
}
