package kr.co.selritra.selritra_en;

import android.content.ContentValues;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.android.vending.billing.InAppBilling;

/**
 * Purchase screen of the premium content, opened by the lists' gate with "title", "title_origin"
 * and "title_id". A paid purchase writes one row into premium_item (user1.db), which opens the
 * gate of every list, and closes the screen; an unpaid one writes nothing.
 */
public class InApp extends AppCompatActivity {
    static final String PRODUCT_ID = "premium";
    TextView inapp_title;
    TextView inapp_result;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_in_app);
        inapp_title = (TextView) findViewById(R.id.inapp_title);
        inapp_result = (TextView) findViewById(R.id.inapp_result);
        inapp_title.setText(whatIsBought());
    }

    /** The place the user tapped, with its original name. */
    CharSequence whatIsBought() {
        return getIntent().getStringExtra("title") + "\n" + getIntent().getStringExtra("title_origin");
    }

    public void onClickBuy(View v) {
        if (InAppBilling.purchase(this, PRODUCT_ID)) {
            ContentValues values = new ContentValues();
            values.put("data_id", 1);
            new DBHelper5(this).getWritableDatabase().insert("premium_item", null, values);
            finish();
        } else {
            inapp_result.setText(R.string.inapp_not_paid);
        }
    }
}
