/*
 * Sends location data to a backend in asynchronous POST requests: schools or other basic
 * facilities, lists of communities, one community at a coordinate, and street locations. Each
 * static method checks its input, builds a multipart form, URL-encoded form or JSON array body,
 * and enqueues it on the shared OkHttpClient from MyApplication, so the caller returns at once.
 * The callbacks run on OkHttp's background threads and log a non-200 status, an empty body or a
 * result code other than "0". Nothing is handed back to callers, and the methods share no state
 * apart from the client and the log tag.
 */
package com.example.haoduofang;

import android.util.Log;

import com.example.haoduofang.ui.pojo.MapLocation;
import com.example.haoduofang.util.FormatUtil;
import com.example.haoduofang.util.JsonUtil;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no instance state, so the methods can be called from any thread without setup.
 */
public class NetAutoUpload {
    private static final String TAG = "NetAutoUpload";

    //上传学校等基础配套
    public static void net_autouploadSchool(String province, String city, String county, String level, String infolist) {
        // A null or empty province, city, county or infolist drops the upload silently, with no
        // log and no request.
        if (province == null || province.isEmpty()) return;
        if (city == null || city.isEmpty()) return;
        if (county == null || county.isEmpty()) return;
        if (infolist == null || infolist.isEmpty()) return;

        String urlForm = "https://app.backend.example/haofangduo/school/autoupload";
        OkHttpClient client = MyApplication.getOkHttpClient();
        MultipartBody.Builder multipartbodyBuilder = new MultipartBody.Builder();
        multipartbodyBuilder.setType(MultipartBody.FORM);
        multipartbodyBuilder.addFormDataPart("province", province);
        multipartbodyBuilder.addFormDataPart("city", city);
        multipartbodyBuilder.addFormDataPart("county", county);
        multipartbodyBuilder.addFormDataPart("level", level);
        // Sent as a file part with filename "infolist" and type text/plain, so the server receives
        // the list as an uploaded file rather than as a plain form field.
        multipartbodyBuilder.addFormDataPart("infolist", "infolist", RequestBody.create(MediaType.parse("text/plain"), infolist));
        MultipartBody multipartbody = multipartbodyBuilder.build();
        Request request = new Request.Builder()
                .url(urlForm)
                .post(multipartbody)
                .build();
        // enqueue returns immediately, and both callbacks run later on an OkHttp worker thread, so
        // code added here must not touch UI views directly.
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "net_autouploadSchool onFailure - > result : " + e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final int code = response.code();
                // The non-200 path closes the response itself to release the connection, because
                // the success path only releases it through body().string().
                if (code != 200) {
                    Log.e(TAG, "net_autouploadSchool onResponse -> result 失败: " + response);
                    response.close();
                    return;
                }
                // string() reads the whole body into memory and closes it, so it can be called
                // only once per response.
                String result = response.body().string();
                if (result != null && !result.isEmpty()) {
                    String resultCode = JsonUtil.getResultCode(result);
                    // The backend signals success with result code "0". Both branches return, so a
                    // successful upload writes no log at all.
                    if (!resultCode.equals("0")) {
                        Log.e(TAG, "net_autouploadSchool onResponse -> result 失败: " + result);
                        return;
                    }
                    return;
                }
                // Reached only when the body is empty, because every non-empty body returns above.
                Log.e(TAG, "net_autouploadSchool onResponse -> result 失败: " + result);
            }
        });
    }

    //上传小区信息
    public static void net_autouploadCommunityBuilding(String province, String city, String county, String type, String communityList) {
        if (province == null || province.isEmpty()) return;
        if (city == null || city.isEmpty()) return;
        if (county == null || county.isEmpty()) return;
        // Like the school upload, this silently skips the request when a location field or the
        // community list is missing; type is passed through without a check.
        if (communityList == null || communityList.isEmpty()) return;

        String urlForm = "https://app.backend.example/haofangduo/community/autoupload";
        OkHttpClient client = MyApplication.getOkHttpClient();
        MultipartBody.Builder multipartbodyBuilder = new MultipartBody.Builder();
        multipartbodyBuilder.setType(MultipartBody.FORM);
        multipartbodyBuilder.addFormDataPart("province", province);
        multipartbodyBuilder.addFormDataPart("city", city);
        multipartbodyBuilder.addFormDataPart("county", county);
        multipartbodyBuilder.addFormDataPart("type", type);
        // The community list travels as a text/plain file part named "communitylist", mirroring
        // how the school upload sends infolist.
        multipartbodyBuilder.addFormDataPart("communitylist", "communitylist", RequestBody.create(MediaType.parse("text/plain"), communityList));
        MultipartBody multipartbody = multipartbodyBuilder.build();
        Request request = new Request.Builder()
                .url(urlForm)
                .post(multipartbody)
                .build();
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "net_autouploadCommunityBuilding onFailure - > result : " + e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final int code = response.code();
                if (code != 200) {
                    Log.e(TAG, "net_autouploadCommunityBuilding onResponse -> result 失败: " + response);
                    response.close();
                    return;
                }
                String result = response.body().string();
                // An empty body falls through to the error log below, and a non-empty one is
                // judged only by its result code.
                if (!result.isEmpty()) {
                    String resultCode = JsonUtil.getResultCode(result);
                    if (!resultCode.equals("0")) {
                        Log.e(TAG, "net_autouploadCommunityBuilding onResponse -> result 失败: " + result);
                        return;
                    }
                    return;
                }
                Log.e(TAG, "net_autouploadCommunityBuilding onResponse -> result 失败: " + result);

            }
        });
    }

    //按经纬度上传小区信息
    public static void net_autouploadCommunityByLatLon(double lat, double lon, String community, String province, String city, String county) {
        String urlPost = "https://app.backend.example/haofangduo/community/autouploadbylatlon";
        OkHttpClient client = MyApplication.getOkHttpClient();
        // The province is first expanded to its full name, and the checks below compare city and
        // community against that full name.
        String cityProvince = FormatUtil.provinceSimpleNameToAllName(province);
        String cityParam = city;
        String communityParam = community;
        // city must not be null, since contains is called on it. When city contains "省" and equals
        // the expanded province (for example province "X" expanding to "X省" and city also "X省"),
        // the county is sent as the city instead.
        if (cityParam.contains("省") && cityParam.equals(cityProvince)) {
            cityParam = county;
        }
        // community must not be null. When the full province name contains "省" and community is
        // empty, community takes cityParam, which may already be the county from the step above.
        if (cityProvince.contains("省") && communityParam.isEmpty()) {
            communityParam = cityParam;
        }
        // The fields are sent URL-encoded, and the coordinates become decimal text through
        // String.valueOf, so 31.5 is sent as "31.5".
        RequestBody requestBody = new FormBody.Builder()
                .add("province", cityProvince)
                .add("city", cityParam)
                .add("county", county)
                .add("community", communityParam)
                .add("lat", String.valueOf(lat))
                .add("lon", String.valueOf(lon))
                .build();
        Request request = new Request.Builder()
                .url(urlPost)
                .addHeader("Content-Type", "application/json;charset=utf-8")
                .post(requestBody)
                .build();
        Log.v(TAG, "net_autouploadCommunityByLatLon start ... ");
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                Log.e(TAG, "net_autouploadCommunityByLatLon onFailure - > result : " + e.toString());
            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
                final int code = response.code();
                if (code != 200) {
                    Log.e(TAG, "net_autouploadCommunityByLatLon onResponse -> result 失败: " + response);
                    response.close();
                    return;
                }
                String result = response.body().string();
                // The empty-body case is logged first so that the result-code parse below only
                // sees non-empty text.
                if (result == null || result.isEmpty()) {
                    Log.e(TAG, "net_autouploadCommunityByLatLon onResponse -> result 失败: " + result);
                    return;
                }
                String resultCode = JsonUtil.getResultCode(result);
                // Success ("0") simply ends the callback, because nothing is reported back to the
                // caller.
                if (!resultCode.equals("0")) {
                    Log.e(TAG, "net_autouploadCommunityByLatLon onResponse -> result 失败: " + result);
                    return;
                }
            }
        });
    }

    //上传街道位置信息
    public static void net_autouploadStreetLocationList(String city, List<MapLocation> streetLocationList) {
        // A null or empty list sends no request, which avoids posting an empty JSON array.
        if (streetLocationList == null || streetLocationList.isEmpty()) return;
        String urlPost = "https://app.backend.example/haofangduo/school/autouploadstreet";
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        OkHttpClient okHttpClient = MyApplication.getOkHttpClient();
        JSONArray arrayLatLon = new JSONArray();
        // Each location becomes {"name","address","lat","lon"}, and the same city string is used
        // as the address for every entry.
        for (MapLocation mapLocation : streetLocationList) {
            JSONObject objectLatLon = new JSONObject();
            try {
                objectLatLon.put("name", mapLocation.name);
                objectLatLon.put("address", city);
                objectLatLon.put("lat", mapLocation.lat);
                objectLatLon.put("lon", mapLocation.lon);
                // The object is appended only after all four puts succeed. If any put throws, that
                // location is left out and the remaining ones are still uploaded.
                arrayLatLon.put(objectLatLon);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The whole array is posted as one JSON text body, for example
        // [{"name":"A","address":"C","lat":1.0,"lon":2.0}] for a single street.
        RequestBody body = RequestBody.create(mediaType, arrayLatLon.toString());
        Request request = new Request.Builder()
                .url(urlPost)
                .post(body)
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "net_autouploadStreetLocationList onFailure - > result : " + e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final int code = response.code();
                // As in the other callbacks, the response is closed explicitly only when the
                // status is not 200, since the body is not read on that path.
                if (code != 200) {
                    Log.e(TAG, "net_autouploadStreetLocationList onResponse -> result 失败: " + response);
                    response.close();
                    return;
                }
                String result = response.body().string();
                if (result == null || result.isEmpty()) {
                    Log.e(TAG, "net_autouploadStreetLocationList onResponse -> result 失败: " + result);
                    return;
                }
                // A non-empty body whose result code is not "0" is logged in full so the server's
                // error text can be seen.
                String resultCode = JsonUtil.getResultCode(result);
                if (!resultCode.equals("0")) {
                    Log.e(TAG, "net_autouploadStreetLocationList onResponse -> result 失败: " + result);
                    return;
                }
                JsonUtil.getResultData(result);
            }
        });
    }
}
