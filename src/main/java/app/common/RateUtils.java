package app.common;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.galsarix.callbreakpluslite.R;

import app.dialog.NegativeButtonListener;
import app.dialog.PositiveButtonListener;
import app.dialog.RateAlertBuilder;

/**
 * Contains utility methods used by the library
 */
public class RateUtils {
    public static final String TAG = "e";

    /**
     * When showNow is true the store opens at once and onRate fires without a dialog. Otherwise
     * the gate decides between showing the dialog and calling onRateLater straight away.
     */
    public static void showRateDialog(final BaseActivity activity, int theme, String appName, String packageName, boolean showNow, final RateDialogCallback listener) {
        if (showNow) {
            openPlayStore(activity, packageName);
            if (listener != null) {
                listener.onRate();
            }
        } else {
            // The gate has side effects: each call that returns false increments the stored
            // counter.
            boolean isAllow = isToShowRatePopUp();
            if (isAllow) {
                final RateAlertBuilder alert = new RateAlertBuilder(activity, theme, String.format("Rate %s", appName).toUpperCase(),
                        String.format(activity.getString(R.string.DescRateUs), appName));

                NegativeButtonListener negativeListener = new NegativeButtonListener(alert, new RateLaterListener(listener));
                alert.setNegativeButton("NO", negativeListener);
                PositiveButtonListener positiveListener = new PositiveButtonListener(alert, new RateNowListener(activity, packageName, listener));
                alert.setPositiveButton("RATE NOW", positiveListener);
                // The dialog is built only after both button texts and listeners are in place;
                // setting them after create() would not reach this dialog.
                alert.create().show();
            } else {
                if (listener != null) {
                    listener.onRateLater();
                }
            }
        }

    }

    /**
     * openPrivacyPolicy()
     *
     * @param activity           context from an Activity
     * @param rateDialogListener callback notified before the page opens
     */
    public static void openPrivacyPolicy(BaseActivity activity, ActionCallback rateDialogListener) {
        if (rateDialogListener != null) {
            rateDialogListener.onConfirm();
        }
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://studio.example/privacypolicy")));
    }

    /**
     * openPlayStore()
     *
     * @param activity    context from an Activity
     * @param packageName package name of the app
     */
    public static void openPlayStore(BaseActivity activity, String packageName) {
        String appPackageName = packageName;
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    /**
     * sendFeedbackEmail()
     *
     * @param activity             context from an Activity
     * @param appName              app name to be shown in subject line in the send feedback mail
     * @param versionName          version name of the app
     * @param rateDialogActionCall callback notified before the mail is composed
     */
    public static void sendFeedbackEmail(BaseActivity activity, String appName, String versionName, ActionCallback rateDialogActionCall) {
        if (rateDialogActionCall != null) {
            rateDialogActionCall.onConfirm();
        }

        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:support@studio.example"));
        String uriText = String.format("%s for Android (v - %s)", appName, versionName);

        intent.putExtra(Intent.EXTRA_SUBJECT, uriText);
        intent.putExtra("body", "");

        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException anfe) {
            // No mail app is installed: nothing opens.
            anfe.printStackTrace();
        }
    }

    /**
     * openPrivacyPolicyPage()
     *
     * @param activity             context from an Activity
     * @param rateDialogActionCall callback notified before the page opens
     */
    public static void openPrivacyPolicyPage(BaseActivity activity, ActionCallback rateDialogActionCall) {

        if (rateDialogActionCall != null) {
            rateDialogActionCall.onConfirm();
        }

        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://studio.example/privacypolicy")));
    }

    /**
     * shareApp()
     *
     * @param activity             context from an Activity
     * @param appName              app name to be shown while sharing app
     * @param packageName          package name of the app
     * @param rateDialogActionCall callback notified before sharing starts
     */
    public static void shareApp(BaseActivity activity, String appName, String packageName, ActionCallback rateDialogActionCall) {
        if (rateDialogActionCall != null) {
            rateDialogActionCall.onConfirm();
        }

        String message = String.format("Hello,I like %s From Example Studio. Please Download from following link\n%s", appName, String.format("http://play.google.com/store/apps/details?id=%s", packageName));

        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, message);
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, String.format("%s For Android v-%s", appName, "1.0"));
        sendIntent.setType("text/plain");
        activity.startActivity(sendIntent);
    }

    /**
     * Scales the view down to 85% and up to 120%, then back to 100% on both axes, over 250 ms in
     * total.
     */
    public static void bounce(final View view) {
        ObjectAnimator scaleDownX = ObjectAnimator.ofFloat(view, View.SCALE_X, 1f, 0.85f, 1f, 1.2f, 1f);
        ObjectAnimator scaleDownY = ObjectAnimator.ofFloat(view, View.SCALE_Y, 1f, 0.85f, 1f, 1.2f, 1f);

        AnimatorSet scaleDown = new AnimatorSet();
        scaleDown.playTogether(scaleDownX, scaleDownY);
        scaleDown.setDuration(250);

        scaleDown.start();

    }

    /**
     * fadeInChildren
     *
     * @param recyclerView recyclerview whose children should fade in
     * @param duration     duration in milliseconds for each fade
     */
    public static void fadeInChildren(RecyclerView recyclerView, int duration) {
        RecyclerFadeInListener listener = new RecyclerFadeInListener(recyclerView, duration);
        recyclerView.getViewTreeObserver().addOnPreDrawListener(listener);
    }


    /**
     * Returns true only when the counter is exactly 5. At that point it stops incrementing, so the
     * dialog then shows on every later call. Before that, counts 0 to 4 each add one and return
     * false: the first five calls are skipped.
     */
    private static boolean isToShowRatePopUp() {
        if (Prefs.getIntPref("RateUsCount", 0) == 5) {
            return true;
        }
        int value = Prefs.getIntPref("RateUsCount", 0);
        Prefs.putIntPref("RateUsCount", value + 1);
        return false;
    }
}
