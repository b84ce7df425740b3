/*
 * Runs a ten-question listening quiz: it plays one random note from the first mMaxNoteNumber
 * entries and scores the note button the player picks. The handler message is the step that drives
 * each round. onClickDisplay and checkAnswer post it, and handleMessage either calls playNote for
 * the next note or shows the score and result dialog. playNote's prepared callback counts up
 * mCurrentQuestion and unlocks the note buttons, and checkAnswer locks them again. onPause and
 * onResume hold back a message that arrives while paused, and the dialog's first button restarts
 * through init.
 */
package jp.renvimex.pitchchecker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.util.HashMap;
import java.util.Random;

public class PitchCheckerMainActivity extends Activity {

    static final String TAG = "PitchCheckerMain";

    private MediaPlayer mMediaPlayer;

    /**
     * SOUND_RESOURCES, NOTE_RESOURCES, NOTES and mNoteMap all use one index order, so an index
     * picks the same note in each. A mode with n notes uses only indexes 0 to n-1. For example, 3
     * gives C, E and G, and 7 adds D, A, B and F.
     */
    private static final int SOUND_RESOURCES[] =
        { R.raw.c, R.raw.e, R.raw.g, R.raw.d, R.raw.a, R.raw.b, R.raw.f, R.raw.as, R.raw.cs, R.raw.ds,
            R.raw.fs, R.raw.gs };

    private static final int NOTE_RESOURCES[] =
        { R.id.buttonC, R.id.buttonE, R.id.buttonG, R.id.buttonD, R.id.buttonA, R.id.buttonB,
            R.id.buttonF, R.id.buttonAS, R.id.buttonCS, R.id.buttonDS, R.id.buttonFS, R.id.buttonGS };

    private static final String NOTES[] =
        { "C", "E", "G", "D", "A", "B", "F", "A#", "C#", "D#", "F#", "G#" };

    // 出題中の音のインデックス
    private int mNoteIndex;

    /**
     * Set to 10 by init; it is both the round length and the divisor for the percentage in
     * showResultDialog.
     */
    private int mMaxQuestion;

    /**
     * One-based number of the next question to show. onPrepared increments it after displaying it,
     * so after the tenth note it is 11.
     */
    private int mCurrentQuestion;

    // 使用する音の数(3,5,7,12)
    private int mMaxNoteNumber;

    /**
     * Set between onPause and onResume so that delayed messages arriving meanwhile are held back
     * until onResume instead of playing sound.
     */
    private boolean mPaused;

    /**
     * Set when a message arrives while paused. onResume sends it again so that the round goes on.
     */
    private boolean mMessageHeld;

    /**
     * Turns a button's note name into the shared index; each onClick method looks up its own key,
     * and unboxing the Integer passes a plain int to checkAnswer.
     */
    private static HashMap<String, Integer> mNoteMap = new HashMap<String, Integer>() {
        
        /**
         * Default Serial Version UID
         */
        private static final long serialVersionUID = 1L;

        {
            put("C", 0);
            put("E", 1);
            put("G", 2);
            put("D", 3);
            put("A", 4);
            put("B", 5);
            put("F", 6);
            put("A#", 7);
            put("C#", 8);
            put("D#", 9);
            put("F#", 10);
            put("G#", 11);
        }
    };

    /**
     * Created as a field on the UI thread, so its messages run there and may touch views directly;
     * every message sent here is empty, and only its arrival matters.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(final Message msg) {
            Log.d(TAG, "handleMessage()");

            // Ends without playing, and records that a message was dropped so onResume can resend
            // it and the round is not stuck.
            if (PitchCheckerMainActivity.this.mPaused) {
                Log.d(TAG, "app id paused");
                PitchCheckerMainActivity.this.mMessageHeld = true;
                return;
            }

            // 残りの問題があれば次の音を再生し、なければ結果を表示
            if (PitchCheckerMainActivity.this.mCurrentQuestion <=
                PitchCheckerMainActivity.this.mMaxQuestion) {
                // Questions 1 to 10 play a note. Once mCurrentQuestion reaches 11 after the tenth
                // answer, the else branch shows the score instead.
                PitchCheckerMainActivity.this.playNote();
            } else {
                // End of round: the display button shows the count of correct answers between the
                // result and point strings.
                final Button bt = (Button) PitchCheckerMainActivity.this.findViewById(R.id.display);
                bt.setBackgroundResource(R.drawable.display_background);
                bt.setText(PitchCheckerMainActivity.this.getString(R.string.display_result) +
                    PitchCheckerMainActivity.this.mNumberOfCorrect +
                    PitchCheckerMainActivity.this.getString(R.string.display_point));

                PitchCheckerMainActivity.this.showResultDialog();
            }
        }
    };

    /**
     * Reset by init, raised by checkAnswer on a match, and read for the score text, the percentage
     * and the comment choice.
     */
    private int mNumberOfCorrect;

