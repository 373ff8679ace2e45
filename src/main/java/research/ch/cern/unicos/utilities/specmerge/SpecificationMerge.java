/*
 * Merges two device specification files, an original and a reversed one, into a third, pairing
 * instances of each device type by their DeviceIdentification:Name value. Callers first hand over
 * the specs and paths (setSpecs, setSpecsPath), choose a merge type with setMergeType and may load
 * per-column rules with setMergeFile; mergeSpecifications then fills the merged spec and a list of
 * MergeLog records, read back through getMergedSpecification and getMergeLog. Each paired cell
 * goes through processCellData, which uses areEqual to decide whether the two values differ.
 * Fields such as specificationAttributeList, mergeDataList and mergeLog carry per-type and
 * per-instance state between those calls. main drives the whole sequence from the command line and
 * writes a text log of differences.
 */
package research.ch.cern.unicos.utilities.specmerge;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Vector;
import java.util.logging.Level;
import java.util.regex.Pattern;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamReader;

import research.ch.cern.unicos.plugins.olproc.generated.merge.SpecMerge;
import research.ch.cern.unicos.updates.registry.UabResource;
import research.ch.cern.unicos.userreport.UABLogger;
import research.ch.cern.unicos.userreport.UserReportGenerator;
import research.ch.cern.unicos.utilities.DeviceTypeFactory;
import research.ch.cern.unicos.utilities.IDeviceInstance;
import research.ch.cern.unicos.utilities.IDeviceType;
import research.ch.cern.unicos.utilities.IDeviceTypeFactory;
import research.ch.cern.unicos.utilities.ISpecChange;
import research.ch.cern.unicos.utilities.ISpecificationAttribute;
import research.ch.cern.unicos.utilities.XMLInstancesFacade;

/**
 * This class merges two specification files (original and reversed) into one new specification file. Several types of
 * merge can be used (union, intersection or new instances). These merge behavior can be configured by an XML file where
 * it is possible to specify one rule for each attribute of a device type.
 */
public class SpecificationMerge {

  /**
   * Attribute used as the key that pairs an original instance with a reversed one; pairing needs
   * an exact, case-sensitive string match.
   */
  private static final String DEVICE_IDENTIFICATION = "DeviceIdentification:Name";
  /**
   * Merge type codes; mergeType stays at -1 until one is set, and mergeSpecifications refuses to
   * run at -1.
   */
  public static final int MERGE_UNION = 0;
  public static final int MERGE_INTERSECTION = 1;
  /**
   * Maps to the name "New Instances" in mergeTypeConversion and getMergeTypeName.
   */
  public static final int MERGE_GCS = 2;

  private XMLInstancesFacade mergedSpec;
  private XMLInstancesFacade originalSpec;
  private XMLInstancesFacade reversedSpec;
  /**
   * Parsed merge rules; null means no rule file, and cells are then combined by the default rule
   * in processCellData.
   */
  private SpecMerge merge;

  private int mergeType;
  private UabResource uabResource;
  /**
   * One entry per paired instance that had at least one difference; replaced by a new list at the
   * start of each merge and set to null on failure.
   */
  private ArrayList<MergeLog> mergeLogList;
  /**
   * Current instance's log; processCellData appends to it, so it must be assigned before the cells
   * of a pair are processed.
   */
  private MergeLog mergeLog;
  /**
   * Recomputed from merge at the start of every mergeSpecifications run.
   */
  private boolean mergeFileNotSpecified = true;
  /**
   * Rule templates of the current device type, indexed by the same position as
   * specificationAttributeList; positions with no rule column stay null.
   */
  private String[] mergeDataList;

  /**
   * Attributes of the current device type taken from the merged spec; their order fixes the column
   * order of every row written and the index passed to processCellData.
   */
  private List<ISpecificationAttribute> specificationAttributeList;

  private String mergedSpecPath;
  private String originalSpecPath;
  private String reversedSpecPath;
  /**
   * When true, a blank reversed value leaves the original in place and is not logged as a
   * difference.
   */
  private boolean skipEmptyValues = false;


  /**
   * Constructor of the <code>SpecificationMerge</code> class with the {@link UabResource} to handle to create and
   * modify specification instances files
   * @param uabResource {@link UabResource} to handle
   * 
   */
  public SpecificationMerge(UabResource uabResource) {
    this.uabResource = uabResource;

    mergedSpecPath = null;
    originalSpecPath = null;
    reversedSpecPath = null;

    mergedSpec = null;
    originalSpec = null;
    reversedSpec = null;
    // -1 marks the merge type as not yet chosen.
    mergeType = -1;
  }


