/*
 * Loads images named by prefixed URLs and caches them for export drawing. "attach:image/" URLs are
 * read from attachment bytes, "static:image/" URLs from classpath resources under the images
 * folder, and any other URL yields null. Each thread has its own map of loaded images, backed by a
 * shared weak map. getImage loads synchronously on a miss, while cacheImage preloads on a pool of
 * 20 threads into the caller's map. close drops the calling thread's map, so later calls on that
 * thread start empty.
 */
package com.solberix.dashboard.impl.service.export.graphics.builder;

import com.solberix.base.concurrent.ExecutorServiceFactory;
import com.fr.cache.Attachment;
import com.fr.log.FineLoggerFactory;
import com.fr.web.AttachmentHelper;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;

import javax.imageio.ImageIO;

public class ImageExportHelper {
    private ExecutorService service = ExecutorServiceFactory.newFixedThreadPool(20, "cache-image");

    private static volatile ImageExportHelper instance;

    public static ImageExportHelper getInstance() {
        if (instance == null) {
            synchronized (ImageExportHelper.class) {
                if (instance == null) {
                    instance = new ImageExportHelper();
                }
            }
        }
        return instance;
    }


    /**
     * Shared across threads. As a WeakHashMap, it can lose an entry once its URL string is no
     * longer strongly referenced elsewhere.
     */
    private Map<String, BufferedImage> total_cache = Collections.synchronizedMap(new WeakHashMap<>());

    /**
     * Per-thread cache, created lazily by getThreadMap as a ConcurrentHashMap because pool workers
     * write into it while its owner thread reads it.
     */
    private ThreadLocal<Map<String, BufferedImage>> map = new ThreadLocal<>();

    private Map<String, BufferedImage> getThreadMap() {
        Map<String, BufferedImage> res = map.get();
        if (res == null) {
            res = new ConcurrentHashMap<>();
            map.set(res);
        }
        return res;
    }

    private BufferedImage readCurrentThreadImageCache(String url) {
        return getThreadMap().get(url);
    }

    /**
     * Plain concatenation; for example, createURL(HEAD, "a1") gives "attach:image/a1".
     */
    public String createURL(String head, String id) {
        return head + id;
    }

    public Boolean isCustom(String url) {
        return url.startsWith(ImageExportConstants.HEAD) || url.startsWith(ImageExportConstants.STATIC_HEAD);
    }

    /**
     * Looks only in this thread's own map, not the shared one. A miss reads the image now and
     * stores a non-null result in both caches. A null result is not cached, so it is read again on
     * the next call.
     */
    public BufferedImage getImage(String url) {
        // 先从当前线程缓存拿，没有则读取图片，然后放进本地缓存并放进全表
        BufferedImage res = readCurrentThreadImageCache(url);
        if (res == null) {
            res = readImageByUrl(url);
            if (res != null) {
                total_cache.put(url, res);
                getThreadMap().put(url, res);
            }
        }
        return res;
    }

    private BufferedImage readImageFromAttach(String attachId) {
        Attachment attach = AttachmentHelper.getAttachment(attachId);
        byte[] bytes = attach.getBytes();
        if (bytes != null) {
            try {
                return ImageIO.read(new ByteArrayInputStream(bytes));
            } catch (IOException e) {
                FineLoggerFactory.getLogger().error(e.getMessage(), e);
            }
        }
        return null;
    }

    /**
     * A missing resource returns null; read failures are logged and also return null.
     */
    private BufferedImage readImageFromResource(String path) {
        try {
            InputStream inputStream = getClass().getResourceAsStream(ImageExportConstants.RESOURCE_PATH + path);
            if (inputStream == null) {
                return null;
            }
            return ImageIO.read(inputStream);
        } catch (IOException e) {
            FineLoggerFactory.getLogger().error(e.getMessage(), e);
        }
        return null;
    }

    private BufferedImage readImageByUrl(String url) {
        BufferedImage res = null;
        if (url.startsWith(ImageExportConstants.HEAD)) {
            String attachId = url.substring(ImageExportConstants.HEAD.length());
            res = readImageFromAttach(attachId);
        } else if (url.startsWith(ImageExportConstants.STATIC_HEAD)) {
            String path = url.substring(ImageExportConstants.STATIC_HEAD.length());
            res = readImageFromResource(path);
        }
        return res;
    }

    /**
     * Fills the calling thread's map ahead of use: a hit in the shared cache is copied in at once,
     * and otherwise a pool task loads the image. The thread map is captured before the task is
     * submitted, because on a worker thread the ThreadLocal would give a different map. Until the
     * task finishes, getImage on this thread may load the same image itself.
     */
    public void cacheImage(String url) {
        BufferedImage res = readCurrentThreadImageCache(url);
        if (res == null) {
            res = total_cache.get(url);
            if (res == null) {
                Map<String, BufferedImage> currentThreadMap = getThreadMap();
                Runnable task = () -> {
                    BufferedImage image = readImageByUrl(url);
                    if (image != null) {
                        currentThreadMap.put(url, image);
                        total_cache.put(url, image);
                    }
                };
                service.execute(task);
            } else {
                getThreadMap().put(url, res);
            }
        }
    }

    public void close() {
        map.remove();
    }
}
