/*
 * Reorders a grid by press-and-hold dragging. On ACTION_DOWN, dispatchTouchEvent records the
 * pressed item and takes a bitmap snapshot of it. The first move that arrives after dragResponseMS
 * hides that item and adds a translucent ImageView window in its place. onTouchEvent then moves
 * that window with the finger, and moveDragView does three things: it has the adapter swap data
 * when the finger enters another cell, animates the shifted cells on the next pre-draw, and posts
 * autoScrollRunnable, which scrolls while the finger is in the top or bottom fifth. Raw screen
 * zones near the top and bottom are reported to an optional DragPositionListener, and setAdapter
 * accepts only a DragGridBaseAdapter.
 */
package com.hpplay.happycast.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.hpplay.happycast.util.DensityUtil;

import java.lang.reflect.Field;
import java.util.LinkedList;
import java.util.List;

/**
 * Grid whose items are reordered by holding and then dragging. While dragging, the pressed item is
 * hidden and a translucent bitmap copy of it floats in its own window. The adapter must implement
 * DragGridBaseAdapter, which swaps the data.
 */
public class DragGridView extends GridView {
    //点击时候的x,y坐标
    private int downX;
    private int downY;
    //移动的时候的x,y坐标
    private int moveX;
    private int moveY;

    /**
     * Optional: every call to it is guarded by a null check, so drags work without a listener.
     */
    private DragPositionListener dragListener;
    //正在拖拽的position数
    private int dragPosition;
    //刚开始拖拽的item对应的View
    private View dragItemView = null;
    //手指拖动项对应到当前容器的屏幕偏移量
    private int itemOffsetY;
    private int itemOffsetX;
    //手指拖动项对应到屏幕的偏移量
    private int rawOffsetY;
    private int rawOffsetX;

    //是否正在拖动
    private boolean isDragging = false;

    //震动器
    private Vibrator vibrator;

    /**
     * Recomputed on each ACTION_DOWN as one fifth and four fifths of the view height. For a 1000
     * px tall grid they are 200 and 800, and a moveY outside that band keeps autoScrollRunnable
     * scrolling.
     */
    private int autoScrollUpperBound;
    private int autoScrollLowerBound;

    private WindowManager windowManager;
    private WindowManager.LayoutParams dragLayoutParams;
    //拖动的时候的View
    private ImageView dragView;
    //拖动Item的背景图
    private Bitmap dragBitmap;

    //顶部和底部拖动区域的边界
    private float dragTopOffsetY = 0;
    /**
     * Defaults come from DensityUtil in initOffsets and the setters can replace them. A raw Y
     * beyond dragBottomOffsetY counts as the bottom area.
     */
    private float dragBottomOffsetY = 0;
    /**
     * Horizontal span of the bottom area. Raw X strictly inside it goes to onDragInBottomArea, and
     * anything else goes to onDragToBottomEdge. By default it is inset 20 dp from each side.
     */
    private float dragBottomOffsetStartX = 0;
    private float dragBottomOffsetEndX = 0;


    /**
     * Bound to the looper of the thread that built the view. It queues autoScrollRunnable and is
     * also used to remove longPressRunnable.
     */
    private Handler handler = new Handler();

    /**
     * Subtracted from the drag window's y so the floating copy lines up with the item under the
     * finger.
     */
    private int statusBarHeight;

    /**
     * Has no initializer, so a true value written through the overridden setNumColumns while the
     * superclass constructor runs is kept. The three-argument constructor falls back to AUTO_FIT
     * only while this is still false.
     */
    private boolean numColumnsSet;
    /**
     * onMeasure replaces AUTO_FIT with a computed count. animateReorder uses the count to tell
     * which cells wrap to another row.
     */
    private int numColumns;

    /**
     * Mirrored from setColumnWidth and setHorizontalSpacing so onMeasure can compute the column
     * count itself.
     */
    private int columnWidth;
    private int horizontalSpacing;

