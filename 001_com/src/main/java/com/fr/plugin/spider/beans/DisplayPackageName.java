package com.fr.plugin.spider.beans;

/**
 * A package as an item of the designer's package combo box: it shows its name, and equals a
 * package with the same name and id, so the combo can select it by a freshly built instance.
 */
public class DisplayPackageName extends PackageName {

    private static final long serialVersionUID = 1735425021960318624L;

    public DisplayPackageName(String name, String id) {
        super(name, id);
    }

    /**
     * The combo box shows an item through toString, so each item reads as the package name alone,
     * without its id.
     */
    @Override
    public String toString() {
        return getName();
    }
}
