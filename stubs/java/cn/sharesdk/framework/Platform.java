// Stand-in for ShareSDK's Platform: keeps its authorised state and token in memory; authorize reports to the listener.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.UUID;

public class Platform {

	public static final int ACTION_AUTHORIZING = 1;

	private final String name;
	private final PlatformDb db = new PlatformDb();
	private PlatformActionListener listener;

	Platform(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public PlatformDb getDb() {
		return db;
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	/** Grants a local token and reports onComplete on the main thread (after the caller has set its listener). */
	public void authorize() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				db.token = UUID.randomUUID().toString();
				db.tokenSecret = UUID.randomUUID().toString();
				db.expiresIn = 7 * 24 * 3600;
				if (listener != null) {
					listener.onComplete(Platform.this, ACTION_AUTHORIZING, new HashMap<String, Object>());
				}
			}
		});
	}

	public void removeAccount() {
		db.token = "";
		db.tokenSecret = "";
		db.expiresIn = 0;
	}
}
