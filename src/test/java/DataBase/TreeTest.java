/*
 * Checks the tree views that the Database builds over cyclopediaTree. The trees can be built by
 * topic, by source, by surah or juz, by combined filters, level by level, by first letter and by
 * title search, and the tests also cover breadcrumb paths. A fixture loaded before each test gives
 * a small forest, and every expected name list traces back to it. Titles come back with ASCII
 * digits shown as Persian digits, except in GetPath.
 */
package DataBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import Helper.PathItem;
import Helper.TreeItem;

public class TreeTest extends AppTest {
    /**
     * Letters offered to the alphabet index; no root starts with ت, so it never appears in the
     * results.
     */
    private static final String[] LETTERS = {"ا", "ب", "پ", "ت"};

    /**
     * Roots 1 (source 7), 6 (all sources) and 7 (source 8); 1 holds 2, 4 and 5, and 2 holds 3.
     * Topic 10 holds entry 1. Notes on surah 1 hang on 2, on juz 1 on 2 and 3, and `tree` links 1 under 2, 7 under 3.
     */
    @Before
    public void loadTree() {
        // entry takes id, parentId, rootId, mirrorId, manbaId, hasChild and title in that order;
        // root 6 has manbaId 0.
        load(entry(1, null, 1, 1, 7, 1, "ب 1"),
                entry(2, 1, 1, 2, 7, 1, "فصل 2"),
                entry(3, 2, 1, 3, 7, 0, "بند 3"),
                entry(4, 1, 1, 4, 7, 0, "منابع"),
                entry(5, 1, 1, 5, 8, 0, "فصل 5"),
                entry(6, null, 6, 6, 0, 0, "الف"),
                entry(7, null, 7, 7, 8, 0, "پ"),
                "insert into topicCyclopediaTree values (10, 1)",
                "insert into notes (id, treeId, surahNo, jozNo) values (100, 2, 1, 1)",
                "insert into notes (id, treeId, surahNo, jozNo) values (101, 3, 2, 1)",
                "insert into notes (id, treeId, surahNo, jozNo) values (102, 5, 3, 3)",
                "insert into tree values (1, 2)",
                "insert into tree values (7, 3)");
    }

    /**
     * Reduces nodes to their display names so that a whole ordering can be compared in one assert.
     */
    private static List<String> names(ArrayList<TreeItem> items) {
        ArrayList<String> names = new ArrayList<>();
        for (TreeItem item : items)
            names.add(item.Name);
        return names;
    }

    @Test
    public void topicRootsShowMirrorsAndSortByCollation() {
        // Root 8 mirrors entry 2 and root 9 has no children; both are attached to topic 10.
        load(entry(8, null, 8, 2, 0, 0, "a"),
                entry(9, null, 9, 9, 0, 0, "B"),
                "update cyclopediaTree set content = 'متن' where id = 1",
                "insert into topicCyclopediaTree values (10, 8)",
                "insert into topicCyclopediaTree values (10, 9)");
        ArrayList<TreeItem> roots = database.getTreeViewRootTopics("10", 0, "");
        // A mirror root shows its own title, an arrow and the mirrored entry's title. The order a,
        // B, ب shows that Latin letters sort without regard to case.
        assertEquals(Arrays.asList("a -> فصل ۲", "B", "ب ۱"), names(roots));
        TreeItem mirror = roots.get(0);
        assertEquals(8, mirror.ID);
        assertEquals(2, mirror.MirrorID);
        assertTrue(mirror.HasChild);
        // A mirror's children are those of the mirrored entry 2, not those of 8.
        assertEquals(Arrays.asList("بند ۳"), names(mirror.Items));
        assertFalse(roots.get(1).HasChild);
        // HasData follows content: entry 1 was given text above, while entry 9 keeps the empty
        // content that entry() writes.
        assertTrue(roots.get(2).HasData);
        assertFalse(roots.get(1).HasData);
        // منابع is left out here, even though level browsing lists it under entry 1.
        assertEquals(Arrays.asList("فصل ۲", "فصل ۵"), names(roots.get(2).Items));

        // The last argument keeps only the roots that match the given letter.
        assertEquals(Arrays.asList("ب ۱"), names(database.getTreeViewRootTopics("10", 0, "ب")));
    }

    @Test
    public void sourceRootsHoldOnlyThatSourcesChildren() {
        ArrayList<TreeItem> roots = database.getTreeViewRootBooks("7", 0, "");
        // Source 7 brings root 1 and root 6, whose source is 0; root 7 belongs to source 8.
        assertEquals(Arrays.asList("ب ۱", "الف"), names(roots));
        assertTrue(roots.get(0).HasChild);
        // فصل 5 has source 8 and is dropped; منابع is absent as well.
        assertEquals(Arrays.asList("فصل ۲"), names(roots.get(0).Items));
        assertEquals(Arrays.asList("بند ۳"), names(roots.get(0).Items.get(0).Items));
        // level counts steps below the returned root, so entry 3, two steps down, is at level 2.
        assertEquals(2, roots.get(0).Items.get(0).Items.get(0).level);

        assertEquals(Arrays.asList("الف", "پ"), names(database.getTreeViewRootBooks("8", 0, "")));
        // Source 0 matches only roots whose own source is 0.
        assertEquals(Arrays.asList("الف"), names(database.getTreeViewRootBooks("0", 0, "")));
    }

