/*
 * Turns fling gestures on a view into four direction hooks that do nothing here and are overridden
 * by users such as play_activity's card image. Touch events pass through onTouch to a
 * GestureDetector, whose inner listener sorts each fling by its larger axis and calls one hook.
 */
package del.teo.com.hilow;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class SwipeTouchListener implements View.OnTouchListener {

    private GestureDetector detector;

    public SwipeTouchListener(Context ctx){
        detector = new GestureDetector(ctx, new GestureListener());
    }

    public void onSwipeRight() {
        
      }

    public void onSwipeLeft() {

    }

    public void onSwipeUp() {

    }

    public void onSwipeDown() {

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return detector.onTouchEvent(event);
    }

    private final class GestureListener extends GestureDetector.SimpleOnGestureListener {


        /**
         * Returning true for the down event makes the detector report the touch as handled, so the
         * view keeps receiving the rest of the gesture that onFling needs.
         */
        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            try {
                // Example: a move of 150 right and 40 down at 300 px/s horizontally takes the
                // horizontal branch and calls onSwipeRight. Equal distances on both axes fall to
                // the vertical branch.
                float diffY = e2.getY() - e1.getY();
                float diffX = e2.getX() - e1.getX();
                // a swipe needs both distance and velocity above 100 along its main axis
                if (Math.abs(diffX) > Math.abs(diffY)) {
                    if (Math.abs(diffX) > 100 && Math.abs(velocityX) > 100) {
                        if (diffX > 0) {
                            onSwipeRight();
                        } else {
                            onSwipeLeft();
                        }
                    }
                }
                else if (Math.abs(diffY) > 100 && Math.abs(velocityY) > 100) {
                    if (diffY > 0) {
                        onSwipeDown();
                    } else {
                        onSwipeUp();
                    }
                }

            } catch (Exception exception) {
                exception.printStackTrace();
            }
            // Returns false whether or not a hook ran.
            return false;
        }
    }
}
