// Stand-in for the report platform's com.fr.gen.TextGenerator: writes the text of a page for a request.
package com.fr.gen;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public interface TextGenerator {

    String text(HttpServletRequest req, HttpServletResponse res) throws Exception;

    String mimeType();
}
