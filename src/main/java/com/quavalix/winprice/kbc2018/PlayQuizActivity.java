/*
 * Runs one quiz round: it fetches the question set for the language in the "name" extra with
 * Volley, keeps the first 17 JSON entries as QuizQuestion objects, and shows the one at
 * AppState.questionIndex with "A. "–"D. " prefixes. Each answer tap opens a confirm dialog,
 * compares the chosen text with the correct answer, plays a clip and then opens ResultActivity.
 * The call, fifty-fifty, replace and audience lifelines each open only while their AppState
 * counter is zero, and they read correctIndex. Progress, lifeline counters and the sound setting
 * live in static AppState fields, and onResume reloads the questions and redraws from them when
 * ResultActivity returns here.
 */
package com.quavalix.winprice.kbc2018;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import unnamed.AppState;
import unnamed.MoneyAdapter;
import unnamed.QuizQuestion;

/**
 * Each of the ten tappable views in the layout is routed to the single onClick below, which tells
 * them apart by reference comparison.
 */
public class PlayQuizActivity extends Activity implements View.OnClickListener {

    /**
     * Clip played after an answer is confirmed; its duration also sets how long the app waits
     * before leaving this screen.
     */
    MediaPlayer answerSound;
    InterstitialAd interstitialAd;
    /**
     * Position of the correct option, 0 to 3 for A to D. It is set when questions arrive or a
     * replacement is taken, and it is read by fifty-fifty, audience and the call blink.
     */
    int correctIndex = 0;

    /**
     * Indexed by correctIndex, so the call lifeline's blinking icon shows the image of the right
     * option.
     */
    int[] answerImages ={R.drawable.ans1, R.drawable.ans2, R.drawable.ans3, R.drawable.ans4 };

    /**
     * Static so that the static announce() can reach it; it is only assigned in onCreate.
     */
    public static TextToSpeech textToSpeech;
    TextView questionText, answerA, answerB, answerC, answerD;
    ArrayList<QuizQuestion> questions;
    ImageView homeButton, callButton, fiftyButton, replaceButton, audienceButton, speakerButton;

    Animation bubbleAnimation;
    /**
     * Scales the call icon from 0 to full size over 3000 ms; after the call dialog closes it
     * repeats forever, and each repeat swaps the icon.
     */
    ScaleAnimation callBlink;
    TextView earnText;

    ListView moneyList;
    String language;
    /**
     * Its parity decides which image the next call-blink repeat shows, starting with the answer
     * image while it is even.
     */
    int callImageToggle = 0;


    /**
     * Overridden to ignore the back key, so the screen is left only through home, a wrong answer,
     * or ResultActivity on top.
     */
    @Override
    public void onBackPressed() {
        // do nothing
    }

