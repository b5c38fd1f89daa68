/*
 * Shows a weather screen that downloads a forecast as XML in the background and fills a "today"
 * panel and a list of later days from it. onCreate sets up the toolbar and views, attaches the
 * adapter and starts AsyncTaskParseXml. The task parses on a worker thread into the activity's
 * parallel string lists and the today_temp1/today_code fields. It then turns entry 0 into the
 * today panel and entries from 1 onward into WeatherListItem rows in listItems, which
 * WeatherListView reads. Condition codes become drawable names through weathericon, then resource
 * ids by name lookup.
 */
package kr.co.selritra.selritra_en;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class Weather extends AppCompatActivity {
    /**
     * Name of the most recent start tag the parser reached; only doInBackground writes it.
     */
    String tagName = "";
    /**
     * Five parallel lists filled from forecast elements and read by a shared index in
     * onPostExecute; they stay aligned only when every forecast element carries all five
     * attributes, since a missing attribute adds nothing to its list.
     */
    ArrayList<String> weather_date;
    ArrayList<String> weather_temp_high;
    ArrayList<String> weather_temp_low;
    ArrayList<String> weather_text;
    ArrayList<String> weather_code;
    /**
     * Rows shown by the adapter; empty until onPostExecute fills them after a successful download.
     */
    ArrayList<WeatherListItem> listItems;
    WeatherListView adapter;
    ListView listView;
    TextView today_temp;
    ImageView today_icon;
    TextView today_high;
    TextView today_low;
    TextView today_text;
    ProgressDialog progressDialog;
    /**
     * Current temperature and condition code from the condition element's attributes; both stay
     * null if no such element is parsed.
     */
    String today_temp1;
    String today_code;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weather);

        // These lists must exist before execute is called, because the background task clears and
        // appends to them without null checks.
        weather_date = new ArrayList<>();
        weather_temp_high = new ArrayList<>();
        weather_temp_low = new ArrayList<>();
        weather_text = new ArrayList<>();
        weather_code = new ArrayList<>();
        setTitle("");
        listItems = new ArrayList<WeatherListItem>();
        // Attached while listItems is still empty, so the list shows nothing until
        // notifyDataSetChanged runs after parsing.
        adapter = new WeatherListView();

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // The navigation icon simply finishes this activity rather than navigating to a declared
        // parent.
        toolbar.setNavigationOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){
                finish();
            }
        });

        today_temp = (TextView)findViewById(R.id.today_temp);
        today_icon = (ImageView)findViewById(R.id.today_icon);
        today_high = (TextView)findViewById(R.id.today_high);
        today_low = (TextView)findViewById(R.id.today_low);
        today_text = (TextView)findViewById(R.id.today_text);
        listView = (ListView)findViewById(R.id.list_view);
        listView.setAdapter(adapter);

        // The task takes no arguments; its results reach the screen only through this activity's
        // fields.
        new AsyncTaskParseXml().execute();
    }

    /**
     * Maps a condition code string to a drawable base name with one case per code from "0" to
     * "47"; some codes share a name (11 and 12 give "showers", 38 and 39
     * "scattered_thunderstorms", 41 and 43 "heavy_snow"). Any other string, e.g. "48", matches no
     * case and returns an empty string, and a null argument throws NullPointerException from the
     * String switch.
     */
    public String weathericon(String icon){
        String icon_name = "";
        switch (icon) {
            case "0":
                icon_name = "tornado";
                break;
            case "1":
                icon_name = "tropical_storm";
                break;
            case "2":
                icon_name = "hurricane";
                break;
            case "3":
                icon_name = "severe_thunderstorms";
                break;
            case "4":
                icon_name = "thunderstorms";
                break;
            case "5":
                icon_name = "mixed_rain_and_snow";
                break;
            case "6":
                icon_name = "mixed_rain_and_sleet";
                break;
            case "7":
                icon_name = "mixed_snow_and_sleet";
                break;
            case "8":
                icon_name = "freezing_drizzle";
                break;
            case "9":
                icon_name = "drizzle";
                break;
            case "10":
                icon_name = "freezing_rain";
                break;
            case "11":
                icon_name = "showers";
                break;
            case "12":
                icon_name = "showers";
                break;
            case "13":
                icon_name = "snow_flurries";
                break;
            case "14":
                icon_name = "light_snow_showers";
                break;
            case "15":
                icon_name = "blowing_snow";
                break;
            case "16":
                icon_name = "snow";
                break;
            case "17":
                icon_name = "hail";
                break;
            case "18":
                icon_name = "sleet";
                break;
            case "19":
                icon_name = "dust";
                break;
            case "20":
                icon_name = "foggy";
                break;
            case "21":
                icon_name = "haze";
                break;
            case "22":
                icon_name = "smoky";
                break;
            case "23":
                icon_name = "blustery";
                break;
            case "24":
                icon_name = "windy";
                break;
            case "25":
                icon_name = "cold";
                break;
            case "26":
                icon_name = "cloudy";
                break;
            case "27":
                icon_name = "mostly_cloudy_night";
                break;
            case "28":
                icon_name = "mostly_cloudy_day";
                break;
            case "29":
                icon_name = "partly_cloudy_night";
                break;
            case "30":
                icon_name = "partly_cloudy_day";
                break;
            case "31":
                icon_name = "clear_night";
                break;
            case "32":
                icon_name = "sunny";
                break;
            case "33":
                icon_name = "fair_night";
                break;
            case "34":
                icon_name = "fair_day";
                break;
            case "35":
                icon_name = "mixed_rain_and_hail";
                break;
            case "36":
                icon_name = "hot";
                break;
            case "37":
                icon_name = "isolated_thunderstorms";
                break;
            case "38":
                icon_name = "scattered_thunderstorms";
                break;
            case "39":
                icon_name = "scattered_thunderstorms";
                break;
            case "40":
                icon_name = "scattered_showers";
                break;
            case "41":
                icon_name = "heavy_snow";
                break;
            case "42":
                icon_name = "scattered_snow_showers";
                break;
            case "43":
                icon_name = "heavy_snow";
                break;
            case "44":
                icon_name = "partly_cloudy";
                break;
            case "45":
                icon_name = "thundershowers";
                break;
            case "46":
                icon_name = "snow_showers";
                break;
            case "47":
                icon_name = "isolated_thundershowers";
                break;
        }
        return icon_name;
    }

    /**
     * Its generic parameters go unused: execute passes nothing and doInBackground returns null.
     * Success is judged in onPostExecute from the shared lists instead.
     */
    public class AsyncTaskParseXml extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            // The dialog is indeterminate and cancelable; cancelling it only closes the dialog and
            // does not stop the running task.
            progressDialog = ProgressDialog.show(Weather.this, "Paris Weather", "Weather Updating...", true,true);
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                // The fixed query asks for XML for one fixed location, matching the dialog title.
                String endpoint = "https://query.yahooapis.com/v1/public/yql?q=select%20*%20from%20weather.forecast%20where%20woeid%20in%20(select%20woeid%20from%20geo.places(1)%20where%20text%3D%22paris%2C%20fr%22)%20and%20u%3D%20'c'&format=xml&env=store%3A%2F%2Fdatatables.org%2Falltableswithkeys";
                URL url = new URL(endpoint);
                HttpURLConnection con = (HttpURLConnection) url.openConnection();
                // Connect and read each time out after 3000 ms; a timeout throws into the catch
                // below, leaving the lists empty so the failure toast is shown.
                con.setReadTimeout(3000);
                con.setConnectTimeout(3000);
                con.setDoOutput(false);
                con.setDoInput(true);
                con.setRequestMethod("GET");
                con.setUseCaches(false);
                con.connect();
                InputStream is;
                // Any non-200 status parses the error body instead; a body without forecast
                // elements leaves weather_code empty and leads to the failure path.
                if (con.getResponseCode() == HttpURLConnection.HTTP_OK){
                    is = con.getInputStream();
                } else {
                    is = con.getErrorStream();
                }

                XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
                // With namespaces on, getName returns the local name, so "condition" and
                // "forecast" match whatever prefix the document uses, and getAttributeValue(null,
                // ...) finds unprefixed attributes.
                factory.setNamespaceAware(true);
                XmlPullParser xpp = factory.newPullParser();

                xpp.setInput(is, "UTF-8");
                int eventType = xpp.getEventType();

                // Emptied before parsing so each run starts from no entries rather than appending
                // to earlier results.
                weather_date.clear();
                weather_temp_high.clear();
                weather_temp_low.clear();
                weather_text.clear();
                weather_code.clear();

                while (eventType != XmlPullParser.END_DOCUMENT) {
                    if (eventType == XmlPullParser.START_TAG) {
                        tagName = xpp.getName();
                        // If several condition elements appear, the last one's values win.
                        if(tagName.equals("condition")){
                            today_temp1 = xpp.getAttributeValue(null,"temp");
                            today_code = xpp.getAttributeValue(null,"code");
                        }

                        if(tagName.equals("forecast")){

                            // Attributes are matched by name while walking their indexes, so their
                            // order inside the element does not matter.
                            for(int i = 0; i < xpp.getAttributeCount(); i++){
                                if (xpp.getAttributeName(i).equals("date")){
                                    weather_date.add(xpp.getAttributeValue(i));
                                }
                                if (xpp.getAttributeName(i).equals("text")){
                                    weather_text.add(xpp.getAttributeValue(i));
                                }
                                if (xpp.getAttributeName(i).equals("high")){
                                    weather_temp_high.add(xpp.getAttributeValue(i));
                                }
                                if (xpp.getAttributeName(i).equals("low")){
                                    weather_temp_low.add(xpp.getAttributeValue(i));
                                }
                                if (xpp.getAttributeName(i).equals("code")){
                                    weather_code.add(xpp.getAttributeValue(i));
                                }
                            }
                        }
                    }
                    // Text, end tags and other events fall through to here and are skipped.
                    eventType = xpp.next();
                }
                // Reached only when connecting and parsing finish without throwing.
                is.close();
                con.disconnect();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String strFromDoInBg) {
            // A screen destroyed meanwhile (back, rotation) has lost its views and dialog window.
            if (isDestroyed()) return;
            // Success is decided by weather_code alone; a non-empty list means at least one
            // forecast element was read.
            if (weather_code.size() != 0){
                // index 0 is today's forecast, the rest go into the list
                for (int i = 1; i < weather_date.size(); i++) {
                    String img_icon = weathericon(weather_code.get(i));
                    // The fully qualified "package:drawable/name" form lets the type and package
                    // arguments be null; getIdentifier returns 0 when no drawable has that name,
                    // as for the empty name from an unknown code.
                    int img = getResources().getIdentifier("kr.co.selritra.selritra_en:drawable/" + img_icon, null, null);
                    listItems.add(new WeatherListItem(weather_date.get(i),weather_temp_high.get(i), img,weather_temp_low.get(i)));
                }
                // Makes the ListView query getCount and getView again so the new rows appear.
                adapter.notifyDataSetChanged();
                today_temp.setText(today_temp1);
                // Today's icon and temperature come from the condition element, while high, low
                // and text come from forecast entry 0.
                String today_icon_name = weathericon(today_code);
                int today_img = getResources().getIdentifier("kr.co.selritra.selritra_en:drawable/" + today_icon_name, null, null);
                today_icon.setImageResource(today_img);
                today_high.setText(weather_temp_high.get(0));
                today_low.setText(weather_temp_low.get(0));
                today_text.setText(weather_text.get(0));
            } else {
                // The application context lets the toast outlive this screen if it closes right
                // away.
                Toast.makeText(getApplicationContext(), "Failed to fetch data. Please use it again after a while.", Toast.LENGTH_LONG).show();
            }
            // Dismissed on both branches so the dialog never outlives the task on a live screen.
            progressDialog.dismiss();
        }
    }



    /**
     * Reads the outer activity's listItems directly, so it shows whatever onPostExecute has added;
     * item ids are simply the positions.
     */
    public class WeatherListView extends BaseAdapter {

        @Override
        public int getCount() {
            return listItems.size();
        }

        @Override
        public Object getItem(int position) {
            return listItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a fresh row on every call and ignores convertView, so no row view is reused
            // while scrolling.
            LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.weather_list_view, parent,false);

            TextView weather_date = (TextView)view.findViewById(R.id.weather_list_date);
            ImageView weather_icon = (ImageView)view.findViewById(R.id.weather_list_icon);
            TextView weather_high = (TextView)view.findViewById(R.id.weather_list_high);
            TextView weather_low = (TextView)view.findViewById(R.id.weather_list_low);


            // ListView only asks for positions from 0 to getCount() - 1, which keeps this index
            // within listItems.
            WeatherListItem weatherListItem = listItems.get(position);

            weather_date.setText(weatherListItem.getDate());
            weather_icon.setImageResource(weatherListItem.getImg());
            weather_high.setText(weatherListItem.getHigh());
            weather_low.setText(weatherListItem.getLow());

            return view;
        }
    }
}
