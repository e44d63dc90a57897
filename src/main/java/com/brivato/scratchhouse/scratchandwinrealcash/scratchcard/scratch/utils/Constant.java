/*
 * Static helpers for screens: a network check delegated to PrefMethods, a blocking no-internet
 * dialog, and string preferences read and written through SharedHelper.
 */
package com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.Button;
import android.widget.TextView;

import com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.Add_Utils.PrefMethods;
import com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.R;
import com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.SharedHelper;

public class Constant {

    public static boolean isNetworkAvailable(Context context) {
        return PrefMethods.isNetworkConnected(context);
    }

    public static void showInternetErrorDialog(Context context, String message) {
        // The PopupDialog style plus a transparent window background leaves only the layout's own
        // shape visible.
        final Dialog dialog = new Dialog(context, R.style.PopupDialog);
        dialog.setContentView(R.layout.layout_dialog_no_internet);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Back and outside taps don't close the dialog; only btnOk dismisses it.
        dialog.setCancelable(false);
        TextView tvDescription = dialog.findViewById(R.id.tvDescription);
        tvDescription.setText(message);
        Button btnOk = dialog.findViewById(R.id.btnOk);
        btnOk.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    /**
     * Empty string while the key is unset.
     */
    public static String getString(Context context, String key) {
        return SharedHelper.getKey(context, key);
    }

    public static void setString(Context context, String key, String value) {
        SharedHelper.putKey(context, key, value);
    }
}
