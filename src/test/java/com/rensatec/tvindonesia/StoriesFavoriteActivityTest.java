/*
 * Tests the favourites list screen. It also holds helpers that the story-screen and start tests
 * use to read the shown rows, unmark favourites directly in the database before a screen is built,
 * and press a dialog's OK button. The tests cover the shipped list with its banner, the empty case
 * whose dialog closes the screen, case-insensitive search with cancel, and an item click that
 * opens the story screen and tries the interstitial ad.
 */
package com.rensatec.tvindonesia;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StoriesFavoriteActivityTest {
	/**
	 * Shipped favourites in list order, used by several tests to compare whole lists.
	 */
	static final List<String> FAVOURITES = Arrays.asList("Malin Kundang", "Sangkuriang", "Danau Toba");

	static List<String> rows(Activity activity) {
		ListView list = (ListView) activity.findViewById(R.id.listLayout);
		List<String> titles = new ArrayList<String>();
		// Rows are read by asking the adapter for each view, not from the ListView's children, so
		// every row counts even if it was never laid out.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			titles.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.toptext)).getText().toString());
		}
		return titles;
	}

	/**
	 * Opens and closes its own helper, so the change is already in the database when the activity
	 * under test is built.
	 */
	static void setNotFavourite(String... titles) {
		StoriesDataBaseHelperOld db = new StoriesDataBaseHelperOld(RuntimeEnvironment.getApplication());
		for (String title : titles) {
			db.setNotFavourite(title);
		}
		db.close();
	}

	static void clickOk(AlertDialog dialog) {
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs whatever the click queued, so its effects are visible before
		// the caller checks them.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void startListsTheShippedFavouritesWithABanner() {
		StoriesFavoriteActivity activity = Robolectric.buildActivity(StoriesFavoriteActivity.class).setup().get();

		assertEquals(FAVOURITES, rows(activity));
		// The banner must be the first child of addMobLayout.
		assertTrue(((LinearLayout) activity.findViewById(R.id.addMobLayout)).getChildAt(0) instanceof AdView);
	}

	@Test
	public void noFavouritesShowsTheDialogWhoseOkCloses() {
		// Unmarks all three shipped favourites, so the screen starts with an empty list.
		setNotFavourite(FAVOURITES.toArray(new String[0]));
		StoriesFavoriteActivity activity = Robolectric.buildActivity(StoriesFavoriteActivity.class).setup().get();

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("No topic has been marked as Favorite", shadowOf(dialog).getMessage());
		assertTrue(rows(activity).isEmpty());
		clickOk(dialog);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void searchFiltersIgnoringCaseAndCancelShowsAll() {
		StoriesFavoriteActivity activity = Robolectric.buildActivity(StoriesFavoriteActivity.class).setup().get();
		EditText search = (EditText) activity.findViewById(R.id.searchEdiText);

		search.performClick();
		// Clicking the search box shows its cursor, and cancel clears the text and hides the
		// cursor again.
		assertTrue(search.isCursorVisible());
		// "aNG" matches Malin Kundang and Sangkuriang whatever the case, but not Danau Toba.
		search.setText("aNG");
		assertEquals(Arrays.asList("Malin Kundang", "Sangkuriang"), rows(activity));
		activity.findViewById(R.id.cancelButton).performClick();
		assertEquals("", search.getText().toString());
		assertFalse(search.isCursorVisible());
		assertEquals(FAVOURITES, rows(activity));
	}

	@Test
	public void itemClickOpensTheFavouriteWithItsPositionAndAsksForTheInterstitial() {
		StoriesFavoriteActivity activity = Robolectric.buildActivity(StoriesFavoriteActivity.class).setup().get();
		((EditText) activity.findViewById(R.id.searchEdiText)).setText("toba");
		// Setting mHitung to muncul makes this click try the interstitial. No ad is loaded, so a
		// "not ready" message is logged under the Full Screen tag and mHitung ends at 1.
		API.mHitung = API.muncul;

		((ListView) activity.findViewById(R.id.listLayout)).performItemClick(null, 0, 0);

		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(DetailFavouriteActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("Danau Toba", intent.getStringExtra("title"));
		// The position is the story's index in the full favourites list, 2, not its row in the
		// filtered list, 0.
		assertEquals(2, intent.getIntExtra("position", -1));
		assertTrue(ShadowLog.getLogsForTag("Full Screen").get(0).msg.contains("not ready"));
		assertEquals(1, API.mHitung);
	}
}
