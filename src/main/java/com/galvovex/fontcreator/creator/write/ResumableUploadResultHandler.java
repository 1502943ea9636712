/*
 * Completion callback for the second resumable upload, which on success starts the chain of PNG
 * puts. Success removes the local file at uploadKey. With selectedLevel other than -1 it only
 * sends message 3. Otherwise it resets progress to 0, picks the sample text, renders one PNG per
 * character into fileNames, and puts the font-name PNG first with fontInfoCallback. Failure
 * removes the same file, logs both exceptions, sends message 5 and closes the wait dialog.
 */
package com.galvovex.fontcreator.creator.write;

import android.os.Message;

import com.alibaba.sdk.android.oss.ServiceException;
import com.galvovex.fontcreator.R;
import com.galvovex.fontcreator.Logger;
import com.galvovex.fontcreator.commview.ToastUtil;
import com.galvovex.fontcreator.creator.write.glyph.GlyphFiles;
import com.galvovex.fontcreator.creator.write.glyph.SegmentTable;
import com.galvovex.fontcreator.creator.write.database.UserFontDatabase;
import com.galvovex.fontcreator.model.UserSession;
import com.galvovex.fontcreator.util.StringUtil;

import java.io.File;
import java.util.ArrayList;

class ResumableUploadResultHandler implements com.alibaba.sdk.android.oss.callback.OSSCompletedCallback<com.alibaba.sdk.android.oss.model.ResumableUploadRequest, com.alibaba.sdk.android.oss.model.ResumableUploadResult> {

	final ActivityPersonalFontCreateGetFont owner;

	ResumableUploadResultHandler(ActivityPersonalFontCreateGetFont paramActivityPersonalFontCreateGetFont) {
		this.owner = paramActivityPersonalFontCreateGetFont;
	}

	@Override
	public void onSuccess(com.alibaba.sdk.android.oss.model.ResumableUploadRequest paramt, com.alibaba.sdk.android.oss.model.ResumableUploadResult paramu_2) {
		Logger.logError("resumableUpload", "success!");
		File localFile = new File(owner.uploadKey);
		if (localFile.exists()) {
			localFile.delete();
		}
		if (owner.selectedLevel != -1) {
			Message localMessage2 = new Message();
			localMessage2.what = 3;
			owner.refreshHandler.sendMessage(localMessage2);
			return;
		}
		Message localMessage1 = new Message();
		localMessage1.what = 1;
		localMessage1.arg1 = 0;
		owner.refreshHandler.sendMessage(localMessage1);
		owner.fileKey = GlyphFiles.getFontNamePngPath("" + owner.fontId);
		String str;
		// fileUrl is parsed as an integer. Below 6886, the sample is the user's recent written
		// codes for level "11", formatted by StringUtil; otherwise it is the sample-characters
		// string resource. Either way the text is also kept in fontCode.
		if (Integer.valueOf(owner.fileUrl).intValue() < 6886) {
			str = StringUtil.formatCodes(UserFontDatabase.getInstance().getRecentWrittenCodes(UserSession.getInstance().getUserId(),owner.fontId, "11"));
			this.owner.fontCode = str;
		} else {
			str = this.owner.getResources().getString(R.string.personalfont_fontcreate_sample_chars);
			this.owner.fontCode = str;
		}
		ArrayList<ArrayList<SegmentTable>> localArrayList = splitSampleChars(str);
		// A false return from fillCharImages only shows the toast; the put chain below still
		// starts.
		if ((localArrayList != null) && (localArrayList.size() > 0) && (!fillCharImages(localArrayList))) {
            //填充字符图片信息
			// This runs off the UI thread, so the toast is posted there.
			this.owner.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					ToastUtil.showToast(owner, R.string.personalfont_fontcreate_latestchars_img_error, ToastUtil.LENGTH_LONG);
				}
			});
		}
		owner.fontPath = owner.uploadPath.drawpath;
		// stepState starts at fileNames.size() + 1 because the font-name PNG goes first, and each
		// later success in the put callback counts down through the rendered files.
		owner.stepState = (1 + owner.fileNames.size());

		com.alibaba.sdk.android.oss.model.PutObjectRequest localPutObjectRequest = new com.alibaba.sdk.android.oss.model.PutObjectRequest(this.owner.ossBucket, this.owner.uploadPath.getFontpath(), this.owner.fileKey);
		localPutObjectRequest.setProgressCallback(this.owner.fontInfoListener);
		this.owner.ossOptions = this.owner.uploadClient.asyncPutObject(localPutObjectRequest, this.owner.fontInfoCallback);
	}

	private ArrayList<ArrayList<SegmentTable>> splitSampleChars(String paramString) {
		ArrayList<ArrayList<SegmentTable>> localArrayList = null;
		if ((paramString != null) && (paramString.length() > 0)) {
			localArrayList = new ArrayList<ArrayList<SegmentTable>>();
			String str1 = StringUtil.normalize(paramString);
			String str2 = str1.substring("\\u".length());
			String[] arrayOfString = str2.split("\\\\u");
			for (int i = 0; i < paramString.length(); i++) {
				ArrayList localArrayList2 = new ArrayList();
				if (GlyphFiles.isSymbolCode(arrayOfString[i])) {
					GlyphFiles.loadGlyphPaths(GlyphFiles.getFhGrzkPath("" + this.owner.fontId), arrayOfString[i], localArrayList2);
				} else {
					GlyphFiles.loadGlyphPaths(GlyphFiles.getGrzkFilePath("" + this.owner.fontId), arrayOfString[i], localArrayList2);
				}
				localArrayList.add(localArrayList2);
			}
		}
		return localArrayList;
	}

	/**
	 * fileNames is cleared in place rather than replaced, then filled as <root>0.png, <root>1.png
	 * and so on, one per glyph list. The save result from GlyphFiles is returned.
	 */
	private boolean fillCharImages(ArrayList<ArrayList<SegmentTable>> paramArrayList) {
		if (this.owner.fileNames == null) {
			this.owner.fileNames = new ArrayList<String>();
		} else {
			this.owner.fileNames.clear();
		}
		String str = GlyphFiles.getGrzkRootDir("" + this.owner.fontId);
		for (int i = 0; i < paramArrayList.size(); i++) {
			this.owner.fileNames.add(str + i + ".png");
		}
		return GlyphFiles.saveGlyphBitmaps(this.owner.fileNames, paramArrayList);
	}

	@Override
	public void onFailure(com.alibaba.sdk.android.oss.model.ResumableUploadRequest paramt, com.alibaba.sdk.android.oss.ClientException paramClientException, ServiceException paramServiceException) {
		File localFile = new File(this.owner.uploadKey);
		if (localFile.exists()) {
			localFile.delete();
		}
		if (paramClientException != null) {
            //本地异常如网络异常等？
			paramClientException.printStackTrace();
		}
		if (paramServiceException != null) {
            //服务异常
			Logger.logError("ErrorCode", paramServiceException.getErrorCode());
			Logger.logError("RequestId", paramServiceException.getRequestId());
			Logger.logError("HostId", paramServiceException.getHostId());
			Logger.logError("RawMessage", paramServiceException.getRawMessage());
		}
		// OSS callbacks run off the UI thread: the handler shows the network toast there.
		this.owner.refreshHandler.sendEmptyMessage(5);
		if ((this.owner.waitDialog != null) && (this.owner.waitDialog.isShowing())) {
			this.owner.waitDialog.dismiss();
		}
	}
}
