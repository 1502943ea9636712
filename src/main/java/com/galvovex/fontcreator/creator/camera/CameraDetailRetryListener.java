/*
 * Click listener for the second slot of a row whose page has no uploaded photo; it starts photo
 * capture through the adapter's context activity.
 */
package com.galvovex.fontcreator.creator.camera;

import android.view.View;

/**
 * 无图片资源时，再次点击进入拍照示例页监听器。
 *
 */
class CameraDetailRetryListener implements View.OnClickListener {

	/**
	 * 模板列表所有者Adapter。
	 */
	final TemplateListAdapter adapter;

	/**
	 * 构造函数。
	 *
	 * @param adapter TemplateListAdapter 所有者Adapter。
	 */
	CameraDetailRetryListener(TemplateListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {

		((ActivityPersonalFontCreateCameraDetailNew) adapter.context).startTakePhoto();
	}
}
