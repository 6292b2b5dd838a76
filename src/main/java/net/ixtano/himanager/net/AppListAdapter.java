/*
 * Feeds a ListView with one row per AppNetStat: traffic figures, connection icons and two
 * checkboxes whose clicks flip the app's flags and schedule a save. items is what the list shows
 * and AppFilter may replace it. allItems keeps the full list from the constructor or setItems and
 * is what gets saved. Row views are cached by position for refreshVisibleItems. Icons are cached
 * by package name, filled by loadIcons or by IconLoadTask on a secondary handler followed by
 * IconApplyTask on the primary one.
 */
package net.ixtano.himanager.net;

import android.app.ListActivity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixtano.himanager.R;

import net.ixtano.common.util.LogUtil;
import net.ixtano.himanager.common.FormatUtils;
import net.ixtano.himanager.common.HiManagerApplication;

public class AppListAdapter extends BaseAdapter implements View.OnClickListener, Filterable
{
	/**
	 * Package-private because AppFilter reads and replaces it.
	 */
	List items;
	/**
	 * Full snapshot taken by AppFilter on its first run; null until then.
	 */
	ArrayList filteredItems;
	PackageManager packageManager;

	private List<AppNetStat> allItems;
	private FlowStatsManager settings;
	/**
	 * Maps position to row view; each bind overwrites the entry for its position.
	 */
	private Map viewCache = new HashMap();
	private Map iconCache = new HashMap();
	private boolean selectBoxHidden = false;
	private Handler handler;
	private Filter filter;
	private HiManagerApplication app;


	public AppListAdapter( HiManagerApplication inApp, Handler inHandler, List inItems )
	{
		items = inItems;
		allItems = inItems;
		settings = FlowStatsManager.getInstance(inApp);
		packageManager = inApp.getPackageManager();

		app = inApp;
		handler = inHandler;
	}

	/**
	 * Loads icons synchronously for every shown item not yet cached. Packages that are not found
	 * are skipped, so their rows keep the default icon and getView posts a load for them.
	 */
	public void loadIcons() {
		for (AppNetStat appInfo : (List<AppNetStat>) items)
		{
			try {
				final ApplicationInfo apkinf = packageManager.getApplicationInfo(appInfo.pkgName, PackageManager.GET_UNINSTALLED_PACKAGES);
				if (!iconCache.containsKey(appInfo.pkgName)) {
					LogUtil.debug("loadallicon","loading icon for " + appInfo.appName);
					iconCache.put(appInfo.pkgName, apkinf.loadIcon(packageManager));
				}
			} catch (PackageManager.NameNotFoundException e) {

			}

		}
	}


	public void refreshVisibleItems( ListActivity activity )
	{
		ListView view = activity.getListView();
		int start = view.getFirstVisiblePosition();
		int end = view.getLastVisiblePosition();

		final int count = items.size();
		// The last visible position can lie past the last item, for example 12 with 10 items, so
		// end is clamped to 9. Passing a null parent below works because a tagged row is reused
		// and parent is only needed to inflate.
		if (end >= count)
		{
			end = count - 1;
		}
		LogUtil.info( this, "updating from " + start + " to " + end );

		for (int i = start; i <= end; i++)
		{
			View view2 = (View) viewCache.get(i);
			if (view2 != null)
				getView(i, view2, null);
		}
	}

	/**
	 * Resets both the shown list and the saved list, dropping any filtered view of items.
	 */
	public void setItems( List inItems )
	{
		items = inItems;
		allItems = inItems;
	}

	/**
	 * Rebinds only on an actual change; hiding affects enableBox only.
	 */
	public void setSelectBoxHidden( boolean hide )
	{
		if (hide != this.selectBoxHidden)
		{
			this.selectBoxHidden = hide;
			notifyDataSetChanged();
		}
	}

	public int getCount()
	{
		return items.size();
	}

	public Filter getFilter()
	{
		if (filter == null)
		{
			filter = new AppFilter( this );
		}
		return filter;
	}

	public Object getItem( int position )
	{
		return items.get(position);
	}

	public long getItemId( int position )
	{
		return position;
	}

