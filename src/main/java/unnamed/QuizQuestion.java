/*
 * Plain holder with public, mutable fields and no checks: the constructor stores its six arguments
 * as given. Matching correctAnswer against one of the four options is left to the code that reads
 * it.
 */
package unnamed;

/**
 * One downloaded question with its four options and the text of the right one.
 */
public class QuizQuestion {
    public String question, optionA, optionB, optionC, optionD, correctAnswer;

    public QuizQuestion(String question, String optionA, String optionB, String optionC, String optionD,
                        String correctAnswer) {
        this.question = question;
        this.optionA = optionA;
        this.optionB = optionB;
        this.optionC = optionC;
        this.optionD = optionD;
        this.correctAnswer = correctAnswer;
    }
}