  /**
   * Method which checks if two values are equal. Values are compared using different primitive types.
   * 
   * @param primitiveType type of primitive type
   * @param valueOriginal original value
   * @param valueReversed reversed value
   * @return true - if they are equal, false - if they are different
   */
  private boolean areEqual(String primitiveType, String valueOriginal, String valueReversed) {
    // Two empty strings count as equal before any parsing is tried.
    if ("".equals(valueOriginal) && "".equals(valueReversed)) return true;

    // Exactly one empty value is a difference; this also keeps "" away from the numeric parsers.
    if ("".equals(valueOriginal) || "".equals(valueReversed)) return false;

    // Trimming keeps surrounding whitespace from counting as a difference.
    valueOriginal = valueOriginal.trim();
    valueReversed = valueReversed.trim();

    // A value holding "||" is an already combined pair and cannot be parsed as a number, so it is
    // compared as text.
    if (valueOriginal.contains("||") || valueReversed.contains("||")) primitiveType = "STRING";

    boolean equal = false;
    try {
      switch (primitiveType) {
        case "STRING":
          equal = valueReversed.equals(valueOriginal);
          break;

        case "WORD":
          // The reversed value is parsed as a float and truncated, the original as an int, so
          // reversed "5.0" or "5.7" equals original "5"; an original "5.0" makes parseInt throw
          // and falls back to text comparison.
          equal = ((int) Float.parseFloat(valueReversed)) == Integer.parseInt(valueOriginal);
          break;

        case "BOOLEAN":
          // Boolean.parseBoolean yields true only for "true" in any case, so any two other strings
          // such as "yes" and "no" compare equal.
          equal = Boolean.parseBoolean(valueReversed) == Boolean.parseBoolean(valueOriginal);
          break;

        case "SHORTINT16":
          equal = ((int) Float.parseFloat(valueReversed)) == Integer.parseInt(valueOriginal);
          break;

        case "FLOAT32":
          // Numeric comparison, so "1" and "1.0" are equal.
          equal = Float.parseFloat(valueReversed) == Float.parseFloat(valueOriginal);
          break;

        // Unknown primitive types are compared as trimmed, case-sensitive text.
        default:
          equal = valueReversed.equals(valueOriginal);
          break;
      }
    } catch (Exception e) {
      // Any parse failure is logged and the values are then compared as text, so this method never
      // throws for non-null input.
      UABLogger.getLogger("UABLogger").log(Level.WARNING, "Cannot do casting of type " + primitiveType + ". Will be treat as String.",
          UserReportGenerator.type.DATA);
      e.printStackTrace();
      equal = valueReversed.equals(valueOriginal);
    }
    return equal;
  }


  /**
   * Method which returns merge type constant for merge type name.
   * 
   * @param mergeTypeName merge type name
   * @return constant for merge type name
   */
  public static int mergeTypeConversion(String mergeTypeName) {
    // Names are matched exactly; any other name, including one in another case, yields -1, and a
    // null name throws NullPointerException as a switch on a String does.
    int type = -1;
    switch (mergeTypeName) {
      case "Union":
        type = MERGE_UNION;
        break;
      case "Intersection":
        type = MERGE_INTERSECTION;
        break;
      case "New Instances":
        type = MERGE_GCS;
        break;
    }
    return type;
  }


  /**
   * Method which returns merge name for the merge constant.
   * 
   * @return merge name
   */
  public String getMergeTypeName() {
    // A code outside the four handled values gives an empty name.
    String name = "";
    switch (mergeType) {
      case -1:
        name = "Not specified";
        break;

      case MERGE_UNION:
        name = "Union";
        break;

      case MERGE_INTERSECTION:
        name = "Intersection";
        break;

      case MERGE_GCS:
        name = "New Instances";
        break;
    }
    return name;
  }

  /**
   * Method which sets paths of specification files (output, input and reversed).
   * 
   * @param originalSpecPath path of original specification file
   * @param reversedSpecPath path of reversed specification file
   * @param mergedSpecPath path of output specification file
   */
  public void setSpecsPath(String originalSpecPath, String reversedSpecPath, String mergedSpecPath) {
    // The original and reversed paths are later split to name the inputs in the change record and
    // must then be non-null; the merged path is used only when no merged facade was supplied.
    this.mergedSpecPath = mergedSpecPath;
    this.originalSpecPath = originalSpecPath;
    this.reversedSpecPath = reversedSpecPath;
  }

  /**
   * Method which sets the specifications instances files (original, reversed and merged)
   * @param originalSpec original specification instances file
   * @param reversedSpec reversed specification instances file
   * @param mergedSpec merged specification instances file
   */
  public void setSpecs(XMLInstancesFacade originalSpec, XMLInstancesFacade reversedSpec, XMLInstancesFacade mergedSpec) {
    // A null merged spec is allowed; mergeSpecifications then creates one from uabResource and the
    // merged path.
    this.mergedSpec = mergedSpec;
    this.originalSpec = originalSpec;
    this.reversedSpec = reversedSpec;
  }

  /**
   * Method which sets merge type.
   * @param mergeType type of merge
   */
  public void setMergeType(int mergeType) {
    this.mergeType = mergeType;
  }

  /**
   * Method which gets list of modification operations, which are realized for merging (if there is any)
   * @return list of modifications
   */
  public ArrayList<MergeLog> getMergeLog() {
    // Null before the first merge and after a failed one.
    return mergeLogList;
  }

