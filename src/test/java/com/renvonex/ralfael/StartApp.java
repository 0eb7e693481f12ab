/*
 * Drives whole app starts the way the system and a user would. launch resets the process state,
 * drains any leftover started intents and opens SplashActivity from the package's launch intent;
 * follow then loops, accepting the consent dialog, pressing GuideActivity's start button, granting
 * requested permissions and opening every screen that is started until none is. seen and byTouch
 * are static state shared by these helpers and reset on every launch, so each assertion sees only
 * the latest start. walkByTouch uses hop and touch to send real down and up events at each
 * control's centre, while onScreen checks that every clickable or editable view has a size and
 * lies in the window or in a scrolling parent.
 */
package com.renvonex.ralfael;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.renvonex.ralfael.activity.AdjustPlayActivity;
import com.renvonex.ralfael.activity.ClauseActivity;
import com.renvonex.ralfael.activity.DeviceSettingActivity;
import com.renvonex.ralfael.activity.ForgetActivity;
import com.renvonex.ralfael.activity.GuideActivity;
import com.renvonex.ralfael.activity.H5Activity;
import com.renvonex.ralfael.activity.InfoActivity;
import com.renvonex.ralfael.activity.LoginActivity;
import com.renvonex.ralfael.activity.MainActivity;
import com.renvonex.ralfael.activity.MallActivity;
import com.renvonex.ralfael.activity.SmsLoginActivity;
import com.renvonex.ralfael.activity.SplashActivity;
import com.renvonex.ralfael.activity.StrategyActivity;
import com.renvonex.ralfael.activity.register.RegisterActivity;
import com.renvonex.ralfael.api.user.LogoutReq;
import com.renvonex.ralfael.util.LoginUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;


