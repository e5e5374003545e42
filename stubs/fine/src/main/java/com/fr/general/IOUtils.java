// Stand-in for the report platform's com.fr.general.IOUtils: class-path resources, stream text and quiet closing.
package com.fr.general;

import com.fr.log.FineLoggerFactory;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class IOUtils {

    private IOUtils() {
    }

    /** Closes without throwing; null is ignored. */
    public static void close(AutoCloseable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception e) {
            FineLoggerFactory.getLogger().debug(e.getMessage(), e);
        }
    }

    /** A class-path resource (with or without a leading "/"), or null when there is none. */
    public static InputStream readResource(String path) {
        URL url = resource(path);
        try {
            return url == null ? null : url.openStream();
        } catch (IOException e) {
            FineLoggerFactory.getLogger().error(e.getMessage(), e);
            return null;
        }
    }

    /** The whole stream as UTF-8 text, the stream closed; null for a null stream. A read failure is unchecked. */
    public static String inputStream2String(InputStream in) throws UnsupportedEncodingException {
        if (in == null) {
            return null;
        }
        try (InputStream is = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = is.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The icon image at the class-path location; an empty icon when there is no such image. */
    public static Icon readIcon(String path) {
        URL url = resource(path);
        return url == null ? new ImageIcon() : new ImageIcon(url);
    }

    private static URL resource(String path) {
        if (path == null) {
            return null;
        }
        String p = path.startsWith("/") ? path.substring(1) : path;
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        URL url = loader == null ? null : loader.getResource(p);
        return url != null ? url : IOUtils.class.getClassLoader().getResource(p);
    }
}
