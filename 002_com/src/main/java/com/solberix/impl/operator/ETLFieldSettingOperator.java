/*
 * Holds the name and column settings of a field-setting step and reports its type as
 * FIELD_SETTING; this class does not apply the settings itself. Equality and hash code come from
 * the name and the settings list together.
 */
package com.solberix.impl.operator;

import com.solberix.impl.operator.fieldsetting.SettingField;
import com.solberix.api.operator.ETLOperator;
import com.solberix.api.operator.type.DefaultETLType;
import com.solberix.api.operator.type.ETLType;
import com.fr.stable.AssistUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * ETL step that keeps, renames and retypes the columns as its settings say, in their order.
 */
public class ETLFieldSettingOperator implements ETLOperator {
    private String name;
    private List<SettingField> settings;

    public ETLFieldSettingOperator(String name, SettingField... settings) {
        this.name = name;
        // A null varargs array gives an empty list; otherwise the values are copied into a new
        // list, so later writes to the caller's array do not show here.
        this.settings = settings == null ? new ArrayList<SettingField>() : new ArrayList<SettingField>(Arrays.asList(settings));
    }

    public List<SettingField> getSettings() {
        return settings;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public ETLType getETLType() {
        return DefaultETLType.FIELD_SETTING;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ETLFieldSettingOperator
                && AssistUtils.equals(name, ((ETLFieldSettingOperator) o).name)
                && AssistUtils.equals(settings, ((ETLFieldSettingOperator) o).settings);
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode(name, settings);
    }
}
