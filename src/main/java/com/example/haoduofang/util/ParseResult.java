/*
 * Turns JSON response text from the app's server and from map lookups into the app's model
 * objects, and also hands out some results as side effects. Most list parsers follow the same
 * path. They read an envelope with code, data and message. A code of "1" shows the message through
 * MainActivity.instance and returns null. Otherwise data holds a total and an items array, and
 * each element is parsed again from its own JSON text into a fresh model object. The getInt and
 * getLong helpers map empty or null values to 0. Some parsers also write house and community
 * counts onto MainActivity.instance, so that object must exist before they run.
 */
package com.example.haoduofang.util;

import com.example.haoduofang.MainActivity;
import com.example.haoduofang.ui.pojo.AdHistoryInfo;
import com.example.haoduofang.ui.pojo.AiCreateInfo;
import com.example.haoduofang.ui.pojo.ArticleAdInfo;
import com.example.haoduofang.ui.pojo.ArticleBaseInfo;
import com.example.haoduofang.ui.pojo.Category;
import com.example.haoduofang.ui.pojo.CityAdvert;
import com.example.haoduofang.ui.pojo.CommunityBase;
import com.example.haoduofang.ui.pojo.CommunityHouse;
import com.example.haoduofang.ui.pojo.LocationInfo;
import com.example.haoduofang.ui.pojo.MapLocation;
import com.example.haoduofang.ui.pojo.Metro;
import com.example.haoduofang.ui.pojo.MsgInfo;
import com.example.haoduofang.ui.pojo.MsgSenderInfo;
import com.example.haoduofang.ui.pojo.MyUserInfoText;
import com.example.haoduofang.ui.pojo.PointHistoryInfo;
import com.example.haoduofang.ui.pojo.SearchHot;
import com.example.haoduofang.ui.pojo.TitleDetail;
import com.example.haoduofang.ui.pojo.UserBuyPointType;
import com.example.haoduofang.ui.pojo.UserDeepSeekPointType;
import com.example.haoduofang.ui.pojo.UserInfo;
import com.example.haoduofang.ui.pojo.UserMemberType;
import com.example.haoduofang.ui.pojo.UserMiddleInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static methods only, with no fields of its own that change. The only shared state it touches is
 * MainActivity.instance. Two error styles coexist. Most methods declare JSONException and let it
 * reach the caller. parse_CityLatLon and parse_Location instead catch every exception and return
 * null. A NumberFormatException from Integer.parseInt, Long.parseLong or Double.parseDouble is
 * unchecked, so it also escapes the methods that only declare JSONException.
 */
public class ParseResult {

    private static final String TAG="ParseResult";

    /**
     * Reads the field as text so that a missing value can become 0 instead of throwing. An empty
     * string or the text null, which is how getString renders a JSON null, both yield 0. A key
     * that is absent still throws JSONException from getString.
     */
    public static int getInt(JSONObject item,String name) throws JSONException {
        int nValue = 0;
        String strValue = item.getString(name);
        // Example: "42" gives 42, "" gives 0 and null gives 0. Text such as "4.5" or "abc" throws
        // NumberFormatException.
        if(!strValue.isEmpty()&&!strValue.equals("null")) nValue=Integer.parseInt(strValue);
        return nValue;
    }

    /**
     * Same contract as getInt but returns a long, for millisecond timestamps and ids that may
     * exceed the int range.
     */
    public static long getLong(JSONObject item,String name) throws JSONException {
        long nValue = 0;
        String strValue = item.getString(name);
        // Example: "1700000000000" parses to that long. Without the long parse, the same text
        // would overflow Integer.parseInt and throw.
        if(!strValue.isEmpty()&&!strValue.equals("null")) nValue=Long.parseLong(strValue);
        return nValue;
    }

    //获取发送消息的列表
    public static List<MsgSenderInfo> parse_SenderList(String result) throws JSONException
    {
        // No code check is made here. The data value must itself be an object holding total and
        // items, or a JSONException is thrown and no partial list is returned.
        JSONObject returnJasonObject = new JSONObject(result);
        String data = returnJasonObject.getString("data");
        JSONObject jdata = new JSONObject(data);
        Integer.parseInt(jdata.getString("total"));
        JSONArray items = jdata.getJSONArray("items");
        List<MsgSenderInfo> list = new ArrayList<MsgSenderInfo>();
        for(int i=0;i<items.length();i++)
        {
            // getString on an array element returns that element's JSON text, which is then parsed
            // again into its own object.
            String item = items.getString(i);
            JSONObject jitem = new JSONObject(item);
            // userid is required, and the sender object is built around it. A missing or
            // non-numeric userid aborts the whole list.
            Long sendid = jitem.getLong("userid");
            MsgSenderInfo msgSenderInfo=new MsgSenderInfo(sendid);
            msgSenderInfo.username = jitem.getString("username");
            msgSenderInfo.nickname = jitem.getString("nickname");
            msgSenderInfo.setPicUrl(jitem.getString("picurl"));
            // dataType, isnotreadcount and lasttime go through the null-tolerant helpers, so a
            // sender with no messages or no timestamp gets 0 rather than failing.
            msgSenderInfo.setDataType(getInt(jitem,"dataType"));
            msgSenderInfo.setIsnotreadcount(getInt(jitem,"isnotreadcount"));
            msgSenderInfo.setContent(jitem.getString("content"));
            msgSenderInfo.setLasttime(getLong(jitem,"lasttime"));
            // ResetString is called only after every field is assigned, so it sees the final
            // values.
            msgSenderInfo.ResetString();
            list.add(msgSenderInfo);
        }
        return list;
    }

    //检测是否存在地铁的版本
    public static boolean parse_CheckExsitMetro(String result) throws JSONException
    {
        // Reads only the data value and ignores code. Exactly the text "1" gives true; "0", "",
        // "null" or any other value gives false.
        JSONObject returnJasonObject = new JSONObject(result);
        String data = returnJasonObject.getString("data");
        if( data.equals("1"))
            return true;
        else
            return false;
    }

    //解析大分类
    public static Category parse_Category(String firstResult) throws JSONException
    {
        // Takes a single category object rather than a full response envelope.
        // parseResultToCategoryList calls it once for each item.
        JSONObject jData = new JSONObject(firstResult);
        Category category = new Category();
        String strValue = jData.getString("id");
        // An empty or null id becomes 0. Any other text must be an integer, or
        // NumberFormatException is thrown.
        if(!strValue.isEmpty()&&!strValue.equals("null")) category.id = Integer.parseInt(strValue);
        else category.id=0;
        // categoryid uses the strict getLong, so unlike id and orderno it must be present and
        // numeric.
        category.categoryid = jData.getLong("categoryid");
        category.name = jData.getString("name");
        category.issuname = jData.getString("issuname");
        category.iconurl = jData.getString("iconurl");
        strValue = jData.getString("orderno");
        // orderno follows the same rule as id: "" or null gives 0, and "3" gives 3.
        if(!strValue.isEmpty()&&!strValue.equals("null")) category.orderno = Integer.parseInt(strValue);
        else category.orderno=0;
        category.ResetString();
        return category;
    }

    //解析返回结果中的单个信息
    public static ArticleBaseInfo parse_ResultToArticleBase(String result) throws JSONException {
        // Unwraps a single-record response. On code "1" it returns null without showing a toast,
        // unlike the list parsers, so the caller must handle null itself.
        JSONObject returnJasonObject = new JSONObject(result);
        String data = returnJasonObject.getString("data");
        // data is read before code is checked, so the data key must exist even in a failure
        // response, or getString throws JSONException.
        String code = returnJasonObject.getString("code");
        if(code.equals("1")) {
            return null;
        }
        // Any code other than "1" is treated as success, and data must then hold one record's JSON
        // object.
        return parse_ItemResultToArticleBase(data);
    }

