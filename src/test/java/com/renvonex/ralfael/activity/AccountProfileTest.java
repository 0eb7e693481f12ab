/*
 * Robolectric tests that drive the profile screen, reached from the Mine tab, through changing the
 * head image (by camera or gallery, then crop) and the nickname. Each test logs in its own phone
 * number, clicks through the screens and, because no camera, gallery or crop app runs, hands each
 * started intent's result back by hand with receiveResult. photo writes a real JPEG wherever an
 * intent's output points. The Media provider is registered under MediaStore's authority so the
 * camera intent can be launched. Each test then waits on CurrentUser and checks the server's
 * UserCenterReq reply.
 */
package com.renvonex.ralfael.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedDrawable;
import com.renvonex.ralfael.AppTest;
import com.renvonex.ralfael.R;
import com.renvonex.ralfael.RalfaelApplication;
import com.renvonex.ralfael.api.user.UserCenterReq;
import com.renvonex.ralfael.model.CurrentUser;
import com.renvonex.ralfael.oss.OSSOperator;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

/** The profile, reached from the Mine tab's user card: a new head image and a new nickname. */
public class AccountProfileTest extends AppTest {

    /**
     * Camera photo (the screen recreated meanwhile) → crop → uploaded and saved; a later login
     * downloads it and the Mine tab shows it.
     */
    @Test
    public void newHeadImageFromTheCamera() throws Exception {
        // The phone number reappears in the expected head-image key prefix,
        // app/head-image/13800000021_.
        loggedIn("13800000021", "secret123");
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        // Both permissions are granted before the dialog opens, so the next started activity
        // checked below is the camera or gallery intent itself.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        MySettingActivity setting = AccountSecurityTest.profile();
        click(setting, R.id.headimg_layout);
        ShadowDialog.getLatestDialog().findViewById(R.id.capture_tv).performClick();
        Intent camera = shadowOf(setting).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // Stands for the camera app: a JPEG is written at the EXTRA_OUTPUT path the screen chose.
        photo(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        // Android may recreate the screen while the camera is open.
        Bundle state = new Bundle();
        // The state is saved and a new instance is built from it with the same intent, so the
        // result lands on an instance that only knows the output path through the bundle.
        ShadowInstrumentation.getInstrumentation().callActivityOnSaveInstanceState(setting, state);
        setting = Robolectric.buildActivity(MySettingActivity.class, setting.getIntent()).setup(state).get();
        // The data is null because a camera writes to EXTRA_OUTPUT rather than returning a Uri.
        shadowOf(setting).receiveResult(camera, Activity.RESULT_OK, null);
        Intent crop = shadowOf(setting).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop has its own output file, which must exist before its result is delivered.
        photo(crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        // An empty result Intent carries no Uri, so the screen has to read the picture from the
        // crop's EXTRA_OUTPUT.
        shadowOf(setting).receiveResult(crop, Activity.RESULT_OK, new Intent());
        await("head image saved", () -> CurrentUser.getInstance().getHeadImage().startsWith(
                "app/head-image/13800000021_"));
        // Waits until no thread has a MySettingActivity frame on its stack, so the upload is over
        // before the server is asked and the user logs out.
        await("upload's thread ended", () -> Thread.getAllStackTraces().values().stream().noneMatch(stack ->
                Arrays.stream(stack).anyMatch(at -> at.getClassName().startsWith(MySettingActivity.class.getName()))));
        String key = CurrentUser.getInstance().getHeadImage();
        // The key saved on the server must equal the one kept in CurrentUser.
        assertEquals(key, ask(new UserCenterReq(RalfaelApplication.getRalfaelToken())).getString("headImage"));

        // Next start: nothing in memory; logging in downloads the saved image for the Mine tab.
        OSSOperator.imageCache.clear();
        CurrentUser.logOut();
        logIn(open(LoginActivity.class, new Intent()), "13800000021", "secret123");
        await("downloaded", () -> CurrentUser.getInstance().getHeadBitmap() != null);
        MainActivity again = mineTab();
        ImageView head = again.findViewById(R.id.headimg_riv);
        // The Mine tab must show the very Bitmap instance held by CurrentUser.
        assertEquals(CurrentUser.getInstance().getHeadBitmap(),
                ((RoundedDrawable) head.getDrawable()).getSourceBitmap());
    }

    /** A gallery pick is cropped too; a crop handing back its picture's Uri is uploaded and saved. */
    @Test
    public void newHeadImageFromTheGallery() throws Exception {
        loggedIn("13800000023", "secret123");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        MySettingActivity setting = AccountSecurityTest.profile();
        click(setting, R.id.headimg_layout);
        ShadowDialog.getLatestDialog().findViewById(R.id.selectpicture_tv).performClick();
        Intent gallery = shadowOf(setting).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        Uri picked = Uri.fromFile(new File(setting.getExternalCacheDir(), "picked.jpg"));
        photo(picked);
        shadowOf(setting).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));
        Intent crop = shadowOf(setting).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop is given the picked Uri as its data.
        assertEquals(picked, crop.getData());
        Uri cropped = Uri.fromFile(new File(setting.getExternalCacheDir(), "cropped.jpg"));
        photo(cropped);
        // Unlike the camera case, the crop hands back its picture's Uri in the result data.
        shadowOf(setting).receiveResult(crop, Activity.RESULT_OK, new Intent().setData(cropped));
        await("head image saved", () -> CurrentUser.getInstance().getHeadImage().startsWith(
                "app/head-image/13800000023_"));
        assertEquals(CurrentUser.getInstance().getHeadImage(),
                ask(new UserCenterReq(RalfaelApplication.getRalfaelToken())).getString("headImage"));
    }

