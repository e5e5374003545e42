/*
 * Builds parameter providers and contexts that carry a user name. createUserParameterProvider maps
 * the name under both fr_username and fine_username. createParameterContext wraps that provider in
 * a ParameterContext.
 */
package com.solberix.common.impl.structure.value;

import com.solberix.spider.common.api.structure.value.ParamSingleValue;
import com.solberix.spider.common.api.structure.value.ParamValue;
import com.solberix.spider.common.api.structure.variable.parameter.ParameterContext;
import com.solberix.spider.common.api.structure.variable.parameter.ParameterProvider;
import com.solberix.utils.data.NullUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContextCreator {

    public static ParameterProvider createUserParameterProvider(String userName) {
        if (NullUtils.isNull(userName)) {
            // A null result here makes createParameterContext return a context with an empty
            // provider list.
            return null;
        }
        Map<String, ParamValue> paramMap = new HashMap<>();
        paramMap.put("fr_username", new ParamSingleValue("fr_username", userName));
        paramMap.put("fine_username", new ParamSingleValue("fine_username", userName));
        return new ParameterProvider(paramMap);
    }

    public static ParameterContext createParameterContext(String userName) {
        List<ParameterProvider> providers = new ArrayList<>();
        ParameterProvider userNameProvider = createUserParameterProvider(userName);
        if(null != userNameProvider) {
            providers.add(userNameProvider);
        }
        return new ParameterContext(providers);
    }
}
