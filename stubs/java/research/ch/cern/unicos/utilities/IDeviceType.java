package research.ch.cern.unicos.utilities;

import java.util.List;
import java.util.Vector;

/** Stand-in for the host framework's device type of a specification. */
public interface IDeviceType {
    /** Adds an empty instance (all values "") to the type and returns it. */
    IDeviceInstance newDeviceInstance();

    List<ISpecificationAttribute> getSpecificationAttributes();

    /** The instances, in a new Vector on each call. */
    Vector<IDeviceInstance> getAllDeviceTypeInstances();
}
