/*
 * Lists versions in release order and compares them by enum ordinal, so declaration order, not the
 * numeric fields, decides which version is earlier or later. The numeric fields feed
 * toVersionString and the accessors, and context holds a short description. getPreviousVersion and
 * fromOrinal index into values() and return null past either end. A new constant must be appended
 * last, because inserting it elsewhere shifts the ordinal of every later version.
 */
package com.solberix.spider.constant;

/**
 * 关于版本的控制
 *
 */
public enum Version {
    V5_1_2(5, 1, 2, 0, "previousVersion"),
    V5_1_2_19070901(5, 1, 2, 19070901, "ConfigIndexEntity init"),
    V5_1_2_19081301(5, 1, 2, 19081301, "ExtractDataSetting"),
    V5_1_2_19102201(5, 1, 2, 19102201, "fieldId decode"),
    V5_1_2_19112701(5, 1, 2, 19112701, "engineType distinguish"),
    V5_1_2_19112801(5, 1, 2, 19112801, "myAnlysis package and table valid status"),


    V5_1_3_20043001(5, 1, 3, 20043001, "direct to spider"),
    V5_1_3_20052901(5, 1, 3, 20052901, "analysisTable analysisRedMark"),
    V5_1_3_20052902(5, 1, 3, 20052902, "fieldsMap upgrade"),
    V5_1_3_20070602(5, 1, 3, 20070602, "analysis table share "),
    V5_1_3_20070603(5, 1, 3, 20070603, "multi-layer group "),
    V5_1_3_20090101(5, 1, 3, 20090101, "conf-analysis split"),

    V5_1_5_20110401(5, 1, 5, 20110401, "PackageInfo add groupPid"),
    V5_1_5_20110402(5, 1, 5, 20110401, "snapshot slim");

    private final int major;
    private final int minor;
    private final int iteration;
    private final int timePoint;
    private String context;
    private boolean upwardCompatible;
    private final static String POINT = ".";

    /**
     * The shorter constructors chain down, defaulting context to an empty string and
     * upwardCompatible to false; every constant here uses the five-argument form.
     */
    Version(int major, int minor, int iteration, int timePoint) {
        this(major, minor, iteration, timePoint, "");
    }

    Version(int major, int minor, int iteration, int timePoint, String context) {
        this(major, minor, iteration, timePoint, context, false);
    }

    Version(int major, int minor, int iteration, int timePoint, String context, boolean upwardCompatible) {
        this.major = major;
        this.minor = minor;
        this.iteration = iteration;
        this.timePoint = timePoint;
        this.context = context;
        this.upwardCompatible = upwardCompatible;
    }


    public int major() {
        return major;
    }

    public int minor() {
        return minor;
    }

    public int iteration() {
        return iteration;
    }

    public int timePoint() {
        return timePoint;
    }

    public String getContext() {
        return context;
    }

    private boolean isUpwardCompatible() {
        return upwardCompatible;
    }

    /**
     * @param version 另一个版本号
     * @return 如果大于给定版本，返回正数,如果小于给定版本，返回负数，相等为0
     */
    private int compareVersion(Version version) {
        // Subtracts ordinals. For example, V5_1_3_20043001 (ordinal 6) against V5_1_2 (ordinal 0)
        // gives 6. Ordinals are small and non-negative, so the difference cannot overflow.
        return this.ordinal() - version.ordinal();
    }


    /**
     * @return 获取上一个版本，如果没有，返回null
     */
    public Version getPreviousVersion() {
        // V5_1_2 has ordinal 0, so it is the only constant that returns null.
        if (this.ordinal() > 0) {
            return Version.values()[this.ordinal() - 1];
        }
        return null;
    }

    /**
     * @param version 待比较的版本
     * @return 当前版本小于给定版本，则返回true
     */
    public boolean isEarlier(Version version) {
        // A null argument counts as not yet reached, so nothing is earlier than it; isLater
        // returns true for null to match.
        if (version == null) {
            return false;
        }
        return this.compareVersion(version) < 0;
    }

    /**
     * 当前版本是否在此版本号之后(大于此版本)
     * 若为空，则认为没到版本号，返回true
     */
    public boolean isLater(Version version) {
        if (version == null) {
            return true;
        }
        return this.compareVersion(version) > 0;
    }

    /**
     * @return 5.1.2.19070901
     */
    public String toVersionString() {
        // Concatenates the int fields with dots; for example, V5_1_3_20090101 gives 5.1.3.20090101
        // and V5_1_2 gives 5.1.2.0.
        return major + POINT + minor +
                POINT + iteration +
                POINT + timePoint;
    }

    /**
     * @param ordinal 版本对应的序号
     * @return 当前枚举为第ordinal个的枚举版本
     */
    public static Version fromOrinal(int ordinal) {
        Version[] values = values();
        // There are fourteen constants, so valid ordinals run from 0 to 13; anything outside that
        // returns null instead of throwing ArrayIndexOutOfBoundsException.
        if (ordinal < 0 || ordinal >= values.length) {
            return null;
        }
        return values[ordinal];
    }

}
