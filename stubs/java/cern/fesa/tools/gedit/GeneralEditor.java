package cern.fesa.tools.gedit;

import org.springframework.core.io.Resource;

import research.ch.cern.unicos.utilities.XMLConfigMapper;

/**
 * Stand-in for the general XML editor: holds the loaded application file and runs the
 * registered file-loaded action after each load.
 */
public class GeneralEditor {

    private final IUserCallback fileLoadedAction;
    private XMLConfigMapper currentConfig;

    public GeneralEditor(IUserCallback fileLoadedAction) {
        this.fileLoadedAction = fileLoadedAction;
    }

    public void load(Resource applicationFile) throws Exception {
        currentConfig = new XMLConfigMapper(applicationFile);
        if (fileLoadedAction != null) {
            fileLoadedAction.doAction();
        }
    }

    public XMLConfigMapper getCurrentConfig() {
        return currentConfig;
    }
}
