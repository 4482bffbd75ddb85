/*
 * Starts whichever activity the package manager gives as the launch target and prints its name. It
 * then prints either the message of the dialog that screen opened or the favourite titles its list
 * shows. It asserts nothing, so its output is only for reading.
 */
package com.rensatec.tvindonesia;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.robolectric.Shadows.shadowOf;

// Starts the app as its launcher does and prints what the first screen shows.
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	@Test
	public void start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// The launch intent names the activity class, which is loaded by name and checked to be an
		// Activity before it is built.
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
		System.out.println("Started " + launcher.getSimpleName());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// A dialog means there is no list worth reading, as when no favourites are marked, so the
		// run stops there.
		if (dialog != null) {
			System.out.println("Dialog: " + shadowOf(dialog).getMessage());
			return;
		}
		// rows reads the listLayout view, so this step needs the launcher screen to contain that
		// list.
		for (String title : StoriesFavoriteActivityTest.rows(activity)) {
			System.out.println("Favourite: " + title);
		}
	}
}
