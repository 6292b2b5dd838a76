/*
 * Base for intent services that keep the CPU awake while they work. One static, reference-counted
 * partial wake lock is shared by all subclasses and is acquired by startWakefulService or
 * onStartCommand. Each queued intent runs through doWork on the worker thread, and the lock is
 * released once after it and once more in onDestroy. Intents are redelivered if the process dies
 * mid-work.
 */
package net.ixtano.himanager.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import net.ixtano.common.util.CommonUtils;
import net.ixtano.common.util.LogUtil;

/**
 * 后台服务的基类
 * */
public abstract class WakefulIntentService extends IntentService {
	protected abstract void doWork(Intent intent);

	private static volatile PowerManager.WakeLock wakeLock = null;
	public WakefulIntentService(String name) {
		super(name);
		setIntentRedelivery(true);
	}

	@Override
	public void onDestroy() {
		LogUtil.debug(this, "onDestroy");
		releaseWakeLock();
		super.onDestroy();
	}

	@Override
	protected final void onHandleIntent(Intent intent) {
		try{
			doWork(intent);
		}
		finally{
			releaseWakeLock();
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId){
		PowerManager.WakeLock lock = getWakeLock(this.getApplicationContext());
		// Acquires only if the lock is not yet held or this start is a redelivery. A start from
		// startWakefulService, which already acquired, therefore ends at count 1 and drops to 0
		// after doWork.
		if(!lock.isHeld() || (flags & START_FLAG_REDELIVERY) != 0){
			lock.acquire();
		}
		super.onStartCommand(intent, flags, startId);
		return(START_REDELIVER_INTENT);
	}

	private void releaseWakeLock(){
		PowerManager.WakeLock lock = getWakeLock(this.getApplicationContext());
		if(lock.isHeld()){
			lock.release();
		}
	}

	/**
	 * Releases one count if the lock is still held, then logs the leftover and reports it as an
	 * exception.
	 */
	public static void checkLeakedWakeLock(Context ctxt){
		PowerManager.WakeLock lock = getWakeLock(ctxt.getApplicationContext());
		if(lock.isHeld()){
			lock.release();
			String msg = "still lock !!!!!! in " + WakefulIntentService.class.getSimpleName() + ",isHeld" + lock.isHeld();
			LogUtil.error("ERROR", msg);
			CommonUtils.logException(ctxt, msg, new Exception(msg));
		}
	}

	public static void startWakefulService(Context ctxt, Intent intent){
		PowerManager.WakeLock lock = getWakeLock(ctxt.getApplicationContext());
		lock.acquire();
		ctxt.startService(intent);
	}

	private synchronized static PowerManager.WakeLock getWakeLock(Context ctxt){
		if(wakeLock == null){
			PowerManager pm = (PowerManager)ctxt.getSystemService(Context.POWER_SERVICE);
			wakeLock = pm.newWakeLock(
					PowerManager.PARTIAL_WAKE_LOCK, WakefulIntentService.class.getSimpleName());
			wakeLock.setReferenceCounted(true);
		}
		return(wakeLock);
	}
}
