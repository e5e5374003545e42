/*
 * Selects, among k input ways, the one holding the smallest Time, using a loser tree kept in two
 * arrays. Callers store a value or the end marker in every leaf, call build once, and read
 * getWinnerWay. After consuming the winner, they store that way's next value or end marker and
 * call adjust for it, which replays only the matches on its path to the root.
 */
package com.solberix.base.losertree;

import com.solberix.constant.Constants;
import com.solberix.utils.CompareUtils;

import java.sql.Time;
import java.util.Comparator;

public class TimeLoserTree implements LoserTree {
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
    private Comparator<Time> comparator;

    private TimeLoserTree(int k, Comparator<Time> comparator) {
        this.comparator = comparator;
        this.k = k;
        this.inputValues = new Object[k + 1];
        this.inputValues[k] = Constants.Null.STRING;

        this.loser = new int[k];
        //初始化
        for (int i = 0; i < k; i++) {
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
        // After this, adjust(i) must run so the tree sees the way as exhausted; the marker then
        // loses to any real value.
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

    public static TimeLoserTree create(int k, Comparator<Time> comparator) {
        return new TimeLoserTree(k, comparator);
    }

    private int compare(Object o1, Object o2) {
        if (isEndSignal(o1)) {
            return 1;
        } else if (isEndSignal(o2)) {
            return -1;
        }
        return comparator == null ? CompareUtils.compare(o1, o2) : comparator.compare((Time) o1, (Time) o2);
    }

    /**
     * Any boxed Float NaN counts as the end marker, not only END_SIGNAL itself.
     */
    private boolean isEndSignal(Object o) {
        return o instanceof Float && Float.isNaN((Float) o);
    }
}