  /**
   * Method which sets merge file that contains the merge configuration. If <code>null</code> is passed as parameter than
   * the merge is done without merge file.
   * 
   * @param fileName name of merge file
   */
  public void setMergeFile(String fileName) {

    // Passing null drops any rules loaded earlier.
    if (fileName == null) {
      merge = null;
      return;
    }

    // The stream is closed by try-with-resources whether or not unmarshalling succeeds.
    try (FileInputStream fileInputStream = new FileInputStream(fileName)) {
      JAXBContext jaxbContext = JAXBContext.newInstance(SpecMerge.class);
      Unmarshaller unmarshaller = jaxbContext.createUnmarshaller();

      // Parse without DTDs and external entities
      XMLInputFactory xmlInputFactory = XMLInputFactory.newInstance();
      // DTD support and external entity resolution are switched off before the reader is created,
      // so the rule file is read without them.
      xmlInputFactory.setProperty(XMLInputFactory.SUPPORT_DTD, false);
      xmlInputFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
      XMLStreamReader xmlStreamReader = xmlInputFactory.createXMLStreamReader(fileInputStream);

      // JAXB binds the rule document from the StAX reader rather than from the raw stream, so the
      // reader settings above apply.
      merge = (SpecMerge) unmarshaller.unmarshal(xmlStreamReader);
    } catch (Exception ex) {
      // Any failure, including a missing file, leaves merge null so the merge falls back to the
      // default rule.
      UABLogger.getLogger("UABLogger").log(Level.WARNING,
          "Merge configuration file: " + fileName + " cannot be read. Specifications will be merge without merge file.", UserReportGenerator.type.PROGRAM);
      merge = null;
    }
  }


  /**
   * Method which gets as result the specification resulting of the merge of the original and the reversed specification.
   * The gained specification can be save using saveInstances method.
   * @return merged specification
   */
  public XMLInstancesFacade getMergedSpecification() {
    // Null if the last merge stopped on an error.
    return mergedSpec;
  }


  /**
   * Method which set to null all variables which can denote something went wrong.
   */
  private void setToNull() {
    // Only the result and the log list are cleared; paths, specs and rules remain for a later run.
    mergedSpec = null;
    mergeLogList = null;
  }


  /**
   * Method which merge value of one cell (from the original and reverse specification files) of same data type from the
   * same device.
   * 
   * @param deviceInstanceOriginal instance of device type from the original specification
   * @param deviceInstanceReversed instance of device type from the reversed specification
   * @param specRow specification row from the original specification
   * @return merge value
   */
  private String processCellData(IDeviceInstance deviceInstanceOriginal, IDeviceInstance deviceInstanceReversed, int specRow) {
    String deviceDataOutput = "";

    // The type is upper-cased before each areEqual call, so its case in the spec does not matter.
    String primitiveType = specificationAttributeList.get(specRow).getPrimitiveType();

    // The same attribute path is read from both instances, so both values belong to the same
    // column.
    String deviceDataOriginal = deviceInstanceOriginal.getAttributeData(specificationAttributeList.get(specRow).getSpecsPath());
    String deviceDataReversed = deviceInstanceReversed.getAttributeData(specificationAttributeList.get(specRow).getSpecsPath());

    // If merge file is not specified
    if (mergeFileNotSpecified) {
      // Without rules, equal values keep the original, a blank reversed value keeps it when
      // skipEmptyValues is set, and otherwise both are joined; for FLOAT32 values "10" and "12"
      // the cell becomes "10||12".
      if (areEqual(primitiveType.toUpperCase(), deviceDataOriginal, deviceDataReversed))
        deviceDataOutput = deviceDataOriginal;
      else if (skipEmptyValues && deviceDataReversed.trim().equals(""))
        deviceDataOutput = deviceDataOriginal;
      else
        deviceDataOutput = deviceDataOriginal + "||" + deviceDataReversed;
    }
    // If merge file is specified
    else {
      try {
        // The template may contain {Original}, {Reversed} and {Both}; any other text is copied
        // into the cell as written.
        deviceDataOutput = mergeDataList[specRow];

        // A column with no rule gets an empty cell and a warning.
        if (deviceDataOutput == null) {
          UABLogger.getLogger("UABLogger").log(
              Level.WARNING,
              "There is no rule for merge column " + specificationAttributeList.get(specRow).getSpecsPath() + " (" + deviceInstanceOriginal.getDeviceTypeName()
                  + "). No value will be put in merged specification.", UserReportGenerator.type.PROGRAM);
          deviceDataOutput = "";
        }

        // {Both} expands to both values only when they differ: template "{Both}" with "A" and "B"
        // gives "A||B", with "A" and "A" gives "A".
        if (!areEqual(primitiveType.toUpperCase(), deviceDataOriginal, deviceDataReversed)) {
          deviceDataOutput = deviceDataOutput.replace("{Both}", "{Original}||{Reversed}");
        } else
          deviceDataOutput = deviceDataOutput.replace("{Both}", "{Original}");

        // {Both} is expanded first so the placeholders it produces are filled by these two
        // replacements.
        deviceDataOutput = deviceDataOutput.replace("{Original}", deviceDataOriginal);
        deviceDataOutput = deviceDataOutput.replace("{Reversed}", deviceDataReversed);
      } catch (Exception e) {
        // On an exception the cell keeps whatever value it held at that point, and merging
        // continues with the next column.
        UABLogger.getLogger("UABLogger").log(Level.SEVERE,
            "Cannot merge column " + specificationAttributeList.get(specRow).getSpecsPath() + " (" + deviceInstanceOriginal.getDeviceTypeName() + ")",
            UserReportGenerator.type.PROGRAM);
        System.out.println(e.toString());
      }
    }

    // A difference is logged whenever the output differs from the original, unless the
    // blank-reversed skip applied; "10||12" against "10" contains "||", is compared as text and is
    // therefore logged.
    if (!areEqual(primitiveType.toUpperCase(), deviceDataOriginal, deviceDataOutput) && !(skipEmptyValues && deviceDataReversed.trim().equals("")))
      mergeLog.addDifference(specificationAttributeList.get(specRow).getSpecsPath(), deviceDataOriginal, deviceDataReversed, deviceDataOutput);

    return deviceDataOutput;
  }


