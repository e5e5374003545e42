/*
 * Converts old ETL entries between the in-memory OldETLEntryInfo, JSON bytes and
 * OldETLEntryInfoConf. Such an entry holds operator beans, after fields, lists of before fields, a
 * dummy flag with a dummy parent id, and parent entries of any kind. Parents are handled
 * recursively: each one is converted by the driver PersistDriverFactory returns for its type, and
 * old ETL parents come back through this class. In conf form the parent tree is flattened, so a
 * conf keeps only its parent ids plus one id-to-conf map covering all ancestors, and
 * toParentTables rebuilds the tree by looking ids up in that map.
 */
package com.solberix.spider.conf.internalimp.config.entryinfo.driver.persist;

import com.solberix.base.driver.DefaultDriverTypes;
import com.solberix.common.internalimp.config.entryinfo.oldetl.OldETLEntryInfoConf;
import com.solberix.common.internalimp.config.entryinfo.oldetl.OldETLFieldConf;
import com.solberix.common.internalimp.config.entryinfo.oldetl.OldETLFieldListConf;
import com.solberix.constant.Type;
import com.solberix.exception.EngineException;
import com.solberix.spider.common.api.structure.entryinfo.EntryInfo;
import com.solberix.spider.common.api.structure.entryinfo.analysis.OperatorBeanWrapper;
import com.solberix.spider.common.api.structure.entryinfo.oldetl.OldETLEntryInfo;
import com.solberix.spider.common.api.structure.entryinfo.oldetl.OldETLField;
import com.solberix.spider.common.api.structure.entryinfo.oldetl.OldETLFieldImpl;
import com.solberix.spider.conf.internalimp.config.entryinfo.driver.persist.utils.AnalysisPersistUtils;
import com.solberix.spider.conf.internalimp.config.entryinfo.driver.persist.utils.EntryInfoPersistHelper;
import com.solberix.spider.conf.internalimp.config.entryinfo.driver.persist.utils.OldETLEntryInfoPersistHelper;
import com.solberix.spider.conf.internalimp.config.store.entryinfo.conf.EntryInfoConfUtils;
import com.solberix.spider.conf.structure.config.conf.EntryInfoConf;
import com.solberix.spider.conf.structure.config.entryinfo.driver.PersistDriver;
import com.solberix.utils.CollectionUtils;
import com.fr.json.JSONArray;
import com.fr.json.JSONObject;
import com.fr.stable.AssistUtils;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

public class OldETLEntryInfoPersistDriver implements PersistDriver {
    /**
     * Id-to-conf map that toParentTables uses to resolve parent ids. When it is null, as after the
     * no-argument constructor, the conf's own map is used instead. toParentTables hands the map it
     * resolved with to each nested old ETL driver, so every level of the tree looks ids up in the
     * same top-level map.
     */
    private Map<String, EntryInfoConf> entrys;

    public OldETLEntryInfoPersistDriver() {
    }

    /**
     * @param entrys conf map used to resolve parent tables
     */
    public OldETLEntryInfoPersistDriver(Map<String, EntryInfoConf> entrys) {
        this.entrys = entrys;
    }

    @Override
    public byte[] persist(EntryInfo entryInfo) {
        OldETLEntryInfo oldETLEntryInfo = (OldETLEntryInfo) entryInfo;
        JSONObject jo = EntryInfoPersistHelper.createJsonByEntryInfo(oldETLEntryInfo);
        jo.put("isDummy", oldETLEntryInfo.isDummy());
        jo.put("dummyParentId", oldETLEntryInfo.getDummyParent());
        Optional<JSONArray> beans = EntryInfoPersistHelper.beansToJson(oldETLEntryInfo.getOperatorBeanWrapper());
        jo.put("operators", beans.orElse(null));
        // parseParents reads each element of this array back through its "parentType" and
        // "parentValue" keys.
        jo.put("parentTables", OldETLEntryInfoPersistHelper.toParentJson(oldETLEntryInfo.getParents()));
        Optional<JSONArray> afterFields = OldETLEntryInfoPersistHelper.toAfterFieldsJson(oldETLEntryInfo.getAfterFields());
        jo.put("afterFields", afterFields.orElse(null));
        Optional<JSONArray> beforeFields = OldETLEntryInfoPersistHelper.toBeforeFieldsJson(oldETLEntryInfo.getBeforeFields());
        jo.put("beforeFields", beforeFields.orElse(null));
        return EntryInfoPersistHelper.parseBytesFromJson(jo);
    }

