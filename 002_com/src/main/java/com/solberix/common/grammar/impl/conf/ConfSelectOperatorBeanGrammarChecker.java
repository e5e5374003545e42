/*
 * Checks a select operator against the engine's fields. Each usable item whose id matches an
 * engine field is registered in the shared field service with that field's type. A usable item
 * with an unknown id is recorded as missing and flags the result. The result also carries the
 * added fields that BasicTableFieldGrammarChecker derives from the selected names and the engine
 * fields.
 */
package com.solberix.common.grammar.impl.conf;

import com.solberix.burger.api.bean.configuration.table.etl.operator.basic.ConfSelectBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.basic.field.ConfSelectBeanItem;
import com.solberix.burger.api.bean.configuration.table.field.FineBusinessField;
import com.solberix.burger.api.bean.configuration.table.grammar.ConfSelectFieldParseResultBean;
import com.solberix.burger.api.bean.configuration.table.grammar.GrammarCheckResultBean;
import com.solberix.burger.api.bean.configuration.table.grammar.MissFieldInfo;
import com.solberix.common.grammar.impl.fieldinfo.GrammarCheckFieldInfo;
import com.solberix.common.grammar.impl.fieldinfo.GrammarCheckFieldService;
import com.solberix.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

public class ConfSelectOperatorBeanGrammarChecker extends AbstractConfOperatorBeanGrammarChecker<ConfSelectBean> {
    /**
     * May be null or empty, in which case every usable item is reported missing.
     */
    private List<FineBusinessField> engineFields;

    public ConfSelectOperatorBeanGrammarChecker(GrammarCheckFieldService fieldService, List<FineBusinessField> engineFields) {
        super(fieldService);
        this.engineFields = engineFields;
    }

    @Override
    public GrammarCheckResultBean check(ConfSelectBean operatorBean) {
        ConfSelectFieldParseResultBean result = new ConfSelectFieldParseResultBean();
        // A null operator or value map gives an empty result and registers nothing in the service.
        if (null == operatorBean || null == operatorBean.getValue()) {
            return result;
        }
        checkMissing(result, operatorBean);
        result.setAddedFields(getAddedFields(operatorBean));
        return result;
    }

    private List<FineBusinessField> getAddedFields(ConfSelectBean operatorBean) {
        Map<String, ConfSelectBeanItem> confselectMap = operatorBean.getValue();
        // The keys of the value map are the configured field names, and they are the only input
        // taken from the operator here.
        Set<String> confFieldNames = null == confselectMap ? new HashSet<>() : confselectMap.keySet();
        return BasicTableFieldGrammarChecker.getAddFieldsByConfFieldNames(confFieldNames, engineFields);
    }

    private void checkMissing(ConfSelectFieldParseResultBean result, ConfSelectBean operatorBean) {
        List<MissFieldInfo> missedFields = new ArrayList<MissFieldInfo>();
        Map<String, FineBusinessField> engineFieldMap = getEngineFieldMap();
        for (Map.Entry<String, ConfSelectBeanItem> entry : operatorBean.getValue().entrySet()) {
            String key = entry.getKey();
            ConfSelectBeanItem beanItem = entry.getValue();
            // Unusable items are neither registered nor reported as missing.
            if (!beanItem.isUsable()) {
                continue;
            }
            String itemId = beanItem.getId();
            if (engineFieldMap.containsKey(itemId)) {
                // The info takes the map key as its name and the item id as both its field id and
                // its sole origin id. Its type comes from the engine field, not from the item.
                // Used is always true here because unusable items were skipped.
                fieldService.addField(GrammarCheckFieldInfo.create(key,
                        itemId,
                        engineFieldMap.get(itemId).getType(),
                        beanItem.isUsable(),
                        new String[]{itemId}));
            } else {
                // A missing item keeps its own type, because no engine field exists to supply one.
                missedFields.add(MissFieldInfo.createNormal(itemId,
                        key,
                        beanItem.getType()));
                result.setMissField(true);
            }
        }
        // Missing entries are appended to any the result already holds.
        result.getMissFieldInfo().addAll(missedFields);
    }

    private Map<String, FineBusinessField> getEngineFieldMap() {
        if (CollectionUtils.isEmpty(engineFields)) {
            return new HashMap<>();
        }
        // Null engine fields are dropped; two engine fields with the same id make toMap throw
        // IllegalStateException.
        return engineFields.stream().filter(Objects::nonNull).collect(Collectors.toMap(FineBusinessField::getId, f -> f));
    }
}