    /** ModifyNickNameActivity saves the name, cut to ten characters; back on the Mine tab it shows. */
    @Test
    public void newNicknameOnTheMineTab() {
        loggedIn("13800000022", "secret123");
        MainActivity main = mineTab();
        click(main, R.id.user_center_layout);
        MySettingActivity setting = next(main, MySettingActivity.class);
        click(setting, R.id.modify_nickname_layout);
        // peek leaves the intent queued for next() and keeps a reference to it for the
        // receiveResult call later.
        Intent started = shadowOf(setting).peekNextStartedActivity();
        ModifyNickNameActivity nick = next(setting, ModifyNickNameActivity.class);
        // This name has 15 characters, and the first ten, "GrandpaJon", are expected back.
        type(nick, R.id.nickname_et, "GrandpaJonesSnr");
        click(nick, R.id.tvSave);
        await("saved", nick::isFinishing);
        // The finished activity's result code and intent are forwarded to the setting screen by
        // hand.
        shadowOf(setting).receiveResult(started, shadowOf(nick).getResultCode(), shadowOf(nick).getResultIntent());
        assertEquals("GrandpaJon", ((TextView) setting.findViewById(R.id.nick_name_tv)).getText().toString());
        setting.onBackPressed();
        // Running the main looper's pending work lets the return to MainActivity refresh its views
        // before the check.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("GrandpaJon", ((TextView) main.findViewById(R.id.nickname_tv)).getText().toString());
    }

    /**
     * The device's media provider. Android hands a camera's file:// output to it for an app of
     * SDK 28 (Intent.maybeConvertFileToContentUri); here the file's own Uri comes back.
     */
    public static class Media extends ContentProvider {
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            // The path comes in as arg and goes back as a file Uri under EXTRA_STREAM, so the
            // camera output stays the file that photo writes.
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        @Override
        public boolean onCreate() {
            // Returning true reports that the provider started. Its other operations do nothing.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Writes a photo where the camera or the crop was told to. */
    private static void photo(Uri output) throws IOException {
        File file = new File(output.getPath());
        // The parent directory is created first, because the cache directory may not exist yet.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A blank 300 by 300 bitmap is compressed to JPEG at quality 90, which is enough to
            // decode as a picture.
            Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }
}
