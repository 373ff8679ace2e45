package research.ch.cern.unicos.utilities;

import java.io.File;

import research.ch.cern.unicos.core.CoreManager;

/**
 * Stand-in for the host framework's path builder: a technical parameter holding a path, made
 * absolute against the folder of the loaded application file.
 */
public class AbsolutePathBuilder {

    public static String getTechnicalPathParameter(String key) throws Exception {
        XMLConfigMapper config = CoreManager.getITechnicalParameters().getXMLConfigMapper();
        String path = config.getTechnicalParameter(key);
        if (path == null || new File(path).isAbsolute()) {
            return path;
        }
        return config.getConfigResource().getFile().getParent() + File.separator + path;
    }
}
