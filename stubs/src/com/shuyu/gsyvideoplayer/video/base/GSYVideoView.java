/*
 * Stand-in for GSYVideoView of GSYVideoPlayer (com.shuyu.gsyvideoplayer, which no registry the build uses
 * serves). A plain FrameLayout with no player or renderer: setUp keeps the URL it was given, and since
 * nothing can be played here, startPlayLogic puts the view in CURRENT_STATE_ERROR. Only the members the
 * app uses.
 */
package com.shuyu.gsyvideoplayer.video.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class GSYVideoView extends FrameLayout {
    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;

    protected int mCurrentState = CURRENT_STATE_NORMAL;
    protected String mUrl;

    public GSYVideoView(Context context) {
        super(context);
    }

    public GSYVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        mUrl = url;
        mCurrentState = CURRENT_STATE_NORMAL;
        return true;
    }

    public void startPlayLogic() {
        mCurrentState = CURRENT_STATE_ERROR;
    }

    public void onVideoPause() {
    }

    public void release() {
        mCurrentState = CURRENT_STATE_NORMAL;
    }

    public int getCurrentState() {
        return mCurrentState;
    }
}
