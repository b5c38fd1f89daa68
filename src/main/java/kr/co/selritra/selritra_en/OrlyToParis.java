package kr.co.selritra.selritra_en;

/**
 * CharlesToParis for Orly: the same five ways by the int extra "code" (0 to 4), in the order of
 * Transport's Orly cards, with Orly's own layouts where its text differs. Taxi and the private
 * pickup (onclickPickup) are the same as from Charles de Gaulle.
 */
public class OrlyToParis extends CharlesToParis {

    @Override
    public void setContentView(int layoutResID) {
        if (layoutResID == R.layout.activity_charles_to_paris) {
            layoutResID = R.layout.activity_orly_to_paris;
        } else if (layoutResID == R.layout.activity_charles_to_paris_bus) {
            layoutResID = R.layout.activity_orly_to_paris_bus;
        } else if (layoutResID == R.layout.activity_charles_to_paris_le_direct) {
            layoutResID = R.layout.activity_orly_to_paris_le_direct;
        }
        super.setContentView(layoutResID);
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle("ROISSY BUS".equals(title) ? "ORLY BUS" : title);
    }
}
