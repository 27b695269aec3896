/*
 * Loads a pipe-delimited input file in one batch run. Each row is checked against field rules from
 * a JSON configuration. Valid rows are written to interface files and can be inserted into staging
 * and interface tables. Invalid rows go to a rejected-records CSV together with their error
 * messages. After the loop, main closes every output file, puts a date-and-count header on each
 * interface file, archives the input, saves audit and run-log records and emails a summary. It
 * then copies tables from a source database to a target database as the copy configuration lists
 * them. All steps run in sequence inside main, and the static helpers handle file naming, header
 * rewriting, failure mail and Blowfish encryption with Base64.
 */
package com.mycompany.tl_utility_final1;

import dto.DtoAuditRecord;
import dto.DtoAutoKeys;
import dto.DtoConfigFile;
import dto.DtoEmailAddress;
import dto.DtoInputFields;
import dto.DtoInterfaceRecords;
import dto.DtoMappings;
import dto.DtoStagingTable;
import dto.DtoTableMappings;
import dto.DtoValidationResult;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.CommandLineParser;
import org.apache.commons.cli.DefaultParser;
import org.apache.commons.cli.HelpFormatter;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.ParseException;
import org.apache.commons.io.output.NullOutputStream;

import process.CustomJsonParser;
import process.ValidationProcess;

import services.DatabaseService;
import services.EmailService;
import services.FileService;

/**
 * All state lives in local variables of main, so a run is a single pass from argument parsing to
 * the database copy; the helper methods keep no state.
 */
