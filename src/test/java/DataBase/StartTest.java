/*
 * Checks the startup state that G leaves behind. The database file is alldb.db under the app's
 * databases directory and holds exactly ten user tables. Statements run between BeginTransaction
 * and EndTransaction stay in one open transaction until EndTransaction closes it, after which they
 * are visible.
 */
package DataBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;

public class StartTest extends AppTest {

    @Test
    public void gOpensTheDatabaseWithItsSchema() {
        SQLiteDatabase sqlite = database.getDatabase(app);
        assertTrue(sqlite.getPath().endsWith("/databases/alldb.db"));
        ArrayList<String> tables = new ArrayList<>();
        // android_metadata and sqlite_sequence are bookkeeping tables that Android and SQLite
        // create, so they are excluded from the count.
        Cursor cursor = sqlite.rawQuery("select name from sqlite_master where type = 'table' and name not in ('android_metadata', 'sqlite_sequence') order by name", null);
        while (cursor.moveToNext())
            tables.add(cursor.getString(0));
        cursor.close();
        assertEquals(Arrays.asList("QuranSurahs", "SurahVerses", "books", "cyclopediaReferences", "cyclopediaTree",
                "fav", "notes", "topicCyclopediaTree", "topics", "tree"), tables);
    }

    @Test
    public void contentLoadsInOneTransaction() {
        database.BeginTransaction(app);
        database.InsertToDB("insert into QuranSurahs values (1, 'الفاتحة')", app);
        database.InsertToDB("insert into QuranSurahs values (2, 'البقرة')", app);
        // The transaction is still open between the inserts and EndTransaction; only after it
        // closes does getLimits count both rows.
        assertTrue(database.getDatabase(app).inTransaction());
        database.EndTransaction(app);
        assertFalse(database.getDatabase(app).inTransaction());
        assertEquals(2, database.getLimits().size());
    }
}
