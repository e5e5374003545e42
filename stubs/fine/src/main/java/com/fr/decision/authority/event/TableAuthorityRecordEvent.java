// Stand-in for the decision platform's com.fr.decision.authority.event.TableAuthorityRecordEvent: fired with a business
// table's id when the authority records on it are to be removed.
package com.fr.decision.authority.event;

import com.fr.event.Event;

public enum TableAuthorityRecordEvent implements Event<String> {
    DELETE
}
