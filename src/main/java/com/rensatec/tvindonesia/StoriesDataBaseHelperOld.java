/*
 * Reads and updates rows of a Stories table, and one Articles table, in an SQLite database opened
 * through SQLiteAssetHelper under the name mydatabase at version 1. Each list method opens the
 * writable database into the shared myDatabase field, walks a cursor over a query, collects one
 * column as strings, and then closes both cursor and database in a finally block. The favourite
 * flag lives in the type column: setFavourite writes 0, setNotFavourite writes 1, and the
 * getFavourite readers filter on type = 0. getDetailStory and the setters leave the database open.
 */
package com.rensatec.tvindonesia;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

import java.util.ArrayList;

public class StoriesDataBaseHelperOld extends SQLiteAssetHelper {
    /**
     * Every method reassigns this before use, because the list methods close it in their finally
     * blocks; a handle kept from an earlier call may already be closed.
     */
    private SQLiteDatabase myDatabase;

    private static final String DATABASE_NAME = "mydatabase";
    private static final int DATABASE_VERSION = 1;

    public StoriesDataBaseHelperOld(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        // Opening here makes the helper create or copy the database when the object is built
        // rather than on the first query.
        myDatabase = getWritableDatabase();
    }

    /**
     * Returns the _id of every Stories row whose title equals the argument, as strings in cursor
     * order; for two rows titled X with ids 3 and 7 the result is ["3", "7"]. It gives null rather
     * than an empty list when no row matches or the query throws, because the list is only created
     * once a first row exists.
     */
    public ArrayList<String> getIdOfTitle(String title){
        myDatabase =  getWritableDatabase();
        Cursor cursor = null;
        ArrayList<String> IdList = null;
        try {
            String FilterCategoryTitle = "SELECT * FROM Stories Where title = ?";
            // The title is bound as a parameter, so quote characters in it are not parsed as SQL.
            cursor = myDatabase.rawQuery(FilterCategoryTitle, new String[]{title});
            if (cursor != null && cursor.moveToFirst()) {
                IdList = new ArrayList<>();
                int index;
                do {
                    index = cursor.getColumnIndexOrThrow("_id");
                    String idEntity = String.valueOf(cursor.getInt(index));
                    IdList.add(idEntity);
                } while (cursor.moveToNext());
                System.out.println("it comes in IdList");
            }
        }catch(Exception e){
            e.printStackTrace();
        }finally{
            if(cursor != null && !cursor.isClosed()){
                cursor.deactivate();
                cursor.close();
            }
            if(myDatabase != null){
                myDatabase.close();
            }
        }
        System.out.println("IdList is: "+IdList);
        return IdList;
    }
    /**
     * Collects the type column of favourite rows; with the type = 0 filter, every entry holds the
     * favourite value and the list's size is the number of favourites, or null when there are
     * none.
     */
    public ArrayList<String> getFavouriteTypeList(){
        myDatabase =  getWritableDatabase();
        Cursor c = null;
        ArrayList<String> TypeList = null;
        try {
            c = myDatabase.rawQuery("SELECT * FROM Stories where type = 0", null);
            if (c != null && c.moveToFirst()) {
                TypeList = new ArrayList<>();
                int index;
                do {
                    index = c.getColumnIndexOrThrow("type");
                    TypeList.add(c.getString(index));

                } while (c.moveToNext());
            }
        }catch(Exception e){
            e.printStackTrace();
        }finally{
            if(c != null && !c.isClosed()){
                c.deactivate();
                c.close();
            }
            if(myDatabase != null){
                myDatabase.close();
            }
        }
        System.out.println("TypeList is: "+TypeList);
        return TypeList;
    }

    /**
     * Returns every title in Stories in query order, or null for an empty table or a failed query.
     */
    public ArrayList<String> getStoryTitleList(){
        myDatabase =  getWritableDatabase();
        Cursor c = null;
        ArrayList<String> TitleList = null;
        try {
            c = myDatabase.rawQuery("SELECT * FROM Stories", null);
            if (c != null && c.moveToFirst()) {
                TitleList = new ArrayList<>();
                int index;
                do {
                    index = c.getColumnIndexOrThrow("title");
                    TitleList.add(c.getString(index));

                } while (c.moveToNext());
                System.out.println("it comes in TitleList");
            }
        }catch(Exception e){
            e.printStackTrace();
        }finally{
            if(c != null && !c.isClosed()){
                c.deactivate();
                c.close();
            }
            if(myDatabase != null){
                myDatabase.close();
            }
        }
        System.out.println("TitleList is: "+TitleList);
        return TitleList;
    }

    /**
     * Returns a cursor over the distinct rows with this title, limited to five columns and already
     * placed on its first row. Nothing is closed here, so the caller owns the cursor and must
     * close it.
     */
    public Cursor getDetailStory(String title) throws SQLException {
        myDatabase =  getWritableDatabase();

        Cursor c = myDatabase.query(true, "Stories", new String[]{
                        "_id", "no", "title", "image", "description"},
                "title=?", new String[]{title}, null, null, null, null);
        if (c != null) {
            // From the starting position, moveToNext lands on the first row, so callers can read
            // columns without moving first. With no match the cursor ends up past the end instead.
            c.moveToNext();
        }
        return c;

    }

