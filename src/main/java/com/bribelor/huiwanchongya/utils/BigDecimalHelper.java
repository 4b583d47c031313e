package com.bribelor.huiwanchongya.utils;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.Currency;
import java.util.Locale;

/**
 * Each operand goes through doubleValue, then BigDecimal.valueOf, which uses the double's shortest
 * decimal form. So add(0.1, 0.2) gives 0.3, not 0.30000000000000004. Precision is still limited to
 * what a double holds.
 */
public class BigDecimalHelper {

    /**
     * 获取货币符号
     *
     * @param locale 地区
     * @return String
     */
    public static String getCurrencySymbol(final Locale locale) {
        // Currency.getInstance throws IllegalArgumentException for a locale with no supported
        // country.
        return Currency.getInstance(locale).getSymbol();
    }

    /**
     * BigDecimal加法运算
     *
     * @param d1 求和公式中的left-operand
     * @param d2 求和公式中的right-operand
     * @return 求和公式中的result
     */
    public static double add(final Number d1, final Number d2) {
        return addOperation(d1, d2).doubleValue();
    }

    /**
     * 加法运算
     *
     * @param d1
     * @param d2
     * @return
     */
    public static BigDecimal addOperation(final Number d1, final Number d2) {

        // A null operand throws NullPointerException here.
        BigDecimal b1 = BigDecimal.valueOf(d1.doubleValue());
        BigDecimal b2 = BigDecimal.valueOf(d2.doubleValue());

        return b1.add(b2);
    }

    /**
     * BigDecimal减法运算
     *
     * @param d1 求差公式中的left-operand
     * @param d2 求差公式中的right-operand
     * @return 求差公式中的result
     */
    public static double subtract(final Number d1, final Number d2) {
        return subtractOperation(d1, d2).doubleValue();
    }

    /**
     * 减法运算
     *
     * @param d1
     * @param d2
     * @return
     */
    public static BigDecimal subtractOperation(final Number d1, final Number d2) {

        BigDecimal b1 = BigDecimal.valueOf(d1.doubleValue());
        BigDecimal b2 = BigDecimal.valueOf(d2.doubleValue());

        return b1.subtract(b2);
    }

    /**
     * BigDecimal乘法运算
     *
     * @param d1 求乘积公式中的left-operand
     * @param d2 求乘积公式中的right-operand
     * @return 求乘积公式中的result
     */
    public static double multiply(final Number d1, final Number d2) {
        return multiplyOperation(d1, d2).doubleValue();
    }

    /**
     * 乘法运算
     *
     * @param d1
     * @param d2
     * @return
     */
    public static BigDecimal multiplyOperation(final Number d1, final Number d2) {

        BigDecimal b1 = BigDecimal.valueOf(d1.doubleValue());
        BigDecimal b2 = BigDecimal.valueOf(d2.doubleValue());

        return b1.multiply(b2);
    }

    /**
     * BigDecimal除法运算，精度为DECIMAL128
     *
     * @param d1 求商公式中的left-operand
     * @param d2 求商公式中的right-operand
     * @return 求商公式中的result
     */
    public static double divide(final Number d1, final Number d2) {
        return divideOperation(d1, d2).doubleValue();
    }

    /**
     * 除法运算
     *
     * @param d1
     * @param d2
     * @return
     */
    public static BigDecimal divideOperation(final Number d1, final Number d2) {

        BigDecimal b1 = BigDecimal.valueOf(d1.doubleValue());
        BigDecimal b2 = BigDecimal.valueOf(d2.doubleValue());

        // DECIMAL128 keeps 34 significant digits. Without it, 1/3 would throw for a
        // non-terminating result. A zero divisor still throws ArithmeticException.
        return b1.divide(b2, MathContext.DECIMAL128);
    }

    /**
     * 将 int 格式化为数字类型
     *
     * @param source 要格式化的 int 值
     * @return 解析的结果
     */
    public static Number format(final int source) {
        // The int goes through the string path, so the result is parsed, usually as a Long.
        return format(String.valueOf(source));
    }

    /**
     * 将 String 格式化为数字类型，为空或解析失败时返回0
     *
     * @param source 要格式化的 String 值
     * @return 解析的结果
     */
    public static Number format(String source) {
        // Only null or "" becomes "0". A string of spaces becomes "" after stripping, fails to
        // parse, and yields 0. Stripping makes "1 000" parse as 1000.
        if (!TextUtils.isEmpty(source)) {
            source = source.replaceAll(" +", "");
        } else {
            source = "0";
        }
        Number number;
        try {
            // Parsing follows the device locale's separators and stops at the first unusable
            // character, e.g. "12abc" gives 12.
            number = NumberFormat.getNumberInstance().parse(source);
        } catch (Exception e) {
            number =  0;
        }
        return number;
    }

    /**
     * BigDecimal按指定小数位和舍入模式取值
     *
     * @param value 数字
     * @param scale 小数位
     * @param roundingMode 舍入模式
     * @return 舍入后的结果
     */
    public static BigDecimal format(final Number value, final int scale, final RoundingMode roundingMode) {
        // For example, format(2.345, 2, HALF_UP) gives 2.35, since valueOf keeps 2.345 exactly.
        return BigDecimal.valueOf(value.doubleValue()).setScale(scale, roundingMode);
    }

    /**
     * 格式化金额
     *
     * @param value 值
     * @param dight 精度
     * @param roundingMode 舍入模式
     * @return 格式化后的结果
     */
    public static String formatAmount(final Number value, final int dight, final RoundingMode roundingMode) {
        return formatAmount(value, dight, true, roundingMode);
    }

    /**
     * 格式化金额
     *
     * @param value 值
     * @param dight 精度
     * @param grouping 是否使用分组分隔符
     * @param roundingMode 舍入模式
     * @return 格式化后的结果
     */
    public static String formatAmount(final Number value, final int dight, final boolean grouping,
                                      final RoundingMode roundingMode) {
        NumberFormat nf = NumberFormat.getNumberInstance();
        nf.setMaximumFractionDigits(dight);
        // Min and max fraction digits are equal, so the decimal count is fixed.
        // formatAmount(1234.5, 2, HALF_UP) gives "1,234.50" in an English locale.
        nf.setMinimumFractionDigits(dight);
        nf.setGroupingUsed(grouping);
        nf.setRoundingMode(roundingMode);

        return nf.format(value);
    }
}