  /**
   * Method which do the merging of two specification files (original and reversed) into one new specification file. Type
   * of merges is set by setMergeType method. A list of modification operations is created which can be read by
   * getMergeLog method.
   */
  public void mergeSpecifications(boolean skipEmptyValues) {
    Vector<IDeviceInstance> deviceInstanceOriginalList;

    IDeviceType deviceTypeOriginal;
    IDeviceType deviceTypeReversed;
    IDeviceType deviceTypeOutput = null;

    List<String> deviceTypeList;

    ArrayList<String> dataList;

    // Stored in the field so processCellData sees it for every cell of this run.
    this.skipEmptyValues = skipEmptyValues;

    String deviceTypeName;

    String deviceDataOriginal;

    int i, j, k;

    // Each guard below logs, clears the result and log list via setToNull and returns, so callers
    // detect failure by a null merged spec.
    if (mergeType == -1) {
      UABLogger.getLogger("UABLogger").log(Level.SEVERE, "Type of merge has not been selected.", UserReportGenerator.type.PROGRAM);
      setToNull();
      return;
    }

    UABLogger.getLogger("UABLogger").log(Level.INFO, "Type of merge: " + getMergeTypeName(), UserReportGenerator.type.PROGRAM);

    if (uabResource == null) {
      UABLogger.getLogger("UABLogger").log(Level.SEVERE, "UABResource cannot be null.", UserReportGenerator.type.PROGRAM);
      setToNull();
      return;
    }

    if (reversedSpec == null) {
      UABLogger.getLogger("UABLogger").log(Level.SEVERE, "Specificatin file: " + reversedSpecPath + " cannot be access.",
          UserReportGenerator.type.PROGRAM);
      setToNull();
      return;
    }

    if (originalSpec == null) {
      UABLogger.getLogger("UABLogger").log(Level.SEVERE, "Specificatin file: " + originalSpecPath + " cannot be access.",
          UserReportGenerator.type.PROGRAM);
      setToNull();
      return;
    }

    // The merged facade is built here only when setSpecs passed null; it needs both uabResource
    // and mergedSpecPath.
    if (mergedSpec == null)
      try {
        mergedSpec = new XMLInstancesFacade(uabResource, mergedSpecPath);
      } catch (Exception ex) {
        UABLogger.getLogger("UABLogger").log(Level.SEVERE, "Merged specification " + mergedSpecPath + " cannot be created.",
            UserReportGenerator.type.PROGRAM);
        setToNull();
        return;
      }

    // Rules loaded after an earlier run are picked up because the flag is recomputed here.
    if (merge == null)
      mergeFileNotSpecified = true;
    else
      mergeFileNotSpecified = false;

    // Reused both for the rule lookup of each device type and for the pairing of each instance.
    boolean found = true;

    mergeLogList = new ArrayList<MergeLog>();

    if (mergeFileNotSpecified)
      UABLogger.getLogger("UABLogger").log(
          Level.INFO,
          "Start merging SPEC original '" + originalSpecPath + "' with SPEC reversed '" + reversedSpecPath + "' without merge file.",
          UserReportGenerator.type.PROGRAM);
    else
      UABLogger.getLogger("UABLogger").log(
          Level.INFO,
          "Start merging SPEC original '" + originalSpecPath + "' with SPEC reversed '" + reversedSpecPath + "' using merge '" + mergedSpecPath + "'.",
          UserReportGenerator.type.PROGRAM);

    i = 0;
    try {
      // Every device type known to the resource is visited in the order of this list; the original
      // and reversed specs only decide which of them produce rows.
      IDeviceTypeFactory deviceTypeFactory = DeviceTypeFactory.getInstance(uabResource);
      deviceTypeList = deviceTypeFactory.getAllDeviceTypeNames();
    } catch (Exception ex) {
      UABLogger.getLogger("UABLogger").log(Level.SEVERE,
          "Device types cannot be obtain from: " + uabResource.getArtifactId() + " (" + uabResource.getVersion() + ").", UserReportGenerator.type.PROGRAM);
      setToNull();
      return;
    }

    int count = 0;
    while (i < deviceTypeList.size()) {
      deviceTypeName = deviceTypeList.get(i);

      // Skip device types which are not present in the original specification
      deviceTypeOriginal = originalSpec.getDeviceType(deviceTypeName);
      // Types absent from the original are skipped, so a type present only in the reversed spec
      // never reaches the output.
      if (deviceTypeOriginal == null) {
        i++;
        continue;
      }

      deviceTypeReversed = reversedSpec.getDeviceType(deviceTypeName);
      deviceTypeOutput = mergedSpec.getDeviceType(deviceTypeName);

      // Columns are taken from the merged spec's type, and every row written below is built in
      // this attribute order.
      specificationAttributeList = deviceTypeOutput.getSpecificationAttributes();

      // A fresh array per type keeps one type's rules from leaking into the next.
      mergeDataList = new String[specificationAttributeList.size()];

      // Read document with rules for merging
      if (!mergeFileNotSpecified) {
        List<SpecMerge.Devicetype> mergeDeviceTypeList = merge.getDevicetype();
        found = false;
        for (j = 0; j < mergeDeviceTypeList.size(); j++) {
          // The first rule entry whose name equals the type name is used, and only its first row
          // is read; column k becomes the rule for attribute k by position alone.
          if (deviceTypeName.compareTo(mergeDeviceTypeList.get(j).getName()) == 0) {
            List<SpecMerge.Devicetype.Data.Row> rowList = mergeDeviceTypeList.get(j).getData().getRow();
            List<SpecMerge.Devicetype.Data.Row.Col> columnList = rowList.get(0).getCol();
            for (k = 0; k < columnList.size(); k++) {
              mergeDataList[k] = columnList.get(k).getValue();
            }
            found = true;
            break;
          }
        }
      } else {
        found = true;
      }

      // With a rule file, a type that has no entry in it is skipped entirely and contributes no
      // rows.
      if (!found) {
        UABLogger.getLogger("UABLogger").log(Level.WARNING, "The merge file doesn't have the device type '" + deviceTypeName + "'.",
            UserReportGenerator.type.PROGRAM);
        i++;
        continue;
      }

      deviceInstanceOriginalList = deviceTypeOriginal.getAllDeviceTypeInstances();

      // Union of dpe's
      if (mergeType == MERGE_UNION) {
        try {
          // If the reversed spec lacks this type, every original instance is copied unchanged.
          if (deviceTypeReversed == null) {
            for (k = 0; k < deviceInstanceOriginalList.size(); k++) {
              IDeviceInstance deviceInstanceOriginal = deviceInstanceOriginalList.get(k);

              dataList = new ArrayList<String>();
              for (j = 0; j < specificationAttributeList.size(); j++) {
                dataList.add(deviceInstanceOriginal.getAttributeData(specificationAttributeList.get(j).getSpecsPath()));
              }
              deviceTypeOutput.newDeviceInstance().setData(dataList);
              count++;
            }
          } else {
            // Paired reversed instances are removed from this list, so whatever remains after the
            // loop over originals exists only in the reversed spec.
            Vector<IDeviceInstance> deviceInstanceReversedList = deviceTypeReversed.getAllDeviceTypeInstances();
            for (k = 0; k < deviceInstanceOriginalList.size(); k++) {
              IDeviceInstance deviceInstanceOriginal = deviceInstanceOriginalList.get(k);

              deviceDataOriginal = deviceInstanceOriginal.getAttributeData(DEVICE_IDENTIFICATION);

              // Processing of records which are existing in both files
              found = false;
              for (j = 0; j < deviceInstanceReversedList.size(); j++) {
                // A new log is made for each candidate; only the one of the matching candidate is
                // filled by processCellData and can be kept.
                mergeLog = new MergeLog(deviceTypeName, deviceDataOriginal);

                IDeviceInstance deviceInstanceReversed = deviceInstanceReversedList.get(j);
                // The first reversed instance with the same name wins; later duplicates stay in
                // the list and are treated as reversed-only.
                if (deviceDataOriginal.compareTo(deviceInstanceReversed.getAttributeData(DEVICE_IDENTIFICATION)) == 0) {
                  dataList = new ArrayList<String>();
                  for (int l = 0; l < specificationAttributeList.size(); l++) {
                    dataList.add(processCellData(deviceInstanceOriginal, deviceInstanceReversed, l));
                  }
                  // Only pairs with at least one logged difference are kept.
                  if (mergeLog.getDifferenceCount() > 0) mergeLogList.add(mergeLog);
                  deviceTypeOutput.newDeviceInstance().setData(dataList);

                  // Removing the partner keeps it from pairing with a second original and from
                  // being appended again below.
                  deviceInstanceReversedList.remove(j);

                  found = true;
                  break;
                }
              }

              // Processing of records which are existing in original file, but are missing in reversed file
              if (!found) {
                dataList = new ArrayList<String>();
                for (int l = 0; l < specificationAttributeList.size(); l++) {
                  dataList.add(deviceInstanceOriginal.getAttributeData(specificationAttributeList.get(l).getSpecsPath()));
                }
                deviceTypeOutput.newDeviceInstance().setData(dataList);
              }
              // Counts every original instance, paired or not.
              count++;
            }

            // Processing a records which are existing in reversed file
            for (k = 0; k < deviceInstanceReversedList.size(); k++) {
              IDeviceInstance deviceInstanceReversed = deviceInstanceReversedList.get(k);

              dataList = new ArrayList<String>();
              for (j = 0; j < specificationAttributeList.size(); j++) {
                dataList.add(deviceInstanceReversed.getAttributeData(specificationAttributeList.get(j).getSpecsPath()));
              }
              deviceTypeOutput.newDeviceInstance().setData(dataList);
              count++;
            }
          }
        } catch (Exception ex) {
          UABLogger.getLogger("UABLogger").log(Level.SEVERE, "Error during specifications merge: " + ex.getMessage(),
              UserReportGenerator.type.PROGRAM);
          ex.printStackTrace();
          setToNull();
          return;
        }
      }

      // Intersection of dpe's
      else if (mergeType == MERGE_INTERSECTION) {
        try {
          // If the reversed spec lacks this type, no rows are written for it and each original
          // instance is reported as ignored.
          if (deviceTypeReversed == null) {
            for (k = 0; k < deviceInstanceOriginalList.size(); k++) {
              UABLogger.getLogger("UABLogger").log(
                  Level.WARNING,
                  "The object '" + deviceInstanceOriginalList.get(k).getAttributeData(DEVICE_IDENTIFICATION) + "' (of type '" + deviceTypeName
                      + "') in the SPEC original was ignored since it doesn't exists in the SPEC reversed.", UserReportGenerator.type.PROGRAM);
            }
          } else {
            Vector<IDeviceInstance> deviceInstanceReversedList = deviceTypeReversed.getAllDeviceTypeInstances();
            for (k = 0; k < deviceInstanceOriginalList.size(); k++) {
              IDeviceInstance deviceInstanceOriginal = deviceInstanceOriginalList.get(k);
              deviceDataOriginal = deviceInstanceOriginal.getAttributeData(DEVICE_IDENTIFICATION);

              // Processing of records which are existing in both files
              found = false;
              for (j = 0; j < deviceInstanceReversedList.size(); j++) {
                mergeLog = new MergeLog(deviceTypeName, deviceDataOriginal);
                IDeviceInstance deviceInstanceReversed = deviceInstanceReversedList.get(j);
                if (deviceDataOriginal.compareTo(deviceInstanceReversed.getAttributeData(DEVICE_IDENTIFICATION)) == 0) {
                  dataList = new ArrayList<String>();
                  for (int l = 0; l < specificationAttributeList.size(); l++) {
                    dataList.add(processCellData(deviceInstanceOriginal, deviceInstanceReversed, l));
                  }
                  if (mergeLog.getDifferenceCount() > 0) mergeLogList.add(mergeLog);
                  deviceTypeOutput.newDeviceInstance().setData(dataList);

                  deviceInstanceReversedList.remove(j);
                  // In an intersection only paired instances are counted and written.
                  count++;

                  found = true;
                  break;
                }
              }

              // Processing of records which are existing in original file, but are missing in reversed file
              if (!found) {
                // Originals without a partner are dropped with a warning.
                UABLogger.getLogger("UABLogger").log(
                    Level.WARNING,
                    "The object '" + deviceInstanceOriginalList.get(k).getAttributeData(DEVICE_IDENTIFICATION) + "' (of type '" + deviceTypeName
                        + "') in the SPEC original was ignored since it doesn't exists in the SPEC reversed.", UserReportGenerator.type.PROGRAM);
              }

            }

            // Processing a records which are existing in reversed file
            for (k = 0; k < deviceInstanceReversedList.size(); k++) {
              UABLogger.getLogger("UABLogger").log(
                  Level.WARNING,
                  "The object '" + deviceInstanceReversedList.get(k).getAttributeData(DEVICE_IDENTIFICATION) + "' (of type '" + deviceTypeName
                      + "') in the SPEC reversed was ignored since it doesn't exists in the SPEC original.", UserReportGenerator.type.PROGRAM);
            }
          }
        } catch (Exception ex) {
          UABLogger.getLogger("UABLogger").log(Level.SEVERE, "Errod during specifications merge: " + ex.getMessage(),
              UserReportGenerator.type.PROGRAM);
          setToNull();
          return;
        }
      }

      // New instances
      else {
        // Reached for MERGE_GCS and for any other code except -1: every original instance is kept,
        // paired ones with merged cells, and reversed-only instances are not added.
        try {
          // If the reversed spec lacks this type, every original instance is copied unchanged.
          if (deviceTypeReversed == null) {
            for (k = 0; k < deviceInstanceOriginalList.size(); k++) {
              IDeviceInstance deviceInstanceOriginal = deviceInstanceOriginalList.get(k);

              dataList = new ArrayList<String>();
              for (j = 0; j < specificationAttributeList.size(); j++) {
                dataList.add(deviceInstanceOriginal.getAttributeData(specificationAttributeList.get(j).getSpecsPath()));
              }
              deviceTypeOutput.newDeviceInstance().setData(dataList);
              count++;
            }
          } else {
            Vector<IDeviceInstance> deviceInstanceReversedList = deviceTypeReversed.getAllDeviceTypeInstances();
            for (k = 0; k < deviceInstanceOriginalList.size(); k++) {
              IDeviceInstance deviceInstanceOriginal = deviceInstanceOriginalList.get(k);

              deviceDataOriginal = deviceInstanceOriginal.getAttributeData(DEVICE_IDENTIFICATION);

              // Processing of records which are existing in both files
              found = false;
              for (j = 0; j < deviceInstanceReversedList.size(); j++) {
                mergeLog = new MergeLog(deviceTypeName, deviceDataOriginal);
                IDeviceInstance deviceInstanceReversed = deviceInstanceReversedList.get(j);

                if (deviceDataOriginal.compareTo(deviceInstanceReversed.getAttributeData(DEVICE_IDENTIFICATION)) == 0) {

                  dataList = new ArrayList<String>();
                  for (int l = 0; l < specificationAttributeList.size(); l++) {
                    dataList.add(processCellData(deviceInstanceOriginal, deviceInstanceReversed, l));
                  }
                  if (mergeLog.getDifferenceCount() > 0) mergeLogList.add(mergeLog);
                  deviceTypeOutput.newDeviceInstance().setData(dataList);
                  deviceInstanceReversedList.remove(j);

                  count++;

                  found = true;
                  break;
                }
              }

              // Processing of records which are existing in original file, but are missing in reversed file
              if (!found) {
                // An original with no partner is kept unchanged.
                dataList = new ArrayList<String>();
                for (int l = 0; l < specificationAttributeList.size(); l++) {
                  dataList.add(deviceInstanceOriginal.getAttributeData(specificationAttributeList.get(l).getSpecsPath()));
                }
                deviceTypeOutput.newDeviceInstance().setData(dataList);

                count++;
              }
            }

            // Processing a records which are existing in reversed file
            for (k = 0; k < deviceInstanceReversedList.size(); k++) {
              // Instances found only in the reversed spec are reported and left out.
              UABLogger.getLogger("UABLogger").log(
                  Level.WARNING,
                  "The object '" + deviceInstanceReversedList.get(k).getAttributeData(DEVICE_IDENTIFICATION) + "' (of type '" + deviceTypeName
                      + "') in the SPEC reversed was ignored since it doesn't exists in the SPEC original.", UserReportGenerator.type.PROGRAM);
            }
          }
        } catch (Exception ex) {
          UABLogger.getLogger("UABLogger").log(Level.SEVERE, "Errod during specifications merge: " + ex.getMessage(),
              UserReportGenerator.type.PROGRAM);
          setToNull();
          return;
        }
      }

      i++;
    }

    // Write header of document
    mergedSpec.getProjectDocumentation().setApplicationName(reversedSpec.getProjectDocumentation().getApplicationName());
    mergedSpec.getProjectDocumentation().setProjectDescription(reversedSpec.getProjectDocumentation().getProjectDescription());
    mergedSpec.getProjectDocumentation().setProjectName(reversedSpec.getProjectDocumentation().getProjectName());
    mergedSpec.getProjectDocumentation().setProjectOwner(reversedSpec.getProjectDocumentation().getProjectOwner());

    // Write input files to specification changes
    DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
    Date date = new Date();

    // Pattern.quote is needed because split takes a regular expression and a backslash separator
    // would otherwise be read as an escape; the last element is the file name.
    String[] refPath = originalSpecPath.split(Pattern.quote(File.separator));
    String[] revPath = reversedSpecPath.split(Pattern.quote(File.separator));

    ISpecChange specChange;

    // The reversed spec's change history is copied entry by entry into the merged spec.
    for (ISpecChange inputSpecChange : reversedSpec.getProjectDocumentation().getSpecChanges()) {
      specChange = mergedSpec.getProjectDocumentation().newSpecChange();
      specChange.setComments(inputSpecChange.getComments());
      specChange.setDate(inputSpecChange.getDate());
      specChange.setHtmlLink(inputSpecChange.getHtmlLabel(), inputSpecChange.getHtmlLink());
      specChange.setUser(inputSpecChange.getUser());
      specChange.setVersion(inputSpecChange.getVersion());
    }

    // One more entry records the operating-system user and today's date in the format above.
    specChange = mergedSpec.getProjectDocumentation().newSpecChange();
    specChange.setUser(System.getProperty("user.name"));
    specChange.setDate(dateFormat.format(date));
    // For a reversed path ending in "rev.xml" and an original ending in "orig.xml" the comment
    // names "rev.xml" and then "orig.xml".
    specChange.setComments("Specification merged from: '" + revPath[revPath.length - 1] + "' and '" + refPath[refPath.length - 1] + "'.");
  }


