/*
 * A ListView whose header row holds a spinner and a hint text, hidden by a negative top padding
 * equal to its own height and revealed by dragging down from the top. onTouchEvent moves the state
 * from DONE through PULL and RELEASE to REFRESHING. setState updates the hint, the spinner and the
 * padding for each state. After a refresh, the owner must call onRefreshComplete to hide the
 * header again.
 */
package com.eldero.platform.component.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 下拉刷新的ListView：列表头部为刷新提示（数据项从 position 1 开始），
 * 下拉超过头部高度后松开即回调 OnRefreshListener.onRefresh()，数据加载完后调用 onRefreshComplete()
 */
public class PushRefreshListView extends ListView {

	/**
	 * DONE hides the header; PULL and RELEASE track a drag shorter or longer than the header
	 * height; REFRESHING keeps the header fully shown.
	 */
	private static final int DONE = 0, PULL = 1, RELEASE = 2, REFRESHING = 3;

	private LinearLayout headView;
	private ProgressBar progressBar;
	private TextView tipsTv;
	private int headHeight;
	private int state = DONE;
	/**
	 * -1 means no drag is being tracked; a start point is recorded only while the first row is on
	 * screen.
	 */
	private float startY = -1;
	private OnRefreshListener refreshListener;

	public PushRefreshListView(Context context) {
		super(context);
		init(context);
	}

	public PushRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		headView = new LinearLayout(context);
		headView.setGravity(Gravity.CENTER);
		// 12 dp of padding in pixels, for example 36 at density 3.
		int pad = (int) (12 * getResources().getDisplayMetrics().density);
		progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		headView.addView(progressBar);
		tipsTv = new TextView(context);
		tipsTv.setPadding(pad, pad, pad, pad);
		headView.addView(tipsTv);
		// Measured with unspecified specs before layout, so its natural height is known and can be
		// used for hiding it.
		headView.measure(0, 0);
		headHeight = headView.getMeasuredHeight();
		// Added as a non-selectable header, so the adapter's rows start at position 1.
		addHeaderView(headView, null, false);
		setState(DONE);
	}

	/** 设置下拉刷新监听 */
	public void setonRefreshListener(OnRefreshListener refreshListener) {
		this.refreshListener = refreshListener;
	}

	/** 显示正在刷新的头部（由调用者自行加载数据） */
	public void GoShuaXin() {
		// Scrolls to the header first so the spinner can be seen; onRefresh is not called here.
		setSelection(0);
		setState(REFRESHING);
	}

	/** 刷新完成，隐藏头部 */
	public void onRefreshComplete() {
		setState(DONE);
	}

	private void setState(int newState) {
		state = newState;
		progressBar.setVisibility(state == REFRESHING ? VISIBLE : GONE);
		tipsTv.setText(state == RELEASE ? "松开刷新" : state == REFRESHING ? "正在刷新..." : "下拉刷新");
		if (state == DONE) {
			// A negative top padding of the full height pushes the header out of view.
			headView.setPadding(0, -headHeight, 0, 0);
		} else if (state == REFRESHING) {
			headView.setPadding(0, 0, 0, 0);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// While refreshing, drags only scroll the list.
		if (state != REFRESHING) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// A press starts tracking only when the list is at its top.
				startY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
				break;
			case MotionEvent.ACTION_MOVE:
				// Starts tracking in the middle of a gesture when scrolling brings the first row
				// into view.
				if (startY < 0 && getFirstVisiblePosition() == 0) {
					startY = ev.getY();
				}
				if (startY >= 0) {
					// Half the finger travel. With a 60 px header, 150 px of drag gives 75, so
					// RELEASE with top padding 15; 80 px gives 40, so PULL with padding -20.
					int offset = (int) ((ev.getY() - startY) / 2);
					if (offset > 0) {
						setState(offset >= headHeight ? RELEASE : PULL);
						headView.setPadding(0, offset - headHeight, 0, 0);
					} else if (state != DONE) {
						// Dragging back above the start point hides the header again.
						setState(DONE);
					}
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				startY = -1;
				// Releasing past the header height starts a refresh; a shorter pull snaps the
				// header back.
				if (state == RELEASE) {
					setState(REFRESHING);
					if (refreshListener != null) {
						refreshListener.onRefresh();
					}
				} else if (state == PULL) {
					setState(DONE);
				}
				break;
			}
		}
		// The event always reaches ListView, so normal scrolling and clicks keep working.
		return super.onTouchEvent(ev);
	}

	/** 下拉刷新监听接口 */
	public interface OnRefreshListener {
		void onRefresh();
	}
}
