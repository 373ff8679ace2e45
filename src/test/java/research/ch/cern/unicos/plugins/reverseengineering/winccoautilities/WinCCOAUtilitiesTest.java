/*
 * Feeds a small WinCCOA DB text to getWinCCOAData and checks the parsed structure. Lines starting
 * with # declare the columns of a data type, and each data row is matched to them by position
 * after its type field, so CPC_AnalogInput;AI_1;0;100 becomes Name=AI_1, ProcessInput.PMinRan=0,
 * ProcessInput.PMaxRan=100. The result keys follow the first data row of each type rather than the
 * header lines, which puts CPC_AnalogInput first, and the blank line is skipped. The plugin can be
 * null because parsing never uses it.
 */
package research.ch.cern.unicos.plugins.reverseengineering.winccoautilities;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class WinCCOAUtilitiesTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void parsesDataTypesInFileOrderWithRowsMatchedToTheirColumns() throws Exception {
        File db = folder.newFile("db.txt");
        Files.writeString(db.toPath(), "#CPC_DigitalInput;Name;ProcessInput.Channel\n"
                + "#CPC_AnalogInput;Name;ProcessInput.PMinRan;ProcessInput.PMaxRan\n"
                + "CPC_AnalogInput;AI_1;0;100\n\n"
                + "CPC_DigitalInput;DI_1;3\n"
                + "CPC_AnalogInput;AI_2;-5;5\n");

        LinkedHashMap<String, ArrayList<LinkedHashMap<String, String>>> data = new WinCCOAUtilities(null).getWinCCOAData(db.getPath());

        assertEquals("[CPC_AnalogInput, CPC_DigitalInput]", data.keySet().toString());
        assertEquals("[{Name=AI_1, ProcessInput.PMinRan=0, ProcessInput.PMaxRan=100}, {Name=AI_2, ProcessInput.PMinRan=-5, ProcessInput.PMaxRan=5}]",
                data.get("CPC_AnalogInput").toString());
        assertEquals("[{Name=DI_1, ProcessInput.Channel=3}]", data.get("CPC_DigitalInput").toString());
    }
}
