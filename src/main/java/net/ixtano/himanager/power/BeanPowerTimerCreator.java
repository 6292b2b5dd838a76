/*
 * Parcelable.Creator for BeanPowerTimer: createFromParcel rebuilds a bean through its
 * package-private Parcel constructor, and newArray returns a typed BeanPowerTimer array.
 */
package net.ixtano.himanager.power;

import android.os.Parcel;
import android.os.Parcelable;

class BeanPowerTimerCreator implements Parcelable.Creator{

	@Override
	public Object createFromParcel(Parcel source) {
		return parseTimer(source);
	}

	public BeanPowerTimer parseTimer(Parcel source) {
		return new BeanPowerTimer(source);
	}
	
	@Override
	public Object[] newArray(int size) {
		
		return newTimerArray(size) ;
	}
	
	public BeanPowerTimer[] newTimerArray(int size) {
		return new BeanPowerTimer[size];
	}
	

}
