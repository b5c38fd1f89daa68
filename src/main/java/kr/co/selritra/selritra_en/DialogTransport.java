/*
 * Shows one of seven transport information screens in a window as wide as the display, picking the
 * layout from the integer extra "code" of the launching intent, and lets two buttons open bundled
 * PDF maps. onCreate pins the font scaling, drops the title and inflates the layout before it
 * fills any HTML text views. The metro and bus handlers copy an asset PDF into internal storage
 * through copyFile and hand that file to an outside viewer. onDestroy passes the view tree to
 * RecycleUtils before requesting garbage collection.
 */
package kr.co.selritra.selritra_en;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DialogTransport extends AppCompatActivity {
    Bundle bundle;
    /**
     * Layout selector read from the intent extras, by layout name: 0 metro, 1 rer, 2 bus, 3 taxi,
     * 4 tram, 5 velib, 6 bato. Any other value matches no case, so no layout is set.
     */
    int code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Configuration config = getResources().getConfiguration();
        // Forces a font scale of 1 and then makes scaledDensity equal density, so sp-sized text
        // renders like dp and ignores the system font size setting; for example, density 2.0 gives
        // scaledDensity 2.0 even when the system scale is 1.3.
        config.fontScale = (float)1;
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        metrics.scaledDensity = config.fontScale * metrics.density;
        getBaseContext().getResources().updateConfiguration(config, metrics);

        // Must come before setContentView, because window features cannot be requested once
        // content is set.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        bundle = getIntent().getExtras();
        code = bundle.getInt("code");
        switch (code){
            case 0:
                setContentView(R.layout.content_dialog_transport_metro);
                break;
            case 1:
                setContentView(R.layout.content_dialog_transport_rer);
                break;
            case 2:
                setContentView(R.layout.content_dialog_transport_bus);
                break;
            case 3:
                setContentView(R.layout.content_dialog_transport_taxi);
                break;
            case 4:
                setContentView(R.layout.content_dialog_transport_tram);
                break;
            case 5:
                setContentView(R.layout.content_dialog_transport_velib);
                break;
            case 6:
                setContentView(R.layout.content_dialog_transport_bato);
                // Case 6 renders the bato_attention string as HTML and enables LinkMovementMethod
                // so links inside it respond to taps; a failed lookup or parse is caught and only
                // printed.
                try {
                    TextView attention = (TextView) findViewById(R.id.bato_attention);
                    attention.setText(Html.fromHtml(getString(R.string.transport_bato_attention)));

                    attention.setMovementMethod(LinkMovementMethod.getInstance());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }

        WindowManager manager = (WindowManager) getSystemService(Activity.WINDOW_SERVICE);
        Display display = manager.getDefaultDisplay();
        // Sets the window width to the full display width in pixels (the * 1 keeps it at 100%),
        // which stretches a dialog-styled window to the screen edges.
        int widht = display.getWidth() * 1;
        getWindow().getAttributes().width = widht;
        // Only layouts that contain a transport_velib view get this HTML text; in the others
        // findViewById returns null, the exception is caught and printed, and the screen still
        // opens.
        try{
            TextView velib = (TextView)findViewById(R.id.transport_velib);
            velib.setText(Html.fromHtml(getString(R.string.transport_velib)));

            velib.setMovementMethod(LinkMovementMethod.getInstance());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //취소
    public void onClickBtnCancle(View v){
        finish();
    }
    //지하철 / Metro
    public void onClickBtnMetro(View v){
        // Copies the bundled metro.pdf asset into the app's private files directory on every tap,
        // overwriting any earlier copy, so an outside viewer can be given a real file. If the copy
        // fails it is only logged, and the viewer is still launched.
        AssetManager am = getAssets();
        File file = new File(getFilesDir(),"metro.pdf");

        try{
            InputStream is = am.open("metro.pdf");
            OutputStream os = openFileOutput(file.getName(), Context.MODE_PRIVATE);
            copyFile(is, os);
            is.close();
            os.flush();
            os.close();
        } catch (Exception e) {
            Log.e("tag", e.getMessage());
        }

        try {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        FileProvider.getUriForFile(this,"kr.co.selritra.selritra_en.fileProvider",file));
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(intent);
            }else{
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.parse("file://" + getFilesDir() + "/" + "metro.pdf"),"application/pdf");
                startActivity(intent);
            }
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getApplicationContext(), "No Application Available to View PDF", Toast.LENGTH_LONG).show();
        }
    }
    //버스 / Bus
    public void onClickBtnBus(View v){
        // Same copy-then-view flow as onClickBtnMetro, using the bus.pdf asset and file.
        AssetManager am = getAssets();
        File file = new File(getFilesDir(),"bus.pdf");

        try{
            InputStream is = am.open("bus.pdf");
            OutputStream os = openFileOutput(file.getName(), Context.MODE_PRIVATE);
            copyFile(is, os);
            is.close();
            os.flush();
            os.close();
        } catch (Exception e) {
            Log.e("tag", e.getMessage());
        }

        try {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        FileProvider.getUriForFile(this,"kr.co.selritra.selritra_en.fileProvider",file));
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(intent);
            }else{
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.parse("file://" + getFilesDir() + "/" + "bus.pdf"),"application/pdf");
                startActivity(intent);
            }
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getApplicationContext(), "No Application Available to View PDF", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Streams all bytes in 1 KB chunks and writes only the count each read returned, so a short
     * final chunk is not padded; for example, a 2500-byte asset goes out as 1024, 1024 and 452
     * bytes. Neither stream is closed here; the caller closes both.
     */
    private void copyFile(InputStream in, OutputStream out) throws IOException{
        byte[] buffer = new byte[1024];
        int read;
        while((read = in.read(buffer)) != -1){
            out.write(buffer,0,read);
        }
    }

    @Override
    protected void onDestroy() {
        // Passes the decor view, the root of the whole window, to RecycleUtils.recursiveRecycle,
        // then asks the runtime for a collection; the gc calls are only requests.
        RecycleUtils.recursiveRecycle(this.getWindow().getDecorView());
        Runtime.getRuntime().gc();
        System.gc();
        super.onDestroy();
    }
}
