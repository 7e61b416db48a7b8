/*
 * Overlays the remote stream with a touch layer and a virtual controller, and translates touches,
 * keyboard dialogs and edit actions into input for the remote session.
 * loadControllerInfoAndDisplay builds the view tree and starts loading the controller layout.
 * Later calls from the host (visibility, mode, alpha, full-screen, control grant or release)
 * mostly update the VirtualEntityManager and GamePadDataCenter singletons and then ask
 * virtualController to rebuild. onTouch sends touches either to a temporary on-screen stick or to
 * MouseSendEventManager, depending on the mouse mode. Edit mode works on a copy of the current
 * preset, which onApply saves as JSON per game id and mode.
 */
package com.controller.manager;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.controller.data.GamePadDataCenter;
import com.controller.debug.DebugCommandGamePad;
import com.controller.gamepad.IGamePadService;
import com.controller.input.virtualController.entity.LineNumberBean;
import com.controller.input.virtualController.entity.NewKeyboardEntry;
import com.controller.input.virtualController.entity.ProvideVirtualControlEntity;
import com.controller.input.virtualController.entity.VirtualAllEntity;
import com.controller.input.virtualController.entity.VirtualEntityManager;
import com.controller.input.virtualController.entity.VirtualGroupEntity;
import com.controller.input.virtualController.entity.VirtualViewEntity;
import com.controller.input.virtualController.view.ObserverMoveManger;
import com.controller.input.virtualController.view.OnVirtualClickListener;
import com.controller.input.virtualController.view.VirtualControllerConfigLoader;
import com.controller.input.virtualController.view.VirtualControllerElementNew;
import com.controller.input.virtualController.view.VirtualControllerNew;
import com.controller.keyboard.view.OnKeyboardChangedListener;
import com.controller.listener.OnGamePadFinishListener;
import com.controller.newkeyboard.KeyBoardDialog;
import com.controller.newkeyboard.NewKeyboardView;
import com.controller.ui.AddHandleKeyDialog;
import com.controller.ui.DialogUtils;
import com.controller.ui.EditHandleLayout;
import com.controller.ui.InputText;
import com.controller.ui.InputTextPcDialog;
import com.controller.ui.LightPlayKeyboardDialog;
import com.controller.ui.SoftKeyBoardListener;
import com.controller.utils.FileUtils;
import com.controller.utils.ScreenUtils;
import com.controller.utils.SyUtils;
import com.controller.utils.WorkHandlerGamePadUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hpplay.sdk.source.build.R;
import com.draletro.core.api.APIFactory;
import com.draletro.play.api.LightPlayView;
import com.draletro.play.api.OnChannelListener;
import com.draletro.play.api.PlayQualityLevel;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as the game-pad service for the host, as the edit bar's action listener, as the touch
 * listener for both touchView and the stream view, and as the channel listener on lpView. Most
 * state lives in shared singletons, so this object mainly coordinates them.
 */
public class GamePadManager implements IGamePadService, EditHandleLayout.onActionClickListener, View.OnTouchListener, OnChannelListener {

    private static final String TAG = "GamePadManager";
    private LightPlayView lpView;

    private boolean isRotate;

    /**
     * Set only by the pinch handling in onTouch, to STATUS_ZOOM_OUT when the fingers spread and to
     * STATUS_ZOOM_IN otherwise.
     */
    private int currentStatus;

    /**
     * Mode id for the built-in local pad. The edit and save code tests the same value as a literal
     * -1.
     */
    public static final int KEY_LOCAL = -1;
    /**
     * ABSOLUTEMODE through WINDOWS_TOUCH are compared against VirtualEntityManager.mouseMode in
     * onTouch to choose how a touch is turned into mouse or touch packets.
     */
    public static final int ABSOLUTEMODE = 0;
    public static final int RELATIVEMODE_NODOWNUP = 1;
    public static final int RELATIVEMODE_CLICK = 2;
    public static final int AUTO_MODE = 3;
    public static final int WINDOWS_TOUCH = 4;
    /**
     * Values written to currentStatus when a two-finger pinch ends.
     */
    public static final int STATUS_ZOOM_OUT = 2;
    public static final int STATUS_ZOOM_IN = 3;


    private double mAspectRatio = 1;

    /**
     * A transparent view that receives the touches. setTouchViewSize resizes it and centres it
     * inside relativeLayout.
     */
    private View touchView;
    /**
     * The last pointer position. It is reset on DOWN and moved forward on each MOVE, so the
     * difference from it gives a per-event relative delta.
     */
    float downX = 0, downY = 0;

    /**
     * The pointer position at DOWN, kept for the whole gesture. RELATIVEMODE_CLICK compares the UP
     * position against it to tell a tap from a drag.
     */
    float rawX = 0, rawY = 0;

    /**
     * The overlay that holds touchView, the controller elements and the edit bar. It is inserted
     * into the host's parent view.
     */
    private RelativeLayout relativeLayout;
    private EditHandleLayout mLinearLayout;

    private VirtualControllerNew virtualController;
    /**
     * Chosen by the controller click listener: mode 100 gives 0, 101 gives 1 and 102 gives 2. The
     * value is then passed to MouseSendEventManager.
     */
    private int actionIndex = 0;

    /**
     * The path most recently written by onApply.
     */
    private String fileName;
    private int targetViewWidth;
    private int targetViewHeight;
    private Activity mActivity;
    private Context mContext;
    boolean isFullScreen;
    private static final int REFERENCE_HORIZ_RES = 1280;
    private static final int REFERENCE_VERT_RES = 720;
    /**
     * The largest number of keys the edited preset may hold before onAdd refuses to add another.
     */
    private final static int MAX_ADD_NUM = 100;
    private ViewGroup parent;

    private ViewTreeObserver.OnGlobalLayoutListener listener;

    /**
     * The controller element of the temporary stick created on DOWN. MOVE and UP forward events to
     * it while currentDownMode is left or right.
     */
    VirtualControllerElementNew lastView;
    private LightPlayKeyboardDialog mKeyboardDialog;

    @Override
    public void loadControllerInfoAndDisplay() {

    }

    /**
     * Sets up the session. It starts the worker looper, takes the context, activity and lpView
     * from the bridge service, and stops early if lpView is null. It then builds the overlay and,
     * once only, builds the virtual controller and starts loading the layout after the parent has
     * been laid out.
     */
    @Override
    public void loadControllerInfoAndDisplay(OnGamePadFinishListener onGamePadFinishListener) {

        WorkHandlerGamePadUtils.looperThread().start();
        APIFactory.getIGamePadBridgeService().waterLog(TAG, "API----> loadControllerInfoAndDisplay");
        mContext = APIFactory.getIGamePadBridgeService().getContext();
        mActivity = APIFactory.getIGamePadBridgeService().getActivity();
        ResourceManager.initContext(mContext, mActivity);
        lpView = APIFactory.getIGamePadBridgeService().getLpView();
        if (lpView == null) {
            APIFactory.getIGamePadBridgeService().errorLog(TAG, "lpview null，please check");
            return;
        }
        // Set after the null-view check, so later callbacks such as onDeviceInput,
        // allocateControlSuccess and notifyLayoutChanged act only when loading proceeds.
        isCallShowGamePad = true;
        // The shared singletons get their context before any view is built, because the controller
        // and mouse code read it.
        parent = APIFactory.getIGamePadBridgeService().getParentView();
        GamePadDataCenter.getInstance().setContext(mContext);
        MouseSendEventManager.getInstance().setContext(mActivity);
        VirtualControllerConfigLoader.initContext(mContext);
        int index = 0;
        // Looks for a FrameLayout tagged "container". If more than one matches, the last one found
        // wins, and the overlay is inserted just above it.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View childTmp = parent.getChildAt(i);
            if (childTmp instanceof FrameLayout && "container".equals(childTmp.getTag())) {
                container = childTmp;
                index = parent.indexOfChild(childTmp) + 1;
            }
        }
        APIFactory.getIGamePadBridgeService().waterLog(TAG, "find relativeLayout index :" + index);
        relativeLayout = new RelativeLayout(mContext);


