/*
 * End-to-end tests that run TLMain.main against a local PostgreSQL database and an in-process
 * GreenMail SMTP server, then check the staging, relation, interface, audit, run log and copy
 * tables, the written files and the mails. Before each test db/schema.sql is run again and the
 * mail system properties are pointed at the GreenMail port, so EmailService sends to the test
 * server. rows flattens query results into strings and assertLines checks a file's dated header
 * and its body lines, so each expectation is one string comparison.
 */
package com.mycompany.tl_utility_final1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import jakarta.mail.internet.MimeMessage;
import jakarta.mail.internet.MimeMultipart;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;

import com.icegreen.greenmail.junit4.GreenMailRule;
import com.icegreen.greenmail.util.ServerSetupTest;

public class TLMainTest {

    private static final String DB_URL = "jdbc:postgresql://localhost:5432/test?user=postgres";
    /**
     * Two digits, three capital letters and two digits joined by dashes; header lines append '|'
     * and counts after it.
     */
    private static final String HEADER_DATE = "\\d\\d-[A-Z]{3}-\\d\\d";

    /**
     * The rule starts a fresh SMTP server for each test and stops it afterwards, so
     * getReceivedMessages holds only that test's mails.
     */
    @Rule
    public final GreenMailRule greenMail = new GreenMailRule(ServerSetupTest.SMTP);

    @Before
    public void loadSchema() throws Exception {
        // EmailService builds its session from the system properties, so these must be set before
        // main runs.
        System.setProperty("mail.smtp.host", "localhost");
        System.setProperty("mail.smtp.port", String.valueOf(ServerSetupTest.SMTP.getPort()));
        System.setProperty("mail.from", "tl-utility@example.com");
        try (Connection _conn = DriverManager.getConnection(DB_URL); Statement _statement = _conn.createStatement()) {
            // The whole script goes through one execute call, which the PostgreSQL driver accepts
            // for semicolon-separated statements.
            _statement.execute(new String(Files.readAllBytes(Paths.get("db/schema.sql")), StandardCharsets.UTF_8));
        }
    }

    @Test
    public void runsTheExample() throws Exception {
        TLMain.main(new String[]{"-i", "example/input.txt", "-m", "example/config.json"});

        // The trailing comma of the third row means its last column holds an empty string, since
        // rows would print SQL NULL as "null".
        String _customers = "1,1001,Alice,Colombo;2,1002,Bob O'Neil,Kandy;3,1003,Di,";
        String _rejectedPath;
        try (Connection _conn = DriverManager.getConnection(DB_URL)) {
            assertEquals(_customers, rows(_conn, "SELECT * FROM TL_STG_CUSTOMER ORDER BY AUTO_KEY"));
            assertEquals("1,1001,0771234567,alice@example.com;2,1002,0779876543,bob@example.com;3,1003,,x",
                    rows(_conn, "SELECT * FROM TL_STG_CONTACT ORDER BY AUTO_KEY"));
            // Relation keys 1 to 3 line up with the staging AUTO_KEYs, and SOURCE_REF is each
            // row's first input value.
            assertEquals("1,TL_STG_CUSTOMER,1001;2,TL_STG_CUSTOMER,1002;3,TL_STG_CUSTOMER,1003",
                    rows(_conn, "SELECT * FROM TL_RELATION ORDER BY AUTO_KEY"));
            for (String _table : new String[]{"TL_INTERFACE", "TL_INTERFACE_LOG"}) {
                assertEquals("42", rows(_conn, "SELECT COUNT(*) FROM " + _table));
                // For IF01, CONTACT_REF starts at 201 and rises with AUTO_KEY, and RECORD_DATA is
                // the '|'-joined line also written to the output file; O'Neil comes back with one
                // quote, so the doubled quote from QuoteLiteral was read as one.
                assertEquals("1,IF01,201,1,201|1001|Alice;1,IF01,202,2,202|1002|Bob O'Neil;1,IF01,203,3,203|1003|Di",
                        rows(_conn, "SELECT * FROM " + _table + " WHERE INTERFACE_ID = 'IF01' ORDER BY AUTO_KEY"));
            }
            // Four input rows split into 3 valid and 1 rejected, and the input is archived under
            // target with a .processed suffix.
            assertEquals("input.txt,example/input.txt,4,3,1,target/input.txt.processed", rows(_conn,
                    "SELECT INPUT_FILE_NAME, INPUT_FILE_PATH, TOTAL_RECORDS, VALID_RECORDS, REJECTED_RECORDS, ARCHIVED_FILE_PATH FROM TL_AUDIT_RECORD"));
            assertEquals("input.txt", rows(_conn, "SELECT INPUT_FILE_NAME FROM TL_RUN_LOG"));
            assertEquals(_customers, rows(_conn, "SELECT * FROM TL_COPY_CUSTOMER ORDER BY AUTO_KEY"));
            // The file checks below use the rejected file path that the run recorded.
            _rejectedPath = rows(_conn, "SELECT REJECTED_FILE_PATH FROM TL_AUDIT_RECORD");
        }

        // The if_cac1 header carries the count 3 and an extra 0; the relation and contact headers
        // carry only the count.
        assertLines("target/if_cac1.txt", HEADER_DATE + "\\|3\\|0", "201|1001|Alice", "202|1002|Bob O'Neil", "203|1003|Di");
        assertLines("target/relation.txt", HEADER_DATE + "\\|3", "201|1001|Alice", "202|1002|Bob O'Neil", "203|1003|Di");
        assertLines("target/contact.txt", HEADER_DATE + "\\|3", "201|1001|0771234567", "202|1002|0779876543", "203|1003|");
        // The rejected file repeats the input header plus a Data Issues column; the bad row keeps
        // its fields and lists each failure as [ERROR:code]-message followed by " | ", here E001
        // for the empty second field and E003 from a \d{10} pattern.
        assertEquals(List.of("REF|NAME|PHONE|EMAIL|CITY,Data Issues",
                "1004||0712|bad|Galle,[ERROR:E001]-Mandatory field is empty | [ERROR:E003]-Value does not match pattern \\d{10} | "),
                Files.readAllLines(Paths.get(_rejectedPath)));
        // Archiving keeps the input's lines unchanged.
        assertEquals(Files.readAllLines(Paths.get("example/input.txt")), Files.readAllLines(Paths.get("target/input.txt.processed")));

        MimeMessage[] _mails = greenMail.getReceivedMessages();
        // Only the first of the two mails is checked: the summary is part 0 and the rejected file
        // is attached as part 1.
        assertEquals(2, _mails.length);
        assertEquals("Process Completion event", _mails[0].getSubject());
        MimeMultipart _content = (MimeMultipart) _mails[0].getContent();
        assertTrue(_content.getBodyPart(0).getContent().toString().contains("4 records, 3 valid, 1 rejected"));
        assertEquals(Paths.get(_rejectedPath).getFileName().toString(), _content.getBodyPart(1).getFileName());
    }

