/*
 * Runs the app once under Robolectric and reports what it shows. It creates MainActivity, builds
 * the launch screen from the intent MainActivity started and advances the main looper one second.
 * It then prints the WebView's last URL and each screen's visible view tree, and saves each screen
 * as a PNG.
 */
package com.orange.sdktest;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.orange.core.launch.ViooLaunchLacdscape;
import com.orange.core.params.ViooParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The app's start in its host, Robolectric (the README's start command; not run by mvn test):
 * creates MainActivity, starts the launch screen that it asks for, lets the main looper run,
 * prints what the screens show and writes each as a PNG under target/.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h450dp-land")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // The property has to be read before MainActivity is built, because setup() runs its
        // onCreate at once; without it ViooParams.mServerUrl keeps its current value.
        if (System.getProperty("settings.url") != null) {
            ViooParams.mServerUrl = System.getProperty("settings.url");
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // getNextStartedActivity removes the intent it returns, so the launch screen gets exactly
        // the intent MainActivity sent, extras included.
        Activity launch = Robolectric.buildActivity(ViooLaunchLacdscape.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // Robolectric's paused main looper only moves its clock here: tasks posted with delays up
        // to one second run now, with no real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        WebView webView = main.findViewById(R.id.wv_webview);
        System.out.println("MainActivity page: " + shadowOf(webView).getLastLoadedUrl());
        show(main, "main-screen");
        show(launch, "launch-screen");
    }

    private static void show(Activity activity, String name) throws Exception {
        System.out.println("== " + activity.getClass().getSimpleName() + " ==");
        View root = activity.getWindow().getDecorView();
        print(root, "");
        // createBitmap rejects a zero width or height, so this relies on setup() having laid out
        // the decor view.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and FileOutputStream fails if target/
        // does not exist; PNG is lossless, so the quality 100 is ignored.
        try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen written to target/" + name + ".png");
    }

    /** Each view that shows, with its id and text. */
    private static void print(View view, String indent) {
        // A view that is not VISIBLE is skipped with its whole subtree, so a GONE container hides
        // all its children from the listing.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = view.getId() > 0 ? " #" + view.getResources().getResourceEntryName(view.getId()) : "";
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
