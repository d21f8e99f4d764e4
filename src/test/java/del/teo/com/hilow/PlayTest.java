/*
 * Plays play_activity against a deck from the local card server and checks dealing, scoring,
 * achievements, leaderboard scores, the saved high score and the dialogs that end a game. The
 * tests read the activity's fields directly: cards holds each card as a JSON string and is dealt
 * from its end, remainingCards counts down from 52, and lastNumber is the number of the card on
 * show. open brings the game to its first dealt card, and guess turns the next card's number into
 * the fling that guesses it right or wrong.
 */
package del.teo.com.hilow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.ImageView;

import com.google.android.gms.games.Games;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** play_activity from the menu's Play, against the card server stand-in. */
public class PlayTest extends AppTest {

    /** Opens the game from the launcher's menu; started is false to leave it unstarted. */
    static play_activity open(boolean started) throws Exception {
        Intent play = tap(menu(), R.id.playButton);
        // setup runs create through resume, while create alone leaves the activity unstarted.
        play_activity game = started
                ? Robolectric.buildActivity(play_activity.class, play).setup().get()
                : Robolectric.buildActivity(play_activity.class, play).create().get();
        // 51 means the first card of 52 has been dealt. waitFor gives up after 10 s without
        // failing, so a deck that never arrives shows up only in the caller's assertions.
        waitFor(() -> game.remainingCards == 51);
        return game;
    }

    static JSONObject card(play_activity game, int index) throws Exception {
        return new JSONObject(game.cards.get(index));
    }

    /** Flings the card the way that guesses the next one right or wrong. */
    static void guess(play_activity game, boolean right) throws Exception {
        // The next card is the one at remainingCards - 1. With one card left, next is taken as 0,
        // which is below every number from 1 to 13 that the server deals, so a right guess then
        // flings down.
        int next = game.remainingCards > 1 ? card(game, game.remainingCards - 1).getInt("number") : 0;
        int compare = Integer.compare(next, game.lastNumber);
        ImageView view = game.findViewById(R.id.imageView);
        // Up (dy -300) guesses higher and down guesses lower. An equal card guessed right flings
        // sideways: right when remainingCards is even and left when it is odd, so 50 gives +300.
        // An equal card guessed wrong flings up.
        if (compare == 0 && right) {
            fling(view, game.remainingCards % 2 == 0 ? 300 : -300, 0, 50);
        } else {
            fling(view, 0, (compare > 0) == right ? -300 : 300, 50);
        }
    }

    static int highScore() {
        // Mode 0 is MODE_PRIVATE; 0 comes back when no high score has been saved yet.
        return RuntimeEnvironment.getApplication().getSharedPreferences("AOP_PREFS", 0).getInt("highscore", 0);
    }

    @Test
    public void dealShowsTheFirstCardThenMovesItIntoTheHistory() throws Exception {
        play_activity game = open(true);
        // Index 51 is the last of the 52 cards and so the first one dealt.
        String first = card(game, 51).getString("gfx");
        ImageView shown = game.findViewById(R.id.imageView);
        // Images load asynchronously, so the looper is pumped until they show; the assertion that
        // follows fails if they never do.
        waitFor(() -> shows(shown, first));
        assertTrue(shows(shown, first));
        assertEquals("Remaining cards: 51", text(game, R.id.remaining_textview));
        assertEquals("Score: 0", text(game, R.id.score_textview));

        guess(game, true);
        // The right guess dealt index 50 and moved the first card into past0, while the other
        // history slots keep the nocard image.
        String second = card(game, 50).getString("gfx");
        ImageView past0 = game.findViewById(R.id.past0);
        waitFor(() -> shows(shown, second) && shows(past0, first));
        assertTrue(shows(shown, second));
        assertTrue(shows(past0, first));
        for (int past : new int[] {R.id.past1, R.id.past2, R.id.past3}) {
            assertTrue(shows(game.findViewById(past), "nocard"));
        }
        assertEquals("Remaining cards: 50", text(game, R.id.remaining_textview));
    }

