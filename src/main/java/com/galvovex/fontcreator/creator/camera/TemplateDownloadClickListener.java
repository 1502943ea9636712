/*
 * Handles a click on a group's download button by starting the template PDF download through the
 * adapter. When free storage is low, it first asks for confirmation. The confirm and cancel
 * listeners receive this object, so the confirm path can repeat the same startDownload call.
 */
package com.galvovex.fontcreator.creator.camera;

import android.view.View;

import com.galvovex.fontcreator.commview.NormalDialog;
import com.galvovex.fontcreator.util.StorageUtil;

/**
 * 指定项下载点击事件监听器。
 *
 */
class TemplateDownloadClickListener implements View.OnClickListener {
	/**
	 * 资源所有者。
	 */
	final TemplateListAdapter owner;
	/**
	 * 待下载的文件路径。
	 */
	final String filePath;
	/**
	 * 模板等级，1=初级，2=中级，3=高级。
	 */
	final int templateLevel;
	/**
	 * 组件持有者。
	 */
	final TemplateListAdapter.GroupHolder groupHolder;

	/**
	 * 构造函数。
	 *
	 * @param owner         TemplateListAdapter  资源所有者的实例。
	 * @param filePath      String               待下载的文件路径。
	 * @param templateLevel int                  模板等级，3=高级，2=中级，1=初级。
	 * @param groupHolder   GroupHolder          组件持有者。
	 */
	TemplateDownloadClickListener(TemplateListAdapter owner, String filePath, int templateLevel, TemplateListAdapter.GroupHolder groupHolder) {
		this.owner = owner;
		this.filePath = filePath;
		this.templateLevel = templateLevel;
		this.groupHolder = groupHolder;
	}

	/**
	 * 当下载项被点击时调用。
	 *
	 * @param arg View 下载项视图。
	 */
	@Override
	public void onClick(View arg) {
		//检查存储空间是否足够？
		if (StorageUtil.hasLargeFreeSpace() == false) {
			NormalDialog dialog = new NormalDialog.Builder(owner.context).
					setTitle("提示").setMessage("手机内存不太充足，可能会影响下载", 3).
					setPositiveButton("仍然下载", new ConfirmDownloadDialogListener(this)).
					setNegativeButton("暂不下载", new CancelDownloadDialogListener(this)).setCancelable(false).create();
			dialog.show();
		} else {
			// filePath is the full .pdf path built in getGroupView, so the download target becomes
			// that path plus ".tm". The template id is passed as a decimal string.
			owner.startDownload(owner.templateId + "", owner.fontName, filePath + ".tm", templateLevel, groupHolder);
		}
	}

}
