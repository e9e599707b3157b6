/*
 * Tracks which Activity is currently resumed and whether the app is in the foreground, exposing
 * both as s streams. Impl registers an ActivityTracker with the Application, which pushes every
 * resume and pause into activityStateSubject. Each event is paired with the latest
 * resumed-activity value and used to set or clear that value. Foreground and background come from
 * onStart and onStop, annotated for ON_START and ON_STOP on the observer added through
 * lifecycleOwner.j.a. The event subscription and the tracker's unregister step both go to the
 * appSubs passed in.
 */
package by.symezo.scooters.platform;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.synevik.library.dk.j;
import com.synevik.library.g3.o;
import com.synevik.library.g3.y;
import com.synevik.library.g3.z;
import com.synevik.library.pk.k;
import com.synevik.library.sg.c;
import com.synevik.library.si.s;
import com.synevik.library.ti.b;
import com.synevik.library.wi.g;

public interface AppService {

	s<Activity> getResumedActivity();

	s<AppState> getAppState();

	enum AppState {
		Foreground,
		Background
	}

	final class Impl implements AppService, o {
		/**
		 * Derived once from resumedActivitySubject through qa.a.b. It is exposed as s<Activity>
		 * although the subject underneath holds gc.b<Activity> wrappers.
		 */
		public final s<Activity> resumedActivity;
		public final com.synevik.library.sg.b<AppState> appStateSubject;
		/**
		 * Created with gc.a.a, set to a gc.c wrapping the activity on resume, and put back to
		 * gc.a.a on a matching pause or when the tracker's unregister step runs.
		 */
		public final com.synevik.library.sg.b<com.synevik.library.gc.b<Activity>> resumedActivitySubject;
		public final c<AppService.Impl.ActivityWithState> activityStateSubject;
		public final b subscriptions;

		public Impl(Application application, b appSubs) {
			k.e ( application, "application" );
			k.e ( appSubs, "appSubs" );
			// Must be assigned first: the ActivityTracker constructor reads owner.subscriptions,
			// and would get null if this moved below the registration.
			this.subscriptions = appSubs;
			this.activityStateSubject = new c<> ();
			this.resumedActivitySubject = com.synevik.library.sg.b.c ( com.synevik.library.gc.a.a );
			this.appStateSubject = com.synevik.library.sg.b.c ( AppState.Background );
			com.synevik.library.sg.b<com.synevik.library.gc.b<Activity>> resumedActivityInner = this.resumedActivitySubject;
			k.d ( resumedActivityInner, "resumedActivityInner" );
			this.resumedActivity = com.synevik.library.qa.a.b ( resumedActivityInner );
			z lifecycleOwner = z.m;
			k.d ( lifecycleOwner, "ProcessLifecycleOwner.get()" );
			lifecycleOwner.j.a ( this );
			application.registerActivityLifecycleCallbacks ( new AppService.Impl.ActivityTracker ( this, application ) );
			// Each activity event is paired by PairCombiner with the latest resumed value. A
			// Paused event is therefore compared against whatever was last stored.
			com.synevik.library.ti.d sub = this.activityStateSubject.withLatestFrom ( this.resumedActivitySubject, AppService.Impl.PairCombiner.INSTANCE
			).subscribe ( new g () {
				@Override
				public void a(Object value) {
					j pair = ( j ) value;
					AppService.Impl.ActivityWithState activityWithState = ( AppService.Impl.ActivityWithState ) pair.e;
					com.synevik.library.gc.b resumedActivity = ( com.synevik.library.gc.b ) pair.f;
					Activity activity = activityWithState.activity;
					int ordinal = activityWithState.state.ordinal ();
					// Branches on ordinal, so it relies on ActivityState declaring Resumed first
					// (0) and Paused second (1); reordering the enum swaps the two behaviours.
					switch ( ordinal ) {
						case 0:
							Impl.this.resumedActivitySubject
									.a ( new com.synevik.library.gc.c<> ( activity ) );
							break;
						case 1:
							// A pause clears the value only if k.a holds for the paused activity
							// and the stored one. A pause arriving after another activity has
							// already resumed thus leaves the newer activity in place.
							if ( k.a ( activity, (Activity) resumedActivity.a () ) ) {
								Impl.this.resumedActivitySubject
										.a ( com.synevik.library.gc.a.a );
							}
					}
				}
			} );
			k.d ( sub, "activityStateSubject\n   …      }\n                }" );
			com.synevik.library.lc.a.s0 ( appSubs, sub );
		}

		@y ( com.synevik.library.g3.k.a.ON_START )
		private final void onStart() {
			com.synevik.library.jn.a.d.e ( "[App] In Foreground", new Object[ 0 ] );
			this.appStateSubject.a ( AppState.Foreground );
		}

