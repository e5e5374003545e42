// Stand-in for the report platform's com.fr.web.struct.AtomBuilder: collects the resources of a
// component (its parents' first, each once) and writes the HTML tags that load them.
package com.fr.web.struct;

import com.fr.web.Browser;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class AtomBuilder {

    private AtomBuilder() {
    }

    public static AtomBuilder create() {
        return new AtomBuilder();
    }

    public PathGroup buildAssembleFilePath(AssembleComponent component) {
        List<Path> paths = new ArrayList<Path>();
        collect(component, paths, new LinkedHashSet<AssembleComponent>());
        return new PathGroup(paths);
    }

    /**
     * The stand-in serves every browser the same resources.
     */
    public PathGroup buildAssembleFilePath(Browser browser, AssembleComponent component) {
        return buildAssembleFilePath(component);
    }

    private void collect(AssembleComponent component, List<Path> paths, Set<AssembleComponent> seen) {
        if (component == null || !seen.add(component)) {
            return;
        }
        for (AssembleComponent parent : component.getParents()) {
            collect(parent, paths, seen);
        }
        paths.addAll(component.getPaths());
    }

    public String toHtmlTag(PathGroup group) {
        return toHtmlTag(group.getPaths());
    }

    public String toHtmlTag(Path[] paths) {
        StringBuilder tags = new StringBuilder();
        for (Path path : paths) {
            tags.append(path.toHtmlTag()).append('\n');
        }
        return tags.toString();
    }
}
