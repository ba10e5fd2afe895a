/*
 * Holds one game's progress, lifeline counts, language and question lists in static fields, which
 * the quiz and result screens read and write as they replace each other. It also holds the prize
 * ladder and the dialog texts. decodeResponse repairs the text of a downloaded body before it is
 * parsed. checkQuestions reports an array shorter than the 17 entries the quiz reads, where entry
 * 15 is the replacement question.
 */
package unnamed;

import android.util.Log;

import org.json.JSONArray;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * Game state shared by the screens. It lives in static fields, so it outlasts each activity.
 */
public class AppState {
    /** Number of the question being played, 0-based; 15 while the replacement question is shown. */
    public static int questionIndex;
    /** The question number that a replacement question stands in for. */
    public static int previousQuestionIndex;
    /** Set while a replacement question stands in for previousQuestionIndex. */
    public static boolean restoreSavedLevel;
    public static boolean lastAnswerCorrect;
    /**
     * Count shown after " Right answers: " when a game is lost, e.g. 2 after winning questions 0
     * and 1.
     */
    public static int correctAnswers;
    public static int prizeLevel;
    public static String correctAnswer;
    /** Times each lifeline was used in this game. */
    public static int callUses, fiftyUses, replaceUses, audienceUses;
    /** The answer sound is on while this counter is odd. */
    public static int speakerState;
    public static boolean isHindi;
    public static ArrayList<QuizQuestion> selectedQuestions, hindiQuestions, englishQuestions;

    /** Prize of each level, the last question's first. */
    public static String[] prizeAmounts = {"7,00,00,000", "1,00,00,000", "50,00,000", "25,00,000", "12,50,000",
            "6,40,000", "3,20,000", "1,60,000", "80,000", "40,000", "20,000", "10,000", "5,000", "2,000", "1,000"};

    /** Texts of the quiz and result screens; column 1 is what they show. */
    public static String[][] dialogTexts = {
            {"loading", "Loading..."},
            {"yes", "Yes"},
            {"no", "No"},
            {"lockAnswer", "Lock this answer?"},
            {"call", "Call a friend for help?"},
            {"fifty", "Use 50:50 to remove two wrong options?"},
            {"replace", "Replace this question with another?"},
            {"audience", "Ask the audience?"},
            {"won", "Right answer! You won \u20b9 "},
            {"kept", "Game over. You take home \u20b9 "},
            {"finalWin", "Congratulations! You won \u20b9 7,00,00,000"},
            {"rightAnswers", " Right answers: "}
    };

    /**
     * Volley reads a body whose Content-Type names no charset as ISO-8859-1; this turns those chars
     * back into the bytes sent and reads them as UTF-8.
     */
    public static String decodeResponse(String response) {
        // ISO-8859-1 maps each char 0-255 to exactly one byte, so getBytes gives back the bytes
        // that were received. A two-byte UTF-8 letter that arrived as two chars becomes one char
        // again. A char above 255 has no byte in that charset and would not survive.
        return new String(response.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
    }

    /** Logs when fewer questions arrived than the quiz screen reads. */
    public static void checkQuestions(JSONArray questions) {
        // 17 is the count per download; a shorter array is only logged under the tag "questions",
        // never rejected or trimmed. For example, 16 entries log "Only 16 of 17 questions
        // arrived".
        if (questions.length() < 17) {
            Log.e("questions", "Only " + questions.length() + " of 17 questions arrived");
        }
    }
}
