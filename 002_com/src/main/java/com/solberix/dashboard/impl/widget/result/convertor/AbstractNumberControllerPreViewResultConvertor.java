/*
 * Turns a number control's detail result into a string-control preview. The raw values go through
 * the inherited getFormatData, are optionally copied into the preview, and the paging flag and a
 * row count are carried over. Subclasses implement ResultConvert and call these helpers.
 */
package com.solberix.dashboard.impl.widget.result.convertor;

import com.solberix.dashboard.api.bean.widget.control.number.NumberControlOptions;
import com.solberix.dashboard.api.structure.result.preview.control.string.StringControlPreViewResult;
import com.solberix.foundation.api.structure.result.BINumberDetailResult;
import com.solberix.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

abstract class AbstractNumberControllerPreViewResultConvertor extends StringControllerResultHelper implements ResultConvert<BINumberDetailResult, StringControlPreViewResult> {

    /**
     * When setValue is false, only hasNext and the row size are filled. The row size is the count
     * of formatted values when the page has values, and otherwise falls back to result.rowSize().
     */
    protected StringControlPreViewResult getStringControlPreViewResult(BINumberDetailResult result, boolean setValue) {
        List<String> value = result.getResult().getValue();
        List<String> formatData = getFormatData(value);
        StringControlPreViewResult ret = new StringControlPreViewResult();
        if (setValue) {
            // The value list is a fresh copy, so later changes to the preview list do not reach
            // formatData.
            ret.setValue(new ArrayList<>(formatData));
        }
        ret.setHasNext(result.getResult().isHasNext());
        ret.setRowSize(
                CollectionUtils.isNotEmpty(value) ? formatData.size() : result.rowSize()
        );
        return ret;
    }

    /**
     * Returns true only when text options exist and their type equals 1. Null options or null text
     * options give false.
     */
    protected boolean justGetLength(NumberControlOptions options) {
        if (null == options || null == options.getTextOptions()){
            return false;
        }
        return 1 == options.getTextOptions().getType();
    }
}
