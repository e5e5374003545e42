// Stand-in for the decision platform's com.fr.decision.webservice.v10.attach.AttachmentService: serves
// an attachment's bytes as an image response.
package com.fr.decision.webservice.v10.attach;

import com.fr.cache.Attachment;
import com.fr.cache.AttachmentSource;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLConnection;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class AttachmentService {

    private static final AttachmentService INSTANCE = new AttachmentService();

    private AttachmentService() {
    }

    public static AttachmentService getInstance() {
        return INSTANCE;
    }

    /**
     * Writes the attachment to the response: as image/FORMAT when a format is given (e.g. "png"),
     * else with the content type its file name implies; as a download when download is set. A
     * missing attachment answers 404.
     */
    public void showImage(HttpServletRequest req, HttpServletResponse res, String attachId, String format, boolean download) throws IOException {
        Attachment attachment = AttachmentSource.getAttachment(attachId);
        if (attachment == null) {
            res.sendError(HttpServletResponse.SC_NOT_FOUND, "no attachment " + attachId);
            return;
        }
        String contentType = format != null && !format.isEmpty() ? "image/" + format.toLowerCase()
                : URLConnection.guessContentTypeFromName(attachment.getFilename());
        res.setContentType(contentType == null ? "application/octet-stream" : contentType);
        if (download) {
            res.setHeader("Content-Disposition", "attachment; filename=\"" + attachment.getFilename() + "\"");
        }
        byte[] bytes = attachment.getBytes();
        res.setContentLength(bytes.length);
        OutputStream out = res.getOutputStream();
        out.write(bytes);
        out.flush();
    }
}