    //解析单个信息
    public static ArticleBaseInfo parse_ItemResultToArticleBase(String itemResultList) throws JSONException {
        // Maps one record object field by field. It is used directly for single records and by
        // parse_ArticleBaseList for each list item.
        JSONObject jitem = new JSONObject(itemResultList);
        ArticleBaseInfo articleBaseInfo = new ArticleBaseInfo();
        articleBaseInfo.setId(jitem.getLong("id"));  //id
        String strvalue = jitem.getString("type");
        // Only the text null is mapped to 0 here. An empty string would throw
        // NumberFormatException, unlike the getInt helper.
        if(!strvalue.equals("null")) articleBaseInfo.type = Integer.parseInt(strvalue);  //type
        else articleBaseInfo.type = 0;
        articleBaseInfo.setUserid(jitem.getLong("userid"));  //userid
        // Fields read with the plain getInt, getLong or getDouble are required. A missing key or a
        // JSON null throws JSONException and aborts the whole record.
        articleBaseInfo.setIssu(jitem.getInt("issu"));  //issu
        articleBaseInfo.setViolation(jitem.getInt("violation"));  //violation
        articleBaseInfo.setAccused(jitem.getInt("accused"));  //accused
        articleBaseInfo.renttypeid = jitem.getInt("renttypeid");  //renttypeid
        articleBaseInfo.housetypeid = jitem.getInt("housetypeid");  //housetypeid
        articleBaseInfo.renttype = jitem.getString("renttype");  //renttype
        articleBaseInfo.housetype = jitem.getString("housetype");  //housetype
        // draft goes through the helper, so a null draft flag becomes 0 instead of failing.
        articleBaseInfo.draft = getInt(jitem,"draft");
        articleBaseInfo.username = jitem.getString("username");  //username
        articleBaseInfo.nickname = jitem.getString("nickname");  //nickname
        articleBaseInfo.sex = jitem.getString("sex");  //sex
        articleBaseInfo.userpicurl = jitem.getString("userpicurl");  //userpicurl
        articleBaseInfo.address = jitem.getString("address");  //address
        articleBaseInfo.showphone = jitem.getString("showphone");  //showphone
        articleBaseInfo.showphoneflag = jitem.getInt("showphoneflag");  //showphoneflag
        strvalue = jitem.getString("showsex");
        // When showsex is null, the field is left as the model object's initial value rather than
        // being set to 0.
        if(!strvalue.equals("null")) articleBaseInfo.showsex = Integer.parseInt(strvalue);  //showsex
        // Every coordinate pair is read with the strict getDouble, so lat, lon, latcounty,
        // loncounty, lat2 and lon2 must all be numeric.
        articleBaseInfo.lat = jitem.getDouble("lat");  //lat
        articleBaseInfo.lon = jitem.getDouble("lon");  //lon
        articleBaseInfo.latcounty = jitem.getDouble("latcounty");  //latcounty
        articleBaseInfo.loncounty = jitem.getDouble("loncounty");  //loncounty
        articleBaseInfo.lat2 = jitem.getDouble("lat2");  //lat2
        articleBaseInfo.lon2 = jitem.getDouble("lon2");  //lon2
        // showlat2flag may be null or empty and then reads as 0.
        articleBaseInfo.showlat2flag = getInt(jitem,"showlat2flag");  //showlat2flag
        articleBaseInfo.videowidth = jitem.getInt("videowidth");  //videowidth
        articleBaseInfo.videoheight = jitem.getInt("videoheight");  //videoheight
        articleBaseInfo.setTitle(jitem.getString("title"));  //title
        articleBaseInfo.price = jitem.getInt("price");  //price
        articleBaseInfo.pricediscuss = jitem.getString("pricediscuss");  //pricediscuss
        articleBaseInfo.priceyuan = jitem.getString("priceyuan");  //priceyuan
        articleBaseInfo.keywords = jitem.getString("keywords");  //keywords
        articleBaseInfo.violationreason = jitem.getString("violationreason");  //violationreason
        articleBaseInfo.accusedreason = jitem.getString("accusedreason");  //accusedreason
        articleBaseInfo.housesize = jitem.getDouble("housesize");  //housesize
        articleBaseInfo.housefloor = jitem.getInt("housefloor");  //housefloor
        articleBaseInfo.houseallfloor = jitem.getInt("houseallfloor");  //houseallfloor
        articleBaseInfo.housefloor2 = jitem.getString("housefloor2");  //housefloor2
        articleBaseInfo.buildno = jitem.getString("buildno");  //buildno
        articleBaseInfo.buildunit = jitem.getString("buildunit");  //buildunit
        articleBaseInfo.roomnumber = jitem.getString("roomnumber");  //roomnumber
        articleBaseInfo.lifttype = jitem.getString("lifttype");  //lifttype
        articleBaseInfo.houseface = jitem.getString("houseface");  //houseface
        articleBaseInfo.deposit = jitem.getString("deposit");  //deposit
        articleBaseInfo.decroation = jitem.getString("decroation");  //decroation
        articleBaseInfo.housetype = jitem.getString("housetype");  //housetype
        // year may be empty or null and then becomes 0.
        articleBaseInfo.year = getInt(jitem,"year");  //year
        articleBaseInfo.community = jitem.getString("community");  //community
        articleBaseInfo.surrounding = jitem.getString("surrounding");  //surrounding
        articleBaseInfo.housearea = jitem.getString("housearea");  //housearea
        articleBaseInfo.bedroom = jitem.getString("bedroom");  //bedroom
        articleBaseInfo.livingroom = jitem.getString("livingroom");  //livingroom
        articleBaseInfo.washroom = jitem.getString("washroom");  //washroom
        articleBaseInfo.metro = jitem.getString("metro");  //metro
        articleBaseInfo.metrostation = jitem.getString("metrostation");  //metrostation
        articleBaseInfo.metro2 = jitem.getString("metro2");  //metro2
        articleBaseInfo.metrostation2 = jitem.getString("metrostation2");  //metrostation2
        articleBaseInfo.metro3 = jitem.getString("metro3");  //metro3
        articleBaseInfo.metrostation3 = jitem.getString("metrostation3");  //metrostation3
        articleBaseInfo.metro4 = jitem.getString("metro4");  //metro4
        articleBaseInfo.metrostation4 = jitem.getString("metrostation4");  //metrostation4
        articleBaseInfo.province = jitem.getString("province");  //province
        articleBaseInfo.city = jitem.getString("city");  //city
        articleBaseInfo.county = jitem.getString("county");  //county
        articleBaseInfo.street = jitem.getString("street");  //street
        articleBaseInfo.village = jitem.getString("village");  //village

        articleBaseInfo.picturethumb = jitem.getString("picturethumb");  //picturethumb

        // Both timestamps tolerate null or empty through getLong and fall back to 0.
        articleBaseInfo.updatetime = getLong(jitem,"updatetime");  //updatetime
        articleBaseInfo.createtime = getLong(jitem,"createtime");  //createtime
        strvalue = jitem.getString("adclickvalid");
        // adclickvalid and adclickpoint keep their initial values when null. Otherwise the text
        // must be an integer.
        if(!strvalue.equals("null")) articleBaseInfo.adclickvalid = Integer.parseInt(strvalue);  //adclickvalid
        strvalue = jitem.getString("adclickpoint");
        if(!strvalue.equals("null")) articleBaseInfo.adclickpoint = Integer.parseInt(strvalue);  //adclickpoint
        strvalue = jitem.getString("ordertime");
        // Wrapping the parsed long in a Date and calling getTime gives back the same number. For
        // example, "1700000000000" stores 1700000000000. A null ordertime leaves the field
        // unchanged.
        if(!strvalue.equals("null")) {
            articleBaseInfo.ordertime = new Date(Long.parseLong(strvalue)).getTime();  //ordertime
        }
        articleBaseInfo.hasvideo = getInt(jitem,"hasvideo");  //hasvideo
        strvalue = jitem.getString("othertableid");  //othertableid
        // othertableid follows the same null rule and the same Date round trip as ordertime. The
        // id's numeric value is stored unchanged.
        if(!strvalue.equals("null")) {
            articleBaseInfo.othertableid = new Date(Long.parseLong(strvalue)).getTime();
        }
        // insertadvert goes through the helper, so a null value becomes 0. ResetString then runs
        // on the fully filled record.
        articleBaseInfo.insertadvert = getInt(jitem,"insertadvert");
        articleBaseInfo.ResetString();
        return articleBaseInfo;
    }

