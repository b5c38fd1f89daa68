/*
 * Shows one day's schedule on a map and opens details for the places on it. onCreate keeps the
 * "date" extra and asks for the map asynchronously. onMapReady stores the map, centres it, and
 * calls addMarkers, which puts one marker per schedule row and a blue line through them in time
 * order. Marker titles are the key into monument_info in tt10.db, both for the info-window
 * contents and for the info-window click. On click, an empty premium_item table brings up a
 * confirm dialog leading to InApp, and any row there opens Monument directly.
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
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMapDialog2  extends AppCompatActivity implements OnMapReadyCallback {

    Bundle bundle;
    GoogleMap googleMap;
    Marker marker;
    Toolbar toolbar;
    /**
     * Assigned when the confirm dialog is built, so that the No button's listener can reach it and
     * dismiss it.
     */
    AlertDialog dialog;

    /**
     * Rebuilt on each addMarkers call and filled with the same points as the markers, in the same
     * order.
     */
    PolylineOptions rectOptions;

    /**
     * Hold only the coordinates of the schedule row read most recently.
     */
    double lat,lng;
    int img;

    private LatLng Location1;
    private Circle mCircle;

    /**
     * mPoints and mTitle are parallel: index i of each comes from the same schedule row. mMarkers
     * receives the marker for that index in the same order.
     */
    private List<LatLng> mPoints = new ArrayList<LatLng>();
    private List<Marker> mMarkers = new ArrayList<Marker>();
    private List<String> mTitle = new ArrayList<String>();

    private String title;
    private String title_id;
    private String title_orign;
    String date;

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

        MapFragment mapFragment = (MapFragment) getFragmentManager().findFragmentById(R.id.maps);
        mapFragment.getMapAsync(this);

        // The caller must pass a "date" extra. Its string form is matched against schedule.date_in
        // in addMarkers.
        date = getIntent().getExtras().get("date").toString();
        setTitle("");
    }

    /**
     * Needs googleMap to be set first. Rows are read in ascending msecond, so the line joins
     * places in that order. For example, rows with msecond 300, 50 and 100 are joined as 50, then
     * 100, then 300.
     */
    private void addMarkers() {

        /* DB 연결*/
        String SQL1 = "select * from schedule where date_in = ? order by msecond asc" ;
        SQLiteDatabase db = openOrCreateDatabase(
                "user1.db",
                Context.MODE_PRIVATE,
                null);
        Cursor cur = db.rawQuery(SQL1, new String[]{date});

        rectOptions = new PolylineOptions();
        rectOptions.color(Color.BLUE);
        rectOptions.width(7);

        while(cur.moveToNext()){
            // Columns 11 and 12 hold latitude and longitude, and column 2 holds the title. That
            // title is later looked up as field3 in monument_info.
            lat = cur.getDouble(11);
            lng = cur.getDouble(12);
            mPoints.add(new LatLng(lat, lng));
            mTitle.add(cur.getString(2));
            rectOptions.add(new LatLng(lat, lng));
        }

        // Markers are placed only after the cursor is fully read. If no row matches the date, no
        // marker is added.
        for(int i = 0; i < mPoints.size(); i++) {
            marker = googleMap.addMarker(new MarkerOptions()
                    .position(mPoints.get(i)).title(mTitle.get(i))
                    .zIndex(.8f).visible(true));
            mMarkers.add(marker);
        }
        googleMap.addPolyline(rectOptions);

        cur.close();
        db.close();
    }

    @Override
    public void onMapReady(GoogleMap map) {
        try {
            // Fixed camera centre, also used as the centre of the circle options built below.
            Location1 = new LatLng(48.857127, 2.352587);

            // Returning null from getInfoWindow makes the map keep its default frame and call
            // getInfoContents for the inner view.
            GoogleMap.InfoWindowAdapter adapter = new GoogleMap.InfoWindowAdapter() {
                @Override
                public View getInfoWindow(Marker marker) {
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

                    // Takes the first monument_info row whose field3 equals the marker title.
                    // Column 1 is the display name, 2 the drawable name and 3 the original title.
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

                    // Resolves the drawable by its full "package:type/name" string, so the type
                    // and package arguments are null. getIdentifier returns 0 when no such
                    // drawable exists.
                    img = getResources().getIdentifier("kr.co.selritra.selritra_en:drawable/" + imgName, null, null);
                    google_marker_img.setImageResource(img);
                    google_marker_title.setText(titleToDB);
                    google_marker_title_orign.setText(origneToDB);
                    return v;
                }
            };
            // Must be assigned before addMarkers, which adds markers and the line to this map.
            googleMap = map;
            googleMap.moveCamera(CameraUpdateFactory.newLatLng(Location1));
            googleMap.animateCamera(CameraUpdateFactory.zoomTo(12));
            googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);

            // Runs inside the try. A database or cursor failure here skips every listener and
            // setting below, leaving a bare map.
            addMarkers();

            // Looks up the same monument row as the info window, then decides where to go based on
            // whether premium_item has any rows.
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
                    cur.moveToFirst();
                    final String _name = cur.getString(1);
                    final String _oringe = cur.getString(3);
                    cur.close();
                    db.close();

                    DBHelper5 dbHelper = new DBHelper5(
                            getApplicationContext());
                    SQLiteDatabase db5 = dbHelper.getWritableDatabase();
                    String SQL1 = "select * from premium_item";
                    Cursor cursor = db5.rawQuery(SQL1, null);
                    cursor.moveToFirst();

                    // Zero rows in premium_item means the confirm dialog is shown; one or more
                    // rows skip it and open Monument.
                    if (cursor.getCount() == 0) {
                        AlertDialog.Builder bld = new AlertDialog.Builder(GoogleMapDialog2.this);
                        LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
                        final View dialogview = (View) inflater.inflate(R.layout.dialog_confirm, null);
                        final Button  btn_yes = (Button) dialogview.findViewById(R.id.yes);
                        final Button   btn_no = (Button) dialogview.findViewById(R.id.no);
                        btn_yes.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Passes the monument's name, original title and field3 id on to
                                // InApp. The dialog is not dismissed here.
                                Intent intent = new Intent(getApplicationContext(), InApp.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                intent.putExtra("title", _name);
                                intent.putExtra("title_origin", _oringe);
                                intent.putExtra("title_id", _id);
                                startActivity(intent);
                            }
                        });
                        btn_no.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The dialog field is assigned before show, so it is already set
                                // by the time either button can be pressed.
                                dialog.dismiss();
                            }
                        });
                        bld.setView(dialogview);
                        dialog = bld.create();
                        dialog.show();
                    }else {
                        Intent intent = new Intent(getApplicationContext(), Monument.class);
                        intent.putExtra("title", _name);
                        intent.putExtra("title_id", _id);
                        intent.putExtra("title_origin", _oringe);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                    // Reached after either branch, so the premium_item cursor and database are
                    // closed whichever screen opens.
                    cursor.close();
                    db5.close();
                }
            });

            googleMap.setInfoWindowAdapter(adapter);

            googleMap.getUiSettings().setMapToolbarEnabled(true);
            googleMap.getUiSettings().setZoomGesturesEnabled(true);
            googleMap.getUiSettings().setScrollGesturesEnabled(true);

            googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
                @Override
                public boolean onMarkerClick(Marker marker) {
                    // Returning false keeps the map's default marker click, which moves the camera
                    // to the marker and opens its info window.
                    return false;
                }
            });

            // setMyLocationEnabled needs one of the location permissions granted. This check keeps
            // the call from running without them.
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
            // Any exception raised during setup is only logged, and the steps after it are not
            // done.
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
