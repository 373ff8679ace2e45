/*
 * Reads an exported WinCCOA database, turns its rows into UNICOS specification instances, and can
 * merge them with an original specification. It also installs or upgrades its own resources and
 * configuration inside the loaded project. GenerateAction starts a worker thread that calls
 * generate. generate reads the parameters through getConfig, obtains the UAB resource package,
 * prepares the XML facades, fills them through getWinCCOAInstancesToSpec, then merges and saves.
 * During that fill, each data-type group is placed in processInstancesArray before its Python
 * template runs, and is read back afterwards. readInstancesArray and writeInstancesArray expose
 * that field to the template step. updateUnicosApplicationFile runs when the editor loads a
 * configuration file.
 */
package research.ch.cern.unicos.plugins.reverseengineering;

import cern.fesa.tools.gedit.IUserCallback;

import generated.FEFExchangeFile;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.JarURLConnection;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.jar.JarFile;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.xml.bind.JAXBException;

import org.apache.maven.artifact.versioning.DefaultArtifactVersion;
import org.springframework.core.io.Resource;

import research.ch.cern.unicos.core.CoreManager;
import research.ch.cern.unicos.plugins.interfaces.AGenerationPlugin;
import research.ch.cern.unicos.plugins.interfaces.APlugin;
import research.ch.cern.unicos.plugins.interfaces.GenerationException;
import research.ch.cern.unicos.plugins.interfaces.IPlugin;
import research.ch.cern.unicos.plugins.reverseengineering.schneiderutilities.SchneiderUtilities;
import research.ch.cern.unicos.plugins.reverseengineering.utilities.Utilities;
import research.ch.cern.unicos.plugins.reverseengineering.winccoautilities.WinCCOAUtilities;
import research.ch.cern.unicos.pluginsmanagement.PluginsManager;
import research.ch.cern.unicos.resources.ResourcesManager;
import research.ch.cern.unicos.resources.ResourcesPackageConfig;
import research.ch.cern.unicos.resourcespackage.DeviceType;
import research.ch.cern.unicos.templateshandling.TemplatesProcessor;
import research.ch.cern.unicos.updates.registry.UabResource;
import research.ch.cern.unicos.userreport.UABLogger;
import research.ch.cern.unicos.userreport.UserReportGenerator;
import research.ch.cern.unicos.utilities.AbsolutePathBuilder;
import research.ch.cern.unicos.utilities.DeviceTypeFactory;
import research.ch.cern.unicos.utilities.IDeviceInstance;
import research.ch.cern.unicos.utilities.IDeviceType;
import research.ch.cern.unicos.utilities.IDeviceTypeFactory;
import research.ch.cern.unicos.utilities.IInstancesFacade;
import research.ch.cern.unicos.utilities.ISpecificationAttribute;
import research.ch.cern.unicos.utilities.IUNICOSMetaModel;
import research.ch.cern.unicos.utilities.JarFileExtractor;
import research.ch.cern.unicos.utilities.PathMatchingResourceLoader;
import research.ch.cern.unicos.utilities.StreamCopier;
import research.ch.cern.unicos.utilities.XMLConfigMapper;
import research.ch.cern.unicos.utilities.XMLInstancesFacade;
import research.ch.cern.unicos.utilities.specmerge.DifferenceLogger;
import research.ch.cern.unicos.utilities.specmerge.MergeLog;
import research.ch.cern.unicos.utilities.specmerge.SpecificationMerge;
import research.ch.cern.unicos.utilities.upgrade.ConfigFileUpgrade;

/**
 * Plug-in that holds the paths, flags and facades for one reverse-engineering run; getConfig fills
 * the path and flag fields, and generate and its helpers read them afterwards.
 */
public class ReverseEngineering extends AGenerationPlugin {

    /**
     * When the SourceType parameter equals this value, generate rebuilds the original
     * specification from the generated WinCCOA DB file; any other value makes it use the project's
     * own specification instead.
     */
    private static String SOURCE_WINCCOA = "WinCCOA DB";
    /**
     * Source type that getConfig switches to when the generated WinCCOA DB file is missing.
     */
    private static String SOURCE_SPECIFICATION = "Specification";

    /**
     * Single instance of this plug-in.
     */
    protected static APlugin mySelfRE = null;

    /**
     * Plug-in Id
     */
    public static final String pluginId = "ReverseEngineering";

    /**
     * Schneider Utilities
     */
    public SchneiderUtilities schneiderUtilities;

    /**
     * WinCCOAUtilities
     */
    public WinCCOAUtilities winnCCOAUtilities;

    // Instances Facades
    private XMLInstancesFacade xmlSchneiderInstancesFacade;
    /**
     * Receives the instances reversed from the exported DB; generate saves it to outputWinCCOA.
     */
    private XMLInstancesFacade xmlWinCCOAInstancesFacade;
    private XMLInstancesFacade xmlGeneratedWinCCOAInstanceFacade;
    /**
     * Only created when mergeSpecs is true; mergeSpecifications replaces it with the merge result,
     * and that result is what generate saves.
     */
    private XMLInstancesFacade xmlMergedInstancesFacade;
    /**
     * Base side of the merge, either rebuilt from the generated DB or taken from the project's
     * specification, depending on sourceType.
     */
    private XMLInstancesFacade xmlOriginalInstancesFacade;

    // Resource Manager containning the UAB Resources
    private UabResource uabResource;

    // Temporary data for instances
    private ArrayList<LinkedHashMap<String, String>> processInstancesArray;

    // Base project path
    public String projectPath;

