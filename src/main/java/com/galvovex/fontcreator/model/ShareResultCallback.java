/*
 * Base share callback whose three hooks do nothing; subclasses override only the outcomes they
 * report.
 */
package com.galvovex.fontcreator.model;

public class ShareResultCallback {
	public void onSuccess(String platform) {

	}

	public void onFailure(String platform) {

	}

	public void onCancel(String platform) {

	}
}
