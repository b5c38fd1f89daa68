/*
 * Shows one of five screens (RER, ROISSY BUS, LE DIRECT, TAXI, PICKUP SERVICE), picked by the int
 * extra "code" in the launching intent, where 0 to 4 each load their own layout and title. The
 * font scale is pinned to 1.0 before any layout is inflated, so the phone's text size setting has
 * no effect here. The toolbar's back arrow finishes the activity. The click handlers each open
 * Terminal1 with a fixed code from 1 to 14, or open PickupDialog with no extra. onDestroy recycles
 * the view tree and asks for garbage collection.
 */
package kr.co.selritra.selritra_en;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;

public class CharlesToParis extends AppCompatActivity {

    /**
     * Screen index taken from the "code" extra in onCreate; it chooses the layout and title and is
     * not read after that.
     */
    int code;
    /**
     * Extras of the starting intent, used only inside onCreate.
     */
    Bundle bundle;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //폰 환경설정의 글씨 크기에 따라 어플 글씨크기 변화 막음

        Configuration conf = getResources().getConfiguration();
        // Overrides the user's font scale in this configuration; it has to happen before
        // setContentView so the layouts inflate with it.
        conf.fontScale = (float) 1.0;
        DisplayMetrics metrix = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrix);
        // Tying scaledDensity to density makes sp equal dp. With density 2.0, 14sp draws at 28px
        // whatever the system text size is.
        metrix.scaledDensity = conf.fontScale * metrix.density;
        // Applies the pinned configuration and metrics to the base context's resources, which the
        // layout inflation below reads.
        getBaseContext().getResources().updateConfiguration(conf, metrix);

        // Window features must be requested before content is set, so this call comes ahead of the
        // switch.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        bundle = getIntent().getExtras();
        // getInt returns 0 when the key is absent, which selects the RER screen.
        code = bundle.getInt("code");

        // Each case loads a different layout, and the toolbar lookup below relies on the chosen
        // layout containing R.id.toolbar.
        switch (code){
            case 0:
                setContentView(R.layout.activity_charles_to_paris);
                setTitle("RER");
                break;
            case 1:
                setContentView(R.layout.activity_charles_to_paris_bus);
                setTitle("ROISSY BUS");
                break;
            case 2:
                setContentView(R.layout.activity_charles_to_paris_le_direct);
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
        // Up and home are both enabled so the arrow shows. The listener below handles the tap by
        // finishing rather than navigating to a parent activity.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * Opens Terminal1 with code 1. The handlers down to onClickLeDirect7 differ only in the code
     * they pass: 2a to 2f give 2 to 6, Terminal3 gives 7, and LeDirect1 to LeDirect7 give 8 to 14.
     * Terminal1 therefore has to handle every value from 1 to 14.
     */
    public void onClickTerminal1(View v){
        Intent intent = new Intent(getApplicationContext(),Terminal1.class);
        intent.putExtra("code",1);
        // If a Terminal1 is already in the task, CLEAR_TOP finishes the activities above it, so
        // this launch replaces it rather than adding a second copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }
    public void onClickTerminal2a(View v){
        Intent intent = new Intent(getApplicationContext(),Terminal1.class);
        intent.putExtra("code",2);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);

    }
    public void onClickTerminal2c(View v){
        Intent intent = new Intent(getApplicationContext(),Terminal1.class);
        intent.putExtra("code",3);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);

    }
    public void onClickTerminal2d(View v){
        Intent intent = new Intent(getApplicationContext(),Terminal1.class);
        intent.putExtra("code",4);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);

    }
    public void onClickTerminal2e(View v){
        Intent intent = new Intent(getApplicationContext(),Terminal1.class);
        intent.putExtra("code",5);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);

    }
    public void onClickTerminal2f(View v){
        Intent intent = new Intent(getApplicationContext(),Terminal1.class);
        intent.putExtra("code",6);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);

    }
    public void onClickTerminal3(View v){
        Intent intent = new Intent(getApplicationContext(),Terminal1.class);
        intent.putExtra("code",7);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);

    }
    public void onClickLeDirect1(View v){
        Intent intent = new Intent(getApplicationContext(),Terminal1.class);
        intent.putExtra("code",8);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);

    }
    public void onClickLeDirect2(View v){
        Intent intent = new Intent(getApplicationContext(),Terminal1.class);
        intent.putExtra("code",9);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);

    }
    public void onClickLeDirect3(View v){
        Intent intent = new Intent(getApplicationContext(),Terminal1.class);
        intent.putExtra("code",10);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);

    }
    public void onClickLeDirect4(View v){
        Intent intent = new Intent(getApplicationContext(),Terminal1.class);
        intent.putExtra("code",11);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);

    }
    public void onClickLeDirect5(View v){
        Intent intent = new Intent(getApplicationContext(),Terminal1.class);
        intent.putExtra("code",12);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);

    }
    public void onClickLeDirect6(View v){
        Intent intent = new Intent(getApplicationContext(),Terminal1.class);
        intent.putExtra("code",13);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);

    }
    public void onClickLeDirect7(View v){
        Intent intent = new Intent(getApplicationContext(),Terminal1.class);
        intent.putExtra("code",14);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);

    }

    /**
     * Uses the same flags as the Terminal1 handlers but sends no code extra.
     */
    public void onclickPickup(View v){
        Intent intent = new Intent(getApplicationContext(),PickupDialog.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // Runs before super.onDestroy, so the window's views are still reachable from
        // getDecorView().
        RecycleUtils.recursiveRecycle(getWindow().getDecorView());
        // Both calls only request a collection, and the runtime may ignore them.
        Runtime.getRuntime().gc();
        System.gc();
        super.onDestroy();
    }
}
