/*
 * Fetches a single exchange rate as XML on a background task and uses it to convert amounts typed
 * into two linked fields. onCreate builds the untitled, full-width window, starts
 * AsyncTaskParseFinance and attaches the watchers. The task's doInBackground fills the shared
 * date, time and rate fields, and onPostExecute shows them on the UI thread or closes the screen
 * when no rate came back. Each field's watcher multiplies or divides by finance_Rate and writes
 * into the other field, and a focus change in either field clears both.
 */
package kr.co.selritra.selritra_en;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.DecimalFormat;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class FinanceXchange extends AppCompatActivity {
    EditText edit_eur, edit_won;
    TextView eur_corrent, eur_title, date, un_euro, won_per_euro, eur, won, title;
    /**
     * Shown in onPreExecute and dismissed at the end of onPostExecute.
     */
    ProgressDialog progressDialog;

    /**
     * State shared with the background parser. finance_Rate stays 0 until a Rate element is
     * parsed; a rate still at 0 when the fetch ends closes the screen with a toast.
     */
    String tagName = "";
    String finance_date = "";
    String finance_time = "";
    float finance_Rate = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Configuration config = getResources().getConfiguration();
        config.fontScale = (float)1;
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        metrics.scaledDensity = config.fontScale * metrics.density;
        getBaseContext().getResources().updateConfiguration(config, metrics);

        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_finance_xchange);
        WindowManager manager = (WindowManager) getSystemService(Activity.WINDOW_SERVICE);
        Display display = manager.getDefaultDisplay();
        int widht = display.getWidth() * 1;
        getWindow().getAttributes().width = widht;

        title = (TextView)findViewById(R.id.title);
        date = (TextView)findViewById(R.id.date);
        eur_corrent  = (TextView)findViewById(R.id.eur_corrent);
        eur_title = (TextView)findViewById(R.id.eur_title);
        un_euro = (TextView)findViewById(R.id.un_euro);
        won_per_euro = (TextView)findViewById(R.id.won_per_euro);
        eur = (TextView)findViewById(R.id.eur);
        won = (TextView)findViewById(R.id.won);

        edit_eur = (EditText)findViewById(R.id.edit_eur);
        edit_won = (EditText)findViewById(R.id.edit_won);

        // Started before the watchers exist; until it finishes, finance_Rate is 0, so a euro entry
        // converts to "about 0".
        new AsyncTaskParseFinance().execute();

        edit_eur.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence cs, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence cs, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                try{
                    // Only whole numbers parse. Empty text, decimals, values above
                    // Integer.MAX_VALUE or the "about " text this screen writes throw
                    // NumberFormatException, which is caught and leaves the other field untouched.
                    int eur = Integer.parseInt(edit_eur.getText().toString());
                    // Six or more characters only shows a warning; the conversion below still
                    // runs, for example for 123456.
                    if(editable.length() >= 6){
                        Toast.makeText(getApplicationContext(), "The calculation range has been exceeded.",Toast.LENGTH_LONG).show();
                    }

                    // An int times a float gives a float product, which is widened to double; for
                    // example, 3 with a rate of 1.25 gives 3.75.
                    double money_now = eur * finance_Rate;

                    // Keeps at most two decimals and drops trailing zeros: 3.75 prints as "3.75"
                    // and 4.0 prints as "4".
                    String pattern = "####.##";
                    DecimalFormat df = new DecimalFormat(pattern);
                    String corrent_money = df.format(money_now);
                    String money_today = "about "+corrent_money;
                    // Writing here fires edit_won's watcher, whose parseInt fails on the "about "
                    // prefix, so the two watchers do not feed each other in a loop.
                    edit_won.setText(money_today);
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        });

        edit_won.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // Any focus change, gained or lost, clears both fields and their hints so the next
                // entry starts empty; the cleared text also passes through the watchers, where
                // empty input fails to parse and is ignored.
                edit_won.setHint(null);
                edit_won.setText(null);
                edit_eur.setHint(null);
                edit_eur.setText(null);
            }
        });

        edit_eur.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                edit_eur.setHint(null);
                edit_eur.setText(null);
                edit_won.setHint(null);
                edit_won.setText(null);
            }
        });

        edit_won.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence cs, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence cs, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                try{
                    // Reverse direction, dividing by the rate: for example, 5 with a rate of 1.25
                    // gives 4 and shows "about 4". As in the euro watcher, only whole-number text
                    // converts.
                    int usd = Integer.parseInt(edit_won.getText().toString());

                    double money_now = usd / finance_Rate;

                    String pattern = "####.##";
                    DecimalFormat df = new DecimalFormat(pattern);
                    String corrent_money = df.format(money_now);
                    String money_today = "about "+corrent_money;
                    // Setting the euro field re-enters its watcher, which stops at parseInt on the
                    // prefixed text.
                    edit_eur.setText(money_today);
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    public class AsyncTaskParseFinance extends AsyncTask<String, String, String>{

        @Override
        protected void onPreExecute() {
            // Indeterminate and cancelable, so the back key can dismiss it while the fetch goes
            // on.
            progressDialog = ProgressDialog.show(FinanceXchange.this, "Exchange Rate",
                    "Updating...", true, true);
        }

        @Override
        protected String doInBackground(String... params) {
            try{
                // The parser below reads the Date, Time and Rate elements of the XML this request
                // returns.
                String endpoint = "https://query.yahooapis.com/v1/public/yql?q=select%20*%20from%20yahoo.finance.xchange%20where%20pair%20in%20(%22EURUSD%20%22)&diagnostics=true&env=store%3A%2F%2Fdatatables.org%2Falltableswithkeys";
                URL url = new URL(endpoint);

                URLConnection connection = url.openConnection();
                InputStream is = connection.getInputStream();

                XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
                factory.setNamespaceAware(true);
                XmlPullParser xpp = factory.newPullParser();
                xpp.setInput(is, "UTF-8");
                int eventType = xpp.getEventType();
                // Walks the pull events once. tagName keeps the last start tag, so each text event
                // is credited to it, and a later Date, Time or Rate text overwrites an earlier
                // one. Any exception, from the network or the parser, ends the walk and keeps
                // whatever values were set so far.
                while(eventType!= XmlPullParser.END_DOCUMENT){
                    if(eventType==XmlPullParser.START_TAG) {
                        tagName = xpp.getName();
                    }else if(eventType==XmlPullParser.TEXT) {
                        if(tagName.equals("Date"))
                            finance_date = xpp.getText();
                        if (tagName.equals("Time"))
                            finance_time = xpp.getText();
                        if(tagName.equals("Rate"))
                            finance_Rate = Float.valueOf(xpp.getText()).floatValue();
                    }
                    eventType = xpp.next();
                }
                is.close();
            }catch(Exception e){
                e.printStackTrace();
            }
            // Results travel through the shared fields, not through the return value, which is
            // always null.
            return null;
        }

        @Override
        protected void onPostExecute(String strFromDoInBg) {
            // A screen destroyed meanwhile (back, rotation) has lost its views and dialog window.
            if (isDestroyed()) return;
            // No rate arrived, so there is nothing to convert with.
            if (finance_Rate == 0) {
                // finish() only schedules the close, so the lines below still run and dismiss the
                // progress dialog.
                Toast.makeText(getApplicationContext(), "I have a communication problem. Please try again.", Toast.LENGTH_LONG).show();
                finish();
            }
            date.setText(finance_date);
            String pattern = "####.##";
            DecimalFormat df = new DecimalFormat(pattern);
            // The rate is shown with a "$" prefix and up to two decimals; for example, 1.25 shows
            // as "$1.25".
            String corrent_money = df.format(finance_Rate);
            String money_today = "$"+corrent_money;
            won_per_euro.setText(money_today);
            progressDialog.dismiss();
        }

    }

    //취소
    public void onClickBtnCancle(View v){
        // Closes the converter from the layout's cancel button, through the public (View) handler
        // form.
        finish();
    }
}
