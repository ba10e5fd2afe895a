/*
 * Exercises the main screen's name dialog, share button, speaker and language buttons. The
 * player's name is kept under userName in the screen's shared preferences. While no name is
 * stored, Play opens the name dialog first; afterwards it goes straight to the language choice.
 * Sound starts off here, and each tap of a speaker icon, on main or on the quiz screen, moves the
 * shared speakerState counter on by one. Its parity is the sound switch both screens read.
 */
package com.quavalix.winprice.kbc2018;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.AppState;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
    private MainActivity main;
    private SharedPreferences preferences;

    @Before
    public void openMain() throws Exception {
        Screens.phone();
        // 0 is even, so sound starts off and the main speaker shows its off icon.
        AppState.speakerState = 0;
        main = Screens.main();
        preferences = main.getSharedPreferences("KBC", Context.MODE_PRIVATE);
    }

    @Test
    public void firstPlayAsksNameRefusesEmptyOneThenShowsLanguages() {
        main.findViewById(R.id.play).performClick();
        Dialog dialog = Screens.shownDialog();
        EditText name = dialog.findViewById(R.id.getName);

        // Submitting an empty name sets an error on the field and keeps the dialog open, with the
        // languages still hidden.
        dialog.findViewById(R.id.submit).performClick();
        assertEquals("Please Enter your name", name.getError().toString());
        assertTrue(dialog.isShowing());
        assertEquals(View.GONE, main.findViewById(R.id.chooseLanguage).getVisibility());

        // A name closes the dialog, is stored under userName and swaps the play layout for the
        // language choice.
        name.setText("Asha");
        dialog.findViewById(R.id.submit).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("Asha", preferences.getString("userName", ""));
        assertEquals(View.VISIBLE, main.findViewById(R.id.chooseLanguage).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.playLayout).getVisibility());
    }

    @Test
    public void laterPlayGoesStraightToLanguages() {
        // commit writes synchronously, so the click right after it already sees the stored name.
        preferences.edit().putString("userName", "Asha").commit();
        main.findViewById(R.id.play).performClick();
        assertNull(Screens.shownDialog());
        assertEquals(View.VISIBLE, main.findViewById(R.id.chooseLanguage).getVisibility());
    }

    @Test
    public void settingsShowsStoredNameAndStoresTheNewOne() {
        preferences.edit().putString("userName", "Asha").commit();
        main.findViewById(R.id.setting).performClick();
        Dialog dialog = Screens.shownDialog();
        EditText name = dialog.findViewById(R.id.getName);
        assertEquals("Asha", name.getText().toString());

        name.setText("Ravi");
        dialog.findViewById(R.id.submit).performClick();
        assertEquals("Ravi", preferences.getString("userName", ""));
    }

    @Test
    public void shareSendsShareTextThroughChooser() {
        main.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The share text is the rateus string followed directly by the package name.
        assertEquals(main.getString(R.string.rateus) + "com.quavalix.winprice.kbc2018",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void speakerTurnsSoundOnAndOffForMainAndQuiz() {
        ImageView speaker = main.findViewById(R.id.speakerMain);
        assertTrue(Screens.shows(speaker, R.drawable.soundiconoff));
        // Taps move the counter from 0 to 1 on main (on) and from 1 to 2 on the quiz (off); the
        // quiz reads the same counter, so it opens with sound on.
        speaker.performClick();
        assertTrue(Screens.shows(speaker, R.drawable.soundicon));

        preferences.edit().putString("userName", "Asha").commit();
        main.findViewById(R.id.play).performClick();
        main.findViewById(R.id.english).performClick();
        PlayQuizActivity quiz = Screens.next(main, PlayQuizActivity.class).get();
        ImageView quizSpeaker = quiz.findViewById(R.id.speaker);
        assertTrue(Screens.shows(quizSpeaker, R.drawable.soundicon));
        quizSpeaker.performClick();
        assertTrue(Screens.shows(quizSpeaker, R.drawable.soundiconoff));
        assertEquals(2, AppState.speakerState);
    }

    @Test
    public void languageButtonsOpenQuizWithThatQuestionSet() {
        // Each language button starts the quiz with its name in the "name" extra and sets isHindi
        // to match. performClick runs the listener even while the language layout is hidden.
        main.findViewById(R.id.hindi).performClick();
        assertEquals("hindi", Screens.next(main, PlayQuizActivity.class).get().getIntent().getStringExtra("name"));
        assertTrue(AppState.isHindi);

        main.findViewById(R.id.english).performClick();
        assertEquals("english", Screens.next(main, PlayQuizActivity.class).get().getIntent().getStringExtra("name"));
        assertFalse(AppState.isHindi);
    }
}
