/*
 * Turns JSON gamepad layouts into on-screen controls of a VirtualControllerNew. The network path
 * starts at getControllerListAndSetDefault, which records the display size and fetches the URL;
 * handleRsp then parses the full config, checks its gid, stores the mouse settings and the config
 * in VirtualEntityManager, picks the group whose mode equals default_mode, and calls setupView.
 * createLayout later switches modes using that stored config, or falls back to the local default,
 * which is a per-user edit file or a bundled asset. setupView applies the hide conditions and
 * calls addSingleHandleKey for each key; that method scales the key's layout and builds a view
 * chosen by viewType using factory methods of the base class. The context, screen size and last
 * response are static, so they are shared by every loader instance, and mContext must be set
 * before any edit-file path is resolved.
 */
package com.controller.input.virtualController.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.controller.data.GamePadDataCenter;
import com.controller.input.virtualController.entity.VirtualAllEntity;
import com.controller.input.virtualController.entity.VirtualEntityManager;
import com.controller.input.virtualController.entity.VirtualGroupEntity;
import com.controller.input.virtualController.entity.VirtualViewEntity;
import com.controller.listener.OnGamePadFinishListener;
import com.controller.manager.ResourceManager;
import com.controller.utils.FileUtils;
import com.controller.utils.NetWorkUtils;
import com.controller.utils.OnNetCallBack;
import com.controller.utils.SyUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.draletro.core.api.APIFactory;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.List;

public class VirtualControllerConfigLoader extends VirtualControllerConfigBase {
    public static final String OSC_PREFERENCE = "OSC";

    //hide virtual gamePad
    public static final int KEY_HIDE = -2;

    // local default layout
    public static final int KEY_LOACAL = -1;


    public static final String KEY_SUFFIX = ".json";

    /**
     * Written only through setVirtualFilePath; being static, the value is shared by all loader
     * instances.
     */
    private static String mCurrentConfigPath = null;

    /**
     * Application context used to build edit-file paths in currentModeEditExist and
     * getDefaultOrEditHandle; it is set by initContext or getControllerListAndSetDefault, so one
     * of them has to run before those paths are looked up.
     */
    private static Context mContext;


    /**
     * Start values 1, 720 and 1280 hold until createLayout or getControllerListAndSetDefault
     * overwrite them with the real display metrics; the most recent call from any instance wins.
     */
    private static float screenDensity = 1;
    private static int screenHeight = 720;
    private static int screenWidth = 1280;

    // 圆形摇杆
    public static final int VIEW_TYPE_XYAB = 100;
    /**
     * These values are compared with keyData.viewType read from the layout JSON;
     * addSingleHandleKey switches on them to choose a factory.
     */
    public static final int VIEW_TYPE_LEFT_ANALOG_STICK = 101;
    public static final int VIEW_TYPE_RIGHT_ANALOG_STICK = 102;

    // 拖拽型按钮（左右扳机键)
    public static final int VIEW_TYPE_LEFT_TRIGGER = 103;
    public static final int VIEW_TYPE_RIGHT_TRIGGER = 104;

    // 拖拽型按钮(键盘按键)
    public static final int VIEW_TYPE_KEY_BOARD = 105;

    // 切换按钮(绝对定位与相对定位切换)
    public static final int VIEW_TYPE_RELATIVE_ABSOLUTE_SWITCH = 106;

    // 可拖拽区域(鼠标)
    public static final int VIEW_TYPE_KEY_MOUSE = 107;

    // 方形摇杆
    public static final int VIEW_TYPE_KEY_DIRECTION_TRIGGER = 108;

    /**
     * The plain combination type passes the whole cmd list to createCombinationKey; the Any
     * variant also passes childKeyData.
     */
    public static final int VIEW_TYPE_KEY_COMBINATION = 109;
    public static final int VIEW_TYPE_KEY_COMBINATION_ANY = 110;

    /**
     * Built by createScrollButton, which receives the whole cmd list and childKeyData.
     */
    public static final int VIEW_TYPE_KEY_SCOLL = 111;
    // 菜单型按钮
    public static final int VIEW_TYPE_ROUND_MENU_VIEW = 112;

    // 点击型摇杆
    public static final int VIEW_TYPE_CLICK_JOY = 113;

    /**
     * Both share the digital button branch with VIEW_TYPE_XYAB and VIEW_TYPE_SINGLE_BUTTON.
     */
    public static final int VIEW_TYPE_SHOW_INPUT = 120;
    public static final int VIEW_TYPE_START_ZOOM = 121;

    // single key
    public static final int VIEW_TYPE_SINGLE_BUTTON = 300;


