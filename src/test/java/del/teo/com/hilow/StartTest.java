/*
 * Starts the app through its launcher intent and checks main_menu's first screen: the texts it
 * prints, the high score of 0, the font on Play, the dialog shown at start, the ad request kept by
 * the ad view and the first analytics hit.
 */
package del.teo.com.hilow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** The start: from the launcher intent to main_menu's screen, which it prints. */
public class StartTest extends AppTest {

    @Test
    public void launcherStartsMainMenu() throws Exception {
        main_menu menu = menu();

        // The parent of the Play button is taken as the screen. Buttons are TextViews too, so
        // their labels print as well.
        ViewGroup screen = (ViewGroup) menu.findViewById(R.id.playButton).getParent();
        for (int i = 0; i < screen.getChildCount(); i++) {
            View view = screen.getChildAt(i);
            if (view instanceof TextView) {
                System.out.println("main_menu shows: " + ((TextView) view).getText());
            }
        }
        assertEquals("Your high score is: 0", text(menu, R.id.hiscore_textview));
        assertEquals(Typeface.createFromAsset(menu.getAssets(), "fonts/Capture.ttf"),
                ((TextView) menu.findViewById(R.id.playButton)).getTypeface());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertNotNull(((AdView) menu.findViewById(R.id.adView)).request);
        // Index 0 means the screen view must be the first hit the tracker kept.
        Map<String, String> hit = main_menu.tracker.hits.get(0);
        assertEquals("screenview", hit.get("type"));
        assertEquals("Menu Screen", hit.get("screen"));
    }
}
