package net.ixtano.himanager.net;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Properties;

import net.ixtano.himanager.R;

/**
 * A data plan (a row of package_info): which traffic it counts (data source "2g3g" or "wifi",
 * optionally bound to one APN or SSID and to a daily time window), whether it counts bytes
 * (statType 1) or connected milliseconds (statType 0), its quota per billing cycle starting on
 * day pkgAccountDate, and its alerts. pkgUsed and todayUsed are filled from the sampled traffic by
 * FlowStatsManager.fillPackageTotals. Manual calibrations are kept in pkgAdjProps per billing
 * cycle.
 */
public class FlowPackageInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private static final String KEY_ADJUST_TYPE = "adjust_type";
	private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

	public int id;
	public String dataSource = "2g3g";
	public String statInterface = "";
	public int statType = 1;
	public String statTimeFrom = "00:00";
	public String statTimeTo = "00:00";
	public long pkgTotal;
	public int pkgAccountDate = 1;
	public int pkgDuration;
	public Properties pkgAdjProps = new Properties();
	/** A positive daily limit, or a code: -3 average, -2 suggested, -1 and 0 none. */
	public long dailyWarningValue;
	public int monthlyWarningPercent = 90;
	public boolean enableWarning = true;
	/** 0 only warns; any other value also turns the network off. */
	public int warningAction;
	/** Used in the current billing cycle. */
	public long pkgUsed;
	public long todayUsed;

	public String getKey() {
		return dataSource + "-" + statInterface + "-" + statTimeFrom + "-" + statTimeTo;
	}

	public boolean is2g3g() {
		return "2g3g".equals(dataSource);
	}

	/**
	 * True when the plan counts bytes, false when it counts connected time.
	 */
	public boolean isDailyStat() {
		return statType == 1;
	}

	public void setUsage(long today, long cycle) {
		todayUsed = today;
		pkgUsed = cycle;
	}

	public long getPkgRemaining() {
		return pkgTotal - pkgUsed;
	}

	public int getUsedPercent() {
		return pkgTotal > 0 ? (int) (pkgUsed * 100 / pkgTotal) : 0;
	}

	/**
	 * True when now lies in the plan's daily window; equal bounds mean the whole day. A window may
	 * pass midnight, e.g. 23:00~07:00.
	 */
	public boolean isInStatTime() {
		if (statTimeFrom.equals(statTimeTo)) {
			return true;
		}
		String now = new SimpleDateFormat("HH:mm").format(Calendar.getInstance().getTime());
		if (statTimeFrom.compareTo(statTimeTo) < 0) {
			return now.compareTo(statTimeFrom) >= 0 && now.compareTo(statTimeTo) < 0;
		}
		return now.compareTo(statTimeFrom) >= 0 || now.compareTo(statTimeTo) < 0;
	}

	/**
	 * Midnight of the first day of the current billing cycle: the last day numbered pkgAccountDate
	 * (or the month's last day, in a shorter month) that is not after today.
	 */
	public long getAccountDateMillis() {
		Calendar today = Calendar.getInstance();
		Calendar start = accountDateIn(today, 0);
		if (start.after(today)) {
			start = accountDateIn(today, -1);
		}
		return start.getTimeInMillis();
	}

	private Calendar getNextAccountDate() {
		Calendar next = Calendar.getInstance();
		next.setTimeInMillis(getAccountDateMillis());
		return accountDateIn(next, 1);
	}

	private Calendar accountDateIn(Calendar month, int addMonths) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(month.getTimeInMillis());
		c.set(Calendar.DAY_OF_MONTH, 1);
		c.add(Calendar.MONTH, addMonths);
		c.set(Calendar.DAY_OF_MONTH, Math.min(pkgAccountDate, c.getActualMaximum(Calendar.DAY_OF_MONTH)));
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c;
	}

	public String getNextAccountDateValue() {
		return new SimpleDateFormat("yyyy-MM-dd").format(getNextAccountDate().getTime());
	}

	public long getNextAccountLeftMillis() {
		return getNextAccountDate().getTimeInMillis() - System.currentTimeMillis();
	}

	/**
	 * Days of the cycle before today: 0 on its first day.
	 */
	public int getElapsedDays() {
		Calendar start = Calendar.getInstance();
		start.setTimeInMillis(getAccountDateMillis());
		int days = 0;
		Calendar today = Calendar.getInstance();
		while (start.get(Calendar.YEAR) != today.get(Calendar.YEAR)
				|| start.get(Calendar.DAY_OF_YEAR) != today.get(Calendar.DAY_OF_YEAR)) {
			start.add(Calendar.DATE, 1);
			days++;
		}
		return days;
	}

	private int getCycleDays() {
		return (int) Math.round((getNextAccountDate().getTimeInMillis() - getAccountDateMillis()) / (double) DAY_MILLIS);
	}

	public long getTotalAverageDaily() {
		return pkgTotal / getCycleDays();
	}

	public long getUsedAverageDaily() {
		return pkgUsed / (getElapsedDays() + 1);
	}

	/**
	 * What may be used per day from today on so that the quota lasts the cycle.
	 */
	public long getSuggestAverage() {
		return (pkgTotal - (pkgUsed - todayUsed)) / (getCycleDays() - getElapsedDays());
	}

	/**
	 * What is left of today's allowance under the daily alert setting; negative once passed.
	 */
	public long getEstimatedTodayUsed() {
		if (dailyWarningValue > 0) {
			return dailyWarningValue - todayUsed;
		} else if (dailyWarningValue == -2L) {
			return getSuggestAverage() - todayUsed;
		} else if (dailyWarningValue == -3L) {
			return getTotalAverageDaily() - getUsedAverageDaily();
		}
		return getPkgRemaining();
	}

	private String getCycleKey() {
		return "adjust_" + new SimpleDateFormat("yyyy-MM-dd").format(getAccountDateMillis());
	}

	/**
	 * The calibration added to this billing cycle's sampled use.
	 */
	public long getMonthlyAdjust() {
		return Long.parseLong(pkgAdjProps.getProperty(getCycleKey(), "0"));
	}

	public void addUsed(long delta) {
		pkgAdjProps.setProperty(getCycleKey(), Long.toString(getMonthlyAdjust() + delta));
		pkgUsed += delta;
	}

	public String getAdjustType() {
		return pkgAdjProps.getProperty(KEY_ADJUST_TYPE, "0");
	}

	public void setAdjustType(int type) {
		pkgAdjProps.setProperty(KEY_ADJUST_TYPE, Integer.toString(type));
	}

	/**
	 * pkgAdjProps as the text stored in the pkg_adjust_prop column.
	 */
	public String getNextAccountDateText() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			pkgAdjProps.store(out, null);
		} catch (IOException e) {
			return null;
		}
		return new String(out.toByteArray(), StandardCharsets.ISO_8859_1);
	}

	/**
	 * The first day of the billing cycle in the given pattern.
	 */
	public String formatDate(String pattern) {
		return new SimpleDateFormat(pattern).format(getAccountDateMillis());
	}

	public String getDescription(Context context) {
		String[] names = context.getResources().getStringArray(R.array.pkg_sources);
		String[] values = context.getResources().getStringArray(R.array.pkg_data_source_values);
		StringBuilder sb = new StringBuilder(dataSource);
		for (int i = 0; i < values.length && i < names.length; i++) {
			if (values[i].equals(dataSource)) {
				sb = new StringBuilder(names[i]);
			}
		}
		if (statInterface != null && statInterface.length() > 0) {
			sb.append("(").append(statInterface).append(")");
		}
		if (!statTimeFrom.equals(statTimeTo)) {
			sb.append(" ").append(statTimeFrom).append("~").append(statTimeTo);
		}
		return sb.toString();
	}

	@Override
	public String toString() {
		return "FlowPackageInfo [id=" + id + ", key=" + getKey() + ", statType=" + statType + ", total=" + pkgTotal
				+ ", used=" + pkgUsed + ", today=" + todayUsed + ", accountDate=" + pkgAccountDate + "]";
	}
}
