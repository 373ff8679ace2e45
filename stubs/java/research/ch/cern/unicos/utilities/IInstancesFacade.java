package research.ch.cern.unicos.utilities;

/** Stand-in for the host framework's specification (device instances) facade. */
public interface IInstancesFacade {
    IDeviceType getDeviceType(String name);
}
