/*
 * Builds and shows a bottom-sheet share menu with one tappable icon-and-title view per
 * ShareOption, plus a cancel button. Up to four options share the row width equally. With more
 * options, each keeps its inflated width and the row scrolls sideways in the sheet's scroll view.
 * Tapping an option closes the sheet and then runs its action.
 */
package com.example.haoduofang.ui.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.example.haoduofang.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.List;

public class ShareBottomSheet {

    /**
     * One entry of the menu; a null action makes the entry only close the sheet.
     */
    public static class ShareOption {
        public String title;
        public @DrawableRes int iconRes;
        public Runnable action;

        public ShareOption(String title, int iconRes, Runnable action) {
            this.title = title;
            this.iconRes = iconRes;
            this.action = action;
        }
    }

    public static void show(Context context, List<ShareOption> options) {
        BottomSheetDialog dialog = new BottomSheetDialog(context);
        View sheetView = LayoutInflater.from(context).inflate(R.layout.dialog_share_sheet, null);
        dialog.setContentView(sheetView);

        LinearLayout container = sheetView.findViewById(R.id.share_options_container);
        HorizontalScrollView scrollView = sheetView.findViewById(R.id.share_scroll);

        int count = options.size();

        if (count <= 4) {
            // 4个及以下：平均展开
            container.setOrientation(LinearLayout.HORIZONTAL);
            // Each option gets zero width and weight 1 against a weight sum equal to the count, so
            // three options each take a third; with no options only the cancel button shows.
            container.setWeightSum(count);
            for (ShareOption option : options) {
                // Inflating against the container without attaching lets the item layout's
                // parameters resolve as LinearLayout parameters.
                View optionView = LayoutInflater.from(context).inflate(R.layout.item_share_option, container, false);
                ImageView icon = optionView.findViewById(R.id.icon);
                TextView title = optionView.findViewById(R.id.title);
                icon.setImageResource(option.iconRes);
                title.setText(option.title);
                optionView.setOnClickListener(v -> {
                    dialog.dismiss();
                    if (option.action != null) option.action.run();
                });
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
                container.addView(optionView, lp);
            }
        } else {
            // 超过4个：水平滚动
            for (ShareOption option : options) {
                View optionView = LayoutInflater.from(context).inflate(R.layout.item_share_option, container, false);
                ImageView icon = optionView.findViewById(R.id.icon);
                TextView title = optionView.findViewById(R.id.title);
                icon.setImageResource(option.iconRes);
                title.setText(option.title);
                optionView.setOnClickListener(v -> {
                    dialog.dismiss();
                    if (option.action != null) option.action.run();
                });
                // Added with the parameters from the item layout, so each option keeps its own
                // width inside the scrolling container.
                container.addView(optionView);
            }
        }

        View cancel = sheetView.findViewById(R.id.btn_cancel);
        cancel.setOnClickListener(v -> dialog.dismiss());

        dialog.show();
    }
}
