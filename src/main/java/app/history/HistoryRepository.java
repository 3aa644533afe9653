/*
 * Persists scan history and reads it back through ORMLite DAOs taken from the shared database
 * helper. save writes a history row together with a decoder response and its nested nanogrid,
 * product, decode record and decode infos, giving each child the response's id so the lookup
 * methods can find them by that id. deleteHistory removes a history row and then the decoder
 * response it points to. The query methods call their DAO outside the try block, so they need the
 * matching DAO to have been obtained in the constructor.
 */
package app.history;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.selvara.database.dao.S2iShowHistoryDto;
import com.selvara.main.S2iClientManager;
import com.selvara.okhttp.nanogrid.model.DecodeInfo;
import com.selvara.okhttp.nanogrid.model.DecodeRecord;
import com.selvara.okhttp.nanogrid.model.NanogridDecodersResponseModel;
import com.selvara.okhttp.nanogrid.model.NanogridProduct;
import com.selvara.util.RLog;

import s2i.database.DatabaseHelper;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class HistoryRepository {
    private final static String TAG = "a";
    /**
     * One DAO per table; a field stays null if the helper threw before reaching it in the
     * constructor.
     */
    private Dao decodersDao;
    private Dao nanogridDao;
    private Dao productDao;
    private Dao historyDao;
    private Dao decodeRecordDao;
    private Dao decodeInfoDao;

    /**
     * Any exception from the helper is only logged, so DAOs after the failing getter remain null
     * and the instance is still returned.
     */
    public HistoryRepository() {
        DatabaseHelper dbhelper = S2iClientManager.getInstance().getDatabaseHelper();
        try {
            decodersDao = dbhelper.getNanogridDecodersResponseModelDao();
            nanogridDao = dbhelper.getNanogridDao();
            productDao = dbhelper.getNanogridProductDao();
            historyDao = dbhelper.getS2iShowHistoryDao();
            decodeRecordDao = dbhelper.getDecodeRecordDao();
            decodeInfoDao = dbhelper.getDecodeInfoDao();
            RLog.i("devormLite","decodeRecordDao="+decodeRecordDao);
        } catch (Exception e) {
            RLog.e(TAG, "S2iHistoryPresenter exception " + e.getMessage());
        }
    }

    /**
     * Each table is written under its own guard, so a missing part only skips that table.
     * createIfNotExists leaves an existing row with the same id unchanged rather than updating it.
     */
    public void save(S2iShowHistoryDto s2iShowHistoryDto, NanogridDecodersResponseModel decodersDto){
        try {
            if (historyDao != null && s2iShowHistoryDto != null)
                historyDao.createIfNotExists(s2iShowHistoryDto);
            if (decodersDto != null)
                decodersDao.createIfNotExists(decodersDto);
            if (decodersDto != null && decodersDto.getNanogrid() != null)
                nanogridDao.createIfNotExists(decodersDto.getNanogrid());
            if (decodersDto != null && decodersDto.getNanogrid() != null&& decodersDto.getNanogrid().getNanogridProduct() != null){
                RLog.i(TAG,"保存历史记录NanogridProduct="+decodersDto.getNanogrid().getNanogridProduct().getId());
                NanogridProduct product = decodersDto.getNanogrid().getNanogridProduct();
                // The product's own id is replaced by the response id, so
                // getProductById(responseId) finds it; for example, response 42 stores its product
                // as id 42.
                product.setId(decodersDto.getId());
                productDao.createIfNotExists(product);
            }
            if (decodersDto != null && decodeRecordDao != null && decodersDto.getDecodeRecord() != null){
                // The record is linked back to the response id, which getDecodeRecordById later
                // matches against the NanoGridDecoterId column.
                decodersDto.getDecodeRecord().setNanogridDecoderId(decodersDto.getId());
                RLog.i(TAG,"保存历史记录decodeRecordDao"+decodersDto.getId()+decodersDto.getDecodeRecord().getDecodeInfos());
                decodeRecordDao.createIfNotExists(decodersDto.getDecodeRecord());
            }
            if (decodersDto != null && decodeInfoDao != null && decodersDto.getDecodeRecord() != null
                    && decodersDto.getDecodeRecord().getDecodeInfos()!= null && decodersDto.getDecodeRecord().getDecodeInfos().size()>0) {
                for (int i = 0 ; i < decodersDto.getDecodeRecord().getDecodeInfos().size(); i++) {
                    DecodeInfo info = decodersDto.getDecodeRecord().getDecodeInfos().get(i);
                    // Every info gets the response id, the same key the other children use, not
                    // the record's id.
                    info.setRecordId(decodersDto.getId());
                    RLog.i(TAG,"保存历史记录DecodeInfosDto"+info.getId());
                    decodeInfoDao.createIfNotExists(info);
                }
            }
        } catch (NullPointerException | SQLException e) {
            RLog.e(TAG,"保存数据库出错 "+e.getMessage());
        }
    }
        /**
         * Returns the first record whose NanoGridDecoterId equals the argument, or null when none
         * matches or the query fails.
         */
        public DecodeRecord getDecodeRecordById(int NanoGridDecoterId) {
            DecodeRecord decodeRecordDto = null;
            QueryBuilder builder = decodeRecordDao.queryBuilder();
            try {
                builder.where().eq("NanoGridDecoterId", NanoGridDecoterId);
                decodeRecordDto = (DecodeRecord) decodeRecordDao.queryForFirst(builder.prepare());
            } catch (SQLException e) {
                RLog.e(TAG, "getDecodeRecordById exception " + e.getMessage());
            }
            RLog.i(TAG, "查询单条decodeRecordDto=" + decodeRecordDto);
            return decodeRecordDto;
        }

        public NanogridDecodersResponseModel getHistoryNanogridById(int id) {
            NanogridDecodersResponseModel historyDto = null;
            QueryBuilder builder = decodersDao.queryBuilder();
            try {
                builder.where().eq("id", id);
                historyDto = (NanogridDecodersResponseModel) decodersDao.queryForFirst(builder.prepare());
            } catch (SQLException e) {
                RLog.e(TAG, "getHistoryNanogridById exception " + e.getMessage());
            }
            return historyDto;
        }
        public NanogridProduct getProductById(int id) {
            NanogridProduct productDto = null;
            QueryBuilder builder = productDao.queryBuilder();
            try {
                builder.where().eq("id", id);
                productDto = (NanogridProduct) productDao.queryForFirst(builder.prepare());
            } catch (SQLException e) {
                RLog.e(TAG, "getProductById exception " + e.getMessage());
            }
            RLog.i(TAG, "查询单条NanogridProductDto=" + productDto+" id="+id);
            return productDto;
        }

    /**
     * Newest first by descending id; a failed query yields an empty list, not null.
     */
    public List getAllHistory() {
        List allHistorysList = new ArrayList<>();
        QueryBuilder builder = historyDao.queryBuilder();
        builder.orderBy("id", false);
        try {
            allHistorysList = historyDao.query(builder.prepare());
        } catch (SQLException e) {
            RLog.e(TAG, "getAllHistoryData exception " + e.getMessage());
        }
        RLog.i(TAG, "getAllDecodeInfos=" + allHistorysList.size());
        return allHistorysList;
    }

    /**
     * 删除该历史记录及其对应的解码数据
     *
     * @param s2iHistoryDto
     */
    public boolean deleteHistory(S2iShowHistoryDto s2iHistoryDto) {

        // Returns true only when both the history row and its decoder response row were removed.
        // If the history delete removes nothing, the response row is left untouched. Nanogrid,
        // product, record and info rows are not deleted here.
        DeleteBuilder builderDecoders = decodersDao.deleteBuilder();

        try {
            int count = historyDao.delete(s2iHistoryDto);
            if (count > 0) {
                // The history's NanoGridId holds the primary key of the decoder response saved
                // with it.
                builderDecoders.where().eq("id", s2iHistoryDto.getNanoGridId());
                int countNano = decodersDao.delete(builderDecoders.prepare());
                if (countNano > 0)
                    return true;
                else
                    return false;
            } else {
                return false;
            }
        } catch (SQLException e) {
            RLog.e(TAG, "delHistoryDataById exception " + e.getMessage());
        }
        return false;
    }
    /**
     * Returns an empty list if the query fails.
     */
    public List getDecodeInfosByNanoId(int NanoId) {
        // 查询该 NanoId 的所有 DecodeInfo
        List allDecodeInfos = new ArrayList<>();
        try {
            QueryBuilder builderDecodeInfo = decodeInfoDao.queryBuilder();
            builderDecodeInfo.where().eq("NanoId", NanoId);
            allDecodeInfos = decodeInfoDao.query(builderDecodeInfo.prepare());
        } catch (SQLException e) {
            RLog.e(TAG, "getAllDecodeInfos exception " + e.getMessage());
        }
        RLog.i(TAG, "getAllDecodeInfos=" + allDecodeInfos.size()+" id="+NanoId);
        return allDecodeInfos;
    }

}
