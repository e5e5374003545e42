package com.solberix.burger.impl.service.helper;

import com.fr.decision.solberix.data.report.FineHangoutType;
import com.solberix.burger.api.bean.configuration.formula.FormulaFunctionBean;
import com.solberix.burger.api.bean.configuration.table.parameter.ParameterBean;
import com.solberix.common.api.vo.formula.FormulaFunctionVO;
import com.solberix.common.api.vo.table.parameter.ParameterVO;

/**
 * Turns engine VOs into the beans handed to the dashboards.
 */
public class VOToBeanConverter {

    /**
     * Hangout codes: 0 normal, 1 hung out, 2 applying to be hung out.
     */
    static final int HANGOUT_NORMAL = 0;
    /**
     * Package-private so BeanToVOConverter can switch on these codes. Both converters must keep
     * the same codes, or converting back and forth changes the state.
     */
    static final int HANGOUT_HANGOUT = 1;
    static final int HANGOUT_APPLYING = 2;

    /**
     * A null state counts as normal.
     */
    public static int convertHangoutType(FineHangoutType hangout) {
        // Any other state, null included, falls through to normal.
        if (FineHangoutType.HANGOUT == hangout) {
            return HANGOUT_HANGOUT;
        }
        if (FineHangoutType.APPLYING == hangout) {
            return HANGOUT_APPLYING;
        }
        return HANGOUT_NORMAL;
    }

    /**
     * Only the name and the type are carried over.
     */
    public static ParameterBean convertParameterVO(ParameterVO vo) {
        // A null VO gives null, not an empty bean.
        if (null == vo) {
            return null;
        }
        ParameterBean bean = new ParameterBean();
        bean.setName(vo.getName());
        bean.setType(vo.getType());
        return bean;
    }

    /**
     * Null in, null out. Only name and params are copied, and params is handed on as the VO
     * returns it.
     */
    public static FormulaFunctionBean convertFormulaFunctionVO(FormulaFunctionVO vo) {
        if (null == vo) {
            return null;
        }
        FormulaFunctionBean bean = new FormulaFunctionBean();
        bean.setName(vo.getName());
        bean.setParams(vo.getParams());
        return bean;
    }
}
