/*
 * Base callback for the three phone-binding tasks; every method is an empty default, so a caller
 * overrides only the ones it needs. The boolean reports connection success, and the result is null
 * for an empty or unparseable body.
 */
package com.galvovex.fontcreator.model;

import com.galvovex.fontcreator.commbean.BindUnbindTelResult;
import com.galvovex.fontcreator.commbean.TelCheckResult;
import com.galvovex.fontcreator.commbean.UserTelBindStateResult;

public class TelBindCallback {

	public void bindUnbindTelFinished(boolean isValidResponse, String type, BindUnbindTelResult result) {}

	public void getUserBindedTelFinished(boolean isValidResponse, UserTelBindStateResult result) {}

	public void checkTelBindedFinished(boolean isValidResponse, TelCheckResult result) {}

}
