/*
 * Runs the reverse engineering plugin end to end through Start.main, on a copy of a sample
 * application held in a temporary folder, and checks the reversed, merged and differences files it
 * writes under Output/ReverseEngineering. Before each test, the sample.dir tree is copied and a
 * handler is attached to the UABLogger logger so that tests can assert on log messages; after each
 * test the handler is removed. setParameters edits Demo.xml between runs, so a test can run once
 * to install the plugin, change its parameters, and then run again.
 */
package research.ch.cern.unicos.plugins.reverseengineering;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.stream.Stream;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.springframework.core.io.FileSystemResource;

import research.ch.cern.unicos.core.CoreManager;
import research.ch.cern.unicos.core.Start;
import research.ch.cern.unicos.userreport.UABLogger;
import research.ch.cern.unicos.utilities.IDeviceInstance;
import research.ch.cern.unicos.utilities.XMLConfigMapper;
import research.ch.cern.unicos.utilities.XMLInstancesFacade;

public class ReverseEngineeringTest {

    /**
     * XPath to the plugin's parameter list in Demo.xml; GENERAL_DATA narrows it to the general
     * data parameters of the WinCCOA source, which the tests edit through setParameters.
     */
    private static final String PARAMETERS = "/parameters/parameterList[name='TechnicalData']/*[name='PluginsList']/*[name='ReverseEngineering']";
    private static final String GENERAL_DATA = PARAMETERS + "/*[name='Sources']/*[name='WinCCOA']/*[name='GeneralData']";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final List<String> log = new ArrayList<>();
    /**
     * Records only the message text of each log record, not its level or parameters, so assertions
     * match plain message strings.
     */
    private final Handler handler = new Handler() {
        @Override
        public void publish(LogRecord record) {
            log.add(record.getMessage());
        }

        @Override
        public void flush() {
        }

        @Override
        public void close() {
        }
    };
    private Path app;

