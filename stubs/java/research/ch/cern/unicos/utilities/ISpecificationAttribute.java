package research.ch.cern.unicos.utilities;

import java.util.List;

/** Stand-in for the host framework's specification attribute (one column of a device type). */
public interface ISpecificationAttribute {
    String getSpecsPath();

    String getPrimitiveType();

    /** The enum values, or null when the attribute has none. */
    List<String> getEnumValues();
}
