/*
 * Builds and shows a payment-options dialog. show inflates the layout, takes the options list from
 * UserManager and fills one row per option, then sets the title and confirm button by mode. The
 * one-argument constructor sets mode 1, a cancel button handled by DismissDialogClickListener; the
 * room-id constructor sets mode -1, an OK button handled by PaymentClickListener, which reads
 * context and roomId. Every show builds a new Dialog and image loader, and dismiss drops the
 * Dialog so show can run again.
 */
package com.galmeto.meshow.util;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import com.galmeto.meshow.AppConstants;
import com.galmeto.meshow.UserManager;
import com.galmeto.meshow.struct.KeyValue;
import com.galmeto.meshow.tcl.R;
import com.galmeto.meshow.util.image.ImageCacheFactory;
import com.galmeto.meshow.util.image.ImageCacheFactory2;
import com.galmeto.meshow.util.image.ImageLoaderBuilder;
import com.galmeto.meshow.util.image.ImageRequest;

public class PaymentDialog {
    private static final String TAG = PaymentDialog.class.getSimpleName();

    private Dialog dialog;

    private TextView title;

    private View firstRow;
    private ImageView firstIcon;
    private TextView firstText;

    private View secondRow;
    private ImageView secondIcon;
    private TextView secondText;

    private View thirdRow;
    private ImageView thirdIcon;
    private TextView thirdText;

    private Button confirmButton;

    private ImageLoaderBuilder imageLoader;
    private ImageRequest imageRequest;

    /**
     * -1 and 0 both give an OK button that leads to payment and differ only in title; 1 gives a
     * cancel button.
     */
    private int mode = -1;
    private DialogCallback callback;

    private List<KeyValue> items = new ArrayList<KeyValue>();

    Context context;

    public PaymentDialog(Context context) {
        this.context = context;
        this.mode = 1;
    }

    /**
     * Package-private so that PaymentClickListener can read it; it stays 0 with the one-argument
     * constructor.
     */
    int roomId;

    public PaymentDialog(Context context, int roomId) {
        this.context = context;
        this.mode = -1;
        this.roomId = roomId;
    }

    /**
     * Field initializers run before either constructor body, so these listeners exist before
     * context and roomId are set; this works because they read those fields only when clicked.
     */
    private View.OnClickListener firstClickListener = new PaymentClickListener(this);
    private View.OnClickListener secondClickListener = new DismissDialogClickListener(this);

    /**
     * The option's key is handed to the image loader for the icon, and its value becomes the row
     * text; index must be below items.size().
     */
    private void bindItem(int index, ImageView iconView, TextView text) {
        KeyValue item = items.get(index);
        imageLoader.loadImage(item.getKey(), iconView);
        text.setText(item.getValue());
    }

    public final void show() {
        dialog = new Dialog(context, R.style.Theme_KKDialog);
        // An outside tap doesn't close the dialog; its button does.
        dialog.setCanceledOnTouchOutside(false);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.kk_dialog_payment, null);

        // The icon size is 86 by 64 dp scaled by AppConstants.density, so at density 2 the loader
        // gets 172 by 128 pixels.
        imageLoader = new ImageLoaderBuilder(context, (int) (86 * AppConstants.density), (int) (64 * AppConstants.density));
        imageRequest = new ImageRequest("picture");
        imageRequest.memCacheSize = ImageCacheFactory2.getMemCacheSize(context);
        imageLoader.setImageCache(ImageCacheFactory.create(context, imageRequest));

        title = (TextView) dialogView.findViewById(R.id.title);
        firstRow = dialogView.findViewById(R.id.first_row);
        firstIcon = (ImageView) dialogView.findViewById(R.id.first_icon);
        firstText = (TextView) dialogView.findViewById(R.id.first_text);
        secondRow = dialogView.findViewById(R.id.second_row);
        secondIcon = (ImageView) dialogView.findViewById(R.id.second_icon);
        secondText = (TextView) dialogView.findViewById(R.id.second_text);
        thirdRow = dialogView.findViewById(R.id.third_row);
        thirdIcon = (ImageView) dialogView.findViewById(R.id.third_icon);
        thirdText = (TextView) dialogView.findViewById(R.id.third_text);
        confirmButton = (Button) dialogView.findViewById(R.id.confirm);

        // A null list is replaced by an empty one, so the size switch hides all three rows.
        items = UserManager.getInstance().getPaymentOptions();
        if (items == null) {
            items = new ArrayList<KeyValue>();
            Logger.info(TAG, "three is bug....list is null");
        }


        // The rows shown match the option count; two options show the first two rows and hide the
        // third.
        switch (items.size()) {
            case 0:
                firstRow.setVisibility(View.GONE);
                secondRow.setVisibility(View.GONE);
                thirdRow.setVisibility(View.GONE);
                break;

            case 1:
                firstRow.setVisibility(View.VISIBLE);
                secondRow.setVisibility(View.GONE);
                thirdRow.setVisibility(View.GONE);

                bindItem(0, firstIcon, firstText);
                break;

            case 2:
                firstRow.setVisibility(View.VISIBLE);
                secondRow.setVisibility(View.VISIBLE);
                thirdRow.setVisibility(View.GONE);

                bindItem(0, firstIcon, firstText);
                bindItem(1, secondIcon, secondText);
                break;

            case 3:
                firstRow.setVisibility(View.VISIBLE);
                secondRow.setVisibility(View.VISIBLE);
                thirdRow.setVisibility(View.VISIBLE);

                bindItem(0, firstIcon, firstText);
                bindItem(1, secondIcon, secondText);
                bindItem(2, thirdIcon, thirdText);
                break;

            // More than three options bind nothing and leave row visibility as the layout defines
            // it.
            default:
                break;
        }

        // Any mode other than -1, 0 or 1 leaves the title and button as inflated, with no click
        // listener.
        switch (mode) {
            case -1: {
                title.setText(R.string.title_default);
                confirmButton.setText(R.string.ok);
                confirmButton.setOnClickListener(firstClickListener);
                break;
            }
            case 0: {
                title.setText(R.string.title_pay_no_egg);
                confirmButton.setText(R.string.ok);
                confirmButton.setOnClickListener(firstClickListener);
                break;
            }

            case 1: {
                title.setText(R.string.title_gift_no_egg);
                confirmButton.setText(R.string.cancel);
                confirmButton.setOnClickListener(secondClickListener);
                break;
            }
            default:
                break;
        }

        dialog.setContentView(dialogView);
        dialog.show();
    }

    /**
     * Only a dialog still showing is closed and dropped, so a second call, or a call before show,
     * does nothing.
     */
    public final void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;

            if (callback != null) {
                DialogCallback current = callback;
            }
        }
    }

}
