/*
 * Checks how the Database turns stored text into display items. It covers entry descriptions
 * returned as a map, favourite notes that toggle on and off, a paged text search over notes and
 * lookup of a verse by id. It also covers entry content whose verse spans become green font tags
 * and whose references are numbered after a dashed divider. Each test loads its own rows through
 * AppTest.load and entry.
 */
package DataBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayList;
import java.util.HashMap;

import Helper.DescriptionItem;

public class ContentTest extends AppTest {

    @Test
    public void descriptionShowsADashWhereThereIsNone() {
        load("insert into cyclopediaTree (id, title, description, descriptionReference, creator) values (1, 'الف', null, 'ج ۱', 'نویسنده')",
                "insert into cyclopediaTree (id, title, description) values (2, 'ب', 'شرح')");
        HashMap<String, String> description = database.getDescription("1");
        // A null description reads back as " - ", while descriptionReference is exposed under the
        // key shenase and creator under the key author.
        assertEquals(" - ", description.get("description"));
        assertEquals("نویسنده", description.get("author"));
        assertEquals("ج ۱", description.get("shenase"));
        assertEquals("شرح", database.getDescription("2").get("description"));
        // An id with no row yields an empty map, not null.
        assertTrue(database.getDescription("3").isEmpty());
    }

    @Test
    public void favouritesToggleAndListTheirNotes() {
        load(entry(1, null, 1, 1, 0, 1, "ریشه"),
                entry(2, 1, 1, 2, 0, 0, "فرع"),
                "insert into notes (id, treeId, body, volume, page) values (5, 2, 'یادداشت', '2', '14')");
        // One call adds the note when it is absent and returns true, and removes it when present
        // and returns false, as shown below.
        assertTrue(database.Add8DeleteFevorite("5"));
        assertTrue(database.FavExist("5"));
        // With a single favourite, index 0 returns it and index 1 returns nothing.
        ArrayList<Object> favourites = database.getAllFav(0);
        assertEquals(1, favourites.size());
        DescriptionItem note = (DescriptionItem) favourites.get(0);
        assertEquals("5", note.DescID);
        assertEquals("یادداشت", note.Description);
        assertEquals("2", note.jeld);
        assertEquals("14", note.page);
        // The path runs from the root entry down to the entry the note's treeId points at.
        assertEquals("ریشه", note.Path.get(0).Name);
        assertEquals("فرع", note.Path.get(1).Name);
        assertTrue(database.getAllFav(1).isEmpty());

        assertFalse(database.Add8DeleteFevorite("5"));
        assertFalse(database.FavExist("5"));
        assertTrue(database.getAllFav(0).isEmpty());
    }

    @Test
    public void textSearchGivesPagesOf100WithTheirVerses() {
        ArrayList<String> rows = new ArrayList<>();
        rows.add(entry(1, null, 1, 1, 0, 0, "ریشه"));
        // Gives 101 matching notes plus one note that does not match, so page 0 holds 100 items
        // and page 1 holds the remaining 1.
        for (int id = 1; id <= 101; id++)
            rows.add("insert into notes (id, treeId, body, matnAyeh, surah, AyehNo) values (" + id + ", 1, 'صبر " + id + "', 'آیه', 'البقرة', 153)");
        rows.add("insert into notes (id, treeId, body) values (102, 1, 'شکر')");
        load(rows.toArray(new String[0]));

        ArrayList<Object> page = database.searchInContent("صبر", 0);
        assertEquals(100, page.size());
        DescriptionItem first = (DescriptionItem) page.get(0);
        // A hit joins the body, the verse text and "surah / verse number" with <br> between them.
        assertEquals("صبر 1<br>آیه<br>البقرة / 153", first.Description);
        assertEquals("ریشه", first.Path.get(0).Name);
        assertEquals(1, database.searchInContent("صبر", 1).size());
    }

    @Test
    public void verseTextIsReadById() {
        load("insert into SurahVerses values (8, 'بسم الله')");
        assertEquals("بسم الله", database.GetAye("8"));
        // An unknown verse id yields an empty string.
        assertEquals("", database.GetAye("9"));
    }

    @Test
    public void contentCarriesNumberedReferencesAndGreenVerses() {
        load("insert into cyclopediaTree (id, title, content) values (4, 'صبر', 'متن <span class=\"\"ayeh\"\">آیه</span>')",
                "insert into cyclopediaReferences values (4, 'مرجع اول')",
                "insert into cyclopediaReferences values (4, 'مرجع دوم')");
        String text = "متن <font  color=\"#0e5f38\">آیه</font>";
        // Entry 4's references are numbered from 1 in insertion order, each followed by <br>.
        String references = "1- مرجع اول<br>2- مرجع دوم<br>";

        // The two getters differ only in the divider: this one pads the dashes with spaces, and
        // GetContentWithID does not.
        DescriptionItem fromNotes = database.GetContentFromNotes("4").get(0);
        assertEquals(text + "<br> ------------------ <br>" + references, fromNotes.Description);
        assertEquals("صبر", fromNotes.Path.get(0).Name);
        assertEquals("4", fromNotes.Path.get(0).ID);

        DescriptionItem withId = database.GetContentWithID("4").get(0);
        assertEquals(text + "<br>------------------<br>" + references, withId.Description);
        // An id with no row gives an empty list.
        assertTrue(database.GetContentWithID("5").isEmpty());
    }
}
