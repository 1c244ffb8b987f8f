/*
 * Shows a floating panel where the user rotates, zooms and crops a photo, then saves the crop as a
 * JPEG and can upload it. On creation, the title bar and tool buttons are wired to listener
 * objects that receive this dialog. Next, the crop size and mask shape are computed from the
 * screen width and the shape code, the crop view is built, and the photo is loaded asynchronously.
 * The bitmap, crop view, cropping flag, rotation and saved path are package-visible state shared
 * with those helpers.
 */
package com.tencent.qqgamemi.srp.ui.photo;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.ExifInterface;
import android.os.Build;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.component.ui.widget.image.ExtendImageView;
import com.tencent.component.utils.PlatformUtil;
import com.tencent.component.utils.log.LogUtil;
import com.tencent.qqgamemi.plugin.api.QMiApi;
import com.tencent.qqgamemi.plugin.manager.GamePkgManager;
import com.tencent.qqgamemi.plugin.srp.R;
import com.tencent.qqgamemi.srp.SCRPlugin;
import com.tencent.qqgamemi.srp.http.upload.UploadManager;
import com.tencent.qqgamemi.srp.http.upload.model.UploadRequest;
import com.tencent.qqgamemi.srp.ui.SRPFloatPanel;
import com.tencent.qqgamemi.srp.ui.widget.dialog.LoadingDialog;
import com.tencent.qqgamemi.srp.util.ScreenUtil;
import com.tencent.qqgamemi.srp.util.SysUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class PhotoCropDialog extends SRPFloatPanel {
   
    /**
     * Stays RECT unless computeCropSize maps shape 2 to CIRCLE; shape codes other than 1 and 2
     * keep this default.
     */
    private MaskType maskType = MaskType.RECT;
    /**
     * Defaults only; computeCropSize replaces both with pixel values before the crop view is
     * built.
     */
    int cropWidth = 328;
    int cropHeight = 164;
    /**
     * If either value is zero, initCropView skips installing the initial image strategy.
     */
    int targetWidth = 0;
    int targetHeight = 0;
    Bitmap bitmap;
    CropImageView cropView;
    /**
     * True only while captureBitmap runs, so onDestroy does not recycle the bitmap during a
     * capture.
     */
    private boolean cropping = false;
    String savedPath;
    /**
     * Kept to 0, 90, 180 or 270 by rotateRight.
     */
    int rotationDegrees = 0;
    LoadingDialog loadingDialog;
    Resources resources;
    private Context context;
    private String sourcePath;
    private int shape;
    Handler resultHandler;

    public PhotoCropDialog(Context context,String path,int shape,Handler handler){
        super(context);
        this.context = context;
        this.resources = context.getResources();
        this.sourcePath = path;
        this.shape = shape;
        resultHandler = handler;
    }
    
    @Override
    protected void onCreate() {
        super.onCreate();
        // Buttons are wired before the crop view is created, and the view is then inserted beneath
        // them.
        initButtons();
        initCropView();
        LogUtil.d("PhotoCropDialog", "onCreatePhotoCropActivity");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A bitmap still being captured is left alone; otherwise it is recycled and the reference
        // cleared so it is not reused.
        if (!cropping && bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
    }

    private void initButtons() {
        initTitleBar();
        ExtendImageView rotateButton = (ExtendImageView) findViewById(R.id.rotateBtnRight);
        rotateButton.setOnClickListener(new RotateRightClickListener(this));
        rotateButton.setForeground(R.drawable.chatplug_selector_crop_btn_mask);

        ExtendImageView zoomInButton = (ExtendImageView) findViewById(R.id.zoominButton);
        zoomInButton.setOnClickListener(new ZoomInClickListener(this));
        zoomInButton.setForeground(R.drawable.chatplug_selector_crop_btn_mask);

        ExtendImageView zoomOutButton = (ExtendImageView) findViewById(R.id.zoomoutButton);
        zoomOutButton.setOnClickListener(new ZoomOutClickListener(this));
        zoomOutButton.setForeground(R.drawable.chatplug_selector_crop_btn_mask);
    }

    public void loadPhoto(String path) {
        new LoadImageTask(this, path).execute();
    }

    /**
     * Maps the EXIF orientation tag to clockwise degrees, for example ORIENTATION_ROTATE_90 gives
     * 90.
     */
    public static int getExifRotation(String path) {
        int rotate = 0;
        ExifInterface exif = null;
        // A null path, an SDK older than Eclair, an unreadable file or any other orientation value
        // (including mirrored ones) yields 0.
        if (path == null || PlatformUtil.getSdkVersion() < Build.VERSION_CODES.ECLAIR) {
            return 0;
        }
        try {
            exif = new ExifInterface(path);
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
        if (exif == null) {
            return 0;
        }
        switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0)) {
            case ExifInterface.ORIENTATION_ROTATE_180:
                rotate = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_90:
                rotate = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                rotate = 270;
                break;
        }
        return rotate;
    }

    private void initTitleBar() {
        findViewById(R.id.icon_video).setVisibility(View.GONE);
        findViewById(R.id.title_right_btn).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.title_text)).setText(resources.getString(R.string.photo_edit));
        findViewById(R.id.title_left_btn).setOnClickListener(new BackClickListener(this));
        TextView useBtn = (TextView) findViewById(R.id.right_title_text);
        useBtn.setVisibility(View.VISIBLE);
        useBtn.setText(resources.getString(R.string.photo_use));
        useBtn.setOnClickListener(new UseClickListener(this));
    }

    void uploadPhoto(final String photoPath) {
        // The upload is owned by the plugin's token; without a token, or without a path, nothing
        // is submitted and no callback fires.
        final String token = GamePkgManager.getInstance(SCRPlugin.getInstance().getContext()).getToken();

        if (photoPath != null && token != null) {

            UploadRequest uploadRequest = new UploadRequest();
            uploadRequest.type = "face";
            uploadRequest.uploadFilePath = photoPath;
            uploadRequest.category = "live";
            // Because "1018" is a String, the char is appended as text, giving "1018_" followed by
            // the generated id.
            uploadRequest.bizId = "1018" + '_' + UploadRequest.generateId();
            uploadRequest.ownerId = token;
            uploadRequest.remark = "";

            // The callback keeps the local path so it can relate the result to this file.
            uploadRequest.uploadTaskCallback = new UploadTaskCallback(this, photoPath);

            UploadManager.getInstance(QMiApi.getInstance(SCRPlugin.getInstance().getContext()).getUin()).submit(uploadRequest);
        }
    }

    public void initCropView() {
        // Must run first, because it sets maskType, which is copied into the crop view below.
        computeCropSize();
        loadingDialog = new LoadingDialog(SCRPlugin.getInstance().getContext());
        FrameLayout rootLayout = (FrameLayout) findViewById(R.id.rootLayout);
        cropView = new CropImageView(this,SCRPlugin.getInstance().getContext());
        // Index 0 puts the crop view under the layout's other children, so the title bar and
        // buttons draw on top of it.
        rootLayout.addView(cropView, 0, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        cropView.setTransformEnabled(true);
        cropView.maskType = maskType;
        if (!(targetWidth == 0 || targetHeight == 0)) {
            cropView.setInitialImageShowStratege(new InitialImageStrategy());
        }
        // Loading is asynchronous, so the view has no drawable until the task finishes; zoom and
        // rotate check for that.
        loadPhoto(sourcePath);
        cropView.setOnTouchListener(new CropTouchListener(this));
    }

    private void computeCropSize() {
        DisplayMetrics metric = SCRPlugin.getInstance().getContext().getResources().getDisplayMetrics();
        int screenWidth = metric.widthPixels;
        int paddingW = SysUtil.dpToPx(40.0f,SCRPlugin.getInstance().getContext());

        // Converts the design size to pixels, then caps the width at the screen width less 40dp of
        // padding.
        this.cropWidth = SysUtil.dpToPx(328.0f,SCRPlugin.getInstance().getContext());
        this.cropHeight = SysUtil.dpToPx(164.0f,SCRPlugin.getInstance().getContext());

        this.cropWidth = Math.min(this.cropWidth, screenWidth - paddingW);
        // Height is always half the width (2:1), replacing the converted 164dp. Example at density
        // 2 on a 720px screen: 656px is capped to 720-80=640, and the height becomes 320.
        this.cropHeight = (int) (0.5f * this.cropWidth);

        switch (this.shape) {
            case 1:
                this.maskType = MaskType.RECT;
                return;
            case 2:
                this.maskType = MaskType.CIRCLE;
                return;
            default:
                return;
        }
    }

    /**
     * Returns true only if a crop was captured and JPEG compression returned without throwing.
     */
    public boolean saveCroppedBitmap() {
        boolean success = false;
        cropping = true;
        Bitmap cropped = null;
        try {
            cropped = cropView.captureBitmap();
        } catch (OutOfMemoryError ex) {
            // out of memory: nothing is saved
        }
        cropping = false;

        if (cropped != null) {
            // The file name is the user's uin followed by the current time in milliseconds, with
            // no extension, inside the temp directory.
            savedPath = ScreenUtil.getTempDir(PhotoCropDialog.this.getContext(), "/gamejoy/temp/") +  QMiApi.getInstance(SCRPlugin.getInstance().getContext()).getUin() +  System.currentTimeMillis();
            File file = new File(savedPath);
            FileOutputStream fileOutputStream = null;
            try {
                fileOutputStream = new FileOutputStream(file);
                // Quality 95 of 100; the cropped bitmap is recycled right after writing because
                // only the file is needed.
                cropped.compress(Bitmap.CompressFormat.JPEG, 95, fileOutputStream);
                cropped.recycle();
                success = true;
            } catch (FileNotFoundException ex) {
                LogUtil.e("PhotoCropDialog", ex.getMessage(), ex);
            } catch (OutOfMemoryError ex) {
                LogUtil.e("PhotoCropDialog", ex.getMessage(), ex);
            } finally {
                // The stream is closed on every path, and close failures are ignored because the
                // outcome is already decided.
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.close();
                    } catch (IOException e) {
                    }
                }
            }
        }
        return success;
    }

    /**
     * Has no effect until the crop view exists and holds a drawable.
     */
    final void zoomIn() {
        if (cropView != null && cropView.getDrawable() != null) {
            cropView.zoomInImage();
        }
    }

    final void zoomOut() {
        if (cropView != null && cropView.getDrawable() != null) {
            cropView.zoomOutImage();
        }
    }

    final void rotateRight() {
        if (cropView != null && cropView.getDrawable() != null) {
            // The view turns by 90 degrees each call, and the counter tracks the total modulo 360;
            // for example, 270 plus 90 wraps to 0.
            cropView.rotate(90.0f);
            rotationDegrees += 90;
            if (rotationDegrees == 360) {
                rotationDegrees = 0;
            }
        }
    }

    /**
     * Rotates the canvas about the centre of a width x height area so the rotated content lands
     * back at the origin.
     */
    static void rotateCanvas(Canvas canvas, int width, int height, int rotation) {
        canvas.translate(width / 2, height / 2);
        canvas.rotate(rotation);
        // For odd multiples of 90 the rotated content's extents swap. Example: width 400, height
        // 200, rotation 90: translate(200,100), rotate, then translate(-100,-200). A negative
        // value like -90 also counts as odd.
        if (((rotation / 90) & 1) == 0) {
            canvas.translate(-width / 2, -height / 2);
        } else {
            canvas.translate(-height / 2, -width / 2);
        }
    }

	@Override
	protected int getLayoutId() {
		return R.layout.chatplug_photo_crop;
	}
}
