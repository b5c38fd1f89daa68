/*
 * Shows one of twelve emergency advice screens in a full-width window with no title, with the
 * layout picked by the integer extra "code" of the launching intent. onCreate pins the font scale
 * before it drops the title and inflates the layout, then widens the window and fills the
 * transport_velib text when the chosen layout has that view. The cancel handler finishes the
 * activity, and onDestroy hands the view tree to RecycleUtils before requesting garbage
 * collection.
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

public class DialogUrgence extends AppCompatActivity {
    Bundle bundle;
    /**
     * Index into the twelve layouts below, from 0 (content_perdu_passport) to 11 (content_mort).
     * Any other value sets no layout and leaves the window without content.
     */
    int code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Configuration config = getResources().getConfiguration();
        config.fontScale = (float)1;
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        metrics.scaledDensity = config.fontScale * metrics.density;
        getBaseContext().getResources().updateConfiguration(config, metrics);

        // Requested before setContentView, the only order the window allows.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        bundle = getIntent().getExtras();

        code = bundle.getInt("code");
        switch (code){
            case 0:
                setContentView(R.layout.content_perdu_passport);
                break;
            case 1:
                setContentView(R.layout.content_perdu_argent);
                break;
            case 2:
                setContentView(R.layout.content_perdu_billet);
                break;
            case 3:
                setContentView(R.layout.content_perdu_bagage);
                break;
            case 4:
                setContentView(R.layout.content_perdu_arrestation);
                break;
            case 5:
                setContentView(R.layout.content_enlevement);
                break;
            case 6:
                setContentView(R.layout.content_accident);
                break;
            case 7:
                setContentView(R.layout.content_desastres);
                break;
            case 8:
                setContentView(R.layout.content_manifaistation);
                break;
            case 9:
                setContentView(R.layout.content_terreur);
                break;
            case 10:
                setContentView(R.layout.content_drogue);
                break;
            case 11:
                setContentView(R.layout.content_mort);
                break;
        }
        WindowManager manager = (WindowManager) getSystemService(Activity.WINDOW_SERVICE);
        Display display = manager.getDefaultDisplay();
        // The window width equals the display width in pixels, so the dialog spans the screen.
        int widht = display.getWidth() * 1;
        getWindow().getAttributes().width = widht;

        // The text is set only when the chosen layout has a transport_velib view; otherwise the
        // null lookup throws, and the catch prints it and carries on.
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
        // Recycles from the decor view down through RecycleUtils, then makes two equivalent
        // collection requests before the superclass teardown.
        RecycleUtils.recursiveRecycle(this.getWindow().getDecorView());
        Runtime.getRuntime().gc();
        System.gc();
        super.onDestroy();
    }
}
