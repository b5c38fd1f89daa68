package kr.co.selritra.selritra_en;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

/**
 * List of current Paris events from Paris's open-data events feed, fetched off the main thread.
 * Each row shows the title and dates; a tap opens ParisApiDetail with the event's fields as String
 * extras (a null field comes as "null", which ParisApiDetail reads for prix and homepage). When the
 * feed can't be had, the screen says so.
 */
public class ParisEvent extends AppCompatActivity {

    static final String FEED = "https://opendata.paris.fr/api/events";
    /** The extras that ParisApiDetail reads, named as the feed names its fields. */
    static final String[] FIELDS = {"title", "leadText", "detail", "image", "video", "adress", "zipcode",
            "lat", "lon", "metro", "prix", "homepage", "realDateStart", "realDateEnd"};

    JSONArray events;
    TextView message;
    ListView list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paris_event);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setTitle(R.string.paris_event_title);

        message = (TextView) findViewById(R.id.event_message);
        list = (ListView) findViewById(R.id.event_list);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                JSONObject event = events.optJSONObject(position);
                Intent intent = new Intent(ParisEvent.this, ParisApiDetail.class);
                for (String field : FIELDS) {
                    intent.putExtra(field, event.optString(field));
                }
                startActivity(intent);
            }
        });

        new LoadingEvents().execute(FEED);
    }

    public class LoadingEvents extends AsyncTask<String, Void, JSONArray> {

        @Override
        protected JSONArray doInBackground(String... urls) {
            try (InputStream is = new URL(urls[0]).openConnection().getInputStream()) {
                return new JSONArray(new Scanner(is, "UTF-8").useDelimiter("\\A").next());
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(JSONArray result) {
            if (result == null) {
                message.setText(R.string.paris_event_no_feed);
                return;
            }
            events = result;
            List<Map<String, String>> rows = new ArrayList<>();
            for (int i = 0; i < events.length(); i++) {
                JSONObject event = events.optJSONObject(i);
                Map<String, String> row = new HashMap<>();
                row.put("title", Html.fromHtml(event.optString("title")).toString());
                // The dates come as yyyy-MM-ddThh:mm:ss...; the row shows the days only.
                row.put("dates", event.optString("realDateStart").substring(0, 10) + " - "
                        + event.optString("realDateEnd").substring(0, 10));
                rows.add(row);
            }
            message.setVisibility(View.GONE);
            list.setAdapter(new SimpleAdapter(ParisEvent.this, rows, R.layout.paris_event_row,
                    new String[]{"title", "dates"}, new int[]{R.id.event_title, R.id.event_dates}));
        }
    }
}