    /**
     * Unicos Project that has to implement an instance facade.
     */
    protected IInstancesFacade theUnicosProject = null;

    private String schneiderFile;
    private String outputSchneider;
    /**
     * Full path of the reversed specification: the resolved output folder joined to the configured
     * file name.
     */
    private String outputWinCCOA;
    private String outputFolder;
    /**
     * Input export; getConfig throws a GenerationException when this file doesn't exist.
     */
    private String exportedWinCCOAFile;
    /**
     * DB file produced by the WinCCOA instance generator; it is only read when sourceType is the
     * WinCCOA source.
     */
    private String generatedWinCCOAFile;
    /**
     * Where the specification rebuilt from the generated DB is saved.
     */
    private String generatedWinCCOASpecFile;
    private String mergedSpec;
    private String originalSpec;
    private String mergeConfig;
    private String sourceType;
    private String orginalInstancesSource;
    /**
     * Kept as a bare name; printMergeLog passes it to DifferenceLogger together with outputFolder.
     */
    private String differencesWinCCOAFile;
    /**
     * Numeric code that SpecificationMerge.mergeTypeConversion derives from the MergeType
     * parameter text.
     */
    private int mergeType;
    private boolean skipEmptyReversedValues;
    private boolean mergeSpecs;
    /**
     * When false, mergeSpecifications passes a null merge file whatever mergeConfig holds.
     */
    private boolean useMergeConfig;

    /**
     * This variable will hold the configuration parameters coming from the
     * configuration XML that is stored in the UAB repository. The read/write
     * operations of the configuration XML go through this mapper.
     */
    private XMLConfigMapper theXMLConfigMapper = null;

    /**
     * The projectFolder folder is the folder containing the Resources folder.
     */
    private String projectFolder = null;

    /**
     * Xpath location from where to start reading the parameters for this
     * plug-in.
     */
    private String pluginXpathLocation = "/parameters/parameterList[name='TechnicalData']/*[name='PluginsList']/*[name='ReverseEngineering']";

    /**
     * Returns plug-in Id.
     */
    @Override
    public String getId() {
        return pluginId;
    }

    /**
     * Initialize and start the plug-in. This method instantiates the
     * plug-in-specific GUI.
     */
    @Override
    public void start() {
        // If the GUI is needed
        if (CoreManager.getGUIManagement().isGUIRequired()) {
            // In GUI mode the general editor is set up before the GUI runs; batch mode skips the
            // editor and goes to runNoGUI.
            initializeGeneralEditor();

            runGUI();
        } // The GUI is not required
        else {
            runNoGUI();
        }
    }

    /**
     * Retrieves the single instance of this object.
     */
    public synchronized static IPlugin getPluginManager() {
        // If the object hasn't been created yet
        if (mySelfRE == null) {
            // Created lazily under the class lock, so concurrent callers all receive the same
            // instance.
            mySelfRE = new ReverseEngineering();
        }

        return mySelfRE;
    }

    /**
     * Get important plug-in configs.
     *
     * @throws java.lang.Exception
     */
    private void getConfig() throws Exception {
        theUnicosProject = super.getUnicosProject();

        // get Exported WinCCOA Values File
        exportedWinCCOAFile = AbsolutePathBuilder.getTechnicalPathParameter(getId() + ":Sources:WinCCOA:GeneralData:ExportedWinCCOADB");
        // Fails before any output is touched: without the export there is nothing to reverse.
        if (!new File(exportedWinCCOAFile).exists()) {
            throw new GenerationException("File " + exportedWinCCOAFile + " does not exist.");
        }

        // get output parameters
        outputFolder = AbsolutePathBuilder.getTechnicalPathParameter(getId() + ":Sources:WinCCOA:OutputParameters:OutputFolder");
        // Output files are joined to the resolved output folder; the differences file name below
        // stays relative.
        outputWinCCOA = outputFolder + File.separator + getPluginParameter("Sources:WinCCOA:OutputParameters:OutputFile");
        mergedSpec = outputFolder + File.separator + getPluginParameter("Sources:WinCCOA:OutputParameters:OutputMergedFile");
        generatedWinCCOASpecFile = outputFolder + File.separator + getPluginParameter("Sources:WinCCOA:OutputParameters:OutputGeneratedFile");
        differencesWinCCOAFile = getPluginParameter("Sources:WinCCOA:OutputParameters:DifferencesFile");

        // get other important parameters
        skipEmptyReversedValues = Boolean.parseBoolean(getPluginParameter("Sources:WinCCOA:GeneralData:IgnoreEmptyValues"));
        mergeConfig = AbsolutePathBuilder.getTechnicalPathParameter(getId() + ":Sources:WinCCOA:GeneralData:MergeConfigFile");
        // The key text must match the configuration entry exactly as written here.
        mergeSpecs = Boolean.parseBoolean(getPluginParameter("Sources:WinCCOA:GeneralData:MergeSpecificaton"));
        useMergeConfig = Boolean.parseBoolean(getPluginParameter("Sources:WinCCOA:GeneralData:UseMergeConfigFile"));
        mergeType = SpecificationMerge.mergeTypeConversion(getPluginParameter("Sources:WinCCOA:GeneralData:MergeType"));
        sourceType = getPluginParameter("Sources:WinCCOA:GeneralData:SourceType");

        // The folder and DB file name are concatenated directly, with no separator inserted
        // between them.
        generatedWinCCOAFile = AbsolutePathBuilder.getTechnicalPathParameter("WinCCOAInstanceCodeGenerator:OutputParameters:OutputFolder") + CoreManager.getITechnicalParameters().getXMLConfigMapper().getTechnicalParameter("WinCCOAInstanceCodeGenerator:OutputParameters:DBFileName");
        // Generated WinnCCOA DB File does not exists
        if (sourceType.equals(SOURCE_WINCCOA) && !new File(generatedWinCCOAFile).exists()) {
            // Rather than failing, a missing generated DB is logged as a warning and the project's
            // specification becomes the merge base.
            UABLogger.getLogger("UABLogger").log(Level.WARNING, "Generated WinCCOA DB file '" + generatedWinCCOAFile + "' doesn't exist. Specification will be taken as an input.",
                    UserReportGenerator.type.DATA);
            sourceType = SOURCE_SPECIFICATION;
        }

        // projectPath anchors the Rules templates used by getWinCCOAInstancesToSpec; if it can't
        // be resolved, only a log entry is written and the field keeps its previous value.
        try {
            projectPath = getXMLConfig().getConfigResource().getFile().getParent();
        } catch (IOException ex) {
            Logger.getLogger(ReverseEngineering.class.getName()).log(Level.SEVERE, null, ex);
        }
        // A new WinCCOAUtilities bound to this plug-in is created on every generation run.
        winnCCOAUtilities = new WinCCOAUtilities(this);
    }

