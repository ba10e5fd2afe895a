/*
 * Handles the screen shown before the quiz. It resets the shared game counters in AppState,
 * animates the buttons and sends every click through one handler. Play asks for a player name when
 * none is saved in the KBC preferences, then swaps the play layout for a language chooser;
 * settings edits the saved name the same way. Choosing Hindi or English sets AppState.isHindi and
 * opens PlayQuizActivity with the language as an extra, finishing this screen. A speaker button
 * toggles a sound counter kept in AppState, which onResume reapplies.
 */
package com.quavalix.winprice.kbc2018;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import unnamed.BubbleInterpolator;
import unnamed.AppState;

public class MainActivity extends Activity implements View.OnClickListener
{

    LinearLayout playLayout,languageLayout;
    ImageView speakerButton,playButton, settingsButton, shareButton;
    Button hindiButton,englishButton;
    /**
     * Each release() is followed at once by creating a new player, so the field never keeps a
     * released one.
     */
    MediaPlayer mediaPlayer;
    SharedPreferences preferences;
    private WindowManager.LayoutParams dialogParams;
    Intent quizIntent;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
       setContentView(R.layout.activity_main);

        loadBannerAd();

        playButton = findViewById(R.id.play);
        playLayout = findViewById(R.id.playLayout);
        languageLayout=findViewById(R.id.chooseLanguage);
        hindiButton = findViewById(R.id.hindi);
        englishButton = findViewById(R.id.english);
        speakerButton = findViewById(R.id.speakerMain);
        settingsButton = findViewById(R.id.setting);
        shareButton = findViewById(R.id.share);

        mediaPlayer = MediaPlayer.create(this,R.raw.kbc_question_change);
        // Keyed by userName. An empty or missing value means no player name has been entered.
        preferences = getSharedPreferences("KBC",MODE_PRIVATE);


        // Entering this screen starts a new game. Question position, correct count, prize level,
        // the four Uses counters and the restore flag are all cleared in the shared AppState.
        AppState.questionIndex = 0;
        AppState.correctAnswers = 0;
        AppState.prizeLevel = 0;
        AppState.callUses = AppState.fiftyUses = AppState.replaceUses = AppState.audienceUses = 0;
        AppState.restoreSavedLevel = false;



