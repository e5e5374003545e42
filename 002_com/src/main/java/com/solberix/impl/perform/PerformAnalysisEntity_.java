/*
 * JPA static metamodel for PerformAnalysisEntity: each static attribute names one persistent
 * property with its Java type, so criteria queries can refer to properties without string names.
 * It extends AbstractMessage_, so the attributes declared there are available as well.
 */
package com.solberix.impl.perform;

import com.fr.log.message.AbstractMessage_;
import com.fr.third.javax.persistence.metamodel.SingularAttribute;
import com.fr.third.javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(PerformAnalysisEntity.class)
public abstract class PerformAnalysisEntity_ extends AbstractMessage_ {
    /**
     * The persistence provider assigns these fields when it starts, and they are null before then.
     * Being volatile and non-final lets that assignment be seen by every thread.
     */
    public static volatile SingularAttribute<PerformAnalysisEntity, String> exception;
    public static volatile SingularAttribute<PerformAnalysisEntity, String> subCategory;
    public static volatile SingularAttribute<PerformAnalysisEntity, String> subEvent;
    public static volatile SingularAttribute<PerformAnalysisEntity, String> query;
    /**
     * Numeric properties use boxed types, as the metamodel generics require.
     */
    public static volatile SingularAttribute<PerformAnalysisEntity, Integer> type;
    public static volatile SingularAttribute<PerformAnalysisEntity, Long> exclusiveDuration;
    public static volatile SingularAttribute<PerformAnalysisEntity, Long> contentSize;
    public static volatile SingularAttribute<PerformAnalysisEntity, String> additionalInfo;
    public static volatile SingularAttribute<PerformAnalysisEntity, Long> startTime;
    public static volatile SingularAttribute<PerformAnalysisEntity, Long> endTime;
    public static volatile SingularAttribute<PerformAnalysisEntity, Integer> row;
    public static volatile SingularAttribute<PerformAnalysisEntity, String> category;
    public static volatile SingularAttribute<PerformAnalysisEntity, String> event;
    public static volatile SingularAttribute<PerformAnalysisEntity, String> user;
    public static volatile SingularAttribute<PerformAnalysisEntity, String> dataSource;
}
