/*
 * Uploads rental listings to a backend and routes its JSON replies back to the screen that made
 * the request. net_Article builds one multipart form from an ArticleInfo, optionally attaching
 * compressed pictures, a thumbnail and a video, and posts it on a long-timeout client. It hands
 * the reply, on the main thread, to parseNetArticle, which either shows the server's message or
 * passes the data to the current screen. Three GET helpers fetch a listing, its base info or
 * recommendations, and pass each body to a dispatcher that picks the receiving Activity by its
 * simple class name. Every path reads shared state from MainActivity.instance: login flag, user
 * id, token, waiting dialog, temp-file list, city and county. parseResultToArticle separately
 * rebuilds an ArticleInfo from a reply's data object.
 */
package com.example.haoduofang;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.example.haoduofang.ui.chat.msdlg.MsgDlgActivity;
import com.example.haoduofang.ui.community.CommunityActivity;
import com.example.haoduofang.ui.deepseek.DeepseekCreateDetailActivity;
import com.example.haoduofang.ui.deepseek.DeepseekCreateTitleActivity;
import com.example.haoduofang.ui.home.ArticleInfoActivity;
import com.example.haoduofang.ui.issu.HouseRelationshipActivity;
import com.example.haoduofang.ui.my.MyFragment;
import com.example.haoduofang.ui.pojo.ArticleInfo;
import com.example.haoduofang.ui.search.SearchActivity;
import com.example.haoduofang.util.BitmapUtil;
import com.example.haoduofang.util.ParseResult;
import com.example.haoduofang.util.UrlUtil;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static helpers; apart from the log tag it keeps no state of its own, so everything
 * shared lives on MainActivity.instance.
 */
public class NetArticle {

    private static final String TAG="NetArticle";

