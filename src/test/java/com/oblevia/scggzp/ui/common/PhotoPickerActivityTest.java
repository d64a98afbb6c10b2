/*
 * Covers the paths of PhotoPickerActivity: a picked PNG returns to the personal info form, which
 * uploads it; refused permissions end in a dialog that returns no picture; a cancelled platform
 * picker returns RESULT_CANCELED. The permissions helper sets needPermissions before the picker is
 * built, because the picker asks for them as it starts and opens the platform picker straight away
 * when they are granted. Upload success is checked by fetching the served file over HTTP.
 */
package com.oblevia.scggzp.ui.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

import com.oblevia.scggzp.R;
import com.oblevia.scggzp.networt.ApiUrl;
import com.oblevia.scggzp.ui.personal.PersonalInfoActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.Arrays;

import javax.imageio.ImageIO;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

public class PhotoPickerActivityTest extends PickerTestBase {

    /**
     * Grants or denies all of needPermissions at once on the application.
     */
    private static void permissions(boolean grant) {
        if (grant) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PhotoPickerActivity.needPermissions);
        } else {
            shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(PhotoPickerActivity.needPermissions);
        }
    }

    /**
     * Plain GET with its own client; returns only the status code and closes the response.
     */
    private static int status(String url) throws IOException {
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            return response.code();
        }
    }

    @Test
    public void profilePictureChosenAndUploaded() throws IOException {
        jobSeeker();
        permissions(true);
        PersonalInfoActivity info = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
        click(info.findViewById(R.id.iv_personal_profilePicture_value));
        Intent toPicker = nextStarted();
        PhotoPickerActivity picker = start(PhotoPickerActivity.class, toPicker);
        // With permissions granted, the picker at once starts the platform's GET_CONTENT picker.
        Intent platform = nextStarted();
        assertEquals(Intent.ACTION_GET_CONTENT, platform.getAction());

        // The user picks a PNG in the platform's picker.
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        // A 64 by 64 RGB image written by ImageIO gives a real PNG file in the app's cache
        // directory.
        ImageIO.write(new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB), "png", png);
        shadowOf(picker).receiveResult(platform, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        // The picker ends with result code 1 and the file's path as pictureFile.
        assertEquals(1, shadowOf(picker).getResultCode());
        assertEquals(png.getPath(), shadowOf(picker).getResultIntent().getStringExtra("pictureFile"));

        // The form uploads it: the server now serves the picture.
        String uploaded = ApiUrl.Host + "/upload/1.png";
        // A 404 before the form gets the result shows the upload happens only after back.
        assertEquals(404, status(uploaded));
        back(picker, info, toPicker);
        // The upload answers on OkHttp's threads, so the URL is polled until 200; the IOException
        // is rethrown unchecked because BooleanSupplier cannot throw it.
        waitFor(() -> {
            try {
                return status(uploaded) == 200;
            } catch (IOException e) {
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void noPictureWhenPermissionsRefusedOrPickerCancelled() {
        // Refused permissions: a dialog, then the source comes back without a picture.
        permissions(false);
        PhotoPickerActivity picker = Robolectric.buildActivity(PhotoPickerActivity.class,
                new Intent().putExtra("source", 2)).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(picker).getLastRequestedPermission();
        int[] denied = new int[request.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        // Robolectric does not answer permission requests, so the test replies itself with every
        // permission denied.
        picker.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
        idle();
        // The denial alone does not finish the picker; only the dialog's negative button does.
        assertFalse(picker.isFinishing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        click(dialog.getButton(AlertDialog.BUTTON_NEGATIVE));
        assertTrue(picker.isFinishing());
        // The result has code 2 and no pictureFile extra.
        assertEquals(2, shadowOf(picker).getResultCode());
        assertFalse(shadowOf(picker).getResultIntent().hasExtra("pictureFile"));

        // Cancelled in the platform's picker: nothing comes back.
        permissions(true);
        picker = Robolectric.buildActivity(PhotoPickerActivity.class, new Intent().putExtra("source", 2)).setup().get();
        // nextStarted takes the platform picker's intent, which is cancelled with no data.
        shadowOf(picker).receiveResult(nextStarted(), Activity.RESULT_CANCELED, null);
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
    }
}
