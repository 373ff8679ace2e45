package research.ch.cern.unicos.resourcespackage;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;

/** Stand-in for the host framework's device type entry of a resources package config. */
@XmlAccessorType(XmlAccessType.FIELD)
public class DeviceType {
    @XmlAttribute
    private String name;

    public String getName() {
        return name;
    }
}
