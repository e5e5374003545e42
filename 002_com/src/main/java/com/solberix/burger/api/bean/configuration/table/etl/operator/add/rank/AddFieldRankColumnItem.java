/*
 * Rank settings that Jackson picks a class for by the "rule" value, with this class as the
 * fallback. Since the property stays visible, setRule still receives the rule.
 */
package com.solberix.burger.api.bean.configuration.table.etl.operator.add.rank;

import com.fr.third.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fr.third.fasterxml.jackson.annotation.JsonSubTypes;
import com.fr.third.fasterxml.jackson.annotation.JsonTypeInfo;
import java.io.Serializable;
import java.util.Objects;

/**
 * Ranks the origin field. The "rule" picks the ranking; rules 12 and 13 rank within groups and
 * carry the grouping fields.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.EXISTING_PROPERTY, property = "rule", visible = true, defaultImpl = AddFieldRankColumnItem.class)
@JsonSubTypes({
        // Rule 12 and rule 13 map to two distinct subclasses. Any other rule, such as 0, or a
        // missing rule yields this base class, with rule left at 0 when it is absent.
        @JsonSubTypes.Type(value = GroupRankColumnItem.class, name = "12"),
        @JsonSubTypes.Type(value = GroupDscRankColumnItem.class, name = "13")
})
@JsonIgnoreProperties(ignoreUnknown = true)
public class AddFieldRankColumnItem implements Serializable {

    private String origin;
    private int summary;
    private int rule;

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public int getSummary() {
        return summary;
    }

    public void setSummary(int summary) {
        this.summary = summary;
    }

    public int getRule() {
        return rule;
    }

    public void setRule(int rule) {
        this.rule = rule;
    }

    // Uses a runtime class check, so a base item never equals either grouped subclass even with
    // the same origin, summary and rule. Origin compares as exact text.
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        AddFieldRankColumnItem that = (AddFieldRankColumnItem) o;
        return Objects.equals(origin, that.origin)
                && summary == that.summary
                && rule == that.rule;
    }

    @Override
    public int hashCode() {
        // Hashes origin, summary and rule, the fields that equals compares here.
        return Objects.hash(origin, summary, rule);
    }
}
