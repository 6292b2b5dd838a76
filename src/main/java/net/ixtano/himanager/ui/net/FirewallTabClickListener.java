package net.ixtano.himanager.ui.net;

import android.view.View;

/**
 * Sort-column tab handler: tabIndex is this tab's column and selectedIndex is the column that was
 * current when the listener was made.
 */
class FirewallTabClickListener
        implements android.view.View.OnClickListener
{

    private final int selectedIndex;
    final NetFirewall firewall;
    final int tabIndex;

    FirewallTabClickListener(NetFirewall netfirewall, int i, int j)
    {
        super();
        firewall = netfirewall;
        tabIndex = i;
        selectedIndex = j;
    }

    @Override
    public void onClick(View view)
    {
        firewall.sortColumn = tabIndex;
        // Clicking the current column again flips the sort order
        if (selectedIndex == tabIndex)
        {
            NetFirewall target = firewall;
            boolean flag;
            if (!firewall.sortAscending)
            {
                flag = true;
            } else
            {
                flag = false;
            }
            target.sortAscending = flag;
        } else
        {
            // A newly chosen column always starts in ascending order.
            firewall.sortAscending = true;
        }
        firewall.updateSortHeader();
        firewall.sortItems();
        if (firewall.listAdapter != null)
        {
            firewall.listAdapter.notifyDataSetChanged();
        }
        // The popup may already be gone, so it is dismissed only if still present.
        if (firewall.popup != null)
        {
            firewall.popup.dismiss();
        }
    }
}
