/*
 * Processor for the REQUESTAD phase that fetches a material list and decodes the response body
 * into a CounterConfig. When the count is zero and labels are present, a TaskExecutor task makes
 * those labels the shared MaterialCheckUtils.whiteMd5s map and saves them under the external
 * directory. A body that yields no config goes to onErrorReceived, which only logs.
 */
package com.zaltelio.proto;

import com.zaltelio.utils.BaseUtils;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class WlistFetchTask extends Processor {
    @Override
    public ApiRequest createRequest() {
        return new MaterialWlistRequest();
    }

    @Override
    public void onDataReceived(HttpResponse response) throws Exception {
        final CounterConfig config = CounterConfig.parseFrom(ResponseDecoder.decode(response.getBody()));
        if (config != null) {
            if (Logger2.enabled) {
                Logger2.log("------MaterialWlistProcessor", "onDataReceived 000 " + JsonUtils.toJson(config));
            }
            // Only a zero count leads to storage; any other count, or null labels, leaves
            // whiteMd5s as it was and reports no error.
            if (config.count == 0) {
                if (config.labels != null) {

                    // Store the received list in memory and persist it off the calling thread
                    TaskExecutor.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Map<String, Integer> urls = config.labels;
                                if (urls != null) {
                                    // Puts a new ConcurrentHashMap copy in place of the field
                                    // instead of changing the map it held before.
                                    MaterialCheckUtils.whiteMd5s = new ConcurrentHashMap<>(urls);

                                    if (BaseUtils.getExternalDir() != null) {
                                        // The list name serves both as the sub-directory and,
                                        // below, as the file name.
                                        String fileSaveDir = BaseUtils.getExternalDir().getPath() + File.separator + MaterialCheckUtils.listName;

                                        ObjectFileUtils.save(fileSaveDir, MaterialCheckUtils.listName, MaterialCheckUtils.whiteMd5s);
                                    }
                                } else {
                                    onErrorReceived(new ErrorInfo2("-9008", "pb 解析失败！"));
                                }
                            } catch (Exception e) {
                                // Failures while copying or saving are logged here and not passed
                                // on to onErrorReceived.
                                Logger2.log("------MaterialWlistProcessor", "onDataReceived Exception " + e.getMessage());
                            }
                        }
                    });
                }
            }
        } else {
            Logger2.log("------MaterialWlistProcessor", "onDataReceived 失败");
            onErrorReceived(new ErrorInfo2("-9008", "pb 解析失败！"));
        }
    }

    @Override
    public void onErrorReceived(ErrorInfo2 error) {
        Logger2.log("------MaterialWlistProcessor", "onErrorReceived 失败" + error.msg);
    }


    @Override
    public Phase phase() {
        return Processor.Phase.REQUESTAD;
    }

}
