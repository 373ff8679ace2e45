/*
 * Runs SpecificationMerge.main on a sample original spec and a reversed spec, then checks the
 * merged spec, the merge log and the argument checks. The fourth argument picks the merge type: 0
 * keeps the devices of both specs, 1 only those in both, and 2 those of the original; an optional
 * fifth argument names a merge config file. run captures standard output around each call because
 * the tests read the outcome from the printed messages.
 */
package research.ch.cern.unicos.utilities.specmerge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import research.ch.cern.unicos.utilities.IDeviceInstance;
import research.ch.cern.unicos.utilities.XMLInstancesFacade;

public class SpecificationMergeTest {

    /**
     * sample.dir is a system property; both input specs are read in place, while every output goes
     * to the temporary folder.
     */
    private static final String SPECS = System.getProperty("sample.dir") + "/Specs/";
    private static final String ORIGINAL = SPECS + "Demo_Spec.xml";
    private static final String REVERSED = SPECS + "Demo_ReversedSpec.xml";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private String run(String... args) throws Exception {
        PrintStream stdout = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buffer, true, "UTF-8"));
        // The finally block restores the real System.out even if main throws, so later tests print
        // normally.
        try {
            SpecificationMerge.main(args);
        } finally {
            System.setOut(stdout);
        }
        return buffer.toString("UTF-8");
    }

    /**
     * Always writes merged.xml in the temporary folder, reusing that path for a second merge in
     * the same test, and fails unless the success message was printed.
     */
    private XMLInstancesFacade merge(String type, String... config) throws Exception {
        String merged = new File(folder.getRoot(), "merged.xml").getPath();
        List<String> args = new ArrayList<>(List.of(ORIGINAL, REVERSED, merged, type));
        args.addAll(List.of(config));
        String out = run(args.toArray(new String[0]));
        assertTrue(out, out.contains("Specifications merge finished without problem."));
        return new XMLInstancesFacade(merged);
    }

    /**
     * Lists the Name attributes in spec order, so the list assertions check device order as well
     * as membership.
     */
    private static List<String> names(XMLInstancesFacade spec, String type) {
        List<String> names = new ArrayList<>();
        spec.getDeviceType(type).getAllDeviceTypeInstances().forEach(i -> names.add(i.getAttributeData("DeviceIdentification:Name")));
        return names;
    }

    /**
     * Finds the instance by its Name attribute and throws an AssertionError when no device has
     * that name.
     */
    private static String cell(XMLInstancesFacade spec, String type, String name, String attribute) {
        for (IDeviceInstance i : spec.getDeviceType(type).getAllDeviceTypeInstances()) {
            if (name.equals(i.getAttributeData("DeviceIdentification:Name"))) return i.getAttributeData(attribute);
        }
        throw new AssertionError("no " + name);
    }

    @Test
    public void unionKeepsAllDevicesJoinsDifferingValuesAndLogsThem() throws Exception {
        XMLInstancesFacade merged = merge("0");
        // Union gives the original's AI_101 to AI_103 plus AI_104, which, as the type 2 result
        // below shows, only the reversed spec has; DI_203 is the same case.
        assertEquals(List.of("AI_101", "AI_102", "AI_103", "AI_104"), names(merged, "AnalogInput"));
        assertEquals(List.of("DI_201", "DI_202", "DI_203"), names(merged, "DigitalInput"));
        // Differing values join as original||reversed, so 10 and 16.0 give 10||16.0.
        assertEquals("10||16.0", cell(merged, "AnalogInput", "AI_102", "FEDeviceParameters:Range Max"));
        // AI_101's Range Min stays a single 0 even though the reversed value is 0.0, as the
        // MergeConfig test shows, so values that differ only in this form are not joined.
        assertEquals("0", cell(merged, "AnalogInput", "AI_101", "FEDeviceParameters:Range Min"));
        assertEquals("27648", cell(merged, "AnalogInput", "AI_101", "FEDeviceParameters:Raw Max"));
        assertEquals("Deadband||Old/New Comparison", cell(merged, "AnalogInput", "AI_101", "SCADADeviceDataArchiving:Archive Mode"));
        assertEquals("FALSE||TRUE", cell(merged, "DigitalInput", "DI_201", "SCADADeviceFunctionals:Masked Event"));
        assertEquals("-50", cell(merged, "AnalogInput", "AI_103", "FEDeviceParameters:Range Min"));
        assertEquals("4095", cell(merged, "AnalogInput", "AI_104", "FEDeviceParameters:Raw Max"));
        // mergeLog.txt is written beside the merged spec: a device name line, then indented lines
        // of attribute, original value, arrow and merged value, only for devices with a joined
        // cell; the 0 against 0.0 case is not listed.
        assertEquals("AI_101\n    DeviceDocumentation:Description Tank level --> Tank level||Tank level (reversed)\n"
                + "    SCADADeviceDataArchiving:Archive Mode Deadband --> Deadband||Old/New Comparison\n"
                + "AI_102\n    FEDeviceParameters:Range Max 10 --> 10||16.0\n"
                + "DI_201\n    SCADADeviceFunctionals:Masked Event FALSE --> FALSE||TRUE\n",
                Files.readString(folder.getRoot().toPath().resolve("mergeLog.txt")));
    }

    @Test
    public void intersectionKeepsCommonDevicesAndNewInstancesKeepsOriginalOnes() throws Exception {
        XMLInstancesFacade intersection = merge("1");
        // Intersection keeps only AI_101, AI_102 and DI_201, the devices present in both specs,
        // and still joins differing cells.
        assertEquals(List.of("AI_101", "AI_102"), names(intersection, "AnalogInput"));
        assertEquals(List.of("DI_201"), names(intersection, "DigitalInput"));
        assertEquals("10||16.0", cell(intersection, "AnalogInput", "AI_102", "FEDeviceParameters:Range Max"));
        // Type 2 keeps exactly the original's devices, AI_101 to AI_103 and DI_201 to DI_202, with
        // the same joining of differing values.
        XMLInstancesFacade newInstances = merge("2");
        assertEquals(List.of("AI_101", "AI_102", "AI_103"), names(newInstances, "AnalogInput"));
        assertEquals(List.of("DI_201", "DI_202"), names(newInstances, "DigitalInput"));
        assertEquals("FALSE||TRUE", cell(newInstances, "DigitalInput", "DI_201", "SCADADeviceFunctionals:Masked Event"));
    }

    @Test
    public void mergeConfigRulesChooseOriginalReversedOrBoth() throws Exception {
        // With the config file, AI_101's Range Min takes the reversed 0.0 and AI_102's Range Max
        // the reversed 16.0, the Description keeps the original, and Archive Mode and Masked Event
        // stay joined.
        XMLInstancesFacade merged = merge("0", SPECS + "MergeConfig.xml");
        assertEquals("0.0", cell(merged, "AnalogInput", "AI_101", "FEDeviceParameters:Range Min"));
        assertEquals("16.0", cell(merged, "AnalogInput", "AI_102", "FEDeviceParameters:Range Max"));
        assertEquals("Deadband||Old/New Comparison", cell(merged, "AnalogInput", "AI_101", "SCADADeviceDataArchiving:Archive Mode"));
        assertEquals("No", cell(merged, "AnalogInput", "AI_102", "SCADADeviceDataArchiving:Archive Mode"));
        assertEquals("FALSE||TRUE", cell(merged, "DigitalInput", "DI_201", "SCADADeviceFunctionals:Masked Event"));
        assertEquals("Tank level", cell(merged, "AnalogInput", "AI_101", "DeviceDocumentation:Description"));
    }

    @Test
    public void refusesTooFewArgumentsAndDifferentResourcesVersions() throws Exception {
        // The file is deleted first, so its absence afterwards shows that the three-argument call
        // created nothing there.
        File template = new File("C:\\test\\config.xml");
        template.delete();
        // Three arguments are too few because the merge type is missing, so only the usage text is
        // printed.
        assertTrue(run(ORIGINAL, REVERSED, "x.xml").contains("Usage: SpecificationMerge <Original spec path> <Reversed spec path>"));
        assertFalse(template.exists());
        File reversed = folder.newFile("reversed.xml");
        // A copy of the reversed spec with resourcesVersion raised from 1.0.0 to 2.0.0 must be
        // refused before any merged file is written.
        Files.writeString(reversed.toPath(),
                Files.readString(new File(REVERSED).toPath()).replace("resourcesVersion=\"1.0.0\"", "resourcesVersion=\"2.0.0\""));
        File merged = new File(folder.getRoot(), "merged.xml");
        String out = run(ORIGINAL, reversed.getPath(), merged.getPath(), "0");
        assertTrue(out, out.contains("Versions of original and reversed spec are different. Cannot merge."));
        assertFalse(merged.exists());
    }
}