		@y ( com.synevik.library.g3.k.a.ON_STOP )
		private final void onStop() {
			com.synevik.library.jn.a.d.e ( "[App] In Background", new Object[ 0 ] );
			this.appStateSubject.a ( AppState.Background );
		}

		@Override
		public s<Activity> getResumedActivity() {
			return this.resumedActivity;
		}

		@Override
		public s<AppState> getAppState() {
			return this.appStateSubject;
		}

		public enum ActivityState {
			Resumed,
			Paused
		}

		public static final class ActivityTracker implements Application.ActivityLifecycleCallbacks {
			public final AppService.Impl owner;
			public final Application application;

			public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
				k.e ( activity, "activity" );
			}

			public void onActivityDestroyed(Activity activity) {
				k.e ( activity, "activity" );
			}

			public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
				k.e ( activity, "activity" );
				k.e ( outState, "outState" );
			}

			public void onActivityPaused(Activity activity) {
				k.e ( activity, "activity" );
				this.owner.activityStateSubject.a (
						new AppService.Impl.ActivityWithState ( activity, ActivityState.Paused ) );
			}

			public void onActivityResumed(Activity activity) {
				k.e ( activity, "activity" );
				this.owner.activityStateSubject.a (
						new AppService.Impl.ActivityWithState ( activity, ActivityState.Resumed ) );
			}

			public void onActivityStarted(Activity activity) {
				k.e ( activity, "activity" );
			}

			public void onActivityStopped(Activity activity) {
				k.e ( activity, "activity" );
			}

			public ActivityTracker(AppService.Impl owner, Application application) {
				this.owner = owner;
				this.application = application;
				b subscriptions = owner.subscriptions;
				// The disposable runs UnregisterCallback and is handed to the owner's
				// subscriptions, the same collection that receives the event subscription.
				final com.synevik.library.ti.a disposable = new com.synevik.library.ti.a (
						new AppService.Impl.ActivityTracker.UnregisterCallback ( this ) );
				k.d ( disposable, "disposable {\n           …ne)\n                    }" );
				com.synevik.library.lc.a.s0 ( subscriptions, disposable );
			}

			public static final class UnregisterCallback implements com.synevik.library.wi.a {
				public final AppService.Impl.ActivityTracker tracker;

				@Override
				public final void run() {
					AppService.Impl.ActivityTracker tracker = this.tracker;
					// Unregistering stops further events, and resetting to gc.a.a keeps no
					// activity reported as resumed once tracking ends.
					tracker.application.unregisterActivityLifecycleCallbacks ( tracker );
					this.tracker.owner.resumedActivitySubject
							.a ( com.synevik.library.gc.a.a );
				}

				public UnregisterCallback(AppService.Impl.ActivityTracker tracker) {
					this.tracker = tracker;
				}
			}
		}

		public static final class ActivityWithState {
			public final Activity activity;
			public final AppService.Impl.ActivityState state;

			public ActivityWithState(Activity activity, AppService.Impl.ActivityState state) {
				k.e ( activity, "activity" );
				k.e ( state, "state" );
				this.activity = activity;
				this.state = state;
			}

			@Override
			public String toString() {
				StringBuilder sb = com.synevik.library.ba.a.M ( "ActivityWithState(activity=" );
				sb.append ( this.activity );
				sb.append ( ", state=" );
				sb.append ( this.state );
				sb.append ( ")" );
				return sb.toString ();
			}

			@Override
			public int hashCode() {
				int result = this.activity != null ? this.activity.hashCode () : 0;
				return result * 31 + ( this.state != null ? this.state.hashCode () : 0 );
			}

			@Override
			public boolean equals(Object other) {
				// Equal when it is the same object, or another ActivityWithState whose activity
				// and state both satisfy k.a.
				return this != other ? other instanceof AppService.Impl.ActivityWithState && k.a ( this.activity, ( ( AppService.Impl.ActivityWithState ) other ).activity ) && k.a ( this.state, ( ( AppService.Impl.ActivityWithState ) other ).state ) : true;
			}
		}

		public static final class PairCombiner<T1, T2, R> implements com.synevik.library.wi.c {
			public static final AppService.Impl.PairCombiner INSTANCE = new AppService.Impl.PairCombiner<> ();

			@Override
			public Object a(Object first, Object second) {
				AppService.Impl.ActivityWithState t1 = ( AppService.Impl.ActivityWithState ) first;
				com.synevik.library.gc.b t2 = ( com.synevik.library.gc.b ) second;
				// The subscriber casts pair.e to ActivityWithState and pair.f to gc.b, so the
				// argument order here must stay first, then second.
				return new j<> ( t1, t2 );
			}
		}
	}
}
