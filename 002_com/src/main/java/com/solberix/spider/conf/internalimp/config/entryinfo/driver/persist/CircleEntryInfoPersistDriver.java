/*
 * Supports only the conf-to-entry direction; persist, parse and parseToConf all throw
 * UnsupportedOperationException. toEntryInfo unwraps a circle conf in three steps. It rebuilds the
 * nested child conf with the driver that PersistDriverFactory returns for the child's driver type.
 * It then wraps the conf's circulate-field bean in a new operator wrapper. Finally it adds that
 * wrapper to the child's operator list. The result is the child entry itself, which must be a
 * ConfAnalysisEntryInfo, so a circle conf becomes a configured analysis entry with one extra
 * operator at the end of its chain.
 */
package com.solberix.spider.conf.internalimp.config.entryinfo.driver.persist;

import com.solberix.burger.api.bean.configuration.table.etl.operator.basic.CirculateOneFieldBean;
import com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.circle.CirculateFieldBeanConf;
import com.solberix.common.internalimp.config.conf.entryinfo.circle.CircleEntryInfoConf;
import com.solberix.spider.common.api.structure.entryinfo.EntryInfo;
import com.solberix.spider.common.api.structure.entryinfo.analysis.ConfAnalysisEntryInfo;
import com.solberix.spider.common.api.structure.entryinfo.analysis.OperatorBeanWrapper;
import com.solberix.spider.conf.structure.config.conf.EntryInfoConf;
import com.solberix.spider.conf.structure.config.entryinfo.driver.PersistDriver;
import com.solberix.utils.data.NullUtils;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class CircleEntryInfoPersistDriver implements PersistDriver {


    /**
     * Returns null for a null conf. Otherwise it casts the conf's operator bean, so a bean of any
     * other class throws ClassCastException.
     */
    private static CirculateOneFieldBean getCirculateFieldBean(CirculateFieldBeanConf beanConf) {
        if (NullUtils.isNull(beanConf)) {
            return null;
        }
        return (CirculateOneFieldBean) beanConf.getOperatorBean();
    }

    @Override
    public byte[] persist(EntryInfo entryInfo) {
        throw new UnsupportedOperationException("unsupport entryinfo type");
    }

    @Override
    public EntryInfo parse(byte[] bytes) {
        throw new UnsupportedOperationException("unsupport entryinfo type");
    }

    @Override
    public EntryInfoConf parseToConf(EntryInfo entryInfo) {
        throw new UnsupportedOperationException("unsupport entryinfo type");
    }

    @Override
    public EntryInfo toEntryInfo(EntryInfoConf conf) {
        CircleEntryInfoConf circleConf = (CircleEntryInfoConf) conf;
        EntryInfoConf childConf = circleConf.getEntryInfoConf();
        PersistDriver persistDriver = PersistDriverFactory.INSTANCE.getDriver(childConf.getDriverType());
        // The child is converted by its own driver, which may itself recurse into nested confs
        // before the circulate step is added.
        EntryInfo entryInfo = persistDriver.toEntryInfo(childConf);
        CirculateOneFieldBean circulateFieldBean = getCirculateFieldBean(circleConf.getBean());
        // The wrapper is built even when the bean conf was null, in which case it carries a null
        // bean.
        OperatorBeanWrapper wrapper = new OperatorBeanWrapper();
        wrapper.setBean(circulateFieldBean);
        // the circulate bean is appended to the child's operator chain
        if (entryInfo instanceof ConfAnalysisEntryInfo) {
            ConfAnalysisEntryInfo confAnalysisEntryInfo = (ConfAnalysisEntryInfo) entryInfo;
            List<OperatorBeanWrapper> operatorBeanWrappers = confAnalysisEntryInfo.getOperatorBeanWrappers();
            // The wrappers go into a new list, so the list object the child returned is not
            // modified. The extended copy replaces it through the setter.
            List<OperatorBeanWrapper> newWrappers = new ArrayList<>(operatorBeanWrappers);
            newWrappers.add(wrapper);
            confAnalysisEntryInfo.setOperatorBeanWrappers(newWrappers);
            return confAnalysisEntryInfo;
        } else {
            throw new UnsupportedOperationException("unsupport sub entryinfo type");
        }
    }

}
