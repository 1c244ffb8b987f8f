/*
 * Reads CPU and memory figures of the device from the Linux /sys and /proc files. Every public
 * method returns 0 rather than throwing when a read or a parse fails.
 */
package com.tencent.qqgamemi.srp.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.regex.Pattern;

/**
 * 设备CPU与内存信息，读取失败时返回0。
 */
public class DeviceMemoryUtil {

    /**
     * Matches whole names such as cpu0 or cpu12 only, so other entries in the folder, such as
     * cpufreq, are not counted.
     */
    private static final Pattern CPU_DIR = Pattern.compile("cpu[0-9]+");

    /** CPU最高频率(kHz) */
    public static long getCpuMaxFrequency() {
        String value = readFirstLine("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq");
        try {
            // Null means the file could not be read; trim removes stray spaces before parsing.
            return value == null ? 0 : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** CPU核数 */
    public static int getCpuCoreCount() {
        File[] files = new File("/sys/devices/system/cpu/").listFiles();
        int count = 0;
        if (files != null) {
            for (File f : files) {
                if (CPU_DIR.matcher(f.getName()).matches()) {
                    count++;
                }
            }
        }
        return count;
    }

    public static int getCpuCount() {
        return getCpuCoreCount();
    }

    /** 总内存(kB)，取自/proc/meminfo的MemTotal */
    public static long getTotalMemoryKb() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("MemTotal:")) {
                    // Keeps only the digits, so "MemTotal:  3882728 kB" becomes 3882728.
                    return Long.parseLong(line.replaceAll("[^0-9]", ""));
                }
            }
        } catch (Exception e) {
            // 读取失败返回0
        }
        return 0;
    }

    /** 设备RAM(字节) */
    public static long getRamBytes() {
        // Converts kB to bytes; a failed meminfo read stays 0.
        return getTotalMemoryKb() * 1024L;
    }

    private static String readFirstLine(String path) {
        try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
            return reader.readLine();
        } catch (Exception e) {
            return null;
        }
    }
}
