/*
 * Checks the title screen through Robolectric: the four mode buttons carry their labels, and a
 * click starts a Rotate3dAnimation on the container. The quiz activity is requested only after the
 * main looper has run the flip to its end, with the chosen note count in its intent. Going through
 * stop and restart afterwards leaves the container with no animation.
 */
package jp.renvimex.pitchchecker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * The title screen and the flip that opens the quiz. Run alone, it starts the app.
 */
@RunWith(RobolectricTestRunner.class)
public class PitchCheckerActivityTest {

    @Test
    public void modeButtonFlipsTheTitleAndOpensTheQuizWithThatMode() {
        final ActivityController<PitchCheckerActivity> controller =
            Robolectric.buildActivity(PitchCheckerActivity.class).setup();
        final PitchCheckerActivity activity = controller.get();

        final int[] buttons =
            { R.id.button_3notes, R.id.button_5notes, R.id.button_7notes, R.id.button_12notes };
        final String[] texts = { "3 notes", "5 notes", "7 notes", "12 notes" };
        for (int i = 0; i < buttons.length; i++) {
            assertEquals(texts[i], ((Button) activity.findViewById(buttons[i])).getText().toString());
        }

        // Clicking is not enough to start the quiz, since the start waits on the flip's end.
        activity.findViewById(R.id.button_7notes).performClick();
        assertTrue(activity.findViewById(R.id.container).getAnimation() instanceof Rotate3dAnimation);
        // The quiz opens only once the flip has ended.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The flip and the start it triggers are expected to fit in 200 ms of main looper time.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        final Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PitchCheckerMainActivity.class.getName(), intent.getComponent().getClassName());
        // The count comes from the button clicked, 7 here, under the key number_of_notes.
        assertEquals(7, intent.getExtras().getInt("number_of_notes"));

        // Coming back shows a fresh, unturned title.
        controller.pause().stop().restart().start().resume();
        // A returning title must not stay turned, or the next mode click would run from a
        // half-turned view.
        assertNull(activity.findViewById(R.id.container).getAnimation());
    }
}
