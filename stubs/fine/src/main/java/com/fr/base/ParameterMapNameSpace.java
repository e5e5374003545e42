// Stand-in for the report platform's com.fr.base.ParameterMapNameSpace: a name space over a map of parameter values.
package com.fr.base;

import com.fr.script.Calculator;
import com.fr.stable.script.NameSpace;

import java.util.HashMap;
import java.util.Map;

public class ParameterMapNameSpace implements NameSpace {

    private final Map<String, Object> map;

    private ParameterMapNameSpace(Map<String, Object> map) {
        this.map = map == null ? new HashMap<>() : map;
    }

    public static ParameterMapNameSpace create(Map<String, Object> map) {
        return new ParameterMapNameSpace(map);
    }

    /** The value under the name, with or without a leading "$". */
    @Override
    public Object getVariable(Object var, Calculator calculator) {
        if (var == null) {
            return null;
        }
        String name = var.toString();
        if (map.containsKey(name)) {
            return map.get(name);
        }
        return name.startsWith("$") ? map.get(name.substring(1)) : null;
    }
}
