package net.ixtano.himanager.ui.common;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The wheel picker's index rules: the ends of a plain wheel, wrapping of a cyclic one. */
@RunWith(RobolectricTestRunner.class)
public class WheelViewTest {

    private static WheelView wheel(boolean cyclic, final List<Integer> changes) {
        ArrayList<TitleEntry> entries = new ArrayList<TitleEntry>();
        for (int i = 0; i < 10; i++) {
            entries.add(new TitleEntry(String.valueOf(i), "item " + i));
        }
        WheelView wheel = new WheelView(RuntimeEnvironment.getApplication());
        wheel.setAdapter(new TitleListAdapter(entries));
        wheel.setCyclic(cyclic);
        wheel.addChangingListener((w, oldValue, newValue) -> changes.add(newValue));
        return wheel;
    }

    @Test
    public void plainWheelStopsAtItsEnds() {
        List<Integer> changes = new ArrayList<Integer>();
        WheelView wheel = wheel(false, changes);
        wheel.setCurrentItem(12);
        assertEquals(0, wheel.getCurrentItem());
        // scrolling down by three items and a half moves the selection back past the start
        WheelView.access$800(wheel, wheel.getItemHeight() * 7 / 2);
        assertEquals(0, wheel.getCurrentItem());
        WheelView.access$800(wheel, -wheel.getItemHeight() * 25);
        assertEquals(9, wheel.getCurrentItem());
        assertEquals(9, (int) changes.get(changes.size() - 1));
    }

    @Test
    public void cyclicWheelWraps() {
        List<Integer> changes = new ArrayList<Integer>();
        WheelView wheel = wheel(true, changes);
        wheel.setCurrentItem(12);
        assertEquals(2, wheel.getCurrentItem());
        WheelView.access$800(wheel, wheel.getItemHeight() * 3);
        assertEquals(9, wheel.getCurrentItem());
        assertEquals(9, (int) changes.get(changes.size() - 1));
    }
}
