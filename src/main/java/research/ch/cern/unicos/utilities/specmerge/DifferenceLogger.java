/*
 * Turns the MergeLog entries into an indented XML document whose differences root holds one
 * difference element for each recorded attribute change. Call setMergeLogList before
 * saveDifferencesAs; until then the default empty list produces a file that holds only an empty
 * differences root. Each element takes its device type and device from the MergeLog, and its
 * attribute name and its original, reversed and merged values from the MergeLogValues.
 */
package research.ch.cern.unicos.utilities.specmerge;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Saves the differences of a specification merge as an XML file.
 */
public class DifferenceLogger {

  /**
   * This list is replaced, not copied, by setMergeLogList, so later changes to the caller's list
   * show up in the next save.
   */
  private ArrayList<MergeLog> mergeLogList = new ArrayList<MergeLog>();

  public void setMergeLogList(ArrayList<MergeLog> mergeLogList) {
    this.mergeLogList = mergeLogList;
  }

  /**
   * Writes every difference as a <code>difference</code> element of a <code>differences</code> document to
   * folder/fileName, creating the folder when missing.
   */
  public void saveDifferencesAs(String fileName, String folder) throws Exception {
    Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
    Element root = doc.createElement("differences");
    doc.appendChild(root);
    for (MergeLog log : mergeLogList) {
      for (MergeLogValues values : log.getDifferences()) {
        Element difference = doc.createElement("difference");
        // Pairs of attribute name and value, read two at a time below; for example, original maps
        // to getOldValue and merged maps to getNewValue.
        String[] attributes = {"deviceType", log.getDeviceTypeName(), "device", log.getDeviceName(), "attribute", values.getAttributeName(),
            "original", values.getOldValue(), "reversed", values.getReversedValue(), "merged", values.getNewValue()};
        for (int i = 0; i < attributes.length; i += 2) {
          // A null value is written as an empty attribute, so every difference element always
          // carries all six attributes.
          difference.setAttribute(attributes[i], attributes[i + 1] == null ? "" : attributes[i + 1]);
        }
        root.appendChild(difference);
      }
    }
    File dir = new File(folder);
    // The result of mkdirs is ignored; if the folder still does not exist, opening the stream
    // below throws instead.
    dir.mkdirs();
    Transformer transformer = TransformerFactory.newInstance().newTransformer();
    transformer.setOutputProperty(OutputKeys.INDENT, "yes");
    // try-with-resources closes the file even when the transform throws, leaving no handle open on
    // a partly written file.
    try (OutputStream out = new FileOutputStream(new File(dir, fileName))) {
      transformer.transform(new DOMSource(doc), new StreamResult(out));
    }
  }
}
