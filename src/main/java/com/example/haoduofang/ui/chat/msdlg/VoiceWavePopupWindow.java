/*
 * Wraps the voice wave layout in a transparent, wrap-content popup that can be shown either under
 * an anchor view or near the top centre of the screen.
 */
package com.example.haoduofang.ui.chat.msdlg;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.example.haoduofang.R;

public class VoiceWavePopupWindow extends PopupWindow {

    private VoiceWaveView waveView;

    public VoiceWavePopupWindow(Context context) {
        super(context);
        View contentView = LayoutInflater.from(context).inflate(R.layout.popup_wavewindow, null, false);
        waveView = contentView.findViewById(R.id.voiceview_record);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A non-null background together with setOutsideTouchable lets a touch outside the popup
        // dismiss it.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
    }

    // 显示在任意视图的下方
    public void showBelow(View anchor) {
        showAsDropDown(anchor, 0, 0, Gravity.CENTER);
    }

    // 显示在屏幕顶部中间
    public void showAtTop() {
        Context ctx = getContentView().getContext();
        // The activity's decor view serves as the parent for showAtLocation; with a non-activity
        // context the popup's own content view is used instead.
        View parent = ctx instanceof Activity
                ? ((Activity) ctx).getWindow().getDecorView()
                : getContentView();
        showAtLocation(parent,
                Gravity.TOP | Gravity.CENTER_HORIZONTAL,
                0,
                // 可以根据需要调整Y轴偏移量
                dpToPx(getContentView().getContext(), 50)
        );
    }

    // 转换dp为px的工具方法
    private int dpToPx(Context context, float dp) {
        // Scales by display density and truncates, so 50 dp at density 2.625 gives 131.25,
        // returned as 131.
        return (int) (dp * context.getResources().getDisplayMetrics().density);
    }

}
