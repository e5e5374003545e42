/*
 * Hands out one NumberFormat and one SimpleDateFormat per thread, each created on first use in
 * that thread and kept in ThreadLocal fields. These JDK format classes are not safe to share
 * across threads. A lazily created instance returned by getInstance holds the ThreadLocals.
 */
package com.solberix.utils;

import com.solberix.utils.data.NullUtils;

import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;

public class _StringParser {
    private ThreadLocal<NumberFormat> nfCache = new ThreadLocal<NumberFormat>() ;
    private ThreadLocal<SimpleDateFormat> sdfCache = new ThreadLocal<SimpleDateFormat>() ;
    private static _StringParser instance = null ;

    public static _StringParser getInstance() {
        if(instance==null){
            synchronized(_StringParser.class){
                if(instance==null){
                    instance = new _StringParser();
                }
            }
        }
        return instance;
    }

    public NumberFormat getNumberFormat(){
        NumberFormat nf = nfCache.get();
        if(NullUtils.isNull(nf)){
            nfCache.set(getNf()) ;
            return nfCache.get() ;
        }
        return nf ;
    }

    public DateFormat getDateFormat(){
        SimpleDateFormat sdf = sdfCache.get() ;
        if(NullUtils.isNull(sdf)){
            sdfCache.set(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")) ;
            return sdfCache.get();
        }
        return sdf;
    }

    /**
     * Turns off grouping and raises the digit limits, so numbers format without separators and
     * without the default cap of three fraction digits.
     */
    private NumberFormat getNf(){
        NumberFormat nf = NumberFormat.getInstance() ;
        nf.setGroupingUsed(false);
        nf.setMaximumFractionDigits(2147483646);
        nf.setMaximumIntegerDigits(2147483646);
        return nf;
    }
}
