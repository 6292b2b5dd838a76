/*
 * Click handler that deletes the whitelist row whose _id equals the position given at
 * construction, then sends message 12 to the adapter's handler.
 */
package net.ixtano.himanager.intercepter;

import android.view.View;

class ItemClickListener implements View.OnClickListener {
    final NumberListAdapter owner;

    private final int position;

    ItemClickListener(NumberListAdapter owner, int pos) {
        this.owner = owner;
        position = pos;
    }

    @Override
    public void onClick(View v) {
        owner.numberStore.deleteWhitelistRecord(position);
        owner.handler.obtainMessage(12).sendToTarget();
    }
}
