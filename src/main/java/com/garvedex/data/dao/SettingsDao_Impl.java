/*
 * Implements SettingsDao over one `settings` table through Room. The constructor builds an insert
 * adapter, a delete adapter, an update adapter and two reusable delete statements, all on the same
 * RoomDatabase. Each suspend method hands a Callable to CoroutinesRoom so the SQL runs away from
 * the caller's thread. Every write wraps its single statement in a transaction that commits only
 * if the statement returns without throwing. Reads map each cursor row to a Settings object by
 * column name, either once (getByKey) or as a Flow that re-queries when the table changes
 * (getAllSettings).
 */
package com.garvedex.data.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.garvedex.data.entities.Settings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Unchecked and deprecation warnings are silenced for the whole class. The only state it keeps is
 * the database and five statement holders, which are reused across calls; everything else lives
 * inside the anonymous classes built per call.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SettingsDao_Impl implements SettingsDao {
  // Every statement, transaction and query in this class goes through this database. All five
  // holders below are bound to it at construction, so the instance must not outlive it.
  private final RoomDatabase __db;

  // Writes a whole Settings row with INSERT OR REPLACE. Only insert uses it, and it also reads
  // back the row id.
  private final EntityInsertionAdapter<Settings> __insertionAdapterOfSettings;

  // Removes a row by primary id alone. The other fields of the Settings passed in are ignored.
  private final EntityDeletionOrUpdateAdapter<Settings> __deletionAdapterOfSettings;

  // Rewrites every column of the row whose id equals the entity's id. Only update uses it.
  private final EntityDeletionOrUpdateAdapter<Settings> __updateAdapterOfSettings;

  // Reusable statement for deleting by key. Each acquire must be matched by a release so the
  // compiled statement can be handed out again.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByKey;

  // Reusable statement that empties the table. It follows the same acquire/release pairing as the
  // key delete.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Only stores the database and builds the statement holders. No SQL is executed here; each
  // statement runs when a method below first uses its holder.
  public SettingsDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // The adapter pairs the SQL from createQuery with bind, and insertAndReturnId feeds one entity
    // through both. The parameter positions in bind must match the column order in createQuery
    // exactly.
    this.__insertionAdapterOfSettings = new EntityInsertionAdapter<Settings>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so a Settings built with id 0 is stored without
        // an explicit id and the database supplies one. A nonzero id such as 5 is written as 5,
        // and OR REPLACE then removes any existing row that conflicts with it before inserting the
        // new one.
        return "INSERT OR REPLACE INTO `settings` (`id`,`key`,`sim1Operator`,`sim1Code`,`sim1Secret`,`sim2Operator`,`sim2Code`,`sim2Secret`,`formulaSyriatelBalance`,`formulaSyriatelBill`,`formulaSyriatelCash`,`formulaSyriatelCheckBalance`,`formulaSyriatelCheckCash`,`formulaSyriatelCheckBill`,`formulaSyriatelChangeSecret`,`formulaMtnBalance`,`formulaMtnBill`,`formulaMtnCash`,`formulaMtnAdsl`,`formulaMtnCheckBalance`,`formulaMtnCheckCash`,`formulaMtnCheckBill`,`commissionSyriatelBalance`,`commissionSyriatelBill`,`commissionSyriatelCash`,`commissionMtnBalance`,`commissionMtnBill`,`commissionMtnCash`,`commissionSellSyriatel`,`commissionSellMtn`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Fills all 30 placeholders for one entity. It runs on every insert, so adding a column
      // means adding a bind call here at the matching position.
      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final Settings entity) {
        // The id is always bound as a long, even when it is zero. The nullif in the SQL decides
        // whether it becomes NULL, not this code.
        statement.bindLong(1, entity.getId());
        // bindString is never given null here: each nullable text field is checked first and sent
        // as SQL NULL instead. The same pattern repeats for parameters 2 through 22.
        if (entity.getKey() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getKey());
        }
        // Parameters 3–5 carry the first SIM's three text fields, and 6–8 carry the second SIM's
        // in the same order.
        if (entity.getSim1Operator() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getSim1Operator());
        }
        if (entity.getSim1Code() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getSim1Code());
        }
        if (entity.getSim1Secret() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getSim1Secret());
        }
        if (entity.getSim2Operator() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getSim2Operator());
        }
        if (entity.getSim2Code() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getSim2Code());
        }
        if (entity.getSim2Secret() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getSim2Secret());
        }
        // Parameters 9–15 are the first group of seven formula text fields.
        if (entity.getFormulaSyriatelBalance() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getFormulaSyriatelBalance());
        }
        if (entity.getFormulaSyriatelBill() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getFormulaSyriatelBill());
        }
        if (entity.getFormulaSyriatelCash() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getFormulaSyriatelCash());
        }
        if (entity.getFormulaSyriatelCheckBalance() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getFormulaSyriatelCheckBalance());
        }
        if (entity.getFormulaSyriatelCheckCash() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getFormulaSyriatelCheckCash());
        }
        if (entity.getFormulaSyriatelCheckBill() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getFormulaSyriatelCheckBill());
        }
        if (entity.getFormulaSyriatelChangeSecret() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getFormulaSyriatelChangeSecret());
        }
        // Parameters 16–22 are the second group of seven formula text fields, ending the text
        // columns.
        if (entity.getFormulaMtnBalance() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getFormulaMtnBalance());
        }
        if (entity.getFormulaMtnBill() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.getFormulaMtnBill());
        }
        if (entity.getFormulaMtnCash() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getFormulaMtnCash());
        }
        if (entity.getFormulaMtnAdsl() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, entity.getFormulaMtnAdsl());
        }
        if (entity.getFormulaMtnCheckBalance() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, entity.getFormulaMtnCheckBalance());
        }
        if (entity.getFormulaMtnCheckCash() == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, entity.getFormulaMtnCheckCash());
        }
        if (entity.getFormulaMtnCheckBill() == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, entity.getFormulaMtnCheckBill());
        }
        // Parameters 23–30 are the eight commission values. They are bound with bindDouble and
        // have no null branch, so a number is always written.
        statement.bindDouble(23, entity.getCommissionSyriatelBalance());
        statement.bindDouble(24, entity.getCommissionSyriatelBill());
        statement.bindDouble(25, entity.getCommissionSyriatelCash());
        statement.bindDouble(26, entity.getCommissionMtnBalance());
        statement.bindDouble(27, entity.getCommissionMtnBill());
        statement.bindDouble(28, entity.getCommissionMtnCash());
        statement.bindDouble(29, entity.getCommissionSellSyriatel());
        statement.bindDouble(30, entity.getCommissionSellMtn());
      }
    };
    // Deletes by id only. Two Settings objects with the same id remove the same row, whatever
    // their other fields hold.
    this.__deletionAdapterOfSettings = new EntityDeletionOrUpdateAdapter<Settings>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // If no row has this id, nothing is removed and SQLite raises no error.
        return "DELETE FROM `settings` WHERE `id` = ?";
      }

      // This statement has a single placeholder, so only the id is read from the entity.
      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final Settings entity) {
        statement.bindLong(1, entity.getId());
      }
    };
    // Updates by id. The bind below fills 31 positions, one more than the insert.
    this.__updateAdapterOfSettings = new EntityDeletionOrUpdateAdapter<Settings>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The first 30 placeholders set the columns in the insert's order, and the 31st, in the
        // WHERE clause, selects the row. OR ABORT makes a constraint failure abort the statement,
        // and the error propagates to the caller of update. A Settings whose id matches no row
        // changes nothing and throws nothing.
        return "UPDATE OR ABORT `settings` SET `id` = ?,`key` = ?,`sim1Operator` = ?,`sim1Code` = ?,`sim1Secret` = ?,`sim2Operator` = ?,`sim2Code` = ?,`sim2Secret` = ?,`formulaSyriatelBalance` = ?,`formulaSyriatelBill` = ?,`formulaSyriatelCash` = ?,`formulaSyriatelCheckBalance` = ?,`formulaSyriatelCheckCash` = ?,`formulaSyriatelCheckBill` = ?,`formulaSyriatelChangeSecret` = ?,`formulaMtnBalance` = ?,`formulaMtnBill` = ?,`formulaMtnCash` = ?,`formulaMtnAdsl` = ?,`formulaMtnCheckBalance` = ?,`formulaMtnCheckCash` = ?,`formulaMtnCheckBill` = ?,`commissionSyriatelBalance` = ?,`commissionSyriatelBill` = ?,`commissionSyriatelCash` = ?,`commissionMtnBalance` = ?,`commissionMtnBill` = ?,`commissionMtnCash` = ?,`commissionSellSyriatel` = ?,`commissionSellMtn` = ? WHERE `id` = ?";
      }

      // This bind must stay in step with the insert's bind for positions 1–30. The only difference
      // is the trailing WHERE id.
      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final Settings entity) {
        // Parameter 1 sets id to the same value used in the WHERE clause, so an update never moves
        // a row to a different id.
        statement.bindLong(1, entity.getId());
        // Positions 2–22 follow the same null-to-NULL handling as the insert.
        if (entity.getKey() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getKey());
        }
        if (entity.getSim1Operator() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getSim1Operator());
        }
        if (entity.getSim1Code() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getSim1Code());
        }
        if (entity.getSim1Secret() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getSim1Secret());
        }
        if (entity.getSim2Operator() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getSim2Operator());
        }
        if (entity.getSim2Code() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getSim2Code());
        }
        if (entity.getSim2Secret() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getSim2Secret());
        }
        if (entity.getFormulaSyriatelBalance() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getFormulaSyriatelBalance());
        }
        if (entity.getFormulaSyriatelBill() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getFormulaSyriatelBill());
        }
        if (entity.getFormulaSyriatelCash() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getFormulaSyriatelCash());
        }
        if (entity.getFormulaSyriatelCheckBalance() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getFormulaSyriatelCheckBalance());
        }
        if (entity.getFormulaSyriatelCheckCash() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getFormulaSyriatelCheckCash());
        }
        if (entity.getFormulaSyriatelCheckBill() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getFormulaSyriatelCheckBill());
        }
        if (entity.getFormulaSyriatelChangeSecret() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getFormulaSyriatelChangeSecret());
        }
        if (entity.getFormulaMtnBalance() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getFormulaMtnBalance());
        }
        if (entity.getFormulaMtnBill() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.getFormulaMtnBill());
        }
        if (entity.getFormulaMtnCash() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getFormulaMtnCash());
        }
        if (entity.getFormulaMtnAdsl() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, entity.getFormulaMtnAdsl());
        }
        if (entity.getFormulaMtnCheckBalance() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, entity.getFormulaMtnCheckBalance());
        }
        if (entity.getFormulaMtnCheckCash() == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, entity.getFormulaMtnCheckCash());
        }
        if (entity.getFormulaMtnCheckBill() == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, entity.getFormulaMtnCheckBill());
        }
        // Positions 23–30 are the same eight doubles as in the insert.
        statement.bindDouble(23, entity.getCommissionSyriatelBalance());
        statement.bindDouble(24, entity.getCommissionSyriatelBill());
        statement.bindDouble(25, entity.getCommissionSyriatelCash());
        statement.bindDouble(26, entity.getCommissionMtnBalance());
        statement.bindDouble(27, entity.getCommissionMtnBill());
        statement.bindDouble(28, entity.getCommissionMtnCash());
        statement.bindDouble(29, entity.getCommissionSellSyriatel());
        statement.bindDouble(30, entity.getCommissionSellMtn());
        // Parameter 31 repeats the id for the WHERE clause; without it the selector would not
        // receive this entity's id.
        statement.bindLong(31, entity.getId());
      }
    };
    // Deletes every row whose key equals the bound value, so rows sharing a key are all removed at
    // once. A NULL key matches no row under SQL equality.
    this.__preparedStmtOfDeleteByKey = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM settings WHERE `key` = ?";
        return _query;
      }
    };
    // There is no WHERE clause: all rows are removed, but the table itself stays in place.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM settings";
        return _query;
      }
    };
  }

  // The Object return type is how a Kotlin suspend function appears from Java; the real value, a
  // row id, arrives through p1. The true flag asks CoroutinesRoom to run the Callable in Room's
  // transaction context.
  @Override
  public Object insert(final Settings settings, final Continuation<? super Long> p1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      @NonNull
      public Long call() throws Exception {
        // The transaction is opened inside the Callable so it belongs to the thread that runs the
        // SQL. setTransactionSuccessful is reached only after the insert returns, so an exception
        // skips it and the insert is rolled back.
        __db.beginTransaction();
        try {
          // Returns the row id of the inserted row. For an entity with id 0, that is the id the
          // database just chose.
          final Long _result = __insertionAdapterOfSettings.insertAndReturnId(settings);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          // Because endTransaction sits in finally, the transaction is closed on both success and
          // failure. It commits only if setTransactionSuccessful ran.
          __db.endTransaction();
        }
      }
    }, p1);
  }

  // Completes with Unit. The count of rows changed is not passed back, so a caller cannot tell
  // whether the id matched any row.
  @Override
  public Object update(final Settings settings, final Continuation<? super Unit> p1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // Same commit-or-rollback pattern as insert, around a single UPDATE for this entity.
        __db.beginTransaction();
        try {
          __updateAdapterOfSettings.handle(settings);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, p1);
  }

  // Same transaction pattern as update, but removing the row that has the entity's id.
  @Override
  public Object delete(final Settings settings, final Continuation<? super Unit> p1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Only the id is bound. Deleting an id that no longer exists changes nothing and is not
          // an error.
          __deletionAdapterOfSettings.handle(settings);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, p1);
  }

  // Resolves with Unit after removing every row with this key. The key is bound before the
  // transaction opens, and the compiled statement is reused across calls through the shared
  // holder.
  @Override
  public Object deleteByKey(final String key, final Continuation<? super Unit> p1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // acquire hands out the shared compiled statement. While it is held, a concurrent caller
        // gets a newly compiled one, so the release in the outer finally is needed before reuse
        // can happen again.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByKey.acquire();
        int _argIndex = 1;
        // A null key is bound as SQL NULL. Since `key` = NULL is never true in SQL, a null key
        // deletes nothing.
        if (key == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, key);
        }
        // The inner finally closes the transaction and the outer one returns the statement to its
        // holder, in that order, even when the delete throws.
        try {
          __db.beginTransaction();
          try {
            // The number of rows removed is returned by this call but discarded; zero matches
            // still count as success.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteByKey.release(_stmt);
        }
      }
    }, p1);
  }

  // Follows the same acquire, transaction and release order as deleteByKey, with nothing to bind.
  @Override
  public Object deleteAll(final Continuation<? super Unit> p0) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // Taken from the shared holder and released in the outer finally below, so repeated calls
        // reuse one compiled statement.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        try {
          __db.beginTransaction();
          try {
            // Removes all rows. On an already empty table it succeeds with zero rows changed.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    }, p0);
  }

  // Returns a Flow, and no query runs until it is collected. Once collected, the Callable runs at
  // start and again each time Room reports that the settings table changed, emitting a new list
  // each time.
  @Override
  public Flow<List<Settings>> getAllSettings() {
    final String _sql = "SELECT * FROM settings";
    // The query has zero arguments. This single RoomSQLiteQuery is created once and reused by
    // every run of the Callable, not rebuilt per emission.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // false means the reads run outside a transaction. The table array names what Room watches for
    // invalidation, so writes to any other table never trigger a re-query.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"settings"}, new Callable<List<Settings>>() {
      @Override
      @NonNull
      public List<Settings> call() throws Exception {
        // Unlike getByKey, no cancellation signal is passed; the last argument is null.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are located by name, not position, so SELECT * may return them in any order. A
          // missing column makes getColumnIndexOrThrow throw rather than silently read the wrong
          // field.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
          final int _cursorIndexOfSim1Operator = CursorUtil.getColumnIndexOrThrow(_cursor, "sim1Operator");
          final int _cursorIndexOfSim1Code = CursorUtil.getColumnIndexOrThrow(_cursor, "sim1Code");
          final int _cursorIndexOfSim1Secret = CursorUtil.getColumnIndexOrThrow(_cursor, "sim1Secret");
          final int _cursorIndexOfSim2Operator = CursorUtil.getColumnIndexOrThrow(_cursor, "sim2Operator");
          final int _cursorIndexOfSim2Code = CursorUtil.getColumnIndexOrThrow(_cursor, "sim2Code");
          final int _cursorIndexOfSim2Secret = CursorUtil.getColumnIndexOrThrow(_cursor, "sim2Secret");
          final int _cursorIndexOfFormulaSyriatelBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "formulaSyriatelBalance");
          final int _cursorIndexOfFormulaSyriatelBill = CursorUtil.getColumnIndexOrThrow(_cursor, "formulaSyriatelBill");
          final int _cursorIndexOfFormulaSyriatelCash = CursorUtil.getColumnIndexOrThrow(_cursor, "formulaSyriatelCash");
          final int _cursorIndexOfFormulaSyriatelCheckBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "formulaSyriatelCheckBalance");
          final int _cursorIndexOfFormulaSyriatelCheckCash = CursorUtil.getColumnIndexOrThrow(_cursor, "formulaSyriatelCheckCash");
          final int _cursorIndexOfFormulaSyriatelCheckBill = CursorUtil.getColumnIndexOrThrow(_cursor, "formulaSyriatelCheckBill");
          final int _cursorIndexOfFormulaSyriatelChangeSecret = CursorUtil.getColumnIndexOrThrow(_cursor, "formulaSyriatelChangeSecret");
          final int _cursorIndexOfFormulaMtnBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "formulaMtnBalance");
          final int _cursorIndexOfFormulaMtnBill = CursorUtil.getColumnIndexOrThrow(_cursor, "formulaMtnBill");
          final int _cursorIndexOfFormulaMtnCash = CursorUtil.getColumnIndexOrThrow(_cursor, "formulaMtnCash");
          final int _cursorIndexOfFormulaMtnAdsl = CursorUtil.getColumnIndexOrThrow(_cursor, "formulaMtnAdsl");
          final int _cursorIndexOfFormulaMtnCheckBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "formulaMtnCheckBalance");
          final int _cursorIndexOfFormulaMtnCheckCash = CursorUtil.getColumnIndexOrThrow(_cursor, "formulaMtnCheckCash");
          final int _cursorIndexOfFormulaMtnCheckBill = CursorUtil.getColumnIndexOrThrow(_cursor, "formulaMtnCheckBill");
          final int _cursorIndexOfCommissionSyriatelBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "commissionSyriatelBalance");
          final int _cursorIndexOfCommissionSyriatelBill = CursorUtil.getColumnIndexOrThrow(_cursor, "commissionSyriatelBill");
          final int _cursorIndexOfCommissionSyriatelCash = CursorUtil.getColumnIndexOrThrow(_cursor, "commissionSyriatelCash");
          final int _cursorIndexOfCommissionMtnBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "commissionMtnBalance");
          final int _cursorIndexOfCommissionMtnBill = CursorUtil.getColumnIndexOrThrow(_cursor, "commissionMtnBill");
          final int _cursorIndexOfCommissionMtnCash = CursorUtil.getColumnIndexOrThrow(_cursor, "commissionMtnCash");
          final int _cursorIndexOfCommissionSellSyriatel = CursorUtil.getColumnIndexOrThrow(_cursor, "commissionSellSyriatel");
          final int _cursorIndexOfCommissionSellMtn = CursorUtil.getColumnIndexOrThrow(_cursor, "commissionSellMtn");
          // The list is sized to the row count up front. An empty table yields an empty list,
          // never null.
          final List<Settings> _result = new ArrayList<Settings>(_cursor.getCount());
          // The loop stops once moveToNext returns false after the last row. A new list is built
          // on every run, so later emissions never alter earlier ones.
          while (_cursor.moveToNext()) {
            final Settings _item;
            final int _tmpId;
            // The id is read with getInt and passed to the Settings constructor as an int.
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpKey;
            // A stored NULL becomes a Java null, mirroring the NULL binding in the adapters, so a
            // null text field round-trips as null. Each text column repeats this pattern.
            if (_cursor.isNull(_cursorIndexOfKey)) {
              _tmpKey = null;
            } else {
              _tmpKey = _cursor.getString(_cursorIndexOfKey);
            }
            final String _tmpSim1Operator;
            if (_cursor.isNull(_cursorIndexOfSim1Operator)) {
              _tmpSim1Operator = null;
            } else {
              _tmpSim1Operator = _cursor.getString(_cursorIndexOfSim1Operator);
            }
            final String _tmpSim1Code;
            if (_cursor.isNull(_cursorIndexOfSim1Code)) {
              _tmpSim1Code = null;
            } else {
              _tmpSim1Code = _cursor.getString(_cursorIndexOfSim1Code);
            }
            final String _tmpSim1Secret;
            if (_cursor.isNull(_cursorIndexOfSim1Secret)) {
              _tmpSim1Secret = null;
            } else {
              _tmpSim1Secret = _cursor.getString(_cursorIndexOfSim1Secret);
            }
            final String _tmpSim2Operator;
            if (_cursor.isNull(_cursorIndexOfSim2Operator)) {
              _tmpSim2Operator = null;
            } else {
              _tmpSim2Operator = _cursor.getString(_cursorIndexOfSim2Operator);
            }
            final String _tmpSim2Code;
            if (_cursor.isNull(_cursorIndexOfSim2Code)) {
              _tmpSim2Code = null;
            } else {
              _tmpSim2Code = _cursor.getString(_cursorIndexOfSim2Code);
            }
            final String _tmpSim2Secret;
            if (_cursor.isNull(_cursorIndexOfSim2Secret)) {
              _tmpSim2Secret = null;
            } else {
              _tmpSim2Secret = _cursor.getString(_cursorIndexOfSim2Secret);
            }
            final String _tmpFormulaSyriatelBalance;
            if (_cursor.isNull(_cursorIndexOfFormulaSyriatelBalance)) {
              _tmpFormulaSyriatelBalance = null;
            } else {
              _tmpFormulaSyriatelBalance = _cursor.getString(_cursorIndexOfFormulaSyriatelBalance);
            }
            final String _tmpFormulaSyriatelBill;
            if (_cursor.isNull(_cursorIndexOfFormulaSyriatelBill)) {
              _tmpFormulaSyriatelBill = null;
            } else {
              _tmpFormulaSyriatelBill = _cursor.getString(_cursorIndexOfFormulaSyriatelBill);
            }
            final String _tmpFormulaSyriatelCash;
            if (_cursor.isNull(_cursorIndexOfFormulaSyriatelCash)) {
              _tmpFormulaSyriatelCash = null;
            } else {
              _tmpFormulaSyriatelCash = _cursor.getString(_cursorIndexOfFormulaSyriatelCash);
            }
            final String _tmpFormulaSyriatelCheckBalance;
            if (_cursor.isNull(_cursorIndexOfFormulaSyriatelCheckBalance)) {
              _tmpFormulaSyriatelCheckBalance = null;
            } else {
              _tmpFormulaSyriatelCheckBalance = _cursor.getString(_cursorIndexOfFormulaSyriatelCheckBalance);
            }
            final String _tmpFormulaSyriatelCheckCash;
            if (_cursor.isNull(_cursorIndexOfFormulaSyriatelCheckCash)) {
              _tmpFormulaSyriatelCheckCash = null;
            } else {
              _tmpFormulaSyriatelCheckCash = _cursor.getString(_cursorIndexOfFormulaSyriatelCheckCash);
            }
            final String _tmpFormulaSyriatelCheckBill;
            if (_cursor.isNull(_cursorIndexOfFormulaSyriatelCheckBill)) {
              _tmpFormulaSyriatelCheckBill = null;
            } else {
              _tmpFormulaSyriatelCheckBill = _cursor.getString(_cursorIndexOfFormulaSyriatelCheckBill);
            }
            final String _tmpFormulaSyriatelChangeSecret;
            if (_cursor.isNull(_cursorIndexOfFormulaSyriatelChangeSecret)) {
              _tmpFormulaSyriatelChangeSecret = null;
            } else {
              _tmpFormulaSyriatelChangeSecret = _cursor.getString(_cursorIndexOfFormulaSyriatelChangeSecret);
            }
            final String _tmpFormulaMtnBalance;
            if (_cursor.isNull(_cursorIndexOfFormulaMtnBalance)) {
              _tmpFormulaMtnBalance = null;
            } else {
              _tmpFormulaMtnBalance = _cursor.getString(_cursorIndexOfFormulaMtnBalance);
            }
            final String _tmpFormulaMtnBill;
            if (_cursor.isNull(_cursorIndexOfFormulaMtnBill)) {
              _tmpFormulaMtnBill = null;
            } else {
              _tmpFormulaMtnBill = _cursor.getString(_cursorIndexOfFormulaMtnBill);
            }
            final String _tmpFormulaMtnCash;
            if (_cursor.isNull(_cursorIndexOfFormulaMtnCash)) {
              _tmpFormulaMtnCash = null;
            } else {
              _tmpFormulaMtnCash = _cursor.getString(_cursorIndexOfFormulaMtnCash);
            }
            final String _tmpFormulaMtnAdsl;
            if (_cursor.isNull(_cursorIndexOfFormulaMtnAdsl)) {
              _tmpFormulaMtnAdsl = null;
            } else {
              _tmpFormulaMtnAdsl = _cursor.getString(_cursorIndexOfFormulaMtnAdsl);
            }
            final String _tmpFormulaMtnCheckBalance;
            if (_cursor.isNull(_cursorIndexOfFormulaMtnCheckBalance)) {
              _tmpFormulaMtnCheckBalance = null;
            } else {
              _tmpFormulaMtnCheckBalance = _cursor.getString(_cursorIndexOfFormulaMtnCheckBalance);
            }
            final String _tmpFormulaMtnCheckCash;
            if (_cursor.isNull(_cursorIndexOfFormulaMtnCheckCash)) {
              _tmpFormulaMtnCheckCash = null;
            } else {
              _tmpFormulaMtnCheckCash = _cursor.getString(_cursorIndexOfFormulaMtnCheckCash);
            }
            final String _tmpFormulaMtnCheckBill;
            if (_cursor.isNull(_cursorIndexOfFormulaMtnCheckBill)) {
              _tmpFormulaMtnCheckBill = null;
            } else {
              _tmpFormulaMtnCheckBill = _cursor.getString(_cursorIndexOfFormulaMtnCheckBill);
            }
            // The eight commission columns are read with getDouble and no isNull check, matching
            // the adapters, which only write doubles into them.
            final double _tmpCommissionSyriatelBalance;
            _tmpCommissionSyriatelBalance = _cursor.getDouble(_cursorIndexOfCommissionSyriatelBalance);
            final double _tmpCommissionSyriatelBill;
            _tmpCommissionSyriatelBill = _cursor.getDouble(_cursorIndexOfCommissionSyriatelBill);
            final double _tmpCommissionSyriatelCash;
            _tmpCommissionSyriatelCash = _cursor.getDouble(_cursorIndexOfCommissionSyriatelCash);
            final double _tmpCommissionMtnBalance;
            _tmpCommissionMtnBalance = _cursor.getDouble(_cursorIndexOfCommissionMtnBalance);
            final double _tmpCommissionMtnBill;
            _tmpCommissionMtnBill = _cursor.getDouble(_cursorIndexOfCommissionMtnBill);
            final double _tmpCommissionMtnCash;
            _tmpCommissionMtnCash = _cursor.getDouble(_cursorIndexOfCommissionMtnCash);
            final double _tmpCommissionSellSyriatel;
            _tmpCommissionSellSyriatel = _cursor.getDouble(_cursorIndexOfCommissionSellSyriatel);
            final double _tmpCommissionSellMtn;
            _tmpCommissionSellMtn = _cursor.getDouble(_cursorIndexOfCommissionSellMtn);
            // The constructor arguments follow the column order of the insert statement.
            // Reordering the Settings constructor requires the same change here and in getByKey.
            _item = new Settings(_tmpId,_tmpKey,_tmpSim1Operator,_tmpSim1Code,_tmpSim1Secret,_tmpSim2Operator,_tmpSim2Code,_tmpSim2Secret,_tmpFormulaSyriatelBalance,_tmpFormulaSyriatelBill,_tmpFormulaSyriatelCash,_tmpFormulaSyriatelCheckBalance,_tmpFormulaSyriatelCheckCash,_tmpFormulaSyriatelCheckBill,_tmpFormulaSyriatelChangeSecret,_tmpFormulaMtnBalance,_tmpFormulaMtnBill,_tmpFormulaMtnCash,_tmpFormulaMtnAdsl,_tmpFormulaMtnCheckBalance,_tmpFormulaMtnCheckCash,_tmpFormulaMtnCheckBill,_tmpCommissionSyriatelBalance,_tmpCommissionSyriatelBill,_tmpCommissionSyriatelCash,_tmpCommissionMtnBalance,_tmpCommissionMtnBill,_tmpCommissionMtnCash,_tmpCommissionSellSyriatel,_tmpCommissionSellMtn);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed after every run, whether or not mapping threw, while the query
          // object stays available for the next run.
          _cursor.close();
        }
      }

      // The shared query is released only when the garbage collector finalizes this Callable,
      // because the Flow may run it many times before then.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  // Resolves with the first row whose key matches, or null when none does. The argument is bound
  // immediately, before CoroutinesRoom schedules the query.
  @Override
  public Object getByKey(final String key, final Continuation<? super Settings> p1) {
    final String _sql = "SELECT * FROM settings WHERE `key` = ?";
    // One argument slot. This statement serves a single query and is released in the finally
    // below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Binding NULL makes `key` = NULL, which matches no row, so a null key always resolves to
    // null.
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    // The signal ties the query to the coroutine: if the caller is cancelled, CoroutinesRoom
    // cancels the signal and the running query is stopped.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false means a single read runs without a transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Settings>() {
      @Override
      @Nullable
      public Settings call() throws Exception {
        // The query runs with the bound statement and the signal, so cancellation reaches the
        // database call itself.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, _cancellationSignal);
        try {
          // Uses the same name-based lookup as getAllSettings. The two mapping blocks must stay
          // identical for both reads to return equal objects.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
          final int _cursorIndexOfSim1Operator = CursorUtil.getColumnIndexOrThrow(_cursor, "sim1Operator");
          final int _cursorIndexOfSim1Code = CursorUtil.getColumnIndexOrThrow(_cursor, "sim1Code");
          final int _cursorIndexOfSim1Secret = CursorUtil.getColumnIndexOrThrow(_cursor, "sim1Secret");
          final int _cursorIndexOfSim2Operator = CursorUtil.getColumnIndexOrThrow(_cursor, "sim2Operator");
          final int _cursorIndexOfSim2Code = CursorUtil.getColumnIndexOrThrow(_cursor, "sim2Code");
          final int _cursorIndexOfSim2Secret = CursorUtil.getColumnIndexOrThrow(_cursor, "sim2Secret");
          final int _cursorIndexOfFormulaSyriatelBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "formulaSyriatelBalance");
          final int _cursorIndexOfFormulaSyriatelBill = CursorUtil.getColumnIndexOrThrow(_cursor, "formulaSyriatelBill");
          final int _cursorIndexOfFormulaSyriatelCash = CursorUtil.getColumnIndexOrThrow(_cursor, "formulaSyriatelCash");
          final int _cursorIndexOfFormulaSyriatelCheckBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "formulaSyriatelCheckBalance");
          final int _cursorIndexOfFormulaSyriatelCheckCash = CursorUtil.getColumnIndexOrThrow(_cursor, "formulaSyriatelCheckCash");
          final int _cursorIndexOfFormulaSyriatelCheckBill = CursorUtil.getColumnIndexOrThrow(_cursor, "formulaSyriatelCheckBill");
          final int _cursorIndexOfFormulaSyriatelChangeSecret = CursorUtil.getColumnIndexOrThrow(_cursor, "formulaSyriatelChangeSecret");
          final int _cursorIndexOfFormulaMtnBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "formulaMtnBalance");
          final int _cursorIndexOfFormulaMtnBill = CursorUtil.getColumnIndexOrThrow(_cursor, "formulaMtnBill");
          final int _cursorIndexOfFormulaMtnCash = CursorUtil.getColumnIndexOrThrow(_cursor, "formulaMtnCash");
          final int _cursorIndexOfFormulaMtnAdsl = CursorUtil.getColumnIndexOrThrow(_cursor, "formulaMtnAdsl");
          final int _cursorIndexOfFormulaMtnCheckBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "formulaMtnCheckBalance");
          final int _cursorIndexOfFormulaMtnCheckCash = CursorUtil.getColumnIndexOrThrow(_cursor, "formulaMtnCheckCash");
          final int _cursorIndexOfFormulaMtnCheckBill = CursorUtil.getColumnIndexOrThrow(_cursor, "formulaMtnCheckBill");
          final int _cursorIndexOfCommissionSyriatelBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "commissionSyriatelBalance");
          final int _cursorIndexOfCommissionSyriatelBill = CursorUtil.getColumnIndexOrThrow(_cursor, "commissionSyriatelBill");
          final int _cursorIndexOfCommissionSyriatelCash = CursorUtil.getColumnIndexOrThrow(_cursor, "commissionSyriatelCash");
          final int _cursorIndexOfCommissionMtnBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "commissionMtnBalance");
          final int _cursorIndexOfCommissionMtnBill = CursorUtil.getColumnIndexOrThrow(_cursor, "commissionMtnBill");
          final int _cursorIndexOfCommissionMtnCash = CursorUtil.getColumnIndexOrThrow(_cursor, "commissionMtnCash");
          final int _cursorIndexOfCommissionSellSyriatel = CursorUtil.getColumnIndexOrThrow(_cursor, "commissionSellSyriatel");
          final int _cursorIndexOfCommissionSellMtn = CursorUtil.getColumnIndexOrThrow(_cursor, "commissionSellMtn");
          final Settings _result;
          // Only the first row is used. With duplicate keys the rest are ignored, and since the
          // query has no ORDER BY, SQLite decides which row comes first. An empty result goes to
          // the else branch.
          if (_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpKey;
            if (_cursor.isNull(_cursorIndexOfKey)) {
              _tmpKey = null;
            } else {
              _tmpKey = _cursor.getString(_cursorIndexOfKey);
            }
            final String _tmpSim1Operator;
            if (_cursor.isNull(_cursorIndexOfSim1Operator)) {
              _tmpSim1Operator = null;
            } else {
              _tmpSim1Operator = _cursor.getString(_cursorIndexOfSim1Operator);
            }
            final String _tmpSim1Code;
            if (_cursor.isNull(_cursorIndexOfSim1Code)) {
              _tmpSim1Code = null;
            } else {
              _tmpSim1Code = _cursor.getString(_cursorIndexOfSim1Code);
            }
            final String _tmpSim1Secret;
            if (_cursor.isNull(_cursorIndexOfSim1Secret)) {
              _tmpSim1Secret = null;
            } else {
              _tmpSim1Secret = _cursor.getString(_cursorIndexOfSim1Secret);
            }
            final String _tmpSim2Operator;
            if (_cursor.isNull(_cursorIndexOfSim2Operator)) {
              _tmpSim2Operator = null;
            } else {
              _tmpSim2Operator = _cursor.getString(_cursorIndexOfSim2Operator);
            }
            final String _tmpSim2Code;
            if (_cursor.isNull(_cursorIndexOfSim2Code)) {
              _tmpSim2Code = null;
            } else {
              _tmpSim2Code = _cursor.getString(_cursorIndexOfSim2Code);
            }
            final String _tmpSim2Secret;
            if (_cursor.isNull(_cursorIndexOfSim2Secret)) {
              _tmpSim2Secret = null;
            } else {
              _tmpSim2Secret = _cursor.getString(_cursorIndexOfSim2Secret);
            }
            final String _tmpFormulaSyriatelBalance;
            if (_cursor.isNull(_cursorIndexOfFormulaSyriatelBalance)) {
              _tmpFormulaSyriatelBalance = null;
            } else {
              _tmpFormulaSyriatelBalance = _cursor.getString(_cursorIndexOfFormulaSyriatelBalance);
            }
            final String _tmpFormulaSyriatelBill;
            if (_cursor.isNull(_cursorIndexOfFormulaSyriatelBill)) {
              _tmpFormulaSyriatelBill = null;
            } else {
              _tmpFormulaSyriatelBill = _cursor.getString(_cursorIndexOfFormulaSyriatelBill);
            }
            final String _tmpFormulaSyriatelCash;
            if (_cursor.isNull(_cursorIndexOfFormulaSyriatelCash)) {
              _tmpFormulaSyriatelCash = null;
            } else {
              _tmpFormulaSyriatelCash = _cursor.getString(_cursorIndexOfFormulaSyriatelCash);
            }
            final String _tmpFormulaSyriatelCheckBalance;
            if (_cursor.isNull(_cursorIndexOfFormulaSyriatelCheckBalance)) {
              _tmpFormulaSyriatelCheckBalance = null;
            } else {
              _tmpFormulaSyriatelCheckBalance = _cursor.getString(_cursorIndexOfFormulaSyriatelCheckBalance);
            }
            final String _tmpFormulaSyriatelCheckCash;
            if (_cursor.isNull(_cursorIndexOfFormulaSyriatelCheckCash)) {
              _tmpFormulaSyriatelCheckCash = null;
            } else {
              _tmpFormulaSyriatelCheckCash = _cursor.getString(_cursorIndexOfFormulaSyriatelCheckCash);
            }
            final String _tmpFormulaSyriatelCheckBill;
            if (_cursor.isNull(_cursorIndexOfFormulaSyriatelCheckBill)) {
              _tmpFormulaSyriatelCheckBill = null;
            } else {
              _tmpFormulaSyriatelCheckBill = _cursor.getString(_cursorIndexOfFormulaSyriatelCheckBill);
            }
            final String _tmpFormulaSyriatelChangeSecret;
            if (_cursor.isNull(_cursorIndexOfFormulaSyriatelChangeSecret)) {
              _tmpFormulaSyriatelChangeSecret = null;
            } else {
              _tmpFormulaSyriatelChangeSecret = _cursor.getString(_cursorIndexOfFormulaSyriatelChangeSecret);
            }
            final String _tmpFormulaMtnBalance;
            if (_cursor.isNull(_cursorIndexOfFormulaMtnBalance)) {
              _tmpFormulaMtnBalance = null;
            } else {
              _tmpFormulaMtnBalance = _cursor.getString(_cursorIndexOfFormulaMtnBalance);
            }
            final String _tmpFormulaMtnBill;
            if (_cursor.isNull(_cursorIndexOfFormulaMtnBill)) {
              _tmpFormulaMtnBill = null;
            } else {
              _tmpFormulaMtnBill = _cursor.getString(_cursorIndexOfFormulaMtnBill);
            }
            final String _tmpFormulaMtnCash;
            if (_cursor.isNull(_cursorIndexOfFormulaMtnCash)) {
              _tmpFormulaMtnCash = null;
            } else {
              _tmpFormulaMtnCash = _cursor.getString(_cursorIndexOfFormulaMtnCash);
            }
            final String _tmpFormulaMtnAdsl;
            if (_cursor.isNull(_cursorIndexOfFormulaMtnAdsl)) {
              _tmpFormulaMtnAdsl = null;
            } else {
              _tmpFormulaMtnAdsl = _cursor.getString(_cursorIndexOfFormulaMtnAdsl);
            }
            final String _tmpFormulaMtnCheckBalance;
            if (_cursor.isNull(_cursorIndexOfFormulaMtnCheckBalance)) {
              _tmpFormulaMtnCheckBalance = null;
            } else {
              _tmpFormulaMtnCheckBalance = _cursor.getString(_cursorIndexOfFormulaMtnCheckBalance);
            }
            final String _tmpFormulaMtnCheckCash;
            if (_cursor.isNull(_cursorIndexOfFormulaMtnCheckCash)) {
              _tmpFormulaMtnCheckCash = null;
            } else {
              _tmpFormulaMtnCheckCash = _cursor.getString(_cursorIndexOfFormulaMtnCheckCash);
            }
            final String _tmpFormulaMtnCheckBill;
            if (_cursor.isNull(_cursorIndexOfFormulaMtnCheckBill)) {
              _tmpFormulaMtnCheckBill = null;
            } else {
              _tmpFormulaMtnCheckBill = _cursor.getString(_cursorIndexOfFormulaMtnCheckBill);
            }
            // The commissions are read with getDouble and no isNull check, as in getAllSettings.
            final double _tmpCommissionSyriatelBalance;
            _tmpCommissionSyriatelBalance = _cursor.getDouble(_cursorIndexOfCommissionSyriatelBalance);
            final double _tmpCommissionSyriatelBill;
            _tmpCommissionSyriatelBill = _cursor.getDouble(_cursorIndexOfCommissionSyriatelBill);
            final double _tmpCommissionSyriatelCash;
            _tmpCommissionSyriatelCash = _cursor.getDouble(_cursorIndexOfCommissionSyriatelCash);
            final double _tmpCommissionMtnBalance;
            _tmpCommissionMtnBalance = _cursor.getDouble(_cursorIndexOfCommissionMtnBalance);
            final double _tmpCommissionMtnBill;
            _tmpCommissionMtnBill = _cursor.getDouble(_cursorIndexOfCommissionMtnBill);
            final double _tmpCommissionMtnCash;
            _tmpCommissionMtnCash = _cursor.getDouble(_cursorIndexOfCommissionMtnCash);
            final double _tmpCommissionSellSyriatel;
            _tmpCommissionSellSyriatel = _cursor.getDouble(_cursorIndexOfCommissionSellSyriatel);
            final double _tmpCommissionSellMtn;
            _tmpCommissionSellMtn = _cursor.getDouble(_cursorIndexOfCommissionSellMtn);
            // Built in the same argument order as the list mapping above.
            _result = new Settings(_tmpId,_tmpKey,_tmpSim1Operator,_tmpSim1Code,_tmpSim1Secret,_tmpSim2Operator,_tmpSim2Code,_tmpSim2Secret,_tmpFormulaSyriatelBalance,_tmpFormulaSyriatelBill,_tmpFormulaSyriatelCash,_tmpFormulaSyriatelCheckBalance,_tmpFormulaSyriatelCheckCash,_tmpFormulaSyriatelCheckBill,_tmpFormulaSyriatelChangeSecret,_tmpFormulaMtnBalance,_tmpFormulaMtnBill,_tmpFormulaMtnCash,_tmpFormulaMtnAdsl,_tmpFormulaMtnCheckBalance,_tmpFormulaMtnCheckCash,_tmpFormulaMtnCheckBill,_tmpCommissionSyriatelBalance,_tmpCommissionSyriatelBill,_tmpCommissionSyriatelCash,_tmpCommissionMtnBalance,_tmpCommissionMtnBill,_tmpCommissionMtnCash,_tmpCommissionSellSyriatel,_tmpCommissionSellMtn);
          } else {
            // No match yields null rather than an exception, which is why call is marked Nullable.
            _result = null;
          }
          return _result;
        } finally {
          // Both the cursor and the one-shot statement are freed here, so a query or mapping that
          // throws still releases them.
          _cursor.close();
          _statement.release();
        }
      }
    }, p1);
  }

  // Returns an empty list because every Settings column maps to a String, int or double handled
  // directly by the cursor and statement calls above, so no type converter is involved.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
