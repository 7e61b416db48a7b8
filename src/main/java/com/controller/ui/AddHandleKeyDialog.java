/*
 * Shows a full-screen dialog of selectable key buttons built from the "addkey.json" layout config,
 * and reports the chosen keys back to a listener. Construction inflates the layout, wires the
 * apply and cancel buttons, reads the screen density and then builds one SingleKeyButton per
 * configured key, scaling each key's layout values by that density. Each button's check callback
 * adds or removes an entry in mHashMap keyed by the id the button reports, and that map is the
 * shared selection state read by apply and by the query methods. On apply, a single selection is
 * resolved back to its config entity, while two or more are handed over as the whole map.
 */
package com.controller.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.controller.input.virtualController.entity.VirtualGroupEntity;
import com.controller.input.virtualController.entity.VirtualViewEntity;
import com.controller.input.virtualController.view.SingleKeyButton;
import com.controller.input.virtualController.view.VirtualControllerConfigLoader;
import com.controller.manager.ResourceManager;
import com.hpplay.sdk.source.build.R;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 添加按键配置弹框
 */
public class AddHandleKeyDialog extends Dialog {
    private static final String TAG = "AddHandleKeyDialog";
    private View mDialogView;
    private RelativeLayout mRelativeLayout;
    private Button           mButton_apply;
    private Button           mButton_cancel;
    private Context          mContext;
    private float            screenDensity;
    private OnAddKeyApplyListener mOnAddKeyApplyListener;
    private VirtualGroupEntity vritualConfigLocal;

    /**
     * Selection state: the outer key is the id reported by a checked button, and the inner map
     * holds one entry from that key's viewType to the first value of its cmd list.
     */
    private HashMap<Integer, Map<Integer, Integer>> mHashMap = new HashMap<>();

