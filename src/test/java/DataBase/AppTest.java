package DataBase;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import isca.ir.fAndmQuran.G;

/** Runs each test on the app that Robolectric builds from the manifest, so G has opened the database. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected G app;
    protected Database database;

    @Before
    public void start() {
        app = (G) RuntimeEnvironment.getApplication();
        database = Database.getInstance(app);
    }

    /** Each test stands for a new process: the next G opens its own Database. */
    @After
    public void stop() throws ReflectiveOperationException {
        database.close();
        Field instance = Database.class.getDeclaredField("db");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    protected void load(String... queries) {
        database.BeginTransaction(app);
        for (String query : queries)
            database.InsertToDB(query, app);
        database.EndTransaction(app);
    }

    protected static String entry(int id, Integer parentId, int rootId, int mirrorId, int manbaId, int hasChild, String title) {
        return "insert into cyclopediaTree (id, parentId, rootId, mirrorId, manbaId, hasChild, title, content) values ("
                + id + ", " + parentId + ", " + rootId + ", " + mirrorId + ", " + manbaId + ", " + hasChild + ", '" + title + "', '')";
    }
}
