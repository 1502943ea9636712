/*
 * Downloads the list of font styles and hands the parsed PersonalFontCreateStyleList to
 * onFontStyleList. It sends only the c and a pairs, the app version and the device tags, with no
 * timestamp or token. The replies follow the shared pattern: false only without a connected
 * result, and true with null for an empty or unparseable body.
 */
package com.galvovex.fontcreator.creator.write;

import android.text.TextUtils;

import com.galvovex.fontcreator.Logger;
import com.galvovex.fontcreator.MainApplication;
import com.galvovex.fontcreator.commbean.HttpRequestResult;
import com.galvovex.fontcreator.commbean.PersonalFontCreateStyleList;
import com.galvovex.fontcreator.util.DeviceInfo;
import com.galvovex.fontcreator.util.HttpClient2;
import com.galvovex.fontcreator.util.UiUtil;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

class FetchFontStyleTask implements Runnable {
	final FontCreateStatusManager service;
	final PersonalFontCreateInfoCallback callback;
	/**
	 * Not read by run; it is passed back unchanged as the third argument of every onFontStyleList
	 * call.
	 */
	final boolean isUserInitiative;

	FetchFontStyleTask(FontCreateStatusManager paramFontCreateStatusManager, PersonalFontCreateInfoCallback paramPersonalFontCreateInfoCallback, boolean paramBoolean) {
		this.service = paramFontCreateStatusManager;
		this.callback = paramPersonalFontCreateInfoCallback;
		this.isUserInitiative = paramBoolean;
	}

	@Override
	public void run() {
		ArrayList localArrayList = new ArrayList();
		localArrayList.add(new BasicNameValuePair("c", "Handziku"));
		localArrayList.add(new BasicNameValuePair("a", "g_style_sub"));
		localArrayList.add(new BasicNameValuePair("clientSW", UiUtil.getAppVersion(MainApplication.getInstance())));
		localArrayList.add(new BasicNameValuePair("ptype", DeviceInfo.getBuildInfo()));
		localArrayList.add(new BasicNameValuePair("sys", DeviceInfo.getOsVersionTag()));
		// The action is in the pairs rather than the URL, and the third argument is false, as in
		// the token fetch.
		HttpRequestResult localHttpRequestResult = HttpClient2.getInstance().request("http://app.example/mobile.php", localArrayList, false);
		if ((localHttpRequestResult != null) && (localHttpRequestResult.isConnectionOk())) {
			Logger.logInfo("LogicPersonalFont", "getFontStyleFromServer responseCode:" + localHttpRequestResult.responseCode);
			// An empty body still reports true, with a null list.
			if (TextUtils.isEmpty(localHttpRequestResult.result)) {
				Logger.logInfo("LogicPersonalFont", "getFontStyleFromServer response:空");
				if (this.callback != null) {
					this.callback.onFontStyleList(true, null, this.isUserInitiative);
				}
			} else {
				Logger.logInfo("LogicPersonalFont", "getFontStyleFromServer response:" + localHttpRequestResult.result);
				if (this.callback != null) {
					PersonalFontCreateStyleList list = null;;
					try
					{
						list=new Gson().fromJson(localHttpRequestResult.result,PersonalFontCreateStyleList.class);
							}
					catch (Exception e)
					{
						e.printStackTrace();
					}
					if (list != null) {
						this.callback.onFontStyleList(true, list, this.isUserInitiative);
						return;
					}
					this.callback.onFontStyleList(true, null, this.isUserInitiative);
					return;
				}
			}
		} else if (this.callback != null) {
			this.callback.onFontStyleList(false, null, this.isUserInitiative);
		}
	}
}
