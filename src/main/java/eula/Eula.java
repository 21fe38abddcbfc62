/*
 * Shows the licence dialog only while a private preference flag is unset, so a player who has
 * accepted never sees it again. The dialog text is the raw licence resource read whole. The dialog
 * cannot be dismissed by back or an outside tap. Accepting stores the flag, so every later call
 * returns at once. Refusing closes the dialog and finishes the activity that was passed in.
 */
package eula;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.cydazo.puzzlebox.R;

import java.io.InputStream;
import java.util.Scanner;

import res.ResString;

/**
 * Shows the licence agreement until it is accepted; refusing it ends the activity.
 */
public final class Eula {

    private static final String PREFERENCES_EULA = "eula";
    private static final String PREFERENCE_EULA_ACCEPTED = "eula.accepted";

    public static void showEula(final Activity hActivity) {
        final SharedPreferences hPreferences = hActivity.getSharedPreferences(PREFERENCES_EULA, Activity.MODE_PRIVATE);
        // An unset flag reads as false, so a first start always shows the dialog.
        if (hPreferences.getBoolean(PREFERENCE_EULA_ACCEPTED, false)) return;

        new AlertDialog.Builder(hActivity)
                .setTitle(ResString.eula_title)
                .setMessage(readEula(hActivity))
                .setCancelable(false)
                .setPositiveButton(ResString.eula_accept, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface hDialog, int iWhich) {
                        // commit() writes the flag at once, before the dialog closes, so a start
                        // right after this already finds it set.
                        hPreferences.edit().putBoolean(PREFERENCE_EULA_ACCEPTED, true).commit();
                        hDialog.dismiss();
                    }
                })
                .setNegativeButton(ResString.eula_refuse, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface hDialog, int iWhich) {
                        hDialog.dismiss();
                        hActivity.finish();
                    }
                })
                .show();
    }

    private static String readEula(Activity hActivity) {
        InputStream hIn = hActivity.getResources().openRawResource(R.raw.eula);
        // With the start-of-input delimiter, the whole stream is one token, so next() returns the
        // full text; an empty resource yields "".
        Scanner hScanner = new Scanner(hIn, "UTF-8").useDelimiter("\\A");
        String sEula = hScanner.hasNext() ? hScanner.next() : "";
        // Closing the Scanner also closes the resource stream it wraps.
        hScanner.close();
        return sEula;
    }
}
