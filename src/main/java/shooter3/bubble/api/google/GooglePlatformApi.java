/*
 * Runs Google sign-in for the game using the default games options. silentSignIn first accepts a
 * still-valid account, then tries a silent sign-in, and falls back to signIn. signIn launches the
 * sign-in screen with the SIGN_IN request code after a four-second delay on the UI thread. That
 * screen's result comes back through onSignInResult, which turns the intent into a task and passes
 * it to handleSignIn. Success ends in onSignInSuccess; failure ends in onSignInFailure with the
 * exception text. The Google leaderboards and achievements APIs build their clients from the last
 * signed-in account, so they return null until sign-in succeeds.
 */
package shooter3.bubble.api.google;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.nortarix.crosspromotion.CrossPromotion;
import com.nortarix.global_module.Logger;

import shooter3.bubble.api.AbstractPlatformApi;
import shooter3.bubble.api.PlatformRequestCode;

public class GooglePlatformApi extends AbstractPlatformApi {

    /**
     * Built once in the constructor; supplies both the interactive sign-in intent and the silent
     * sign-in tasks.
     */
    private final GoogleSignInClient _signInClient;

    public GooglePlatformApi(Activity activity) {
        super(activity
                , new GoogleLeaderboardsApi()
                , new GoogleAchievementsApi()
        );
        // Default games sign-in options with nothing added.
        GoogleSignInOptions signInOptions = new GoogleSignInOptions
                .Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN)
                .build();
        _signInClient = GoogleSignIn.getClient(this._activity, signInOptions);
    }

    /**
     * Reports the outcome of a sign-in task. A task that already succeeded is passed straight to
     * the success listener with its result. Otherwise both listeners are attached, and a Play
     * services task that has already finished runs them at once.
     */
    private void handleSignIn(Task<GoogleSignInAccount> task) {
        // The account is dropped here because onSignInSuccess takes no arguments.
        OnSuccessListener<GoogleSignInAccount> onSuccessListener = (googleSignInAccount) -> {
                onSignInSuccess();
        };

        // Failures are reported as the exception's toString text.
        OnFailureListener onFailureListener = (exception) -> onSignInFailure(exception.toString());


        if (task.isSuccessful()) {
            onSuccessListener.onSuccess(task.getResult());
        } else {

            Logger.logmsg("GeneralAllMsg", "");
            task.addOnSuccessListener(onSuccessListener)
                    .addOnFailureListener(onFailureListener);
        }
    }

    @Override
    protected void onSignInResult(int resultCode, Intent data) {
        // The task's own success decides the outcome; resultCode is not consulted.
        Task<GoogleSignInAccount> task =
                GoogleSignIn.getSignedInAccountFromIntent(data);

        handleSignIn(task);

    }

    @Override
    public void signIn() {
        Logger.logmsg("nortarix_achievements_leaderboard", "Google platform calling to sign in");
        CrossPromotion.nativeOpened();
        // The Handler is created inside runOnUiThread because the no-argument Handler constructor
        // binds to the calling thread's looper, which here is the main thread.
        this._activity.runOnUiThread(new Runnable() {

            @Override
            public void run () {


                // The sign-in intent is fetched and launched 4000 ms after signIn runs, not at
                // once.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = _signInClient.getSignInIntent();
                        Logger.logmsg("GeneralAllMsg", "Signing with UI. with startActivityForResult");
                        Logger.logmsg("nortarix_achievements_leaderboard", "Google platform calling to sign in startActivityForResult with request code [%d]", PlatformRequestCode.SIGN_IN.getId());
                        // SIGN_IN's id marks this result so it can be told apart from the
                        // achievements and leaderboard screens.
                        _activity.startActivityForResult(intent, PlatformRequestCode.SIGN_IN.getId());

                    }
                }, 4000);
            }
        });
    }

    @Override
    public void silentSignIn() {
        // All checks run on the UI thread, so each signIn fallback below is started from there.
        _activity.runOnUiThread(new Runnable() {

            @Override
            public void run()  {
                final GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(GooglePlatformApi.this._activity);
                // An existing, unexpired account that passes hasPermissions ends sign-in here. In
                // that case neither onSignInSuccess nor onSignInFailure is called.
                if (account != null && GoogleSignIn.hasPermissions(account) && !account.isExpired()) {
                    Logger.logmsg("GeneralAllMsg", "Not need to sign in. Already has a valid account");
                    return;
                }
                // No valid account, so try a silent sign in
                Task<GoogleSignInAccount> task = _signInClient.silentSignIn();
                // silentSignIn() may hand back a task that is still pending. A pending task is
                // waited for; a failed one falls back to the interactive sign-in UI.
                if (task.isSuccessful()) {
                    Logger.logmsg("GeneralAllMsg", "Silently sign in successfully");

                    handleSignIn(task);

                } else if (!task.isComplete()) {
                    // completed is the same task once finished, so a success can still be routed
                    // through handleSignIn.
                    task.addOnCompleteListener(completed -> {
                        if (completed.isSuccessful()) {
                            handleSignIn(completed);
                        } else {
                            signIn();
                        }
                    });
                } else {
                    Logger.logmsg("GeneralAllMsg", "Could not sign in silently.");
                    // The task has completed but failed; signIn shows the UI after its delay.
                    signIn();

                }
            }
        });


    }

}
