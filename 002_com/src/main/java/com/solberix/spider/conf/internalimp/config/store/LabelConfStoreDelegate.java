/*
 * Maps FieldLabelInfo to and from the LabelInfoConf stored through CacheConfStoreDelegate: the
 * entry id becomes the key id, and each label's value, id and content ids become a LabelConf's
 * name, id and value id list. Two getLabels overloads are chosen by argument type, one turning
 * Label lists into LabelConf lists for toConf and one the reverse for toInfo, each using a helper
 * for the content list. Only content ids are kept, so content read back carries an id and nothing
 * else.
 */
package com.solberix.spider.conf.internalimp.config.store;

import com.solberix.common.internalimp.config.conf.label.LabelConf;
import com.solberix.common.internalimp.config.conf.label.LabelInfoConf;
import com.solberix.spider.common.api.structure.label.FieldLabelInfo;
import com.solberix.spider.conf.internalimp.config.store.pack.conf.CacheConfStoreDelegate;
import com.solberix.utils.CollectionUtils;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.jetbrains.annotations.NotNull;

public class LabelConfStoreDelegate extends CacheConfStoreDelegate<String, LabelInfoConf, FieldLabelInfo> {

    public LabelConfStoreDelegate(AbstractCacheMapConfStore<String, LabelInfoConf> confStore) {
        super(confStore);
    }

    @Override
    protected LabelInfoConf toConf(FieldLabelInfo value) {
        LabelInfoConf labelInfoConf = new LabelInfoConf();
        labelInfoConf.setKeyId(value.getEntryInfoId());
        labelInfoConf.setLabelList(getLabels(value.getLabels()));
        return labelInfoConf;
    }

    @NotNull
    private List<LabelConf> getLabels(List<FieldLabelInfo.Label> value) {
        // When CollectionUtils.isEmpty reports the labels empty, the result is
        // Collections.emptyList(), which is shared and cannot be added to, so a caller that later
        // appends to the stored list would fail.
        if (CollectionUtils.isEmpty(value)) {
            return Collections.emptyList();
        } else {
            return value.stream().map(i -> {
                LabelConf key_value = new LabelConf();
                key_value.setLabelName(i.getValue());
                key_value.setLabelId(i.getId());
                key_value.setValueIdList(getContentValue(i.getContent()));
                return key_value;
            }).collect(Collectors.toList());
        }
    }

    @NotNull
    private List<String> getContentValue(List<FieldLabelInfo.Content> valueIdList) {
        if (CollectionUtils.isEmpty(valueIdList)) {
            return Collections.emptyList();
        } else {
            // Null content entries are dropped, so contents [c1, null, c2] store as ids [c1, c2];
            // null ids inside a non-null content are kept.
            return valueIdList.stream().filter(Objects::nonNull).map(FieldLabelInfo.Content::getId).collect(Collectors.toList());
        }
    }

    @Override
    protected FieldLabelInfo toInfo(LabelInfoConf conf) {
        FieldLabelInfo labelInfo = new FieldLabelInfo();
        // A null conf gives a FieldLabelInfo with nothing set, not null.
        if (null != conf) {
            List<FieldLabelInfo.Label> collect = getLabels(conf.getLabelList());
            labelInfo.setEntryInfoId(conf.getKeyId());
            labelInfo.setLabels(collect);

        }
        return labelInfo;
    }

    @NotNull
    private List<FieldLabelInfo.Label> getLabels(Collection<LabelConf> key_values) {
        if (CollectionUtils.isEmpty(key_values)) {
            return Collections.emptyList();
        } else {
            return key_values.stream().map(i -> {
                FieldLabelInfo.Label label = new FieldLabelInfo.Label();
                label.setValue(i.getLabelName());
                label.setId(i.getLabelId());
                label.setContent(getContent(i.getValueIdList()));
                return label;
            }).collect(Collectors.toList());
        }
    }

    @NotNull
    private List<FieldLabelInfo.Content> getContent(Collection<String> valueIdList) {
        if (CollectionUtils.isEmpty(valueIdList)) {
            return Collections.emptyList();
        } else {
            // Unlike getContentValue this keeps every id, null included, wrapping each in its own
            // Content.
            return valueIdList.stream().map(j -> {
                FieldLabelInfo.Content content = new FieldLabelInfo.Content();
                content.setId(j);
                return content;
            }).collect(Collectors.toList());

        }
    }
}
