package research.ch.cern.unicos.plugins.reverseengineering.winccoautilities;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.logging.Level;

import research.ch.cern.unicos.plugins.reverseengineering.ReverseEngineering;
import research.ch.cern.unicos.resources.ResourcesPackageConfig;
import research.ch.cern.unicos.resourcespackage.DeviceType;
import research.ch.cern.unicos.userreport.UABLogger;
import research.ch.cern.unicos.userreport.UserReportGenerator;

/**
 * Reads WinCCOA DB files and the device types of the project's resources package.
 */
public class WinCCOAUtilities {

    private final ReverseEngineering plugin;

    public WinCCOAUtilities(ReverseEngineering plugin) {
        this.plugin = plugin;
    }

    /**
     * Parses a WinCCOA DB file. A line whose first field starts with "#" declares the columns of
     * the data type named after the "#"; any other non-empty line is a row of the data type in its
     * first field, its other fields matched to that type's columns in order.
     *
     * @param winCCOAFile - path to the WinCCOA DB file
     * @return data type -> rows, each row column name -> value, in file order
     */
    public LinkedHashMap<String, ArrayList<LinkedHashMap<String, String>>> getWinCCOAData(String winCCOAFile) {
        LinkedHashMap<String, ArrayList<LinkedHashMap<String, String>>> data = new LinkedHashMap<>();
        LinkedHashMap<String, String[]> columns = new LinkedHashMap<>();
        List<String> lines;
        try {
            lines = Files.readAllLines(Paths.get(winCCOAFile), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException("Cannot read WinCCOA DB file " + winCCOAFile, e);
        }
        for (String line : lines) {
            if (line.trim().isEmpty()) {
                continue;
            }
            String[] fields = line.split(";", -1);
            if (fields[0].startsWith("#")) {
                columns.put(fields[0].substring(1), fields);
                continue;
            }
            String[] header = columns.get(fields[0]);
            if (header == null) {
                UABLogger.getLogger("UABLogger").log(Level.WARNING, "No columns are declared for the data type of: " + line, UserReportGenerator.type.DATA);
                continue;
            }
            LinkedHashMap<String, String> row = new LinkedHashMap<>();
            for (int i = 1; i < header.length && i < fields.length; i++) {
                row.put(header[i], fields[i]);
            }
            data.computeIfAbsent(fields[0], k -> new ArrayList<>()).add(row);
        }
        return data;
    }

    /**
     * @return the device type names of the project's resources package, empty when it cannot be read
     */
    public List<String> getDeviceTypes() {
        List<String> deviceTypes = new ArrayList<>();
        try {
            for (DeviceType deviceType : ResourcesPackageConfig.getInstance(plugin.projectPath).getDeviceTypesList()) {
                deviceTypes.add(deviceType.getName());
            }
        } catch (Exception e) {
            UABLogger.getLogger("UABLogger").log(Level.SEVERE, "Cannot read the resources package config: " + e.getMessage(), UserReportGenerator.type.DATA);
        }
        return deviceTypes;
    }
}
