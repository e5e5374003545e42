// Stand-in for the report platform's com.fr.io.utils.ResourceIOUtils: files of the platform's resource store, here a
// directory of the local file system (the workspace path of WorkContext). Paths are relative to it.
package com.fr.io.utils;

import com.fr.workspace.WorkContext;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

public class ResourceIOUtils {

    private ResourceIOUtils() {
    }

    private static File file(String path) {
        File f = new File(path);
        return f.isAbsolute() ? f : new File(WorkContext.getCurrent().getPath(), path);
    }

    public static boolean exist(String path) {
        return file(path).exists();
    }

    public static boolean isDirectoryExist(String path) {
        return file(path).isDirectory();
    }

    /** The names in the directory; empty when it is none. */
    public static String[] list(String path) {
        String[] names = file(path).list();
        return names == null ? new String[0] : names;
    }

    /** The file's bytes; null when there is no such file. */
    public static byte[] readBytes(String path) {
        File f = file(path);
        try {
            return f.isFile() ? Files.readAllBytes(f.toPath()) : null;
        } catch (IOException e) {
            return null;
        }
    }

    /** A stream of the file; null when there is no such file. */
    public static InputStream read(String path) {
        File f = file(path);
        try {
            return f.isFile() ? new FileInputStream(f) : null;
        } catch (IOException e) {
            return null;
        }
    }

    /** Deletes the file or directory with all it holds. */
    public static boolean delete(String path) {
        return delete(file(path));
    }

    private static boolean delete(File f) {
        File[] children = f.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return !f.exists() || f.delete();
    }
}
