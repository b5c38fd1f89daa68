/*
 * Shows one of six ticket information screens in a full-width window with no title, choosing the
 * layout from the integer extra "code" of the launching intent. onCreate keeps a fixed order: pin
 * the font scale, drop the title, set the layout, widen the window, then fill the transport_velib
 * text if that view exists. The cancel button closes the activity, and onDestroy hands the view
 * tree to RecycleUtils.
 */
package kr.co.selritra.selritra_en;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

public class DialogTransportTicket extends AppCompatActivity {
    Bundle bundle;
    /**
     * By layout name: 0 carnet, 1 mobilis, 2 visite, 3 navigo, 4 jeune, 5 passlib. Values outside
     * 0 to 5 set no layout.
     */
    int code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Pins the font scale to 1 and scaledDensity to density, so text sizes ignore the system
        // font setting.
        Configuration config = getResources().getConfiguration();
        config.fontScale = (float)1;
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        metrics.scaledDensity = config.fontScale * metrics.density;
        getBaseContext().getResources().updateConfiguration(config, metrics);

        // Has to precede setContentView, the only order in which the window accepts the feature.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        bundle = getIntent().getExtras();
        code = bundle.getInt("code");
        switch (code){
            case 0:
                setContentView(R.layout.content_dialog_ticket_carnet);
                break;
            case 1:
                setContentView(R.layout.content_dialog_ticket_mobilis);
                break;
            case 2:
                setContentView(R.layout.content_dialog_ticket_visite);
                break;
            case 3:
                setContentView(R.layout.content_dialog_ticket_navigo);
                break;
            case 4:
                setContentView(R.layout.content_dialog_ticket_jeune);
                break;
            case 5:
                setContentView(R.layout.content_dialog_ticket_passlib);
                break;
        }
        WindowManager manager = (WindowManager) getSystemService(Activity.WINDOW_SERVICE);
        Display display = manager.getDefaultDisplay();
        int widht = display.getWidth() * 1;
        // Makes the window as wide as the display in pixels.
        getWindow().getAttributes().width = widht;

        // Only a layout containing transport_velib gets the linked HTML text; in the others the
        // null lookup throws, and the catch keeps the screen running.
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
    @Override
    protected void onDestroy() {
        RecycleUtils.recursiveRecycle(this.getWindow().getDecorView());
        System.gc();
        super.onDestroy();
    }
}
