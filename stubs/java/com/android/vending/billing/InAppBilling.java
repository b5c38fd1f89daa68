// Stand-in for the in-app billing store (Google Play billing), which cannot be reached here.
// It has only the call that InApp makes and answers unpaid; only a test's own call to
// setPaidForTest may make it answer paid.
package com.android.vending.billing;

import android.app.Activity;

public final class InAppBilling {
    private static boolean paid;

    private InAppBilling() {
    }

    /** For tests only: makes the next purchases answer paid (true) or unpaid (false). */
    public static void setPaidForTest(boolean value) {
        paid = value;
    }

    /** Asks the store to buy productId; true when the purchase went through. */
    public static boolean purchase(Activity activity, String productId) {
        return paid;
    }
}