    /**
     * Builds a new ad object each time and replaces the field, so the home handler always checks
     * isLoaded on the most recent request.
     */
    public void loadInterstitialAd(){
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player can be null if MediaPlayer.create failed, so it is released only when
        // present.
        if (answerSound != null){
            answerSound.release();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_quiz);
        loadInterstitialAd();
        speakerButton = findViewById(R.id.speaker);
        // Created before the sound setting is read; the branch below either idles it or swaps it
        // for a fresh one.
        answerSound = MediaPlayer.create(this, R.raw.kbc_question_change);

        // An even AppState.speakerState means sound off and an odd one means on; the speaker
        // button increments it, so the setting outlasts this activity.
        if(AppState.speakerState %2 == 0){
            speakerButton.setImageResource(R.drawable.soundiconoff);

            if (answerSound != null){
                // reset() returns the player to its idle state, so the clip is no longer prepared
                // while sound is off.
                answerSound.reset();
            }
        }else{
            speakerButton.setImageResource(R.drawable.soundicon);
            // Releases and replaces the player made above, so the on branch always starts with a
            // freshly prepared clip.
            if (answerSound != null){
                answerSound.release();
            }
            answerSound = MediaPlayer.create(this, R.raw.kbc_question_change);

        }





        // Stored in a static field so the static announce() can reach it. Language selection waits
        // for InitListener.onInit.
        textToSpeech = new TextToSpeech(getApplicationContext(), new InitListener());

        // A new round always starts at the first question. The lifeline counters in AppState are
        // not reset here.
        AppState.questionIndex = 0;
        Log.e("onCreate","onCreate");



        // Used as the file name in the request, both here and on every onResume.
        language = getIntent().getStringExtra("name");
        questions = new ArrayList<>();

        bubbleAnimation = AnimationUtils.loadAnimation(this, R.anim.bubble_animation);

        callBlink = new ScaleAnimation(0, 1, 0, 1);
        callBlink.setDuration(3000);



        questionText = findViewById(R.id.que);
        answerA = findViewById(R.id.ansA);

        answerB = findViewById(R.id.ansB);
        answerC = findViewById(R.id.ansC);
        answerD = findViewById(R.id.ansD);
        earnText = findViewById(R.id.earnRS);

        homeButton = findViewById(R.id.home);
        callButton = findViewById(R.id.call);
        fiftyButton = findViewById(R.id.fifty_fifty);
        replaceButton = findViewById(R.id.replace);
        audienceButton = findViewById(R.id.audience);
        moneyList = findViewById(R.id.simpleListView);

        answerA.setOnClickListener(this);
        answerB.setOnClickListener(this);
        answerC.setOnClickListener(this);
        answerD.setOnClickListener(this);
        homeButton.setOnClickListener(this);
        speakerButton.setOnClickListener(this);
        callButton.setOnClickListener(this);
        fiftyButton.setOnClickListener(this);
        replaceButton.setOnClickListener(this);
        audienceButton.setOnClickListener(this);

        // Every text view shows the same AppState dialog text until the network response replaces
        // it; if the request fails it stays.
        questionText.setText(AppState.dialogTexts[0][1]);
        answerA.setText(AppState.dialogTexts[0][1]);
        answerB.setText(AppState.dialogTexts[0][1]);
        answerC.setText(AppState.dialogTexts[0][1]);
        answerD.setText(AppState.dialogTexts[0][1]);


        // onResume, which follows onCreate, calls loadQuestions again, so a fresh start sends two
        // requests.
        loadQuestions(language);
    }

    /**
     * Speaks through the shared engine, flushing anything queued; null or empty text is replaced
     * by a fixed phrase. Needs onCreate to have assigned textToSpeech first.
     */
    public static void announce(String speakText) {
        if(speakText ==null || "".equals(speakText)){
            textToSpeech.speak("Content not available", TextToSpeech.QUEUE_FLUSH, null);
        }else {

            textToSpeech.speak(speakText, TextToSpeech.QUEUE_FLUSH, null);
        }
    }

    /**
     * The argument becomes the JSON file name in the URL. Callers pass language from the "name"
     * extra.
     */
    void loadQuestions(String lang){
        Log.e("lang","http://quiz-host.example/GKQuiz/" + lang + ".json");
        // A new request queue is made per call, and the reply is handled on the main thread by
        // ResponseHandler or ErrorHandler.
        Volley.newRequestQueue(getApplicationContext()).add(new StringRequest(Request.Method.GET, "http://quiz-host.example/GKQuiz/" + lang + ".json",
                new ResponseHandler(), new ErrorHandler()));

    }



