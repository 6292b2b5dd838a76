/*
 * Orders AppNetStat entries by a numeric sort key chosen at construction, with a flag that swaps
 * the operand order. compare casts both arguments and hands them to compareApps, which runs one
 * branch per key. Keys 0, 1, 2 and 6 compare a single field. Keys 3, 4 and 5 put a matching group
 * of apps first and order the rest by statTime, newest first.
 */
package net.ixtano.himanager.net;

import java.util.Comparator;

class AppComparator implements Comparator {
  private final int sortType;

  private final boolean ascending;

  AppComparator(final int sortType, final boolean ascending) {
    super();
    this.sortType = sortType;
    this.ascending = ascending;
  }

  /**
   * Keys 0, 1, 2 and 6 compare statTime, totalTx, totalRx and appName. With ascending true the
   * operands are swapped, so under key 0 a statTime of 200 sorts before 100. A key that matches no
   * branch leaves result at 1.
   */
  public int compareApps(AppNetStat topApp, AppNetStat bottomApp) {
    int result = 1;
    if (sortType == 0) {
      result = ascending ? new Long(bottomApp.statTime).compareTo(new Long(topApp.statTime))
          : new Long(topApp.statTime).compareTo(new Long(bottomApp.statTime));
    } else if (sortType == 1) {
      result = ascending ? new Long(bottomApp.totalTx).compareTo(new Long(topApp.totalTx))
          : new Long(topApp.totalTx).compareTo(new Long(bottomApp.totalTx));
    } else if (sortType == 2) {
      result = ascending ? new Long(bottomApp.totalRx).compareTo(new Long(topApp.totalRx))
          : new Long(topApp.totalRx).compareTo(new Long(bottomApp.totalRx));
    } else if (sortType == 6) {
      result = ascending ? bottomApp.appName.compareTo(topApp.appName) : topApp.appName
          .compareTo(bottomApp.appName);
    } else if (sortType == 4) {
      // Key 4: an app with dataChecked or wifiChecked set sorts before an app with neither. When
      // both or neither have a flag set, the later statTime comes first, whatever ascending is.
      if (!((topApp.dataChecked || topApp.wifiChecked)
          && (bottomApp.dataChecked || bottomApp.wifiChecked))) {
        if ((topApp.dataChecked || topApp.wifiChecked)
            || (bottomApp.dataChecked || bottomApp.wifiChecked)) {
          if (topApp.dataChecked || topApp.wifiChecked) {
            result = -1;
          } else if (bottomApp.dataChecked || bottomApp.wifiChecked) {
            result = 1;
          }
        } else {
          result = new Long(bottomApp.statTime).compareTo(new Long(topApp.statTime));
        }
      } else {
        result = new Long(bottomApp.statTime).compareTo(new Long(topApp.statTime));
      }
    } else if (sortType == 5) {
      // Key 5: flagged apps come first. When both or neither are flagged, the order falls back to
      // statTime, newest first.
      if ((topApp.flagged && bottomApp.flagged) || (!topApp.flagged && !bottomApp.flagged)) {
        result = new Long(bottomApp.statTime).compareTo(new Long(topApp.statTime));
      } else if (topApp.flagged) {
        result = -1;
      } else if (bottomApp.flagged) {
        result = 1;
      }
    }
    // Key 3 is tested outside the chain above, so for key 3 only this branch runs. connState 1 or
    // 2 marks the group that sorts first, and ties go by statTime, newest first.
    if (sortType == 3) {
      if ((topApp.connState == 2 || topApp.connState == 1)
          && (bottomApp.connState == 2 || bottomApp.connState == 1)) {
        result = new Long(bottomApp.statTime).compareTo(new Long(topApp.statTime));
      } else if (!(topApp.connState == 2 || topApp.connState == 1)
          && !(bottomApp.connState == 2 || bottomApp.connState == 1)) {
        result = new Long(bottomApp.statTime).compareTo(new Long(topApp.statTime));
      } else if (topApp.connState == 2 || topApp.connState == 1) {
        result = -1;
      } else if (bottomApp.connState == 2 || bottomApp.connState == 1) {
        result = 1;
      }
    }
    return result;
  }

  @Override
  public int compare(Object object1, Object object2) {
    // Both arguments must be AppNetStat, or the cast throws ClassCastException.
    return compareApps((AppNetStat) object1, (AppNetStat) object2);
  }
}
