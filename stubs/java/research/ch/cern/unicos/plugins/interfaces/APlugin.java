package research.ch.cern.unicos.plugins.interfaces;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPathFactory;

/**
 * Stand-in for the host framework's plug-in base: the version is the GeneralData:Version
 * parameter of the plug-in's own &lt;id&gt;/config/config.xml on the class path.
 */
public abstract class APlugin implements IPlugin {

    @Override
    public String getVersionId() {
        try (InputStream in = getClass().getClassLoader().getResourceAsStream(getId() + "/config/config.xml")) {
            return XPathFactory.newInstance().newXPath().evaluate("/*/*[name='GeneralData']/*[name='Version']/value",
                    DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in)).trim();
        } catch (Exception e) {
            throw new IllegalStateException("Cannot read the version of the plug-in " + getId(), e);
        }
    }
}
