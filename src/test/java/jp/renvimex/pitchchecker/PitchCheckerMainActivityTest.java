/*
 * Drives the quiz screen through Robolectric with the device's media players shadowed. setUp
 * registers every note sound and records each created player in order, so the last entry is always
 * the note playing. openQuiz goes through the real title screen and hands its started intent to
 * the quiz activity, and the helpers tap, answer and play rounds by advancing the main looper by
 * the quiz's own delays. The tests cover which answers are locked or enabled, the display text,
 * the result dialog and its comments, notes never repeating back to back, and releasing the player
 * on pause.
 */
package jp.renvimex.pitchchecker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.ads.AdView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The quiz screen, opened with the intent that the title screen makes.
 */
@RunWith(RobolectricTestRunner.class)
public class PitchCheckerMainActivityTest {

    // Chromatic order: the sound, the button and the name of each note share an index.
    private static final int[] RAWS = { R.raw.c, R.raw.cs, R.raw.d, R.raw.ds, R.raw.e, R.raw.f,
        R.raw.fs, R.raw.g, R.raw.gs, R.raw.a, R.raw.as, R.raw.b };
    /**
     * wrong() and answer() index this array with positions from RAWS, so the three arrays must be
     * reordered together.
     */
    private static final int[] BUTTONS = { R.id.buttonC, R.id.buttonCS, R.id.buttonD,
        R.id.buttonDS, R.id.buttonE, R.id.buttonF, R.id.buttonFS, R.id.buttonG, R.id.buttonGS,
        R.id.buttonA, R.id.buttonAS, R.id.buttonB };
    private static final String[] NAMES =
        { "C", "C#", "D", "D#", "E", "F", "F#", "G", "G#", "A", "A#", "B" };

    /**
     * A fresh list for each test, filled by the create listener; its size counts the notes played
     * so far.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();
    /**
     * openQuiz replaces both fields, so a test that opens the quiz twice then talks only to the
     * newer activity.
     */
    private ActivityController<PitchCheckerMainActivity> controller;
    private PitchCheckerMainActivity activity;

