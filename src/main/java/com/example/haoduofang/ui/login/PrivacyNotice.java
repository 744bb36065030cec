/*
 * Builds a consent line in a TextView: fixed lead-in text, then two clickable titles for the user
 * agreement and privacy policy pages, then caller-supplied text. Each title is a ClickableSpan
 * made by generateSpan that opens WebViewActivity with the page URL and title as extras.
 */
package com.example.haoduofang.ui.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.example.haoduofang.ui.webview.WebViewActivity;

public class PrivacyNotice {

    private final static String TAG = "PrivacyNotice";

    /**
     * Clears and rebuilds the text on each call, so repeated calls do not duplicate content. The
     * LinkMovementMethod is what delivers taps to the ClickableSpans.
     */
    public static void initPrivacyTv(Context context, TextView privacyTv, String privacyDeclareInfo) {
        // 设置行间距
        privacyTv.setLineSpacing(8, 1);
        // 设置MovementMethod，使链接可点击
        privacyTv.setMovementMethod(LinkMovementMethod.getInstance());
        // 清除已有文本
        privacyTv.setText("");
        // 设置可点击文本
        privacyTv.append("阅读并同意");
        // append keeps the spans of a SpannableString, which is how the links survive in the
        // combined text.
        privacyTv.append(generateSpan(context, "《好房多用户服务协议》", "https://app.docs-host.example/appinfo/user_serviceagreement.html"));
        privacyTv.append("和");
        privacyTv.append(generateSpan(context, "《好房多隐私保护政策》", "https://app.docs-host.example/appinfo/privacy.html"));
        // Caller-supplied text follows the second title with no separator.
        privacyTv.append(privacyDeclareInfo);
    }

    /**
     * 链接点击部分颜色设置
     * @param name 显示的文字
     * @param url  name的url链接地址
     * @return SpannableString
     */
    public static SpannableString generateSpan(final Context context, final String name, final String url) {
        // The span covers the whole name, from 0 to its length; SPAN_EXCLUSIVE_EXCLUSIVE means
        // text inserted at either edge is not part of the link.
        SpannableString spanText = new SpannableString(name);
        spanText.setSpan(
                new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        Log.d(TAG, "点击了隐私协议：" + name + "  " + url);

                        // The context given to initPrivacyTv is held by the span and used here to
                        // start WebViewActivity with the extras webUrl and webTitle.
                        Intent intent = new Intent(context, WebViewActivity.class);
                        Bundle b = new Bundle();
                        b.putString("webUrl", url);
                        b.putString("webTitle", name);
                        intent.putExtras(b);
                        context.startActivity(intent);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        try {
                            ds.setColor(Color.parseColor("#3973ff"));
                            ds.setUnderlineText(false);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                }, 0, name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanText;
    }
}