    /**
     * Tag for every waterLog and errorLog call made by this class.
     */
    private static final String TAG = "VirtualControllerConfig";

    /**
     * Instance reference set by createLayout and getControllerListAndSetDefault; setupView and the
     * fallbacks in handleRsp and getCurrentVirtualFromNetWork read this field, while the key
     * building uses the controller passed as a parameter.
     */
    private VirtualControllerNew mVirtualControllerNew;
    /**
     * Looks the drawable up by name through ResourceManager; any exception from the lookup is
     * caught, so a missing name gives null instead of a throw.
     */
    public static Drawable getDrawable(Context context, String string) {
        Drawable drawable = null;
        try {
            drawable = ResourceManager.getDrawable(string);
        } catch (Exception e) {

        }
        return drawable;
    }

    /**
     * Keeps the application context, not the caller's, so the static field does not hold on to an
     * Activity.
     */
    public static void initContext(Context context) {
        mContext = context.getApplicationContext();
    }


    /**
     * Shows the layout for mode type: KEY_HIDE hides the controller, KEY_LOACAL or a missing
     * network config loads the local default, and any other value is looked up in the stored
     * controller_list.
     */
    public void createLayout(VirtualControllerNew vcn, int type, Context context) {
        mVirtualControllerNew = vcn;
        // Refreshes the shared screen size from the default display on every call and passes it to
        // the controller before any key is placed.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        screenDensity = metrics.density;
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
/** 需要把屏幕的高度宽度传入 */
        if (vcn != null) {
            vcn.setScreenHeight(screenHeight);
            vcn.setScreenWidth(screenWidth);
        }
        // KEY_HIDE (-2) only hides the controller; no entity is resolved and setupView is never
        // reached.
        if (type == KEY_HIDE) {
            mVirtualControllerNew.hide();
            return;
        }
        VirtualGroupEntity valid_entity = null;

        // This config is present only after handleRsp has stored a network response with a
        // non-empty controller_list; without it the local default is used, whatever type was asked
        // for.
        VirtualAllEntity mVirtualAllEntity = VirtualEntityManager.getInstance().getVirtualAllEntity();

        if (mVirtualAllEntity == null || type == KEY_LOACAL) {
            valid_entity = getDefaultOrEditHandle();
            // switch to default mode
            setDefaultMode(KEY_LOACAL);
        } else {
            // Linear search in which the first group whose mode equals type wins; if an edit file
            // exists for that mode (for gid 42 and type 3 the key is "42_3"), its parsed content
            // replaces the server group.
            List<VirtualGroupEntity> mVirtualGroupEntities = mVirtualAllEntity.controller_list;

            boolean findMode = false;
            for (int i = 0; i < mVirtualGroupEntities.size(); i++) {
                VirtualGroupEntity mVirtualGroupEntity = mVirtualGroupEntities.get(i);
                if (type == mVirtualGroupEntity.mode) {
                    valid_entity = mVirtualGroupEntity;
                    findMode = true;
                    String editJsonPath = currentModeEditExist(type);
                    if (!TextUtils.isEmpty(editJsonPath)) {
                        valid_entity = fileConvertToEntity(editJsonPath);
                    }
                    break;
                }
            }


            // When no group has the requested mode, the local default is shown and the recorded
            // virtual type becomes KEY_LOACAL (-1).
            if (!findMode) {
                valid_entity = getDefaultOrEditHandle();
                setDefaultMode(KEY_LOACAL);
            }
        }
        setupView(vcn, context, valid_entity);
    }

    /**
     * Builds the key gid + "_" + type and asks FileUtils for this user's edit JSON path; callers
     * test the result with TextUtils.isEmpty, so both null and "" mean no edit exists.
     */
    private static String currentModeEditExist(int type) {
        String userId = VirtualEntityManager.getInstance().getUserId();
        String key = VirtualEntityManager.getInstance().getGid() + "_" + type;
        String f_Path = FileUtils.getHandleJsonPath(mContext, userId, key);
        return f_Path;
    }

    /**
     * Reads the file and parses it as one group; null or empty content returns null, and a Gson
     * parse error is thrown to the caller.
     */
    public static VirtualGroupEntity fileConvertToEntity(String editFile) {
        VirtualGroupEntity valid_entity = null;
        String json = FileUtils.readFile(editFile);
        if (json != null && json.length() > 0) {
            Gson gson = new Gson();
            valid_entity = gson.fromJson(json, new TypeToken<VirtualGroupEntity>() {
            }.getType());
        }
        return valid_entity;
    }

