/*
 * Shows a titled WebView whose content comes from the launching intent's extras. When webContent
 * is non-empty it is wrapped into an HTML page; otherwise the page at webUrl is loaded. onCreate
 * stores the extras in fields before calling webviewStart. webviewStart sets up the WebView
 * settings, starts the load, then attaches the clients that update and hide the progress bar. Both
 * the back arrow and system back step through WebView history before finishing.
 */
package com.example.haoduofang.ui.webview;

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
import android.widget.ProgressBar;

import androidx.activity.EdgeToEdge;
import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.example.haoduofang.R;
import com.example.haoduofang.databinding.ActivityWebViewBinding;

/**
 * In-app browser: a title plus a WebView showing webContent (text or HTML) or, without it, the
 * page at webUrl. The page logic is that of FirstPrivacyActivity, without its accept buttons.
 */
public class WebViewActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = "WebViewActivity";
    private ActivityWebViewBinding binding;
    public WebView webView;
    private ProgressBar progressBar;
    String webTitle;
    String webUrl;
    String webContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        binding = ActivityWebViewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.ivBack.setOnClickListener(this);
        // Every caller passes a Bundle with webTitle and one of webUrl or webContent.
        Bundle b = this.getIntent().getExtras();
        // These fields must be set before webviewStart runs, because it reads webContent and
        // webUrl to choose what to load.
        webTitle = b.getString("webTitle");
        webContent = b.getString("webContent");
        webUrl = b.getString("webUrl");
        binding.tvPagetitle.setText(webTitle);
        progressBar = binding.progressBar;
        this.webView = binding.wvWebcontent;
        // Colour 0 is fully transparent, so the layout behind shows through until the page paints.
        this.webView.setBackgroundColor(0);

        webviewStart();
        // Back walks the WebView history first and closes only when none is left.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (WebViewActivity.this.webView.canGoBack()) {
                    webView.goBack(); // 返回上一页
                } else {
                    WebViewActivity.this.finish(); // 关闭当前 Activity
                }
            }
        });

        // Edge-to-edge drawing is enabled above, so the root pads itself by the system bar insets
        // to keep the title bar and page clear of them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.main, (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
    }

    /**
     * Inline content takes priority: webUrl is loaded only when webContent is empty. Plain text
     * such as the AI-written descriptions keeps its line breaks as <br>.
     */
    public void webviewStart() {
        this.webView.getSettings().setJavaScriptEnabled(true);  // javascript支持
        this.webView.getSettings().setDomStorageEnabled(true);  // HTML5 localstorage支持
        this.webView.getSettings().setDatabaseEnabled(true);    // 数据库存储API支持
        this.webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);     // 设置缓存模式
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // The database path is set only on Android O and newer; older versions keep the WebView
        // default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            this.webView.getSettings().setDatabasePath(this.getApplicationContext().getDataDir().getAbsolutePath());

        this.webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);

        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptThirdPartyCookies(webView, true);

        // 滚动条覆盖在内容区域内侧
        this.webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // If both extras are empty or missing, nothing is loaded and the WebView stays blank.
        if (webContent != null && !webContent.isEmpty()) {
            // \r\n is replaced before a lone \n, so "a\r\nb" becomes "a<br>b" with no stray \r
            // left behind.
            String body = webContent.replace("\r\n", "<br>").replace("\n", "<br>");
            String data = "<html><head><style>body { line-height: 1.8; }</style></head><body>" + body + "</body></html>";
            // A null base URL loads the page as about:blank, so relative links in the content have
            // nothing to resolve against.
            this.webView.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
        } else if (webUrl != null && !webUrl.isEmpty()) {
            // 设置用户代理为移动设备的浏览器
            this.webView.getSettings().setUserAgentString(
                    "Mozilla/5.0 (Linux; Android 10; Mobile) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/91.0.4472.120 Mobile Safari/537.36");
            // 加载指定的 URL
            progressBar.setVisibility(ProgressBar.VISIBLE);
            // The progress bar is made visible only on this path, so inline content never shows
            // it.
            this.webView.loadUrl(webUrl);
        }
        this.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // The bar is hidden both here and when progress reaches 100 below, whichever
                // happens first.
                progressBar.setVisibility(ProgressBar.GONE);
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // This overload is called for failed sub-resources as well as the main page; each
                // failure is only logged.
                Log.e(TAG, "Error code: " + error.getErrorCode() + ", Description: " + error.getDescription());
            }
        });
        this.webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                // Progress is reported from 0 to 100 and drives the bar directly.
                progressBar.setProgress(progress);
                if (progress == 100) {
                    progressBar.setVisibility(View.GONE);  // 加载完隐藏进度条
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // This follows the same rule as the system back callback: go back in history first, and
        // finish only when there is none.
        if (view.getId() == R.id.iv_back) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
        }
    }
}
