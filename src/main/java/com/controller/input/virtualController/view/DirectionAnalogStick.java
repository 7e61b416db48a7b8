/*
 * Turns analog stick positions into up, right, down and left key events, sending keys only for
 * directions that change between samples. Each movement is passed to a worker executor, converted
 * to an angle, and mapped to one or two directions. That set is diffed against the previous one
 * kept in oldDataOrigin, giving releases before presses. When the stick stays in one single
 * direction past the doubleClick percentage, that key gets one extra tap, tracked in
 * singleOriginList until release. Releasing the stick reports (0, 0), which lifts every held key.
 */
package com.controller.input.virtualController.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.controller.utils.WorkHandlerGamePadUtils;
import com.draletro.core.common.log.VIULogger;

import java.util.ArrayList;
import java.util.List;

public
class DirectionAnalogStick extends AnalogStickNew implements Handler.Callback {
    private static String TAG = "DirectionAnalogStick";

    enum Direction {
        up, right, down, left
    }


    private List<Integer> cmdList;//顺时针方向的所有方向的键值
    private boolean isSingleDir;//方向是否与上次相同
    private int doubleClick;//双击生效边界
    /**
     * Single direction that last produced the extra tap; it blocks repeats until the stick is
     * released or another single direction triggers.
     */
    private ArrayList<Integer> singleOriginList;

    public DirectionAnalogStick(VirtualControllerNew controller, Context mContext,
                                String padBgNormalId, String padBgHoverId, int fontSize,
                                List<Integer> cmdlist, int doubleClick
    ) {
        super(controller, mContext, 12, padBgNormalId, padBgHoverId, fontSize);
        this.cmdList = cmdlist;
        this.doubleClick = doubleClick;

        this.setVisibility(View.VISIBLE);

        // Work is posted to the worker executor, so the 30 ms pauses of the extra tap do not block
        // the caller.
        this.addAnalogStickListener(new AnalogStickListener() {
            @Override
            public void onMovement(float x, float y) {
                WorkHandlerGamePadUtils.looperThread().execute(new Runnable() {
                    @Override
                    public void run() {
                        sendDataBaseOnMove(controller, x, y);
                    }
                });
            }

            @Override
            public void onRevoke() {
                WorkHandlerGamePadUtils.looperThread().execute(new Runnable() {
                    @Override
                    public void run() {
                        // Clearing it lets the same direction tap again after the next push.
                        singleOriginList =null;
                        sendDataBaseOnMove(controller, 0, 0);
                    }
                });
            }

            @Override
            public void onClick() {

            }

            @Override
            public void onDoubleClick() {

            }
        });
    }

