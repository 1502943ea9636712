/*
 * Shows an image full-screen in a dialog. It inflates the zoom layout, fills or hides the caption
 * bar, and sizes the dialog window to the display's pixel size. It then hooks up save and close
 * clicks. Finally it hands the image URL to the Universal Image Loader singleton, which loads the
 * image into the image view with the shared display options.
 */
package com.galvovex.fontcreator.commview;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvovex.fontcreator.R;
import com.galvovex.fontcreator.util.ImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 
 * Describe: 图片放大
 * 
 */
public class PhotoZoomDialogs {

	/**
	 * 放大显示图片
	 */
	public static void showPhotoZoom(Activity mContext, String title, String content, String picurl) {

		View conentView = mContext.getLayoutInflater().inflate(R.layout.dlg_photo_zoom, null);
		// With both title and content empty, the bottom caption bar is hidden and the texts are
		// not set.
		if (TextUtils.isEmpty(title) && TextUtils.isEmpty(content)) {
			conentView.findViewById(R.id.layout_image_zoom_bottom).setVisibility(View.GONE);
		} else {
			TextView titleTv = (TextView) conentView.findViewById(R.id.subject);
			TextView contentTv = (TextView) conentView.findViewById(R.id.pic_detail);
			titleTv.setText(title);
			contentTv.setText(content + "\r\n");
			// Lets long content scroll inside its own TextView.
			contentTv.setMovementMethod(ScrollingMovementMethod.getInstance());
		}
		// Close clicks below call cancel on this dialog, so any cancel listener on it also runs.
		final Dialog dlg = new Dialog(mContext, R.style.custom_dialog_pic_zoom);

		dlg.setContentView(conentView);
		dlg.show();
		//保存图片
		conentView.findViewById(R.id.save).setOnClickListener(new SavePhotoClick(picurl));

		// change dialog size
		WindowManager.LayoutParams lp = dlg.getWindow().getAttributes();
		DisplayMetrics dm = new DisplayMetrics();
		mContext.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// These attributes are applied after show(), and they give the window the full display
		// width and height in pixels.
		lp.width = dm.widthPixels; // 宽度
		lp.height = dm.heightPixels; // 高度
		dlg.getWindow().setAttributes(lp);
		dlg.getWindow().setGravity(Gravity.CENTER);

		//点击图片关闭
		conentView.findViewById(R.id.zoomin).setOnClickListener(new ZoomInCloseClick(dlg));
		//点击底部关闭
		conentView.findViewById(R.id.layout_image_zoom_bottom).setOnClickListener(new ZoomBottomCloseClick(dlg));
		//displayImage
		ImageLoader.getInstance().displayImage(picurl, (ImageView) conentView.findViewById(R.id.zoomin),
				ImageOptions.getInstance().getOptions());

	}
}
