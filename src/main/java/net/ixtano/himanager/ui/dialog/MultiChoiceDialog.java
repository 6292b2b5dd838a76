/*
 * Extends BaseDialog with a check-box list. The constructor passes the labels to BaseDialog as
 * items, then attaches a CheckableListAdapter that also serves as the item click listener, and
 * sizes the list to fit every row. getCheckedStates reads through to the adapter, so it reflects
 * taps made while the dialog was open.
 */
package net.ixtano.himanager.ui.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import net.ixtano.himanager.R;

public class MultiChoiceDialog extends BaseDialog
{

  private CheckableListAdapter listAdapter;

  public MultiChoiceDialog(Context context, ArrayList rowIcons, ArrayList stringArray, boolean[] checkedStates)
  {
    super(context, stringArray);

    setupList(rowIcons, checkedStates);
  }

  public static void setListHeightToContent(ListView listView) {
    ListAdapter adapter = listView.getAdapter();
    if (adapter == null) {
      return;
    }
    // Each row is measured unconstrained, as measure(0, 0) requests, and the sum gets dividers
    // plus 10 pixels. For example, 3 rows of 48 with divider 2 give 144 + 10 + 4 = 158.
    int totalHeight = 0;
    for (int j = 0; j < adapter.getCount(); j++) {
      View listItem = adapter.getView(j, null, listView);
      listItem.measure(0, 0);
      totalHeight += listItem.getMeasuredHeight();
      listItem.getMeasuredHeight();
    }
    ViewGroup.LayoutParams params = listView.getLayoutParams();
    params.height = (totalHeight + 10 + listView.getDividerHeight() * (adapter.getCount() - 1));
    listView.setLayoutParams(params);
  }

  protected void setupList(ArrayList rowIcons, boolean[] checkedStates) {
    // This must run after the BaseDialog constructor, so that listView, context and items are
    // already set.
    this.listAdapter = new CheckableListAdapter(this.context, rowIcons, this.items, checkedStates, R.drawable.selector_checkbox);
    this.listView.setAdapter(this.listAdapter);
    this.listView.setOnItemClickListener(this.listAdapter);
    setListHeightToContent(this.listView);
  }

  public boolean[] getCheckedStates() {
    return this.listAdapter.getCheckedStates();
  }
}
