/*
 * Describes one interface output: its id, file path, the row positions it takes, and whether its
 * lines also go to the relation and contact files. getSQLQueries builds the line for one input
 * row, writes it to the given writers at once, and returns two INSERT texts, values quoted inline
 * through DatabaseService.QuoteLiteral, for the caller to run.
 */
package dto;

import java.io.BufferedWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import services.DatabaseService;

public class DtoInterfaceRecords {

    private String interfaceId;
    private String filePath;
    /** Indexes into the split row. */
    private int[] fields;
    private boolean relation;
    private boolean contact;

    public String getInterfaceId() {
        return interfaceId;
    }

    public String getFilePath() {
        return filePath;
    }

    /**
     * Writes the record's line to writer, and to relationWriter or contactWriter when flagged, and
     * gives one statement into the interface table and one into the interface log table.
     */
    public List<String> getSQLQueries(String[] data, String interfaceTable, String interfaceLogTable, String interfaceFileId,
            int contactRef, boolean isUpdateStaging, DtoAutoKeys keys, String interfaceId,
            BufferedWriter writer, BufferedWriter relationWriter, BufferedWriter contactWriter) throws IOException {
        // The line is contactRef followed by each chosen field after a '|'; an index past the
        // row's end gives an empty field, so contactRef 203, fields [0, 1] and row ["1003", "Di"]
        // give "203|1003|Di".
        StringBuilder _builder = new StringBuilder(String.valueOf(contactRef));
        for (int _index : fields) {
            _builder.append('|').append(_index < data.length ? data[_index] : "");
        }
        String _line = _builder.toString();
        writer.write(_line);
        writer.newLine();
        if (relation) {
            relationWriter.write(_line);
            relationWriter.newLine();
        }
        if (contact) {
            contactWriter.write(_line);
            contactWriter.newLine();
        }
        List<String> _queries = new ArrayList<String>();
        // Both tables get identical values; the interfaceId parameter, not the field of that name,
        // is written, and AUTO_KEY is the current value of keys, not advanced here, or SQL NULL
        // when isUpdateStaging is false.
        for (String _table : new String[]{interfaceTable, interfaceLogTable}) {
            _queries.add("INSERT INTO " + _table + " (INTERFACE_FILE_ID, INTERFACE_ID, CONTACT_REF, AUTO_KEY, RECORD_DATA) VALUES ("
                    + DatabaseService.QuoteLiteral(interfaceFileId) + ", " + DatabaseService.QuoteLiteral(interfaceId) + ", "
                    + contactRef + ", " + (isUpdateStaging ? String.valueOf(keys.getAutoKey()) : "NULL") + ", "
                    + DatabaseService.QuoteLiteral(_line) + ")");
        }
        return _queries;
    }
}
