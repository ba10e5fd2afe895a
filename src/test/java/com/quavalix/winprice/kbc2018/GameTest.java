/*
 * Plays whole games on the quiz and result screens under Robolectric, with questions served from
 * the english and hindi files. Screens reads the same files to know each right option. Every test
 * starts from Screens.quiz, which goes through home and main and waits for two downloads. Each
 * answer then runs through Screens.answer and Screens.go, so the quiz activity is paused, stopped
 * and restarted as the result screen opens and closes. Sound is on throughout, so the answer clip
 * plays and the speech engine's last spoken text can be checked.
 */
package com.quavalix.winprice.kbc2018;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.speech.tts.TextToSpeech;
import android.widget.ListView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.Locale;

import unnamed.AppState;

@RunWith(RobolectricTestRunner.class)
public class GameTest {
    private JSONArray english;

    @Before
    public void soundOn() throws Exception {
        Screens.phone();
        // 1 is odd, so the answer sound is on; the clip timing and the spoken texts asserted below
        // depend on it.
        AppState.speakerState = 1;
        english = Screens.questions("english");
    }

    private static String spoken() {
        // Reads the engine held in the static PlayQuizActivity.textToSpeech; its shadow keeps only
        // the last utterance, so each check sees the newest text.
        return shadowOf(PlayQuizActivity.textToSpeech).getLastSpokenText();
    }

    @Test
    public void englishGameShowsFirstQuestionPrizeAndLadder() throws Exception {
        PlayQuizActivity quiz = Screens.quiz("english").get();
        JSONObject first = english.getJSONObject(0);
        assertEquals(first.getString("que"), Screens.text(quiz, R.id.que));
        assertEquals("A. " + first.getString("ans1"), Screens.text(quiz, R.id.ansA));
        assertEquals("D. " + first.getString("ans4"), Screens.text(quiz, R.id.ansD));
        // The first question pays "1,000", the last entry of prizeAmounts.
        assertEquals("1,000", Screens.text(quiz, R.id.earnRS));
        ListView ladder = quiz.findViewById(R.id.simpleListView);
        // The ladder lists all 15 amounts with the top prize in row 0.
        assertEquals(15, ladder.getAdapter().getCount());
        assertEquals("7,00,00,000", ladder.getAdapter().getItem(0));
    }

    @Test
    public void hindiGameShowsDevanagariAndSpeaksHindi() throws Exception {
        PlayQuizActivity quiz = Screens.quiz("hindi").get();
        JSONObject first = Screens.questions("hindi").getJSONObject(0);
        // A literal rather than the file's entry, so text garbled between the server and the
        // screen fails here whatever the file reading does.
        assertEquals("किस ग्रह को लाल ग्रह कहा जाता है?", Screens.text(quiz, R.id.que));
        assertEquals("B. " + first.getString("ans2"), Screens.text(quiz, R.id.ansB));

        ShadowTextToSpeech speech = shadowOf(PlayQuizActivity.textToSpeech);
        // onInit is called by hand so the quiz's language setup runs; a Hindi game must then
        // choose the "hin" locale.
        speech.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals(Locale.forLanguageTag("hin"), speech.getCurrentLanguage());
    }

    @Test
    public void fewerQuestionsThanTheScreenReadsAreLogged() throws Exception {
        // The full 17-entry file logs nothing; removing entry 16 leaves 16, which must produce the
        // count message.
        AppState.checkQuestions(english);
        assertTrue(ShadowLog.getLogsForTag("questions").isEmpty());
        english.remove(16);
        AppState.checkQuestions(english);
        assertEquals("Only 16 of 17 questions arrived", ShadowLog.getLogsForTag("questions").get(0).msg);
    }

    @Test
    public void optionAsksToConfirmAndNoJudgesNothing() throws Exception {
        PlayQuizActivity quiz = Screens.quiz("english").get();
        quiz.findViewById(R.id.ansC).performClick();
        Dialog confirm = Screens.shownDialog();
        assertEquals("Lock this answer?", Screens.text(confirm, R.id.txt_message));
        // No must close the dialog and change nothing: five clip lengths later, still no result
        // screen has been asked for.
        confirm.findViewById(R.id.dialog_negative_btn).performClick();
        assertFalse(confirm.isShowing());
        Screens.pass(5 * Screens.CLIP_MILLIS);
        assertNull(shadowOf(quiz).getNextStartedActivity());
    }

