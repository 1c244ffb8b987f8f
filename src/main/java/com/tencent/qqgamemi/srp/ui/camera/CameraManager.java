package com.tencent.qqgamemi.srp.ui.camera;

import android.Manifest;
import android.content.pm.PackageManager;
import android.hardware.Camera;

import com.tencent.qqgamemi.srp.SCRPlugin;

/**
 * What the device's cameras allow the live stream.
 */
public class CameraManager {

    private static final CameraManager INSTANCE = new CameraManager();

    public static CameraManager getInstance() {
        return INSTANCE;
    }

    public boolean hasCameraPermission() {
        return SCRPlugin.getInstance().getContext().checkCallingOrSelfPermission(Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED;
    }

    /** The id of the first camera facing the user, or -1 when the device has none. */
    public int getFrontCameraId() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int id = 0; id < Camera.getNumberOfCameras(); id++) {
            Camera.getCameraInfo(id, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                return id;
            }
        }
        return -1;
    }
}
