/*
 * Hosts a preference hierarchy in a support ListFragment by driving PreferenceManager through
 * reflection. onCreate builds the manager, inflates the XML resource into a screen, queues a bind
 * and reports the screen to the activity. onCreateView returns one ListView that is kept for the
 * fragment's whole life. Stop, destroy and activity-result callbacks are passed on to the manager.
 * Each reflective call catches its exception and prints it, so a failure leaves the manager or
 * screen null.
 */
package net.ixtano.himanager.ui.pref;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ListView;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

import net.ixtano.himanager.R;

/**
 * 实现定制Preference的Fragment
 * 
 */
public class PrefListFragment extends ListFragment {
	private PreferenceManager preferenceManager;
	/**
	 * Resource id of the preference XML. It is saved under "xml" so that a fragment recreated
	 * through the default constructor inflates the same resource.
	 */
	private int xmlResId;
	private ListView listView;

	/** Default constructor */
	public PrefListFragment() {
	}

	public PrefListFragment(int xmlId) {
		super();
		xmlResId = xmlId;
	}

	public static PrefListFragment newInstance(int resId) {
		return new PrefListFragment(resId);
	}

	/**
	 * Queues message 0 on the handler unless one is already waiting, so several calls in a row
	 * leave only one pending message.
	 */
	private void postBind() {
		if (handler != null && !handler.hasMessages(0)) {
			handler.obtainMessage(0).sendToTarget();
		}
	}

	final void bindScreen() {
		final PreferenceScreen preferenceScreen = getPreferenceScreen();
		// Binding is skipped while either the screen or the list view is missing.
		if (preferenceScreen != null && listView != null) {
			preferenceScreen.bind(listView);
		}
	}

	private Handler handler = new FragmentHandler(this);

	private PreferenceManager createPreferenceManager() {
		PreferenceManager pm = null;
		try {
			// the constructor is hidden, so it is reached through reflection
			Constructor<PreferenceManager> constructor = PreferenceManager.class
					.getDeclaredConstructor(Activity.class, int.class);
			constructor.setAccessible(true);
			pm = constructor
					.newInstance(getActivity(), 100);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return pm;
	}

	/**
	 * 获取{@link PreferenceScreen}
	 * 
	 * @return {@link PreferenceScreen}
	 */
	public PreferenceScreen getPreferenceScreen() {
		PreferenceScreen pScreen = null;
		try {
			Method m = PreferenceManager.class
					.getDeclaredMethod("getPreferenceScreen");
			m.setAccessible(true);
			pScreen = (PreferenceScreen) m.invoke(preferenceManager);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return pScreen;
	}

	/**
	 * 设置{@link PreferenceScreen}（若设置成功且传入一个非空对象，会重新绑定列表）
	 */
	public void setPreferenceScreen(PreferenceScreen pScreen) {
		try {
			Method m = PreferenceManager.class.getDeclaredMethod(
					"setPreferences", PreferenceScreen.class);
			m.setAccessible(true);
			// A bind is posted only when setPreferences returns true and the screen is non-null.
			if ((Boolean) m.invoke(preferenceManager, pScreen)) {
				if (pScreen != null) {
					postBind();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void inflatePreferences(int resId) {
		try {
			Method m = PreferenceManager.class.getDeclaredMethod(
					"inflateFromResource", Context.class, int.class,
					PreferenceScreen.class);
			m.setAccessible(true);
			// The current screen is passed as the root to inflate into, and the result is then set
			// through setPreferenceScreen.
			setPreferenceScreen((PreferenceScreen) m.invoke(preferenceManager,
					getActivity(), resId, getPreferenceScreen()));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		try {
			Method m = PreferenceManager.class.getDeclaredMethod(
					"dispatchActivityResult", int.class, int.class,
					Intent.class);
			m.setAccessible(true);
			m.invoke(preferenceManager, requestCode, resultCode, data);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A restored id overrides the one given to the constructor.
		if (savedInstanceState != null)
			xmlResId = savedInstanceState.getInt("xml");
		preferenceManager = createPreferenceManager();
		listView = (ListView) LayoutInflater.from(getActivity()).inflate(
				R.layout.pref_listview, null);
		listView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		inflatePreferences(xmlResId);
		// The bind is queued first. The host activity must implement ScreenListener, and it
		// receives the inflated screen and resource id.
		postBind();
		((ScreenListener) getActivity()).onScreenChanged(getPreferenceScreen(),
				xmlResId);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The same ListView is returned each time, so a bind is queued again.
		postBind();
		return listView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		listView = null;
		try {
			Method m = PreferenceManager.class.getDeclaredMethod("dispatchActivityDestroy");
			m.setAccessible(true);
			m.invoke(preferenceManager);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The ListView is reused, so it is detached from its old parent first; a view that already
		// has a parent cannot be added to a new container.
		final ViewParent p = listView.getParent();
		if (p != null) {
			((ViewGroup) p).removeView(listView);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		  outState.putInt("xml", xmlResId);
		  super.onSaveInstanceState(outState);
	}

	@Override
	public void onStop() {
		super.onStop();
		try {
			Method m = PreferenceManager.class.getDeclaredMethod("dispatchActivityStop");
			m.setAccessible(true);
			m.invoke(preferenceManager);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
