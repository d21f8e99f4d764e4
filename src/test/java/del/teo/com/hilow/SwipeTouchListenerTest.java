/*
 * Sends nine flings to a SwipeTouchListener and checks, in order, which of its four callbacks each
 * one triggers.
 */
package del.teo.com.hilow;

import static org.junit.Assert.assertEquals;

import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SwipeTouchListenerTest {

    @Test
    public void aSwipeNeedsMoreThan100PixelsAnd100PixelsASecondAlongItsMainAxis() {
        List<String> swipes = new ArrayList<>();
        View view = new View(RuntimeEnvironment.getApplication());
        view.setOnTouchListener(new SwipeTouchListener(RuntimeEnvironment.getApplication()) {
            @Override
            public void onSwipeRight() {
                swipes.add("right");
            }

            @Override
            public void onSwipeLeft() {
                swipes.add("left");
            }

            @Override
            public void onSwipeUp() {
                swipes.add("up");
            }

            @Override
            public void onSwipeDown() {
                swipes.add("down");
            }
        });
        // The expected results: up, down, left; then (300, -200) is right, because the larger axis
        // wins. 100 px is not enough but 101 px is, giving down. 180 px over 2 s is 90 px/s and
        // too slow, while 220 px over 2 s is 110 px/s and gives up.
        AppTest.fling(view, 0, -300, 50);
        AppTest.fling(view, 0, 300, 50);
        AppTest.fling(view, -300, 0, 50);
        AppTest.fling(view, 300, -200, 50);
        AppTest.fling(view, -100, 0, 50);
        AppTest.fling(view, 0, 100, 50);
        AppTest.fling(view, 0, 101, 50);
        AppTest.fling(view, 180, 0, 2000);
        AppTest.fling(view, 0, -220, 2000);
        assertEquals(Arrays.asList("up", "down", "left", "right", "down", "up"), swipes);
    }
}
