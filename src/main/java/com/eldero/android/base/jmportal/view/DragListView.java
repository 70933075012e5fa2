/*
 * ListView whose rows can be reordered by dragging their handle: a press on a row's
 * draglist_item_image intercepts the gesture and records the row, each move shifts the item to the
 * row under the finger through the ArrayAdapter, and on release the listener gets the start and
 * end positions. The adapter must be an ArrayAdapter, since items are moved with remove and
 * insert.
 */
package com.eldero.android.base.jmportal.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.eldero.android.base.zgsh.activity.R;

/**
 * 可拖动排序的列表：按住行中的拖动图标（draglist_item_image）上下拖动，松开后回调DropListener
 */
public class DragListView extends ListView {
	private DropListener dropListener;
	/**
	 * INVALID_POSITION means no drag is in progress; dragTo tracks the dragged item's current row.
	 */
	private int dragFrom = INVALID_POSITION;
	private int dragTo;

	public DragListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDropListener(DropListener dropListener) {
		this.dropListener = dropListener;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			int x = (int) ev.getX(), y = (int) ev.getY();
			int position = pointToPosition(x, y);
			if (position != INVALID_POSITION) {
				View handle = getChildAt(position - getFirstVisiblePosition()).findViewById(R.id.draglist_item_image);
				if (handle != null) {
					Rect rect = new Rect();
					handle.getDrawingRect(rect);
					// The handle's rect is in its own coordinates, so it is shifted into this
					// list's before testing the touch point.
					offsetDescendantRectToMyCoords(handle, rect);
					if (rect.contains(x, y)) {
						dragFrom = dragTo = position;
						return true;
					}
				}
			}
		}
		return super.onInterceptTouchEvent(ev);
	}

	/** 拖动中行随手指移动，松开时通知从哪一行移到哪一行 */
	@SuppressWarnings("unchecked")
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (dragFrom == INVALID_POSITION) {
			return super.onTouchEvent(ev);
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			int position = pointToPosition((int) ev.getX(), (int) ev.getY());
			if (position != INVALID_POSITION && position != dragTo) {
				ArrayAdapter<Object> adapter = (ArrayAdapter<Object>) getAdapter();
				// The item is taken from its current row and inserted straight at the row under
				// the finger, so dragTo stays equal to its position.
				Object item = adapter.getItem(dragTo);
				adapter.remove(item);
				adapter.insert(item, position);
				dragTo = position;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// A drop on the starting row sends nothing.
			if (dropListener != null && dragFrom != dragTo) {
				dropListener.drop(dragFrom, dragTo);
			}
			dragFrom = INVALID_POSITION;
			break;
		}
		return true;
	}

	public interface DropListener {
		void drop(int from, int to);
	}
}