    @Before
    public void setUp() {
        // The device's part: each note's sound can be opened, and each player is seen.
        for (final int raw : RAWS) {
            // Each note is registered with a 1000 ms duration and no preparation delay, keyed by
            // the android.resource URI of its raw id, so a player opened on that resource can be
            // prepared at once.
            ShadowMediaPlayer.addMediaInfo(
                DataSource.toDataSource("android.resource://jp.renvimex.pitchchecker/" + raw),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        }
        ShadowMediaPlayer.setCreateListener((player, shadow) -> this.players.add(shadow));
    }

    /** Picks the mode on the title screen and opens the quiz with the intent that it starts. */
    private void openQuiz(final int modeButton) {
        final PitchCheckerActivity title =
            Robolectric.buildActivity(PitchCheckerActivity.class).setup().get();
        title.findViewById(modeButton).performClick();
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        // Passing the recorded intent gives the quiz the number_of_notes extra exactly as the
        // title screen set it.
        this.controller = Robolectric.buildActivity(PitchCheckerMainActivity.class,
            shadowOf(title).getNextStartedActivity()).setup();
        this.activity = this.controller.get();
    }

    private Button button(final int id) {
        return (Button) this.activity.findViewById(id);
    }

    private String display() {
        return this.button(R.id.display).getText().toString();
    }

    /** Index in RAWS of the note that is playing. */
    private int playing() {
        // A sound that is not one of the twelve notes fails the test instead of returning an
        // index.
        final int raw = this.players.get(this.players.size() - 1).getSourceResId();
        for (int i = 0; i < RAWS.length; i++) {
            if (RAWS[i] == raw) {
                return i;
            }
        }
        throw new AssertionError("not a note: " + raw);
    }

    private void tapDisplay() {
        this.button(R.id.display).performClick();
        // 100 ms is enough for the queued note to be created and prepared, after which the answers
        // are unlocked.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    /** Index in RAWS of the next note of the mode after the one that is playing. */
    private int wrong() {
        // Enabled buttons mark the mode's notes, so the search wraps past disabled ones. With C, E
        // and G, G playing (7) steps through 8 to 11 and wraps to 0, C. If only the playing note
        // were enabled, it would come back to itself.
        int i = (this.playing() + 1) % RAWS.length;
        while (!this.button(BUTTONS[i]).isEnabled()) {
            i = (i + 1) % RAWS.length;
        }
        return i;
    }

    private void answer(final boolean right) {
        this.button(BUTTONS[right ? this.playing() : this.wrong()]).performClick();
        // 1100 ms is exactly the wait before the next note is played, so each answer call ends
        // with the next note playing or the result shown.
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
    }

    private void press(final AlertDialog dialog, final int which) {
        dialog.getButton(which).performClick();
        // An idle with no time step runs only the tasks the click posted.
        ShadowLooper.idleMainLooper();
    }

    /** Plays a whole round, the first `correct` answers right, and returns the result dialog. */
    private AlertDialog playRound(final int correct) {
        this.tapDisplay();
        // Ten answers make a round; the first `correct` of them hit the playing note.
        for (int i = 0; i < 10; i++) {
            this.answer(i < correct);
        }
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    @Test
    public void quizScreenOpensWithTheAdAndOnlyTheModesNotes() {
        this.openQuiz(R.id.button_5notes);

        final LinearLayout banner = (LinearLayout) this.activity.findViewById(R.id.linearLayout2);
        assertTrue(banner.getChildAt(0) instanceof AdView);
        assertEquals("Tap here to hear the first note", this.display());
        final List<String> mode = Arrays.asList("C", "E", "G", "D", "A");
        for (int i = 0; i < BUTTONS.length; i++) {
            final boolean inMode = mode.contains(NAMES[i]);
            assertEquals(NAMES[i], inMode, this.button(BUTTONS[i]).isEnabled());
            // Before the display is tapped, even the mode's notes must not take clicks.
            assertFalse(NAMES[i], inMode && this.button(BUTTONS[i]).isClickable());
        }
    }

    @Test
    public void tappingTheDisplayPlaysANoteOfTheModeAndUnlocksTheAnswers() {
        this.openQuiz(R.id.button_3notes);

        this.button(R.id.display).performClick();
        assertFalse(this.button(R.id.display).isClickable());
        // The note is queued, created, then prepared: the answers stay locked until then.
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertEquals(1, this.players.size());
        assertFalse(this.button(R.id.buttonC).isClickable());
        assertEquals("Tap here to hear the first note", this.display());

        ShadowLooper.idleMainLooper();
        assertTrue(this.players.get(0).isReallyPlaying());
        // Preparing starts playback, and the display shows the question number.
        assertEquals("1/10", this.display());
        assertTrue(Arrays.asList("C", "E", "G").contains(NAMES[this.playing()]));
        assertTrue(this.button(R.id.buttonC).isClickable());
    }

    @Test
    public void anAnswerShowsTheVerdictLocksTheButtonsAndPlaysTheNextNote() {
        this.openQuiz(R.id.button_12notes);
        this.tapDisplay();

        final int note = this.playing();
        final int wrong = this.wrong();
        this.button(BUTTONS[wrong]).performClick();
        assertEquals("Your answer: " + NAMES[wrong] + "\nRight note: " + NAMES[note],
            this.display());
        assertFalse(this.button(BUTTONS[note]).isClickable());

        // 1099 ms gives no new player and the final 1 ms gives one, pinning the delay at 1100 ms.
        ShadowLooper.idleMainLooper(1099, TimeUnit.MILLISECONDS);
        assertEquals(1, this.players.size());
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        assertEquals(2, this.players.size());
        assertEquals("2/10", this.display());
        // Compares indices from playing(), so this holds only if the new note differs from the
        // last.
        assertNotEquals(note, this.playing());
    }

    @Test
    public void tenAnswersGiveTheScoreAndAgainStartsANewRound() {
        this.openQuiz(R.id.button_5notes);

        final AlertDialog dialog = this.playRound(7);
        assertEquals("Result: 7 correct", this.display());
        // 7 of 10 right gives 70%, which in the 5-note mode falls in the "Very good." band.
        assertEquals("Score: 70%\nVery good.", shadowOf(dialog).getMessage().toString());

        this.press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals("Tap here to hear the first note", this.display());
        // A full score in the 5-note mode suggests the 7-note mode, and Again keeps the activity
        // open.
        assertEquals("Score: 100%\nPerfect! Try 7 notes next.",
            shadowOf(this.playRound(10)).getMessage().toString());
        assertFalse(this.activity.isFinishing());
    }

    @Test
    public void theTitleButtonOrCancellingClosesTheQuiz() {
        this.openQuiz(R.id.button_3notes);
        // The negative button closes the quiz, and so does cancelling the dialog without a button.
        this.press(this.playRound(0), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(this.activity.isFinishing());

        this.openQuiz(R.id.button_3notes);
        this.playRound(0).cancel();
        ShadowLooper.idleMainLooper();
        assertTrue(this.activity.isFinishing());
    }

    @Test
    public void eachModeGivesTheCommentOfItsBand() {
        // mode button, then pairs of correct count and the comment's end, at each band's edges
        final Object[][] bands = {
            { R.id.button_3notes, 0, "hear the notes?", 1, "practising.", 3, "practising.",
                4, "Not bad.", 6, "Not bad.", 7, "Good ear.", 9, "Good ear.", 10, "5 notes next." },
            { R.id.button_5notes, 0, "practising.", 2, "practising.", 3, "Not bad.",
                4, "Not bad.", 5, "Good ear.", 6, "Good ear.", 7, "Very good.", 8, "Very good.",
                9, "Excellent." },
            { R.id.button_7notes, 0, "practising.", 1, "practising.", 2, "Not bad.",
                3, "Not bad.", 4, "Good ear.", 5, "Good ear.", 6, "Very good.", 7, "Very good.",
                8, "Excellent.", 9, "Excellent.", 10, "12 notes next." },
            { R.id.button_12notes, 0, "practising.", 1, "Not bad.", 2, "Good ear.",
                3, "Good ear.", 4, "Very good.", 5, "Very good.", 6, "Excellent.",
                7, "Excellent.", 8, "Nearly perfect.", 9, "Nearly perfect.", 10, "Perfect pitch!" },
        };
        for (final Object[] mode : bands) {
            this.openQuiz((Integer) mode[0]);
            for (int i = 1; i < mode.length; i += 2) {
                final AlertDialog dialog = this.playRound((Integer) mode[i]);
                final String message = shadowOf(dialog).getMessage().toString();
                assertTrue(message, message.endsWith((String) mode[i + 1]));
                // Again starts the next round in the same activity, so every pair of a mode is
                // played in one quiz.
                this.press(dialog, DialogInterface.BUTTON_POSITIVE);
            }
        }
    }

    @Test
    public void aNoteNeverRepeatsTheOneBefore() {
        this.openQuiz(R.id.button_3notes);
        for (int round = 0; round < 3; round++) {
            final int first = this.players.size();
            this.press(this.playRound(0), DialogInterface.BUTTON_POSITIVE);
            // Starting at first + 1 compares only notes within one round; the last note of a round
            // and the first of the next are not checked against each other.
            for (int i = first + 1; i < this.players.size(); i++) {
                assertNotEquals(this.players.get(i - 1).getSourceResId(),
                    this.players.get(i).getSourceResId());
            }
        }
    }

    @Test
    public void leavingTheQuizFreesThePlayerAndHoldsAQueuedNoteUntilItComesBack() {
        this.openQuiz(R.id.button_7notes);
        this.tapDisplay();
        // The right answer queues the next note, which is due 1100 ms later.
        this.button(BUTTONS[this.playing()]).performClick();

        this.controller.pause();
        // Pausing releases the player, leaving it in the END state.
        assertEquals(ShadowMediaPlayer.State.END, this.players.get(0).getState());
        // While paused, the queued note must not make a new player even after its delay has
        // passed.
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        assertEquals(1, this.players.size());

        // Coming back plays the held note, so the round goes on.
        this.controller.resume();
        ShadowLooper.idleMainLooper();
        assertEquals(2, this.players.size());
        assertEquals("2/10", this.display());
    }
}
