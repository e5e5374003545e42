/*
 * Holds string key names as static constants, grouped into nested classes by the part of a query
 * description they name: entities and their kinds, entity relations, relation models, base
 * criteria clauses and aggregate function parameters. No behaviour lives here; each value is a
 * literal that callers compare or look up by, so changing one changes every key that refers to it.
 */
package com.solberix.constant;

public class CriteriaConstants {

    /**
     * Unlike every other field here it is not final, so it is not inlined into callers and any
     * code can reassign it; readers see whatever value it holds at run time.
     */
    public static String COUNT_FIELD_NAME = "count(1)";
    /**
     * Same literal as ENTITY.TYPE, and NAME matches ENTITY.TYPE_NAME, so either constant of each
     * pair yields the same key.
     */
    public static final String TYPE = "type";
    public static final String NAME = "name";


    public static class ENTITY {
        public static final String FIELDS = "fields";
        public static final String ALIAS = "alias";
        public static final String TYPE = "type";
        public static final String TYPE_NAME = "name";
        public static final String TABLE_INFO = "tableInfo";

        public static class RELATION {
            /**
             * Plural "entryRelations", while ENTRY_RELATION.ENTITY_RELATION is the singular
             * "entryRelation"; the two are distinct keys and cannot be swapped.
             */
            public static final String ENTITY_RELATION = "entryRelations";
            public static final String PRIMARY_ENTITY = "primaryEntity";
            public static final String ATTACHED_ENTRIES = "attachedTableEntries";
            public static final String IS_PRIMARY = "isPrimary";
        }

        public static class MULTI {
            public static final String SUB_ENTITIES = "subEntities";
            //用于在记录多字段来源时，可能为普通字段，也可能是二维表
            public static final String FIELD_NAMES = "fieldNames";
        }

        public static class SQL {
            public static final String SQL = "sql";
            public static final String CREATOR = "creator";
        }

        public static class CIRCLE {
            public static final String CHILD_ENTITY = "childEntity";
            public static final String CONTEXT = "context";
        }

        public static class JOIN {
            public static final String EMTITIES = "entities";
            public static final String ROOT_ENTITY = "rootEntity";
            public static final String RELATIONS = "relations";
        }

        public static class CRITERIA {
            public static final String CRITERIA = "criteriahandler";
        }

        public static class LIMIT {
            /**
             * Same literal as BASE_CRITERIA.LIMIT.
             */
            public static final String LIMIT = "limit";
            public static final String OFFSET = "offset";
            public static final String DELEGATE = "delegate";
        }
    }



    public static class ENTRY_RELATION {
        public static final String ENTITY_RELATION = "entryRelation";
        public static final String JOIN_TYPE = "joinType";
        public static final String PRIMARY = "primary";
        public static final String ATTECHED = "attached";
    }

    public static class RELATION_MODEL {
        public static final String FIELD = "field";
        public static final String ENTITY = "entity";
    }

    public static class BASE_CRITERIA {
        public static final String PROJECTION = "projections";
        public static final String CONDITION = "conditions";
        public static final String HAVING_CONDITION = "havingConditions";
        public static final String ORDERS = "orders";
        public static final String GROUPS = "groups";
        public static final String LIMIT = "limit";
        public static final String ENTITY = "entity";
        public static final String CUSTOM_GROUP_INFO = "customGroupInfo";
    }

    public static class FUNCTION {
        public static class AGGREGATE{
            public static class PARA_NAME{
                public static final String PERCENTILE = "percentile";
            }
        }
    }

}
