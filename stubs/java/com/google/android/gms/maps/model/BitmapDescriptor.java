/*
 * Stand-in for the Google Maps Android API (play-services-maps), which needs the Play services app
 * that these machines lack. Only the members that the app calls; it draws no map, but keeps what
 * the code puts on it and hands taps to the listeners that the code set.
 */
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
    public final float hue;
    public final int resourceId;

    BitmapDescriptor(float hue, int resourceId) {
        this.hue = hue;
        this.resourceId = resourceId;
    }
}