    void sendDataBaseOnMove(VirtualControllerNew vcn, float x, float y) {
        int scope = 1;
        float angle = mathAngle(x, y);

        // calculateSendData must run before the tap check because it sets isSingleDir for this
        // sample.
        ArrayList<Integer> resultOrigin = calculateDirectionByAngle(angle, scope);
        ArrayList<DirectionMap> option = calculateSendData(oldDataOrigin, resultOrigin);

        boolean isNeedSend = option != null && option.size() != 0;

        // 超过4项说明计算出错，不发送
        if (option != null && option.size() > 4) {
            VIULogger.water(6, TAG, "calculate error");
            isNeedSend = false;
        }
        //双击生效
        if (isSingleDir && null != resultOrigin && !resultOrigin.equals(singleOriginList) && resultOrigin.size() == 1) {
            // 摇杆幅度达到边界才触发
            boolean b = Math.abs(x * 100) >= doubleClick || Math.abs(y * 100) >= doubleClick;
            if (b) {
                singleOriginList = resultOrigin;
                // resultOrigin holds a Direction ordinal, which indexes cmdList clockwise from up.
                Integer code = cmdList.get(resultOrigin.get(0));
                try {
                    Thread.sleep(30);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // The flags match isDown in the loop below, so this is release, press, release,
                // press with 30 ms pauses, leaving the key held.
                vcn.sendKeyBoardInputContext(code, false);
                try {
                    Thread.sleep(30);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                vcn.sendKeyBoardInputContext(code, true);
                try {
                    Thread.sleep(30);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                vcn.sendKeyBoardInputContext(code, false);
                try {
                    Thread.sleep(30);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                vcn.sendKeyBoardInputContext(code, true);
                try {
                    Thread.sleep(30);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }


        if (isNeedSend) {
            for (int i = 0; i < option.size(); i++) {
                DirectionMap directionMap = option.get(i);
                // Releases come before presses in option, so going from right+up to up+left lifts
                // right before pressing left.
                vcn.sendKeyBoardInputContext(cmdList.get(directionMap.index), directionMap.isDown);
            }
        }
    }


    public float mathAngle(float x, float y) {
        // Both axes being exactly 0 yields 0, which calculateDirectionByAngle treats as no
        // direction; a stick pushed straight right is kept distinct from that value.
        if (x == 0 && y == 0) {
            return 0;
        }

        double angle = Math.atan2(y, x);
        angle = angle * (180 / Math.PI);
        // -Float.MIN_VALUE is the negative float closest to zero, so a push straight right lands
        // in the angle < 0 half of the right sector instead of the 0 that means centre.
        if (angle == 0) {
            return -Float.MIN_VALUE;
        }
        return (float) angle;

    }

    ArrayList<Integer> oldDataOrigin;

    /**
     * The parameter shadows the field: callers pass the field, so the parameter holds the previous
     * set while the field is overwritten with the new one. Returns null when the two sets are
     * equal.
     */
    public ArrayList<DirectionMap> calculateSendData(ArrayList<Integer> oldDataOrigin, ArrayList<Integer> newDataOrigin) {
        ArrayList<DirectionMap> dirData = new ArrayList<>();


        isSingleDir = false;
        if (oldDataOrigin == null || oldDataOrigin.size() == 0) {
            // 没有旧方向：新方向全部按下
            if (null != newDataOrigin && newDataOrigin.size() > 0) {
                for (int i = 0; i < newDataOrigin.size(); i++) {
                    DirectionMap map = new DirectionMap();
                    map.index = newDataOrigin.get(i);
                    map.isDown = true;
                    dirData.add(map);
                }
            }
            this.oldDataOrigin = newDataOrigin;
            return dirData;
        }

        if (null == newDataOrigin || newDataOrigin.size() == 0) {
            // 没有新方向：旧方向全部抬起
            for (int i = 0; i < oldDataOrigin.size(); i++) {
                DirectionMap map = new DirectionMap();
                map.index = oldDataOrigin.get(i);
                map.isDown = false;
                dirData.add(map);
            }
            this.oldDataOrigin = newDataOrigin;
            return dirData;
        }

        this.oldDataOrigin = newDataOrigin;
        // Equal lists mean an unchanged direction, so nothing is sent and isSingleDir marks the
        // sample for the tap check.
        if (oldDataOrigin.equals(newDataOrigin)) {
            isSingleDir = true;
            return null;
        }

        // Both lists are cloned before removal so the stored new set and the caller's previous set
        // stay unmodified.
        ArrayList<Integer> tempOrigin = (ArrayList<Integer>) newDataOrigin.clone();
        oldDataOrigin = (ArrayList<Integer>) oldDataOrigin.clone();

//        去掉新旧共有的方向，oldDataOrigin剩下的需要抬起，tempOrigin剩下的需要按下
        for (int i = 0; i < oldDataOrigin.size(); i++) {
            Integer integer = oldDataOrigin.get(i);
            if (newDataOrigin.contains(integer)) {
                // remove gets an Integer, so it removes by value, not by index; e.g. old [right,
                // up] and new [up, left] leave [right] to release and [left] to press.
                oldDataOrigin.remove(integer);
                tempOrigin.remove(integer);
            }
        }

        for (int i = 0; i < oldDataOrigin.size(); i++) {
            DirectionMap map = new DirectionMap();
            map.index = oldDataOrigin.get(i);
            map.isDown = false;
            dirData.add(map);
        }

        for (int i = 0; i < tempOrigin.size(); i++) {
            DirectionMap map = new DirectionMap();
            map.index = tempOrigin.get(i);
            map.isDown = true;
            dirData.add(map);
        }

        return dirData;
    }

    public ArrayList<Integer> calculateDirectionByAngle(float angle, int scope) {
        // mathAngle reserves 0 for a centred stick, which yields null, meaning no direction.
        if (angle == 0) {
            return null;
        }
        ArrayList<Integer> direction = new ArrayList<>();

        if (scope == 1) {
            // Eight 45-degree sectors are centred on the axes, and diagonals add two directions;
            // e.g. 30 degrees gives [right, up] and -100 gives [down]. Any scope other than 1
            // returns an empty list.
            if ((angle < 22.5f && angle >= 0) || (angle < 0 && angle >= -22.5f)) {
                direction.add(Direction.right.ordinal());                 // 右
            } else if (angle >= 22.5f && angle < 67.5f) {
                direction.add(Direction.right.ordinal());
                direction.add(Direction.up.ordinal());              // 右，上
            } else if (angle >= 67.5f && angle < 112.5f) {
                direction.add(Direction.up.ordinal());                     // 上
            } else if (angle >= 112.5f && angle < 157.5f) {
                direction.add(Direction.up.ordinal());
                direction.add(Direction.left.ordinal());              // 上，左
            } else if ((angle >= 157.5f && angle <= 180) || (angle >= -180f && angle < -157.5f)) {
                direction.add(Direction.left.ordinal());                  // 左
            } else if (angle >= -157.5f && angle < -112.5f) {
                direction.add(Direction.left.ordinal());
                direction.add(Direction.down.ordinal());              // 左，下
            } else if (angle >= -112.5f && angle < -67.5f) {
                direction.add(Direction.down.ordinal());                // 下
            } else if (angle >= -67.5f && angle < -22.5f) {
                direction.add(Direction.down.ordinal());
                direction.add(Direction.right.ordinal());             // 下，右
            }
        }

        return direction;
    }


    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    class DirectionMap {
        /**
         * index is a Direction ordinal used to look up cmdList; isDown chooses press or release.
         */
        boolean isDown;
        int index;

        @Override
        public String toString() {
            return "DirectionMap{" +
                    "isDown=" + isDown +
                    ", index=" + index +
                    '}';
        }
    }
}
