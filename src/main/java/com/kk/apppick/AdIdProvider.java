package com.kk.apppick;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Parcel;

/**
 * The advertising id of the device, asked of the advertising-id service of Google Play services.
 * Where no such service is installed there is no id.
 */
public final class AdIdProvider {
	private final String advertisingId;

	private AdIdProvider(String advertisingId) {
		this.advertisingId = advertisingId;
	}

	/** Binds to the service and waits for its answer, so it must not run on the main thread. */
	public static AdIdProvider get(Context context) {
		Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START");
		intent.setPackage("com.google.android.gms");
		String id = null;
		if (context.getPackageManager().resolveService(intent, 0) != null) {
			BinderWaiter waiter = new BinderWaiter();
			if (context.bindService(intent, waiter, Context.BIND_AUTO_CREATE)) {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					IBinder binder = waiter.takeBinder();
					data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
					binder.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);
					reply.readException();
					id = reply.readString();
				} catch (Exception e) {
				} finally {
					reply.recycle();
					data.recycle();
					context.unbindService(waiter);
				}
			}
		}
		return new AdIdProvider(id);
	}

	public String getAdvertisingId() {
		return this.advertisingId;
	}
}
