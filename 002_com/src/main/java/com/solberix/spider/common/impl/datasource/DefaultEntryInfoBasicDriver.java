package com.solberix.spider.common.impl.datasource;

import com.solberix.base.driver.DefaultDriverTypes;
import com.solberix.base.driver.DriverType;
import com.solberix.spider.common.api.datasource.EntryInfoBasicDriver;
import com.solberix.spider.common.api.datasource.EntryInfoModifier;
import com.solberix.spider.common.api.datasource.OperatorBeanUsedTableNameVisitor;
import com.solberix.spider.common.api.structure.entryinfo.EntryInfo;
import com.solberix.spider.common.api.structure.entryinfo.analysis.ConfAnalysisEntryInfo;
import com.solberix.spider.common.api.structure.entryinfo.analysis.DefaultAnalysisEntryInfo;
import com.solberix.spider.common.impl.datasource.modify.ConfAnalysisEntryInfoModifier;
import com.solberix.spider.conf.helper.EntryInfoBasicDriverFactory;
import com.solberix.spider.conf.internalimp.config.ConfManager;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The basic driver of a table type: entries are stored as they are, an analysis table's fathers
 * are the tables its operators use, and a configured analysis table is modified together with the
 * table it is built on (through that table's own driver).
 */
public class DefaultEntryInfoBasicDriver implements EntryInfoBasicDriver {
    private final DriverType type;

    public DefaultEntryInfoBasicDriver(DriverType type) {
        this.type = type;
    }

    /**
     * Registers a basic driver for every table type the engine knows itself.
     */
    public static void registerDefaults() {
        // Each value of DefaultDriverTypes gets its own driver instance holding that type.
        for (DefaultDriverTypes driverType : DefaultDriverTypes.values()) {
            EntryInfoBasicDriverFactory.INSTANCE.register(new DefaultEntryInfoBasicDriver(driverType));
        }
    }

    @Override
    public EntryInfoModifier getEntryInfoModifier(EntryInfo entryInfo) {
        // A configured analysis table also changes the table it is built on. That child's modifier
        // comes from the child's own driver, so a child of another type follows its type's rules.
        if (entryInfo instanceof ConfAnalysisEntryInfo) {
            return new ConfAnalysisEntryInfoModifier((ConfAnalysisEntryInfo) entryInfo,
                    child -> EntryInfoBasicDriverFactory.INSTANCE.getDriver(child).getEntryInfoModifier(child));
        }
        // Any other entry gets the interface's default modifier.
        return EntryInfoBasicDriver.super.getEntryInfoModifier(entryInfo);
    }

    /**
     * An analysis table's fathers are the tables its operators use.
     */
    @Override
    public Set<String> getFatherEntryInfoIds(EntryInfo entryInfo) {
        if (!(entryInfo instanceof DefaultAnalysisEntryInfo)) {
            // Fathers are derived here only for analysis tables. Other entries keep the interface
            // default.
            return EntryInfoBasicDriver.super.getFatherEntryInfoIds(entryInfo);
        }
        // The linked set keeps the order in which the operators name the tables and holds a table
        // used twice only once.
        Set<String> fatherIds = new LinkedHashSet<>();
        for (String tableName : OperatorBeanUsedTableNameVisitor.getFatherTableNames((DefaultAnalysisEntryInfo) entryInfo)) {
            // A table name with no id is skipped instead of failing the lookup.
            ConfManager.tables().getTableIdByTableName(tableName).ifPresent(fatherIds::add);
        }
        // A table that reads itself is not its own father; without this the dependency chain would
        // point back at the table itself.
        fatherIds.remove(entryInfo.getId());
        return fatherIds;
    }

    @Override
    public DriverType getType() {
        return type;
    }
}
