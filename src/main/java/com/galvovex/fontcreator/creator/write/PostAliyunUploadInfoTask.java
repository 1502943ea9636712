/*
 * Sends a font's upload details to the server after its files have gone to storage, and hands the
 * parsed PersonalFontCreatePostAliyunUploadInfoResult to onAliyunUploadInfoPosted. The pairs carry
 * the font and user ids, name, writing data, complete count, size, level and step. The shared
 * version and device tags, a timestamp and a token are added to them. Results follow the shared
 * pattern: false only without a connected result, and true with null for an empty or unparseable
 * body.
 */
package com.galvovex.fontcreator.creator.write;

import android.text.TextUtils;

import com.galvovex.fontcreator.Logger;
import com.galvovex.fontcreator.MainApplication;
import com.galvovex.fontcreator.commbean.HttpRequestResult;
import com.galvovex.fontcreator.commbean.PersonalFontCreatePostAliyunUploadInfoResult;
import com.galvovex.fontcreator.util.DeviceInfo;
import com.galvovex.fontcreator.util.HttpClient2;
import com.galvovex.fontcreator.util.PasswordEncoder;
import com.galvovex.fontcreator.util.TimeUtil;
import com.galvovex.fontcreator.util.UiUtil;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

class PostAliyunUploadInfoTask implements Runnable {
	final FontCreateStatusManager service;
	final int zikuId;
	final int userId;
	final String zikuName;
	final String userWrite;
	final int completeCount;
	final String size;
	final int level;
	final int step;
	final PersonalFontCreateInfoCallback callback;
	/**
	 * Not read by run; it is passed back as the third argument of every onAliyunUploadInfoPosted
	 * call.
	 */
	final boolean flag;

	PostAliyunUploadInfoTask(FontCreateStatusManager paramFontCreateStatusManager, int paramInt1, int paramInt2, String paramString1, String paramString2, int paramInt3, String paramString3, int paramInt4, int paramInt5, PersonalFontCreateInfoCallback paramPersonalFontCreateInfoCallback, boolean paramBoolean) {
		this.service = paramFontCreateStatusManager;
		this.zikuId = paramInt1;
		this.userId = paramInt2;
		this.zikuName = paramString1;
		this.userWrite = paramString2;
		this.completeCount = paramInt3;
		this.size = paramString3;
		this.level = paramInt4;
		this.step = paramInt5;
		this.callback = paramPersonalFontCreateInfoCallback;
		this.flag = paramBoolean;
	}

	@Override
	public void run() {
		ArrayList localArrayList = new ArrayList();
		localArrayList.add(new BasicNameValuePair("ziku_id", this.zikuId + ""));
		localArrayList.add(new BasicNameValuePair("user_id", this.userId + ""));
		localArrayList.add(new BasicNameValuePair("ziku_name", this.zikuName));
		localArrayList.add(new BasicNameValuePair("user_write", this.userWrite));
		// The int fields become text by concatenation with an empty string, so a completeCount of
		// 0 is sent as "0" rather than left out.
		localArrayList.add(new BasicNameValuePair("complete_count", this.completeCount + ""));
		localArrayList.add(new BasicNameValuePair("size", this.size));
		localArrayList.add(new BasicNameValuePair("level", this.level + ""));
		localArrayList.add(new BasicNameValuePair("step", this.step + ""));
		localArrayList.add(new BasicNameValuePair("clientSW", UiUtil.getAppVersion(MainApplication.getInstance())));
		localArrayList.add(new BasicNameValuePair("ptype", DeviceInfo.getBuildInfo()));
		localArrayList.add(new BasicNameValuePair("sys", DeviceInfo.getOsVersionTag()));
		// The token uses the same rule as the upload-path request: encode(userId + encode(osTag +
		// t) + zikuId). The text fields, counts, level and step are not part of it. With userId 42
		// and zikuId 9, the outer input is "42", then the inner hash, then "9".
		String str1 = TimeUtil.nowMillis() + "";
		String str2 = PasswordEncoder.encode(DeviceInfo.getOsVersionTag() + str1);
		String str3 = PasswordEncoder.encode(this.userId + str2 + this.zikuId);
		localArrayList.add(new BasicNameValuePair("t", "" + str1));
		localArrayList.add(new BasicNameValuePair("token", str3));
		// The action is in the query string, and the third argument is true, as in the other
		// Handziku requests that put it there.
		HttpRequestResult localHttpRequestResult = HttpClient2.getInstance().request("http://app.example/mobile.php?c=Handziku&a=update_ziku", localArrayList, true);
		if ((localHttpRequestResult != null) && (localHttpRequestResult.isConnectionOk())) {
			Logger.logInfo("LogicPersonalFont", "postAliyunUploadInfoToServer responseCode:" + localHttpRequestResult.responseCode);
			// An empty body is still connected, so the callback gets true with a null result.
			if (TextUtils.isEmpty(localHttpRequestResult.result)) {
				Logger.logInfo("LogicPersonalFont", "postAliyunUploadInfoToServer response:空");
				if (this.callback != null) {
					this.callback.onAliyunUploadInfoPosted(true, null, this.flag);
				}
			} else {
				Logger.logInfo("LogicPersonalFont", "postAliyunUploadInfoToServer response:" + localHttpRequestResult.result);
				if (this.callback != null) {
					PersonalFontCreatePostAliyunUploadInfoResult result =null;;
					try
					{
						result=new Gson().fromJson(localHttpRequestResult.result,PersonalFontCreatePostAliyunUploadInfoResult.class);
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
					if (result != null) {
						this.callback.onAliyunUploadInfoPosted(true, result, this.flag);
						return;
					}
					this.callback.onAliyunUploadInfoPosted(true, null, this.flag);
					return;
				}
			}
		} else if (this.callback != null) {
			this.callback.onAliyunUploadInfoPosted(false, null, this.flag);
		}
	}
}
