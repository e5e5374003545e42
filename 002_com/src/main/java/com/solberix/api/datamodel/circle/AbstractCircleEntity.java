/*
 * A SourceEntity that also supplies its CircleContext and ParentSelector.
 */
package com.solberix.api.datamodel.circle;

import com.solberix.api.criterion.entity.SourceEntity;

public interface AbstractCircleEntity extends SourceEntity {
    CircleContext getContext();

    ParentSelector getParentSelector();

}
