/*
 * Stand-in for the YouTube Android Player API, which is in no registry and needs the YouTube app.
 * Only the members that ParisApiDetail calls: initialize answers through the listener, and the
 * player keeps the video id that it is given. It plays nothing.
 */
package com.google.android.youtube.player;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class YouTubePlayerSupportFragment extends Fragment implements YouTubePlayer.Provider {
    /** The id of the video that the code last cued, or null. */
    public String cuedVideoId;

    private final YouTubePlayer player = new YouTubePlayer() {
        @Override
        public void cueVideo(String videoId) {
            cuedVideoId = videoId;
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = new YouTubePlayerView(inflater.getContext());
        view.setBackgroundColor(0xFF000000);
        return view;
    }

    @Override
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        listener.onInitializationSuccess(this, player, false);
    }
}
