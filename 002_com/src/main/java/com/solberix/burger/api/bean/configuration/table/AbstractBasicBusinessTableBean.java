/*
 * Adds a memorize flag and a package name to the common table properties of the parent class,
 * extending equality and hash to cover them.
 */
package com.solberix.burger.api.bean.configuration.table;

import java.util.Objects;

/**
 * A table read from a source (database, SQL, server data set, Excel), kept in a package.
 */
public abstract class AbstractBasicBusinessTableBean extends AbstractBusinessTableBean implements Memorize {

    private boolean memorize;
    private String pack;

    public boolean isMemorize() {
        return memorize;
    }

    public void setMemorize(boolean memorize) {
        this.memorize = memorize;
    }

    public String getPack() {
        return pack;
    }

    public void setPack(String pack) {
        this.pack = pack;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // The parent check already rejects null and other runtime classes, which is what makes the
        // cast below safe to perform.
        if (!super.equals(o)) {
            return false;
        }
        AbstractBasicBusinessTableBean that = (AbstractBasicBusinessTableBean) o;
        return memorize == that.memorize
                && Objects.equals(pack, that.pack);
    }

    @Override
    public int hashCode() {
        // Folds in the parent's hash first, so equal beans, which also agree on every parent
        // field, get equal hashes.
        return Objects.hash(super.hashCode(), memorize, pack);
    }
}
