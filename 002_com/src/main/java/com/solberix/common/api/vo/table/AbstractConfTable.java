/*
 * Abstract table base whose constructors pass straight to AbstractFineTable, with the two-argument
 * form leaving the creator null.
 */
package com.solberix.common.api.vo.table;

public abstract class AbstractConfTable extends AbstractFineTable {
    public AbstractConfTable(String name, String transferName) {
        super(name, transferName, null);
    }

    public AbstractConfTable(String name) {
        super(name);
    }

    public AbstractConfTable() {
    }
}
