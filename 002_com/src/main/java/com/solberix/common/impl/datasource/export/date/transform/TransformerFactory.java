/*
 * Chooses which date cast transformers apply to a database dialect.
 * createDateCastTransformerByDialect tests the dialect against known dialect classes in a fixed
 * order and hands off to a private builder. Each builder makes a new list of new transformer
 * instances, so the caller owns the list it gets back. A dialect that matches none of the checks
 * gets an empty list.
 */
package com.solberix.common.impl.datasource.export.date.transform;

import com.solberix.api.criterion.projection.disaggregate.BasicDisaggregateFunction;
import com.solberix.api.criterion.visitor.cast.DateCastTransformer;
import com.fr.data.core.db.dialect.Dialect;
import com.fr.data.core.db.dialect.GBase8aDialect;
import com.fr.data.core.db.dialect.HiveDialect;
import com.fr.data.core.db.dialect.HuaWeiHiveDialect;
import com.fr.data.core.db.dialect.MSSQLDialect;
import com.fr.data.core.db.dialect.SybaseDialect;
import com.fr.data.core.db.dialect.TeradataDialect;
import com.fr.data.core.db.dialect.VerticaDialect;

import java.util.ArrayList;
import java.util.List;

public class TransformerFactory {
    public static  List<DateCastTransformer> createDateCastTransformerByDialect(Dialect dialect) {

        // The first instanceof test that matches decides the list, so a dialect class that extends
        // another listed class is handled by whichever check comes first.
        if(dialect instanceof MSSQLDialect) {
            return getMSSQLTransformers();
        } else if (dialect instanceof GBase8aDialect) {
            return getGbase8aTransformers();
        } else if (dialect instanceof VerticaDialect) {
            return getVerticaTransformers();
        } else if (dialect instanceof TeradataDialect) {
            return getTeraDataTransformers();
        } else if (dialect instanceof SybaseDialect) {
            return getSybaseTransformers();
        } else if (dialect instanceof HiveDialect) {
            // Both Hive dialects share one builder, so they get the same single transformer.
            return getHiveTransformers();
        } else if (dialect instanceof HuaWeiHiveDialect) {
            return getHiveTransformers();
        }
        // An unrecognised dialect gets a new empty list, and so does a null dialect, because
        // instanceof is false for null.
        return new ArrayList<DateCastTransformer>();
    }

    private static  List<DateCastTransformer> getMSSQLTransformers() {
        // MSSQL gets the widest set, eight transformers in all: Date to Timestamp, Time to Date
        // and Time to Timestamp, Time to Int for YEAR, MONTH, DAY and SEASON, and Date to Int for
        // MINUTE, HOUR and SECOND.
        List<DateCastTransformer> transformers = new ArrayList<DateCastTransformer>();
        transformers.add(new Date2TimestampTransformer());
        transformers.add(new Time2DateTransformer());
        transformers.add(new Time2TimestampTransformer());
        transformers.add(new Time2IntTransformer(BasicDisaggregateFunction.YEAR));
        transformers.add(new Time2IntTransformer(BasicDisaggregateFunction.MONTH));
        transformers.add(new Time2IntTransformer(BasicDisaggregateFunction.DAY));
        transformers.add(new Time2IntTransformer(BasicDisaggregateFunction.SEASON));
        transformers.add(new Date2IntTransformer());
        return transformers;
    }

    private static  List<DateCastTransformer> getGbase8aTransformers() {
        // GBase 8a reuses the MSSQL builder and receives its own fresh list of the same eight
        // transformers.
        return getMSSQLTransformers();
    }

    private static  List<DateCastTransformer> getVerticaTransformers() {
        // Vertica keeps the Time to Date and Time to Int conversions, but gets neither Timestamp
        // conversion nor Date2IntTransformer.
        List<DateCastTransformer> transformers = new ArrayList<DateCastTransformer>();
        transformers.add(new Time2DateTransformer());
        transformers.add(new Time2IntTransformer(BasicDisaggregateFunction.YEAR));
        transformers.add(new Time2IntTransformer(BasicDisaggregateFunction.MONTH));
        transformers.add(new Time2IntTransformer(BasicDisaggregateFunction.DAY));
        transformers.add(new Time2IntTransformer(BasicDisaggregateFunction.SEASON));
        return transformers;
    }

    private static  List<DateCastTransformer> getTeraDataTransformers() {
        // Teradata, Sybase and Hive each build the same one-element list, holding only
        // Date2IntTransformer.
        List<DateCastTransformer> transformers = new ArrayList<DateCastTransformer>();
        transformers.add(new Date2IntTransformer());
        return transformers;
    }

    private static  List<DateCastTransformer> getSybaseTransformers() {
        List<DateCastTransformer> transformers = new ArrayList<DateCastTransformer>();
        transformers.add(new Date2IntTransformer());
        return transformers;
    }

    private static  List<DateCastTransformer> getHiveTransformers() {
        List<DateCastTransformer> transformers = new ArrayList<DateCastTransformer>();
        transformers.add(new Date2IntTransformer());
        return transformers;
    }
}
