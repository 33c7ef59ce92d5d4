/*
 * Decides when to ask the user to rate the app, and remembers the answer as an int in settings.
 * initialize starts an asynchronous fetch of Play's ReviewInfo. It shows an AlertDialog on odd
 * launch counts while the stored status is INIT or NOT_NOW. Each dialog button writes a new
 * status. showReviewRequestFlow launches the in-app review at most once, and only after the fetch
 * started by initialize has succeeded.
 */
package com.my.module;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewException;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.my.module.Settings.BaseSettingsManager;

import java.util.Objects;

public class RateDialog {
    /**
     * Stored as an int under RATE_DIALOG_PREFS_NAME. INIT is the default passed to loadInt.
     */
    public static final int RATE_DIALOG_INIT = 0;
    public static final int RATE_DIALOG_RATE = 1;
    public static final int RATE_DIALOG_NO = 2;
    public static final int RATE_DIALOG_NOT_NOW = 3;
    /**
     * These numbers are saved in preferences, so changing one would change the meaning of values
     * already stored. Once this status is saved, both the dialog in initialize and
     * showReviewRequestFlow stop prompting.
     */
    public static final int RATE_REQUEST_FLOW_SHOWED = 4;


    private static final String RATE_DIALOG_PREFS_NAME = "rateDialogStatus";


    /**
     * Set only by the completion listener, so it stays null until requestReviewFlow succeeds.
     */
    private static ReviewInfo reviewInfo = null;
    private static ReviewManager reviewManager = null;



    private static void initializeReviewRequest(Context context) {
        // After a failed request reviewInfo is still null, so the next call creates a new manager
        // and asks again.
        if (reviewInfo == null || reviewManager == null) {
            reviewManager = ReviewManagerFactory.create(context);
            Task<ReviewInfo> task = reviewManager.requestReviewFlow();
            task.addOnCompleteListener(task1 -> {
                Log.d("my_log", "initializeReviewRequest = " + task);
                if (task1.isSuccessful()) {
                    reviewInfo = task1.getResult();
                    Log.d("my_log", "Review task task.isSuccessful() "+reviewInfo.toString());
                    // We can get the ReviewInfo object

                } else {
                    try {
                        // An exception of another type, or a null one, throws inside the try and
                        // is caught and reported to Crashlytics.
                        int reviewErrorCode =
                                ((ReviewException) Objects.requireNonNull(task1.getException())).getErrorCode();
                        Log.d("my_log", "Rate error code "+reviewErrorCode + " message "+task1.getException().getMessage());
                    } catch (Exception e) {
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                }
            });
        }
    }

    public static void showReviewRequestFlow(Activity activity) {
        int rateDialogStatus = BaseSettingsManager.getInstance().loadInt(activity, RATE_DIALOG_PREFS_NAME, RATE_DIALOG_INIT);
        if (rateDialogStatus == RATE_REQUEST_FLOW_SHOWED) {
            return;
        }

        // A call made before the asynchronous request completes returns here without saving
        // anything, so a later call can still launch the flow.
        if (reviewManager == null || reviewInfo == null) {
            return;
        }

        // The status is saved before launching, so the flow is never attempted twice, even if the
        // launch fails or the listener never runs.
        BaseSettingsManager.getInstance().saveInt(activity, RATE_DIALOG_PREFS_NAME, RATE_REQUEST_FLOW_SHOWED);
        Task<Void> flow = reviewManager.launchReviewFlow(activity, reviewInfo);
        flow.addOnCompleteListener(task -> {
            Analytics.getInstance(activity).logEventWithParams("RateAppActivity", "Button", "showReviewRequestFlow OnComplete");
        });
    }


    public static void initialize(Context context) {

        initializeReviewRequest(context);

        // The default INIT covers a first run where nothing is stored yet.
        int rateDialogStatus = BaseSettingsManager.getInstance().loadInt(context, RATE_DIALOG_PREFS_NAME, RATE_DIALOG_INIT);
        Log.d("my_log", "Rate dialog status: " + rateDialogStatus + " SettingsManager.getInstance().baseSettings.launchCounter: " + BaseSettingsManager.getInstance().baseSettings.launchCounter);

        if (rateDialogStatus == RATE_DIALOG_INIT || rateDialogStatus == RATE_DIALOG_NOT_NOW) {
            // launchCounter values 1, 3 and 5 show the dialog and 2 and 4 do not. A negative odd
            // count gives -1 here and is also skipped.
            if (BaseSettingsManager.getInstance().baseSettings.launchCounter % 2 == 1) {
                show(context);
            }
        }

    }

    /**
     * The context has to be able to host a dialog window, such as an Activity. Dismissing the
     * dialog without pressing a button saves nothing, so it comes back on the next odd launch.
     */
    public static void show(final Context context) {
        AlertDialog.Builder alert = new AlertDialog.Builder(context);

        alert.setTitle(context.getString(R.string.rate_app));
        alert.setMessage(context.getString(R.string.rate_app_text));

        alert.setPositiveButton(context.getString(R.string.rate), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

                doRate(context);
                Analytics.getInstance(context).logEventWithParams("Rate dialog", "Button", "Rate");
            }
        });

        alert.setNeutralButton(context.getString(R.string.not_now), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // NOT_NOW keeps the dialog eligible for later launches, while NO below stops it.
                BaseSettingsManager.getInstance().saveInt(context, RATE_DIALOG_PREFS_NAME, RATE_DIALOG_NOT_NOW);
                Analytics.getInstance(context).logEventWithParams("Rate dialog", "Button", "Not Now");
            }
        });
        alert.setNegativeButton(context.getString(R.string.no), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                BaseSettingsManager.getInstance().saveInt(context, RATE_DIALOG_PREFS_NAME, RATE_DIALOG_NO);
                Analytics.getInstance(context).logEventWithParams("Rate dialog", "Button", "No thanks");
            }
        });


        alert.show();
    }

    public static void doRate(Context context) {
        // RATE is saved before the store page opens, so initialize will not offer the dialog
        // again.
        BaseSettingsManager.getInstance().saveInt(context, RATE_DIALOG_PREFS_NAME, RATE_DIALOG_RATE);
        Utils.openAppUrl(context, context.getPackageName());
    }
}
