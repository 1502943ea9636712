/*
 * Custom layout that inflates a camera step view holding one image view and can paint a string
 * onto a template image as that view's background. createTextBitmap decodes pic_000.png from
 * assets, copies it into a mutable RGB_565 bitmap and draws each character in a grid of four
 * columns. setBackgroundText wraps the result in a BitmapDrawable. Both constructors go through
 * initView, so layout and imageView are set before either public method can run.
 */
package com.galvovex.fontcreator.main.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.galvovex.fontcreator.R;

import java.io.IOException;

public class FontCreateCameraShow extends LinearLayout {
	public Context context;
	private ImageView imageView;
	private View layout;

	public FontCreateCameraShow(Context paramContext, AttributeSet paramAttributeSet) {
		super(paramContext, paramAttributeSet);
		initView(paramContext);
	}

	public FontCreateCameraShow(Context paramContext) {
		super(paramContext);
		initView(paramContext);
	}

	private void initView(Context paramContext) {
		this.context = paramContext;
		// The view is inflated with a null parent and then added, so the layout_ attributes of its
		// root are not applied; setLayoutSize can supply explicit params.
		this.layout = LayoutInflater.from(this.context).inflate(R.layout.view_personalfont_create_camera_step2, null);
		this.imageView = ((ImageView) this.layout.findViewById(R.id.camera_img_show));
		addView(this.layout);
	}

	/**
	 * Sizes the inflated child in pixels, not this LinearLayout.
	 */
	public void setLayoutSize(int paramInt1, int paramInt2) {
		this.layout.setLayoutParams(new LinearLayout.LayoutParams(paramInt1, paramInt2));
	}

	public void setBackgroundText(String paramString) {
		BitmapDrawable localBitmapDrawable = new BitmapDrawable(createTextBitmap(paramString));
		this.imageView.setBackgroundDrawable(localBitmapDrawable);
	}

	private Bitmap createTextBitmap(String paramString) {

			Bitmap localBitmap1 = null;
			try {
				Bitmap localBitmap2 = BitmapFactory.decodeStream(this.context.getAssets().open("pic_000.png"));
				localBitmap1 = localBitmap2;
			} catch (IOException localIOException) {
				
				localIOException.printStackTrace();
			}
			// The copy is made mutable because a Canvas can only draw into a mutable bitmap.
			// RGB_565 has no alpha channel.
			Bitmap localBitmap3 = localBitmap1.copy(Bitmap.Config.RGB_565, true);
			Canvas localCanvas = new Canvas(localBitmap3);
			
			TextPaint localTextPaint = new TextPaint();

			// Text is 50 pixels high and uses the default paint color.
			localTextPaint.setTextSize(50.0F);
			
			// draw the characters in a grid of four columns on the template image
			int i = paramString.length();
			for (int j = 0; j < i; ++j){
				if (( String.valueOf(paramString.charAt( j)) == null)){
					continue;
				}
				// Example: index 5 gives row 1 and column 1, so the baseline point is x = 120 +
				// 160 = 280 and y = 270 + 202 = 472. Each cell is 160 wide and 202 tall, starting
				// at (120, 270).
				int i_temp = j/4, j_temp = j%4;
				float x = 120 + j_temp*160, y = 270 + i_temp*202;
				localCanvas.drawText(String.valueOf(paramString.charAt( j)), x, y, localTextPaint);
				
			}
			return localBitmap3;
	}

}
