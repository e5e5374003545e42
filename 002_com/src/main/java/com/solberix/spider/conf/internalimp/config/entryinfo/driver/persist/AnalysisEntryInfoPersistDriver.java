/*
 * Converts an analysis entry info between a JSON byte array (persist and parse) and a
 * configuration object (parseToConf and toEntryInfo). In both directions the shared base fields
 * are handled first by a helper: EntryInfoPersistHelper for JSON and EntryInfoConfUtils for conf.
 * Then the same five analysis values are copied: operator beans, inheritPermissionAndRelation,
 * dataAnalysis, limitType and resultToIdentifyNameMap. Each method casts its argument to the
 * concrete analysis or analysis-conf class, so handing it another entry info kind fails with a
 * ClassCastException.
 */
package com.solberix.spider.conf.internalimp.config.entryinfo.driver.persist;

import com.solberix.common.internalimp.config.conf.entryinfo.analysis.AnalysisEntryInfoConf;
import com.solberix.spider.common.api.structure.entryinfo.EntryInfo;
import com.solberix.spider.common.api.structure.entryinfo.analysis.DefaultAnalysisEntryInfo;
import com.solberix.spider.common.api.structure.entryinfo.analysis.OperatorBeanWrapper;
import com.solberix.spider.conf.internalimp.config.entryinfo.driver.persist.utils.AnalysisPersistUtils;
import com.solberix.spider.conf.internalimp.config.entryinfo.driver.persist.utils.EntryInfoPersistHelper;
import com.solberix.spider.conf.internalimp.config.store.entryinfo.conf.EntryInfoConfUtils;
import com.solberix.spider.conf.structure.config.conf.EntryInfoConf;
import com.solberix.spider.conf.structure.config.entryinfo.driver.PersistDriver;
import com.fr.json.JSONArray;
import com.fr.json.JSONObject;

import java.util.List;
import java.util.Optional;

public class AnalysisEntryInfoPersistDriver implements PersistDriver {


    @Override
    public byte[] persist(EntryInfo entryInfo) {
        DefaultAnalysisEntryInfo defaultAnalysisEntryInfo = (DefaultAnalysisEntryInfo) entryInfo;
        // The base JSON is built first and the analysis keys are added to it, so both sets of keys
        // share one flat object that parse reads back as a whole.
        JSONObject jo = EntryInfoPersistHelper.createJsonByEntryInfo(defaultAnalysisEntryInfo);
        Optional<JSONArray> beans = EntryInfoPersistHelper.beansToJson(defaultAnalysisEntryInfo.getBeanWrappers());
        // An empty Optional from beansToJson is stored as null under "beans". parse then passes
        // whatever optJSONArray returns for that key to parseBeans, and a missing result becomes a
        // null bean list.
        jo.put("beans", beans.orElse(null));
        jo.put("inheritPermissionAndRelation", defaultAnalysisEntryInfo.isInheritPermissionAndRelation());
        jo.put("dataAnalysis", defaultAnalysisEntryInfo.isDataAnalysis());
        jo.put("limitType", defaultAnalysisEntryInfo.getLimitType());
        // The map is put as it stands. parse turns the stored object back into a map through
        // AnalysisPersistUtils.parseStringMap.
        jo.put("resultToIdentifyNameMap", defaultAnalysisEntryInfo.getResultToIdentifyNameMap());
        return EntryInfoPersistHelper.parseBytesFromJson(jo);
    }

    @Override
    public EntryInfo parse(byte[] bytes) {
        JSONObject jo = EntryInfoPersistHelper.parseJSONFromBytes(bytes);
        DefaultAnalysisEntryInfo analysisInfo = new DefaultAnalysisEntryInfo();
        // This is the counterpart of createJsonByEntryInfo in persist. It fills the base fields
        // from the same JSON object before the analysis-specific setters below run.
        EntryInfoPersistHelper.parseAbstractEntryInfo(analysisInfo, jo);
        // The keys read here must match the literal keys written in persist. Renaming one side
        // alone makes that value come back from the opt accessor's default instead of the stored
        // value.
        analysisInfo.setInheritPermissionAndRelation(jo.optBoolean("inheritPermissionAndRelation"));
        Optional<List<OperatorBeanWrapper>> beans = EntryInfoPersistHelper.parseBeans(jo.optJSONArray("beans"));
        analysisInfo.setBeanWrappers(beans.orElse(null));
        analysisInfo.setDataAnalysis(jo.optBoolean("dataAnalysis"));
        analysisInfo.setLimitType(jo.optInt("limitType"));
        analysisInfo.setResultToIdentifyNameMap(AnalysisPersistUtils.parseStringMap(jo.optJSONObject("resultToIdentifyNameMap")));
        return analysisInfo;
    }

    @Override
    public EntryInfoConf parseToConf(EntryInfo entryInfo) {
        DefaultAnalysisEntryInfo info = (DefaultAnalysisEntryInfo) entryInfo;
        AnalysisEntryInfoConf conf = new AnalysisEntryInfoConf();
        // The shared base fields are copied into the conf before the analysis-specific setters
        // run.
        EntryInfoConfUtils.initConfByEntryInfo(info, conf);
        // Beans and the name map cannot be stored directly in the conf. They pass through
        // AnalysisPersistUtils, and toEntryInfo undoes this with toOperatorBeanWrappers and
        // toStringMap.
        conf.setBeanList(AnalysisPersistUtils.toOperatorBeanConfs(info.getBeanWrappers()));
        conf.setInheritPermissionAndRelation(info.isInheritPermissionAndRelation());
        conf.setDataAnalysis(info.isDataAnalysis());
        conf.setLimitType(info.getLimitType());
        conf.setResultToIdentifyNameMap(AnalysisPersistUtils.toStringConf(info.getResultToIdentifyNameMap()));
        return conf;
    }

    @Override
    public EntryInfo toEntryInfo(EntryInfoConf conf) {
        AnalysisEntryInfoConf analysis = (AnalysisEntryInfoConf) conf;
        DefaultAnalysisEntryInfo entryInfo = new DefaultAnalysisEntryInfo();
        // This mirrors parseToConf: base fields first, then the same five values converted back by
        // the inverse AnalysisPersistUtils calls.
        EntryInfoConfUtils.initEntryInfoByConf(entryInfo, analysis);
        entryInfo.setBeanWrappers(AnalysisPersistUtils.toOperatorBeanWrappers(analysis.getBeanList()));
        entryInfo.setInheritPermissionAndRelation(analysis.getInheritPermissionAndRelation());
        entryInfo.setDataAnalysis(analysis.getDataAnalysis());
        entryInfo.setLimitType(analysis.getLimitType());
        entryInfo.setResultToIdentifyNameMap(AnalysisPersistUtils.toStringMap(analysis.getResultToIdentifyNameMap()));
        return entryInfo;
    }


}
