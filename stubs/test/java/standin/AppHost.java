/*
 * The host's side, in place of Android: it starts the app from its launcher entry, brings each
 * activity that the app opens to the front, performs a user's steps on the screen in front and
 * tells what is on it. The start (AppStart) and the tests drive the app through it.
 */
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.function.BooleanSupplier;

public class AppHost {

    /** The host that runs now; TaskShadow finishes its screens. */
    public static AppHost current;

    public final Application app = RuntimeEnvironment.getApplication();
    public final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();
    /** Intents that left the app, for other apps or the system, in the order they were started. */
    public final List<Intent> leftApp = new ArrayList<>();
    public final ContactsStandIn contacts;
    public int toastsTold, intentsTold;

    public AppHost() {
        current = this;
        contacts = Robolectric.buildContentProvider(ContactsStandIn.class).create(ContactsContract.AUTHORITY).get();
    }

    /** Makes the package manager hold an app with a launcher activity. */
    public static void install(String packageName) {
        // Registers only a launcher activity named packageName plus ".Main"; nothing else of a
        // real install is set up.
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        pm.addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, launcher);
    }

    /** Starts the manifest's launcher activity, as Android does, and lets its splash delay pass. */
    public AppHost launch() {
        open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // Advances the main looper's clock by 2.5 seconds at once, where Android would let that
        // time pass.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        settle();
        return this;
    }

    public Activity front() {
        return screens.isEmpty() ? null : screens.peek().get();
    }

    public void open(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            if (!screens.isEmpty()) {
                // The covered screen is only paused and never stopped, though Android stops an
                // activity that another hides; coming back to it later calls only resume.
                screens.peek().pause();
            }
            screens.push(Robolectric.buildActivity(type, intent).setup());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs what is queued on the main thread, opens what the app started and drops finished screens. */
    public void settle() {
        for (int round = 0; round < 8; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                ComponentName component = next.getComponent();
                if (component != null && component.getPackageName().equals(app.getPackageName())) {
                    open(next);
                } else {
                    // Intents for other packages are only recorded here; no other app is started.
                    leftApp.add(next);
                }
            }
            Activity top = front();
            // No result set by a finishing screen reaches the screen below it, because
            // onActivityResult is never called.
            screens.removeIf(screen -> screen.get().isFinishing() && screen.destroy() != null);
            if (front() != top && front() != null) {
                screens.peek().resume();
            }
            sleep(25);
        }
    }

    /** Settles until the condition holds, for up to ten seconds. */
    public boolean waitFor(BooleanSupplier condition) {
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; ) {
            settle();
            if (condition.getAsBoolean()) {
                return true;
            }
        }
        return false;
    }

    /** Taps the open dialog's view with the text, else the front screen's view with that id name or text. */
    public void tap(String name) {
        View view = null;
        for (Dialog dialog : dialogs()) {
            View found = find(dialog.getWindow().getDecorView(), name);
            view = found != null ? found : view;
        }
        // Unlike Android, where an open dialog keeps touches from reaching the screen behind it, a
        // name not found in a dialog is looked up on the front screen.
        if (view == null) {
            view = find(front().getWindow().getDecorView(), name);
        }
        if (view == null) {
            throw new IllegalArgumentException("No view " + name + " on " + front().getClass().getSimpleName());
        }
        if (view.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            int position = list.getPositionForView(view);
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
        } else {
            view.performClick();
        }
        settle();
    }

    public void type(String name, String text) {
        ((EditText) find(front().getWindow().getDecorView(), name)).setText(text);
        settle();
    }

    public void back() {
        // Calls onBackPressed on the activity even while a dialog is showing; Android would give
        // the back press to the dialog first.
        front().onBackPressed();
        settle();
    }

    /** The front screen's open dialogs, the newest last. */
    public List<Dialog> dialogs() {
        List<Dialog> open = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            Context context = dialog.getContext();
            while (context instanceof ContextWrapper && !(context instanceof Activity)) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            if (dialog.isShowing() && context == front()) {
                open.add(dialog);
            }
        }
        return open;
    }

    /** The shown view whose id name, or else whose text, is the name. */
    public View find(View root, String name) {
        int id = app.getResources().getIdentifier(name, "id", app.getPackageName());
        View view = id == 0 ? null : root.findViewById(id);
        return view != null && view.isShown() ? view : findText(root, name);
    }

    public static View findText(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = findText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The screen in front: its activity and texts, open dialogs, a new toast and intents that left the app. */
    public String screen() {
        StringBuilder out = new StringBuilder();
        out.append(front() == null ? "(the app has no screen open)\n" : "== " + front().getClass().getSimpleName() + "\n");
        if (front() != null) {
            texts(front().getWindow().getDecorView(), out, "  ");
        }
        for (Dialog dialog : dialogs()) {
            out.append("  [dialog]\n");
            texts(dialog.getWindow().getDecorView(), out, "    ");
        }
        if (ShadowToast.shownToastCount() > toastsTold) {
            toastsTold = ShadowToast.shownToastCount();
            out.append("  [toast] ").append(ShadowToast.getTextOfLatestToast()).append("\n");
        }
        for (; intentsTold < leftApp.size(); intentsTold++) {
            Intent intent = leftApp.get(intentsTold);
            out.append("  [leaves the app] ").append(intent.getAction()).append(" ")
                    .append(intent.getData() != null ? intent.getData() : intent.getPackage()).append("\n");
        }
        return out.toString();
    }

    public void texts(View view, StringBuilder out, String indent) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            String name = view.getId() > 0xFFFFFF ? view.getResources().getResourceEntryName(view.getId()) + ": " : "";
            String text = ((TextView) view).getText().toString();
            if (!text.isEmpty() || view instanceof EditText) {
                out.append(indent).append(name).append(text).append("\n");
            }
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts(((ViewGroup) view).getChildAt(i), out, indent);
        }
    }

    public static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