    public void showResultDialog() {

        final AlertDialog.Builder alert = new AlertDialog.Builder(this);

        // Integer percentage. With 7 correct out of 10, 7*100/10 gives 70; multiplying first keeps
        // the division from rounding down to 0.
        alert.setMessage(
            this.getString(R.string.dialog_result_header) +
            this.mNumberOfCorrect * 100 / this.mMaxQuestion +
            this.getString(this.getDisplayCommentID()));

        alert.setOnCancelListener(new DialogInterface.OnCancelListener() {

            public void onCancel(final DialogInterface dialog) {
                Log.d(TAG, "onCancel()");

                finish();
            }
        });

        alert.setPositiveButton(R.string.dialog_again_button,
            new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, final int which) {

                // Starts a new round with the same note count; init resets the counters and waits
                // for another tap on the display.
                PitchCheckerMainActivity.this.init();
            }
        });

        alert.setNegativeButton(R.string.dialog_title_button,
            new DialogInterface.OnClickListener() {

            public void onClick(final DialogInterface dialog, final int which) {
                Log.d(TAG,
                    "setNegativeButton.onClick()",
                    new Throwable());

                finish();
            }
        });

        alert.show();

    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        this.setVolumeControlStream(AudioManager.STREAM_MUSIC);

        this.setContentView(R.layout.main);
        
        // Create the adView
        final AdView adView = new AdView(this, AdSize.BANNER, "YOUR_AD_UNIT_ID");

        // Lookup the LinearLayout that holds the ad
        final LinearLayout layout = (LinearLayout) this.findViewById(R.id.linearLayout2);

        // Add the adView to it
        layout.addView(adView);

        // Initiate a generic request to load it with an ad
        adView.loadAd(new AdRequest());
        
        // Count chosen on the title screen: 3, 5 or 7, or 12. It sets how many entries of the
        // parallel arrays init, playNote and setNoteButtonsClickable use.
        this.mMaxNoteNumber = getIntent().getExtras().getInt("number_of_notes");

        // Runs after setContentView, because init looks up the display and note buttons.
        this.init();
    }

    @Override
    public void onPause() {
        Log.d(TAG, "onPause()");
        
        super.onPause();
        
        // Marks the activity as paused before releasing the player, so queued handler messages are
        // held until onResume.
        this.mPaused = true;
        
        // メモリ解放
        if (this.mMediaPlayer != null) {
            // Sets the field to null after release, so playNote does not release this player a
            // second time.
            this.mMediaPlayer.release();
            this.mMediaPlayer = null;
        }
    }
    
    @Override
    public void onResume() {
        Log.d(TAG, "onResume()");
        
        super.onResume();
        
        // Cleared before the held message is resent, so handleMessage does not drop that message
        // again.
        this.mPaused = false;

        if (this.mMessageHeld) {
            this.mMessageHeld = false;
            final Message message = new Message();
            this.handler.sendMessage(message);
        }
    }

    /**
     * The display button becomes the start control. Note buttons in use are enabled but not
     * clickable, so no answer counts until a note has played.
     */
    public void init() {

        this.mMaxQuestion = 10;
        this.mCurrentQuestion = 1;
        this.mNumberOfCorrect = 0;

        final Random rand = new Random();
        // This first pick is never played: playNote always draws an index that differs from the
        // current one.
        this.mNoteIndex = rand.nextInt(this.mMaxNoteNumber);

        final Button bt = (Button) this.findViewById(R.id.display);
        bt.setClickable(true);
        bt.setText(R.string.display_start);
        
        for (int i = 0; i < this.mMaxNoteNumber; i++) {
            final Button bt1 = (Button) this.findViewById(NOTE_RESOURCES[i]);
            bt1.setEnabled(true);
        }

        this.setNoteButtonsClickable(false);
    }

    /**
     * Picks a new target index, then replaces the player with one for that sound; the UI update
     * and the question count happen only in the prepared callback.
     */
    public void playNote() {

        final int oldIndex = this.mNoteIndex;

        final Random rand = new Random();
        // Draws again until the index changes, so the same note never plays twice in a row; with 3
        // notes and current index 1, only 0 or 2 can come out.
        while (oldIndex == this.mNoteIndex) {
            this.mNoteIndex = rand.nextInt(this.mMaxNoteNumber);
            Log.d(TAG, "Random " + this.mNoteIndex);
        }

        // Frees the previous note's player before the field is overwritten; after onPause it is
        // already null.
        if (this.mMediaPlayer != null) {
            this.mMediaPlayer.release();
        }
        
        this.mMediaPlayer =
            MediaPlayer.create(this, SOUND_RESOURCES[this.mNoteIndex]);
        
        this.mMediaPlayer.setOnPreparedListener(new OnPreparedListener() {
            
            public void onPrepared(final MediaPlayer mp) {
                Log.d(TAG, "onPrepared()");
                
                PitchCheckerMainActivity.this.mMediaPlayer.start();
                final Button tv = (Button) PitchCheckerMainActivity.this.findViewById(R.id.display);
                tv.setBackgroundResource(R.drawable.display_background);
                tv.setText(PitchCheckerMainActivity.this.mCurrentQuestion + "/" +
                    PitchCheckerMainActivity.this.mMaxQuestion);
                // Counting here, not in checkAnswer, means the counter only moves once a note is
                // actually ready.
                PitchCheckerMainActivity.this.mCurrentQuestion++;
                PitchCheckerMainActivity.this.setNoteButtonsClickable(true);
                
                PitchCheckerMainActivity.this.mMediaPlayer.setOnCompletionListener(new OnCompletionListener() {

                    public void onCompletion(final MediaPlayer mp) {
                        Log.d(TAG, "onCompletion()");
                    }
                });
            }
        });
    }

    /**
     * key is the shared index from mNoteMap. Locking the buttons first allows one answer per note;
     * the delayed message then starts the next step.
     */
    public void checkAnswer(final int key) {
        this.setNoteButtonsClickable(false);

        final Button tv = (Button) this.findViewById(R.id.display);

        // Compares indexes, not names. For example, pressing E sends 1, which matches only when
        // the note played was E.
        if (key == this.mNoteIndex) {
            tv.setBackgroundResource(R.drawable.display_correct);
            this.mNumberOfCorrect++;
        } else {
            tv.setBackgroundResource(R.drawable.display_error);
        }
        tv.setText(
            this.getString(R.string.display_answer) + NOTES[key] + "\n" +
            this.getString(R.string.display_correct) + NOTES[this.mNoteIndex]);

        final Message message = new Message();
        // The 1.1 s delay leaves the answer and the correct note on screen before handleMessage
        // plays the next note or shows the result.
        this.handler.sendMessageDelayed(message, 1100);
    }

    /**
     * Changes only the buttons for the current mode; unused note buttons keep whatever state the
     * layout gives them.
     */
    public void setNoteButtonsClickable(final boolean b) {
        for (int i = 0; i < this.mMaxNoteNumber; i++) {
            final Button bt = (Button) this.findViewById(NOTE_RESOURCES[i]);
            bt.setClickable(b);
        }
    }

    /**
     * Picks the comment string for the score, with score bands per mode; a mode or score that
     * matches no band returns the blank level.
     */
    public int getDisplayCommentID() {
        Log.d(TAG, "getDisplayCommentID()");

        int resID = R.string.display_result_level_blank;

        Log.d(TAG, "mMaxNoteNumber = " + this.mMaxNoteNumber +
            ", mNumberOfCorrect = " + this.mNumberOfCorrect);

        // 3音階の場合
        if (3 == this.mMaxNoteNumber) {
            // In 3-note mode a score of 0 gets its own level 00; in the other modes 0 shares the
            // lowest band.
            if (this.mNumberOfCorrect == 0) {
                resID = R.string.display_result_level_00;
            } else if ((1 <= this.mNumberOfCorrect) && (this.mNumberOfCorrect <= 3)) {
                resID = R.string.display_result_level_01;
            } else if ((4 <= this.mNumberOfCorrect) && (this.mNumberOfCorrect <= 6)) {
                resID = R.string.display_result_level_02;
            } else if ((7 <= this.mNumberOfCorrect) && (this.mNumberOfCorrect <= 9)) {
                resID = R.string.display_result_level_03;
            } else if (10 == this.mNumberOfCorrect) {
                resID = R.string.display_result_3mode_end;
            }
        }
        // 5音階の場合
        else if (5 == this.mMaxNoteNumber) {
            // Bands of two for 5-note mode: for example, 6 correct falls in 5 to 6 and gets level
            // 03, and 9 gets level 05.
            if ((this.mNumberOfCorrect >= 0) && (this.mNumberOfCorrect <= 2)) {
                resID = R.string.display_result_level_01;
            } else if ((3 <= this.mNumberOfCorrect) && (this.mNumberOfCorrect <= 4)) {
                resID = R.string.display_result_level_02;
            } else if ((5 <= this.mNumberOfCorrect) && (this.mNumberOfCorrect <= 6)) {
                resID = R.string.display_result_level_03;
            } else if ((7 <= this.mNumberOfCorrect) && (this.mNumberOfCorrect <= 8)) {
                resID = R.string.display_result_level_04;
            } else if (9 == this.mNumberOfCorrect) {
                resID = R.string.display_result_level_05;
            } else if (10 == this.mNumberOfCorrect) {
                resID = R.string.display_result_5mode_end;
            }
        }
        // 7音階の場合
        else if (7 == this.mMaxNoteNumber) {
            if ((this.mNumberOfCorrect >= 0) && (this.mNumberOfCorrect <= 1)) {
                resID = R.string.display_result_level_01;
            } else if ((2 <= this.mNumberOfCorrect) && (this.mNumberOfCorrect <= 3)) {
                resID = R.string.display_result_level_02;
            } else if ((4 <= this.mNumberOfCorrect) && (this.mNumberOfCorrect <= 5)) {
                resID = R.string.display_result_level_03;
            } else if ((6 <= this.mNumberOfCorrect) && (this.mNumberOfCorrect <= 7)) {
                resID = R.string.display_result_level_04;
            } else if ((8 <= this.mNumberOfCorrect) && (this.mNumberOfCorrect <= 9)) {
                resID = R.string.display_result_level_05;
            } else if (10 == this.mNumberOfCorrect) {
                resID = R.string.display_result_7mode_end;
            }
        }
        // 12音階の場合
        else if (12 == this.mMaxNoteNumber) {
            // The 12-note mode has the finest bands: 1 correct already reaches level 02, and 8 to
            // 9 reach level 06.
            if (this.mNumberOfCorrect == 0) {
                resID = R.string.display_result_level_01;
            } else if (1 == this.mNumberOfCorrect) {
                resID = R.string.display_result_level_02;
            } else if ((2 <= this.mNumberOfCorrect) && (this.mNumberOfCorrect <= 3)) {
                resID = R.string.display_result_level_03;
            } else if ((4 <= this.mNumberOfCorrect) && (this.mNumberOfCorrect <= 5)) {
                resID = R.string.display_result_level_04;
            } else if ((6 <= this.mNumberOfCorrect) && (this.mNumberOfCorrect <= 7)) {
                resID = R.string.display_result_level_05;
            } else if ((8 <= this.mNumberOfCorrect) && (this.mNumberOfCorrect <= 9)) {
                resID = R.string.display_result_level_06;
            } else if (10 == this.mNumberOfCorrect) {
                resID = R.string.display_result_12mode_end;
            }
        }

        Log.d(TAG, "Resouce ID" + resID);

        return resID;
    }

    /**
     * Start tap from the display button. It is made unclickable first, so a second tap cannot post
     * another message and start a second note chain.
     */
    public void onClickDisplay(final View v) {

        Log.d(TAG, "onClickMainDisplay()");
        final Button displayButton = (Button) this.findViewById(R.id.display);
        displayButton.setClickable(false);

        final Message message = new Message();
        // Short delay before the first note. handleMessage sees mCurrentQuestion at 1 and calls
        // playNote.
        this.handler.sendMessageDelayed(message, 100);
    }

    public void onClickC(final View v) {

        Log.d(TAG, "onClickC()");
        // Each onClick handler passes its own note's index; for this one the map gives 0.
        this.checkAnswer(mNoteMap.get("C"));
    }

    public void onClickA(final View v) {

        Log.d(TAG, "onClickA()");
        this.checkAnswer(mNoteMap.get("A"));
    }

    public void onClickAS(final View v) {

        Log.d(TAG, "onClickAS()");
        this.checkAnswer(mNoteMap.get("A#"));
    }

    public void onClickB(final View v) {

        Log.d(TAG, "onClickB()");
        this.checkAnswer(mNoteMap.get("B"));
    }

    public void onClickCS(final View v) {

        Log.d(TAG, "onClickCS()");
        this.checkAnswer(mNoteMap.get("C#"));
    }

    public void onClickD(final View v) {

        Log.d(TAG, "onClickD()");
        this.checkAnswer(mNoteMap.get("D"));
    }

    public void onClickDS(final View v) {

        Log.d(TAG, "onClickDS()");
        this.checkAnswer(mNoteMap.get("D#"));
    }

    public void onClickE(final View v) {

        Log.d(TAG, "onClickE()");
        this.checkAnswer(mNoteMap.get("E"));
    }

    public void onClickF(final View v) {

        Log.d(TAG, "onClickF()");
        this.checkAnswer(mNoteMap.get("F"));
    }

    public void onClickFS(final View v) {

        Log.d(TAG, "onClickFS()");
        this.checkAnswer(mNoteMap.get("F#"));
    }

    public void onClickG(final View v) {

        Log.d(TAG, "onClickG()");
        this.checkAnswer(mNoteMap.get("G"));
    }

    public void onClickGS(final View v) {

        Log.d(TAG, "onClickGS()");
        // G# maps to index 11, so only 12-note mode enables and unlocks this button.
        this.checkAnswer(mNoteMap.get("G#"));
    }
}
