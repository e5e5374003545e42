/*
 * Converts primitives and strings to and from big-endian byte arrays, estimates storage sizes, and
 * parses size strings with unit suffixes. Encoders put the most significant byte first and
 * decoders shift each byte in from the right, so toInt(toBytes(x)) returns x. Strings use UTF-8; a
 * null string becomes an empty array, and an empty array is read back as null. byteSizeOf looks up
 * a per-type size rule in a fixed map.
 */
package com.solberix.utils;

import com.solberix.constant.Constants;
import com.solberix.constant.Type;
import com.fr.log.FineLoggerFactory;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;

public class ByteUtils {

    /**
     * Big-endian order: 0x01020304 gives {1, 2, 3, 4}.
     */
    public static byte[] toBytes(int i) {
        return new byte[]{
                (byte) (i >> 24), (byte) (i >> 16), (byte) (i >> 8), (byte) i
        };
    }

    public static byte[] toBytes(short i) {
        return new byte[]{
                (byte) (i >> 8), (byte) i
        };
    }

    /**
     * Writes the low size bytes of i, filling from the last index; with i = 0x1234 and size 2, j =
     * 2 stores 0x34 at index 1 and j = 1 stores 0x12 at index 0.
     */
    public static byte[] toBytes(int i, int size) {
        byte[] bytes = new byte[size];
        for (int j = size; j > 0; j--) {
            bytes[j - 1] = (byte) (i >> (8 * (size - j)));//从低位一个一个取
        }
        return bytes;
    }

    public static byte[] toBytes(float f) {
        int i = Float.floatToIntBits(f);
        return toBytes(i);
    }

    public static byte[] toBytes(long l) {
        return new byte[]{
                (byte) ((l >> 56) & 0xff), (byte) ((l >> 48) & 0xff),
                (byte) ((l >> 40) & 0xff), (byte) ((l >> 32) & 0xff),
                (byte) ((l >> 24) & 0xff), (byte) ((l >> 16) & 0xff),
                (byte) ((l >> 8) & 0xff), (byte) ((l) & 0xff)
        };
    }

    public static byte[] toBytes(double d) {
        long l = Double.doubleToLongBits(d);
        return toBytes(l);
    }

    public static byte[] toBytes(String s) {
        if (s == null) {
            return new byte[0];
        }
        return s.getBytes(StandardCharsets.UTF_8);
    }

    public static boolean toBool(int b) {
        return b == 1;
    }

    /**
     * The result is an int and each byte is masked with 0xFF, so there is no sign extension:
     * {0xFF, 0xFE} gives 65534, not -2.
     */
    public static int toShort(byte[] b) {
        int result = 0;
        for (byte aB : b) {
            result <<= 8;
            result |= aB & 0xFF;
        }
        return result;
    }

    public static int toInt(byte[] b) {
        int result = 0;
        // Any length is accepted: shorter arrays are zero-filled on the left, and for longer ones
        // only the last four bytes survive the shifts.
        for (byte aB : b) {
            result <<= 8;
            result |= aB & 0xFF;
        }
        return result;
    }

    public static long toLong(byte[] b) {
        long result = 0;
        for (byte aB : b) {
            result <<= 8;
            result |= aB & 0xFF;
        }
        return result;
    }

    public static float toFloat(byte[] b) {
        int i = toInt(b);
        return Float.intBitsToFloat(i);
    }

    public static double toDouble(byte[] b) {
        long l = toLong(b);
        return Double.longBitsToDouble(l);
    }

    public static String toString(byte[] b) {
        // An empty array becomes null, the inverse of toBytes(null).
        if (b.length == 0) {
            return null;
        }
        return new String(b, StandardCharsets.UTF_8);
    }

    /**
     * @description 统一计算大小的方法，int型数字的存储
     */
    public static int getStorageSize(int value) {
        // Negatives always take 4; otherwise the smallest of 1, 2 or 4 bytes whose signed range
        // holds the value is chosen, so 127 gives 1, 200 gives 2 and 40000 gives 4.
        if (value < 0) {
            return 4;
        } else if (value <= 0x7F) {
            return 1;
        } else if (value <= 0x7FFF) {
            return 2;
        } else  {
            return 4;
        }
    }

    /**
     * @description 转为byte单位的大小，解析失败时返回默认值
     */
    public static long unitToByteCount(String unitByteSize, long defaultSize) {
        try {
            return ByteUtils.parseStringToBytesSize(unitByteSize);
        } catch (Exception e) {
            FineLoggerFactory.getLogger().error("Error parse byte size: " + unitByteSize, e);
            return defaultSize;
        }
    }