    @Test
    public void rightGuessesScoreAndAWrongOneResetsTheStreakOnly() throws Exception {
        play_activity game = open(true);
        guess(game, true);
        guess(game, true);
        assertEquals("Score: 2", text(game, R.id.score_textview));
        assertEquals("Streak: 2", text(game, R.id.streak_textview));

        // A wrong guess keeps the score at 2; only the streak drops to 0.
        guess(game, false);
        assertEquals("Score: 2", text(game, R.id.score_textview));
        assertEquals("Streak: 0", text(game, R.id.streak_textview));
    }

    @Test
    public void achievementsUnlockByScoreBandAndStreakWhileConnected() throws Exception {
        play_activity game = open(true);
        Set<String> expected = new HashSet<>();
        // Every guess here is right, so score and streak stay equal throughout. The set is
        // compared after each guess, so an unlock one step early or late fails: streak at 15, jack
        // at 30, queen at 40, king at 45 and ace at 50.
        for (int score = 1; score <= 50; score++) {
            guess(game, true);
            if (score == 15) {
                expected.add(game.getString(R.string.achievement_streak));
            }
            if (score == 30) {
                expected.add(game.getString(R.string.achievement_jack));
            }
            if (score == 40) {
                expected.add(game.getString(R.string.achievement_queen));
            }
            if (score == 45) {
                expected.add(game.getString(R.string.achievement_king));
            }
            if (score == 50) {
                expected.add(game.getString(R.string.achievement_ace));
            }
            assertEquals("score " + score, expected, Games.Achievements.unlocked);
        }
    }

    @Test
    public void gameEndScoresScoreTimesBestStreakAndOffersANewGame() throws Exception {
        play_activity game = open(true);
        // 51 right guesses end the deck. The message, the leaderboard and the saved high score all
        // expect 2500, which is 50 times the best streak of 50.
        for (int i = 0; i < 51; i++) {
            guess(game, true);
        }
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("Your score is 2500 !!"));
        assertEquals(Long.valueOf(2500), Games.Leaderboards.scores.get(game.getString(R.string.leaderboard_highscore)));
        assertEquals(Long.valueOf(50), Games.Leaderboards.scores.get(game.getString(R.string.leaderboard_streak)));
        assertEquals(2500, highScore());
        Map<String, String> event = play_activity.tracker.hits.get(play_activity.tracker.hits.size() - 1);
        assertEquals("Finished Game", event.get("category"));
        assertEquals("2500", event.get("value"));