    @Test
    public void failedArchiveSendsFailureMail() throws Exception {
        // A private copy of the input gives this run its own archive path to block.
        Path _input = Paths.get("target/archive_fail.txt");
        Files.copy(Paths.get("example/input.txt"), _input, StandardCopyOption.REPLACE_EXISTING);
        // A non-empty directory where the archived file would go makes the archive step fail,
        // which must end in a failure mail.
        Files.createDirectories(Paths.get("target/archive_fail.txt.processed/keep"));

        TLMain.main(new String[]{"-i", _input.toString(), "-m", "example/config.json"});

        assertEquals("Process Failure event", greenMail.getReceivedMessages()[0].getSubject());
    }

    @Test
    public void decryptGivesBackWhatEncryptMade() throws Exception {
        // Only the round trip is checked, with the same key passed to both calls.
        assertEquals(DB_URL, TLMain.decrypt(TLMain.encrypt(DB_URL, "<DECRYPTION_KEY>"), "<DECRYPTION_KEY>"));
    }

    @Test
    public void stopsOnMissingOptionOrMalformedConfig() throws Exception {
        // main reports a missing option or a bad config on standard output without throwing, so
        // runMain captures that output.
        assertTrue(runMain("-i", "example/input.txt").contains("Missing required option: m"));

        Path _config = Paths.get("target/malformed.json");
        // Truncated JSON, so Gson throws while parsing.
        Files.write(_config, "{\"config\": {".getBytes(StandardCharsets.UTF_8));
        assertTrue(runMain("-i", "example/input.txt", "-m", _config.toString()).contains("Error occurred while parsing config file."));
    }

    /**
     * Swaps System.out for a buffer while main runs and restores it in finally, even when main
     * throws.
     */
    private static String runMain(String... args) throws Exception {
        PrintStream _out = System.out;
        ByteArrayOutputStream _buffer = new ByteArrayOutputStream();
        System.setOut(new PrintStream(_buffer, true, StandardCharsets.UTF_8));
        try {
            TLMain.main(args);
        } finally {
            System.setOut(_out);
        }
        return _buffer.toString(StandardCharsets.UTF_8);
    }

    private static void assertLines(String file, String headerPattern, String... lines) throws Exception {
        List<String> _lines = Files.readAllLines(Paths.get(file));
        // The first line is passed as the message, so a failing header shows its text.
        assertTrue(_lines.get(0), _lines.get(0).matches(headerPattern));
        // Lines after the header must match exactly and in order.
        assertEquals(List.of(lines), _lines.subList(1, _lines.size()));
    }

    /** The rows of a query, columns joined by "," and rows by ";". */
    private static String rows(Connection conn, String sql) throws SQLException {
        List<String> _rows = new ArrayList<String>();
        try (Statement _statement = conn.createStatement(); ResultSet _result = _statement.executeQuery(sql)) {
            while (_result.next()) {
                List<String> _columns = new ArrayList<String>();
                for (int _column = 1; _column <= _result.getMetaData().getColumnCount(); _column++) {
                    // String.valueOf prints SQL NULL as "null" and an empty string as nothing, so
                    // the two stay distinguishable.
                    _columns.add(String.valueOf(_result.getObject(_column)));
                }
                _rows.add(String.join(",", _columns));
            }
        }
        return String.join(";", _rows);
    }
}
