/*
 * Turns grouping configuration into CustomGroupColumn objects: numeric ranges, string value lists,
 * or automatic intervals between a min and a max. The automatic path takes tick values from
 * AutoGroupHelper and makes one range per adjacent pair, named "low-high" with up to two decimals.
 * Only the automatic column is built with its other-group flag off.
 */
package com.solberix.common.impl.helper;

import com.solberix.api.criterion.group.CustomGroup;
import com.solberix.api.criterion.group.CustomGroupColumn;
import com.solberix.burger.api.bean.configuration.table.etl.operator.group.custom.CustomGroupValueContent;
import com.solberix.burger.api.bean.configuration.table.etl.operator.group.custom.CustomGroupValueItemBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.group.custom.NumberCustomGroupValueNodeBean;
import com.solberix.common.api.helper.AutoGroupHelper;
import com.solberix.impl.criterion.group.CustomNumGroup;
import com.solberix.impl.criterion.group.CustomStringGroup;
import com.solberix.utils.StringUtils;
import com.solberix.utils.data.NullUtils;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class CustomGroupBeanTranslator {
    public static CustomGroupColumn getAutoCustomGroupCol(double groupInterval, double min, double max) {
        // Whatever NullUtils counts as a null double yields no column instead of an exception.
        if (NullUtils.isNull(min) || NullUtils.isNull(max) || NullUtils.isNull(groupInterval)) {
            return null;
        }
        List<CustomGroup> groups = getAutoGroups(groupInterval, min, max);
        return CustomGroupColumn.create(groups, false, null);
    }

    /**
     * Each node is a range of its group name (an empty bound leaves that side open); a non-empty
     * useOther names the group of the values no range holds, else they keep their own values.
     */
    public static CustomGroupColumn getNumberCustomGroupCol(String useOther, List<NumberCustomGroupValueNodeBean> nodes) {
        List<CustomGroup> groups = new ArrayList<>();
        for (NumberCustomGroupValueNodeBean node : nodes) {
            // A non-empty bound must parse as a double, or Double.parseDouble throws
            // NumberFormatException.
            double min = StringUtils.isEmpty(node.getMin()) ? Double.NEGATIVE_INFINITY : Double.parseDouble(node.getMin());
            double max = StringUtils.isEmpty(node.getMax()) ? Double.POSITIVE_INFINITY : Double.parseDouble(node.getMax());
            groups.add(new CustomNumGroup(node.getGroupName(), min, node.isClosemin(), max, node.isClosemax()));
        }
        // A null or empty useOther turns the other group off; otherwise useOther is both the flag
        // and the group's name.
        return CustomGroupColumn.create(groups, StringUtils.isNotEmpty(useOther), useOther);
    }

    /**
     * Each detail is a group of its value holding the texts of its content; useOther as for numbers.
     */
    public static CustomGroupColumn getStringCustomGroupCol(String useOther, List<CustomGroupValueContent> details) {
        List<CustomGroup> groups = new ArrayList<>();
        for (CustomGroupValueContent detail : details) {
            // The group takes the detail's value as its name and the item values as members, in
            // list order.
            groups.add(new CustomStringGroup(detail.getValue(),
                    detail.getContent().stream().map(CustomGroupValueItemBean::getValue).toArray(String[]::new)));
        }
        return CustomGroupColumn.create(groups, StringUtils.isNotEmpty(useOther), useOther);
    }

    private static List<CustomGroup> getAutoGroups(double groupInterval, double min, double max) {
        AutoGroupHelper helper = new AutoGroupHelper(min, max);
        Double[] tricksByInterval = helper.getCustomTricksByInterval(groupInterval);
        List<CustomGroup> groups = new ArrayList<>();
        int length = tricksByInterval.length;
        // Stops two short of the end so every pair but the last is closed below and open above;
        // ticks 0, 10, 20, 30 give [0,10) and [10,20), then [20,30] is added after the loop. Fewer
        // than two ticks make index length - 2 negative and the array access throws.
        for (int i = 0; i < length - 2; i++) {
            groups.add(createCustomNumGroup(tricksByInterval[i], tricksByInterval[i + 1], true, false));
        }
        // 左右都要包含最后一个
        groups.add(createCustomNumGroup(tricksByInterval[length - 2], tricksByInterval[length - 1], true, true));
        return groups;
    }

    private static CustomNumGroup createCustomNumGroup(double min, double max, boolean closeMin, boolean closeMax) {
        return new CustomNumGroup(double2String(min) + "-" + double2String(max), min, closeMin, max, closeMax);
    }

    private static String double2String(Double value) {
        NumberFormat nf = NumberFormat.getNumberInstance();
        // Numbers are formatted in the default locale, so 3.14159 becomes 3.14 and 1234.5 may
        // appear as 1,234.5.
        nf.setMaximumFractionDigits(2);
        return nf.format(value);
    }
}