    public static long byteSizeOf(Type bigTableType, Object v) {
        return TypeSizeMapper.map(bigTableType, v);
    }

    /**
     *
     * type对应size映射
     */
    private static class TypeSizeMapper {
        /**
         * Filled once in the static block and wrapped as unmodifiable, so the size rules are fixed
         * after class loading.
         */
        private static final Map<Type, Function<Object, Long>> COMPLEX_TYPE_SIZE_MAP;

        static {
            Map<Type, Function<Object, Long>> complexTypeSizeMapTemp = new HashMap<>();
            complexTypeSizeMapTemp.put(Type.Bool, makeConstantSize(4L));
            complexTypeSizeMapTemp.put(Type.Int, makeConstantSize(4L));
            complexTypeSizeMapTemp.put(Type.Float, makeConstantSize(4L));
            complexTypeSizeMapTemp.put(Type.Long, makeConstantSize(8L));
            complexTypeSizeMapTemp.put(Type.Double, makeConstantSize(8L));
            complexTypeSizeMapTemp.put(Type.Date, makeConstantSize(8L));
            complexTypeSizeMapTemp.put(Type.Time, makeConstantSize(8L));
            complexTypeSizeMapTemp.put(Type.Timestamp, makeConstantSize(8L));
            complexTypeSizeMapTemp.put(Type.String, obj -> {
                if (obj == null) {
                    return 0L;
                }
                String s = (String) obj;
                // Counts two bytes per char, so "abc" counts as 6; null counts as 0.
                return s.length() * 2L;
            });
            complexTypeSizeMapTemp.put(Type.Decimal, obj -> {
                BigDecimal s = (BigDecimal) obj;
                // The size is the length of the decimal's text, so 12.50 counts as 5.
                return (long) s.toString().length();
            });
            COMPLEX_TYPE_SIZE_MAP = Collections.unmodifiableMap(complexTypeSizeMapTemp);
        }

        /**
         * The value goes to the rule for its type; constant-size rules ignore it.
         */
        private static long map(Type type, Object v) {
            // 默认的size按照32byte计算
            return Optional.ofNullable(COMPLEX_TYPE_SIZE_MAP.get(type)).map(f -> f.apply(v)).orElse(32L);
        }

        private static Function<Object, Long> makeConstantSize(long size) {
            return (obj) -> size;
        }
    }

    /**
     * 解析字符串为byte大小，单位不区分大小写，1KB = 1024
     */
    public static long parseStringToBytesSize(String spaceSize) {
        if (null == spaceSize) {
            throw new IllegalArgumentException("size value cannot be null");
        }
        double alpha = 0.0001;
        String ori = spaceSize;
        int index;
        String end = "";
        // Walks back from the end, collecting each non-digit character into end and stopping at
        // the last digit; for "1.5KB" end becomes "KB" and the number part is "1.5".
        for (index = spaceSize.length() - 1; index >= 0 && ((spaceSize.charAt(index) > '9') || spaceSize.charAt(index) < '0'); index--) {
            end = spaceSize.charAt(index) + end;
        }
        spaceSize = spaceSize.substring(0, index + 1);
        double ret = Double.parseDouble(spaceSize);

        end = end.toLowerCase();

        if (end.isEmpty() || end.equals("b")) {
            // alpha is added before the cast truncates, so a product that falls just below a whole
            // number through floating error is not cut down by one.
            return (long) (ret + alpha);
        } else if (end.equals("kb") || end.equals("k")) {
            return (long) (ret * Constants.KB + alpha);
        } else if (end.equals("mb") || end.equals("m")) {
            return (long) (ret * Constants.MB + alpha);
        } else if (end.equals("gb") || end.equals("g")) {
            return (long) (ret * Constants.GB + alpha);
        } else if (end.equals("tb") || end.equals("t")) {
            return (long) (ret * Constants.TB + alpha);
        } else if (end.equals("pb") || end.equals("p")) {
            // Petabytes are multiplied as BigDecimal, and longValue drops the fraction and keeps
            // only the low 64 bits if the product exceeds long.
            BigDecimal pBDecimal = new BigDecimal(Constants.PB);//1125899906842624

            return pBDecimal.multiply(BigDecimal.valueOf(ret)).longValue();
        } else {
            // Unknown suffixes are rejected here, including one that starts with a space, such as
            // " KB" from "1 KB".
            throw new IllegalArgumentException("Fail to parse " + ori + " to bytes");
        }
    }

}
