/*
 * Reads a whole file into one string, decoding its bytes as UTF-8; a missing or unreadable file
 * raises IOException to the caller.
 */
package research.ch.cern.unicos.plugins.reverseengineering.utilities;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class Utilities {

    public static String readFileToString(String path) throws IOException {
        return new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
    }
}
