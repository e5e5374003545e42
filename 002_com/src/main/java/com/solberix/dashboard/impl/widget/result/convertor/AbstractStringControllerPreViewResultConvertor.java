/*
 * Turns a string control's detail result into a string-control preview. The raw values are
 * formatted by the inherited getFormatData and optionally copied into the preview, and the paging
 * flag and a row count are carried over. Subclasses implement ResultConvert and use these helpers.
 */
package com.solberix.dashboard.impl.widget.result.convertor;

import com.solberix.dashboard.api.bean.widget.control.string.StringControlOptions;
import com.solberix.dashboard.api.structure.result.preview.control.string.StringControlPreViewResult;
import com.solberix.foundation.api.structure.result.BIStringControlDetailResult;
import com.solberix.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

abstract class AbstractStringControllerPreViewResultConvertor extends StringControllerResultHelper implements ResultConvert<BIStringControlDetailResult, StringControlPreViewResult> {

    /**
     * With setValue false, the preview holds only hasNext and the row size. The row size counts
     * formatted values when values exist, and otherwise takes result.rowSize().
     */
    protected StringControlPreViewResult getStringControlPreViewResult(BIStringControlDetailResult result, boolean setValue) {
        List<String> value = result.getResult().getValue();
        List<String> formatData = getFormatData(value);
        StringControlPreViewResult ret = new StringControlPreViewResult();
        if (setValue) {
            ret.setValue(new ArrayList<>(formatData));
        }
        ret.setHasNext(result.getResult().isHasNext());
        ret.setRowSize(
                CollectionUtils.isNotEmpty(value) ? formatData.size() : result.rowSize()
        );
        return ret;
    }

    /**
     * Returns true only when text options exist and their type is 1. Null options or null text
     * options give false.
     */
    protected boolean justGetLength(StringControlOptions options) {
        if (null == options || null == options.getTextOptions()){
            return false;
        }
        return 1 == options.getTextOptions().getType();
    }
}
