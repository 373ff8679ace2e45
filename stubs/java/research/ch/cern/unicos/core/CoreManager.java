package research.ch.cern.unicos.core;

import org.springframework.core.io.Resource;

import research.ch.cern.unicos.utilities.XMLConfigMapper;

/**
 * Stand-in for the host framework's core: whether a GUI is wanted, and the loaded application
 * file (the technical parameters).
 */
public class CoreManager {

    private static final GUIManagement guiManagement = new GUIManagement();
    private static final TechnicalParameters technicalParameters = new TechnicalParameters();

    public static GUIManagement getGUIManagement() {
        return guiManagement;
    }

    public static TechnicalParameters getITechnicalParameters() {
        return technicalParameters;
    }

    /** Whether the host runs with its GUI. */
    public static class GUIManagement {
        private boolean guiRequired;

        public boolean isGUIRequired() {
            return guiRequired;
        }

        public void setGUIRequired(boolean guiRequired) {
            this.guiRequired = guiRequired;
        }
    }

    /** The loaded application file; none until a config is applied. */
    public static class TechnicalParameters {
        private XMLConfigMapper xmlConfigMapper;

        public XMLConfigMapper getXMLConfigMapper() {
            return xmlConfigMapper;
        }

        public void applyConfig(XMLConfigMapper config) {
            this.xmlConfigMapper = config;
        }

        public Resource getConfigFileName() {
            return xmlConfigMapper == null ? null : xmlConfigMapper.getConfigResource();
        }
    }
}
