/*
 * Fetches a label table during the REQUESTAD phase, puts it in MaterialCheckUtils.blackMd5s and
 * saves a copy to the external directory. onDataReceived decodes the response body into a
 * CounterConfig and passes valid data to TaskExecutor, so the map copy and the file write run as a
 * queued task. Decode failures go to onErrorReceived, which only logs them.
 */
package com.zaltelio.proto;

import com.zaltelio.utils.BaseUtils;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 素材白名单
 */
public class MaterialWhitelistProcessor extends Processor {
    @Override
    public ApiRequest createRequest() {
        return new MaterialBlistTask();
    }

    @Override
    public Phase phase() {
        return Phase.REQUESTAD;
    }

    @Override
    public void onErrorReceived(final ErrorInfo2 error) {
        Logger2.error("------MaterialWlistProcessor", "onErrorReceived 失败" + error.msg);
    }

    @Override
    public void onDataReceived(HttpResponse response) throws Exception {
        // If parseFrom throws, the exception leaves through the method's throws clause; a null
        // result is handled just below.
        final CounterConfig config = CounterConfig.parseFrom(ResponseDecoder.decode(response.getBody()));

        if (config == null) {
            Logger2.error("------MaterialWlistProcessor", "onDataReceived 失败");
            onErrorReceived(new ErrorInfo2("-9008", "pb 解析失败！"));
            return;
        }

        // The table is applied only when count is 0 and labels is present; any other combination
        // is dropped without a log line.
        if (config.count == 0 && config.labels != null) {

            TaskExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        Map<String, Integer> map = config.labels;
                        if (map != null) {
                            // Copies the labels into a new ConcurrentHashMap and swaps the shared
                            // reference, so later edits to config.labels do not change the stored
                            // table.
                            MaterialCheckUtils.blackMd5s = new ConcurrentHashMap<>(map);
                            // With no external directory the new table is kept in memory only.
                            if (BaseUtils.getExternalDir() != null) {
                                ObjectFileUtils.save(BaseUtils.getExternalDir().getPath() + File.separator + MaterialCheckUtils.listName
                                        , MaterialCheckUtils.listName, MaterialCheckUtils.blackMd5s);
                            }
                        } else {
                            onErrorReceived(new ErrorInfo2("-9008", "pb 解析失败！"));
                        }
                    } catch (Exception e) {
                        Logger2.error("------MaterialWlistProcessor", "onDataReceived Exception " + e.getMessage());
                    }
                }
            });
        }
    }


}
