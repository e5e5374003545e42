/*
 * Builds file-system paths from parts joined with "/" separators and keeps two base folders: a
 * temp folder under java.io.tmpdir, created at class load, and a user configuration folder under
 * user.home, which is not created here. Static fields and the static block run in source order, so
 * tempFolderPath is set before the block creates it.
 */
package com.solberix.utils;

import com.fr.log.FineLoggerFactory;
import com.fr.third.org.apache.commons.io.FilenameUtils;

import java.io.File;

public class PathUtils {

    private static String tempFolderPath = join(System.getProperty("java.io.tmpdir"), "spider");

    static {
        quietMkDirs(tempFolderPath);
    }

    private static void quietMkDirs(String path) {
        try {
            // mkdirs returns false rather than throwing when it cannot create the folder. That
            // result is ignored, and only thrown errors reach the log.
            new File(path).mkdirs();
        } catch (Throwable t) {
            FineLoggerFactory.getLogger().error(t, "Create folder failed, Ignored: {}", path);
        }
    }

    private static String userConfFolderPath = join(System.getProperty("user.home"), ".spider");

    public static boolean isAbsolutePath(String path) {
        return new File(path).isAbsolute();
    }

    public static String absolutePath(String from, String relativePath) {
        // An absolute second argument wins, and from is ignored.
        if (isAbsolutePath(relativePath)) {
            return relativePath;
        } else {
            return join(from, relativePath);
        }
    }

    public static String getUserConfPath(String confName) {
        return join(getUserConfFolderPath(), confName);
    }

    public static String getUserConfFolderPath() {
        return userConfFolderPath;
    }

    public static String getTempPath(String confName) {
        return join(getTempFolderPath(), confName);
    }

    public static String getTempFolderPath() {
        return tempFolderPath;
    }

    public static String join(String... paths) {
        StringBuffer result = new StringBuffer();
        // A null array joins to the empty string, and a null part counts as "".
        int count = paths == null ? 0 : paths.length;
        for (int i = 0; i < count; i++) {
            String part = paths[i];
            if (part == null) {
                part = "";
            }
            // Only one leading separator is removed from a later part, so join("a", "//b") gives
            // "a//b".
            if (i > 0 && (part.startsWith("/") || part.startsWith("\\"))) {
                part = part.substring(1);
            }
            result.append(part);
            // A separator is added between parts unless the part already ends with one, so
            // join("/tmp/", "/x") gives "/tmp/x" and join("a", "b") gives "a/b".
            if (i + 1 < count && !(part.endsWith("/") || part.endsWith("\\"))) {
                result.append("/");
            }
        }
        return result.toString();
    }

    public static String removePathDriver(String filePath) {
        // FilenameUtils.getPath drops the prefix, such as a drive or a leading separator, so
        // C:\data\x.txt becomes "data" plus a separator plus "x.txt".
        return FilenameUtils.concat(FilenameUtils.getPath(filePath), FilenameUtils.getName(filePath));
    }
}
