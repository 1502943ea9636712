package com.galvovex.fontcreator.commview;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast 显示浮窗提示
 *
 */
public class ToastUtil {

	/**
	 * One shared Toast; later calls change its text instead of creating new toasts.
	 */
	protected static Toast toast = null;

	private static String lastMessage;// 上一次显示内容

	private static long lastShowTime = 0;// 上一次的显示时间

	private static long currentTime = 0;// 当前显示时间

	public static int LENGTH_SHORT = 0;

	public static int LENGTH_LONG = 1;

	/**
	 * 显示提示内容
	 */
	public static void showToast(Context context, String message, int showTime) {

		// 当还为空时 进入初始化
		if (toast == null) {
			toast = Toast.makeText(context, message, showTime);
			toast.show();
			lastMessage = message;
			lastShowTime = System.currentTimeMillis();
		} else {

			// 获取当前时间进行与上次显示时间的比较
			currentTime = System.currentTimeMillis();
			// 当上次的内容不相同时，直接跳过间隔时间显示
			if (message.equals(lastMessage)) {

				// The same text is shown again only when the toast of that length (about 2 s
				// short, 3.5 s long) has run out since lastShowTime.
				if (currentTime - lastShowTime > (showTime == LENGTH_LONG ? 3500 : 2000)) {
					toast.setDuration(showTime);
					toast.show();
					lastShowTime = currentTime;
				}
			} else {
				// New text is shown at once, without waiting.
				lastMessage = message;
				toast.setText(message);
				toast.setDuration(showTime);
				toast.show();
				lastShowTime = currentTime;
			}
		}
	}

	public static void showToast(Context context, int resId, int showTime) {
		showToast(context, context.getString(resId), showTime);
	}
}
