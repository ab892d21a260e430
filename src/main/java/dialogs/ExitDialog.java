/*
 * Confirmation dialog built entirely in its constructor from dialog_exit. One button dismisses and
 * closes the task's activities, the other only dismisses.
 */
package dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;

import com.galtenia.allvideodownloader.R;

/**
 * Exit confirmation shown by the dashboard's back: the submit button leaves the app, the other
 * one closes the dialog and stays.
 */
public class ExitDialog extends Dialog {

    public final Activity activity;

    public ExitDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        // Must come before setContentView, or Android throws once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_exit);
        findViewById(R.id.txt_submit).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                // Dismissed first so the dialog's window is not leaked when the activities go
                // away.
                dismiss();
                // finishAffinity closes this activity and those below it that share its affinity,
                // not only the dashboard.
                ExitDialog.this.activity.finishAffinity();
            }
        });
        findViewById(R.id.txt_notnow).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                dismiss();
            }
        });
    }
}
