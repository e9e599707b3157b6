/*
 * Passes only the Foreground app state, so MainPresenter restarts its appUpdater.b() check each
 * time the app comes back to the foreground.
 */
package by.symezo.scooters.presentation.main.mvp.presenter;

import by.symezo.scooters.platform.AppService;

import com.synevik.library.wi.p;

public final class ForegroundFilter<T> implements p<AppService.AppState> {
    public static final ForegroundFilter INSTANCE = new ForegroundFilter();

    @Override // com.synevik.library.wi.p
    public boolean test(AppService.AppState appState) {
        return appState == AppService.AppState.Foreground;
    }
}
