package com.solberix.utils.io;

import com.fr.io.utils.ResourceIOUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads files of the platform's resource repository.
 */
public class FileUtils {

    /**
     * Whether a file (not a directory) exists at the local path.
     */
    public static boolean existFile(String path) {
        // A directory at the path gives false.
        return path != null && new File(path).isFile();
    }

    /**
     * The non-empty lines of the resource at path, read as UTF-8; an empty list when it cannot be
     * read.
     */
    public static List<String> readDataByLine(String path) {
        List<String> lines = new ArrayList<String>();
        try (InputStream in = ResourceIOUtils.read(path)) {
            // A null stream counts as a missing resource and gives an empty list.
            if (in == null) {
                return lines;
            }
            // Closing the stream at the end of the try also ends this reader.
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                if (!line.isEmpty()) {
                    lines.add(line);
                }
            }
        } catch (IOException e) {
            // Logged, not thrown; lines read before the failure are still returned.
            com.fr.log.FineLoggerFactory.getLogger().error(e.getMessage(), e);
        }
        return lines;
    }
}