public class TLMain  {
    /**
     * Requires -i (input file) and -m (config file), and -v OFF silences standard output. A
     * missing file, a config that fails to parse, or a failure to open the interface files prints
     * a message and returns. Most other I/O and SQL failures are rethrown out of main.
     */
    public static void main(String[] args) throws IOException, SQLException, Exception
    {
        /////////////////////
        String tmpSqlString = ""; //temp variable
        /////////////////////////    
        
        long lineCounter = 0;
        // Counts accepted data rows. The skipped header row is counted only by lineCounter.
        long successCount = 0;
        // Counts data rows that failed at least one field rule.
        long rejectedCount = 0;
        boolean isVerbose = true;
        
        String fileName = "";
        // The name is generated once so that the file written in the loop and the path stored in
        // the audit record match.
        String errorFileName = GetErrorFileName();
        
        String interfaceFileId = "";
        String scriptFileName = GetScriptFileName();
        boolean rowValidationFlag = true;
        // Starts with a comma so that appending it to a rejected row adds one extra CSV column,
        // which lines up with the ",Data Issues" header column.
        String validationMessage = ",";
        long start = System.currentTimeMillis();
        boolean isFileAttached = false;
        DtoAuditRecord _auditRecord = new DtoAuditRecord();
        _auditRecord.setStartTime(new Date());
        
        
        CustomJsonParser _jsonParser = new CustomJsonParser();
        DtoConfigFile _dtoConfigFile = null;
        
         Options options = new Options();
        Option input = new Option("i", "input", true, "input file path");
        input.setRequired(true);
        options.addOption(input);
        Option configOption = new Option("m", "config", true, "configuration file path");
        configOption.setRequired(true);
        options.addOption(configOption);
        // The option takes a value. Only "OFF", in any case, turns verbosity off; if the option is
        // absent, output stays on.
        Option verboseOption = new Option("v", "verbose", true, "Verbose");
        verboseOption.setRequired(false);
        options.addOption(verboseOption);

        CommandLineParser parser = new DefaultParser();
        HelpFormatter formatter = new HelpFormatter();
        CommandLine cmd = null;

        try {
            // Fails when -i or -m is missing or an unknown option is given. The catch then prints
            // usage and ends the run.
            cmd = parser.parse(options, args);
        } catch (ParseException e) {
            System.out.println(e.getMessage());
            formatter.printHelp("TL_Utility", options);
            return;
        }

        String inputFilePath = cmd.getOptionValue("input");
        String configFile = cmd.getOptionValue("config");
        String verboseVal = cmd.getOptionValue("verbose");
        
        if("OFF".equalsIgnoreCase(verboseVal)){
            isVerbose = false;
        }
        
        if(!isVerbose) {
           
            // Written to stderr because stdout is replaced on the next line. After that, every
            // later System.out message in the run is discarded.
            System.err.println("In progress, please wait");
            System.setOut(new PrintStream(new NullOutputStream()));
        }
        
        File f = new File(inputFilePath);
        
        if(!f.exists()) {
            System.out.println("Input file does not exists, breaking the operation");
            return;
        }
        
        fileName = f.getName();
        
        File fConfig = new File(configFile);
        if(!fConfig.exists()) {
            System.out.println("Config file does not exists, breaking the operation");
            return;
        }
        
        _auditRecord.setInputFilePath(inputFilePath);
        
        Path path = FileSystems.getDefault().getPath(configFile);

        
        try {
            // The whole config file is read as UTF-8. Any parse failure ends the run before a
            // database connection is opened.
            _dtoConfigFile = _jsonParser.ParseJson(new String(Files.readAllBytes(path), StandardCharsets.UTF_8));
        }
        
        catch(Exception ex) {
            System.out.println("Error occurred while parsing config file.");
            return;
        }
        
        
        System.out.println("[ 1 ]  Connecting to database...[MAIN_DB]");
        Connection conn = null;
        
       
        
        try {
            // the connection URL in the config file is stored encrypted
            conn= DriverManager.getConnection(decrypt(_dtoConfigFile.getConfig().getConnectionUrl(), "<DECRYPTION_KEY>"));
            System.out.println("[ 2 ]  Successfully connected to database...");
        } catch (SQLException ex) {
            throw ex;
        }
        
        if(conn ==null) {
            System.out.println("Database connection failed, breaking the process.");
            return;
        }
        
        // Fetched once per run; the same id is passed to every interface record's SQL generation
        // for every row.
        interfaceFileId = DatabaseService.CheckNextInterfaceFileId(conn);
        
        DtoAutoKeys _autoKeys = DatabaseService.GET_AUTO_GEN_KEYS(conn);
        
        // Advances the keys before the first row. They advance again only after an accepted row,
        // so rejected rows use up no key.
        _autoKeys.incrementAutoKey();
        
        System.out.println("[ 4 ]  Validation and staging operation in progress...[" + fileName + "]");
        
        DatabaseService.SendTruncateCommand(conn, _dtoConfigFile.getConfig().getInterfaceTableName());
        
        
        List<DtoStagingTable> _stagingTables  = new ArrayList<DtoStagingTable>();
        
        // One DtoStagingTable per configured name. The objects are reused for every row, and their
        // field lists are cleared at the start of each row.
        for(String stagingTableName : _dtoConfigFile.getStagingTables()) {
            _stagingTables.add(new DtoStagingTable(stagingTableName));
        }
        
        BufferedReader csvReader = null;
        
        try {
            csvReader = new BufferedReader(new FileReader(inputFilePath));
        }
        
        catch(FileNotFoundException ex) {
            throw ex;
        }
        
        ValidationProcess _validationProcess = new ValidationProcess();
        DtoValidationResult _vResult = null;
        DtoInputFields _tmpInputField = null;
        DtoStagingTable _tmpStagingTable = null;
        
        FileWriter writer = null;
        try {
            writer = new FileWriter(_dtoConfigFile.getConfig().getOutputDirectory()+ File.separator + errorFileName);
            
        } catch (IOException ex) {
            throw ex;
        }
       
        BufferedWriter buffer = new BufferedWriter(writer);
        
        FileWriter scriptFileWriter = null;
        
        try {
            scriptFileWriter = new FileWriter(_dtoConfigFile.getConfig().getOutputDirectory()+ File.separator + scriptFileName);
            
        } catch (IOException ex) {
        }
        
        BufferedWriter scriptBuffer = new BufferedWriter(scriptFileWriter);
        
        FileWriter itr1 = null;
        FileWriter itr2 = null;
        
        FileWriter itr3 = null;
        FileWriter itr4 = null;
        FileWriter itr5 = null;
        FileWriter itr6 = null;
        FileWriter itr7 = null;
        
        try {
            // The interface writers below open in append mode, so these files are deleted first to
            // make each run start from empty files. The indexes 0, 1, 2, 9 and 13 match the writer
            // selection in the row loop, so the config needs at least 14 interface records.
            FileService.deleteFile(_dtoConfigFile.getInterfaceRecords().get(0).getFilePath());
            FileService.deleteFile(_dtoConfigFile.getInterfaceRecords().get(1).getFilePath());
            FileService.deleteFile(_dtoConfigFile.getInterfaceRecords().get(2).getFilePath());
            FileService.deleteFile(_dtoConfigFile.getInterfaceRecords().get(9).getFilePath());
            FileService.deleteFile(_dtoConfigFile.getInterfaceRecords().get(13).getFilePath());
            FileService.deleteFile(_dtoConfigFile.getConfig().getRelationFilePath());
            FileService.deleteFile(_dtoConfigFile.getConfig().getContactDetailsFilePath());
        }
        
        catch(Exception ex) {
            throw ex;
        }
        
        try {
            // Append mode only adds to the files that were just deleted, so each file ends up
            // holding just this run's lines.
            itr1  = new FileWriter(_dtoConfigFile.getInterfaceRecords().get(0).getFilePath(),true);
            itr2 = new FileWriter(_dtoConfigFile.getInterfaceRecords().get(1).getFilePath(),true);
            
            itr3  = new FileWriter(_dtoConfigFile.getInterfaceRecords().get(2).getFilePath(),true);
            itr4 = new FileWriter(_dtoConfigFile.getInterfaceRecords().get(9).getFilePath(),true);
            itr5 = new FileWriter(_dtoConfigFile.getInterfaceRecords().get(13).getFilePath(),true);
            itr6 = new FileWriter(_dtoConfigFile.getConfig().getRelationFilePath(),true);
            itr7 = new FileWriter(_dtoConfigFile.getConfig().getContactDetailsFilePath(),true);
            
        }
        
        catch(Exception ex) {
            System.out.println("Error while creating file");
            return;
        }
        
        BufferedWriter br1 = new BufferedWriter(itr1);
        BufferedWriter br2 = new BufferedWriter(itr2);
        
        
        BufferedWriter br3 = new BufferedWriter(itr3);
        BufferedWriter br4 = new BufferedWriter(itr4);
        BufferedWriter br5 = new BufferedWriter(itr5);
        BufferedWriter br6 = new BufferedWriter(itr6);
        BufferedWriter br7 = new BufferedWriter(itr7);
        

        // Contact reference for the next accepted row. The first accepted row gets 201 and the
        // second 202; rejected rows do not advance it.
        int contactRef = 201;
        
        List<String> interfaceSql = new ArrayList<String>();
        
        
        try {
            String row;
           while ((row = csvReader.readLine()) != null) {
               // Only the first physical line, and only when skipHeaderRow is set, is copied to
               // the reject file with the extra column name. Without the flag, line one is
               // validated like any data row.
               if(lineCounter ==0 && _dtoConfigFile.getConfig().isSkipHeaderRow() == true) { //Skips the header row
                   buffer.write(row + ",Data Issues");
                    buffer.newLine();
                    lineCounter++;
                    continue;
               }
               // Per-row state is reset here so that SQL, errors and the valid flag from the
               // previous row do not carry over.
               interfaceSql.clear();
               rowValidationFlag = true;
               lineCounter++;
               validationMessage = ",";
                // The row is split on a literal pipe. String.split drops trailing empty fields, so
                // "a|b||" gives only two elements; a missing column is read as an empty value.
                String[] data = row.split("\\|");
                
                for(int it=0; it<_stagingTables.size();it++) {
                    _stagingTables.get(it).getFields().clear();
                }
                
                int itr =0;
                _vResult = null;
                
                // Input fields are matched to columns by position: field itr reads column itr.
                // Columns beyond the configured field count are ignored.
                for(itr=0;itr<_dtoConfigFile.getInputFields().length;itr++)
                {
                    
                    _tmpInputField = _dtoConfigFile.getInputFields()[itr];
                    String _value = itr < data.length ? data[itr] : "";
                    
                    // If validation throws, the stack trace is printed and the field is skipped.
                    // It is then neither mapped to a staging table nor counted as an error, so the
                    // row can still be accepted.
                    try {
                        if(_dtoConfigFile.getInputFields()[itr].getRules() != null) {

                            _vResult = _validationProcess.validateField(_dtoConfigFile.getInputFields()[itr].getRules(), _value);
                        }                        
                        else {
                            // A field with no rules is always treated as valid.
                            _vResult = new DtoValidationResult();
                            _vResult.setIsValid(true);
                        }
                        
                        // The value is stored on the shared config field object. That same object
                        // is added to staging tables below, so the staging SQL reads this row's
                        // values.
                        _tmpInputField.setFieldValue(_value);
                    }
                    
                    catch(Exception ex) {
                        ex.printStackTrace();
                        continue;
                    }
                    
                    if(_vResult.isIsValid()) {
                        
                        // A valid field is added to every staging table named by one of its
                        // mappings, and the table is given the whole split row.
                        for(int it=0; it<_stagingTables.size();it++) {
                        
                            for(DtoMappings mapping : _tmpInputField.getMappings()) {

                                if(mapping.getMappedTableName().equals(_stagingTables.get(it).getTableName())) {

                                    _stagingTables.get(it).getFields().add(_tmpInputField);
                                    _stagingTables.get(it).setRowData(data);
                                }
                            }    
                        }
                       
                    }
                    
                    else {
                        // Validation continues over the remaining fields so that every error in
                        // the row is collected. For example, code E1 with message "Required"
                        // appends "[ERROR:E1]-Required | ".
                        rowValidationFlag = false;
                         
                        validationMessage = validationMessage +  "[ERROR:" + _vResult.getErrorCode() + "]-" + _vResult.getErrorMessage() + " | " ;
                     
                    }
                    
                }
                
                
                // Reached only when no field failed validation, so a single bad field rejects the
                // whole row.
                if(rowValidationFlag) {
                    
                    int interfaceItr =0;
                    BufferedWriter tmpBufferWriter =null;
                    // The writer is chosen by the record's position in the list: 0→br1, 1→br2,
                    // 2–8→br3, 9–12→br4 and 13→br5. Positions past 13 get a null writer. Every
                    // record also receives br6 (relation file) and br7 (contact-details file).
                    for(DtoInterfaceRecords _interfaceRec : _dtoConfigFile.getInterfaceRecords()) {
                      tmpBufferWriter = null;
                        switch(interfaceItr) {
                            case 0:
                                    tmpBufferWriter = br1;
                                    break;
                            case 1:
                                    tmpBufferWriter = br2;
                                    break;
                            case 2:
                                    tmpBufferWriter = br3;
                                    break;
                            case 3:
                                    tmpBufferWriter = br3;
                                    break;
                            case 4:
                                    tmpBufferWriter = br3;
                                    break;
                            case 5:
                                    tmpBufferWriter = br3;
                                    break;
                            case 6:
                                    tmpBufferWriter = br3;
                                    break;
                            case 7:
                                    tmpBufferWriter = br3;
                                    break;
                            case 8:
                                    tmpBufferWriter = br3;
                                    break;
                            case 9: 
                                tmpBufferWriter = br4;
                                    break;
                            case 10:
                                tmpBufferWriter = br4;
                                    break;
                            case 11:
                                tmpBufferWriter = br4;
                                    break;
                            case 12:
                                tmpBufferWriter = br4;
                                    break;
                            case 13:
                                tmpBufferWriter = br5; 
                                    break;

                        }
                        interfaceItr++;
                        // Each interface record builds its SQL statements from the raw split row;
                        // the loop collects them all for one batch.
                        interfaceSql.addAll(_interfaceRec.getSQLQueries(data,_dtoConfigFile.getConfig().getInterfaceTableName(),_dtoConfigFile.getConfig().getInterfaceLogTableName(), interfaceFileId, contactRef,_dtoConfigFile.getConfig().isUpdateStaging(),_autoKeys,_interfaceRec.getInterfaceId(),tmpBufferWriter, br6 ,br7));
                    }    
                   
                    contactRef +=1;
                    successCount +=1;
                    
                    if(_dtoConfigFile.getConfig().isUpdateStaging() == true) {

                        // The relation SQL comes from the first staging table and runs before the
                        // per-table inserts, so at least one staging table must be configured when
                        // staging updates are on.
                        DatabaseService.executeSQL(_stagingTables.get(0).GetRelSQLString(_autoKeys), conn);
                        
                        
                        for( DtoStagingTable _tmpTbl: _stagingTables) {
                            tmpSqlString = _tmpTbl.GetSQLString(_autoKeys);
                                    // Tables that received no fields for this row return an empty
                                    // string and are skipped.
                                    if(!tmpSqlString.equals("")) {
                            DatabaseService.executeSQL(_tmpTbl.GetSQLString(_autoKeys), conn);

                        }
                    }

                    }
                    
                    
                     if(_dtoConfigFile.getConfig().isUpdateInterface() == true) {
                         
                         // All interface statements for this row are sent as one batch, and only
                         // when interface updates are enabled.
                         DatabaseService.executeSQLBatch(interfaceSql, conn);
                    }
                     
                     _autoKeys.incrementAutoKey();
                    
                }
                else {
                    rejectedCount +=1;
                    // The rejected row is written unchanged, followed by its accumulated error
                    // column.
                    buffer.write(row + validationMessage);
                    buffer.newLine();
                    
                }
               
               
            }
            
            
            
            System.out.println("[ 5 ]. Finished with data validation, and staging operation...");
          
        } catch (IOException ex) {
            
            ex.printStackTrace();
            throw ex;
        }
        
        try {
            
            // Closing the buffered writers flushes them. This must happen before UpdateFirstLine
            // reads the files, or the header counts would miss lines still held in the buffers.
            br1.close();
            br2.close();
            br3.close();
            br4.close();
            br5.close();
            br6.close();
            br7.close();
            
            itr1.close();
            itr2.close();
            itr3.close();
            itr4.close();
            itr5.close();
            itr6.close();
            itr7.close();
            
            csvReader.close();
            buffer.close();
            writer.close();
            
            scriptBuffer.close();
            scriptFileWriter.close();
        } catch (IOException ex) {
            throw ex;
        }
        
        try {
            // The first two interface files get the header variant with a trailing "|0"; all the
            // other files get date and count only.
            UpdateFirstLine(_dtoConfigFile.getInterfaceRecords().get(0).getFilePath(),true);
            UpdateFirstLine(_dtoConfigFile.getInterfaceRecords().get(1).getFilePath(), true);
            UpdateFirstLine(_dtoConfigFile.getInterfaceRecords().get(2).getFilePath(), false);
            UpdateFirstLine(_dtoConfigFile.getInterfaceRecords().get(9).getFilePath(), false);
            UpdateFirstLine(_dtoConfigFile.getInterfaceRecords().get(13).getFilePath(), false);
            UpdateFirstLine(_dtoConfigFile.getConfig().getRelationFilePath(),false);
            UpdateFirstLine(_dtoConfigFile.getConfig().getContactDetailsFilePath(),false);
        }
        
        catch(Exception ex) {
            throw ex;
        }
        
        try { 
                // Archiving copies the input file rather than moving it. If the copy fails, a
                // failure mail is sent and the run continues to the audit step.
                FileService.CopyFile(inputFilePath,_dtoConfigFile.getConfig().getOutputDirectory()+File.separator + fileName +".processed");
                System.out.println("[ 6 ]. File archived successfully...");
                
             } 
        
        catch (Exception ex) {
                System.out.println("Error occured while archiving file");
                FailedEvent("Error occured while archiving file", _dtoConfigFile.getConfig().getEmailAddresses());
        }
        
        
        // The total counts the data rows: each is either accepted or rejected.
        _auditRecord.setTotalRecords(String.valueOf(successCount + rejectedCount));

        _auditRecord.setScriptFileName(scriptFileName);
        _auditRecord.setValidRecords(String.valueOf(successCount));
        _auditRecord.setRejectedRecords(String.valueOf(rejectedCount));
        _auditRecord.setInputFileName(fileName);
        _auditRecord.setEndTime(new Date());
        _auditRecord.setArchivedFilePath(_dtoConfigFile.getConfig().getOutputDirectory()+File.separator + fileName +".processed");
        _auditRecord.setRejectedFilePath(_dtoConfigFile.getConfig().getOutputDirectory() + File.separator + errorFileName);
        // Audit and run-log records use the main connection, so both calls must come before it is
        // closed below.
        _auditRecord.SaveAuditRecord(conn);
        
        System.out.println("[ 7 ]. Successfully saved audit records...");
        
        _auditRecord.SaveRunLog(conn);
        
        
        System.out.println("[ 8 ]. Successfully saved run logs...");
   
        
        // Reads back the count that was set as a string above; the reject file is attached only
        // when at least one row was rejected.
        if(Integer.parseInt(_auditRecord.getRejectedRecords()) > 0) {
            isFileAttached = true;
        }
        else {
            isFileAttached= false;
        }
    
        // The body reports the total, valid and rejected counts. For example, 10 rows with 2
        // rejected gives "10 records, 8 valid, 2 rejected", and the reject file is attached.
        EmailService.SendMail("Input file " + fileName + ": " + _auditRecord.getTotalRecords() + " records, "
                + successCount + " valid, " + rejectedCount + " rejected", "Process Completion event",
                _dtoConfigFile.getConfig().getEmailAddresses(), _auditRecord.getRejectedFilePath(), isFileAttached);
        System.out.println("[ 9 ]. Sent out notification emails...");
        
        try {
            // The load connection is closed before the copy phase, which opens its own two
            // connections.
            conn.close();
        } catch (SQLException ex) {
            throw ex;
        }
        
        //COPY PART ------------------------------------------------------------------------------------------------------------------------------------------
        
        System.out.println("[ 9 ]. Starting DB to DB Copy process");
        
        Connection sConn = null;
        Connection tConn = null;
        
        try {
            // Unlike the main connection URL, these strings are used exactly as they appear in the
            // config, without calling decrypt.
            sConn = DriverManager.getConnection(_dtoConfigFile.getCopyConfig().getSourceConnectionString());
            tConn = DriverManager.getConnection(_dtoConfigFile.getCopyConfig().getTargetConnectionString());
            System.out.println("Successfully connected to database...");
        } catch (SQLException ex) {
            throw ex;
        }
        
        
        // Mappings are copied one after another in config order, each with its own column
        // mappings, over the same source and target connections.
        for(DtoTableMappings _mapping : _dtoConfigFile.getCopyConfig().getTableMappings()) {
            
            System.out.println("Copy from [" + _mapping.getSourceTable() + "] To:[" + _mapping.getTargetTable() + "]");
            
            DatabaseService.CopyDB(_mapping.getSourceTable(), _mapping.getTargetTable(), _mapping.getCol_mappings(), sConn, tConn);
            System.out.println("Done...");
            
          }
        
        sConn.close();
        tConn.close();
     
    
        long end = System.currentTimeMillis();
      
        // Milliseconds are turned into fractional seconds; for example, 12345 ms prints as 12.345.
        float sec = (end - start) / 1000F;
        System.out.println("[ 10 ]. Successfully completed processes in " + sec + " seconds");
    }


    
   
