/*
 * Credential provider for the OSS client that returns a federation token built from the four
 * strings given at construction. It does not fetch or refresh them itself.
 */
package com.galvovex.fontcreator.creator.write;

class UploadInfoRequest extends com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider {

	final AliyunTokenResultRunnable owner;
	final String endpoint;
	final String accessKey;
	final String secretKey;
	final String securityToken;

	UploadInfoRequest(AliyunTokenResultRunnable paramAliyunTokenResultRunnable, String paramString1, String paramString2, String paramString3, String paramString4) {
		this.owner = paramAliyunTokenResultRunnable;
		this.endpoint = paramString1;
		this.accessKey = paramString2;
		this.secretKey = paramString3;
		this.securityToken = paramString4;
	}

	@Override
	public com.alibaba.sdk.android.oss.common.auth.OSSFederationToken getFederationToken() {
		// Any exception while building the token is printed and null is returned instead, so the
		// caller gets no credentials rather than an exception.
		try {
			return new com.alibaba.sdk.android.oss.common.auth.OSSFederationToken(endpoint, accessKey, secretKey, securityToken);
		} catch (Exception localException) {
			localException.printStackTrace();
		}
		return null;
	}
}
