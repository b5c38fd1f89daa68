/*
 * Reuses the parent's dialog and date formatting and changes only the delivery, so the exit date
 * reaches its host through a separate callback.
 */
package kr.co.selritra.selritra_en;

import android.support.v4.app.DialogFragment;

/**
 * Exit-date picker: DatePickerFragment whose host hears the date through onSelectedDate2.
 */
public class DatePickerFragment1 extends DatePickerFragment {

    public interface NoticeDialogListener {
        void onSelectedDate2(DialogFragment dialog, String date, int year, int month, int day);
    }

    public DatePickerFragment1() {
    }

    /**
     * The host must implement this nested interface, not the parent's; otherwise this cast fails.
     */
    @Override
    protected void deliver(String date, int year, int month, int day) {
        ((NoticeDialogListener) getActivity()).onSelectedDate2(this, date, year, month, day);
    }
}
