package kr.co.selritra.selritra_en;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;

/**
 * CharlesToParis's twin for Orly: one of five layouts picked by the int extra "code" (0 to 4), in
 * the order of Transport's Orly cards. Taxi and pickup share CharlesToParis's layouts.
 */
public class OrlyToParis extends AppCompatActivity {

    int code;
    Bundle bundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Configuration conf = getResources().getConfiguration();
        conf.fontScale = (float) 1.0;
        DisplayMetrics metrix = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrix);
        metrix.scaledDensity = conf.fontScale * metrix.density;
        getBaseContext().getResources().updateConfiguration(conf, metrix);

        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        bundle = getIntent().getExtras();
        code = bundle.getInt("code");

        switch (code){
            case 0:
                setContentView(R.layout.activity_orly_to_paris);
                setTitle("RER");
                break;
            case 1:
                setContentView(R.layout.activity_orly_to_paris_bus);
                setTitle("ORLY BUS");
                break;
            case 2:
                setContentView(R.layout.activity_orly_to_paris_le_direct);
                setTitle("LE DIRECT");
                break;
            case 3:
                setContentView(R.layout.activity_charles_to_paris_taxi);
                setTitle("TAXI");
                break;
            case 4:
                setContentView(R.layout.activity_charles_to_paris_pickup);
                setTitle("PICKUP SERVICE");
                break;
        }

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

    /** Opens the pickup request form, with no extras, as CharlesToParis does. */
    public void onclickPickup(View v){
        Intent intent = new Intent(getApplicationContext(),PickupDialog.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        RecycleUtils.recursiveRecycle(getWindow().getDecorView());
        super.onDestroy();
    }
}
