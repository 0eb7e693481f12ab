package com.renvonex.ralfael;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.renvonex.ralfael.activity.GuideActivity;
import com.renvonex.ralfael.activity.MainActivity;
import com.renvonex.ralfael.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;


/**
 * The start (README): the host's part of launching the app. Starts the stand-in server, points the
 * app at it, launches the launcher in the manifest's application as Android would, then acts as a
 * user: accepts the consent dialog, grants the permissions asked for, lets the delays run and
 * follows each screen the app opens, printing its class. The last screen is saved as a PNG under
 * target/. firstLaunch is a new install; returningUser has logged in before.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {

    @Test
    public void firstLaunch() throws Exception {
        Activity last = follow(launch());
        assertEquals(MainActivity.class, last.getClass());
        screenshot(last, "start-first-launch.png");
    }

    /** The user installed the app, logged in and bound a robot; then starts the app again. */
    @Test
    public void returningUser() throws Exception {
        follow(launch());
        loggedIn("13800000001", "secret123");
        boundRobot("D12345678", "ABCDEF", "RF1");
        System.out.println("-- started again --");
        Activity last = follow(launch());
        assertEquals(MainActivity.class, last.getClass());
        screenshot(last, "start-returning-user.png");
    }

    private static Activity launch() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return show(open(SplashActivity.class, launcher));
    }

    /** Acts on what the screen shows, then opens the screens it starts, until it starts none. */
    private static Activity follow(Activity screen) throws InterruptedException {
        while (true) {
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing() && dialog.findViewById(R.id.tvOk) != null) {
                dialog.findViewById(R.id.tvOk).performClick();
            }
            if (screen instanceof GuideActivity) {
                screen.findViewById(R.id.btnStart).performClick();
            }
            Intent intent = null;
            // Up to five seconds of the app's time, and of real time for the server's answers.
            for (int i = 0; i < 100 && intent == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                Thread.sleep(50);
                grantAsked(screen);
                intent = nextScreen(screen);
            }
            if (intent == null) {
                return screen;
            }
            Activity next = null;
            for (; intent != null; intent = nextScreen(screen)) {
                next = show(open(classOf(intent), intent));
            }
            screen = next;
        }
    }

    /** Grants what the screen asked for, as a user tapping "allow" would. */
    private static void grantAsked(Activity screen) {
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        if (asked != null && !granted(asked.requestedPermissions)) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
            screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                    new int[asked.requestedPermissions.length]);
        }
    }

    private static boolean granted(String[] permissions) {
        for (String permission : permissions) {
            if (RuntimeEnvironment.getApplication().checkSelfPermission(permission) != 0) {
                return false;
            }
        }
        return true;
    }

    /** The next screen of this app the activity started; the system's own (permissions) aside. */
    private static Intent nextScreen(Activity screen) {
        Intent intent;
        do {
            intent = shadowOf(screen).getNextStartedActivity();
        } while (intent != null && intent.getComponent() == null);
        return intent;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static Activity show(Activity screen) {
        System.out.println("screen: " + screen.getClass().getName());
        return screen;
    }

    private static void screenshot(Activity screen, String name) throws IOException {
        View root = screen.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target", name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file.getAbsolutePath());
    }
}
