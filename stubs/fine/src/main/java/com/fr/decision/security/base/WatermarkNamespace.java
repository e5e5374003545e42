// Stand-in for the decision platform's com.fr.decision.security.base.WatermarkNamespace: the variables
// a watermark text can use: fine_username (the user's name) and fine_ip (the client's address).
package com.fr.decision.security.base;

import com.fr.script.Calculator;
import com.fr.stable.script.NameSpace;

public class WatermarkNamespace implements NameSpace {

    public static final String USERNAME = "fine_username";
    public static final String IP = "fine_ip";

    private final String ip;
    private final String userName;

    public WatermarkNamespace(String ip, String userName) {
        this.ip = ip;
        this.userName = userName;
    }

    @Override
    public Object getVariable(Object var, Calculator calculator) {
        String name = var == null ? "" : var.toString();
        if (name.startsWith("$")) {
            name = name.substring(1);
        }
        if (USERNAME.equalsIgnoreCase(name)) {
            return userName;
        }
        if (IP.equalsIgnoreCase(name)) {
            return ip;
        }
        return null;
    }
}
