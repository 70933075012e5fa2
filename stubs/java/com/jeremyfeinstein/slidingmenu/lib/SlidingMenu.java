// Stand-in for the SlidingMenu library's SlidingMenu: content above a left menu and a right (secondary) menu; the shown menu leaves a strip of the content visible.
package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

	public static final int LEFT = 0, RIGHT = 1, LEFT_RIGHT = 2;
	public static final int TOUCHMODE_MARGIN = 0, TOUCHMODE_FULLSCREEN = 1, TOUCHMODE_NONE = 2;
	private static final int CONTENT = 0, MENU = 1, SECONDARY = 2;

	private View content, menu, secondaryMenu;
	private int showing = CONTENT;
	private int mode = LEFT, touchModeAbove = TOUCHMODE_MARGIN, behindOffset;
	private boolean slidingEnabled = true, edgeTouch;
	private float downX;
	private final int touchSlop, margin;
	private OnOpenedListener openedListener;
	private OnClosedListener closedListener;

	public SlidingMenu(Context context) {
		super(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		margin = (int) (48 * getResources().getDisplayMetrics().density);
	}

	public interface OnOpenedListener {
		void onOpened();
	}

	public interface OnClosedListener {
		void onClosed();
	}

	public void setContent(View view) {
		content = put(content, view, -1);
	}

	public void setMenu(int res) {
		menu = put(menu, LayoutInflater.from(getContext()).inflate(res, null), 0);
	}

	public void setSecondaryMenu(int res) {
		secondaryMenu = put(secondaryMenu, LayoutInflater.from(getContext()).inflate(res, null), 0);
	}

	/** Menus go under the content (index 0), the content on top (index -1). */
	private View put(View old, View view, int index) {
		if (old != null) {
			removeView(old);
		}
		addView(view, index, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		apply();
		return view;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public void setSlidingEnabled(boolean enabled) {
		slidingEnabled = enabled;
	}

	public void setTouchModeAbove(int touchMode) {
		touchModeAbove = touchMode;
	}

	public void setBehindOffset(int offset) {
		behindOffset = offset;
		apply();
	}

	public void setBehindOffsetRes(int res) {
		setBehindOffset(getResources().getDimensionPixelSize(res));
	}

	/**
	 * Shadow width, shadow drawables and behind scroll scale are ignored here: no shadow is drawn
	 * and the menus do not move, whereas the library draws a shadow beside the content and scrolls
	 * the menu behind it by that scale.
	 */
	public void setShadowWidthRes(int res) {
	}

	public void setShadowDrawable(int res) {
	}

	public void setSecondaryShadowDrawable(int res) {
	}

	public void setBehindScrollScale(float scale) {
	}

	public void setOnOpenedListener(OnOpenedListener listener) {
		openedListener = listener;
	}

	public void setOnClosedListener(OnClosedListener listener) {
		closedListener = listener;
	}

	public void showMenu() {
		show(MENU);
	}

	public void showSecondaryMenu() {
		show(SECONDARY);
	}

	public void showContent() {
		show(CONTENT);
	}

	/**
	 * Switches at once, with no animation, and calls the listener straight away, whereas the
	 * library slides the content over.
	 */
	private void show(int which) {
		int old = showing;
		showing = which;
		apply();
		if (old == CONTENT && which != CONTENT && openedListener != null) {
			openedListener.onOpened();
		} else if (old != CONTENT && which == CONTENT && closedListener != null) {
			closedListener.onClosed();
		}
	}

	/** Shows the chosen menu beside a strip of behindOffset pixels of the content. */
	private void apply() {
		if (menu != null) {
			((LayoutParams) menu.getLayoutParams()).rightMargin = behindOffset;
			menu.setVisibility(showing == MENU ? VISIBLE : GONE);
		}
		if (secondaryMenu != null) {
			((LayoutParams) secondaryMenu.getLayoutParams()).leftMargin = behindOffset;
			secondaryMenu.setVisibility(showing == SECONDARY ? VISIBLE : GONE);
		}
		if (content != null) {
			int shift = Math.max(getWidth() - behindOffset, 0);
			content.setTranslationX(showing == MENU ? shift : showing == SECONDARY ? -shift : 0);
		}
		requestLayout();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		post(new Runnable() {
			public void run() {
				apply();
			}
		});
	}

	/** True on the visible strip of the content while a menu shows, or on an edge (or anywhere, by touch mode) while the content shows. */
	private boolean isSlideStart(float x) {
		if (showing == MENU) {
			return x > getWidth() - behindOffset;
		} else if (showing == SECONDARY) {
			return x < behindOffset;
		}
		return touchModeAbove == TOUCHMODE_FULLSCREEN
				|| touchModeAbove == TOUCHMODE_MARGIN && (x < margin || x > getWidth() - margin);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (!slidingEnabled) {
			return false;
		}
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downX = ev.getX();
			edgeTouch = isSlideStart(downX);
			return edgeTouch && showing != CONTENT;
		}
		return ev.getAction() == MotionEvent.ACTION_MOVE && edgeTouch && Math.abs(ev.getX() - downX) > touchSlop;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downX = ev.getX();
			edgeTouch = slidingEnabled && isSlideStart(downX);
			return edgeTouch;
		}
		// Acts only when the finger lifts; unlike in the library, the content does not follow the
		// finger during the drag.
		if (ev.getAction() == MotionEvent.ACTION_UP && edgeTouch) {
			float dx = ev.getX() - downX;
			if (showing != CONTENT) {
				showContent();
			} else if (dx > touchSlop && mode != RIGHT) {
				showMenu();
			} else if (dx < -touchSlop && mode != LEFT) {
				show(mode == RIGHT ? MENU : SECONDARY);
			}
		}
		return true;
	}
}
