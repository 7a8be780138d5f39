/*
 * The start: the app server stand-in, then the app in Robolectric from its launcher entry, with the
 * steps given in the system property "steps", one word a line (stubs/start passes them):
 * tap X, type X TEXT, back, install PACKAGE. The screen in front is printed after each.
 */
package standin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;

@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        AppServer.running();
        AppHost host = new AppHost();
        System.out.println("> launch\n" + host.launch().screen());
        Deque<String> words = new ArrayDeque<>(Arrays.asList(System.getProperty("steps", "").split("\n")));
        while (!words.isEmpty()) {
            String step = words.poll();
            if (step.isEmpty()) {
                continue;
            } else if (step.equals("tap")) {
                step += " " + words.peek();
                host.tap(words.poll());
            } else if (step.equals("type")) {
                String name = words.poll(), text = words.poll();
                step += " " + name + " " + text;
                host.type(name, text);
            } else if (step.equals("back")) {
                host.back();
            } else if (step.equals("install")) {
                step += " " + words.peek();
                AppHost.install(words.poll());
                host.settle();
            } else {
                throw new IllegalArgumentException("Unknown step: " + step);
            }
            System.out.println("> " + step + "\n" + host.screen());
        }
    }
}
