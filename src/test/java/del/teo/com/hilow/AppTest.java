/*
 * Sets up the app's Robolectric tests. Each test class gets one local card server on a free port,
 * and its address goes into the system property hilow.cards.url, which the deck tests redirect.
 * The static Games records are emptied before each test. The static helpers drive the app from
 * outside: menu starts the launcher activity, tap and press click views and dialog buttons,
 * waitFor pumps the main looper for asynchronous work, and shows and fling read images and send
 * touch gestures.
 */
package del.teo.com.hilow;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.games.Games;
import com.sun.net.httpserver.HttpServer;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Runs the app as Android starts it, with the card server stand-in on this machine. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    static HttpServer cardServer;

    @BeforeClass
    public static void startCardServer() throws Exception {
        // Port 0 lets the system pick a free port; the port actually taken is read back on the
        // next line.
        cardServer = cardserver.CardServer.start(0);
        System.setProperty("hilow.cards.url", "http://127.0.0.1:" + cardServer.getAddress().getPort() + "/");
    }

    @AfterClass
    public static void stopCardServer() {
        cardServer.stop(0);
    }

    @Before
    public void clearGamesService() {
        // The Games classes keep these in static collections, so without clearing them one test's
        // scores and unlocks would show up in the next test's assertions.
        Games.Leaderboards.scores.clear();
        Games.Achievements.unlocked.clear();
    }

    /** Resolves the launcher intent and starts its activity, main_menu. */
    static main_menu menu() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // get(0) throws if no launcher activity resolves for this package, and the cast below
        // fails unless that activity is main_menu.
        String name = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launcher, 0).get(0).activityInfo.name;
        return (main_menu) Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), launcher)
                .setup().get();
    }

    /** Taps the view with id on the activity and returns the Intent it started. */
    static Intent tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Takes the intent off the shadow's queue, so a second call gives null unless the click
        // started another activity.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Runs the main looper, Picasso's batches included, until done or 10 s have passed. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Reaching the deadline ends the loop without failing, so callers must assert afterwards.
        // Each round advances the main looper's clock 50 ms and then sleeps 10 ms, which gives
        // background threads time to deliver.
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    /** Presses a button of the dialog shown last. */
    static void press(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Whether the view shows the drawable named, told by the placeholder's own colour. */
    static boolean shows(ImageView view, String drawable) {
        // Returns false while nothing has loaded yet, which lets waitFor poll this method.
        if (!(view.getDrawable() instanceof BitmapDrawable)) {
            return false;
        }
        Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int id = view.getResources().getIdentifier(drawable, "drawable", view.getContext().getPackageName());
        // Only the top-left pixel is compared, so two drawables with the same corner colour count
        // as the same.
        return shown.getPixel(0, 0) == BitmapFactory.decodeResource(view.getResources(), id).getPixel(0, 0);
    }

    /** A straight fling of (dx, dy) pixels over millis, in 10 ms steps. */
    static void fling(View view, float dx, float dy, long millis) {
        // For example, fling(view, 0, -300, 50) gives a down at (300, 300), then five moves at 10
        // to 50 ms stepping y by -60 down to 0, then an up at (300, 0) at 50 ms, about 6000 px/s.
        // A millis under 10 gives no moves at all.
        long start = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, 300, 300, 0));
        long steps = millis / 10;
        for (long i = 1; i <= steps; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(start, start + i * 10, MotionEvent.ACTION_MOVE,
                    300 + dx * i / steps, 300 + dy * i / steps, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(start, start + millis, MotionEvent.ACTION_UP, 300 + dx, 300 + dy, 0));
    }
}