    /**
     * Posts the listing to strurl and returns at once; the outcome arrives later through the
     * callbacks below. With deepSeek true only text fields are sent and the reply goes to a
     * Deepseek screen; otherwise picture and video parts are added and success goes to
     * issuSuccess. wordcount, withemotions and subpoint are sent unchanged in both modes. Nothing
     * is sent when the user is not logged in or no waiting dialog can be shown.
     */
    public static void net_Article(Context context, String strurl, ArticleInfo articleInfo, int draft, boolean bAdd, boolean deepSeek,boolean isDetail,int wordcount,int withemotions,int subpoint){

        // Returns without any callback or message, so a caller that is waiting for a result sees
        // nothing happen.
        if(!MainActivity.instance.getIsLogin() ) return;

        // The dialog is captured by every callback below and dismissed on each exit path, so it
        // must exist before the request is queued.
        Dialog dlg=MainActivity.instance.showNetWaiting(context);
        // A null dialog is logged as the previous Activity having been destroyed; returning here
        // keeps the callbacks from calling dismiss on null.
        if(dlg==null){
            Log.e(TAG,"前一个Activity已销毁");
            return;
        }

        // Writes draft into the caller's own object, so the same value is sent in the form and
        // later handed to issuSuccess with this ArticleInfo.
        articleInfo.draft=draft;

        // Uses the long-timeout client because this body can carry several images and a video; the
        // GET helpers below use getOkHttpClient instead.
        OkHttpClient okHttpClient=MyApplication.getLongTimeoutOkHttpClient();

        MultipartBody.Builder mbuilder = new MultipartBody.Builder();
        // FORM makes the body multipart/form-data, so plain text fields and file parts travel in
        // the same request.
        mbuilder.setType(MultipartBody.FORM);

        // Numeric fields are turned into text with String.valueOf, so id 0 is sent as "0". String
        // fields below go in as they are and must be non-null for OkHttp to build the part.
        mbuilder.addFormDataPart("id",String.valueOf(articleInfo.id));
        mbuilder.addFormDataPart("userid",String.valueOf(MainActivity.instance.getUserId_2()));
        mbuilder.addFormDataPart("renttypeid",String.valueOf(articleInfo.renttypeid));
        mbuilder.addFormDataPart("housetypeid",String.valueOf(articleInfo.housetypeid));
        mbuilder.addFormDataPart("draft",String.valueOf(draft));
        mbuilder.addFormDataPart("issu",String.valueOf(articleInfo.issu));
        mbuilder.addFormDataPart("lat",String.valueOf(articleInfo.lat));
        mbuilder.addFormDataPart("lon",String.valueOf(articleInfo.lon));
        mbuilder.addFormDataPart("latcounty",String.valueOf(articleInfo.latcounty));
        mbuilder.addFormDataPart("loncounty",String.valueOf(articleInfo.loncounty));
        mbuilder.addFormDataPart("lat2",String.valueOf(articleInfo.lat2));
        mbuilder.addFormDataPart("lon2",String.valueOf(articleInfo.lon2));
        mbuilder.addFormDataPart("showlat2flag",String.valueOf(articleInfo.showlat2flag));
        // From here the text fields pass straight from ArticleInfo without trimming or checks, so
        // the server receives exactly what the editing screen stored.
        mbuilder.addFormDataPart("title",articleInfo.title);
        mbuilder.addFormDataPart("price",String.valueOf(articleInfo.price));
        mbuilder.addFormDataPart("pricediscuss",articleInfo.pricediscuss);
        mbuilder.addFormDataPart("priceyuan",articleInfo.priceyuan);
        mbuilder.addFormDataPart("detail",articleInfo.detail);
        mbuilder.addFormDataPart("keywords",articleInfo.keywords);
        mbuilder.addFormDataPart("address",articleInfo.address);
        mbuilder.addFormDataPart("showphone",articleInfo.showphone);
        mbuilder.addFormDataPart("showphoneflag",String.valueOf(articleInfo.showphoneflag));
        mbuilder.addFormDataPart("videowidth",String.valueOf(articleInfo.videowidth));
        mbuilder.addFormDataPart("videoheight",String.valueOf(articleInfo.videoheight));
        mbuilder.addFormDataPart("housesize",String.valueOf(articleInfo.housesize));
        mbuilder.addFormDataPart("housefloor",String.valueOf(articleInfo.housefloor));
        mbuilder.addFormDataPart("houseallfloor",String.valueOf(articleInfo.houseallfloor));
        mbuilder.addFormDataPart("housefloor2",articleInfo.housefloor2);
        mbuilder.addFormDataPart("buildno",articleInfo.buildno);
        mbuilder.addFormDataPart("buildunit",articleInfo.buildunit);
        mbuilder.addFormDataPart("roomnumber",articleInfo.roomnumber);
        mbuilder.addFormDataPart("seehouse",articleInfo.seehouse);
        mbuilder.addFormDataPart("checkintime",String.valueOf(articleInfo.checkintime));
        mbuilder.addFormDataPart("houseface",articleInfo.houseface);
        mbuilder.addFormDataPart("deposit",articleInfo.deposit);
        mbuilder.addFormDataPart("decroation",articleInfo.decroation);
        mbuilder.addFormDataPart("year",String.valueOf(articleInfo.year));
        mbuilder.addFormDataPart("community",articleInfo.community);
        mbuilder.addFormDataPart("surrounding",articleInfo.surrounding);
        mbuilder.addFormDataPart("housearea",articleInfo.housearea);
        mbuilder.addFormDataPart("school",articleInfo.school);
        mbuilder.addFormDataPart("bedroom",articleInfo.bedroom);
        mbuilder.addFormDataPart("livingroom",articleInfo.livingroom);
        mbuilder.addFormDataPart("washroom",articleInfo.washroom);
        mbuilder.addFormDataPart("lifttype",articleInfo.lifttype);
        mbuilder.addFormDataPart("parkinglot",articleInfo.parkinglot);
        mbuilder.addFormDataPart("metro",articleInfo.metro);
        mbuilder.addFormDataPart("metrostation",articleInfo.metrostation);
        mbuilder.addFormDataPart("metro2",articleInfo.metro2);
        mbuilder.addFormDataPart("metrostation2",articleInfo.metrostation2);
        mbuilder.addFormDataPart("metro3",articleInfo.metro3);
        mbuilder.addFormDataPart("metrostation3",articleInfo.metrostation3);
        mbuilder.addFormDataPart("metro4",articleInfo.metro4);
        mbuilder.addFormDataPart("metrostation4",articleInfo.metrostation4);
        mbuilder.addFormDataPart("province",articleInfo.province);
        mbuilder.addFormDataPart("city",articleInfo.city);
        mbuilder.addFormDataPart("county",articleInfo.county);
        mbuilder.addFormDataPart("street",articleInfo.street);
        mbuilder.addFormDataPart("village",articleInfo.village);
        mbuilder.addFormDataPart("showdevice",String.valueOf(articleInfo.showdevice));
        mbuilder.addFormDataPart("priceparking",String.valueOf(articleInfo.priceparking));
        mbuilder.addFormDataPart("parkingcount",String.valueOf(articleInfo.parkingcount));
        mbuilder.addFormDataPart("hasvideo",String.valueOf(articleInfo.hasvideo));

        // Each amenity flag is sent as its numeric text, one form field per amenity.
        mbuilder.addFormDataPart("havetv",String.valueOf(articleInfo.havetv));
        mbuilder.addFormDataPart("havemicrowave",String.valueOf(articleInfo.havemicrowave));
        mbuilder.addFormDataPart("haveheating",String.valueOf(articleInfo.haveheating));
        mbuilder.addFormDataPart("havewashmachine",String.valueOf(articleInfo.havewashmachine));
        mbuilder.addFormDataPart("havewaterheater",String.valueOf(articleInfo.havewaterheater));
        mbuilder.addFormDataPart("havebalcony",String.valueOf(articleInfo.havebalcony));
        mbuilder.addFormDataPart("haveac",String.valueOf(articleInfo.haveac));
        mbuilder.addFormDataPart("havecloset",String.valueOf(articleInfo.havecloset));
        mbuilder.addFormDataPart("havefridge",String.valueOf(articleInfo.havefridge));
        mbuilder.addFormDataPart("havegasstove",String.valueOf(articleInfo.havegasstove));
        mbuilder.addFormDataPart("havewifi",String.valueOf(articleInfo.havewifi));
        mbuilder.addFormDataPart("haveprivatebathroom",String.valueOf(articleInfo.haveprivatebathroom));
        mbuilder.addFormDataPart("havesofa",String.valueOf(articleInfo.havesofa));
        mbuilder.addFormDataPart("haveboard",String.valueOf(articleInfo.haveboard));
        mbuilder.addFormDataPart("havebed",String.valueOf(articleInfo.havebed));
        mbuilder.addFormDataPart("havebedding",String.valueOf(articleInfo.havebedding));
        mbuilder.addFormDataPart("havecookware",String.valueOf(articleInfo.havecookware));
        mbuilder.addFormDataPart("havetableware",String.valueOf(articleInfo.havetableware));
        // These three values come from the method's parameters rather than from ArticleInfo, so a
        // plain upload sends whatever the caller passes for them.
        mbuilder.addFormDataPart("wordcount",String.valueOf(wordcount));
        mbuilder.addFormDataPart("withemotions",String.valueOf(withemotions));
        mbuilder.addFormDataPart("subpoint",String.valueOf(subpoint));
        mbuilder.addFormDataPart("shortrent",String.valueOf(articleInfo.shortrent));

        // File parts are built only for a normal upload; a deepSeek request carries no pictures or
        // video, so no compressed copies are made.
        if(!deepSeek){
            // Starts a fresh list, so that the compressed copies made below are the ones the
            // callbacks pass to delTempFilepathList when the request ends.
            MainActivity.instance.picTempFilepathList=new ArrayList<>();//先清空 之前的临时文件列表
            // A picture or video field equal to this resource string is sent as a part whose
            // content is the marker text itself, not a file.
            String nochange=MainActivity.instance.getString(R.string.nochange);

            // The cover part filepic0 is added only when there is no video. The thumbnail part
            // filepic10 below is still built from picture0 either way.
            if(articleInfo.hasvideo==0){
                String filePath;
                // equals is called on the field, so picture0 must be non-null. The same holds for
                // picture1 to picture9 and videourl.
                if(articleInfo.picture0.equals(nochange)){
                    filePath = nochange;
                    RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), filePath);
                    mbuilder.addFormDataPart("filepic0", "filepic0", fileBody);
                }else if(!articleInfo.picture0.isEmpty()){
                    // Sends a compressed copy, not the original picture. The third argument is 2
                    // here and 1 for the thumbnail part.
                    String zippath=BitmapUtil.getAutoZoomPath(MainActivity.instance,articleInfo.picture0,2);
                    File file = new File(zippath);
                    // Records the copy so it is removed after the request succeeds, fails or gets
                    // a non-200 status.
                    MainActivity.instance.picTempFilepathList.add(zippath);

                    RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                    // The part's filename is the compressed copy's name, not the name of the
                    // user's original picture.
                    mbuilder.addFormDataPart("filepic0",file.getName(),fileBody);
                }
            }

