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
import com.renvonex.ralfael.activity.LoginActivity;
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

import server.StubServer;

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
    public void firstLaunch() throws IOException {
        Activity last = follow(launch());
        assertEquals(MainActivity.class, last.getClass());
        screenshot(last, "start-first-launch.png");
    }

    @Test
    public void returningUser() throws Exception {
        loggedIn("13800000001", "secret123");
        Activity last = follow(launch());
        assertEquals(MainActivity.class, last.getClass());
        screenshot(last, "start-returning-user.png");
    }

    private static Activity launch() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return show(open(SplashActivity.class, launcher));
    }

    /** Acts on what the screen shows, then opens the next screen it starts, until none comes. */
    private static Activity follow(Activity screen) {
        while (true) {
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing() && dialog.findViewById(R.id.tvOk) != null) {
                dialog.findViewById(R.id.tvOk).performClick();
            }
            ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
            if (asked != null) {
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
                int[] granted = new int[asked.requestedPermissions.length];
                screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
            }
            View start = screen.findViewById(R.id.btnStart);
            if (screen instanceof GuideActivity && start != null) {
                start.performClick();
            }
            Intent intent = null;
            for (int i = 0; i < 50 && intent == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                intent = shadowOf(screen).peekNextStartedActivity();
            }
            if (intent == null) {
                return screen;
            }
            Activity next = null;
            while ((intent = shadowOf(screen).getNextStartedActivity()) != null) {
                next = show(open(classOf(intent), intent));
            }
            screen = next;
        }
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
