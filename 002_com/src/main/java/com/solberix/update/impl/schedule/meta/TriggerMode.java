/*
 * Three trigger modes, each with a fixed number; getType and get convert between the number and
 * the constant.
 */
package com.solberix.update.impl.schedule.meta;

/**
 * 触发方式，按type编号与枚举互相转换。
 */
public enum TriggerMode {
    /**
     * 手动
     */
    MANUAL(1),
    /**
     * 自动
     */
    AUTO(2),
    INSIDE(3);
    private int type;

    private TriggerMode(int type) {
        this.type = type;
    }

    public int getType() {
        return this.type;
    }

    /**
     * Reverse of getType: get(2) gives AUTO, and any number other than 1, 2 or 3 throws
     * IllegalArgumentException without a message.
     */
    public static TriggerMode get(int type) {
        switch(type) {
            case 1:
                return MANUAL;
            case 2:
                return AUTO;
            case 3:
                return INSIDE;
            default:
                throw new IllegalArgumentException();
        }
    }
}
