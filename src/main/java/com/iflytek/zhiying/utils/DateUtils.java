/*
 * Date helpers built on Calendar and SimpleDateFormat. They read the current year, month and day,
 * shift a Date by years, days, hours or months, compare millisecond timestamps, convert between
 * strings, timestamps and Dates, and format durations. Two display methods, longToString(Context,
 * long) and commentLongToString, compare a timestamp's year, month and day with today's and pick a
 * format from that, using localized words from resources. Each call creates its own formatter, so
 * no formatter state is shared. Most parsing helpers return null on failure. Formatting uses the
 * device's default time zone, except longToString(long, String), which formats in GMT.
 */
package com.iflytek.zhiying.utils;

import android.content.Context;

import com.iflytek.zhiying.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 日期时间处理类
 */
public class DateUtils {
    /**
     * 返回年份
     */
    private static final int YEAR_RETURN = 0;
    /**
     * 返回月份
     */
    private static final int MONTH_RETURN = 1;
    /**
     * 返回日份
     */
    private static final int DAY_RETURN = 2;
    /**
     * 返回小时
     */
    private static final int HOUR_RETURN = 3;
    /**
     * 返回分钟
     */
    private static final int MINUTE_RETURN = 4;
    /**
     * 返回秒钟
     */
    private static final int SECOND_RETURN = 5;

    /**
     * @return 获取系统当前年份
     */
    public static int getCurrentYear() {
        Calendar now = Calendar.getInstance();
        return now.get(Calendar.YEAR);
    }

    /**
     * @return 获取系统当前月份
     */
    public static int getCurrentMonth() {
        Calendar now = Calendar.getInstance();
        // Calendar.MONTH counts from 0, so one is added to get 1 to 12. This matches the MM values
        // parsed by the display methods below.
        return now.get(Calendar.MONTH) + 1;
    }

