package kr.co.selritra.selritra_en;

import android.widget.Toast;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

/**
 * Big map of a hotel (Hotel.onClickBigMap): GoogleMapDialog1 centred on the hotel's
 * "<title_id>_lat"/"_lng", with the 1 km circle and the places of monument_info around it, whose
 * info windows open Monument. The hotel is no row of monument_info, so a tap on its own marker
 * (titled with title_id) shows the hotel's name instead of the info window that looks places up.
 */
public class GoogleMapDialog4 extends GoogleMapDialog1 {

    @Override
    public void onMapReady(GoogleMap map) {
        super.onMapReady(map);
        final String hotel_id = getIntent().getStringExtra("title_id");
        final String hotel_name = getIntent().getStringExtra("title");
        map.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                if (!hotel_id.equals(marker.getTitle())) {
                    return false;
                }
                Toast.makeText(getApplicationContext(), hotel_name, Toast.LENGTH_SHORT).show();
                return true;
            }
        });
    }
}
