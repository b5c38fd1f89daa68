package kr.co.selritra.selritra_en;

import android.os.Bundle;
import android.text.Html;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * GoogleMapDialog1's twin for one Paris event (opened by ParisApiDetail.onClickMap): the same
 * layout, toolbar and map, centred on the "lat"/"lng" extras with one marker titled with the
 * event's "title". GoogleMapDialog1 reads a place's title_id, which an event lacks; it only logs
 * that, and the map is set up here instead.
 */
public class GoogleMapDialog5 extends GoogleMapDialog1 {

    @Override
    public void onMapReady(GoogleMap map) {
        Bundle bundle = getIntent().getExtras();
        LatLng event = new LatLng(Double.parseDouble(bundle.getString("lat")), Double.parseDouble(bundle.getString("lng")));
        map.moveCamera(CameraUpdateFactory.newLatLng(event));
        map.animateCamera(CameraUpdateFactory.zoomTo(14f));
        map.addMarker(new MarkerOptions().position(event).title(Html.fromHtml(bundle.getString("title")).toString())
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.point)));
    }
}