    @Override
    public void onClick(View v) {
        // A fresh confirm dialog is built on every click, even for home and speaker, which never
        // show it; branches below change its message and positive action.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);


        final View view = getLayoutInflater().inflate(R.layout.custom_alert_dialog, null);
        builder.setView(view);

        final AlertDialog dialog = builder.create();
        // Not cancelable, so only the two buttons close it.
        dialog.setCancelable(false);

        Button btnPositive = view.findViewById(R.id.dialog_positive_btn);
        Button btnNegative = view.findViewById(R.id.dialog_negative_btn);
        TextView mssgText = view.findViewById(R.id.txt_message);
        btnPositive.setText(AppState.dialogTexts[1][1]);
        btnNegative.setText(AppState.dialogTexts[2][1]);
        mssgText.setText(AppState.dialogTexts[3][1]);
        // The negative button only closes the dialog, so declining a lifeline leaves its counter
        // at zero and it can be offered again.
        btnNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(dialog!=null && dialog.isShowing())
                {
                    dialog.dismiss();
                }
                dialog.cancel();
            }
        });


        // The four answer branches differ only in which view they read; the D dialog is sized 700
        // by 500 instead of 600 by 400.
        if(v==answerA){
            btnPositive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // substring(3) drops the "A. " prefix before comparing with the stored
                        // answer. An option blanked to " " by fifty-fifty is shorter than 3
                        // characters, so the call throws and the catch below runs.
                        if(questions.get(AppState.questionIndex).correctAnswer.equals(answerA.getText().toString().substring(3))) {
                            AppState.lastAnswerCorrect = true;
                        }else{
                            AppState.lastAnswerCorrect = false;
                        }
                        // The clip starts first so that goToResult, posted for its duration, runs
                        // only after it has finished.
                        answerSound.start();
                        dialog.dismiss();
                        class DismissRunnable implements Runnable{
                            @Override
                            public void run() {
                                goToResult();
                            }
                        }
                        Handler handler = new Handler();
                        handler.postDelayed(new DismissRunnable(), answerSound.getDuration());
                    }catch (Exception e){
                        // Any failure, such as a missing question or a short option text, counts
                        // as a wrong answer, and the screen stays without opening ResultActivity.
                        AppState.lastAnswerCorrect = false;
                        Toast.makeText(PlayQuizActivity.this, "Error ! try agin", Toast.LENGTH_LONG).show();
                    }

                }
            });
            dialog.show();
            dialog.getWindow().setLayout(600, 400);

        }
        if(v==answerB){
            btnPositive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if(questions.get(AppState.questionIndex).correctAnswer.equals(answerB.getText().toString().substring(3))) {
                            AppState.lastAnswerCorrect = true;
                        }else{
                            AppState.lastAnswerCorrect = false;
                        }
                        answerSound.start();
                        dialog.dismiss();
                        class DismissRunnable implements Runnable{
                            @Override
                            public void run() {
                                goToResult();
                            }
                        }
                        Handler handler = new Handler();
                        handler.postDelayed(new DismissRunnable(), answerSound.getDuration());
                    }catch (Exception e){
                        AppState.lastAnswerCorrect = false;
                        Toast.makeText(PlayQuizActivity.this, "Error ! try agin", Toast.LENGTH_LONG).show();
                    }

                }
            });
            dialog.show();
            dialog.getWindow().setLayout(600, 400);
        }
        if(v==answerC){
            btnPositive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if(questions.get(AppState.questionIndex).correctAnswer.equals(answerC.getText().toString().substring(3))) {
                            AppState.lastAnswerCorrect = true;
                        }else{
                            AppState.lastAnswerCorrect = false;
                        }
                        answerSound.start();
                        dialog.dismiss();
                        class DismissRunnable implements Runnable{
                            @Override
                            public void run() {
                                goToResult();
                            }
                        }
                        Handler handler = new Handler();
                        handler.postDelayed(new DismissRunnable(), answerSound.getDuration());
                    }catch (Exception e){
                        AppState.lastAnswerCorrect = false;
                        Toast.makeText(PlayQuizActivity.this, "Error ! try agin", Toast.LENGTH_LONG).show();
                    }

                }
            });
            dialog.show();
            dialog.getWindow().setLayout(600, 400);
        }
        if(v==answerD){
            btnPositive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if(questions.get(AppState.questionIndex).correctAnswer.equals(answerD.getText().toString().substring(3))) {
                            AppState.lastAnswerCorrect = true;
                        }else{
                            AppState.lastAnswerCorrect = false;
                        }
                        answerSound.start();
                        dialog.dismiss();
                        class DismissRunnable implements Runnable{
                            @Override
                            public void run() {
                                goToResult();
                            }
                        }
                        Handler handler = new Handler();
                        handler.postDelayed(new DismissRunnable(), answerSound.getDuration());

                    }catch (Exception e){
                        AppState.lastAnswerCorrect = false;
                            Toast.makeText(PlayQuizActivity.this, "Error ! try agin", Toast.LENGTH_LONG).show();
                    }

                }
            });
            dialog.show();
            dialog.getWindow().setLayout(700, 500);
        }
        // The call lifeline shows an animated dialog for 4 seconds, then blinks the call icon
        // between the right option's image and the calling icon.
        if(v==callButton){
            mssgText.setText(AppState.dialogTexts[4][1]);
            btnPositive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The count is raised as soon as it is confirmed, so the check below hides the
                    // dialog from then on.
                    AppState.callUses++;
                    dialog.dismiss();


                    AlertDialog.Builder builder = new AlertDialog.Builder(PlayQuizActivity.this);



                    final View view = getLayoutInflater().inflate(R.layout.audience_graph, null);
                    builder.setView(view);
                    final AlertDialog dialog1 = builder.create();
                    ImageView graph = view.findViewById(R.id.graph);

                    // Four frames of 300 ms each make a 1200 ms loop.
                    AnimationDrawable animatedGif = new AnimationDrawable();

                    Drawable image1 = getResources().getDrawable(R.drawable.b1);
                    Drawable image2 = getResources().getDrawable(R.drawable.b2);
                    Drawable image3 = getResources().getDrawable(R.drawable.b3);
                    Drawable image4 = getResources().getDrawable(R.drawable.b4);

                    animatedGif.addFrame(image1, 300);
                    animatedGif.addFrame(image2, 300);
                    animatedGif.addFrame(image3, 300);
                    animatedGif.addFrame(image4, 300);


                    graph.setBackgroundColor(Color.TRANSPARENT);

                    // setBackground exists only from Jelly Bean, so on older devices the dialog
                    // shows a transparent image with no animation.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                        graph.setBackground(animatedGif);

                    animatedGif.start();
                    dialog1.show();
                    dialog1.getWindow().setLayout(600, 300);


                    // After 4000 ms the dialog closes and the blink starts. The repeat count and
                    // listener set just below run first, because this runnable is queued on the
                    // same thread.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dialog1.dismiss();
                            callButton.startAnimation(callBlink);
                        }
                    },4000);



                    callBlink.setRepeatCount(Animation.INFINITE);
                    callBlink.setAnimationListener(new AnimationRepeatListener());






                }


                // Only the repeat callback acts; start and end are ignored.
                class AnimationRepeatListener implements Animation.AnimationListener {
                    @Override
                    public void onAnimationEnd(Animation a) {}
                    @Override
                    public void onAnimationStart(Animation a) {}
                    @Override
                    public void onAnimationRepeat(Animation a) {
                        // Toggles on each repeat: with callImageToggle at 0 the first repeat shows
                        // answerImages[correctIndex], the second the calling icon, and so on.
                        if(callImageToggle%2 ==0){
                            callImageToggle++;
                            callButton.setImageResource(answerImages[correctIndex]);

                        }else{
                            callImageToggle++;
                            callButton.setImageResource(R.drawable.callingicon);
                        }
                    }
                }
            });

            // Offered only while AppState.callUses is 0, so the lifeline works once per process;
            // later taps build a dialog that is never shown.
            if(AppState.callUses==0){
                dialog.show();
                dialog.getWindow().setLayout(600, 400);
            }



        }
        if(v==fiftyButton){
            mssgText.setText(AppState.dialogTexts[5][1]);
            btnPositive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // For each correctIndex two wrong options are blanked: correct 0 (A) leaves A
                    // and D, 1 leaves B and D, 2 leaves C and D, and 3 leaves B and D.
                    AppState.fiftyUses++;
                    if(correctIndex==0){
                        answerB.setText(" ");
                        answerC.setText(" ");
                    }else if(correctIndex==1) {
                        answerC.setText(" ");
                        answerA.setText(" ");
                    }else if(correctIndex==2){
                        answerA.setText(" ");
                        answerB.setText(" ");
                    }else{
                        answerA.setText(" ");
                        answerC.setText(" ");
                    }
                    dialog.dismiss();
                }
            });

            // Same once-only gate as the call lifeline, using AppState.fiftyUses.
            if(AppState.fiftyUses == 0){
                dialog.show();
                dialog.getWindow().setLayout(600, 400);
            }

        }
        if(v==replaceButton){
            mssgText.setText(AppState.dialogTexts[6][1]);
            btnPositive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The current position is saved so the prize row and later flow can refer to
                    // the question being replaced.
                    AppState.previousQuestionIndex = AppState.questionIndex;
                    // Entry 15 is the spare question among the 17 loaded, used only by this
                    // lifeline.
                    AppState.questionIndex = 15;
                    AppState.replaceUses++;
                    questionText.setText(questions.get(AppState.questionIndex).question);
                    answerA.setText("A. " + questions.get(AppState.questionIndex).optionA);
                    answerB.setText("B. " + questions.get(AppState.questionIndex).optionB);
                    answerC.setText("C. " + questions.get(AppState.questionIndex).optionC);
                    answerD.setText("D. " + questions.get(AppState.questionIndex).optionD);
                    // The prize row follows the saved position, not 15: with previous index 3 it
                    // reads prizeAmounts[15 - 4], which is 11.
                    earnText.setText(AppState.prizeAmounts[15 - (1+AppState.previousQuestionIndex)]);
                    dialog.dismiss();
                    Log.e("trueAns", questions.get(AppState.questionIndex).correctAnswer);
                    AppState.correctAnswer = questions.get(AppState.questionIndex).correctAnswer;
                    // The lifelines read correctIndex, so it follows the replacement question, matched
                    // against its options as ResponseHandler does (falling through to 3, D).
                    QuizQuestion replacement = questions.get(AppState.questionIndex);
                    correctIndex = replacement.correctAnswer.equals(replacement.optionA) ? 0
                            : replacement.correctAnswer.equals(replacement.optionB) ? 1
                            : replacement.correctAnswer.equals(replacement.optionC) ? 2 : 3;
                    AppState.restoreSavedLevel = true;
                }
            });

            // Once-only gate on AppState.replaceUses.
            if(AppState.replaceUses == 0){
                dialog.show();
                dialog.getWindow().setLayout(600, 400);
            }

        }

        // The audience lifeline shows a fixed chart chosen by correctIndex for 4 seconds.
        if(v==audienceButton){
            mssgText.setText(AppState.dialogTexts[7][1]);
            btnPositive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppState.audienceUses++;
                    dialog.dismiss();
                    AlertDialog.Builder builder = new AlertDialog.Builder(PlayQuizActivity.this);



                    final View view = getLayoutInflater().inflate(R.layout.audience_graph, null);
                    builder.setView(view);
                    final AlertDialog dialog1 = builder.create();
                    ImageView graph = view.findViewById(R.id.graph);

                    // grafa1 to grafa4 match correctIndex 0 to 3; any other value falls to grafa4.
                    if(correctIndex == 0) {
                        graph.setImageResource(R.drawable.grafa1);
                    }else if(correctIndex == 1){
                        graph.setImageResource(R.drawable.grafa2);
                    }else if(correctIndex == 2){
                        graph.setImageResource(R.drawable.grafa3);
                    }else{
                        graph.setImageResource(R.drawable.grafa4);
                    }


                    dialog1.show();
                    dialog1.getWindow().setLayout(500, 500);


                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dialog1.dismiss();

                        }
                    },4000);


                }

            });

            // Once-only gate on AppState.audienceUses.
            if(AppState.audienceUses == 0){
                dialog.show();
                dialog.getWindow().setLayout(600, 400);
            }

        }

        // If an interstitial is ready, leaving waits for it to close and a new ad is requested
        // then; otherwise MainActivity opens at once. Both paths finish this activity.
        if(v==homeButton) {
                if(interstitialAd.isLoaded()){
                    interstitialAd.setAdListener(new AdListener(){
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();

                            loadInterstitialAd();

                            startActivity(new Intent(getApplicationContext(), MainActivity.class));
                            finish();
                        }
                    });
                    interstitialAd.show();
                }else{
                    startActivity(new Intent(getApplicationContext(), MainActivity.class));
                    finish();
                }
        }
        // Each tap flips the parity of AppState.speakerState, using the same even-off, odd-on rule
        // as onCreate.
        if(v==speakerButton){
            AppState.speakerState++;

            if(AppState.speakerState%2 == 0){
                speakerButton.setImageResource(R.drawable.soundiconoff);

                // Going silent idles the player; the next switch to sound on releases it and
                // builds a new one.
                answerSound.reset();
            }else{
                speakerButton.setImageResource(R.drawable.soundicon);
                // The on branch releases and recreates the player, so start() in the answer handlers
                // gets a prepared clip.
                answerSound.release();
                answerSound = MediaPlayer.create(this, R.raw.kbc_question_change);
            }
        }

    }

    /**
     * Runs after onCreate and whenever ResultActivity returns here after a correct answer.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Sends another request each time; its response appends 17 more entries, since the list is
        // never cleared, and sets correctIndex for the current position from the first entries.
        loadQuestions(language);
        Log.e("onResume","onResume");

       // Stops any call blink still running and restores the plain icon, so it does not carry over
       // to the next question.
       callButton.clearAnimation();

        callButton.setImageResource(R.drawable.callingicon);
        // At index 0 the screen is drawn by ResponseHandler instead, because the question list may
        // still be empty.
        if(AppState.questionIndex!=0){
            questionText.setText(questions.get(AppState.questionIndex).question);
            answerA.setText("A. " + questions.get(AppState.questionIndex).optionA);
            answerB.setText("B. " + questions.get(AppState.questionIndex).optionB);
            answerC.setText("C. " + questions.get(AppState.questionIndex).optionC);
            answerD.setText("D. " + questions.get(AppState.questionIndex).optionD);
            // Prize row counts down from the end: index 0 reads prizeAmounts[14], and index 14
            // reads prizeAmounts[0].
            earnText.setText(AppState.prizeAmounts[ 15 - (1+AppState.questionIndex)]);
            AppState.correctAnswer = questions.get(AppState.questionIndex).correctAnswer;

            // The listeners are set again; they are the same as those set in onCreate.
            answerA.setOnClickListener(this);
            answerB.setOnClickListener(this);
            answerC.setOnClickListener(this);
            answerD.setOnClickListener(this);

            Log.e("trueAns", questions.get(AppState.questionIndex).correctAnswer);

            // Any lifeline already used gets its spent icon, since the counters outlive the
            // activity.
            if(AppState.callUses != 0){
                callButton.setImageResource(R.drawable.callingiconused);
            }
            if(AppState.fiftyUses != 0){
                fiftyButton.setImageResource(R.drawable.fiftyused);
            }
            if(AppState.replaceUses != 0){
                replaceButton.setImageResource(R.drawable.refreshiconused);
            }
            if(AppState.audienceUses != 0){
                audienceButton.setImageResource(R.drawable.peoplegroupiconused);
            }

        }
        // The prize list is rebuilt on every resume from the shared amounts array.
        moneyList.setAdapter(new MoneyAdapter(getApplicationContext(), AppState.prizeAmounts));

    }


    /**
     * Runs from a posted runnable once the answer clip's duration has passed.
     */
    private void goToResult() {
        openResultActivity();
    }

    /**
     * On a correct answer this activity stays in the back stack and later resumes at
     * AppState.questionIndex. On a wrong answer it finishes. A right answer is counted first.
     */
    private void openResultActivity() {
        if(AppState.lastAnswerCorrect) {
            AppState.correctAnswers++;
        }
        startActivity(new Intent(getApplicationContext(), ResultActivity.class));
        if(!AppState.lastAnswerCorrect) {
            finish();
        }


    }


    /**
     * Picks the speech language once the engine is ready; AppState.isHindi selects Hindi.
     */
    class InitListener implements TextToSpeech.OnInitListener {

        @Override
        public void onInit(int status) {
            if (status == TextToSpeech.SUCCESS) {
                int result ;
                // Locale.forLanguageTag exists only from Lollipop, so older devices fall back to
                // US English even in Hindi mode.
                if(AppState.isHindi){
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        result = textToSpeech.setLanguage(Locale.forLanguageTag("hin"));
                    }else
                        result = textToSpeech.setLanguage(Locale.US);
                }else {
                    result = textToSpeech.setLanguage(Locale.US);
                }

                        // An unavailable language is only logged; nothing here stops announce()
                        // from speaking.
                        if (result == TextToSpeech.LANG_MISSING_DATA
                                || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                                    Log.e("msg", "This Language is not supported");
                            }

                    } else {
                Log.e("msg", "Initilization Failed!");
            }
        }

    }


    /**
     * Parses the reply, fills the question list and draws the current question.
     */
    class ResponseHandler implements Response.Listener<String> {
        @Override
        public void onResponse(String response) {
            try {
                // The body goes through AppState.decodeResponse before it is parsed as a JSON
                // array.
                JSONArray jsonArray = new JSONArray(AppState.decodeResponse(response));

                // AppState.checkQuestions runs on the whole array before any entry is read.
                AppState.checkQuestions(jsonArray);


                // Exactly 17 entries are read: indices 0 to 14 are the normal questions and 15 is
                // the replacement. With fewer entries getJSONObject throws, the catch below only
                // logs it, and the entries added so far stay.
                for (int i = 0; i < 17; i++) {
                    JSONObject jo = jsonArray.getJSONObject(i);


                    // Option and answer texts are trimmed; the question also has double spaces
                    // collapsed in one pass, so three spaces become two.
                    questions.add(new QuizQuestion(
                            jo.getString("que").trim().replace("  "," "),
                            jo.getString("ans1").trim(),
                            jo.getString("ans2").trim(),
                            jo.getString("ans3").trim(),
                            jo.getString("ans4").trim(),
                            jo.getString("true_ans1").trim()

                    ));
                }
                Log.e("trueAns", questions.get(AppState.questionIndex).correctAnswer);
                questionText.setText(questions.get(AppState.questionIndex).question);
                answerA.setText("A. " + questions.get(AppState.questionIndex).optionA);
                answerB.setText("B. " + questions.get(AppState.questionIndex).optionB);
                answerC.setText("C. " + questions.get(AppState.questionIndex).optionC);
                answerD.setText("D. " + questions.get(AppState.questionIndex).optionD);
                earnText.setText(AppState.prizeAmounts[ 15 - (1+AppState.questionIndex)]);
                AppState.correctAnswer = questions.get(AppState.questionIndex).correctAnswer;

                // Finds correctIndex by comparing the answer with the displayed options after the
                // 3-character prefix. If none of A to C matches, it becomes 3 (D), even if D also
                // differs.
                if(questions.get(AppState.questionIndex).correctAnswer.equals(answerA.getText().toString().substring(3))){
                    correctIndex = 0;
                }else if(questions.get(AppState.questionIndex).correctAnswer.equals(answerB.getText().toString().substring(3))){
                    correctIndex = 1;
                }else if(questions.get(AppState.questionIndex).correctAnswer.equals(answerC.getText().toString().substring(3))){
                    correctIndex = 2;
                }else {
                    correctIndex = 3;
                }


            } catch (Exception e) {
                // Parse or index errors are only printed, so the placeholder or previous texts
                // stay on screen.
                e.printStackTrace();
            }


        }
    }

    /**
     * Network errors are ignored, so the screen keeps the placeholder texts set in onCreate and
     * the list stays as it was.
     */
    class ErrorHandler implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {

        }
    }

}
