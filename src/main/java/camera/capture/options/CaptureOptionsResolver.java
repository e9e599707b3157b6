/*
 * Adapts a Camera2CameraControl options update to a future: attachCompleter passes a
 * CaptureOptionsTask holding the same control and completer to control.d.execute, then returns a
 * text tag for the future.
 */
package camera.capture.options;

import androidx.camera.camera2.interop.Camera2CameraControl;
import androidx.concurrent.futures.CallbackToFutureAdapter;

public final class CaptureOptionsResolver implements CallbackToFutureAdapter.Resolver {

    public final Camera2CameraControl control;
    public final int mode;

    public CaptureOptionsResolver(Camera2CameraControl control, int mode) {
        this.mode = mode;
        this.control = control;
    }

    // Runs the update on the control's executor and returns a tag naming the operation.
    @Override
    public Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        // Resolver mode 0 becomes task mode 1 and is tagged as adding options; every other value
        // becomes task mode 0 and is tagged as clearing options.
        switch (mode) {
            case 0: {
                control.d.execute(new CaptureOptionsTask(control, completer, 1));
                return "addCaptureRequestOptions";
            }
            default: {
                control.d.execute(new CaptureOptionsTask(control, completer, 0));
                return "clearCaptureRequestOptions";
            }
        }
    }
}
