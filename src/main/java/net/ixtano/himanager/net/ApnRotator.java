/*
 * Cycles the device's preferred APN through the usable list from ApnStore, one step per call, and
 * reports the pick in a toast. The static nextApn does the pure list step. rotateApn wraps it with
 * the lock snapshot kept by ApnStateHelper: it clears the stored values first and saves fresh ones
 * afterwards. On the Ophone platform the pick is applied by reassigning APN types instead of
 * setting the preferred APN.
 */
package net.ixtano.himanager.net;

import android.content.Context;

import java.util.List;

import net.ixtano.himanager.R;
import net.ixtano.himanager.common.ToastUtils;

/**
 * APN切换实现
 *
 */
public class ApnRotator {
    private Context context;
    private ApnStore apnDb;

    public ApnRotator(Context context) {
        this.context = context;

        apnDb = new ApnStore(context);
    }

    /**
     * Returns the entry after current in list order, wrapping to the start. With ids [3,5,7] and
     * current 7, position 2 becomes 3 and wraps to 0, giving id 3. If current's id is not in the
     * list, the loop ends at size, no increment happens, and the wrap again yields index 0. A null
     * or empty list gives null.
     */
    public static ApnInfo nextApn(List<ApnInfo> apns, ApnInfo current) {
        ApnInfo result = null;
        if (apns != null && apns.size() >= 1) {
            if (current != null) {
                int position = 0;
                for (position = 0; position < apns.size(); position++) {
                    if (apns.get(position).id.equals(current.id)) {
                        break;
                    }
                }
                if (position != apns.size()) {
                    position++;
                }
                if (position >= apns.size()) {
                    position -= apns.size();
                }
                result = apns.get(position);
            } else {
                // no current APN, use the first item
                result = apns.get(0);
            }
        }
        return result;
    }

    public ApnInfo rotateApn() {
        // Clearing first matters because saveStateIfAbsent only fills empty slots; without it the
        // lock would keep the values from before this rotation.
        ApnStateHelper.clearStoredState(context);
        List<ApnInfo> usableApns = apnDb.getUsableApns();
        ApnInfo next = nextApn(usableApns, apnDb.getCurrentApn());
        if (next != null) {
            if (ApnHelper.isOphonePlatform()) {
                apnDb.assignApnTypes(next.id.intValue(), usableApns);
            } else {
                apnDb.setPreferredApn(next.id.intValue());
            }
        }

        if (next != null) {
            ToastUtils.showShortToast(context, context.getString(R.string.dialog_text_apn_next) + next.name);
        } else {
            ToastUtils.showShortToast(context, context.getString(R.string.dialog_text_apn_notfound));
        }

        ApnStateHelper.saveStateIfAbsent(context);

        return next;
    }

    public ApnInfo getCurrentApn() {
        return apnDb.getCurrentApn();
    }

    /**
     * Returns the APN that follows the current one in the usable list, the same pick rotateApn
     * would make, without applying it. Any exception from the store is swallowed and yields null.
     */
    public ApnInfo findCurrentApnSafe() {
        ApnInfo result = null;
        try {
            List<ApnInfo> usables = apnDb.getUsableApns();
            ApnInfo current = apnDb.getCurrentApn();
            result = nextApn(usables, current);
        } catch (Exception ee) {
            // omit
        }
        return result;
    }
}
