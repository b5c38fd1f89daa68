package kr.co.selritra.selritra_en;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

/**
 * Lists the rows of schedule_date as single-choice items. On confirm it passes the chosen row's
 * second column to the host activity.
 */
public class DialogDate extends DialogFragment {

    Cursor cursor;
    DBHelper2 helper;
    SQLiteDatabase db;
    int position1;

    public interface DateDialogListener{
        public void onDialogPositiveClick (DialogFragment dialogFragment, String data);
    }
    DateDialogListener mListener;

    /**
     * The host activity must implement DateDialogListener, or attaching the dialog throws
     * ClassCastException.
     */
    public void onAttach(Activity activity){
        super.onAttach(activity);
        try{
            mListener = (DateDialogListener) activity;
        }catch (ClassCastException e){
            throw new ClassCastException(activity.toString()
                    +" must implement NoticeDialogListener");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog.Builder builder =new AlertDialog.Builder(getActivity());

        Context mContext = builder.getContext();
        helper = new DBHelper2(mContext);
        db=helper.getWritableDatabase();
        String SQL1 ="select * from schedule_date";
        // The cursor backs the list and is read again on confirm, so it stays open while the
        // dialog is shown, until onDestroyView.
        cursor= db.rawQuery(SQL1,null);
        cursor.moveToFirst();

        // Item 0 is preselected and labelled from the "date" column. position1 starts at 0, so
        // confirming without a tap returns the first row.
        builder.setSingleChoiceItems(cursor,0,"date",new DialogInterface.OnClickListener(){

            @Override
            public void onClick(DialogInterface dialog, int i) {
                position1 = i;
            }
        }).setPositiveButton("확인",new DialogInterface.OnClickListener(){
            @Override
            public void onClick(DialogInterface dialog, int i) {
                // With no schedule_date row there is no day to pass on.
                if (!cursor.moveToPosition(position1)) return;
                // Index 1 is the second column of select *, so this depends on the column order of
                // schedule_date.
                String date = cursor.getString(1);
                mListener.onDialogPositiveClick(DialogDate.this,date);
                Toast.makeText(DialogDate.this.getContext(),date,Toast.LENGTH_LONG).show();
            }
        });
        return builder.create();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The dialog is gone with the view, so the list's cursor and its database go too.
        cursor.close();
        helper.close();
    }

}
