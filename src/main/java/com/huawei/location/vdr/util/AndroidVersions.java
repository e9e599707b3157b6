/*
 * Maps Android API levels to short release names through a fixed table that is built once when the
 * class loads.
 */
package com.huawei.location.vdr.util;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Android系统版本
 */
public class AndroidVersions {

    private static final Map<Integer, String> versionNames;

    static {
        Map<Integer, String> nameMap = new HashMap<>();
        nameMap.put(29, "Android10");
        nameMap.put(30, "Android11");
        nameMap.put(28, "Android9");
        nameMap.put(26, "Android8");
        nameMap.put(27, "Android8");
        nameMap.put(24, "Android7");
        nameMap.put(25, "Android7");
        // The unmodifiable wrapper keeps the table fixed after class initialization.
        versionNames = Collections.unmodifiableMap(nameMap);
    }

    /**
     * 获取系统版本
     */
    public static String getVersionName(int version) {
        // Levels outside the table, such as 23 or 31, return null. Levels 26 and 27 both give
        // Android8, and 24 and 25 both give Android7.
        return versionNames.get(version);
    }

}
