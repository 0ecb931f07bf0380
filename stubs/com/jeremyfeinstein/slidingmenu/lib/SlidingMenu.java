// Small replacement for the SlidingMenu library, which no registry here serves: a horizontal view
// group whose first child is the menu and whose other children are the screen's content. The menu
// starts hidden; toggle() shows or hides it beside the content and tells the listeners.
package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class SlidingMenu extends LinearLayout {

	public interface OnOpenListener {
		void onOpen();
	}

	public interface OnCloseListener {
		void onClose();
	}

	private OnOpenListener openListener;
	private OnCloseListener closeListener;

	public SlidingMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		getChildAt(0).setVisibility(View.GONE);
	}

	public void setOnOpenListener(OnOpenListener listener) {
		openListener = listener;
	}

	public void setOnCloseListener(OnCloseListener listener) {
		closeListener = listener;
	}

	public void toggle() {
		View menu = getChildAt(0);
		if (menu.getVisibility() == View.VISIBLE) {
			menu.setVisibility(View.GONE);
			if (closeListener != null) closeListener.onClose();
		} else {
			menu.setVisibility(View.VISIBLE);
			if (openListener != null) openListener.onOpen();
		}
	}
}
