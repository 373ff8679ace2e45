package generated;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlElementRefs;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * This is the root element of the exchange file; fields are accessed directly, as in FBSource.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "content" })
@XmlRootElement(name = "FEFExchangeFile")
public class FEFExchangeFile
{

	// All top-level sections go into one list in document order, with any number of each kind.
	// There is no JAXBElement entry here, so every item is expected to be an instance of one of
	// these fourteen classes. Any other type has no element mapping in this list.
	@XmlElementRefs(
	{ @XmlElementRef(name = "fileHeader", type = FileHeader.class, required = false),
			@XmlElementRef(name = "Motion", type = Motion.class, required = false),
			@XmlElementRef(name = "logicConf", type = LogicConf.class, required = false),
			@XmlElementRef(name = "IOConf", type = IOConf.class, required = false),
			@XmlElementRef(name = "settings", type = Settings.class, required = false),
			@XmlElementRef(name = "comm", type = Comm.class, required = false),
			@XmlElementRef(name = "IOScreen", type = IOScreen.class, required = false),
			@XmlElementRef(name = "DTMRoot", type = DTMRoot.class, required = false),
			@XmlElementRef(name = "commParameters", type = CommParameters.class, required = false),
			@XmlElementRef(name = "dataBlock", type = DataBlock.class, required = false),
			@XmlElementRef(name = "FBSource", type = FBSource.class, required = false),
			@XmlElementRef(name = "program", type = Program.class, required = false),
			@XmlElementRef(name = "contentHeader", type = ContentHeader.class, required = false),
			@XmlElementRef(name = "DDTSource", type = DDTSource.class, required = false) })
	protected List<Object> content;

	/**
	 * Gets the value of the content property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to
	 * the returned list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for
	 * the content property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getContent().add(newItem);
	 * </pre>
	 *
	 *
	 * <p>
	 * Objects of the following type(s) are allowed in the list {@link IOScreen } {@link FBSource } {@link Program }
	 * {@link FileHeader } {@link CommParameters } {@link Comm } {@link LogicConf } {@link Motion } {@link DTMRoot }
	 * {@link ContentHeader } {@link DDTSource } {@link IOConf } {@link DataBlock } {@link Settings }
	 *
	 *
	 */
	public List<Object> getContent()
	{
		// Never returns null. A file with no sections still yields an empty, modifiable list.
		if (this.content == null)
		{
			this.content = new ArrayList<Object>();
		}
		return this.content;
	}

}
