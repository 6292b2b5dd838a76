/*
 * Confirms deletion of one power timer. When the dialog button is clicked, it takes the timer
 * stored as the clicked view's tag, deletes that timer's provider row by id, and has the activity
 * reload its timer list.
 */
package net.ixtano.himanager.ui.power;

import android.content.ContentUris;
import android.content.DialogInterface;
import android.view.View;

import net.ixtano.himanager.power.BeanPowerTimer;
import net.ixtano.himanager.provider.PowerDbProvider;

class DeleteConfirmListener2 implements DialogInterface.OnClickListener
{

	DeleteConfirmListener2(PowerTimerAdapter adapter, View view)
    {
        this.adapter = adapter;
        this.view = view;
    }

    public void onClick(DialogInterface dialoginterface, int i)
    {
        BeanPowerTimer timer = (BeanPowerTimer)view.getTag();
        adapter.activity.getContentResolver().delete(ContentUris.withAppendedId(PowerDbProvider.timersUri, timer.timerId), null, null);
        adapter.activity.loadTimers(true);
    }

    private final View view;
    final PowerTimerAdapter adapter;
}
