/*
 * Robolectric tests that drive the home screen's Mine tab through the shared AppTest helpers: a
 * logged-in user with a bound robot, a home screen rebuilt by the system, a guest, and a profile
 * that only arrives after a connectivity broadcast. Each test first arranges server and session
 * state (account, bound robot, a stored avatar file, a logout) and then opens the tab. It then
 * checks view visibility, label texts, the avatar drawable, toasts and the next started activity.
 * Work the tab finishes in the background is waited on with await instead of being asserted at
 * once.
 */
package com.renvonex.ralfael.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.makeramen.roundedimageview.RoundedDrawable;
import com.renvonex.ralfael.AppTest;
import com.renvonex.ralfael.R;
import com.renvonex.ralfael.activity.LoginActivity;
import com.renvonex.ralfael.activity.MainActivity;
import com.renvonex.ralfael.model.CurrentUser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The Mine tab shows the user centre's avatar, nickname and robot count. */
public class MineTabTest extends AppTest {

    @Test
    public void theLoggedInUserSeesHisAvatarNicknameAndRobots() throws Exception {
        // The user's avatar object in the store, as the profile upload left it.
        Bitmap avatar = Bitmap.createBitmap(7, 5, Bitmap.Config.ARGB_8888);
        // The file sits under the app's files directory at this relative path, and the 7-pixel
        // width check at the end passes only if the tab shows this exact file.
        File object = new File(RuntimeEnvironment.getApplication().getFilesDir(),
                "oss/ralfael/app/head-image/head_image_default0.jpg");
        // FileOutputStream throws FileNotFoundException when the parent directories are missing,
        // so they are created first.
        object.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(object)) {
            // PNG is lossless, so the decoded image keeps its 7x5 size even though the name ends
            // in .jpg; the quality value 100 is ignored for PNG.
            avatar.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        loggedIn("13800000011", "secret123");
        boundRobot("D00000011", "ABCDEF", "RF1");
        // Logs in again: the user centre now counts the robot.
        logIn(open(LoginActivity.class, new Intent()), "13800000011", "secret123");

        MainActivity main = mineTab();
        assertEquals(View.VISIBLE, main.findViewById(R.id.rlUserInfo).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.tvToLogin).getVisibility());
        // A new account's nickname is its phone.
        assertEquals("13800000011", text(main, R.id.nickname_tv));
        // The count in the label is 1 because boundRobot was called once for this account.
        assertEquals("绑定1台机器人", text(main, R.id.bindnum_tv));
        ImageView head = main.findViewById(R.id.headimg_riv);
        // The source bitmap is compared by identity with CurrentUser's head bitmap, so a
        // separately decoded copy fails the check; it is awaited because the avatar loads
        // asynchronously.
        await("avatar", () -> head.getDrawable() instanceof RoundedDrawable
                && ((RoundedDrawable) head.getDrawable()).getSourceBitmap() == CurrentUser.getInstance().getHeadBitmap());
        // 7 is the width of the bitmap written above, which tells that image apart from any
        // default avatar.
        assertEquals(7, ((RoundedDrawable) head.getDrawable()).getSourceBitmap().getWidth());
    }

    /** The home screen rebuilt by the system (a rotation, a restored process) reuses the tabs it restores. */
    @Test
    public void aRebuiltHomeScreenHoldsEachTabOnce() throws Exception {
        loggedIn("13800000012", "secret123");
        // setup() creates, starts, resumes and shows the activity, so the tab views can be clicked
        // straight away.
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        // Opening the Mine tab adds its fragment, so the container holds two tabs before the
        // rebuild.
        click(home.get(), R.id.main_mine_layout);
        // recreate() saves the state, destroys the activity and builds it again; tabs that were
        // both restored and added anew would leave more than two children.
        home.recreate();
        // 2 is the home tab plus the Mine tab opened above.
        assertEquals(2, ((ViewGroup) home.get().findViewById(R.id.main_content)).getChildCount());
    }

    @Test
    public void aGuestIsSentToLogIn() throws Exception {
        // A crash on any of the app's threads, which on a phone ends the app.
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        // The previous handler is kept so that the finally block can put it back, and later tests
        // keep the normal crash handling.
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        MainActivity main;
        try {
            main = mineTab();
            // The sleep gives background work 300 ms to fail while the collecting handler is
            // installed.
            Thread.sleep(300);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        // Comparing against the list's string form puts any caught throwable into the failure
        // message.
        assertEquals("[]", crashes.toString());
        assertEquals(View.GONE, main.findViewById(R.id.rlUserInfo).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.tvToLogin).getVisibility());
        // Rows that need an account toast and open the login; the avatar card only opens it.
        click(main, R.id.llWechat);
        assertEquals("您还未登录", ShadowToast.getTextOfLatestToast());
        next(main, LoginActivity.class);
        // The reset clears the latest toast, so the null check below sees only what the avatar
        // card does.
        ShadowToast.reset();
        click(main, R.id.user_center_layout);
        // assertSame(null, ...) passes only if no toast was shown after the reset.
        assertSame(null, ShadowToast.getTextOfLatestToast());
        next(main, LoginActivity.class);
    }

    /**
     * Started again while offline, the app kept the login but not the profile (the user centre
     * could not be reached); when the network comes back, the Mine tab fetches and shows it.
     */
    @Test
    public void theProfileIsFetchedWhenTheNetworkComesBack() throws Exception {
        loggedIn("13800000012", "secret123");
        boundRobot("D00000012", "ABCDEF", "RF1");
        // After this the tab opens with an empty nickname, so a nickname that appears later can
        // only come from a new fetch.
        CurrentUser.logOut();
        MainActivity main = mineTab();
        assertEquals("", text(main, R.id.nickname_tv));
        // Only the broadcast is sent and no network state changes; what the tab does on receiving
        // it is what is under test.
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The phone number is the expected nickname because a new account's nickname is its phone;
        // the wait covers the asynchronous fetch.
        await("profile", () -> "13800000012".equals(text(main, R.id.nickname_tv)));
        assertEquals("绑定1台机器人", text(main, R.id.bindnum_tv));
    }
}
