/*
 * Boots the app from the launcher intent and steps through screens by building each activity from
 * the intent the previous one started. Before that, main copies two optional -D system properties
 * into the default shared preferences, so the app reads those addresses. waitFor idles the main
 * looper until work posted from other threads has landed, and server starts a separate Java
 * process for the more apps test.
 */
package com.dalrivo.facts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.dalrivo.facts.Activities.MainActivity;
import com.dalrivo.facts.Fragments.MainFragment;
import com.dalrivo.facts.Fragments.SearchFragment;
import com.my.module.Activities.MoreAppsActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.function.BooleanSupplier;

/**
 * Starts the app as a launcher does, and follows it from screen to screen.
 */
public final class Launch {
    private Launch() {
    }

    /** The manifest's launcher activity, once its first screen shows; -D settings are applied. */
    public static MainActivity main() throws ClassNotFoundException {
        // Each key present as a system property is written with commit, so it is stored before the
        // activity reads it; absent keys leave saved values alone.
        for (String key : new String[]{SearchFragment.ADD_NOT_FOUND_URL, MoreAppsActivity.MORE_APPS_URL}) {
            if (System.getProperty(key) != null) {
                PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                        .putString(key, System.getProperty(key)).commit();
            }
        }
        // The launch intent resolves to whatever the manifest names, and the cast to MainActivity
        // fails if that is another class.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        MainActivity activity = (MainActivity) Robolectric.buildActivity(type, intent).setup().get();
        waitFor(() -> current(activity) instanceof MainFragment);
        return activity;
    }

    /** Builds the activity that `from` started last, after checking its class. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        return started(from, type).get();
    }

    public static <T extends Activity> ActivityController<T> started(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // A null intent throws, and a different class fails the assertion; each call consumes one
        // started intent.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    public static Fragment current(Activity activity) {
        return ((AppCompatActivity) activity).getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** Starts stubs/server/MakerServer.java, the stand-in of the maker's servers, on a free port. */
    public static Process server(int port, File record) throws IOException {
        // Runs the source file directly with the test JVM's java launcher, passing the port and
        // the record path; inheritIO puts its output in the test log.
        Process process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                "stubs/server/MakerServer.java", "" + port, record.getPath()).inheritIO().start();
        // Polls until a connection succeeds, so callers can use the port at once.
        waitFor(() -> {
            try (Socket socket = new Socket("127.0.0.1", port)) {
                return true;
            } catch (IOException e) {
                return false;
            }
        });
        return process;
    }

    public static int freePort() throws IOException {
        // Port 0 lets the system choose; the socket closes on return, freeing the port for the
        // server.
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    /** Idles the main looper until the condition holds, as other threads post to it. */
    public static void waitFor(BooleanSupplier condition) {
        // 20 s limit; each pass idles the looper, checks, then sleeps 20 ms so background threads
        // can progress.
        long deadline = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interruption ends the wait as a test failure.
                throw new AssertionError(e);
            }
        }
    }
}