  /**
   * Main method for specification merge. It merge the original and reversed specification with configuration first will
   * be loaded and the result will be saved.
   * 
   * @param args arguments
   * @throws Exception in case of some problem (wrong xml format, file doesn't exist,...)
   */
  public static void main(String[] args) throws Exception {

    // An empty merge-config template is written only when the system property
    // specmerge.configTemplate names the file to write it to.
    String configTemplate = System.getProperty("specmerge.configTemplate");
    // The template is written in addition to the normal run; the merge below still requires its
    // four arguments.
    if (configTemplate != null) {
      FileOutputStream fileOutputStream = new FileOutputStream(configTemplate);

      JAXBContext jaxbContext = JAXBContext.newInstance(SpecMerge.class);

      Marshaller marshaller = jaxbContext.createMarshaller();

      marshaller.setProperty("jaxb.encoding", "UTF-8");
      marshaller.setProperty("jaxb.formatted.output", Boolean.TRUE);
      // An empty SpecMerge is marshalled as formatted UTF-8 XML to give a rule file skeleton.
      marshaller.marshal(new SpecMerge(), fileOutputStream);

      fileOutputStream.close();
    }

    System.out.println("Specifications merge started - v.1.0.0.");

    // Four arguments are required and a fifth, the rule file, is optional.
    if (args.length < 4) {
      System.out.println("Incorrect number of input parameters");
      System.out.println("Usage: SpecificationMerge <Original spec path> <Reversed spec path> <Merged spec path> <Spec type> (<Merge config>)");

      return;
    }

    XMLInstancesFacade mergedSpec = null;
    XMLInstancesFacade originalSpec = null;
    XMLInstancesFacade reversedSpec = null;

    String mergeConfig = "";

    // The rule file is read only when exactly five arguments are given; with more it is ignored.
    if (args.length == 5) {
      mergeConfig = args[4];
    }

    try {
      // Both inputs are opened before a resource is known, since the resource is derived from
      // them.
      originalSpec = new XMLInstancesFacade(args[0]);
    } catch (Exception ex) {
      System.out.println("Error when reading original spec  file: " + args[0]);
      return;
    }

    try {
      reversedSpec = new XMLInstancesFacade(args[1]);
    } catch (Exception ex) {
      System.out.println("Error when reading reversed spec file: " + args[1]);
      return;
    }

    String resourceNameReversed = reversedSpec.getResourcesName();
    String resourceVersionReversed = reversedSpec.getResourcesVersion();
    String resourceNameOriginal = originalSpec.getResourcesName();
    String resourceVersionOriginal = originalSpec.getResourcesVersion();

    // Both specs must name the same resource and version, which then selects the device type
    // definitions.
    if (resourceNameReversed.equals(resourceNameOriginal) && resourceVersionReversed.equals(resourceVersionOriginal)) {

      UabResource uabResource = new UabResource();
      // The resource jar is looked up relative to the working directory as
      // ../package/<name>-<version>.jar.
      String filePath = "../package/" + resourceNameReversed + "-" + resourceVersionReversed + ".jar";

      if (!new File(filePath).exists()) {
        System.out.println("Resource package " + resourceNameReversed + "-" + resourceVersionReversed + ".jar" + " doesn't exist. "
            + "Please put jar file to package freverseder.");
        return;
      }
      // The absolute path is formed from the user.dir property and the relative path checked
      // above.
      uabResource.setResourceFile(System.getProperty("user.dir") + File.separator + filePath);
      uabResource.setVersion(resourceVersionReversed);
      uabResource.setGroupId(resourceNameReversed);

      try {
        mergedSpec = new XMLInstancesFacade(uabResource, args[2]);
      } catch (Exception ex) {
        System.out.println("Error when creating output file: " + args[2]);
        return;
      }

      SpecificationMerge specMerge = new SpecificationMerge(uabResource);

      specMerge.setSpecs(originalSpec, reversedSpec, mergedSpec);
      specMerge.setSpecsPath(args[0], args[1], args[2]);

      // The fourth argument must be an integer code; 0, 1 and 2 select union, intersection and new
      // instances, a non-number makes main throw NumberFormatException, and any other value except
      // -1 runs the new-instances branch.
      specMerge.setMergeType(Integer.parseInt(args[3]));

      // A missing rule file only triggers this message; setMergeFile then fails to open it, logs a
      // warning and leaves the merge without rules.
      if (!("".equals(mergeConfig))) {
        if (!(new File(mergeConfig)).exists()) {
          System.out.println("Merge config file (" + args[4] + ") doesn't exist. Merging without configuration file.");
        }
      }

      if (!("".equals(mergeConfig))) specMerge.setMergeFile(mergeConfig);

      System.out.println("Original spec file: " + args[0]);
      System.out.println("Reversed spec file: " + args[1]);

      System.out.println("Ouput spec file: " + args[2]);
      System.out.println("Merge type: " + specMerge.getMergeTypeName());
      if (!("".equals(mergeConfig))) System.out.println("Merge config file: " + mergeConfig);

      // Command-line runs never skip blank reversed values.
      specMerge.mergeSpecifications(false);
      // Null if the merge stopped on an error; saveInstances then throws and the save error below
      // is reported.
      mergedSpec = specMerge.getMergedSpecification();

      try {
        mergedSpec.saveInstances();
      } catch (Exception ex) {
        System.out.println("Error when saving output file: " + args[2]);
        return;
      }

      try {
        String outputfile = args[2];
        // The difference log is written next to the output file: "out/merged.xml" gives
        // "out/mergeLog.txt", and a bare file name gives "mergeLog.txt" in the working directory.
        int cutPosition = outputfile.lastIndexOf(File.separator);

        if (cutPosition == -1)
          outputfile = "mergeLog.txt";
        else
          outputfile = outputfile.substring(0, cutPosition + 1) + "mergeLog.txt";

        FileWriter fstream = new FileWriter(outputfile);
        BufferedWriter out = new BufferedWriter(fstream);
        
        // Each logged instance is written as its name followed by one indented line per differing
        // attribute in the form "attribute old --> new".
        for (MergeLog mLog : specMerge.getMergeLog()){
          out.write(mLog.getDeviceName() + "\n");
          ArrayList<MergeLogValues> mValues = mLog.getDifferences();
          
          for(MergeLogValues mValue : mValues){
            out.write("    " + mValue.getAttributeName() + " " + mValue.getOldValue() + " --> "+ mValue.getNewValue() +  "\n");
          }
        }

        out.close();
      } catch (Exception ex) {
        System.out.println("Error when saving output log file.");
        return;
      }

      System.out.println("Specifications merge finished without problem.");
    } else {
      System.out.println("Versions of original and reversed spec are different. Cannot merge.");
    }
  }
}
