package com.norvabex.sspsdk.internal;

import android.content.Context;

/**
 * 这是一个空 Dialog 类。
 */
public final class SlideActionView extends ActionHintView {

	public SlideActionView(Context context) {
		super(context);
	}

	/**
	 * Both hooks are empty, so showing or hiding adds no content behavior.
	 */
	@Override
	public void onContentShow() {
		// nothing to do.
	}

	@Override
	public void onContentHide() {
		// nothing to do.
	}

}