    @Before
    public void copySample() throws Exception {
        // The handler is attached to a shared named logger, which is why removeHandler in @After
        // is needed to keep one test's messages out of the next test's log.
        UABLogger.getLogger("UABLogger").addHandler(handler);
        app = folder.getRoot().toPath();
        Path sample = Paths.get(System.getProperty("sample.dir"));
        // Files.walk visits each directory before its contents, so copying a directory entry
        // creates it before any of its files are copied into it.
        try (Stream<Path> files = Files.walk(sample)) {
            for (Path file : (Iterable<Path>) files::iterator) {
                Files.copy(file, app.resolve(sample.relativize(file).toString()), StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    @After
    public void removeHandler() {
        UABLogger.getLogger("UABLogger").removeHandler(handler);
    }

    /**
     * Demo.xml is always the first argument, and any flags such as -gui follow it.
     */
    private void start(String... flags) throws Exception {
        List<String> args = new ArrayList<>(List.of(app.resolve("Demo.xml").toString()));
        args.addAll(List.of(flags));
        Start.main(args.toArray(new String[0]));
    }

    /**
     * Re-reads Demo.xml from disk on each call, so it sees whatever the last run or setParameters
     * saved.
     */
    private XMLConfigMapper application() throws Exception {
        return new XMLConfigMapper(new FileSystemResource(app.resolve("Demo.xml").toFile()));
    }

    /**
     * Arguments must alternate XPath and value, in pairs; for example, two pairs set SourceType
     * and IgnoreEmptyValues, and the single save after the loop writes both.
     */
    private void setParameters(String... xpathsAndValues) throws Exception {
        XMLConfigMapper config = application();
        for (int i = 0; i < xpathsAndValues.length; i += 2) {
            config.setNodeValue(xpathsAndValues[i], xpathsAndValues[i + 1]);
        }
        config.saveXML();
    }

    /**
     * Returns one attribute per instance of the device type, in spec order, as a List toString
     * such as [AI_101, AI_102], so the expected values compare as plain strings.
     */
    private static String column(String spec, String deviceType, String specsPath) throws Exception {
        List<String> values = new ArrayList<>();
        for (IDeviceInstance instance : new XMLInstancesFacade(spec).getDeviceType(deviceType).getAllDeviceTypeInstances()) {
            values.add(instance.getAttributeData(specsPath));
        }
        return values.toString();
    }

    private String output(String file) {
        return app.resolve("Output/ReverseEngineering/" + file).toString();
    }

    @Test
    public void batchRunInstallsThePluginThenReversesAndMergesTheExportedDB() throws Exception {
        // A single run with no flags both installs the plugin resources into the application and
        // performs the generation.
        start();

        assertTrue(Files.exists(app.resolve("Resources/ReverseEngineering/Rules/WinCCOA/TypeTemplates/Reverse_AnalogInput_Template.py")));
        assertEquals("Differences_Demo.xml", application().getTechnicalParameter("ReverseEngineering:Sources:WinCCOA:OutputParameters:DifferencesFile"));
        String reversed = output("ReversedSpec.xml");
        // The reversed spec built from the exported DB holds four analog inputs and one digital
        // input.
        assertEquals("[AI_101, AI_102, AI_103, AI_104]", column(reversed, "AnalogInput", "DeviceIdentification:Name"));
        assertEquals("[100.0, 16.0, 150.0, 1.0]", column(reversed, "AnalogInput", "FEDeviceParameters:Range Max"));
        assertEquals("[27648, 27648, 32000, 4095]", column(reversed, "AnalogInput", "FEDeviceParameters:Raw Max"));
        assertEquals("[Old/New Comparison, No, Old/New Comparison, No]", column(reversed, "AnalogInput", "SCADADeviceDataArchiving:Archive Mode"));
        assertEquals("[DI_201]", column(reversed, "DigitalInput", "DeviceIdentification:Name"));
        String merged = output("MergedSpec.xml");
        // Where the original and reversed values differ, the merged cell joins them as
        // original||reversed, so AI_102 with 10 in the original and 16.0 reversed gives 10||16.0;
        // AI_101 keeps the original 100 against a reversed 100.0.
        assertEquals("[100, 10||16.0, 150, 1.0]", column(merged, "AnalogInput", "FEDeviceParameters:Range Max"));
        // Temperature|| is an original description joined with an empty reversed one, the case
        // that the second test removes by setting IgnoreEmptyValues.
        assertEquals("[Tank level, Pressure, Temperature||, Flow]", column(merged, "AnalogInput", "DeviceDocumentation:Description"));
        // DI_202 is absent from the reversed spec, yet the default merge keeps it alongside
        // DI_201.
        assertEquals("[DI_201, DI_202]", column(merged, "DigitalInput", "DeviceIdentification:Name"));
        String differences = Files.readString(Paths.get(output("Differences_Demo.xml")));
        // The attributes appear here in alphabetical order, not in the order DifferenceLogger sets
        // them.
        assertTrue(differences, differences.contains("device=\"AI_102\" deviceType=\"AnalogInput\" merged=\"10||16.0\" original=\"10\" reversed=\"16.0\""));
        // Splitting on the element opening yields one more piece than there are elements, hence
        // the minus one; exactly three differences are expected.
        assertEquals(3, differences.split("<difference ").length - 1);
    }

    @Test
    public void winCCOASourceRebuildsTheOriginalFromTheGeneratedDBAndEmptyValuesCanBeIgnored() throws Exception {
        // The first run installs the plugin and writes the parameters that setParameters then
        // edits.
        start();
        // The second run uses the WinCCOA DB source type and skips empty reversed values.
        setParameters(GENERAL_DATA + "/*[name='SourceType']", "WinCCOA DB", GENERAL_DATA + "/*[name='IgnoreEmptyValues']", "true");

        start();

        // The spec rebuilt from the generated DB has three analog inputs, one fewer than the
        // reversed spec built from the exported DB.
        assertEquals("[AI_101, AI_102, AI_103]", column(output("GeneratedSpec.xml"), "AnalogInput", "DeviceIdentification:Name"));
        // AI_102 still differs, 10.0 against 16.0, and is joined, while Temperature loses its ||
        // suffix because the empty reversed value is ignored.
        assertEquals("[100.0, 10.0||16.0, 150.0, 1.0]", column(output("MergedSpec.xml"), "AnalogInput", "FEDeviceParameters:Range Max"));
        assertEquals("[Tank level, Pressure, Temperature, Flow]", column(output("MergedSpec.xml"), "AnalogInput", "DeviceDocumentation:Description"));
    }

    @Test
    public void generationStopsWithoutTheExportedDBOrTheResourcesPackage() throws Exception {
        // Without the exported DB, the run must log a failure that names the missing file.
        Files.delete(app.resolve("Input/WinCCOA_Exported_DB.txt"));
        start();
        assertTrue(log.toString(), log.stream().anyMatch(m -> m.startsWith("The generation has failed") && m.contains("WinCCOA_Exported_DB.txt does not exist")));

        // An empty DB file passes the existence check, so the next failure comes from the
        // resources package: version 9.9.9 cannot be obtained, and no reversed spec may be
        // written.
        Files.writeString(app.resolve("Input/WinCCOA_Exported_DB.txt"), "");
        Files.writeString(app.resolve("ResourcesPackageConfig.xml"), "<resourcesPackageConfig><resourcesVersion>9.9.9</resourcesVersion></resourcesPackageConfig>");
        start();
        assertTrue(log.toString(), log.contains("The generation has failed: Cannot obtain UABResources package: 9.9.9"));
        assertFalse(Files.exists(Paths.get(output("ReversedSpec.xml"))));
    }

    @Test
    public void loadingAnOlderApplicationInTheEditorUpgradesThePluginParameters() throws Exception {
        start();
        // Marks the application as written by plugin version 0.9.0 and sets a non-default
        // MergeType that the upgrade must keep.
        setParameters(PARAMETERS + "/*[name='GeneralData']/*[name='Version']", "0.9.0", GENERAL_DATA + "/*[name='MergeType']", "Intersection");
        Path demo = app.resolve("Demo.xml");
        // Removes the whole IgnoreEmptyValues parameter block from the XML text, with (?s) letting
        // .*? span lines, so the file lacks that parameter before the upgrade.
        Files.writeString(demo, Files.readString(demo).replaceAll("(?s)<parameter>\\s*<name>IgnoreEmptyValues</name>.*?</parameter>", ""));
        assertFalse(application().doesTechnicalParameterExist("ReverseEngineering:Sources:WinCCOA:GeneralData:IgnoreEmptyValues"));

        // The -gui flag loads the application through the editor, which is where the parameter
        // upgrade takes place.
        start("-gui");

        XMLConfigMapper upgraded = application();
        // The upgrade adds the missing parameter as false, keeps Intersection, raises Version to
        // 1.0.0, and leaves DifferencesFile set.
        assertEquals("false", upgraded.getTechnicalParameter("ReverseEngineering:Sources:WinCCOA:GeneralData:IgnoreEmptyValues"));
        assertEquals("Intersection", upgraded.getTechnicalParameter("ReverseEngineering:Sources:WinCCOA:GeneralData:MergeType"));
        assertEquals("1.0.0", upgraded.getTechnicalParameter("ReverseEngineering:GeneralData:Version"));
        assertEquals("Differences_Demo.xml", upgraded.getTechnicalParameter("ReverseEngineering:Sources:WinCCOA:OutputParameters:DifferencesFile"));
    }

    @Test
    public void generateWithoutALoadedApplicationDoesNotStart() {
        // Clears the loaded configuration so the generate action finds no application.
        CoreManager.getITechnicalParameters().applyConfig(null);
        ReverseEngineering plugin = (ReverseEngineering) ReverseEngineering.getPluginManager();

        plugin.getGenerateAction().actionPerformed(null);

        assertTrue(log.contains("The generation can't start: no Unicos Application configuration is loaded"));
        // Progress still reports 100 percent even though the generation never started.
        assertEquals(100, plugin.getGenerationPercentage(), 0);
    }
}