    /**
     * @return the user action triggered when a file is loaded in the editor.
     */
    protected IUserCallback getFileLoadedUserAction() {

        // Callback the editor runs after a configuration file has been loaded.
        return new IUserCallback() {

            @Override
            public void doAction() {
                UABLogger.getLogger("UABLogger").log(Level.INFO, "User file loaded action", UserReportGenerator.type.PROGRAM);

                // Overload the current config of the ITechnicalParameter
                CoreManager.getITechnicalParameters().applyConfig(getGeneralEditor().getCurrentConfig());
                // The loaded config is applied first, so updateUnicosApplicationFile reads the new
                // mapper from ITechnicalParameters.
                ReverseEngineering.this.updateUnicosApplicationFile();
            }
        };
    }

    @Override
    protected Action getGenerateAction() {
        // Button with a label and tooltip but no icon; it triggers GenerateAction.actionPerformed.
        return new GenerateAction("Generate", null, "Reverse engineer the exported WinCCOA DB into a specification");
    }

    /**
     * Copies plug-in resources to the UAB_PROJECT.
     *
     * @throws Exception
     */
    private void updateResources() throws Exception {
        // With "classpath*:", every classpath location holding a folder named after the plug-in id
        // is returned, whether it lives inside a JAR or an exploded folder; copyResources handles
        // both.
        Resource[] configResources = PathMatchingResourceLoader.loadResources("classpath*:" + getId() + "/");
        for (Resource resource : configResources) {
            // Only files with these four extensions are copied, into Resources/ReverseEngineering/
            // under the project folder.
            copyResources(resource.getURI(), projectFolder + "/Resources/" + getId() + "/", "xml", "py", "txt", "jpg");
        }
    }

    /**
     * This method will if needed update WinCCOA Difference File Parameter. If
     * differences file doesn't contain actual application name, it will be
     * automatically added.
     *
     * @throws Exception
     */
    private void updateDifferenceFileName() throws Exception {
        // Example: diffFile "Differences.xml" with application "APP1" becomes
        // "Differences_APP1.xml", since the last four characters are cut off, "_APP1" is appended,
        // and those four characters are added back.
        String diffFile = theXMLConfigMapper.getTechnicalParameter(getId() + ":Sources:WinCCOA:OutputParameters:DifferencesFile");
        String newDiffFile = "";
        String appName = theXMLConfigMapper.getApplicationParameter("GeneralData:ApplicationName");

        // The contains check keeps the rename from repeating: once the name holds the application
        // name, later calls change nothing.
        if (!diffFile.contains(appName)) {
            newDiffFile = diffFile.substring(0, diffFile.length() - 4) + "_" + appName + diffFile.substring(diffFile.length() - 4);
            theXMLConfigMapper.setNodeValue(pluginXpathLocation + "/*[name='Sources']/*[name='WinCCOA']/*[name='OutputParameters']/*[name='DifferencesFile']", newDiffFile);
            // Saved at once so that the renamed parameter persists in the project configuration.
            theXMLConfigMapper.saveXML();
        }
    }

