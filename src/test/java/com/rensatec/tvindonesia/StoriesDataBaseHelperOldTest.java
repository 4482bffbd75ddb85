/*
 * Checks the old stories database helper against the data it starts with. The first test covers
 * reads of titles, types, favourites, ids and story details. The second covers writes that mark,
 * unmark and time-stamp rows.
 */
package com.rensatec.tvindonesia;

import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StoriesDataBaseHelperOldTest {
	private final StoriesDataBaseHelperOld db = new StoriesDataBaseHelperOld(RuntimeEnvironment.getApplication());

	@Test
	public void readsAnswerFromTheShippedStories() {
		assertEquals(Arrays.asList("Malin Kundang", "Timun Mas", "Sangkuriang", "Roro Jonggrang", "Danau Toba"), db.getStoryTitleList());
		// Types line up with titles by index, so Timun Mas and Roro Jonggrang are type 1 and the
		// other three are type 0.
		assertEquals(Arrays.asList("0", "1", "0", "1", "0"), db.getTypeList());
		assertEquals(StoriesFavoriteActivityTest.FAVOURITES, db.getFavouriteTitleList());
		assertEquals(Arrays.asList("0", "0", "0"), db.getFavouriteTypeList());
		// Subtitles follow favourite order, so index 2 is Danau Toba's story text.
		assertEquals(3, db.getFavouriteSubTitleList().size());
		assertTrue(db.getFavouriteSubTitleList().get(2).endsWith("became Lake Toba."));

		assertEquals(Arrays.asList("2"), db.getIdOfTitle("Timun Mas"));
		// Ids count from 1 in title order, so Timun Mas is 2. An unknown title returns null rather
		// than an empty list.
		assertNull(db.getIdOfTitle("Unknown"));
		assertTrue(db.getTitleDetail("Timun Mas").get(0).startsWith("A girl born from a golden cucumber"));
		assertNull(db.getTitleDetail("Unknown"));

		// Columns are read without moving the cursor, so getDetailStory must return it already on
		// its row. The caller closes it.
		Cursor story = db.getDetailStory("Roro Jonggrang");
		assertEquals(4, story.getInt(story.getColumnIndexOrThrow("_id")));
		assertEquals("Roro Jonggrang", story.getString(story.getColumnIndexOrThrow("title")));
		assertTrue(story.getString(story.getColumnIndexOrThrow("description")).startsWith("A princess"));
		story.close();
	}

	@Test
	public void writesMarkFavouritesAndStampArticles() {
		assertTrue(db.setNotFavourite("Malin Kundang"));
		assertTrue(db.setFavourite("Timun Mas"));
		assertEquals(Arrays.asList("Timun Mas", "Sangkuriang", "Danau Toba"), db.getFavouriteTitleList());
		// Both setters return false when no row has the given title.
		assertFalse(db.setFavourite("Unknown"));
		assertFalse(db.setNotFavourite("Unknown"));

		// An Articles row keyed by address is inserted by hand first, because setRecent stamps an
		// existing row and returns false for an unknown address.
		db.getWritableDatabase().execSQL("INSERT INTO Articles (address) VALUES ('Timun Mas')");
		long before = System.currentTimeMillis();
		assertTrue(db.setRecent("Timun Mas"));
		Cursor article = db.getWritableDatabase().rawQuery("SELECT subcategory FROM Articles WHERE address = 'Timun Mas'", null);
		article.moveToFirst();
		// The stamp is stored in the subcategory column as a millisecond time no earlier than just
		// before the call.
		assertTrue(article.getLong(0) >= before);
		article.close();
		assertFalse(db.setRecent("Unknown"));
	}
}
