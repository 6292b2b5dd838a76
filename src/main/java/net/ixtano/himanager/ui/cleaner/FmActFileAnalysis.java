/*
 * Hosts the file analysis screen. onCreate creates a new shared folderMap, adds the root
 * FmActFileAnalysis$FmFileAnalysis fragment and starts FileAnalysisService through
 * WakefulIntentService; onDestroy stops that service.
 */
package net.ixtano.himanager.ui.cleaner;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.HashMap;

import net.ixtano.common.util.CommonUtils;
import net.ixtano.himanager.R;
import net.ixtano.himanager.cleaner.fileanalysis.FileAnalysisService;
import net.ixtano.himanager.common.AppUtils;
import net.ixtano.himanager.service.WakefulIntentService;
import net.ixtano.himanager.ui.common.FmActivityBase;

public class FmActFileAnalysis extends FmActivityBase {

	/**
	 * Static so the fragments and the service calls share one map; each onCreate replaces it with
	 * an empty map, dropping earlier results.
	 */
	public static HashMap folderMap;
	private Intent serviceIntent;

	private void initAnalysis() {
		serviceIntent = new Intent(FmActFileAnalysis.this,
				FileAnalysisService.class);
		setTitleText(getString(R.string.file_analysis_title));
		folderMap = new HashMap();
		FmActFileAnalysis$FmFileAnalysis root = FmActFileAnalysis$FmFileAnalysis.newInstance(this, FileAnalysisService.getRootDir());
		AppUtils.addFragment(this, R.id.file_analysis_container,
				root, false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CommonUtils.loadTestMode((Context) this);
		setContentView(R.layout.file_analysis);
		initAnalysis();
		// initAnalysis has to run first because it builds serviceIntent.
		WakefulIntentService.startWakefulService(this, serviceIntent);
	}

	@Override
	protected void onDestroy() {
		stopService(serviceIntent);
		super.onDestroy();
	}

}
