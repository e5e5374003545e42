// Stand-in for the report platform's com.fr.web.struct.PathGroup: the resources a page loads, in
// order.
package com.fr.web.struct;

import com.fr.web.struct.category.ScriptPath;
import com.fr.web.struct.category.StylePath;

import java.util.ArrayList;
import java.util.List;

public class PathGroup {

    private final List<Path> paths;

    public PathGroup(List<Path> paths) {
        this.paths = new ArrayList<Path>(paths);
    }

    public Path[] getPaths() {
        return paths.toArray(new Path[0]);
    }

    public PathGroup toStylePathGroup() {
        return filter(StylePath.class);
    }

    public PathGroup toScriptPathGroup() {
        return filter(ScriptPath.class);
    }

    private PathGroup filter(Class<? extends Path> kind) {
        List<Path> result = new ArrayList<Path>();
        for (Path path : paths) {
            if (kind.isInstance(path)) {
                result.add(path);
            }
        }
        return new PathGroup(result);
    }
}
