/*
 * Works like NumberLabelCallback but is registered for call rows. The first result string goes
 * into labelCache under the record id, and notifyDataSetChanged then makes getView read it.
 */
package net.ixtano.himanager.intercepter;

class NumberLabelCallbackTwo
    implements LookupCallback
{

    private final int position;
    final InterceptListAdapter owner;

    NumberLabelCallbackTwo(InterceptListAdapter interceptlistadapter, int i)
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
