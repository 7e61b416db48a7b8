package com.bytedance.sdk.commonsdk.biz.proguard.castreport;

/**
 * 接收方观看共享屏幕的上报，交给 {@link CastReporter}。
 */
public final class a {
    public static final a a = new a();

    private a() {
    }

    /** 退出观看 */
    public static void d() {
        CastReporter.INSTANCE.reportReceiveExit();
    }

    /** 加入共享 */
    public static void u(String roomId) {
        CastReporter.INSTANCE.reportReceiveJoin(roomId);
    }

    /** 观看结束 */
    public void t(int reason) {
        CastReporter.INSTANCE.reportReceiveEnd(reason);
    }
}
