package research.ch.cern.unicos.utilities.specmerge;

/**
 * One merged attribute of a device: its original, reversed and merged values.
 */
public class MergeLogValues {

  private final String attributeName;
  private final String oldValue;
  private final String reversedValue;
  private final String newValue;

  public MergeLogValues(String attributeName, String oldValue, String reversedValue, String newValue) {
    this.attributeName = attributeName;
    this.oldValue = oldValue;
    this.reversedValue = reversedValue;
    this.newValue = newValue;
  }

  public String getAttributeName() {
    return attributeName;
  }

  /** @return the original value */
  public String getOldValue() {
    return oldValue;
  }

  public String getReversedValue() {
    return reversedValue;
  }

  /** @return the merged value */
  public String getNewValue() {
    return newValue;
  }
}