    /**
     * Resolves the local default layout: the user's edit file under key gid_-1 (for gid 42 this is
     * "42_-1") if one exists, otherwise a bundled asset.
     */
    public static VirtualGroupEntity getDefaultOrEditHandle() {
        VirtualGroupEntity valid_entity = null;

        String key = VirtualEntityManager.getInstance().getGid() + "_" + KEY_LOACAL;
        String uerId = VirtualEntityManager.getInstance().getUserId();
        String editFilePath = FileUtils.getHandleJsonPath(mContext, uerId, key);
        APIFactory.getIGamePadBridgeService().waterLog(TAG, "editFilePath:" + editFilePath);

        if (TextUtils.isEmpty(editFilePath)) {
            // The asset is chosen by isShowNameDesc: simple-nodesc.json when it is true,
            // simple.json otherwise.
            String filePath = GamePadDataCenter.getInstance().isShowNameDesc() ? "simple-nodesc.json" : "simple.json";
            VirtualGroupEntity mentity = getVritualConfigLocal(filePath);
            valid_entity = mentity;
            if (valid_entity == null) {
                APIFactory.getIGamePadBridgeService().waterLog(TAG, "parse default json failed");
            } else {
                APIFactory.getIGamePadBridgeService().waterLog(TAG, "parse default json success");

            }
        } else {
            VirtualGroupEntity entity = fileConvertToEntity(editFilePath);
            valid_entity = entity;


        }

        //save
        VirtualEntityManager.getInstance().setDefaultJsonEntity(valid_entity);

        return valid_entity;
    }


    /**
     * Network entry point: it also sets mContext, so later edit-file paths resolve even if
     * initContext was never called.
     */
    public void getControllerListAndSetDefault(VirtualControllerNew vcn, Context context, String url, OnGamePadFinishListener mOnGamePadFinishListener) {
        mContext = context.getApplicationContext();
        mVirtualControllerNew = vcn;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        screenDensity = metrics.density;
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
/** 需要把屏幕的高度宽度传入 */
        if (vcn != null) {
            vcn.setScreenHeight(screenHeight);
            vcn.setScreenWidth(screenWidth);
        }
        // For an http or https URL the work continues asynchronously, and the listener is notified
        // only when the response or the final error arrives.
        getCurrentVirtualFromNetWork(vcn, context, url, mOnGamePadFinishListener);

    }

    /**
     * A path containing "sdcard" is read from the file system, and any other value is opened as an
     * asset name; for example, "simple.json" comes from assets. Empty or unreadable content
     * returns null.
     */
    public static VirtualGroupEntity getVritualConfigLocal(String url) {
        String json = null;
        VirtualGroupEntity valid_entity = null;

        if (url.contains("sdcard")) {
            //与用户设置的强相关，存放在sdcard
            json = FileUtils.readFile(url);
        } else {
            // default json file from assets
            json = getFromAssets(url);
        }

        if (json != null && json.length() > 0) {
            Gson gson = new Gson();
            valid_entity = gson.fromJson(json, new TypeToken<VirtualGroupEntity>() {
            }.getType());
        }
        return valid_entity;
    }

    /**
     * Last parsed network response; it is assigned before the gid check, so it also holds a
     * response that was rejected for a gid mismatch.
     */
    private static VirtualAllEntity mCurrentVirtualGroupEntity;

    /**
     * Reset to zero when the network fetch reports its final error.
     */
    private static int retryTime = 0;
    private static int maxRetryTime = 3;






