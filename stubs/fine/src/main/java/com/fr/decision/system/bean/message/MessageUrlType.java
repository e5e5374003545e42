// Stand-in for the decision platform's com.fr.decision.system.bean.message.MessageUrlType: what the
// URL of a platform message opens.
package com.fr.decision.system.bean.message;

public enum MessageUrlType {
    NONE, MODULE, TEMPLATE, PLATFORM
}
