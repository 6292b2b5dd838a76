/*
 * Asks the system to free app cache space by calling PackageManager's hidden freeStorageAndNotify
 * through reflection. It implements ICleanEventListener with empty callbacks of its own. clean()
 * relays start and completion to an optional listener passed to the constructor.
 */
package net.ixtano.himanager.cleaner;

import android.content.Context;
import android.content.pm.IPackageDataObserver;
import android.content.pm.PackageManager;

import java.lang.reflect.Method;

import net.ixtano.common.util.LogUtil;
import net.ixtano.himanager.common.StorageManager;
import net.ixtano.himanager.common.VolumeType;

/**
 * cache cleaner logic
 */
public class LogicCleanCacheImpl implements ICleanEventListener {
	ICleanEventListener listener;
	Context context;

	public LogicCleanCacheImpl(Context context, ICleanEventListener listener) {
		this(context);
		this.listener = listener;
	}

	public LogicCleanCacheImpl(Context context) {
		super();
		this.context = context;
	}

	@Override
	public void cleanStart() {
	}

	@Override
	public void cleanning(String info) {
	}

	@Override
	public void cleanCompleted() {
	}

	@Override
	public void clean() {

		try {
			// listener is null when the one-argument constructor was used, so each call to it is
			// guarded.
			if (listener != null)
				listener.cleanStart();
			// freeStorageAndNotify is a hidden method, reached by reflection; on failure, a
			// log entry is written and the listener is told the clean has completed.
			Method freeStorageAndNotify = PackageManager.class
					.getDeclaredMethod("freeStorageAndNotify", long.class,
							IPackageDataObserver.class);

			// Requests free space equal to the data volume's total size. That is more than can be
			// freed while anything is stored, so the system clears as much cache as it can.
			Long idesiedFreeStorage = StorageManager.getInstance().getVolumeInfo(
					VolumeType.DATA).total;

			freeStorageAndNotify.invoke(context.getPackageManager(), idesiedFreeStorage,
					new IPackageDataObserver.Stub() {
						@Override
						public void onRemoveCompleted(final String packageName,
								boolean succeeded) {
							// Completion is reported from the observer's callback thread once the
							// system has finished.
							if(listener!=null)
							listener.cleanCompleted();
							LogUtil.debug(this, "freeStorageAndNotify clean"
									+ packageName);
						}
					});

		} catch (Exception e) {
			LogUtil.error(this, "freeStorageAndNotify" + e.toString());
			if (listener != null)
				listener.cleanCompleted();
		}
	}

}
