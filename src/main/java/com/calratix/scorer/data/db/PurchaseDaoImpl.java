/*
 * Writes AppPurchase rows into the Purchases table through an INSERT OR REPLACE, using
 * DataConverters.productsToJson to turn the products field into text before binding.
 * insertAppPurchase checks it is off the main thread and wraps the single insert in a transaction
 * that is rolled back if the insert throws.
 */
package com.calratix.scorer.data.db;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.calratix.scorer.models.AppPurchase;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PurchaseDaoImpl implements AppPurchaseDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<AppPurchase> __insertionAdapterOfAppPurchase;

  // Converter used to turn the products field into a string for the products column.
  private final DataConverters __converters = new DataConverters();

  private final SharedSQLiteStatement __preparedStmtOfClearPurchases;

  private final SharedSQLiteStatement __preparedStmtOfUpdateDocumentId;

  public PurchaseDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAppPurchase = new EntityInsertionAdapter<AppPurchase>(__db) {
      @Override
      public String createQuery() {
        // A row that conflicts with an existing one replaces it rather than failing; documentId
        // and products fill positions 1 and 2.
        return "INSERT OR REPLACE INTO `Purchases` (`documentId`,`products`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AppPurchase value) {
        if (value.documentId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.documentId);
        }
        final String _tmp;
        _tmp = __converters.productsToJson(value.getProducts());
        // If the converter returns null, the products column is stored as SQL NULL.
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
      }
    };
    // Shared statement that deletes every purchase row.
    this.__preparedStmtOfClearPurchases = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE from Purchases";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateDocumentId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE Migrations SET documentId = ?";
        return _query;
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insertAppPurchase(final AppPurchase appPurchase) {
    // Throws unless the database allows main-thread queries, so callers must run this on a
    // background thread.
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      __insertionAdapterOfAppPurchase.insert(appPurchase);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
