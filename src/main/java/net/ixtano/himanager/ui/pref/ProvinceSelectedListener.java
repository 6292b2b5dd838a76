/*
 * Refills the city wheel whenever the province wheel moves, using the index j as the position of
 * the new province in provinceCodes.
 */
package net.ixtano.himanager.ui.pref;

import net.ixtano.himanager.ui.common.OnWheelChangedListener;
import net.ixtano.himanager.ui.common.WheelView;

class ProvinceSelectedListener implements OnWheelChangedListener {
    ProvinceSelectedListener(HMListPrefProvinceCitySelector hmListPrefProvinceCitySelector) {
        this.selector = hmListPrefProvinceCitySelector;
    }

    final HMListPrefProvinceCitySelector selector;

    @Override
    public void onChanged(WheelView wheelView, int i, int j) {
        // The province code is parsed as an int, so a non-numeric code throws
        // NumberFormatException. Rows 0 and 1 of the returned array are passed to populateCities
        // as two parallel lists.
        String cityCodes[][] = selector.phoneLocator.getCityList(Integer
                .parseInt(selector.provinceCodes[j]));
        selector.populateCities(cityCodes[0], cityCodes[1]);
        // The city wheel is reset to its first entry, so the previous index cannot point past the
        // new, possibly shorter list.
        selector.cityWheel.setCurrentItem(0);
    }
}
