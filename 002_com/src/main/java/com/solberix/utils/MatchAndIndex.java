/*
 * Holds the outcome of testing conditions in order: whether one matched and at which position.
 * Both values are set once in the constructor and only read afterwards.
 */
package com.solberix.utils;

/**
 * 封装条件依次匹配时，首次匹配到的结果信息和匹配当前的条件index
 */
public class MatchAndIndex {
    /**
     * @param isMatch 首次匹配到的结果
     * @param index 首次匹配到的条件index，如果一次没有匹配到，那index = -1
     */
    public MatchAndIndex(boolean isMatch, int index) {
        this.isMatch = isMatch;
        this.index = index;
    }
    private boolean isMatch;
    private int index;

    public boolean isMatch() {
        return isMatch;
    }

    public int getIndex() {
        return index;
    }

    @Override
    public String toString() {
        // For example, "MatchAndIndex{isMatch=true, index=2}".
        return "MatchAndIndex{" +
                "isMatch=" + isMatch +
                ", index=" + index +
                '}';
    }
}
