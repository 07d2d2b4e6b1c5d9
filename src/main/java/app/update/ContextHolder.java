package app.update;

import android.content.Context;

import app.ads.service.Factory;

/**
 * get2() returns the same context every time, never a new object.
 */
public final class ContextHolder implements Factory {
	public final Context context;

	public ContextHolder(Context context) {
		this.context = context;
	}

	@Override
	public Object get2() {
		return this.context;
	}
}
