/*
 * Checks the catalog listings that the Database builds. Books added twice under one id stay a
 * single row. Topics leave out topic 29 together with its children and can be listed per parent.
 * Surahs come back in id order with their titles. Each test starts from the schema that G loads
 * and adds rows through AppTest.load.
 */
package DataBase;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;

import isca.ir.fAndmQuran.home.model.BookItem;
import isca.ir.fAndmQuran.home.model.LimitItem;
import isca.ir.fAndmQuran.home.model.TopicItem;

public class CatalogTest extends AppTest {

    @Test
    public void booksAreAddedOncePerIdAndListed() {
        BookItem book = new BookItem();
        book.setId(1);
        book.setTitle("تفسیر");
        database.AddBooks(book);
        // The second insert with id 1 must not create a duplicate row.
        database.AddBooks(book);
        // This overload takes the title already quoted as SQL text, while the BookItem form takes
        // the bare title; both read back unquoted.
        database.AddBooks(2, "'تاریخ'");
        ArrayList<BookItem> books = database.getBooks();
        assertEquals(2, books.size());
        assertEquals(1, books.get(0).getId());
        assertEquals("تفسیر", books.get(0).getTitle());
        assertEquals("تاریخ", books.get(1).getTitle());
    }

    @Test
    public void topicsLeaveOutTopic29AndItsChildren() {
        // Topic 29 sits at top level with 30 under it, and both must be filtered out of the
        // listing.
        load("insert into topics values (1, 0, 'فقه', 'احکام')",
                "insert into topics values (2, 1, 'نماز', null)",
                "insert into topics values (29, 0, 'دیگر', null)",
                "insert into topics values (30, 29, 'فرع', null)");
        ArrayList<Integer> ids = new ArrayList<>();
        for (TopicItem topic : database.getTopics())
            ids.add(topic.getId());
        assertEquals(Arrays.asList(1, 2), ids);
        assertEquals("احکام", database.getTopics().get(0).getDescription());

        // Listing by parent id 1 returns only direct children, each carrying its pid.
        ArrayList<TopicItem> children = database.getTopics(1);
        assertEquals(1, children.size());
        assertEquals(2, children.get(0).getId());
        assertEquals(1, children.get(0).getPid());
        assertEquals("نماز", children.get(0).getTitle());
    }

    @Test
    public void surahsAreListed() {
        load("insert into QuranSurahs values (1, 'الفاتحة')", "insert into QuranSurahs values (114, 'الناس')");
        ArrayList<LimitItem> surahs = database.getLimits();
        assertEquals(2, surahs.size());
        assertEquals(114, surahs.get(1).getId());
        assertEquals("الناس", surahs.get(1).getTitle());
    }
}
