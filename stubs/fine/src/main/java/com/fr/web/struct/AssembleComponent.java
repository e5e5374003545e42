// Stand-in for the report platform's com.fr.web.struct.AssembleComponent: a front-end component: the
// components it needs first, then its own scripts and style sheets.
package com.fr.web.struct;

import com.fr.web.struct.category.ScriptPath;
import com.fr.web.struct.category.StylePath;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AssembleComponent {

    private final List<AssembleComponent> parents = new ArrayList<AssembleComponent>();
    private final List<Path> paths = new ArrayList<Path>();

    public static AssembleComponent create() {
        return new AssembleComponent();
    }

    public AssembleComponent parent(AssembleComponent... parents) {
        this.parents.addAll(Arrays.asList(parents));
        return this;
    }

    public AssembleComponent scripts(String... scripts) {
        for (String script : scripts) {
            paths.add(ScriptPath.build(script));
        }
        return this;
    }

    public AssembleComponent styles(String... styles) {
        for (String style : styles) {
            paths.add(StylePath.build(style));
        }
        return this;
    }

    public List<AssembleComponent> getParents() {
        return parents;
    }

    public List<Path> getPaths() {
        return paths;
    }
}
