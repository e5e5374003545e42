// Stand-in for the decision platform's com.fr.decision.authority.event.GroupAuthorityRecordEvent: fired with a business
// group's id when the authority records on it are to be removed.
package com.fr.decision.authority.event;

import com.fr.event.Event;

public enum GroupAuthorityRecordEvent implements Event<String> {
    DELETE
}
