/*
 * Shows a message from the game page either as a toast or as a custom two-button dialog whose
 * buttons report back to the page. The listeners read type, param1 and param2 from this runnable,
 * so these fields are the dialog's shared state.
 */
package com.galmeto.meshow.main;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.galmeto.meshow.R;
import com.galmeto.meshow.util.AppUtils;

final class ShowDialogRunnable implements Runnable {
    final GameInterface gameInterface;
    final String negativeText;
    final String message;
    final String param1;
    final String param2;
    final String positiveText;
    final String titleText;
    final String type;
    final int hideNegativeButton;
    final int forceMode;    
    ShowDialogRunnable(GameInterface gameinterface, String type, String message, String positiveText, String negativeText, String titleText, int hideNegativeButton, String param1, String param2, int forceMode) {
        gameInterface = gameinterface;
        this.type = type;
        this.message = message;
        this.positiveText = positiveText;
        this.negativeText = negativeText;
        this.titleText = titleText;
        this.hideNegativeButton = hideNegativeButton;
        this.param1 = param1;
        this.param2 = param2;
        this.forceMode = forceMode;
    }
    public final void run() {
        if (!TextUtils.isEmpty(type) && type.equals("toast")) {
            // A toast with no message shows nothing.
            if (!TextUtils.isEmpty(message)) {
                AppUtils.showToast(gameInterface.activity, message);
            }
        } else {
            Dialog dialog = new Dialog(gameInterface.activity, R.style.transparent_dialog);
            // Touching outside never closes the dialog; whether back closes it depends on
            // forceMode below.
            dialog.setCanceledOnTouchOutside(false);
            // Cancelling finishes the activity, unlike a button dismiss.
            dialog.setOnCancelListener(new DialogCancelListener(this));
            View customView = LayoutInflater.from(gameInterface.activity).inflate(R.layout.nutz_dialog, null);
            TextView title = (TextView)customView.findViewById(R.id.title);
            TextView messageView = (TextView)customView.findViewById(R.id.message);
            Button button1 = (Button)customView.findViewById(R.id.button1);
            // Empty button texts keep the layout's own labels.
            if (!TextUtils.isEmpty(positiveText)) {
                button1.setText(positiveText);
            }
            Button button2 = (Button)customView.findViewById(R.id.button2);
            if (!TextUtils.isEmpty(negativeText)) {
                button2.setText(negativeText);
            }
            title.setText(titleText);
            messageView.setText(message);
            messageView.setGravity(Gravity.LEFT);
            // hideNegativeButton 1 hides the second button; any other value shows it.
            if (1 == hideNegativeButton) {
                button2.setVisibility(View.GONE);
            } else {
                button2.setVisibility(View.VISIBLE);
            }
            // Button1 finishes the activity for type back and otherwise reports choice 1; button2
            // reports choice 0. A dismiss does not fire the cancel listener.
            button1.setOnClickListener(new DialogOkListener(this, dialog));
            button2.setOnClickListener(new DialogCancelClickListener(this, dialog));
            // forceMode 1 makes the dialog ignore back, so only a button can close it. Any other
            // value lets back cancel the dialog and finish the activity.
            if (1 == forceMode) {
                dialog.setCancelable(false);
            } else {
                dialog.setCancelable(true);
            }
            dialog.setContentView(customView);
            dialog.show();
        }
    }
}
