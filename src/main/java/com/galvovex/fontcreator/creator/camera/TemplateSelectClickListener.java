package com.galvovex.fontcreator.creator.camera;

import android.view.View;

/**
 * 选择模板监听器。
 *
 */
class TemplateSelectClickListener implements View.OnClickListener {
	/**
	 * 列表所有者。
	 */
	final TemplateListAdapter adapter;

	/**
	 * 当前模板级别。
	 */
	final int templateType;

	/**
	 * 构造函数
	 *
	 * @param adapter      TemplateListAdapter 资源所有者的实例。
	 * @param templateType int                 模板等级，1-初级，2-中级，3-高级。
	 */
	TemplateSelectClickListener(TemplateListAdapter adapter, int templateType) {
		this.adapter = adapter;
		this.templateType = templateType;
	}

	@Override
	public void onClick(View view) {
		//显示模板选择器。
		CameraTemplateFragment.currentType = templateType;
		adapter.showTemplateSelector();
	}
}
