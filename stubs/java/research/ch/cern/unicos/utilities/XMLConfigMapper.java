package research.ch.cern.unicos.utilities;

import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import org.springframework.core.io.Resource;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Stand-in for the host framework's application file mapper. The application file is a tree of
 * parameterList and parameter elements, each with a name child; a parameter holds its value child.
 * Technical key A:B:C lies under TechnicalData/PluginsList, application key A:B under ApplicationData.
 */
public class XMLConfigMapper {

    private static final String TECHNICAL = "/parameters/parameterList[name='TechnicalData']/*[name='PluginsList']";
    private static final String APPLICATION = "/parameters/parameterList[name='ApplicationData']";

    private final Resource configResource;
    private final Document document;

    public XMLConfigMapper(Resource configResource) throws Exception {
        this.configResource = configResource;
        this.document = parse(configResource.getFile());
    }

    public static XMLConfigMapper getFreshXMLConfig(Resource configResource) throws Exception {
        return new XMLConfigMapper(configResource);
    }

    private static Document parse(File file) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setIgnoringComments(true);
        Document document = factory.newDocumentBuilder().parse(file);
        // Whitespace between elements is dropped so that saved files indent cleanly.
        removeBlankText(document.getDocumentElement());
        return document;
    }

    private static void removeBlankText(Node node) {
        for (Node child = node.getFirstChild(); child != null;) {
            Node next = child.getNextSibling();
            if (child.getNodeType() == Node.TEXT_NODE && child.getTextContent().trim().isEmpty()) {
                node.removeChild(child);
            } else {
                removeBlankText(child);
            }
            child = next;
        }
    }

    static void save(Document document, File file) throws Exception {
        Transformer transformer = TransformerFactory.newInstance().newTransformer();
        transformer.setOutputProperty(OutputKeys.INDENT, "yes");
        transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
        transformer.transform(new DOMSource(document), new StreamResult(file));
    }

    private static String toXpath(String root, String key) {
        StringBuilder xpath = new StringBuilder(root);
        for (String name : key.split(":")) {
            xpath.append("/*[name='").append(name).append("']");
        }
        return xpath.toString();
    }

    private Element find(String xpath) {
        try {
            return (Element) XPathFactory.newInstance().newXPath().evaluate(xpath, document, XPathConstants.NODE);
        } catch (Exception e) {
            throw new IllegalArgumentException(xpath, e);
        }
    }

    private String valueOf(String xpath) {
        Element parameter = find(xpath);
        if (parameter == null) {
            return null;
        }
        Element value = find(xpath + "/value");
        return value == null ? "" : value.getTextContent();
    }

    public String getTechnicalParameter(String key) {
        return valueOf(toXpath(TECHNICAL, key));
    }

    public boolean doesTechnicalParameterExist(String key) {
        return find(toXpath(TECHNICAL, key)) != null;
    }

    public String getApplicationParameter(String key) {
        return valueOf(toXpath(APPLICATION, key));
    }

    public boolean doesPluginConfigExist(String pluginId) {
        return doesTechnicalParameterExist(pluginId);
    }

    /** Sets the value child of the parameter at the given XPath, adding the child if missing. */
    public void setNodeValue(String xpath, String value) {
        Element parameter = find(xpath);
        Element valueElement = find(xpath + "/value");
        if (valueElement == null) {
            valueElement = (Element) parameter.appendChild(document.createElement("value"));
        }
        valueElement.setTextContent(value);
    }

    /**
     * Adds the parameters of the given plug-in config file that the plug-ins list lacks, keeping
     * the existing ones and their values, and saves.
     */
    public void addPluginConfig(String pluginId, String pluginConfigPath) throws Exception {
        merge(find(TECHNICAL), parse(new File(pluginConfigPath)).getDocumentElement());
        saveXML();
    }

    private void merge(Element parent, Element source) throws Exception {
        XPath xpath = XPathFactory.newInstance().newXPath();
        Element existing = (Element) xpath.evaluate("*[name='" + xpath.evaluate("name", source) + "']", parent, XPathConstants.NODE);
        if (existing == null) {
            parent.appendChild(document.importNode(source, true));
            return;
        }
        for (Node child = source.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child instanceof Element && !xpath.evaluate("name", child).isEmpty()) {
                merge(existing, (Element) child);
            }
        }
    }

    public void saveXML() throws Exception {
        save(document, configResource.getFile());
    }

    public Resource getConfigResource() {
        return configResource;
    }
}
