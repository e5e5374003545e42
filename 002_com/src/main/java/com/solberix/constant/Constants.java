/*
 * Gathers shared size, string, date-pattern and marker constants, and its static initializer
 * captures JVM and operating-system facts once at class load. The runtime checks probe the
 * platform: an Unsafe call for pointer width with system-property fallbacks, and the presence of
 * library methods for the Java level. The results land in static fields, all final except
 * JRE_IS_MINIMUM_JAVA8.
 */
package com.solberix.constant;

import java.lang.reflect.Field;
import java.util.Collections;

public final class Constants {
    public static final int KB = 1024;
    public static final int MB = 1024 * KB;
    public static final int GB = 1024 * MB;
    /**
     * The 1024L literal forces long arithmetic: 1024 * GB in int would be 2^40, which wraps to 0.
     */
    public static final long TB = 1024L * GB;
    public static final long PB = 1024L * TB;
    public static class String {
        public static final java.lang.String EMPTY = "";
        public static final java.lang.String DASH = "-";
        public static final java.lang.String UNDERLINE = "_";
        public static final java.lang.String DOT = ".";
        public static final java.lang.String SPACE = " ";
        public static final java.lang.String SLASH = "/";
        public static final java.lang.String BACKSLASH = "\\";
        public static final java.lang.String COLON = ":";
        public static final java.lang.String SEMICOLON = ";";
    }

    public static class Date {
        public static final java.lang.String DEFAULT = "Default";
        /**
         * Patterns in SimpleDateFormat style: MM is the month, mm the minute and HH the 24-hour
         * hour.
         */
        public static final java.lang.String DATE_FORMAT1 = "yyyy-MM-dd";
        public static final java.lang.String DATE_FORMAT2 = "yyyy-MM";
        public static final java.lang.String DATE_FORMAT3 = "yyyy-MM-dd HH";
        public static final java.lang.String DATE_FORMAT4 = "yyyy-MM-dd HH:mm";
        public static final java.lang.String DATE_FORMAT5 = "yyyy-MM-dd HH:mm:ss";
        public static final java.lang.String DATE_FORMAT6 = "MM-dd";

        public static final java.lang.String DATE_FORMAT7 = "yyyy/MM/dd";
        public static final java.lang.String DATE_FORMAT8 = "yyyy/MM";
        public static final java.lang.String DATE_FORMAT9 = "yyyy/MM/dd HH";
        public static final java.lang.String DATE_FORMAT10 = "yyyy/MM/dd HH:mm";
        public static final java.lang.String DATE_FORMAT11 = "yyyy/MM/dd HH:mm:ss";
        public static final java.lang.String DATE_FORMAT12 = "MM/dd";
    }

    public static class Null {
        public static final boolean BOOL = false;
        /**
         * Each primitive marker is a fixed value close to its type's lower limit, while the
         * reference markers are plain null.
         */
        public static final int INT = -2147483641;
        public static final long LONG = -9223372036854775801L;
        public static final double DOUBLE = -1.7976931348623157E308D;
        public static final float FLOAT = -3.4028235E38F;
        public static final java.lang.Object OBJECT = null;
        public static final java.lang.String STRING = null;
        public static final java.sql.Date DATE = null;
        public static final java.sql.Time TIME = null;
        public static final java.sql.Timestamp TIMESTAMP = null;
        /**
         * 0.0 / 0.0 is NaN, which is unequal to every value including itself, so compare against
         * it with Double.isNaN rather than ==.
         */
        public static final double ILLEGAL_TARGET = 0.0D / 0.0;
    }

    public static interface Extension {
        public static final int STACKABLE_API_LEVEL = 200;
        public static final int NOT_STACKABLE_API_LEVEL = 1;
        public static final int HIGHEST_PRIORITY = 2147483647;
    }

