/*
 * Stand-in for the YouTube Android Player API, which is in no registry and needs the YouTube app.
 * Only the members that ParisApiDetail calls: initialize answers through the listener, and the
 * player keeps the video id that it is given. It plays nothing.
 */
package com.google.android.youtube.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class YouTubePlayerView extends FrameLayout {
    public YouTubePlayerView(Context context) {
        super(context);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
