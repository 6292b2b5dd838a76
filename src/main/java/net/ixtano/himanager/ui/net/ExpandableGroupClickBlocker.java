/*
 * Group-click listener for WifiConnector's expandable list. Returning true marks every group click
 * as handled, so the list's default expand and collapse toggle never runs.
 */
package net.ixtano.himanager.ui.net;

import android.view.View;
import android.widget.ExpandableListView;

class ExpandableGroupClickBlocker implements ExpandableListView.OnGroupClickListener {

    final WifiConnector connector;

    ExpandableGroupClickBlocker(WifiConnector connector) {
        this.connector = connector;
    }

    // consumes group clicks so groups are not collapsed
    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        return true;
    }

}
