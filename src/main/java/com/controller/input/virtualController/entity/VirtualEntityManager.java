/*
 * Lazily created singleton that holds virtual controller state: the loaded VirtualAllEntity, a
 * fallback default group, display and mouse flags, and the group being edited. The edited group is
 * kept as a JSON string, so each read returns an independent copy. Edit helpers read that copy to
 * assign new key ids, build combine keys from a bundled template, and turn keyboard layout entries
 * into view entities. Joystick ids come from the loaded config first and from the default group
 * second.
 */
package com.controller.input.virtualController.entity;

import android.text.TextUtils;

import com.controller.data.GamePadDataCenter;
import com.controller.input.virtualController.view.VirtualControllerConfigLoader;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.draletro.core.api.APIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class VirtualEntityManager {


    private static final String TAG = "VirtualEntityManager";
    private boolean isDisplayDesc = false;
    private String userId;
    private String gid;
    private boolean isInEditHandleMode;
    public int mouseMode;

    public float game_mouse_sensitivity;


    private VirtualGroupEntity defaultJsonEntity;

    public boolean isDisplayDesc() {
        return isDisplayDesc;
    }

    public void setDisplayDesc(boolean displayDesc) {
        isDisplayDesc = displayDesc;
    }


    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public boolean isInEditHandleMode() {
        return isInEditHandleMode;
    }

    public VirtualGroupEntity getDefaultJsonEntity() {
        return defaultJsonEntity;
    }

    public void setDefaultJsonEntity(VirtualGroupEntity defaultJsonEntity) {
        this.defaultJsonEntity = defaultJsonEntity;
    }

    /**
     * Deserializes the stored JSON on each call, so the caller gets a fresh copy and its changes
     * last only once passed back to setCurrentEditEntity; returns null until a group has been
     * stored.
     */
    public VirtualGroupEntity getCurrentEditEntity() {
        Gson gson = new Gson();
        final VirtualGroupEntity entity = gson.fromJson(mCurrentEntity, new TypeToken<VirtualGroupEntity>() {
        }.getType());
        return entity;
    }


    /**
     * Stores a snapshot, so later changes to the passed object do not reach getCurrentEditEntity.
     */
    public void setCurrentEditEntity(VirtualGroupEntity currentEditEntity) {
        Gson gson = new Gson();
        final String json = gson.toJson(currentEditEntity);

        mCurrentEntity = json;
    }

    private String mCurrentEntity;
    public int virtualType = -1;
    private boolean isMouseEnable;
    private VirtualAllEntity mVirtualAllEntity;

    public void setMouseMode(int mouseMode) {
        APIFactory.getIGamePadBridgeService().waterLog(TAG,"setMouseMode"+mouseMode);
        this.mouseMode = mouseMode;
    }

    public void setGame_mouse_sensitivity(float game_mouse_sensitivity) {
        this.game_mouse_sensitivity = game_mouse_sensitivity;
    }

    /**
     * With no config loaded this reports false.
     */
    public boolean isPinchMouseScrollOpen(){
        if(mVirtualAllEntity!=null){
            return mVirtualAllEntity.pinch_to_mouse_scroll == 1;
        }else {
            return false;
        }
    }

    public void setInEditHandleMode(boolean inEditHandleMode) {
        isInEditHandleMode = inEditHandleMode;
    }

    public int getVirtualType() {
        return virtualType;
    }

    public void setVirtualType(int type) {
        this.virtualType = type;
    }

    public boolean isMouseEnable() {
        return isMouseEnable;
    }

    public void setMouseEnable(boolean mouseEnable) {
        isMouseEnable = mouseEnable;
    }

    public VirtualAllEntity getVirtualAllEntity() {
        return mVirtualAllEntity;
    }

    public void setVirtualAllEntity(VirtualAllEntity virtualAllEntity) {
        mVirtualAllEntity = virtualAllEntity;
    }

    private VirtualEntityManager() {

    }

    /**
     * Volatile so the double-checked locking in getInstance hands other threads a fully built
     * instance.
     */
    public static volatile VirtualEntityManager sVirtualEntityManager;

    public static VirtualEntityManager getInstance() {
        if (sVirtualEntityManager == null) {
            synchronized (VirtualEntityManager.class) {
                if (sVirtualEntityManager == null) {
                    sVirtualEntityManager = new VirtualEntityManager();
                }
            }
        }
        return sVirtualEntityManager;
    }

    /**
     * Resets the config and flags on this object, leaving mouseMode, sensitivity, the edited group
     * and the default group as they are. It then nulls the singleton, so the next getInstance call
     * builds a new manager with every field at its initial value.
     */
    public void clear() {
        mVirtualAllEntity = null;
        virtualType = -1;
        isMouseEnable = false;
        isInEditHandleMode = false;
        isDisplayDesc = false;
        sVirtualEntityManager = null;
    }

    /**
     * Returns one more than the largest key id in the edited group: ids 1, 3 and 7 give 8, and no
     * keys give 1. A group must already be stored. Each call reads a fresh copy, so until a new
     * key is stored, repeated calls return the same id.
     */
    public int getNextHandleKeyId() {

        final VirtualGroupEntity currentEditEntity = getCurrentEditEntity();
        int maxId = 0;

        for (int i = 0; i < currentEditEntity.keys.size(); i++) {
            final VirtualViewEntity virtualViewEntity = currentEditEntity.keys.get(i);
            maxId = Math.max(maxId, virtualViewEntity.id);
        }
        return maxId + 1;
    }


    /**
     * Picks the bundled layout by whether names and descriptions are shown, and that layout must
     * contain a key with id 3. The result gets the next free id, view type 109 for a keyboard
     * combination or 110 otherwise, and desc as both its name and description, with 组合 when desc
     * is empty.
     */
    public VirtualViewEntity createCombineKeyEntity(HashMap<Integer, Map<Integer, Integer>> myMap, boolean isCombineKeyBoard, String desc) {
        VirtualViewEntity combineKeyEntity = null;
        VirtualGroupEntity virtualGroupEntity = VirtualControllerConfigLoader.getVritualConfigLocal(GamePadDataCenter.getInstance().isShowNameDesc() ? "simple-nodesc.json" : "simple.json");
        // the template key with id 3 is used as the base of the combine key
        for (int i = 0; i < virtualGroupEntity.keys.size(); i++) {
            VirtualViewEntity virtualViewEntity = virtualGroupEntity.keys.get(i);

            // There is no break, so when several keys have id 3 the last one is used.
            if(virtualViewEntity.id == 3){
                combineKeyEntity = virtualViewEntity;
            }
        }
        combineKeyEntity.id = getNextHandleKeyId();
        combineKeyEntity.keyData.viewType = isCombineKeyBoard ? 109 : 110;
        combineKeyEntity.keyData.desc = TextUtils.isEmpty(desc)?"组合":desc;
        combineKeyEntity.keyData.name = TextUtils.isEmpty(desc)?"组合":desc;
        final List<CombineKeyEntity> childKeyData = new ArrayList<>();



        // Flattens every inner value of every map into one cmd list in HashMap iteration order:
        // {1:{5:30}, 2:{6:31}} gives [30, 31] when iterated in that order.
        if (isCombineKeyBoard) {
            final List<Integer> cmdList = new ArrayList<>();
            for (Integer appId : myMap.keySet()) {
                final Map<Integer, Integer> stringIntegerMap = myMap.get(appId);
                Set<Integer> allViewTypes = stringIntegerMap.keySet();
                for (Integer viewType : allViewTypes) {
                    final Integer data = stringIntegerMap.get(viewType);
                    cmdList.add(data);
                    
                }
            }
            combineKeyEntity.keyData.cmd = cmdList;
        } else {
            // Makes one child per outer key. The inner loop overwrites viewType and cmd, so each
            // child keeps only the last inner entry visited: {1:{5:30}} gives viewType 5 and cmd
            // [30]. An empty inner map leaves viewType 0 and cmd null.
            for (Integer appId : myMap.keySet()) {
                final CombineKeyEntity combineKeyEntity1 = new CombineKeyEntity();
                final Map<Integer, Integer> stringIntegerMap = myMap.get(appId);
                Set<Integer> allViewTypes = stringIntegerMap.keySet();
                for (Integer viewType : allViewTypes) {
                    final Integer data = stringIntegerMap.get(viewType);
                    combineKeyEntity1.viewType = viewType;
                    final List<Integer> cmdList = new ArrayList<>();
                    cmdList.add(data);
                    combineKeyEntity1.cmd = cmdList;
                }
                childKeyData.add(combineKeyEntity1);
            }
            combineKeyEntity.childKeyData = childKeyData;
        }


        return combineKeyEntity;
    }


    /**
     * Uses the loaded config first, then the default group, and returns 0 when neither is set;
     * getRightId follows the same order.
     */
    public int getLeftId() {
        int left_screen_joystick_id;
        if (mVirtualAllEntity == null) {
            if (defaultJsonEntity == null) {
                return 0;
            }
            left_screen_joystick_id = defaultJsonEntity.left_screen_joystick_id;
        } else {
            left_screen_joystick_id = mVirtualAllEntity.left_screen_joystick_id;
        }
        return left_screen_joystick_id;
    }

    public int getRightId() {
        int right_screen_joystick_id;
        if (mVirtualAllEntity == null) {
            if (defaultJsonEntity == null) {
                return 0;
            }
            right_screen_joystick_id = defaultJsonEntity.right_screen_joystick_id;
        } else {
            right_screen_joystick_id = mVirtualAllEntity.right_screen_joystick_id;
        }
        return right_screen_joystick_id;
    }


    /**
     * Copies through a Gson round trip, so nested objects and lists become new instances and only
     * the fields Gson serializes carry over.
     */
    public VirtualViewEntity deepClone(VirtualViewEntity source) {
        Gson gson = new Gson();
        final String json = gson.toJson(source);
        final VirtualViewEntity virtualViewEntity =  gson.fromJson(json, new TypeToken<VirtualViewEntity>() {}.getType());
        return virtualViewEntity;
    }


    /**
     * Scans every row without stopping, so with duplicate ids the last match wins, and it returns
     * null when nothing matches. cmd is unboxed for the comparison, so a null cmd throws.
     */
    public LineNumberBean getLineNumberBean(Integer cmd, NewKeyboardEntry newKeyboardEntry) {
        LineNumberBean lineNumberBeanResult = null;
        for (int i = 0; i < newKeyboardEntry.keys.size(); i++) {
            final List<LineNumberBean> lineNumberBeans = newKeyboardEntry.keys.get(i);
            for (int j = 0; j < lineNumberBeans.size(); j++) {
                if (cmd == lineNumberBeans.get(j).id) {
                    lineNumberBeanResult = lineNumberBeans.get(j);
                }
            }
        }
        return lineNumberBeanResult;
    }

    /**
     * Builds a 60 by 60 key with fixed background names and leaves the other layout fields at
     * their defaults. The cmd list is shared with the entry, not copied, and desc is filled from
     * the entry's name.
     */
    public VirtualViewEntity creatVirtualViewEntity(LineNumberBean lineNumberBeanResult) {
        VirtualViewEntity defaultKeyViewEntity = new VirtualViewEntity();
        defaultKeyViewEntity.id = lineNumberBeanResult.id;

        //keyLayout
        VirtualLayoutEntity keyLayout = new VirtualLayoutEntity();
        keyLayout.width = 60;
        keyLayout.height = 60;
        defaultKeyViewEntity.keyLayout = keyLayout;

        //keyData
        VirtualKeyDataEntity keyData = new VirtualKeyDataEntity();
        keyData.viewType = lineNumberBeanResult.keyData.viewType;
        keyData.pressMode = lineNumberBeanResult.keyData.pressMode;
        keyData.cmd = lineNumberBeanResult.keyData.cmd;
        keyData.name = lineNumberBeanResult.keyData.name;
        keyData.desc = lineNumberBeanResult.keyData.name;

        keyData.cmd = lineNumberBeanResult.keyData.cmd;
        keyData.bgH = "button_hl_bg";
        keyData.bgN = "controller_joystick_bg_right_uia";
        keyData.src = lineNumberBeanResult.keyData.src;
        defaultKeyViewEntity.keyData = keyData;

        return defaultKeyViewEntity;
    }





}
