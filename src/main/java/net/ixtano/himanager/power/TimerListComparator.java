/*
 * Orders timers by time of day: both times are moved onto today at minute precision, and a later
 * first time returns 1, anything else -1, e.g. 23:10 against 07:45 gives 1. loadTimers sorts with
 * it.
 */
package net.ixtano.himanager.power;

import java.util.Comparator;

class TimerListComparator implements Comparator<BeanPowerTimer> {
	
	final PowerTimerScheduler scheduler ;
	
	TimerListComparator(PowerTimerScheduler scheduler){
		this.scheduler = scheduler ;
	}

	@Override
	public int compare(BeanPowerTimer item1, BeanPowerTimer item2) {

		return compareByTime(item1, item2);
	}

	public int compareByTime(BeanPowerTimer item1, BeanPowerTimer item2) {
		long time1 = scheduler.truncateToMinute(item1.timeMillis);
		long time2 = scheduler.truncateToMinute(item2.timeMillis);

		return time1 > time2 ? 1 : -1;
	}

}