/**
 * The start (README): the host's part of launching the app. Starts the stand-in server, points the
 * app at it, launches the launcher in the manifest's application as Android would, then acts as a
 * user: accepts the consent dialog, grants the permissions asked for, lets the delays run and
 * follows each screen the app opens, printing its class. The last screen is saved as a PNG under
 * target/. firstLaunch is a new install; returningUser has logged in before. As tests (the suite
 * runs them too) they check the screens and the consent dialog each start shows.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {

    /** What a start showed: each screen's simple name, and "consent" where the dialog was accepted. */
    private static final List<String> seen = new ArrayList<>();

    /** Whether the start is followed by touches on the controls, as walkByTouch does, or by clicks. */
    private static boolean byTouch;

    @Test
    public void firstLaunch() throws Exception {
        // A new install shows the consent dialog once, then the guide, before reaching home.
        Activity last = follow(launch());
        assertEquals(Arrays.asList("SplashActivity", "consent", "GuideActivity", "MainActivity"), seen);
        // The last screen follow reached is the home screen, saved as a picture for the README.
        screenshot(last, "start-first-launch.png");
    }

    /** The user installed the app, logged in and bound a robot; then starts the app again. */
    @Test
    public void returningUser() throws Exception {
        // The first start accepts consent and passes the guide; the second start asserted below
        // shows neither.
        follow(launch());
        loggedIn("13800000001", "secret123");
        boundRobot("D12345678", "ABCDEF", "RF1");
        System.out.println("-- started again --");
        // launch clears seen, so the list checked next holds the second start alone.
        Activity last = follow(launch());
        assertEquals(Arrays.asList("SplashActivity", "MainActivity"), seen);
        // The row label joins the robot's type and serial, as RF1(D12345678).
        assertEquals("RF1(D12345678)", ((TextView) last.findViewById(R.id.device_name)).getText().toString());
        screenshot(last, "start-returning-user.png");
    }

    /** A returning user whose session the server has ended is asked to log in over the home screen. */
    @Test
    public void endedSession() throws Exception {
        follow(launch());
        loggedIn("13800000002", "secret123");
        // The logout reaches the server only; the app keeps its saved token, so the next start
        // still sends it.
        ask(new LogoutReq(RalfaelApplication.getRalfaelToken()));
        System.out.println("-- started again --");
        Activity last = follow(launch());
        // Each request the home screen sent with the old token is answered 11002 and asks again.
        assertEquals(Arrays.asList("SplashActivity", "MainActivity", "LoginActivity"), seen.subList(0, 3));
        assertEquals(LoginActivity.class, last.getClass());
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        // The refused token leaves the app logged out as well as showing the login screen.
        assertFalse(LoginUtil.isLogin());
    }

    /**
     * A new user on a phone of 360 by 740 dp goes by touch from the start to the sign-in and the
     * pages it links, each tab, the pages the Mine tab links and the city dialog, then logs in and
     * opens the robot listed. Each screen's controls must have a size and lie on the screen, and
     * each touch must reach its control.
     */
    @Test
    @Config(qualifiers = "w360dp-h740dp")
    public void walkByTouch() throws Exception {
        Activity start = launch();
        // byTouch is set after launch, which clears it, so follow presses the consent and guide
        // buttons with touches.
        byTouch = true;
        MainActivity main = (MainActivity) follow(start);
        // For a guest the home title opens login; the login screen stays open underneath each page
        // hopped from it, so it is reused for the following hops.
        LoginActivity login = hop(main, R.id.tvHomeName, LoginActivity.class);
        hop(login, R.id.register_account_btn, RegisterActivity.class);
        hop(login, R.id.forget_password_btn, ForgetActivity.class);
        hop(login, R.id.sms_btn, SmsLoginActivity.class);
        hop(login, R.id.clause_tv, ClauseActivity.class);
        hop(login, R.id.strategy_tv, StrategyActivity.class);
        hop(main, R.id.main_info_layout, InfoActivity.class);
        hop(main, R.id.main_mall_layout, MallActivity.class);
        // Tabs switch inside MainActivity and start no screen, so each is checked in place instead
        // of through hop.
        for (int tab : new int[] {R.id.main_message_layout, R.id.main_mine_layout}) {
            touch(main.findViewById(tab));
            onScreen(main.getWindow().getDecorView());
        }
        // The agreement rows are reached with the Mine tab still selected from the loop's last
        // pass.
        hop(main, R.id.llServiceAgreement, H5Activity.class);
        hop(main, R.id.llPrivacyAgreement, H5Activity.class);
        touch(main.findViewById(R.id.main_home_layout));
        // The dialog that is latest before the city row is touched is kept, so the wait below can
        // tell when a newer one appears.
        Dialog consent = ShadowDialog.getLatestDialog();
        touch(main.findViewById(R.id.llChooseCity));
        await("city dialog", () -> ShadowDialog.getLatestDialog() != consent);
        Dialog city = ShadowDialog.getLatestDialog();
        onScreen(city.getWindow().getDecorView());
        touch(city.findViewById(R.id.tvCancel));
        // Touching tvCancel must close the city dialog.
        assertFalse(city.isShowing());
        // Registration goes through requests, not screens; the login screen opened earlier is then
        // filled in and its button touched.
        registered("13800000003", "secret123");
        type(login, R.id.account_et, "13800000003");
        type(login, R.id.password_et, "secret123");
        touch(login.findViewById(R.id.login_btn));
        await("login", login::isFinishing);
        boundRobot("D12345678", "ABCDEF", "RF1");
        MainActivity home = homeListing();
        hop(home, R.id.llVideo, AdjustPlayActivity.class);
        // The robot row is touched last, after its video control, since both lie on the same
        // freshly listed home screen.
        hop(home, R.id.ralfael_item_layout, DeviceSettingActivity.class);
    }

    /** Touches the control on the screen from, and checks the screen it opens. */
    private static <T extends Activity> T hop(Activity from, int control, Class<T> screen) {
        touch(from.findViewById(control));
        // awaitNext also fails if the touch opened a screen of another class.
        T to = awaitNext(from, screen);
        onScreen(to.getWindow().getDecorView());
        return to;
    }

    /** Each control shown in the window has a size and lies on it, or in a view that scrolls. */
    private static void onScreen(View view) {
        // Idling first lets pending layout passes finish, so sizes and positions are current.
        shadowOf(Looper.getMainLooper()).idle();
        if (!view.isShown()) {
            // isShown is false when the view or any ancestor is hidden, so whole hidden branches
            // are skipped.
            return;
        }
        // Only views that take clicks or text input are checked; plain layout views may
        // legitimately have no size.
        if (view.hasOnClickListeners() || view instanceof EditText) {
            assertTrue(view + " has no size", view.getWidth() > 0 && view.getHeight() > 0);
            // A control partly outside the window still passes when an ancestor scrolls, since it
            // can be brought into view.
            assertTrue(view + " is off the screen", whole(view) || scrolls(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                onScreen(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static boolean whole(View view) {
        Rect box = new Rect();
        // getGlobalVisibleRect clips the view to its parents and the window; a 200×48 button
        // clipped to 200×30 fails because the box no longer matches the view.
        return view.getGlobalVisibleRect(box) && box.width() == view.getWidth() && box.height() == view.getHeight();
    }

    private static boolean scrolls(View view) {
        // The walk ends at the view root, whose parent is not a View.
        for (Object parent = view.getParent(); parent instanceof View; parent = ((View) parent).getParent()) {
            if (parent instanceof ScrollView || parent instanceof AbsListView || parent instanceof RecyclerView) {
                return true;
            }
        }
        return false;
    }

    /** A finger scrolls the control into sight and touches its middle: it must get the touch, which clicks it. */
    private static void touch(View control) {
        onScreen(control);
        // Scrolling parents are asked to bring the whole control into view; true makes the scroll
        // immediate rather than animated.
        control.requestRectangleOnScreen(new Rect(0, 0, control.getWidth(), control.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(control + " is off the screen", whole(control));
        int[] at = new int[2];
        control.getLocationInWindow(at);
        // The touch point is the centre in window coordinates: a 200×48 control at (80, 600) is
        // touched at (180, 624), which the root view dispatches to whatever lies there.
        float x = at[0] + control.getWidth() / 2f, y = at[1] + control.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        control.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Holding for the tap timeout lets the pressed state be set, which Android delays for
        // views inside scrolling containers.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getTapTimeout()));
        // If a view lying on top took the down event, the control is not pressed and the test
        // fails here.
        assertTrue(control + " is covered", pressed(control));
        // The up event comes 200 ms after the down, well short of a long press, so the view treats
        // it as a click.
        control.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 200, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether the view, or a view in it, got the touch: a button inside a row takes the row's touch. */
    private static boolean pressed(View view) {
        // The loop runs only while view is a ViewGroup, so leaves fall straight through to their
        // own pressed state.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (pressed(((ViewGroup) view).getChildAt(i))) {
                return true;
            }
        }
        return view.isPressed();
    }

    /** Starts the launcher in a new process, as a tap on the app's icon does. */
    private static Activity launch() throws ReflectiveOperationException {
        // seen, byTouch and the static app state are reset together so this start is recorded on
        // its own.
        seen.clear();
        byTouch = false;
        newProcess();
        // Each call removes one started intent from the application's queue, so the empty loop
        // drains it.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // what the last run started is no part of this one
        }
        // The package manager's launch intent carries the action and category of a tap on the
        // icon.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return show(open(SplashActivity.class, launcher));
    }

    /** Acts on what the screen shows, then opens the screens it starts, until it starts none. */
    private static Activity follow(Activity screen) throws InterruptedException {
        while (true) {
            Dialog dialog = ShadowDialog.getLatestDialog();
            // Only a dialog with a tvOk button is accepted as consent; the isShowing check stops
            // an accepted dialog, which stays the latest, from being pressed again on every pass.
            if (dialog != null && dialog.isShowing() && dialog.findViewById(R.id.tvOk) != null) {
                press(dialog.findViewById(R.id.tvOk));
                seen.add("consent");
            }
            if (screen instanceof GuideActivity) {
                press(screen.findViewById(R.id.btnStart));
            }
            Intent intent = null;
            // Up to five seconds of the app's time, and of real time for the server's answers.
            for (int i = 0; i < 100 && intent == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                Thread.sleep(50);
                // Permission requests can arrive at any point during the wait, so they are granted
                // on each pass.
                grantAsked(screen);
                intent = nextScreen(screen);
            }
            if (intent == null) {
                return screen;
            }
            // Robolectric hands back the latest start first; Android stacks them in the order started.
            List<Intent> started = new ArrayList<>();
            for (; intent != null; intent = nextScreen(screen)) {
                // Inserting at index 0 reverses the order Robolectric hands back, so the loop
                // below opens the screens oldest first.
                started.add(0, intent);
            }
            for (Intent each : started) {
                // screen ends up as the screen started last, so the next round acts on the one on
                // top.
                screen = show(open(classOf(each), each));
            }
        }
    }

    private static void press(View control) {
        if (byTouch) {
            touch(control);
        } else {
            control.performClick();
        }
    }

    /** Grants what the screen asked for, as a user tapping "allow" would. */
    private static void grantAsked(Activity screen) {
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        // Requests already granted are skipped, because the shadow keeps returning the last
        // request.
        if (asked != null && !granted(asked.requestedPermissions)) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
            // A new int array is all zeros, and zero is PERMISSION_GRANTED, so every permission is
            // reported as allowed.
            screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                    new int[asked.requestedPermissions.length]);
        }
    }

    private static boolean granted(String[] permissions) {
        for (String permission : permissions) {
            // Zero is PackageManager.PERMISSION_GRANTED; any other result means not granted.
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
        // The simple name recorded here is what the tests compare against.
        seen.add(screen.getClass().getSimpleName());
        return screen;
    }

    private static void screenshot(Activity screen, String name) throws IOException {
        View root = screen.getWindow().getDecorView();
        // The screen is measured and laid out again at 1080×1920 pixels, so the picture has a
        // fixed size whatever qualifiers the test ran with.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The target directory must already exist, since FileOutputStream does not create
        // directories.
        File file = new File("target", name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The quality argument has no effect for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file.getAbsolutePath());
    }
}
