/*
 * Stand-in for the YouTube Android Player API, which is in no registry and needs the YouTube app.
 * Only the members that ParisApiDetail calls: initialize answers through the listener, and the
 * player keeps the video id that it is given. It plays nothing.
 */
package com.google.android.youtube.player;

public interface YouTubePlayer {

    interface Provider {
        void initialize(String developerKey, OnInitializedListener listener);
    }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult error);
    }

    void cueVideo(String videoId);
}
