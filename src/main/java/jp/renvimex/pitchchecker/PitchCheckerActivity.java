/*
 * Runs the title screen, where the player picks how many notes a quiz uses: 3, 5, 7 or 12. Each of
 * the four click handlers stores its count in mNotesNum, then calls startScreenAnimation. That
 * method turns the container from 0 to 90 degrees around its centre. A DisplayNextView listener
 * waits for the animation to end and calls startMainActivity, which passes the stored count to
 * PitchCheckerMainActivity.
 */
package jp.renvimex.pitchchecker;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;

public class PitchCheckerActivity extends Activity {

    static final String TAG = "PitchCheckerTitle";
    
    private ViewGroup mContainer;
    /**
     * Note count for the next quiz. It stays 0 until a click handler sets it and is read only when
     * the animation ends, in startMainActivity.
     */
    private int mNotesNum;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        Log.e(TAG, new Throwable().getStackTrace()[0].getMethodName() + "()");
        
        super.onCreate(savedInstanceState);
        
        this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        
        this.setContentView(R.layout.title);

        mContainer = (ViewGroup) this.findViewById(R.id.container);
    }

    @Override
    public void onResume() {
        Log.e(TAG, new Throwable().getStackTrace()[0].getMethodName() + "()");
        
        super.onResume();
        
        // Inflates the title layout again on every resume. With fill-after set, the old container
        // would still be turned at 90 degrees after a previous run; a fresh layout and container
        // reference shows the title unrotated.
        this.setContentView(R.layout.title);
        
        mContainer = (ViewGroup) this.findViewById(R.id.container);
    }

    public void onClick3Notes(final View v) {
        Log.d(TAG, "onClick3Notes()");
        
        this.mNotesNum = 3;
        // The count must be stored before the animation starts, because the listener reads it
        // later to build the intent.
        this.startScreenAnimation();
    }
    
    public void onClick5Notes(final View v) {
        Log.d(TAG, "onClick5Notes()");
        
        this.mNotesNum = 5;
        this.startScreenAnimation();
    }
    
    public void onClick7Notes(final View v) {
        Log.d(TAG, "onClick7Notes()");
        
        this.mNotesNum = 7;
        this.startScreenAnimation();
    }
    
    public void onClick12Notes(final View v) {
        Log.d(TAG, "onClick12Notes()");
        
        this.mNotesNum = 12;
        this.startScreenAnimation();
    }
    
    public void startScreenAnimation() {

        // Find the center of the container
        final float centerX = this.mContainer.getWidth() / 2.0f;
        // Taken from the current layout size, so this needs the container to have been laid out
        // already; a zero size would put the pivot at the corner.
        final float centerY = this.mContainer.getHeight() / 2.0f;
        
        // Create a new 3D rotation with the supplied parameter
        // The animation listener is used to start the main screen
        final Rotate3dAnimation rotation =
            new Rotate3dAnimation(0, 90, centerX, centerY, 310.0f, true);
        
        rotation.setDuration(200);
        // Keeps the end state of the rotation instead of snapping back, so the title does not
        // flash upright while the next activity opens.
        rotation.setFillAfter(true);
        rotation.setInterpolator(new AccelerateInterpolator());
        rotation.setAnimationListener(new DisplayNextView());

        this.mContainer.startAnimation(rotation);
    }

    /**
     * Listens for the end of the flip animation and then starts the main screen.
     */
    private final class DisplayNextView implements Animation.AnimationListener {
        
        public void onAnimationStart(final Animation animation) {
            Log.d(TAG, new Throwable().getStackTrace()[0].getMethodName() + "()");
        }

        public void onAnimationEnd(final Animation animation) {
            Log.d(TAG, new Throwable().getStackTrace()[0].getMethodName() + "()");
            
            // Runs only after the 200 ms rotation has finished, so the screen change follows the
            // flip.
            PitchCheckerActivity.this.startMainActivity();
        }
        public void onAnimationRepeat(final Animation animation) {
            Log.d(TAG, new Throwable().getStackTrace()[0].getMethodName() + "()");
        }
    }
    
    public void startMainActivity() {
        
        Log.d(TAG,
            new Throwable().getStackTrace()[0].getMethodName() + "()");
        
        final Intent intent = new Intent();
        // Names the target by package and class string, not by class literal, so renaming the main
        // activity also needs this string changed.
        intent.setClassName("jp.renvimex.pitchchecker", "jp.renvimex.pitchchecker.PitchCheckerMainActivity");
        // Read back under the same key by the main activity as mMaxNoteNumber.
        intent.putExtra("number_of_notes", this.mNotesNum);
        this.startActivity(intent);
    }
}
