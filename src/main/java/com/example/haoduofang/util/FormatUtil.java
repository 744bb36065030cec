/*
 * Static helpers used across the app, with no shared state, for four kinds of work: text
 * formatting (truncation, masking, digit colouring, MD5 hex, price and date display), mapping
 * between full and short province names, coordinate comparison plus distance sorting, and
 * validation of listing fields before publishing. A few methods chain together: isLatLonEqual
 * calls isLatLonEqualByDelta, which calls roundToByDelta. The MapLocation sort uses
 * calculateDistance, and checkMustParam reuses isValidPhoneNumber. The two validation methods
 * report failures through MainActivity.instance, so that instance must exist before they are
 * called.
 */
package com.example.haoduofang.util;

import android.content.Context;
import android.graphics.Color;
import android.location.Location;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.example.haoduofang.MainActivity;
import com.example.haoduofang.ui.pojo.ArticleBaseInfo;
import com.example.haoduofang.ui.pojo.ArticleInfo;
import com.example.haoduofang.ui.pojo.MapLocation;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FormatUtil {
    /**
     * Weights each char as 1 if it is at most 255 and 2 otherwise, and stops once the total
     * reaches twice maxChars. With maxChars=2, "ab中d" goes a=1, b=2, 中=4, which is at least 4, so
     * it returns "ab中...". The "..." is added whenever the limit is reached, even when that char
     * is the last one. Null or empty input is returned as is.
     */
    public static String truncateMixedString(String str, int maxChars) {
        if (str == null || str.isEmpty()) {
            return str;
        }

        StringBuilder sb = new StringBuilder();
        int charCount = 0;

        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            sb.append(c);
            charCount += c <= 255 ? 1 : 2;

            if (charCount >= 2 * maxChars) {
                sb.append("...");
                break;
            }
        }

        return sb.toString();
    }

    /**
     * Maps the full names of five autonomous regions and two special administrative regions to
     * their short forms, and returns any other name unchanged. Switching on a null string throws.
     */
    public static String provinceAllNameToSimpleName(String province){
        switch (province) {
            case "广西壮族自治区":
                return "广西";
            case "内蒙古自治区":
                return "内蒙古";
            case "宁夏回族自治区":
                return "宁夏";
            case "新疆维吾尔自治区":
                return "新疆";
            case "西藏自治区":
                return "西藏";
            case "香港特别行政区":
                return "香港";
            case "澳门特别行政区":
                return "澳门";
            default:
                return province;
        }
    }

    /**
     * Inverse of provinceAllNameToSimpleName for the same seven names. Unknown names pass through
     * unchanged.
     */
    public static String provinceSimpleNameToAllName(String province){
        switch (province) {
            case "广西":
                return "广西壮族自治区";
            case "内蒙古":
                return "内蒙古自治区";
            case "宁夏":
                return "宁夏回族自治区";
            case "新疆":
                return "新疆维吾尔自治区";
            case "西藏":
                return "西藏自治区";
            case "香港":
                return "香港特别行政区";
            case "澳门":
                return "澳门特别行政区";
            default:
                return province;
        }
    }

    public static boolean isLatLonEqual(double lat1, double lon1, double lat2, double lon2) {
        // Treats coordinates as equal when they agree at 4 decimal places.
        return isLatLonEqualByDelta(lat1, lon1, lat2, lon2, 4);
    }

    /**
     * Compares the rounded latitudes, then the rounded longitudes. With 4 places, 39.90421 and
     * 39.90419 both become 39.9042 and count as equal.
     */
    public static boolean isLatLonEqualByDelta(double lat1, double lon1, double lat2, double lon2, int delta) {
        return roundToByDelta(lat1, delta) == roundToByDelta(lat2, delta) &&
                roundToByDelta(lon1, delta) == roundToByDelta(lon2, delta);
    }

    private static double roundToByDelta(double value, int places) {
        // The BigDecimal(double) constructor keeps the exact binary value, so HALF_UP acts on that
        // value rather than on its decimal text.
        BigDecimal bd = new BigDecimal(value);
        bd = bd.setScale(places, RoundingMode.HALF_UP);
        return bd.doubleValue();
    }

    /**
     * Compares dot-separated versions part by part, and the first differing part decides. Missing
     * parts count as 0, so "1.2" against "1.2.1" compares 0 with 1 at the third part and returns
     * true. Equal versions fall through to false.
     */
    public static boolean isNewVersionAvailable(String currentVersion, String latestVersion) {
        String[] currentParts = currentVersion.split("\\.");
        String[] latestParts = latestVersion.split("\\.");

        int maxLength = Math.max(currentParts.length, latestParts.length);

        for (int i = 0; i < maxLength; i++) {
            int currentPart = i < currentParts.length ? parseIntSafe(currentParts[i]) : 0;
            int latestPart = i < latestParts.length ? parseIntSafe(latestParts[i]) : 0;

            if (latestPart > currentPart) {
                return true;
            } else if (latestPart < currentPart) {
                return false;
            }
        }

        return false;
    }

    /**
     * Non-numeric parts such as "2-beta" parse as 0 instead of throwing.
     */
    private static int parseIntSafe(String str) {
        try {
            return Integer.parseInt(str);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static String maskPhoneNumber(String phoneNumber) {
        // Only 11-char strings are masked: "13812345678" becomes "138****5678". Anything else,
        // null included, is returned as given.
        if (phoneNumber != null && phoneNumber.length() == 11) {
            return phoneNumber.substring(0, 3) + "****" + phoneNumber.substring(7);
        } else {
            return phoneNumber;
        }
    }

    /**
     * Counts entries whose insertadvert flag equals 1. A null or empty list gives 0.
     */
    public static int findInsertAdvertCount(List<ArticleBaseInfo> list) {
        if (list==null||list.isEmpty())
            return 0;

        int count = 0;
        for (int i = 0; i < list.size(); i++)
            if (list.get(i).insertadvert == 1)
                count++;

        return count;
    }

    /**
     * A time of 0 clears the view. Otherwise the output depends on the date in the device's
     * default time zone: today shows "HH:mm", this year shows month and day, and earlier years add
     * the year. longshow appends the time to the last two forms.
     */
    public static void showMsgTime(TextView tv,long msgTime,boolean longshow){
        if (msgTime==0){
            tv.setText("");
        }else{
            Date todayDate=new Date();
            Date createDate=new Date(msgTime);
            String dateStr="";
            // The Date getters return year minus 1900 and a month from 0, which is why the formats
            // below add 1900 and 1.
            if (createDate.getYear()==todayDate.getYear()&&createDate.getMonth()==todayDate.getMonth()&&createDate.getDate()==todayDate.getDate()){
                //今天
                dateStr=String.format("%02d:%02d",
                        createDate.getHours(),
                        createDate.getMinutes());
            }else if (createDate.getYear()==todayDate.getYear()){
                //今年
                if (longshow){
                    dateStr=String.format("%d月%d日 %02d:%02d",
                            createDate.getMonth()+1,
                            createDate.getDate(),
                            createDate.getHours(),
                            createDate.getMinutes());
                }else {
                    dateStr=String.format("%d月%d日",
                            createDate.getMonth()+1,
                            createDate.getDate());
                }
            }else{
                if (longshow){
                    dateStr=String.format("%d年%d月%d日 %02d:%02d",
                            createDate.getYear()+1900,
                            createDate.getMonth()+1,
                            createDate.getDate(),
                            createDate.getHours(),
                            createDate.getMinutes());
                }else {
                    dateStr=String.format("%d年%d月%d日",
                            createDate.getYear()+1900,
                            createDate.getMonth()+1,
                            createDate.getDate());
                }
            }
            tv.setText(dateStr);
        }
    }

    public static String formatDouble(double num) {
        // "#.##" keeps at most two decimals and drops trailing zeros. 3.456 gives "3.46" and 2.0
        // gives "2".
        DecimalFormat decimalFormat = new DecimalFormat("#.##");
        return decimalFormat.format(num);
    }

    /**
     * Keeps only the last four chars behind one "*", so "123456" becomes "*3456". Inputs of four
     * chars or fewer are returned whole.
     */
    public static String lastFour(String input){
        if (input.length()<=4)
            return input;
        else
            return "*"+input.substring(input.length()-4);
    }

    /**
     * Each char gets its own span: red for digits, black for everything else. Character.isDigit
     * also accepts non-ASCII digits.
     */
    public static SpannableString makeNumbersRed(String str) {
        SpannableString spannableString = new SpannableString(str);
        for (int i = 0; i < str.length(); i++) {
            char c=str.charAt(i);
            if (Character.isDigit(c)) {
                spannableString.setSpan(new ForegroundColorSpan(Color.RED), i, i + 1, 33);
            }else{
                spannableString.setSpan(new ForegroundColorSpan(Color.BLACK), i, i + 1, 33);
            }
        }
        return spannableString;
    }

    /**
     * Same per-char scheme as makeNumbersRed, but digits are blue.
     */
    public static SpannableString makeNumbersBlue(String str) {
        SpannableString spannableString = new SpannableString(str);
        for (int i = 0; i < str.length(); i++) {
            char c=str.charAt(i);
            if (Character.isDigit(c)) {
                spannableString.setSpan(new ForegroundColorSpan(Color.BLUE), i, i + 1, 33);
            }else{
                spannableString.setSpan(new ForegroundColorSpan(Color.BLACK), i, i + 1, 33);
            }
        }
        return spannableString;
    }

    public static int getMin(int[] nums) {
        // An empty array returns Integer.MAX_VALUE, because the loop never replaces the starting
        // value.
        int min = Integer.MAX_VALUE;
        for (int num : nums) {
            if (num < min) {
                min = num;
            }
        }
        return min;
    }

    public static int getMax(int[] nums) {
        // An empty array returns Integer.MIN_VALUE.
        int max = Integer.MIN_VALUE;
        for (int num : nums) {
            if (num > max) {
                max = num;
            }
        }
        return max;
    }

    /**
     * Repeats packetType size times. A size of 0 or less gives "".
     */
    public static String generateStars(int size, String packetType) {
        StringBuilder stars = new StringBuilder();
        for (int i = 0; i < size; i++) {
            stars.append(packetType);
        }
        return stars.toString();
    }

    public static boolean isValidPhoneNumber(String phoneNumber) {
        // Accepts exactly 11 digits, starting with 1 and then a digit from 3 to 9.
        String regex = "^(1[3-9])\\d{9}$";
        return phoneNumber.matches(regex);
    }

    /**
     * Returns "" if the MD5 algorithm cannot be obtained. Otherwise it returns 32 lowercase hex
     * digits.
     */
    public static String string2MD5(String inStr){
        MessageDigest md5 = null;
        try{
            md5 = MessageDigest.getInstance("MD5");
        }catch (Exception e){
            e.printStackTrace();
            return "";
        }
        char[] charArray = inStr.toCharArray();
        byte[] byteArray = new byte[charArray.length];

        // Each char is narrowed to its low 8 bits. The digest therefore equals MD5 of the string's
        // ISO-8859-1 bytes only when every char is at most 0xFF.
        for (int i = 0; i < charArray.length; i++)
            byteArray[i] = (byte) charArray[i];
        byte[] md5Bytes = md5.digest(byteArray);
        StringBuffer hexValue = new StringBuffer();
        for (int i = 0; i < md5Bytes.length; i++){
            int val = md5Bytes[i] & 0xff;
            // Pads single-digit values, so every byte yields exactly two hex digits.
            if (val < 16)
                hexValue.append("0");
            hexValue.append(Integer.toHexString(val));
        }
        return hexValue.toString();
    }

    /**
     * Left-pads one-char results with 0: 5 gives "05" and 12 gives "12". -5 is already two chars
     * and stays "-5".
     */
    public static String format(int i){
        String str = i + "";
        if (str.length()==1)
            str="0"+str;
        return str;
    }

    public static List<String> splitByBlank(String strIn){
        // Splits on runs of whitespace. Leading whitespace leaves an empty first element, so " a
        // b" gives ["", "a", "b"]. The returned list has a fixed size.
        return Arrays.asList(strIn.split("\\s+"));
    }

    public static String getBaseParam(ArticleBaseInfo articleBaseInfo){
        // Formats the area to one decimal and then strips ".0", so 89.0 gives "89m²" and 89.5
        // stays "89.5m²". The area always carries the unit, so it is always the first segment.
        String area = String.format("%.1f", articleBaseInfo.housesize)+"m\u00B2";
        String housetype = "";
        String deposit = "";
        String houseface = "";
        String decroation = "";

        area=area.replace(".0","");
        // Concatenates the bedroom, living room and washroom fields with no separator.
        housetype = articleBaseInfo.bedroom+articleBaseInfo.livingroom+articleBaseInfo.washroom;
        deposit = articleBaseInfo.deposit;
        houseface = articleBaseInfo.houseface;
        decroation = articleBaseInfo.decroation;

        String baseParam = (area.isEmpty() ? "" : area);
        // Each remaining field is appended with a " | " separator only when it is non-empty.
        baseParam+=(housetype.isEmpty() ? "" : (" | "+housetype));
        baseParam+=(deposit.isEmpty() ? "" : (" | "+deposit));
        baseParam+=(houseface.isEmpty() ? "" : (" | "+houseface));
        baseParam+=(decroation.isEmpty() ? "" : (" | "+decroation));
        return baseParam;
    }

    /**
     * Builds the same summary as getBaseParam, but reads the fields from an ArticleInfo.
     */
    public static String getBaseParamByArticle(ArticleInfo articleInfo){
        String area = String.format("%.1f", articleInfo.housesize)+"m\u00B2";
        String housetype = "";
        String deposit = "";
        String houseface = "";
        String decroation = "";

        area=area.replace(".0","");
        housetype = articleInfo.bedroom+articleInfo.livingroom+articleInfo.washroom;
        deposit = articleInfo.deposit;
        houseface = articleInfo.houseface;
        decroation = articleInfo.decroation;

        String baseParam = (area.isEmpty() ? "" : area);
        baseParam+=(housetype.isEmpty() ? "" : (" | "+housetype));
        baseParam+=(deposit.isEmpty() ? "" : (" | "+deposit));
        baseParam+=(houseface.isEmpty() ? "" : (" | "+houseface));
        baseParam+=(decroation.isEmpty() ? "" : (" | "+decroation));
        return baseParam;
    }

    /**
     * Lists each non-empty line as "line-station", joined by spaces. If the first line is empty
     * but a later one isn't, the result begins with a space.
     */
    public static String getMetroByArticle(ArticleInfo article){
        String metro = "";
        if (!article.metro.isEmpty())
            metro+=article.metro+"-"+article.metrostation;
        if (!article.metro2.isEmpty())
            metro+=" "+article.metro2+"-"+article.metrostation2;
        if (!article.metro3.isEmpty())
            metro+=" "+article.metro3+"-"+article.metrostation3;
        if (!article.metro4.isEmpty())
            metro+=" "+article.metro4+"-"+article.metrostation4;

        return metro;
    }

    public String emojiToUnicode(String emojiStr) {
        StringBuilder unicodeStr = new StringBuilder();
        int i = 0;
        while (i < emojiStr.length()) {
            char c = emojiStr.charAt(i);
            if (isEmojiCharacter(c)) {
                unicodeStr.append(getUnicode(c));
                i += 2;
            } else {
                unicodeStr.append(c);
                i++;
            }
        }
        return unicodeStr.toString();
    }

    public static String removeAllDigits(String strIn){
        // Deletes every digit run: "a12b3" becomes "ab".
        return strIn.replaceAll("\\d+", "");
    }

    public static String ExtractNumbersAndDots(String strIn) {
        // Keeps only ASCII digits and dots, so "¥1,234.50元" becomes "1234.50".
        return strIn.replaceAll("[^0-9.]", "");
    }

    public static ArrayList<String> getContentWithinBrackets(String textIn) {
        ArrayList<String> result = new ArrayList<>();
        // The lazy group ends at the first "]". "[a][b]" gives ["a", "b"], while "[a[b]]" gives
        // ["a[b"].
        Pattern pattern = Pattern.compile("\\[(.*?)\\]");
        Matcher matcher = pattern.matcher(textIn);

        while (matcher.find()) {
            result.add(matcher.group(1)); // 添加匹配到的内容到结果列表中
        }

        return result;
    }

    public static String extractDigits(String strIn) {
        // Keeps only digits, so "a1b2" gives "12".
        return strIn.replaceAll("[^\\d]", "");
    }

    private static String getUnicode(char c) {
        // Prints the char's UTF-16 code unit as four lowercase hex digits.
        return String.format("\\u%04x", (int) c);
    }

    private static boolean isEmojiCharacter(char codePoint) {
        // Returns true for any char outside the listed ranges. For a char, that means control
        // chars other than tab, LF and CR, surrogates from 0xD800 to 0xDFFF, and 0xFFFE and
        // 0xFFFF.
        return !(codePoint == 0x0 || codePoint == 0x9 || codePoint == 0xA ||
                codePoint == 0xD || (codePoint >= 0x20 && codePoint <= 0xD7FF) ||
                (codePoint >= 0xE000 && codePoint <= 0xFFFD) || (codePoint >= 0x10000 && codePoint <= 0x10FFFF));
    }

    /**
     * A negative divisor flips both signs first, so the formula always runs with a positive
     * divisor. For a non-negative dividend, (7 + 2 - 1) / 2 = 4, the ceiling of 3.5.
     */
    public static int divideCeil(int dividend, int divisor) {
        if (divisor < 0) {
            divisor = -divisor;
            dividend = -dividend;
        }
        return (dividend + divisor - 1) / divisor;
    }

    public static String truncateString(String input, int maxLength) {
        // Counts UTF-16 units: "hello" with maxLength 3 gives "hel...". Null is returned
        // unchanged.
        if (input != null && input.length() > maxLength) {
            return String.format("%s...", input.substring(0, maxLength));
        } else {
            return input;
        }
    }

    /**
     * Prices above 100000 are shown in units of 万 (ten thousand), truncated. 1250000 with 1500000
     * gives "125-150万". An end price of 100000 or less is dropped, so 1250000 with 0 gives "125万".
     */
    public static String priceToString(int price,int priceEnd){
        if (price!=0&&(float)price>100000) {
            String minprice = String.valueOf((int) ((float) price / 10000));
            String maxprice = "";
            float priceendfloat = (float) (priceEnd != 0 ? priceEnd : 0);
            if (priceendfloat > 100000)
                maxprice = String.valueOf((int) (priceendfloat / 10000));
            maxprice = (maxprice.isEmpty() ? (minprice + "万") : (minprice + "-" + maxprice + "万"));
            return maxprice.replace(".0","");
        }
        // A price of 0 yields "". Smaller prices are shown raw, such as "3000-5000", or "3000"
        // when the end price is 0.
        if (price==0)
            return "";
        return priceEnd!=0?((price)+"-"+priceEnd):String.valueOf(price);
    }

    public static double calculateDistance(double lat1, double lon1, double lat2, double lon2) {
        // The provider strings only label the Location objects. distanceTo returns metres as a
        // float, which is widened to double.
        Location loc1 =new Location("pointA");
        Location loc2 =new Location("pointB");
        loc1.setLatitude(lat1);
        loc1.setLongitude(lon1);
        loc2.setLatitude(lat2);
        loc2.setLongitude(lon2);
        return loc1.distanceTo(loc2);
    }

    /**
     * Sorts in place by ascending distance to the reference point. The distances are recomputed on
     * every comparison rather than cached.
     */
    public static void sortLocationsByDistance(List<Location> locations, final Location referenceLocation) {
        if (locations == null || referenceLocation == null) {
            throw new IllegalArgumentException("Location list and reference location must not be null");
        }

        Collections.sort(locations, new Comparator<Location>() {
            @Override
            public int compare(Location loc1, Location loc2) {
                float distance1 = referenceLocation.distanceTo(loc1);
                float distance2 = referenceLocation.distanceTo(loc2);
                return Float.compare(distance1, distance2);
            }
        });
    }

    /**
     * Sorts MapLocation items by their lat and lon fields through calculateDistance, and casts the
     * result back to float for the comparison.
     */
    public static void sortLocationsByDistance(List<MapLocation> locations, final MapLocation referenceLocation) {
        if (locations == null || referenceLocation == null) {
            throw new IllegalArgumentException("Location list and reference location must not be null");
        }

        Collections.sort(locations, new Comparator<MapLocation>() {
            @Override
            public int compare(MapLocation loc1, MapLocation loc2) {
                float distance1 = (float)calculateDistance(referenceLocation.lat,referenceLocation.lon,loc1.lat,loc1.lon);
                float distance2 = (float)calculateDistance(referenceLocation.lat,referenceLocation.lon,loc2.lat,loc2.lon);
                return Float.compare(distance1, distance2);
            }
        });
    }

    /**
     * words is compiled as a case-insensitive regex, so its metacharacters keep their regex
     * meaning. Every match gets its own colour span.
     */
    private SpannableString matchSearchText(int color, String txt, String words) {
        SpannableString spannableString=new SpannableString(txt);
        Pattern pattern=Pattern.compile(words,Pattern.CASE_INSENSITIVE);
        Matcher matcher=pattern.matcher(spannableString);
        while (matcher.find()) {
            int start=matcher.start();
            int end=matcher.end();
            spannableString.setSpan(new ForegroundColorSpan(color),start,end,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    //检查发布必要参数，以及若参数为空且是正式发布站出警告
    public static boolean checkMustParam(Context context, ArticleBaseInfo articleBaseInfo, ArticleInfo articleInfo, int draft, int showphoneflag){
        // Each value comes from articleInfo when it is non-null, and from articleBaseInfo
        // otherwise.
        double lat = articleInfo==null?articleBaseInfo.lat:articleInfo.lat;
        double lon = articleInfo==null?articleBaseInfo.lon:articleInfo.lon;
        String county = articleInfo==null?articleBaseInfo.county:articleInfo.county;
        double housesize = articleInfo==null?articleBaseInfo.housesize:articleInfo.housesize;
        int price = articleInfo==null?articleBaseInfo.price:articleInfo.price;
        String showphone = articleInfo==null?articleBaseInfo.showphone:articleInfo.showphone;
        // Checks run in order, and the first failure shows a toast and returns false. The county
        // and community checks apply even to drafts.
        if (county.isEmpty()){
            MainActivity.instance.showToast(context, "[市/区/县]必须选择！");
            return false;
        }
        // Fails on a zero coordinate, or on an empty community in whichever object is non-null.
        if (lat==0||lon==0||(articleInfo!=null&&articleInfo.community.isEmpty())||(articleBaseInfo!=null&&articleBaseInfo.community.isEmpty())){
            MainActivity.instance.showToast(context, "[小区]必须选择！");
            return false;
        }
        // The area, price, phone and year checks apply only when draft is 0. A draft with a price
        // of 0 passes them.
        if (housesize<1&&draft==0){
            MainActivity.instance.showToast(context, "[面积]必须填写且不能小于1！");
            return false;
        }
        if (price<10&&draft==0){
            MainActivity.instance.showToast(context, "[价格]必须填写且不能小于10！");
            return false;
        }
        // The phone is validated only when showphoneflag is 1.
        if (showphoneflag==1&&(!isValidPhoneNumber(showphone))&&draft==0){
            MainActivity.instance.showToast(context, "[手机号码不规范]！");
            return false;
        }
        int year = articleInfo==null?articleBaseInfo.year:articleInfo.year;
        // A year of 0 counts as unset and passes. Any other year must be at least 1980.
        if (year!=0&&year<1980&&draft==0){
            MainActivity.instance.showToast(context, "[年代]不能小于1980！");
            return false;
        }
        return true;
    }

    /**
     * Runs the same checks in the same order as checkMustParam, but without the phone and year
     * rules.
     */
    public static boolean checkMustParam2(Context context, ArticleBaseInfo articleBaseInfo, ArticleInfo articleInfo, int draft, int showphoneflag){
        double lat = articleInfo==null?articleBaseInfo.lat:articleInfo.lat;
        double lon = articleInfo==null?articleBaseInfo.lon:articleInfo.lon;
        String county = articleInfo==null?articleBaseInfo.county:articleInfo.county;
        double housesize = articleInfo==null?articleBaseInfo.housesize:articleInfo.housesize;
        int price = articleInfo==null?articleBaseInfo.price:articleInfo.price;
        if (county.isEmpty()){
            MainActivity.instance.showToast(context, "[市/区/县]必须选择！");
            return false;
        }
        if (lat==0||lon==0||(articleInfo!=null&&articleInfo.community.isEmpty())||(articleBaseInfo!=null&&articleBaseInfo.community.isEmpty())){
            MainActivity.instance.showToast(context, "[小区]必须选择！");
            return false;
        }
        if (housesize<1&&draft==0){
            MainActivity.instance.showToast(context, "[面积]必须填写且不能小于1！");
            return false;
        }
        if (price<10&&draft==0){
            MainActivity.instance.showToast(context, "[价格]必须填写且不能小于10！");
            return false;
        }
        return true;
    }

    public static int booleanToInt(boolean flag){
        return flag?1:0;
    }

    public static boolean intToBoolean(int flag){
        // Any non-zero value maps to true, so 2 and -1 both give true.
        return flag==0?false:true;
    }

}
