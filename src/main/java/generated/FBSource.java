package generated;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlElementRefs;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * With field access, JAXB reads and writes these fields directly, so the getters and setters below
 * are not run during marshalling or unmarshalling.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "content" })
@XmlRootElement(name = "FBSource")
public class FBSource
{

	// All child elements share one list, kept in document order; each kind may repeat or be
	// absent. A comment child comes in as a JAXBElement<String> named "comment" (built by
	// ObjectFactory.createComment); the other children come in as instances of their own classes.
	@XmlElementRefs(
	{ @XmlElementRef(name = "inputParameters", type = InputParameters.class, required = false),
			@XmlElementRef(name = "outputParameters", type = OutputParameters.class, required = false),
			@XmlElementRef(name = "privateLocalVariables", type = PrivateLocalVariables.class, required = false),
			@XmlElementRef(name = "inOutParameters", type = InOutParameters.class, required = false),
			@XmlElementRef(name = "FBProgram", type = FBProgram.class, required = false),
			@XmlElementRef(name = "publicLocalVariables", type = PublicLocalVariables.class, required = false),
			@XmlElementRef(name = "attribute", type = Attribute.class, required = false),
			@XmlElementRef(name = "comment", type = JAXBElement.class, required = false) })
	protected List<Object> content;
	// BigDecimal keeps the decimal text exactly. For example, "1.10" keeps scale 2 instead of
	// becoming a binary double.
	@XmlAttribute(required = true)
	protected BigDecimal version;
	@XmlAttribute(required = true)
	protected String nameOfFBType;
	// Held as plain text; nothing here parses or checks its format.
	@XmlAttribute(required = true)
	protected String dateTime;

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
	 * Objects of the following type(s) are allowed in the list {@link InputParameters } {@link JAXBElement
	 * }{@code <}{@link String }{@code >} {@link JAXBElement }{@code <}{@link String }{@code >} {@link FBProgram }
	 * {@link PublicLocalVariables } {@link JAXBElement }{@code <}{@link String }{@code >} {@link Attribute }
	 * {@link OutputParameters } {@link InOutParameters } {@link PrivateLocalVariables }
	 * 
	 * 
	 */
	public List<Object> getContent()
	{
		// Never returns null. The list is created on first call, so callers can add to it without
		// checking for null first.
		if (this.content == null)
		{
			this.content = new ArrayList<Object>();
		}
		return this.content;
	}

	/**
	 * Gets the value of the version property.
	 * 
	 * @return possible object is {@link BigDecimal }
	 * 
	 */
	public BigDecimal getVersion()
	{
		return version;
	}

	/**
	 * Sets the value of the version property.
	 * 
	 * @param value
	 *        allowed object is {@link BigDecimal }
	 * 
	 */
	public void setVersion(BigDecimal value)
	{
		this.version = value;
	}

	/**
	 * Gets the value of the nameOfFBType property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getNameOfFBType()
	{
		return nameOfFBType;
	}

	/**
	 * Sets the value of the nameOfFBType property.
	 * 
	 * @param value
	 *        allowed object is {@link String }
	 * 
	 */
	public void setNameOfFBType(String value)
	{
		this.nameOfFBType = value;
	}

	/**
	 * Gets the value of the dateTime property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getDateTime()
	{
		return dateTime;
	}

	/**
	 * Sets the value of the dateTime property.
	 * 
	 * @param value
	 *        allowed object is {@link String }
	 * 
	 */
	public void setDateTime(String value)
	{
		this.dateTime = value;
	}

}
