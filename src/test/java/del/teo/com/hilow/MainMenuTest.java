/*
 * Checks where each control of main_menu leads. Play opens play_activity, How to play shows a
 * rules image chosen by language, and the ranking button opens the leaderboard only while the
 * games client is connected. The policy link opens its address, and the new-game dialog opens the
 * store or, when that does not resolve, the web page.
 */
package del.teo.com.hilow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.android.gms.games.Games;

import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

public class MainMenuTest extends AppTest {
    /**
     * Read when the test instance is made, before any test changes the default, so restoreLocale
     * puts back what the other tests run under.
     */
    private final Locale locale = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(locale);
    }

    @Test
    public void playOpensTheGame() throws Exception {
        Intent play = tap(menu(), R.id.playButton);
        assertEquals(new ComponentName(RuntimeEnvironment.getApplication(), play_activity.class), play.getComponent());
    }

    @Test
    public void howToPlayShowsTheRulesImageOfTheLanguageAndATapCloses() throws Exception {
        // Pairs a language with the drawable expected. The country XX matches no real country, so
        // only the language decides, and German has no image of its own.
        String[][] images = {{"ru", "playru"}, {"el", "playel"}, {"de", "play"}};
        for (String[] image : images) {
            Locale.setDefault(new Locale(image[0], "XX"));
            // A fresh menu is built for each language, after the default locale has changed.
            Intent howto = tap(menu(), R.id.howtoButton);
            howtoplay_activity rules = Robolectric.buildActivity(howtoplay_activity.class, howto).setup().get();
            ViewGroup screen = rules.findViewById(android.R.id.content);
            // The rules image is taken as the first child of the layout's root, so a change to
            // that layout breaks this lookup.
            ImageView page = (ImageView) ((ViewGroup) screen.getChildAt(0)).getChildAt(0);
            assertTrue(image[0], shows(page, image[1]));

            page.performClick();
            assertTrue(rules.isFinishing());
        }
    }

    @Test
    public void rankingOpensTheLeaderboardOnlyWhileConnected() throws Exception {
        ActivityController<main_menu> controller = Robolectric.buildActivity(main_menu.class).setup();
        main_menu menu = controller.get();

        menu.findViewById(R.id.ranking_button).performClick();
        // The menu was built directly rather than through the launcher. After setup the client
        // reports connected, so this tap starts the leaderboard with request code 100.
        ShadowActivity.IntentForResult leaderboard = shadowOf(menu).getNextStartedActivityForResult();
        assertEquals(100, leaderboard.requestCode);
        assertEquals(Games.SHOW_LEADERBOARD, leaderboard.intent.getAction());
        assertEquals(menu.getString(R.string.leaderboard_highscore), leaderboard.intent.getStringExtra("leaderboard"));

        // After stop the tap must start nothing, so the test expects the client to be disconnected
        // by then.
        controller.pause().stop();
        menu.findViewById(R.id.ranking_button).performClick();
        assertNull(shadowOf(menu).getNextStartedActivityForResult());
    }

    @Test
    public void privacyPolicyOpensItsAddress() throws Exception {
        Intent policy = tap(menu(), R.id.pp_textview);
        assertEquals(Intent.ACTION_VIEW, policy.getAction());
        assertEquals(Uri.parse("http://privacy-policy.example/pp.html"), policy.getData());
    }

    @Test
    public void newGameDialogOpensTheStoreOrElseTheWebPage() throws Exception {
        main_menu menu = menu();
        // menu() leaves the new-game dialog showing. Without activity checks, Robolectric records
        // the market intent even though nothing resolves it.
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals("market", shadowOf(menu).getNextStartedActivity().getData().getScheme());

        menu = menu();
        // From here on, an intent that resolves to no activity makes startActivity throw, so the
        // market intent fails. The web intent is then registered to resolve to main_menu's own
        // entry so that it can start.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=del.teo.com.hilow.deluxe"));
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(web, RuntimeEnvironment.getApplication().getPackageManager()
                        .resolveActivity(new Intent(menu, main_menu.class), 0));
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals(web.getData(), shadowOf(menu).getNextStartedActivity().getData());
    }
}