    /**
     * Update the UNICOS application configuration.
     * <p>
     * If the configuration already exists, it is compared with the current
     * version: if is not the same, it is upgraded (i.e. the new parameters are
     * added to the config.xml file).
     */
    public void updateUnicosApplicationFile() {
        // Fetched again on every call because the loaded configuration can change between calls.
        theXMLConfigMapper = CoreManager.getITechnicalParameters().getXMLConfigMapper();

        // No UNICOS Application is loaded => just quit
        if (theXMLConfigMapper == null) {
            // No configuration is loaded, so there is no project to install into.
            return;
        }

        //if plug-in does not exist in current application
        if (false == theXMLConfigMapper.doesPluginConfigExist(pluginId)) {

            //copy plug-in resources to the UAB project
            try {
                // The project folder is the directory that contains the loaded configuration file.
                projectFolder = theXMLConfigMapper.getConfigResource().getFile().getParent();
                updateResources();

                // Registers the config.xml that updateResources just copied, so the copy has to
                // happen first.
                theXMLConfigMapper.addPluginConfig(pluginId, projectFolder + File.separator + "Resources" + File.separator + getId() + File.separator + "config" + File.separator + "config.xml");
                // Runs after addPluginConfig because it reads and writes this plug-in's parameters
                // through the mapper.
                updateDifferenceFileName();
            } catch (Exception e) {
                UABLogger.getLogger("UABLogger").log(Level.SEVERE, "Error while copying the plug-in resources into the project folder: " + e.getMessage(),
                        UserReportGenerator.type.DATA);
            }
        } // The plugin is already in the project, upgrade the old .config file if its version is missing or older
        else {
            try {
                boolean upgradeNeeded = false;

                // A missing version is handled like an older one: both lead to the upgrade below.
                boolean pluginVersionExist = theXMLConfigMapper.doesTechnicalParameterExist(pluginId + ":GeneralData:Version");

                if (pluginVersionExist) {
                    String appPluginVersion = theXMLConfigMapper.getTechnicalParameter(pluginId + ":GeneralData:Version");
                    DefaultArtifactVersion appPluginArtifactVersion = new DefaultArtifactVersion(appPluginVersion);
                    DefaultArtifactVersion pluginArtifactVersion = new DefaultArtifactVersion(getVersionId());

                    // Maven version ordering compares components numerically, so "1.2.0" is older
                    // than "1.10.0"; only a strictly older project version triggers an upgrade,
                    // and an equal or newer one leaves the config untouched.
                    upgradeNeeded = (appPluginArtifactVersion.compareTo(pluginArtifactVersion) < 0);
                }

                if (upgradeNeeded || !pluginVersionExist) {
                    projectFolder = theXMLConfigMapper.getConfigResource().getFile().getParent();

                    updateResources();

                    // The upgrade rewrites the config file on disk, so the mapper is then reloaded
                    // from that file before the version node is edited.
                    ConfigFileUpgrade.upgradePluginConfig(pluginId, theXMLConfigMapper.getConfigResource().getFile().getAbsolutePath());
                    //reload config
                    theXMLConfigMapper = XMLConfigMapper.getFreshXMLConfig(theXMLConfigMapper.getConfigResource());

                    //update the plug-in version
                    theXMLConfigMapper.setNodeValue(pluginXpathLocation + "/*[name='GeneralData']/*[name='Version']", getVersionId());
                    // The new version is written only after the copy and upgrade succeed; if an
                    // exception occurs earlier, the old version stays and the next load tries
                    // again.
                    theXMLConfigMapper.saveXML();

                    //rename differences file name to include application name
                    updateDifferenceFileName();
                }

            } catch (Exception e) {
                UABLogger.getLogger("UABLogger").log(Level.SEVERE, "The upgrade of the application parameters failed: " + e.getMessage(),
                        UserReportGenerator.type.PROGRAM);
            }
        }
    }

    /**
     * Matches file names against an extension set: an empty set accepts everything. Otherwise the
     * text after the last dot is compared case-sensitively, so "config.xml" passes for "xml" but
     * "A.XML" does not. A name without a dot is rejected.
     */
    private boolean applyFilter(String resourceName, Set<String> filterExtensions) {
        if (filterExtensions.size() == 0) {
            return true;
        }

        int pos = resourceName.lastIndexOf(".");
        if (pos >= 0 && resourceName.length() != pos) {
            String extension = resourceName.substring(pos + 1);
            return filterExtensions.contains(extension);
        }

        return false;
    }

    /**
     * Copies files from the given folder as resources and recreates the
     * FileSystem.
     */
    private void copyFolderResources(File folder, String dest, Set<String> filter) throws FileNotFoundException, IOException {
        // A path that isn't a directory copies nothing.
        if (folder.isDirectory()) {
            // get all files and folders
            File[] files = folder.listFiles();
            for (File file : files) {
                // Ignore excluded files/folders
                if ((!file.getName().startsWith("."))) {
                    if (file.isDirectory()) {
                        // recreate folder
                        File destFolder = new File(dest + File.separator + file.getName());
                        if (!destFolder.exists()) {
                            // Destination folders are created before recursing, even if filtering
                            // later leaves them empty.
                            destFolder.mkdirs();
                        }
                        // copy content of the folder
                        copyFolderResources(file, destFolder.getAbsolutePath(), filter);
                    } else {
                        // copy file
                        if (false != applyFilter(file.getName(), filter)) {
                            // The extension filter applies to files only; folders are always
                            // traversed.
                            StreamCopier.copy(new FileInputStream(file), dest + File.separator + file.getName());
                        }
                    }
                }
            }
        }
    }

    /**
     * Copies the plug-in resources found at the given location (a JAR or a
     * folder) into the destination folder.
     *
     * @param path location of the resources
     * @param dest destination folder
     * @param filter file extensions to copy
     * @throws Exception
     */
    private void copyResources(URI path, String dest, String... filter) throws Exception {
        // A resource inside a JAR has a URI such as "jar:file:/lib/p.jar!/ReverseEngineering/";
        // the prefix up to ".jar" plus "!/" gives "jar:file:/lib/p.jar!/", which points at the JAR
        // root.
        if (path.toString().contains(".jar!")) {
            // get jar file name
            String jarFileName = path.toString();
            jarFileName = jarFileName.substring(0, jarFileName.indexOf(".jar") + 4) + "!/";

            URL url = new URL(jarFileName);
            JarURLConnection conn = (JarURLConnection) url.openConnection();
            JarFile jarFile = conn.getJarFile();

            // From the JAR, only the folder named by the plug-in id is extracted, and the raw
            // filter is passed along.
            if (!JarFileExtractor.extractFolder(jarFile, getId(), dest, filter)) {
                // A failed JAR extraction is an error, whereas a missing folder on disk silently
                // copies nothing.
                throw new Exception("Cannot extract files.");
            }
        } else { // file
            File resourcesFolder = new File(path.getPath());
            if (resourcesFolder.exists()) {
                Set<String> filterExtensions = new HashSet<String>(); // no filter by default

                // Leading dots are stripped so that ".xml" and "xml" match alike; an empty filter
                // array leaves the set empty, which copies every file.
                if (filter != null) {
                    for (int i = 0; i < filter.length; i++) {
                        String extension = filter[i];
                        // remove dot at the begining of the extension
                        if (extension.startsWith(".")) {
                            extension = extension.substring(1);
                        }
                        filterExtensions.add(extension);
                    }
                }
                copyFolderResources(resourcesFolder, dest, filterExtensions);
            }
        }
    }

