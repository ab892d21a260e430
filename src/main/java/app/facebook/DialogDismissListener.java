/*
 * Click listener that closes the dialog it was given; with a null dialog the click does nothing.
 */
package app.facebook;

import android.app.Dialog;
import android.view.View;

public final class DialogDismissListener implements View.OnClickListener {
    public final Dialog dialog;

    public DialogDismissListener(Dialog dialog) {
        this.dialog = dialog;
    }

    public final void onClick(View view) {
        if (dialog != null)
            dialog.dismiss();
    }
}
