/*
 * Opens a zoom dialog for an uploaded first-slot page, showing the locally cached copy when one
 * exists and the original path otherwise. For the first row of the first group, it first evicts
 * that file's entries from the Universal Image Loader memory and disk caches, so the dialog reads
 * the file again.
 */
package com.galvovex.fontcreator.creator.camera;

import android.app.Activity;
import android.view.View;

import com.galvovex.fontcreator.Logger;
import com.galvovex.fontcreator.commview.PhotoZoomDialogs;
import com.galvovex.fontcreator.creator.camera.cache.ImageLoadTask;
import com.galvovex.fontcreator.creator.write.glyph.GlyphFiles;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

/**
 * 模板本地图片放大展示监听器。
 * 
 */
class SampleImageClickListener5 implements View.OnClickListener {

	/**
	 * 模板列表所有者Adapter。
	 */
	final TemplateListAdapter adapter;

	/**
	 * 图片地址。
	 */
	final String filePath;
	
	/**
	 * 分组编号。
	 */
	final int templateLevel;

	/**
	 * 子组件编号。
	 */
	final int position;

	/**
	 * 构造函数
	 * 
	 * @param adapter        TemplateListAdapter 所有者Adapter。
	 * @param filePath       String              图片地址。
	 * @param templateLevel  int                 分组编号。
	 * @param position       int                 子组件编号。
	 */
	SampleImageClickListener5(TemplateListAdapter adapter, String filePath, int templateLevel, int position) {
		this.adapter = adapter;
		this.filePath = filePath;
		// templateLevel receives the adapter's 0-based groupPosition, and position receives its
		// childPosition (the row index), as passed from getChildView.
		this.templateLevel = templateLevel;
		this.position = position;
	}

	@Override
	public void onClick(View arg0) {
		
		File fileCache = new File(ImageLoadTask.buildCachePath(filePath, GlyphFiles.getCameraPagesDir("" + adapter.templateId)));
		
		if (fileCache.exists())
		{
			// Logs which branch was taken, along with the group, the row and the resolved cache
			// path.
			Logger.logError("aaaaaaaaaaaaa", "local : " + templateLevel + ", " + position + "  " + ImageLoadTask.buildCachePath(filePath, GlyphFiles.getCameraPagesDir("" + adapter.templateId)));

			//当为第一页（用户信息），且为第一组（初级模板）时，删除其缓存文件。
			if(templateLevel == 0 && position == 0) {
				ImageLoader.getInstance().getMemoryCache().remove("file://" + ImageLoadTask.buildCachePath(filePath, GlyphFiles.getCameraPagesDir("" + adapter.templateId)));
				ImageLoader.getInstance().getDiscCache().get("file://" + ImageLoadTask.buildCachePath(filePath, GlyphFiles.getCameraPagesDir("" + adapter.templateId))).delete();
			}
			//展示缓存图片。
			PhotoZoomDialogs.showPhotoZoom((Activity)adapter.context, "", "", "file://" + ImageLoadTask.buildCachePath(filePath, GlyphFiles.getCameraPagesDir("" + adapter.templateId)));
		}
		else
		{
			Logger.logError("aaaaaaaaaaaaa", "net : " + templateLevel + ", " + position + "  " + filePath);
			//展示原始图片。
			PhotoZoomDialogs.showPhotoZoom((Activity)adapter.context, "", "", filePath);
		}
	}
}
