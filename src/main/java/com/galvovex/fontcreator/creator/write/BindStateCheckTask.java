/*
 * Acts on the result of a phone-binding check for the owning callback's activity. A successful,
 * non-null result that reports no binding opens a non-cancelable dialog with two buttons and a
 * close button, each wired to its own listener. Any other successful result finishes the activity.
 * A failed or null result shows a long toast instead.
 */
package com.galvovex.fontcreator.creator.write;

import com.galvovex.fontcreator.commbean.UserTelBindStateResult;
import com.galvovex.fontcreator.commview.CustomAlertDialog;
import com.galvovex.fontcreator.commview.LoadingDialogHelper;
import com.galvovex.fontcreator.commview.ToastUtil;

class BindStateCheckTask
  implements Runnable
{
  final BindStateCallback owner;
  final boolean success;
  final UserTelBindStateResult result;

  BindStateCheckTask(BindStateCallback paramBindStateCallback, boolean paramBoolean, UserTelBindStateResult paramUserTelBindStateResult)
  {
    this.owner = paramBindStateCallback;
    this.success = paramBoolean;
    this.result = paramUserTelBindStateResult;
  }

  @Override
  public void run()
  {
    // Dismissed first so the loading dialog closes on all three paths.
    LoadingDialogHelper.getInstance().dismiss();
    if ((this.success) && (this.result != null))
    {
      if ((this.result != null) && (this.result.isNotBinded()))
      {
        // 未绑定手机号时提示填写，否则直接关闭页面
        new CustomAlertDialog.AlertDialogBuilder(this.owner.activity).setTitle("字体生成中~").setMessage("填写手机号，就能第一时间", 1).setSecondaryMessage("收到您的字体生成结果啦", 1).setPositiveButton("跳过", new FinishOnClickListener(this)).setNegativeButton("填写手机号", new ExitToPhoneInfoListener(this)).setCloseButton(new ExitDialogListener(this)).setCancelable(false).create().show();
        return;
      }
      this.owner.activity.finish();
      return;
    }
    ToastUtil.showToast(this.owner.activity, "无法验证手机号是否绑定，请稍候再试", ToastUtil.LENGTH_LONG);
  }
}
