/*
 * Two package kinds, each tied to an int code. getPackType maps a code back to its constant, and
 * any unknown code, such as 7, falls back to NORMAL.
 */
package com.solberix.spider.common.api.structure.pack;

public enum PackType {
    //数据包
    NORMAL(0),
    //共享包
    SHARE(1)
    ;

    private int packageType;

    public int getPackageType() {
        return packageType;
    }

    private PackType(int packageType){
        this.packageType = packageType;
    }

    public static PackType getPackType(int packageType){
        for(PackType type : values()){
            if(type.getPackageType() == packageType){
                return type;
            }
        }
        return NORMAL;
    }
}
