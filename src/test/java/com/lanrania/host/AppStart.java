package com.lanrania.host;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The start command (README): the host creates the app from the manifest, starts its launcher activity and
 * prints what the screen shows once the main looper settles; then, for each text in the setting `taps`
 * (comma separated), taps it as a user would and prints the screen again.
 */
@RunWith(AppTestRunner.class)
public class AppStart {
    @Test
    public void start() {
        AppHost host = new AppHost();
        host.launch();
        System.out.println(host.describe());
        // taps defaults to empty; blank items, such as those left by a trailing comma, are skipped
        // and each text is trimmed.
        for (String text : System.getProperty("taps", "").split(",")) {
            if (text.isBlank()) continue;
            host.tap(text.trim());
            System.out.println("\n> tap " + text.trim() + "\n" + host.describe());
        }
    }
}
