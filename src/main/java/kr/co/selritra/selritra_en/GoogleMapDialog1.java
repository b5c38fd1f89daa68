/*
 * Shows a map centred on one place named by the title_id extra, with a 1000 m circle around it and
 * markers for the rows of monument_info in tt10.db that fall inside that circle. onCreate reads
 * the extras and requests the map asynchronously. onMapReady resolves the centre from string
 * resources, draws the circle, then loads and filters the monument markers. It also wires an info
 * window and a click handler, which both look the marker's title up again in the same table, and a
 * tap on the info window opens Monument for that row.
 */
package kr.co.selritra.selritra_en;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.location.Location;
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
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMapDialog1 extends AppCompatActivity implements OnMapReadyCallback {

    GoogleMap googleMap;
    Marker marker;
    private Circle mCircle;
    private String title, title_id, title_orign;
    /**
     * mPoints and mTitle are parallel lists filled by addMarkers, where index i gives one marker's
     * position and title; mMarkers then holds the map markers in the same order.
     */
    private List<LatLng> mPoints = new ArrayList<>();
    private List<Marker> mMarkers = new ArrayList<>();
    Bundle bundle;
    /**
     * Centre shared by the camera, the circle and the distance filter. It is set in onMapReady
     * before filterMarkers reads it.
     */
    private LatLng Location1;
    private List<String> mTitle = new ArrayList<>();
    double lat, lng;
    Toolbar toolbar;
    int img;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.google_map_dialog1);

        //----- Toolbar -----//
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        //--- back button
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Missing extras are caught here and leave the fields null. With a null title_id,
        // onMapReady looks up resources named null_lat and null_lng.
        try{
            bundle = getIntent().getExtras();
            title = bundle.get("title").toString();
            title_id = bundle.get("title_id").toString();
            title_orign = bundle.get("title_orign").toString();
        } catch (Exception e){
            e.printStackTrace();
        }

        MapFragment mapFragment = (MapFragment) getFragmentManager().findFragmentById(R.id.maps);
        // getMapAsync calls onMapReady on the main thread once the map is ready, so all map setup
        // waits until then.
        mapFragment.getMapAsync(this);

    }

    /**
     * Reads every monument_info row, taking column 11 as latitude, column 12 as longitude and
     * column 2 as the title. Every marker is added hidden so filterMarkers alone decides which
     * ones show, and googleMap must already be assigned.
     */
    private void addMarkers() {

        String SQL = "select * from monument_info";
        // openOrCreateDatabase opens tt10.db in the app's private database directory and creates
        // an empty file if none exists; in that case the query fails because the table is absent.
        SQLiteDatabase db = openOrCreateDatabase("tt10.db", Context.MODE_PRIVATE, null);
        Cursor cur = db.rawQuery(SQL,null);

        while(cur.moveToNext()) {
            lat = cur.getDouble(11);
            lng = cur.getDouble(12);

            mPoints.add(new LatLng(lat, lng));
            mTitle.add(cur.getString(2));

        }
        for (int i=0 ; i<mPoints.size(); i++) {
            marker = googleMap.addMarker(new MarkerOptions().position(mPoints.get(i)).title(mTitle.get(i)).zIndex(0.8f).icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE)).visible(false));
            mMarkers.add(marker);

        }
        cur.close();
        db.close();
    }

    /**
     * Shows each marker whose straight-line distance to Location1 is at most radiusForCircle
     * metres and hides the rest, so a marker exactly on the boundary stays visible. With a radius
     * of 1000, a monument 800 m away is shown and one 1200 m away is hidden.
     */
    private void filterMarkers(double radiusForCircle) {
        // distanceBetween writes the distance in metres to element 0 and the initial bearing to
        // element 1; the same array is reused for every marker.
        float[] distance = new float[2];
        for (int m = 0; m < mMarkers.size(); m++) {
            Marker marker = mMarkers.get(m);
            LatLng position = marker.getPosition();
            double lat = position.latitude;
            double lon = position.longitude;
            Location.distanceBetween(lat, lon, Location1.latitude, Location1.longitude, distance);
            if (distance[0] > radiusForCircle) {
                marker.setVisible(false);
            } else {
                marker.setVisible(true);
            }

        }
    }
    @Override
    public void onMapReady(GoogleMap map) {


        try {

            // The centre comes from string resources named title_id plus _lat and _lng.
            // getIdentifier returns 0 when no such resource exists, getString then throws, and the
            // outer catch ends setup with the map left at its default view.
            float lat = Float.parseFloat(getResources().getString(getResources().getIdentifier(title_id + "_lat", "string", getPackageName())));
            float lng = Float.parseFloat(getResources().getString(getResources().getIdentifier(title_id + "_lng", "string", getPackageName())));
            Location1 = new LatLng(lat, lng);

            GoogleMap.InfoWindowAdapter infoWindowAdapter = new GoogleMap.InfoWindowAdapter() {
                @Override
                public View getInfoWindow(Marker marker) {
                    return null;
                }

                @Override
                public View getInfoContents(Marker marker) {

                    // Marker titles hold the column 2 value of monument_info, and the lookup below
                    // matches that value against field3.
                    String title = marker.getTitle();
                    String SQL = "select * from monument_info where field3 = ?";
                    SQLiteDatabase db = openOrCreateDatabase("tt10.db", Context.MODE_PRIVATE, null);
                    Cursor cur = db.rawQuery(SQL, new String[]{title});
                    cur.moveToFirst();

                    // Column 2 also names the drawable shown in the window, column 1 gives the
                    // display title and column 3 the second line.
                    String imgName = cur.getString(2);
                    String titleToDB = cur.getString(1);
                    String origneToDB = cur.getString(3);

                    cur.close();
                    db.close();

                    View v  = getLayoutInflater().inflate(R.layout.window_layout, null);
                    ImageView google_marker_img = (ImageView)v.findViewById(R.id.google_marker_img);
                    TextView google_marker_title = (TextView)v.findViewById(R.id.google_marker_title);
                    TextView google_marker_title_orign = (TextView)v.findViewById(R.id.google_marker_title_orign);

                    // Resolves the drawable by its full package:type/name form; an unknown name
                    // gives 0.
                    img = getResources().getIdentifier("kr.co.selritra.selritra_en:drawable/" + imgName, null, null);
                    google_marker_img.setImageResource(img);
                    google_marker_title.setText(titleToDB);
                    google_marker_title_orign.setText(origneToDB);

                    return  v;
                }
            };

            // googleMap must be assigned before addMarkers, which adds markers through this field
            // rather than through the map parameter.
            googleMap = map;
            googleMap.moveCamera(CameraUpdateFactory.newLatLng(Location1));
            // moveCamera centres the map instantly, and the zoom to level 14 is then animated.
            googleMap.animateCamera(CameraUpdateFactory.zoomTo(14f));
            googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);//지도 타입(위성 등)
            // A fill alpha of 40 out of 255 keeps the disc translucent. The 1000 m radius matches
            // the filterMarkers argument below, so the visible markers are exactly those inside
            // the circle.
            googleMap.addCircle(new CircleOptions().center(Location1).fillColor(Color.argb(40, 61, 184, 218)).strokeWidth(0.8f).strokeColor(getResources().getColor(R.color.googlemarker)).radius(1000));

            addMarkers();
            filterMarkers(1000);

            googleMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
                @Override
                public void onInfoWindowClick(Marker marker) {
                    String _id = marker.getTitle();
                    // Looks up the tapped marker's row with the same field3 match as the info
                    // window, then passes the row's column 1, the marker title and column 3 to
                    // Monument.
                    String SQL = "select * from monument_info where field3 = ?";
                    SQLiteDatabase db = GoogleMapDialog1.this.openOrCreateDatabase("tt10.db", Context.MODE_PRIVATE, null);
                    Cursor cur = db.rawQuery(SQL, new String[]{_id});
                    cur.moveToFirst();

                    String _name = cur.getString(1);
                    String _oringe = cur.getString(3);
                    cur.close();
                    db.close();

                    Intent intent = new Intent(getApplicationContext(), Monument.class);
                    intent.putExtra("title", _name);
                    intent.putExtra("title_id", _id);
                    intent.putExtra("title_origin", _oringe);
                    // NEW_TASK is set because the application context is not an activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
            });


            // The centre marker is titled with title_id and given z-index 1, so it draws above the
            // monument markers at 0.8.
            googleMap.addMarker(new MarkerOptions().position(Location1).zIndex(1f).title(title_id));


            googleMap.setInfoWindowAdapter(infoWindowAdapter);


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


            // The my-location layer is turned on only when fine or coarse location permission is
            // already granted; no permission is requested here.
            if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                googleMap.setMyLocationEnabled(true);
                new CircleOptions().center(Location1).fillColor(Color.argb(40, 61, 184, 218)).strokeWidth(0.8f).strokeColor(getResources().getColor(R.color.googlemarker)).radius(1000);
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }



    @Override
    protected void onDestroy() {
        RecycleUtils.recursiveRecycle(getWindow().getDecorView());
        Runtime.getRuntime().gc();
        System.gc();
        super.onDestroy();
    }


}
