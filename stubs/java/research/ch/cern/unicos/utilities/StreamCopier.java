package research.ch.cern.unicos.utilities;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

/**
 * Stand-in for the host framework's stream copier: copies a stream into a file and closes it.
 */
public class StreamCopier {

    public static void copy(InputStream in, String destFile) throws IOException {
        try (in) {
            Files.copy(in, Path.of(destFile), StandardCopyOption.REPLACE_EXISTING);
        }
    }
}
