package com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.Add_Utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SimpleRec extends BroadcastReceiver {
	OurAppDatabaseAdapter dbAdapter;

	/*
	 * This is the BroadCastReceiver of the application which helps in tracking
	 * a new application installed on our phone and if it is available in
	 * Database and our list then if it will be installed, it will add points to
	 * Points and TempPoint
	 * 
	 * @see android.content.BroadcastReceiver#onReceive(android.content.Context,
	 * android.content.Intent)
	 */
	@Override
	public void onReceive(final Context context, Intent intent) {
		dbAdapter = new OurAppDatabaseAdapter(context);
		List<PackageInfo> packs = null;
		try {
			packs = context.getPackageManager().getInstalledPackages(
					PackageManager.GET_META_DATA);

			Collections.sort(packs, new Comparator<PackageInfo>() {

				@Override
				public int compare(PackageInfo object1, PackageInfo object2) {
					String first = Long.toString(object2.firstInstallTime);
					String second = Long.toString(object1.firstInstallTime);

					return first.compareTo(second);
				}

			});

			if (dbAdapter.getDownloadMasterSize() == 0) {
				return;
			}

			if (!dbAdapter.getAppIdFromPackageName(packs.get(0).packageName)
					.equals("")) {
				String appId = dbAdapter.getAppIdFromPackageName(packs.get(0).packageName);
				if (appInstalledOrNot(packs.get(0).packageName, context)) {
					int temp = Integer.parseInt(PrefMethods.getTempPoint())
							+ Integer.parseInt(appId);
					PrefMethods
							.editor("point",
									String.valueOf(Integer
											.parseInt(PrefMethods.getPoints())
											+ Integer.parseInt(appId)));
					PrefMethods.editor("tempPoint",
							String.valueOf(temp));
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	private boolean appInstalledOrNot(String uri, Context context) {
		boolean app_installed = false;
		try {
			PackageManager pm = context.getPackageManager();
			pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
			app_installed = true;
		} catch (Exception e) {
			e.printStackTrace();
			app_installed = false;
		}
		return app_installed;
	}
}
