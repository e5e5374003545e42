package com.solberix.utils.io;

/**
 * Parts of file names.
 */
public class FileNameUtils {

    /**
     * The name without directories and without its last extension, e.g. "a/b/report.cpt" gives
     * "report".
     */
    public static String getBaseName(String fileName) {
        if (fileName == null) {
            return null;
        }
        // Both separators count, so Windows and Unix paths work; -1 when there is none keeps the
        // whole name.
        int slash = Math.max(fileName.lastIndexOf('/'), fileName.lastIndexOf('\\'));
        String name = fileName.substring(slash + 1);
        int dot = name.lastIndexOf('.');
        return dot < 0 ? name : name.substring(0, dot);
    }
}
