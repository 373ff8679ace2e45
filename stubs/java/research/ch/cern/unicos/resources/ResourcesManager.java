package research.ch.cern.unicos.resources;

import java.io.File;

import research.ch.cern.unicos.updates.registry.UabResource;

/** Stand-in for the host framework's resources manager: finds packages in ../package. */
public class ResourcesManager {
    private static final ResourcesManager INSTANCE = new ResourcesManager();

    public static ResourcesManager getInstance() {
        return INSTANCE;
    }

    public UabResource getComponentResource(String component, String pluginVersion, String resourcesVersion) {
        File jar = new File(System.getProperty("user.dir"), "../package/" + component + "-" + resourcesVersion + ".jar");
        if (!jar.isFile()) {
            return null;
        }
        UabResource res = new UabResource();
        res.setResourceFile(jar.toPath().toAbsolutePath().normalize().toString());
        res.setVersion(resourcesVersion);
        res.setGroupId(component);
        res.setArtifactId(component);
        return res;
    }
}
