/*
 * Shows a full-screen how-to-play image chosen by the device language and closes on a tap. The
 * image sits in a vertical LinearLayout built in code, which replaces the inflated layout, and the
 * menu hooks add no items.
 */
package del.teo.com.hilow;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.Locale;

public class howtoplay_activity extends Activity {



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The inflated layout is shown only until setContentView(layout) below replaces it.
        setContentView(R.layout.activity_howtoplay_activity);

        LinearLayout layout = new LinearLayout(getApplicationContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        ImageView welcomePage = new ImageView(getApplicationContext());
        String currentLang = Locale.getDefault().getLanguage();
        Log.d("hi", currentLang);
        // Language codes "ru" and "el" pick their own images, and any other code falls back to
        // R.drawable.play.
        int resource = 0;
        switch (currentLang) {
            case "ru":
                resource = R.drawable.playru;
                break;
            case "el":
                resource = R.drawable.playel;
                break;
            default:
                resource = R.drawable.play;
        }
        welcomePage.setImageResource(resource);
        welcomePage.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        layout.addView(welcomePage);
        setContentView(layout);

        welcomePage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap anywhere on the full-screen image ends this activity and returns to the
                // one beneath it.
                finish();

            }
        });

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating a menu resource, so the menu stays empty.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // An item with id action_settings is consumed with no action, and other items get the
        // default handling.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
