/*
 * Starts photo capture when the entry view is clicked, by casting the adapter's context to
 * ActivityPersonalFontCreateCameraDetailNew.
 */
package com.galvovex.fontcreator.creator.camera;

import android.view.View;

/**
 * 第一页展示监听器。
 *
 */
class CameraDetailEntryListener implements View.OnClickListener {
	/**
	 * 模板列表所有者Adapter。
	 */
	final TemplateListAdapter adapter;

	/**
	 * 构造函数。
	 *
	 * @param adapter TemplateListAdapter 所有者Adapter。
	 */
	CameraDetailEntryListener(TemplateListAdapter adapter) {
		this.adapter = adapter;
	}

	/**
	 * The cast throws ClassCastException if the adapter was built with a different context type.
	 */
	@Override
	public void onClick(View v) {

		((ActivityPersonalFontCreateCameraDetailNew) adapter.context).startTakePhoto();
	}
}
