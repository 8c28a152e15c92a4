/*
 * Checks that MainThreadResult passes success, error and notImplemented from a worker thread to
 * its delegate on the main looper, in the order they were called.
 */
package com.plugin.flutter_keeplive.util;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import io.flutter.plugin.common.MethodChannel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainThreadResultTest {
    @Test
    public void relaysEveryReplyFromAnyThreadOnTheMainLooperInOrder() throws InterruptedException {
        List<String> seen = new ArrayList<>();
        // Each reply is tagged @main or @other by comparing the current looper with the main
        // looper, so the expected list proves the thread as well as the order.
        MethodChannel.Result delegate = new MethodChannel.Result() {
            private void record(String reply) {
                seen.add(reply + (Looper.myLooper() == getMainLooper() ? "@main" : "@other"));
            }

            @Override
            public void success(Object result) {
                record("success " + result);
            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
                record("error " + errorCode + " " + errorMessage);
            }

            @Override
            public void notImplemented() {
                record("notImplemented");
            }
        };
        MainThreadResult result = new MainThreadResult(delegate);
        Thread worker = new Thread(() -> {
            result.success(1);
            result.error("E1", "failed", null);
            result.notImplemented();
        });
        worker.start();
        worker.join();
        // All three calls have returned on the worker, yet nothing is recorded: the replies are
        // queued rather than run inline, and the paused main looper runs them only at idle().
        assertEquals(List.of(), seen);

        shadowOf(getMainLooper()).idle();
        assertEquals(List.of("success 1@main", "error E1 failed@main", "notImplemented@main"), seen);
    }
}
