/*
 * Picks, among k input ways, the one holding the smallest Date, using a loser tree kept in two
 * arrays. Callers set each leaf with input or inputEndSignal, call build once, then read
 * getWinnerWay. After taking that way's value, they store its next value or the end marker and
 * call adjust on that way only. Exhausted ways compare greater than any value, so they lose every
 * match.
 */
package com.solberix.base.losertree;

import com.solberix.constant.Constants;
import com.solberix.utils.CompareUtils;

import java.sql.Date;
import java.util.Comparator;

public class DateLoserTree implements LoserTree {
    private static final Object END_SIGNAL = Float.NaN;

    /**
     * 败者树共有k个叶子节点
     */
    private int k;

    /**
     * 存储叶子节点的值
     * inputValues[k] 为额外的占位值
     */
    private Object[] inputValues;

    /**
     * 败者树，loser[i]表示第i个节点上的败者的index
     * loser[0]指向最终的胜者index
     */
    private int[] loser;
    private Comparator<Date> comparator;

    private DateLoserTree(int k, Comparator<Date> comparator) {
        this.comparator = comparator;
        this.k = k;
        this.inputValues = new Object[k + 1];
        this.inputValues[k] = Constants.Null.STRING;

        this.loser = new int[k];
        //初始化
        for (int i = 0; i < k; i++) {
            // -1 marks an empty node; during build the first leaf to reach it parks there instead
            // of being compared.
            loser[i] = -1;
        }
    }

    /**
     * 从第k-1路到第0路依次调整，构建败者树
     */
    public void build() {
        for (int i = k - 1; i >= 0; i--) {
            adjust(i);
        }
    }

    /**
     * 从叶子节点s向上调整至根节点
     *
     * @param s 指示叶子节点的index
     */
    public void adjust(int s) {
        // Leaf s sits at heap position s+k, so its parent is (s+k)/2; for k=5, s=3 visits nodes 4,
        // 2, 1.
        int t = (s + k) >> 1;
        while (t > 0) {

            //s 串 t节点，s走过路线上的败者
            if (s >= 0 && (loser[t] == -1 || compare(inputValues[s], inputValues[loser[t]]) > 0)) {
                int i = s;
                s = loser[t];
                loser[t] = i;
            }
            t = t >> 1;
        }
        loser[0] = s;
    }

    /**
     * 设置叶子节点的值
     *
     * @param i     指示叶子节点的index
     * @param input 输入的数据值
     */
    public void input(int i, Object input) {
        inputValues[i] = input;
    }

    /**
     * 输入EndSignal，表示该路数据已全部读完
     *
     * @param i 指示叶子节点的index
     */
    public void inputEndSignal(int i) {
        input(i, END_SIGNAL);
    }

    /**
     * 返回当前值最小的节点的index
     *
     * @return 当前值最小的节点的index
     */
    public int getWinnerWay() {
        return loser[0];
    }

    public static DateLoserTree create(int k, Comparator<Date> comparator) {
        return new DateLoserTree(k, comparator);
    }

    private int compare(Object o1, Object o2) {
        if (isEndSignal(o1)) {
            return 1;
        } else if (isEndSignal(o2)) {
            return -1;
        }
        // With a comparator set, non-end values must be Dates, or the cast throws
        // ClassCastException.
        return comparator == null ? CompareUtils.compare(o1, o2) : comparator.compare((Date) o1, (Date) o2);
    }

    private boolean isEndSignal(Object o) {
        return o instanceof Float && Float.isNaN((Float) o);
    }
}
