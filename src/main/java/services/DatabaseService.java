/*
 * Static JDBC helpers: read the next interface file id and the highest relation key, run one
 * statement or a batch, truncate a table, copy mapped columns between two connections, and quote
 * text as an SQL literal. Each helper opens and closes its own Statement or PreparedStatement but
 * never closes the Connection it is given. Table names and SQL text are put into queries as given,
 * with values quoted by QuoteLiteral.
 */
package services;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import dto.DtoAutoKeys;

public class DatabaseService {

    /** One more than the rows in TL_RUN_LOG. */
    public static String CheckNextInterfaceFileId(Connection conn) throws SQLException {
        try (Statement _statement = conn.createStatement();
                ResultSet _result = _statement.executeQuery("SELECT COUNT(*) FROM TL_RUN_LOG")) {
            // COUNT(*) always gives one row, so next() is not checked; an empty log gives id "1".
            _result.next();
            return String.valueOf(_result.getLong(1) + 1);
        }
    }

    /** Holds the highest AUTO_KEY of TL_RELATION, 0 when it is empty. */
    public static DtoAutoKeys GET_AUTO_GEN_KEYS(Connection conn) throws SQLException {
        // COALESCE turns the MAX over an empty TL_RELATION into 0 rather than NULL.
        try (Statement _statement = conn.createStatement();
                ResultSet _result = _statement.executeQuery("SELECT COALESCE(MAX(AUTO_KEY), 0) FROM TL_RELATION")) {
            _result.next();
            DtoAutoKeys _keys = new DtoAutoKeys();
            _keys.setAutoKey(_result.getLong(1));
            return _keys;
        }
    }

    public static void SendTruncateCommand(Connection conn, String tableName) throws SQLException {
        executeSQL("TRUNCATE TABLE " + tableName, conn);
    }

    public static void executeSQL(String sql, Connection conn) throws SQLException {
        try (Statement _statement = conn.createStatement()) {
            _statement.execute(sql);
        }
    }

    public static void executeSQLBatch(List<String> sqlList, Connection conn) throws SQLException {
        // All statements share one Statement and run together at executeBatch; a failure throws
        // BatchUpdateException, and which earlier statements stay applied depends on the driver
        // and the connection's commit mode.
        try (Statement _statement = conn.createStatement()) {
            for (String _sql : sqlList) {
                _statement.addBatch(_sql);
            }
            _statement.executeBatch();
        }
    }

    /**
     * Inserts the mapped columns of every row of sourceTable into the mapped columns of
     * targetTable, in one batch.
     */
    public static void CopyDB(String sourceTable, String targetTable, Map<String, String> colMappings, Connection sConn, Connection tConn) throws SQLException {
        // One ? per mapped column: two mappings give "?, ?".
        String _markers = String.join(", ", Collections.nCopies(colMappings.size(), "?"));
        // keySet and values of one map iterate in the same order, so SELECT column n lines up with
        // INSERT column n.
        try (Statement _select = sConn.createStatement();
                ResultSet _rows = _select.executeQuery("SELECT " + String.join(", ", colMappings.keySet()) + " FROM " + sourceTable);
                PreparedStatement _insert = tConn.prepareStatement("INSERT INTO " + targetTable + " ("
                        + String.join(", ", colMappings.values()) + ") VALUES (" + _markers + ")")) {
            while (_rows.next()) {
                for (int _column = 1; _column <= colMappings.size(); _column++) {
                    // Values are copied by position through getObject and setObject, leaving type
                    // conversion to the two drivers.
                    _insert.setObject(_column, _rows.getObject(_column));
                }
                _insert.addBatch();
            }
            // Every source row waits in the batch until this single executeBatch, so the whole
            // table is sent at once.
            _insert.executeBatch();
        }
    }

    /** A text value as an SQL literal, with each ' doubled. */
    public static String QuoteLiteral(String value) {
        // O'Neil becomes 'O''Neil'; a null value throws NullPointerException.
        return "'" + value.replace("'", "''") + "'";
    }
}
