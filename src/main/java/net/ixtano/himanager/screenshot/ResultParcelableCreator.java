/*
 * A raw Parcelable.Creator for ScreenShotService.Result: the typed helpers build a Result from a
 * parcel or allocate a sized array, and the interface methods delegate to them.
 */
package net.ixtano.himanager.screenshot;

import android.os.Parcel;
import android.os.Parcelable;

class ResultParcelableCreator implements Parcelable.Creator {

    public ScreenShotService.Result fromParcel(Parcel parcel) {
        return new ScreenShotService.Result(parcel);
    }

    public ScreenShotService.Result[] newResultArray(int size) {
        return new ScreenShotService.Result[size];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return fromParcel(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return newResultArray(size);
    }
}
