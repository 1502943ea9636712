package com.galvovex.fontcreator.personal;

import com.galvovex.fontcreator.commbean.CommRequestResponse;
import com.galvovex.fontcreator.commbean.PersonalDetailInfo;
import com.galvovex.fontcreator.commbean.PersonalInfo;

/**
 * Base callback for the personal-info requests. Every method is empty, so subclasses override only
 * the results they care about, and any result nobody overrides is silently dropped.
 */
public class PersonalCallback
{

	public void onPersonalInfoResult( boolean success , PersonalInfo info )
	{}

	public void onPersonalDetailResult( boolean success , PersonalDetailInfo info )
	{}

	public void onResponse( boolean success, CommRequestResponse response )
	{}

	public void onEmailChanged( boolean success, CommRequestResponse response, String newEmail )
	{}
	
	public void onNickNameChanged( boolean success, CommRequestResponse response, String newNickName )
	{}
	
}
