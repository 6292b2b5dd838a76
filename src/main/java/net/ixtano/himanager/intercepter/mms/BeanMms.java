package net.ixtano.himanager.intercepter.mms;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One MMS notification as parsed from the WAP push and kept in the MMS block log.
 */
public class BeanMms implements Parcelable {
	public static final Parcelable.Creator CREATOR = new BeanMmsCreator();

	public int id;
	public String sender;
	public String url;
	public long date;
	public long expiry;
	public long size;
	public int reason;
	public int read;
	public int simId;
	public int msgType;
	public String subject;

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Same order as BeanMmsCreator reads.
	 */
	@Override
	public void writeToParcel(Parcel p, int flags) {
		p.writeInt(id);
		p.writeString(sender);
		p.writeString(url);
		p.writeLong(date);
		p.writeLong(expiry);
		p.writeLong(size);
		p.writeInt(reason);
		p.writeInt(read);
		p.writeInt(simId);
		p.writeInt(msgType);
		p.writeString(subject);
	}
}
