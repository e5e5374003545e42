/*
 * Creates file inputs and outputs by path. It picks the input class by comparing the file's length
 * with a configured threshold read once from ClientConfig.
 */
package com.solberix.io;

import com.solberix.config.ClientConfig;
import com.solberix.config.ClientPropertyKey;

import java.io.File;

public class IOFactory {
    private static long MAX_FILE_SIZE = ClientConfig.INSTANCE.getInt(ClientPropertyKey.FILE_MAX_MMAP_BYTES);

    public static Output localOutput(String path) {
        return new LocalOutput(new File(path));
    }

    public static Input localInput(String path) {
        File target = new File(path);
        // Lengths strictly below the threshold go to LocalInput, including 0 for a missing file;
        // anything else goes to LocalInputV3.
        if (target.length() < MAX_FILE_SIZE) {
            return new LocalInput(target);
        } else {
            return new LocalInputV3(target);
        }
    }
}