    public static final java.lang.String JVM_VENDOR;
    public static final java.lang.String JVM_VERSION;
    public static final java.lang.String JVM_NAME;
    public static final java.lang.String JAVA_VERSION;
    public static final java.lang.String OS_NAME;
    public static final boolean LINUX;
    public static final boolean WINDOWS;
    public static final boolean SUN_OS;
    public static final boolean MAC_OS_X;
    public static final java.lang.String OS_ARCH;
    public static final java.lang.String OS_VERSION;
    public static final java.lang.String JAVA_VENDOR;
    @Deprecated
    public static final boolean JRE_IS_MINIMUM_JAVA6;
    public static final boolean JRE_IS_MINIMUM_JAVA7;
    /**
     * The only flag here that is not final; the static block assigns it in both branches.
     */
    public static boolean JRE_IS_MINIMUM_JAVA8;
    public static final boolean JRE_IS_64BIT;
    public static final java.lang.String LUCENE_MAIN_VERSION;

    private Constants() {
    }

    private static java.lang.String ident(java.lang.String s) {
        return s;
    }

    static {
        java.lang.String x = System.getProperty("java.vm.vendor");
        JVM_VENDOR = x;
        x = System.getProperty("java.vm.version");
        JVM_VERSION = x;
        x = System.getProperty("java.vm.name");
        JVM_NAME = x;
        x = System.getProperty("java.version");
        JAVA_VERSION = x;
        x = System.getProperty("os.name");
        OS_NAME = x;
        // Each flag tests the start of os.name, and none of the four prefixes begins another, so
        // at most one of them is true.
        LINUX = OS_NAME.startsWith("Linux");
        WINDOWS = OS_NAME.startsWith("Windows");
        SUN_OS = OS_NAME.startsWith("SunOS");
        MAC_OS_X = OS_NAME.startsWith("Mac OS X");
        x = System.getProperty("os.arch");
        OS_ARCH = x;
        x = System.getProperty("os.version");
        OS_VERSION = x;
        x = System.getProperty("java.vendor");
        JAVA_VENDOR = x;
        // The Boolean is unboxed into the primitive field, so this flag is always true.
        JRE_IS_MINIMUM_JAVA6 = new Boolean(true);
        boolean is64Bit = false;
        boolean is7 = true;
        boolean is8 = true;

        // 通过Unsafe的地址长度判断是否为64位JVM，失败时退回系统属性
        try {
            // Unsafe is reached by reflection so that its absence or inaccessibility lands in the
            // catch; an address size of 8 bytes or more counts as 64-bit.
            Class<?> unsafeClass = Class.forName("sun.misc.Unsafe");
            Field unsafeField = unsafeClass.getDeclaredField("theUnsafe");
            unsafeField.setAccessible(true);
            Object unsafe = unsafeField.get((Object)null);
            int addressSize = ((Number)unsafeClass.getMethod("addressSize", new Class[0]).invoke(unsafe, new Object[0])).intValue();
            is64Bit = addressSize >= 8;
        } catch (Exception e) {
            // Fallback order is the sun.arch.data.datamodel property if set, otherwise any 64 in
            // os.arch, so amd64 counts as 64-bit and x86 does not.
            java.lang.String arch = System.getProperty("sun.arch.data.datamodel");
            if(arch != null) {
                is64Bit = arch.contains("64");
            } else {
                is64Bit = OS_ARCH != null && OS_ARCH.indexOf("64") != -1;
            }
        }

        JRE_IS_64BIT = is64Bit;
        try {
            // Throwable.getSuppressed exists from Java 7, so finding it proves at least that
            // level.
            Throwable.class.getMethod("getSuppressed", new Class[0]);
        } catch (NoSuchMethodException nsme) {
            is7 = false;
        }

        JRE_IS_MINIMUM_JAVA7 = is7;
        // The Java 8 probe, Collections.emptySortedSet, runs only when the Java 7 probe passed;
        // otherwise the flag is set to false directly.
        if(is7) {
            try {
                Collections.class.getMethod("emptySortedSet", new Class[0]);
            } catch (NoSuchMethodException nsme) {
                is8 = false;
            }

            JRE_IS_MINIMUM_JAVA8 = is8;
        } else {
            JRE_IS_MINIMUM_JAVA8 = false;
        }

        LUCENE_MAIN_VERSION = ident("4.0.0.2");
    }
}
