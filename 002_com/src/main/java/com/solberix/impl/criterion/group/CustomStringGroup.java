/*
 * A group defined by a list of string members, where a value belongs when its string form equals a
 * member. Null and empty values are handled separately from ordinary values.
 */
package com.solberix.impl.criterion.group;

import com.solberix.utils.CompareUtils;
import com.solberix.utils.StringUtils;
import com.solberix.utils.data.NullUtils;
import com.fr.stable.AssistUtils;

import java.util.Arrays;

public class CustomStringGroup extends AbstractCustomGroup {

    final String[] members;//TODO 这里传进来的内容可以去重吗??

    public CustomStringGroup(String groupName, String[] members, boolean containNull) {
        super(groupName, containNull);
        // Members are cloned here and again in getMembers, so the caller's arrays and this one
        // stay separate.
        this.members = members.clone();
    }

    public CustomStringGroup(String groupName, String[] members) {
        this(groupName, members, false);//不传containNull,一律不包含空值
    }


    @Override
    public boolean belongToGroup(Object value) {
        // A non-null value is compared by its string form, so for example the integer 5 matches
        // member "5".
        String str = NullUtils.isNull(value) ? null : value + "";
        // With containNull set, a null value belongs at once; otherwise it goes on to the member
        // checks below.
        if (NullUtils.isNull(str) && isContainNull()) {
            return true;
        }
        // An empty value matches any empty member instead of being compared by equality.
        if (StringUtils.isEmpty(str)) {
            for (int i = 0; i < members.length; i++) {
                //TODO 理论上,members里应该不包含空值
                if (StringUtils.isEmpty(members[i])) {
                    return true;
                }

            }
            return false;
        } else {
            for (int i = 0; i < members.length; i++) {
                if (CompareUtils.isEqual(members[i], str)) {
                    return true;
                }
            }
            return false;
        }
    }

    public String[] getMembers() {
        return members.clone();
    }

    @Override
    public boolean equals(Object o) {
        // Members are compared in order, so two groups with the same members in a different order
        // are not equal.
        return o instanceof CustomStringGroup
                && super.equals(o)
                && Arrays.equals(members,((CustomStringGroup) o).members);
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode(super.hashCode(), Arrays.hashCode(members));
    }

    @Override
    public String toString() {
        return AssistUtils.toString(this);
    }
}
