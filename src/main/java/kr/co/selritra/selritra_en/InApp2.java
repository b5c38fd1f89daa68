package kr.co.selritra.selritra_en;

/**
 * Purchase screen opened by Recommend with "code" 1 to 6, the recommended course that was tapped.
 * It buys the same premium content as InApp.
 */
public class InApp2 extends InApp {

    @Override
    CharSequence whatIsBought() {
        return getResources().getStringArray(R.array.inapp2_courses)[getIntent().getIntExtra("code", 1) - 1];
    }
}
