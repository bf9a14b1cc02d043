/*
 * A GridView in which a long press on any item except the last lifts a 1.2× snapshot of it into
 * its own window and moves that snapshot with the finger. Each time the finger crosses onto a
 * different item, the adapter's swapView(from, to) runs and the OnDragListener gets the same pair.
 * On release, cancel or detach, the adapter's showHideView is called and the floating window is
 * removed. The adapter must be a GridViewAdapter, because every drag step casts to it. The
 * snapshot view's tag records whether it is currently added to the WindowManager, so it is never
 * added or removed twice.
 */
package com.daldarix.schooloa.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

/**
 * 长按后可拖动排序的GridView
 */
public class DragGridView extends GridView {
	private static final String LOG_TAG = "DragGridView";

	// 放大比例因子
	private static final float AMP_FACTOR = 1.2F;

	/**
	 * Screen coordinates of the last ACTION_DOWN; the long-press callback has no coordinates, so
	 * it places the snapshot from these.
	 */
	private int downRawX;
	private int downRawY;

	private static final int DRAG_IMG_SHOW = 1;
	private static final int DRAG_IMG_NOT_SHOW = 0;

	/**
	 * True from a long press until release or detach; moves are only tracked while it is set.
	 */
	private boolean isViewOnDrag = false;

	private WindowManager windowManager;
	private WindowManager.LayoutParams dragImageViewParams;
	private ImageView dragImageView;

	/**
	 * Adapter position the drag currently sits on; it is the "from" side of the next swap.
	 */
	private int preDraggedOverPositon = -1;

	DragGridView.OnDragListener onDragListener;

	private OnItemLongClickListener onLongClickListener = new OnItemLongClickListener() {
		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View itemView,
				int position, long id) {
			// The last position never starts a drag, but the press is still consumed by returning
			// true.
			if (position != getAdapter().getCount() - 1) {
				preDraggedOverPositon = position;

				// The cache is dropped and rebuilt so the snapshot matches the item's current
				// look, then copied so it no longer depends on that cache.
				itemView.destroyDrawingCache();
				itemView.setDrawingCacheEnabled(true);
				Bitmap bm = Bitmap.createBitmap(itemView.getDrawingCache());

				// 属性设置
				dragImageViewParams.gravity = Gravity.LEFT | Gravity.TOP;
				// Example: a 200×100 item becomes a 240×120 window; a press at (500, 800) gives x
				// = 380 and y = 740, centering the window on the finger.
				dragImageViewParams.width = (int) (bm.getWidth() * AMP_FACTOR);
				dragImageViewParams.height = (int) (bm.getHeight() * AMP_FACTOR);
				dragImageViewParams.x = downRawX - dragImageViewParams.width
						/ 2;
				dragImageViewParams.y = downRawY - dragImageViewParams.height
						/ 2;
				// Not touchable and not focusable, so touches pass through the snapshot window and
				// keep reaching this grid.
				dragImageViewParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
						| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
						| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
						| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
				dragImageViewParams.format = PixelFormat.TRANSLUCENT;
				dragImageViewParams.windowAnimations = 0;

				// Removes any snapshot still on screen before adding the new one, since adding a
				// view that is already added would fail.
				if (((Integer) dragImageView.getTag()).intValue() == DRAG_IMG_SHOW) {
					windowManager.removeView(dragImageView);
					dragImageView.setTag(DRAG_IMG_NOT_SHOW);
				}
				dragImageView.setImageBitmap(bm);
				windowManager.addView(dragImageView, dragImageViewParams);
				dragImageView.setTag(DRAG_IMG_SHOW);

				isViewOnDrag = true;
				// Stops parent views from taking over the gesture while the item is dragged.
				requestDisallowInterceptTouchEvent(true);

				((GridViewAdapter) getAdapter()).hideView(position);
			}

			return true;
		}
	};

	public DragGridView(Context context) {
		super(context);

		initView();
	}

	public DragGridView(Context context, AttributeSet attrs) {
		super(context, attrs);

		initView();
	}

	public DragGridView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		initView();
	}

	public void initView() {
		setOnItemLongClickListener(onLongClickListener);


		dragImageView = new ImageView(getContext());
		dragImageView.setTag(DRAG_IMG_NOT_SHOW);

		dragImageViewParams = new WindowManager.LayoutParams();

		windowManager = (WindowManager) getContext().getSystemService(
				Context.WINDOW_SERVICE);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downRawX = (int) event.getRawX();
			downRawY = (int) event.getRawY();

		} else if (event.getAction() == MotionEvent.ACTION_MOVE
				&& isViewOnDrag) {
			// The window is placed in screen (raw) coordinates, centered on the finger using the
			// snapshot's current size.
			dragImageViewParams.x = (int) (event.getRawX() - dragImageView
					.getWidth() / 2);
			dragImageViewParams.y = (int) (event.getRawY() - dragImageView
					.getHeight() / 2);
			windowManager.updateViewLayout(dragImageView, dragImageViewParams);

			// Hit-testing uses the event's coordinates local to the grid, unlike the window
			// position above.
			int currentDraggedOverPosition = pointToPosition((int) event.getX(),
					(int) event.getY());
			// Example: from 2 the finger enters 3, so swapView(2, 3) runs and the position becomes
			// 3; entering 4 then gives swapView(3, 4).
			if (currentDraggedOverPosition != AdapterView.INVALID_POSITION &&
					currentDraggedOverPosition != preDraggedOverPositon) {

				((GridViewAdapter) getAdapter()).swapView(preDraggedOverPositon,
						currentDraggedOverPosition);

				if (onDragListener != null) {
					onDragListener.onDrag(preDraggedOverPositon, currentDraggedOverPosition);
				}
				preDraggedOverPositon = currentDraggedOverPosition;
			}
		} else if ((event.getAction() == MotionEvent.ACTION_UP
				|| event.getAction() == MotionEvent.ACTION_CANCEL) && isViewOnDrag) {

			((GridViewAdapter)getAdapter()).showHideView();

			// The tag check keeps the view from being removed when it was never added.
			if (((Integer) dragImageView.getTag()).intValue() == DRAG_IMG_SHOW) {
				windowManager.removeView(dragImageView);
				dragImageView.setTag(Integer.valueOf(DRAG_IMG_NOT_SHOW));
			}

			isViewOnDrag = false;

			requestDisallowInterceptTouchEvent(false);
		}

		// The event still goes to GridView, so its own touch handling keeps working during a drag.
		return super.onTouchEvent(event);
	}

	@Override
	protected void onDetachedFromWindow() {
		// Ends any drag and removes the snapshot before detaching, so the separate window does not
		// stay on screen after this view is gone.
		if (isViewOnDrag) {
			((GridViewAdapter) getAdapter()).showHideView();
			isViewOnDrag = false;
		}
		if (((Integer) dragImageView.getTag()).intValue() == DRAG_IMG_SHOW) {
			windowManager.removeView(dragImageView);
			dragImageView.setTag(Integer.valueOf(DRAG_IMG_NOT_SHOW));
		}
		super.onDetachedFromWindow();
	}

	public void setOnDragListener(DragGridView.OnDragListener onDragListener){
		this.onDragListener = onDragListener;
	}

	public interface OnDragListener{
		public void onDrag(int from, int to);
	}
	public interface  LastItemClickCallback{
		public void onLastItemClick(final View origin,final int position);

	}
}
