/*
 * Tags returned by getType: CircleGistOneInfo gives the first, CircleGistTwoInfo the second.
 */
package com.solberix.impl.operator.circle;

public enum CircleType {
    /**
     * 类型1
     */
    CIRCLE_GIST_ONE,
    /**
     * 类型2
     */
    CIRCLE_GIST_TWO;

}
