/*
 * Normalizes lists of string control values by formatting and de-duplicating them.
 */
package com.solberix.dashboard.impl.widget.result.convertor;

import com.solberix.common.api.helper.DataTransformUtils;
import com.solberix.utils.CollectionUtils;

import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

class StringControllerResultHelper {
    /**
     * Formats each value and removes duplicates.
     */
    protected List<String> getFormatData(List<String> value) {
        // Empty input gives an immutable empty list; duplicates are judged after formatting, and
        // the order of first occurrences is kept.
        return CollectionUtils.isEmpty(value) ? Collections.emptyList() :
                value.stream().map(DataTransformUtils::formatData).distinct().collect(Collectors.toList());
    }
}