    @Override
    public EntryInfo parse(byte[] bytes) {
        JSONObject jo = EntryInfoPersistHelper.parseJSONFromBytes(bytes);
        OldETLEntryInfo oldETLInfo = new OldETLEntryInfo();
        EntryInfoPersistHelper.parseAbstractEntryInfo(oldETLInfo, jo);
        oldETLInfo.setDummy(jo.optBoolean("isDummy"));
        oldETLInfo.setDummyParent(jo.optString("dummyParentId"));
        Optional<List<OperatorBeanWrapper>> beans = EntryInfoPersistHelper.parseBeans(jo.optJSONArray("operators"));
        oldETLInfo.setOperatorBeanWrapper(beans.orElse(null));
        // Each parent is parsed by the driver for its own type, so old ETL parents recurse through
        // parse.
        Optional<List<EntryInfo>> parentTables = parseParents(jo.optJSONArray("parentTables"));
        oldETLInfo.setParentTables(parentTables.orElse(null));
        Optional<List<OldETLField>> afterFields = OldETLEntryInfoPersistHelper.parseAfterFields(jo.optJSONArray("afterFields"));
        oldETLInfo.setAfterFields(afterFields.orElse(null));
        Optional<List<List<OldETLField>>> beforeFields = OldETLEntryInfoPersistHelper.parseBeforeFields(jo.optJSONArray("beforeFields"));
        oldETLInfo.setBeforeFields(beforeFields.orElse(null));
        return oldETLInfo;
    }

    @Override
    public EntryInfoConf parseToConf(EntryInfo entryInfo) {
        OldETLEntryInfo info = (OldETLEntryInfo) entryInfo;
        OldETLEntryInfoConf conf = new OldETLEntryInfoConf();
        EntryInfoConfUtils.initConfByEntryInfo(info, conf);
        conf.setBeanList(AnalysisPersistUtils.toOperatorBeanConfs(info.getOperatorBeanWrapper()));
        // Fills both the parent id list and the flattened id-to-conf map. The parents list must be
        // non-null here, because setParentTables loops over it without a check.
        setParentTables(conf, info.getParents());
        conf.setAfterFields(parseAfterFieldsToConf(info.getAfterFields()));
        conf.setBeforeFields(parseBeforeFieldsToConf(info.getBeforeFields()));
        conf.setDummy(info.isDummy());
        conf.setDummyParentId(info.getDummyParent());
        return conf;
    }

