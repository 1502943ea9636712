package com.galvovex.fontcreator.personal;

import android.text.TextUtils;

import com.galvovex.fontcreator.Logger;
import com.galvovex.fontcreator.MainApplication;
import com.galvovex.fontcreator.commbean.CommRequestResponse;
import com.galvovex.fontcreator.commbean.HttpRequestResult;
import com.galvovex.fontcreator.util.DeviceInfo;
import com.galvovex.fontcreator.util.HttpClient2;
import com.galvovex.fontcreator.util.UiUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Sends the new portrait image URL for a user and reports through PersonalCallback.onResponse. The
 * post returns its result directly. It reports success=false when no usable connection result came
 * back, and success=true with a null response for an empty body or JSON Gson cannot parse. It
 * reports success=true with the parsed response otherwise.
 */
class UploadPortraitTask implements Runnable
{
	
	final PersonalLogic 		owner;
	final int 					userId;
	final String				imageUrl;
	final PersonalCallback 		callback;

	UploadPortraitTask( PersonalLogic logic, int userId, String imageUrl, PersonalCallback callback )
	{
		this.owner = logic;
		this.userId = userId;
		this.imageUrl = imageUrl;
		this.callback = callback;
	}

	@Override
	public void run()
	{
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add( new BasicNameValuePair( "user_id", String.valueOf( userId ) ) );
		// The image URL is sent as given, so a null value goes into the pair unchanged rather than
		// becoming text.
		params.add( new BasicNameValuePair( "user_img", imageUrl ) );

		// 添加当前apk版本号
		String version = UiUtil.getAppVersion( MainApplication.getInstance() );
		params.add( new BasicNameValuePair( "clientSW", version ) );

		// 加入手机型号识别标签
		String ptype = DeviceInfo.getBuildInfo();
		params.add( new BasicNameValuePair( "ptype", ptype ) );

		// 加入系统版本识别标签
		String osVersion = DeviceInfo.getOsVersionTag();
		params.add( new BasicNameValuePair( "sys", osVersion ) );

		HttpRequestResult hrr = HttpClient2.getInstance().post( "http://api.fontapp.example/mobile.php?c=Users&a=updateimg", params, true );

		// A null result and a failed connection both become success=false with no response, so
		// callers cannot tell them apart.
		if( hrr == null || !hrr.isConnectionOk() )
		{
			if( callback != null )
				callback.onResponse( false , null );
			return;
		}

		Logger.logInfo( PersonalLogic.TAG, "uploadUserPortrait responseCode:" + hrr.responseCode );
		// An empty body still counts as a completed request: success is true but there is no
		// response for the callback to inspect.
		if( TextUtils.isEmpty( hrr.result ) )
		{
			Logger.logInfo( PersonalLogic.TAG, "uploadUserPortrait response: 空" );
			if( callback != null )
				callback.onResponse( true , null );
			return;
		}

		Logger.logInfo( PersonalLogic.TAG, "uploadUserPortrait response content:" + hrr.result );

		// The early branches check the callback on their own because they return anyway; from here
		// on, nothing is worth doing without a callback.
		if( callback == null )
			return;

		CommRequestResponse result_of_upload = null;
		try
		{
			// Any exception from Gson is only printed, leaving the response null so the report
			// below carries null instead of failing.
			result_of_upload = new Gson().fromJson( hrr.result, CommRequestResponse.class );
		}catch( Exception e )
		{
			e.printStackTrace();
		}

		if( result_of_upload != null )
			callback.onResponse( true , result_of_upload );
		else
			callback.onResponse( true , null );
	}
	
}
