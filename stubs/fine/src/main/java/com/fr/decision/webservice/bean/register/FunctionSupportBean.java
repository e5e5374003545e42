// Stand-in for the decision platform's com.fr.decision.webservice.bean.register.FunctionSupportBean:
// whether a licensed function is supported.
package com.fr.decision.webservice.bean.register;

import java.io.Serializable;

public class FunctionSupportBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String functionName;
    private boolean support;
    private String functionID;

    public FunctionSupportBean functionName(String functionName) {
        this.functionName = functionName;
        return this;
    }

    public FunctionSupportBean support(boolean support) {
        this.support = support;
        return this;
    }

    public FunctionSupportBean functionID(String functionID) {
        this.functionID = functionID;
        return this;
    }

    public String getFunctionName() {
        return functionName;
    }

    public boolean isSupport() {
        return support;
    }

    public String getFunctionID() {
        return functionID;
    }
}
