/*
 * Maps the engine's value types to Java classes and to integer codes, and dispatches on them. Each
 * constant stores the class its values use; fromClass and isSupport look that class up by
 * identity, fromInt and toInt translate to and from codes, and accept and acceptVoid call the
 * matching method of a TypeVisitor or TypeVoidVisitor. Lookups that find nothing throw
 * RuntimeEngineException rather than return null.
 */
package com.solberix.constant;

import com.solberix.exception.RuntimeEngineException;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Arrays;

//TODO 怎么处理 Decimal
public enum Type implements Serializable {
    Bool(Boolean.class),
    Int(Integer.class),
    Float(Float.class),
    Long(Long.class),
    Double(Double.class),
    String(String.class),
    Date(java.sql.Date.class),
    /**
     * 时间
     */
    Time(java.sql.Time.class),
    /**
     * 2018-01-01 11:12:12
     */
    Timestamp(java.sql.Timestamp.class),
    /**
     * 高精度小数
     */
    Decimal(BigDecimal.class);
    /**
     * The boxed or java.sql class for the constant; the lookups compare it with ==, so a match
     * needs the exact class, not a subclass.
     */
    private final Class<?> typeClass;

    Type(Class<?> typeClass) {
        this.typeClass = typeClass;
    }

    /**
     * Inverse of toInt with one extra entry: 12 also yields String.
     */
    public static Type fromInt(int i) {
        switch (i) {
            case 1:
                return Bool;
            case 2:
                return Int;
            case 3:
                return Float;
            case 4:
                return Long;
            case 5:
                return Double;
            // Both 12 and 6 decode to String, but toInt gives back 6, so fromInt(12).toInt() is 6,
            // not 12.
            case 12:
            case 6:
                return String;
            case 7:
                return Date;
            case 8:
                return Time;
            case 9:
                return Timestamp;
            case 10:
                return Decimal;
            default:
                // An unknown code such as 0 or 11 throws, with the code as the message.
                throw new RuntimeEngineException(i + "");
        }
    }

    public static boolean isSupport(Class<?> cls) {
        // Identity match on Class: isSupport(Integer.class) is true while isSupport(int.class) is
        // false, since primitive classes are distinct Class objects.
        return Arrays.stream(Type.values()).anyMatch(type -> type.getTypeClass() == cls);
    }

    public static Type fromClass(Class<?> cls) {
        for (Type type : Type.values()) {
            if (type.typeClass == cls) {
                return type;
            }
        }
        // Reached when no constant's class is cls itself, for example a subclass of
        // java.sql.Timestamp or a null cls.
        throw new RuntimeEngineException("No type found for class: " + cls);
    }

    public Class<?> getTypeClass() {
        return typeClass;
    }

    /**
     * Selects the visitor method named after the constant and returns its result; constants
     * without a case here reach default and throw.
     */
    public <T> T accept(TypeVisitor<T> visitor) {
        switch (this) {
            case Bool:
                return visitor.visitBool();
            case Int:
                return visitor.visitInt();
            case Float:
                return visitor.visitFloat();
            case Long:
                return visitor.visitLong();
            case Double:
                return visitor.visitDouble();
            case String:
                return visitor.visitString();
            case Date:
                return visitor.visitDate();
            case Time:
                return visitor.visitTime();
            case Timestamp:
                return visitor.visitTimestamp();
            default:
                throw new RuntimeEngineException();
        }
    }

    public void acceptVoid(TypeVoidVisitor visitor) {
        switch (this) {
            case Bool:
                visitor.visitBool();
                break;
            case Int:
                visitor.visitInt();
                break;
            case Float:
                visitor.visitFloat();
                break;
            case Long:
                visitor.visitLong();
                break;
            case Double:
                visitor.visitDouble();
                break;
            case String:
                visitor.visitString();
                break;
            case Date:
                visitor.visitDate();
                break;
            case Time:
                visitor.visitTime();
                break;
            case Timestamp:
                visitor.visitTimestamp();
                break;
            default:
                throw new RuntimeEngineException();
        }
    }

    /**
     * Codes run 1 to 10 in declaration order, Bool to Decimal.
     */
    public int toInt() {
        switch (this) {
            case Bool:
                return 1;
            case Int:
                return 2;
            case Float:
                return 3;
            case Long:
                return 4;
            case Double:
                return 5;
            case String:
                return 6;
            case Date:
                return 7;
            case Time:
                return 8;
            case Timestamp:
                return 9;
            case Decimal:
                return 10;
            default:
                throw new RuntimeEngineException();
        }
    }

    /**
     * Returns a JSON-like object, e.g. {"typeClass":"java.lang.Integer"} for Int; name() still
     * gives the constant name.
     */
    @Override
    public String toString() {
        //TODO 更详细的类型可能还需要描述
        return "{" +
                "\"typeClass\":\"" + typeClass.getName() + '"' +
                '}';
    }

    /**
     * True for Int, Float, Long, Double and Decimal; Bool and the rest return false.
     */
    public boolean isNumberType(){
        switch (this) {
            case Int:
            case Float:
            case Long:
            case Double:
            case Decimal:
                return true;
            default:

                return false;
        }

    }

    /**
     * Only Date, Time and Timestamp count; String values holding dates do not.
     */
    public boolean isDateType(){
        switch (this) {
            case Date:
            case Time:
            case Timestamp:
                return true;
            default:
                return false;
        }
    }
}
