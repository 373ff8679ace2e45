package research.ch.cern.unicos.pluginsmanagement;

import org.springframework.core.io.Resource;

import research.ch.cern.unicos.core.CoreManager;

/**
 * Stand-in for the host framework's plug-ins manager: the file name of the loaded application.
 */
public class PluginsManager {

    /** @return the loaded application's file name, null when none is loaded */
    public static String getConfigFileName() {
        Resource config = CoreManager.getITechnicalParameters().getConfigFileName();
        return config == null ? null : config.getFilename();
    }
}
