package research.ch.cern.unicos.plugins.interfaces;

import java.awt.BorderLayout;
import java.awt.GraphicsEnvironment;
import java.io.File;
import java.util.logging.Level;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

import cern.fesa.tools.gedit.GeneralEditor;
import cern.fesa.tools.gedit.IUserCallback;
import research.ch.cern.unicos.core.CoreManager;
import research.ch.cern.unicos.resources.ResourcesPackageConfig;
import research.ch.cern.unicos.userreport.UABLogger;
import research.ch.cern.unicos.userreport.UserReportGenerator;
import research.ch.cern.unicos.utilities.IInstancesFacade;
import research.ch.cern.unicos.utilities.XMLConfigMapper;
import research.ch.cern.unicos.utilities.XMLInstancesFacade;

/**
 * Stand-in for the host framework's generation plug-in base: parameters, project specification,
 * progress, the general editor and the GUI or batch run of the plug-in's generate action.
 */
public abstract class AGenerationPlugin extends APlugin {

    private static volatile boolean generationInterrupted = false;

    protected ResourcesPackageConfig resourcesConfig;
    protected Thread m_generationThread;
    private volatile double generationPercentage;
    private GeneralEditor generalEditor;
    private JProgressBar progressBar;

    protected abstract void generate() throws Exception;

    /** Hook: the action the general editor runs after it loads an application file. */
    protected IUserCallback getFileLoadedUserAction() {
        return null;
    }

    /** Hook: the plug-in's generate action, bound to the GUI's button and fired by a batch run. */
    protected Action getGenerateAction() {
        return null;
    }

    /** Re-reads the loaded application file. */
    protected void initialize(boolean reload) throws Exception {
        if (reload) {
            CoreManager.getITechnicalParameters().applyConfig(XMLConfigMapper.getFreshXMLConfig(getXMLConfig().getConfigResource()));
        }
    }

    /** @return the project specification named by the application parameter GeneralData:SpecsFile */
    protected IInstancesFacade getUnicosProject() throws Exception {
        String specsFile = getXMLConfig().getApplicationParameter("GeneralData:SpecsFile");
        if (!new File(specsFile).isAbsolute()) {
            specsFile = getXMLConfig().getConfigResource().getFile().getParent() + File.separator + specsFile;
        }
        return new XMLInstancesFacade(specsFile);
    }

    public String getPluginParameter(String name) {
        return getXMLConfig().getTechnicalParameter(getId() + ":" + name);
    }

    public XMLConfigMapper getXMLConfig() {
        return CoreManager.getITechnicalParameters().getXMLConfigMapper();
    }

    /** Creates the general editor, which loads the current application and runs the file-loaded action. */
    protected void initializeGeneralEditor() {
        generalEditor = new GeneralEditor(getFileLoadedUserAction());
        try {
            if (getXMLConfig() != null) {
                generalEditor.load(getXMLConfig().getConfigResource());
            }
        } catch (Exception e) {
            UABLogger.getLogger("UABLogger").log(Level.SEVERE, "Cannot load the application: " + e.getMessage(), UserReportGenerator.type.PROGRAM);
        }
    }

    public GeneralEditor getGeneralEditor() {
        return generalEditor;
    }

    /** Shows a window with a Generate button bound to the generate action. */
    protected void runGUI() {
        if (GraphicsEnvironment.isHeadless()) {
            UABLogger.getLogger("UABLogger").log(Level.SEVERE, "The GUI needs a display.", UserReportGenerator.type.PROGRAM);
            return;
        }
        SwingUtilities.invokeLater(() -> {
            JFrame frame = new JFrame(getId() + " " + getVersionId());
            progressBar = new JProgressBar(0, 100);
            progressBar.setStringPainted(true);
            frame.add(new JButton(getGenerateAction()), BorderLayout.CENTER);
            frame.add(progressBar, BorderLayout.SOUTH);
            frame.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
            frame.setSize(320, 120);
            frame.setVisible(true);
        });
    }

    /** Fires the generate action and waits for its generation thread. */
    protected void runNoGUI() {
        m_generationThread = null;
        getGenerateAction().actionPerformed(null);
        try {
            if (m_generationThread != null) {
                m_generationThread.join();
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public double getGenerationPercentage() {
        return generationPercentage;
    }

    public void setGenerationPercentage(double percentage) {
        generationPercentage = percentage;
        if (progressBar != null) {
            SwingUtilities.invokeLater(() -> progressBar.setValue((int) percentage));
        }
    }

    protected void logExitStatus() {
        UABLogger.getLogger("UABLogger").log(Level.INFO, getId() + " finished with " + UABLogger.getErrorCount() + " error(s) and "
                + UABLogger.getWarningCount() + " warning(s).", UserReportGenerator.type.PROGRAM);
    }

    public static boolean isGenerationInterrupted() {
        return generationInterrupted;
    }

    public static void clearInterruptGeneration() {
        generationInterrupted = false;
    }
}
