/*
 * Chooses a loser tree class from the given Type: String, Date, Time and Timestamp get their own
 * typed trees, and every other type gets ObjectLoserTree, each ordered by CompareUtils.compare.
 */
package com.solberix.base.losertree;

import com.solberix.constant.Type;
import com.solberix.utils.CompareUtils;

public class LoserTreeFactory {

    public static LoserTree create(Type type, int k) {
        // A null type makes this enum switch throw NullPointerException.
        switch (type) {
            case String:
                return StringLoserTree.create(k, CompareUtils::compare);
            case Date:
                return DateLoserTree.create(k, CompareUtils::compare);
            case Time:
                return TimeLoserTree.create(k, CompareUtils::compare);
            case Timestamp:
                return TimeStampLoserTree.create(k, CompareUtils::compare);
            default:
                return ObjectLoserTree.create(k, CompareUtils::compare);
        }
    }
}