    //使用Adapter来处理，拖动的时候Item交换数据
    private DragGridBaseAdapter adapter;

    /**
     * Kept false while a reorder animation runs, so updateDragTarget starts no new swap until the
     * cells have settled.
     */
    private boolean canReorder = true;

    /**
     * Coordinates passed to these callbacks are raw screen values, and index is dragPosition at
     * the time of the event.
     */
    public interface DragPositionListener {
        /**
         * Fired once per drag, when the hold threshold passes on a move event.
         */
        void onDragStart();

        /**
         * Called on every UP or CANCEL, even when no drag started.
         */
        void onDragEnd();

        /**
         * drag to top bar
         */
        void onDragToTop(DragGridView dragView, float rawX, float rawY);

        void onDragInBottomArea(DragGridView dragView, int index, float x, float y);

        void onDragToBottomEdge(DragGridView dragView, int index, float x, float y);

        void onDragMove(DragGridView dragView, int index, float x, float y);
    }

    public DragGridView(Context context) {
        this(context, null);
        initOffsets(context);
    }

    public DragGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        initOffsets(context);
    }

    /**
     * The other constructors chain here. The context must be an Activity, because
     * getStatusBarHeight casts it.
     */
    public DragGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        vibrator = (Vibrator) context
                .getSystemService(Context.VIBRATOR_SERVICE);
        windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        //获取状态条高度
        statusBarHeight = getStatusBarHeight(context);
        if (!numColumnsSet) {
            numColumns = AUTO_FIT;
        }
        initOffsets(context);
    }

    /**
     * 平移位移动画
     */
    private AnimatorSet createTranslateAnimator(View target, float startX,
                                      float toX, float startY, float toY) {
        ObjectAnimator translateX = ObjectAnimator.ofFloat(target,
                "translationX", new float[]{startX, toX});
        ObjectAnimator translateY = ObjectAnimator.ofFloat(target,
                "translationY", new float[]{startY, toY});
        AnimatorSet set = new AnimatorSet();
        set.playTogether(translateX, translateY);
        return set;
    }

    /**
     * The null check lets finishDrag run when no window was added. Clearing the field makes a
     * second call do nothing.
     */
    private void removeDragView() {
        if (dragView != null) {
            windowManager.removeView(dragView);
            dragView = null;
        }
    }

    /**
     * move drag view for finger
     */
    private void moveDragView(int moveX, int moveY) {
         /* 拖动View与手指保持按下时相对Item的偏移量 */
        dragLayoutParams.x = moveX - itemOffsetX + rawOffsetX;
        dragLayoutParams.y = moveY - itemOffsetY + rawOffsetY - statusBarHeight;
        windowManager.updateViewLayout(dragView, dragLayoutParams);
        //Swap items when the finger enters another item
        updateDragTarget(moveX, moveY);
        //Handle sliding
        handler.removeCallbacks(autoScrollRunnable);
        handler.post(autoScrollRunnable);
    }


    /**
     * 初始化默认的底部拖动区域
     */
    private void initOffsets(Context context) {
        dragBottomOffsetY = DensityUtil.getScreenHeight(context);
        dragBottomOffsetStartX = DensityUtil.dip2px(context, 20.0f);
        dragBottomOffsetEndX = DensityUtil.getScreenWidth(context) - DensityUtil.dip2px(context, 20.0f);
    }


    /**
     * Uses the same position formula as moveDragView with the press point, so the copy first
     * appears exactly over the hidden item. Because the window is not touchable, later touches
     * still reach the grid.
     */
    private void addDragView(Bitmap bitmap, int downX, int downY) {
        dragLayoutParams = new WindowManager.LayoutParams();
        dragLayoutParams.format = PixelFormat.TRANSLUCENT;
        dragLayoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        dragLayoutParams.x = downX - itemOffsetX + rawOffsetX;
        dragLayoutParams.y = downY - itemOffsetY + rawOffsetY - statusBarHeight;
        dragLayoutParams.alpha = 0.55f;
        dragLayoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        dragLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dragLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        dragView = new ImageView(getContext());
        dragView.setImageBitmap(bitmap);
        windowManager.addView(dragView, dragLayoutParams);
    }

    /**
     * Compares a grid-relative point with the child's bounds, edges included. A null view gives
     * false.
     */
    private boolean isPointInView(View view, int x, int y) {
        if (view != null) {
            int viewX = view.getLeft();
            int viewY = view.getTop();
            if (x >= viewX && x <= viewX + view.getWidth()
                    && y >= viewY && y <= viewY + view.getHeight()) {
                return true;
            }
        }
        return false;
    }

    /**
     * getStatusBarHeight
     */
    private static int getStatusBarHeight(Context context) {
        Rect frame = new Rect();
        ((Activity) context).getWindow().getDecorView()
                .getWindowVisibleDisplayFrame(frame);
        int statusBarHeight = frame.top;

        if (0 == statusBarHeight) {
            Class<?> c = null;

            Object obj = null;

            Field field = null;

            int x = 0;

            try {

                c = Class.forName("com.android.internal.R$dimen");

                obj = c.newInstance();

                field = c.getField("status_bar_height");

                x = Integer.parseInt(field.get(obj).toString());

                statusBarHeight = context.getResources().getDimensionPixelSize(x);
            } catch (Exception e) {
                e.printStackTrace();

            }

        }
        return statusBarHeight;
    }

    private Runnable longPressRunnable = new Runnable() {

        @Override
        public void run() {
            isDragging = true;
            vibrator.vibrate(50);
            dragItemView.setVisibility(View.INVISIBLE);
            addDragView(dragBitmap, downX, downY);
        }
    };

    /**
     * -1 means no press is being timed. It is set on DOWN, or on the first MOVE if still -1, and
     * reset on UP and CANCEL.
     */
    private long touchStartTime = -1;
    /**
     * 按下多少ms后开始拖动
     */
    private long dragResponseMS = 500;

    /**
     * 拖动是否处于底部区域之外
     */
    private boolean dragEventHandled = true;

    public float getDragBottomOffsetEndX() {
        return dragBottomOffsetEndX;
    }

    public float getDragBottomOffsetStartX() {
        return dragBottomOffsetStartX;
    }

    public float getDragBottomOffsetY() {
        return dragBottomOffsetY;
    }

    public DragPositionListener getDragPositionListener() {
        return dragListener;
    }

    public float getDragTopOffsetY() {
        return dragTopOffsetY;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Timing runs here, before children can consume the events. Every branch still hands the
        // event to super.dispatchTouchEvent.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Log.d("time ", "Start   ");
                touchStartTime = System.currentTimeMillis();
                //拖动的位置的Item
                downX = (int) ev.getX();
                downY = (int) ev.getY();
                // pointToPosition takes grid-relative coordinates, which ev.getX and ev.getY
                // already are.
                dragPosition = pointToPosition(downX, downY);
                //no hit any item
                if (dragPosition == AdapterView.INVALID_POSITION) {
                    dragItemView = null;
                    return super.dispatchTouchEvent(ev);
                }

                //根据pointToPosition()和getFirstVisiblePosition()来获得所点击的Item的像对container来说的position
                dragItemView = getChildAt(dragPosition
                        - getFirstVisiblePosition());

                //手指按的点对应item左边或上边的偏移量
                itemOffsetY = downY - dragItemView.getTop();
                itemOffsetX = downX - dragItemView.getLeft();

                //区别于rawX rawY
                rawOffsetY = (int) (ev.getRawY() - downY);
                rawOffsetX = (int) (ev.getRawX() - downX);

                //初始化制定上下自动滑动的区域
                autoScrollUpperBound = getHeight() / 5;
                autoScrollLowerBound = getHeight() * 4 / 5;

                // The snapshot is taken on every press that hits an item, before anyone knows
                // whether a drag will start.
                dragItemView.setDrawingCacheEnabled(true);
                //创建了dragItemView镜像的bitmap，用于拖动时的View
                dragBitmap = Bitmap.createBitmap(dragItemView.getDrawingCache());
                //禁用掉Item的DrawingCache缓存
                dragItemView.destroyDrawingCache();
                break;
            case MotionEvent.ACTION_MOVE:

                if (touchStartTime == -1) {
                    touchStartTime = System.currentTimeMillis();
                }

                Log.d("time", "" + (System.currentTimeMillis() - touchStartTime));

                //按住超过dragResponseMS后开始拖动
                if (!isDragging
                        && System.currentTimeMillis() - touchStartTime > dragResponseMS) {
                    if (dragItemView == null) {
                        return super.dispatchTouchEvent(ev);
                    }

                    isDragging = true;

                    vibrator.vibrate(50);
                    dragItemView.setVisibility(View.INVISIBLE);
                    addDragView(dragBitmap, downX, downY);
                    if (dragListener != null) {
                        dragListener.onDragStart();
                    }

                }

                //拖动时禁止父容器拦截触摸事件
                if (isDragging && getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }

                //拖到底部区域
                if (isDragging && ev.getRawY() > dragBottomOffsetY && dragListener != null) {
                    if (ev.getRawX() > dragBottomOffsetStartX && ev.getRawX() < dragBottomOffsetEndX) {
                        dragListener.onDragInBottomArea(this, dragPosition, ev.getRawX(), ev.getRawY());
                    } else {
                        dragListener.onDragToBottomEdge(this, dragPosition, ev.getRawX(), ev.getRawY());
                    }
                    dragEventHandled = false;
                    return super.dispatchTouchEvent(ev);
                }

                int x = (int) ev.getX();
                int y = (int) ev.getY();

                if (!isPointInView(dragItemView, x, y)) {  // finger left the pressed item: cancel the pending long press
                    handler.removeCallbacks(longPressRunnable);
                }

                // With the default dragTopOffsetY of 0, only a negative raw Y would qualify, so
                // this stays silent until setDragTopOffsetY raises it.
                if (isDragging && ev.getRawY() < dragTopOffsetY && dragListener != null) {
                    dragListener.onDragToTop(this, ev.getRawX(), ev.getRawY());
                } else if (isDragging && dragListener != null) {
                    dragListener.onDragMove(this, dragPosition, ev.getRawX(), ev.getRawY());
                }
                dragEventHandled = true;

                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Stops auto-scrolling and resets timing. isDragging itself is cleared in
                // onTouchEvent, which also removes the drag window.
                handler.removeCallbacks(longPressRunnable);
                handler.removeCallbacks(autoScrollRunnable);
                if (dragListener != null) {
                    dragListener.onDragEnd();
                }
                touchStartTime = -1;
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 未指定列数时根据列宽计算列数；高度按AT_MOST测量，使内容全部展开
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The count is computed only while numColumns is AUTO_FIT, and the result replaces it, so
        // the computation runs once. Example: 720 px of width, columnWidth 200 and spacing 20 give
        // 3, since 3*200 + 2*20 = 640 ≤ 720. At 610 px the 640 no longer fits, so the count drops
        // to 2. A columnWidth of 0 gives 2.
        if (numColumns == AUTO_FIT) {
            //真实的列数
            int columns = 1;
            if (columnWidth > 0) {
                //GridView的实际宽度从MeasureSpec里面获取
                int requestedWidth = View.MeasureSpec.getSize(widthMeasureSpec)
                        - getPaddingLeft() - getPaddingRight();
                requestedWidth = Math.max(requestedWidth, 0);
                columns = requestedWidth / columnWidth;

                if (columns > 0) {

                    while (columns != 1 && (columns * columnWidth) + ((columns - 1) * horizontalSpacing) > requestedWidth) {
                        columns--;
                    }
                } else {
                    columns = 1;
                }
            } else {
                columns = 2;
            }
            numColumns = columns;
        }

        //设置到父类
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }

    /**
     * 根据当前触碰点交换item数据，UI相应发生变化，背后数据依旧发生变化
     * 当前触碰点对应的position没有发生变化的时候，不交换数据；
     * 当前触碰点没有Item的时候，不交换数据
     */
    private void updateDragTarget(final int currentX, final int currentY) {
        //获取当前的position
        final int target = pointToPosition(currentX, currentY);
        //update后的position不是刚刚的位置，且点击的位置是存在的，继续执行，否则停止
        if (target != dragPosition && target != AdapterView.INVALID_POSITION && canReorder) {
            adapter.reorderItems(dragPosition, target);
            adapter.setHideItem(target);
            final ViewTreeObserver observer = getViewTreeObserver();
            observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    //只执行一次，执行后移除监听
                    observer.removeOnPreDrawListener(this);
                    animateReorder(dragPosition, target);
                    //设置最后的拖动的position为target
                    dragPosition = target;
                    return true;
                }
            });
        }
    }

    /**
     * 在数据交换之后，通过比较dragPosition和拖动中的Position的大小来产生动画效果
     */
    private void animateReorder(final int oldPos, final int newPos) {
        // After the data has moved, cells between the two positions hold their neighbours' items.
        // Each cell starts where its item used to be and slides to 0. Moving 1 to 4 with 3
        // columns: cell 1 starts one width right, cell 2 (end of row) starts two widths left and
        // one row down, and cell 3 starts one width right. Off-screen cells have no child and are
        // skipped.
        final boolean isForward = newPos > oldPos;
        List<Animator> resultList = new LinkedList<Animator>();
        if (isForward) {

            for (int pos = oldPos; pos < newPos; pos++) {
                View view = getChildAt(pos
                        - getFirstVisiblePosition());
                if ((pos + 1) % numColumns == 0) {
                    if (view != null) {
                        resultList.add(createTranslateAnimator(view, -view.getWidth() * (numColumns - 1), 0, view.getHeight(), 0));
                    }
                } else {
                    if (view != null) {
                        resultList.add(createTranslateAnimator(view, view.getWidth(), 0, 0, 0));
                    }
                }
            }
        } else {
            // Going backward, a first-column cell (pos % numColumns == 0) received the last item
            // of the previous row. It therefore starts numColumns-1 widths right and one row up,
            // while the other cells start one width left.
            for (int pos = oldPos; pos > newPos; pos--) {
                View view = getChildAt(pos
                        - getFirstVisiblePosition());
                if (view == null) {
                    continue;
                }
                if ((pos + numColumns) % numColumns == 0) {
                    resultList.add(createTranslateAnimator(view, view.getWidth() * (numColumns - 1), 0, -view.getHeight(), 0));

                } else {
                    resultList.add(createTranslateAnimator(view, -view.getWidth(), 0, 0, 0));
                }
            }
        }
        AnimatorSet resultSet = new AnimatorSet();
        resultSet.playTogether(resultList);
        resultSet.setDuration(300L);
        resultSet.setInterpolator(new AccelerateDecelerateInterpolator());
        // These listeners toggle canReorder, so updateDragTarget ignores swaps for the 300 ms of
        // the animation.
        resultSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator arg0) {
                canReorder = false;
            }

            @Override
            public void onAnimationEnd(Animator arg0) {
                canReorder = true;
            }
        });
        resultSet.start();
    }

    public void setDragBottomOffsetEndX(float dragBottomOffsetEndX) {
        this.dragBottomOffsetEndX = dragBottomOffsetEndX;
    }

    public void setDragBottomOffsetStartX(float dragBottomOffsetStartX) {
        this.dragBottomOffsetStartX = dragBottomOffsetStartX;
    }

    public void setDragBottomOffsetY(float dragBottomOffsetY) {
        this.dragBottomOffsetY = dragBottomOffsetY;
    }

    public void setDragPositionListener(DragPositionListener dragListener) {
        this.dragListener = dragListener;
    }

    /**
     * 长按多少ms后拖动生效
     */
    public void setDragResponseMS(long dragResponseMS) {
        this.dragResponseMS = dragResponseMS;
    }

    public void setDragTopOffsetY(float dragTopOffsetY) {
        this.dragTopOffsetY = dragTopOffsetY;
    }

    /**
     * set number of columns
     * 未设置列数时numColumns为-1，在测量时根据宽度自适应列数
     * 如果自定义的列数存在，取自定义的列数
     */
    @Override
    public void setNumColumns(int numColumns) {
        super.setNumColumns(numColumns);
        numColumnsSet = true;
        this.numColumns = numColumns;
    }

    /**
     * Reposts itself every 25 ms while moveY stays outside the middle band. For a 1000 px grid, a
     * moveY of 900 scrolls 20 px per tick even if the finger stops moving.
     */
    private Runnable autoScrollRunnable = new Runnable() {

        @Override
        public void run() {
            //正在拖动的时候，自动滑动容器
            int delta = 0;

            //到达顶部或底部时停止滚动
            if (getFirstVisiblePosition() == 0 || DragGridView.this.getLastVisiblePosition() == DragGridView.this.getCount() - 1) {
                // This removes only copies that are already queued. The branches below may queue
                // another one.
                handler.removeCallbacks(autoScrollRunnable);
            }

            if (moveY > autoScrollLowerBound) {
                delta = 20;
                handler.postDelayed(autoScrollRunnable, 25);
            } else if (moveY < autoScrollUpperBound) {
                delta = -20;
                handler.postDelayed(autoScrollRunnable, 25);
            } else {
                delta = 0;
                handler.removeCallbacks(autoScrollRunnable);
            }

            // Called even with delta 0. The 10 is the scroll duration in ms.
            smoothScrollBy(delta, 10);
        }
    };

    /**
     * 拖动过程中由拖动的View跟随手指移动，抬起时结束拖动
     * RawX、RawY 绝对坐标  以屏幕左上为（0,0）
     * x、y 相对坐标
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Active only after a drag has started and its window exists. During that time every event
        // is consumed, and move coordinates are grid-relative.
        if (isDragging && dragView != null) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    moveX = (int) ev.getX();
                    moveY = (int) ev.getY();
                /*拖动项跟着手指移动*/
                    moveDragView(moveX, moveY);
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    // finishDrag runs before isDragging is cleared and restores the cell at the
                    // last dragPosition.
                    finishDrag();
                    isDragging = false;
                    break;
            }
            /*在整个拖动过程中，只执行此函数返回true*/
            return true;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * By now dragPosition is the last target recorded in a pre-draw callback. INVALID_POSITION
     * tells the adapter to hide no item.
     */
    private void finishDrag() {
		/*结束拖动时恢复被拖动Item的显示*/
        View movedItemView = getChildAt(dragPosition
                - getFirstVisiblePosition());
        if (movedItemView != null) {
            movedItemView.setVisibility(View.VISIBLE);
        }
        adapter.setHideItem(AdapterView.INVALID_POSITION);
        removeDragView();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        if (!(adapter instanceof DragGridBaseAdapter)) {
            throw new IllegalStateException("the adapter must be implements DragGridBaseAdapter");
        }
        this.adapter = (DragGridBaseAdapter) adapter;
    }

    @Override
    public void setColumnWidth(int columnWidth) {
        super.setColumnWidth(columnWidth);
        this.columnWidth = columnWidth;
    }

    @Override
    public void setHorizontalSpacing(int horizontalSpacing) {
        super.setHorizontalSpacing(horizontalSpacing);
        this.horizontalSpacing = horizontalSpacing;
    }
}