    /**
     * Returns the description of each row whose title matches, one entry per matching row, or null
     * when nothing matches or the query fails.
     */
    public ArrayList<String> getTitleDetail(String title){
        myDatabase =  getWritableDatabase();
        Cursor c = null;
        ArrayList<String> DescriptionList = null;
        try {

            String FilterCategoryTitle = "SELECT * FROM Stories Where title = ?";
            c = myDatabase.rawQuery(FilterCategoryTitle, new String[]{title});
            if (c != null && c.moveToFirst()) {
                DescriptionList = new ArrayList<>();
                int index;
                do {
                    index = c.getColumnIndexOrThrow("description");
                    DescriptionList.add(c.getString(index));
                } while (c.moveToNext());
                System.out.println("it comes in DescriptionList");
            }
        }catch(Exception e){
            e.printStackTrace();
        }finally{
            if(c != null && !c.isClosed()){
                c.deactivate();
                c.close();
            }
            if(myDatabase != null){
                myDatabase.close();
            }
        }
        System.out.println("DescriptionList is: "+DescriptionList);
        return DescriptionList;
    }
    /**
     * Lists the type of every row, so a 0 entry marks a row set by setFavourite and a 1 entry a
     * row set by setNotFavourite.
     */
    public ArrayList<String> getTypeList(){
        myDatabase =  getWritableDatabase();
        Cursor c = null;
        ArrayList<String> TypeList = null;
        try {
            c = myDatabase.rawQuery("SELECT * FROM Stories", null);
            if (c != null && c.moveToFirst()) {
                TypeList = new ArrayList<>();
                do {
                    TypeList.add(c.getString(c.getColumnIndex("type")));
                } while (c.moveToNext());
            }
        }catch(Exception e){
            e.printStackTrace();
        }finally{
            if(c != null && !c.isClosed()){
                c.deactivate();
                c.close();
            }
            if(myDatabase != null){
                myDatabase.close();
            }
        }
        System.out.println("TypeList is: "+TypeList);
        return TypeList;
    }




    /**
     * Returns the titles of favourite rows. This method has no catch clause, so a query or column
     * error reaches the caller after the finally block has closed the cursor and the database.
     */
    public ArrayList<String> getFavouriteTitleList(){
        myDatabase =  getWritableDatabase();
        Cursor c = null;
        ArrayList<String> TitleList = null;
        try {
            c = myDatabase.rawQuery("SELECT * FROM Stories where type = 0", null);
            if (c != null && c.moveToFirst()) {
                TitleList = new ArrayList<>();
                int index;
                do {
                    index = c.getColumnIndexOrThrow("title");
                    TitleList.add(c.getString(index));

                } while (c.moveToNext());
            }
        }finally{
            if(c != null && !c.isClosed()){
                c.deactivate();
                c.close();
            }
            if(myDatabase != null){
                myDatabase.close();
            }
        }
        System.out.println("TitleList is: "+TitleList);
        return TitleList;
    }
    /**
     * Returns the description of each row with type 0, or null when there are no favourites or the
     * query fails.
     */
    public ArrayList<String> getFavouriteSubTitleList(){
        myDatabase =  getWritableDatabase();
        Cursor c = null;
        ArrayList<String> DescriptionList = null;
        try {
            c = myDatabase.rawQuery("SELECT * FROM Stories where type = 0", null);
            if (c != null && c.moveToFirst()) {
                DescriptionList = new ArrayList<>();
                int index;
                do {
                    index = c.getColumnIndexOrThrow("description");
                    DescriptionList.add(c.getString(index));

                } while (c.moveToNext());
            }
        }catch(Exception e){
            e.printStackTrace();
        }finally{
            if(c != null && !c.isClosed()){
                c.deactivate();
                c.close();
            }
            if(myDatabase != null){
                myDatabase.close();
            }
        }
        System.out.println("DescriptionList is: "+DescriptionList);
        return DescriptionList;
    }

    /**
     * Sets type to 0 on every row with this title and reports whether at least one row changed;
     * the database stays open afterwards.
     */
    public boolean setFavourite(String title) {
        myDatabase = getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("type", 0);

        int rowsAffected = myDatabase.update("Stories", cv, "title = ?", new String[]{title});
        return rowsAffected > 0;
    }

    /**
     * Writing 1 takes the rows out of the type = 0 favourite queries; false means no row has this
     * title.
     */
    public boolean setNotFavourite(String title) {
        myDatabase = getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("type", 1);

        int rowsAffected = myDatabase.update("Stories", cv, "title = ?", new String[]{title});
        return rowsAffected > 0;
    }

    /**
     * Stores the current time in milliseconds in the subcategory column of the Articles rows whose
     * address equals the argument, and returns true when at least one row was updated.
     */
    public boolean setRecent(String title) {
        myDatabase = getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("subcategory", System.currentTimeMillis());

        int rowsAffected = myDatabase.update("Articles", cv, "address = ?", new String[]{title});
        return rowsAffected > 0;
    }


}
