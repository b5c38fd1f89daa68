/*
 * Shows euro notes and coins as cards in a vertical list. Tapping a card fetches the live
 * euro-to-dollar rate and replaces that card's dollar figure. onCreateView fills the list and adds
 * a tap listener, and each tap starts its own AsyncTaskParseFinance1. That task captures the
 * tapped position and amount, shows a progress dialog, and reads the rate from an XML reply off
 * the main thread. It then multiplies on the main thread and writes the result back into the list.
 * The parsed tag name, date, time and rate are fragment fields shared by every task.
 */
package kr.co.selritra.selritra_en;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.DecimalFormat;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class InfoFragment2 extends Fragment {

    ViewGroup rootView;
    MoneyCardAdapter adapter;
    ArrayList<MoneyCardItem> moneylist;
    /**
     * Set by each task's onPreExecute and dismissed by that task's onPostExecute, so it holds the
     * dialog of the most recently started task.
     */
    ProgressDialog progressDialog;

    Activity activity = getActivity();
    /**
     * Name of the latest start tag the parser met; text events are matched against it, and it
     * stays set between a closing tag and the next opening one.
     */
    String tagName="";
    String finance_date="";
    String finance_time="";
    /**
     * Last rate parsed. It starts at 0, which onPostExecute treats as no rate; it is never reset,
     * so after one good fetch a later failed fetch converts with the previous rate.
     */
    float finance_Rate=0;

    /**
     * Both fields are set on each tap; each task keeps its own copy, so it converts and updates
     * the card it started for.
     */
    int clickposition;
    double corrent_money;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = (ViewGroup) inflater.inflate(R.layout.info_fragment2,container,false);
        moneylist = new ArrayList<MoneyCardItem>();
        // The adapter gets the same list that insertdata fills next, and that the tap handler and
        // the task later read and change by position.
        adapter = new MoneyCardAdapter(rootView.getContext(),moneylist);
        insertdata();
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(rootView.getContext(), LinearLayoutManager.VERTICAL, false);

        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(layoutManager);
        // Nested scrolling is off, so the RecyclerView does not share its drags with a
        // nested-scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);

        // A tap stores the position and amount, then starts a new task; an AsyncTask instance can
        // run only once, so every tap needs its own. Long presses do nothing.
        recyclerView.addOnItemTouchListener(new RecyclerViewOnItemClickListener(getContext(), recyclerView, new RecyclerViewOnItemClickListener.OnItemClickListener() {
            @Override public void onItemClick(View v, int position) {
                    clickposition = position;
                    corrent_money = moneylist.get(position).getCode();
                    new AsyncTaskParseFinance1().execute();
            }
            @Override public void onItemLongClick(View v, int position) {
            }
        }));

        return rootView;
    }


    /**
     * Adds fifteen cards from 500 euro down to 1 cent. The tap handler passes on the list
     * position, so this order decides which card a tap converts. The fixed labels for notes and
     * euro coins are 1.05 times the value (500 gives 525, 2 gives 2.1), while the cent labels
     * repeat the value.
     */
    public void insertdata(){
        moneylist.add(new MoneyCardItem(getResources().getString(R.string.money_500_euro_attention),500,"About 525$",R.drawable.money_500euro,"500euro"));
        moneylist.add(new MoneyCardItem(getResources().getString(R.string.money_200_euro_attention),200,"About 210$",R.drawable.money_200euro,"200euro"));
        moneylist.add(new MoneyCardItem(getResources().getString(R.string.money_100_euro_attention),100,"About 105$",R.drawable.money_100euro,"100euro"));
        moneylist.add(new MoneyCardItem(getResources().getString(R.string.money_50_euro_attention),50,"About 52.5$",R.drawable.money_50euro,"50euro"));
        moneylist.add(new MoneyCardItem(getResources().getString(R.string.money_20_euro_attention),20,"About 21$",R.drawable.money_20euro,"20euro"));
        moneylist.add(new MoneyCardItem(getResources().getString(R.string.money_10_euro_attention),10,"About 10.5$",R.drawable.money_10euro,"10euro"));
        moneylist.add(new MoneyCardItem(getResources().getString(R.string.money_5_euro_attention),5,"About 5.25$",R.drawable.money_5euro,"5euro"));
        moneylist.add(new MoneyCardItem(getResources().getString(R.string.money_2_euro_attention),2,"About 2.1$",R.drawable.money_2euro,"2euro"));
        moneylist.add(new MoneyCardItem(getResources().getString(R.string.money_1_euro_attention),1,"About 1.05$",R.drawable.money_1euro,"1euro"));
        moneylist.add(new MoneyCardItem(getResources().getString(R.string.money_50_cent_attention),0.5,"About 0.5$",R.drawable.money_50cent,"50cent"));
        moneylist.add(new MoneyCardItem(getResources().getString(R.string.money_20_cent_attention),0.2,"About 0.2$",R.drawable.money_20cent,"20cent"));
        moneylist.add(new MoneyCardItem(getResources().getString(R.string.money_10_cent_attention),0.1,"About 0.1$",R.drawable.money_10cent,"10cent"));
        moneylist.add(new MoneyCardItem(getResources().getString(R.string.money_5_cent_attention),0.05,"About 0.05$",R.drawable.money_5cent,"5cent"));
        moneylist.add(new MoneyCardItem(getResources().getString(R.string.money_2_cent_attention),0.02,"About 0.02$",R.drawable.money_2cent,"2cent"));
        moneylist.add(new MoneyCardItem(getResources().getString(R.string.money_1_cent_attention),0.01,"About 0.01$",R.drawable.money_1cent,"1cent"));
    }
    //환율 AsyncTask
    public class AsyncTaskParseFinance1 extends AsyncTask<String, String,String> {
        int position = clickposition;
        double money = corrent_money;

        @Override
        protected void onPreExecute() {
            //진행 다이얼로그 시작
            progressDialog = ProgressDialog.show(rootView.getContext(), "Exchange Rate", "Updating...", true, true);
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                // Asks the web service for the EUR/USD pair, and the XML reply carries the Date,
                // Time and Rate elements read below. This must run on the background thread,
                // because Android rejects network calls on the main thread.
                URL url = new URL("https://query.yahooapis.com/v1/public/yql?q=select%20*%20from%20yahoo.finance.xchange%20where%20pair%20in%20(%22EURUSD%20%22)&diagnostics=true&env=store%3A%2F%2Fdatatables.org%2Falltableswithkeys"); // 문자열로 된 요청 url을 URL 객체로 생성.
                URLConnection connection = url.openConnection();
                InputStream inputStream = connection.getInputStream(); // url위치로 입력스트림 연결

                XmlPullParserFactory parserCreator; // XmlPullParserFactory 생성
                parserCreator = XmlPullParserFactory.newInstance();

                parserCreator.setNamespaceAware(true);
                XmlPullParser parser = parserCreator.newPullParser();

                parser.setInput(inputStream, "UTF-8"); //인코딩 방식 설정.

                int eventType = parser.getEventType();

                // Walks every parse event: a start tag records its name, and the text after it is
                // stored when that name is Date, Time or Rate. If the reply holds several Rate
                // elements, the last one wins.
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    if (eventType == XmlPullParser.START_TAG) {
                        tagName = parser.getName();
                    } else if (eventType == XmlPullParser.TEXT) {
                        if (tagName.equals("Date")) finance_date = parser.getText();
                        if (tagName.equals("Time")) finance_time = parser.getText();
                        // Float.valueOf throws NumberFormatException on non-numeric text; the
                        // catch ends parsing and keeps any rate already stored.
                        if (tagName.equals("Rate")) finance_Rate  = Float.valueOf(parser.getText());
                    }
                    eventType = parser.next();
                }
                inputStream.close();

            } catch (Exception e) {
                // Any network or parse error is only printed; the task still reaches
                // onPostExecute, where a rate of 0 leads to the toast.
                e.printStackTrace();
            }
            // The result is not used; onPostExecute reads finance_Rate instead.
            return null;
        }

        @Override
        protected void onPostExecute(String strFromDoInBg) {
            // Once the fragment has left its activity (back, rotation) there is no context and
            // the dialog's window is gone.
            if (getActivity() == null) return;
            String money_today = "";
            if(finance_Rate != 0){
                // Example: the 20 euro card with a parsed rate of 1.1 gives 20 × 1.1f ≈
                // 22.0000005, which the pattern prints as "22", so the card reads "about $22".
                double money_now = money * finance_Rate;
                // At most two decimals, no trailing zeros and no grouping separator. With no 0 in
                // the integer part, amounts under 1 print without a leading zero, so 0.022 becomes
                // ".02".
                String pattern = "####.##";
                DecimalFormat df = new DecimalFormat(pattern);
                String corrent_money = df.format(money_now);
                money_today = "about $" + corrent_money;
                // Writes into the card captured when the task started, not the current
                // clickposition, so a later tap cannot redirect this result.
                moneylist.get(position).setCorrent(money_today);
                adapter.notifyDataSetChanged();
            }else{
                Toast.makeText(getContext(),"I have a communication problem. Please try again.",Toast.LENGTH_LONG).show();
            }
            // Runs on both branches, so the dialog closes whether or not a rate arrived.
            progressDialog.dismiss();
        }
    }
}
