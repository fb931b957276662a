/*
 * Application that runs on startup every semicolon-separated statement from the alldb.sql asset
 * against the shared Database, inside one transaction. It also offers a helper that swaps ASCII
 * digits for Extended Arabic-Indic digits.
 */
package isca.ir.fAndmQuran;

import android.app.Application;

import java.io.IOException;
import java.util.Scanner;

import DataBase.Database;

public class G extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Database database = Database.getInstance(this);
        // Splitting on ';' needs each statement free of semicolons inside string literals.
        try (Scanner schema = new Scanner(getAssets().open("alldb.sql"), "UTF-8").useDelimiter(";")) {
            database.BeginTransaction(this);
            while (schema.hasNext()) {
                String query = schema.next().trim();
                // Skips the empty piece after the last semicolon and any blank gaps.
                if (query.length() > 0)
                    database.InsertToDB(query, this);
            }
            database.EndTransaction(this);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public static String NumberToFarsi(String text) {
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            if (chars[i] >= '0' && chars[i] <= '9')
                chars[i] = (char) ('\u06F0' + chars[i] - '0');
        }
        return new String(chars);
    }
}