    @Test
    public void quranTreeListsEntriesLinkedUnderNotesOfASurahOrJuz() {
        // true selects surah: note 100 on surah 1 sits on entry 2, and `tree` links root 1 to
        // entry 2, so only ب ۱ returns.
        ArrayList<TreeItem> surah = database.getTreeViewRootQuran(true, "1", 0, "");
        assertEquals(Arrays.asList("ب ۱"), names(surah));
        assertEquals(Arrays.asList("فصل ۲", "فصل ۵"), names(surah.get(0).Items));

        // false selects juz: juz 1 has notes on entries 2 and 3, which bring in roots 1 and 7,
        // while juz 2 has no notes.
        assertEquals(Arrays.asList("ب ۱", "پ"), names(database.getTreeViewRootQuran(false, "1", 0, "")));
        assertTrue(database.getTreeViewRootQuran(false, "2", 0, "").isEmpty());
    }

    @Test
    public void filteredTreeFollowsTopicSourceAndNotes() {
        // The arguments are topic, source, then a number and a flag; here "1" with "1" means surah
        // 1.
        ArrayList<TreeItem> surah = database.getTreeViewRootData("10", "7", "1", "1", 0, "");
        assertEquals(Arrays.asList("ب ۱"), names(surah));
        assertEquals(Arrays.asList("فصل ۲"), names(surah.get(0).Items));
        // Entry 3 drops out under surah 1 because its note is on surah 2.
        assertTrue(surah.get(0).Items.get(0).Items.isEmpty());

        ArrayList<TreeItem> juz = database.getTreeViewRootData("10", "7", "1", "0", 0, "");
        // With flag "0" the number is read as juz 1, whose note on entry 3 keeps بند ۳.
        assertEquals(Arrays.asList("بند ۳"), names(juz.get(0).Items.get(0).Items));
        // An empty number and flag apply no note filter, leaving source 7's children.
        assertEquals(Arrays.asList("فصل ۲"), names(database.getTreeViewRootData("10", "7", "", "", 0, "").get(0).Items));

        assertTrue(database.getTreeViewRootData("10", "7", "9", "1", 0, "").isEmpty());
        // Topic 10 holds only entry 1, which has source 7, so source 8 finds nothing.
        assertTrue(database.getTreeViewRootData("10", "8", "1", "1", 0, "").isEmpty());
    }

    @Test
    public void treeIsBrowsedLevelByLevel() {
        // Roots come back here in id order (1, 6, 7), not by title.
        ArrayList<TreeItem> roots = database.getTreeViewRoot(0, 0);
        assertEquals(Arrays.asList("ب ۱", "الف", "پ"), names(roots));
        assertEquals(1, roots.get(0).ID);
        assertTrue(roots.get(0).HasChild);
        assertFalse(roots.get(1).HasChild);

        // Arguments (1, 1) list entry 1's direct children at level 1, and منابع is included.
        ArrayList<TreeItem> children = database.getTreeViewRoot(1, 1);
        assertEquals(Arrays.asList("فصل ۲", "منابع", "فصل ۵"), names(children));
        assertEquals(1, children.get(0).level);
    }

    @Test
    public void alphabetIndexHasTheLettersThatStartARoot() {
        // A letter is kept when some root title starts with it; the overloads apply the same
        // topic, source, surah or juz filters as the tree views above.
        assertEquals(Arrays.asList("ا", "ب", "پ"), database.getTreeAlephbet(LETTERS));
        assertEquals(Arrays.asList("ب"), database.getTreeAlephbetTopics(LETTERS, "10"));
        assertEquals(Arrays.asList("ب"), database.getTreeAlephbet(LETTERS, "10", "7", "1", "0"));
        assertTrue(database.getTreeAlephbet(LETTERS, "10", "7", "9", "1").isEmpty());
        assertEquals(Arrays.asList("ب"), database.getTreeAlephbet(true, "1", LETTERS));
        assertEquals(Arrays.asList("ب", "پ"), database.getTreeAlephbet(false, "1", LETTERS));
    }

    @Test
    public void titleSearchFindsEntriesWithTheirChildren() {
        // A matching root comes back with its children, again without منابع.
        ArrayList<TreeItem> roots = database.getTreeViewSearch(0, 0, "ب");
        assertEquals(Arrays.asList("ب ۱"), names(roots));
        assertEquals(Arrays.asList("فصل ۲", "فصل ۵"), names(roots.get(0).Items));
        // With arguments (1, 1) the search runs over entry 1's children.
        assertEquals(Arrays.asList("فصل ۲", "فصل ۵"), names(database.getTreeViewSearch(1, 1, "فصل")));

        // Matching entries at any depth become roots with the level restarting, so their children
        // sit at level 1.
        ArrayList<TreeItem> found = database.getTreeViewSearchPrimery(0, 0, "فصل");
        assertEquals(Arrays.asList("فصل ۲", "فصل ۵"), names(found));
        assertEquals(Arrays.asList("بند ۳"), names(found.get(0).Items));
        assertEquals(1, found.get(0).Items.get(0).level);
    }

    @Test
    public void breadcrumbsRunFromTheRoot() {
        // GetPath climbs parents from entry 3 to root 1 and returns them root first, with titles
        // keeping their ASCII digits.
        ArrayList<PathItem> path = database.GetPath("3");
        assertEquals(3, path.size());
        assertEquals("1", path.get(0).ID);
        assertEquals("ب 1", path.get(0).Name);
        assertEquals("بند 3", path.get(2).Name);

        // Names are joined with " ← ", and one also trails the last name; the second argument
        // keeps that many trailing steps, so 1 leaves only بند ۳.
        assertEquals("ب ۱ ← فصل ۲ ← بند ۳ ← ", database.getMinimalPath("3", 3));
        assertEquals("بند ۳ ← ", database.getMinimalPath("3", 1));
    }
}
