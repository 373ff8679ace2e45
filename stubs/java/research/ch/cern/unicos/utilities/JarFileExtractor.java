package research.ch.cern.unicos.utilities;

import java.io.File;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Stand-in for the host framework's jar extractor: copies the entries under a folder of a jar
 * into a destination folder, keeping sub-folders, only files of the given extensions.
 */
public class JarFileExtractor {

    public static boolean extractFolder(JarFile jarFile, String folder, String dest, String... extensions) {
        try {
            Enumeration<JarEntry> entries = jarFile.entries();
            while (entries.hasMoreElements()) {
                JarEntry entry = entries.nextElement();
                String name = entry.getName();
                if (entry.isDirectory() || !name.startsWith(folder + "/")
                        || (extensions.length > 0 && !Arrays.asList(extensions).contains(name.substring(name.lastIndexOf('.') + 1)))) {
                    continue;
                }
                File target = new File(dest, name.substring(folder.length() + 1));
                target.getParentFile().mkdirs();
                StreamCopier.copy(jarFile.getInputStream(entry), target.getPath());
            }
            return true;
        } catch (Exception e) {
            Logger.getLogger(JarFileExtractor.class.getName()).log(Level.SEVERE, null, e);
            return false;
        }
    }
}
