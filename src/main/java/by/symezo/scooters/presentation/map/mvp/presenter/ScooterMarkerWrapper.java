/*
 * Wraps an emitted Scooter in Some so throttled marker clicks and searched scooters can merge with
 * None values into one selection stream. The two shared instances differ only in variant, 0 and 1,
 * and both give the same result.
 */
package by.symezo.scooters.presentation.map.mvp.presenter;

import com.synevik.library.dto.Scooter;
import com.synevik.library.koptional.Some;
import com.synevik.library.rxfunctions.Function;

public final class ScooterMarkerWrapper<T, R> implements Function {
    public static final ScooterMarkerWrapper markerWrapper = new ScooterMarkerWrapper<>(0);
    public static final ScooterMarkerWrapper clusterWrapper = new ScooterMarkerWrapper<>(1);
    public final int variant;

    @Override
    public final Object apply(Object p1) {
        int variant = this.variant;
        if (variant != 0) {
            if (variant != 1) {
                // Any variant other than 0 or 1 ends here; throwing null raises a
                // NullPointerException.
                throw null;
            }
            return new Some<>((Scooter) p1);
        }
        return new Some<>((Scooter) p1);
    }

    public ScooterMarkerWrapper(int variant) {
        this.variant = variant;
    }
}
