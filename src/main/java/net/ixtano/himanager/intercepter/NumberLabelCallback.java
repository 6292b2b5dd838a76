/*
 * Stores a finished label lookup for one message row in the adapter's labelCache, keyed by record
 * id, then redraws the list. The second result string is ignored.
 */
package net.ixtano.himanager.intercepter;

class NumberLabelCallback
    implements LookupCallback
{

    private final int position;
    final InterceptListAdapter owner;

    NumberLabelCallback(InterceptListAdapter interceptlistadapter, int i)
    {
        super();
        owner = interceptlistadapter;
        position = i;
    }

    public void onResult(String s, String s1)
    {
        owner.labelCache.put(Integer.valueOf(position), s);
        owner.notifyDataSetChanged();
    }
}
