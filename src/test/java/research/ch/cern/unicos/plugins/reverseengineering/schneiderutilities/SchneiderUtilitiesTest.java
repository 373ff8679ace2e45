/*
 * Writes a small FEF XML export to a temporary file, loads it with SchneiderUtilities, and checks
 * the instance lookup by device type. The file mixes a fileHeader, an empty program element and
 * two dataBlock elements, so the lookup must pass over content that is not a dataBlock. Matching
 * is a case-insensitive suffix test on typeName: analoginput finds AI_101 and AI_102 (the latter
 * typed CPC_FB_ANALOGINPUT) in file order, skipping DI_1, while AnalogOutput finds nothing.
 */
package research.ch.cern.unicos.plugins.reverseengineering.schneiderutilities;

import static org.junit.Assert.assertEquals;

import generated.FEFExchangeFile;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SchneiderUtilitiesTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void findsInstancesOfDeviceType() throws Exception {
        File xml = folder.newFile("export.xef");
        Files.write(xml.toPath(), ("<FEFExchangeFile><fileHeader company=\"x\"/>"
                + "<dataBlock><variables name=\"AI_101\" typeName=\"CPC_FB_AnalogInput\"><comment>c</comment></variables>"
                + "<variables name=\"DI_1\" typeName=\"CPC_FB_DigitalInput\"/></dataBlock>"
                + "<program/><dataBlock><variables name=\"AI_102\" typeName=\"CPC_FB_ANALOGINPUT\"/></dataBlock>"
                + "</FEFExchangeFile>").getBytes(StandardCharsets.UTF_8));
        SchneiderUtilities utilities = new SchneiderUtilities();
        FEFExchangeFile file = utilities.loadFile(xml.getPath());
        assertEquals(Arrays.asList("AI_101", "AI_102"), utilities.getAllInstanceForDeviceType(file, "analoginput"));
        assertEquals(Arrays.asList(), utilities.getAllInstanceForDeviceType(file, "AnalogOutput"));
    }
}
