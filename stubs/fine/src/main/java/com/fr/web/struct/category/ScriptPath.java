// Stand-in for the report platform's com.fr.web.struct.category.ScriptPath: a script resource.
package com.fr.web.struct.category;

import com.fr.web.struct.Path;

public class ScriptPath extends Path {

    private ScriptPath(String path, FileType type) {
        super(path, type);
    }

    public static ScriptPath build(String path, FileType type) {
        return new ScriptPath(path, type);
    }

    public static ScriptPath build(String path) {
        return new ScriptPath(path, FileType.PLAIN);
    }

    @Override
    public String toHtmlTag() {
        return "<script type=\"text/javascript\" src=\"" + toURL().replace("&", "&amp;") + "\"></script>";
    }
}
