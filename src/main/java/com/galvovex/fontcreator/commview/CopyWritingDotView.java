/*
 * A small View that draws a translucent halo with a solid dot at its centre, and pulses both with
 * a looping scale and fade animation. initView, called from all three constructors, reads the
 * centre size from the width_20 dimension, sets up the paints and starts the animation at once.
 * onDraw then paints both circles around the same centre on every frame.
 */
package com.galvovex.fontcreator.commview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;

import com.galvovex.fontcreator.MainApplication;
import com.galvovex.fontcreator.R;

/**
 * 抄写界面闪动的原点
 */
public class CopyWritingDotView extends View {

	/**
	 * Used only to place the centre; the radii come from the fixed diameters below.
	 */
	private int dotSize;
	/**
	 * Plain pixel values, not scaled by screen density; halved, they give radii of 5 and 10.
	 */
	private int innerDiameter = 10;
	private int outerDiameter = 20;
	
	private Paint haloPaint;
	private Paint dotPaint;
	private Paint clearPaint;
	
	private AnimationSet animationSet;


	public CopyWritingDotView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	public CopyWritingDotView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public CopyWritingDotView(Context context) {
		super(context);
		initView();
	}

	private void initView(){
		
		dotSize = (int) MainApplication.getInstance().getResources().getDimension(R.dimen.width_20);
		
		haloPaint = new Paint();
		// Same colour as the dot but with alpha 0x33, roughly 20% opacity, which makes the halo
		// faint.
		haloPaint.setColor(0x3349F8FD);
		haloPaint.setStyle(Paint.Style.FILL);  
		haloPaint.setAntiAlias(true);  
		
		dotPaint = new Paint();
		dotPaint.setColor(0xFF49F8FD);
		dotPaint.setStyle(Paint.Style.FILL);  
		dotPaint.setAntiAlias(true);
		
		clearPaint = new Paint();
		clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		
		if (animationSet == null){  
			// true makes both animations share one interpolator.
			animationSet = new AnimationSet(true);  
			AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.5f);  
			alphaAnimation.setDuration(500);  
			alphaAnimation.setRepeatMode(Animation.REVERSE);  
			alphaAnimation.setRepeatCount(Animation.INFINITE);  
			// Grows from 1.0 to 1.3 around the view's centre (pivots at 0.5 of its own size); with
			// 500 ms and REVERSE, one full pulse takes 1 second.
			ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 1.3f,  
					1.0f, 1.3f, Animation.RELATIVE_TO_SELF, 0.5f,  
					Animation.RELATIVE_TO_SELF, 0.5f);  
			scaleAnimation.setDuration(500);  
			scaleAnimation.setRepeatMode(Animation.REVERSE);  
			scaleAnimation.setRepeatCount(Animation.INFINITE);  
			
			animationSet.addAnimation(scaleAnimation);  
			animationSet.addAnimation(alphaAnimation);  
		}  
		// Started from the constructor; it takes effect once the view is attached and drawn.
		this.startAnimation(animationSet);  
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if(getVisibility() == View.VISIBLE){
			// The centre comes from dotSize, not from the view's measured size: dotSize 40 puts it
			// at (20, 20) with a halo radius of 10.
			canvas.drawCircle(dotSize / 2, dotSize / 2, outerDiameter / 2, haloPaint);
			canvas.drawCircle(dotSize / 2, dotSize / 2, innerDiameter / 2, dotPaint);
		}
	}
}
