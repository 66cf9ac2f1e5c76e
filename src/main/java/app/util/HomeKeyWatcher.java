/*
 * Reports home-key and recent-apps presses by listening for the broadcast that closes system
 * dialogs and reading its reason extra. setListener must come before register, because it creates
 * the receiver; register without it does nothing. The receiver reads listener when each broadcast
 * arrives.
 */
package app.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;

public class HomeKeyWatcher {

	private Context context;
	private Callback listener;
	private KeyReceiver receiver;

	public HomeKeyWatcher(Context context) {
		this.context = context;
	}

	public void setListener(Callback listener) {
		this.listener = listener;
		receiver = new KeyReceiver();
	}

	public void register() {
		if (receiver != null) {
			if (Build.VERSION.SDK_INT >= 26) {
				context.registerReceiver(receiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS), 4);
			} else {
				context.registerReceiver(receiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
			}
		}
	}
	/**
	 * Any Throwable is swallowed, so unregistering a receiver that was never registered passes
	 * silently.
	 */
	public void unregister() {
		if (receiver != null) {
			try {
				context.unregisterReceiver(receiver);
			} catch(Throwable e) {
			}
		}
	}

	// actions
	public interface Callback {
		void onHomeKey();
		void onRecentApps();
	}

	// receiver
	private class KeyReceiver extends BroadcastReceiver {
		final String reasonKey = "reason";
		final String globalActionsValue = "globalactions";
		final String recentAppsValue = "recentapps";
		final String homeKeyValue = "homekey";

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
				String reason = intent.getStringExtra(reasonKey);
				// Broadcasts with no reason, or with any reason other than homekey and recentapps,
				// reach no callback.
				if (reason != null) {
					Log.e("hg", "action:"+action+",reason:"+reason);
					if (listener != null) {
						if (reason.equals(homeKeyValue)) {
							listener.onHomeKey();
						} else if (reason.equals(recentAppsValue)) {
							listener.onRecentApps();
						}
					}
				}
			}
		}

		@NonNull
		@Override
		public String toString() {
			return getClass().getSimpleName() + " " + super.toString();
		}
	}
}
