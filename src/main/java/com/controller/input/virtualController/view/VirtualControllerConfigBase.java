/*
 * Builds the on-screen elements of a virtual controller through static factory methods and wires
 * each one to the controller's outputs. Press, release and movement callbacks either change fields
 * of the shared ControllerInputContext (inputMap bits, trigger and stick values) and then call
 * sendControllerInputContext, or send keyboard, mouse and scroll events directly. Most factories
 * also attach a drag listener that routes to setChangedData and an edit listener that routes to
 * showDialogAndOperate. Both rewrite layout data in the entity from
 * VirtualEntityManager.getCurrentEditEntity and hand it back with setCurrentEditEntity. Context
 * fields are changed before the send call that carries them.
 */
package com.controller.input.virtualController.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewParent;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import com.controller.data.GamePadDataCenter;
import com.controller.input.virtualController.entity.CombineKeyEntity;
import com.controller.input.virtualController.entity.DragEntity;
import com.controller.input.virtualController.entity.ViewWrapper;
import com.controller.input.virtualController.entity.VirtualEntityManager;
import com.controller.input.virtualController.entity.VirtualGroupEntity;
import com.controller.input.virtualController.entity.VirtualViewEntity;
import com.controller.manager.ResourceManager;
import com.controller.ui.CustomDialog;
import com.controller.ui.DialogUtils;
import com.controller.ui.InputTextPcDialog;
import com.draletro.core.api.APIFactory;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class VirtualControllerConfigBase {
    /**
     * Tag used by Log.e in showInputDialog and by the waterLog call in getProgress.
     */
    private static final String TAG = "VirtualControllerConfig";
    /**
     * Single-bit inputMap values. createDigitalButton registers a type-100 button with
     * ObserverMoveManger only when its short key code is one of these.
     */
    public final static int[] DIRECTIONARRAY = {1, 2, 4, 8};
    /**
     * The same four bits plus 16 and 32, in the plain int array form that isInMoveDirectionArray
     * scans.
     */
    public final static int[] DIRECTIONARRAY_RESTRICT = {1, 2, 4, 8, 16, 32};

    /**
     * Key codes that keyboard buttons, mouse buttons and round-menu children compare against to
     * pick the mouse channel over the keyboard channel. Note that 2 is middle and 3 is right, not
     * the other way round.
     */
    public final static int MOUSE_LEFT = 1;
    public final static int MOUSE_RIGHT = 3;
    public final static int MOUSE_MIDDLE = 2;

    /**
     * Function codes a mouse button sends through sendControllerInputContext(int) on press: left
     * maps to 100, right to 101, middle to 102, and any other command to 0.
     */
    public final static int FUNCTION_MOUSE_LEFT = 100;
    public final static int FUNCTION_MOUSE_RIGHT = 101;
    public final static int FUNCTION_MOUSE_MIDDLE = 102;

    //创建键盘按键
    protected static DigitalButtonNew createKeyBoardButton(int left, int top, int right, String name,
                                                           String desc,
                                                           String imageNameNormal,
                                                           String imageNamePress, String imageNameFocus,
                                                           VirtualControllerNew controller, Context context,
                                                           int size, int id, int gravity, int style) {
        // Here `top` is the key code, not a position. It decides on both press and release whether
        // the mouse or keyboard channel is used, while left and right only go to the
        // DigitalButtonNew constructor.
        DigitalButtonNew button = new DigitalButtonNew(controller, left, right, context, size);
        button.setText(name);
        button.setDesc(desc);
        // The drag listener is keyed by id so that setChangedData can find the matching entity
        // key; a listener with id 0 never moves any key there.
        OnDragTouchListener dragTouchListener = new OnDragTouchListener(id);
        dragTouchListener.setOnDraggableClickListener(new OnDragTouchListener.OnDraggableClickListener() {
            @Override
            public void onDragged(View v, int left, int top, int id) {
                setChangedData(left, top, id, context);
            }
        });
        button.setOnDragTouchListener(dragTouchListener);
        button.setIcon(imageNameNormal, imageNamePress, imageNameFocus);
        button.setPressMode(gravity);
        button.setPressMoveAction(style);
        button.addDigitalButtonListener(new DigitalButtonNew.DigitalButtonListener() {
            @Override
            public void onClick() {      //按下回调

                // Vibrates before the key-down event is sent, as the other press handlers in this
                // class do.
                APIFactory.getIGamePadBridgeService().vibrateTimes(60);

                // Codes 1, 2 and 3 go to the mouse channel as button-down; any other code, for
                // example 65, goes to the keyboard channel. onRelease repeats the same test with
                // false, so a press and its release always use the same channel.
                if (top == MOUSE_LEFT || top == MOUSE_RIGHT || top == MOUSE_MIDDLE) {//鼠标左中右
                    controller.sendMouseInputContext(top, true);
                } else {
                    controller.sendKeyBoardInputContext(top, true);
                }
            }

            @Override
            public void onLongClick() {

            }

            @Override
            public void onRelease() {
                if (top == MOUSE_LEFT || top == MOUSE_RIGHT || top == MOUSE_MIDDLE) {//鼠标左中右
                    controller.sendMouseInputContext(top, false);
                } else {
                    controller.sendKeyBoardInputContext(top, false);
                }
            }

            @Override
            public void onMovement(int movementType, float mX, float mY) {
                // Stick emulation is delegated to updatePressAction, which only acts for movement
                // types 2 and 3.
                updatePressAction(movementType, mX, mY, controller);
            }
        });
        button.setEditListener(new VirtualControllerElementNew.OnEditClickListener() {
            @Override
            public void onClick() {
                // The dialog is seeded with the button's current description, which onApply
                // replaces when the user applies a new name.
                showDialogAndOperate(button, id, controller, context, button.getDesc());
            }
        });
        return button;
    }

    /**
     * Maps a normalized offset onto one stick of the shared input context. Type 2 writes the left
     * stick, type 3 the right stick, and type 0 or any other type changes nothing and sends
     * nothing.
     */
    private static void updatePressAction(int movementType, float mX, float mY,
                                          VirtualControllerNew controller) {
        VirtualControllerNew.ControllerInputContext context = controller.getControllerInputContext();
        switch (movementType) {
            case 0:
                break;
            case 2:    //设置左摇杆模拟量
                // Positive values scale by 32767 and negative ones by 32768 so full deflection
                // reaches each end of the short range: mX = 1.0 gives 32767, mX = -1.0 gives
                // -32768, and mX = 0.5 gives 16383 after truncation. Inputs beyond ±1 wrap on the
                // short cast.
                context.leftStickX = mX > 0 ? (short) (mX * 32767) : (short) (mX * 32768);
                context.leftStickY = mY > 0 ? (short) (mY * 32767) : (short) (mY * 32768);
                // Both axes are written before a single send, so the receiver gets X and Y from
                // the same sample.
                controller.sendControllerInputContext();
                break;

            case 3://设置右摇杆模拟量
                context.rightStickX = mX > 0 ? (short) (mX * 32767) : (short) (mX * 32768);
                context.rightStickY = mY > 0 ? (short) (mY * 32767) : (short) (mY * 32768);
                controller.sendControllerInputContext();
                break;
        }
    }

    /**
     * Builds a selector-style mouse button. `top` is stored as its command through setCmd and
     * compared with the MOUSE_ codes; a press marks this button selected, clears the other two and
     * sends one function code, and a release sends nothing.
     */
    protected static MouseButton createMouseButton(int left, int top, int right, String name, String imageNameNormal,
                                                   String imageNamePress, String imageNameFocus,
                                                   VirtualControllerNew controller, Context context, int size, int id) {
        MouseButton mouseButton = new MouseButton(controller, left, right, context, size);
        mouseButton.setText(name);
        mouseButton.setCmd(top);
        mouseButton.setIcon(imageNameNormal, imageNamePress, imageNameFocus);

        OnDragTouchListener dragTouchListener = new OnDragTouchListener(id);
        dragTouchListener.setOnDraggableClickListener(new OnDragTouchListener.OnDraggableClickListener() {
            @Override
            public void onDragged(View v, int left, int top, int id) {
                setChangedData(left, top, id, context);
            }
        });
        mouseButton.setOnDragTouchListener(dragTouchListener);
        //设置默认鼠标左键为选中状态
        if (top == MOUSE_LEFT) {
            // The left button starts selected, which is the same state a press on the left button
            // leaves behind.
            mouseButton.setBgSelected(true);
        }
        mouseButton.addDigitalButtonListener(new MouseButton.MouseButtonListener() {

            @Override
            public void onClick() {
                APIFactory.getIGamePadBridgeService().vibrateTimes(60);

                //鼠标点击时将别的选中按钮反选掉
                MouseButton mouseLeft = (MouseButton) findViewByTypeAndCmd(controller, 107, MOUSE_LEFT);
                MouseButton mouseMiddle = (MouseButton) findViewByTypeAndCmd(controller, 107, MOUSE_MIDDLE);
                MouseButton mouseRight = (MouseButton) findViewByTypeAndCmd(controller, 107, MOUSE_RIGHT);
                // Each lookup returns null when that button is not among the controller's
                // elements, so only the buttons present are updated; afterwards exactly the
                // pressed command is shown as selected.
                if (mouseLeft != null) {
                    mouseLeft.setBgSelected(top == MOUSE_LEFT);
                }
                if (mouseRight != null) {
                    mouseRight.setBgSelected(top == MOUSE_RIGHT);
                }
                if (mouseMiddle != null) {
                    mouseMiddle.setBgSelected(top == MOUSE_MIDDLE);
                }

                // Commands other than 1, 2 and 3 leave functionType at 0, and that 0 is still
                // sent.
                int functionType = 0;
                if (top == MOUSE_LEFT) {//鼠标左
                    functionType = FUNCTION_MOUSE_LEFT;
                } else if (top == MOUSE_RIGHT) {
                    functionType = FUNCTION_MOUSE_RIGHT;
                } else if (top == MOUSE_MIDDLE) {
                    functionType = FUNCTION_MOUSE_MIDDLE;
                }
                controller.sendControllerInputContext(functionType);
            }

            @Override
            public void onLongClick() {

            }

            @Override
            public void onRelease() {
            }
        });

        mouseButton.setEditListener(new VirtualControllerElementNew.OnEditClickListener() {
            @Override
            public void onClick() {
                showDialogAndOperate(mouseButton, id, controller, context, "");
            }
        });

        return mouseButton;
    }

    /**
     * Returns the first MouseButton in the controller's element list whose command equals cmd, or
     * null when the list is null, empty or has no match. Elements of any other class are skipped.
     */
    private static VirtualControllerElementNew findViewByTypeAndCmd(VirtualControllerNew controller, int type, int cmd) {
        List<VirtualControllerElementNew> elements = controller.getElements();
        if (elements == null || elements.size() == 0) return null;
        for (int i = 0; i < elements.size(); i++) {
            VirtualControllerElementNew element = elements.get(i);
            if (element instanceof MouseButton) {
                MouseButton mouseButton = (MouseButton) element;
                if (mouseButton.getCmd() == cmd) {
                    return mouseButton;
                }
            }
        }
        return null;
    }

    /**
     * Builds a button that sets inputMap bit `top` on press and bit `right` on long press, and
     * clears both on release. It gets no drag or edit listener, so it cannot be moved through
     * setChangedData or edited through showDialogAndOperate. keyMode, not right, is the second
     * constructor argument.
     */
    protected static DigitalButtonNew createRelativeAbsoluteSwitch(int left, int top, int right, int keyMode, String name,
                                                                   String imageNameNormal,
                                                                   String imageNamePress, String imageNameFocus,
                                                                   VirtualControllerNew controller, Context context,
                                                                   int size) {
        final DigitalButtonNew button = new DigitalButtonNew(controller, left, keyMode, context, size);
        button.setText(name);
        button.setIcon(imageNameNormal, imageNamePress, imageNameFocus);
        button.addDigitalButtonListener(new DigitalButtonNew.DigitalButtonListener() {
            @Override
            public void onClick() {
                APIFactory.getIGamePadBridgeService().vibrateTimes(60);
                VirtualControllerNew.ControllerInputContext controllerInputContext = controller.getControllerInputContext();
                // Compound |= narrows back to inputMap's short type on its own. Example: inputMap
                // 0x0004 with top 0x0010 becomes 0x0014.
                controllerInputContext.inputMap |= top;
                controller.sendControllerInputContext();
            }

            @Override
            public void onLongClick() {
                VirtualControllerNew.ControllerInputContext controllerInputContext = controller.getControllerInputContext();
                // Long press adds the `right` bit without clearing `top`, so both can be set at
                // once: top 0x0001 and right 0x0100 give 0x0101 until release.
                controllerInputContext.inputMap |= right;
                controller.sendControllerInputContext();
            }

            @Override
            public void onRelease() {
                VirtualControllerNew.ControllerInputContext controllerInputContext = controller.getControllerInputContext();
                // Both bits are cleared whether or not a long press happened, so a release after a
                // short press still leaves neither set. Bits held by other buttons stay as they
                // are.
                controllerInputContext.inputMap &= ~top;
                controllerInputContext.inputMap &= ~right;
                controller.sendControllerInputContext();
            }

            @Override
            public void onMovement(int movementType, float mX, float mY) {
                updatePressAction(movementType, mX, mY, controller);
            }
        });
        return button;
    }

    /**
     * 创建有拖动事件的按键
     *
     * @param left                 位置参数
     * @param top                  短按键值
     * @param right                长按键值
     * @param keyMode              按键参数
     * @param name                 按键名称
     * @param desc                 描述
     * @param imageNameNormal      普通状态图片
     * @param imageNamePress       点击状态图片
     * @param imageNameFocus       焦点状态图片
     * @param controller           虚拟控制器
     * @param context              环境
     * @param size                 尺寸
     * @param id                   mBindId
     * @param viewType             控件类型
     * @param dragLimitDirectioins 按压模式
     * @param pressMoveAction      按压移动动作
     * @return DigitalButtonNew
     */
    protected static DigitalButtonNew createDigitalButton(int left, int top, int right, int keyMode, String name,
                                                          String desc,
                                                          String imageNameNormal,
                                                          String imageNamePress, String imageNameFocus,
                                                          VirtualControllerNew controller, Context context,
                                                          int size, int id, int viewType,
                                                          int dragLimitDirectioins, int pressMoveAction) {
        DigitalButtonNew button = new DigitalButtonNew(controller, left, keyMode, context, size);
        OnDragTouchListener dragTouchListener = new OnDragTouchListener(id);
        // This drag listener also carries the short key code and the view type, which the keyboard
        // and trigger factories do not set.
        dragTouchListener.setShortCmd(top);
        dragTouchListener.setViewType(viewType);
        dragTouchListener.setOnDraggableClickListener(new OnDragTouchListener.OnDraggableClickListener() {
            @Override
            public void onDragged(View v, int left, int top, int id) {
                setChangedData(left, top, id, context);
            }
        });
        // Registration needs both conditions: top 4 with view type 100 registers the button, while
        // top 16 with type 100, or top 4 with type 120, does not.
        if ((isInMoveDirectionArray(top, DIRECTIONARRAY)) && viewType == 100) {
            ObserverMoveManger.getInsance().addObserver(new DragEntity(viewType), button);
        }
        button.setOnDragTouchListener(dragTouchListener);

        button.setText(name);
        button.setDesc(desc);
        button.setPressMode(dragLimitDirectioins);
        button.setPressMoveAction(pressMoveAction);
        button.setIcon(imageNameNormal, imageNamePress, imageNameFocus);
        button.addDigitalButtonListener(new DigitalButtonNew.DigitalButtonListener() {
            @Override
            public void onClick() {
                APIFactory.getIGamePadBridgeService().vibrateTimes(60);
                VirtualControllerNew.ControllerInputContext controllerInputContext = controller.getControllerInputContext();
                // Press sets the short-code bit and long press adds the long-code bit; each change
                // is followed by its own send, so every state change reaches the controller.
                controllerInputContext.inputMap |= top;
                controller.sendControllerInputContext();
            }

            @Override
            public void onLongClick() {
                VirtualControllerNew.ControllerInputContext controllerInputContext = controller.getControllerInputContext();
                controllerInputContext.inputMap |= right;
                controller.sendControllerInputContext();
            }

            @Override
            public void onRelease() {
                // The release action depends on the view type: type 100 clears both bits, 120
                // opens the text input dialog, 121 starts zoom, and any other type does nothing on
                // release.
                if (viewType == 100) {
                    VirtualControllerNew.ControllerInputContext controllerInputContext = controller.getControllerInputContext();
                    controllerInputContext.inputMap &= ~top;
                    controllerInputContext.inputMap &= ~right;
                    controller.sendControllerInputContext();
                } else if (viewType == 120) {
                    showInputDialog();
                } else if (viewType == 121) {
                    APIFactory.createILightPlay().startZoom();
                }
            }

            @Override
            public void onMovement(int movementType, float mX, float mY) {
                updatePressAction(movementType, mX, mY, controller);
            }
        });

        button.setEditListener(new VirtualControllerElementNew.OnEditClickListener() {
            @Override
            public void onClick() {
                showDialogAndOperate(button, id, controller, context, button.getDesc());
            }
        });
        return button;
    }

    /**
     * Shows a text input dialog and, on phones, toggles the soft keyboard 200 ms later. It returns
     * without a dialog when the bridge reports no activity, logging the failure.
     */
    private static void showInputDialog() {
        final Activity mActivity = APIFactory.getIGamePadBridgeService().getActivity();
        if (mActivity == null) {
            Log.e(TAG, "showInputDialog: getActivity error");
            return;
        }
        InputTextPcDialog mInputDialog = new InputTextPcDialog(ResourceManager.getActivity());
        mInputDialog.show();
        if(APIFactory.getIGamePadBridgeService().isPhone()){
            // The toggle runs on the Timer's own background thread 200 ms after show(), not on the
            // UI thread; each call creates a new Timer.
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    InputMethodManager inputManager = (InputMethodManager) mActivity.
                            getSystemService(Context.INPUT_METHOD_SERVICE);
                    // toggleSoftInput flips the current keyboard state, with HIDE_NOT_ALWAYS as
                    // the hide flag.
                    inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }, 200);
        }
    }

    /**
     * 创建菜单类型的view
     *
     * @param left            左边距
     * @param top             短按键值
     * @param right
     * @param size            尺寸
     * @param menuImageName   菜单图片
     * @param name            文字
     * @param imageNameNormal 外边框图片正常
     * @param imageNamePress  外边框图片按下
     * @param imageNameFocus  外边框图片焦点
     * @param controller      controller
     * @param context         context
     * @param id              bindId
     * @param viewType        viewType
     * @param childKeyData    子按键
     * @return roundMenuButton
     */
    protected static RoundMenuButton createMenuViewButton(int left, int top, int right, int size,
                                                          String menuImageName, String name,
                                                          String imageNameNormal, String imageNamePress,
                                                          String imageNameFocus,
                                                          VirtualControllerNew controller, Context context,
                                                          int movementAction, int id, int viewType,
                                                          final List<CombineKeyEntity> childKeyData) {

        // The menu is built from left, size and movementAction, and `top` goes only to the drag
        // listener as its short code. Its click, long-click and release handlers are empty, so
        // child keys fire only through the round-menu up listener below.
        final RoundMenuButton roundMenuButton = new RoundMenuButton(controller, left, size, context, movementAction);
        OnDragTouchListener dragTouchListener = new OnDragTouchListener(id);
        dragTouchListener.setShortCmd(top);
        dragTouchListener.setViewType(viewType);
        dragTouchListener.setOnDraggableClickListener(new OnDragTouchListener.OnDraggableClickListener() {
            @Override
            public void onDragged(View v, int left, int top, int id) {
                setChangedData(left, top, id, context);
            }
        });
        roundMenuButton.setIcon(imageNameNormal, imageNamePress, imageNameFocus);
        roundMenuButton.setOnDragTouchListener(dragTouchListener);
        roundMenuButton.setText(name);
        // The same childKeyData list is given to the view and captured by the up listener, which
        // reads it at the index the view reports.
        roundMenuButton.setList(childKeyData);
        roundMenuButton.addDigitalButtonListener(new DigitalButtonNew.DigitalButtonListener() {
            @Override
            public void onClick() {

            }

            @Override
            public void onLongClick() {

            }

            @Override
            public void onRelease() {

            }

            @Override
            public void onMovement(int movementType, float mX, float mY) {
                updatePressAction(movementType, mX, mY, controller);
            }
        });
        roundMenuButton.setEditListener(new VirtualControllerElementNew.OnEditClickListener() {
            @Override
            public void onClick() {
                // The dialog is seeded with the menu's text, where most digital buttons pass
                // getDesc().
                showDialogAndOperate(roundMenuButton, id, controller, context, roundMenuButton.getText());
            }
        });

        //抬起时对选中的子按键依次发送按下和抬起
        roundMenuButton.setOnRoundMenuUplistener(new DigitalButtonNew.OnRoundMenuUplistener() {
            @Override
            public void onTouchUp(final int index) {
                // Runs on the UI thread, as the other input handlers do. The child key is held for
                // 100 ms between down and up. An index outside childKeyData throws, and the catch
                // only prints the stack trace, so nothing is sent.
                roundMenuButton.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // If callDownEvent throws, the release is never scheduled, so no up
                            // event follows.
                            callDownEvent(controller, childKeyData.get(index));
                            roundMenuButton.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        callUpEvent(controller, childKeyData.get(index));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }, 100);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
        return roundMenuButton;
    }

    /**
     * Releases one child key of a round menu, mirroring callDownEvent per view type. Types not
     * listed send nothing. Scroll type 111 scrolls only on press, so nothing is sent on release.
     */
    private static void callUpEvent(VirtualControllerNew controller, CombineKeyEntity combineKeyEntity) {
        VirtualControllerNew.ControllerInputContext controllerInputContext = controller.getControllerInputContext();
        switch (combineKeyEntity.viewType) {
            case 103:    //左扳机
                controllerInputContext.leftTrigger = 0;
                controller.sendControllerInputContext();
                break;
            case 104:    //右扳机
                controllerInputContext.rightTrigger = 0;
                controller.sendControllerInputContext();
                break;
            case 100:
                // Only the first cmd entry is used. Clearing ANDs with its complement, so key
                // 0x0008 turns inputMap 0x000C into 0x0004, and the result is cast back to short.
                int key = combineKeyEntity.cmd.get(0);
                controllerInputContext.inputMap = (short) (controllerInputContext.inputMap & (~key));
                controller.sendControllerInputContext();
                break;
            case 105:
                int mouseType = combineKeyEntity.cmd.get(0);
                // Left, middle and right mouse codes go to the mouse channel here, as in the
                // single-key buttons above.
                if (mouseType == MOUSE_LEFT || mouseType == MOUSE_RIGHT || mouseType == MOUSE_MIDDLE) {
                    controller.sendMouseInputContext(combineKeyEntity.cmd.get(0), false);
                } else {
                    controller.sendKeyBoardInputContext(combineKeyEntity.cmd.get(0), false);
                }
                break;
            // Type 109 releases every cmd entry in list order, the same order in which
            // callDownEvent pressed them.
            case 109:
                for (int i = 0; i < combineKeyEntity.cmd.size(); i++) {
                    controller.sendKeyBoardInputContext(combineKeyEntity.cmd.get(i), false);
                }
                break;
            case 111:    //滚轮
                break;
        }
    }

    /**
     * Presses one child key of a round menu by its view type, vibrating first. 103 and 104 set the
     * left or right trigger, 100 sets an inputMap bit, 105 sends a mouse or keyboard down, 109
     * presses every listed key and 111 scrolls once; any other type only vibrates.
     */
    private static void callDownEvent(VirtualControllerNew controller, CombineKeyEntity combineKeyEntity) {
        APIFactory.getIGamePadBridgeService().vibrateTimes(60);
        VirtualControllerNew.ControllerInputContext controllerInputContext = controller.getControllerInputContext();
        switch (combineKeyEntity.viewType) {
            case 103:    //左扳机
                // -1 is the value written for a pressed trigger here and in the trigger buttons
                // and handleCombineKey; every release path writes 0.
                controllerInputContext.leftTrigger = (short) -1;
                controller.sendControllerInputContext();
                break;
            case 104:    //右扳机
                controllerInputContext.rightTrigger = (short) -1;
                controller.sendControllerInputContext();
                break;
            case 100:
                // Only cmd.get(0) is read. An empty cmd list throws here, which the caller's catch
                // absorbs, so nothing is sent for that child.
                int key = combineKeyEntity.cmd.get(0);
                controllerInputContext.inputMap = (short) (controllerInputContext.inputMap | key);
                controller.sendControllerInputContext();
                break;
            case 105:
                int mouseType = combineKeyEntity.cmd.get(0);
                if (mouseType == MOUSE_LEFT || mouseType == MOUSE_RIGHT || mouseType == MOUSE_MIDDLE) {
                    controller.sendMouseInputContext(combineKeyEntity.cmd.get(0), true);
                } else {
                    controller.sendKeyBoardInputContext(combineKeyEntity.cmd.get(0), true);
                }
                break;
            case 109:
                for (int i = 0; i < combineKeyEntity.cmd.size(); i++) {
                    controller.sendKeyBoardInputContext(combineKeyEntity.cmd.get(i), true);
                }
                break;
            case 111:    //滚轮
                // The Integer is unboxed for the comparisons with int literals: 1 scrolls by +1, 2
                // by -1, and any other value sends nothing. Scrolling has no matching release in
                // callUpEvent.
                Integer combineMouseType = combineKeyEntity.cmd.get(0);
                if (combineMouseType == 1) {// 滑轮向上
                    controller.sendMouseScroll((byte) 1);
                } else if (combineMouseType == 2) {
                    controller.sendMouseScroll((byte) -1);
                }
                break;
        }
    }

    /**
     * 判断当前按钮是否是方向拖动的关键字
     *
     * @param currentShortCmd 当前按钮的按键
     * @return 若返回true，则是方向拖动的按钮；若返回false，则不是方向拖动的按钮
     */
    private static boolean isInMoveDirectionArray(int currentShortCmd, final int[] DIRECTIONARRAY) {
        // Linear scan that returns true on the first equal element; an empty array returns false.
        for (int array : DIRECTIONARRAY) {
            if (currentShortCmd == array) {
                return true;
            }
        }
        return false;
    }

    /**
     * Converts a dragged position from screen pixels to layout units by dividing by the horizontal
     * and vertical scales, then writes it into every key of the current edit entity whose id
     * matches. Example: left 540 with scaleHor 1.5 stores 360; fractions are truncated.
     */
    private static void setChangedData(int left, int top, int id, Context context) {
        float scaleWidth = GamePadDataCenter.getInstance().getScaleHor();
        float scaleHeight = GamePadDataCenter.getInstance().getScaleVer();

        int trueLeft = (int) (left / scaleWidth);
        int trueTop = (int) (top / scaleHeight);
        VirtualGroupEntity entity = VirtualEntityManager.getInstance().getCurrentEditEntity();
        List<VirtualViewEntity> keys = entity.keys;
        for (int i = 0; i < keys.size(); i++) {
            VirtualViewEntity entityKey = keys.get(i);
            // The id != 0 test keeps a listener created with id 0 from moving any key, while all
            // keys sharing a non-zero id receive the same position.
            if (id == entityKey.id && id != 0) {
                entityKey.keyLayout.left = trueLeft;
                entityKey.keyLayout.top = trueTop;
                // Right and bottom are zeroed so that after a drag the stored layout is given by
                // left and top alone.
                entityKey.keyLayout.bottom = 0;
                entityKey.keyLayout.right = 0;
            }
        }

        // The same entity object is changed in place and then passed back through
        // setCurrentEditEntity.
        VirtualEntityManager.getInstance().setCurrentEditEntity(entity);
    }

    /**
     * 创建左扳机
     *
     * @param cmdCode              按键id
     * @param name                 名称
     * @param desc                 描述
     * @param imageNameNormal      正常图片
     * @param imageNamePress       按下图片
     * @param imageNameFocus       焦点图片
     * @param controller           virtualcontroller
     * @param context              环境
     * @param size                 尺寸
     * @param id                   bindId
     * @param dragLimitDirectioins 按压模式
     * @return DigitalButtonNew
     */
    protected static DigitalButtonNew createLeftTrigger(int cmdCode, String name,
                                                        String desc,
                                                        String imageNameNormal,
                                                        String imageNamePress, String imageNameFocus,
                                                        VirtualControllerNew controller, Context context,
                                                        int size, int id,
                                                        int dragLimitDirectioins, int pressMoveAction) {

        // Press writes -1 to leftTrigger and release writes 0. The command code is passed only to
        // the LeftTriggerNew constructor and is not used by the listeners.
        LeftTriggerNew button = new LeftTriggerNew(controller, cmdCode, context, size);
        button.setText(name);
        button.setDesc(desc);
        button.setIcon(imageNameNormal, imageNamePress, imageNameFocus);
        button.setPressMode(dragLimitDirectioins);
        button.setPressMoveAction(pressMoveAction);
        OnDragTouchListener dragTouchListener = new OnDragTouchListener(id);
        dragTouchListener.setOnDraggableClickListener(new OnDragTouchListener.OnDraggableClickListener() {
            @Override
            public void onDragged(View v, int left, int top, int id) {
                setChangedData(left, top, id, context);
            }
        });
        button.addDigitalButtonListener(new DigitalButtonNew.DigitalButtonListener() {
            @Override
            public void onClick() {
                APIFactory.getIGamePadBridgeService().vibrateTimes(60);
                VirtualControllerNew.ControllerInputContext controllerInputContext = controller.getControllerInputContext();
                // This is the same field that combo entries of type 103 write, so when this button
                // and a combo both hold the trigger, whichever releases first sets it back to 0.
                controllerInputContext.leftTrigger = (short) -1;
                controller.sendControllerInputContext();
            }

            @Override
            public void onLongClick() {

            }

            @Override
            public void onRelease() {
                VirtualControllerNew.ControllerInputContext controllerInputContext = controller.getControllerInputContext();
                controllerInputContext.leftTrigger = (short) 0;
                controller.sendControllerInputContext();
            }

            @Override
            public void onMovement(int movementType, float mX, float mY) {
                updatePressAction(movementType, mX, mY, controller);
            }
        });
        button.setEditListener(new VirtualControllerElementNew.OnEditClickListener() {
            @Override
            public void onClick() {
                showDialogAndOperate(button, id, controller, context, button.getDesc());
            }
        });
        button.setOnDragTouchListener(dragTouchListener);
        return button;
    }

    /**
     * 创建右扳机
     *
     * @param cmdCode              按键id
     * @param name                 名称
     * @param desc                 描述
     * @param imageNameNormal      正常图片
     * @param imageNamePress       按下图片
     * @param imageNameFocus       焦点图片
     * @param controller           virtualcontroller
     * @param context              环境
     * @param size                 尺寸
     * @param id                   bindId
     * @param dragLimitDirectioins 按压模式
     * @return DigitalButtonNew
     */
    protected static DigitalButtonNew createRightTrigger(int cmdCode, String name, String desc,
                                                         String imageNameNormal,
                                                         String imageNamePress, String imageNameFocus,
                                                         VirtualControllerNew controller, Context context,
                                                         int size, int id,
                                                         int dragLimitDirectioins, int pressMoveAction) {
        // Mirrors createLeftTrigger but drives rightTrigger, the field that combo entries of type
        // 104 also write.
        RightTriggerNew button = new RightTriggerNew(controller, cmdCode, context, size);
        button.setText(name);
        button.setIcon(imageNameNormal, imageNamePress, imageNameFocus);
        button.setPressMode(dragLimitDirectioins);
        button.setDesc(desc);
        button.setPressMoveAction(pressMoveAction);

        OnDragTouchListener dragTouchListener = new OnDragTouchListener(id);
        dragTouchListener.setOnDraggableClickListener(new OnDragTouchListener.OnDraggableClickListener() {
            @Override
            public void onDragged(View v, int left, int top, int id) {
                setChangedData(left, top, id, context);
            }
        });

        button.setOnDragTouchListener(dragTouchListener);
        button.addDigitalButtonListener(new DigitalButtonNew.DigitalButtonListener() {
            @Override
            public void onClick() {
                APIFactory.getIGamePadBridgeService().vibrateTimes(60);
                VirtualControllerNew.ControllerInputContext controllerInputContext = controller.getControllerInputContext();
                controllerInputContext.rightTrigger = (short) -1;
                controller.sendControllerInputContext();
            }

            @Override
            public void onLongClick() {

            }

            @Override
            public void onRelease() {
                VirtualControllerNew.ControllerInputContext controllerInputContext = controller.getControllerInputContext();
                controllerInputContext.rightTrigger = (short) 0;
                controller.sendControllerInputContext();
            }

            @Override
            public void onMovement(int movementType, float mX, float mY) {
                updatePressAction(movementType, mX, mY, controller);
            }
        });
        button.setEditListener(new VirtualControllerElementNew.OnEditClickListener() {
            @Override
            public void onClick() {
                showDialogAndOperate(button, id, controller, context, button.getDesc());
            }
        });
        return button;
    }


    /**
     * 创建左摇杆
     *
     * @param controller     controller
     * @param context        context
     * @param imageNameBg    imageNameBg
     * @param imageNameStick imageNameStick
     * @param size           size
     * @return LeftAnalogStick
     */

    protected static AnalogStickNew createLeftStick(VirtualControllerNew controller, final Context context,
                                                    String imageNameBg,
                                                    String imageNameStick, int size, int id,
                                                    int shortCmd, int viewType) {
        // Unlike createRightStick, the left stick's drag listener gets the short code and view
        // type, and the stick is registered with ObserverMoveManger under a DragEntity of its view
        // type. No movement listener is attached here; the stick output comes from
        // LeftAnalogStickNew.
        final LeftAnalogStickNew leftAnalogStickNew = new LeftAnalogStickNew(controller, context, imageNameBg, imageNameStick, size);
        OnDragTouchListener dragTouchListener = new OnDragTouchListener(id);
        dragTouchListener.setShortCmd(shortCmd);
        dragTouchListener.setViewType(viewType);
        dragTouchListener.setOnDraggableClickListener(new OnDragTouchListener.OnDraggableClickListener() {
            @Override
            public void onDragged(View v, int left, int top, int id) {
                setChangedData(left, top, id, context);
            }
        });

        ObserverMoveManger.getInsance().addObserver(new DragEntity(viewType), leftAnalogStickNew);
        leftAnalogStickNew.setOnDragTouchListener(dragTouchListener);
        leftAnalogStickNew.setOnEditClickListener(new VirtualControllerElementNew.OnEditClickListener() {
            @Override
            public void onClick() {
                showDialogAndOperate(leftAnalogStickNew, id, controller, context, "");
            }
        });
        return leftAnalogStickNew;
    }

    protected static AnalogStickNew createRightStick(VirtualControllerNew controller, final Context context,
                                                     String imageNameBg,
                                                     String imageNameStick, int size, int id) {
        // The right stick's drag listener carries only the id, and no observer is registered for
        // it.
        final RightAnalogStickNew rightAnalogStickNew = new RightAnalogStickNew(controller, context, imageNameBg, imageNameStick, size);
        OnDragTouchListener dragTouchListener = new OnDragTouchListener(id);

        dragTouchListener.setOnDraggableClickListener(new OnDragTouchListener.OnDraggableClickListener() {
            @Override
            public void onDragged(View v, int left, int top, int id) {
                setChangedData(left, top, id, context);
            }
        });

        rightAnalogStickNew.setOnDragTouchListener(dragTouchListener);
        rightAnalogStickNew.setOnEditClickListener(new VirtualControllerElementNew.OnEditClickListener() {
            @Override
            public void onClick() {
                showDialogAndOperate(rightAnalogStickNew, id, controller, context, "");
            }
        });
        return rightAnalogStickNew;
    }

    /**
     * 创建有点击事件触发的摇杆
     *
     * @param controller     controller
     * @param context        context
     * @param imageNameBg    imageNameBg
     * @param imageNameStick imageNameStick
     * @param size           size
     * @param id             id
     * @param shortCmd       shortCmd
     * @return ClickStickView
     */

    protected static ClickStickView createClickStick(VirtualControllerNew controller, final Context context,
                                                     String imageNameBg,
                                                     String imageNameStick,
                                                     String imageNameFocus,
                                                     int size, int id, int shortCmd,
                                                     int viewType, String name, String desc, List<CombineKeyEntity> childKeydata) {
        // Movement is written to the right stick axes. A click presses every child key through
        // handleCombineKey, onRevoke releases them in the same order, and a double click does
        // nothing.
        final ClickStickView clickStickView = new ClickStickView(controller, context, id, imageNameBg, imageNameStick, imageNameFocus, size);

        clickStickView.setText(name);
        clickStickView.setDesc(desc);

        OnDragTouchListener dragTouchListener = new OnDragTouchListener(id);
        dragTouchListener.setShortCmd(shortCmd);
        dragTouchListener.setViewType(viewType);

        dragTouchListener.setOnDraggableClickListener(new OnDragTouchListener.OnDraggableClickListener() {
            @Override
            public void onDragged(View v, int left, int top, int id) {
                setChangedData(left, top, id, context);
            }
        });

        clickStickView.addAnalogStickListener(new ClickStickView.AnalogStickListener() {
            @Override
            public void onMovement(float x, float y) {
                VirtualControllerNew.ControllerInputContext context = controller.getControllerInputContext();
                // Same asymmetric scaling as updatePressAction: x = 0.25 gives 8191 after
                // truncation and x = -0.25 gives -8192.
                context.rightStickX = x > 0 ? (short) (x * 32767) : (short) (x * 32768);
                context.rightStickY = y > 0 ? (short) (y * 32767) : (short) (y * 32768);
                controller.sendControllerInputContext();
            }

            @Override
            public void onClick() {
                APIFactory.getIGamePadBridgeService().vibrateTimes(60);
                // Only child types 100, 103, 104 and 300 produce output, since handleCombineKey
                // ignores the rest; one vibration covers the whole set.
                for (int i = 0; i < childKeydata.size(); i++) {
                    handleCombineKey(controller, childKeydata.get(i));
                }
            }

            @Override
            public void onDoubleClick() {

            }

            @Override
            public void onRevoke() {
                // Each child is released in the same list order in which it was pressed.
                for (int i = 0; i < childKeydata.size(); i++) {
                    handleCombineKeyReleaseKey(controller, childKeydata.get(i));
                }
            }
        });

        clickStickView.setOnDragTouchListener(dragTouchListener);
        clickStickView.setOnEditClickListener(new VirtualControllerElementNew.OnEditClickListener() {
            @Override
            public void onClick() {
                showDialogAndOperate(clickStickView, id, controller, context, "");
            }
        });
        return clickStickView;
    }

    /**
     * 触发组合键
     *
     * @param cmd        按键
     * @param name       名称
     * @param desc       描述
     * @param imageNameL 正常图片
     * @param imageNameN 按下图片
     * @param imageNameH 焦点图片
     */
    protected static DigitalButtonNew createCombinationKey(int left, final List<Integer> cmd, int right, String name,
                                                           String desc, String imageNameL,
                                                           String imageNameN, String imageNameH,
                                                           VirtualControllerNew controller, final Context context,
                                                           int size, int id) {
        // Holds a set of keyboard keys: press sends key-down for each cmd entry in list order and
        // release sends key-up for each in the same order. Every entry goes to the keyboard
        // channel, even 1, 2 or 3, unlike the single-key keyboard button.
        DigitalButtonNew button = new DigitalButtonNew(controller, left, right, context, size);
        OnDragTouchListener dragTouchListener = new OnDragTouchListener(id);
        dragTouchListener.setOnDraggableClickListener(new OnDragTouchListener.OnDraggableClickListener() {
            @Override
            public void onDragged(View v, int left, int top, int id) {
                setChangedData(left, top, id, context);
            }
        });
        button.setOnDragTouchListener(dragTouchListener);

        button.setText(name);
        button.setDesc(desc);
        button.setIcon(imageNameL, imageNameN, imageNameH);
        button.addDigitalButtonListener(new DigitalButtonNew.DigitalButtonListener() {
            @Override
            public void onClick() {
                APIFactory.getIGamePadBridgeService().vibrateTimes(60);
                for (int i = 0; i < cmd.size(); i++) {
                    controller.sendKeyBoardInputContext(cmd.get(i), true);
                }
            }

            @Override
            public void onLongClick() {

            }

            @Override
            public void onRelease() {
                for (int i = 0; i < cmd.size(); i++) {
                    controller.sendKeyBoardInputContext(cmd.get(i), false);

                }
            }

            @Override
            public void onMovement(int movementType, float mX, float mY) {
                updatePressAction(movementType, mX, mY, controller);
            }
        });
        button.setEditListener(new VirtualControllerElementNew.OnEditClickListener() {
            @Override
            public void onClick() {
                showDialogAndOperate(button, id, controller, context, button.getDesc());
            }
        });
        return button;
    }

    /**
     * 发送滚轮的触发事件
     *
     * @param cmd
     * @param name
     * @param desc
     * @param imageNameNormal
     * @param imageNamePress
     * @param imageNameFocus
     * @param controller
     * @param context
     * @param size
     * @param id
     */
    protected static ScrollButton createScrollButton(int left, final List<Integer> cmd, int right, String name,
                                                     String desc, String imageNameNormal,
                                                     String imageNamePress, String imageNameFocus,
                                                     VirtualControllerNew controller, final Context context,
                                                     int size, int id, List<CombineKeyEntity> childKeydata) {
        // Each press sends one scroll step chosen by cmd.get(0): 1 scrolls by +1, 2 by -1, and any
        // other value sends nothing; release sends nothing. cmd must hold at least one entry, or
        // the press throws IndexOutOfBoundsException.
        ScrollButton button = new ScrollButton(controller, left, right, context, size);
        OnDragTouchListener dragTouchListener = new OnDragTouchListener(id);
        dragTouchListener.setOnDraggableClickListener(new OnDragTouchListener.OnDraggableClickListener() {
            @Override
            public void onDragged(View v, int left, int top, int id) {
                setChangedData(left, top, id, context);
            }
        });
        button.setOnDragTouchListener(dragTouchListener);

        button.setText(name);
        button.setDesc(desc);
        button.setIcon(imageNameNormal, imageNamePress, imageNameFocus);
        button.addDigitalButtonListener(new DigitalButtonNew.DigitalButtonListener() {
            @Override
            public void onClick() {//鼠标滑轮相关
                APIFactory.getIGamePadBridgeService().vibrateTimes(60);
                Integer combineMouseType = cmd.get(0);
                if (combineMouseType == 1) {// 滑轮向上
                    controller.sendMouseScroll((byte) 1);
                } else if (combineMouseType == 2) {
                    controller.sendMouseScroll((byte) -1);
                }
            }

            @Override
            public void onLongClick() {

            }

            @Override
            public void onRelease() {

            }

            @Override
            public void onMovement(int movementType, float mX, float mY) {
                updatePressAction(movementType, mX, mY, controller);
            }
        });
        button.setEditListener(new VirtualControllerElementNew.OnEditClickListener() {
            @Override
            public void onClick() {
                // The dialog is seeded with the button text, as for the round menu.
                showDialogAndOperate(button, id, controller, context, button.getText());
            }
        });
        return button;
    }

    protected static DigitalButtonNew createCombinationKeyAny(int left, List<Integer> cmd, int right,
                                                              String name, String desc,
                                                              String imageNameNormal,
                                                              String imageNamePress,
                                                              String imageNameFocus,
                                                              VirtualControllerNew controller,
                                                              final Context context,
                                                              int size, int id, final List<CombineKeyEntity> childKeydata) {
        // Presses and releases childKeydata entries through handleCombineKey and
        // handleCombineKeyReleaseKey, so inputMap bits and triggers can be held together. With an
        // empty childKeydata a press only vibrates and a release sends nothing.
        DigitalButtonNew button = new DigitalButtonNew(controller, left, right, context, size);
        OnDragTouchListener dragTouchListener = new OnDragTouchListener(id);
        dragTouchListener.setOnDraggableClickListener(new OnDragTouchListener.OnDraggableClickListener() {
            @Override
            public void onDragged(View v, int left, int top, int id) {
                setChangedData(left, top, id, context);
            }
        });
        button.setOnDragTouchListener(dragTouchListener);
        button.setText(name);
        button.setDesc(desc);
        button.setIcon(imageNameNormal, imageNamePress, imageNameFocus);
        button.addDigitalButtonListener(new DigitalButtonNew.DigitalButtonListener() {//触发组合键
            @Override
            public void onClick() {
                APIFactory.getIGamePadBridgeService().vibrateTimes(60);
                for (int i = 0; i < childKeydata.size(); i++) {
                    handleCombineKey(controller, childKeydata.get(i));
                }
            }

            @Override
            public void onLongClick() {

            }

            @Override
            public void onRelease() {
                for (int i = 0; i < childKeydata.size(); i++) {
                    handleCombineKeyReleaseKey(controller, childKeydata.get(i));
                }
            }

            @Override
            public void onMovement(int movementType, float mX, float mY) {
                updatePressAction(movementType, mX, mY, controller);
            }
        });
        button.setEditListener(new VirtualControllerElementNew.OnEditClickListener() {
            @Override
            public void onClick() {
                showDialogAndOperate(button, id, controller, context, button.getDesc());
            }
        });
        return button;
    }

    /**
     * 创建方向拖动感摇杆视图
     *
     * @param controller     VirtualControllerNew
     * @param context        Activity
     * @param imageNameBg    背景图片
     * @param imageNameStick 摇杆图片
     * @param size           尺寸
     * @param id             bindID
     */
    protected static AnalogStickNew createDirectionStick(VirtualControllerNew controller, final Context context,
                                                         String imageNameBg,
                                                         String imageNameStick, int size, int id,
                                                         List<Integer> cmd, int rightOrUp) {
        // cmd and rightOrUp go straight to the DirectionAnalogStick constructor; this factory adds
        // only the drag and edit listeners, with no observer and no movement listener.
        final DirectionAnalogStick stickView = new DirectionAnalogStick(controller, context, imageNameBg, imageNameStick, size, cmd, rightOrUp);
        OnDragTouchListener dragTouchListener = new OnDragTouchListener(id);
        dragTouchListener.setOnDraggableClickListener(new OnDragTouchListener.OnDraggableClickListener() {
            @Override
            public void onDragged(View v, int left, int top, int id) {
                setChangedData(left, top, id, context);
            }
        });
        stickView.setOnDragTouchListener(dragTouchListener);
        stickView.setOnEditClickListener(new VirtualControllerElementNew.OnEditClickListener() {
            @Override
            public void onClick() {
                showDialogAndOperate(stickView, id, controller, context, "");
            }
        });

        return stickView;
    }

    /**
     * Presses one combo entry: 103 and 104 set a trigger to -1, 100 and 300 OR cmd.get(0) into
     * inputMap, and other types do nothing. Each handled entry makes its own send, so a
     * three-entry combo sends three times, each carrying the bits set so far.
     */
    public static void handleCombineKey(VirtualControllerNew controller, CombineKeyEntity combineKeyEntity) {
        VirtualControllerNew.ControllerInputContext controllerInputContext = controller.getControllerInputContext();
        switch (combineKeyEntity.viewType) {
            case 103:    //左扳机
                controllerInputContext.leftTrigger = (short) -1;
                controller.sendControllerInputContext();
                break;
            case 104:    //右扳机
                controllerInputContext.rightTrigger = (short) -1;
                controller.sendControllerInputContext();
                break;
            case 100:
                int key = combineKeyEntity.cmd.get(0);
                controllerInputContext.inputMap = (short) (controllerInputContext.inputMap | key);
                controller.sendControllerInputContext();
                break;
            case 300:
                // The Integer from cmd is unboxed into the OR, and the short cast keeps only the
                // low 16 bits, so a value such as 0x10000 adds nothing.
                controllerInputContext.inputMap = (short) (controllerInputContext.inputMap | combineKeyEntity.cmd.get(0));
                controller.sendControllerInputContext();
                break;
        }
    }

    /**
     * Reverses handleCombineKey for the same types: triggers go back to 0 and the cmd.get(0) bit
     * is cleared from inputMap. Types it does not handle are ignored here too.
     */
    private static void handleCombineKeyReleaseKey(VirtualControllerNew controller, CombineKeyEntity combineKeyEntity) {
        VirtualControllerNew.ControllerInputContext controllerInputContext = controller.getControllerInputContext();
        switch (combineKeyEntity.viewType) {
            case 103:    //左扳机
                controllerInputContext.leftTrigger = (short) 0;
                controller.sendControllerInputContext();
                break;
            case 104:    //右扳机
                controllerInputContext.rightTrigger = (short) 0;
                controller.sendControllerInputContext();
                break;
            case 100:
                int key = combineKeyEntity.cmd.get(0);
                controllerInputContext.inputMap = (short) (controllerInputContext.inputMap & (~key));
                controller.sendControllerInputContext();
                break;
            case 300:
                controllerInputContext.inputMap = (short) (controllerInputContext.inputMap & (~combineKeyEntity.cmd.get(0)));
                controller.sendControllerInputContext();
                break;
        }
    }

    /**
     * Opens the edit dialog for one element, seeded with that key's stored level, and does nothing
     * unless context is an Activity. Apply renames, resizes and moves the view with animation and
     * later writes the result into the matching entity keys; delete asks for confirmation and then
     * removes the view and its keys.
     */
    public static void showDialogAndOperate(final View view, final int id, final VirtualControllerNew controller, final Context context,
                                            String desc) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;

            int originProgress = getProgress(id);
            // The dialog is built on ResourceManager's activity, while the Activity check and the
            // window service lookup use the passed context.
            CustomDialog.getInstance(ResourceManager.getActivity()).setOriginStatus(originProgress).setOnActionListener(new CustomDialog.OnActionListener() {
                @Override
                public void onCancel() {

                }

                @Override
                public void onApply(String keyName, int resizeWidth, float plusScale, int progress) {
                    VirtualGroupEntity entity = VirtualEntityManager.getInstance().getCurrentEditEntity();

                    // Only DigitalButtonNew views take the new name as text and description; other
                    // views keep their label, but their entity keys are still renamed below.
                    if (view instanceof DigitalButtonNew) {
                        ((DigitalButtonNew) view).setDesc(keyName);
                        ((DigitalButtonNew) view).setText(keyName);
                    }

                    int parentWidth = GamePadDataCenter.getInstance().getViewGroupWidth();
                    int parentHeight = GamePadDataCenter.getInstance().getViewGroupHeight();
                    WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                    DisplayMetrics dm = new DisplayMetrics();
                    wm.getDefaultDisplay().getMetrics(dm);

                    VirtualControllerElementNew elementWrapper = (VirtualControllerElementNew) view;
                    float leftOrTop = 0f;
                    float rightOrBottom = 0f;

                    ViewWrapper wrapper = new ViewWrapper(elementWrapper);
                    // When enlarging, any overflow past the parent's right or bottom edge is
                    // subtracted from the new left or top. Example: left 900, width 200, plusScale
                    // 1.5, parent width 1080 gives 900 + 300 = 1200 ≥ 1080, so the element moves
                    // left by 120 to 780. For plusScale ≤ 1 both shifts stay 0.
                    if (plusScale > 1) {
                        boolean widthBeyond = (elementWrapper.getLeft() + elementWrapper.getWidth() * plusScale >= parentWidth) ? true : false;
                        boolean heightBeyond = (elementWrapper.getTop() + elementWrapper.getHeight() * plusScale >= parentHeight) ? true : false;
                        final float beyondMArginWidth = widthBeyond ? (elementWrapper.getLeft() + elementWrapper.getWidth() * plusScale) - parentWidth : 0;
                        final float beyondMArginHeight = heightBeyond ? (elementWrapper.getTop() + elementWrapper.getHeight() * plusScale) - parentHeight : 0;
                        leftOrTop = beyondMArginWidth;
                        rightOrBottom = beyondMArginHeight;
                    }

                    // Targets are absolute values cast to int, so width 200 at plusScale 1.25
                    // animates to 250; the animators drive the named properties through
                    // ViewWrapper rather than the view itself.
                    ObjectAnimator widthAnimator = ObjectAnimator.ofInt(wrapper, "trueWidth", (int) (elementWrapper.getWidth() * plusScale));
                    ObjectAnimator heightAnimator = ObjectAnimator.ofInt(wrapper, "trueHeight", (int) (elementWrapper.getHeight() * plusScale));
                    ObjectAnimator leftMarginAnimator = ObjectAnimator.ofInt(wrapper, "trueLeft", (int) (elementWrapper.getLeft() - leftOrTop));
                    ObjectAnimator topMarginAnimator = ObjectAnimator.ofInt(wrapper, "trueTop", (int) (elementWrapper.getTop() - rightOrBottom));
                    AnimatorSet set = new AnimatorSet();
                    // The left move starts at once. AnimatorSet's after(100) delays the top move
                    // by 100 ms, and the width and height changes run together after the same
                    // delay.
                    set.play(leftMarginAnimator);
                    set.play(topMarginAnimator).after(100);

                    set.play(widthAnimator).with(heightAnimator).after(100);
                    set.start();

                    List<VirtualViewEntity> keys = entity.keys;
                    // Both scales are read once here and captured by the delayed task, so a change
                    // between now and the write-back is not seen.
                    float scaleWidth = GamePadDataCenter.getInstance().getScaleHor();
                    float scaleHeight = GamePadDataCenter.getInstance().getScaleVer();
                    for (int i = 0; i < keys.size(); i++) {
                        final VirtualViewEntity entityKey = keys.get(i);
                        // Name and description change at once for every key with this id, but the
                        // layout fields are written only in the delayed task.
                        if (id == entityKey.id) {
                            //设置entitykey
                            entityKey.keyData.desc = keyName;
                            entityKey.keyData.name = keyName;


                            // 500 ms is longer than the 100 ms delay plus ObjectAnimator's default
                            // 300 ms duration, so the wrapper holds the final size and position
                            // when read. Size divides by getScaleSize and position by the
                            // horizontal and vertical scales; trueWidth 300 at scale 1.5 stores
                            // 200.
                            elementWrapper.postDelayed(new Runnable() {//延时后根据动画后的尺寸写回布局数据
                                @Override
                                public void run() {
                                    entityKey.keyLayout.width = (int) (wrapper.getTrueWidth() / GamePadDataCenter.getInstance().getScaleSize());
                                    entityKey.keyLayout.height = (int) (wrapper.getTrueHeight() / GamePadDataCenter.getInstance().getScaleSize());
                                    entityKey.keyLayout.left = (int) (wrapper.getTrueLeft() / scaleWidth);
                                    entityKey.keyLayout.top = (int) (wrapper.getTrueTop() / scaleHeight);
                                    // The dialog's progress is stored as the level that
                                    // getProgress reads back when the dialog next opens.
                                    entityKey.keyLayout.level = progress;
                                    VirtualEntityManager.getInstance().setCurrentEditEntity(entity);
                                }
                            }, 500);
                        }
                    }

                }

                @Override
                public void onDelete() {
                    //删除对应的视图
                    DialogUtils.getInstance().setContext(context).setTitleMsg("确定删除按键吗？").setPositiveMsg("删除").
                            setNegativemMsg("取消").setOnClickCallBack_posive(new DialogUtils.OnClickCallBack() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The view is taken out of its parent only when that parent is a
                            // RelativeLayout; the element list and entity keys are updated either
                            // way.
                            ViewParent parent = view.getParent();
                            if (parent instanceof RelativeLayout) {
                                RelativeLayout layout = (RelativeLayout) parent;
                                layout.removeView(view);
                            }

                            // After this, findViewByTypeAndCmd and the other scans of getElements
                            // no longer reach the deleted view.
                            controller.getElements().remove(view);

                            // The entity is fetched again at confirmation time, not captured when
                            // the edit dialog opened.
                            VirtualGroupEntity entity = VirtualEntityManager.getInstance().getCurrentEditEntity();
                            List<VirtualViewEntity> keys = entity.keys;
                            // Indexing backward, so removing an entry does not skip the one
                            // after it and every entry with this id is removed.
                            for (int i = keys.size() - 1; i >= 0; i--) {
                                VirtualViewEntity entityKey = keys.get(i);
                                if (id == entityKey.id) {
                                    keys.remove(entityKey);
                                }
                            }
                            VirtualEntityManager.getInstance().setCurrentEditEntity(entity);
                        }
                    }).setOnClickCallBack_negative(new DialogUtils.OnClickCallBack() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Cancel changes nothing in the view, the element list or the entity.
                            return;
                        }
                    }).shown();


                }
            }).shown(desc);
        }
    }



    /**
     * Returns the level of the first key in the current edit entity with this id, logging it, or 0
     * when no key matches. Unlike setChangedData, id 0 can match here.
     */
    public static int getProgress(int id) {
        VirtualGroupEntity entity = VirtualEntityManager.getInstance().getCurrentEditEntity();
        List<VirtualViewEntity> keys = entity.keys;
        for (int i = 0; i < keys.size(); i++) {
            VirtualViewEntity entityKey = keys.get(i);
            if (id == entityKey.id) {
                APIFactory.getIGamePadBridgeService().waterLog(TAG,"find progress:" + entityKey.keyLayout.level);
                return entityKey.keyLayout.level;
            }
        }
        return 0;
    }
}
