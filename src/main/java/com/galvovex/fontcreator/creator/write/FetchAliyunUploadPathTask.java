/*
 * Asks the server for the storage upload directory of one font belonging to one user, and hands
 * the parsed PersonalFontCreateAliyunUploadPath to onAliyunUploadPath. The request carries ziku_id
 * and user_id plus the shared version, device, timestamp and token pairs. Replies follow the
 * shared pattern: false only without a connected result, and true with null for an empty or
 * unparseable body.
 */
package com.galvovex.fontcreator.creator.write;

import android.text.TextUtils;

import com.galvovex.fontcreator.Logger;
import com.galvovex.fontcreator.MainApplication;
import com.galvovex.fontcreator.commbean.HttpRequestResult;
import com.galvovex.fontcreator.commbean.PersonalFontCreateAliyunUploadPath;
import com.galvovex.fontcreator.util.DeviceInfo;
import com.galvovex.fontcreator.util.HttpClient2;
import com.galvovex.fontcreator.util.PasswordEncoder;
import com.galvovex.fontcreator.util.TimeUtil;
import com.galvovex.fontcreator.util.UiUtil;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

class FetchAliyunUploadPathTask implements Runnable {
	final FontCreateStatusManager service;
	final int zikuId;
	final int userId;
	final PersonalFontCreateInfoCallback callback;
	/**
	 * Not read by run; it is passed back unchanged as the third argument of every
	 * onAliyunUploadPath call.
	 */
	final boolean flag;

	FetchAliyunUploadPathTask(FontCreateStatusManager paramFontCreateStatusManager, int paramInt1, int paramInt2, PersonalFontCreateInfoCallback paramPersonalFontCreateInfoCallback, boolean paramBoolean) {
		this.service = paramFontCreateStatusManager;
		this.zikuId = paramInt1;
		this.userId = paramInt2;
		this.callback = paramPersonalFontCreateInfoCallback;
		this.flag = paramBoolean;
	}

	@Override
	public void run() {
		ArrayList localArrayList = new ArrayList();
		localArrayList.add(new BasicNameValuePair("ziku_id", this.zikuId + ""));
		localArrayList.add(new BasicNameValuePair("user_id", this.userId + ""));
		localArrayList.add(new BasicNameValuePair("clientSW", UiUtil.getAppVersion(MainApplication.getInstance())));
		localArrayList.add(new BasicNameValuePair("ptype", DeviceInfo.getBuildInfo()));
		localArrayList.add(new BasicNameValuePair("sys", DeviceInfo.getOsVersionTag()));
		// Signed like the create request, but the last part is zikuId: encode(userId +
		// encode(osTag + t) + zikuId). With userId 42 and zikuId 9, the outer input is "42", then
		// the inner hash, then "9".
		String str1 = TimeUtil.nowMillis() + "";
		String str2 = PasswordEncoder.encode(DeviceInfo.getOsVersionTag() + str1);
		String str3 = PasswordEncoder.encode(this.userId + str2 + this.zikuId);
		localArrayList.add(new BasicNameValuePair("t", "" + str1));
		localArrayList.add(new BasicNameValuePair("token", str3));
		HttpRequestResult localHttpRequestResult = HttpClient2.getInstance().request("http://app.example/mobile.php?c=Handziku&a=g_dir", localArrayList, true);
		if ((localHttpRequestResult != null) && (localHttpRequestResult.isConnectionOk())) {
			Logger.logInfo("LogicPersonalFont", "getAliyunUploadPathFromServer responseCode:" + localHttpRequestResult.responseCode);
			// An empty body is still reported as connected, with a null path.
			if (TextUtils.isEmpty(localHttpRequestResult.result)) {
				Logger.logInfo("LogicPersonalFont", "getAliyunUploadPathFromServer response:空");
				if (this.callback != null) {
					this.callback.onAliyunUploadPath(true, null, this.flag);
				}
			} else {
				Logger.logInfo("LogicPersonalFont", "getAliyunUploadPathFromServer response:" + localHttpRequestResult.result);
				if (this.callback != null) {
					PersonalFontCreateAliyunUploadPath path = null;;
					try
					{
						path=new Gson().fromJson(localHttpRequestResult.result,PersonalFontCreateAliyunUploadPath.class);
						}
					catch (Exception e)
					{
						e.printStackTrace();
					}
					if (path != null) {
						this.callback.onAliyunUploadPath(true, path, this.flag);
						return;
					}
					this.callback.onAliyunUploadPath(true, null, this.flag);
					return;
				}
			}
		} else if (this.callback != null) {
			this.callback.onAliyunUploadPath(false, null, this.flag);
		}
	}
}