        final RotateAnimation rotate = new RotateAnimation(
                0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(5000);
        rotate.setRepeatCount(Animation.INFINITE);



        // One Animation object drives all three buttons. Its listener restarts it on playButton at
        // each end or repeat.
        final Animation myAnim = AnimationUtils.loadAnimation(this, R.anim.bubble_animation);

        final BubbleInterpolator interpolator = new BubbleInterpolator(0.2, 20);
        myAnim.setInterpolator(interpolator);
        myAnim.setRepeatCount(Animation.INFINITE);

        myAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                playButton.startAnimation(myAnim);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                playButton.startAnimation(myAnim);
            }

        });
        playButton.startAnimation(myAnim);

        hindiButton.startAnimation(myAnim);
        englishButton.startAnimation(myAnim);

        playButton.setOnClickListener(this);
        hindiButton.setOnClickListener(this);
        englishButton.setOnClickListener(this);
        speakerButton.setOnClickListener(this);
        settingsButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
    }
    @Override
    public void onClick(View v)
    {
        // The name dialog is built on every click, but only the play and settings branches attach
        // a Submit listener and show it.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        LayoutInflater inflater = getLayoutInflater();
        View mView = inflater.inflate(R.layout.getuser_name, null);


        builder.setView(mView);

        final AlertDialog dialog = builder.create();

        // Back presses and outside taps cannot close the dialog. Only Cancel, or a Submit with a
        // non-empty name, dismisses it.
        dialog.setCancelable(false);
        final EditText name=mView.findViewById(R.id.getName);
        Button submit=mView.findViewById(R.id.submit);
        Button cancle=mView.findViewById(R.id.cancle);
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        if(v == playButton)
        {
            // Because the default is an empty string, a missing key and a saved empty name both
            // count as no name.
            if(preferences.getString("userName","").equals(""))
            {
                submit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the exact empty string is rejected, so a name made of spaces is
                        // accepted and saved.
                        if(name.getText().toString().equals(""))
                        {
                            name.setError("Please Enter your name");
                        }
                        else {
                            SharedPreferences.Editor editor = preferences.edit();
                            editor.putString("userName", name.getText().toString());
                            // commit writes the preference synchronously before the layout swap,
                            // so a later play tap already sees the name and skips the dialog.
                            editor.commit();
                            playLayout.setVisibility(View.GONE);
                            languageLayout.setVisibility(View.VISIBLE);
                            dialog.dismiss();
                        }
                    }
                });


                try
                {
                    // Requesting a window feature can throw once the dialog's content is set up.
                    // The empty catch lets the dialog show either way.
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                }
                catch (Exception e)
                {

                }
                // getAttributes returns the window's live parameters, so these edits apply when
                // the dialog shows: top gravity with 100-pixel x and y offsets.
                WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
                lp.gravity = Gravity.TOP;
                lp.x = 100;
                lp.y = 100;

                dialog.show();
                dialog.getWindow().setLayout(700, 600);
             }
            else {

                playLayout.setVisibility(View.GONE);
                languageLayout.setVisibility(View.VISIBLE);
            }
            // Repeats the check above. Nothing between the two reads changes the saved name, since
            // it is written only from the Submit click, so both checks take the same branch.
            if(preferences.getString("userName","").equals(""))
            {
                submit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(name.getText().toString().equals(""))
                        {
                            name.setError("Please Enter your name");
                        }
                        else {
                            SharedPreferences.Editor editor = preferences.edit();
                            editor.putString("userName", name.getText().toString());
                            editor.commit();
                            playLayout.setVisibility(View.GONE);
                            languageLayout.setVisibility(View.VISIBLE);
                            dialog.dismiss();
                        }
                    }
                });


                try
                {
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                }
                catch (Exception e)
                {

                }
                WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
                lp.gravity = Gravity.TOP;
                lp.x = 100;
                lp.y = 100;

                dialog.show();
                dialog.getWindow().setLayout(700, 600);
             }
            else {

                playLayout.setVisibility(View.GONE);
                languageLayout.setVisibility(View.VISIBLE);
            }
        }
        if(v==settingsButton)
        {
            // The field is prefilled only when the key exists. Submit here saves the edited name
            // and also moves to the language chooser, as on the play path.
            if(preferences.contains("userName"))
            {
                name.setText(preferences.getString("userName",""));
            }
            submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(name.getText().toString().equals(""))
                    {
                        name.setError("Please Enter your name");
                    }
                    else {
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putString("userName", name.getText().toString());
                        editor.commit();
                        playLayout.setVisibility(View.GONE);
                        languageLayout.setVisibility(View.VISIBLE);
                        dialog.dismiss();
                    }
                }
            });


            try
            {
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            }
            catch (Exception e)
            {

            }
            // Kept in a field, unlike the local lp on the play path, but set the same way: top
            // gravity with 100-pixel offsets.
            dialogParams = dialog.getWindow().getAttributes();

            dialogParams.gravity = Gravity.TOP;

            dialogParams.x = 100;
            dialogParams.y = 100;

            dialog.show();
            dialog.getWindow().setLayout(700, 600);
        }
        if(v==shareButton)
        {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            // The shared text is the rateus string followed directly by the package name, with no
            // separator added here.
            String body =getString(R.string.rateus)+getPackageName();
            intent.putExtra(Intent.EXTRA_SUBJECT,"Subject here");
            intent.putExtra(Intent.EXTRA_TEXT,body);
            startActivity(Intent.createChooser(intent, "Sharing Option"));
        }
        if(v==hindiButton)
        {
            // The flag must be set before startQuiz, because openPlayQuizActivity reads it to
            // choose the language extra.
            AppState.isHindi=true;
            startQuiz();

        }
        if(v==englishButton)
        {
            AppState.isHindi=false;
            startQuiz();
        }
        if(v==speakerButton){

            // The counter lives in AppState, and its parity is the sound state. Even shows the off
            // icon and resets the player; odd shows the on icon and builds a new player. Starting
            // from 0, one tap makes 1 and turns sound on.
            AppState.speakerState++;

            if(AppState.speakerState%2==0){

                speakerButton.setImageResource(R.drawable.soundiconoff);

                // reset returns the player to its idle state, so it cannot play until prepared
                // again. The odd branch creates a new player rather than reusing this one.
                mediaPlayer.reset();

            }else {

                speakerButton.setImageResource(R.drawable.soundicon);
                mediaPlayer.release();
                mediaPlayer = MediaPlayer.create(this,R.raw.kbc_question_change);
            }
        }
        // Runs after every click. After Hindi or English it runs once startQuiz has started the
        // quiz and called finish, which do not end this method, so the list still matches the flag
        // just set.
        if(AppState.isHindi==true)
        {
            AppState.selectedQuestions = AppState.hindiQuestions;
        }
        else
        {
            AppState.selectedQuestions = AppState.englishQuestions;
        }


    }

    @Override
    protected void onResume() {

        super.onResume();

        // onResume also runs right after onCreate, so the icon and player match the stored parity
        // on first display. In the odd state, the player made in onCreate is released and
        // replaced.
        if(AppState.speakerState%2==0){

            speakerButton.setImageResource(R.drawable.soundiconoff);
            mediaPlayer.reset();

        }else {

            speakerButton.setImageResource(R.drawable.soundicon);
            mediaPlayer.release();
            mediaPlayer = MediaPlayer.create(this,R.raw.kbc_question_change);
        }
    }

    private void startQuiz() {
        openPlayQuizActivity();

    }
    /**
     * The branches differ only in the name extra, hindi or english. finish removes this screen, so
     * going back from the quiz does not return to it.
     */
    private void openPlayQuizActivity(){
        if(AppState.isHindi==true)
        {
           quizIntent = new Intent(getApplicationContext(), PlayQuizActivity.class);
            quizIntent.putExtra("name","hindi" );

            startActivity(quizIntent);
            finish();

        }
        else {
            quizIntent = new Intent(getApplicationContext(), PlayQuizActivity.class);
            quizIntent.putExtra("name","english" );

            startActivity(quizIntent);
            finish();

        }
    }

    @Override
    public void onBackPressed()
    {

        super.onBackPressed();


    }
    /**
     * Same banner handling as the other screens: VISIBLE once an ad loads, GONE if the request
     * fails.
     */
    private void loadBannerAd() {
        final AdView adView = findViewById(R.id.adView);
        final AdRequest adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int i) {
                adView.setVisibility(View.GONE);
            }
        });
    }
}
