package com.cynoza.view;

import android.view.View;

import com.cynoza.view.animation.TranslationProxy;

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
		// While TranslationProxy.ACTIVE is set, both get and set go through the proxy, so each
		// reads back what the other wrote.
		if (TranslationProxy.ACTIVE) {
			return TranslationProxy.wrap(view).getTranslationY();
		} else {
			return ViewTranslatorImpl.getTranslationY(view);
		}
	}

	public static void setTranslationY(View view, float translationY) {
		if (TranslationProxy.ACTIVE) {
			TranslationProxy.wrap(view).setTranslationY(translationY);
		} else {
			ViewTranslatorImpl.setTranslationY(view, translationY);
		}
	}

}
