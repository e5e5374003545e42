/*
 * Result listing string labels, with hasNext telling whether more remain.
 */
package com.solberix.foundation.api.structure.result;

import java.util.List;

public interface BIListLabelResult extends BIResult {
    boolean hasNext();
    List<String> getLabels();
}
