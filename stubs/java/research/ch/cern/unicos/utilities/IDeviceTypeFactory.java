package research.ch.cern.unicos.utilities;

import java.util.List;

/** Stand-in for the host framework's device type factory of a resources package. */
public interface IDeviceTypeFactory {
    List<String> getAllDeviceTypeNames();

    /** The device type definition, or null when the package does not define it. */
    IUNICOSMetaModel getDeviceType(String name);
}
