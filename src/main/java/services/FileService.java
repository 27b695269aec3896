package services;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.logging.Level;
import java.util.logging.Logger;

public class FileService {

    public static void CopyFile(String source, String destination) throws IOException{
        /**
         * this method will make a copy of the file that is located at the source
         */
         Path originalPath = Paths.get(source);
         Path copied = Paths.get(destination);

        try {
            // An existing file at the destination is overwritten; without REPLACE_EXISTING the
            // copy would fail with FileAlreadyExistsException.
            Files.copy(originalPath, copied, StandardCopyOption.REPLACE_EXISTING);

        } catch (IOException ex) {
            // Copy failures are logged, then passed on to the caller.
            Logger.getLogger(FileService.class.getName()).log(Level.SEVERE, null, ex);
            System.out.println("Error while copying file");
            throw ex;
        }
    }
    
    public static void deleteFile(String fileName) throws IOException{
        Path originalPath = Paths.get(fileName);
        try {
            // A missing file is not an error here; returns false silently. A failed delete is
            // passed on to the caller.
            Files.deleteIfExists(originalPath);
            
        } catch (IOException e) {
            throw e;
        }
    }
}
