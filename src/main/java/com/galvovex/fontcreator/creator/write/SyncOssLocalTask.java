/*
 * Fire-and-forget request that sends a font id, with the app version, build info and OS tag, to
 * the server's asyn_oss_local action.
 */
package com.galvovex.fontcreator.creator.write;

import com.galvovex.fontcreator.MainApplication;
import com.galvovex.fontcreator.util.DeviceInfo;
import com.galvovex.fontcreator.util.HttpClient2;
import com.galvovex.fontcreator.util.UiUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

class SyncOssLocalTask implements Runnable {
    final FontCreateStatusManager logic;
    final String fontId;

    SyncOssLocalTask(FontCreateStatusManager logic, String fontId) {
        this.logic = logic;
        this.fontId = fontId;
    }

    @Override
    public void run() {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("ziku_id", fontId));
        params.add(new BasicNameValuePair("clientSW", UiUtil.getAppVersion(MainApplication.getInstance())));
        params.add(new BasicNameValuePair("ptype", DeviceInfo.getBuildInfo()));
        params.add(new BasicNameValuePair("sys", DeviceInfo.getOsVersionTag()));
        // The returned result is discarded and nothing is reported, so a failed or refused request
        // goes unnoticed by the caller.
        HttpClient2.getInstance().post("https://api.fontmaker.example/mobile.php?c=Handziku&a=asyn_oss_local", params, true);
    }
}
