/*
 * Shows the user's saved detail templates, fetched from the server, in a horizontal list, and lets
 * them create, edit or delete templates, or pick one to return to the calling screen. Each network
 * method shows a waiting dialog and enqueues a POST that carries the user id and the token. On
 * HTTP 200 it posts the body to the main thread, where a matching handle method parses it and
 * updates the adapter. Create and edit share a round trip: createOrModifyModel records the mode in
 * bCreate and opens the editor, onActivityResult keeps the edited text in contentModify and sends
 * it, and handleModifyDetailModel reads both fields to either append a new item or rewrite the
 * selected one. adapterDetail exists only after a successful fetch, so the click paths check it
 * for null first.
 */
package com.example.haoduofang.ui.issu;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.activity.EdgeToEdge;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.haoduofang.MainActivity;
import com.example.haoduofang.MyApplication;
import com.example.haoduofang.R;
import com.example.haoduofang.ui.chat.TalkSenderActivity;
import com.example.haoduofang.ui.deepseek.HorizontalDetailAdapter;
import com.example.haoduofang.ui.pojo.TitleDetail;
import com.example.haoduofang.util.ParseResult;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectDetailModelActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = "SelectDetailModelActivity";

    public RecyclerView rvDetail;
    public HorizontalDetailAdapter adapterDetail;
    /**
     * Set by createOrModifyModel before the editor opens, and read again when the editor returns
     * and when the server replies, so it must not change while a create or edit round trip is in
     * progress.
     */
    boolean bCreate = true;             // true = 创建
    /**
     * Holds the editor's text from onActivityResult until handleModifyDetailModel copies it into
     * the list item, because the server reply carries only an id, not the content.
     */
    String contentModify = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_select_detail_model);

        // INVISIBLE keeps the icon's space in the layout, so the other header views don't move.
        if (!MainActivity.instance.supportChat) {
            findViewById(R.id.iv_message).setVisibility(View.INVISIBLE);
        }

        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.iv_message).setOnClickListener(this);
        findViewById(R.id.btn_create_model).setOnClickListener(this);
        findViewById(R.id.btn_modify_model).setOnClickListener(this);
        findViewById(R.id.btn_delete_model).setOnClickListener(this);
        findViewById(R.id.btn_browse_sample).setOnClickListener(this);

        // rv 实模型列表
        rvDetail = findViewById(R.id.rv_detaillist);
        // The list starts empty; the adapter is created only when this request succeeds, in
        // handleGetDetailModel.
        net_getDetailModel(this);

        // EdgeToEdge draws under the system bars, so the root view is padded by their insets to
        // keep content clear of them.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
    }

    //获取我的详情模板列表
    public void net_getDetailModel(Context context)
    {
        OkHttpClient okHttpClient = MyApplication.getOkHttpClient();
        RequestBody formBody = new FormBody.Builder().add("userid", String.valueOf(MainActivity.instance.getUserId_2())).build();
        Request request = new Request.Builder()
                .url("https://app.server.example/haofangduo/user/getmydetailmodel") //请求连接
                .post(formBody)
                .addHeader("Authorization", MainActivity.instance.getToken())
                .build();
        // A null dialog means the request is dropped before it is sent, so no callback runs and
        // the list stays empty.
        Dialog dlg = MainActivity.instance.showNetWaiting(context);
        if (dlg == null)
            return;
        Call call = okHttpClient.newCall(request);
        // The callbacks run on OkHttp's worker thread, so anything that touches views is posted to
        // the main looper below.
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {
                dlg.dismiss();
                Log.e(TAG, "net_getDetailModel onFailure - > result : " + e.toString());
            }

            @Override
            public void onResponse(@NotNull Call call, @NotNull final Response response) throws IOException {
                // Any status other than 200 only closes the response and dismisses the dialog; the
                // reply is not parsed.
                if (response.code() != 200)
                {
                    dlg.dismiss();
                    Log.e(TAG, "net_getDetailModel onFailure - > result : " + response);
                    response.close();
                    return;
                }
                // The body is read here on the worker thread because string() does blocking I/O
                // and consumes the body, so it can be read only once.
                String result = response.body().string();
                Handler responeHander = new Handler(Looper.getMainLooper());
                responeHander.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            dlg.dismiss();
                            handleGetDetailModel(result);
                        } catch (JSONException e) {
                            // A malformed reply is logged.
                            Log.e(TAG, "net_getDetailModel parse -> result : " + e.toString());
                        }
                    }
                });
            }
        });
    }
    /**
     * A code of "1" means the server refused, and its message is shown as a toast. Because "data"
     * is read with getString before the code is checked, a reply without "data" throws
     * JSONException even when it is an error, and the caller only logs it.
     */
    public void handleGetDetailModel(String result) throws JSONException {
        JSONObject jsonResult = new JSONObject(result);
        String code = jsonResult.getString("code");
        String data = jsonResult.getString("data");
        if (code.equals("1")) {
            String message = jsonResult.getString("message");
            MainActivity.instance.showToast(MainActivity.instance, message);
            return;
        }

        List<TitleDetail> dataList = ParseResult.parse_MyDetailModel(data);
        // A new adapter replaces any earlier one, so calling this again reloads the whole list.
        adapterDetail = new HorizontalDetailAdapter(this, dataList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rvDetail.setLayoutManager(layoutManager);
        rvDetail.setAdapter(adapterDetail);
        rvDetail.setVisibility(View.VISIBLE);
        // The hint about swiping between templates appears only when there is more than one, e.g.
        // 2 items show it and 1 item does not.
        if (adapterDetail.getItemCount() > 1)
            findViewById(R.id.tv_swith_note).setVisibility(View.VISIBLE);
    }

    //删除我的详情模板
    public void net_deleteDetailModel(long id)
    {
        OkHttpClient okHttpClient = MyApplication.getOkHttpClient();
        RequestBody formBody = new FormBody.Builder()
                .add("userid", String.valueOf(MainActivity.instance.getUserId_2()))
                .add("id", String.valueOf(id))
                .build();
        Request request = new Request.Builder()
                .url("https://app.server.example/haofangduo/user/deletemydetailmodel") //请求连接
                .post(formBody)
                .addHeader("Authorization", MainActivity.instance.getToken())
                .build();
        // Uses this activity as the context because it is only started from the delete
        // confirmation dialog.
        Dialog dlg = MainActivity.instance.showNetWaiting(SelectDetailModelActivity.this);
        if (dlg == null)
            return;
        Call call = okHttpClient.newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {
                dlg.dismiss();
                Log.e(TAG, "net_deleteDetailModel onFailure - > result : " + e.toString());
            }

            @Override
            public void onResponse(@NotNull Call call, @NotNull final Response response) throws IOException {
                if (response.code() != 200)
                {
                    dlg.dismiss();
                    Log.e(TAG, "net_deleteDetailModel onFailure - > result : " + response);
                    response.close();
                    return;
                }
                String result = response.body().string();
                Handler responeHander = new Handler(Looper.getMainLooper());
                responeHander.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            dlg.dismiss();
                            handleDeleteDetailModel(result);
                        } catch (JSONException e) {
                            Log.e(TAG, "net_deleteDetailModel parse -> result : " + e.toString());
                        }
                    }
                });
            }
        });
    }
    /**
     * On success "data" holds the deleted id as a decimal string; a non-numeric value makes
     * Long.parseLong throw NumberFormatException, which the caller's JSONException catch does not
     * handle.
     */
    public void handleDeleteDetailModel(String result) throws JSONException {
        JSONObject jsonResult = new JSONObject(result);
        String code = jsonResult.getString("code");
        String data = jsonResult.getString("data");
        if (code.equals("1")) {
            String message = jsonResult.getString("message");
            MainActivity.instance.showToast(MainActivity.instance, message);
            return;
        }

        MainActivity.instance.showToastShort(MainActivity.instance, "已删除详情模板");
        long deleteId = Long.parseLong(data);
        // Removal goes by the id the server returned, not by the current selection, so the right
        // item is removed even if the selection changed while the request was pending.
        adapterDetail.deleteItemById(deleteId);
        adapterDetail.notifyDataSetChanged();
    }

    /**
     * Serves both create and edit: onActivityResult passes id 0 when creating and the selected
     * item's id when editing.
     */
    public void net_modifyDetailModel(Context context, long id, String text)
    {
        OkHttpClient okHttpClient = MyApplication.getOkHttpClient();
        RequestBody formBody = new FormBody.Builder()
                .add("userid", String.valueOf(MainActivity.instance.getUserId_2()))
                .add("id", String.valueOf(id))
                .add("content", text)
                .build();
        Request request = new Request.Builder()
                .url("https://app.server.example/haofangduo/user/modifymydetailmodel") //请求连接
                .post(formBody)
                .addHeader("Authorization", MainActivity.instance.getToken())
                .build();
        Dialog dlg = MainActivity.instance.showNetWaiting(context);
        if (dlg == null)
            return;
        Call call = okHttpClient.newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {
                dlg.dismiss();
                Log.e(TAG, "net_modifyDetailModel onFailure - > result : " + e.toString());
            }

            @Override
            public void onResponse(@NotNull Call call, @NotNull final Response response) throws IOException {
                if (response.code() != 200)
                {
                    dlg.dismiss();
                    Log.e(TAG, "net_modifyDetailModel onFailure - > result : " + response);
                    response.close();
                    return;
                }
                String result = response.body().string();
                Handler responeHander = new Handler(Looper.getMainLooper());
                responeHander.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            dlg.dismiss();
                            handleModifyDetailModel(result);
                        } catch (JSONException e) {
                            Log.e(TAG, "net_modifyDetailModel parse -> result : " + e.toString());
                        }
                    }
                });
            }
        });
    }
    /**
     * In create mode the server's "data" is the new template's id.
     */
    public void handleModifyDetailModel(String result) throws JSONException {
        JSONObject jsonResult = new JSONObject(result);
        String code = jsonResult.getString("code");
        String data = jsonResult.getString("data");
        if (code.equals("1")) {
            String message = jsonResult.getString("message");
            MainActivity.instance.showToast(MainActivity.instance, message);
            return;
        }

        if (bCreate) {
            // If the first fetch never built an adapter, the whole list is fetched again rather
            // than appended to.
            if (adapterDetail == null) {
                net_getDetailModel(this);
                return;
            }
            // The new item gets an empty title and the text from contentModify.
            TitleDetail itemDetail = new TitleDetail();
            itemDetail.id = Long.parseLong(data);
            itemDetail.title = "";
            itemDetail.detail = contentModify;
            adapterDetail.getDataList().add(itemDetail);
            Handler handler = new Handler();
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    // Runs 300 ms after the append. With 3 existing templates the new one is at
                    // index 3 and getItemCount() - 1 = 3, so the list scrolls to the end.
                    rvDetail.smoothScrollToPosition(adapterDetail.getItemCount() -1);
                    adapterDetail.notifyDataSetChanged();
                }
            };
            handler.postDelayed(runnable, 300);
        }
        else {
            // 需要更新项目内容
            TitleDetail selectDetail = adapterDetail.getSelectItem();
            selectDetail.detail = contentModify;
            adapterDetail.getDataList().set(adapterDetail.getCurrentSelectPostion(), selectDetail);
        }

        // Runs right away in both modes; in create mode the delayed runnable notifies once more
        // after scrolling.
        adapterDetail.notifyDataSetChanged();
    }

    /**
     * Returns the selected template's text to the caller under the key "detail" with RESULT_OK,
     * then closes this screen.
     */
    public void handleSelect()
    {
        String detail = adapterDetail.getSelectDetail();
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        setResult(RESULT_OK, intent);
        bundle.putString("detail", detail);
        intent.putExtras(bundle);
        finish();
    }

    public void createOrModifyModel(boolean create)
    {
        bCreate = create;
        Intent intent = new Intent(this, EditTextActivity.class);
        // Only edits pre-fill the editor with the selected template's text; a new template starts
        // blank.
        if (!create)
            intent.putExtra("content", adapterDetail.getSelectDetail());
        // Request code 60 is the one onActivityResult checks before handling the edited text.
        startActivityForResult(intent, 60);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled editor returns without a request, so bCreate keeps its value until the next
        // createOrModifyModel call.
        if (resultCode != RESULT_OK)
            return;

        if (requestCode == 60) {
            if (data == null)
                return;
            Bundle bundle = data.getExtras();
            if (bundle == null)
                return;
            String content = bundle.getString("content");
            // Empty or missing text sends nothing to the server and leaves the list unchanged.
            if (content == null || content.isEmpty())
                return;

            contentModify = content;
            // The id is read now, when the editor returns, so an edit targets the item selected at
            // that moment.
            long id = bCreate ? 0 : adapterDetail.getSelectItem().id;
            net_modifyDetailModel(this, id, content);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_message: {
                Intent intent = new Intent(this, TalkSenderActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.btn_create_model:
                createOrModifyModel(true);
                break;
            case R.id.btn_modify_model: {
                // Does nothing until the list has loaded at least one template.
                if (adapterDetail == null || adapterDetail.getItemCount() == 0)
                    return;

                // Two 300 ms delays in a row: first the list scrolls to the selected item, then
                // about 600 ms after the tap the editor opens for it.
                Handler handler = new Handler();
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        rvDetail.smoothScrollToPosition(adapterDetail.getCurrentSelectPostion());
                        Handler handler2 = new Handler();
                        Runnable runnable2 = new Runnable() {
                            @Override
                            public void run() {
                                createOrModifyModel(false);
                            }
                        };
                        handler2.postDelayed(runnable2, 300);
                    }
                };
                handler.postDelayed(runnable, 300);
                break;
            }
            case R.id.btn_delete_model: {
                if (adapterDetail == null || adapterDetail.getItemCount() == 0)
                    return;

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                String title = getString(R.string.app_name);
                // The position is zero-based, so the dialog counts from one, e.g. selected
                // position 0 reads as the 1st template.
                String content = String.format("您确认删除【第%d篇】详情模板吗？\n删除后，无法恢复，请慎重考虑！", adapterDetail.getCurrentSelectPostion() + 1);
                builder.setMessage(content).setTitle(title)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The id is read when the user confirms, not when the dialog was built.
                        net_deleteDetailModel(adapterDetail.getSelectItem().id);
                    }
                })
                .setNegativeButton("返回", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                AlertDialog dialog = builder.create();
                dialog.show();
                break;
            }
            case R.id.btn_browse_sample:
                // Asks MainActivity to fetch and show the sample essay page for template writing.
                MainActivity.instance.net_getSystemInfoType("房源详情范文", "detail_modelessay.html");
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Each time this screen comes to the front it hands its message icon to MainActivity along
        // with a null first argument, for the WebSocket handling there.
        ImageView view_talk = findViewById(R.id.iv_message);
        MainActivity.instance.setWebSocketParam(null, view_talk);
    }
}
