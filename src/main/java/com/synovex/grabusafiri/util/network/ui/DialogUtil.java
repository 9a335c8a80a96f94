/*
 * Builds and shows a fresh Dialog on every call, so repeated calls stack dialogs. The dialog is
 * not returned, so the listeners are the only hook back into it.
 */
package com.synovex.grabusafiri.util.network.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.synovex.grabusafiri.R;

public class DialogUtil {
    /**
     * Shows the connection dialog: the message with Wi-Fi, Mobile and Exit buttons, whose clicks go
     * to the click listener.
     */
    public static void showDialogConnection(Context context, String title, String message, boolean cancelable,
                                            View.OnClickListener clickListener,
                                            DialogInterface.OnCancelListener cancelListener) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_connection);
        dialog.setTitle(title);
        ((TextView) dialog.findViewById(R.id.dialogMessage)).setText(message);
        // One listener serves all three buttons, so it has to tell them apart by view id.
        dialog.findViewById(R.id.btnWifi).setOnClickListener(clickListener);
        dialog.findViewById(R.id.btnMobile).setOnClickListener(clickListener);
        dialog.findViewById(R.id.btnExit).setOnClickListener(clickListener);
        // When not cancelable, back and outside taps do nothing, and cancelListener runs only on
        // an explicit cancel().
        dialog.setCancelable(cancelable);
        dialog.setOnCancelListener(cancelListener);
        dialog.show();
    }
}
