/*
 * Static logging facade that routes tagged messages to one shared LogPrinter, which hands them on
 * to the adapters it holds. init clears any earlier setup, then adds a file adapter and starts a
 * JNI adapter on the disk IO executor; release and doRelease tear these down. The water methods
 * echo to logcat in debug builds and drop priorities below mLogLevel. For each message they keep,
 * they stamp the shared params map with time, tag and show flag on the log executor, then write.
 * waterOnTerminate writes on the calling thread and only after initParams has filled params with
 * user, session and device fields.
 */
package com.draletro.core.common.log;

import android.util.Log;

import com.draletro.core.common.AppDebugConfig;
import com.draletro.core.common.log.logger.FileLogAdapter;
import com.draletro.core.common.log.logger.FileLogConfig;
import com.draletro.core.common.log.logger.LogAdapter;
import com.draletro.core.common.log.logger.LogPrinter;
import com.draletro.core.datacenter.DataCenter;
import com.draletro.core.utils.ScreenUtils2;
import com.draletro.play.utils.AppExecutors;
import com.draletro.play.utils.LogExecutors;
import com.draletro.play.utils.NetworkUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public final class VIULogger {
  public static final String API = "API-> ";
  public static final int ASSERT = 7;
  public static final String CB = "CB-> ";
  public static final int DEBUG = 3;
  public static final int ERROR = 6;
  private static final int EXPIRE_DAYS = 7;
  public static final int INFO = 4;
  public static final int MAX_BYTES = 1048576;
  private static final int MAX_FILE_SIZE = 10240;
  public static final long MICSECOND_PERDAY_MS = 86400000L;
  public static final int SERVER = 8;
  public static final int VERBOSE = 2;
  public static final int WARN = 5;
  public static final int WATER = 9;
  /**
   * Created on the disk IO thread inside init and set back to null by release or doRelease.
   */
  static JniLogAdapter mJNILogAdapter;
  private static double totalLogsSize;
  private static LogPrinter printer = new LogPrinter();
  private static Date date = null;
  private static boolean isInit = false;
  private static boolean mbParamsInit = false;
  /**
   * The third constructor argument true makes the map access-ordered, so reads also reorder
   * entries. The water tasks overwrite Time, Tag and ShowFlag in place, so those keys persist
   * between writes.
   */
  private static Map params = Collections.synchronizedMap(new LinkedHashMap<>(12, 0.75F, true));
  /**
   * Only the water methods check this. With the default WARN (5), VERBOSE, DEBUG and INFO (2 to 4)
   * are dropped there, while SERVER (8) and WATER (9) pass.
   */
  public static int mLogLevel = WARN;

  private static SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault());


  public static void SetLogLevel(int level){
    mLogLevel = level;
  }

  public static void addAdapter(LogAdapter paramLogAdapter) {
    if (printer != null)
      printer.addAdapter(paramLogAdapter);
  }

  /**
   * Builds the same pattern as sDateFormat by hand from a Calendar.
   */
  private static void addTimeValue(Map<String, String> paramMap) {
    Calendar instance = Calendar.getInstance();
    int day = instance.get(Calendar.DAY_OF_MONTH);
    int month = instance.get(Calendar.MONTH);
    int year = instance.get(Calendar.YEAR);
    int hour = instance.get(Calendar.HOUR_OF_DAY);
    int minute = instance.get(Calendar.MINUTE);
    int second = instance.get(Calendar.SECOND);
    int millis = instance.get(Calendar.MILLISECOND);

    // Calendar.MONTH is zero-based (January is 0), hence month + 1.
    String data = String.format("%4d-%02d-%02d %02d:%02d:%02d.%03d",
        year, month + 1, day, hour, minute, second, millis, "UTF-8");
    paramMap.put("Time", data);
  }

  public static void d(String logTag, Object logMessage) {
    // The tag is set on the shared printer first, so the message that follows is logged under it.
    printer.tag(logTag);
    printer.debug(logMessage);
  }

  public static void d(String logTag, String logMessage) {
    printer.tag(logTag);
    printer.debug(logMessage);
  }

  /**
   * Acts only once per init. Resetting both flags makes initParams return false until init runs
   * again.
   */
  private static void doRelease() {
    if (isInit) {
      isInit = false;
      mbParamsInit = false;
      printer.release();
      if (mJNILogAdapter != null) {
        mJNILogAdapter.release();
        mJNILogAdapter = null;
      }
    }
  }

  public static void e(String logTag, String logMessage) {
    printer.tag(logTag);
    printer.error(logMessage);
  }

  public static void e(String logTag, Throwable paramThrowable, String logMessage) {
    printer.tag(logTag);
    printer.exception(paramThrowable, logMessage);
  }

  public static void i(String logTag, String logMessage) {
    printer.tag(logTag);
    printer.info(logMessage);
  }

  /**
   * isInit becomes true at once, but the adapters are added later on the disk IO executor.
   * Messages sent right after init can reach the printer before the file adapter exists.
   */
  public static void init(final String logPath) {
    if (isInit)
      doRelease();
    isInit = true;
    mbParamsInit = false;
    AppExecutors.diskIO().execute(new Runnable() {
      @Override
      public void run() {
        FileLogConfig config = FileLogConfig.newBuilder()
            .maxTime(1)
            .maxBytes(1)
            .logPath(logPath)
            .build();
        printer.addAdapter(new FileLogAdapter(config));

        mJNILogAdapter = new JniLogAdapter();
        mJNILogAdapter.init();

      }
    });

  }

  /**
   * Returns false before init. After that it fills params only once per init, and refreshParams
   * forces a refill.
   */
  static boolean initParams() {
    if (!isInit)
      return false;
    if (mbParamsInit)
      return true;

    mbParamsInit = true;

    if (params == null) {
      params = Collections.synchronizedMap(new LinkedHashMap<>(12, 0.75F, true));
    }
    // Clearing also drops earlier Time, Tag and ShowFlag entries, so the map starts again with
    // only the fields below.
    params.clear();
    params.put("UID", DataCenter.getInstance().getUserConfig().userId);

    params.put("FLOWID", DataCenter.getInstance().getSessionInfo().getFlowId());
    params.put("UIP", DataCenter.getInstance().getDeviceInfo().ip);
    params.put("UMAC", DataCenter.getInstance().getDeviceInfo().mac);
    params.put("UAPP", DataCenter.getInstance().getUserConfig().appId);
    params.put("Version", DataCenter.getInstance().getDeviceInfo().version);
    params.put("NetType", NetworkUtils.getNetTypeName(DataCenter.getInstance().getUserConfig().context));
    params.put("Product", ScreenUtils2.getProduct());
    params.put("PModel", ScreenUtils2.getModel());
    params.put("SVersion", "" + ScreenUtils2.getSdkVersion());
    params.put("Display", ScreenUtils2.getDisplay());

    params.put("UGID", String.format("%d", DataCenter.getInstance().getSessionInfo().getGroupId()));
    return true;
  }

  public static void refreshParams() {
    mbParamsInit = false;
    initParams();
  }

  /**
   * The JNI adapter is released even when init never ran. doRelease then releases the printer only
   * if isInit is set.
   */
  public static void release() {
    if (mJNILogAdapter != null) {
      mJNILogAdapter.release();
      mJNILogAdapter = null;
    }
    doRelease();
  }

  public static void removeAdapter(LogAdapter paramLogAdapter) {
    if (printer != null)
      printer.removeAdapter(paramLogAdapter);
  }

  /**
   * Writes the throwable's toString, then one "\tat " line per stack frame, without walking
   * getCause. A throwable with two frames gives three lines; an empty stack gives only the first.
   */
  public static String toPrintText(Throwable paramThrowable) {
    StringBuilder localStringBuilder = new StringBuilder();
    localStringBuilder.append(paramThrowable.toString());
    localStringBuilder.append("\n");
    StackTraceElement[] arrayOfStackTraceElement = paramThrowable.getStackTrace();
    int i = arrayOfStackTraceElement.length;
    // The loop ends only through the return, once j reaches the frame count.
    for (int j = 0; ; j++) {
      if (j >= i)
        return localStringBuilder.toString();
      StackTraceElement localStackTraceElement = arrayOfStackTraceElement[j];
      localStringBuilder.append("\tat ");
      localStringBuilder.append(localStackTraceElement);
      localStringBuilder.append("\n");
    }
  }

  public static void v(String logTag, String logMessage) {
    printer.tag(logTag);
    printer.verbose(logMessage);
  }

  public static void w(String logTag, String logMessage) {
    printer.tag(logTag);
    printer.warn(logMessage);
  }

  /**
   * The logcat echo comes before the level check, so debug builds show even messages that are then
   * dropped. Priorities above ASSERT go to logcat as WARN.
   */
  public static void water(int priority, final String tag, final int flags, final String msg) {
    if (AppDebugConfig.isDebug) {
      // levels above ASSERT are not valid for logcat and are mapped to WARN
      Log.println(priority > VIULogger.ASSERT ? VIULogger.WARN : priority, tag, msg);
    }
    final int level = priority;
    if (level < mLogLevel) {
      return;
    }
    // The time is taken on the caller's thread, so Time records when the call was made, not when
    // the executor runs the task.
    final long timestamp = System.currentTimeMillis();
    LogExecutors.get().execute(new Runnable() {
      public void run() {
        // The shared params map itself is changed and passed to printer.write, with no copy made.
        params.put("Time", sDateFormat.format(new Date(timestamp)));
        params.put("Tag", tag);
        params.put("ShowFlag", AppDebugConfig.isDebug ? "1" : "0");
        printer.write(level, flags, msg, params);
      }
    });
  }

  /**
   * Same as the flags overload, but writes with flags 0.
   */
  public static void water(int priority, final String tag, final String msg) {
    if (AppDebugConfig.isDebug) {
      // levels above ASSERT are not valid for logcat and are mapped to WARN
      Log.println(priority > VIULogger.ASSERT ? VIULogger.WARN : priority, tag, msg);
    }
    final int level = priority;
    if (level < mLogLevel) {
      return;
    }
    final long timestamp = System.currentTimeMillis();
    LogExecutors.get().execute(new Runnable() {
      public void run() {
        params.put("Time", sDateFormat.format(new Date(timestamp)));
        params.put("Tag", tag);
        params.put("ShowFlag", AppDebugConfig.isDebug ? "1" : "0");
        printer.write(level, 0, msg, params);
      }
    });
  }

  /**
   * Writes on the calling thread, with no executor. If initParams fails, before init or after
   * release, the message goes only to logcat and only in debug builds.
   */
  public static synchronized void waterOnTerminate(int paramInt, String paramString1, String paramString2) {
    if (!initParams()) {
      if (AppDebugConfig.isDebug)
        Log.d(paramString1, paramString2);
      return;
    }
    Map<String, String> local = new LinkedHashMap<>(12, 0.75F, true);
    // A synchronizedMap must be locked by hand while putAll iterates over it, or concurrent water
    // tasks could change it mid-copy.
    synchronized (params) {
      local.putAll(params);
    }
    addTimeValue(local);
    local.put("Tag", paramString1);
    // Always "1" here, whereas the water methods set it from AppDebugConfig.isDebug.
    local.put("ShowFlag", "1");
    printer.write(paramInt, 0, paramString2, local);
  }

  @Override
  public int hashCode() {
    return super.hashCode();
  }
}
