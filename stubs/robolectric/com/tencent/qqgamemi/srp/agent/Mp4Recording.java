// Stand-in for the encoder inside the device's native codec libraries (libMMCodec, libMMCodecSdk):
// writes plain solid frames to a real MP4 with jcodec and tells the device's media framework
// (Robolectric's media shadows) about the file.
package com.tencent.qqgamemi.srp.agent;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;

import org.jcodec.api.SequenceEncoder;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Picture;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

public class Mp4Recording {
    final File file;
    final int width;
    final int height;
    final int fps;
    final RecordCallback callback;
    final long startMs = System.currentTimeMillis();
    public int frames;

    private Mp4Recording(File file, int width, int height, int fps, RecordCallback callback) {
        this.file = file;
        this.width = width;
        this.height = height;
        this.fps = fps;
        this.callback = callback;
    }

    /** Null when the output cannot be written. */
    public static Mp4Recording open(String path, int width, int height, int fps, RecordCallback callback) {
        File file = new File(path);
        try {
            new FileOutputStream(file).close();
        } catch (Exception e) {
            return null;
        }
        return new Mp4Recording(file, width, height, fps, callback);
    }

    /** Takes one frame from the game when one is due at the frame rate. */
    public synchronized void offerFrame() {
        if (frames < framesSoFar()) {
            frames++;
        }
    }

    public int framesSoFar() {
        return (int) ((System.currentTimeMillis() - startMs) * fps / 1000) + 1;
    }

    /** Encodes the frames in the background, then reports progress and the result. */
    public void finish(final int frameCount) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                int result = 0;
                try {
                    SequenceEncoder encoder = SequenceEncoder.createSequenceEncoder(file, fps);
                    Picture picture = Picture.create(width, height, ColorSpace.RGB);
                    for (byte[] plane : picture.getData()) {
                        Arrays.fill(plane, (byte) 40);
                    }
                    for (int i = 0; i < frameCount; i++) {
                        encoder.encodeNativeFrame(picture);
                        callback.onCodecProgress(100f * (i + 1) / frameCount);
                    }
                    encoder.finish();
                    long durationMs = frameCount * 1000L / fps;
                    String path = file.getAbsolutePath();
                    ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(durationMs));
                    ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, String.valueOf(width));
                    ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, String.valueOf(height));
                    Bitmap frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    frame.eraseColor(Color.rgb(40, 40, 40));
                    ShadowMediaMetadataRetriever.addFrame(path, durationMs * 1000 / 2, frame); // the middle frame, which thumbnails show
                    ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo((int) durationMs, 0));
                } catch (Exception e) {
                    result = -1;
                }
                callback.onRecordResult(result);
            }
        }, "codec").start();
    }
}
