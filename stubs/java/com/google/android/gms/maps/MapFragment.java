/*
 * Stand-in for the Google Maps Android API (play-services-maps), which needs the Play services app
 * that these machines lack. Only the members that the app calls; it draws no map, but keeps what
 * the code puts on it and hands taps to the listeners that the code set.
 */
package com.google.android.gms.maps;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class MapFragment extends Fragment {
    private final GoogleMap map = new GoogleMap();

    public MapFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View placeholder = new View(inflater.getContext());
        placeholder.setBackgroundColor(0xFFD8E6C8);
        return placeholder;
    }

    /** Answers later through the main looper, as the real map does once it is loaded. */
    public void getMapAsync(final OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(map);
            }
        });
    }

    /** The map that this fragment hands out. */
    public GoogleMap getMap() {
        return map;
    }
}
