/*
 * Maps a raw column value to custom group names by asking each group, in list order, whether the
 * value belongs. A value that no group accepts falls back either to one catch-all name or to a
 * text form of the value itself. getBelongToGroup stops at the first match, getBelongToGroups
 * collects every match, and getQuantity counts matches with a floor of one. Float and Double
 * fallbacks are printed through two shared static patterns, whole ones without decimals. Instances
 * compare by group list, catch-all flag and catch-all name.
 */
package com.solberix.api.criterion.group;

import com.solberix.base.format.BaseFormat;
import com.solberix.constant.Constants;
import com.solberix.utils.CollectionUtils;
import com.solberix.utils.CompareUtils;
import com.solberix.utils.ImmutableUtils;
import com.solberix.utils.data.NullUtils;
import com.fr.stable.AssistUtils;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CustomGroupColumn implements Serializable {
    /**
     * Pattern with one to four fraction digits and no grouping, e.g. 2.5 gives "2.5" and 1.23456
     * gives "1.2346".
     */
    private static DecimalFormat scaleFormat = new DecimalFormat("###0.0###");
    /**
     * Pattern with no fraction digits, chosen only once a value is found to equal its long part.
     */
    private static DecimalFormat intFormat = new DecimalFormat("###0");
    private final List<CustomGroup> groups;
    /**
     * When true, every value matching no group is reported under otherName instead of its own
     * text.
     */
    private final boolean userOthers;
    private final String otherName;

    private CustomGroupColumn(List<CustomGroup> groups, boolean userOthers, String otherName) {
        this.groups = ImmutableUtils.immutable(groups);
        this.userOthers = userOthers;
        this.otherName = otherName;
    }

    /**
     * Static factory; the constructor is private, so this is how instances are built.
     */
    public static CustomGroupColumn create(List<CustomGroup> groups , boolean userOthers, String otherName){
        return new CustomGroupColumn(groups,userOthers,otherName);
    }

    /**
     * Returns the first accepting group's name, so list order decides between overlapping groups;
     * otherwise the catch-all name, or the value's own text when no catch-all is set.
     */
    public String getBelongToGroup(Object value) {
        for (CustomGroup group : groups) {
            if (group.belongToGroup(value)) {
                return group.getGroupName();
            }
        }
        if (userOthers) {
            return otherName;
        }
        return getNotBelongValue(value);
    }

    /**
     * Multi-select form: gathers every accepting group's name in list order and falls back only
     * when none accept. The fallback is a one-element Collections.singletonList, which cannot be
     * modified.
     */
    public List<String> getBelongToGroups(Object value) {
        List<String> resultGroupName = new ArrayList<>();
        for (CustomGroup group : groups) {
            if (group.belongToGroup(value)) {
                resultGroupName.add(group.getGroupName());
            }
        }
        if (CollectionUtils.isNotEmpty(resultGroupName)) {
            return resultGroupName;
        }
        if (userOthers) {
            return Collections.singletonList(otherName);
        }
        return Collections.singletonList(getNotBelongValue(value));
    }

    /**
     * 未匹配上分组规则的值会返回原值
     *
     * @param value
     * @return
     */
    protected String getNotBelongValue(Object value) {
        // A null value yields a null name; Number values go through number formatting, and any
        // other object uses toString.
        if (value != null) {
            if (value instanceof Number) {
                return getGroupNameOfNumberValue((Number) value);
            }
            return value.toString();
        }
        return null;
    }

    /**
     * 未匹配上分组规则的算一组，nvl也任务算一组
     *
     * @param value
     * @return
     */
    public int getQuantity(Object value) {
        // Counts accepting groups: a value in two overlapping groups gives 2, and a value in none
        // gives 1 whether or not a catch-all is set.
        int count = 0;
        for (CustomGroup group : groups) {
            if (group.belongToGroup(value)) {
                count++;
            }
        }
        // Floor of one, because an unmatched value still lands in one group, either the catch-all
        // or its own raw value.
        if (count == 0) {
            count++;
        }
        return count;
    }

    /**
     * Numbers that NullUtils.isValueNull flags become the shared null marker. Only Float and
     * Double get pattern formatting; types such as Integer or BigDecimal print through toString.
     */
    private String getGroupNameOfNumberValue(Number numberValue) {
        if (NullUtils.isValueNull(numberValue)) {
            return Constants.Null.STRING;
        }
        if (isFloat(numberValue)) {
            return getFloatFormatNumber(numberValue);
        }
        // 其它没有处理过精度的数值类型直接输出
        return numberValue.toString();
    }

    /**
     * Values rejected by NullUtils.isIllegal print as an empty string and infinities print as
     * symbols. Only finite, legal values reach formatNumber.
     */
    private String getFloatFormatNumber(Number numberValue) {
        if (NullUtils.isIllegal(numberValue.doubleValue())) {
            return "";
        }
        if (Double.NEGATIVE_INFINITY == numberValue.doubleValue()) {
            return "-∞";
        } else if (Double.POSITIVE_INFINITY == numberValue.doubleValue()) {
            return "∞";
        }
        return formatNumber(numberValue);
    }

    /**
     * Chooses the pattern by comparing the exact value with its truncated long part. For 3.0 both
     * are 3, so the integer pattern applies; for 3.25 the long part is 3, they differ, and the
     * scale pattern applies.
     */
    private String formatNumber(Number numberValue) {
        BaseFormat baseFormat = new BaseFormat();
        // Built from toString rather than from the double, so 0.1 is compared as exactly 0.1.
        BigDecimal value = new BigDecimal(numberValue.toString());
        BigDecimal longValue = BigDecimal.valueOf(numberValue.longValue());
        // compareTo ignores scale, so 3.0 and 3 count as equal, where BigDecimal.equals would not.
        if (CompareUtils.isEqual(value.compareTo(longValue), 0)) {
            return baseFormat.objectFormat(intFormat, numberValue);
        }
        return baseFormat.objectFormat(scaleFormat,numberValue);
    }

    private boolean isFloat(Number number) {
        return number instanceof Float || number instanceof Double;
    }

    /**
     * Returns the list as stored after ImmutableUtils.immutable.
     */
    public List<CustomGroup> getCustomGroups() {
        return groups;
    }

    public boolean isUserOthers() {
        return userOthers;
    }

    public String getOtherName() {
        return otherName;
    }

    /**
     * The static patterns take no part in equality; only the list, the flag and the catch-all name
     * do.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CustomGroupColumn)) return false;

        CustomGroupColumn that = (CustomGroupColumn) o;

        if (userOthers != that.userOthers) return false;
        if (groups != null ? !groups.equals(that.groups) : that.groups != null) return false;
        return otherName != null ? otherName.equals(that.otherName) : that.otherName == null;

    }

    /**
     * Hashes the same three fields that equals compares, so equal instances hash alike.
     */
    @Override
    public int hashCode() {
        int result = groups != null ? groups.hashCode() : 0;
        result = 31 * result + (userOthers ? 1 : 0);
        result = 31 * result + (otherName != null ? otherName.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return AssistUtils.toString(this);
    }
}
