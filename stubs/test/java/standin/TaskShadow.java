/*
 * Host side: Robolectric keeps no tasks, and its finishAffinity() finishes only the activity that
 * calls it. Android finishes the activities below it in the task too: this shadow finishes every
 * screen that the AppHost has open. robolectric.properties names it.
 */
package standin;

import android.app.Activity;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

@Implements(Activity.class)
public class TaskShadow extends ShadowActivity {

    @Implementation
    @Override
    protected void finishAffinity() {
        super.finishAffinity();
        // Finishes every open screen whatever its affinity or place in the stack, whereas Android
        // finishes only same-affinity activities below the caller.
        for (ActivityController<? extends Activity> screen : AppHost.current.screens) {
            screen.get().finish();
        }
    }
}
