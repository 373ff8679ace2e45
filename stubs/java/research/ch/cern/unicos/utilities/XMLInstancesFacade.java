package research.ch.cern.unicos.utilities;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import research.ch.cern.unicos.updates.registry.UabResource;

/** Stand-in for the host framework's XML specification file: device types, their instances and the documentation. */
public class XMLInstancesFacade implements IInstancesFacade {
    private final String specsPath;
    private final IDeviceTypeFactory factory;
    private final String resourcesName;
    private final String resourcesVersion;
    private final ProjectDocumentation documentation = new ProjectDocumentation();
    private final Map<String, DeviceType> types = new LinkedHashMap<>();

    public XMLInstancesFacade(String path) throws Exception {
        specsPath = path;
        factory = null;
        Element root = DeviceTypeFactory.parse(new FileInputStream(path));
        resourcesName = root.getAttribute("resourcesName");
        resourcesVersion = root.getAttribute("resourcesVersion");
        for (Element d : DeviceTypeFactory.elements(root, "documentation")) {
            documentation.applicationName = d.getAttribute("applicationName");
            documentation.projectName = d.getAttribute("projectName");
            documentation.projectDescription = d.getAttribute("projectDescription");
            documentation.projectOwner = d.getAttribute("projectOwner");
        }
        for (Element c : DeviceTypeFactory.elements(root, "specChange")) {
            ISpecChange change = documentation.newSpecChange();
            change.setUser(c.getAttribute("user"));
            change.setDate(c.getAttribute("date"));
            change.setVersion(c.getAttribute("version"));
            change.setComments(c.getAttribute("comments"));
            change.setHtmlLink(c.getAttribute("htmlLabel"), c.getAttribute("htmlLink"));
        }
        for (Element t : DeviceTypeFactory.elements(root, "deviceType")) {
            List<ISpecificationAttribute> attributes = new ArrayList<>();
            for (Element a : DeviceTypeFactory.elements(t, "attribute")) {
                attributes.add(new DeviceTypeFactory.Attribute(a.getAttribute("specsPath"), a.getAttribute("primitiveType"), "", null));
            }
            DeviceType type = new DeviceType(t.getAttribute("name"), attributes);
            for (Element i : DeviceTypeFactory.elements(t, "instance")) {
                List<String> values = new ArrayList<>();
                DeviceTypeFactory.elements(i, "value").forEach(v -> values.add(v.getTextContent()));
                type.newDeviceInstance().setData(values);
            }
            types.put(type.name, type);
        }
    }

    public XMLInstancesFacade(UabResource res, String path) throws Exception {
        specsPath = path;
        factory = DeviceTypeFactory.getInstance(res);
        resourcesName = res.getGroupId();
        resourcesVersion = res.getVersion();
    }

    public IDeviceType getDeviceType(String name) {
        DeviceType type = types.get(name);
        IUNICOSMetaModel model = type == null && factory != null ? factory.getDeviceType(name) : null;
        if (model != null) {
            type = new DeviceType(name, new ArrayList<>(model.getSpecificationAttributes()));
            types.put(name, type);
        }
        return type;
    }

    public void saveInstances() throws Exception {
        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        Element root = add(doc, doc, "specification", "resourcesName", resourcesName, "resourcesVersion", resourcesVersion);
        ProjectDocumentation d = documentation;
        Element docElement = add(doc, root, "documentation", "applicationName", d.applicationName, "projectName", d.projectName,
                "projectDescription", d.projectDescription, "projectOwner", d.projectOwner);
        for (ISpecChange c : d.changes) {
            add(doc, docElement, "specChange", "user", c.getUser(), "date", c.getDate(), "version", c.getVersion(), "comments",
                    c.getComments(), "htmlLabel", c.getHtmlLabel(), "htmlLink", c.getHtmlLink());
        }
        for (DeviceType type : types.values()) {
            Element t = add(doc, root, "deviceType", "name", type.name);
            for (ISpecificationAttribute a : type.attributes) {
                add(doc, t, "attribute", "specsPath", a.getSpecsPath(), "primitiveType", a.getPrimitiveType());
            }
            for (Instance instance : type.instances) {
                Element i = add(doc, t, "instance");
                for (String value : instance.values) {
                    add(doc, i, "value").setTextContent(value);
                }
            }
        }
        File file = new File(specsPath).getAbsoluteFile();
        file.getParentFile().mkdirs();
        XMLConfigMapper.save(doc, file);
    }