    /**
     * The first three guards set the hide-controller flag and return before anything is shown;
     * after them, a null entity or an empty key list returns without changing visibility;
     * otherwise the controller is shown and every key is added.
     */
    public void setupView(final VirtualControllerNew vcn, final Context context, VirtualGroupEntity mVirtualGroupEntity) {

        // A hide request that arrived before loading finished takes priority over every later
        // check.
        if (GamePadDataCenter.getInstance().isIsHideBeforeLoadingControl()) {
            GamePadDataCenter.getInstance().setHideController(true);
            APIFactory.getIGamePadBridgeService().waterLog(TAG, "call hideGamePad before loadingControllerInfo,so hide");
            return;
        }

        // A physical input device hides the virtual pad unless the bridge reports it as a gamepad
        // effect device.
        if (APIFactory.getIGamePadBridgeService().isExistInputDevices() && !APIFactory.getIGamePadBridgeService().isGamePadEffectDevice()) {
            APIFactory.getIGamePadBridgeService().waterLog(TAG, "exist input devices,hide virtual gamePad");
            GamePadDataCenter.getInstance().setHideController(true);
            return;
        }

        // Watch mode hides the pad only when no control has been allocated to this user.
        if (APIFactory.getIGamePadBridgeService().isJoinWatchMode()) {
            if (!APIFactory.getIGamePadBridgeService().hasAllocateControl()) {
                GamePadDataCenter.getInstance().setHideController(true);
                APIFactory.getIGamePadBridgeService().waterLog(TAG, "current watch mode , hide gamepad");
                return;
            }

        }


        VirtualGroupEntity valid_entity = mVirtualGroupEntity;

        if (valid_entity == null) {
            APIFactory.getIGamePadBridgeService().waterLog(TAG, "handle entity find null");
            return;
        }
        APIFactory.getIGamePadBridgeService().waterLog(TAG, "handle json:" + valid_entity.toString());

        // An empty key list returns before show(), so the controller keeps whatever visibility it
        // had.
        if (valid_entity == null || valid_entity.keys == null || valid_entity.keys.size() <= 0) {
            return;
        }

        if (mVirtualControllerNew != null) {
            mVirtualControllerNew.show();
        }


        if (valid_entity != null) {
            // Keys whose id equals the configured left or right joystick id are marked hidden; the
            // entity itself is changed, so when it is the group held in the stored config, the
            // flag stays set for later createLayout calls.
            for (int i = 0; i < valid_entity.keys.size(); i++) {
                VirtualViewEntity mEntity = valid_entity.keys.get(i);
                if (mEntity.id == VirtualEntityManager.getInstance().getLeftId() || mEntity.id == VirtualEntityManager.getInstance().getRightId()) {
                    mEntity.isHide = true;
                    APIFactory.getIGamePadBridgeService().waterLog(TAG, "id :" + mEntity.id + " need to hide cause has config joystick id ");
                }
            }
        }

        // Keys are added in list order, one addElement call per visible key.
        for (VirtualViewEntity keyEntity : valid_entity.keys) {
            addSingleHandleKey(vcn, context, keyEntity);
        }
    }


