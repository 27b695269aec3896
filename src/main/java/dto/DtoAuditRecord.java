/*
 * Holds the figures of one processing run, filled through its setters, and writes them as one row
 * into TL_AUDIT_RECORD through SaveAuditRecord and one row into TL_RUN_LOG through SaveRunLog.
 * Both methods read the same fields, so startTime and endTime must be set before either call, and
 * the three counts before SaveAuditRecord. The caller supplies the connection; these methods only
 * open and close their own statements on it.
 */
package dto;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;

public class DtoAuditRecord {

    private Date startTime;
    private Date endTime;
    private String inputFileName;
    private String inputFilePath;
    private String scriptFileName;
    /**
     * The counts are kept as text and become numbers only when saved, so each must then hold a
     * whole number that Long.parseLong accepts; a null or non-numeric count throws
     * NumberFormatException at save time.
     */
    private String totalRecords;
    private String validRecords;
    private String rejectedRecords;
    private String archivedFilePath;
    private String rejectedFilePath;

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public void setInputFileName(String inputFileName) {
        this.inputFileName = inputFileName;
    }

    public void setInputFilePath(String inputFilePath) {
        this.inputFilePath = inputFilePath;
    }

    public void setScriptFileName(String scriptFileName) {
        this.scriptFileName = scriptFileName;
    }

    public String getTotalRecords() {
        return totalRecords;
    }

    public void setTotalRecords(String totalRecords) {
        this.totalRecords = totalRecords;
    }

    public void setValidRecords(String validRecords) {
        this.validRecords = validRecords;
    }

    public String getRejectedRecords() {
        return rejectedRecords;
    }

    public void setRejectedRecords(String rejectedRecords) {
        this.rejectedRecords = rejectedRecords;
    }

    public void setArchivedFilePath(String archivedFilePath) {
        this.archivedFilePath = archivedFilePath;
    }

    public String getRejectedFilePath() {
        return rejectedFilePath;
    }

    public void setRejectedFilePath(String rejectedFilePath) {
        this.rejectedFilePath = rejectedFilePath;
    }

    /**
     * Binds the ten values in the order of the column list and inserts one row; a null startTime
     * or endTime throws NullPointerException before the insert runs, while null text fields are
     * passed to the driver as null.
     */
    public void SaveAuditRecord(Connection conn) throws SQLException {
        try (PreparedStatement _statement = conn.prepareStatement("INSERT INTO TL_AUDIT_RECORD (START_TIME, END_TIME, INPUT_FILE_NAME, "
                + "INPUT_FILE_PATH, SCRIPT_FILE_NAME, TOTAL_RECORDS, VALID_RECORDS, REJECTED_RECORDS, ARCHIVED_FILE_PATH, "
                + "REJECTED_FILE_PATH) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)")) {
            _statement.setTimestamp(1, new Timestamp(startTime.getTime()));
            _statement.setTimestamp(2, new Timestamp(endTime.getTime()));
            _statement.setString(3, inputFileName);
            _statement.setString(4, inputFilePath);
            _statement.setString(5, scriptFileName);
            // Example: totalRecords "4" is bound as 4, while " 4" or "" would throw before
            // executeUpdate is reached.
            _statement.setLong(6, Long.parseLong(totalRecords));
            _statement.setLong(7, Long.parseLong(validRecords));
            _statement.setLong(8, Long.parseLong(rejectedRecords));
            _statement.setString(9, archivedFilePath);
            _statement.setString(10, rejectedFilePath);
            _statement.executeUpdate();
        }
    }

    /**
     * Writes only the file name and the two times; DatabaseService.CheckNextInterfaceFileId counts
     * these rows, so each saved run log raises the next interface file id by one.
     */
    public void SaveRunLog(Connection conn) throws SQLException {
        try (PreparedStatement _statement = conn.prepareStatement("INSERT INTO TL_RUN_LOG (INPUT_FILE_NAME, START_TIME, END_TIME) VALUES (?, ?, ?)")) {
            _statement.setString(1, inputFileName);
            _statement.setTimestamp(2, new Timestamp(startTime.getTime()));
            _statement.setTimestamp(3, new Timestamp(endTime.getTime()));
            _statement.executeUpdate();
        }
    }
}
