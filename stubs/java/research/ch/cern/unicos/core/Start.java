package research.ch.cern.unicos.core;

import java.io.File;

import org.springframework.core.io.FileSystemResource;

import research.ch.cern.unicos.plugins.reverseengineering.ReverseEngineering;
import research.ch.cern.unicos.utilities.XMLConfigMapper;

/**
 * Stand-in for the host framework's start: loads an application file and starts the reverse
 * engineering plug-in on it, in batch or, with -gui, with its window.
 */
public class Start {

    public static void main(String[] args) throws Exception {
        if (args.length < 1) {
            System.out.println("Usage: Start <application file> [-gui]");
            return;
        }
        boolean gui = args.length > 1 && "-gui".equals(args[1]);
        CoreManager.getGUIManagement().setGUIRequired(gui);
        CoreManager.getITechnicalParameters().applyConfig(new XMLConfigMapper(new FileSystemResource(new File(args[0]).getAbsoluteFile())));
        ReverseEngineering plugin = (ReverseEngineering) ReverseEngineering.getPluginManager();
        // With the GUI the general editor loads the application and runs the plug-in's file-loaded action.
        if (!gui) {
            plugin.updateUnicosApplicationFile();
        }
        plugin.start();
    }
}
