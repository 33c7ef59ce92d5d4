/*
 * Robolectric tests of the database helper against the asset database it copies into the app's
 * database folder. The first test edits a copied row through raw SQLite to check value parsing and
 * favorite flags. The second makes the copy fail and checks that a later helper copies again.
 */
package com.dalrivo.facts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;

import com.dalrivo.facts.Food.Food;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {
    @Test
    public void commaDecimalsParseAndFavoriteFlagFollowsTheTable() {
        Context context = RuntimeEnvironment.getApplication();
        DatabaseHelper helper = new DatabaseHelper(context);
        // Opening and then closing makes sure the file is copied before raw SQLite opens it at the
        // helper's path.
        helper.openDatabase();
        helper.closeDatabase();
        SQLiteDatabase db = SQLiteDatabase.openDatabase(context.getDatabasePath(DatabaseHelper.DB_NAME).getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        // A comma decimal and an empty text value, which the helper reads as 1.5 and 0.
        db.execSQL("UPDATE Food_with_groups SET Protein = '1,5', Lipid_Tot = '' WHERE NDB_No = 9003");
        db.close();

        Food apple = helper.getFoodById("9003");
        assertEquals(1.5f, apple.protein, 0);
        assertEquals(0f, apple.fat, 0);
        // The energy columns were left untouched and keep their stored values.
        assertEquals(52, apple.energy);
        assertEquals(218, apple.energyKj);
        assertFalse(apple.isFavorites);

        // Each favorite change is read back through the helper, so both the flag and the favorites
        // list follow the table.
        helper.setFavorites(9003, true);
        assertTrue(helper.getFoodById("9003").isFavorites);
        assertEquals("Apples, raw, with skin", helper.getFoodsFavorites().get(0).name);
        helper.setFavorites(9003, false);
        assertFalse(helper.getFoodById("9003").isFavorites);
        assertTrue(helper.getFoodsFavorites().isEmpty());
    }

    @Test
    public void aFailedCopyIsReportedAndTheNextOpenCopiesAgain() {
        Context context = RuntimeEnvironment.getApplication();
        // Its assets come from the system, which holds no copy of the app database, so copying
        // fails.
        Context noAsset = new ContextWrapper(context) {
            @Override
            public AssetManager getAssets() {
                return Resources.getSystem().getAssets();
            }
        };
        assertEquals("Error copying database",
                assertThrows(RuntimeException.class, () -> new DatabaseHelper(noAsset).getCategories()).getMessage());
        // A fresh helper with the real context copies and reads all six categories, so the failure
        // left nothing that blocks a retry.
        assertEquals(6, new DatabaseHelper(context).getCategories().size());
    }
}
