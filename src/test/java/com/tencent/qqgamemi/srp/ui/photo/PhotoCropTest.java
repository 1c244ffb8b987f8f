/*
 * Drives the crop dialog end to end under Robolectric. Each test writes a fresh 800x600 JPEG into
 * the app cache, opens PhotoCropDialog on it with a main-looper handler, and steers it with
 * PluginHost clicks and polling. Whatever the dialog posts to that handler lands in results, so
 * the tests read results to see whether a crop was delivered. The qmi.token property is set before
 * each test and cleared after, so the upload step sees a signed-in user. The tests cover using the
 * crop, a failed upload, rotation, and pressing use before the image has loaded.
 */
package com.tencent.qqgamemi.srp.ui.photo;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.qqgamemi.host.PluginHost;
import com.tencent.qqgamemi.plugin.srp.R;
import com.tencent.qqgamemi.srp.SCRPlugin;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The crop panel as the photo picker opens it: a photo file in, the uploaded crop's URL out.
 * Robolectric's default (legacy) graphics decode and encode real JPEGs but do not draw through a
 * matrix, so the tests check sizes and where the image is shown, not the cropped pixels.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoCropTest {
    /**
     * Filled on the main looper by handler and polled with PluginHost.until, so it stays empty
     * until the dialog posts something.
     */
    private final List<Object> results = new ArrayList<Object>();
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // A MSG_CROPPED message contributes only its obj, the crop's URL string that the first
            // test casts to String. Any other message is stored whole, so a stray message still
            // makes results non-empty and trips the size and emptiness checks.
            results.add(msg.what == UseClickListener.MSG_CROPPED ? msg.obj : msg);
        }
    };

    @Before
    public void start() {
        PluginHost.start();
        System.setProperty("qmi.token", "token"); // the signed-in user's, which the upload needs
    }

    @After
    public void signOut() {
        // Cleared after each test so the token does not carry into later tests in the same JVM,
        // such as the picker's camera and cancel cases, which set none.
        System.clearProperty("qmi.token");
    }

    /** An 800x600 JPEG photo. */
    private static String photo() throws Exception {
        // A uniquely named temp file per test; blank ARGB_8888 pixels are enough because only
        // sizes and placement are checked.
        File file = File.createTempFile("photo", ".jpg", RuntimeEnvironment.getApplication().getCacheDir());
        FileOutputStream out = new FileOutputStream(file);
        Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        return file.getPath();
    }

    private PhotoCropDialog open(String path) {
        // The dialog posts its result through handler, which is what fills results.
        PhotoCropDialog dialog = new PhotoCropDialog(SCRPlugin.getInstance().getContext(), path, 1, handler);
        dialog.show();
        return dialog;
    }

    /** Where the image is shown in the crop view. */
    private static RectF shown(PhotoCropDialog dialog) {
        // Drawable bounds are in image coordinates, e.g. 0,0,800,600 for this photo. Mapping them
        // through the image matrix gives the rectangle actually shown, with scale, offset and
        // rotation applied.
        RectF rect = new RectF(dialog.cropView.getDrawable().getBounds());
        dialog.cropView.getImageMatrix().mapRect(rect);
        return rect;
    }

    @Test
    public void useUploadsTheCroppedPicture() throws Exception {
        PhotoCropDialog dialog = open(photo());
        // The drawable may not be set right after show, so the test waits for it before reading
        // the panel's labels.
        PluginHost.until(() -> dialog.cropView.getDrawable() != null);
        assertEquals("[返回, 编辑图片, 使用, 向右旋转, 放大, 缩小]", PluginHost.texts(PluginHost.view(R.id.rootLayout)).toString());

        PluginHost.click(R.id.right_title_text);
        PluginHost.until(() -> !results.isEmpty());
        // The loading dialog must have been the newest dialog shown during the upload, and it is
        // hidden again by the time the result arrives.
        assertSame(dialog.loadingDialog, ShadowDialog.getLatestDialog());

        assertFalse(dialog.loadingDialog.isShowing());
        assertEquals(1, results.size());
        // The returned URL is parsed back into a path, which must be exactly the file the dialog
        // saved.
        File saved = new File(Uri.parse((String) results.get(0)).getPath()); // the service's URL for it
        assertEquals(dialog.savedPath, saved.getPath());
        Bitmap picture = BitmapFactory.decodeFile(saved.getPath());
        assertEquals(dialog.cropWidth, picture.getWidth());
        assertEquals(dialog.cropHeight, picture.getHeight());
        // The crop is twice as wide as it is high, e.g. 600 wide means 300 high.
        assertEquals(2 * picture.getHeight(), picture.getWidth());
        // A missing root view means the crop panel was dismissed after a successful use.
        assertNull(PluginHost.view(R.id.rootLayout));
    }

    @Test
    public void uploadErrorKeepsThePanelOpen() throws Exception {
        PhotoCropDialog dialog = open(photo());
        // Shown by hand so the test can see the error path hide it again.
        dialog.loadingDialog.show();

        // A path in the cache dir that was never written, so the upload has no file to send.
        dialog.uploadPhoto(new File(RuntimeEnvironment.getApplication().getCacheDir(), "gone.jpg").getPath());
        PluginHost.until(() -> !dialog.loadingDialog.isShowing());

        assertFalse(dialog.loadingDialog.isShowing());
        assertTrue(results.isEmpty());
        assertNotNull(PluginHost.view(R.id.rootLayout));
    }

    @Test
    public void rotateRightTurnsTheImageAboutTheFrameAndWrapsAtFour() throws Exception {
        PhotoCropDialog dialog = open(photo());
        PluginHost.until(() -> dialog.cropView.getDrawable() != null);
        RectF before = shown(dialog);
        // The frame is the pivot: after a quarter turn the image's center must sit on the frame's
        // center.
        RectF frame = dialog.cropView.frame();

        PluginHost.click(R.id.rotateBtnRight);
        RectF turned = shown(dialog);
        assertEquals(90, dialog.rotationDegrees);
        // A 90-degree turn swaps the width and height of the shown rectangle; 0.01 absorbs float
        // rounding.
        assertEquals(before.width(), turned.height(), 0.01f);
        assertEquals(before.height(), turned.width(), 0.01f);
        assertEquals(frame.centerX(), turned.centerX(), 0.01f);
        assertEquals(frame.centerY(), turned.centerY(), 0.01f);

        // Three more quarter turns make 360, which must wrap rotationDegrees back to 0 and restore
        // the original width.
        for (int i = 0; i < 3; i++) {
            PluginHost.click(R.id.rotateBtnRight);
        }
        assertEquals(0, dialog.rotationDegrees);
        assertEquals(before.width(), shown(dialog).width(), 0.01f);
    }

    @Test
    public void useBeforeThePhotoIsShownSavesNothing() throws Exception {
        PhotoCropDialog dialog = open(photo());

        // Clicked before any drawable exists; the dialog must ignore it, leaving savedPath null
        // and the panel open.
        PluginHost.click(R.id.right_title_text);

        assertNull(dialog.savedPath);
        assertTrue(results.isEmpty());
        assertNotNull(PluginHost.view(R.id.rootLayout));
    }
}
