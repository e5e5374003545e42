/*
 * Makes every builder usable directly as a summary object. Each typed getter builds a fresh
 * summary object from the subclass's current state and delegates to it. Reads are therefore live:
 * adding more elements and reading again gives the updated value. Each read repeats the build, and
 * several getters called in a row build separate objects.
 */
package com.solberix.impl.datamodel.operation.summary.builder;

import com.solberix.api.datamodel.operation.summary.builder.SummaryBuilder;
import com.solberix.api.datamodel.operation.summary.object.SummaryObject;
import com.solberix.impl.datamodel.operation.summary.object.AbstractSummaryObject;

import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;

public abstract class AbstractSummaryBuilder extends AbstractSummaryObject implements SummaryBuilder {

    /**
     * Called once per getter call, so any cost here, such as sorting or dividing, is paid on every
     * read.
     */
    protected abstract SummaryObject buildSummaryObject();

    @Override
    public boolean getBoolean() {
        return buildSummaryObject().getBoolean();
    }

    @Override
    public String getString() {
        return buildSummaryObject().getString();
    }

    @Override
    public int getInt() {
        return buildSummaryObject().getInt();
    }

    @Override
    public double getDouble() {
        return buildSummaryObject().getDouble();
    }

    @Override
    public float getFloat() {
        return buildSummaryObject().getFloat();
    }

    @Override
    public long getLong() {
        return buildSummaryObject().getLong();
    }

    @Override
    public Date getDate() {
        return buildSummaryObject().getDate();
    }

    @Override
    public Time getTime() {
        return buildSummaryObject().getTime();
    }

    @Override
    public Timestamp getTimestamp() {
        return buildSummaryObject().getTimestamp();
    }

    @Override
    public Object getObject() {
        return buildSummaryObject().getObject();
    }
}
