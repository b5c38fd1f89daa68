/*
 * Stand-in for the Google Maps Android API (play-services-maps), which needs the Play services app
 * that these machines lack. Only the members that the app calls; it draws no map, but keeps what
 * the code puts on it and hands taps to the listeners that the code set.
 */
package com.google.android.gms.maps.model;

public final class BitmapDescriptorFactory {
    public static final float HUE_RED = 0.0f;
    public static final float HUE_AZURE = 210.0f;

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor defaultMarker(float hue) {
        return new BitmapDescriptor(hue, 0);
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(HUE_RED, resourceId);
    }
}
