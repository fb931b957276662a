/*
 * Serves as the app's data layer over one SQLite file, opened through a lazily created
 * process-wide SQLiteOpenHelper instance. The constructor makes sure the app's own fav and books
 * tables exist. Every other method reads tables that no code here creates, so they must already be
 * in the file: cyclopediaTree, notes, topics, topicCyclopediaTree, tree, QuranSurahs, SurahVerses
 * and cyclopediaReferences. Tree-view methods load root rows and then fill each node's Items
 * depth-first through the GetTreeParentChild overloads. The letter-index methods run the matching
 * root query once per letter with limit 1. getInstance must run before getDatabase,
 * BeginTransaction, EndTransaction or InsertToDB, because those four read the static instance
 * field.
 */
package DataBase;

import Helper.DescriptionItem;
import Helper.PathItem;
import Helper.TreeItem;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import isca.ir.fAndmQuran.G;
import isca.ir.fAndmQuran.home.model.BookItem;
import isca.ir.fAndmQuran.home.model.LimitItem;
import isca.ir.fAndmQuran.home.model.TopicItem;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Locale;

public class Database extends SQLiteOpenHelper {
    /**
     * Single shared instance, set by the first getInstance call and kept for the life of the
     * process.
     */
    private static Database db;
    public static final String DB_NAME = "alldb.db";
    public static final String TREE_TABLE = "cyclopediaTree";
    /**
     * Verse table that GetAye reads by SurahVerseId.
     */
    public static final String SURA_TABLE = "SurahVerses";

    /**
     * The first call builds the instance with the given context. Later calls return that same
     * instance and ignore their argument.
     */
    public static Database getInstance(Context context) {
        if (db == null) {
            db = new Database(context);
        }
        return db;
    }


    /**
     * Version 1 is passed to the helper. getWritableDatabase opens or creates the file right away,
     * and the two CREATE IF NOT EXISTS statements then run on every construction. They are needed
     * here because onCreate only runs when the file is new, so a file that already holds the
     * content tables would otherwise never get fav and books.
     */
    private Database(Context context) {
        super(context, DB_NAME, null, 1);

        SQLiteDatabase db = this.getWritableDatabase();
        String createTableSql = "CREATE TABLE IF NOT EXISTS fav (id INTEGER PRIMARY KEY AUTOINCREMENT,contentID TEXT);";
        db.execSQL(createTableSql);
        createTableSql = "CREATE TABLE IF NOT EXISTS books (id INTEGER PRIMARY KEY ,title TEXT);";
        db.execSQL(createTableSql);
    }

    /**
     * Runs only when the helper creates a brand-new file, and makes the same two tables as the
     * constructor. IF NOT EXISTS keeps the two paths from clashing.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        String createTableSql = "CREATE TABLE IF NOT EXISTS fav (id INTEGER PRIMARY KEY AUTOINCREMENT,contentID TEXT);";
        db.execSQL(createTableSql);
        createTableSql = "CREATE TABLE IF NOT EXISTS books (id INTEGER PRIMARY KEY ,title TEXT);";
        db.execSQL(createTableSql);
    }

    /**
     * Empty body: the helper only calls this when the version passed to super is higher than the
     * file's stored version, which never happens while it stays 1.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * Returns the writable handle of the shared instance. When that handle reports closed,
     * getInstance returns the same existing instance, because the field is already set, and the
     * second getWritableDatabase call is what yields an open handle.
     */
    public SQLiteDatabase getDatabase(Context context) {
        if (db.getWritableDatabase().isOpen()) return db.getWritableDatabase();
        else {
            getInstance(context);
            return db.getWritableDatabase();
        }
    }

    /**
     * Opens a transaction on the shared writable handle. Each call must be paired with
     * EndTransaction on the same thread.
     */
    public void BeginTransaction(Context context) {
        if (db.getWritableDatabase().isOpen()) db.getWritableDatabase().beginTransaction();
        else {
            getInstance(context);
            db.getWritableDatabase().beginTransaction();
        }
    }

    /**
     * Always marks the transaction successful before ending it, so everything done since
     * BeginTransaction is committed. Calling it without an open transaction makes
     * setTransactionSuccessful throw.
     */
    public void EndTransaction(Context context) {
        if (!db.getWritableDatabase().isOpen()) getInstance(context);
        db.getWritableDatabase().setTransactionSuccessful();
        db.getWritableDatabase().endTransaction();
    }

    /**
     * Runs the given SQL text as is on the shared writable handle. It is usually wrapped between
     * BeginTransaction and EndTransaction so that many statements commit together.
     */
    public void InsertToDB(String query, Context context) {
        if (db.getWritableDatabase().isOpen()) db.getWritableDatabase().execSQL(query);
        else {
            getInstance(context);
            db.getWritableDatabase().execSQL(query);
        }

    }

