/*
 * Locates jar files and copies packaged resources to disk. getJarPathFor finds the jar holding a
 * class, getUserJars splits the configured jar list, and getJarPathString and buildPath produce
 * comma-separated path lists. jarFileToLocal copies one class-path resource to a local file and
 * reports success as a boolean.
 */
package com.solberix.utils;

import com.solberix.config.ClientConfig;
import com.solberix.config.SparkKey;
import com.fr.log.FineLoggerFactory;
import com.fr.third.org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.util.Arrays;
import java.util.Objects;

public class JarUtils {
    private static String getJarPathFor(Class<?> cls) {
        String path = null;
        try {
            path = cls.getProtectionDomain().getCodeSource().getLocation().toURI().getPath();
        } catch (URISyntaxException e) {
            FineLoggerFactory.getLogger().error("get jar path for", e);
            return null;
        }
        // Converts the path back to a file URI string, so a returned jar path has the "file:"
        // form.
        path = new File(path).toURI().toString();
        FineLoggerFactory.getLogger().info("Jar for:{}, path:{}", cls.getName(), path);
        // A location ending in "classes/" is a folder of loose classes rather than a jar, so no
        // path is returned.
        if (path.endsWith("classes/")) {
            FineLoggerFactory.getLogger().info("Jar containing {} is extracted to classes, please use \"distributed.spark.app.jars\" to provide the jar.", cls.getName());
            return null;
        }
        //debug
        if (!path.endsWith(".jar")) {
            // Any other non-jar location falls back to a fixed jar under the working directory's
            // target folder, then under its parent's, without checking that the second one exists.
            File file = new File(System.getProperty("user.dir"));
            path = file.getAbsolutePath() + "/target/Distributed-1.0.jar";
            File f = new File(path);
            if (!f.exists()) {
                path = file.getParent() + "/target/Distributed-1.0.jar";
            }
        }
        return path;
    }

    private static String[] getUserJars() {
        String userJarsStr = ClientConfig.INSTANCE.get(SparkKey.SPARK_JARS);
        if (!StringUtils.isEmpty(userJarsStr)) {
            // Entries are split on commas without trimming, so "a.jar, b.jar" keeps the space
            // before "b.jar".
            return userJarsStr.split(",");
        }
        return new String[0];

    }

    private static String getJarPathString(File file, String... relativePath) {
        StringBuilder stringBuilder = new StringBuilder();
        for (String s : relativePath) {
            String path = file.getAbsolutePath() + s;
            File f = new File(path);
            // With file "/w/app" and "/lib/x.jar", the result is "/w/app/lib/x.jar" if that
            // exists, otherwise "/w/lib/x.jar".
            if (!f.exists()) {
                path = file.getParent() + s;
            }
            stringBuilder.append(",").append(path);
        }
        if (stringBuilder.length() > 0) {
            // Drops the leading comma added before the first entry.
            stringBuilder.delete(0, 1);
        }
        return stringBuilder.toString();
    }

    private static String buildPath(String... paths) {
        StringBuilder stringBuilder = new StringBuilder();
        // distinct runs before the null filter and first-seen order is kept, so ("a", null, "a",
        // "b") yields "a,b".
        Arrays.stream(paths).distinct().filter(Objects::nonNull).forEach(path -> stringBuilder.append(',').append(path));
        if (stringBuilder.length() > 0) {
            stringBuilder.delete(0, 1);
        }
        return stringBuilder.toString();
    }


    public static boolean jarFileToLocal(String pathInJar, String localPath) {
        File destFile = new File(localPath);
        // The resource is looked up through the current thread's context class loader, and the
        // stream is closed when the block ends.
        try (InputStream inputStream = Thread.currentThread().getContextClassLoader().getResourceAsStream(pathInJar)) {
            FileUtils.copyInputStreamToFile(inputStream, destFile);
        } catch (Exception e) {
            // On any failure, a partly written target file is deleted before returning false.
            if (com.solberix.utils.io.FileUtils.existFile(localPath)) {
                FileUtils.deleteQuietly(destFile);
            }
            return false;
        }
        return true;
    }
}
