/*
 * Shows a detail page for one place passed in through Intent extras: title, lead text, price,
 * homepage, address, metro lines, a date range, a downloaded main image, an optional video and a
 * map marker. onCreate reads the extras into fields, replaces missing price and homepage with
 * fallbacks, fills the text views, then starts the image download, the video setup and the map
 * request. Later callbacks read the same fields: onMapReady, the YouTube listener,
 * onActivityResult and DownloadImageTask.onPostExecute. The video value chooses a YouTube player
 * for youtube.com or youtu.be links, a WebView for other links, or nothing when it equals "1".
 */
package kr.co.selritra.selritra_en;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.Spanned;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;
import com.google.android.youtube.player.YouTubePlayerView;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Calendar;

public class ParisApiDetail extends AppCompatActivity implements OnMapReadyCallback,YouTubePlayer.OnInitializedListener {

    /**
     * Filled from the launching Intent's extras in onCreate; lat and lon stay text until
     * onMapReady parses them.
     */
    String title,leadText,detail,image,video,adress,metro,zipcode,prix,homepage,realDateStart,realDateEnd;
    String lat,lon;
    /**
     * Request code for the YouTube error dialog; onActivityResult retries player setup when this
     * code comes back.
     */
    private static final int RECOVERY_REQUEST = 1;
    ImageView mainimage;
    TextView title_content,title_detail_explain,monument_prix,monument_timeinfo,monument_metro,monument_homepage,monument_adress;
    WebView webView;
    GoogleMap googleMap;
    Typeface face1;
    private NestedScrollView nestedScrollView;
    ImageView img_trans;
    LinearLayout videolayout,webviewLayout,youbuteLayout;
    YouTubePlayerSupportFragment frag;
    YouTubePlayerView videoView;
    /**
     * Video id cut from the video link in onCreate and cued in onInitializationSuccess.
     */
    String youtubeCode;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paris_api_detail);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // 툴바 네비게이션 버튼이 눌렸을 때 화면 종료
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        setTitle("");

        // A failure while reading extras is only logged, leaving the remaining fields null for the
        // code below.
        try {
            Bundle bundle = getIntent().getExtras();
            title = bundle.getString("title");
            leadText = bundle.getString("leadText");
            detail = bundle.getString("detail");
            image = bundle.getString("image");
            video = bundle.getString("video");
            adress = bundle.getString("adress");
            zipcode = bundle.getString("zipcode");
            lat = bundle.getString("lat");
            lon = bundle.getString("lon");
            metro = bundle.getString("metro");
            prix = bundle.getString("prix");
            homepage = bundle.getString("homepage");
            realDateStart = bundle.getString("realDateStart");
            realDateEnd = bundle.getString("realDateEnd");
        }catch (Exception e) {
            e.printStackTrace();
        }

        face1 = Typeface.createFromAsset(getAssets(), "fonts/mainbalL.ttf");

        // A missing price or homepage arrives as the text "null" or as empty, and is replaced with
        // "free" or "none" before going through Html.fromHtml.
        if(prix.equals("null") || prix.isEmpty())
        {
            prix = "free";
        }

        if(homepage.equals("null") || homepage.isEmpty())
        {
            homepage = "none";
        }

        title_content = (TextView)findViewById(R.id.title_content);
        title_detail_explain = (TextView)findViewById(R.id.title_detail_explain);
        monument_prix = (TextView)findViewById(R.id.monument_prix);
        monument_timeinfo = (TextView)findViewById(R.id.monument_timeinfo);
        monument_metro = (TextView)findViewById(R.id.monument_metro);
        monument_homepage = (TextView)findViewById(R.id.monument_homepage);
        monument_adress = (TextView)findViewById(R.id.monument_adress);


        title_content.setTypeface(face1);
        title_detail_explain.setTypeface(face1);
        monument_prix.setTypeface(face1);
        monument_timeinfo.setTypeface(face1);
        monument_metro.setTypeface(face1);
        monument_homepage.setTypeface(face1);
        monument_adress.setTypeface(face1);

        mainimage = (ImageView)findViewById(R.id.main_image);
        nestedScrollView = (NestedScrollView)findViewById(R.id.nestedscroll);
        videolayout = (LinearLayout)findViewById(R.id.videolayout);
        webviewLayout = (LinearLayout)findViewById(R.id.webviewLayout);
        youbuteLayout = (LinearLayout)findViewById(R.id.youtubeLayout);
        webView = (WebView)findViewById(R.id.webview);

        StringBuffer sb3;
        // A video value of "1" means no video, so neither the player nor the WebView is set up.
        if(!video.equals("1"))
        {
            videolayout.setVisibility(View.VISIBLE);

            sb3 = new StringBuffer();
            sb3.append(video);

            try {

                // A link shorter than these substring ranges throws, and the catch below logs it
                // with no video shown.
                Log.d("findName",""+sb3.substring(8,13));

                //http://www.youtube.com/watch?v=... 형식과 youtu.be 단축 형식을 구분, 그 외는 웹뷰로 표시
                if (sb3.substring(12,19).equals("youtube"))
                {
                    youbuteLayout.setVisibility(View.VISIBLE);

                    frag = (YouTubePlayerSupportFragment) getSupportFragmentManager()
                            .findFragmentById(R.id.youtube_fragment);

                    // Each '=' found overwrites youtubeCode, so the id is whatever follows the
                    // last '='; watch?v=abc gives abc.
                    for (int i = 0; i < sb3.length(); i++) {

                        if(sb3.substring(i,i+1).equals("="))
                        {
                            youtubeCode = sb3.substring(i+1,sb3.length());
                            Log.d("youtube","" + youtubeCode);
                        }
                    }

                    frag.initialize("YOUR_YOUTUBE_API_KEY", this);
                }

                else if (sb3.substring(8,13).equals("youtu"))
                {
                    youbuteLayout.setVisibility(View.VISIBLE);

                    frag = (YouTubePlayerSupportFragment) getSupportFragmentManager()
                            .findFragmentById(R.id.youtube_fragment);


                    for (int i = 15; i < sb3.length(); i++) {

                        if(sb3.substring(i,i+1).equals("/"))
                        {
                            youtubeCode = sb3.substring(i+1,sb3.length());
                            Log.d("youtube","" + youtubeCode);

                    }
                }

                    frag.initialize("YOUR_YOUTUBE_API_KEY", this);
                }
                else {
                    // Any other link is opened in the WebView with JavaScript and DOM storage
                    // enabled and zoom controls shown.
                    webviewLayout.setVisibility(View.VISIBLE);

                    WebSettings webSettings = webView.getSettings();
                    webSettings.setJavaScriptEnabled(true);
                    webSettings.setDomStorageEnabled(true);
                    webSettings.setBuiltInZoomControls(true);
                    webView.loadUrl(video);
                }
            }catch (Exception e)
            {
                e.printStackTrace();
            }

        }


        try
        {

        // The download runs off the main thread; the image appears only when onPostExecute sets
        // it, after onCreate has returned.
        new DownloadImageTask().execute(image);
        }catch (Exception p)
        {
            p.printStackTrace();
        }


        Spanned title_html = Html.fromHtml(title);
        Spanned leadtext_html = Html.fromHtml(leadText);
        Spanned homepage_html = Html.fromHtml(homepage);
        Spanned prix_html = Html.fromHtml(prix);


        title_content.setText(title_html);
        title_detail_explain.setText(leadtext_html);
        monument_homepage.setText(homepage_html);
        monument_prix.setText(prix_html);
        monument_adress.setText(adress+" "+zipcode);

        //날자 변경

        StringBuffer sb = new StringBuffer();
        sb.append(realDateStart);

        //년 .월 .일 변경
        String year_in = sb.substring(0,4);
        String month_in = sb.substring(5,7);
        String day_in = sb.substring(8,10);

        //년.월.일 문자열을 데이트로 변경하기 위해서 Calendar
        Calendar calendar = Calendar.getInstance();
        // Calendar months count from 0, so a month text of 03 becomes 2, which is March. The time
        // of day stays at now, which the format below drops.
        calendar.set(Integer.parseInt(year_in),Integer.parseInt(month_in)-1,Integer.parseInt(day_in));


        StringBuffer sb2 = new StringBuffer();
        sb2.append(realDateEnd);

        //년 .월 .일 변경
        String year_out = sb2.substring(0,4);
        String month_out = sb2.substring(5,7);
        String day_out = sb2.substring(8,10);

        //년.월.일 문자열을 데이트로 변경하기 위해서 Calendar
        Calendar calendar2 = Calendar.getInstance();
        calendar2.set(Integer.parseInt(year_out),Integer.parseInt(month_out)-1,Integer.parseInt(day_out));

        // MMMM spells the month name in the device language, so each date reads like
        // year-March-day, and the two are joined with " - ".
        monument_timeinfo.setText(DateFormat.format("yyyy-MMMM-dd", calendar) + " - " + DateFormat.format("yyyy-MMMM-dd", calendar2));

        //메트로 표기
        sb3 = new StringBuffer();
        sb3.append(metro);

        // Each ':' becomes "line", so a:b turns into alineb. The loop rereads the length after
        // each replacement, so it runs to the new end, and the inserted letters contain no ':'.
        for (int i = 0; i < sb3.length(); i++) {

            if(sb3.substring(i,i+1).equals(":"))
            {
                sb3.replace(i,i+1,"line");

            }
        }

        Spanned metro_html = Html.fromHtml(""+sb3);
        monument_metro.setText(metro_html);

        //지도 프래그먼트 준비
        MapFragment mapFragment = (MapFragment) getFragmentManager().findFragmentById(R.id.maps);
        // getMapAsync calls onMapReady later, once the map is ready.
        mapFragment.getMapAsync(this);

        //지도 위 터치 시 스크롤뷰가 이벤트를 가로채지 않도록 함
        img_trans = (ImageView)findViewById(R.id.img_trans);
        // On down and move, the listener asks the scroll view not to intercept and returns false,
        // so the gesture still reaches the map below. On up, it lets the scroll view intercept
        // again.
        img_trans.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                int action = event.getAction();
                switch (action)
                {
                    case MotionEvent.ACTION_DOWN:
                        nestedScrollView.requestDisallowInterceptTouchEvent(true);
                        return false;
                    case MotionEvent.ACTION_UP:
                        nestedScrollView.requestDisallowInterceptTouchEvent(false);
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        nestedScrollView.requestDisallowInterceptTouchEvent(true);
                        return  false;
                    default:
                        return true;
                }
            }
        });

    }


    //닫기 버튼
    public void onClickCloseApi(View view) {
        // Bound from the layout's close button; it ends the activity the same way the back key
        // does.
        finish();
    }

    //폰에 있는 뒤로 버튼
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the YouTube recovery dialog's code triggers another initialize; the result code is
        // not checked.
        if (requestCode == RECOVERY_REQUEST) {
            // Retry initialization if user performed a recovery action
            getYouTubePlayerProvider().initialize("YOUR_YOUTUBE_API_KEY", this);
        }
    }

    protected YouTubePlayer.Provider getYouTubePlayerProvider() {
        // Returns the fragment found in onCreate; it is assigned only when a YouTube link was
        // recognized.
        return frag;
    }

    /**
     * Fetches one image URL in the background and hands the scaled bitmap to the main image.
     */
    private class DownloadImageTask extends AsyncTask<String, Void, Bitmap>
    {
        @Override
        protected Bitmap doInBackground(String... urls) {
                    Bitmap bm = null;
                    InputStream is = null;
                    BufferedInputStream bis = null;
                    try {
                        URLConnection conn = new URL(urls[0]).openConnection();
                        conn.connect();
                        is = conn.getInputStream();
                        bis = new BufferedInputStream(is, 8192);
                        bm = BitmapFactory.decodeStream(bis);
                        // Scaled to a fixed 600 by 400 pixels whatever the source shape. If
                        // decoding yields null, this call throws, the catch logs it, and null is
                        // returned.
                        bm =Bitmap.createScaledBitmap(bm,600,400,true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // Both streams are closed in finally, whether or not reading failed.
                        if (bis != null) {
                            try {
                                bis.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        if (is != null) {
                            try {
                                is.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    return bm;
          }

        @Override
        protected void onPostExecute(Bitmap result) {

            try
            {
                // Runs on the main thread; a null result leaves the view with no image.
                mainimage.setImageBitmap(result);

            }catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    public void onClickMap(View v)
    {
        // Coordinates are passed as the raw strings, with lon sent under the key lng.
        Intent intent = new Intent(getApplicationContext(),GoogleMapDialog5.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("lat",lat);
        intent.putExtra("lng",lon);
        intent.putExtra("title",title);
        intent.putExtra("image",image);
        startActivity(intent);
    }


    @Override
    public void onMapReady(GoogleMap map) {

        try {

            // Coordinates arrive as text; a value that is not a number jumps to the catch, and the
            // map is left without camera move or marker.
            float lat_ = Float.parseFloat(lat);
            float lng_ = Float.parseFloat(lon);
            LatLng Location = new LatLng(lat_,lng_);
            this.googleMap = map;

            googleMap.moveCamera(
                    CameraUpdateFactory.newLatLng(Location));
            // Zooms after moving, so the marker's location ends up centered at street level 15.
            googleMap.animateCamera(CameraUpdateFactory.zoomTo(15));
            googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
            googleMap.addMarker(
                    new MarkerOptions()
                            .position(Location)
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.point))
                            .alpha(0.7f));
            UiSettings settings = googleMap.getUiSettings();
            settings.setMapToolbarEnabled(true);
            settings.setZoomGesturesEnabled(true);
            settings.setScrollGesturesEnabled(true);
            googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
                @Override
                public boolean onMarkerClick(Marker marker) {


                    // Returning false keeps the map's default marker handling.
                    return false;
                }
            });

            //마쉬멜로 권한만 확인.
            if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    ) {
                googleMap.setMyLocationEnabled(true);
            }

        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean wasRestored) {

        // Only a fresh player, not a restored one, cues the video, which loads it without starting
        // playback.
        if (!wasRestored) {
            // youtubeCode was set in onCreate before initialize was called.
            youTubePlayer.cueVideo(youtubeCode);
        }
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {

        // A recoverable error shows a dialog whose result returns to onActivityResult with
        // RECOVERY_REQUEST; any other error shows a long toast.
        if (youTubeInitializationResult.isUserRecoverableError()) {
            youTubeInitializationResult.getErrorDialog(this, RECOVERY_REQUEST).show();
        } else {
            String message = String.format("Error initializing YouTube player: %s", youTubeInitializationResult.toString());
            Toast.makeText(this,message , Toast.LENGTH_LONG).show();
        }
    }
}