    //返回ArticleBaseInfo列表，并记录房源总数
    public static List<ArticleBaseInfo> parse_ArticleBaseList(String result) throws JSONException
    {
        // Parses a page of listings. It returns null on code "1" or on empty data, and otherwise
        // returns a list with one entry per item.
        JSONObject returnJasonObject = new JSONObject(result);
        String code = returnJasonObject.getString("code");
        // Both code and data are read before the failure check, so a response without a data key
        // throws JSONException before any toast is shown.
        String data = returnJasonObject.getString("data");
        if(code.equals("1")) {
            String message = returnJasonObject.getString("message");
            // The server's message is shown through the shared activity. That requires
            // MainActivity.instance to be set whenever this branch can run.
            MainActivity.instance.showToast(MainActivity.instance,message);
            return null;
        }
        // An empty data string returns null silently, with no toast, so callers see the same null
        // as in the failure case.
        if(data.isEmpty()) return null;
        JSONObject jdata = new JSONObject(data);
        // Stores the server's total on the activity, not the number of items in this response. The
        // total must be integer text, or NumberFormatException is thrown before any item is
        // parsed.
        MainActivity.instance.nTotalHouseCount = Integer.parseInt(jdata.getString("total"));
        JSONArray jsonArray = jdata.getJSONArray("items");
        List<ArticleBaseInfo> list = new ArrayList<ArticleBaseInfo>();
        for(int i=0;i<jsonArray.length();i++)
        {
            String item = jsonArray.getString(i);
            // Items are parsed in array order. One bad item throws and discards the whole page,
            // although the total has already been written.
            ArticleBaseInfo one = parse_ItemResultToArticleBase(item);
            list.add(one);
        }
        return list;
    }

    //返回community的function
    public static List<CommunityBase> parse_CommunityBaseList(String result) throws JSONException
    {
        // Same envelope handling as parse_ArticleBaseList, but it writes no counters to the
        // activity.
        JSONObject returnJasonObject = new JSONObject(result);
        String code = returnJasonObject.getString("code");
        String data = returnJasonObject.getString("data");
        if(code.equals("1")) {
            String message = returnJasonObject.getString("message");
            MainActivity.instance.showToast(MainActivity.instance,message);
            return null;
        }
        if(data.isEmpty()) return null;
        JSONObject jdata = new JSONObject(data);
        Integer.parseInt(jdata.getString("total"));
        JSONArray jitems = jdata.getJSONArray("items");

        List<CommunityBase> list = new ArrayList<CommunityBase>();
        for(int i=0;i<jitems.length();i++)
        {
            String item = jitems.getString(i);
            CommunityBase one = new CommunityBase();
            JSONObject jitem = new JSONObject(item);
            one.id = jitem.getLong("id");
            one.name = jitem.getString("name");
            one.province = jitem.getString("province");
            one.city = jitem.getString("city");
            one.area = jitem.getString("area");
            one.address = jitem.getString("address");
            String strValue = jitem.getString("latitude");
            // Each coordinate is read as text so that empty or null becomes 0.0. For example,
            // "31.2" gives 31.2 and "null" gives 0.
            if(!strValue.isEmpty()&&!strValue.equals("null")) one.latitude = Double.parseDouble(strValue);
            else one.latitude=0;
            strValue = jitem.getString("longitude");
            if(!strValue.isEmpty()&&!strValue.equals("null")) one.longitude = Double.parseDouble(strValue);
            else one.longitude=0;
            strValue = jitem.getString("latitude_gps");
            // The gps coordinate pair is stored separately from latitude and longitude, with the
            // same empty and null rule.
            if(!strValue.isEmpty()&&!strValue.equals("null")) one.latitude_gps = Double.parseDouble(strValue);
            else one.latitude_gps=0;
            strValue = jitem.getString("longitude_gps");
            if(!strValue.isEmpty()&&!strValue.equals("null")) one.longitude_gps = Double.parseDouble(strValue);
            else one.longitude_gps=0;
            one.type = jitem.getString("type");
            one.ResetString();
            list.add(one);
        }
        return list;
    }

    //返回小区列表，并累计各小区的房源数
    public static List<CommunityHouse> parse_CommunityHouseList(String result) throws JSONException
    {
        // Parses communities and also updates two counters on MainActivity.instance. One is the
        // server-reported community total; the other is the house count summed over the returned
        // items.
        JSONObject returnJasonObject = new JSONObject(result);
        String code = returnJasonObject.getString("code");
        String data = returnJasonObject.getString("data");
        if(code.equals("1")) {
            String message = returnJasonObject.getString("message");
            MainActivity.instance.showToast(MainActivity.instance,message);
            return null;
        }
        if(data.isEmpty()) return null;
        JSONObject jdata = new JSONObject(data);
        int nCount = Integer.parseInt(jdata.getString("total"));
        // The community count comes from total, which can differ from the number of items in this
        // response.
        MainActivity.instance.nTotalCommunityCount = nCount;
        JSONArray jitems = jdata.getJSONArray("items");

        List<CommunityHouse> list = new ArrayList<CommunityHouse>();
        // The house counter is cleared before the loop so that the sum covers only this response's
        // items and never adds to a previous call's count.
        MainActivity.instance.nTotalHouseCount = 0;
        for(int i=0;i<jitems.length();i++)
        {
            String item = jitems.getString(i);
            CommunityHouse one = new CommunityHouse();
            JSONObject jitem = new JSONObject(item);
            one.id = jitem.getLong("id");
            one.name = jitem.getString("name");
            one.province = jitem.getString("province");
            one.city = jitem.getString("city");
            one.area = jitem.getString("area");
            one.address = jitem.getString("address");
            one.sellrentcount = jitem.getInt("sellrentcount");
            // For example, items with sellrentcount 3, 0 and 5 leave nTotalHouseCount at 8. If a
            // later item throws, the counter keeps the partial sum reached so far.
            MainActivity.instance.nTotalHouseCount += one.sellrentcount;
            String strValue = jitem.getString("latitude");
            if(!strValue.isEmpty()&&!strValue.equals("null")) one.latitude = Double.parseDouble(strValue);
            else one.latitude=0;
            strValue = jitem.getString("longitude");
            if(!strValue.isEmpty()&&!strValue.equals("null")) one.longitude = Double.parseDouble(strValue);
            else one.longitude=0;
            strValue = jitem.getString("latitude_gps");
            if(!strValue.isEmpty()&&!strValue.equals("null")) one.latitude_gps = Double.parseDouble(strValue);
            else one.latitude_gps=0;
            strValue = jitem.getString("longitude_gps");
            if(!strValue.isEmpty()&&!strValue.equals("null")) one.longitude_gps = Double.parseDouble(strValue);
            else one.longitude_gps=0;
            one.type = jitem.getString("type");
            one.ResetString();
            list.add(one);
        }
        return list;
    }

