/*
 * onCreate sets the toolbar title and back arrow, then asks for the map asynchronously. onMapReady
 * reads every row of toilettes from tt10.db, adds one marker per row, closes the cursor and
 * database, and then places the camera. tt10.db must already hold the toilettes table, or the
 * query throws.
 */
package kr.co.selritra.selritra_en;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * Map of the public toilets of Paris: one marker for each row of the table toilettes
 * (name, latitude, longitude) in tt10.db, on the layout of GoogleMapDialog1.
 */
public class Toilettes extends AppCompatActivity implements OnMapReadyCallback {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.google_map_dialog1);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle(R.string.wc_title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // MapFragment is a framework fragment, so it is found through getFragmentManager, not the
        // support manager.
        MapFragment mapFragment = (MapFragment) getFragmentManager().findFragmentById(R.id.maps);
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        SQLiteDatabase db = openOrCreateDatabase("tt10.db", Context.MODE_PRIVATE, null);
        // Naming the three columns fixes their indices at 0, 1 and 2 for the reads below.
        Cursor cur = db.rawQuery("select name, latitude, longitude from toilettes", null);
        while (cur.moveToNext()) {
            googleMap.addMarker(new MarkerOptions()
                    .position(new LatLng(cur.getDouble(1), cur.getDouble(2)))
                    .title(cur.getString(0)));
        }
        cur.close();
        db.close();

        // Centre of Paris (Île de la Cité), where the whole city fits at zoom 12.
        googleMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(48.8566, 2.3522)));
        // Zooms after the instant move, so the animation runs around the centre that was just set.
        googleMap.animateCamera(CameraUpdateFactory.zoomTo(12f));
    }

    @Override
    protected void onDestroy() {
        RecycleUtils.recursiveRecycle(getWindow().getDecorView());
        super.onDestroy();
    }
}
