/*
 * Static helpers used across the app: date formatting and parsing, minute-to-hour conversions,
 * regex input checks, word splitting, asset and network queries, and JSON parsing into
 * HisGuijiBean lists. The class has no fields, and each date method creates its own
 * SimpleDateFormat per call. saveObject and loadObject work as a pair: an object is
 * Java-serialized, Base64-encoded and stored as a string setting in MyApplication under a key,
 * then read back, decoded and deserialized under the same key.
 */
package com.example.newframtool.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.example.newframtool.activity.MyApplication;
import com.example.newframtool.bean.HisGuijiBean;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommonUtils {
    /**
     * Lines are joined with no separator, so a multi-line asset comes back as one line; on an
     * IOException the text read so far, possibly "", is returned.
     */
    public static String readAssetFile(Context context, String assetFileName) {
        StringBuilder sb = new StringBuilder();
        AssetManager am = context.getAssets();
        try (BufferedReader read = new BufferedReader(new InputStreamReader(am.open(assetFileName)))) {
            for (String line; (line = read.readLine()) != null; ) {
                sb.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return sb.toString();
    }

    //格式化成中文的日期
    public static String formatChineseDate(Date date) {
        // The pattern writes year, month and day, each followed by its Chinese unit character.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日");

        return dateFormat.format(date);
    }

    //格式化成普通的日期
    public static String formatDate(Date date) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return dateFormat.format(date);
    }

    public static String formatDateTime(Date date) {
        // The pattern has two spaces between the date and the time, so code parsing this output
        // must expect them.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");
        return dateFormat.format(date);
    }

    public static String formatYearMonth(Date date) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM");
        return dateFormat.format(date);
    }

    /**
     * Calendar is lenient by default, so setting day plus one rolls over: the last day of a month
     * becomes the first day of the next, and the year advances at year end.
     */
    public static String formatTomorrow(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int day = calendar.get(Calendar.DATE);

        calendar.set(Calendar.DATE, day + 1);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

        return dateFormat.format(calendar.getTime());
    }

    /**
     * Returns the whole days from startDay to endDay, rounded to the nearest day (a daylight-saving
     * hour between them loses no day), e.g. 172800000 ms / 86400000 = "2". The result is negative
     * if endDay is earlier, and "" if either string fails to parse.
     */
    public static String daysBetween(String startDay, String endDay) {
        String day = "";
        SimpleDateFormat myFormatter = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date date = myFormatter.parse(startDay);
            Date mydate = myFormatter.parse(endDay);
            long diff = (mydate.getTime() - date.getTime());
            long days = Math.round(diff / (1000d * 60 * 60 * 24));
            long hours = (diff - days * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
            long minutes = (diff - days * (1000 * 60 * 60 * 24) - hours * (1000 * 60 * 60))
                    / (1000 * 60);
            long second = (diff - days * (1000 * 60 * 60 * 24) - hours * (1000 * 60 * 60) - minutes * (1000 * 60)) / 1000;

            day = days + "";
        } catch (ParseException e) {
        }

        return day;
    }

    /**
     * Truncates to int, then integer-divides by 60: 150 gives "2", 59 gives "0", and negatives
     * truncate toward zero, so -90 gives "-1". Paired with getMinutesPart, it splits a total into
     * whole sixties and the remainder.
     */
    public static String getHoursPart(float hoursNum) {
        String hourStr = "";
        int hoursInt = (int) hoursNum;
        try {
            hourStr = (hoursInt / 60) + "";
        } catch (Exception e) {
        }

        return hourStr;
    }

    /**
     * Divides by 60 and rounds to two decimals with DecimalFormat's default HALF_EVEN rounding: 90
     * gives "1.50", 100 gives "1.67".
     */
    public static String formatDecimalHours(float hoursNum) {
        DecimalFormat df = new DecimalFormat("0.00");//格式化小数
        return df.format(hoursNum / 60f);
    }

    //工作时长: 分钟 → 小时, 同 formatDecimalHours
    public static String formatTimeLen(int minutes) {
        // The int widens to float for the call, so 45 gives "0.75".
        return formatDecimalHours(minutes);
    }

    /**
     * The remainder of the truncated value after dividing by 60: 150 gives "30", and the sign
     * follows the input, so -90 gives "-30".
     */
    public static String getMinutesPart(float hoursNum) {
        String minStr = "";
        int hoursInt = (int) hoursNum;

        try {
            minStr = (hoursInt % 60) + "";
        } catch (Exception e) {
        }

        return minStr;
    }

    public static void sendLocalBroadcast(Context context, Intent msgIntent) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(msgIntent);
    }

    public static int getScreenHeight(Activity activity) {
        DisplayMetrics outMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.heightPixels;
    }

    /**
     * Requires exactly 11 digits: a leading 1, a second and third digit from the listed pairs,
     * then eight more digits. Pattern.matches tests the whole string, so surrounding spaces fail.
     */
    public static boolean isPhoneNumber(String number) {
        String reg = "^1(3[0-9]|4[579]|5[0-35-9]|7[0136-8]|8[0-9])\\d{8}$";
        return Pattern.matches(reg, number);
    }

    /**
     * Accepts 15 or 18 characters; all but the last must be digits, and the last may be a digit or
     * an ASCII letter.
     */
    public static boolean isIdCard(String idCard) {
        String reg = "(\\d{14}[0-9a-zA-Z])|(\\d{17}[0-9a-zA-Z])";
        return Pattern.matches(reg, idCard);
    }

    //空格分隔
    public static String getFirstWord(String str) {
        // str must not be null. Splitting on a single space means a leading space makes "" the
        // first word, and a string with no spaces is returned whole.
        String word = "";
        String[] temp = str.split(" ");
        if (temp != null && temp.length > 0) {
            word = temp[0];
        }
        return word;
    }

    //截取第二个空格分隔的字符串
    public static String getSecondWord(String str) {
        // Null, empty or one-word input gives "". "a  b" splits into "a", "", "b", so two spaces
        // in a row give "".
        String word = "";
        if (!TextUtils.isEmpty(str)) {
            String[] temp = str.split(" ");
            if (temp != null && temp.length > 1) {
                word = temp[1];
            }
        }

        return word;
    }

    /**
     * @param key   保存关键字
     * @param value 要保存的对象
     */
    public static void saveObject(String key, Object value) {
        // value must be Serializable; otherwise writeObject throws, the error is logged and
        // nothing is stored.
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            oos.writeObject(value);
            String string = new String(Base64.encode(bos.toByteArray(), Base64.DEFAULT));
            MyApplication.getInstance().putSetting(key, string);
        } catch (Exception e) {
            Log.e("test", "saveObject error", e);
        }

    }

    // 读取保存的对象
    public static Object loadObject(String key) {
        // Returns null when no string is stored under the key, when it is empty, or when decoding
        // or deserialization fails. The caller casts the result to the saved type.
        Object localObj = null;
        try {
            String string = MyApplication.getInstance().getSetting(key);
            if (!TextUtils.isEmpty(string)) {
                byte[] bytePosio = Base64.decode(string, Base64.DEFAULT);
                ByteArrayInputStream bis = new ByteArrayInputStream(bytePosio);
                ObjectInputStream ois = new ObjectInputStream(bis);
                localObj = ois.readObject();
            }
        } catch (Exception e) {
            Log.e("test", "readObject error", e);
        }

        return localObj;
    }

    //是否包含汉字
    public static boolean containsChinese(String str) {
        // find() succeeds on any single character in the range U+4E00 to U+9FA5, so one such
        // character anywhere makes the result true.
        String regEx = "[\\u4e00-\\u9fa5]";
        Pattern pat = Pattern.compile(regEx);
        Matcher matcher = pat.matcher(str);
        boolean flg = false;
        if (matcher.find())
            flg = true;

        return flg;
    }

    //是否包含字母
    public static boolean containsLetter(String str) {
        // Only ASCII A-Z and a-z count; other letters, and "", give false.
        char ch = 'A';
        for (; ch <= 'Z'; ch++) {
            if (str.contains(String.valueOf(ch))) {
                return true;
            }
        }

        ch = 'a';
        for (; ch <= 'z'; ch++) {
            if (str.contains(String.valueOf(ch))) {
                return true;
            }
        }

        return false;
    }

    //添加“|”字符，连接s1和s2
    public static String joinWithBar(String s1, String s2) {
        // StringBuffer writes "null" for a null argument, so (null, "x") gives "null|x", and ("a",
        // "b") gives "a|b".
        StringBuffer sb = new StringBuffer();
        sb.append(s1).append("|").append(s2);
        return sb.toString();
    }

    //格式化为小数
    public static String formatDecimal(Object object) {
        // DecimalFormat.format(Object) accepts only Number and throws IllegalArgumentException for
        // other types; 3.14159 gives "3.14" and 2 gives "2.00".
        DecimalFormat df = new DecimalFormat("0.00");//格式化小数
        return df.format(object);
    }

    public static DisplayMetrics getDisplayMetrics(Context mContext) {
        return mContext.getResources().getDisplayMetrics();
    }

    //转换成简洁日期时间
    public static String toCompactDateTime(String date) {
        // Rewrites "yyyy-MM-dd HH:mm:ss" text as the same fields with all separators removed;
        // null, empty or unparsable input gives "".
        String schedule = "";
        if (!TextUtils.isEmpty(date)) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            SimpleDateFormat format2 = new SimpleDateFormat("yyyyMMddHHmmss");
            try {
                schedule = format2.format(format.parse(date));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return schedule;
    }

    //解析轨迹数组
    public static ArrayList<HisGuijiBean> parseGuijiBeans(String jsonstr) {
        // Null or empty input returns null rather than an empty list, so callers must check for
        // it. RTime and SPEED are read for every element. The three Realtime fields are set only
        // when their key is present, and RealtimeDepth is passed as the raw JSON value,
        // unconverted.
        ArrayList<HisGuijiBean> guijibeans = new ArrayList<>();
        if (TextUtils.isEmpty(jsonstr)) {
            guijibeans = null;
        } else {
            JSONArray array = JSON.parseArray(jsonstr);
            int num = array.size();
            for (int i = 0; i < num; i++) {
                JSONObject obj = array.getJSONObject(i);
                HisGuijiBean bean = new HisGuijiBean();
                bean.setRTIME(obj.getString("RTime"));
                bean.setSPEED(obj.getDoubleValue("SPEED"));
                if (obj.containsKey("RealtimeDepth"))
                    bean.setRealtimeDepth(obj.get("RealtimeDepth"));
                if (obj.containsKey("RealtimeSprayDose"))
                    bean.setRealtimeSprayDose(obj.getDoubleValue("RealtimeSprayDose"));
                if (obj.containsKey("RealtimeFertilizationRate"))
                    bean.setRealtimeFertilizationRate(obj.getDoubleValue("RealtimeFertilizationRate"));
                guijibeans.add(bean);
            }
        }

        return guijibeans;

    }


    /**
     * A parse failure prints the trace and returns "". Both patterns must be valid, or the
     * SimpleDateFormat constructor throws IllegalArgumentException.
     */
    public static String reformatDate(String rawStr, String rawFormat, String destFormat) {

        SimpleDateFormat myfmt = new SimpleDateFormat(rawFormat);
        SimpleDateFormat mydestfmt = new SimpleDateFormat(destFormat);
        Date rawdate = null;
        String destdatestr = "";
        try {
            rawdate = myfmt.parse(rawStr);
            destdatestr = mydestfmt.format(rawdate);
        } catch (ParseException e) {
            e.printStackTrace();
        }


        return destdatestr;


    }

    /**
     * 检查网络是否连接
     *
     * @param activity Activity
     * @return boolean
     */
    public static boolean isNetworkConnected(Activity activity) {
        // Returns true as soon as any network entry reports CONNECTED, printing each entry's state
        // and type name to standard output first. Returns false when the service is missing, when
        // it reports no entries, or when no entry is connected.
        boolean blnRet = false;
        ConnectivityManager connectivity = (ConnectivityManager) activity
                .getApplicationContext().getSystemService(
                        Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();

            if (info != null && info.length > 0) {

                for (int i = 0; i < info.length; i++) {
                    System.out.println(i + "===状态===" + info[i].getState());
                    System.out.println(i + "===类型===" + info[i].getTypeName());

                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
                return blnRet;

            } else {
                return blnRet;
            }
        } else {
            return blnRet;
        }
    }


}