    /**
     * Each inner list becomes one OldETLFieldListConf, whose fields are converted by the same
     * helper as the after fields. A null or empty outer list gives an empty result rather than
     * null. Example: [[a, b], [c]] yields two list confs holding two field confs and one field
     * conf.
     */
    private List<OldETLFieldListConf> parseBeforeFieldsToConf(List<List<OldETLField>> beforeFields) {
        List<OldETLFieldListConf> confs = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(beforeFields)) {
            for (List<OldETLField> beforeField : beforeFields) {
                OldETLFieldListConf conf = new OldETLFieldListConf();
                List<OldETLFieldConf> childs = new ArrayList<>();
                for (OldETLField field : beforeField) {
                    childs.add(getOldETLAfterFieldConf(field));
                }
                conf.setFields(childs);
                confs.add(conf);
            }
        }
        return confs;
    }

    /**
     * A null list gives an empty list, so the conf never stores null after fields.
     */
    private List<OldETLFieldConf> parseAfterFieldsToConf(List<OldETLField> afterFields) {
        List<OldETLFieldConf> confs = new ArrayList<>();
        if (afterFields != null) {
            for (OldETLField afterField : afterFields) {
                OldETLFieldConf conf = getOldETLAfterFieldConf(afterField);
                confs.add(conf);
            }
        }
        return confs;
    }

    /**
     * Shared by before and after fields. The Type is stored as its int value and restored with
     * Type.fromInt in getFieldFromConf. isUsed maps to the usable flag, which getFieldFromConf
     * passes back into OldETLFieldImpl.create.
     */
    private OldETLFieldConf getOldETLAfterFieldConf(OldETLField afterField) {
        OldETLFieldConf conf = new OldETLFieldConf();
        conf.setName(afterField.getName());
        conf.setType(afterField.getType().toInt());
        conf.setUsable(afterField.isUsed());
        conf.setHidden(afterField.isHidden());
        conf.setGroupType(afterField.getGroupType());
        return conf;
    }

    @Override
    public EntryInfo toEntryInfo(EntryInfoConf conf) {
        OldETLEntryInfoConf oldETLEntryInfoConf = (OldETLEntryInfoConf) conf;
        OldETLEntryInfo entryInfo = new OldETLEntryInfo();
        EntryInfoConfUtils.initEntryInfoByConf(entryInfo, oldETLEntryInfoConf);
        entryInfo.setOperatorBeanWrapper(AnalysisPersistUtils.toOperatorBeanWrappers(oldETLEntryInfoConf.getBeanList()));
        // Rebuilds the parents from their ids. An id with no entry in the map stops the whole
        // conversion with an EngineException.
        entryInfo.setParentTables(toParentTables(oldETLEntryInfoConf));
        Optional<List<OldETLField>> afterFields = toAfterFields(oldETLEntryInfoConf.getAfterFields());
        entryInfo.setAfterFields(afterFields.orElse(null));
        Optional<List<List<OldETLField>>> beforeFields = toBeforeFields(oldETLEntryInfoConf.getBeforeFields());
        entryInfo.setBeforeFields(beforeFields.orElse(null));
        entryInfo.setDummy(oldETLEntryInfoConf.isDummy());
        entryInfo.setDummyParent(oldETLEntryInfoConf.getDummyParentId());
        return entryInfo;
    }

    /**
     * A null list gives an empty Optional, which toEntryInfo stores as null. Each inner conf goes
     * through toAfterFields, so an inner conf whose fields are null adds a null element rather
     * than being dropped, and outer positions stay aligned.
     */
    private Optional<List<List<OldETLField>>> toBeforeFields(List<OldETLFieldListConf> beforeFields) {
        if (beforeFields == null) {
            return Optional.empty();
        }
        List<List<OldETLField>> result = new ArrayList<>();
        if (beforeFields != null) {
            for (OldETLFieldListConf beforeField : beforeFields) {
                Optional<List<OldETLField>> afterFields = toAfterFields(beforeField.getFields());
                result.add(afterFields.orElse(null));
            }
        }
        return Optional.of(result);
    }

    private Optional<List<OldETLField>> toAfterFields(List<OldETLFieldConf> afterFields) {
        if (afterFields == null) {
            return Optional.empty();
        }
        List<OldETLField> result = new ArrayList<>();
        if (afterFields != null) {
            for (OldETLFieldConf afterField : afterFields) {
                result.add(getFieldFromConf(afterField));
            }
        }
        return Optional.of(result);
    }

    private OldETLField getFieldFromConf(OldETLFieldConf afterField) {
        return OldETLFieldImpl.create(afterField.getName(), Type.fromInt(afterField.getType()), afterField.isUsable(), afterField.isHidden(), afterField.getGroupType());
    }

    /**
     * For each parent, gets its conf from the driver for its type. An old ETL parent's own
     * id-to-conf map is merged into this one and then replaced by an empty map, so each ancestor
     * conf sits once at the top level instead of nested. The parent's own conf is put after the
     * merge, so it overrides the same id coming from its ancestry. Example: A with old ETL parent
     * B, whose parent is C, gives parents [B], map {B, C}, and a conf for B with an empty map.
     */
    private void setParentTables(OldETLEntryInfoConf conf, List<EntryInfo> parents) {
        List<String> parentList = new ArrayList<>();
        Map<String, EntryInfoConf> parentConfMap = new HashMap<>();
        for (EntryInfo parent : parents) {
            String id = parent.getId();
            EntryInfoConf parentConf = PersistDriverFactory.INSTANCE.getDriver(parent.getType()).parseToConf(parent);
            if (AssistUtils.equals(parent.getType(), DefaultDriverTypes.OLD_ETL)) {
                OldETLEntryInfoConf oldETLParentConf = (OldETLEntryInfoConf) parentConf;
                parentConfMap.putAll(oldETLParentConf.getEntrys());
                // Once this map is emptied, B's conf alone cannot resolve its own parents.
                // toParentTables depends on the top-level map being passed down to nested drivers.
                oldETLParentConf.setEntrys(new HashMap<>(0));
            }
            parentConfMap.put(id, parentConf);
            parentList.add(id);
        }
        conf.setEntrys(parentConfMap);
        conf.setParents(parentList);
    }

    /**
     * Reverse of setParentTables, following the order of the conf's parent ids. Continuing the
     * example: resolving A uses map {B, C}. B is old ETL, so a new driver built with that map
     * converts it, and B's parent id C resolves against the same map even though B's own conf
     * holds an empty one.
     */
    private List<EntryInfo> toParentTables(OldETLEntryInfoConf oldETLEntryInfoConf) {
        List<EntryInfo> result = new ArrayList<>();
        List<String> parents = oldETLEntryInfoConf.getParents();
        Map<String, EntryInfoConf> entrys = this.entrys == null ? oldETLEntryInfoConf.getEntrys() : this.entrys;
        for (String parent : parents) {
            EntryInfoConf conf = entrys.get(parent);
            if (null == conf) {
                throw new EngineException("cannot find parent conf in map");
            }
            if (AssistUtils.equals(conf.getDriverType(), DefaultDriverTypes.OLD_ETL)) {
                // A driver built here carries the resolved map, which the nested toEntryInfo needs
                // to find ids that its own conf no longer holds.
                EntryInfo e = new OldETLEntryInfoPersistDriver(entrys).toEntryInfo(conf);
                result.add(e);
            } else {
                result.add(PersistDriverFactory.INSTANCE.getDriver(conf.getDriverType()).toEntryInfo(conf));
            }
        }
        return result;
    }

    /**
     * A null array gives an empty Optional, which parse stores as null parent tables. Each element
     * names a driver type under "parentType" and holds the parent's JSON under "parentValue". That
     * JSON is re-encoded as UTF-8 bytes and passed to that driver's parse, so nested old ETL
     * parents recurse.
     */
    private Optional<List<EntryInfo>> parseParents(JSONArray jsonArray) {
        if (jsonArray == null) {
            return Optional.empty();
        }
        List<EntryInfo> parents = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject parent = jsonArray.optJSONObject(i);
            String driverType = parent.optString("parentType");
            JSONObject parentObject = parent.optJSONObject("parentValue");
            EntryInfo parse = PersistDriverFactory.INSTANCE.getDriver(driverType).parse(parentObject.toString().getBytes(StandardCharsets.UTF_8));
            parents.add(parse);
        }
        return Optional.of(parents);
    }


}
