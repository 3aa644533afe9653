/*
 * Opens the SQLite file Selvara.db at schema version 11 through ORMLite, using a raw-resource
 * table config, and hands out DAOs for the decode, nanogrid, product and show-history entities.
 * Each getter creates its DAO on the first call and returns the cached one afterwards; close
 * clears several of these caches so that later calls fetch fresh DAOs. Schema changes are handled
 * by dropping the entity tables on a version increase and recreating them, so existing rows are
 * discarded on upgrade.
 */
package s2i.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.S2i.s2i.R;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.selvara.database.dao.PermissionTimeDto;
import com.selvara.database.dao.S2iShowHistoryDto;
import com.selvara.okhttp.nanogrid.model.DecodeInfo;
import com.selvara.okhttp.nanogrid.model.DecodeRecord;
import com.selvara.okhttp.nanogrid.model.Nanogrid;
import com.selvara.okhttp.nanogrid.model.NanogridDecodersResponseModel;
import com.selvara.okhttp.nanogrid.model.NanogridProduct;
import com.selvara.util.RLog;

import java.sql.SQLException;

/**
 * ORMLite helper for the Selvara.db file. DAOs are fetched lazily and cached per instance.
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {
    /**
     * Raw Dao types give callers no compile-time entity or id typing; each field stays null until
     * something assigns it.
     */
    private Dao nanogridDecodersResponseDao = null;
    private Dao nanogridDao = null;
    private Dao nanogridProductDao = null;
    private Dao s2iShowHistoryDao = null;
    private Dao decodeRecordDao = null;
    private Dao decodeInfoDao = null;
    private Dao permissionTimeDao = null;

    /**
     * Raising the version passed here (11) is what triggers onUpgrade on devices holding an older
     * file, and with it a full drop and recreate.
     */
    public DatabaseHelper(Context context) {
        super(context, "Selvara.db", null, 11, R.raw.s2i_ormlite_config);
        RLog.i("S2iDataBase", "DatabaseHelper");
        this.context = context;
    }

    Context context;

    // 建表后的初始化，目前为空
    private void createTables() {
    }

    /**
     * If getDao throws SQLException, the assignment never happens and the field stays null, so the
     * next call tries again.
     */
    public Dao getDecodeInfoDao() throws SQLException {
        if (decodeInfoDao == null) {
            decodeInfoDao = getDao(DecodeInfo.class);
        }
        return decodeInfoDao;
    }

    public Dao getDecodeRecordDao() throws SQLException {
        if (decodeRecordDao == null) {
            decodeRecordDao = getDao(DecodeRecord.class);
        }
        return decodeRecordDao;
    }

    public Dao getNanogridDao() throws SQLException {
        if (nanogridDao == null) {
            nanogridDao = getDao(Nanogrid.class);
        }
        return nanogridDao;
    }

    @Override
    public void close() {
        // The superclass closes first; the DAO fields cleared below are then fetched again by
        // their getters on next use.
        super.close();
        nanogridDecodersResponseDao = null;
        nanogridDao = null;
        nanogridProductDao = null;
        s2iShowHistoryDao = null;
    }

    public Dao getNanogridDecodersResponseModelDao() throws SQLException {
        if (nanogridDecodersResponseDao == null) {
            nanogridDecodersResponseDao = getDao(NanogridDecodersResponseModel.class);
        }
        return nanogridDecodersResponseDao;
    }

    public Dao getNanogridProductDao() throws SQLException {
        if (nanogridProductDao == null) {
            nanogridProductDao = getDao(NanogridProduct.class);
        }
        return nanogridProductDao;
    }

    public Dao getS2iShowHistoryDao() throws SQLException {
        if (s2iShowHistoryDao == null) {
            s2iShowHistoryDao = getDao(S2iShowHistoryDto.class);
        }
        return s2iShowHistoryDao;
    }

    /**
     * Creates each table only if it is missing, so running this again on an existing database
     * leaves those tables and their rows untouched. The tables are created in order inside one try
     * block: if one fails, the ones after it are skipped and the error is only logged, not
     * rethrown.
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource source) {
        RLog.i("S2iDataBase", "onCreate");
        try {
            TableUtils.createTableIfNotExists(connectionSource, NanogridDecodersResponseModel.class);
            TableUtils.createTableIfNotExists(connectionSource, Nanogrid.class);
            TableUtils.createTableIfNotExists(connectionSource, NanogridProduct.class);
            TableUtils.createTableIfNotExists(connectionSource, S2iShowHistoryDto.class);
            TableUtils.createTableIfNotExists(connectionSource, DecodeRecord.class);
            TableUtils.createTableIfNotExists(connectionSource, DecodeInfo.class);

            createTables();
        } catch (SQLException e) {
            RLog.i("LJLDecodeRecordDto", "创建数据库出错" + e);
            e.printStackTrace();
        }
    }

    /**
     * When the version rises, each table is dropped with errors ignored and onCreate then rebuilds
     * the schema; onCreate runs even when newV is not above oldV.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int oldV, int newV) {
        RLog.i("S2iDataBase", "数据库升级被调用");
        // 重新创建库和表
        if (newV > oldV) {
            try {
                TableUtils.dropTable(connectionSource, NanogridDecodersResponseModel.class, true);
                TableUtils.dropTable(connectionSource, Nanogrid.class, true);
                TableUtils.dropTable(connectionSource, NanogridProduct.class, true);
                TableUtils.dropTable(connectionSource, S2iShowHistoryDto.class, true);
                TableUtils.dropTable(connectionSource, DecodeRecord.class, true);
                TableUtils.dropTable(connectionSource, DecodeInfo.class, true);

                TableUtils.dropTable(connectionSource, PermissionTimeDto.class, true);
                // after we drop the old databases, we create the new ones
            } catch (SQLException e) {
                // A failure here skips the remaining drops but still falls through to onCreate,
                // whose create-if-not-exists keeps any tables that were not dropped, along with
                // their old columns.
                RLog.e("S2iDataBase", "删除数据库失败，导致升级数据库失败");
            }
        }
        onCreate(sqLiteDatabase, connectionSource);
    }
}