    /**
     * Position edges use the horizontal and vertical scales, while width and height use the single
     * size scale; the int casts truncate. For example, left 100 with scaleHor 1.5 gives 150, and
     * width 81 with scaleSize 0.5 gives 40.
     */
    public static void addSingleHandleKey(final VirtualControllerNew vcn, final Context context, VirtualViewEntity mVirtualViewEntity) {
        int top, left, width, fontSize;

        left = (int) (mVirtualViewEntity.keyLayout.left * GamePadDataCenter.getInstance().getScaleHor());
        top = (int) (mVirtualViewEntity.keyLayout.top * GamePadDataCenter.getInstance().getScaleVer());
        int right = (int) (mVirtualViewEntity.keyLayout.right * GamePadDataCenter.getInstance().getScaleHor());
        int bottom = (int) (mVirtualViewEntity.keyLayout.bottom * GamePadDataCenter.getInstance().getScaleVer());


        int height = (int) (mVirtualViewEntity.keyLayout.height * GamePadDataCenter.getInstance().getScaleSize());
        width = (int) (mVirtualViewEntity.keyLayout.width * GamePadDataCenter.getInstance().getScaleSize());
        fontSize = mVirtualViewEntity.keyLayout.fontSize;
        // shortCode is the first cmd entry and longCode the second; a missing entry stays 0. For
        // example, cmd [96, 97] gives 96 and 97, and cmd [96] gives 96 and 0.
        int shortCode = 0;
        int longCode = 0;
        List<Integer> keyMapingCombinationKeyCodes = mVirtualViewEntity.keyData.cmd;
        if (keyMapingCombinationKeyCodes != null && mVirtualViewEntity.keyData.cmd.size() > 0) {
            shortCode = mVirtualViewEntity.keyData.cmd.get(0);
        }
        if (mVirtualViewEntity.keyData.cmd != null && mVirtualViewEntity.keyData.cmd.size() > 1) {
            longCode = mVirtualViewEntity.keyData.cmd.get(1);
        }

        // When isShowNameDesc is set, the name is always used; otherwise desc is used when
        // isDisplayDesc is set, and name in every other case.
        String tv_name = "";
        if (GamePadDataCenter.getInstance().isShowNameDesc()) {
            tv_name = mVirtualViewEntity.keyData.name;
        } else if (VirtualEntityManager.getInstance().isDisplayDesc()) {
            tv_name = mVirtualViewEntity.keyData.desc;
        } else {
            tv_name = mVirtualViewEntity.keyData.name;
        }

        // mouse mode 4 is windows touch, no key is shown
        if (VirtualEntityManager.getInstance().mouseMode == 4) {
            APIFactory.getIGamePadBridgeService().waterLog(TAG, "WINDOWS_TOUCH mode，intercept showing handle");
            return;
        }
        // Java matches cases by value, so the default label placed in the middle only catches
        // unknown types, which add nothing; return and break have the same effect here because
        // nothing follows the switch.
        switch (mVirtualViewEntity.keyData.viewType) {
            case VIEW_TYPE_XYAB:
            case VIEW_TYPE_SHOW_INPUT:
            case VIEW_TYPE_START_ZOOM:
            case VIEW_TYPE_SINGLE_BUTTON:
                // These four types share the digital button factory, which gets both codes, the
                // label, desc, the drawables, pressMode and pressMoveAction, and the viewType
                // itself.
                if (!mVirtualViewEntity.isHide) {
                    vcn.addElement(createDigitalButton(0, shortCode, longCode, 0, tv_name, mVirtualViewEntity.keyData.desc, mVirtualViewEntity.keyData.bgN,
                            mVirtualViewEntity.keyData.bgH, mVirtualViewEntity.keyData.src, vcn, context, fontSize, mVirtualViewEntity.id, mVirtualViewEntity.keyData.viewType, mVirtualViewEntity.keyData.pressMode, mVirtualViewEntity.keyData.pressMoveAction), left, top, right, bottom, width, height, mVirtualViewEntity.id);

                }
                break;
            default:
                break;
            // The left stick factory receives shortCode and viewType; the right stick factory
            // below receives neither.
            case VIEW_TYPE_LEFT_ANALOG_STICK:
                if (mVirtualViewEntity.isHide) {
                    return;
                }
                vcn.addElement(createLeftStick(vcn, context, mVirtualViewEntity.keyData.bgN, mVirtualViewEntity.keyData.src, mVirtualViewEntity.keyLayout.fontSize, mVirtualViewEntity.id, shortCode, mVirtualViewEntity.keyData.viewType), left, top, right, bottom, width, height, mVirtualViewEntity.id);

                break;

            case VIEW_TYPE_RIGHT_ANALOG_STICK:
                if (mVirtualViewEntity.isHide) {
                    return;
                }
                vcn.addElement(createRightStick(vcn, context, mVirtualViewEntity.keyData.bgN, mVirtualViewEntity.keyData.src, mVirtualViewEntity.keyLayout.fontSize, mVirtualViewEntity.id), left, top, right, bottom, width, height, mVirtualViewEntity.id);

                break;
            case VIEW_TYPE_LEFT_TRIGGER:
                if (mVirtualViewEntity.isHide) {
                    return;
                }
                vcn.addElement(createLeftTrigger(0, tv_name, mVirtualViewEntity.keyData.desc, mVirtualViewEntity.keyData.bgN, mVirtualViewEntity.keyData.bgH, mVirtualViewEntity.keyData.src, vcn, context, mVirtualViewEntity.keyLayout.fontSize, mVirtualViewEntity.id, mVirtualViewEntity.keyData.pressMode, mVirtualViewEntity.keyData.pressMoveAction), left, top, right, bottom, width, height, mVirtualViewEntity.id);

                break;
            case VIEW_TYPE_RIGHT_TRIGGER:
                if (mVirtualViewEntity.isHide) {
                    return;
                }
                vcn.addElement(createRightTrigger(0, tv_name, mVirtualViewEntity.keyData.desc, mVirtualViewEntity.keyData.bgN, mVirtualViewEntity.keyData.bgH, mVirtualViewEntity.keyData.src, vcn, context, mVirtualViewEntity.keyLayout.fontSize, mVirtualViewEntity.id, mVirtualViewEntity.keyData.pressMode, mVirtualViewEntity.keyData.pressMoveAction), left, top, right, bottom, width, height, mVirtualViewEntity.id);

                break;

            case VIEW_TYPE_KEY_BOARD:
                if (mVirtualViewEntity.isHide) {
                    return;
                }
                vcn.addElement(createKeyBoardButton(0, shortCode, 0, tv_name, mVirtualViewEntity.keyData.desc, mVirtualViewEntity.keyData.bgN,
                        mVirtualViewEntity.keyData.bgH, mVirtualViewEntity.keyData.src, vcn, context, mVirtualViewEntity.keyLayout.fontSize, mVirtualViewEntity.id, mVirtualViewEntity.keyData.pressMode, mVirtualViewEntity.keyData.pressMoveAction), left, top, right, bottom, width, height, mVirtualViewEntity.id);


                break;

            // The relative/absolute switch reuses createLeftStick and passes its own viewType.
            case VIEW_TYPE_RELATIVE_ABSOLUTE_SWITCH:
                if (mVirtualViewEntity.isHide) {
                    return;
                }
                vcn.addElement(createLeftStick(vcn, context, mVirtualViewEntity.keyData.bgN, mVirtualViewEntity.keyData.src, mVirtualViewEntity.keyLayout.fontSize, mVirtualViewEntity.id, shortCode, mVirtualViewEntity.keyData.viewType), left, top, right, bottom, width, height, mVirtualViewEntity.id);

                break;

            // The first argument depends on shortCode: cmd [1] gives 100, and any other first
            // code, including an empty cmd, gives 101. The label passed is desc, not tv_name.
            case VIEW_TYPE_KEY_MOUSE:
                if (mVirtualViewEntity.isHide) {
                    return;
                }
                vcn.addElement(createMouseButton(shortCode == 1 ? 100 : 101, shortCode, 0, mVirtualViewEntity.keyData.desc, mVirtualViewEntity.keyData.bgN, mVirtualViewEntity.keyData.bgH, mVirtualViewEntity.keyData.src, vcn, context, mVirtualViewEntity.keyLayout.fontSize, mVirtualViewEntity.id), left, top, right, bottom, width, height, mVirtualViewEntity.id);

                break;

            // The direction stick gets the whole cmd list and the doubleClick setting rather than
            // the single codes.
            case VIEW_TYPE_KEY_DIRECTION_TRIGGER:
                if (mVirtualViewEntity.isHide) {
                    return;
                }
                vcn.addElement(createDirectionStick(vcn, context, mVirtualViewEntity.keyData.bgN, mVirtualViewEntity.keyData.src, mVirtualViewEntity.keyLayout.fontSize, mVirtualViewEntity.id, mVirtualViewEntity.keyData.cmd, mVirtualViewEntity.keyData.doubleClick), left, top, right, bottom, width, height, mVirtualViewEntity.id);

                break;


            // Combination keys receive the whole cmd list, so shortCode and longCode are not used
            // here.
            case VIEW_TYPE_KEY_COMBINATION:
                if (mVirtualViewEntity.isHide) {
                    return;
                }
                vcn.addElement(createCombinationKey(0, mVirtualViewEntity.keyData.cmd, 0, tv_name, mVirtualViewEntity.keyData.desc, mVirtualViewEntity.keyData.bgN, mVirtualViewEntity.keyData.bgH, mVirtualViewEntity.keyData.src, vcn, context, mVirtualViewEntity.keyLayout.fontSize, mVirtualViewEntity.id), left, top, right, bottom, width, height, mVirtualViewEntity.id);

                break;

            case VIEW_TYPE_KEY_COMBINATION_ANY:
                if (mVirtualViewEntity.isHide) {
                    return;
                }
                vcn.addElement(createCombinationKeyAny(0, mVirtualViewEntity.keyData.cmd, 0, tv_name, mVirtualViewEntity.keyData.desc, mVirtualViewEntity.keyData.bgN, mVirtualViewEntity.keyData.bgH, mVirtualViewEntity.keyData.src, vcn, context, mVirtualViewEntity.keyLayout.fontSize, mVirtualViewEntity.id, mVirtualViewEntity.childKeyData), left, top, right, bottom, width, height, mVirtualViewEntity.id);


                break;

            // The scroll button also receives the whole cmd list together with childKeyData.
            case VIEW_TYPE_KEY_SCOLL:
                if (mVirtualViewEntity.isHide) {
                    return;
                }
                vcn.addElement(createScrollButton(0, mVirtualViewEntity.keyData.cmd, 0, tv_name, mVirtualViewEntity.keyData.desc, mVirtualViewEntity.keyData.bgN, mVirtualViewEntity.keyData.bgH, mVirtualViewEntity.keyData.src, vcn, context, mVirtualViewEntity.keyLayout.fontSize, mVirtualViewEntity.id, mVirtualViewEntity.childKeyData), left, top, right, bottom, width, height, mVirtualViewEntity.id);


                break;

            // The click stick receives name and desc separately instead of tv_name, along with
            // shortCode and childKeyData.
            case VIEW_TYPE_CLICK_JOY:
                if (mVirtualViewEntity.isHide) {
                    return;
                }
                vcn.addElement(createClickStick(vcn, context, mVirtualViewEntity.keyData.bgN, mVirtualViewEntity.keyData.bgH, mVirtualViewEntity.keyData.src, mVirtualViewEntity.keyLayout.fontSize, mVirtualViewEntity.id, shortCode, mVirtualViewEntity.keyData.viewType, mVirtualViewEntity.keyData.name, mVirtualViewEntity.keyData.desc, mVirtualViewEntity.childKeyData), left, top, right, bottom, width, height, mVirtualViewEntity.id);
                break;


            // The menu button gets both single codes and childKeyData, the entries under the main
            // key.
            case VIEW_TYPE_ROUND_MENU_VIEW:
                if (mVirtualViewEntity.isHide) {
                    return;
                }
                vcn.addElement(createMenuViewButton(0, shortCode, longCode, 0, tv_name, mVirtualViewEntity.keyData.desc, mVirtualViewEntity.keyData.bgN,
                        mVirtualViewEntity.keyData.bgH, mVirtualViewEntity.keyData.src, vcn, context, mVirtualViewEntity.keyLayout.fontSize, mVirtualViewEntity.id, mVirtualViewEntity.keyData.viewType, mVirtualViewEntity.childKeyData), left, top, right, bottom, width, height, mVirtualViewEntity.id);


                break;


        }


    }

