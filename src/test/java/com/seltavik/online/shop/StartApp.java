/*
 * Starts a node server process on a free port and polls until it accepts connections, then sets
 * the base-path property to it. It drives SplashActivity under Robolectric into MainActivity,
 * running the main looper through waitFor between steps. Once the home grid has rows laid out, it
 * walks the view tree printing visible text and draws the whole window into a PNG. The server
 * process is destroyed in the finally block, whether or not the run gets that far.
 */
package com.seltavik.online.shop;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seltavik.online.shop.view.activity.MainActivity;
import com.seltavik.online.shop.view.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.function.Supplier;

/**
 * Starts the app as its host would, against the stand-in server of stubs/: not a test, and not
 * part of `mvn test`. Run it with `mvn test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false`.
 * It launches SplashActivity, follows it into MainActivity, waits for the home page's data, then
 * prints the text on the screen and writes a PNG of it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h1800dp")
public class StartApp {

    @Test
    public void start() throws Exception {
        int port;
        // Binding port 0 makes the system pick a free port, and the socket is closed again so node
        // can bind the same port.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        // inheritIO sends the server's output to this run's console.
        Process server = new ProcessBuilder("node", "stubs/shop-server.js", String.valueOf(port)).inheritIO().start();
        try {
            final int serverPort = port;
            // A refused connection returns null so waitFor keeps polling; the probe socket is
            // closed as soon as it connects.
            waitFor(() -> {
                try (Socket socket = new Socket("127.0.0.1", serverPort)) {
                    return true;
                } catch (Exception e) {
                    return null;
                }
            });
            // Set only after the server answers and before any activity is built.
            System.setProperty("shop.base_path_url", "http://127.0.0.1:" + port + "/api-base-path.php");

            ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
            // getNextStartedActivity stays null until the splash launches its next screen, so this
            // waits out the splash's loading; Robolectric does not start that activity itself, so
            // the intent is replayed into a new MainActivity.
            Intent main = waitFor(() -> shadowOf(splash.get()).getNextStartedActivity());
            MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
            // An adapter with items only shows the data arrived; the next wait also needs rows to
            // be laid out before anything is printed or drawn.
            RecyclerView grid = waitFor(() -> {
                RecyclerView view = activity.findViewById(R.id.recycler_view_product);
                return view != null && view.getAdapter() != null && view.getAdapter().getItemCount() > 0 ? view : null;
            });
            waitFor(() -> grid.getChildCount() > 0 ? grid : null);

            View screen = activity.getWindow().getDecorView();
            System.out.println("== The screen's text ==");
            printText(screen);

            // The size comes from the laid-out decor view, which is tall here because of the
            // w411dp-h1800dp qualifiers, and NATIVE graphics mode makes the draw produce real
            // pixels.
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            File png = new File("target/start-app/home.png");
            png.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(png)) {
                // PNG is lossless, so the quality value of 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("== The screen as a picture: " + png.getAbsolutePath());
        } finally {
            server.destroy();
        }
    }

    /**
     * Depth-first: an INVISIBLE or GONE view hides its whole subtree, and empty text is skipped.
     */
    private static void printText(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printText(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** Runs the main looper, as the host would, until the supplier gives a value (30 s at most). */
    private static <T> T waitFor(Supplier<T> supplier) throws InterruptedException {
        // 3000 passes with a 10 ms sleep each gives the 30 s bound, not counting the time spent
        // idling and in the supplier.
        for (int i = 0; i < 3000; i++) {
            // Tasks posted to the main looper, such as results handed back from background
            // threads, run here so the supplier can see their effect.
            shadowOf(Looper.getMainLooper()).idle();
            T value = supplier.get();
            if (value != null) {
                return value;
            }
            Thread.sleep(10);
        }
        throw new IllegalStateException("the app did not get there within 30 s");
    }
}
