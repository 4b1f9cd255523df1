package com.selvobex.host;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The start command's host: runs HostSession (the app under Robolectric, acting as the device)
 * through Robolectric's JUnit runner, which keeps standard input for the user's actions.
 */
public class Host {
    public static void main(String[] args) {
        Result result = new JUnitCore().run(HostSession.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
