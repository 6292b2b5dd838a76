/*
 * Rebuilds a BeanMms from a Parcel for Android's Parcelable mechanism, reading eleven fields in a
 * fixed order, and supplies typed arrays.
 */
package net.ixtano.himanager.intercepter.mms;

import android.os.Parcel;
import android.os.Parcelable;

class BeanMmsCreator implements Parcelable.Creator {
	@Override
	public BeanMms createFromParcel(Parcel p) {
		// Reads must follow the exact order and types in which the fields were written, or every
		// later field shifts.
		BeanMms m = new BeanMms();
		m.id = p.readInt();
		m.sender = p.readString();
		m.url = p.readString();
		m.date = p.readLong();
		m.expiry = p.readLong();
		m.size = p.readLong();
		m.reason = p.readInt();
		m.read = p.readInt();
		m.simId = p.readInt();
		m.msgType = p.readInt();
		m.subject = p.readString();
		return m;
	}

	@Override
	public BeanMms[] newArray(int size) {
		return new BeanMms[size];
	}
}
