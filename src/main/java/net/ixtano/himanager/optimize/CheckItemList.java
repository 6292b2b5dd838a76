/*
 * Keeps an ordered list of check items together with one overall state, and refuses to add an item
 * that equals one already in the list.
 */
package net.ixtano.himanager.optimize;

import java.util.ArrayList;
import java.util.List;

public class CheckItemList {
    List items = new ArrayList();

    public CheckState state;

    public CheckItemList(CheckState state) {
        this.state = state;
    }

    public List getItems() {
        return items;
    }

    public CheckItem getItem(int position) {
        return (CheckItem) items.get(position);
    }

    public boolean addItem(CheckItem item) {
        // This is a linear scan. With CheckItem's inherited equals it compares references, so the
        // same object is rejected but a separate item with identical text is added.
        for (CheckItem checkItem : (List<CheckItem>) items) {
            if (checkItem.equals(item)) {
                return false;
            }
        }
        return items.add(item);
    }

    public int size() {
        return items.size();
    }

    public boolean removeItem(CheckItem item) {
        return items.remove(item);
    }
}
