/*
 * Process-wide holder for one relation checker creator and one simple checker creator. Callers
 * register creators first, then ask the factory for checkers, which it obtains from the matching
 * creator.
 */
package com.solberix.api.procedure.relation;

public class CriteriaCheckerFactory {
    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static CriteriaCheckerFactory instance = new CriteriaCheckerFactory();
    private RelationCriteriaCheckerCreator relationCriteriaCheckerCreator;
    private SimpleCriteriaCheckerCreator simpleCriteriaCheckerCreator;

    public static CriteriaCheckerFactory getInstance() {
        return instance;
    }

    /**
     * Replaces any earlier creator, so the last registration wins for all later create calls; the
     * simple setter below behaves the same way.
     */
    public void registerRelationCheckerCreator(RelationCriteriaCheckerCreator criteriaCheckerCreator) {
        this.relationCriteriaCheckerCreator = criteriaCheckerCreator;
    }

    public void registerSimpleCheckerCreator(SimpleCriteriaCheckerCreator criteriaCheckerCreator) {
        this.simpleCriteriaCheckerCreator = criteriaCheckerCreator;
    }

    public RelationCriteriaCheckerCreator getRelationCriteriaCheckerCreator() {
        return relationCriteriaCheckerCreator;
    }

    public SimpleCriteriaCheckerCreator getSimpleCriteriaCheckerCreator() {
        return simpleCriteriaCheckerCreator;
    }

    /**
     * Returns null until a relation creator is registered; otherwise each call delegates to that
     * creator's getChecker.
     */
    public RelationCriteriaChecker createRelationCriteriaChecker() {
        if (null != relationCriteriaCheckerCreator) {
            return relationCriteriaCheckerCreator.getChecker();
        }
        return null;
    }

    public SimpleCriteriaChecker createSimpleCriteriaChecker() {
        if (null != simpleCriteriaCheckerCreator) {
            return simpleCriteriaCheckerCreator.getChecker();
        }
        return null;
    }
}
