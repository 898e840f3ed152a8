package com.iflytek.zhiying.utils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * 用于解决 相加得出的数据精度不准确问题。
 */
public class DoubleUtils {

    /**
     * 提供精确的相加运算
     *
     * @param first  被加数
     * @param second 加数
     * @return 两个参数的和
     */
    public static double addDouble(double first, double second) {
        // Rounds the sum to two decimals using DecimalFormat's default HALF_EVEN. Locale.US keeps
        // '.' as the separator so getString can parse it. Example: 0.1 + 0.2 gives "0.30", which
        // becomes 0.3.
        String strD = new DecimalFormat("#0.00", new DecimalFormatSymbols(Locale.US)).format(new BigDecimal(first).add(new
                BigDecimal(second)).doubleValue());
        return getString(strD);
    }

    /**
     * 提供精确的相减运算
     *
     * @param first  被减去数
     * @param second 去减数
     * @return 两个参数的差
     */
    public static double subDouble(double first, double second) {
        // Same two-decimal rounding and parsing as addDouble.
        String strD = new DecimalFormat("#0.00", new DecimalFormatSymbols(Locale.US)).format(new BigDecimal(first).subtract(new
                BigDecimal(second)).doubleValue());
        return getString(strD);
    }

    /**
     * 去掉小数末尾多余的0后转为double
     *
     * @param d 数字字符串
     * @return 转换后的数值
     */
    public static double getString(String d) {
        String strDouble = String.valueOf(d);
        // Trims only when a '.' follows the first character, so "100" keeps its zeros. "1.50"
        // becomes "1.5", and "2.00" becomes "2." and then "2".
        if (strDouble.indexOf(".") > 0) {
            //正则表达
            strDouble = strDouble.replaceAll("0+?$", "");//去掉多余的0-----重点是 ？
            strDouble = strDouble.replaceAll("[.]$", "");//如最后一位是.则去掉  $代表以什么结尾
        }
        return Double.valueOf(strDouble);
    }
}
