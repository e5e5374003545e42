package com.solberix.burger.api.bean.configuration.table.etl.operator.select;

public class SelectFieldPathItem {

    private RelationshipBean relationship;

    public RelationshipBean getRelationship() {
        return relationship;
    }

    public void setRelationship(RelationshipBean relationship) {
        this.relationship = relationship;
    }
}