    /**
     * @return 获取系统当前日份
     */
    public static int getCurrentDay() {
        Calendar now = Calendar.getInstance();
        return now.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 计算传入日期前后年份日期
     *
     * @param currentDate 当前日期
     * @param year        年数，可以为正数，也可以为负数
     * @return 计算后的日期
     */
    public static Date incYear(Date currentDate, int year) {
        Calendar now = Calendar.getInstance();
        now.setTime(currentDate);
        now.add(Calendar.YEAR, year);
        return now.getTime();
    }

    /**
     * 计算传入日期前后几天日期
     *
     * @param currentDate 当前日期
     * @param day         天数，可以为正数，也可以为负数
     * @return 计算后的日期
     */
    public static Date incDay(Date currentDate, int day) {
        Calendar now = Calendar.getInstance();
        now.setTime(currentDate);
        // Calendar.add carries into larger fields, so one day after the last day of a month lands
        // on the first of the next month. Negative counts move backwards the same way.
        now.add(Calendar.DATE, day);
        return now.getTime();
    }

    /**
     * 计算传入日期前后几小时日期
     *
     * @param currentDate 当前日期
     * @param hour        小时数，可以为正数，也可以为负数
     * @return 计算后的日期
     */
    public static Date incHour(Date currentDate, int hour) {
        Calendar now = Calendar.getInstance();
        now.setTime(currentDate);
        now.add(Calendar.HOUR_OF_DAY, hour);
        return now.getTime();
    }

    /**
     * 获取日期的时间戳
     *
     * @param beginDate 日期
     * @return 时间辍
     */
    public static long getTime(Date beginDate) {
        // Milliseconds since the epoch. A null Date throws NullPointerException here, and both
        // comparison helpers below inherit that behavior.
        return beginDate.getTime();
    }

    /**
     * 判断两个时间戳是否相等
     *
     * @param beginDate 开始时间戳
     * @param endDate   结束时间戳
     * @return 相等返回true, 否则返回false
     */
    public static boolean SameDateTime(Date beginDate, Date endDate) {
        return getTime(beginDate) == getTime(endDate);
    }

    /**
     * 第一个时间戳是否大于第二个
     *
     * @param beginDate 开始时间戳
     * @param endDate   结束时间戳
     * @return 第一个大于第二个返回true, 否则返回false
     */
    public static boolean isAfterDateTime(Date beginDate, Date endDate) {
        // Strictly greater, so equal timestamps return false.
        return getTime(beginDate) > getTime(endDate);
    }

    /**
     * @param msecId 时间戳（秒）
     * @return 日期
     */
    public static String stampToDate(String msecId) {
        if (StringUtils.isEmpty(msecId)) {
            return "";
        }
        String res;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The input is in seconds and must be a plain integer string, or Long.valueOf throws an
        // uncaught NumberFormatException. Multiplying by 1000 gives the milliseconds that Date
        // expects.
        long lt = Long.valueOf(msecId);
        Date date = new Date(lt * 1000);
        res = simpleDateFormat.format(date);
        return res;
    }

    /**
     * 解析字符串时间
     *
     * @param strYmdHms 字符串时间
     * @return 时间
     */
    public static Date YmdHmsToDate(String strYmdHms) {

        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        Date date = null;
        try {
            // Expects 14 digits in year, month, day, hour, minute, second order. A string that
            // cannot be parsed leaves date null.
            date = formatter.parse(strYmdHms);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * @param nSec 秒
     * @return HH:mm:ss  将总时长秒钟转为 时分秒
     */
    public static String FormatSec(int nSec) {
        int nHour = 0;
        int nMin = 1;
        int nLast = 100;
        String strResult = "";
        // Splits the seconds by integer division. For 3725: 3725 / 60 / 60 = 1 hour, 3725 / 60 %
        // 60 = 62 % 60 = 2 minutes, and 3725 % 60 = 5 seconds, giving 01:02:05.
        nHour = (nSec / 60) / 60 >> 0;
        nMin = (nSec / 60) % 60;
        nLast = nSec % 60;
        //数字转为文字
        strResult += (nHour >= 100 ? nHour : String.valueOf(nHour + 100).substring(
                1))
                + ":";
        // Hours were padded above by adding 100 and dropping the first character (7 becomes 107,
        // then 07), while 100 or more hours print as they are. Minutes and seconds get a leading
        // zero below 10.
        strResult += (nMin < 10 ? "0" + nMin : nMin) + ":";
        strResult += (nLast < 10 ? "0" + nLast : nLast);
        return strResult;
    }

    /**
     * 时间转为时间戳
     *
     * @param strTime    日期
     * @param formatType 日期格式：例如:"yyyy:MM:dd HH:mm:ss"
     * @return 时间戳
     */
    public static Date stringToDate(String strTime, String formatType) {
        SimpleDateFormat formatter = new SimpleDateFormat(formatType);
        Date date = null;
        try {
            // Returns null when strTime does not match formatType. An invalid pattern makes the
            // SimpleDateFormat constructor throw IllegalArgumentException, which is not caught.
            date = formatter.parse(strTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * 解析ISO 8601格式的时间字符串，末尾的Z按UTC处理
     *
     * @param str 时间字符串，例如:"yyyy-MM-dd'T'HH:mm:ss.SSSZ"
     * @return 时间，解析失败返回null
     */
    public static Date strToDate(String str) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US);
        Date date = null;
        try {
            // Every Z is replaced with +0000 so that a trailing UTC marker matches the Z
            // zone-offset pattern letter. The input must include milliseconds. Any failure,
            // including a null string, is caught and yields null.
            date = formatter.parse(str.replace("Z", "+0000"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date;
    }


    /**
     * 时间戳转为时间
     *
     * @param currentTime 时间戳
     * @param formatType  日期格式：例如:"yyyy:MM:dd HH:mm:ss"
     * @return 日期
     */
    public static Date longToDate(long currentTime, String formatType) {
        Date dateOld = new Date(currentTime); // 根据long类型的毫秒数生命一个date类型的时间
        // Formatting and then parsing back with the same pattern drops every field the pattern
        // lacks. With yyyy-MM-dd the result is midnight of that day, and a pattern without a year
        // parses into the epoch's year. If the parse fails, null is returned.
        String strTime = dateToString(dateOld, formatType); // 把date类型的时间转换为string
        Date date = stringToDate(strTime, formatType); // 把String类型转换为Date类型
        return date;
    }

    /**
     * 日期转换为字符串
     *
     * @param currentTime 日期
     * @param formatType  日期格式：例如:"yyyy-MM-dd"
     * @return 字符串
     */
    public static String dateToString(Date currentTime, String formatType) {
        String strTime = "";
        // A null date yields an empty string instead of an exception.
        if (currentTime != null) {
            SimpleDateFormat formatter = new SimpleDateFormat(formatType);
            strTime = formatter.format(currentTime);
        }
        return strTime;
    }

    /**
     * 给当前日期添加指定个月，并返回
     *
     * @param currentDate 日期
     * @param mouthNum    月数
     * @return 时间
     */
    public static String dateAddSomeMonth(Date currentDate, int mouthNum) {
        String resultDate = "";
        if (currentDate != null) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(currentDate);
            // Calendar.add clamps the day when the target month is shorter, so the 31st plus one
            // month can end on the 30th or earlier.
            calendar.add(Calendar.MONTH, mouthNum);//添加指定的月数
            resultDate = sdf.format(calendar.getTime());
        }
        return resultDate;
    }

    /**
     * long转为String
     *
     * @param currentTime 时间戳
     * @param formatType  日期格式：例如:"yyyy:MM:dd HH:mm:ss"
     */
    public static String longToString(long currentTime, String formatType) {
        SimpleDateFormat sdf = new SimpleDateFormat(formatType,Locale.CHINA);
        // Formats in GMT instead of the device zone, so a span in milliseconds reads as a clock
        // value. For example, 3600000 with HH:mm gives 01:00.
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        return sdf.format(new Date(currentTime));
    }

    /**
     * 处理时间格式，将时间加8
     *
     * @param oldDateStr 时间字符串，例如:"yyyy-MM-dd'T'HH:mm:SS"
     * @return 加8小时后的时间字符串
     */
    public static String dealDateFormat(String oldDateStr) throws ParseException {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:SS");
        Date date = df.parse(oldDateStr);
        // The deprecated setHours lets Date normalize its fields, so an hour past 23 rolls into
        // the next day. A parse error reaches the caller as ParseException.
        date.setHours(date.getHours() + 8);
        SimpleDateFormat df2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:SS");
        return df2.format(date);
    }

    /**
     * 时间戳转为字符串
     *
     * @param currentTime 时间戳
     */
    public static String longToString(Context context, long currentTime) {
        String data = "";
        // The timestamp's year, month and day are formatted in the device zone and turned into
        // ints, so they can be compared with today's calendar fields.
        String lastDateYear = dateToString(new Date(currentTime), "yyyy");
        String lastDateMonth = dateToString(new Date(currentTime), "MM");
        String lastDateDay = dateToString(new Date(currentTime), "dd");
        int lastYear = Integer.valueOf(lastDateYear);
        int lastMonth = Integer.valueOf(lastDateMonth);
        int lastDay = Integer.valueOf(lastDateDay);

        int currentYear = getCurrentYear();
        int currentMonth = getCurrentMonth();
        // A difference of day-of-month numbers, not of elapsed time, and it is only used when year
        // and month both match. With today the 15th and the record the 13th it is 2, which picks
        // the month-day form. A value of 1 picks yesterday, and 0 or a negative value falls to
        // today.
        int currentDay = getCurrentDay() - lastDay;
        if (currentYear == lastYear) {
            if (currentMonth == lastMonth) {
                if (currentDay > 1) {
                    // 2天前具体时间：MM月dd日更新
                    data = dateToString(new Date(currentTime), "MM" + context.getResources().getString(R.string.month) + "dd" +
                            context.getResources().getString(R.string.day) + context.getResources().getString(R.string.update));
                } else if (currentDay == 1) {
                    //昨天具体时间：昨天HH:mm更新
                    data = dateToString(longToDate(currentTime, context.getResources().getString(R.string.yesterday)
                            + "HH:mm" + context.getResources().getString(R.string.update_1)
                    ), context.getResources().getString(R.string.yesterday) + "HH:mm" + context.getResources().getString(R.string.update_1)
                    );
                } else {
                    //今天具体时间：今天 HH:mm 更新
                    data = dateToString(longToDate(currentTime, context.getResources().getString(R.string.today) +
                                    "HH:mm" + context.getResources().getString(R.string.update_1)
                            ), context.getResources().getString(R.string.today)
                                    + "HH:mm" + context.getResources().getString(R.string.update_1)
                    );
                }
            } else {
                //同一年当前月大于记录的月再向前日期：MM月dd日更新
                data = dateToString(longToDate(currentTime, "MM" + context.getResources().getString(R.string.month)
                        + "dd" + context.getResources().getString(R.string.day) +
                        context.getResources().getString(R.string.update)), "MM" + context.getResources().getString(R.string.month)
                        + "dd" + context.getResources().getString(R.string.day) +
                        context.getResources().getString(R.string.update)
                );
            }
        } else {
            //大于一年具体时间：yyyy年MM月dd日更新
            data = dateToString(longToDate(currentTime,
                    "yyyy" + context.getResources().getString(R.string.year) +
                            "MM" + context.getResources().getString(R.string.month) +
                            "dd" + context.getResources().getString(R.string.day) +
                            context.getResources().getString(R.string.update)),
                    "yyyy" + context.getResources().getString(R.string.year) +
                            "MM" + context.getResources().getString(R.string.month) +
                            "dd" + context.getResources().getString(R.string.day) +
                            context.getResources().getString(R.string.update));
        }
        // The branches that go through longToDate format and then reparse with the same pattern.
        // Their text equals a direct format of the timestamp unless the parse fails, in which case
        // it is an empty string.
        return data;
    }


    /**
     * 评论时间戳转为字符串
     *
     * @param currentTime 时间戳
     */
    public static String commentLongToString(Context context, long currentTime) {
        String data = "";
        String lastDateYear = dateToString(new Date(currentTime), "yyyy");
        String lastDateMonth = dateToString(new Date(currentTime), "MM");
        String lastDateDay = dateToString(new Date(currentTime), "dd");
        int lastYear = Integer.valueOf(lastDateYear);
        int lastMonth = Integer.valueOf(lastDateMonth);
        int lastDay = Integer.valueOf(lastDateDay);

        int currentYear = getCurrentYear();
        int currentMonth = getCurrentMonth();
        // The same day-of-month difference rule as in longToString(Context, long) decides between
        // the dated, yesterday and today forms.
        int currentDay = getCurrentDay() - lastDay;
        if (currentYear == lastYear) {
            if (currentMonth == lastMonth) {
                if (currentDay > 1) {
                    // 2天前具体时间：MM-dd
                    data = dateToString(new Date(currentTime), "MM-dd");
                } else if (currentDay == 1) {
                    //昨天具体时间：昨天HH:mm
                    data = dateToString(longToDate(currentTime, context.getResources().getString(R.string.yesterday)
                            + "HH:mm"), context.getResources().getString(R.string.yesterday) + "HH:mm");
                } else {
                    //今天具体时间：今天 HH:mm
                    data = dateToString(longToDate(currentTime, context.getResources().getString(R.string.today)
                            + "HH:mm"), context.getResources().getString(R.string.today) + "HH:mm");
                }
            } else {
                //同一年当前月大于记录的月再向前日期：MM-dd HH:mm
                data = dateToString(longToDate(currentTime, "MM-dd HH:mm"
                ), "MM-dd HH:mm");
            }
        } else {
            //大于一年具体时间：yyyy-MM-dd HH:mm
            data = dateToString(longToDate(currentTime,
                    "yyyy-MM-dd HH:mm"), "yyyy-MM-dd HH:mm");
        }
        // Within the current month, entries two or more days back show only MM-dd. Older entries
        // in the same year also show the time as MM-dd HH:mm, and other years show the full
        // yyyy-MM-dd HH:mm.
        return data;
    }

    /**
     * 时间戳转为分钟
     *
     * @param time 时间戳
     * @return 分钟数
     */
    public static long longToMinutes(long time) {
        // Truncating division from milliseconds to minutes: 150000 ms gives 2, and any remainder
        // under a minute is dropped.
        return time / 60 / 1000;
    }

}
