// Stand-in for the decision platform's com.fr.decision.authority.event.AnalysisTableEvent: fired with an
// analysis table's name when it is deleted or moved to the public tables.
package com.fr.decision.authority.event;

import com.fr.event.Event;

public enum AnalysisTableEvent implements Event<String> {
    DELETE, MOVE_TO_PUBLIC
}
