/*
 * Runs one Hi-Lo game: a deck of card JSON strings is fetched through CardApi, and each swipe on
 * the card image deals the next card and scores a guess of higher, lower or equal against the
 * previous one. loadCards, checkGuess and the play-again dialog share the game state in fields:
 * the deck list, the countdown remainingCards, score, streak, bestStreak and the names of the last
 * four cards. When the countdown reaches zero, score times best streak goes to the Play Games
 * leaderboards if connected and to the local high score in AOP_PREFS, and a dialog either resets
 * everything and reloads the deck or opens main_menu. The Google API client connects in onStart
 * and disconnects in onStop.
 */
package del.teo.com.hilow;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.plus.Plus;

import java.util.ArrayList;
import java.util.Arrays;

import cz.msebera.android.httpclient.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class play_activity extends Activity implements
    GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {


    /**
     * Static like main_menu's pair but separate from it. They are reassigned on each onCreate here
     * and read by checkGuess and the dialog listeners.
     */
    public static GoogleAnalytics analytics;
    public static Tracker tracker;

    //audio
    SoundPool soundPool;
    /**
     * Sample ids returned by soundPool.load in onCreate. They are played only once soundsLoaded is
     * true.
     */
    int cardPlaceSound;
    int correctSound;
    int shuffleSound;

    /**
     * score counts correct guesses and streak counts consecutive ones; a wrong guess zeroes only
     * streak, and the play-again dialog zeroes all three counters including bestStreak.
     */
    int score;
    int streak;
    int highScore;
    /**
     * Value of the previously dealt card, compared with the next one; 0 before any deal.
     */
    int lastNumber = 0;
    int currentNumber = 0;
    int bestStreak = 0;
    String cardPath;
    ImageView cardImage;
    /**
     * Drawable name of the card now shown. The placeholder is replaced by the first deal before
     * any shift into recentCards reads it.
     */
    String lastGfx = "nocard";
    /**
     * True until the first card of a game is dealt. That card only sets the reference value and is
     * never scored.
     */
    boolean firstCard = true;

    private boolean connecting = false;



    /**
     * Api client / Game client.
     */

    private GoogleApiClient apiClient;


    private boolean isApiConnected() {
        return apiClient != null && apiClient.isConnected();
    }

    @Override
    public void onConnectionSuspended(int cause) {
    }

    @Override
    public void onConnected(Bundle bundle) {
    }

    @Override
    public void onConnectionFailed(com.google.android.gms.common.ConnectionResult result) {
        Log.d(logTag, "onConnectionFailed() called, result: " + result);
    }

    /**
     * Shared high score
     */

    SharedPreferences prefs;
    final String logTag = "hi";
    private static final String PLAY = "Play Screen";
    SharedPreferences.Editor editor;
    Context context;

    /**
     * Remaining cards, streak, score, gfx, array of drawns
     */
    TextView remainingText;
    /**
     * Raw JSON text of each card in server order. checkGuess parses the entry at index
     * remainingCards on each deal.
     */
    ArrayList<String> cards = new ArrayList<String>();


    /**
     * Counts down as cards are dealt and doubles as the index of the card being dealt. Reaching 0
     * ends the game, so from 52 the indices dealt are 51 down to 1. A shorter deck lowers it to
     * its size when it arrives.
     */
    int remainingCards = 52;

    TextView scoreText;
    TextView streakText;
    ImageView pastCard0;
    ImageView pastCard1;
    ImageView pastCard2;
    ImageView pastCard3;
    /**
     * Drawable names of the four previous cards, newest at index 0. onCreate and the replay path
     * fill it with "nocard".
     */
    String[] recentCards = new String[4];



    /**
     * Reports only whether an active network exists; getActiveNetworkInfo returns null when there
     * is none.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null;
    }
    /**
     * Load the cards from the server
     */
    boolean soundsLoaded = false;
    /**
     * Sends the request and returns at once, playing the shuffle sound only once a sample has
     * loaded. Results are appended to cards rather than replacing it, so a new game must clear the
     * list first.
     */
    public void loadCards() {
        if(soundsLoaded) {
            soundPool.play(shuffleSound, 0.1f, 0.1f, 1, 0, 1f);
        }
        // The /cards/ path is appended to CardApi's base address, and a JSON array body arrives in
        // the JSONArray overload of onSuccess.
        CardApi.get("/cards/", null, new com.loopj.android.http.JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray jsonArray) {
                Log.d(logTag, jsonArray.toString());
                int length = jsonArray.length();
                for (int i = 0; i < length; i++) {
                    try {
                        // Each element is stored as text and parsed again at deal time, when
                        // checkGuess reads its number and gfx keys.
                        cards.add(jsonArray.get(i).toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // A deck shorter than 52 is dealt from its own end. Deals a card once it has arrived.
                remainingCards = Math.min(remainingCards, cards.size());
                // With firstCard true the guess 3 is not scored, so this deal only sets the
                // reference number. Example: a 10-card deck sets remainingCards to 10, and this
                // call shows index 9.
                checkGuess(cardPath, 3, lastNumber, lastGfx);

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Log.d(logTag, "onFailure String" + responseString + " " + statusCode + " " + throwable.getMessage());
                // A failed request opens main_menu on top. cards stays empty, so the guard in
                // checkGuess ignores swipes if the user comes back here.
                Intent w = new Intent(play_activity.this, main_menu.class);
            startActivity(w);

            }

        });
    }


    boolean pending = false;
    /**
     * Deals the next card and scores guess against the previous number. guess is 1 for lower, 2
     * for higher and 3 for equal, matching direction below. str is not read. The lastNumber and
     * lastGfx parameters shadow the fields; this. selects the fields.
     */
    public void checkGuess(String str, int guess, int lastNumber, String lastGfx) {
        // Until the deck has arrived there is no card to deal.
        if (remainingCards > cards.size()) {
            // Example: before the response, cards.size() is 0 and remainingCards is 52, so swipes
            // return here. After a 52-card response, 52 > 52 is false and dealing goes ahead.
            return;
        }

        if(soundsLoaded) {
            soundPool.play(cardPlaceSound, 0.1f, 0.1f, 1, 0, 1f);
        }

        // Decrementing first makes the new value both the count shown and the index read below.
        remainingCards--;
        remainingText.setText("Remaining cards: " + String.valueOf(remainingCards));
        if (remainingCards > 0) {
            String gfx = null;
            int number;

            //parse json for the number
            String numS = null;
            try {
                JSONObject json = new JSONObject(cards.get(remainingCards));
                numS = json.getString("number");
                gfx = json.getString("gfx");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Needs number to hold a decimal integer string. If the key was missing, numS is still
            // null and this call throws NumberFormatException.
            number = Integer.valueOf(numS);
            int direction = 0;

            //first card only sets the reference number, later cards are guessed
            if (firstCard) {
                // On the first card direction stays 0, which matches no guess, and the history is
                // not shifted.
                this.lastNumber = number;
            } else {

                // The callers shown pass the lastNumber field itself, so this assigns the field
                // its own value.
                this.lastNumber = lastNumber;

                currentNumber = number;

                //check direction
                if (this.lastNumber > currentNumber) {
                    // Example: previous 9 and new 4 give direction 1, so only a down swipe (guess
                    // 1) scores. Previous 4 and new 9 give 2, which an up swipe matches. Equal
                    // values give 3, which left and right swipes send.
                    direction = 1;
                } else if (this.lastNumber < currentNumber) {
                    direction = 2;
                } else if (this.lastNumber == currentNumber) {
                    direction = 3;
                }


                // Shifts the history by one and drops the name at index 3. this.lastGfx still
                // names the previous card here because it is updated only after scoring.
                recentCards[3] = recentCards[2];
                recentCards[2] = recentCards[1];
                recentCards[1] = recentCards[0];
                recentCards[0] = this.lastGfx;
                // The new card becomes the reference for the next guess.
                this.lastNumber = currentNumber;

                if (guess == direction) {
                    score++;
                    streak++;

                    //play correct sound
                    if(soundsLoaded) {
                        soundPool.play(correctSound, 0.1f, 0.1f, 1, 0, 1f);
                    }

                    // Score bands are 30–38 jack, 40–43 queen, 45–48 king and 50 or more ace. Each
                    // correct guess inside a band calls unlockAchievement again. Only the jack
                    // band also tests apiClient.isConnected(); the rest rely on the check inside
                    // unlockAchievement.
                    if (30 <= score && score < 39 && apiClient.isConnected()) {//jack
                        unlockAchievement(1);
                    } else if (40 <= score && score < 44) {//queen

                        unlockAchievement(2);
                    } else if (45 <= score && score < 49) {//king

                        unlockAchievement(3);
                    } else if (score >= 50) {//ace

                        unlockAchievement(4);
                    }

                    // Requested again on every correct guess once the streak is 15 or more.
                    if (streak >= 15 && apiClient.isConnected()) {

                        unlockAchievement(5);
                    }
                    // bestStreak feeds the final score, so it is kept up to date on each correct
                    // guess instead of being computed at the end.
                    if (streak > bestStreak) {
                        bestStreak = streak;
                    }
                } else {
                    // A wrong guess resets only the streak; score and bestStreak keep their
                    // values.
                    streak = 0;
                }
            }
            scoreText.setText("Score: " + score);
            streakText.setText("Streak: " + streak);

            //set gfx
            this.lastGfx = gfx;


            // Every deal reloads the current card and all four history slots by resource name
            // through an android.resource URI. "nocard" entries load the drawable of that name.
            Picasso.with(getApplicationContext()).load(Uri.parse("android.resource://del.teo.com.hilow/drawable/" + gfx)).into(cardImage);
            Picasso.with(getApplicationContext()).load(Uri.parse("android.resource://del.teo.com.hilow/drawable/" + recentCards[0])).into(pastCard0);
            Picasso.with(getApplicationContext()).load(Uri.parse("android.resource://del.teo.com.hilow/drawable/" + recentCards[1])).into(pastCard1);
            Picasso.with(getApplicationContext()).load(Uri.parse("android.resource://del.teo.com.hilow/drawable/" + recentCards[2])).into(pastCard2);
            Picasso.with(getApplicationContext()).load(Uri.parse("android.resource://del.teo.com.hilow/drawable/" + recentCards[3])).into(pastCard3);



            // Cleared only after a real deal. Calls that return at the guard before the deck
            // arrives leave it true.
            firstCard = false;
        } else {
            // Example: 20 correct guesses with a best streak of 6 give 120. A game with no correct
            // guess gives 0, because bestStreak stays 0.
            int finalScore = score * bestStreak;
            // Submitted only when isConnected() is true; otherwise only the local high score below
            // can change.
            if(apiClient.isConnected()) {
                // Two boards get entries: the product score and the best streak alone.
                Games.Leaderboards.submitScore(apiClient, getString(R.string.leaderboard_highscore), finalScore);
                Games.Leaderboards.submitScore(apiClient, getString(R.string.leaderboard_streak), bestStreak);
            }
            // highScore is read in onCreate and follows each score saved here.
            if(finalScore > highScore) {
                // Keeping the field in step lets a second game in this activity compare against
                // the new record.
                highScore = finalScore;
                // This is the AOP_PREFS file main_menu reads, and apply writes it in the
                // background.
                prefs = this.getApplicationContext().getSharedPreferences(
                        "AOP_PREFS", Context.MODE_PRIVATE);
                editor = prefs.edit();
                editor.putInt("highscore",finalScore).apply();
            }
            // The event is sent whether or not the score set a new record.
            tracker.send(new HitBuilders.EventBuilder()
                    .setCategory("Finished Game")
                    .setAction("Post Score")
                    .setLabel("Score")
                    .setValue(finalScore)
                    .build());
            showGameOverDialog(finalScore);
        }
    }
    public void showGameOverDialog(int score) {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
        builder1.setMessage("Your score is " + String.valueOf(score) + " !!\n(It is calculated like this:Streak * Score).Play again?");
        builder1.setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        tracker.send(new HitBuilders.EventBuilder()
                                .setCategory("Finished Game")
                                .setAction("Play Again Dialog")
                                .setLabel("YES")
                                .build());
                        streak = 0;
                        bestStreak = 0;
                        firstCard = true;
                        // The qualified name is needed because the dialog's score parameter
                        // shadows the field.
                        play_activity.this.score = 0;
                        // remainingCards goes back to 52 and cards is cleared before loadCards.
                        // onSuccess only lowers the count with Math.min and appends to the list,
                        // so skipping either step would end the new game early or deal old cards.
                        remainingCards = 52;
                        cards.clear();
                        Arrays.fill(recentCards, "nocard");
                        lastNumber = 0;
                        lastGfx = "nocard";
                        // Blanks the history views now. The first deal of the new game reloads
                        // them from the "nocard" names.
                        pastCard0.setImageBitmap(null);
                        pastCard1.setImageBitmap(null);
                        pastCard2.setImageBitmap(null);
                        pastCard3.setImageBitmap(null);

                        loadCards();
                    }
                });
        builder1.setNegativeButton("No",
                new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                        tracker.send(new HitBuilders.EventBuilder()
                                .setCategory("Finished Game")
                                .setAction("Play Again Dialog")
                                .setLabel("NO")
                                .build());
                    // No opens a new main_menu over this activity without calling finish.
                    Intent w = new Intent(play_activity.this, main_menu.class);
                    startActivity(w);
            }
        });
        AlertDialog alert11 = builder1.create();
        alert11.show();
    }

    /**
     * Maps 1 to jack, 2 to queen, 3 to king, 4 to ace and 5 to streak, each an achievement string
     * id. Any other value, or a client that is not connected, does nothing.
     */
    public void unlockAchievement(int achievement) {

        if (isApiConnected()) {
            switch (achievement) {
                case 1:
                    Games.Achievements.unlock(apiClient, getString(R.string.achievement_jack));
                    break;
                case 2:
                    Games.Achievements.unlock(apiClient, getString(R.string.achievement_queen));
                    break;
                case 3:
                    Games.Achievements.unlock(apiClient, getString(R.string.achievement_king));
                    break;
                case 4:
                    Games.Achievements.unlock(apiClient, getString(R.string.achievement_ace));
                    break;
                case 5:
                    Games.Achievements.unlock(apiClient, getString(R.string.achievement_streak));
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //SOUND INIT -  POOL!!!! AND LOADING

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            // API 21 and later build the pool with SoundPool.Builder and game audio attributes.
            // Older devices use the constructor with the music stream. Both allow 5 simultaneous
            // streams.
            AudioAttributes aa = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_GAME)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build();
            soundPool = new SoundPool.Builder()
                    .setMaxStreams(5)
                    .setAudioAttributes(aa)
                    .build();
            // The flag turns true at the first completed load of any of the three samples and is
            // never cleared.
            soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                @Override
                public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                    soundsLoaded = true;
                }
            });
        } else {
            soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
            soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                @Override
                public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                    soundsLoaded = true;
                }
            });
        }
        // load returns ids at once while decoding goes on in the background, which is why every
        // play call is gated by soundsLoaded.
        cardPlaceSound = soundPool.load(this, R.raw.cardplace, 1);
        correctSound = soundPool.load(this, R.raw.correct, 1);
        shuffleSound = soundPool.load(this, R.raw.cardshuffle, 1);


        //reset past cards
        prefs = this.getApplicationContext().getSharedPreferences(
                "AOP_PREFS", Context.MODE_PRIVATE);
        // Puts the placeholder name in every slot in place of null, so the first history loads
        // have a name to use.
        for (int i = 0; i < 4; i++) {
            recentCards[i] = "nocard";
        }
        Log.d(logTag, "past cards" + Arrays.toString(recentCards));
        // As in main_menu, a fresh tracker is made and the screen name is set before the
        // screen-view hit is sent.
        analytics = GoogleAnalytics.getInstance(this);
        analytics.setLocalDispatchPeriod(600);
        tracker = analytics.newTracker("UA-00000000-0");
        tracker.enableExceptionReporting(true);
        tracker.enableAdvertisingIdCollection(true);
        tracker.enableAutoActivityTracking(true);




        tracker.setScreenName(PLAY);
        tracker.send(new HitBuilders.ScreenViewBuilder()
                .build());



        // Same chain as in main_menu plus one more addApi(...) entry.
        apiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(Plus.API)
                .addScope(Plus.SCOPE_PLUS_LOGIN)
                .addApi(Games.API)
                .addScope(Games.SCOPE_GAMES)
                .addApi(AppIndex.API)
                .build();
        context = this;


        // The dialog offers a way back to main_menu, but loadCards still runs below whatever the
        // network state.
        if(!isNetworkAvailable()) {
            AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
            builder1.setMessage(R.string.need_internet);
            builder1.setNegativeButton("OK",
                    new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                    Intent w = new Intent(play_activity.this, main_menu.class);
                    startActivity(w);
                }
            });

            AlertDialog alert11 = builder1.create();
            alert11.show();
        }

        // The request starts before the views exist. Its handler is created on this thread and
        // delivers results through the main looper after onCreate returns, when remainingText and
        // the image views are assigned.
        loadCards();
        setContentView(R.layout.play_2_new);
        cardImage = findViewById(R.id.imageView);
        pastCard0 = findViewById(R.id.past0);
        pastCard1 = findViewById(R.id.past1);
        pastCard2 = findViewById(R.id.past2);
        pastCard3 = findViewById(R.id.past3);


        // Up guesses higher (2), down guesses lower (1), and both left and right guess equal (3).
        // Each call passes the current field values.
        cardImage.setOnTouchListener(new SwipeTouchListener(play_activity.this) {
            @Override
            public void onSwipeRight() {
                checkGuess(cardPath,3,lastNumber,lastGfx);
            }

            @Override
            public void onSwipeLeft() {
                checkGuess(cardPath,3,lastNumber,lastGfx);

            }

            @Override
            public void onSwipeUp() {
                checkGuess(cardPath,2,lastNumber,lastGfx);


            }

            @Override
            public void onSwipeDown() {
                checkGuess(cardPath,1,lastNumber,lastGfx);

            }
        });

        // Read before any deal can happen, since dealing waits for the deck.
        highScore = prefs.getInt("highscore", 0);

        // showtips defaults to false, so the tip dialog appears on the first visit. The flag is
        // saved as true right after show() returns, without waiting for OK.
        Boolean firstOpen = prefs.getBoolean("showtips", false);
        if (!firstOpen) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(R.string.dialog_tip_instructions)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // dismissed
                        }
                    });
            builder.show();
            editor = prefs.edit();
            editor.putBoolean("showtips",true).apply();
        }
        // The same font asset main_menu uses, applied to the three counters.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/Capture.ttf");


        remainingText = findViewById(R.id.remaining_textview);
        scoreText = findViewById(R.id.score_textview);
        streakText = findViewById(R.id.streak_textview);
        remainingText.setTypeface(typeface);
        scoreText.setTypeface(typeface);
        streakText.setTypeface(typeface);



    }

    /**
     * Returns true without inflating a menu, so no items appear.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // An item with id action_settings is consumed with no effect.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the sound pool's native resources when the activity is destroyed.
        soundPool.release();
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.d(logTag, "onStart(): connecting");
        // Connects on every start. Achievement unlocks and leaderboard submissions in checkGuess
        // happen only after this connection has completed.
        apiClient.connect();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The app-indexing end call goes through apiClient, so it is made before the disconnect
        // below.
        Action viewAction = Action.newAction(
                "http://schema.org/ViewAction",
                "play_activity Page",
                Uri.parse("http://host/path"),
                Uri.parse("android-app://del.teo.com.hilow/http/host/path"));
        AppIndex.AppIndexApi.end(apiClient, viewAction);
        Log.d(logTag, "onStop(): disconnecting");
        if (apiClient.isConnected()) {
            apiClient.disconnect();
        }
    }

}
