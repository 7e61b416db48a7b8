/*
 * Lets a view be dragged by touch inside the parent bounds reported by GamePadDataCenter. On down,
 * it records the finger's offset from the view's top-left corner and the bounds. Each move
 * computes a new rectangle, clamps it inside the bounds and lays the view out there, and for a
 * matching command and view type it passes the step distance to ObserverMoveManger. On up after at
 * least one move, it stores the final position as margins and reports it with the id to the
 * OnDraggableClickListener. The position fields carry the last move's values into the up handling.
 */
package com.controller.input.virtualController.view;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.controller.data.GamePadDataCenter;

public class OnDragTouchListener implements View.OnTouchListener {
    private static final String TAG = "OnDragTouchListener";
    private int shortCmd;//移动部件命令
    public int id;//当前走包id
    private int viewType;//view的类型  摇杆 or dPad or 手柄 ...

    // 视图位置
    private int left;
    private int top;
    private int right;
    private int bottom;

    // 触摸点距离视图左上边缘的偏差
    private float mDistanceX;
    private float mDistanceY;
    private int mScreenWidth;
    private int mScreenHeight;

    private int subLeft;//监听视图滑动的距离 X 轴，及移动的距离
    private int subTop;//监听视图滑动的距离 Y 轴，及移动的距离

    /**
     * The command values that isInMoveCmdAndType accepts for view type 100.
     */
    public static final int[] DIRECTIONARRAY = new int[]{
            1,
            2,
            4,
            8
    };

    /**
     * Set by the first move, so an up event with no move before it commits nothing.
     */
    private boolean isMove;

    public void setViewType(int type) {
        viewType = type;
    }

    public OnDragTouchListener(int id) {
        this.id = id;
    }

    public void setShortCmd(int shortCmd) {
        this.shortCmd = shortCmd;
    }

    public OnDraggableClickListener getOnDraggableClickListener() {
        return mListener;
    }

    public void setOnDraggableClickListener(OnDraggableClickListener onDraggableClickListener) {
        this.mListener = onDraggableClickListener;
    }
    
    private OnDraggableClickListener mListener;


    /**
     * 执行拖动
     * @param view 移动的view
     * @param margin view的布局参数
     */
    private void startDragCallBak(View view, ViewGroup.MarginLayoutParams margin) {
        // 按偏移量修改布局摆放
        view.layout(left, top, right, bottom);
        // 修改该View的边距为当前偏移位置，目的是为了使下次布局时按当前位置作为初始位置进行左上右下偏移
        margin.setMargins(left, top, 0, 0);
        view.setLayoutParams(margin);
        if (mListener != null) {
            mListener.onDragged(view, left, top, this.id);
        }
    }

    /**
     * 拖动监听
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // ACTION_CANCEL falls to the default branch, so a cancelled drag is laid out but never
        // saved to the layout params or reported.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 拖动中不需要点击事件，所以要返回true拦截事件尽快移动
                isMove = false;
                //父容器的宽高作为移动边界
                mScreenWidth = GamePadDataCenter.getInstance().getViewGroupWidth();
                mScreenHeight = GamePadDataCenter.getInstance().getViewGroupHeight();
                // Raw coordinates are screen-based and getLeft is parent-based, and keeping their
                // difference holds the finger on the same point of the view. For example, raw x
                // 300 and left 250 give 50, so a later raw x of 420 puts left at 370.
                mDistanceX = event.getRawX() - view.getLeft();
                mDistanceY = event.getRawY() - view.getTop();
                break;
            case MotionEvent.ACTION_MOVE:
                isMove = true;

                // 形成新的区域
                left = (int) (event.getRawX() - mDistanceX);
                top = (int) (event.getRawY() - mDistanceY);
//              形成新的矩形四角坐标，用于设置新的位置信息
                right = left + view.getWidth();
                bottom = top + view.getHeight();

//              超出x 或者 y 轴屏幕范围
                if (left < 0) {
                    left = 0;
                    right = 0 + view.getWidth();
                }
                if (top < 0) {
                    top = 0;
                    bottom = 0 + view.getHeight();
                }

                if (right > mScreenWidth) {
                    right = mScreenWidth;
                    left = right - view.getWidth();
                }
                if (bottom > mScreenHeight) {
                    bottom = mScreenHeight;
                    top = bottom - view.getHeight();
                }

                //监听父容器的 移动数据
                subLeft = left - view.getLeft();
                subTop = top - view.getTop();
                
                if (isInMoveCmdAndType(shortCmd,viewType)) {
                    notifyAllMove(subLeft, subTop, view);
                }
                //view 移动
                view.layout(left, top, right, bottom);
                break;
            case MotionEvent.ACTION_UP:
                if (!isMove) {
                    break;
                }
                // Throws ClassCastException unless the view's layout params are
                // MarginLayoutParams.
                ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                startDragCallBak(view, margin);
                //通知全部摇杆 抬手
                if (isInMoveCmdAndType(shortCmd,viewType)) {
                    // Uses the step from the last move event, because up events do not update
                    // these fields.
                    notifyAllMoveUp(subLeft, subTop, view);
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * True for view type 101 with any command, or for view type 100 when the command is 1, 2, 4 or
     * 8. For example, command 4 with type 100 gives true, and command 3 with type 100 gives false.
     */
    private boolean isInMoveCmdAndType(int cmd,int viewType) {
        for (int DIRECTION : DIRECTIONARRAY) {
            if (cmd == DIRECTION && viewType == 100) {
                return true;
            }
        }
        if (viewType == 101) {
            return true;
        }
        return false;
    }

    public void updateMoveEvent(int updateX, int updateY) {
    }

    /**
     * 通知被观察者
     *
     * @param totalLeft  x轴 移动距离
     * @param totalTop   y轴 移动距离
     * @param startView 监听移动 view
     */
    public void notifyAllMove(int totalLeft, int totalTop, View startView) {
        ObserverMoveManger.getInsance().updateMoveDistanceInfo(totalLeft, totalTop);
        ObserverMoveManger.getInsance().notifyObserverAll();
    }

    /**
     * 通知被观察者
     *
     * @param totalLeft  x轴 移动距离
     * @param totalTop   y轴 移动距离
     * @param startView 监听移动 view
     */
    public void notifyAllMoveUp(int totalLeft, int totalTop, View startView) {
        ObserverMoveManger.getInsance().updateMoveDistanceInfo(totalLeft, totalTop);
        ObserverMoveManger.getInsance().notifyObserverAllMoveUp();
    }

    /**
     * 通知监听者 view 的新坐标
     */
    public void updateViewPosition(View touchView, int left, int rawY) {
        if (mListener != null) {
            mListener.onDragged(touchView, left, rawY, this.id);
        }
    }


    public interface OnDraggableClickListener {
        void onDragged(View view, int left, int top,int id);
    }
}
