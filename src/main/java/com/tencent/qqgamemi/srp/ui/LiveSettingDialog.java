/*
 * Provides the floating live-stream settings panel: camera and microphone switches, a
 * three-position quality slider, and entries that open a title editor and a cropping photo picker
 * for the cover. The controls are seeded from LiveConfig when the views are built, and the
 * switches write back to LiveConfig at once. The title editor and cover callback get this panel's
 * main-looper handler or the panel itself to report back. Closing the panel, either through the
 * validated back button or through dismissal, uploads the title and cover if either change flag is
 * set, opens or closes the camera to match the switch, and drops the picker.
 */
package com.tencent.qqgamemi.srp.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.tencent.component.ui.widget.image.AsyncMarkImageView;
import com.tencent.qqgamemi.plugin.srp.R;
import com.tencent.qqgamemi.srp.LiveConfig;
import com.tencent.qqgamemi.srp.SCRPlugin;
import com.tencent.qqgamemi.srp.model.LiveInfoUploader;
import com.tencent.qqgamemi.srp.ui.camera.CameraManager;
import com.tencent.qqgamemi.srp.ui.component.TimedDialog;
import com.tencent.qqgamemi.srp.ui.component.SwitchButton;
import com.tencent.qqgamemi.srp.ui.component.SwitchMoveLayout;
import com.tencent.qqgamemi.srp.ui.photo.PhotoPickCallback;
import com.tencent.qqgamemi.srp.ui.photo.PhotoPickerDialog;
import com.tencent.qqgamemi.srp.ui.photo.PhotoPickerDialogBuilder;
import com.tencent.qqgamemi.srp.util.SysUtil;
import com.tencent.qqgamemi.report.UserAccessStatics;

