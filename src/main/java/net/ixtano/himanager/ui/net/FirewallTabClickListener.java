/*
 * Click handler for one sort tab of NetFirewall. It sets the sort column and chooses the
 * direction, then saves the choice. It re-sorts and refreshes the list and closes the sort menu.
 */
package net.ixtano.himanager.ui.net;

import android.view.View;

class FirewallTabClickListener
        implements android.view.View.OnClickListener
{

    /**
     * Index of the tab that was active when this listener was built; comparing it with tabIndex
     * decides between toggling the direction and starting fresh.
     */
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
        firewall.sortType = tabIndex;
        // Clicking the current column again flips the sort order
        if (selectedIndex == tabIndex)
        {
            NetFirewall target = firewall;
            boolean flag;
            if (!firewall.sortDesc)
            {
                flag = true;
            } else
            {
                flag = false;
            }
            target.sortDesc = flag;
        } else
        {
            // A newly chosen column always starts in descending order.
            firewall.sortDesc = true;
        }
        // Preferences are saved before the re-sort; the adapter and the sort menu are each
        // null-checked, so the click still works while either is absent.
        firewall.saveSortPrefs();
        firewall.sortAppList();
        if (firewall.adapter != null)
        {
            firewall.adapter.notifyDataSetChanged();
        }
        if (firewall.sortMenu != null)
        {
            firewall.sortMenu.dismiss();
        }
    }
}