    /**
     * Generates output files.
     */
    @Override
    protected void generate() throws Exception {
        // Initialization and getConfig must come first, since everything below uses the paths and
        // flags they set.
        super.initialize(true);
        getConfig();

        try {
            // The resources package config is resolved from the folder of the loaded configuration
            // file; a failure here is only logged, and resourcesConfig keeps its previous value.
            this.resourcesConfig = ResourcesPackageConfig.getInstance(CoreManager.getITechnicalParameters().getConfigFileName().getFile().getParent());
        } catch (IOException ex) {
            Logger.getLogger(ReverseEngineering.class.getName()).log(Level.SEVERE, null, ex);
        } catch (JAXBException ex) {
            Logger.getLogger(ReverseEngineering.class.getName()).log(Level.SEVERE, null, ex);
        }

        uabResource = new UabResource();
        // If getComponentResource throws, uabResource is set to null, so the null check below
        // stops the generation as it does for a null return.
        try {
            // Get the UAB resource manager corresponding with the plugin version and the wanted resources version
            uabResource = ResourcesManager.getInstance().getComponentResource("cpc-wizard",getVersionId(), resourcesConfig.getResourcesVersion());
        } catch (Exception ex) {
            UABLogger.getLogger("UABLogger").log(Level.SEVERE, "Error when getting resources versions", UserReportGenerator.type.PROGRAM);
            uabResource = null;
        }
        // Resources manager is null => it is not possible to get the UAB Resources
        if (uabResource == null) {
            throw new GenerationException("Cannot obtain UABResources package: " + resourcesConfig.getResourcesVersion());
        }
        try {
            // With the WinCCOA source, the original specification is rebuilt from the generated DB
            // and saved before the export is read. Progress goes to 20; the helper adds up to 30
            // more (10 plus 20), and it is then pinned at 50.
            if (sourceType.equals(SOURCE_WINCCOA)) {
                xmlOriginalInstancesFacade = new XMLInstancesFacade(uabResource, generatedWinCCOASpecFile);
                setGenerationPercentage(20);
                getWinCCOAInstancesToSpec(generatedWinCCOAFile, xmlOriginalInstancesFacade);
                xmlOriginalInstancesFacade.saveInstances();
                setGenerationPercentage(50);
            } else {
                // Otherwise the project's own specification is used, which requires the project to
                // be backed by an XMLInstancesFacade.
                xmlOriginalInstancesFacade = (XMLInstancesFacade) super.getUnicosProject();
            }
            // output Winn CCOA .xml file
            xmlWinCCOAInstancesFacade = new XMLInstancesFacade(uabResource, outputWinCCOA);
            // merged spec .xml file
            if (mergeSpecs) {
                xmlMergedInstancesFacade = new XMLInstancesFacade(uabResource, mergedSpec);
            }

        } catch (Exception ex) {
            // A failure while preparing the facades is logged and stops the generation.
            UABLogger.getLogger("UABLogger").log(Level.SEVERE, "Error when accesing file: " + ex.getMessage(), UserReportGenerator.type.PROGRAM);
            // Rethrown, so the worker thread in GenerateAction reports the generation as failed.
            throw ex;
        }

        // Get data from files
        try {
            // Reset to 50; reading the export then adds up to 30 points before progress is set to
            // 80 below.
            setGenerationPercentage(50);
            // A failure here is logged but not rethrown, so merging and saving still run with
            // whatever instances were already added.
            getWinCCOAInstancesToSpec(exportedWinCCOAFile, xmlWinCCOAInstancesFacade);
        } catch (Exception ex) {
            UABLogger.getLogger("UABLogger").log(Level.SEVERE, "Cannot get data from WinCCOA file." + ex.getMessage(), UserReportGenerator.type.PROGRAM);
            UABLogger.getLogger("UABLogger").log(Level.FINER, ex.getMessage(), UserReportGenerator.type.PROGRAM);
        }

        // Merge specifications
        if (mergeSpecs) {
            UABLogger.getLogger("UABLogger").log(Level.INFO, "Merging specifications.", UserReportGenerator.type.PROGRAM);
            // Merging uses the facades prepared above and replaces xmlMergedInstancesFacade with
            // its result.
            mergeSpecifications(uabResource);
        }
        setGenerationPercentage(80);
        // Save data
        try {
            // merged spec
            if (mergeSpecs) {
                UABLogger.getLogger("UABLogger").log(Level.INFO, "Saving merged specification.", UserReportGenerator.type.PROGRAM);
                // The merged file is saved first, then the reversed specification.
                xmlMergedInstancesFacade.saveInstances();
            }
            setGenerationPercentage(85);
            // winn CCOA spec
            UABLogger.getLogger("UABLogger").log(Level.INFO, "Saving reversed specification.", UserReportGenerator.type.PROGRAM);
            xmlWinCCOAInstancesFacade.saveInstances();
            setGenerationPercentage(90);
        } catch (Exception ex) {
            // Save errors are only logged; the worker thread still reports the generation as
            // finished.
            UABLogger.getLogger("UABLogger").log(Level.SEVERE, "Error when saving file: " + ex.getMessage(), UserReportGenerator.type.PROGRAM);
        }
    }

