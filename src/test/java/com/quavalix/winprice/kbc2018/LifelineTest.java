/*
 * Uses each of the four lifelines on an english game and checks what the screen shows afterwards.
 * Each lifeline asks through a confirm dialog; Screens.confirm says Yes and returns the asked
 * text, which use compares. right is the 0-3 position of question 0's right option and indexes
 * LETTERS and GRAPHS, so the blinking letter and the audience graph are checked against it. The
 * replacement tests rely on entry 15 of the file being the replacement question.
 */
package com.quavalix.winprice.kbc2018;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import unnamed.AppState;

@RunWith(RobolectricTestRunner.class)
public class LifelineTest {
    /**
     * Indexed by option position 0-3, A to D, like Screens.OPTIONS.
     */
    private static final int[] LETTERS = {R.drawable.ans1, R.drawable.ans2, R.drawable.ans3, R.drawable.ans4};
    private static final int[] GRAPHS = {R.drawable.grafa1, R.drawable.grafa2, R.drawable.grafa3, R.drawable.grafa4};

    private JSONArray english;
    private ActivityController<PlayQuizActivity> quiz;
    private int right;

    @Before
    public void openQuiz() throws Exception {
        Screens.phone();
        english = Screens.questions("english");
        quiz = Screens.quiz("english");
        right = Screens.rightOption(english.getJSONObject(0));
    }

    /** Uses the lifeline, once its dialog asked the question. */
    private void use(int button, String question) {
        assertEquals(question, Screens.confirm(quiz.get(), button));
    }

    @Test
    public void callRingsForFourSecondsThenBlinksTheRightLetter() {
        use(R.id.call, "Call a friend for help?");
        Dialog calling = Screens.shownDialog();
        AnimationDrawable frames = (AnimationDrawable) calling.findViewById(R.id.graph).getBackground();
        // The calling animation has four frames, and the dialog closes after 4000 ms.
        assertEquals(4, frames.getNumberOfFrames());
        Screens.pass(4000);
        assertFalse(calling.isShowing());

        ImageView call = quiz.get().findViewById(R.id.call);
        // 2900 ms later the call icon is still shown; within 20 steps of 15 ms it must switch to
        // the right option's letter.
        Screens.pass(2900);
        assertTrue(Screens.shows(call, R.drawable.callingicon));
        for (int frame = 0; frame < 20 && Screens.shows(call, R.drawable.callingicon); frame++) {
            Screens.pass(15);
        }
        assertTrue(Screens.shows(call, LETTERS[right]));
    }

    @Test
    public void fiftyFiftyBlanksTwoWrongOptions() throws Exception {
        use(R.id.fifty_fifty, "Use 50:50 to remove two wrong options?");
        int blank = 0;
        for (int option = 0; option < 4; option++) {
            String text = Screens.text(quiz.get(), Screens.OPTIONS[option]);
            // Blanked options read a single space; the other two keep their letter prefix and
            // text.
            if (text.equals(" ")) {
                blank++;
            } else {
                assertEquals((char) ('A' + option) + ". " + english.getJSONObject(0).getString("ans" + (option + 1)), text);
            }
        }
        assertEquals(2, blank);
        // The right option is never among the two blanked ones.
        assertTrue(Screens.text(quiz.get(), Screens.OPTIONS[right]).length() > 1);
    }

    @Test
    public void replaceAsksQuestionSixteenAtTheSamePrize() throws Exception {
        // Question 0 is won first, so the replace lifeline is used on question 1.
        Screens.go(Screens.answer(quiz, right), quiz);
        use(R.id.replace, "Replace this question with another?");
        // The replacement is entry 15, played at question 1's prize "2,000".
        assertEquals(english.getJSONObject(15).getString("que"), Screens.text(quiz.get(), R.id.que));
        assertEquals("2,000", Screens.text(quiz.get(), R.id.earnRS));

        // Winning the replacement counts as question 1: the next question is entry 2 at "5,000",
        // and the replace icon shows as used.
        ResultActivity result = Screens.answer(quiz, Screens.rightOption(english.getJSONObject(15)));
        assertEquals("Right answer! You won \u20b9 2,000", Screens.text(result, R.id.resultText));
        Screens.go(result, quiz);
        assertEquals(english.getJSONObject(2).getString("que"), Screens.text(quiz.get(), R.id.que));
        assertEquals("5,000", Screens.text(quiz.get(), R.id.earnRS));
        assertTrue(Screens.shows((ImageView) quiz.get().findViewById(R.id.replace), R.drawable.refreshiconused));
    }

    @Test
    public void replaceThenNoKeepsTheShownQuestion() {
        // No on replace leaves question 0 in play, so its right option still wins "1,000".
        quiz.get().findViewById(R.id.replace).performClick();
        Screens.shownDialog().findViewById(R.id.dialog_negative_btn).performClick();
        ResultActivity result = Screens.answer(quiz, right);
        assertEquals("Right answer! You won \u20b9 1,000", Screens.text(result, R.id.resultText));
    }

    @Test
    public void audienceShowsGraphOfRightOptionForFourSeconds() {
        use(R.id.audience, "Ask the audience?");
        Dialog graph = Screens.shownDialog();
        // The graph shows the right option's drawable, and the dialog closes after 4000 ms.
        assertTrue(Screens.shows((ImageView) graph.findViewById(R.id.graph), GRAPHS[right]));
        Screens.pass(4000);
        assertFalse(graph.isShowing());
    }

    @Test
    public void lifelineAfterReplacePointsAtTheReplacementsRightOption() throws Exception {
        use(R.id.replace, "Replace this question with another?");
        use(R.id.audience, "Ask the audience?");
        ImageView graph = Screens.shownDialog().findViewById(R.id.graph);
        // After replace, the graph follows the replacement's right option, entry 15, not question
        // 0's.
        assertTrue(Screens.shows(graph, GRAPHS[Screens.rightOption(english.getJSONObject(15))]));
    }

    @Test
    public void usedLifelineDoesNotOpenAgainAndShowsUsedUntilTheGameIsLost() throws Exception {
        use(R.id.audience, "Ask the audience?");
        Screens.pass(4000);
        // Once used, the audience icon opens no dialog and the count stays 1.
        quiz.get().findViewById(R.id.audience).performClick();
        assertNull(Screens.shownDialog());
        assertEquals(1, AppState.audienceUses);

        Screens.go(Screens.answer(quiz, right), quiz);
        // The used icon lasts past the result screen, while an unused lifeline keeps its normal
        // icon.
        assertTrue(Screens.shows((ImageView) quiz.get().findViewById(R.id.audience), R.drawable.peoplegroupiconused));
        assertTrue(Screens.shows((ImageView) quiz.get().findViewById(R.id.call), R.drawable.callingicon));

        // On the lost result, a used lifeline is visible with its used icon and an unused one is
        // gone.
        ResultActivity lost = Screens.answer(quiz, (Screens.rightOption(english.getJSONObject(1)) + 1) % 4);
        ImageView audience = lost.findViewById(R.id.audienceLifeline);
        assertEquals(View.VISIBLE, audience.getVisibility());
        assertTrue(Screens.shows(audience, R.drawable.peoplegroupiconused));
        assertEquals(View.GONE, lost.findViewById(R.id.callLifeline).getVisibility());
    }
}
