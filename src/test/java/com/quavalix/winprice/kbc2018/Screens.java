/*
 * Helpers that walk the app's screens the way a player would. Each screen's next activity is taken
 * from its started intent and built with Robolectric, and dialogs are found through ShadowDialog.
 * Time moves only when pass idles the main looper frame by frame. phone must run first in every
 * test: it fixes each clip's length, pauses the choreographer and starts QuizServer on the
 * quiz-server folder. questions reads the same folder so tests know the right options. quiz and go
 * wait for the downloads, since each visit to the quiz screen adds another 17 questions to its
 * list.
 */
package com.quavalix.winprice.kbc2018;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import quizserver.QuizServer;

/** Moves the tests from screen to screen the way the phone does it. */
class Screens {
    static final int CLIP_MILLIS = 500;
    static final int[] OPTIONS = {R.id.ansA, R.id.ansB, R.id.ansC, R.id.ansD};
    private static final Path QUIZ_FILES = Path.of("stubs/quiz-server");

    /**
     * The phone's world: each sound clip can be prepared and lasts CLIP_MILLIS; frames come as the
     * clock moves on (so endless animations don't hold it), which lets posted work run once a frame
     * has passed; the quiz server stand-in answers the app's quiz URL.
     */
    static void phone() throws IOException {
        // Every media source reports a 500 ms length, so a playing clip completes after exactly
        // CLIP_MILLIS of looper time.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(CLIP_MILLIS, 0));
        ShadowChoreographer.setPaused(true);
        // The port comes from the http.proxyPort system property; Integer.getInteger gives null
        // when it is unset.
        QuizServer.start(QUIZ_FILES, Integer.getInteger("http.proxyPort"));
    }

    /** Starts the activity that the screen asked for last, as the phone would. */
    static <T extends Activity> ActivityController<T> next(Activity from, Class<T> expected) {
        // getNextStartedActivity removes the intent from the shadow's queue, so each started
        // intent is used once. A null intent or another target fails and names what was found.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !expected.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " to be started, got " + intent);
        }
        // The same intent is passed on, so the new screen sees the extras it was started with.
        return Robolectric.buildActivity(expected, intent).setup();
    }

    /** The home screen's Play, which opens the main screen. */
    static MainActivity main() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.kbc).performClick();
        return next(home, MainActivity.class).get();
    }

    /** A new game from the main screen, by a player whose name is stored, in "hindi" or "english". */
    static ActivityController<PlayQuizActivity> quiz(String language) throws Exception {
        MainActivity main = main();
        // Storing the name before Play skips the name dialog, so Play goes straight to the
        // language buttons.
        main.getSharedPreferences("KBC", Context.MODE_PRIVATE).edit().putString("userName", "Asha").commit();
        main.findViewById(R.id.play).performClick();
        main.findViewById(language.equals("hindi") ? R.id.hindi : R.id.english).performClick();
        ActivityController<PlayQuizActivity> quiz = next(main, PlayQuizActivity.class);
        // A new quiz screen must hold two files' worth, 34 questions, before the test plays.
        downloads(quiz.get(), 2);
        return quiz;
    }

    /** Lets the quiz screen's downloads arrive, each of which adds the 17 questions of its file. */
    static void downloads(PlayQuizActivity quiz, int loads) throws InterruptedException {
        // Polls at most 400 times. Each time it sleeps 10 ms of real time so the network thread
        // can answer, then passes 16 ms of looper time so posted responses are handled.
        for (int i = 0; i < 400 && quiz.questions.size() < 17 * loads; i++) {
            Thread.sleep(10);
            pass(16);
        }
        // Exactly 17 × loads must arrive; fewer or more both fail.
        if (quiz.questions.size() != 17 * loads) {
            throw new AssertionError(quiz.questions.size() + " questions arrived, not " + 17 * loads);
        }
    }

    static JSONArray questions(String language) throws Exception {
        return new JSONArray(Files.readString(QUIZ_FILES.resolve("GKQuiz/" + language + ".json")));
    }

    /** Position 0-3 of the question's right option. */
    static int rightOption(JSONObject question) throws Exception {
        for (int i = 0; i < 4; i++) {
            // The right option is found by text equality with true_ans1; if no option matches,
            // this throws.
            if (question.getString("ans" + (i + 1)).equals(question.getString("true_ans1"))) {
                return i;
            }
        }
        throw new AssertionError("no right option");
    }

    /** Taps a button of the quiz screen and says Yes to its confirm dialog; returns what it asked. */
    static String confirm(PlayQuizActivity quiz, int button) {
        quiz.findViewById(button).performClick();
        // The dialog must be showing; otherwise shownDialog gives null and the next line throws.
        Dialog dialog = shownDialog();
        String asked = text(dialog, R.id.txt_message);
        dialog.findViewById(R.id.dialog_positive_btn).performClick();
        return asked;
    }

    /** Taps the option and confirms it; once the clip has played the result screen opens. */
    static ResultActivity answer(ActivityController<PlayQuizActivity> quiz, int option) {
        confirm(quiz.get(), OPTIONS[option]);
        // Exactly CLIP_MILLIS passes, the moment the answer clip ends and the result screen is
        // requested.
        pass(CLIP_MILLIS);
        ResultActivity result = next(quiz.get(), ResultActivity.class).get();
        // Pausing and stopping the quiz matches it going behind the result screen.
        quiz.pause().stop();
        return result;
    }

    /** Go on the result screen: it closes and the quiz screen comes back. */
    static void go(ResultActivity result, ActivityController<PlayQuizActivity> quiz) throws Exception {
        // loaded counts files already in the list, e.g. 34 / 17 = 2 on the first go, so 51
        // questions must arrive after it.
        int loaded = quiz.get().questions.size() / 17;
        result.findViewById(R.id.go).performClick();
        if (!result.isFinishing()) {
            throw new AssertionError("the result screen stays");
        }
        // Restarting and resuming brings the quiz back the way closing the result screen does,
        // which starts one more download.
        quiz.restart().resume();
        downloads(quiz.get(), loaded + 1);
    }

    /** Lets the time pass a frame at a time, as the phone's display does. */
    static void pass(long millis) {
        // Idles in chunks of one frame delay, the last one shortened: with a 10 ms frame, 25 ms
        // idles 10, 10 and then 5. Zero or negative millis idle nothing.
        long frame = ShadowChoreographer.getFrameDelay().toMillis();
        for (long passed = 0; passed < millis; passed += frame) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(frame, millis - passed)));
        }
    }

    static Dialog shownDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only a dialog that is still showing counts; otherwise null, which tests use to assert
        // that no dialog opened.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    static boolean shows(ImageView view, int drawable) {
        // Compares constant states, so two drawables loaded from the same resource match even
        // though they are different objects.
        return view.getDrawable().getConstantState().equals(view.getContext().getDrawable(drawable).getConstantState());
    }

    /** What a screen shows: the text of its visible text views, the description of its images. */
    static List<String> shown(Activity activity) {
        List<String> shown = new ArrayList<>();
        collectShown(activity.getWindow().getDecorView(), shown);
        return shown;
    }

    private static void collectShown(View view, List<String> shown) {
        // INVISIBLE and GONE both stop here, so nothing under a hidden view is collected.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // A text view with text adds its text; any other view with a content description adds that
        // instead.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            shown.add(((TextView) view).getText().toString());
        } else if (view.getContentDescription() != null) {
            shown.add(view.getContentDescription().toString());
        }
        // Children are visited in order, so the list follows the layout depth-first.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectShown(((ViewGroup) view).getChildAt(i), shown);
            }
        }
    }
}
