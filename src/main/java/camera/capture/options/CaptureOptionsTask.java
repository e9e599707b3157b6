/*
 * Runnable that installs a new completer on a Camera2CameraControl after completing the one
 * already held in its g field with an OperationCanceledException. The two switch branches run
 * identical steps, so the mode only selects which branch executes. CaptureOptionsResolver builds
 * it and hands it to the control's d for execution.
 */
package camera.capture.options;

import androidx.camera.camera2.internal.r;
import androidx.camera.camera2.interop.Camera2CameraControl;
import androidx.camera.core.CameraControl;
import androidx.camera.core.impl.utils.futures.Futures;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import app.task.TaskRunner;

public final class CaptureOptionsTask implements Runnable {

    public final CallbackToFutureAdapter.Completer completer;
    public final Camera2CameraControl control;
    public final int mode;

    public CaptureOptionsTask(Camera2CameraControl control, CallbackToFutureAdapter.Completer completer, int mode) {
        this.mode = mode;
        this.control = control;
        this.completer = completer;
    }

    // Fails the previous completer, stores the new one and, when active, starts the update future.
    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                // b is set to true before anything else and is reset to false below only when a is
                // true, so with a false the run ends with b still true.
                control.b = true;
                CameraControl.OperationCanceledException exception =
                        new CameraControl.OperationCanceledException(
                                "Camera2CameraControl was updated with new options.");
                // The earlier completer is failed before it is replaced, so a caller waiting on
                // the earlier future receives the cancellation before the new completer takes its
                // place in g.
                CallbackToFutureAdapter.Completer<Void> previousCompleter = control.g;
                if (previousCompleter != null) {
                    previousCompleter.setException(exception);
                    control.g = null;
                }
                control.g = completer;
                // When a is false, nothing more happens here and the new completer simply stays
                // stored in g.
                if (control.a) {
                    Futures.h(
                                    CallbackToFutureAdapter.getFuture(
                                            new r(8, control.c)))
                            .B(new TaskRunner(15, control), control.d);
                    control.b = false;
                }
            } break;
            default: {
                // Same sequence as case 0, step for step.
                control.b = true;
                CameraControl.OperationCanceledException exception =
                        new CameraControl.OperationCanceledException(
                                "Camera2CameraControl was updated with new options.");
                CallbackToFutureAdapter.Completer<Void> previousCompleter = control.g;
                if (previousCompleter != null) {
                    previousCompleter.setException(exception);
                    control.g = null;
                }
                control.g = completer;
                if (control.a) {
                    Futures.h(
                                    CallbackToFutureAdapter.getFuture(
                                            new r(8, control.c)))
                            .B(new TaskRunner(15, control), control.d);
                    control.b = false;
                }
            } break;
        }
    }
}
