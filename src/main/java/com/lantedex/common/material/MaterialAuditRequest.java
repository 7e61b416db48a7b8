/*
 * A POST request that sends the app id and the non-empty material ids of the given list to the
 * material audit path on ServerUrls.materialHost, as a protobuf StringListMessage body.
 */
package com.lantedex.common.material;

import android.text.TextUtils;

import com.lantedex.api.bean.ReportMaterialInfo;
import com.lantedex.base.bean.MaterialItem;
import com.lantedex.base.nano.StringListMessage;
import com.lantedex.common.config.InitConfigStore;
import com.lantedex.constant.ServerUrls;
import com.lantedex.utils.net.NetTask;
import com.google.protobuf.nano.MessageNano;
import com.lantedex.utils.schedule.ScheduledTask;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

public class MaterialAuditRequest extends NetTask {

    private List<ReportMaterialInfo> materials;

    public MaterialAuditRequest(List<ReportMaterialInfo> materials) {
        super(RequestMethod.Post);
        this.materials = materials;
    }

    @Override
    public String getKey() {
        // Every instance returns the same key, the simple class name, and uses ADD_NEW as its
        // conflict policy.
        return this.getClass().getSimpleName();
    }

    @Override
    public void addHeaders(HttpURLConnection connection) {
        connection.setRequestProperty("Content-Type", "application/x-protobuf");
        connection.setRequestProperty("Accept-Encoding", "gzip");
    }

    @Override
    public byte[] getBody() {
        // The body is built anew on each call from the list as it stands at that time.
        return MessageNano.toByteArray(buildRequestBody());
    }

    @Override
    public ScheduledTask.ConflictPolicy getPolicy() {
        return ScheduledTask.ConflictPolicy.ADD_NEW;
    }

    @Override
    public String getUrl() throws Exception {
        return ServerUrls.materialHost + "/mob/material/audit";

    }

    private StringListMessage buildRequestBody() {
        StringListMessage materialAudit = new StringListMessage();
        // The app id is read from the static init config, so InitConfigStore.initConfig must be
        // set before the body is built.
        materialAudit.text = InitConfigStore.initConfig.appId;

        //add all id list
        List<String> ids = new ArrayList<>();
        for (MaterialItem item : materials) {
            // Null or empty ids are dropped, so a list of three items with one blank id sends two
            // ids.
            if (!TextUtils.isEmpty(item.getMaterialId())) {
                ids.add(item.getMaterialId());
            }
        }
        if (!ids.isEmpty()) {
            materialAudit.values = ids.toArray(materialAudit.values);
        }
        return materialAudit;
    }
}
