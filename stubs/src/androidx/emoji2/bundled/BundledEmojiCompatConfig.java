/*
 * Stand-in for BundledEmojiCompatConfig (artifact androidx.emoji2:emoji2-bundled, whose bundled emoji font
 * is not to be had here). Its loader reports failure, so EmojiCompat.init runs as the app calls it, the
 * init callback's onFailed is called, and text stays plain.
 */
package androidx.emoji2.bundled;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.emoji2.text.EmojiCompat;

public class BundledEmojiCompatConfig extends EmojiCompat.Config {

    public BundledEmojiCompatConfig(@NonNull Context context) {
        super(new FailingLoader());
    }

    private static class FailingLoader implements EmojiCompat.MetadataRepoLoader {
        @Override
        public void load(@NonNull EmojiCompat.MetadataRepoLoaderCallback loaderCallback) {
            loaderCallback.onFailed(new IllegalStateException("bundled emoji font not available"));
        }
    }
}
