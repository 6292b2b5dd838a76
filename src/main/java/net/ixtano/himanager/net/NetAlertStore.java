/*
 * Keeps an in-memory record of which uids are selected for traffic alerts and which have already
 * been alerted. The static sets are shared across the process and never persisted, so both start
 * empty in each new process.
 */
package net.ixtano.himanager.net;

import java.util.HashSet;
import java.util.Set;

import net.ixtano.common.util.LogUtil;

/**
 * 用于防火墙中临时存储流量提醒选择状态表
 */
public class NetAlertStore {

  /**
   * Uids are stored as decimal strings from String.valueOf, so callers must go through these
   * methods for lookups to match.
   */
  private static Set<String> selectedUids = new HashSet<String>();
  private static Set<String> alertedUids = new HashSet<String>();
  
  /**
   * Adding a uid that is present or removing one that is absent leaves the set unchanged.
   */
  public static void setSelected(long uid, boolean selected) {
    if (selected)
      selectedUids.add(String.valueOf(uid));
    else 
      selectedUids.remove(String.valueOf(uid));
  }
  
  public static boolean isSelected(long uid) {
    return selectedUids.contains(String.valueOf(uid));
  }
  
  public static void setAlerted(long uid, boolean alerted) {
    if (alerted)
      alertedUids.add(String.valueOf(uid));
    else
      alertedUids.remove(String.valueOf(uid));
    // Logs the whole alerted set on every call.
    LogUtil.debug(NetAlertStore.class.getSimpleName(), "set: alerted:" + alerted + "," + alertedUids.toString());
  }
  
  public static boolean isAlerted(long uid) {
    LogUtil.debug(NetAlertStore.class.getSimpleName(), "set:" + alertedUids.toString());
    return alertedUids.contains(String.valueOf(uid));
  }
}
