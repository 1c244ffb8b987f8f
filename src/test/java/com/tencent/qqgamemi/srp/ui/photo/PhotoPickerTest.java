/*
 * Exercises the photo picker from button to callback. choose builds the picker with crop on or
 * off, presses a chooser button by its label, and launches the host activity that then starts a
 * gallery or camera intent. Each test answers that intent with a made-up result, using a stub
 * media-store provider that maps any content URI to the JPEG written in setup. The test then
 * checks what reaches the callback in picked. A gallery pick with crop on passes through the crop
 * panel and its upload before the callback fires.
 */
package com.tencent.qqgamemi.srp.ui.photo;

import static com.tencent.qqgamemi.host.PluginHost.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.tencent.qqgamemi.host.PluginHost;
import com.tencent.qqgamemi.plugin.srp.R;
import com.tencent.qqgamemi.srp.SCRPlugin;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/** The photo picker as the live settings open it: the host shows the chooser fragment, the gallery or camera answers. */
@RunWith(RobolectricTestRunner.class)
public class PhotoPickerTest {
    /**
     * A one-element array so the lambda in choose can store the callback's path; null means
     * nothing was picked.
     */
    private final String[] picked = new String[1];
    private File photo;

    /** The device's media store: a picture's content:// address gives its file. */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * Static because Robolectric creates the provider instance itself; the test sets it before
         * registering the provider.
         */
        static String file;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[] {file});
            return cursor;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void start() throws Exception {
        PluginHost.start();
        photo = new File(SCRPlugin.getInstance().getContext().getCacheDir(), "photo.jpg");
        // The 400x300 size gives a 4:3 ratio, which the gallery test uses to recognise this photo
        // in the crop panel.
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        FileOutputStream out = new FileOutputStream(photo);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
    }

    @After
    public void signOut() {
        System.clearProperty("qmi.token");
    }

    private static void idleFor(long ms) {
        // Advances the main looper's clock by ms, running any delayed messages that fall due in
        // that span.
        shadowOf(Looper.getMainLooper()).idleFor(ms, TimeUnit.MILLISECONDS);
    }

    /** Opens the picker, presses the button with this text and lets the host show the chooser. */
    private Activity choose(boolean crop, String button) throws Exception {
        new PhotoPickerDialogBuilder(SCRPlugin.getInstance().getContext()).setCropEnabled(crop)
                .setCallback(path -> picked[0] = path).create().show();
        // The chooser is the newest dialog, and its buttons are searched for by text under its
        // window's decor view.
        press(ShadowDialog.getLatestDialog().getWindow().getDecorView(), button);
        // Runs the work the click posted on the main looper before the requested host activity is
        // launched.
        shadowOf(Looper.getMainLooper()).idle();
        Activity host = launch();
        // Gives the host 300 ms of looper time before the test reads the activity it started for a
        // result.
        idleFor(300);
        return host;
    }

    private static void press(View view, String text) {
        // Clicks every Button in the tree whose text matches, not just the first, because the
        // recursion carries on past a match.
        if (view instanceof Button && text.equals(((Button) view).getText().toString())) {
            view.performClick();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            press(((ViewGroup) view).getChildAt(i), text);
        }
    }

    @Test
    public void galleryPictureGoesThroughTheCropPanel() throws Exception {
        // Set only here, because only the gallery case crops and uploads.
        System.setProperty("qmi.token", "token"); // the signed-in user's, which the crop's upload needs
        Activity host = choose(true, "从相册选择");
        ShadowActivity.IntentForResult gallery = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        // The result below is delivered with this same intent, and therefore with this request
        // code.
        assertEquals(3, gallery.requestCode);
        MediaStoreProvider.file = photo.getPath();
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        shadowOf(host).receiveResult(gallery.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        // The host finishes as soon as it receives the result.
        assertTrue(host.isFinishing());

        idleFor(1500);
        // The crop panel's first child is its image view, whose drawable appears once the photo
        // has been decoded.
        until(() -> view(R.id.rootLayout) != null // the crop panel, its photo shown
                && ((ImageView) ((ViewGroup) view(R.id.rootLayout)).getChildAt(0)).getDrawable() != null);
        Drawable shown = ((ImageView) ((ViewGroup) view(R.id.rootLayout)).getChildAt(0)).getDrawable();
        // A cross-multiplied ratio check: whatever the scale, the shown image must be 4:3 like the
        // 400x300 photo, e.g. 200x150 gives 400*150 = 300*200.
        assertEquals(400 * shown.getIntrinsicHeight(), 300 * shown.getIntrinsicWidth()); // the gallery's photo
        click(R.id.right_title_text);
        until(() -> picked[0] != null);
        // No rotate button means the crop panel has closed.
        assertNull(view(R.id.rotateBtnRight));
        // The URL has a file scheme, so its path can be decoded directly to check the 2:1 crop.
        assertEquals("file", Uri.parse(picked[0]).getScheme()); // the live service's URL for the crop
        Bitmap cropped = BitmapFactory.decodeFile(Uri.parse(picked[0]).getPath());
        assertEquals(2 * cropped.getHeight(), cropped.getWidth());
    }

    @Test
    public void cameraPictureWithoutCrop() throws Exception {
        Activity host = choose(false, "拍照");
        ShadowActivity.IntentForResult camera = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The picker tells the camera where to write through EXTRA_OUTPUT; the setup photo is
        // moved to that path.
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertTrue(photo.renameTo(new File(output.getPath()))); // the camera app writes its picture there
        // The camera answers with no data intent, so the picture exists only at the output path.
        shadowOf(host).receiveResult(camera.intent, Activity.RESULT_OK, null);
        idleFor(1500);
        // Without crop, the callback receives the camera's output path unchanged.
        assertEquals(output.getPath(), picked[0]);
        assertNull(view(R.id.rotateBtnRight));
    }

    @Test
    public void cancelledGalleryPicksNothing() throws Exception {
        Activity host = choose(true, "从相册选择");
        // A cancelled result still finishes the host, but it must not reach the callback.
        shadowOf(host).receiveResult(shadowOf(host).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertTrue(host.isFinishing());
        idleFor(1500);
        assertNull(picked[0]);
        assertNull(view(R.id.rotateBtnRight));
    }
}
