package com.selvobex.host;

import android.media.MediaRecorder;
import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * The device's microphone, as the host gives it to the app's MediaRecorder (registered in robolectric.properties):
 * when a recording stops, the file the app named holds a silent AMR-NB recording of the time it ran (the AMR
 * header, then one 20 ms frame that carries no sound for each 20 ms), so the app has a real file to send.
 */
@Implements(MediaRecorder.class)
public class DeviceMicrophone extends ShadowMediaRecorder {

    private long started;

    @Implementation
    @Override
    protected void start() {
        super.start();
        started = SystemClock.uptimeMillis();
    }

    @Implementation
    @Override
    protected void stop() {
        super.stop();
        try (FileOutputStream out = new FileOutputStream(getOutputPath())) {
            out.write("#!AMR\n".getBytes(StandardCharsets.US_ASCII));
            for (long t = started; t < SystemClock.uptimeMillis(); t += 20) {
                out.write(0x7C); // frame type 15, no data: silence
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
