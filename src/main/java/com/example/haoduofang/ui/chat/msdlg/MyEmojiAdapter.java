/*
 * Supplies a RecyclerView with a fixed array of emoji strings, one TextView per entry, and
 * forwards taps to the hosting chat activity. onCreateViewHolder inflates the item layout, the
 * holder finds its text view and registers itself as the click listener, and onBindViewHolder
 * writes the emoji for the position. On a tap the holder records the adapter position in the
 * activity's emojiAdapter field and passes the matching string to inputEmojiString.
 */
package com.example.haoduofang.ui.chat.msdlg;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.haoduofang.R;

// Emoji picker list; tapping an item inserts it into the message input
public class MyEmojiAdapter extends RecyclerView.Adapter {

    /**
     * Shared by all instances; an adapter position indexes straight into this array, and some
     * strings appear twice, so two positions can insert the same emoji.
     */
    static public final String[] data = {
            "😄", "😆", "😊", "😃", "😏", "😍", "😘", "😚", "😳", "😌", "😆", "😁", "😉", "😜", "😝", "😀", "😗", "😙",
            "😛", "😴", "😟", "😦", "😧", "😮", "😬", "😕", "😯", "😑", "😒", "😅", "😓", "😥", "😩", "😔", "😞", "😖", "😨",
            "😰", "😣", "😢", "😭", "😂", "😲", "😱", "😫", "😠", "😡", "😤", "😪", "😋", "😷", "😎","😵","👿",
            "😈","😐","😶","😇","👽","💛","💙","💜","❤️","💚","💔","💓","💗","💕","💞",
            "💘","💖","✨","⭐️","🌟","💫","💥","💥","💢","❗️","❓"
    };
    public int nCurrentSelectedPosition;
    private Context context;

    public MyEmojiAdapter(Context context) {this.context = context;}

    @Override
    public int getItemCount() {
        // Since the array is a non-null constant with entries, this always yields data.length.
        return null!=data&&data.length>0 ? data.length:0;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes every row its own view type, so RecyclerView only reuses a
        // holder for the same position.
        return position;
    }

    public String getItemData(int i) {
        return data[i];
    }

    class MyEmojiViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView textView;

        public MyEmojiViewHolder(View itemView) {
            super(itemView);
                textView = (TextView) itemView.findViewById(R.id.tv_itememoji);
                textView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The cast needs the adapter to have been built with a MsgDlgActivity as its context;
            // any other context throws ClassCastException here.
            MsgDlgActivity dlgActivity = (MsgDlgActivity)context;
            dlgActivity.emojiAdapter.nCurrentSelectedPosition = getAdapterPosition();
            dlgActivity.inputEmojiString(getItemData(dlgActivity.emojiAdapter.nCurrentSelectedPosition));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_emoji, parent, false);
        return new MyEmojiAdapter.MyEmojiViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyEmojiAdapter.MyEmojiViewHolder Hviewholder = (MyEmojiAdapter.MyEmojiViewHolder) holder;

        getItemData(position);
        Hviewholder.textView.setText(data[position]);
    }


}
