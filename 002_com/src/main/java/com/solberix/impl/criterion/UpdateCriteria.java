/*
 * Extends the delete criteria with a list of setters describing the values to write. Conditions
 * and entity go to the parent, and the setters are stored as given.
 */
package com.solberix.impl.criterion;

import com.solberix.api.criterion.condition.Condition;
import com.solberix.api.criterion.entity.Entity;

import java.util.List;

public class UpdateCriteria extends DeleteCriteria {
    private List<UpdateSetter> setters;

    public UpdateCriteria(List<Condition> conditions, List<UpdateSetter> setters, Entity entity) {
        super(conditions, entity);
        this.setters = setters;
    }

    public List<UpdateSetter> getSetters() {
        return setters;
    }
}
