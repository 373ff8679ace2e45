package research.ch.cern.unicos.utilities;

import java.util.List;

/** Stand-in for the host framework's device instance of a specification. */
public interface IDeviceInstance {
    /** Sets the values in attribute order; missing values become "". */
    void setData(List<String> values);

    void setAttributeData(String specsPath, String value);

    /** The value, "" when unset or unknown. */
    String getAttributeData(String specsPath);

    String getDeviceTypeName();
}