        // Without a container the overlay fills the parent and is added at index 0. Otherwise it
        // copies the container's layout params, so both have the same bounds.
        if (container == null) {
            ViewGroup.LayoutParams mParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            relativeLayout.setLayoutParams(mParams);
        } else {
            ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
            relativeLayout.setLayoutParams(layoutParams);
        }
        parent.addView(relativeLayout, index);
        touchView = new View(mContext);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        touchView.setLayoutParams(params);
        relativeLayout.addView(touchView);
        // touchView receives every touch on the overlay, so onTouch runs for touches that no
        // controller element takes.
        touchView.setOnTouchListener(this);

        lpView.setOnChannelListener(this);

        // The controller is created only once. A later call still adds a new overlay and touch
        // view, but it does not reload the layout.
        if (virtualController == null) {
            virtualController = new VirtualControllerNew(relativeLayout, mActivity);

            virtualController.setOnClickListener(new OnVirtualClickListener() {
                @Override
                public void onClicked(int mode, int position) {
                    // Translates the controller's click modes 100, 101 and 102 into action indexes
                    // 0, 1 and 2. Any other mode keeps the previous index.
                    if (mode == 100) {
                        actionIndex = 0;
                    } else if (mode == 101) {
                        actionIndex = 1;
                    } else if (mode == 102) {
                        actionIndex = 2;
                    }
                    MouseSendEventManager.getInstance().setActionIndex(actionIndex);
                }
            });

            GamePadDataCenter.getInstance().setHideController(false);
            if (relativeLayout != null) {
                // The code is posted so it runs after the parent's next layout pass. Before that
                // pass, getWidth and getHeight can still be 0, and the scale sizes and mouse
                // mapping would be built from zero.
                relativeLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        int vrWidth = parent.getWidth();
                        int vrHeight = parent.getHeight();
                        GamePadDataCenter.getInstance().setViewGroupWidth(vrWidth);
                        GamePadDataCenter.getInstance().setViewGroupHeight(vrHeight);
                        // The scale factors are computed from the sizes just stored.
                        // addHandleKeyView and addStick later divide screen pixels by these
                        // factors.
                        GamePadDataCenter.getInstance().ensureScaleSize();
                        MouseSendEventManager.getInstance().setFullScreeenSize(vrWidth, vrHeight);
                        isFullScreen = APIFactory.getIGamePadBridgeService().isFullScreen();
                        MouseSendEventManager.getInstance().setFullScreeen(isFullScreen);
                        setTouchViewSize(isFullScreen);

                        String url = APIFactory.getIGamePadBridgeService().getGamePadUrl();
                        VirtualEntityManager.getInstance().setGid(APIFactory.getIGamePadBridgeService().getGid()+"");
                        VirtualEntityManager.getInstance().setUserId(APIFactory.getIGamePadBridgeService().getUUID());
                        // The per-user directory must exist before edit files are read or written
                        // under it.
                        FileUtils.createUserHandleDir(mContext, APIFactory.getIGamePadBridgeService().getUUID() + "");
                        // A controller response the host already holds is parsed directly, and
                        // only when it is empty is the layout fetched from the URL. Either path
                        // reports completion through onGamePadFinishListener.
                        if (!TextUtils.isEmpty(APIFactory.getIGamePadBridgeService().getControllerRsp()))

                            virtualController.handleGamePadRsp(APIFactory.getIGamePadBridgeService().getControllerRsp(), onGamePadFinishListener);

                        else
                            virtualController.getControllerInfo(url, onGamePadFinishListener);
                        // The saved alpha is applied after loading starts, so the elements that
                        // get built use the user's transparency.
                        virtualController.setVirtualControllerAlpha(GamePadDataCenter.getInstance().getVirtualAlpah());


                    }
                });
            }
        }
    }

    @Override
    public void showInputText() {

    }


    /**
     * Set by loadControllerInfoAndDisplay once lpView is known to be non-null.
     */
    private boolean isCallShowGamePad = false;
    /**
     * The host's view tagged "container", found during loading. notifyLayoutChanged copies its
     * layout params again after each layout change.
     */
    View container;

    @Override
    public void showGamePad() {
    }

    @Override
    public void showGamePad(final OnGamePadFinishListener onGamePadFinishListener) {

    }

    @Override
    public void hideGamePad() {
        // The hide request is recorded before any other check, so it still counts even when this
        // call then returns early because of edit mode or an already hidden pad.
        if (!APIFactory.getIGamePadBridgeService().isPlaying()) {//未连接成功，连接成功后，要接着处理隐藏手柄的请求
            GamePadDataCenter.getInstance().setIsHideBeforeLoadingControl(true);
        }
        if (VirtualEntityManager.getInstance().isInEditHandleMode()) {
            Toast.makeText(mContext.getApplicationContext(), "编辑模式下不可隐藏手柄", Toast.LENGTH_SHORT).show();
            return;
        }
        if (GamePadDataCenter.getInstance().isHideController()) {
            APIFactory.getIGamePadBridgeService().waterLog(TAG, "current gamePad status is hide ,so return");
            return;
        }
        APIFactory.getIGamePadBridgeService().waterLog(TAG, "call hide gamePad");
        // Removing the elements and setting the hidden flag together make up the hidden state.
        // isHideGamePad reads only the flag.
        if (virtualController != null) {
            virtualController.removeElements();
        }
        GamePadDataCenter.getInstance().setHideController(true);
    }

    @Override
    public boolean isHideGamePad() {
        return GamePadDataCenter.getInstance().isHideController();
    }


    @Override
    public void startEditHandleMode() {
        if (VirtualEntityManager.getInstance().isInEditHandleMode()) {
            APIFactory.getIGamePadBridgeService().waterLog(TAG, "startEditHandleMode，but current is in editHandleMode");
            return;
        }
        APIFactory.getIGamePadBridgeService().waterLog(TAG, "startEditHandleMode");
        // toggleDesc rebuilds the controller UI, so the descriptions are visible before editing
        // starts.
        toggleDesc(true);
        if (mActivity != null) {
            showEditLayout();
            VirtualEntityManager.getInstance().setInEditHandleMode(true);
            int virtualType = VirtualEntityManager.getInstance().getVirtualType();
            if (virtualType == -1) {
                VirtualGroupEntity currentEditEntity = VirtualEntityManager.getInstance().getDefaultJsonEntity();
                VirtualEntityManager.getInstance().setCurrentEditEntity(currentEditEntity);
            } else {
                VirtualAllEntity controllerEntity = VirtualEntityManager.getInstance().getVirtualAllEntity();
                List<VirtualGroupEntity> controller_list = controllerEntity.controller_list;
                // Every preset whose mode equals virtualType is set in turn, so if several share a
                // mode, the last one becomes the edit entity.
                for (int i = 0; i < controller_list.size(); i++) {
                    VirtualGroupEntity virtualGroupEntity = controller_list.get(i);
                    if (virtualType == virtualGroupEntity.mode) {

                        String filePath = currentModeEditExist(virtualType);
                        // A non-empty path from FileUtils.getHandleJsonPath is taken as a saved
                        // edit, and its parsed contents replace the preset. If the file is empty,
                        // fileConvertToEntity returns null and that null becomes the edit entity.
                        if (!TextUtils.isEmpty(filePath)) {
                            virtualGroupEntity = fileConvertToEntity(filePath);//edit file exist , use it
                        }

                        VirtualEntityManager.getInstance().setCurrentEditEntity(virtualGroupEntity);
                    }

                }
            }
        }

    }

    /**
     * Builds the key "<gid>_<mode>" and asks FileUtils for the matching JSON path in the user's
     * directory. For example, gid "12" and mode 3 give the key "12_3".
     */
    private String currentModeEditExist(int mode) {
        String userId = VirtualEntityManager.getInstance().getUserId();
        String gid = VirtualEntityManager.getInstance().getGid();
        String modeStr = gid + "_" + mode;
        return FileUtils.getHandleJsonPath(mContext, userId, modeStr);
    }


    /**
     * Parses a saved preset with Gson. Returns null when the file reads as null or empty.
     * Malformed JSON goes on to throw from Gson.
     */
    public VirtualGroupEntity fileConvertToEntity(String filePath) {
        String jsonStr = FileUtils.readFile(filePath);
        VirtualGroupEntity virtualGroupEntity = null;
        if (jsonStr != null && jsonStr.length() > 0) {
            Gson gson = new Gson();
            virtualGroupEntity = gson.fromJson(jsonStr, new TypeToken<VirtualGroupEntity>() {
            }.getType());
        }
        return virtualGroupEntity;
    }

    private void showEditLayout() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The edit bar fills the overlay but starts 20 dp below the top, converted to pixels with
        // the display density.
        params.topMargin = (int) (20 * mContext.getResources().getDisplayMetrics().density);
        mLinearLayout = new EditHandleLayout(mContext);
        mLinearLayout.setLayoutParams(params);

        mLinearLayout.setOnActionClickListener(this);
        relativeLayout.addView(mLinearLayout);
    }

    /**
     * Changes the description flag and rebuilds the current controller layout so the change
     * appears. The call is ignored while the "show name description" option is on, so that option
     * keeps control of the descriptions.
     */
    @Override
    public synchronized void toggleDesc(boolean isToggle) {
        if (GamePadDataCenter.getInstance().isShowNameDesc()) {
            APIFactory.getIGamePadBridgeService().waterLog(TAG, "open showNameDesc,toggle invalid ");
            return;
        }
        VirtualEntityManager.getInstance().setDisplayDesc(isToggle);
        if (mActivity != null) {
            setVirtualUIType(VirtualEntityManager.getInstance().getVirtualType());
        }
    }

    @Override
    public boolean isDescShow() {
        return VirtualEntityManager.getInstance().isDisplayDesc();
    }

    @Override
    public void setMouseMode(int mode) {
        APIFactory.getIGamePadBridgeService().waterLog(TAG, "setMouseMode:" + mode);
        // Choosing a mode also turns the mouse on, so the mode takes effect at once.
        VirtualEntityManager.getInstance().setMouseEnable(true);
        VirtualEntityManager.getInstance().setMouseMode(mode);
    }

    @Override
    public int getMouseMode() {
        return VirtualEntityManager.getInstance().mouseMode;
    }

    @Override
    public void showNameDesc(boolean isChecked) {
        GamePadDataCenter.getInstance().setShowNameDesc(isChecked);
    }

    /**
     * Maps a 0–100 slider value to a multiplier centred on 1: adjust = (progress - 50) / 50 + 1.
     * For example, 0 gives 0.0, 50 gives 1.0, 75 gives 1.5 and 100 gives 2.0.
     */
    @Override
    public void setMouseSensitivity(int progress) {
        APIFactory.getIGamePadBridgeService().waterLog(TAG, "setMouseSensitivity" + progress);
        float adjust = (progress - 50f) / 50f + 1;
        MouseSendEventManager.getInstance().setAdjustSensitivity(adjust);
    }

    @Override
    public int getMouseSensitivity() {
        float adjust = MouseSendEventManager.getInstance().getAdjustSensitivity();
        // Rounds to the nearest step, so a multiplier that is not exact still reads back correctly.
        int progress = Math.round((adjust - 1) * 50);
        return progress + 50;
    }

    @Override
    public void setResource(Resources pluginResources, String packetName) {
        ResourceManager.setPluginResources(pluginResources, packetName);
    }

    @Override
    public void setPluginPacketName(String packetName) {
        GamePadDataCenter.getInstance().setPluginPacketName(packetName);
    }

    @Override
    public List<ProvideVirtualControlEntity> getSupportMode() {

        VirtualAllEntity entity = VirtualEntityManager.getInstance().getVirtualAllEntity();
        if (entity == null) {
            List<ProvideVirtualControlEntity> controller_list = new ArrayList<>();
            ProvideVirtualControlEntity virtualControlEntity = new ProvideVirtualControlEntity();
            virtualControlEntity.setMode(KEY_LOCAL);
            virtualControlEntity.setName("本地手柄");
            controller_list.add(virtualControlEntity);
            return controller_list;
        }

        List<ProvideVirtualControlEntity> controller_list = new ArrayList<>();
        ProvideVirtualControlEntity virtualControlEntity = new ProvideVirtualControlEntity();
        virtualControlEntity.setMode(KEY_LOCAL);
        virtualControlEntity.setName("本地手柄");
        controller_list.add(virtualControlEntity);
        if (entity.controller_list == null || entity.controller_list.size() == 0) {
            return controller_list;
        }

        for (int j = 0; j < entity.controller_list.size(); j++) {
            VirtualGroupEntity listEntity = entity.controller_list.get(j);
            ProvideVirtualControlEntity controlEntity = new ProvideVirtualControlEntity();
            controlEntity.setMode(listEntity.mode);
            controlEntity.setName(listEntity.name);
            controller_list.add(controlEntity);
        }
        return controller_list;
    }

    @Override
    public ProvideVirtualControlEntity getCurrentVirtualType() {
        ProvideVirtualControlEntity entity = new ProvideVirtualControlEntity();
        entity.setMode(KEY_LOCAL);
        entity.setName("本地手柄");
        VirtualAllEntity virtualAllEntity = VirtualEntityManager.getInstance().getVirtualAllEntity();
        if (virtualAllEntity == null) {
            return entity;
        }
        for (int j = 0; j < virtualAllEntity.controller_list.size(); j++) {

            if (VirtualEntityManager.getInstance().getVirtualType() == virtualAllEntity.controller_list.get(j).mode) {
                VirtualGroupEntity item = virtualAllEntity.controller_list.get(j);
                entity.setMode(item.mode);
                entity.setName(item.name);
            }
        }
        return entity;
    }

    @Override
    public void setVirtualControlType(ProvideVirtualControlEntity entity) {
        APIFactory.getIGamePadBridgeService().waterLog(TAG, "setVirtualControlType");
        GamePadDataCenter.getInstance().setIsHideBeforeLoadingControl(false);
        if (VirtualEntityManager.getInstance().isInEditHandleMode()) {
            Toast.makeText(mContext.getApplicationContext(), "编辑模式下不可切换手柄", Toast.LENGTH_SHORT).show();
            return;
        }
        if (entity == null) {
            APIFactory.getIGamePadBridgeService().errorLog(TAG, "input ProvideVirtualControlEntity null");
            return;
        }
        // The host is told that no external input device is active, because the on-screen pad is
        // being shown again.
        APIFactory.getIGamePadBridgeService().setExistInputDevice(false);

        VirtualEntityManager.getInstance().setVirtualType(entity.getMode());
        if (mActivity != null) {

            GamePadDataCenter.getInstance().setHideController(false);
            setVirtualUIType(entity.getMode());
        }
    }

    @Override
    public void setMouseEnable(boolean enable) {

        APIFactory.getIGamePadBridgeService().waterLog(TAG, "setMouseEnable:" + enable);
        VirtualEntityManager.getInstance().setMouseEnable(enable);
    }

    @Override
    public boolean isMouseEnable() {

        APIFactory.getIGamePadBridgeService().waterLog(TAG, "isMouseEnable");
        return VirtualEntityManager.getInstance().isMouseEnable();
    }

    @Override
    public void setVirtualControlAlpha(int percent) {
        APIFactory.getIGamePadBridgeService().waterLog(TAG, "setVirtualControlAlpha " + String.format("percent:%d", percent));
        GamePadDataCenter.getInstance().setVirtualAlpah(percent);

        // The new alpha is always stored, but it is applied to the elements only when an activity
        // exists and the pad is visible. A hidden pad picks up the stored value when it is
        // rebuilt.
        if (mActivity == null || isHideGamePad()) {
            APIFactory.getIGamePadBridgeService().waterLog(TAG, "is hidden status");
        } else {
            updateVirtualAlpha();
        }


    }

    @Override
    public int getVirtualControlAlpha() {

        return GamePadDataCenter.getInstance().getVirtualAlpah();
    }


    @Override
    public void showKeyboard() {
        if (mActivity == null) {
            return;
        }
        if (mKeyboardDialog == null) {

            mKeyboardDialog = new LightPlayKeyboardDialog(ResourceManager.getActivity(), new OnKeyboardChangedListener() {
                @Override
                public void onTextKey(String text, byte code, byte modifiers) {
                    // A key with null text sends nothing.
                    if (text != null) {
                        virtualController.sendPCKeyboardPacket(code, modifiers);
                    }
                }

                @Override
                public void onDeleteKey() {
                    virtualController.sendPCKeyboardPacket((byte) 0x08, (byte) 0);
                }

                @Override
                public void onConfirmKey() {
                    virtualController.sendPCKeyboardPacket((byte) 0x0D, (byte) 0);
                }

                @Override
                public void saveEditView(HashMap<Integer, Map<Integer, Integer>> map) {

                }
            });
        }
        virtualController.sendPCKeyboardPacket((byte) 0x0B, (byte) 0);
        mKeyboardDialog.show();
        mKeyboardDialog.showEnStatus();
    }

    InputTextPcDialog inputTextPcDialog;

    /**
     * Opens a new PC text-input dialog each time. If the activity is not known yet, it first takes
     * the context from the bridge service.
     */
    public void showPcGameInput() {

        if (mActivity == null) {
            mContext = APIFactory.getIGamePadBridgeService().getContext();
            mActivity = APIFactory.getIGamePadBridgeService().getActivity();
            ResourceManager.initContext(mContext, mActivity);
        }
        inputTextPcDialog = new InputTextPcDialog(ResourceManager.getActivity());
        inputTextPcDialog.show();
        if (APIFactory.getIGamePadBridgeService().isPhone()) {
            // On phones the soft keyboard is toggled 200 ms later so the dialog window exists
            // first. The toggle is posted to the UI thread.
            mActivity.getWindow().getDecorView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    InputMethodManager inputManager = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }, 200);
        }

    }

    public void dismissPcGameInput() {

        // Only a dialog that is currently showing is dismissed.
        if (inputTextPcDialog != null && inputTextPcDialog.isShowing()) {
            inputTextPcDialog.dismiss();
        }
    }

    InputText inputText;
    InputText input = null;

    /**
     * On the first call it creates the Android text-input view and registers a one-shot global
     * layout listener that raises the IME once the edit text is laid out. Later calls refocus the
     * existing view and raise the IME at once.
     */
    public void showAndroidGameInputTextMsg(String hintMsg) {
        APIFactory.getIGamePadBridgeService().debugLog("InputTextDialog", "showInputText " + hintMsg + ",Length:" + hintMsg.length());
        if (mActivity == null) {
            mContext = APIFactory.getIGamePadBridgeService().getContext();
            mActivity = APIFactory.getIGamePadBridgeService().getActivity();
            ResourceManager.initContext(mContext, mActivity);
        }
        if (input == null) {
            APIFactory.getIGamePadBridgeService().debugLog("InputTextDialog", "new input ");
            input = new InputText(ResourceManager.getContext());
            listener = new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // 仅在首次布局完成时弹出输入法
                    if (editTextLoad) {
                        return;
                    }
                    editTextLoad = true;
                    KeyboardManager.showInputMethod(APIFactory.getIGamePadBridgeService().getActivity(), input.getEditText());
                    // The listener removes itself, so the IME is not raised again on later layout
                    // passes.
                    input.getEditText().getViewTreeObserver().removeOnGlobalLayoutListener(listener);
                }
            };
            input.getEditText().getViewTreeObserver().addOnGlobalLayoutListener(listener);
        } else {
            APIFactory.getIGamePadBridgeService().debugLog("InputTextDialog", "input exist requestFocus ");
            input.getEditText().requestFocus();
            KeyboardManager.showInputMethod(APIFactory.getIGamePadBridgeService().getActivity(), input.getEditText());
        }

    }

    public void dismissAndroidGameInput() {
        APIFactory.getIGamePadBridgeService().debugLog("InputTextDialog", "dismissAndroidGameInput ");
        // Without a created input view there is nothing to hide.
        if (input == null) {
            APIFactory.getIGamePadBridgeService().debugLog("InputTextDialog", "input null  ignore dismissAndroidGameInput msg");
            return;
        }
        KeyboardManager.hideInputMethod(APIFactory.getIGamePadBridgeService().getActivity(), input.getEditText());
        if (input != null && input.getEditText() != null) {
            input.getEditText().clearFocus();
        }
    }

    /**
     * Set to true by the first layout of the input view. No code shown here resets it.
     */
    private boolean editTextLoad;


    @Override
    public void showTvKeyboard() {
        if (mActivity == null) {
            mContext = APIFactory.getIGamePadBridgeService().getContext();
            mActivity = APIFactory.getIGamePadBridgeService().getActivity();
            ResourceManager.initContext(mContext, mActivity);
        }
        if (virtualController == null) {
            virtualController = new VirtualControllerNew(null, mActivity);
        }
        if (mKeyboardDialog == null) {

            mKeyboardDialog = new LightPlayKeyboardDialog(ResourceManager.getActivity(), new OnKeyboardChangedListener() {
                @Override
                public void onTextKey(String text, byte code, byte modifiers) {
                    if (text != null) {
                        virtualController.sendPCKeyboardPacket(code, modifiers);
                    }
                }

                @Override
                public void onDeleteKey() {
                    virtualController.sendPCKeyboardPacket((byte) 0x08, (byte) 0);
                }

                @Override
                public void onConfirmKey() {
                    virtualController.sendPCKeyboardPacket((byte) 0x0D, (byte) 0);
                }

                @Override
                public void saveEditView(HashMap<Integer, Map<Integer, Integer>> map) {

                }

            });
        }
        virtualController.sendPCKeyboardPacket((byte) 0x0B, (byte) 0);
        mKeyboardDialog.show();
        mKeyboardDialog.showEnStatus();
        mKeyboardDialog.showFocus();
    }

    @Override
    public void hideTvKeyboard() {
        if (mKeyboardDialog != null) {
            mKeyboardDialog.dismiss();
        }
    }

    @Override
    public void hideKeyboard() {
        APIFactory.getIGamePadBridgeService().waterLog(TAG, "hideKeyboard");
        if (mKeyboardDialog != null) {
            mKeyboardDialog.dismiss();
        }
    }

    @Override
    public boolean isKeyboardShowing() {
        if (mKeyboardDialog != null) {
            return mKeyboardDialog.isShowing();
        }
        return false;
    }

    @Override
    public void onDestroy() {
        APIFactory.getIGamePadBridgeService().waterLog(TAG, "onDestroy");
        WorkHandlerGamePadUtils.looperThread().stop();
        VirtualEntityManager.getInstance().clear();
        ObserverMoveManger.getInsance().clearObserverAll();
        GamePadDataCenter.getInstance().clear();
        MouseSendEventManager.getInstance().clear();
        DialogUtils.getInstance().clear();
        ResourceManager.clear();
    }

    @Override
    public void debug_set(String key, Object param1, Object param2, Object param3, Object param4) {
        DebugCommandGamePad.debug_set(key, param1, param2, param3, param4);
    }

    @Override
    public Object debug_get(String key) {
        return DebugCommandGamePad.debug_get(key);
    }

    /**
     * 保存用户编辑的配置信息
     */
    @Override
    public void onApply() {

        if (mActivity == null) {
            return;
        }
        VirtualEntityManager.getInstance().setInEditHandleMode(false);
        mLinearLayout.setVisibility(View.GONE);
        VirtualGroupEntity handleInfoConfigEntity = VirtualEntityManager.getInstance().getCurrentEditEntity();
        int virtualEditType = VirtualEntityManager.getInstance().getVirtualType();
        String gid = VirtualEntityManager.getInstance().getGid();
        String userId = VirtualEntityManager.getInstance().getUserId();
        String parentPath = FileUtils.createUserHandleDir(mActivity, userId);
        if (virtualEditType == -1) {
            //本地手柄
            fileName = parentPath + File.separator + gid + "_-1" + ".json";
        } else {
            fileName = parentPath + File.separator + gid + "_" + virtualEditType + ".json";
        }
        Gson gson = new Gson();
        String jsonStr = gson.toJson(handleInfoConfigEntity);
        if (FileUtils.writeStringToFile(jsonStr, fileName, false)) {
            APIFactory.getIGamePadBridgeService().debugLog(TAG, "write file success");
        } else {
            APIFactory.getIGamePadBridgeService().debugLog(TAG, "write file failed");
        }

    }

    /***
     * 恢复默认配置
     */
    @Override
    public void onRecover() {
        if (mActivity == null) {
            return;
        }
        // The dialog's positive button discards the saved edit and restores the default layout.
        // The negative button does nothing.
        DialogUtils.getInstance()
                .setContext(mActivity)
                .setTitleMsg("确定恢复默认键位布局吗？")
                .setPositiveMsg("确定")
                .setNegativemMsg("取消")
                .setOnClickCallBack_negative(new DialogUtils.OnClickCallBack() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .setOnClickCallBack_posive(new DialogUtils.OnClickCallBack() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        recoverToDefault(true);
                    }
                })
                .shown();

    }

    /**
     * Leaves edit mode and hides the edit bar. When needClearFile is true it also deletes the
     * saved edit file. It then rebuilds the current preset, so the unsaved in-memory edits are
     * dropped from the screen.
     */
    private void recoverToDefault(boolean needClearFile) {
        if (mActivity == null) {
            return;
        }
        VirtualEntityManager.getInstance().setInEditHandleMode(false);
        mLinearLayout.setVisibility(View.GONE);
        if (needClearFile) {//丢弃编辑配置
            if (FileUtils.deleteFile(generateFileName())) {
                APIFactory.getIGamePadBridgeService().debugLog(TAG, "delete success");
            } else {
                APIFactory.getIGamePadBridgeService().debugLog(TAG, "delete failed");
            }
        }

        setVirtualUIType(VirtualEntityManager.getInstance().virtualType);
    }

    /**
     * 保存手柄编辑好的配置名
     */
    private String generateFileName() {
        String tmpName = "";
        if (mActivity == null) {
            return tmpName;
        }//-1匹配本地手柄 其余模式匹对应手柄
        int virtualEditType = VirtualEntityManager.getInstance().getVirtualType();
        String userId = VirtualEntityManager.getInstance().getUserId();
        String gid = VirtualEntityManager.getInstance().getGid();
        if (virtualEditType == -1) {
            //本地手柄
            tmpName = gid + "_" + -1;
        } else {
            tmpName = gid + "_" + virtualEditType;
        }
        return FileUtils.getHandleJsonPath(mActivity, userId, tmpName);

    }

    @Override
    public void onCancel() {
        if (mActivity == null) {
            return;
        }
        // Confirming drops the in-memory edits but keeps any file saved earlier. Continuing leaves
        // edit mode unchanged.
        DialogUtils.getInstance()
                .setContext(mActivity)
                .setTitleMsg("确定放弃对虚拟手柄的编辑？")
                .setPositiveMsg("确定放弃")
                .setNegativemMsg("继续编辑")
                .setOnClickCallBack_negative(new DialogUtils.OnClickCallBack() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .setOnClickCallBack_posive(new DialogUtils.OnClickCallBack() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                       recoverToDefault(false);
                    }
                })
                .shown();

    }

    @Override
    public void onAdd(Button button) {

        // Checks the cap against the keys already in the edit entity. At 100 keys a toast is shown
        // and nothing opens.
        if (VirtualEntityManager.getInstance().getCurrentEditEntity().keys.size()
                >= MAX_ADD_NUM) {
            Toast.makeText(mContext.getApplicationContext(), "已达到可添加按键数上限。", Toast.LENGTH_SHORT).show();
            return;
        }

        View view = LayoutInflater.from(ResourceManager.getContext()).inflate(ResourceManager.getLayout("pop_vrviu_show"), null);//子布局

        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        final PopupWindow                    popupWindow  = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        // The popup takes focus, so the BACK key reaches the view's key listener, which closes it.
        popupWindow.setOutsideTouchable(false);

        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    popupWindow.dismiss();
                    return true;
                }
                return false;
            }
        });
        View mTextViewGameHandle = view.findViewById(R.id.text_handle);
        mTextViewGameHandle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                popupWindow.dismiss();
                showAddHandleKeyDailog();
            }
        });
        View mTextViewKeyboardHandle = view.findViewById(R.id.text_keyboard);
        mTextViewKeyboardHandle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                showAddKeyboardKeyDailog();
            }
        });
        // The popup is shifted 53 dp to the left and 20 px down from the button.
        popupWindow.showAsDropDown(button, -ScreenUtils.dp2px(53), 20);
    }


    public void showAddHandleKeyDailog() {

        AddHandleKeyDialog addKeyDialog = AddHandleKeyDialog.getInstance(ResourceManager.getActivity());

        addKeyDialog.setOnAddKeyApplyListener(new AddHandleKeyDialog.OnAddKeyApplyListener() {
            @Override
            public void onAddCombineKeyApply(HashMap<Integer, Map<Integer, Integer>> map) {

                // A combined key is built from the chosen key map and added with isSingle false,
                // so it keeps the id and size that createCombineKeyEntity gave it.
                VirtualViewEntity entity = VirtualEntityManager.getInstance().createCombineKeyEntity(map, false, "");
                addHandleKeyView(entity, false);


            }

            @Override
            public void onAddSingleKeyApply(VirtualViewEntity entity) {
                addHandleKeyView(entity, true);

            }
        }).show();
    }

    /**
     * 编辑手柄的时候 添加键盘按键
     */
    public void showAddKeyboardKeyDailog() {
        // The asset is read and parsed off the UI thread, and the dialog is then built on the UI
        // thread through runOnUiThread. If the asset is empty or parsing throws, no dialog
        // appears.
        new Thread(new Runnable() {
            @Override
            public void run() {
                //从assets获取editkeyboard.json配置文件
                String str = FileUtils.getFromAssets("editkeyboard.json", ResourceManager.getContext());
                if (!TextUtils.isEmpty(str)) {
                    try {
                        Gson gson = new Gson();
                        final NewKeyboardEntry finalV = gson.fromJson(str, new TypeToken<NewKeyboardEntry>() {
                        }.getType());
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                KeyBoardDialog dialog = new KeyBoardDialog(ResourceManager.getActivity(), finalV);

                                dialog.setUserSaveEditListener(new NewKeyboardView.UserSaveEditListener() {
                                    @Override
                                    public void saveEdit(HashMap<Integer, Map<Integer, Integer>> map) {
                                        // Two or more keys make one combined key. An empty map
                                        // adds nothing. A single key is looked up in the parsed
                                        // keyboard and added as a single key, and a lookup with no
                                        // entity is skipped.
                                        if (map.size() > 1) {
                                            //组合按键
                                            VirtualViewEntity entity = VirtualEntityManager.getInstance().createCombineKeyEntity(map, true, "");
                                            addHandleKeyView(entity, false);
                                        } else {
                                            if (map.isEmpty()) {
                                                return;
                                            }
                                            for (Integer key : map.keySet()) {
                                                LineNumberBean lineNumberBean = VirtualEntityManager.getInstance().getLineNumberBean(key, finalV);
                                                VirtualViewEntity    entity         = VirtualEntityManager.getInstance().creatVirtualViewEntity(lineNumberBean);
                                                if (entity != null) {
                                                    addHandleKeyView(entity, true);
                                                }
                                            }
                                        }
                                    }

                                    @Override
                                    public void cancelEdit() {

                                    }
                                });
                                dialog.show();
                            }
                        });
                    } catch (Exception e) {

                    }
                }
            }
        }).start();


    }

    /**
     * 添加手柄键
     */
    public void addHandleKeyView(VirtualViewEntity entity, boolean isSingle) {

        if (mActivity == null) {
            return;
        }
        DisplayMetrics  displayMetrics  = SyUtils.getSystemUi(mActivity);
        VirtualGroupEntity currentEditEntity = VirtualEntityManager.getInstance().getCurrentEditEntity();

        if (isSingle) {

            if (entity.keyLayout != null && entity.keyRealLayout != null) {
                entity.keyLayout.width = entity.keyRealLayout.width;
                entity.keyLayout.height = entity.keyRealLayout.height;
            }

            entity.id = VirtualEntityManager.getInstance().getNextHandleKeyId();
        }

        // Screen pixels are divided by the scale to get layout units, and the key is then centred.
        // For example, 2400 / 1.875 = 1280, minus a width of 100 gives 1180, and half of that
        // gives left = 590. The same is done vertically for top.
        entity.keyLayout.left = (int) (displayMetrics.widthPixels / GamePadDataCenter.getInstance().getScaleHor() - entity.keyLayout.width) / 2;
        entity.keyLayout.top = (int) (displayMetrics.heightPixels / GamePadDataCenter.getInstance().getScaleVer() - entity.keyLayout.height) / 2;
        // Bottom and right are zeroed so that only left and top place the key.
        entity.keyLayout.bottom = 0;
        entity.keyLayout.right = 0;

        currentEditEntity.keys.add(entity);
        if (virtualController != null) {
            VirtualControllerConfigLoader.addSingleHandleKey(virtualController, mActivity, entity);
        }
        VirtualEntityManager.getInstance().setCurrentEditEntity(currentEditEntity);
    }


    /**
     * Rebuilds the controller for the given mode and marks it visible. Does nothing before a
     * controller exists.
     */
    public void setVirtualUIType(int virtualType) {

        if (virtualController != null) {

            GamePadDataCenter.getInstance().setHideController(false);
            virtualController.setVirtualHandleMode(virtualType);
        }
    }

    /**
     * 实时更改透明度
     */
    public void updateVirtualAlpha() {

        if (virtualController != null) {
            virtualController.setVirtualControllerAlpha(GamePadDataCenter.getInstance().getVirtualAlpah());
        }

    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {

        if (!APIFactory.getIGamePadBridgeService().hasAllocateControl()) {
            APIFactory.getIGamePadBridgeService().debugLog(TAG, "no control permission");
            return false;
        }


        if (APIFactory.getIGamePadBridgeService().isInZoom()) {
            APIFactory.getIGamePadBridgeService().debugLog(TAG, "In Zoom status");
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Any pinch result from an earlier gesture is cleared, so only pointers of this
                // gesture can cause a scroll.
                pinchEndDis = 0;
                // A DOWN on the left half of the resolution width creates the left stick, if one
                // is configured, and otherwise the right stick. A stick is created only in
                // relative mode and outside special input mode.
                if (event.getX() < SyUtils.getResolutionWidth(APIFactory.getIGamePadBridgeService().getContext()) / 2) {
                    if (VirtualEntityManager.getInstance().getLeftId() != 0 && APIFactory.getIGamePadBridgeService().isRelativeMode() && !APIFactory.getIGamePadBridgeService().isSpecialInputMode()) {
                        // addStick places a copy of the configured stick under the finger. The new
                        // element then gets the DOWN event, so it starts tracking this touch right
                        // away.
                        if (addStick(event.getRawX(), event.getRawY(), VirtualEntityManager.getInstance().getLeftId())) {

                            currentDownMode = currentDownLeft;
                            lastView = virtualController.findLastView();
                            if (lastView != null) {
                                lastView.setPressed(true);
                                final MotionEvent downEvent = MotionEvent.obtain(event);
                                lastView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The posted runnable replays a copy of the MotionEvent,
                                        // because the original is recycled after the handler
                                        // has returned.
                                        downEvent.setLocation(downEvent.getRawX() - lastView.getLeft(), downEvent.getRawY() - lastView.getTop());
                                        lastView.onElementTouchEvent(downEvent);
                                        downEvent.recycle();
                                    }
                                });
                                return true;
                            }
                        }
                    }

                } else {
                    if (VirtualEntityManager.getInstance().getRightId() != 0 && APIFactory.getIGamePadBridgeService().isRelativeMode() && !APIFactory.getIGamePadBridgeService().isSpecialInputMode()) {
                        if (addStick(event.getRawX(), event.getRawY(), VirtualEntityManager.getInstance().getRightId())) {

                            currentDownMode = currentDownRight;
                            lastView = virtualController.findLastView();
                            if (lastView != null) {
                                lastView.setPressed(true);
                                final MotionEvent downEvent = MotionEvent.obtain(event);
                                lastView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        downEvent.setLocation(downEvent.getRawX() - lastView.getLeft(), downEvent.getRawY() - lastView.getTop());
                                        lastView.onElementTouchEvent(downEvent);
                                        downEvent.recycle();
                                    }
                                });
                                return true;
                            }

                        }
                    }
                }


                // With the mouse off, the touch is consumed but nothing is sent.
                if (!VirtualEntityManager.getInstance().isMouseEnable()) {
                    return  true;
                }

                downX = event.getX();
                downY = event.getY();
                rawX = event.getX();
                rawY = event.getY();
                if (relativeLayout != null) {
                    // The screen size and the touch view size are refreshed on every DOWN, so
                    // mouse mapping follows any change in layout or full-screen state.
                    MouseSendEventManager.getInstance().setFullScreeenSize(relativeLayout.getWidth(), relativeLayout.getHeight());
                    setTouchViewSize(APIFactory.getIGamePadBridgeService().isFullScreen());
                }
                // On DOWN, WINDOWS_TOUCH sends a touch for pointer 0 and ABSOLUTEMODE sends a
                // mouse down. AUTO_MODE sends a mouse down only when not in relative mode. The two
                // relative modes send nothing on DOWN.
                if (VirtualEntityManager.getInstance().mouseMode == WINDOWS_TOUCH){
                    MouseSendEventManager.getInstance().sendTouchEvent_Down(0,event.getX(),event.getY());
                }
                else if (VirtualEntityManager.getInstance().mouseMode == AUTO_MODE){
                    if (!APIFactory.getIGamePadBridgeService().isRelativeMode()) {
                        MouseSendEventManager.getInstance().sendMouseDown((int) downX, (int) downY);
                    }
                }else if (VirtualEntityManager.getInstance().mouseMode == ABSOLUTEMODE) {
                        MouseSendEventManager.getInstance().sendMouseDown((int) downX, (int) downY);
                    }

                break;
            case MotionEvent.ACTION_MOVE:
                // While a temporary stick is active, each MOVE goes to that element in its own
                // coordinates, and no mouse input is sent.
                if (currentDownMode == currentDownLeft || currentDownMode == currentDownRight) {

                    if (lastView != null) {

                        event.setLocation(event.getRawX() - lastView.getLeft(), event.getRawY() - lastView.getTop());
                        return lastView.onElementTouchEvent(event);
                    }
                }

                if (!VirtualEntityManager.getInstance().isMouseEnable()) {
                    return true;
                }
                // The delta from the previous event drives relative motion. For example, a move
                // from (100,200) to (112,195) sends (12,-5).
                float offsetX = event.getX() - downX;
                float offsetY = event.getY() - downY;
                downX = event.getX();
                downY = event.getY();
                if (VirtualEntityManager.getInstance().mouseMode == WINDOWS_TOUCH){

                    // Every pointer in the event is reported with its own id, so each finger is
                    // tracked separately on the remote side.
                    for (int i = 0; i < event.getPointerCount(); i++) {
                        int pointerId = event.getPointerId(i);
                        //处理每个手指的移动
                        MouseSendEventManager.getInstance().sendTouchEvent_Move(pointerId,event.getX(i),event.getY(i));
                    }
                }
                else if (VirtualEntityManager.getInstance().mouseMode == AUTO_MODE){

                    if (!APIFactory.getIGamePadBridgeService().isRelativeMode()) {
                        MouseSendEventManager.getInstance().sendMouseMoveAbsolute((int) event.getX(), (int) event.getY());
                    }else if (APIFactory.getIGamePadBridgeService().isRelativeMode()) {

                        MouseSendEventManager.getInstance().sendMouseMoveRelative((int) offsetX, (int) offsetY);
                    }

                }
                else if (VirtualEntityManager.getInstance().mouseMode == ABSOLUTEMODE) {
                    MouseSendEventManager.getInstance().sendMouseMoveAbsolute((int) event.getX(), (int) event.getY());
                } else if (VirtualEntityManager.getInstance().mouseMode == RELATIVEMODE_NODOWNUP) {
                    MouseSendEventManager.getInstance().sendMouseMoveRelative((int) offsetX, (int) offsetY);
                } else if (VirtualEntityManager.getInstance().mouseMode == RELATIVEMODE_CLICK) {
                    // After each UP, the first MOVE of the next gesture sends a click-up instead
                    // of motion. Later moves send relative deltas.
                    if (isFirstMove) {
                        MouseSendEventManager.getInstance().sendMouseClickUp();
                        isFirstMove = false;
                    } else {
                        MouseSendEventManager.getInstance().sendMouseMoveRelative((int) offsetX, (int) offsetY);
                    }
                }

                break;

            case MotionEvent.ACTION_UP:
                if (currentDownMode == currentDownLeft || currentDownMode == currentDownRight) {
                    // Ends the stick gesture. The element is unpressed and gets the UP event,
                    // hideOrShowView is called for the temporary stick id, and the mode returns to
                    // default so later touches go back to the mouse path.
                    if (lastView != null) {
                        lastView.setPressed(false);
                        event.setLocation(event.getRawX() - lastView.getLeft(), event.getRawY() - lastView.getTop());
                        boolean b = lastView.onTouchEvent(event);
                        if (currentDownMode == currentDownLeft){
                            VirtualControllerConfigLoader.hideOrShowView(downStickId, virtualController,true);
                        }
                        else {
                            VirtualControllerConfigLoader.hideOrShowView(downStickId, virtualController,true);
                        }
                        currentDownMode = currentDownDefault;

                        return b;
                    }
                }


                if (!VirtualEntityManager.getInstance().isMouseEnable()) {
                    return  true;
                }
                // This arms the RELATIVEMODE_CLICK rule that turns the first move of the next
                // gesture into a click-up.
                isFirstMove = true;
                if (VirtualEntityManager.getInstance().mouseMode == WINDOWS_TOUCH){

                    // The UP is reported for the id of pointer 0.
                    MouseSendEventManager.getInstance().sendTouchEvent_UP(event.getPointerId(0),event.getX(),event.getY());


                }
                else if (VirtualEntityManager.getInstance().mouseMode == AUTO_MODE){

                    if (!APIFactory.getIGamePadBridgeService().isRelativeMode()) {

                        MouseSendEventManager.getInstance().sendMouseUP((int) event.getX(), (int) event.getY());
                    }

                }else if (VirtualEntityManager.getInstance().mouseMode == ABSOLUTEMODE) {

                    MouseSendEventManager.getInstance().sendMouseUP((int) event.getX(), (int) event.getY());
                } else if (VirtualEntityManager.getInstance().mouseMode == RELATIVEMODE_CLICK) {
                    // A tap is a release within 15 px of the DOWN point on both axes. It sends a
                    // click down and a click up 100 ms apart. For example, a DOWN at (200,300) and
                    // an UP at (210,305) give offsets of 10 and 5, which counts as a tap.
                    float horOffset = Math.abs(event.getX() - rawX);
                    float verOffset = Math.abs(event.getY() - rawY);
                    if (horOffset < 15 && verOffset < 15) {
                        MouseSendEventManager.getInstance().sendMouseClickDown();
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException ex) {
                            ex.printStackTrace();
                        }
                        MouseSendEventManager.getInstance().sendMouseClickUp();


                    }
                }

                // The pinch is evaluated once, on the final UP, comparing the distance saved at
                // POINTER_UP with the one saved at POINTER_DOWN. A ratio above 1 (fingers spread)
                // scrolls +1 and anything else scrolls -1. If lastFingerDis is still 0, the ratio
                // is infinite or NaN.
                if (pinchEndDis > 0) {
                    double distance = pinchEndDis;
                    pinchEndDis = 0;
                    if (distance > lastFingerDis) {
                        currentStatus = STATUS_ZOOM_OUT;

                    } else {
                        currentStatus = STATUS_ZOOM_IN;

                    }
                    // Only the sign of scaledRatio - 1 is used. For example, distances of 300 at
                    // the end and 200 at the start give a ratio of 1.5, which sends a scroll of
                    // +1.
                    scaledRatio = (float) (distance / lastFingerDis);

                    if (VirtualEntityManager.getInstance().isPinchMouseScrollOpen()) {
                        if ((scaledRatio - 1) > 0) {
                            virtualController.sendMouseScroll((byte) 1);
                        } else {
                            virtualController.sendMouseScroll((byte) -1);
                        }
                    }
                }

                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // In WINDOWS_TOUCH each extra finger is sent as its own touch down. In other modes
                // the start distance of a pinch is saved when exactly two pointers are down.
                if (VirtualEntityManager.getInstance().mouseMode == WINDOWS_TOUCH){
                    int pointerIndex = event.getActionIndex();
                    int pointerIndex1 = event.getPointerId(pointerIndex);
                    float x = event.getX(pointerIndex);
                    float y = event.getY(pointerIndex);
                    MouseSendEventManager.getInstance().sendTouchEvent_Down(pointerIndex1,x,y);
                }
                else if (event.getPointerCount() == 2) {

                    lastFingerDis = distanceBetweenFingers(event);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // In WINDOWS_TOUCH each lifted finger is sent as a touch up. In other modes the
                // pinch end distance is saved while both fingers are still counted in the event.
                if (VirtualEntityManager.getInstance().mouseMode == WINDOWS_TOUCH){
                    int pointerIndex = event.getActionIndex();
                    int pointerIndex1 = event.getPointerId(pointerIndex);
                    float x = event.getX(pointerIndex);
                    float y = event.getY(pointerIndex);
                    MouseSendEventManager.getInstance().sendTouchEvent_UP(pointerIndex1,x,y);
                }
                else if (event.getPointerCount() == 2) {
                    pinchEndDis = distanceBetweenFingers(event);
                }
                break;


            default:
                break;
        }

        return true;
    }

    /**
     * Values of currentDownMode. Default means the touch goes to the mouse path, and left or right
     * means a temporary stick owns the gesture.
     */
    int currentDownDefault = 0;
    int currentDownLeft = 1;
    int currentDownRight = 2;

    int currentDownMode = 0;

    private double lastFingerDis;
    private double pinchEndDis;
    private boolean isFirstMove = false;

    /**
     * Looks up the stick with the given id in the default entity for the local pad, or in the
     * preset for the current mode. It clones the stick, centres the clone on the touch point and
     * adds it under downStickId. Returns false when the preset or id is missing or the key is not
     * flagged as a screen joystick.
     */
    private boolean addStick(float rawX, float rawY, int id) {

        VirtualAllEntity controllerEntity = VirtualEntityManager.getInstance().getVirtualAllEntity();
        int virtualType = VirtualEntityManager.getInstance().getVirtualType();
        VirtualViewEntity item = null;


        if (virtualType == -1) {
            //本地手柄
            VirtualGroupEntity entity = VirtualEntityManager.getInstance().getDefaultJsonEntity();
            for (int k = 0; k < entity.keys.size(); k++) {
                if (id == entity.keys.get(k).id) {
                    if (entity.keys.get(k).keyData.isScreenJoystick == 0) {
                        APIFactory.getIGamePadBridgeService().waterLog(TAG, "isScreenJoystick is 0，config error");
                        return false;
                    }
                    item = VirtualEntityManager.getInstance().deepClone(entity.keys.get(k));

                }
            }

        } else {
            // The preset is looked up by matching virtualType against each entry's mode in
            // controller_list.
            VirtualGroupEntity entity = null;
            for (VirtualGroupEntity group : controllerEntity.controller_list) {
                if (group.mode == virtualType) {
                    entity = group;
                }
            }
            if (entity == null) {
                APIFactory.getIGamePadBridgeService().waterLog(TAG, "not find mode entity");
                return false;
            }


            for (int k = 0; k < entity.keys.size(); k++) {


                if (id == entity.keys.get(k).id) {
                    if (entity.keys.get(k).keyData.isScreenJoystick == 0) {
                        APIFactory.getIGamePadBridgeService().waterLog(TAG, "isScreenJoystick is 0，config error");
                        return false;
                    }
                    item = VirtualEntityManager.getInstance().deepClone(entity.keys.get(k));
                }
            }
        }

        if (item == null) {
            APIFactory.getIGamePadBridgeService().waterLog(TAG, "not find id entity");
            return false;
        }

        WindowManager  windowManager   = (WindowManager) APIFactory.getIGamePadBridgeService().getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics  = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        float           scaleHor       = GamePadDataCenter.getInstance().getScaleHor();
        float           scaleVer       = GamePadDataCenter.getInstance().getScaleVer();
        // The touch point is converted into layout units and the stick is centred on it. For
        // example, rawX 600 with scale 1.5 gives 400, and with a width of 120 this gives left =
        // 340.
        int             left           = (int) (rawX / scaleHor) - item.keyLayout.width / 2;
        int             top            = (int) (rawY / scaleVer) - item.keyLayout.height / 2;
        item.keyLayout.left = left;
        item.keyLayout.top = top;
        item.keyLayout.bottom = 0;
        item.keyLayout.right = 0;
        // Every temporary stick uses the fixed downStickId, so the UP handling can find it.
        item.id = downStickId;
        item.isHide = false;

        VirtualControllerConfigLoader.addSingleHandleKey(virtualController, mActivity, item);
        return true;
    }

    public int downStickId = 999;


    /**
     * Euclidean distance between pointer indexes 0 and 1, which the pinch logic compares at the
     * start and end of the gesture.
     */
    private double distanceBetweenFingers(MotionEvent event) {
        float disX = Math.abs(event.getX(0) - event.getX(1));
        float disY = Math.abs(event.getY(0) - event.getY(1));
        return Math.sqrt(disX * disX + disY * disY);
    }

    /**
     * Resizes touchView to the size chosen for the current mode and centres it in the overlay.
     */
    public void setTouchViewSize(boolean isFull) {
        getSizeByMode(isFull);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(targetViewWidth, targetViewHeight);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        touchView.setLayoutParams(params);
    }

    private void getSizeByMode(boolean isFull) {
        // Full screen uses the overlay's current size. If the overlay is null, the previous target
        // size is kept. Otherwise MouseSendEventManager computes the size from the 720p aspect
        // ratio.
        if (isFull) {
            if (relativeLayout != null) {
                targetViewHeight = relativeLayout.getHeight();
                targetViewWidth = relativeLayout.getWidth();
            }
        } else {

            double aspectRatio = SyUtils.getAspectRatio(PlayQualityLevel.P720);
            targetViewHeight = MouseSendEventManager.getInstance().getTargetViewHeight(aspectRatio);
            targetViewWidth = MouseSendEventManager.getInstance().getTargetViewWidth(aspectRatio);
        }

    }

    private DisplayMetrics getDisplay(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm;
    }

    private float scaledRatio;

    @Override
    public void onFullScreen(boolean isFullscreen) {

        if (this.isFullScreen == isFullscreen) {
            return;
        }
        this.isFullScreen = isFullscreen;
        MouseSendEventManager.getInstance().setFullScreeen(isFullscreen);
        setTouchViewSize(isFullscreen);
    }

    @Override
    public void onDeviceInput() {
        // Input from a device that is not the game-pad effect device hides the on-screen pad, but
        // only after loading has started.
        if (isCallShowGamePad && !APIFactory.getIGamePadBridgeService().isGamePadEffectDevice()) {
            hideGamePad();
        }
    }

    @Override
    public void onDeviceAllRemove() {
        // Once every device is removed, the current preset is applied again, which shows the pad
        // again.
        if (isCallShowGamePad && !APIFactory.getIGamePadBridgeService().isGamePadEffectDevice()) {
            setVirtualControlType(getCurrentVirtualType());
        }
    }

    @Override
    public void notifyLayoutChanged(boolean isOrientationPortrait) {
        // Ignored until loading has started, because relativeLayout does not exist before then.
        if (!isCallShowGamePad) {
            return;
        }
        APIFactory.getIGamePadBridgeService().waterLog(TAG, "notifyLayoutChanged: " + isOrientationPortrait);
        // When not portrait, the pad is hidden. In portrait, the current preset is applied again
        // after 1000 ms so the new layout can settle first.
        if (!isOrientationPortrait) {
            hideGamePad();
        } else {
            relativeLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    isRotate = true;
                    ProvideVirtualControlEntity virtualControlEntity = getCurrentVirtualType();
                    setVirtualControlType(virtualControlEntity);
                }
            }, 1000);
        }
        // The overlay copies the container's new layout params, and after 2000 ms the touch area
        // is resized to the new bounds.
        if (container != null) {
            ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
            relativeLayout.setLayoutParams(layoutParams);
        }
        relativeLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                setTouchViewSize(isFullScreen);
            }
        }, 2000);
    }

    @Override
    public void allocateControlSuccess() {
        if (isCallShowGamePad) {
            // Gaining control applies the current preset again. Losing control hides the pad.
            setVirtualControlType(getCurrentVirtualType());
        }
    }

    @Override
    public void releaseControlSuccess() {
        if (isCallShowGamePad) {
            hideGamePad();
        }
    }

    @Override
    public void showOrHideTvKeyBoard() {
        if (mKeyboardDialog != null) {
            if (mKeyboardDialog.isShowing()) {
                mKeyboardDialog.dismiss();
            } else {
                showTvKeyboard();
            }
        } else {
            showTvKeyboard();
        }
    }

    @Override
    public void showTouchLayout() {
        // The stream view is also routed to onTouch, so touches on it follow the same control and
        // mouse handling.
        virtualController.getRelativeLayout().setVisibility(View.VISIBLE);
        lpView.getStreamView().setOnTouchListener(this);
    }

    @Override
    public void setPivot(float px, float py) {
        if (touchView != null) {
            touchView.setPivotX(px);
            touchView.setPivotY(py);
        }

    }

    @Override
    public void setScale(float scale) {
        if (touchView != null) {
            touchView.setScaleX(scale);
            touchView.setScaleY(scale);
        }


    }

    @Override
    public void layout(int left, int top, int right, int bottom) {
        if (touchView != null) {
            touchView.layout(left, top, right, bottom);   //4个参数按顺序分别是左上右下
        }

    }

    @Override
    public boolean setAutoMouseMode() {
        return false;
    }

    public void rotateActivity() {
        SoftKeyBoardListener.refreshHeight();
    }


}
