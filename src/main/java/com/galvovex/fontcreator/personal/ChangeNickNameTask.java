/*
 * Sends the nickname-change request and reports through PersonalCallback.onNickNameChanged.
 * Besides the user id, name, app version and device tags, it adds a timestamp and a token derived
 * from the timestamp, the OS version tag and the user id. The reports are success=false when no
 * usable connection result came back, success=true with a null response for an empty body or
 * unparseable JSON, and success=true with the parsed response otherwise.
 */
package com.galvovex.fontcreator.personal;

import android.text.TextUtils;

import com.galvovex.fontcreator.Logger;
import com.galvovex.fontcreator.MainApplication;
import com.galvovex.fontcreator.commbean.CommRequestResponse;
import com.galvovex.fontcreator.commbean.HttpRequestResult;
import com.galvovex.fontcreator.util.DeviceInfo;
import com.galvovex.fontcreator.util.HttpClient2;
import com.galvovex.fontcreator.util.PasswordEncoder;
import com.galvovex.fontcreator.util.TimeUtil;
import com.galvovex.fontcreator.util.UiUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

class ChangeNickNameTask implements Runnable
{
	
	final PersonalLogic 		owner;
	final String 				nickName;
	final int 					userId;
	final PersonalCallback 		callback;

	ChangeNickNameTask( PersonalLogic logic, String nickName, int userId, PersonalCallback callback )
	{
		this.owner = logic;
		this.nickName = nickName;
		this.userId = userId;
		this.callback = callback;
	}

	@Override
	public void run()
	{
		// 修改用户昵称
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// The name is passed as-is; unlike the email task, there is no "" + prefix here.
		params.add( new BasicNameValuePair( "user_name", nickName ) );
		params.add( new BasicNameValuePair( "user_id", String.valueOf( userId ) ) );

		// 添加当前apk版本号
		String version = UiUtil.getAppVersion( MainApplication.getInstance() );
		params.add( new BasicNameValuePair( "clientSW", version ) );

		// 加入手机型号识别标签
		String ptype = DeviceInfo.getBuildInfo();
		params.add( new BasicNameValuePair( "ptype", ptype ) );

		// 加入系统版本识别标签
		String osVersion = DeviceInfo.getOsVersionTag();
		params.add( new BasicNameValuePair( "sys", osVersion ) );

		// The same t string is sent below and also feeds the token, so both values must come from
		// this single read of the clock.
		String t = TimeUtil.nowMillis() + "";
		// The token is encoded twice: first over the OS version tag plus t, then over the user id
		// followed by that first result. With userId 42 and t "1000", the token is encode("42" +
		// encode(osTag + "1000")).
		String token = PasswordEncoder.encode( DeviceInfo.getOsVersionTag() + t );
		token = PasswordEncoder.encode( new StringBuilder().append( userId ).append( token ).toString() );
		params.add( new BasicNameValuePair( "t", t + "" ) );
		params.add( new BasicNameValuePair( "token", token ) );

		HttpRequestResult hrr = HttpClient2.getInstance().post( "http://api.fontapp.example/mobile.php?c=Users&a=updatename", params, true );

		// A null result and a failed connection both map to success=false, which the result screen
		// shows as a server error.
		if( hrr == null || !hrr.isConnectionOk() )
		{
			if( callback != null )
				callback.onNickNameChanged( false, null, nickName );
			return;
		}

		Logger.logInfo( PersonalLogic.TAG, "changeNickName responseCode:" + hrr.responseCode );
		// A completed request with an empty body is still success=true, but with no response, so
		// the result screen shows the change as failed.
		if( TextUtils.isEmpty( hrr.result ) )
		{
			Logger.logInfo( PersonalLogic.TAG, "changeNickName response:" + "空" );
			if( callback != null )
				callback.onNickNameChanged( true, null, nickName );
			return;
		}

		Logger.logInfo( PersonalLogic.TAG, "changeNickName response:" + hrr.result );

		// Without a callback only the logging above happens and parsing is skipped.
		if( callback == null )
			return;

		CommRequestResponse result_of_upload = null;
		try
		{
			// Any exception from Gson is only printed, leaving the response null so the report
			// below carries null.
			result_of_upload = new Gson().fromJson( hrr.result, CommRequestResponse.class );
		}catch( Exception e )
		{
			e.printStackTrace();
		}

		if( result_of_upload != null )
			callback.onNickNameChanged( true, result_of_upload, nickName );
		else
			callback.onNickNameChanged( true, null, nickName );

	}

}
