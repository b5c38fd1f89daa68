/*
 * Shows a fixed list of places on a map, given as an "id" string array extra. Each id is the
 * prefix of two string resources, <id>_lat and <id>_lng, which hold that place's coordinates as
 * text. onMapReady stores the map, centres it, then calls addMarkers and addLine, which both read
 * ids in the same order. The info window shows the monument_info row in tt10.db whose field3
 * equals the marker title. Clicking the info window opens Monument with that row's details.
 */
package kr.co.selritra.selritra_en;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMapDialog3 extends AppCompatActivity implements OnMapReadyCallback {

    Bundle bundle;
    GoogleMap googleMap;
    Marker marker;
    Toolbar toolbar;
    PolylineOptions rectOptions;

    /**
     * Coordinates are parsed as float, which keeps about seven significant digits. A value near 48
     * is therefore held to within roughly 0.000004 before it is widened to double in LatLng.
     */
    float lat1,lng1;
    int img;
    /**
     * Each entry is used both as the resource-name prefix and as the marker title.
     */
    String[] ids;

    String title;
    private LatLng Location1;

    private List<LatLng> mPoints = new ArrayList<LatLng>();
    private List<Marker> mMarkers = new ArrayList<Marker>();
    private List<String> mTitle = new ArrayList<String>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.google_map_dialog2);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {finish();}
        });

        // Expects "id" as a string array and "title" as a string. If the extras are missing, ids
        // stays null and the failure surfaces later in onMapReady, whose catch stops the remaining
        // setup.
        try {
            final Bundle bundle = getIntent().getExtras();
            ids = bundle.getStringArray("id");
            title = bundle.getString("title");
        } catch (Exception e) {
            e.printStackTrace();
        }

        MapFragment mapFragment = (MapFragment) getFragmentManager().findFragmentById(R.id.maps);
        mapFragment.getMapAsync(this);

        // Uses the "title" extra. It is null if the extras could not be read above.
        setTitle(title);
    }

    /**
     * For an id "x", reads the string resources x_lat and x_lng. A missing resource makes
     * getIdentifier return 0, and getString then throws. Text that is not a number makes
     * parseFloat throw. Either failure ends the setup in onMapReady's catch.
     */
    private void addMarkers() {

        for (int i=0; i<ids.length; i++)
        {
            int latId = getResources().getIdentifier(ids[i]+"_lat", "string",getPackageName());
            lat1 = Float.parseFloat(getResources().getString(latId));
            int lngId = getResources().getIdentifier(ids[i]+"_lng", "string",getPackageName());
            lng1 = Float.parseFloat(getResources().getString(lngId));

            mPoints.add(new LatLng(lat1, lng1));
            // The id, not a display name, becomes the title. That is what the info window and the
            // click handler look up as field3.
            mTitle.add(ids[i]);
        }

        for(int i = 0; i < mPoints.size(); i++) {
            marker = googleMap.addMarker(new MarkerOptions()
                    .position(mPoints.get(i)).title(mTitle.get(i))
                    .zIndex(.8f).visible(true));
            mMarkers.add(marker);
        }
    }

    /**
     * Reads the same resources in the same order as addMarkers, so the line passes through the
     * markers in ids order. Like addMarkers, it needs googleMap to be set first.
     */
    private void addLine() {

        rectOptions = new PolylineOptions();
        rectOptions.color(Color.BLUE);
        rectOptions.width(7);

        for(int i = 0; i < ids.length; i++) {
            int latId = getResources().getIdentifier(ids[i]+"_lat", "string",getPackageName());
            lat1 = Float.parseFloat(getResources().getString(latId));
            int lngId = getResources().getIdentifier(ids[i]+"_lng", "string",getPackageName());
            lng1 = Float.parseFloat(getResources().getString(lngId));

            rectOptions.add(new LatLng(lat1, lng1));
        }

        googleMap.addPolyline(rectOptions);
    }

    @Override
    public void onMapReady(GoogleMap map) {
        try {

            // Fixed camera centre, also used as the centre of the circle options built below.
            Location1 = new LatLng(48.865619, 2.321193);
            GoogleMap.InfoWindowAdapter adapter = new GoogleMap.InfoWindowAdapter() {
                @Override
                public View getInfoWindow(Marker marker) {
                    // Returning null keeps the map's default frame, and the map then calls
                    // getInfoContents for the inner view.
                    return null;
                }

                @Override
                public View getInfoContents(Marker marker) {

                    /* DB 연결*/
                    String title = marker.getTitle();
                    String SQL = "select * from monument_info where field3 = ?";
                    SQLiteDatabase db = openOrCreateDatabase(
                            "tt10.db",
                            Context.MODE_PRIVATE,
                            null);
                    Cursor cur = db.rawQuery(SQL, new String[]{title});

                    // Takes the first matching row. Column 1 is the display name, 2 the drawable
                    // name and 3 the original title.
                    cur.moveToFirst();
                    String imgName = cur.getString(2);
                    String titleToDB = cur.getString(1);
                    String origneToDB = cur.getString(3);
                    cur.close();
                    db.close();

                    View v = getLayoutInflater().inflate(R.layout.window_layout, null);

                    ImageView google_marker_img = (ImageView) v.findViewById(R.id.google_marker_img);
                    TextView google_marker_title = (TextView) v.findViewById(R.id.google_marker_title);
                    TextView google_marker_title_orign = (TextView) v.findViewById(R.id.google_marker_title_orign);

                    // Resolves the drawable by its full "package:type/name" string. getIdentifier
                    // returns 0 when none matches.
                    img = getResources().getIdentifier("kr.co.selritra.selritra_en:drawable/" + imgName, null, null);
                    google_marker_img.setImageResource(img);
                    google_marker_title.setText(titleToDB);
                    google_marker_title_orign.setText(origneToDB);
                    return v;
                }
            };

            // Both addMarkers and addLine draw onto googleMap, so it is assigned before either of
            // them is called.
            googleMap = map;
            googleMap.moveCamera(CameraUpdateFactory.newLatLng(Location1));
            googleMap.animateCamera(CameraUpdateFactory.zoomTo(12));
            googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);

            // Markers go on first, then the line. An exception in addMarkers means the line and
            // all listeners below are not set up.
            addMarkers();
            addLine();

            googleMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
                public void onInfoWindowClick(Marker marker) {

                    /* DB 연결*/
                    final String _id = marker.getTitle();
                    String SQL = "select * from monument_info where field3 = ?";
                    SQLiteDatabase db = openOrCreateDatabase(
                            "tt10.db",
                            Context.MODE_PRIVATE,
                            null);
                    Cursor cur = db.rawQuery(SQL, new String[]{_id});
                    // Reads the same monument row as the info window, to pass its name and
                    // original title on to Monument.
                    cur.moveToFirst();
                    final String _name = cur.getString(1);
                    final String _oringe = cur.getString(3);
                    cur.close();
                    db.close();

                    // Always opens Monument directly; this click path checks for no purchase.
                    Intent intent = new Intent(getApplicationContext(), Monument.class);
                    intent.putExtra("title", _name);
                    intent.putExtra("title_id", _id);
                    intent.putExtra("title_origin", _oringe);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
            });

            googleMap.setInfoWindowAdapter(adapter);

            googleMap.getUiSettings().setMapToolbarEnabled(true);
            googleMap.getUiSettings().setZoomGesturesEnabled(true);
            googleMap.getUiSettings().setScrollGesturesEnabled(true);

            googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
                @Override
                public boolean onMarkerClick(Marker marker) {
                    // Returning false keeps the default behaviour of centring on the marker and
                    // opening its info window.
                    return false;
                }
            });

            // The my-location layer is turned on only when either location permission is granted,
            // as setMyLocationEnabled needs one.
            if ((ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
                    || (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)
                    ) {
                googleMap.setMyLocationEnabled(true);

                CircleOptions circleOptions = new CircleOptions()
                        .center(Location1)
                        .fillColor(Color.argb(40, 61, 184, 218))
                        .strokeWidth(0.8f)
                        .strokeColor(getResources().getColor(R.color.googlemarker))
                        .radius(1000);
            }
        }catch (Exception e){
            // Exceptions from missing extras, resources or rows are only logged, and the setup
            // steps after the failing one are skipped.
            e.printStackTrace();
        }
    }
    @Override
    protected void onDestroy() {
        // Passes the whole view tree, from the decor view down, to RecycleUtils before the
        // activity is torn down.
        RecycleUtils.recursiveRecycle(getWindow().getDecorView());
        Runtime.getRuntime().gc();
        System.gc();
        super.onDestroy();
    }
}
