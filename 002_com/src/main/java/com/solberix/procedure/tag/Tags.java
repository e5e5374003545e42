/*
 * Defines shared single-string Tag constants. Each one is built once, when the class loads,
 * through Tag.make, which copies the strings into its own set, so the constants cannot change.
 * Combining constants with add or remove always yields new Tag objects and leaves the constants as
 * they are.
 */
package com.solberix.procedure.tag;

public class Tags {

    // query需要的tag
    public static final Tag PROJECT = Tag.make("project");
    public static final Tag SORT = Tag.make("sort");
    public static final Tag FILTER = Tag.make("filter");
    public static final Tag FORMULA = Tag.make("formula");
    public static final Tag POST_GROUP = Tag.make("postGroup");
    public static final Tag GROUP = Tag.make("group");
    public static final Tag LIMIT = Tag.make("limit");
    // 图表相关的tag
    public static final Tag SQUARE = Tag.make("square");
    public static final Tag CACHE = Tag.make("cache");
    public static final Tag EMPTY_CRITERIA = Tag.make("emptyCriteria");

    /**
     * Matching uses only the string, because contains compares set members with equals. A Tag
     * built elsewhere with make("join") therefore counts as containing JOIN.
     */
    public static final Tag JOIN = Tag.make("join");
    public static final Tag CUSTOM_GROUP = Tag.make("customGroup");
    public static final Tag DATA_MODEL_CALCULATE = Tag.make("dataModelCalculate");
    public static final Tag Text = Tag.make("text");

    //relation
    public static final Tag RELATION = Tag.make("relation");

    //group limit
    public static final Tag GROUP_LIMIT = Tag.make("groupLimit");
    //date filter
    public static final Tag DATE_FILTER = Tag.make("dateFilter");
    /**
     * relationDistinctCount is a separate single-string tag, not a union with RELATION. A Tag
     * holding only this string does not contain RELATION.
     */
    public static final Tag RELATION_DISTINCT_COUNT = Tag.make("relationDistinctCount");

    public static final Tag FAST_ETL = Tag.make("fastETL");
    public static final Tag SPLIT_SUMMARY = Tag.make("splitSummary");
    public static final Tag CASE_WHEN = Tag.make("caseWhen");
    public static final Tag DUPLICATE_PROJECTION = Tag.make("duplicateProjection");
    public static final Tag GROUP_SUMMARY_RESORT = Tag.make("groupSummaryResort");
    public static final Tag REFACTORING = Tag.make("refactoring");
    public static final Tag SAMEMAP = Tag.make("samemap");

    public static final Tag TREE_SORT = Tag.make("treeSort");

    public static final Tag TIER_TREE = Tag.make("tierTree");
    public static final Tag TIER_CROSS = Tag.make("tierCross");
    public static final Tag TREESORTGIST = Tag.make("treeSortGist");

    public static final Tag TREE_FUNCTION = Tag.make("treeFunction");
    public static final Tag TREE_FILTER = Tag.make("treeFilter");
    public static final Tag GROUP_TREE_FILTER = Tag.make("groupTreeFilter");
    public static final Tag TREE_CONTROLLER_FILTER = Tag.make("treeControllerFilter");
    public static final Tag TREE_TO_DATAMODEL = Tag.make("treeToDataModel");

    /**
     * Page and cache tags each hold one string. A carrier that needs both is built with add:
     * GROUP_PAGE.add(GROUP_CACHE) gives a Tag holding groupPage and groupCache, and its toString
     * joins the two with "," in HashSet order.
     */
    public static final Tag TREE_MAKER = Tag.make("treeMaker");
    public static final Tag GROUP_PAGE = Tag.make("groupPage");
    public static final Tag GROUP_CACHE = Tag.make("groupCache");
    public static final Tag CROSS_PAGE = Tag.make("crossPage");
    public static final Tag CROSS_CACHE = Tag.make("crossCache");
    public static final Tag STRING_PAGE = Tag.make("stringPage");
    public static final Tag STRING_CACHE = Tag.make("stringCache");

}