    /**
     * OR IGNORE leaves an existing row untouched when the id is already in books, so a repeated
     * call does not overwrite the stored title.
     */
    public void AddBooks(int book, String title) {
        this.getWritableDatabase().execSQL("insert OR IGNORE into books (id, title) values(" + book + "," + title + ");");
    }

    /**
     * Binds id and title as parameters. As with the other overload, a duplicate id is silently
     * skipped.
     */
    public void AddBooks(BookItem book) {
        this.getWritableDatabase().execSQL("insert OR IGNORE into books (id, title) values(?, ?);", new Object[]{book.getId(), book.getTitle()});
    }

    /**
     * Reads every books row in table order. An empty table gives an empty list. The cursor is
     * closed before returning.
     */
    public ArrayList<BookItem> getBooks() {
        ArrayList<BookItem> data = new ArrayList<BookItem>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM books", null);
        if (cursor.moveToFirst()) {
            do {
                BookItem temp = new BookItem();
                temp.setId(cursor.getInt(cursor.getColumnIndex("id")));
                temp.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                data.add(temp);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return data;
    }

    /**
     * Loads all topics, then removes topic 29 and every topic whose direct parent is 29. Deeper
     * descendants of 29 are kept.
     */
    public ArrayList<TopicItem> getTopics() {
        ArrayList<TopicItem> data = new ArrayList<TopicItem>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM topics", null);
        if (cursor.moveToFirst()) {
            do {
                TopicItem temp = new TopicItem();
                temp.setId(cursor.getInt(cursor.getColumnIndex("topicid")));
                temp.setPid(cursor.getInt(cursor.getColumnIndex("parentid")));
                temp.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                temp.setDescription(cursor.getString(cursor.getColumnIndex("description")));
                data.add(temp);
            } while (cursor.moveToNext());
        }
        cursor.close();
        // The index only advances when nothing was removed, because remove shifts the next element
        // into slot i. For example, [A(pid 29), B(id 29), C]: A is removed at i=0, then B is
        // removed at i=0, then C stays and i becomes 1.
        int i = 0;
        while (i < data.size()) {
            if (data.get(i).getPid() == 29 || data.get(i).getId() == 29)
                data.remove(i);
            else
                i++;
        }
        return data;
    }


    /**
     * Returns only the direct children of PID. The integer is placed straight into the SQL text.
     */
    public ArrayList<TopicItem> getTopics(int PID) {
        ArrayList<TopicItem> data = new ArrayList<TopicItem>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM topics where parentid =" + PID, null);
        if (cursor.moveToFirst()) {
            do {
                TopicItem temp = new TopicItem();
                temp.setId(cursor.getInt(cursor.getColumnIndex("topicid")));
                temp.setPid(cursor.getInt(cursor.getColumnIndex("parentid")));
                temp.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                temp.setDescription(cursor.getString(cursor.getColumnIndex("description")));
                data.add(temp);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return data;
    }

    /**
     * Reads each row of QuranSurahs into a LimitItem holding its id and title.
     */
    public ArrayList<LimitItem> getLimits() {
        ArrayList<LimitItem> data = new ArrayList<LimitItem>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM QuranSurahs", null);
        if (cursor.moveToFirst()) {
            do {
                LimitItem temp = new LimitItem();
                temp.setId(cursor.getInt(cursor.getColumnIndex("QuranSurahId")));
                temp.setTitle(cursor.getString(cursor.getColumnIndex("Title")));
                data.add(temp);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return data;
    }


    /**
     * Returns root entries that belong to the topic and whose title starts with name. An empty
     * name turns the pattern into "%", which matches every non-null title. Each row must carry a
     * numeric mirrorId and a non-null content, or the parse or the length call fails.
     */
    public ArrayList<TreeItem> getTreeViewRootTopics(String topicid, int level, String name) {
        ArrayList<TreeItem> data = new ArrayList<TreeItem>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM cyclopediaTree where title like ? and id in (select treeid from topicCyclopediaTree where topicId = CAST(? AS INTEGER) ) order by title asc", new String[]{name + "%", topicid});
        if (cursor.moveToFirst()) {
            do {
                // Children are read from the mirror row's id, not from the row's own id, so an
                // alias node shows the subtree of the node it points to.
                int mirrorid = Integer.valueOf(cursor.getString(cursor.getColumnIndex("mirrorId")));
                TreeItem temp = new TreeItem();
                temp.ID = Integer.valueOf(cursor.getString(cursor.getColumnIndex("id")));
                temp.MirrorID = mirrorid;
                temp.Name = G.NumberToFarsi(cursor.getString(cursor.getColumnIndex("title")));
                temp.level = level;
                temp.toggle = false;
                // hasNextChild gives a first guess. It is then forced to false below when the
                // mirror has no loaded children, so HasChild never claims children that Items does
                // not hold.
                temp.HasChild = hasNextChild(temp.MirrorID);
                temp.HasData = cursor.getString(cursor.getColumnIndex("content")).length() > 0;
                temp.Items = GetTreeParentChild(temp.MirrorID, 1, "");
                if (temp.Items.size() == 0) {
                    temp.HasChild = false;
                }
                // When the row is an alias, the mirror's title is appended. For example, a row
                // titled X with mirror titled Y is shown as "X -> Y".
                if (temp.ID != mirrorid) {
                    Cursor cursor1 = db.rawQuery("SELECT * FROM cyclopediaTree where id = " + mirrorid, null);
                    if (cursor1.moveToFirst()) {
                        temp.Name += " -> " + G.NumberToFarsi(cursor1.getString(cursor1.getColumnIndex("title")));
                    }
                    cursor1.close();
                }
                data.add(temp);
            } while (cursor.moveToNext());
        }
        cursor.close();
        // The final order comes from the Persian collator, which replaces the SQL "order by
        // title".
        Collections.sort(data, new MyTreeComparator());
        return data;
    }

    /**
     * Returns an empty map when the id has no row. Otherwise it fills the keys description, author
     * (from creator) and shenase (from descriptionReference), and puts " - " in place of a null
     * description so callers always get text for that key.
     */
    public HashMap<String, String> getDescription(String id) {
        HashMap<String, String> map = new HashMap<>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM cyclopediaTree where id = CAST(? AS INTEGER)", new String[]{id});
        cursor.moveToFirst();
        if (cursor.getCount() > 0) {
            map.put("description", cursor.getString(cursor.getColumnIndex("description")));
            map.put("author", cursor.getString(cursor.getColumnIndex("creator")));
            map.put("shenase", cursor.getString(cursor.getColumnIndex("descriptionReference")));
            if (map.get("description") == null)
                map.put("description", " - ");
        }
        cursor.close();
        return map;
    }

    /**
     * The boolean chooses which notes column, surahNo or jozNo, is written into the SQL. Only the
     * number itself is bound. Matches are ids of tree rows whose parentId is the treeid of a note
     * in that surah or juz. No sort is applied, and children are loaded without a manba filter.
     */
    public ArrayList<TreeItem> getTreeViewRootQuran(boolean _surahNo, String No, int level, String name) {
        ArrayList<TreeItem> data = new ArrayList<TreeItem>();
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "SELECT * FROM cyclopediaTree where title like ? and id in (select id from tree where parentId in (select treeid from notes where " + (_surahNo ? "surahNo" : "jozNo") + " = CAST(? AS INTEGER)))";
        Cursor cursor = db.rawQuery(query, new String[]{name + "%", No});
        if (cursor.moveToFirst()) {
            do {
                TreeItem temp = new TreeItem();
                temp.ID = Integer.valueOf(cursor.getString(cursor.getColumnIndex("id")));
                temp.Name = G.NumberToFarsi(cursor.getString(cursor.getColumnIndex("title")));
                temp.level = level;
                temp.toggle = false;
                temp.HasChild = hasNextChild(temp.ID);
                temp.Items = GetTreeParentChild(temp.ID, 1, "");
                data.add(temp);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return data;
    }

    /**
     * Takes root rows (parentId is null) whose manbaId is the given source or 0. Rows with manbaId
     * 0 therefore show up for every source. Children are filtered by the same ManbaID.
     */
    public ArrayList<TreeItem> getTreeViewRootBooks(String ManbaID, int level, String name) {
        ArrayList<TreeItem> data = new ArrayList<TreeItem>();
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "SELECT * FROM cyclopediaTree where title like ? and parentId is null and (manbaId is CAST(? AS INTEGER) OR manbaId is 0)";
        Cursor cursor = db.rawQuery(query, new String[]{name + "%", ManbaID});
        if (cursor.moveToFirst()) {
            do {
                TreeItem temp = new TreeItem();
                temp.ID = Integer.valueOf(cursor.getString(cursor.getColumnIndex("id")));
                temp.Name = G.NumberToFarsi(cursor.getString(cursor.getColumnIndex("title")));
                temp.level = level;
                temp.toggle = false;
                temp.HasChild = hasNextChild(temp.ID);
                temp.Items = GetTreeParentChild(temp.ID, 1, ManbaID);
                data.add(temp);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return data;
    }

    /**
     * Returns at most one root (limit 1). The root must match the title prefix, belong to the
     * topic and to the source (or to source 0), and be the rootId of a node that has a note in the
     * chosen surah or juz.
     */
    public ArrayList<TreeItem> getTreeViewRootData(String topicid, String ManbaID, String SurahIDorJoz, String isSurah, int level, String name) {
        ArrayList<TreeItem> data = new ArrayList<TreeItem>();
        SQLiteDatabase db = this.getReadableDatabase();

        String query = "select rootId from cyclopediaTree where id in (";
        String[] noteArgs = new String[0];
        // "0" filters notes by juz and "1" by surah. Any other value uses all notes and binds no
        // extra argument.
        switch (isSurah) {
            case "0":
                query += "Select treeId from notes where jozNo = CAST(? AS INTEGER)";
                noteArgs = new String[]{SurahIDorJoz};
                break;
            case "1":
                query += "Select treeId from notes where surahNo = CAST(? AS INTEGER)";
                noteArgs = new String[]{SurahIDorJoz};
                break;
            default:
                query += "select treeId from notes";
                break;
        }
        query += ")";

        query = "SELECT * FROM cyclopediaTree where  ParentId is null and title like ? and id in (select treeId from topicCyclopediaTree where topicId = CAST(? AS INTEGER)) and (manbaId = CAST(? AS INTEGER) OR manbaId = 0 ) and id in ( " + query + " ) limit 1";
        // Argument order must follow placeholder order in the final text: title pattern, topic and
        // manba in the outer query, then the optional note number inside the nested subquery.
        ArrayList<String> args = new ArrayList<String>();
        Collections.addAll(args, name + "%", topicid, ManbaID);
        Collections.addAll(args, noteArgs);
        Cursor cursor = db.rawQuery(query, args.toArray(new String[0]));
        if (cursor.moveToFirst()) {
            do {
                TreeItem temp = new TreeItem();
                temp.ID = Integer.valueOf(cursor.getString(cursor.getColumnIndex("id")));
                temp.Name = G.NumberToFarsi(cursor.getString(cursor.getColumnIndex("title")));
                temp.level = level;
                temp.toggle = false;
                // hasChild comes from the row's stored column here, not from hasNextChild. The
                // subtree is loaded through the filtered overload only when that column is above
                // 0.
                temp.HasChild = Integer.valueOf(cursor.getString(cursor.getColumnIndex("hasChild"))) > 0;
                temp.Items = new ArrayList<TreeItem>();
                if (temp.HasChild)
                    temp.Items = GetTreeParentChild(temp.ID, 1, topicid, ManbaID, SurahIDorJoz, isSurah);
                data.add(temp);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return data;
    }

    /**
     * Builds the full subtree under ParentID depth-first, with level growing by one per depth. An
     * empty ManbaID adds no manba condition and binds no argument. Otherwise the same manba filter
     * applies at every depth.
     */
    public ArrayList<TreeItem> GetTreeParentChild(int ParentID, int level, String ManbaID) {
        ArrayList<TreeItem> data = new ArrayList<TreeItem>();
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "SELECT * FROM cyclopediaTree where parentId is " + ParentID;
        String[] args = null;
        if (ManbaID.length() > 0) {
            query += " and manbaId is CAST(? AS INTEGER)";
            args = new String[]{ManbaID};
        }

        Cursor cursor = db.rawQuery(query, args);
        if (cursor.moveToFirst()) {
            do {
                TreeItem temp = new TreeItem();
                temp.ID = Integer.valueOf(cursor.getString(cursor.getColumnIndex("id")));
                temp.Name = G.NumberToFarsi(cursor.getString(cursor.getColumnIndex("title")));
                temp.level = level;
                temp.toggle = false;
                // A node is only expanded when its hasChild column is above 0. This bounds the
                // recursion to rows that the data marks as having children.
                temp.HasChild = Integer.valueOf(cursor.getString(cursor.getColumnIndex("hasChild"))) > 0;
                temp.Items = new ArrayList<TreeItem>();
                if (temp.HasChild)
                    temp.Items = GetTreeParentChild(temp.ID, level + 1, ManbaID);
                // Nodes with exactly this title (case ignored) are dropped from the result,
                // together with the subtree already loaded for them.
                if (!temp.Name.equalsIgnoreCase("منابع"))
                    data.add(temp);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return data;
    }

    /**
     * Like the three-argument overload, but each child must have the given manbaId and be the
     * treeId of some note, in the chosen surah or juz when isSurah is "0" or "1".
     */
    public ArrayList<TreeItem> GetTreeParentChild(int ParentID, int level, String topicid, String ManbaID, String SurahIDorJoz, String isSurah) {
        ArrayList<TreeItem> data = new ArrayList<TreeItem>();
        SQLiteDatabase db = this.getReadableDatabase();
        String query;
        String[] args;
        switch (isSurah) {
            case "0":
                query = "Select treeId from notes where jozNo = CAST(? AS INTEGER)";
                // ManbaID comes first because the outer manbaId placeholder precedes the one
                // inside the nested notes subquery.
                args = new String[]{ManbaID, SurahIDorJoz};
                break;
            case "1":
                query = "Select treeId from notes where surahNo = CAST(? AS INTEGER)";
                args = new String[]{ManbaID, SurahIDorJoz};
                break;
            default:
                query = "select treeId from notes";
                args = new String[]{ManbaID};
                break;
        }

        query = "SELECT * FROM cyclopediaTree where parentId is " + ParentID + " and manbaId = CAST(? AS INTEGER) and id in (" + query + ")";
        Cursor cursor = db.rawQuery(query, args);
        if (cursor.moveToFirst()) {
            do {
                TreeItem temp = new TreeItem();
                temp.ID = Integer.valueOf(cursor.getString(cursor.getColumnIndex("id")));
                temp.Name = G.NumberToFarsi(cursor.getString(cursor.getColumnIndex("title")));
                temp.level = level;
                temp.toggle = false;
                temp.HasChild = Integer.valueOf(cursor.getString(cursor.getColumnIndex("hasChild"))) > 0;
                temp.Items = new ArrayList<TreeItem>();
                if (temp.HasChild)
                    temp.Items = GetTreeParentChild(temp.ID, level + 1, topicid, ManbaID, SurahIDorJoz, isSurah);
                if (!temp.Name.equalsIgnoreCase("منابع"))
                    data.add(temp);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return data;
    }

    /**
     * Returns, in input order, the letters for which at least one root title starts with that
     * letter. getCount is enough because limit 1 gives either 0 or 1 rows. A letter repeated in
     * the input is returned again.
     */
    public ArrayList<String> getTreeAlephbet(String[] Alephbet) {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<String> data = new ArrayList<String>();
        for (int i = 0; i < Alephbet.length; i++) {
            Cursor cursor = db.rawQuery("SELECT title FROM cyclopediaTree where  ParentId is null and title like ? limit 1", new String[]{Alephbet[i] + "%"});
            if (cursor.getCount() > 0)
                data.add(Alephbet[i]);
            cursor.close();
        }


        return data;
    }

    /**
     * Same per-letter check, limited to roots linked to the topic.
     */
    public ArrayList<String> getTreeAlephbetTopics(String[] Alephbet, String topicid) {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<String> data = new ArrayList<String>();
        for (int i = 0; i < Alephbet.length; i++) {
            Cursor cursor = db.rawQuery("SELECT title FROM cyclopediaTree where  ParentId is null and title like ? and id in (select treeId from topicCyclopediaTree where topicId = CAST(? AS INTEGER)) limit 1", new String[]{Alephbet[i] + "%", topicid});
            if (cursor.getCount() > 0)
                data.add(Alephbet[i]);
            cursor.close();
        }
        return data;
    }

    /**
     * Runs the getTreeViewRootData filter once per letter. The query text is rebuilt on each pass
     * because it is replaced by the wrapped form at the end of each iteration.
     */
    public ArrayList<String> getTreeAlephbet(String[] Alephbet, String topicid, String ManbaID, String SurahIDorJoz, String isSurah) {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<String> data = new ArrayList<String>();
        String query;
        for (int i = 0; i < Alephbet.length; i++) {
            query = "select rootId from cyclopediaTree where id in (";
            String[] noteArgs = new String[0];
            switch (isSurah) {
                case "0":
                    query += "Select treeId from notes where jozNo = CAST(? AS INTEGER)";
                    noteArgs = new String[]{SurahIDorJoz};
                    break;
                case "1":
                    query += "Select treeId from notes where surahNo = CAST(? AS INTEGER)";
                    noteArgs = new String[]{SurahIDorJoz};
                    break;
                default:
                    query += "select treeId from notes";
                    break;
            }
            query += ")";

            query = "SELECT title FROM cyclopediaTree where  ParentId is null and title like ? and id in (select treeId from topicCyclopediaTree where topicId = CAST(? AS INTEGER)) and (manbaId = CAST(? AS INTEGER) OR manbaId = 0 ) and id in ( " + query + " ) limit 1";
            ArrayList<String> args = new ArrayList<String>();
            Collections.addAll(args, Alephbet[i] + "%", topicid, ManbaID);
            Collections.addAll(args, noteArgs);
            Cursor cursor = db.rawQuery(query, args.toArray(new String[0]));
            if (cursor.getCount() > 0)
                data.add(Alephbet[i]);
            cursor.close();
        }
        return data;
    }

    /**
     * Per-letter counterpart of getTreeViewRootQuran. Note that it also requires ParentId to be
     * null, which that method does not.
     */
    public ArrayList<String> getTreeAlephbet(boolean _surahNo, String No, String[] Alephbet) {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<String> data = new ArrayList<String>();
        for (int i = 0; i < Alephbet.length; i++) {
            String query = "SELECT title FROM cyclopediaTree where  ParentId is null and title like ? and id in (select id from tree where parentId in (select treeid from notes where " + (_surahNo ? "surahNo" : "jozNo") + " = CAST(? AS INTEGER))) limit 1";
            Cursor cursor = db.rawQuery(query, new String[]{Alephbet[i] + "%", No});
            if (cursor.getCount() > 0)
                data.add(Alephbet[i]);
            cursor.close();
        }
        return data;
    }


    /**
     * Toggles a favorite. It returns false when an existing entry was deleted and true when a new
     * one was inserted. Every row with that contentID is removed, so duplicates are cleared
     * together.
     */
    public boolean Add8DeleteFevorite(String ContentID) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM fav where contentID = ?", new String[]{ContentID});
        int count = cursor.getCount();
        cursor.close();
        if (count > 0) {
            // delete
            db.execSQL("DELETE FROM fav where contentID = ?", new Object[]{ContentID});
            return false;
        } else {
            // add
            ContentValues initialValues = new ContentValues();
            initialValues.put("contentID", ContentID);
            // The handle from getReadableDatabase is also used for the delete. It is replaced by a
            // writable handle only if it reports closed before the insert.
            if (!db.isOpen())
                db = this.getWritableDatabase();
            db.insert("fav", null, initialValues);
            return true;
        }
    }


    /**
     * True when at least one fav row carries this contentID.
     */
    public boolean FavExist(String ContentID) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM fav where contentID = ?", new String[]{ContentID});
        int count = cursor.getCount();
        cursor.close();
        if (count > 0) {
            // exist
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns favorited notes 100 per page. Page 0 starts at offset 0, and page 2 at offset 200.
     * Each item's Path is the root-first chain built by GetPath from the note's treeId.
     */
    public ArrayList<Object> getAllFav(int pageNumber) {
        ArrayList<Object> data = new ArrayList<Object>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM notes where id in ( select contentID from fav) LIMIT 100 OFFSET " + pageNumber * 100, null);
        if (cursor.moveToFirst()) {
            do {
                DescriptionItem temp = new DescriptionItem();
                temp.DescID = cursor.getString(cursor.getColumnIndex("id"));
                temp.Description = cursor.getString(cursor.getColumnIndex("body"));
                temp.jeld = cursor.getString(cursor.getColumnIndex("volume"));
                temp.page = cursor.getString(cursor.getColumnIndex("page"));
                temp.Path = GetPath(cursor.getString(cursor.getColumnIndex("treeId")));
                data.add(temp);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return data;
    }

    /**
     * ParentID 0 stands for the top level and switches to "parentid is null". Children are never
     * loaded here: Items stays empty and only HasChild is set.
     */
    public ArrayList<TreeItem> getTreeViewRoot(int ParentID, int level) {
        ArrayList<TreeItem> data = new ArrayList<TreeItem>();
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "SELECT * FROM cyclopediaTree where parentid = " + ParentID;
        if (ParentID == 0)
            query = "SELECT * FROM cyclopediaTree where parentid is null ";
        Cursor cursor = db.rawQuery(query, null);
        if (cursor.moveToFirst()) {
            do {
                TreeItem temp = new TreeItem();
                temp.ID = Integer.valueOf(cursor.getString(cursor.getColumnIndex("id")));
                temp.Name = G.NumberToFarsi(cursor.getString(cursor.getColumnIndex("title")));
                temp.level = level;
                temp.toggle = false;
                temp.HasChild = hasNextChild(temp.ID);
                temp.Items = new ArrayList<TreeItem>();
                data.add(temp);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return data;
    }

    /**
     * Matches children of ParentID, or roots when ParentID is 0, whose title contains SearchText
     * anywhere. Subtrees are loaded from MirrorID, without a manba filter, when the hasChild
     * column is above 0.
     */
    public ArrayList<TreeItem> getTreeViewSearch(int ParentID, int level, String SearchText) {
        ArrayList<TreeItem> data = new ArrayList<TreeItem>();
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "SELECT * FROM cyclopediaTree where parentid = " + ParentID + " and Title like ?  order by title asc";
        if (ParentID == 0)
            query = "SELECT * FROM cyclopediaTree where parentid is null and Title like ?  order by title asc";
        Cursor cursor = db.rawQuery(query, new String[]{"%" + SearchText + "%"});
        if (cursor.moveToFirst()) {
            do {
                int mirrorid = Integer.valueOf(cursor.getString(cursor.getColumnIndex("mirrorId")));
                TreeItem temp = new TreeItem();
                temp.ID = Integer.valueOf(cursor.getString(cursor.getColumnIndex("id")));
                temp.MirrorID = mirrorid;
                temp.Name = G.NumberToFarsi(cursor.getString(cursor.getColumnIndex("title")));
                temp.level = level;
                temp.toggle = false;
                temp.HasChild = Integer.valueOf(cursor.getString(cursor.getColumnIndex("hasChild"))) > 0;
                temp.Items = new ArrayList<TreeItem>();
                if (temp.HasChild)
                    temp.Items = GetTreeParentChild(temp.MirrorID, 1, "");
                data.add(temp);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return data;
    }

    /**
     * Tests whether the row with id ID+1 has ParentId equal to ID, so it relies on a first child
     * being stored right after its parent. For example, ID 40 looks up row 41 and returns true
     * only if that row's ParentId is 40. A missing row or a null ParentId gives false.
     */
    public boolean hasNextChild(int ID) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT ParentId FROM cyclopediaTree where id = " + (ID + 1), null);
        int count = cursor.getCount();
        boolean reVal = false;
        if (count > 0) {
            cursor.moveToFirst();
            if (cursor.getString(0) != null && Integer.valueOf(cursor.getString(0)) == ID)
                reVal = true;
        }
        cursor.close();
        return reVal;
    }


    /**
     * ParentID 0 searches every row at any depth, not just roots. The recursion passes an empty
     * SearchText, so the pattern "%%" loads each matching node's whole subtree, following
     * MirrorID.
     */
    public ArrayList<TreeItem> getTreeViewSearchPrimery(int ParentID, int level, String SearchText) {
        ArrayList<TreeItem> data = new ArrayList<TreeItem>();
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "SELECT * FROM cyclopediaTree where parentId = " + ParentID + " and title like ?";
        if (ParentID == 0)
            query = "SELECT * FROM cyclopediaTree where title like ?";
        Cursor cursor = db.rawQuery(query, new String[]{"%" + SearchText + "%"});
        if (cursor.moveToFirst()) {
            do {
                TreeItem temp = new TreeItem();
                temp.MirrorID = Integer.valueOf(cursor.getString(cursor.getColumnIndex("mirrorId")));
                temp.ID = Integer.valueOf(cursor.getString(cursor.getColumnIndex("id")));
                temp.Name = G.NumberToFarsi(cursor.getString(cursor.getColumnIndex("title")));
                temp.level = level;
                temp.toggle = false;
                temp.HasChild = Integer.valueOf(cursor.getString(cursor.getColumnIndex("hasChild"))) > 0;
                temp.Items = new ArrayList<TreeItem>();
                if (temp.HasChild)
                    temp.Items = getTreeViewSearchPrimery(temp.MirrorID, level + 1, "");
                data.add(temp);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return data;
    }


    /**
     * Pages of 100 notes whose body contains SearchText. The shown text is body, verse text, then
     * surah and verse number joined with "<br>" and " / ". A null column appears as the text
     * "null" because of string concatenation.
     */
    public ArrayList<Object> searchInContent(String SearchText, int pagenumber) {
        ArrayList<Object> data = new ArrayList<Object>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM notes where body like ? LIMIT 100 OFFSET " + pagenumber * 100, new String[]{"%" + SearchText + "%"});
        if (cursor.moveToFirst()) {
            do {
                DescriptionItem temp = new DescriptionItem();
                temp.DescID = cursor.getString(cursor.getColumnIndex("id"));
                temp.Description = cursor.getString(cursor.getColumnIndex("body")) + "<br>" + cursor.getString(cursor.getColumnIndex("matnAyeh")) + "<br>" + cursor.getString(cursor.getColumnIndex("surah")) + " / " + cursor.getString(cursor.getColumnIndex("AyehNo"));
                temp.jeld = cursor.getString(cursor.getColumnIndex("volume"));
                temp.page = cursor.getString(cursor.getColumnIndex("page"));
                temp.Path = GetPath(cursor.getString(cursor.getColumnIndex("treeId")));
                data.add(temp);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return data;
    }

    /**
     * Builds a path of at most level titles, ending with this node. Ancestors come first, and each
     * title is followed by " ← ". Worked example: with level 2 on C (parent B, grandparent A), C
     * drops level to 1, B drops it to 0, and A then returns "". The result is "B ← C ← ". Level 0
     * or a null id gives "".
     */
    public String getMinimalPath(String CultureId, int level) {
        String RetVal = "";
        if (level == 0 || CultureId == null)
            return RetVal;
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "SELECT * FROM cyclopediaTree where id=CAST(? AS INTEGER)";
        Cursor cursor = db.rawQuery(query, new String[]{CultureId});
        if (cursor.moveToFirst()) {
            do {
                String parrent = cursor.getString(cursor.getColumnIndex("parentId"));
                if (parrent != null) {
                    level--;
                    RetVal += getMinimalPath(parrent, level) + cursor.getString(cursor.getColumnIndex("title")) + " ← ";
                } else
                    RetVal += cursor.getString(cursor.getColumnIndex("title")) + " ← ";
            } while (cursor.moveToNext());
        }
        cursor.close();
        return G.NumberToFarsi(RetVal);
    }


    /**
     * Returns the chain from the root down to this node. The recursion runs before the node's own
     * item is added, so C under B under A gives [A, B, C]. It stops at a null or empty parentId.
     * An unknown id gives an empty list.
     */
    public ArrayList<PathItem> GetPath(String CultureId) {
        ArrayList<PathItem> RetVal = new ArrayList<PathItem>();
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "SELECT * FROM cyclopediaTree where id=CAST(? AS INTEGER)";
        Cursor cursor = db.rawQuery(query, new String[]{CultureId});
        if (cursor.moveToFirst()) {
            do {
                PathItem temp = new PathItem();
                temp.Name = cursor.getString(cursor.getColumnIndex("title"));
                temp.ID = cursor.getString(cursor.getColumnIndex("id"));
                String parrent = cursor.getString(cursor.getColumnIndex("parentId"));
                if (parrent != null && parrent.length() > 0)
                    RetVal.addAll(GetPath(parrent));
                RetVal.add(temp);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return RetVal;
    }

    /**
     * Returns VerseContent of the last matching row, or "" when no verse has that id.
     */
    public String GetAye(String AyId) {
        String RetVal = "";
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "SELECT * FROM " + Database.SURA_TABLE + " where SurahVerseId=CAST(? AS INTEGER)";
        Cursor cursor = db.rawQuery(query, new String[]{AyId});
        if (cursor.moveToFirst()) {
            do {
                RetVal = cursor.getString(cursor.getColumnIndex("VerseContent"));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return RetVal;
    }

    /**
     * Reads the cyclopediaTree entry and its references. References are numbered from 1 in query
     * order, for example "1- first<br>2- second<br>". When there are none, the separator line is
     * followed by nothing. Path holds just the entry itself, and volume and page are left empty.
     */
    public ArrayList<DescriptionItem> GetContentFromNotes(String ContentID) {
        ArrayList<DescriptionItem> data = new ArrayList<DescriptionItem>();
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "SELECT * FROM cyclopediaTree where id=CAST(? AS INTEGER)";
        Cursor cursor = db.rawQuery(query, new String[]{ContentID});
        String ref = "";
        String sql = "SELECT * FROM cyclopediaReferences where cyclopediaId =CAST(? AS INTEGER)";
        Cursor cursorref = db.rawQuery(sql, new String[]{ContentID});
        // moveToFirst runs before the count check, so the do-while starts on the first row and
        // never reads from an empty cursor.
        cursorref.moveToFirst();
        if (cursorref.getCount() > 0) {
            int i = 1;
            do {
                ref += i++ + "- " + cursorref.getString(cursorref.getColumnIndex("Content")) + "<br>";
            } while (cursorref.moveToNext());
        }
        cursorref.close();

        if (cursor.moveToFirst()) {
            do {
                DescriptionItem temp = new DescriptionItem();
                temp.DescID = cursor.getString(cursor.getColumnIndex("id"));
                temp.Description = changeSpan(cursor.getString(cursor.getColumnIndex("content"))) + "<br> ------------------ <br>" + ref;
                temp.jeld = "";
                temp.page = "";
                temp.Path = new ArrayList<PathItem>();
                PathItem x = new PathItem();
                x.Name = cursor.getString(cursor.getColumnIndex("title"));
                x.ID = temp.DescID;
                temp.Path.add(x);
                data.add(temp);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return data;
    }

    /**
     * Turns every closing span into a closing font tag, and the ayeh span (written in the stored
     * HTML with doubled quotes) into a colored font tag. replaceAll treats both patterns as
     * regular expressions, and neither one holds special characters.
     */
    private String changeSpan(String btxt) {
        return btxt.replaceAll("</span>", "</font>")
                .replaceAll("<span class=\"\"ayeh\"\">", "<font  color=\"#0e5f38\">");
    }


    /**
     * Same output as GetContentFromNotes, except that the id is bound without CAST and the
     * separator has no spaces around it.
     */
    public ArrayList<DescriptionItem> GetContentWithID(String ID) {
        ArrayList<DescriptionItem> data = new ArrayList<DescriptionItem>();
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "SELECT * FROM cyclopediaTree where id=?";
        Cursor cursor = db.rawQuery(query, new String[]{ID});
        String ref = "";
        String sql = "SELECT * FROM cyclopediaReferences where cyclopediaId =CAST(? AS INTEGER)";
        Cursor cursorref = db.rawQuery(sql, new String[]{ID});
        cursorref.moveToFirst();
        if (cursorref.getCount() > 0) {
            int i = 1;
            do {
                ref += i++ + "- " + cursorref.getString(cursorref.getColumnIndex("Content")) + "<br>";
            } while (cursorref.moveToNext());
        }
        cursorref.close();
        if (cursor.moveToFirst()) {
            do {
                DescriptionItem temp = new DescriptionItem();
                temp.DescID = cursor.getString(cursor.getColumnIndex("id"));
                temp.Description = changeSpan(cursor.getString(cursor.getColumnIndex("content"))) + "<br>------------------<br>" + ref;
                temp.jeld = "";
                temp.page = "";
                temp.Path = new ArrayList<>();
                PathItem x = new PathItem();
                x.Name = cursor.getString(cursor.getColumnIndex("title"));
                x.ID = temp.DescID;
                temp.Path.add(x);
                data.add(temp);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return data;
    }


    /**
     * Orders tree items by Name using the Persian (Iran) collator, so titles sort by that
     * language's alphabet rather than by raw character codes.
     */
    private static class MyTreeComparator implements Comparator<TreeItem> {
        Collator spCollator = Collator.getInstance(new Locale("fa", "IR"));

        @Override
        public int compare(TreeItem treeItem, TreeItem treeItem2) {
            return spCollator.compare(treeItem.Name, treeItem2.Name);
        }
    }
}