    @Test
    public void rightAnswersWinTheirLevelAndAWrongOneKeepsTheLastWon() throws Exception {
        ActivityController<PlayQuizActivity> quiz = Screens.quiz("english");
        // Yes on question 0's right option starts the clip at once.
        Screens.confirm(quiz.get(), Screens.OPTIONS[Screens.rightOption(english.getJSONObject(0))]);
        assertTrue(quiz.get().answerSound.isPlaying());
        // The result screen is requested exactly when the 500 ms clip ends, not one millisecond
        // earlier.
        Screens.pass(Screens.CLIP_MILLIS - 1);
        assertNull(shadowOf(quiz.get()).peekNextStartedActivity());
        Screens.pass(1);
        ResultActivity result = Screens.next(quiz.get(), ResultActivity.class).get();
        // Pausing and stopping the quiz matches it going behind the result screen, so Screens.go
        // can restart it later.
        quiz.pause().stop();
        assertEquals("Right answer! You won \u20b9 1,000", Screens.text(result, R.id.resultText));
        // The spoken text drops the grouping comma that the shown text keeps: "1000" against
        // "1,000".
        assertEquals("Right answer! You won \u20b9 1000", spoken());

        Screens.go(result, quiz);
        assertEquals(english.getJSONObject(1).getString("que"), Screens.text(quiz.get(), R.id.que));
        assertEquals("2,000", Screens.text(quiz.get(), R.id.earnRS));
        result = Screens.answer(quiz, Screens.rightOption(english.getJSONObject(1)));
        assertEquals("Right answer! You won \u20b9 2,000", Screens.text(result, R.id.resultText));
        Screens.go(result, quiz);

        // (right + 1) % 4 always picks a wrong option, e.g. right 3 gives 0.
        result = Screens.answer(quiz, (Screens.rightOption(english.getJSONObject(2)) + 1) % 4);
        // A wrong answer finishes the quiz screen, and the lost dialog keeps question 1's prize
        // "2,000" with 2 right answers.
        assertTrue(quiz.get().isFinishing());
        Dialog lost = Screens.shownDialog();
        assertEquals("Game over. You take home \u20b9 2,000", Screens.text(lost, R.id.getNameText));
        assertEquals(" Right answers: 2", Screens.text(lost, R.id.getTrueans));
        assertEquals("Game over. You take home \u20b9 2000 Right answers: 2", spoken());
        assertEquals("Asha", Screens.text(result, R.id.playerName));
        assertEquals("\u20b9 2,000", Screens.text(result, R.id.won));
        // The lost dialog closes by itself within 6 seconds.
        Screens.pass(6000);
        assertFalse(lost.isShowing());
    }

    @Test
    public void wrongFirstAnswerKeepsNothing() throws Exception {
        ActivityController<PlayQuizActivity> quiz = Screens.quiz("english");
        // (right + 2) % 4 is another wrong option; losing on question 0 keeps "0" and 0 right
        // answers.
        ResultActivity result = Screens.answer(quiz, (Screens.rightOption(english.getJSONObject(0)) + 2) % 4);
        assertEquals("Game over. You take home \u20b9 0 Right answers: 0", spoken());
        assertEquals("\u20b9 0", Screens.text(result, R.id.won));
    }

    @Test
    public void fifteenRightAnswersWinTheFinalPrize() throws Exception {
        ActivityController<PlayQuizActivity> quiz = Screens.quiz("english");
        // Questions 0 to 13 are won and continued; the fifteenth, entry 14, ends the game.
        for (int question = 0; question < 14; question++) {
            assertEquals(english.getJSONObject(question).getString("que"), Screens.text(quiz.get(), R.id.que));
            Screens.go(Screens.answer(quiz, Screens.rightOption(english.getJSONObject(question))), quiz);
        }
        ResultActivity result = Screens.answer(quiz, Screens.rightOption(english.getJSONObject(14)));
        // The final won text carries two spaces after the rupee sign, unlike the other prizes.
        assertEquals("\u20b9  7,00,00,000", Screens.text(result, R.id.won));
        assertEquals("Congratulations! You won \u20b9 7,00,00,000", spoken());
    }

    @Test
    public void homeButtonsOfQuizAndResultOpenMain() throws Exception {
        ActivityController<PlayQuizActivity> quiz = Screens.quiz("english");
        ResultActivity result = Screens.answer(quiz, Screens.rightOption(english.getJSONObject(0)));
        // Both home buttons open main; only the quiz screen is also checked to finish.
        result.findViewById(R.id.homeResult).performClick();
        Screens.next(result, MainActivity.class);

        quiz.get().findViewById(R.id.home).performClick();
        Screens.next(quiz.get(), MainActivity.class);
        assertTrue(quiz.get().isFinishing());
    }

    @Test
    public void newGameStartsAtFirstQuestionWithLifelinesBack() throws Exception {
        ActivityController<PlayQuizActivity> quiz = Screens.quiz("english");
        // A used lifeline and a won question before going home must not carry over: the next game
        // starts again at question 0 with "1,000", and 50:50 asks its question again.
        Screens.confirm(quiz.get(), R.id.fifty_fifty);
        Screens.go(Screens.answer(quiz, Screens.rightOption(english.getJSONObject(0))), quiz);
        quiz.get().findViewById(R.id.home).performClick();

        PlayQuizActivity again = Screens.quiz("english").get();
        assertEquals(english.getJSONObject(0).getString("que"), Screens.text(again, R.id.que));
        assertEquals("1,000", Screens.text(again, R.id.earnRS));
        again.findViewById(R.id.fifty_fifty).performClick();
        assertEquals("Use 50:50 to remove two wrong options?",
                Screens.text(Screens.shownDialog(), R.id.txt_message));
    }
}
