/*
 * Opens the main activity with an account logged in, switches to the profile section, and then
 * drives the nickname dialog and both entries of the avatar picker. Each edit is checked in two
 * places: the local account store through AccountHelper and the server's profile read through
 * TestSteps.serverProfile. An edit therefore has to reach both. The camera test writes a real JPEG
 * to the temp photo path before the camera result is delivered, so that result has a picture to
 * upload.
 */
package com.netease.light.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.TextView;

import com.netease.light.R;
import com.netease.light.TestSteps;
import com.netease.light.constant.StoragePaths;
import com.netease.light.helper.AccountHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

/** J17: the profile header and nickname edit; J18: a new avatar from the camera, uploaded; the gallery asks for storage again after a denial. */
@RunWith(RobolectricTestRunner.class)
public class ProfileFragmentTest {
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private TextView nickname;

    @Before
    public void setUp() throws Exception {
        // With true an account is logged in at start, and its nickname is shown, as the first test
        // asserts.
        controller = TestSteps.openMain(true);
        main = controller.get();
        TestSteps.openProfile(main, R.id.nickname);
        // Looked up only after openProfile returns, so the view belongs to the profile section now
        // attached.
        nickname = (TextView) main.findViewById(R.id.nickname);
    }

    @After
    public void tearDown() {
        TestSteps.close(controller);
    }

    /**
     * Waits until the latest dialog is the one that holds the nick field, then types into it and
     * saves. It returns the dialog so that a caller can check whether it stayed open.
     */
    private Dialog editNick(String nick) throws Exception {
        nickname.performClick();
        TestSteps.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.nick_name) != null;
            }
        });
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.nick_name)).setText(nick);
        // Saving is not waited on here; each caller waits for the outcome it expects.
        dialog.findViewById(R.id.save_button).performClick();
        return dialog;
    }

    @Test
    public void editedNickIsStoredAndShown() throws Exception {
        assertEquals("晨读者", nickname.getText().toString());
        editNick("夜读者");
        // The label changes only once the save has gone through, so the test polls for it.
        TestSteps.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "夜读者".equals(nickname.getText().toString());
            }
        });
        assertEquals("夜读者", ((TextView) main.findViewById(R.id.drawer_name)).getText().toString());
        assertEquals("夜读者", TestSteps.serverProfile(main, "reader@mail.example").getNick());
    }

    @Test
    public void emptyNickIsRefused() throws Exception {
        Dialog dialog = editNick("");
        // Checked at once, with no wait: an empty name is refused on the spot, and the dialog
        // stays open while the server keeps the old nick.
        assertEquals(main.getString(R.string.tip_nick_name_empty), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertEquals("晨读者", TestSteps.serverProfile(main, "reader@mail.example").getNick());
    }

    @Test
    public void cameraPhotoBecomesAvatar() throws Exception {
        File photo = new File(StoragePaths.tempPhotoPath);
        photo.getParentFile().mkdirs();
        // A real 280×200 JPEG is written so that the camera result points at a readable picture.
        ImageIO.write(new BufferedImage(280, 200, BufferedImage.TYPE_INT_RGB), "jpg", photo);

        main.findViewById(R.id.avatar).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.pic_camera).performClick();
        // Robolectric records the startActivityForResult request; receiveResult feeds RESULT_OK
        // back to that same request with no data intent.
        Intent camera = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        shadowOf(main).receiveResult(camera, Activity.RESULT_OK, null);

        // The uploaded picture's 140-pixel copy becomes the avatar, here and on the server, also when
        // the collector runs while the replies are on their way, as it may on a device.
        TestSteps.waitFor(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                System.gc();
                String head = AccountHelper.getHead(main);
                // The local head must be non-empty and equal to the server's head, so both the
                // upload and the profile update have to finish.
                return !TextUtils.isEmpty(head) && head.equals(TestSteps.serverProfile(main, "reader@mail.example").getHead());
            }
        });
        String head = AccountHelper.getHead(main);
        // The stored head must be an uploaded image address whose file name ends in _140.jpg.
        assertTrue(head, head.matches("http://m\\.example/api/comments/img/U\\d+_140\\.jpg"));
    }

    @Test
    public void galleryAfterADenialAsksForStorageAgain() {
        main.findViewById(R.id.avatar).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.pic_local).performClick();
        // Picking the gallery raises a storage permission request, which is answered here with a
        // denial.
        assertTrue(TestSteps.answerPermissions(main, PackageManager.PERMISSION_DENIED));
        // After a denial the system asks for a rationale; the reader picks the gallery again.
        shadowOf(main.getPackageManager()).setShouldShowRequestPermissionRationale(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        main.findViewById(R.id.avatar).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.pic_local).performClick();
        // The second pick after the denial must raise the request again, which is answered with a
        // grant.
        assertTrue(TestSteps.answerPermissions(main, PackageManager.PERMISSION_GRANTED));
    }
}