            // Declared once and reused by each marker branch; it only ever holds the marker text.
            String filePath;
            // picture1 to picture9 follow the same three-way choice. Example: "" adds no part at
            // all, the marker adds a text part named filepic1, and a path adds a compressed file
            // part.
            if(articleInfo.picture1.equals(nochange)){
                filePath = nochange;
                RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), filePath);
                mbuilder.addFormDataPart("filepic1", "filepic1", fileBody);
            }else if(!articleInfo.picture1.isEmpty()){
                String zippath=BitmapUtil.getAutoZoomPath(MainActivity.instance,articleInfo.picture1,2);
                File file = new File(zippath);
                MainActivity.instance.picTempFilepathList.add(zippath);

                RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                mbuilder.addFormDataPart("filepic1",file.getName(),fileBody);
            }

            // Same choice as for picture1; an empty picture2 simply leaves out filepic2.
            if(articleInfo.picture2.equals(nochange)){
                filePath = nochange;
                RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), filePath);
                mbuilder.addFormDataPart("filepic2", "filepic2", fileBody);
            }else if(!articleInfo.picture2.isEmpty()){
                String zippath=BitmapUtil.getAutoZoomPath(MainActivity.instance,articleInfo.picture2,2);
                File file = new File(zippath);
                MainActivity.instance.picTempFilepathList.add(zippath);

                RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                mbuilder.addFormDataPart("filepic2",file.getName(),fileBody);
            }

            // Same choice; the part name always matches the picture index, so the server can tell
            // which slot each file fills.
            if(articleInfo.picture3.equals(nochange)){
                filePath = nochange;
                RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), filePath);
                mbuilder.addFormDataPart("filepic3", "filepic3", fileBody);
            }else if(!articleInfo.picture3.isEmpty()){
                String zippath=BitmapUtil.getAutoZoomPath(MainActivity.instance,articleInfo.picture3,2);
                File file = new File(zippath);
                MainActivity.instance.picTempFilepathList.add(zippath);

                RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                mbuilder.addFormDataPart("filepic3",file.getName(),fileBody);
            }

            // Same choice for picture4.
            if(articleInfo.picture4.equals(nochange)){
                filePath = nochange;
                RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), filePath);
                mbuilder.addFormDataPart("filepic4", "filepic4", fileBody);
            }else if(!articleInfo.picture4.isEmpty()){
                String zippath=BitmapUtil.getAutoZoomPath(MainActivity.instance,articleInfo.picture4,2);
                File file = new File(zippath);
                MainActivity.instance.picTempFilepathList.add(zippath);

                RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                mbuilder.addFormDataPart("filepic4",file.getName(),fileBody);
            }

            // Same choice for picture5.
            if(articleInfo.picture5.equals(nochange)){
                filePath = nochange;
                RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), filePath);
                mbuilder.addFormDataPart("filepic5", "filepic5", fileBody);
            }else if(!articleInfo.picture5.isEmpty()){
                String zippath=BitmapUtil.getAutoZoomPath(MainActivity.instance,articleInfo.picture5,2);
                File file = new File(zippath);
                MainActivity.instance.picTempFilepathList.add(zippath);

                RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                mbuilder.addFormDataPart("filepic5",file.getName(),fileBody);
            }

            // Same choice for picture6.
            if(articleInfo.picture6.equals(nochange)){
                filePath = nochange;
                RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), filePath);
                mbuilder.addFormDataPart("filepic6", "filepic6", fileBody);
            }else if(!articleInfo.picture6.isEmpty()){
                String zippath=BitmapUtil.getAutoZoomPath(MainActivity.instance,articleInfo.picture6,2);
                File file = new File(zippath);
                MainActivity.instance.picTempFilepathList.add(zippath);

                RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                mbuilder.addFormDataPart("filepic6",file.getName(),fileBody);
            }

            // Same choice for picture7.
            if(articleInfo.picture7.equals(nochange)){
                filePath = nochange;
                RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), filePath);
                mbuilder.addFormDataPart("filepic7", "filepic7", fileBody);
            }else if(!articleInfo.picture7.isEmpty()){
                String zippath=BitmapUtil.getAutoZoomPath(MainActivity.instance,articleInfo.picture7,2);
                File file = new File(zippath);
                MainActivity.instance.picTempFilepathList.add(zippath);

                RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                mbuilder.addFormDataPart("filepic7",file.getName(),fileBody);
            }

            // Same choice for picture8.
            if (articleInfo.picture8.equals(nochange)) {
                filePath = nochange;
                RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), filePath);
                mbuilder.addFormDataPart("filepic8", "filepic8", fileBody);
            }else if(!articleInfo.picture8.isEmpty()){
                String zippath=BitmapUtil.getAutoZoomPath(MainActivity.instance,articleInfo.picture8,2);
                File file = new File(zippath);
                MainActivity.instance.picTempFilepathList.add(zippath);

                RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                mbuilder.addFormDataPart("filepic8",file.getName(),fileBody);
            }

            // Same choice for picture9, the last picture slot.
            if (articleInfo.picture9.equals(nochange)) {
                filePath = nochange;
                RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), filePath);
                mbuilder.addFormDataPart("filepic9", "filepic9", fileBody);
            } else if(!articleInfo.picture9.isEmpty()){
                String zippath = BitmapUtil.getAutoZoomPath(MainActivity.instance, articleInfo.picture9, 2);
                File file = new File(zippath);
                MainActivity.instance.picTempFilepathList.add(zippath);

                RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                mbuilder.addFormDataPart("filepic9", file.getName(), fileBody);
            }

            //添加缩略图
            if(articleInfo.picture0.equals(nochange)) {
                filePath=nochange;
                RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), filePath);
                mbuilder.addFormDataPart("filepic10","filepic10",fileBody);
            } else if(!articleInfo.picture0.isEmpty()){
                // The thumbnail reuses picture0 with argument 1 in place of 2, so one source
                // picture yields two different compressed files and both are queued for deletion.
                String zippath=BitmapUtil.getAutoZoomPath(MainActivity.instance,articleInfo.picture0,1);
                File file = new File(zippath);
                MainActivity.instance.picTempFilepathList.add(zippath);

                RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                mbuilder.addFormDataPart("filepic10",file.getName(),fileBody);
            }

            // The marker rule also applies to the video field.
            if(articleInfo.videourl.equals(nochange)){
                filePath = nochange;
                RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), filePath);
                mbuilder.addFormDataPart("filevideo", "filevideo", fileBody);
            }else if(!articleInfo.videourl.isEmpty()){
                // The video is sent from its original path without compression and is not added to
                // the temp list, so it is never removed here.
                File file = new File(articleInfo.videourl);
                RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                mbuilder.addFormDataPart("filevideo",file.getName(),fileBody);
            }
        }

        // The body is fixed once built; later changes to articleInfo do not alter this request.
        RequestBody requestBody=mbuilder.build();

        //Authorization
        Request request = new Request.Builder().url(strurl).addHeader("Authorization", MainActivity.instance.getToken()).post(requestBody).build();
        // Only the log text differs between the two modes; the request is the same apart from the
        // parts added above.
        if(deepSeek){
            Log.v(TAG,"deepseek 上传房源 start .... " + request.url());
        }else{
            Log.v(TAG,"上传房源 start .... " + request.url());
        }

        // enqueue returns at once; both callbacks run on an OkHttp worker thread, not the UI
        // thread.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure ends with the dialog closed and the temp files removed; the
                // screen gets no other signal.
                dlg.dismiss();
                MainActivity.instance.delTempFilepathList();
                if(deepSeek){
                    Log.e(TAG,"deepSeek 上传房源 onFailure -> result : " + e.toString());
                }else{
                    Log.e(TAG,"上传房源 onFailure -> result : " + e.toString());
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Any status other than 200 is treated as failure without reading the body. The
                // response is closed so its connection is released.
                if(response.code()!=HttpURLConnection.HTTP_OK){
                    MainActivity.instance.delTempFilepathList();
                    dlg.dismiss();
                    if(deepSeek){
                        Log.e(TAG,"deepseek 上传房源 onResponse -> result 失败: " + response);
                    }else{
                        Log.e(TAG,"上传房源 onResponse -> result 失败: " + response);
                    }
                    response.close();
                    return;
                }
                // The body is read here on the worker thread because string() reads from the
                // network. The finished text is captured by the Runnable.
                String result=response.body().string();

                if(deepSeek){
                    Log.v(TAG,"deepseek 上传房源 onResponse -> result succ : " + result);
                }else{
                    Log.v(TAG,"上传房源 onResponse -> result succ : " + result);
                }

                // Get the main thread's message queue
                Handler mainHandler = new Handler(Looper.getMainLooper());

                // Hops to the main thread because parseNetArticle shows toasts and calls into
                // Activities.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Temp files go first, so they are removed even when parsing below
                            // throws.
                            MainActivity.instance.delTempFilepathList();//删除临时文件

                            dlg.dismiss();
                            // Runs after the dialog is closed, so any screen change made while
                            // handling the reply is not hidden behind it.
                            NetArticle.parseNetArticle(context,articleInfo,draft, result,deepSeek);
                        } catch (JSONException e) {
                            // A reply that is not the expected JSON is logged. The dialog was
                            // dismissed above.
                            Log.e(TAG,"net_Article parse -> result : " + e.toString());
                        }
                    }
                });
            }
        });
    }

    /**
     * Treats code "1" as an error and shows the server's message. Any other code counts as success
     * and hands on the data field. Both code and data must be present even for an error, or
     * getString throws. Example: {"code":"0","data":"Bright two-room flat"} with deepSeek true
     * from DeepseekCreateTitleActivity ends in setArticleTitle("Bright two-room flat").
     */
    public static void parseNetArticle(Context context, ArticleInfo articleInfo, int draft, String result,boolean deepSeek) throws JSONException {
        JSONObject jsonObject = new JSONObject(result);
        String code = jsonObject.getString("code");
        String strData = jsonObject.getString("data");

        // getString also returns a numeric code as text, so both 1 and "1" take the error branch.
        if(code.equals("1")==true) {
            MainActivity.instance.showToast(MainActivity.instance,jsonObject.getString("message"));
        }else{
            /**
             *  Context现在是什么类型的Activity上下文
             * */
            Activity currentActivity=(Activity) context;
            // The cast needs context to be an Activity, or it throws ClassCastException. Matching
            // uses the simple class name, so a subclass of either Deepseek screen would match
            // neither branch.
            String activityName=currentActivity.getClass().getSimpleName();//activityName就是当前的Activity名字


            // In deepSeek mode the data string goes to whichever of the two screens is current; on
            // any other screen the reply is dropped.
            if(deepSeek){
                if(activityName.equals("DeepseekCreateDetailActivity")){
                    DeepseekCreateDetailActivity activity=(DeepseekCreateDetailActivity)currentActivity;
                    activity.setArticleDetail(strData);
                }else if(activityName.equals("DeepseekCreateTitleActivity")){
                    DeepseekCreateTitleActivity activity=(DeepseekCreateTitleActivity) currentActivity;
                    activity.setArticleTitle(strData);
                }
            }else{
                // A normal upload's success passes the same articleInfo and draft that were sent,
                // leaving the next step to MainActivity.
                MainActivity.instance.issuSuccess(context,articleInfo,draft);
            }
        }
    }


    /**
     * Reads "data" as text and parses it again, so it works whether data is a nested object or a
     * string holding JSON. Most fields use the plain getters, which throw JSONException when a key
     * is missing. A few integers go through ParseResult.getInt instead.
     */
    public static ArticleInfo parseResultToArticle(String result) throws JSONException {
        JSONObject jsonObject = new JSONObject(result);
        String data = jsonObject.getString("data");
        JSONObject info = new JSONObject(data);
        // id is read first and set on the new object just below.
        long id = info.getLong("id");

        ArticleInfo articleInfo =new ArticleInfo();
        articleInfo.id =id;
        articleInfo.userid = info.getLong("userid");
        articleInfo.renttypeid = info.getInt("renttypeid");
        articleInfo.housetypeid = info.getInt("housetypeid");
        articleInfo.draft = info.getInt("draft");
        articleInfo.issu = info.getInt("issu");
        articleInfo.accused = info.getInt("accused");
        articleInfo.violation = info.getInt("violation");
        articleInfo.exsitmetro = info.getInt("exsitmetro");
        articleInfo.favorites = info.getInt("favorites");
        articleInfo.draft = ParseResult.getInt(info, "draft");
        articleInfo.lat = info.getDouble("lat");
        articleInfo.lon = info.getDouble("lon");
        articleInfo.latcounty = info.getDouble("latcounty");
        articleInfo.loncounty = info.getDouble("loncounty");
        articleInfo.lat2 = info.getDouble("lat2");
        articleInfo.lon2 = info.getDouble("lon2");
        articleInfo.showlat2flag = info.getInt("showlat2flag");
        articleInfo.price = info.getInt("price");
        articleInfo.pricediscuss = info.getString("pricediscuss");
        articleInfo.priceunit = info.getString("priceunit");
        articleInfo.priceyuan = info.getString("priceyuan");
        articleInfo.username = info.getString("username");
        articleInfo.userpicurl = info.getString("userpicurl");
        articleInfo.nickname = info.getString("nickname");
        articleInfo.sex = info.getString("sex");
        articleInfo.address = info.getString("address");
        articleInfo.showsex = info.getInt("showsex");
        articleInfo.showphone = info.getString("showphone");
        articleInfo.showphoneflag = info.getInt("showphoneflag");
        articleInfo.videowidth = info.getInt("videowidth");
        articleInfo.videoheight = info.getInt("videoheight");
        articleInfo.title = info.getString("title");
        articleInfo.detail = info.getString("detail");
        articleInfo.keywords = info.getString("keywords");
        articleInfo.housesize = info.getDouble("housesize");
        articleInfo.housefloor = info.getInt("housefloor");
        articleInfo.houseallfloor = info.getInt("houseallfloor");
        articleInfo.housefloor2 = info.getString("housefloor2");
        articleInfo.buildno = info.getString("buildno");
        articleInfo.buildunit = info.getString("buildunit");
        articleInfo.roomnumber = info.getString("roomnumber");
        articleInfo.seehouse = info.getString("seehouse");
        // An empty or literal "null" check-in time becomes 0. Otherwise the text is read as a
        // millisecond count, and the Date round trip gives the same number: "12345" becomes 12345.
        // Non-numeric text throws NumberFormatException rather than JSONException.
        String strTime = info.getString("checkintime");
        if(strTime.isEmpty() || strTime.equals("null")){
            articleInfo.checkintime = 0;
        } else {
            Date cdate =new Date(Long.parseLong(strTime));
            articleInfo.checkintime = cdate.getTime();
        }
        articleInfo.lifttype = info.getString("lifttype");
        articleInfo.parkinglot = info.getString("parkinglot");
        articleInfo.renttype = info.getString("renttype");
        articleInfo.houseface = info.getString("houseface");
        articleInfo.deposit = info.getString("deposit");
        articleInfo.decroation = info.getString("decroation");
        articleInfo.housetype = info.getString("housetype");
        // year and parkingcount use ParseResult.getInt, unlike their neighbours, which use
        // info.getInt.
        articleInfo.year = ParseResult.getInt(info, "year");
        articleInfo.community = info.getString("community");
        articleInfo.surrounding = info.getString("surrounding");
        articleInfo.housearea = info.getString("housearea");
        articleInfo.school = info.getString("school");
        articleInfo.bedroom = info.getString("bedroom");
        articleInfo.livingroom = info.getString("livingroom");
        articleInfo.washroom = info.getString("washroom");
        articleInfo.metro = info.getString("metro");
        articleInfo.metrostation = info.getString("metrostation");
        articleInfo.metro2 = info.getString("metro2");
        articleInfo.metrostation2 = info.getString("metrostation2");
        articleInfo.metro3 = info.getString("metro3");
        articleInfo.metrostation3 = info.getString("metrostation3");
        articleInfo.metro4 = info.getString("metro4");
        articleInfo.metrostation4 = info.getString("metrostation4");
        articleInfo.province = info.getString("province");
        articleInfo.city = info.getString("city");
        articleInfo.county = info.getString("county");
        articleInfo.street = info.getString("street");
        articleInfo.village = info.getString("village");

        articleInfo.showdevice = info.getInt("showdevice");
        // priceparking is read as a string here, while net_Article sends it through
        // String.valueOf.
        articleInfo.priceparking = info.getString("priceparking");
        articleInfo.parkingcount = ParseResult.getInt(info, "parkingcount");
        articleInfo.havetv = info.getInt("havetv");
        articleInfo.havemicrowave = info.getInt("havemicrowave");
        articleInfo.haveheating = info.getInt("haveheating");
        articleInfo.havewashmachine = info.getInt("havewashmachine");
        articleInfo.havewaterheater = info.getInt("havewaterheater");
        articleInfo.havebalcony = info.getInt("havebalcony");
        articleInfo.haveac = info.getInt("haveac");
        articleInfo.havecloset = info.getInt("havecloset");
        articleInfo.havefridge = info.getInt("havefridge");
        articleInfo.havegasstove = info.getInt("havegasstove");
        articleInfo.havewifi = info.getInt("havewifi");

        articleInfo.haveprivatebathroom = info.getInt("haveprivatebathroom");

        articleInfo.havesofa = info.getInt("havesofa");
        articleInfo.haveboard = info.getInt("haveboard");
        articleInfo.havebed = info.getInt("havebed");
        articleInfo.havebedding = info.getInt("havebedding");
        articleInfo.havecookware = info.getInt("havecookware");
        articleInfo.havetableware = info.getInt("havetableware");

        // Picture fields hold whatever text the server returns, usually paths or URLs, not local
        // files, so passing this object back to net_Article would send them through the file
        // branch.
        articleInfo.picture0 = info.getString("picture0");
        articleInfo.picture1 = info.getString("picture1");
        articleInfo.picture2 = info.getString("picture2");
        articleInfo.picture3 = info.getString("picture3");
        articleInfo.picture4 = info.getString("picture4");
        articleInfo.picture5 = info.getString("picture5");
        articleInfo.picture6 = info.getString("picture6");
        articleInfo.picture7 = info.getString("picture7");
        articleInfo.picture8 = info.getString("picture8");
        articleInfo.picture9 = info.getString("picture9");
        articleInfo.picturethumb = info.getString("picturethumb");
        articleInfo.videourl = info.getString("videourl");
        articleInfo.hasvideo = ParseResult.getInt(info, "hasvideo");
        articleInfo.shortrent = info.getString("shortrent");

        // Called only after every field is assigned, so it sees the complete parsed object.
        articleInfo.ResetString();

        return articleInfo;
    }

    /**
     * Delivers a recommendation reply by matching the current Activity's simple class name. Only
     * the cases that call handleRecommendResult pass the reply on. Names not listed fall through
     * the switch and nothing happens.
     */
    public static void handleRecommendResult(Context context, String result) throws JSONException {
        Activity currentActivity = (Activity) context;
        String activityName = currentActivity.getClass().getSimpleName();
        switch(activityName){
            case "HouseRelationshipActivity":
                HouseRelationshipActivity houseRelationshipActivity = (HouseRelationshipActivity) currentActivity;
                break;
            case "ArticleInfoActivity":
                ArticleInfoActivity articleInfoActivity = (ArticleInfoActivity) currentActivity;
                articleInfoActivity.handleRecommendResult(result);
                break;
            case "SearchActivity":
                SearchActivity searchActivity = (SearchActivity) currentActivity;
                searchActivity.handleRecommendResult(result);
                break;
            case "MsgDlgActivity":
                MsgDlgActivity msgDlgActivity = (MsgDlgActivity) currentActivity;
                break;
            case "CommunityActivity":
                CommunityActivity communityActivity = (CommunityActivity) currentActivity;
                communityActivity.handleRecommendResult(result);
                break;
            case "MainActivity":
                // On MainActivity the reply goes only to MyFragment. currentFragment must be
                // non-null, or getClass throws.
                if(MainActivity.instance.currentFragment.getClass().getSimpleName().equals("MyFragment")) {
                    MyFragment myFragment = (MyFragment) MainActivity.instance.currentFragment;
                    myFragment.handleRecommendResult(result);
                }
                break;
        }
    }

    /**
     * Requires context to be a MsgDlgActivity, or the cast throws. id and msgid are passed through
     * unchanged from net_getArticleBaseInfo.
     */
    public static void handleArticleBaseInfoResult(Context context, String result, long id,long msgid) throws JSONException{
        MsgDlgActivity msgDlgActivity = (MsgDlgActivity) context;
        msgDlgActivity.handleArticleBaseInfoResult(result,id,msgid);
    }

    /**
     * Only ArticleInfoActivity and HouseRelationshipActivity receive the listing; on any other
     * screen the reply is ignored without a log.
     */
    public static void handleGetArticle(Context context, String result) throws JSONException{
        Activity currentActivity = (Activity) context;
        String activityName = currentActivity.getClass().getSimpleName();
        if(activityName.equals("ArticleInfoActivity")){
            ArticleInfoActivity activity = (ArticleInfoActivity) currentActivity;
            activity.handleGetArticle(result);
        }else if(activityName.equals("HouseRelationshipActivity")){
            HouseRelationshipActivity activity = (HouseRelationshipActivity) currentActivity;
            activity.handleGetArticle(result);
        }
    }

    /**
     * Fetches one listing by id for the current user and passes the raw body to handleGetArticle.
     * Unlike net_Article it does not check login and does not add an Authorization header.
     */
    public static void net_getArticle(Context context, long articleid){
        OkHttpClient okHttpClient = MyApplication.getOkHttpClient();
        Map<String, Long> paramsMap = new HashMap<>();
        paramsMap.put("id", articleid);
        paramsMap.put("userid", MainActivity.instance.getUserId_2());
        // attachParamsLong appends the id and userid entries of the map to the URL as query
        // parameters.
        String url = UrlUtil.attachParamsLong("https://app.backend.example/api/article/getcontent", paramsMap);

        // GET must be given a null body; OkHttp rejects a body for this method.
        Request request = new Request.Builder().url(url).method("GET", null).addHeader("Accept", "application/json;odata=verbose").build();
        // The dialog is shown only after the request is built. If it cannot be shown, nothing is
        // sent.
        Dialog dlg = MainActivity.instance.showNetWaiting(context);
        if(dlg==null){
            Log.e(TAG,"前一个Activity已销毁");
            return;
        }
        // Callbacks run on OkHttp's worker thread, so UI work is posted to the main looper below.
        okHttpClient.newCall(request).enqueue(new Callback() {//表示发送异步请求
            @Override
            public void onFailure(Call call, IOException e) {
                dlg.dismiss();
                Log.e(TAG,"net_getArticle  onFailure -> result : " + e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A non-200 status closes the dialog and the response; the screen receives
                // nothing.
                if(response.code()!=HttpURLConnection.HTTP_OK){
                    dlg.dismiss();
                    Log.e(TAG,"net_getArticle onResponse -> result 失败: " + response);
                    response.close();
                    return;
                }
                // Read before the hop to the main thread, because reading the body is network I/O.
                String result = response.body().string();
                Handler mainHandler = new Handler(Looper.getMainLooper());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The screen handles the listing before the dialog closes, so the
                            // dialog stays up while the UI updates. A parse error still closes it
                            // in the catch.
                            NetArticle.handleGetArticle(context,result);
                            dlg.dismiss();
                        } catch (JSONException e) {
                            dlg.dismiss();
                            Log.e(TAG,"net_getArticle parse -> result : " + e.toString());
                        }
                    }
                });
            }
        });
    }

    /**
     * Fetches base info without a waiting dialog or login check. Failures are only logged, so the
     * caller must not wait on a reply that may never come.
     */
    public static void net_getArticleBaseInfo(Context context, long id,long msgid){
        OkHttpClient okHttpClient = MyApplication.getOkHttpClient();
        long userid = MainActivity.instance.getUserId_2();
        Map<String, Long> paramsMap = new HashMap<>();
        paramsMap.put("id", id);
        // myselfuserid and userid carry the same value, both read from getUserId_2().
        paramsMap.put("myselfuserid", MainActivity.instance.getUserId_2());
        paramsMap.put("userid", userid);
        String url = UrlUtil.attachParamsLong("https://app.backend.example/api/article/getbaseinfo", paramsMap);

        Request request = new Request.Builder().url(url).method("GET", null).addHeader("Accept", "application/json;odata=verbose").build();

        // The id and msgid parameters are captured by the callbacks and reach
        // handleArticleBaseInfoResult unchanged.
        okHttpClient.newCall(request).enqueue(new Callback() {//表示发送异步请求
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG,"net_getArticleBaseInfo  onFailure -> result : " + e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A non-200 reply is logged and closed; the message dialog gets no call.
                if(response.code()!=HttpURLConnection.HTTP_OK){
                    Log.e(TAG,"net_getArticleBaseInfo onResponse -> result 失败: " + response);
                    response.close();
                    return;
                }
                // The body is read fully here before the Runnable is posted.
                String result = response.body().string();
                Handler mainHandler = new Handler(Looper.getMainLooper());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // A JSONException thrown by the screen's handler is caught and logged
                            // here.
                            NetArticle.handleArticleBaseInfoResult(context,result,id,msgid);
                        } catch (JSONException e) {
                            Log.e(TAG,"net_getArticleBaseInfo parse -> result : " + e.toString());
                        }
                    }
                });
            }
        });
    }

    /**
     * Asks for count recommendations near articleid for the current user's city and county. Every
     * value is turned into text before attachParamsObject builds the query string. String.valueOf
     * turns a null city or county into the text "null", which is sent as is.
     */
    public static void net_getRecommendArticle(Context context, long articleid, long count){
        OkHttpClient okHttpClient = MyApplication.getOkHttpClient();
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("articleid", String.valueOf(articleid));
        paramsMap.put("userid", String.valueOf(MainActivity.instance.getUserId_2()));
        paramsMap.put("count", String.valueOf(count));
        paramsMap.put("city", String.valueOf(MainActivity.instance.cityname));
        paramsMap.put("county", String.valueOf(MainActivity.instance.countyname));
        // The URL takes the map's entries as query parameters; the four text values and count all
        // come from the lines above.
        String url = UrlUtil.attachParamsObject("https://app.backend.example/api/article/listrecommend", paramsMap);
        Request request = new Request.Builder().url(url).method("GET", null).addHeader("Accept", "application/json;odata=verbose").build();

        // No dialog is shown, so failures below leave the screen unchanged apart from the log
        // line.
        okHttpClient.newCall(request).enqueue(new Callback() {//表示发送异步请求
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG,"net_getRecommendArticle  onFailure -> result : " + e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A non-200 reply is logged and the response closed; handleRecommendResult is not
                // called.
                if(response.code()!=HttpURLConnection.HTTP_OK){
                    Log.e(TAG,"net_getRecommendArticle onResponse -> result 失败: " + response);
                    response.close();
                    return;
                }
                // The body is read on the worker thread and handed, as text, to the main-thread
                // dispatcher.
                String result = response.body().string();
                Handler mainHandler = new Handler(Looper.getMainLooper());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Whichever Activity is current when this runs receives the reply; if
                            // the user has moved to another screen, the name match sends it there
                            // or nowhere.
                            NetArticle.handleRecommendResult(context,result);
                        } catch (JSONException e) {
                            Log.e(TAG,"net_getRecommendArticle parse -> result : " + e.toString());
                        }
                    }
                });
            }
        });
    }
}
