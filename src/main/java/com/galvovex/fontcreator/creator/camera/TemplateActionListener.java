/*
 * Handles a choice from the share popup that TemplateSelectClickListener opens through the
 * adapter. Actions 2, 3, 4 and 6 share the template PDF through PdfShareManager with modes 1, 2, 3
 * and 4, using the level held in CameraTemplateFragment.currentType. Action 5 fetches the user's
 * personal details instead.
 */
package com.galvovex.fontcreator.creator.camera;

import com.galvovex.fontcreator.MainApplication;
import com.galvovex.fontcreator.R;
import com.galvovex.fontcreator.commview.LoadingDialogHelper;
import com.galvovex.fontcreator.commview.SharePdfPopupMenu;
import com.galvovex.fontcreator.commview.ToastUtil;
import com.galvovex.fontcreator.model.PdfShareManager;
import com.galvovex.fontcreator.model.UserSession;
import com.galvovex.fontcreator.personal.PersonalLogic;
import com.galvovex.fontcreator.util.NetworkUtils;

/**
 * 模板操作框监听器。
 *
 */
class TemplateActionListener implements SharePdfPopupMenu.SharePdfPopupMenuListener {
	/**
	 * 模板列表Adapter。
	 */
	final TemplateListAdapter adapter;

	/**
	 * 构造函数。
	 *
	 * @param adapter TemplateListAdapter 模板列表Adapter。
	 */
	TemplateActionListener(TemplateListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onShareTargetSelected(int action) {
		switch (action) {
		case 2:
			// currentType is the static level that TemplateSelectClickListener sets just before it
			// calls showTemplateSelector, so these shares depend on that order.
			PdfShareManager.getInstance().share(adapter.context, "" + adapter.templateId, adapter.fontName, 1, CameraTemplateFragment.currentType);
			break;
		case 3:
			PdfShareManager.getInstance().share(adapter.context, "" + adapter.templateId, adapter.fontName, 2, CameraTemplateFragment.currentType);
			break;
		case 4:
			PdfShareManager.getInstance().share(adapter.context, "" + adapter.templateId, adapter.fontName, 3, CameraTemplateFragment.currentType);
			break;
		case 5:
			//请求个人详情信息。
			if (NetworkUtils.isAnyNetworkConnected(MainApplication.getInstance())) {
				LoadingDialogHelper.getInstance().show(adapter.context, "", true, false, null, null);

				PersonalLogic.getInstance().requestPersonalDetailInfo(UserSession.getInstance().getUserId(),
						adapter.owner);
			} else {
				ToastUtil.showToast(adapter.context, R.string.network_bad, ToastUtil.LENGTH_LONG);
			}
			break;
		case 6:
			PdfShareManager.getInstance().share(adapter.context, "" + adapter.templateId, adapter.fontName, 4, CameraTemplateFragment.currentType);
			break;
		// Any other action code is ignored.
		default:
			break;
		}
	}
}