        // Yes deals a fresh deck; its first card is not scored and the best streak is this game's.
        press(AlertDialog.BUTTON_POSITIVE);
        waitFor(() -> game.remainingCards == 51);
        assertEquals("Score: 0", text(game, R.id.score_textview));
        // Even i guesses right and odd i guesses wrong, giving 26 right and 25 wrong with never
        // two right in a row. The best streak is therefore 1, and the expected 25 shows that the
        // first game's streak did not carry over. Since 25 is below 2500, the saved high score
        // stays.
        for (int i = 0; i < 51; i++) {
            guess(game, i % 2 == 0);
        }
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("Your score is 25 !!"));
        assertEquals(2500, highScore());

        press(AlertDialog.BUTTON_NEGATIVE);
        Intent menu = shadowOf(game).getNextStartedActivity();
        assertEquals(main_menu.class.getName(), menu.getComponent().getClassName());
        main_menu next = Robolectric.buildActivity(main_menu.class, menu).setup().get();
        assertEquals("Your high score is: 2500", text(next, R.id.hiscore_textview));
    }

    @Test
    public void whileNotConnectedNothingIsUnlockedOrSubmittedButTheHighScoreIsSaved() throws Exception {
        // The activity is left unstarted, and the test expects the client to stay unconnected
        // then. So the Games records stay empty, while the preference is still written.
        play_activity game = open(false);
        for (int i = 0; i < 51; i++) {
            guess(game, true);
        }
        assertTrue(Games.Achievements.unlocked.isEmpty());
        assertTrue(Games.Leaderboards.scores.isEmpty());
        assertEquals(2500, highScore());
    }

    @Test
    public void withoutANetworkTheDialogLeadsToTheMenu() throws Exception {
        // With showtips stored as true, the network dialog must still be the latest dialog shown.
        RuntimeEnvironment.getApplication().getSharedPreferences("AOP_PREFS", 0).edit().putBoolean("showtips", true).commit();
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // From here there is no active network. open still waits up to 10 s for the first deal,
        // without failing if it never comes.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        play_activity game = open(true);
        assertEquals(game.getString(R.string.need_internet),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        press(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(main_menu.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aFailedDeckRequestGoesBackToTheMenu() throws Exception {
        String cards = System.getProperty("hilow.cards.url");
        // The request path becomes /missing//cards/, which is not /cards/ even after leading
        // slashes are collapsed, so the server answers 404.
        System.setProperty("hilow.cards.url", cards + "missing/");
        try {
            play_activity game = Robolectric.buildActivity(play_activity.class).setup().get();
            Intent[] started = new Intent[1];
            // The array lets the lambda keep the intent it polls for, because
            // getNextStartedActivity removes it from the queue.
            waitFor(() -> (started[0] = shadowOf(game).getNextStartedActivity()) != null);
            assertEquals(main_menu.class.getName(), started[0].getComponent().getClassName());
        } finally {
            // Restored in finally so that later tests in the class fetch the full deck.
            System.setProperty("hilow.cards.url", cards);
        }
    }

    @Test
    public void aSwipeBeforeTheDeckArrivesDealsNothingAndAShortDeckIsDealtToItsEnd() throws Exception {
        CountDownLatch swiped = new CountDownLatch(1);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            try {
                // The handler blocks until the test has swiped, so the swipe lands while the deck
                // is still on its way.
                swiped.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            // Dealt from the end, these three cards come as 5 first, then 9, then 2.
            byte[] deck = "[{\"number\":2,\"gfx\":\"clubs_2\"},{\"number\":9,\"gfx\":\"hearts_9\"},{\"number\":5,\"gfx\":\"spades_5\"}]".getBytes();
            exchange.sendResponseHeaders(200, deck.length);
            exchange.getResponseBody().write(deck);
            exchange.close();
        });
        server.start();
        String cards = System.getProperty("hilow.cards.url");
        System.setProperty("hilow.cards.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        try {
            play_activity game = Robolectric.buildActivity(play_activity.class).setup().get();
            fling(game.findViewById(R.id.imageView), 0, -300, 50);
            // 52 is the count before any card is dealt, so the early swipe changed nothing.
            assertEquals(52, game.remainingCards);

            swiped.countDown();
            waitFor(() -> game.remainingCards == 2);
            assertEquals("Remaining cards: 2", text(game, R.id.remaining_textview));
            // The first guess flings up, since 9 is over 5. The second, with one card left, flings
            // down, and the game ends with a score of 1.
            guess(game, true);
            guess(game, true);
            assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("Your score is 1 !!"));
        } finally {
            // Releases the handler if the test failed before reaching the first countDown, so it
            // does not stay blocked while the server stops.
            swiped.countDown();
            System.setProperty("hilow.cards.url", cards);
            server.stop(0);
        }
    }

    @Test
    public void theTipShowsOnTheFirstOpenOnly() throws Exception {
        play_activity game = open(true);
        AlertDialog tip = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(game.getString(R.string.dialog_tip_instructions), shadowOf(tip).getMessage().toString());

        // A second play_activity shows no new dialog, so the latest dialog must still be the tip
        // from the first open.
        Robolectric.buildActivity(play_activity.class).setup();
        assertSame(tip, ShadowAlertDialog.getLatestAlertDialog());
    }
}
