/*
 * The choice rests on MainActivity's negativeButtonLabel at the moment of the click, so the label
 * must be set before the dialog shows; any label other than "Exit" only closes the dialog.
 */
package app.friendsearch.core.listeners;

import android.content.DialogInterface;

import com.md.friendsearch.activities.MainActivity;

/** The update dialog's negative button: Exit leaves the screen, Later only closes the dialog. */
public class UpdateLaterListener implements DialogInterface.OnClickListener {

    public final MainActivity activity;

    public UpdateLaterListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (activity.negativeButtonLabel.equals("Exit")) {
            activity.finish();
        } else {
            dialog.dismiss();
        }
    }
}
