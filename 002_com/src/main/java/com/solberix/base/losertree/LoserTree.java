package com.solberix.base.losertree;

/**
 * Shared contract: call input() for every way, then build(). Afterwards, call input() or
 * inputEndSignal() then adjust() for the winning way, and read getWinnerWay().
 */
public interface LoserTree {

    void build();

    /**
     * 从叶子节点s向上调整至根节点
     *
     * @param s 指示叶子节点的index
     */
    void adjust(int s);

    /**
     * 设置叶子节点的值
     *
     * @param i     指示叶子节点的index
     * @param input 输入的数据值
     */
    void input(int i, Object input);

    /**
     * The end marker ranks after all real values, so a finished way is never chosen while others
     * remain.
     */
    void inputEndSignal(int i);

    int getWinnerWay();
}
