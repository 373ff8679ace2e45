package research.ch.cern.unicos.plugins.reverseengineering.schneiderutilities;

import generated.DataBlock;
import generated.FEFExchangeFile;
import generated.Variables;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;

/**
 * Reads Schneider exchange files (FEF).
 */
public class SchneiderUtilities {

    public FEFExchangeFile loadFile(String path) throws JAXBException {
        return (FEFExchangeFile) JAXBContext.newInstance(FEFExchangeFile.class).createUnmarshaller().unmarshal(new File(path));
    }

    /**
     * Names of the variables of every data block whose type name ends with the device type, ignoring case, in file order.
     */
    public ArrayList<String> getAllInstanceForDeviceType(FEFExchangeFile file, String deviceType) {
        ArrayList<String> names = new ArrayList<>();
        String suffix = deviceType.toLowerCase(Locale.ROOT);
        for (Object item : file.getContent()) {
            if (item instanceof DataBlock) {
                for (Variables variable : ((DataBlock) item).getVariables()) {
                    String typeName = variable.getTypeName();
                    if (typeName != null && typeName.toLowerCase(Locale.ROOT).endsWith(suffix)) {
                        names.add(variable.getName());
                    }
                }
            }
        }
        return names;
    }
}
