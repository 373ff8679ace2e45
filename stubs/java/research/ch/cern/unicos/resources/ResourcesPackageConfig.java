package research.ch.cern.unicos.resources;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import research.ch.cern.unicos.resourcespackage.DeviceType;

/** Stand-in for the host framework's resources package config of a project. */
@XmlRootElement(name = "resourcesPackageConfig")
@XmlAccessorType(XmlAccessType.FIELD)
public class ResourcesPackageConfig {
    private String resourcesVersion;
    @XmlElement(name = "deviceType")
    private List<DeviceType> deviceTypes = new ArrayList<>();

    public static ResourcesPackageConfig getInstance(String projectFolder) throws IOException, JAXBException {
        return (ResourcesPackageConfig) JAXBContext.newInstance(ResourcesPackageConfig.class).createUnmarshaller()
                .unmarshal(new File(projectFolder, "ResourcesPackageConfig.xml"));
    }

    public String getResourcesVersion() {
        return resourcesVersion;
    }

    public List<DeviceType> getDeviceTypesList() {
        return deviceTypes;
    }
}
