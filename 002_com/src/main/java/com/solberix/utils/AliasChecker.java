/*
 * Hands out names that are unique within one instance by recording every name it returns. On a
 * clash it appends a rising number to the original name until the result is free. Each call both
 * checks and records, so call order decides which caller keeps the bare name.
 */
package com.solberix.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 别名检查器
 *
 */
public class AliasChecker {
    /**
     * Every name returned so far, including seed names from the constructor; lookups scan the
     * whole list.
     */
    protected List<String> aliasList = new ArrayList<>();
    //名称重复的时候从first数值开始拼接名称，默认是0
    protected int first = 0;
    /**
     * step and offset never change here, so the appended numbers run first, first+1, first+2 and
     * so on.
     */
    private int step = 1;
    private int offset = 0;

    public AliasChecker(int first) {
        this.first = first;
    }

    public AliasChecker() {
    }

    public AliasChecker(List<String> aliasNames) {
        init(aliasNames);
    }

    public AliasChecker(List<String> aliasNames, int first) {
        // init runs before first is assigned, so clashing seed names are numbered from 0, not from
        // the given first.
        this(aliasNames);
        this.first = first;
    }

    private void init(List<String> aliasNames) {
        for (String aliasName : aliasNames) {
            getAlias(aliasName);
        }
    }


    /**
     * 传入原名称获取不重名的新名称
     *
     * @param originName 原名称
     * @return 不重名的新名称
     */
    public String getAlias(String originName) {
        String alias = originName;
        if (aliasList.contains(originName)) {
            alias = nextAlias(originName, this.first);
        }
        aliasList.add(alias);
        return alias;
    }

    protected String nextAlias(String originName, int nextIndex) {
        String alias = originName;
        // Example with first 0 and list [a, a0]: a clashes, a0 clashes, and a1 is free and
        // returned.
        while (aliasList.contains(alias)) {
            int value = getValue(nextIndex);
            alias = createAlias(originName, value);
            nextIndex++;
        }
        return alias;
    }

    protected String createAlias(String name, Integer integer) {
        return name + integer;
    }

    private int getValue(Integer count) {
        return offset + (count) * step;
    }

    /**
     * Returns the live list, so changes made through it affect later clash checks.
     */
    public List<String> getAliasList() {
        return aliasList;
    }
}