    private static Element add(Document doc, Node parent, String tag, String... attributes) {
        Element e = doc.createElement(tag);
        for (int i = 0; i < attributes.length; i += 2) {
            e.setAttribute(attributes[i], attributes[i + 1] == null ? "" : attributes[i + 1]);
        }
        parent.appendChild(e);
        return e;
    }

    public String getSpecsPath() {
        return specsPath;
    }

    public String getResourcesName() {
        return resourcesName;
    }

    public String getResourcesVersion() {
        return resourcesVersion;
    }

    public ProjectDocumentation getProjectDocumentation() {
        return documentation;
    }

    /** The documentation header of the specification. */
    public static class ProjectDocumentation {
        private String applicationName = "";
        private String projectName = "";
        private String projectDescription = "";
        private String projectOwner = "";
        private final List<ISpecChange> changes = new ArrayList<>();

        public String getApplicationName() {
            return applicationName;
        }

        public void setApplicationName(String applicationName) {
            this.applicationName = applicationName;
        }

        public String getProjectName() {
            return projectName;
        }

        public void setProjectName(String projectName) {
            this.projectName = projectName;
        }

        public String getProjectDescription() {
            return projectDescription;
        }

        public void setProjectDescription(String projectDescription) {
            this.projectDescription = projectDescription;
        }

        public String getProjectOwner() {
            return projectOwner;
        }

        public void setProjectOwner(String projectOwner) {
            this.projectOwner = projectOwner;
        }

        public List<ISpecChange> getSpecChanges() {
            return new ArrayList<>(changes);
        }

        public ISpecChange newSpecChange() {
            SpecChange change = new SpecChange();
            changes.add(change);
            return change;
        }
    }

    private static class SpecChange implements ISpecChange {
        private String user = "";
        private String date = "";
        private String version = "";
        private String comments = "";
        private String htmlLabel = "";
        private String htmlLink = "";

        public String getUser() {
            return user;
        }

        public void setUser(String user) {
            this.user = user;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public String getComments() {
            return comments;
        }

        public void setComments(String comments) {
            this.comments = comments;
        }

        public void setHtmlLink(String label, String link) {
            htmlLabel = label;
            htmlLink = link;
        }

        public String getHtmlLabel() {
            return htmlLabel;
        }

        public String getHtmlLink() {
            return htmlLink;
        }
    }

    private static class DeviceType implements IDeviceType {
        private final String name;
        private final List<ISpecificationAttribute> attributes;
        private final List<Instance> instances = new ArrayList<>();

        DeviceType(String name, List<ISpecificationAttribute> attributes) {
            this.name = name;
            this.attributes = attributes;
        }

        public IDeviceInstance newDeviceInstance() {
            Instance instance = new Instance(this);
            instances.add(instance);
            return instance;
        }

        public List<ISpecificationAttribute> getSpecificationAttributes() {
            return attributes;
        }

        public Vector<IDeviceInstance> getAllDeviceTypeInstances() {
            return new Vector<>(instances);
        }
    }

    private static class Instance implements IDeviceInstance {
        private final DeviceType type;
        private final String[] values;

        Instance(DeviceType type) {
            this.type = type;
            values = new String[type.attributes.size()];
            Arrays.fill(values, "");
        }

        public void setData(List<String> data) {
            for (int i = 0; i < values.length; i++) {
                values[i] = i < data.size() && data.get(i) != null ? data.get(i) : "";
            }
        }

        public void setAttributeData(String specsPath, String value) {
            int i = indexOf(specsPath);
            if (i < 0) {
                throw new IllegalArgumentException("No attribute " + specsPath + " in " + type.name);
            }
            values[i] = value == null ? "" : value;
        }

        public String getAttributeData(String specsPath) {
            int i = indexOf(specsPath);
            return i < 0 ? "" : values[i];
        }

        public String getDeviceTypeName() {
            return type.name;
        }

        private int indexOf(String specsPath) {
            for (int i = 0; i < values.length; i++) {
                if (type.attributes.get(i).getSpecsPath().equals(specsPath)) {
                    return i;
                }
            }
            return -1;
        }
    }
}
