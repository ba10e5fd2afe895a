/*
 * Shows the outcome of the last quiz answer, using the shared AppState fields set during play. A
 * wrong answer gets a non-cancelable summary dialog that closes itself after 6 seconds, plus the
 * winner screen with the amount kept and the used lifelines. A correct answer at questionIndex 14
 * gets the final winner screen. Any other correct answer shows the next level's amount and a go
 * button, which advances questionIndex and returns to the previous screen. An interstitial ad is
 * loaded in onCreate and shown, if ready, before MainActivity opens.
 */
package com.quavalix.winprice.kbc2018;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import unnamed.AppState;

public class ResultActivity extends Activity implements View.OnClickListener {

    /**
     * View references bound once in onCreate; each branch shows or hides some of them.
     */
    TextView resultText, playerName,wonText;
    Button goButton;
    ImageView callLifeline, fiftyLifeline, replaceLifeline, audienceLifeline, homeButton;
    SharedPreferences prefs;
    LinearLayout winnerScreen, playingScreen;
    AlertDialog userNameDialog;
    InterstitialAd interstitialAd;


    /**
     * The back key does nothing here, so the user must leave through the go or home buttons.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Builds a new ad object each time, because a shown interstitial is used up; the closing
     * listeners call this again for that reason.
     */
    public void loadInterstitialAd() {
        interstitialAd = new InterstitialAd(ResultActivity.this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        AdRequest adReq = new AdRequest.Builder()
                .build();
        interstitialAd.loadAd(adReq);
    }


    @Override
    protected void onDestroy() {
        // Dismissing the dialog before the activity goes away keeps its window from leaking if the
        // 6-second timer has not fired yet.
        if (userNameDialog != null)
            userNameDialog.dismiss();
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);

        loadInterstitialAd();
        prefs = getSharedPreferences("KBC", MODE_PRIVATE);

        resultText = findViewById(R.id.resultText);
        playerName = findViewById(R.id.playerName);
        wonText= findViewById(R.id.won);
        callLifeline = findViewById(R.id.callLifeline);
        fiftyLifeline = findViewById(R.id.fiftyLifeLine);
        replaceLifeline = findViewById(R.id.replaceLifeline);
        audienceLifeline = findViewById(R.id.audienceLifeline);
        homeButton = findViewById(R.id.homeResult);
        winnerScreen = findViewById(R.id.winnerScreen);
        playingScreen = findViewById(R.id.playingScreen);

        // restore the saved level when requested
        if(AppState.restoreSavedLevel){
            AppState.questionIndex = AppState.previousQuestionIndex;
        }
        goButton = findViewById(R.id.go);

        if (!AppState.lastAnswerCorrect) {
            AlertDialog.Builder builder = new AlertDialog.Builder(ResultActivity.this);
            View view = getLayoutInflater().inflate(R.layout.getuser_name, null);

            builder.setView(view);

            userNameDialog = builder.create();
            userNameDialog.setCancelable(false);
            EditText getName = view.findViewById(R.id.getName);
            TextView getNameText = view.findViewById(R.id.getNameText);
            TextView getTrueans = view.findViewById(R.id.getTrueans);
            Button cancelButton = view.findViewById(R.id.cancle);
            cancelButton.setVisibility(View.INVISIBLE);
            Button submitButton = view.findViewById(R.id.submit);
            submitButton.setVisibility(View.INVISIBLE);
            getName.setVisibility(View.GONE);
            getNameText.setVisibility(View.VISIBLE);
            getTrueans.setVisibility(View.VISIBLE);
            // At index 0 the amount is a literal 0 and the prize table is not read.
            if (AppState.questionIndex == 0) {
                PlayQuizActivity.announce(AppState.dialogTexts[9][1] + 0 + AppState.dialogTexts[11][1] + AppState.correctAnswers);
                getNameText.setText(AppState.dialogTexts[9][1] + 0);
                getTrueans.setText(AppState.dialogTexts[11][1] + AppState.correctAnswers);
            } else {
                // The spoken text strips commas from the amount, so a value such as 1,000 becomes
                // 1000, while the on-screen text keeps them. For questionIndex 5 the amount is
                // prizeAmounts[10].
                PlayQuizActivity.announce(AppState.dialogTexts[9][1] + AppState.prizeAmounts[15 - AppState.questionIndex].replace(",", "") + AppState.dialogTexts[11][1] + AppState.correctAnswers);
                getNameText.setText(AppState.dialogTexts[9][1] + AppState.prizeAmounts[15 - AppState.questionIndex]);
                getTrueans.setText(AppState.dialogTexts[11][1] + AppState.correctAnswers);
            }
            userNameDialog.show();
            // The window is fixed at 600 by 500 pixels after show(), once the dialog window
            // exists.
            userNameDialog.getWindow().setLayout(600, 500);
            // dismiss the result dialog after a delay
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    userNameDialog.dismiss();
                }
            }, 6000);


            winnerScreen.setVisibility(View.VISIBLE);
            playingScreen.setVisibility(View.GONE);
            playerName.setText(prefs.getString("userName", ""));
            if (AppState.questionIndex == 0) {
                wonText.setText("\u20b9 0");
            } else {
                wonText.setText("\u20b9 " +AppState.prizeAmounts[15 - AppState.questionIndex]);
            }

            // A lifeline icon is shown, with its used image, only when its use count is not zero.
            if (AppState.callUses != 0) {
                callLifeline.setVisibility(View.VISIBLE);
                callLifeline.setImageResource(R.drawable.callingiconused);
            }
            if (AppState.replaceUses != 0) {
                replaceLifeline.setVisibility(View.VISIBLE);
                replaceLifeline.setImageResource(R.drawable.refreshiconused);
            }
            if (AppState.fiftyUses != 0) {
                fiftyLifeline.setVisibility(View.VISIBLE);
                fiftyLifeline.setImageResource(R.drawable.fiftyused);
            }
            if (AppState.audienceUses != 0) {
                audienceLifeline.setVisibility(View.VISIBLE);
                audienceLifeline.setImageResource(R.drawable.peoplegroupiconused);
            }

        }
        else if(AppState.questionIndex==14){
            PlayQuizActivity.announce(AppState.dialogTexts[10][1]);
            winnerScreen.setVisibility(View.VISIBLE);
            playingScreen.setVisibility(View.GONE);
            wonText.setText("\u20b9  7,00,00,000");
            playerName.setText(prefs.getString("userName", ""));

        }
        else {
            winnerScreen.setVisibility(View.GONE);
            playingScreen.setVisibility(View.VISIBLE);
            // Only this branch registers the go button, so onClick runs only after a correct
            // answer below index 14 has been shown.
            goButton.setOnClickListener(ResultActivity.this);

            String s = AppState.dialogTexts[8][1];
            try {
                // This lookup is one step up from the winner branches: questionIndex 5 reads
                // prizeAmounts[9]. If it throws, s keeps just the prefix text.
                s += AppState.prizeAmounts[14 - AppState.questionIndex];
            } catch (Exception e) {

            }
            resultText.setText(s);
            PlayQuizActivity.announce(AppState.dialogTexts[8][1] + AppState.prizeAmounts[14 - AppState.questionIndex].replace(",", ""));
        }
        homeButton.setOnClickListener(new HomeClickListener());
    }

    /**
     * Shows the loaded interstitial first and opens MainActivity only when the ad closes. If no ad
     * is loaded, it opens MainActivity at once. In both cases this activity finishes.
     */
    class HomeClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {

            if (interstitialAd.isLoaded()) {
                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        loadInterstitialAd();
                        Intent main = new Intent(getApplicationContext(), MainActivity.class);
                        startActivity(main);
                        finish();
                    }
                });
                interstitialAd.show();
            } else {
                Intent main = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(main);
                finish();
            }
        }
    }

    @Override
    public void onClick(View view) {
        // When restoreSavedLevel is set, the same rollback is applied before the increment, so the
        // next level is previousQuestionIndex + 1.
        if (AppState.lastAnswerCorrect) {
            if(AppState.restoreSavedLevel){
                AppState.questionIndex = AppState.previousQuestionIndex;
            }
            AppState.questionIndex++;
            // For example, index 13 becomes 14 and the activity returns. Reaching 15 only changes
            // the text.
            if (AppState.questionIndex < 15) {
                // The flag is cleared so later result screens do not roll the level back again.
                AppState.restoreSavedLevel = false;
                // This calls Activity's default back handling and skips the empty override above,
                // so this activity finishes and the previous one resumes.
                super.onBackPressed();
            } else {
                resultText.setText("Congratulation...!..You win Game and eligible get 7,00,00,000");
            }
        } else {
            // After a wrong answer, the go button acts the same as the home button.
            if (interstitialAd.isLoaded()) {
                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        loadInterstitialAd();
                        Intent main = new Intent(getApplicationContext(), MainActivity.class);
                        startActivity(main);
                        finish();
                    }
                });
                interstitialAd.show();
            } else {
                Intent main = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(main);
                finish();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
