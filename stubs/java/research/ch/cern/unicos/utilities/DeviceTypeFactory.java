package research.ch.cern.unicos.utilities;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import research.ch.cern.unicos.updates.registry.UabResource;

/** Stand-in for the host framework's device type factory: reads DeviceTypes.xml from the resources package jar. */
public class DeviceTypeFactory implements IDeviceTypeFactory {
    private static final Map<String, DeviceTypeFactory> CACHE = new HashMap<>();
    private final Map<String, Model> types = new LinkedHashMap<>();

    private DeviceTypeFactory(Element root) {
        for (Element t : elements(root, "deviceType")) {
            Model model = new Model();
            for (Element a : elements(t, "attribute")) {
                List<String> enums = new ArrayList<>();
                elements(a, "enum").forEach(e -> enums.add(e.getTextContent()));
                model.attributes.add(new Attribute(a.getAttribute("specsPath"), a.getAttribute("primitiveType"), a.getAttribute("dpe"),
                        enums.isEmpty() ? null : enums));
            }
            types.put(t.getAttribute("name"), model);
        }
    }

    public static synchronized IDeviceTypeFactory getInstance(UabResource uabResource) throws Exception {
        String jar = uabResource.getResourceFile();
        DeviceTypeFactory factory = CACHE.get(jar);
        if (factory == null) {
            try (ZipFile zip = new ZipFile(jar)) {
                ZipEntry entry = zip.getEntry("DeviceTypes.xml");
                if (entry == null) {
                    throw new Exception("No DeviceTypes.xml in " + jar);
                }
                factory = new DeviceTypeFactory(parse(zip.getInputStream(entry)));
            }
            CACHE.put(jar, factory);
        }
        return factory;
    }

    public List<String> getAllDeviceTypeNames() {
        return new ArrayList<>(types.keySet());
    }

    public IUNICOSMetaModel getDeviceType(String name) {
        return types.get(name);
    }

    static Element parse(InputStream in) throws Exception {
        try (in) {
            return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
        }
    }

    static List<Element> elements(Element parent, String tag) {
        NodeList nodes = parent.getElementsByTagName(tag);
        List<Element> list = new ArrayList<>();
        for (int i = 0; i < nodes.getLength(); i++) {
            list.add((Element) nodes.item(i));
        }
        return list;
    }

    static class Model implements IUNICOSMetaModel {
        private final List<ISpecificationAttribute> attributes = new ArrayList<>();

        public List<ISpecificationAttribute> getSpecificationAttributes() {
            return attributes;
        }

        public ISpecificationAttribute getSpecificationAttributeFromDpe(String dpe) {
            for (ISpecificationAttribute a : attributes) {
                if (((Attribute) a).dpe.equals(dpe)) {
                    return a;
                }
            }
            return null;
        }
    }

    static class Attribute implements ISpecificationAttribute {
        private final String specsPath;
        private final String primitiveType;
        private final String dpe;
        private final List<String> enumValues;

        Attribute(String specsPath, String primitiveType, String dpe, List<String> enumValues) {
            this.specsPath = specsPath;
            this.primitiveType = primitiveType;
            this.dpe = dpe;
            this.enumValues = enumValues;
        }

        public String getSpecsPath() {
            return specsPath;
        }

        public String getPrimitiveType() {
            return primitiveType;
        }

        public List<String> getEnumValues() {
            return enumValues;
        }
    }
}
