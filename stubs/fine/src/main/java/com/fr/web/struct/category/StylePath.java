// Stand-in for the report platform's com.fr.web.struct.category.StylePath: a style sheet resource.
package com.fr.web.struct.category;

import com.fr.web.struct.Path;

public class StylePath extends Path {

    private StylePath(String path, FileType type) {
        super(path, type);
    }

    public static StylePath build(String path, FileType type) {
        return new StylePath(path, type);
    }

    public static StylePath build(String path) {
        return new StylePath(path, FileType.PLAIN);
    }

    @Override
    public String toHtmlTag() {
        return "<link rel=\"stylesheet\" type=\"text/css\" href=\"" + toURL().replace("&", "&amp;") + "\"/>";
    }
}
