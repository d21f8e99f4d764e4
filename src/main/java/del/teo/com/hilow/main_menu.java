/*
 * Builds the start screen: tappable text views lead to the game, the rules image, the Play Games
 * leaderboard and a privacy page in a browser. The Google API client is built in onCreate,
 * connected in onStart and disconnected in onStop, and the leaderboard link works only while it is
 * connected. onCreate also sets up the static analytics tracker, reads the high score from the
 * preferences file play_activity writes, and loads a banner ad.
 */
package del.teo.com.hilow;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.plus.Plus;

/**
 * Start screen with links to play, the rules, the leaderboard and the privacy policy. It also
 * shows the saved high score, and a promotional dialog on every creation. It registers itself with
 * apiClient as both its connection callbacks and its failure listener in onCreate.
 */
public class main_menu extends Activity implements
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {




    /**
     * Static, so these hold whatever the latest onCreate of this class assigned.
     */
    public static GoogleAnalytics analytics;
    public static Tracker tracker;


    /**
     * A null-safe test used before leaderboard calls. It is false until onCreate has built the
     * client and a connect started in onStart has finished.
     */
    private boolean isApiConnected() {
        return apiClient != null && apiClient.isConnected();
    }


    Context context;
    private boolean connecting = false;



    /**
     * Api client / Game client.
     */

    private GoogleApiClient apiClient;

    /**
     * Suspension and success need no action here, because the leaderboard click checks
     * isApiConnected at the moment it runs.
     */
    @Override
    public void onConnectionSuspended(int cause) {
    }

    @Override
    public void onConnected(Bundle bundle) {
    }

    /**
     * Only logs. No resolution is attempted, so the client stays disconnected and the leaderboard
     * button does nothing.
     */
    @Override
    public void onConnectionFailed(ConnectionResult result) {
        Log.d(logTag, "onConnectionFailed() called, result: " + result);

    }

    /**
     * Shared high score
     */

    SharedPreferences prefs;
    final String logTag = "hi";
    private static final String MENU = "Menu Screen";
    @Override
    protected  void onCreate (Bundle savedInstance){
        super.onCreate(savedInstance);
        setContentView(R.layout.activity_main_menu);
        // play_activity builds the same chain with one extra addApi(...) entry. Keep the two in
        // step when changing either.
        apiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(Plus.API)
                .addScope(Plus.SCOPE_PLUS_LOGIN)
                .addApi(Games.API)
                .addScope(Games.SCOPE_GAMES)
                .build();


        context = this;



        // A fresh tracker is made on each creation. The screen name is set before the hit is sent,
        // so the view is recorded under MENU.
        analytics = GoogleAnalytics.getInstance(this);
        analytics.setLocalDispatchPeriod(600);
        tracker = analytics.newTracker("UA-00000000-0");
        tracker.enableExceptionReporting(true);
        tracker.enableAdvertisingIdCollection(true);
        tracker.enableAutoActivityTracking(true);


        tracker.setScreenName(MENU);
        tracker.send(new HitBuilders.ScreenViewBuilder()
                .build());

        tracker.setAppVersion(String.valueOf(16));


        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/Capture.ttf");
        // AOP_PREFS is the same file play_activity writes "highscore" to.
        prefs = this.getApplicationContext().getSharedPreferences(
                "AOP_PREFS", Context.MODE_PRIVATE);
        // Read once here, and 0 until play_activity has saved a score. The text below is not
        // refreshed while this instance stays alive.
        int highscore = prefs.getInt("highscore", 0);



        // Each button starts its activity on top of this one through an explicit intent.
        TextView playButton = findViewById(R.id.playButton);
        playButton.setTypeface(typeface);
        playButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View onclick_v) {

                Intent w = new Intent(main_menu.this,play_activity.class);
                startActivity(w);
            }
        });
        TextView howtoButton = findViewById(R.id.howtoButton);
        howtoButton.setTypeface(typeface);
        howtoButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View onclick_v) {

                Intent w = new Intent(main_menu.this,howtoplay_activity.class);
                startActivity(w);
            }
        });

        TextView rankingButton = findViewById(R.id.ranking_button);
        rankingButton.setTypeface(typeface);
        rankingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View onclick_v) {

                // When the client is not connected the tap is ignored. The leaderboard id comes
                // from the leaderboard_highscore string, the same one play_activity submits final
                // scores to.
                if (isApiConnected()) {
                startActivityForResult(Games.Leaderboards.getLeaderboardIntent(apiClient, getString(R.string.leaderboard_highscore)),
                        100);}

            }
        });




        TextView highScoreText = findViewById(R.id.hiscore_textview);
        highScoreText.setText("Your high score is: " + highscore);

        AdView mAdView = findViewById(R.id.adView);
        // Fills the layout's adView using a default, empty ad request.
        mAdView.loadAd(new AdRequest.Builder().build());

        //privacy policy
        TextView pp = findViewById(R.id.pp_textview);
        pp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the page with ACTION_VIEW, so the installed browser handles it.
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://privacy-policy.example/pp.html"));
                startActivity(i);
            }
        });


            // Only a positive button is set, so declining relies on the dialog's default cancel
            // behaviour.
            AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
            builder1.setTitle("NEW Hi-Lo DELUXE game");
            builder1.setMessage("New Hi-Lo DELUXE is now available for free\nBetter graphics, no Internet required\nWould like to download it?");
            builder1.setPositiveButton("Yes",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            try{
                                // The market: scheme opens the store app. When no activity handles
                                // it, ActivityNotFoundException sends the same package page to the
                                // web store address instead.
                                startActivity(new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("market://details?id=del.teo.com.hilow.deluxe")));

                            } catch (ActivityNotFoundException e) {
                            startActivity(new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=del.teo.com.hilow.deluxe")));

                        }

                        }
                    });

            AlertDialog alert11 = builder1.create();
            alert11.show();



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
    protected void onStart() {
        super.onStart();
        Log.d(logTag, "onStart(): connecting");
        // Connects each time the activity becomes visible, and the result arrives through the
        // callbacks above.
        apiClient.connect();
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.d(logTag, "onStop(): disconnecting");
        // Disconnects only a connected client, pairing with the connect in onStart.
        if (apiClient.isConnected()) {
            apiClient.disconnect();
        }
    }


}
