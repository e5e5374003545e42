/*
 * Holds the variable names found while a formula is parsed, in three sets: names seen as variable
 * nodes, names inside string constants and names inside other constants. The adders accumulate
 * names without duplicates, and the getters return read-only views.
 */
package com.solberix.common.impl.cell.formula;

import com.fr.stable.AssistUtils;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class VariableUsedInfo {
    /**
     * 公式中作为变量节点使用到的变量
     */
    private Set<String> usedVariableSet;

    /*** -----------一些特别使用情况下才有意义的成员变量和方法---------------***/
    /**
     * 比如对于公式变量中的使用： TABLE_0 ；假设该变量在公式"abc${TABLE_0}de"中使用，那表明该变量包含在一个字符串中
     * 相应的TABLE_0就在varsInStringConstant中，在统一公式时会根据该字段进行一个合并
     */
    private Set<String> varsInStringConstant;

    /**
     * 和varsInStringConstant作用类似，只是不包含在字符串中
     */
    private Set<String> varsInOtherConstant;


    /**
     * All three sets start empty, so a fresh instance, like the one kept after a parse failure,
     * reports no variables.
     */
    public VariableUsedInfo() {
        this.usedVariableSet = new HashSet<>();
        this.varsInStringConstant = new HashSet<>();
        this.varsInOtherConstant = new HashSet<>();
    }

    public void addVariable(String var) {
        usedVariableSet.add(var);
    }

    public void addStringConstant(String var) {
        varsInStringConstant.add(var);
    }

    public void addOtherConstant(String var) {
        varsInOtherConstant.add(var);
    }

    /**
     * The read-only views stay live, so later adds show through them, but callers cannot change
     * the sets.
     */
    public Set<String> getUsedVariableSet() {
        return Collections.unmodifiableSet(usedVariableSet);
    }

    public Set<String> getVarsInStringConstant() {
        return Collections.unmodifiableSet(varsInStringConstant);
    }

    public Set<String> getVarsInOtherConstant() {
        return Collections.unmodifiableSet(varsInOtherConstant);
    }

    /**
     * Only usedVariableSet counts for equality and hashing, so two infos that differ only in their
     * constant sets compare equal.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof VariableUsedInfo
                && AssistUtils.equals(usedVariableSet, ((VariableUsedInfo) o).usedVariableSet);
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode(new Object[]{usedVariableSet});
    }
}
