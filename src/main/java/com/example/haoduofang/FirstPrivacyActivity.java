/*
 * Shows a policy page whose title, HTML body or URL come from the launching Intent, and reports
 * the user's choice back to the caller. onCreate reads the extras and substitutes a placeholder
 * page when neither a body nor a URL is given. It then calls webviewStart, which configures the
 * WebView and loads the body, or the URL when there is no body. The progress bar is driven by both
 * the WebViewClient and the WebChromeClient callbacks. Cancel, and the top back arrow once the
 * page has no history, return "content" = "0"; OK returns "1", but only once the privacy checkbox
 * is ticked.
 */
package com.example.haoduofang;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

public class FirstPrivacyActivity extends AppCompatActivity implements View.OnClickListener{
    public WebView webView;
    private ProgressBar progressBar;
    /**
     * Copied from the Intent extras; webContent may be replaced by the placeholder page in
     * onCreate.
     */
    String webTitle;
    String webUrl;
    String webContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_first_privacy);
        findViewById(R.id.iv_back).setOnClickListener(this);
        // getExtras returns null when the Intent carries no extras, and b is used without a check,
        // so callers must put at least one extra; a missing key just reads as null.
        Bundle b = this.getIntent().getExtras();
        webTitle = b.getString("webTitle");
        webContent = b.getString("webContent");
        webUrl = b.getString("webUrl");
        TextView title = findViewById(R.id.tv_pagetitle);
        title.setText(webTitle);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
        findViewById(R.id.btn_ok).setOnClickListener(this);
        progressBar = findViewById(R.id.progressBar);
        this.webView = findViewById(R.id.wv_webcontent);
        // 0 is a fully transparent ARGB colour, so whatever the layout draws behind the WebView
        // shows through.
        this.webView.setBackgroundColor(0);

        // With neither a URL nor a body, a placeholder page fills webContent, so webviewStart
        // always takes its body branch and has something to load.
        if((webUrl == null || webUrl.isEmpty()) && (webContent == null || webContent.isEmpty()))
            webContent = "<!DOCTYPE html>\n" +
                    "<html lang=\"en\">\n" +
                    "<head>\n" +
                    "    <meta charset=\"UTF-8\">\n" +
                    "    <title>Simple HTML Page</title>\n" +
                    "</head>\n" +
                    "<body>\n" +
                    "    <h1>Hello, World!</h1>\n" +
                    "    <p>This is a simple HTML page.</p>\n" +
                    "</body>\n" +
                    "</html>";
        // Must follow the findViewById calls and the placeholder step, since webviewStart reads
        // webView, progressBar and webContent.
        webviewStart();
        // System back first walks the WebView history and finishes only when there is none; it
        // sets no result, so the caller receives RESULT_CANCELED with no data rather than "0".
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true){
            @Override
            public void handleOnBackPressed() {
                if (FirstPrivacyActivity.this.webView.canGoBack()) {
                    webView.goBack(); // 返回上一页
                } else {
                    FirstPrivacyActivity.this.finish(); // 关闭当前 Activity
                }
            }
        });

        // Pads the root view by the system bar insets, because EdgeToEdge lets content draw
        // underneath them.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
    }
    /**
     * Applies all WebView settings and clients and starts the single load. A non-empty body wins
     * over a URL, so with both set the URL is never loaded and the mobile user agent is not
     * applied.
     */
    public void webviewStart() {
        this.webView.getSettings().setJavaScriptEnabled(true);  // javascript支持
        this.webView.getSettings().setDomStorageEnabled(true);  // HTML5 localstorage支持
        this.webView.getSettings().setDatabaseEnabled(true);    // 数据库存储API支持
        this.webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);     // 设置缓存模式
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // setDatabasePath is only applied on Android O and later, where it points at the app's
        // data directory.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            this.webView.getSettings().setDatabasePath(this.getApplicationContext().getDataDir().getAbsolutePath());

        // Lets a page served over HTTPS load HTTP subresources instead of having them blocked.
        this.webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);

        CookieManager cookieManager = CookieManager.getInstance();
        // Third-party cookies are accepted for this WebView only, through the shared CookieManager
        // instance.
        cookieManager.setAcceptThirdPartyCookies(webView, true);

        this.webView.setBackgroundColor(0);
        // 启用 JavaScript
        this.webView.getSettings().setJavaScriptEnabled(true);

        // 滚动条覆盖在内容区域内侧
        this.webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        if(webContent != null && !webContent.isEmpty()  ) {
            // Wraps the body in a minimal document whose style sets line-height 1.8, e.g.
            // "<p>Hi</p>" becomes a full html page around that paragraph; with a null base URL the
            // page has no origin for relative links.
            String data = "<html><head><style>body { line-height: 1.8; }</style></head><body>"+webContent+"</body></html>";
            this.webView.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
        } else if(webUrl != null && !webUrl.isEmpty()) {
            // 设置用户代理为移动设备的浏览器
            this.webView.getSettings().setUserAgentString(
                    "Mozilla/5.0 (Linux; Android 10; Mobile) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/91.0.4472.120 Mobile Safari/537.36");
            // 加载指定的 URL
            progressBar.setVisibility(ProgressBar.VISIBLE);
            // The progress bar made visible just above is hidden again by onPageFinished or by
            // onProgressChanged reaching 100, whichever comes first.
            this.webView.loadUrl(webUrl);

        }
        this.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon){
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(ProgressBar.GONE);
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Load failures are only logged with their code and description; nothing is shown
                // to the user.
                super.onReceivedError(view, request, error);
                // 处理 WebView 错误
                Log.e("WebViewError", "Error code: " + error.getErrorCode() + ", Description: " + error.getDescription());
            }

        });
        this.webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int progress) {
                // The WebChromeClient reports load progress from 0 to 100; the bar mirrors it and
                // is hidden when it reaches 100.
                progressBar.setProgress(progress);

                if (progress == 100){
                    progressBar.setVisibility(View.GONE);  // 加载完隐藏进度条
                }
            }
        });

    }
    /**
     * Handles the top back arrow, Cancel and OK; every path that finishes sets RESULT_OK and
     * differs only in the "content" extra.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back){
            // With history, the arrow only navigates back; execution then continues to the checks
            // below, which match neither button id, so nothing more happens.
            if(!webView.canGoBack()) {
                Intent intent = new Intent();   //建立一个Intent对象
                intent.putExtra("content","0");             //把传过去的字符串，放到intent内
                setResult(RESULT_OK, intent);   //设定状态，传递一个Activity的状态、返回的内容。
                FirstPrivacyActivity.this.finish();
                return;
            } else
                webView.goBack();
        }
        if(id == R.id.btn_cancel) {
            Intent intent=new Intent();   //建立一个Intent对象
            intent.putExtra("content","0");             //把传过去的字符串，放到intent内
            setResult(RESULT_OK, intent);   //设定状态，传递一个Activity的状态、返回的内容。
            FirstPrivacyActivity.this.finish();
        } else if(id == R.id.btn_ok) {
            // OK is refused until the privacy checkbox is ticked; the warning goes through
            // MainActivity.instance, which must already be set.
            CheckBox xyTG = findViewById(R.id.cb_privacy);
            if(!xyTG.isChecked()) {
                MainActivity.instance.MessageBox(this, "重要提示", "请勾选阅读并同意隐私保护政策", false);
                return;
            }
            // The caller can tell agreement from refusal only by this value: "1" here, "0" on
            // Cancel or on the back arrow.
            Intent intent=new Intent();   //建立一个Intent对象
            intent.putExtra("content","1");             //把传过去的字符串，放到intent内
            setResult(RESULT_OK, intent);   //设定状态，传递一个Activity的状态、返回的内容。
            FirstPrivacyActivity.this.finish();
        }
    }
}