    public AddHandleKeyDialog(Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    public interface OnAddKeyApplyListener{
        void onAddSingleKeyApply(VirtualViewEntity viewEntity);
        void onAddCombineKeyApply(HashMap<Integer, Map<Integer, Integer>> mHashMap);
    }

    public AddHandleKeyDialog setOnAddKeyApplyListener(OnAddKeyApplyListener onAddKeyApplyListener){
        mOnAddKeyApplyListener = onAddKeyApplyListener;
        return this;
    }

    /**
     * The steps run in a fixed order: the density must be read and mRelativeLayout found before
     * addSubSingleKey, because it scales each key's layout by screenDensity and adds the buttons
     * to that layout.
     */
    private void init(Context context){
        mContext = context;
        mDialogView = View.inflate(ResourceManager.getContext(),ResourceManager.getLayoutId("add_handle_key_layout"), null);;
        mButton_cancel = mDialogView.findViewById(R.id.btn_cancel_add);
        mButton_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mButton_apply = mDialogView.findViewById(R.id.btn_apply_add);
        mButton_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty selection only shows a toast and keeps the dialog open.
                if(mHashMap.size() == 0){
                    Toast.makeText(mContext.getApplicationContext(), "请选择要添加的按键", Toast.LENGTH_SHORT).show();
                    return;
                }
                if(mHashMap.size() == 1){
                    if(mOnAddKeyApplyListener != null){
                        VirtualViewEntity viewEntity = null;
                        // Resolves the single selected id to the entity in the loaded config whose
                        // id matches; if the config is missing or no id matches, the handler
                        // returns without calling the listener and without dismissing.
                        Iterator<Integer> iterator = mHashMap.keySet().iterator();
                        while (iterator.hasNext()){
                            int keyId = iterator.next();
                            if(vritualConfigLocal != null){
                                for (int i = 0; i < vritualConfigLocal.keys.size(); i++) {
                                    if(keyId == vritualConfigLocal.keys.get(i).id){
                                        viewEntity = vritualConfigLocal.keys.get(i);
                                    }
                                }
                            }
                        }
                        if(viewEntity == null){
                            return ;
                        }
                        mOnAddKeyApplyListener.onAddSingleKeyApply(viewEntity);
                    }
                }else{
                    // Two or more selections pass the dialog's own map object rather than a copy.
                    if(mOnAddKeyApplyListener != null){
                        mOnAddKeyApplyListener.onAddCombineKeyApply(mHashMap);
                    }
                }
                // Reached after a listener call or when no listener is set, so apply with a
                // non-empty selection closes the dialog in every case except the unmatched
                // single-key case above.
                dismiss();
            }
        });

        mRelativeLayout = mDialogView.findViewById(R.id.rel_addKey);

        // The density is the multiplier from config layout values to pixels; for example a key 50
        // wide becomes 150 pixels at density 3.0.
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        // 获取屏幕密度
        wm.getDefaultDisplay().getMetrics(metrics);
        screenDensity = metrics.density;


        addSubSingleKey();
        setContentView(mDialogView);
    }

    /**
     * Creates a new dialog with the LPKeyboardStyle theme on each call; nothing is cached.
     */
    public static AddHandleKeyDialog getInstance(Context mContext){
        AddHandleKeyDialog mCustomDiaog = new AddHandleKeyDialog(mContext,R.style.LPKeyboardStyle);
        return mCustomDiaog;
    }

    /**
     * Loads the config on each call and stores it in vritualConfigLocal, which the apply handler
     * later searches; a null config leaves the layout without keys.
     */
    public void addSubSingleKey(){
        VirtualControllerConfigLoader loader = new VirtualControllerConfigLoader();
        vritualConfigLocal = loader.getVritualConfigLocal("addkey.json");

        if(vritualConfigLocal == null){
            return ;
        }

        for (int i = 0; i < vritualConfigLocal.keys.size(); i++) {
            final VirtualViewEntity viewEntity = vritualConfigLocal.keys.get(i);
            SingleKeyButton singleKeyButton = new SingleKeyButton(mContext, viewEntity.id, this);
            singleKeyButton.setId(R.id.gamePad_id_add);
            singleKeyButton.setText(viewEntity.keyData.desc);
            singleKeyButton.setIcon(viewEntity.keyData.bgN, viewEntity.keyData.bgH, viewEntity.keyData.src);
            singleKeyButton.setViewType(viewEntity.keyData.viewType);
            // Checking stores a fresh single-entry map for this button, replacing any earlier one,
            // and unchecking removes it, so mHashMap tracks the buttons reported as checked.
            singleKeyButton.setOnClickStateListener(new SingleKeyButton.OnClickStateListener() {
                @Override
                public void onClickState(View v, boolean isCheck, int viewId) {
                    if(isCheck){
                        HashMap<Integer, Integer> hashMap = new HashMap<>();
                        hashMap.put(viewEntity.keyData.viewType,viewEntity.keyData.cmd.get(0));
                        mHashMap.put(viewId, hashMap);
                    }else{
                        mHashMap.remove(viewId);
                    }
                }
            });
            // A left of 0 is derived from right: for right 60 the key gets left 400. The new value
            // is written back into the config entity, so it stays on the object held in
            // vritualConfigLocal.
            if(viewEntity.keyLayout.left == 0){
                viewEntity.keyLayout.left = 460 - viewEntity.keyLayout.right;
            }
            addElement(singleKeyButton,(int)(viewEntity.keyLayout.left * screenDensity),
                    (int)(viewEntity.keyLayout.top * screenDensity),
                    (int)(viewEntity.keyLayout.width * screenDensity),
                    (int)(viewEntity.keyLayout.height * screenDensity));
        }
    }

    /**
     * Number of currently selected keys, 0 when none are checked.
     */
    public int getCheckedKeyNum(){
        return mHashMap == null ? 0 : mHashMap.size();
    }

    /**
     * Scans the viewType keys of every selection's inner map and returns true on the first one
     * matching either value below.
     */
    public boolean hasLeftOrRightStick(){
        if(mHashMap == null){
            return false;
        }
        Iterator<Map.Entry<Integer, Map<Integer, Integer>>> iterator = mHashMap.entrySet().iterator();
        while (iterator.hasNext()){
            Map.Entry<Integer, Map<Integer, Integer>> next = iterator.next();
            Map<Integer, Integer> value = next.getValue();
            Iterator<Map.Entry<Integer, Integer>> iterator1 = value.entrySet().iterator();
            while (iterator1.hasNext()){
                int viewType = iterator1.next().getKey();
                // 101: 左摇杆, 102: 右摇杆
                if(viewType == 101 || viewType == 102){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Same scan as hasLeftOrRightStick, matching the button viewType instead.
     */
    public boolean hasButton(){
        if(mHashMap == null){
            return false;
        }
        Iterator<Map.Entry<Integer, Map<Integer, Integer>>> iterator = mHashMap.entrySet().iterator();
        while (iterator.hasNext()){
            Map.Entry<Integer, Map<Integer, Integer>> next = iterator.next();
            Map<Integer, Integer> value = next.getValue();
            Iterator<Map.Entry<Integer, Integer>> iterator1 = value.entrySet().iterator();
            while (iterator1.hasNext()){
                int viewType = iterator1.next().getKey();
                // 100: 按钮
                if(viewType == 100){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Sets the window to match its parent in both width and height once the dialog is created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        WindowManager.LayoutParams layoutParams = this.getWindow().getAttributes();
        int desiredWidth = ViewGroup.LayoutParams.MATCH_PARENT;
        int desiredHeight = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = desiredHeight;
        layoutParams.width = desiredWidth;
        this.getWindow().setAttributes(layoutParams);
    }

    /**
     * 添加按键单元
     * @param view 组件
     * @param left 左外边距
     * @param top 上外边距
     * @param width 宽度
     * @param height 高度
     */
    public void addElement(SingleKeyButton view, int left, int top, int width, int height) {
        // Places the key by its top and left margins inside the RelativeLayout; the values arrive
        // already converted to pixels by the caller.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
        layoutParams.setMargins(left, top, 0, 0);
        mRelativeLayout.addView(view, layoutParams);
    }
}
