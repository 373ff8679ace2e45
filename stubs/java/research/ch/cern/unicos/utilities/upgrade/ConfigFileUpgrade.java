package research.ch.cern.unicos.utilities.upgrade;

import java.io.File;

import org.springframework.core.io.FileSystemResource;

import research.ch.cern.unicos.utilities.XMLConfigMapper;

/**
 * Stand-in for the host framework's application file upgrade: adds to the application the
 * parameters of the plug-in's copied config.xml that it lacks; existing values stay.
 */
public class ConfigFileUpgrade {

    public static void upgradePluginConfig(String pluginId, String applicationFilePath) throws Exception {
        File applicationFile = new File(applicationFilePath);
        File pluginConfig = new File(applicationFile.getParentFile(), "Resources" + File.separator + pluginId + File.separator + "config" + File.separator + "config.xml");
        new XMLConfigMapper(new FileSystemResource(applicationFile)).addPluginConfig(pluginId, pluginConfig.getPath());
    }
}
