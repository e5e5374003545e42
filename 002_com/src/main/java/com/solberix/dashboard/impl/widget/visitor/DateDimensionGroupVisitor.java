package com.solberix.dashboard.impl.widget.visitor;

/**
 * One callback per date grouping of a date dimension (see DateDimensionGroup).
 */
public interface DateDimensionGroupVisitor<T> {
    /**
     * A new date grouping needs its own callback here, implemented by every visitor.
     */
    T visitYMD();

    T visitY();

    T visitS();

    T visitM();

    T visitW();

    T visitD();

    T visitWEEK_COUNT();

    T visitHOUR();

    T visitMINUTE();

    T visitSECOND();

    T visitYS();

    T visitYM();

    T visitYW();

    T visitYMDH();

    T visitYMDHM();

    T visitYMDHMS();

    T visitMONTH_DAY();
}
