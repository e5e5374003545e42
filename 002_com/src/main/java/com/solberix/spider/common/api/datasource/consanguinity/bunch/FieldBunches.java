/*
 * Static factories for the four lineage bunch kinds; outside this package they are the way to
 * build bunches, since the constructors are package-private. Single and group bunches wrap at most
 * one child. When NullUtils reports the child null they get an empty child list instead of a null
 * one. The join and union factories pass the given lists through unchanged.
 */
package com.solberix.spider.common.api.datasource.consanguinity.bunch;

import com.solberix.utils.data.NullUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class FieldBunches {

    /**
     * ids becomes the table id set of the single-table bunch and is stored as given, not copied.
     */
    public static OriginFieldBunch createSingle(OriginFieldBunch childFieldBunch, Set<String> ids) {
        if (!NullUtils.isNull(childFieldBunch)) {
            List<OriginFieldBunch> fieldBunchList = new ArrayList<OriginFieldBunch>();
            fieldBunchList.add(childFieldBunch);
            return new OriginFieldSingleTableBunch(fieldBunchList, ids);
        } else {
            return new OriginFieldSingleTableBunch(new ArrayList<OriginFieldBunch>(), ids);
        }
    }

    public static OriginFieldBunch createGroup(OriginFieldBunch childFieldBunch) {
        if (!NullUtils.isNull(childFieldBunch)) {
            List<OriginFieldBunch> fieldBunchList = new ArrayList<OriginFieldBunch>();
            fieldBunchList.add(childFieldBunch);
            return new OriginFieldGroupBunch(fieldBunchList);
        } else {
            return new OriginFieldGroupBunch(new ArrayList<OriginFieldBunch>());
        }
    }

    public static OriginFieldBunch createJoinMulti(List<OriginFieldBunch> childFieldBunches) {
        return new OriginFieldJoinTableBunch(childFieldBunches);
    }

    /**
     * The tags are not checked here; tagSize on the union bunch later compares their count with
     * the child count.
     */
    public static OriginFieldBunch createUnionMulti(List<OriginFieldBunch> bunches, String tableTagFieldId, List<Double> tags) {
        return new OriginFieldUnionTableBunch(bunches, tableTagFieldId, tags);
    }
}
