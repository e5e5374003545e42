// Stand-in for the decision platform's com.fr.decision.authority.event.PackageAuthorityRecordEvent: fired with a business
// package's id when the authority records on it are to be removed.
package com.fr.decision.authority.event;

import com.fr.event.Event;

public enum PackageAuthorityRecordEvent implements Event<String> {
    DELETE
}
