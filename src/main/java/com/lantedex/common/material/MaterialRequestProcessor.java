/*
 * Sends the material list through MaterialAuditRequest and applies the reply. Each returned item
 * whose name matches a material id is handled by its code: it is either stored in
 * AdConfigHolder.materials and saved through DaoManager, or removed from both. Network failures
 * and any error while reading the reply go to MaterialCallback.onFail.
 */
package com.lantedex.common.material;

import com.lantedex.api.bean.ReportMaterialInfo;
import com.lantedex.base.bean.AdConfigHolder;
import com.lantedex.base.bean.AdError2;
import com.lantedex.base.bean.MaterialItem;
import com.lantedex.base.nano.ItemListMessage;
import com.lantedex.common.dao.DaoManager;
import com.lantedex.common.dao.material.MaterialInfo;
import com.lantedex.constant.ErrorConstant;
import com.lantedex.utils.CodecUtils2;
import com.lantedex.utils.net.NetRequest;
import com.lantedex.utils.net.NetResponse;
import com.lantedex.utils.net.NetTask;

import java.util.Iterator;
import java.util.List;

/**
 * 处理素材自动审核的通知
 */
public class MaterialRequestProcessor extends NetRequest {
    private static final String TAG = "MaterialRequestProcessor ";
    private final MaterialCallback callback;

    private List<ReportMaterialInfo> materials;

    public MaterialRequestProcessor(List<ReportMaterialInfo> materials, MaterialCallback callback) {
        this.callback = callback;
        this.materials = materials;
    }

    @Override
    public NetTask createTask() {
        // A new task is made on each call, and each one shares the same materials list.
        MaterialAuditRequest task = new MaterialAuditRequest(materials);
        return task;
    }

    @Override
    public RequestType getRequestType() {
        return RequestType.MATERIAL;
    }

    @Override
    public void onFailure(AdError2 error) {
        callback.onFail(error);
    }

    @Override
    public void onSuccess(NetResponse request) throws Exception {
        try {
            // The raw bytes are first unwrapped, then decoded, and only then parsed as an
            // ItemListMessage.
            byte[] tmpBytes = CodecUtils2.decodePayload(CodecUtils2.unwrapPayload(request.getResponseBytes()));
            ItemListMessage responseMsg = ItemListMessage.parseFrom(tmpBytes);
            // A nonzero level, like a null items array, ends processing without calling either
            // callback method.
            if (responseMsg.level != 0) {
                return;
            }
            ItemListMessage.Item[] items = responseMsg.items;
            if (items != null) {
                for (ItemListMessage.Item item : items) {
                    // Every material is scanned for every item, so a material id listed twice is
                    // handled twice; the iterator only reads the list.
                    Iterator<ReportMaterialInfo> iterator = materials.iterator();
                    while (iterator.hasNext()) {
                        MaterialItem materialItem = iterator.next();
                        if (!item.name.equals(materialItem.getMaterialId())) {
                            continue;
                        }
                        // Code 1 stores the item with the current time and its label, code 2
                        // deletes it, and any other code leaves it unchanged.
                        if (item.code == 1) {
                            MaterialInfo materialInfo = new MaterialInfo(System.currentTimeMillis(), item.name, item.label);
                            AdConfigHolder.materials.put(item.name, materialInfo);
                            DaoManager.getInstance().saveMaterial(materialInfo);
                        } else if (item.code == 2) {
                            AdConfigHolder.materials.remove(item.name);
                            DaoManager.getInstance().deleteMaterial(item.name);
                        }
                    }
                }
                // Because this call sits inside the try, an exception thrown by onSucc is turned
                // into an onFail call.
                callback.onSucc();
            }
        } catch (Throwable e) {
            callback.onFail(new AdError2(ErrorConstant.UNKNOWN_ERROR, e.getMessage()));
        }
    }
}
