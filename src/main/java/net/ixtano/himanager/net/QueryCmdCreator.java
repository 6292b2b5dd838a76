/*
 * Parcelable creator that rebuilds LogicSmsQueryTraffic.QueryCmd objects by calling its Parcel
 * constructor; the two framework methods just delegate to the two helper methods.
 */
package net.ixtano.himanager.net;

import android.os.Parcel;
import android.os.Parcelable.Creator;

import net.ixtano.himanager.net.LogicSmsQueryTraffic.QueryCmd;

class QueryCmdCreator implements Creator<QueryCmd> {

	public QueryCmd createQueryCmd(Parcel source) {
		return new QueryCmd(source);
	}

	public QueryCmd[] newQueryCmdArray(int size) {
		return new QueryCmd[size];
	}

	@Override
	public QueryCmd createFromParcel(Parcel source) {
		return createQueryCmd(source);
	}

	@Override
	public QueryCmd[] newArray(int size) {
		return newQueryCmdArray(size);
	}

}
