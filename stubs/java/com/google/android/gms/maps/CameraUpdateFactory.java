/*
 * Stand-in for the Google Maps Android API (play-services-maps), which needs the Play services app
 * that these machines lack. Only the members that the app calls; it draws no map, but keeps what
 * the code puts on it and hands taps to the listeners that the code set.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLng(LatLng latLng) {
        return new CameraUpdate(latLng, null);
    }

    public static CameraUpdate zoomTo(float zoom) {
        return new CameraUpdate(null, zoom);
    }
}
