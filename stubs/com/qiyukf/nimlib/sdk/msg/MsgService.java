/* Stand-in for the NetEase Qiyu customer-service SDK (not the vendor's code): the message service: local messages are kept in memory; speech-to-text needs the vendor server and answers 503. */
package com.qiyukf.nimlib.sdk.msg;

import com.qiyukf.nimlib.sdk.AbortableFuture;
import com.qiyukf.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

public interface MsgService {
    void saveMessageToLocal(IMMessage message, boolean notify);

    List<IMMessage> queryLocalMessages(String sessionId);

    AbortableFuture<String> transVoiceToText(String url, String path, long duration);
}
