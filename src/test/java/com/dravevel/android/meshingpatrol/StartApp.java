/*
 * Launches the app under Robolectric the way the launcher does and follows each activity it starts
 * until one starts nothing more. It then renders that last screen into a 720 by 1280 PNG under
 * target and prints the screen's class, the file path and its visible texts. The app's plain HTTP
 * calls go through the JVM proxy properties to the local server. The loop in firstScreen builds
 * one activity at a time and drains the main looper between them. printTexts walks the drawn view
 * tree depth first.
 */
package com.dravevel.android.meshingpatrol;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app from the launcher the manifest names, against the replacement server already
 * running on -Dserver.port (default 8089), follows the screens it starts, and shows the first one
 * that stays: target/first-screen.png and its texts on stdout. Not part of `mvn test`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void firstScreen() throws Exception {
        // The proxy must be set before any activity is built so the app's first requests already
        // reach the local server; the port falls back to 8089 when -Dserver.port is not given.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", System.getProperty("server.port", "8089"));
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = null;
        // Each pass builds the activity the current intent names and runs it through setup. It
        // then drains the main looper so posted work can start a successor, and takes the next
        // started intent. The loop ends when nothing was started, leaving screen as the one that
        // stayed.
        while (intent != null) {
            screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                    .setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            intent = shadowOf(app).getNextStartedActivity();
        }

        // Measure and layout have to come before draw so every view has bounds; the exact specs
        // make the view tree fill the 720 by 1280 bitmap created next.
        View decor = screen.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // mkdirs creates target when it is missing; try-with-resources closes the stream even if
        // compress throws.
        File png = new File("target", "first-screen.png");
        png.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(screen.getClass().getSimpleName() + " -> " + png.getAbsolutePath());
        printTexts(decor);
    }

    /**
     * Recursion stops at any view that is not VISIBLE, so nothing inside an invisible or gone
     * group is printed. A TextView with empty text prints its hint instead, and prints nothing
     * when both are empty or null. Children are visited in index order.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) {
                System.out.println(shown);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
