package camera.params;

import android.os.Message;
import android.view.MotionEvent;

/**
 * Receives frames, JPEG data, messages, touches and lifecycle events from a camera implementation.
 */
public interface CameraCallback {
    /**
     * currentDrawRatio is passed along with each frame's size.
     */
    void onFrame(final byte[] bytes, int videoWidth, int videoHeight, float currentDrawRatio);
    void onData(final byte[] jpeg);
    void onMessage(final Message msg);
    void onTouch(final MotionEvent event);
    void onRelease();
    void onStart2();
    void onStop2();
    /**
     * The camera parameters are configured, just before the preview size is applied.
     */
    default void onParametersReady() {
    }
}