    /**
     * Sends a failure notice to the configured addresses with no attachment, using an empty path
     * and a false attach flag.
     */
    private static void FailedEvent(String message, DtoEmailAddress toAddress) {
       
        EmailService.SendMail(message, "Process Failure event", toAddress, "",false);
    }
    
    
    /**
     * Builds "issue_records_" followed by the current date as yyyyMMdd, an underscore, a random
     * number from 0 to 9999 without zero padding, and ".csv". Two runs on the same day can draw
     * the same number.
     */
    private static String GetErrorFileName() {
       
        Random rand = new Random();
        String pattern = "yyyyMMdd";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);    
        String errFileName = "issue_records_" + simpleDateFormat.format(new Date()) + "_" +  String.valueOf(rand.nextInt(10000)) + ".csv";
        
        return errFileName;
    }
    
    /**
     * Same scheme as the error file name, with a "script_" prefix and a ".txt" extension.
     */
    private static String GetScriptFileName() {
       
        Random rand = new Random();
        String pattern = "yyyyMMdd";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);    
        String scriptFileName = "script_" + simpleDateFormat.format(new Date()) + "_" +  String.valueOf(rand.nextInt(10000)) + ".txt";
        
        return scriptFileName;
    }
    
     /**
      * Encrypts with Blowfish, using the key string's bytes in the platform default charset, and
      * returns the cipher bytes as Base64. decrypt reverses it with the same key. Any failure
      * prints a stack trace and is rethrown wrapped in a plain Exception.
      */
     public static String encrypt(String strClearText, String strKey) throws Exception {
        String strData = "";

        try {
            SecretKeySpec skeyspec = new SecretKeySpec(strKey.getBytes(), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(Cipher.ENCRYPT_MODE, skeyspec);
            byte[] encrypted = cipher.doFinal(strClearText.getBytes());
            strData = Base64.getEncoder().encodeToString(encrypted);

        } catch (Exception e) {
            e.printStackTrace();
            throw new Exception(e);
        }
        return strData;
    }

    /**
     * Base64-decodes the input, decrypts it with Blowfish using the key's default-charset bytes,
     * and builds the result string in the default charset. A wrong key or malformed input raises a
     * wrapped Exception.
     */
    public static String decrypt(String strEncrypted, String strKey) throws Exception {
        String strData = "";

        try {
            SecretKeySpec skeyspec = new SecretKeySpec(strKey.getBytes(), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(Cipher.DECRYPT_MODE, skeyspec);
            byte[] decrypted = cipher.doFinal(Base64.getDecoder().decode(strEncrypted.getBytes()));
            strData = new String(decrypted);

        } catch (Exception e) {
            e.printStackTrace();
            throw new Exception(e);
        }
        return strData;

    }
    
    /**
     * Rewrites a file so that it starts with a header line. A first pass counts the lines, and a
     * second pass reads the whole content, which is joined behind the header with CRLF after every
     * line; the file is then deleted and recreated. The count excludes the header itself, and an
     * empty file gets a count of 0.
     */
    private static void UpdateFirstLine(String filePath, boolean isCAC) throws FileNotFoundException, IOException {
        FileInputStream fstream = new FileInputStream(filePath);
        BufferedReader br = new BufferedReader(new InputStreamReader(fstream));

        String strLine = "";

        //Read File Line By Line
        int count = 0;
        try {
            // Read errors during counting are swallowed, so the count covers only the lines read
            // before the error.
            while ((strLine = br.readLine()) != null) {
                count++;
            }

        } catch (Exception e) {
        } finally {
            //Close the input stream
            br.close();
            fstream.close();
        }
        
        Date date = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat("dd-MMM-yy");
        
        // Upper-casing turns the month abbreviation into capitals, so the header date reads like
        // 05-JAN-24 in style.
        String strDate = formatter.format(date).toUpperCase();
        
        //count is now the end line
        //Now deal with header stuff's
        String header = "";
        if (isCAC == true) {
            // The header line is the date in dd-MMM-yy, upper-cased, then the line count. For
            // example, a file of 5 lines gives "<DATE>|5|0" when isCAC is true and "<DATE>|5"
            // otherwise, followed by CRLF.
            header = strDate + "|" + String.valueOf(count) + "|0\r\n";
        } else {
            header = strDate + "|" + String.valueOf(count) + "\r\n";
        }

        File mFile = new File(filePath);
        BufferedReader bufReader = new BufferedReader(new FileReader(filePath));

        String result = "";
        String line = "";

        while ((line = bufReader.readLine()) != null) {
            // Every line is re-terminated with CRLF, whatever line ending the file had before.
            result = result + line + "\r\n";
        }

        result = header + result;

        // The old file is removed and a new one is written with the platform default charset.
        mFile.delete();

        FileOutputStream fos = new FileOutputStream(mFile);
        fos.write(result.getBytes());
        fos.flush();
        bufReader.close();
        fos.close();
    }
}