    //返回UserMiddleInfo的function
    public static List<UserMiddleInfo> parse_UserMiddleInfoList(String result, int focusblack) throws JSONException
    {
        // focusblack chooses which relation flag every returned user receives. There is no
        // empty-data check, so an empty data string throws JSONException when parsed.
        JSONObject returnJasonObject = new JSONObject(result);
        String code = returnJasonObject.getString("code");
        String data = returnJasonObject.getString("data");
        if(code.equals("1")) {
            String message = returnJasonObject.getString("message");
            MainActivity.instance.showToast(MainActivity.instance,message);
            return null;
        }
        JSONObject jdata = new JSONObject(data);
        Integer.parseInt(jdata.getString("total"));
        JSONArray jitems = jdata.getJSONArray("items");

        List<UserMiddleInfo> list = new ArrayList<UserMiddleInfo>();
        for(int i=0;i<jitems.length();i++)
        {
            String item = jitems.getString(i);
            UserMiddleInfo one = new UserMiddleInfo();
            JSONObject jitem = new JSONObject(item);
            one.id = jitem.getLong("id");
            one.username = jitem.getString("username");
            one.nickname = jitem.getString("nickname");
            one.userpic = jitem.getString("userpic");
            one.type = jitem.getString("type");
            one.servicecount = jitem.getInt("servicecount");
            one.mainstreet = jitem.getString("mainstreet");
            one.maincommunity = jitem.getString("maincommunity");
            one.company = jitem.getString("company");
            one.store = jitem.getString("store");
            // A value of 1 marks each user as followed. Any other value, such as 0 or 2, marks
            // them as blocked. The flag that is not set keeps its initial value.
            if(focusblack==1) one.myfocus = 1;
            else one.myblack = 1;
            one.ResetString();
            list.add(one);
        }
        return list;
    }

    //获取地铁版本
    public static String parseMetroVersion(String result) throws JSONException
    {
        // Returns the version text from data. It returns null on failure or on empty data, which
        // callers must tell apart from the empty string returned for a null version.
        JSONObject returnJasonObject = new JSONObject(result);
        String code = returnJasonObject.getString("code");
        String data = returnJasonObject.getString("data");
        if(code.equals("1")) {
            String message = returnJasonObject.getString("message");
            MainActivity.instance.showToast(MainActivity.instance,message);
            return null;
        }
        if(data.isEmpty()) return null;
        JSONObject jdata = new JSONObject(data);
        String items = jdata.getString("version");
        // A JSON null version is turned into "" so that callers comparing strings never see the
        // text null.
        if(items.equals("null")) items="";
        return items;
    }

    //获取地铁List
    public static List<Metro> parseMetro(String result) throws JSONException
    {
        // Parses metro stations, each carrying its line number and name, station number and name,
        // and coordinates.
        JSONObject returnJasonObject = new JSONObject(result);
        String code = returnJasonObject.getString("code");
        String data = returnJasonObject.getString("data");
        if(code.equals("1")) {
            String message = returnJasonObject.getString("message");
            MainActivity.instance.showToast(MainActivity.instance,message);
            return null;
        }
        if(data.isEmpty()) return null;
        JSONObject jdata = new JSONObject(data);
        int nCount = Integer.parseInt(jdata.getString("total"));
        // A total of 0 or less returns null even if items is present. Callers cannot tell this
        // case from a failure.
        if(nCount<=0) return null;
        JSONArray jitems = jdata.getJSONArray("items");

        List<Metro> list = new ArrayList<Metro>();
        for(int i=0;i<jitems.length();i++)
        {
            String item = jitems.getString(i);
            Metro one = new Metro();
            JSONObject jitem = new JSONObject(item);
            // All station fields are strict, so any missing number or coordinate throws
            // JSONException and aborts the whole list.
            one.id = jitem.getInt("id");
            one.linenumber = jitem.getInt("linenumber");
            one.linename = jitem.getString("linename");
            one.stationnumber = jitem.getInt("stationnumber");
            one.stationname = jitem.getString("stationname");
            one.lat = jitem.getDouble("lat");
            one.lon = jitem.getDouble("lon");
            one.ResetString();
            list.add(one);
        }
        return list;
    }

    //解析userinfomodel，页面要用
    public static UserInfo parse_UserInfo(String resultData) throws JSONException
    {
        // Takes the user object itself, not an envelope. Apart from the three timestamps, every
        // field is strict and must be present.
        JSONObject jinfo = new JSONObject(resultData);
        UserInfo userinfo = new UserInfo();
        userinfo.id = jinfo.getLong("id");
        userinfo.username = jinfo.getString("username");
        userinfo.nickname = jinfo.getString("nickname");
        userinfo.passwordMd5 = jinfo.getString("password");
        userinfo.token = jinfo.getString("token");
        userinfo.nickname = jinfo.getString("nickname");
        userinfo.userpic = jinfo.getString("userpic");
        userinfo.sex = jinfo.getString("sex");
        userinfo.type = jinfo.getString("type");
        String tmp = jinfo.getString("createtime");
        // createtime, updatetime and birthday are optional. When one is empty or null, that field
        // keeps its initial value instead of being set.
        if(!tmp.isEmpty()&&!tmp.equals("null")) {
            // The Date round trip stores the same millisecond value that was parsed.
            userinfo.createtime = new Date(Long.parseLong(tmp)).getTime();
        }
        tmp = jinfo.getString("updatetime");
        if(!tmp.isEmpty()&&!tmp.equals("null")) {
            userinfo.updatetime = new Date(Long.parseLong(tmp)).getTime();
        }
        tmp = jinfo.getString("birthday");
        if(!tmp.isEmpty()&&!tmp.equals("null")) {
            userinfo.birthday = new Date(Long.parseLong(tmp)).getTime();
        }
        // Counters and flags use the strict getInt, so a JSON null in any of them throws
        // JSONException rather than defaulting to 0.
        userinfo.realname = jinfo.getInt("realname");
        userinfo.disable = jinfo.getInt("disable");
        userinfo.pointcount = jinfo.getInt("pointcount");
        userinfo.signcount = jinfo.getInt("signcount");
        userinfo.auth = jinfo.getInt("auth");
        userinfo.authreason = jinfo.getString("authreason");
        userinfo.servicecount = jinfo.getInt("servicecount");
        userinfo.mainstreet = jinfo.getString("mainstreet");
        userinfo.maincommunity = jinfo.getString("maincommunity");
        userinfo.company = jinfo.getString("company");
        userinfo.store = jinfo.getString("store");
        userinfo.storephoto = jinfo.getString("storephoto");
        userinfo.idphoto = jinfo.getString("idphoto");
        userinfo.workphoto = jinfo.getString("workphoto");
        userinfo.disableblack = jinfo.getInt("disableblack");
        userinfo.level = jinfo.getInt("level");
        userinfo.levelname = jinfo.getString("levelname");
        // levelexpiretime is strict too. Unlike createtime, it does not accept null.
        userinfo.levelexpiretime = jinfo.getLong("levelexpiretime");
        userinfo.canissucount = jinfo.getInt("canissucount");
        userinfo.alreadyissucount = jinfo.getInt("alreadyissucount");
        userinfo.allissucount = jinfo.getInt("allissucount");
        userinfo.advertname = jinfo.getString("advertname");
        userinfo.adverturl = jinfo.getString("adverturl");
        userinfo.advertdiscount = jinfo.getInt("advertdiscount");
        userinfo.leveldiscount = jinfo.getInt("leveldiscount");
        userinfo.freeordercount = jinfo.getInt("freeordercount");
        userinfo.todayusecount = jinfo.getInt("todayusecount");
        userinfo.ordertimepay = jinfo.getInt("ordertimepay");
        userinfo.createtitlesubpoint = jinfo.getInt("createtitlesubpoint");
        userinfo.openid = jinfo.getString("openid");
        userinfo.unionid = jinfo.getString("unionid");
        userinfo.wechatappid = jinfo.getString("wechatappid");
        userinfo.justnewuser = jinfo.getString("justnewuser");
        userinfo.personalrecommend = jinfo.getInt("personalrecommend");
        userinfo.supportchat = jinfo.getInt("supportchat");
        userinfo.supportdeepseek = jinfo.getInt("supportdeepseek");
        userinfo.ResetString();
        return userinfo;
    }

