// Stand-in for the report platform's com.fr.stable.script.NameSpace: resolves variable names for a calculator.
package com.fr.stable.script;

import com.fr.script.Calculator;

public interface NameSpace {

    /** The value of the variable, or null when this name space does not know it. */
    Object getVariable(Object var, Calculator calculator);
}
