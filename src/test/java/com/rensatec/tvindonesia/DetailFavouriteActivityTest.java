/*
 * Drives the favourite-story screen under Robolectric, reaching it the way the app does: the
 * favourites list is built, a row is clicked, and the intent that click starts builds the story
 * screen. Each test then checks one behaviour against the shipped favourites, which are Malin
 * Kundang, Sangkuriang and Danau Toba in list order. The list controller is kept in a field so a
 * test can pause and resume that same list after changing favourites and read its rows again.
 */
package com.rensatec.tvindonesia;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.MailTo;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DetailFavouriteActivityTest {
	/**
	 * Expected story texts, compared in full against what the story view shows and, for Danau
	 * Toba, against the email body.
	 */
	private static final String MALIN = "A poor boy from West Sumatra grew rich at sea and denied his old mother; her curse turned him and his ship to stone.";
	private static final String SANGKURIANG = "A son who did not know his mother wished to marry her; her task of a lake and a boat in one night left Tangkuban Perahu behind.";
	private static final String TOBA = "A fisherman broke his promise to his wife, who had been a fish, and the flood that followed became Lake Toba.";

	/**
	 * Replaced on each call to open, so it always refers to the list behind the most recently
	 * opened story.
	 */
	private ActivityController<StoriesFavoriteActivity> list;

	/** Opens the favourite in the given row as the app does: the list's item click starts the story screen. */
	private DetailFavouriteActivity open(int row) {
		// setup() runs the list through create, start and resume, so its rows exist before the
		// click.
		list = Robolectric.buildActivity(StoriesFavoriteActivity.class).setup();
		((ListView) list.get().findViewById(R.id.listLayout)).performItemClick(null, row, row);
		// The intent queued by the click carries the chosen title and position, so the story
		// screen gets the same extras as after a real tap.
		Intent intent = shadowOf(list.get()).getNextStartedActivity();
		return Robolectric.buildActivity(DetailFavouriteActivity.class, intent).setup().get();
	}

	/**
	 * Texts are compared exactly, so passing empty strings checks that both views were cleared.
	 */
	private static void assertShows(DetailFavouriteActivity activity, String title, String story) {
		assertEquals(title, ((TextView) activity.findViewById(R.id.titleTV)).getText().toString());
		assertEquals(story, ((TextView) activity.findViewById(R.id.storyTV)).getText().toString());
	}

	private static void click(DetailFavouriteActivity activity, int id) {
		activity.findViewById(id).performClick();
	}

	@Test
	public void readShowsTheTitleAndStoryMarkedFavourite() {
		DetailFavouriteActivity activity = open(1);

		assertShows(activity, "Sangkuriang", SANGKURIANG);
		// The drawable resource that built the button's background shows the favourite state
		// without reading the activity's fields.
		assertEquals(R.drawable.favourite_button_selected, shadowOf(activity.findViewById(R.id.favoriteButton).getBackground()).getCreatedFromResId());
	}

	@Test
	public void seekBarSetsTheTextSizeAndTheNextOpenStartsWithIt() {
		DetailFavouriteActivity activity = open(0);
		TextView story = (TextView) activity.findViewById(R.id.storyTV);
		// Sizes are compared with a zero delta, so seek bar progress 20 must give a text size of
		// exactly 20.
		assertEquals(12f, story.getTextSize(), 0f);

		((SeekBar) activity.findViewById(R.id.seekBar1)).setProgress(20);
		assertEquals(20f, story.getTextSize(), 0f);

		// A later open of a different row must start from the size the first screen left, so the
		// setting outlives one activity.
		DetailFavouriteActivity next = open(2);
		assertEquals(20, ((SeekBar) next.findViewById(R.id.seekBar1)).getProgress());
		assertEquals(20f, ((TextView) next.findViewById(R.id.storyTV)).getTextSize(), 0f);
	}

	@Test
	public void previousAndNextStepThroughTheFavouritesWithAToastAtEachEnd() {
		DetailFavouriteActivity activity = open(0);

		// From row 0, going back stays on Malin Kundang and only toasts. Two forward steps reach
		// Danau Toba, a third stays there with the last-position toast, and one step back lands on
		// Sangkuriang.
		click(activity, R.id.go_backwordBtn);
		assertEquals("You are at First Position", ShadowToast.getTextOfLatestToast());
		assertShows(activity, "Malin Kundang", MALIN);
		click(activity, R.id.go_forwardBtn);
		click(activity, R.id.go_forwardBtn);
		assertShows(activity, "Danau Toba", TOBA);
		click(activity, R.id.go_forwardBtn);
		assertEquals("You are at last Position", ShadowToast.getTextOfLatestToast());
		click(activity, R.id.go_backwordBtn);
		assertShows(activity, "Sangkuriang", SANGKURIANG);
	}

	@Test
	public void unmarkingMovesToTheNeighbourAndDropsItFromTheList() {
		DetailFavouriteActivity activity = open(1);

		// Unmarking Sangkuriang moves to the next favourite, Danau Toba. Unmarking Toba, which is
		// then the last in the list, moves back to Malin Kundang.
		click(activity, R.id.favoriteButton);
		assertShows(activity, "Danau Toba", TOBA);
		click(activity, R.id.favoriteButton);
		assertShows(activity, "Malin Kundang", MALIN);

		// Pausing and resuming the list must show only the one favourite left, so the list
		// reflects database changes on resume.
		list.pause().resume();
		assertEquals(Arrays.asList("Malin Kundang"), StoriesFavoriteActivityTest.rows(list.get()));
	}

	@Test
	public void unmarkingTheLastShowsTheDialogAndMarkingSetsItAgain() {
		// Leaves only Malin Kundang and Sangkuriang, so two unmarks empty the favourites.
		StoriesFavoriteActivityTest.setNotFavourite("Danau Toba");
		DetailFavouriteActivity activity = open(0);
		StoriesDataBaseHelperOld db = new StoriesDataBaseHelperOld(RuntimeEnvironment.getApplication());

		click(activity, R.id.favoriteButton);
		assertShows(activity, "Sangkuriang", SANGKURIANG);
		// With nothing left, both views are blanked, the favourite list reads back as null rather
		// than empty, and the no-favourite dialog appears.
		click(activity, R.id.favoriteButton);
		assertShows(activity, "", "");
		assertNull(db.getFavouriteTitleList());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("No topic has been marked as Favorite", shadowOf(dialog).getMessage());

		// Marking again while the dialog is open re-marks Sangkuriang, the story just unmarked,
		// and restores the selected background.
		click(activity, R.id.favoriteButton);
		assertEquals(Arrays.asList("Sangkuriang"), db.getFavouriteTitleList());
		assertEquals(R.drawable.favourite_button_selected, shadowOf(activity.findViewById(R.id.favoriteButton).getBackground()).getCreatedFromResId());
		// Only after the dialog's OK does the story screen finish.
		StoriesFavoriteActivityTest.clickOk(dialog);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void likeViewsTheAppsPage() {
		DetailFavouriteActivity activity = open(0);

		click(activity, R.id.likeBtn);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(API.like_url, intent.getDataString());
	}

	@Test
	public void menuEmailsTheStoryAndExitCloses() {
		DetailFavouriteActivity activity = open(2);
		RoboMenu menu = new RoboMenu(activity);
		// The menu is filled by calling the activity directly, so the tests depend on item order:
		// index 0 is Email and index 1 is Exit.
		activity.onCreateOptionsMenu(menu);

		assertEquals("Email", menu.getItem(0).getTitle());
		activity.onOptionsItemSelected(menu.getItem(0));
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, intent.getAction());
		// The mailto data is parsed back to check that subject and body hold the open story's
		// title and full text, which for row 2 is Danau Toba.
		MailTo mail = MailTo.parse(intent.getDataString());
		assertEquals("Danau Toba", mail.getSubject());
		assertEquals(TOBA, mail.getBody());

		assertEquals("Exit", menu.getItem(1).getTitle());
		activity.onOptionsItemSelected(menu.getItem(1));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void backClosesTheStory() {
		DetailFavouriteActivity activity = open(0);

		// Only a key-down event is sent, with no key-up, so finishing must follow from onKeyDown
		// alone.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(activity.isFinishing());
	}
}
