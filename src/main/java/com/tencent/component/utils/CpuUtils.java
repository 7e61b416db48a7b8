/*
 * Reports the core count and each core's maximum clock frequency, read once from the device and
 * cached for the life of the process. obtainCPU builds the shared core list lazily under the class
 * lock. dumpCPU first counts the cpuN directories in sysfs and reads each core's cpuinfo_max_freq;
 * only if that yields no cores does dumpCPU2 parse /proc/cpuinfo instead. The public getters all
 * read that list, and the min and max are also cached in their own fields. Frequencies are in kHz,
 * and UNKNOWN (0) marks a value that could not be read.
 */
package com.tencent.component.utils;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public final class CpuUtils {

    public static final int UNKNOWN = 0;

    private static final String TAG = "CpuUtils";

    /**
     * Cached core list, built once by obtainCPU; volatile so the unsynchronized first check in
     * obtainCPU sees a fully assigned list.
     */
    private static volatile List<CPU> sCPU = null;
    /**
     * Cached results of getMinFrequency and getMaxFrequency; null until first computed.
     */
    private static volatile Float sMinFrequency = null;
    private static volatile Float sMaxFrequency = null;

    private CpuUtils() {
        // no-op
    }

    /**
     * A core whose file is missing or unparsable is still added with frequency UNKNOWN, so the
     * list length equals the core count. When the count is UNKNOWN the list is empty, which makes
     * obtainCPU fall back to dumpCPU2.
     */
    private static List<CPU> dumpCPU() {
        List<CPU> cpu = new ArrayList<>();
        int cores = dumpNumCores();
        if (cores != UNKNOWN) {
            for (int i = 0; i < cores; ++i) {
                long frequency = UNKNOWN;
                BufferedReader reader = null;
                try {
                    String path = "/sys/devices/system/cpu/cpu" + i + "/cpufreq/cpuinfo_max_freq";
                    reader = new BufferedReader(new FileReader(path));
                    // An empty file makes readLine return null, which Long.parseLong rejects with
                    // NumberFormatException; that and I/O errors land in the catch below.
                    frequency = Long.parseLong(reader.readLine());
                } catch (Throwable e) {
                    LogUtils.i(TAG, "fail to obtain cpu max frequency", e);
                } finally {
                    IOUtils.closeSilently(reader);
                }
                cpu.add(new CPU(i, frequency));
            }
        }
        return cpu;
    }

    /**
     * Pairs each "processor" number with the next "cpu MHz" value and adds a core only once both
     * are known. Blocks without a "cpu MHz" line add nothing. On a read error, the cores collected
     * so far are returned.
     */
    private static List<CPU> dumpCPU2() {
        List<CPU> cpu = new ArrayList<>();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/cpuinfo"));
            int number = -1;
            float frequency = -1.0f;
            String line;
            while ((line = reader.readLine()) != null) {
                // 分割:\n\r字符
                StringTokenizer tokenizer = new StringTokenizer(line, ":\n\r");
                // Example: "processor\t: 3" splits into "processor\t" and " 3", which trim to
                // "processor" and "3". A line with no colon has no value and is skipped.
                String key = tokenizer.hasMoreTokens() ? tokenizer.nextToken() : null;
                String value = tokenizer.hasMoreTokens() ? tokenizer.nextToken() : null;
                if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
                    continue;
                }
                key = key.trim();
                value = value.trim();
                if ("processor".equals(key)) {
                    number = PrimitiveUtils.parseInt(value, -1);
                } else if ("cpu MHz".equals(key)) {
                    frequency = PrimitiveUtils.parseFloat(value, -1.0f);
                }
                if (number >= 0 && frequency >= 0.0f) {
                    // MHz is scaled to kHz to match the sysfs units used by dumpCPU, so "cpu MHz :
                    // 1500.000" becomes 1500000. Both fields are then reset so the next block
                    // starts fresh.
                    cpu.add(new CPU(number, frequency * 1000));
                    number = -1;
                    frequency = -1;
                }
            }
        } catch (Throwable e) {
            // ignored, return what has been collected so far
        }
        IOUtils.closeSilently(reader);
        return cpu;
    }

    /**
     * Gets the number of cores available in this device, across all processors.
     */
    private static int dumpNumCores() {
        int cores = UNKNOWN;
        try {
            // Accepts "cpu" followed only by digits, such as cpu0 or cpu12, and rejects siblings
            // like cpufreq or cpuidle; the loop starts at index 3, just past the prefix.
            class CpuFilter implements FilenameFilter {
                @Override
                public boolean accept(File dir, String name) {
                    if (!name.startsWith("cpu")) {
                        return false;
                    }
                    for (int i = 3; i < name.length(); ++i) {
                        if (!Character.isDigit(name.charAt(i))) {
                            return false;
                        }
                    }
                    return true;
                }
            }
            File devices = new File("/sys/devices/system/cpu/");
            String[] list = devices.list(new CpuFilter());
            // File.list returns null if the directory cannot be listed; the resulting
            // NullPointerException is caught, so the count stays UNKNOWN.
            cores = list.length;
        } catch (Exception e) {
            LogUtils.i(TAG, "fail to obtain cpu core num", e);
        }
        return cores;
    }

    /**
     * cpu is a list index, which equals the core number for the sysfs source; an index outside
     * 0..getNumCores()-1 throws IndexOutOfBoundsException.
     */
    public static float getFrequency(int cpu) {
        return obtainCPU().get(cpu).frequency;
    }

    /**
     * Get max frequency of multi-cores
     */
    public static float getMaxFrequency() {
        if (sMaxFrequency != null) {
            return sMaxFrequency;
        }
        synchronized (CpuUtils.class) {
            if (sMaxFrequency != null) {
                return sMaxFrequency;
            }
            float max = Float.MIN_VALUE;
            List<CPU> list = obtainCPU();
            for (CPU cpu : list) {
                max = Math.max(max, cpu.frequency);
            }
            // Float.MIN_VALUE is the smallest positive float, so it survives only if the list is
            // empty or no frequency is above zero; both cases become UNKNOWN.
            max = max == Float.MIN_VALUE ? UNKNOWN : max;
            sMaxFrequency = max;
            return max;
        }
    }

    /**
     * Get min frequency of multi-cores
     */
    public static float getMinFrequency() {
        if (sMinFrequency != null) {
            return sMinFrequency;
        }
        synchronized (CpuUtils.class) {
            if (sMinFrequency != null) {
                return sMinFrequency;
            }
            float min = Float.MAX_VALUE;
            List<CPU> list = obtainCPU();
            for (CPU cpu : list) {
                min = Math.min(min, cpu.frequency);
            }
            // Only an empty list leaves Float.MAX_VALUE here; a single core read as UNKNOWN pulls
            // the minimum down to 0.
            min = min == Float.MAX_VALUE ? UNKNOWN : min;
            sMinFrequency = min;
            return min;
        }
    }

    /**
     * Reflects whichever source obtainCPU used, and is 0 when both fail.
     */
    public static int getNumCores() {
        return obtainCPU().size();
    }

    /**
     * The list is never rebuilt once set, even when it is empty.
     */
    private static List<CPU> obtainCPU() {
        if (sCPU == null) {
            synchronized (CpuUtils.class) {
                if (sCPU == null) {
                    sCPU = dumpCPU();
                    if (sCPU.isEmpty()) {
                        // fall back to /proc/cpuinfo
                        sCPU = dumpCPU2();
                    }
                }
            }
        }
        return sCPU;
    }

    /**
     * One core: its number and maximum frequency in kHz, or UNKNOWN when it could not be read.
     */
    static final class CPU {

        public final int number;
        public final float frequency;

        CPU(int number, float frequency) {
            this.number = number;
            this.frequency = frequency;
        }
    }
}
