/*
 * Collects, for one device of one device type, the attribute differences found during a merge,
 * storing each one as a MergeLogValues in the order it was added. The name fields are fixed at
 * construction, while the list grows through addDifference. getDifferences returns the live list
 * itself, which DifferenceLogger walks to write one difference element per entry.
 */
package research.ch.cern.unicos.utilities.specmerge;

import java.util.ArrayList;

/**
 * The differences found while merging one device.
 */
public class MergeLog {

  private final String deviceTypeName;
  private final String deviceName;
  private final ArrayList<MergeLogValues> differences = new ArrayList<MergeLogValues>();

  public MergeLog(String deviceTypeName, String deviceName) {
    this.deviceTypeName = deviceTypeName;
    this.deviceName = deviceName;
  }

  public void addDifference(String attribute, String original, String reversed, String merged) {
    differences.add(new MergeLogValues(attribute, original, reversed, merged));
  }

  public int getDifferenceCount() {
    return differences.size();
  }

  public String getDeviceName() {
    return deviceName;
  }

  public String getDeviceTypeName() {
    return deviceTypeName;
  }

  public ArrayList<MergeLogValues> getDifferences() {
    return differences;
  }
}
