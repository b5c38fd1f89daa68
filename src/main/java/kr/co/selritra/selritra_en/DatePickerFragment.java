package kr.co.selritra.selritra_en;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.Locale;

/**
 * Entry-date picker. It opens on today and hands the chosen date to the host activity, which
 * implements NoticeDialogListener: as "yyyy.MM.dd" text and as year, 0-based month and day.
 */
public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    public interface NoticeDialogListener {
        void onDialogPositiveClick(DialogFragment dialog, String date, int year, int month, int day);
    }

    public DatePickerFragment() {
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar c = Calendar.getInstance();
        return new DatePickerDialog(getActivity(), this,
                c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        deliver(String.format(Locale.US, "%04d.%02d.%02d", year, month + 1, day), year, month, day);
    }

    /** Hands the date to the host activity. */
    protected void deliver(String date, int year, int month, int day) {
        ((NoticeDialogListener) getActivity()).onDialogPositiveClick(this, date, year, month, day);
    }
}