    // rate percent of the given size
    private static int getPercent(int screenHeight, int rate) {
        // For example, rate 25 of size 720 gives 180; the fraction is truncated toward zero.
        return (int) (rate / 100f * screenHeight);
    }


    /**
     * Stores the path in the static field shared by all instances.
     */
    public static void setVirtualFilePath(String currentFilePath) {

        mCurrentConfigPath = currentFilePath;
    }


    /**
     * Lines are joined with no separator, which keeps JSON valid because line breaks are only
     * whitespace there. A missing or unreadable asset returns null, and an empty asset returns "".
     * Assets come from ResourceManager's context, not mContext.
     */
    private static String getFromAssets(String fileName) {
        String Result = "";
        BufferedReader bufReader = null;
        try {
            InputStreamReader inputReader = new InputStreamReader(
                    ResourceManager.getContext().getResources().getAssets().open(
                            fileName));
            bufReader = new BufferedReader(inputReader);
            String line = "";
            while ((line = bufReader.readLine()) != null) {
                Result += line;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Result = null;
        } finally {
            if (bufReader != null) {
                try {
                    bufReader.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return Result;
    }

    private void getCurrentVirtualFromNetWork(final VirtualControllerNew controller, final Context context, String url, final OnGamePadFinishListener onGamePadFinishListener) {

        // An empty URL switches the controller to local mode and notifies the listener at once,
        // without building any layout here.
        if (TextUtils.isEmpty(url)) {
            if (mVirtualControllerNew != null) {

                mVirtualControllerNew.setVirtualHandleMode(KEY_LOACAL);
            }

            if (onGamePadFinishListener != null) {
                onGamePadFinishListener.onFinish();
            }
            return;
        }

        if (isFromNetWork(url)) {
            // The request is limited to one retry; a successful body goes to handleRsp, which
            // notifies the listener itself.
            new NetWorkUtils.Builder().setMaxReTryTime(1).build().httpGetAysnc(url, new OnNetCallBack() {
                @Override
                public void onSuccess(String o) {
                    handleRsp(controller, context, o, onGamePadFinishListener);
                }

                // Called once the retries fail: the local mode is set on the controller only when
                // a context was given, the recorded virtual type becomes KEY_LOACAL, and the
                // listener is notified.
                @Override
                public void onRetryError(String o) {
                    APIFactory.getIGamePadBridgeService().waterLog(TAG, "get handle msg error " + SyUtils.replaceBlank(o));
                    APIFactory.getIGamePadBridgeService().reportWater(2700002, 0, false, "手柄json配置文件不存在");
                    retryTime = 0;
                    if (controller != null) {
                        if (context != null) {
                            controller.setVirtualHandleMode(KEY_LOACAL);
                        } else {
                            APIFactory.getIGamePadBridgeService().errorLog(TAG, "input context null!! " + o);
                        }
                    }
                    setDefaultMode(KEY_LOACAL);
                    if (onGamePadFinishListener != null) {
                        onGamePadFinishListener.onFinish();
                    }
                }
            });
        } else {
            // Any URL without an http or https scheme is rejected; here the listener is notified
            // before the controller switches to local mode.
            APIFactory.getIGamePadBridgeService().errorLog(TAG, "control url is not valid ");
            if (onGamePadFinishListener != null) {
                onGamePadFinishListener.onFinish();
            }
            if (controller != null) {
                controller.setVirtualHandleMode(KEY_LOACAL);
            }
        }
    }

    /**
     * The finally block notifies the listener exactly once on every exit, including the early
     * returns and a caught exception.
     */
    public void handleRsp(VirtualControllerNew controller, Context context, String o, OnGamePadFinishListener onGamePadFinishListener) {
        VirtualGroupEntity valid_entity = null;
        Gson gson = new Gson();
        try {

            VirtualAllEntity mVirtualAllEntity = gson.fromJson(o, new TypeToken<VirtualAllEntity>() {
            }.getType());
            mCurrentVirtualGroupEntity = mVirtualAllEntity;
            // Gson returns null for an empty body, so there is nothing to apply, and only the
            // listener call in finally runs.
            if (mCurrentVirtualGroupEntity == null) {
                return;
            }

            //验证控制json数据与当前GID一致
            int currentGID = mCurrentVirtualGroupEntity.gid;
            int gid = APIFactory.getIGamePadBridgeService().getGid();
            // On a gid mismatch the controller switches to local mode, but the recorded virtual
            // type is not changed and no layout is built.
            if (currentGID != gid) {
                APIFactory.getIGamePadBridgeService().reportWater(2700001, 0, false, "手柄json配置文件gid不匹配");
                if (mVirtualControllerNew != null) {
                    mVirtualControllerNew.setVirtualHandleMode(KEY_LOACAL);
                }

                return;
            }
            APIFactory.getIGamePadBridgeService().reportWater(2700000, 0, false, "手柄json配置文件读取成功");
            // Mouse settings are applied before the controller_list check, so they stay in effect
            // even when the list is empty.
            VirtualEntityManager.getInstance().setMouseEnable(mCurrentVirtualGroupEntity.default_mouse_enable == 1);//是否启用鼠标
            VirtualEntityManager.getInstance().setMouseMode(mCurrentVirtualGroupEntity.default_mouse_mode);//鼠标类型
            VirtualEntityManager.getInstance().setGame_mouse_sensitivity(mCurrentVirtualGroupEntity.game_mouse_sensitivity);//灵敏度 游戏可能会使用

            VirtualEntityManager.getInstance().setMouseEnable(mCurrentVirtualGroupEntity.default_mouse_enable == 1);//是否启用鼠标
            VirtualEntityManager.getInstance().setMouseMode(mCurrentVirtualGroupEntity.default_mouse_mode);//鼠标类型
            VirtualEntityManager.getInstance().setGame_mouse_sensitivity(mCurrentVirtualGroupEntity.game_mouse_sensitivity);//灵敏度 游戏可能会使用

            // An empty list returns before the config is stored, so a later createLayout call
            // falls back to the local default.
            if (mCurrentVirtualGroupEntity.controller_list == null || mCurrentVirtualGroupEntity.controller_list.size() == 0) {
                return;
            }

            VirtualEntityManager.getInstance().setVirtualAllEntity(mCurrentVirtualGroupEntity);


            // Finds the group whose mode equals default_mode and prefers its edit file; if no
            // group matches, valid_entity stays null and setupView returns after its hide guards.
            for (int i = 0; i < mCurrentVirtualGroupEntity.controller_list.size(); i++) {
                VirtualGroupEntity mVirtualGroupEntity = mCurrentVirtualGroupEntity.controller_list.get(i);
                //need find handle default mode
                if (mCurrentVirtualGroupEntity.default_mode == mVirtualGroupEntity.mode) {
                    //check exist edit file
                    String editJsonPath = currentModeEditExist(mCurrentVirtualGroupEntity.default_mode);
                    valid_entity = !TextUtils.isEmpty(editJsonPath) ? fileConvertToEntity(editJsonPath) : mVirtualGroupEntity;

                    setDefaultMode(mCurrentVirtualGroupEntity.default_mode);
                    // Uses the controller parameter, not mVirtualControllerNew, to record the mode
                    // that is shown.
                    controller.mViewConfigName = mVirtualGroupEntity.mode;

                    break;
                }
            }


            setupView(controller, context, valid_entity);
        } catch (Exception e) {
            // Any exception thrown while parsing, looking up or building views ends here, so the
            // listener in finally is still notified.
            APIFactory.getIGamePadBridgeService().waterLog(TAG, "virtual exception:" + e.toString());
        } finally {
            if (onGamePadFinishListener != null) {
                onGamePadFinishListener.onFinish();
            }
        }
    }

    private static void setDefaultMode(int mode) {
        // Records the active mode in VirtualEntityManager; createLayout sets KEY_LOACAL here on
        // each fallback.
        VirtualEntityManager.getInstance().setVirtualType(mode);
    }


    /**
     * Judge if  url is network resource
     *
     * @param filePath
     * @return false: local path, true: network path
     */
    private static boolean isFromNetWork(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        if (filePath.contains("http://") || filePath.contains("https://")) {
            return true;
        }
        return false;
    }

    /**
     * hide or show the view with the given id
     */
    public static void hideOrShowView(int mode, VirtualControllerNew vcn, boolean show) {
        // Static: it reads and changes none of the loader's fields or the recorded mode.
        vcn.hideOrShowIdView(mode, show);
    }

}