    //登录方法返回仅有部分认证的数据，页面要用
    public static UserInfo parse_UserInfo_For_Auth(String resultData, UserInfo userinfo) throws JSONException {
        // Updates an existing UserInfo in place and returns that same object. Only the seven
        // profile and photo fields are overwritten; all others keep their previous values. Passing
        // a null userinfo throws NullPointerException once the JSON has been parsed.
        JSONObject jinfo = new JSONObject(resultData);
        userinfo.mainstreet = jinfo.getString("mainstreet");
        userinfo.maincommunity = jinfo.getString("maincommunity");
        userinfo.company = jinfo.getString("company");
        userinfo.store = jinfo.getString("store");
        userinfo.storephoto = jinfo.getString("storephoto");
        userinfo.idphoto = jinfo.getString("idphoto");
        userinfo.workphoto = jinfo.getString("workphoto");
        // ResetString runs again because some fields have changed.
        userinfo.ResetString();
        return userinfo;
    }

    //解析middleinfo
    public static UserMiddleInfo parse_UserMiddleInfo(String resultData) throws JSONException
    {
        // Parses a single user object without an envelope. Unlike parse_UserMiddleInfoList, it
        // also reads sex and takes myfocus and myblack directly from the JSON.
        JSONObject jitem = new JSONObject(resultData);
        UserMiddleInfo itemInfo = new UserMiddleInfo();
        itemInfo.id = jitem.getLong("id");
        itemInfo.username = jitem.getString("username");
        itemInfo.nickname = jitem.getString("nickname");
        itemInfo.userpic = jitem.getString("userpic");
        itemInfo.sex = jitem.getString("sex");
        itemInfo.type = jitem.getString("type");
        itemInfo.servicecount = jitem.getInt("servicecount");
        itemInfo.mainstreet = jitem.getString("mainstreet");
        itemInfo.maincommunity = jitem.getString("maincommunity");
        itemInfo.company = jitem.getString("company");
        itemInfo.store = jitem.getString("store");
        // Both relation flags are strict here, so each must be present and numeric.
        itemInfo.myfocus = jitem.getInt("myfocus");
        itemInfo.myblack = jitem.getInt("myblack");
        itemInfo.ResetString();
        return itemInfo;
    }

    //search返回
    public static List<String> parse_ResultSearchName(String result) throws JSONException
    {
        // The result list is created before the envelope check, but on failure or empty data the
        // method still returns null rather than an empty list.
        List<String> listString = new ArrayList<String>();
        JSONObject returnJasonObject = new JSONObject(result);
        String code = returnJasonObject.getString("code");
        String data = returnJasonObject.getString("data");
        if(code.equals("1")) {
            String message = returnJasonObject.getString("message");
            MainActivity.instance.showToast(MainActivity.instance,message);
            return null;
        }
        if(data.isEmpty()) return null;

        JSONObject jdata = new JSONObject(data);
        Integer.parseInt(jdata.getString("total"));
        JSONArray jsonArray = jdata.getJSONArray("items");
        for(int i=0;i<jsonArray.length();i++)
        {
            String itemResultList = jsonArray.getString(i);
            JSONObject jitem =  new JSONObject(itemResultList);
            // No null check is made, so a JSON null searchname is added as the literal text null.
            String strValue = jitem.getString("searchname");
            listString.add(strValue);
        }
        return listString;
    }

