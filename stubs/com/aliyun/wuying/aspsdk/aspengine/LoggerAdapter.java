/* Stand-in for a type of the Alibaba Cloud desktop (Wuying ASP) SDK that the tree lacks (not the vendor's code): the SDK's log lines go to it. */
package com.aliyun.wuying.aspsdk.aspengine;

public interface LoggerAdapter {
    void onLogMessage(String tag, String msg, LogLevel level);
}
