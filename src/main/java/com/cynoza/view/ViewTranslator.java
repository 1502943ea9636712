package com.cynoza.view;

import android.view.View;

import com.nineoldandroids.view.animation.AnimatorProxy;

public final class ViewTranslator {

	/**
	 * Calls the platform View translation property directly.
	 */
	private static final class ViewTranslatorImpl {
		static float getTranslationY(View view) {
			return view.getTranslationY();
		}

		static void setTranslationY(View view, float translationY) {
			view.setTranslationY(translationY);
		}
	}

	public static float getTranslationY(View view) {
		// While AnimatorProxy.NEEDS_PROXY is set, both get and set go through the proxy, so each
		// reads back what the other wrote.
		if (AnimatorProxy.NEEDS_PROXY) {
			return AnimatorProxy.wrap(view).getTranslationY();
		} else {
			return ViewTranslatorImpl.getTranslationY(view);
		}
	}

	public static void setTranslationY(View view, float translationY) {
		if (AnimatorProxy.NEEDS_PROXY) {
			AnimatorProxy.wrap(view).setTranslationY(translationY);
		} else {
			ViewTranslatorImpl.setTranslationY(view, translationY);
		}
	}

}
