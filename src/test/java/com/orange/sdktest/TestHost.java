/*
 * Helpers that start the app under Robolectric and serve settings data over local HTTP. startMain
 * stores the settings address in the static ViooParams.mServerUrl before building MainActivity,
 * and launch builds the launch screen from the intent that host started. startApp writes shared
 * preferences first, then does both. settingsData reads stubs/settings-server/params.json, which
 * serveSettings publishes on a free loopback port that url addresses.
 */
package com.orange.sdktest;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.orange.core.launch.ViooLaunchLacdscape;
import com.orange.core.params.ViooParams;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Starts the app in Robolectric as a device would, and serves the settings stand-in. */
public final class TestHost {
    /**
     * Key in the local_data preferences under which startApp stores cached data.
     */
    public static final String DATA_KEY = "PT1NFUlZFUkRBVEE";

    /** MainActivity as the launcher starts it, with the settings server at url. */
    public static MainActivity startMain(String url) {
        // This has to be set before building, since setup() runs onCreate, onStart and onResume at
        // once.
        ViooParams.mServerUrl = url;
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The launch screen that host asked for, started and run until it would hand back. */
    public static ViooLaunchLacdscape launch(Activity host) {
        // getNextStartedActivity removes the intent it returns, so a second launch for the same
        // host finds none unless host started another.
        ViooLaunchLacdscape launch = Robolectric.buildActivity(ViooLaunchLacdscape.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        idle(1500);
        return launch;
    }

    /** The app after launchOver, on a device that agreed before and cached data (or null). */
    public static MainActivity startApp(String cachedData) throws Exception {
        // commit() writes synchronously, so the values are in place before MainActivity reads
        // them; with cachedData null, local_data is left as it is.
        prefs("share").edit().putBoolean("UserAgree", false).commit();
        if (cachedData != null) {
            prefs("local_data").edit().putString(DATA_KEY, cachedData).commit();
        }
        MainActivity main = startMain(nothingListening());
        launch(main);
        return main;
    }

    /** The stand-in's settings data, with some settings replaced. */
    public static String settingsData(Object... keysAndValues) throws Exception {
        JSONObject json = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/settings-server/params.json")), "UTF-8"));
        // Arguments alternate key then value: settingsData("a", 1) sets a to 1, replacing any
        // value from the file; an odd count throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            json.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return json.toString();
    }

    /** The settings stand-in: the data file over HTTP on 127.0.0.1. */
    public static HttpServer serveSettings() throws Exception {
        byte[] body = settingsData().getBytes("UTF-8");
        // Port 0 lets the system choose a free port, which url reads back; a backlog of 0 means
        // the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/params.json", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return server;
    }

    public static String url(HttpServer server) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/params.json";
    }

    /** An address on this machine where nothing listens. */
    public static String nothingListening() throws Exception {
        // The free port is held only while the socket is open, and the socket closes as the method
        // returns.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            return "http://127.0.0.1:" + socket.getLocalPort() + "/params.json";
        }
    }

    public static android.content.SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until the condition holds, for work that other threads hand it. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The loop runs at most 200 rounds with a 25 ms sleep each, about 5 s. idle() runs due
        // tasks without moving the clock, and the sleep lets other threads post theirs.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("condition not met in 5 s");
        }
    }

    /** The shown view under root whose text is text, or null. */
    public static View find(View root, String text) {
        // isShown needs this view and every ancestor to be visible. The search is depth first in
        // child order, so the first match wins.
        if (root.isShown() && root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
