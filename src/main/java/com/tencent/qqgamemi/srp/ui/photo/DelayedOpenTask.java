package com.tencent.qqgamemi.srp.ui.photo;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * Opens the gallery (request 3) or the camera (request 4), as the fragment's arguments say. The
 * camera writes its picture to tmpImageFilePath.
 */
class DelayedOpenTask implements Runnable {
    /** The argument that holds the request code. */
    static final String REQUEST_CODE = "request_code";

    final ProxyPhotoChooseFragment fragment;

    DelayedOpenTask(ProxyPhotoChooseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.getArguments().getInt(REQUEST_CODE) == 4) {
            File photo = new File(ProxyPhotoChooseFragment.tmpImageFilePath);
            // An earlier picture would stand for this one if the camera took none.
            photo.delete();
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photo));
            fragment.startActivityForResult(intent, 4);
        } else {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ProxyPhotoChooseFragment.IMAGE_UNSPECIFIED);
            fragment.startActivityForResult(intent, 3);
        }
    }
}