public class LiveSettingDialog extends SRPFloatPanel implements
        View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private View titleLeftBtn;

    TextView titleText;

    private SwitchMoveLayout slideLayout;

    private SwitchButton cameraSwitch;

    private SwitchButton audioSwitch;

    private PhotoPickerDialog photoDialog;

    ViewStub placeholderStub;
    /**
     * saveLiveSettings uploads only when one of these flags is true; this class itself never sets
     * them.
     */
    boolean titleChanged = false;
    boolean faceChanged = false;

    Handler handler = new LiveSettingHandler(this, Looper.getMainLooper());

    AsyncMarkImageView faceIcon;

    Context context;

    public LiveSettingDialog(Context context) {
        super(context);
        this.context = context;
    }

    TextView picText;

    /**
     * The label reads "change picture" in the normal colour once a cover exists, and "not set" in
     * the default colour otherwise.
     */
    void updateFaceText(boolean hasCover) {
        if (hasCover) {
            picText.setText(context.getResources().getString(R.string.live_setting_change_pictitle));
            picText.setTextColor(context.getResources().getColor(R.color.chatplug_live_pic_text_color));
        } else {
            picText.setText(context.getResources().getString(R.string.live_setting_noset));
            picText.setTextColor(context.getResources().getColor(
                    R.color.chatplug_live_pic_text_default_color));
        }
    }

    @Override
    protected void initViews() {
        super.initViews();

        // 标题栏
        titleLeftBtn = findViewById(R.id.title_left_btn);
        titleLeftBtn.setOnClickListener(this);
        findViewById(R.id.title_right_btn).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.title_text)).setText(R.string.title_live_setting);

        cameraSwitch = (SwitchButton) findViewById(R.id.camera_switchbutton);
        // Camera state comes from LiveConfig's camera flag, while the audio switch is checked only
        // when the audio data type equals 1; onCheckedChanged writes the mic flag instead.
        cameraSwitch.setChecked(LiveConfig.getInstance().isCameraEnabled());
        cameraSwitch.setOnCheckedChangeListener(this);

        audioSwitch = (SwitchButton) findViewById(R.id.audio_switchbutton);
        audioSwitch.setChecked(LiveConfig.getInstance().getAudioDataType() == 1);
        audioSwitch.setOnCheckedChangeListener(this);

        findViewById(R.id.bar_live_title).setOnClickListener(this);
        findViewById(R.id.bar_live_face).setOnClickListener(this);

        titleText = (TextView) findViewById(R.id.txt_title);

        titleText.setText(LiveConfig.getInstance().getLiveTitle());

        picText = (TextView) findViewById(R.id.txt_pic);
        faceIcon = (AsyncMarkImageView) findViewById(R.id.face_icon);

        if (TextUtils.isEmpty(LiveConfig.getInstance().getLiveCoverUrl())) {
            updateFaceText(false);
        } else {
            faceIcon.setAsyncImageUrl(LiveConfig.getInstance().getLiveCoverUrl());
            updateFaceText(true);
        }

        placeholderStub = (ViewStub) findViewById(R.id.stub);
        // 有直播封面不进行填充
        if (TextUtils.isEmpty(LiveConfig.getInstance().getLiveCoverUrl())) {
            try {
                // A ViewStub can be inflated only once, and a later call throws; the catch then
                // makes the stub visible instead.
                placeholderStub.inflate();
            } catch (Exception e) {
                placeholderStub.setVisibility(View.VISIBLE);
            }
        }

        initSlideLayout();
    }

    private void initSlideLayout() {
        slideLayout = (SwitchMoveLayout) findViewById(R.id.movelayout);
        // Adds 15 dp of horizontal padding on each side, converted to pixels for this context.
        slideLayout.setPadding(SysUtil.dpToPx(15.0f, getContext()), 0,
                SysUtil.dpToPx(15.0f, getContext()), 0);
        slideLayout.setOnSlideSelect(new SlideSelectListener(this));
        // 清晰度等级 1、2、3 对应滑块位置 0、1、2
        switch (LiveConfig.getInstance().getQualityLevel()) {
            case 1:
                slideLayout.setCurIndex(0);
                break;
            case 2:
                slideLayout.setCurIndex(1);
                break;
            case 3:
                slideLayout.setCurIndex(2);
                break;
        }
    }

    private void updateCameraState() {
        // This reads the switch state, not LiveConfig, so a switch forced off after a failed check
        // also closes the camera.
        if (cameraSwitch.isChecked()) {
            LiveStreamManager.getInstance().openCamera();
        } else {
            LiveStreamManager.getInstance().closeCamera();
        }
    }

    private void saveLiveSettings() {
        if (faceChanged || titleChanged) {
            // The current title and cover URL are read from LiveConfig at upload time, and the
            // result goes to the main-thread handler.
            LiveInfoUploader.getInstance().upload(handler, LiveConfig.getInstance().getLiveTitle(),
                    LiveConfig.getInstance().getLiveCoverUrl());
        }
    }

    @Override
    public void onDismiss() {
        // The placeholder is hidden first so that it does not flash while the panel tears down.
        if (placeholderStub != null) {
            placeholderStub.setVisibility(View.GONE);
        }

        saveLiveSettings();
        updateCameraState();
        dismissPhotoPicker();
        super.onDismiss();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_live_setting;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.audio_switchbutton:
                LiveConfig.getInstance().setMicEnabled(isChecked);

                break;
            case R.id.camera_switchbutton:
                // The permission check comes before the front-camera check; if either fails,
                // LiveConfig and the switch are both forced off and a notice is shown for 1000 ms.
                if (!CameraManager.getInstance().hasCameraPermission()) {
                    LiveConfig.getInstance().setCameraEnabled(false);
                    buttonView.setChecked(false);
                    TimedDialog.makeText(context,
                            context.getResources().getString(R.string.chatplug_setting_no_camra_perm),
                            1000).show();
                    return;
                }
                // A front camera id of -1 means there is no front camera.
                if (CameraManager.getInstance().getFrontCameraId() != -1) {
                    LiveConfig.getInstance().setCameraEnabled(isChecked);
                    if (isChecked) {
                        UserAccessStatics.addQMiAction(2017, context);
                    } else {
                        UserAccessStatics.addQMiAction(2018, context);
                    }
                } else {
                    LiveConfig.getInstance().setCameraEnabled(false);
                    buttonView.setChecked(false);
                    TimedDialog.makeText(context,
                            context.getResources().getString(R.string.chatplug_setting_no_front_camra), 1000).show();
                }
                break;
        }
    }

    private boolean validateSettings() {
        boolean result = false;
        // The title counts as missing when it still equals the "not set" string, and getLiveTitle
        // must not return null. A missing title is reported before a missing cover.
        if (LiveConfig.getInstance().getLiveTitle().equals(context.getResources().getString(R.string.live_setting_noset))) {
            TimedDialog.makeText(SCRPlugin.getInstance().getContext(),
                    context.getResources().getString(R.string.tip_live_setting_title_empty), 1000).show();
        } else if (TextUtils.isEmpty(LiveConfig.getInstance().getLiveCoverUrl())) {
            TimedDialog.makeText(SCRPlugin.getInstance().getContext(),
                    context.getResources().getString(R.string.tip_live_setting_face_empty), 1000).show();

        } else {
            result = true;
        }

        return result;
    }

    /***************************************** 上传头像 ***********************************************/

    private void showPhotoPicker(PhotoPickCallback callback) {
        PhotoPickerDialogBuilder builder = new PhotoPickerDialogBuilder(context);
        // Cropping is enabled so that the chosen cover comes back already cropped.
        builder.setCropEnabled(true);
        builder.setCallback(callback);

        photoDialog = builder.create();
        photoDialog.show();
    }

    private void dismissPhotoPicker() {
        if (photoDialog != null) {
            photoDialog.dismiss();
            photoDialog = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_btn:
                // The back button closes the panel only after validation passes; otherwise it
                // stays open with the warning shown. On success it runs the same save, camera and
                // picker steps as onDismiss, then calls finish.
                if (validateSettings()) {
                    if (placeholderStub != null) {
                        placeholderStub.setVisibility(View.GONE);
                    }
                    saveLiveSettings();
                    updateCameraState();
                    dismissPhotoPicker();
                    finish();
                }
                break;
            case R.id.bar_live_title:
                String lastTitle = titleText.getText().toString();
                // The default title prompt is replaced by an empty string, so the editor opens
                // blank rather than pre-filled with the prompt text.
                if (lastTitle.equals(getContext().getResources().getString(R.string.chatplug_setting_live_title))) {
                    lastTitle = "";
                }
                TitleEditDialog titleEditDialog = new TitleEditDialog(context, handler, lastTitle);
                titleEditDialog.showPanel();
                break;
            case R.id.bar_live_face:
                FacePhotoCallback facePhotoCallback = new FacePhotoCallback(this);
                showPhotoPicker(facePhotoCallback);
                break;
        }
        // Any click on this panel hides the placeholder.
        if (placeholderStub != null) {
            placeholderStub.setVisibility(View.GONE);
        }
    }
}
