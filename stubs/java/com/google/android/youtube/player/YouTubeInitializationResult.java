/*
 * Stand-in for the YouTube Android Player API, which is in no registry and needs the YouTube app.
 * Only the members that ParisApiDetail calls: initialize answers through the listener, and the
 * player keeps the video id that it is given. It plays nothing.
 */
package com.google.android.youtube.player;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

public enum YouTubeInitializationResult {
    SUCCESS, SERVICE_MISSING;

    public boolean isUserRecoverableError() {
        return false;
    }

    public Dialog getErrorDialog(Activity activity, int requestCode) {
        return new AlertDialog.Builder(activity).setMessage(name()).create();
    }
}