	@Override
	public View getView( int position, View inView, ViewGroup parent )
	{
		View view = null;
		ViewHolder holder = null;

		AppNetStat appInfo = (AppNetStat) items.get(position);
		if (inView != null && inView.getTag() != null)
		{
			holder = (ViewHolder) inView.getTag();
			view = inView;
		}

		// A recycled view without a holder tag is not reused; a new row is inflated instead.
		if (holder == null)
		{
			holder = new ViewHolder( this );
			view = LayoutInflater.from( parent.getContext() ).inflate(R.layout.listitem2, null);

			holder.enableBox = (CheckBox) view.findViewById(R.id.chk_wifi);
			holder.selectBox = (CheckBox) view.findViewById(R.id.chk_3g);
			holder.icon = (ImageView) view.findViewById(R.id.imgicon);
			holder.name = (TextView) view.findViewById(R.id.itemname);
			holder.txBytes = (TextView) view.findViewById(R.id.txbytes);
			holder.rxBytes = (TextView) view.findViewById(R.id.rxbytes);
			holder.totalBytes = (TextView) view.findViewById(R.id.totalbytes);
			holder.typeIcon = (ImageView) view.findViewById(R.id.imgtype);
			holder.stateIcon = (ImageView) view.findViewById(R.id.imgstate);

			view.setTag(holder);
		}

		// hold the view in cache
		viewCache.put(position, view);

		holder.name.setText(appInfo.appName);
		if (appInfo.flagged)
		{
			holder.name.setTextColor(Color.parseColor("#008000"));
		}
		else
		{
			holder.name.setTextColor(Color.BLACK);
		}

		holder.rxBytes.setText(FormatUtils.formatSizeDecimal(appInfo.totalTx));
		holder.txBytes.setText(FormatUtils.formatSizeDecimal(appInfo.totalRx));
		holder.totalBytes.setText(FormatUtils.formatSizeDecimal(appInfo.statTime));

		int drawable = (appInfo.connState == 2) ? R.drawable.conn_on : R.drawable.conn_off;
		holder.stateIcon.setBackgroundResource(drawable);
		drawable = (appInfo.connState == 1) ? R.drawable.main : R.drawable.wifi;
		holder.typeIcon.setBackgroundResource(drawable);

		LogUtil.debug( this, "position:" + position + ",viewId:" + view.getId() );
		// The AppNetStat rides on each checkbox's tag so onClick knows which app the box belongs
		// to.
		holder.selectBox.setTag(appInfo);
		holder.selectBox.setChecked(appInfo.dataChecked);
		holder.selectBox.setOnClickListener(this);

		holder.enableBox.setTag(appInfo);
		holder.enableBox.setChecked(appInfo.wifiChecked);
		holder.enableBox.setOnClickListener(this);

		if (selectBoxHidden) {
			holder.enableBox.setVisibility(View.GONE);
		} else {
			holder.enableBox.setVisibility(View.VISIBLE);
		}
		// The system default app icon shows until the real one is cached. A background load is
		// posted unless the package is a key of FlowStatsManager.specialUidMap.
		Drawable icon = (Drawable) iconCache.get(appInfo.pkgName);
		Drawable shownIcon = icon != null ? icon : app.getResources().getDrawable(android.R.drawable.sym_def_app_icon);
		holder.icon.setBackgroundDrawable(shownIcon);
		if(icon == null && !FlowStatsManager.specialUidMap.containsKey(appInfo.pkgName))
		{
			app.getBackgroundHandler().getSecondaryHandler().post(new IconLoadTask(this, appInfo, iconCache, app, holder));

		}

		// The row's id becomes its position, which the debug line above logs on the next bind.
		view.setId(position);
		return view;
	}

	/**
	 * Only the two checkbox ids are handled. The model flag is toggled and the box is set from it,
	 * so the model decides what is shown. The save gets allItems, so apps hidden by the current
	 * filter are saved too.
	 */
	public void onClick( View view )
	{
		if (view.getId() != R.id.chk_wifi && view.getId() != R.id.chk_3g) 
			return;
		
		CheckBox cb = (CheckBox) view;
		final AppNetStat appInfo = (AppNetStat) cb.getTag();
		if (cb.getId() == R.id.chk_3g)
		{
			appInfo.dataChecked = !appInfo.dataChecked;
			cb.setChecked(appInfo.dataChecked);
		}
		if (cb.getId() == R.id.chk_wifi ) {
			appInfo.wifiChecked = !appInfo.wifiChecked;
			cb.setChecked(appInfo.wifiChecked);
		}

		LogUtil.debug( this, "selected:" + appInfo );

		FirewallHelper.scheduleSave(app, handler, allItems);
	}
}
