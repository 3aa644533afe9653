package camera.params;

import android.os.Message;
import android.view.MotionEvent;

/**
 * Receives frames, JPEG data, messages, touches and lifecycle events from a camera implementation.
 */
public interface CameraCallback {
    /**
     * zoom is the camera's current zoom index (Camera.Parameters.getZoom), passed along with each
     * frame's size.
     */
    void onFrame(final byte[] bytes, int videoWidth, int videoHeight, float zoom);
    void onData(final byte[] jpeg);
    void onMessage(final Message msg);
    void onTouch(final MotionEvent event);
    /**
     * Sent at the end of CameraBase.startPreview, even when no camera is open.
     */
    void onPreviewStarted();
    /**
     * Sent once the camera is opened (or reopened), configured and its preview started.
     */
    void onCameraStarted();
    /**
     * CameraBase never sends this.
     */
    void onCameraStopped();
    /**
     * The camera parameters are configured, just before the preview size is applied.
     */
    default void onParametersReady() {
    }
}
