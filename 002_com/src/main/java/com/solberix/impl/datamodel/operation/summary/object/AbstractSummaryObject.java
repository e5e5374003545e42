/*
 * Base for typed summary results in which every getter, getObject included, throws
 * UnsupportedEngineException. Each subclass overrides only the getters that match the value it
 * holds. Asking a result for any other type therefore fails at once instead of converting.
 */
package com.solberix.impl.datamodel.operation.summary.object;

import com.solberix.api.datamodel.operation.summary.object.SummaryObject;
import com.solberix.exception.UnsupportedEngineException;

import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;

public abstract class AbstractSummaryObject implements SummaryObject {
    @Override
    public boolean getBoolean() {
        // The message embeds toString(). Unless a subclass overrides it, that is Object's
        // class-name-and-hash text.
        throw new UnsupportedEngineException("unsupported summary result for " + toString());
    }

    @Override
    public int getInt() {
        throw new UnsupportedEngineException("unsupported summary result for " + toString());
    }

    @Override
    public double getDouble() {
        throw new UnsupportedEngineException("unsupported summary result for " + toString());
    }

    @Override
    public float getFloat() {
        throw new UnsupportedEngineException("unsupported summary result for " + toString());
    }

    @Override
    public long getLong() {
        throw new UnsupportedEngineException("unsupported summary result for " + toString());
    }

    @Override
    public String getString() {
        throw new UnsupportedEngineException("unsupported summary result for " + toString());
    }

    @Override
    public Date getDate() {
        throw new UnsupportedEngineException("unsupported summary result for " + toString());
    }

    @Override
    public Time getTime() {
        throw new UnsupportedEngineException("unsupported summary result for " + toString());
    }

    @Override
    public Timestamp getTimestamp() {
        throw new UnsupportedEngineException("unsupported summary result for " + toString());
    }

    @Override
    public Object getObject() {
        // Even the untyped getter throws here, so a subclass has to override getObject for callers
        // that read results generically.
        throw new UnsupportedEngineException("unsupported summary result for " + toString());
    }
}
