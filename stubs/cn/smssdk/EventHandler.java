/* Stand-in for the MobTech SMSSDK (not the vendor's code): the app's receiver of SMS code events. */
package cn.smssdk;

public abstract class EventHandler {
    /** result is SMSSDK.RESULT_COMPLETE, or RESULT_ERROR with a Throwable as data. */
    public abstract void afterEvent(int event, int result, Object data);
}
