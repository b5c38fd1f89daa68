package kr.co.selritra.selritra_en;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

/**
 * One stop of the way from Charles de Gaulle, opened by CharlesToParis with the int extra "code":
 * 1 to 7 the terminals (1, 2A, 2C, 2D, 2E, 2F, 3), 8 to 14 the Le Direct stops 1 to 7. Shows the
 * stop's name as the title and its text, both taken from string arrays at index code - 1.
 */
public class Terminal1 extends AppCompatActivity {

    int code;
    Bundle bundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pins the font scale to 1, as CharlesToParis does.
        Configuration conf = getResources().getConfiguration();
        conf.fontScale = (float) 1.0;
        DisplayMetrics metrix = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrix);
        metrix.scaledDensity = conf.fontScale * metrix.density;
        getBaseContext().getResources().updateConfiguration(conf, metrix);

        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_terminal1);
        bundle = getIntent().getExtras();
        code = bundle.getInt("code");

        setTitle(getResources().getStringArray(R.array.tr_terminal_names)[code - 1]);
        TextView text = (TextView) findViewById(R.id.terminal_text);
        text.setText(getResources().getStringArray(R.array.tr_terminal_texts)[code - 1]);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        RecycleUtils.recursiveRecycle(getWindow().getDecorView());
        super.onDestroy();
    }
}
