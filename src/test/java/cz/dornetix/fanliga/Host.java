package cz.dornetix.fanliga;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of running the app under Robolectric: starting activities the way Android does
 * and running the main looper while the app waits for the network.
 */
public class Host {

    /** Starts the activity that the manifest's launcher intent names. */
    public static Activity launch() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
        return start(info.activityInfo.name, main);
    }

    /** Starts the app from its launcher and returns the login screen once the exports are loaded. */
    public static Activity loginScreen() throws InterruptedException {
        return nextScreen(launch());
    }

    /** Signs the user in on the login screen and returns the screen that the app opens next. */
    public static Activity signIn(String user, String password) throws InterruptedException {
        Activity login = loginScreen();
        ((EditText) login.findViewById(R.id.edtLoginUsername)).setText(user);
        ((EditText) login.findViewById(R.id.edtLoginPassword)).setText(password);
        login.findViewById(R.id.btnLoginLoginToApp).performClick();
        return nextScreen(login);
    }

    /** Picks the category's row in MainActivity's drawer and returns the screen that it shows. */
    public static Fragment openCategory(Activity main, int category) throws InterruptedException {
        ListView drawer = (ListView) main.findViewById(R.id.list_navigation);
        drawer.performItemClick(drawer.getAdapter().getView(category - 1, null, drawer), category - 1, category - 1);
        shadowOf(Looper.getMainLooper()).idle();
        return ((FragmentActivity) main).getSupportFragmentManager().findFragmentById(R.id.content);
    }

    /** Runs the main looper until the given activity starts another, and starts that one. */
    public static Activity nextScreen(Activity from) throws InterruptedException {
        Activity[] next = new Activity[1];
        idleUntil(() -> (next[0] = next(from)) != null);
        return next[0];
    }

    /** Starts the activity that the given one asked for last, or returns null if it asked for none. */
    public static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return intent == null ? null : start(intent.getComponent().getClassName(), intent);
    }

    @SuppressWarnings("unchecked")
    private static Activity start(String className, Intent intent) {
        try {
            return Robolectric.buildActivity((Class<Activity>) Class.forName(className), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out waiting for the app");
    }

    /**
     * Taps the view once it is on screen, then runs the main looper once: ButterKnife's click
     * listeners switch all clicks off until a task posted on the view has run.
     */
    public static void click(View view) throws InterruptedException {
        idleUntil(view::isAttachedToWindow);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts that the user sees on the activity's screen. */
    public static List<String> visibleTexts(Activity activity) {
        return visibleTexts(activity.getWindow().getDecorView());
    }

    /** The texts of the view and its visible children. */
    public static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                texts.add(((TextView) view).getText().toString());
            }
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(visibleTexts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