    /**
     * Get Schneider PLC data and put those in xml specification.
     */
    private void getSchneiderInstancesToSpec() {
        // Builds one instance per name found in the Schneider file for each device type in the
        // resources config. The instance name goes in the first column and every other attribute
        // is left empty.
        try {
            FEFExchangeFile inputFile = schneiderUtilities.loadFile(schneiderFile);
            Utilities.readFileToString(schneiderFile);

            List<DeviceType> deviceTypesList = resourcesConfig.getDeviceTypesList();

            for (DeviceType deviceType : deviceTypesList) {
                ArrayList<String> instances = schneiderUtilities.getAllInstanceForDeviceType(inputFile, deviceType.getName());
                UABLogger.getLogger("UABLogger").log(Level.INFO, deviceType.getName() + " contains " + instances.size() + " object(s).", UserReportGenerator.type.DATA);

                IDeviceType iDeviceType = xmlSchneiderInstancesFacade.getDeviceType(deviceType.getName());
                for (String instance : instances) {
                    ArrayList<String> dataList = new ArrayList<>();
                    dataList.add(instance);
                    // Pads the row so its length equals the attribute count: for 5 attributes it
                    // holds the name plus 4 empty strings.
                    for (int i = 1; i < iDeviceType.getSpecificationAttributes().size(); i++) {
                        dataList.add("");
                    }
                    iDeviceType.newDeviceInstance().setData(dataList);
                }
            }
        } catch (Exception ex) {
            // Any failure stops the whole import and is only logged.
            Logger.getLogger(ReverseEngineering.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Returns the instance list that getWinCCOAInstancesToSpec stores before each template run and
     * groups after it.
     */
    public ArrayList<LinkedHashMap<String, String>> readInstancesArray() {
        return processInstancesArray;
    }

    /**
     * Generates and returns DPE - Primitive Type map for given device type.
     *
     * @param deviceTypeName
     * @return
     */
    private LinkedHashMap<String, String> getPrimitiveTypeMap(String deviceTypeName) {
        // Maps each spec path to its primitive type, in the metamodel's attribute order. If the
        // type can't be resolved, the map is empty, which makes castValue return values unchanged.
        LinkedHashMap<String, String> primitiveTypeMap = new LinkedHashMap<>();

        try {
            IDeviceTypeFactory deviceTypeFactory = DeviceTypeFactory.getInstance(uabResource);
            IUNICOSMetaModel deviceType = deviceTypeFactory.getDeviceType(deviceTypeName);
            List<ISpecificationAttribute> specificationAttributes = deviceType.getSpecificationAttributes();
            for (ISpecificationAttribute specificationAttribute : specificationAttributes) {
                primitiveTypeMap.put(specificationAttribute.getSpecsPath(), specificationAttribute.getPrimitiveType());
            }
        } catch (Exception e) {
            UABLogger.getLogger("UABLogger").log(Level.WARNING, "Cannot obtain primitive types for: " + deviceTypeName,
                    UserReportGenerator.type.DATA);
        }

        return primitiveTypeMap;
    }

    /**
     * Casts given value to its primitive type. This will fix different primitive
     * types.
     *
     * @param value
     * @param specificationAttribute
     * @param deviceType
     * @return
     */
    private String castValue(String value, String specificationAttribute, String deviceType) {
        String castedValue = value;

        // The primitive-type map is built again for every value cast.
        LinkedHashMap<String, String> primitiveTypesMap = getPrimitiveTypeMap(deviceType);

        if (primitiveTypesMap.containsKey(specificationAttribute)) {
            String primitiveType = primitiveTypesMap.get(specificationAttribute);
            try {
                // Examples: FLOAT32 "3" becomes "3.0"; WORD "12.7" becomes "12" and SHORTINT16
                // "-3.9" becomes "-3", because the int cast truncates toward zero. A float beyond
                // int range is clamped to the int limits by the cast.
                switch (primitiveType) {
                    case "FLOAT32":
                        castedValue = String.valueOf(Float.parseFloat(value));
                        break;
                    case "WORD":
                        castedValue = String.valueOf((int) Float.parseFloat(value));
                        break;
                    case "SHORTINT16":
                        castedValue = String.valueOf((int) Float.parseFloat(value));
                        break;
                    default:
                        castedValue = value;
                        break;
                }
            } catch (Exception e) {
                // Not a number: keep the original value
                castedValue = value;
            }
        }
        return castedValue;
    }

    /**
     * Replaces the list that getWinCCOAInstancesToSpec reads back and groups once the current
     * template run has finished.
     */
    public void writeInstancesArray(ArrayList<LinkedHashMap<String, String>> instances) {
        processInstancesArray = instances;
    }

    /**
     * Get WinnCCOA data and put them in xml specification.
     *
     * @param winCCOAFile - path to the WinCCOA DB file
     * @param winCCOAInstacesFacade - specification receiving the instances
     */
    @SuppressWarnings("unchecked")
    private void getWinCCOAInstancesToSpec(String winCCOAFile, XMLInstancesFacade winCCOAInstacesFacade) {
        // Rows from every data type end up grouped here by their "deviceType" value, in first-seen
        // order.
        LinkedHashMap<String, ArrayList<LinkedHashMap<String, String>>> instancesData = new LinkedHashMap<>();
        // Raw rows from the DB file, keyed by data-type name.
        LinkedHashMap<String, ArrayList<LinkedHashMap<String, String>>> originalInstancesData = winnCCOAUtilities.getWinCCOAData(winCCOAFile);

        int dtCounts = originalInstancesData.size();
        // The first phase shares 10 progress points among the data types; for example, 4 data
        // types advance progress by 2.5 each.
        double step = (double) 10 / dtCounts;
        // reverse engineering for each data type
        for (Map.Entry<String, ArrayList<LinkedHashMap<String, String>>> originalInstances : originalInstancesData.entrySet()) {
            // Set before the template runs, so the template step can reach the rows through
            // readInstancesArray.
            processInstancesArray = originalInstances.getValue();
            // The global functions script is added to the processor path before each type template
            // is processed.
            TemplatesProcessor.getInstance().addSystemPath(new File(projectPath + File.separator + "Resources/ReverseEngineering/Rules/WinCCOA/GlobalTemplates/Reverse_GlobalFunctions_Template.py"));

            // The template is chosen by the data-type key with its first four characters removed;
            // a key "XXX_Valve" selects Reverse_Valve_Template.py. A key shorter than four
            // characters makes substring throw.
            TemplatesProcessor.getInstance().processUnicosTemplate(
                    projectPath + File.separator + "Resources/ReverseEngineering/Rules/WinCCOA/TypeTemplates/Reverse_" + originalInstances.getKey().substring(4) + "_Template.py",
                    originalInstances.getKey().substring(4),
                    (Object[]) null
            );

            // Reads the field, not originalInstances, after the template run, so a list set
            // through writeInstancesArray during the run is what gets grouped.
            for (LinkedHashMap<String, String> processInstance : processInstancesArray) {
                // A row without a "deviceType" entry is grouped under a null key, which
                // LinkedHashMap accepts.
                String deviceType = processInstance.get("deviceType");
                if (!instancesData.containsKey(deviceType)) {
                    instancesData.put(deviceType, new ArrayList<LinkedHashMap<String, String>>());
                }
                instancesData.get(deviceType).add(processInstance);
            }
            setGenerationPercentage(getGenerationPercentage() + step);
        }

        UABLogger.getLogger("UABLogger").log(Level.INFO, "Creating specification.", UserReportGenerator.type.PROGRAM);

        List<String> deviceTypesList = winnCCOAUtilities.getDeviceTypes();
        dtCounts = deviceTypesList.size();
        // The second phase shares 20 points among the device types, so both phases together add at
        // most 30.
        step = (double) 20 / dtCounts;
        for (String deviceType : deviceTypesList) {
            UABLogger.getLogger("UABLogger").log(Level.INFO, "Adding " + deviceType + "(s).", UserReportGenerator.type.PROGRAM);
            //get specification from device type

            IUNICOSMetaModel deviceTypeModel = getDeviceTypeModel(deviceType);

            // getDeviceTypeModel returns null when the type can't be resolved; the column lookups
            // then fail into the per-column catch.
            IDeviceType iDeviceType = winCCOAInstacesFacade.getDeviceType(deviceType);
            ArrayList<LinkedHashMap<String, String>> instances = instancesData.get(deviceType);
            // A device type without rows gets no instances but still advances progress.
            if (instances != null) { // devicetype contains instances
                for (LinkedHashMap<String, String> instance : instances) {
                    IDeviceInstance tmpInstance = iDeviceType.newDeviceInstance();
                    for (Map.Entry<String, String> column : instance.entrySet()) {
                        // Only keys containing a dot are treated as DPE columns; plain keys such
                        // as "deviceType" are skipped.
                        if (!column.getKey().contains(".")) {
                            continue;
                        }
                        try {
                            ISpecificationAttribute iSpecAttribute = deviceTypeModel.getSpecificationAttributeFromDpe(column.getKey());
                            if (iSpecAttribute != null) {
                                String value = column.getValue();

                                // Values that are integers are replcaed with text as for normal spec they should be text
                                List<String> enumValues = iSpecAttribute.getEnumValues();
                                // Stored integers are mapped to enum text: "2" with enum values
                                // [A, B, C] becomes "C". Non-integer text or an out-of-range index
                                // throws inside the empty catch and leaves the value unchanged.
                                if (enumValues != null) {
                                    try {
                                        int valueInt = Integer.parseInt(value);
                                        value = enumValues.get(valueInt);
                                    } catch (Exception ex) {
                                    }
                                }

                                // A null value becomes an empty string before casting.
                                if (value == null) {
                                    value = "";
                                }
                                // Type casting of some values
                                value = castValue(value, iSpecAttribute.getSpecsPath(), deviceType);
                                tmpInstance.setAttributeData(iSpecAttribute.getSpecsPath(), value);
                            } else {
                                // A DPE that can't be resolved is logged and dropped from the
                                // instance.
                                UABLogger.getLogger("UABLogger").log(Level.WARNING, "Cannot resolve " + deviceType + " specification attribute for given dpe name: " + column.getKey(), UserReportGenerator.type.DATA);
                            }
                        } catch (Exception ex) {
                            // A failure on one column is logged, and the remaining columns and
                            // rows continue.
                            Logger.getLogger(ReverseEngineering.class.getName()).log(Level.SEVERE, null, ex);
                        }
                    }
                }
            }
            setGenerationPercentage(getGenerationPercentage() + step);
        }
    }

    /**
     * Get instance of UNICOSMetaModel for input device type name.
     *
     * @param deviceType
     * @return
     */
    private IUNICOSMetaModel getDeviceTypeModel(String deviceType) {
        // Null is returned when the factory or the type lookup fails.
        IUNICOSMetaModel deviceTypeModel = null;
        IDeviceTypeFactory deviceTypeFactory;
        try {
            deviceTypeFactory = DeviceTypeFactory.getInstance(uabResource);
            deviceTypeModel = deviceTypeFactory.getDeviceType(deviceType);
        } catch (Exception ex) {
            Logger.getLogger(ReverseEngineering.class.getName()).log(Level.SEVERE, null, ex);
        }
        return deviceTypeModel;
    }

    /**
     * Merge WinnCCOA and Original specification.
     */
    private void mergeSpecifications(UabResource uabResource) {
        SpecificationMerge specMerge = new SpecificationMerge(uabResource);
        // The facades and their paths are passed in the same order: original, reversed, merged.
        specMerge.setSpecs(xmlOriginalInstancesFacade, xmlWinCCOAInstancesFacade, xmlMergedInstancesFacade);
        specMerge.setSpecsPath(xmlOriginalInstancesFacade.getSpecsPath(), outputWinCCOA, mergedSpec);
        specMerge.setMergeType(mergeType);
        // The merge config file is used only when the flag is set; otherwise null is passed.
        if (useMergeConfig) {
            specMerge.setMergeFile(mergeConfig);
        } else {
            specMerge.setMergeFile(null);
        }

        // merge
        specMerge.mergeSpecifications(skipEmptyReversedValues);
        // The merge result replaces the prepared facade, and this is what generate saves.
        xmlMergedInstancesFacade = specMerge.getMergedSpecification();

        // The differences are written only after the merge has completed.
        printMergeLog(specMerge.getMergeLog());
    }

    /**
     * Get log of differences from SpecificationMerge and saves it to the
     * differences file.
     *
     * @param mergeLogList - log of differences
     */
    private void printMergeLog(ArrayList<MergeLog> mergeLogList) {

        // A null log skips both the count and the differences file.
        if (mergeLogList != null) {
            // differences count
            int count = 0;
            for (MergeLog tmpML : mergeLogList) {
                // Sums the differences over all merge log entries for a single total.
                count += tmpML.getDifferenceCount();
            }
            UABLogger.getLogger("UABLogger").log(Level.FINE, "Number of difference(s): " + count, UserReportGenerator.type.DATA);

            // save log of differences
            DifferenceLogger differenceLogger = new DifferenceLogger();
            differenceLogger.setMergeLogList(mergeLogList);
            try {
                // The differences file is written into outputFolder; a failure is only logged as a
                // warning.
                differenceLogger.saveDifferencesAs(differencesWinCCOAFile, outputFolder);
            } catch (Exception e) {
                UABLogger.getLogger("UABLogger").log(Level.WARNING, e.getMessage(), UserReportGenerator.type.DATA);
            }
        }
    }

    /**
     * Action of the generate button.
     */
    @SuppressWarnings("serial")
    class GenerateAction extends AbstractAction {
        /**
         * Overload of the constructor.
         *
         * @param name The action label
         * @param icon The action icon
         * @param tooltip The tool tip to display
         */
        public GenerateAction(String name, Icon icon, String tooltip) {
            super(name, icon);

            // The tooltip is stored under SHORT_DESCRIPTION, which Swing shows as the button's
            // tooltip.
            this.putValue(AbstractAction.SHORT_DESCRIPTION, tooltip);
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            try {
                UABLogger.getLogger("UABLogger").info("GenerateAction");

                // the UNICOS application configuration has not been loaded
                if (PluginsManager.getConfigFileName() == null) {
                    UABLogger.getLogger("UABLogger").log(Level.SEVERE,
                            "The generation can't start: no Unicos Application configuration is loaded", UserReportGenerator.type.DATA);
                    setGenerationPercentage(100);
                    logExitStatus();
                    return;
                } else {
                    // generation is interrupted or stopped
                    if (AGenerationPlugin.isGenerationInterrupted()) {
                        clearInterruptGeneration();
                        logExitStatus();
                        return;
                    }

                    // create a new thread for the CREGeneration generation
                    m_generationThread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                UABLogger.getLogger("UABLogger").log(Level.INFO, "Generation is started", UserReportGenerator.type.PROGRAM);
                                // clear the template processor paths before starting the processing
                                TemplatesProcessor.getInstance().clearPath();

                                generate();

                                UABLogger.getLogger("UABLogger").log(Level.INFO, "Generation is finished", UserReportGenerator.type.PROGRAM);
                            } catch (Exception e) {
                                UABLogger.getLogger("UABLogger").log(Level.SEVERE, "The generation has failed: " + e.getMessage(), UserReportGenerator.type.PROGRAM);
                                // The stack trace is turned into text so it can go through the UAB
                                // logger.
                                StringWriter sw = new StringWriter();
                                PrintWriter pw = new PrintWriter(sw);
                                e.printStackTrace(pw);
                                UABLogger.getLogger("UABLogger").log(Level.INFO, sw.toString(), UserReportGenerator.type.DATA);
                            } finally {
                                // Runs whether generate succeeds or throws: logs the exit status,
                                // sets progress to 100 and resets the logger counters.
                                logExitStatus();

                                // The generation is finished. Set the progress to 100%
                                setGenerationPercentage(100);
                                UABLogger.resetCounters();
                            }
                        }
                    }, "CREGenerationThread");

                    m_generationThread.start();
                }
            } catch (Exception ioe) {
                // Catches failures while starting the run; failures inside the thread are handled
                // there.
                UABLogger.getLogger("UABLogger").log(Level.SEVERE, "The generation has failed: " + ioe.getMessage(), UserReportGenerator.type.PROGRAM);
            }
        }
    }
}