    /**
     * Catches every exception and returns null, so a malformed response, a missing key or
     * non-numeric coordinates all look the same to the caller.
     */
    public static MapLocation parse_CityLatLon(String responseData){
        try{
            //解析最外层
            JSONObject responseJson = new JSONObject(responseData);
            // No code check is made. data must hold an object with name, lat and lon.
            String data1 = responseJson.getString("data");
            //解析data
            JSONObject dataObject = new JSONObject(data1);
            MapLocation mapLocation=new MapLocation();
            mapLocation.name = dataObject.getString("name");
            // address is always set to the empty string because the response carries no address.
            mapLocation.address = "";
            mapLocation.lat = dataObject.getDouble("lat");
            mapLocation.lon = dataObject.getDouble("lon");
            return mapLocation;
        } catch (Exception e) {
            // Only a stack trace is printed. The caller receives just null.
            e.printStackTrace();
            return null;
        }
    }
    /**
     * Builds a LocationInfo from a reverse-geocoding reply whose payload sits under result rather
     * than data. The coordinates passed in are returned as the location unless the default branch
     * replaces them. Any exception gives null.
     */
    public static LocationInfo parse_Location(String jsonContent, double dLat, double dLon){
        try {
            JSONObject responseJson = new JSONObject(jsonContent);
            String results = responseJson.getString("result");
            JSONObject resultDataJson=new JSONObject(results);
            //addressComponent中的内容
            String addressComponent=resultDataJson.getString("addressComponent");
            //formatted_address中的内容
            String address=resultDataJson.getString("formatted_address");

            JSONObject dataObject = new JSONObject(addressComponent);
            String province=dataObject.getString("province");
            String provinceCode=dataObject.getString("province_code");
            String city=dataObject.getString("city");
            String county=dataObject.getString("county");
            String cityCode=dataObject.getString("city_code");
            String countyCode=dataObject.getString("county_code");
            // The town value is stored as the street name.
            String street=dataObject.getString("town");

            //省市都为空时默认使用北京市东城区
            if(province.isEmpty() && city.isEmpty()) {
                // When both province and city are empty, the county, all three codes, both names
                // and the coordinates are all replaced with fixed values, so the result never has
                // an empty province.
                county="东城区";
                countyCode="156110101";
                provinceCode="156110000";
                // The caller's coordinates are discarded in this branch, and the fixed ones are
                // returned instead.
                dLat = 39.9175;
                dLon = 116.419;
                cityCode="156110000";
                province="北京市";
                city="北京市";
            }

            // A place with no city level inherits the province. For example, province P with city
            // "" and cityCode "" yields city P and cityCode equal to the province code.
            if(city.isEmpty()) city=province;
            if(cityCode.isEmpty()) cityCode=provinceCode;
            if(city.isEmpty()) city="北京市";
            // The final fallback is used only when both the city code and the province code came
            // back empty.
            if(cityCode.isEmpty()) cityCode="156110100";

            LocationInfo locationInfo=new LocationInfo();

            locationInfo.provinceName = province;
            locationInfo.provinceCode = provinceCode;
            locationInfo.cityName = city;
            locationInfo.cityCode = cityCode;
            locationInfo.countyName = county;
            locationInfo.countyCode = countyCode;
            locationInfo.streetName = street;
            locationInfo.address = address;
            // Outside the default branch, lat and lon are exactly the values passed in, not values
            // read from the response.
            locationInfo.lat = dLat;
            locationInfo.lon = dLon;
            return locationInfo;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Parses one chat message object without an envelope. Every field is strict, so a null in any
     * field throws JSONException.
     */
    public static MsgInfo parseResult2MsgInfo(String strData) throws JSONException
    {
        MsgInfo msgInfo=new MsgInfo();
        JSONObject jItem = new JSONObject(strData);
        msgInfo.id = jItem.getLong("id");
        msgInfo.sendId = jItem.getLong("sendid");
        msgInfo.recvId = jItem.getLong("recvid");
        // The key here is datatype in lower case, unlike the dataType key read by
        // parse_SenderList.
        msgInfo.dataType = jItem.getInt("datatype");
        msgInfo.isread = jItem.getInt("isread");
        // Sound and video lengths are read as longs and must be present even for plain text
        // messages.
        msgInfo.soundlen = jItem.getLong("soundlen");
        msgInfo.videolen = jItem.getLong("videolen");
        msgInfo.content = jItem.getString("content");
        msgInfo.url = jItem.getString("url");
        msgInfo.videoUrl = jItem.getString("videourl");
        msgInfo.flag = jItem.getLong("flag");
        msgInfo.msgtime = jItem.getLong("msgtime");
        return msgInfo;
    }

    //广告返回信息整理
    public static List<ArticleAdInfo> parse_ArticleAdInfoList(String result) throws JSONException
    {
        // Standard envelope handling. Each item is then passed to parse_ItemResultToArticleAdInfo,
        // and a failure in any item aborts the whole list.
        JSONObject returnJasonObject = new JSONObject(result);
        String code = returnJasonObject.getString("code");
        String data = returnJasonObject.getString("data");
        if(code.equals("1")) {
            String message = returnJasonObject.getString("message");
            MainActivity.instance.showToast(MainActivity.instance,message);
            return null;
        }
        if(data.isEmpty()) return null;
        JSONObject jdata = new JSONObject(data);
        Integer.parseInt(jdata.getString("total"));
        JSONArray jitems = jdata.getJSONArray("items");

        List<ArticleAdInfo> list = new ArrayList<ArticleAdInfo>();
        for(int i=0;i<jitems.length();i++)
        {
            String item = jitems.getString(i);
            ArticleAdInfo one = parse_ItemResultToArticleAdInfo(item);
            list.add(one);
        }
        return list;
    }

    /**
     * Parses one advert item. id, userid and the address and picture strings are required. The
     * numeric ad fields are optional and keep their initial values when null.
     */
    public static ArticleAdInfo parse_ItemResultToArticleAdInfo(String item) throws JSONException
    {
        ArticleAdInfo one = new ArticleAdInfo();
        JSONObject jitem = new JSONObject(item);
        one.id = jitem.getLong("id");
        one.userid = jitem.getLong("userid");
        // renttypeid goes through the helper, so empty or null gives 0.
        one.renttypeid = getInt(jitem,"renttypeid");
        one.address = jitem.getString("address");
        one.buildno = jitem.getString("buildno");
        one.buildunit = jitem.getString("buildunit");
        one.roomnumber = jitem.getString("roomnumber");
        one.community = jitem.getString("community");
        one.picture0 = jitem.getString("picture0");
        String strValue = jitem.getString("articleid");
        // articleid is parsed as an int. A value above the int range throws NumberFormatException.
        if(!strValue.equals("null")) one.articleid = Integer.parseInt(strValue);
        strValue = jitem.getString("adclickpoint");
        if(!strValue.equals("null")) one.adclickpoint = Integer.parseInt(strValue);
        strValue = jitem.getString("adclickstarttime");
        // adclickstarttime is a long timestamp and is kept as parsed, with no Date round trip.
        if(!strValue.equals("null")) one.adclickstarttime = Long.parseLong(strValue);
        strValue = jitem.getString("adclickvalid");
        if(!strValue.equals("null")) one.adclickvalid = Integer.parseInt(strValue);
        strValue = jitem.getString("clickcount");
        // clickcount follows the same rule: null leaves the field unchanged, and any other text
        // must be an integer.
        if(!strValue.equals("null")) one.clickcount = Integer.parseInt(strValue);
        one.ResetString();
        return  one;
    }

    /**
     * Parses one ad click record. All ids, the IP value and the click time are strict longs.
     */
    public static AdHistoryInfo parese_AdHistoryItem(String item) throws JSONException
    {
        AdHistoryInfo info = new AdHistoryInfo();
        JSONObject jinfo = new JSONObject(item);
        info.id = jinfo.getLong("id");
        // ipaddress is read as a number rather than text, so it must be numeric in the JSON.
        info.ipaddress = jinfo.getLong("ipaddress");
        info.clickuserid = jinfo.getLong("clickuserid");
        info.adid = jinfo.getLong("adid");
        info.userid = jinfo.getLong("userid");
        info.articleid = jinfo.getLong("articleid");
        info.clicktime = jinfo.getLong("clicktime");
        String strValue = jinfo.getString("subpoint");
        // subpoint is optional; when null, the field keeps its initial value.
        if(!strValue.equals("null")) info.subpoint = Integer.parseInt(strValue);
        info.username = jinfo.getString("username");
        info.nickname = jinfo.getString("nickname");
        info.userpic = jinfo.getString("userpic");
        info.ResetString();
        return info;
    }

    //解析租售类别信息
    public static Map<Integer,Integer> parse_ArticleCategoryCount(String strData) throws JSONException
    {
        // Takes an object with an items array directly, with no envelope, and counts listings per
        // rent type.
        Map<Integer,Integer> categoryMap = new HashMap<Integer,Integer>();
        JSONArray jsonArray = new JSONObject(strData).getJSONArray("items");
        for(int i=0;i<jsonArray.length();i++)
        {
            String str = jsonArray.getString(i);
            JSONObject item = new JSONObject(str);
            // Each renttypeid becomes a key with its count. For example, items (1,5) and (2,3)
            // give {1=5, 2=3}. If an id appears twice, the later count replaces the earlier one.
            categoryMap.put(item.getInt("renttypeid"),item.getInt("count"));
        }
        return categoryMap;
    }

    //历史点数变更
    public static List<PointHistoryInfo> parse_PointHistoryInfoList(String result) throws JSONException
    {
        // Unlike the listing parsers, an empty data string shows a fixed toast before returning
        // null.
        JSONObject returnJasonObject = new JSONObject(result);
        String code = returnJasonObject.getString("code");
        String data = returnJasonObject.getString("data");
        if(code.equals("1")) {
            String message = returnJasonObject.getString("message");
            MainActivity.instance.showToast(MainActivity.instance,message);
            return null;
        }
        if(data.isEmpty()) {
            // The fixed toast text also requires MainActivity.instance to be set.
            MainActivity.instance.showToast(MainActivity.instance,"服务端返回空数据");
            return null;
        }
        JSONObject jdata = new JSONObject(data);
        JSONArray jitems = jdata.getJSONArray("items");
        List<PointHistoryInfo> list = new ArrayList<PointHistoryInfo>();
        for(int i=0;i<jitems.length();i++)
        {
            // Each element's JSON text is handed to parese_PointHistoryItem in array order.
            list.add(parese_PointHistoryItem(jitems.getString(i)));
        }
        return list;
    }

    /**
     * Parses one point-change record. Every field is strict, so a null payment amount or channel
     * throws JSONException.
     */
    public static PointHistoryInfo parese_PointHistoryItem(String data) throws JSONException {
        PointHistoryInfo info = new PointHistoryInfo();
        JSONObject jitem = new JSONObject(data);
        info.id = jitem.getLong("id");
        info.userid = jitem.getLong("userid");
        info.pointvalue = jitem.getInt("pointvalue");
        info.givevalue = jitem.getInt("givevalue");
        info.operatetime = jitem.getLong("operatetime");
        // paymoney is read as a double, so "12.5" gives 12.5.
        info.paymoney = jitem.getDouble("paymoney");
        info.paychannel = jitem.getInt("paychannel");
        info.traderesult = jitem.getInt("traderesult");
        info.note = jitem.getString("note");
        info.ResetString();
        return info;
    }

    //获取城市广告
    public static List<CityAdvert> parse_CityAdvertList(String result) throws JSONException
    {
        // Standard envelope. Each item yields a city advert with four text fields, and a JSON null
        // in any of them is stored as the text null.
        JSONObject returnJasonObject = new JSONObject(result);
        String code = returnJasonObject.getString("code");
        String data = returnJasonObject.getString("data");
        if(code.equals("1")) {
            String message = returnJasonObject.getString("message");
            MainActivity.instance.showToast(MainActivity.instance,message);
            return null;
        }
        if(data.isEmpty()) return null;
        JSONObject jdata = new JSONObject(data);
        JSONArray jitems = jdata.getJSONArray("items");
        List<CityAdvert> list = new ArrayList<CityAdvert>();
        for(int i=0;i<jitems.length();i++)
        {
            CityAdvert info = new CityAdvert();
            String item = jitems.getString(i);
            JSONObject jitem = new JSONObject(item);
            info.city = jitem.getString("city");
            info.advert = jitem.getString("advert");
            info.adverticon = jitem.getString("adverticon");
            info.adverturl = jitem.getString("adverturl");
            info.ResetString();
            list.add(info);
        }
        return list;
    }

    //获取搜索词条
    public static List<SearchHot> parseResult_for_SearchHot(String result) throws JSONException
    {
        // There is no empty-data check, so an empty data string throws JSONException instead of
        // returning null.
        JSONObject returnJasonObject = new JSONObject(result);
        String code = returnJasonObject.getString("code");
        String data = returnJasonObject.getString("data");
        if(code.equals("1")) {
            String message = returnJasonObject.getString("message");
            MainActivity.instance.showToast(MainActivity.instance,message);
            return null;
        }
        JSONObject jdata = new JSONObject(data);
        JSONArray jitems = jdata.getJSONArray("items");
        List<SearchHot> list = new ArrayList<SearchHot>();
        for(int i=0;i<jitems.length();i++)
        {
            String itemResultList = jitems.getString(i);
            // Each group is parsed by parse_SearchHotItem, keeping the server's order.
            SearchHot item = parse_SearchHotItem(itemResultList);
            list.add(item);
        }
        return list;
    }

    public static SearchHot parse_SearchHotItem(String itemResultList) throws JSONException
    {
        SearchHot item = new SearchHot();
        JSONObject jitem =  new JSONObject(itemResultList);
        // total and type are parsed from text with no null check, so a JSON null throws
        // NumberFormatException.
        item.total = Integer.parseInt(jitem.getString("total"));
        item.type = Integer.parseInt(jitem.getString("type"));
        item.title = jitem.getString("title");
        JSONArray jnames = jitem.getJSONArray("searchname");
        // The searchname strings are appended in array order. An empty array adds nothing.
        for(int j=0;j<jnames.length();j++)
        {
            String strValue = jnames.getString(j);
            item.searchnameList.add(strValue);
        }
        return item;
    }
    //会员类型
    public static List<UserMemberType> parseResult_for_UserMemberType(String result) throws JSONException
    {
        // Parses membership tiers. An empty data string shows the fixed toast and returns null.
        JSONObject returnJasonObject = new JSONObject(result);
        String code = returnJasonObject.getString("code");
        String data = returnJasonObject.getString("data");
        if(code.equals("1")) {
            String message = returnJasonObject.getString("message");
            MainActivity.instance.showToast(MainActivity.instance,message);
            return null;
        }
        if(data.isEmpty()) {
            MainActivity.instance.showToast(MainActivity.instance,"服务端返回空数据");
            return null;
        }
        JSONObject jdata = new JSONObject(data);
        JSONArray jitems = jdata.getJSONArray("items");
        List<UserMemberType> list = new ArrayList<UserMemberType>();
        for(int i=0;i<jitems.length();i++)
        {
            String ipString = jitems.getString(i);
            JSONObject ip = new JSONObject(ipString);
            UserMemberType item = new UserMemberType();
            item.name = ip.getString("name");
            item.price = ip.getDouble("price");
            item.pricenote = ip.getString("pricenote");
            // level is read as a long. The six param values are kept as plain text.
            item.level = ip.getLong("level");
            item.param1 = ip.getString("param1");
            item.param2 = ip.getString("param2");
            item.param3 = ip.getString("param3");
            item.param4 = ip.getString("param4");
            item.param5 = ip.getString("param5");
            item.param6 = ip.getString("param6");
            // ResetString runs after the tier's fields are set.
            item.ResetString();
            list.add(item);
        }
        return list;
    }
    //点数购买价格--付款用
    public static List<UserBuyPointType> parseResult_for_UserBuyPointType(String result) throws JSONException
    {
        // Same envelope checks as parseResult_for_UserMemberType, but it parses point packages.
        JSONObject returnJasonObject = new JSONObject(result);
        String code = returnJasonObject.getString("code");
        String data = returnJasonObject.getString("data");
        if(code.equals("1")) {
            String message = returnJasonObject.getString("message");
            MainActivity.instance.showToast(MainActivity.instance,message);
            return null;
        }
        if(data.isEmpty()) {
            MainActivity.instance.showToast(MainActivity.instance,"服务端返回空数据");
            return null;
        }
        JSONObject jdata = new JSONObject(data);
        JSONArray jitems = jdata.getJSONArray("items");
        List<UserBuyPointType> list = new ArrayList<UserBuyPointType>();
        for(int i=0;i<jitems.length();i++)
        {
            String ipString = jitems.getString(i);
            JSONObject ip = new JSONObject(ipString);
            UserBuyPointType item = new UserBuyPointType();
            item.name = ip.getString("name");
            // buypoint and givepoint are strict ints, and money is a double.
            item.buypoint = ip.getInt("buypoint");
            item.givepoint = ip.getInt("givepoint");
            item.money = ip.getDouble("money");
            list.add(item);
        }
        return list;
    }

    //DeepSeek选项
    public static List<UserDeepSeekPointType> parseResult_for_UserDeepseekPointType(String result) throws JSONException
    {
        // Same envelope checks. Each item gives a name with a word count and the points deducted
        // for it.
        JSONObject returnJasonObject = new JSONObject(result);
        String code = returnJasonObject.getString("code");
        String data = returnJasonObject.getString("data");
        if(code.equals("1")) {
            String message = returnJasonObject.getString("message");
            MainActivity.instance.showToast(MainActivity.instance,message);
            return null;
        }
        if(data.isEmpty()) {
            MainActivity.instance.showToast(MainActivity.instance,"服务端返回空数据");
            return null;
        }
        JSONObject jdata = new JSONObject(data);
        JSONArray jitems = jdata.getJSONArray("items");
        List<UserDeepSeekPointType> list = new ArrayList<UserDeepSeekPointType>();
        for(int i=0;i<jitems.length();i++)
        {
            String ipString = jitems.getString(i);
            JSONObject ip = new JSONObject(ipString);
            UserDeepSeekPointType item = new UserDeepSeekPointType();
            item.name = ip.getString("name");
            // wordcount and subpoint are strict ints, so a JSON null throws JSONException.
            item.wordcount = ip.getInt("wordcount");
            item.subpoint = ip.getInt("subpoint");
            list.add(item);
        }
        return list;
    }

    //会员信息种类
    public static List<MyUserInfoText> parse_MyUserInfoList(String result) throws JSONException
    {
        // Same envelope checks. Each item becomes a name and key text pair, with no ResetString
        // step.
        JSONObject returnJasonObject = new JSONObject(result);
        String code = returnJasonObject.getString("code");
        String data = returnJasonObject.getString("data");
        if(code.equals("1")) {
            String message = returnJasonObject.getString("message");
            MainActivity.instance.showToast(MainActivity.instance,message);
            return null;
        }
        if(data.isEmpty()) {
            MainActivity.instance.showToast(MainActivity.instance,"服务端返回空数据");
            return null;
        }
        JSONObject jdata = new JSONObject(data);
        JSONArray jitems = jdata.getJSONArray("items");
        List<MyUserInfoText> list = new ArrayList<MyUserInfoText>();
        for(int i=0;i<jitems.length();i++)
        {
            String ipString = jitems.getString(i);
            JSONObject ip = new JSONObject(ipString);
            MyUserInfoText item = new MyUserInfoText();
            item.name = ip.getString("name");
            item.key = ip.getString("key");
            list.add(item);
        }
        return list;
    }

    //解析Maplocation
    public static List<MapLocation> parse_Maplocation(String response) throws JSONException
    {
        // Reads a different envelope: a top-level count and a pois array, with no code or data
        // keys.
        JSONObject responseJson = new JSONObject(response);
        int iCount = responseJson.getInt("count");

        List<MapLocation> mapLocationList = new ArrayList<MapLocation>();
        // A count of 0 or less returns an empty list, not null, and pois is not read at all.
        if(iCount>0){
            JSONArray posArray = responseJson.getJSONArray("pois");
            for (int i = 0; i < posArray.length(); i++) {
                JSONObject poiObject = posArray.getJSONObject(i);
                String poiName=poiObject.getString("name");
                StringBuilder address= new StringBuilder(poiObject.getString("address"));
                poiObject.getInt("poiType");
                // An address sent as JSON null is replaced with the empty string.
                if(address.toString().equals("null")) address = new StringBuilder();
                // lonlat is a comma-separated pair with longitude first. For example,
                // "116.40,39.90" gives lon 116.40 and lat 39.90. Text without a comma throws
                // ArrayIndexOutOfBoundsException.
                String lonlatAtmp[]=poiObject.getString("lonlat").split(",");

                double lon=Double.parseDouble(lonlatAtmp[0]);
                double lat=Double.parseDouble(lonlatAtmp[1]);

                MapLocation mapLocation=new MapLocation();
                mapLocation.name = poiName;
                mapLocation.address = address.toString();
                mapLocation.lat = lat;
                mapLocation.lon = lon;
                mapLocationList.add(mapLocation);
            }
        }
        return mapLocationList;
    }

    public static List<MapLocation> parse_ListCityCountyLatLonList(String response) throws JSONException
    {
        // Standard envelope. An empty data string shows the fixed toast and returns null.
        JSONObject returnJasonObject = new JSONObject(response);
        String code = returnJasonObject.getString("code");
        String data = returnJasonObject.getString("data");
        if(code.equals("1")) {
            String message = returnJasonObject.getString("message");
            MainActivity.instance.showToast(MainActivity.instance,message);
            return null;
        }
        if(data.isEmpty()) {
            MainActivity.instance.showToast(MainActivity.instance,"服务端返回空数据");
            return null;
        }
        JSONObject jdata = new JSONObject(data);
        JSONArray jitems = jdata.getJSONArray("items");
        List<MapLocation> list = new ArrayList<MapLocation>();
        for(int i=0;i<jitems.length();i++)
        {
            String ipString = jitems.getString(i);
            JSONObject ip = new JSONObject(ipString);
            MapLocation item = new MapLocation();
            item.name = ip.getString("name");
            // address is copied as it is, so a JSON null here becomes the text null, unlike
            // parse_Maplocation.
            item.address = ip.getString("address");
            // lat and lon are strict doubles read from separate keys, not from a comma pair.
            item.lat = ip.getDouble("lat");
            item.lon = ip.getDouble("lon");
            list.add(item);
        }
        return list;
    }

    /**
     * Standard envelope. Each item's JSON text is passed to parse_Category, so the id and orderno
     * tolerance rules apply to each one.
     */
    public static List<Category> parseResultToCategoryList(String result) throws JSONException
    {
        JSONObject returnJasonObject = new JSONObject(result);
        String code = returnJasonObject.getString("code");
        String data = returnJasonObject.getString("data");
        if(code.equals("1")) {
            String message = returnJasonObject.getString("message");
            MainActivity.instance.showToast(MainActivity.instance,message);
            return null;
        }
        if(data.isEmpty()) {
            MainActivity.instance.showToast(MainActivity.instance,"服务端返回空数据");
            return null;
        }
        JSONObject jData = new JSONObject(data);
        // The total must still be integer text, or NumberFormatException is thrown before any
        // category is parsed.
        Integer.parseInt(jData.getString("total"));
        JSONArray categoryArray = jData.getJSONArray("items");
        List<Category> list = new ArrayList<Category>();
        for(int i=0;i<categoryArray.length();i++)
        {
            String item = categoryArray.getString(i);
            list.add(parse_Category(item));
        }
        return list;
    }

    //解析生成列表
    public static List<AiCreateInfo> parse_AiCreateInfoList(String strData) throws JSONException
    {
        // Takes an object with an items array directly, with no code check and no toast.
        JSONArray jsonArray = new JSONObject(strData).getJSONArray("items");
        List<AiCreateInfo> list = new ArrayList<AiCreateInfo>();
        for(int i=0;i<jsonArray.length();i++)
        {
            String str = jsonArray.getString(i);
            JSONObject item = new JSONObject(str);
            AiCreateInfo info = new AiCreateInfo();
            // Every field is strict, and createtime is read as a long.
            info.id = item.getInt("id");
            info.city = item.getString("city");
            info.county= item.getString("county");
            info.community= item.getString("community");
            info.type= item.getString("type");
            info.content= item.getString("content");
            info.createtime= item.getLong("createtime");
            list.add(info);
        }
        return list;
    }

    public static List<TitleDetail> parse_MyDetailModel(String strData) throws JSONException
    {
        // Takes an object with an items array directly, like parse_AiCreateInfoList.
        JSONArray jsonArray = new JSONObject(strData).getJSONArray("items");
        List<TitleDetail> list = new ArrayList<TitleDetail>();
        for(int i=0;i<jsonArray.length();i++)
        {
            String str = jsonArray.getString(i);
            JSONObject item = new JSONObject(str);
            TitleDetail info = new TitleDetail();
            info.id = item.getInt("id");
            // title is always set to the empty string because each item carries only an id and a
            // detail.
            info.title = "";
            info.detail = item.getString("detail");
            list.add(info);
        }
        return list;
    }

}
