package generated;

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
 * The root element name is lowercase "variables", while the class name is capitalised; this
 * mapping sets the name used in XML.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "content" })
@XmlRootElement(name = "variables")
public class Variables
{

	// Child elements are kept in document order, and each may repeat or be absent. A comment entry
	// is a JAXBElement<String> from ObjectFactory.createComment; the others are instances of their
	// own classes.
	@XmlElementRefs(
	{ @XmlElementRef(name = "instanceElementDesc", type = InstanceElementDesc.class, required = false),
			@XmlElementRef(name = "variableInit", type = VariableInit.class, required = false),
			@XmlElementRef(name = "attribute", type = Attribute.class, required = false),
			@XmlElementRef(name = "comment", type = JAXBElement.class, required = false) })
	protected List<Object> content;
	// typeName and name are marked required. However, their setters accept null, and nothing in
	// this class checks them.
	@XmlAttribute(required = true)
	protected String typeName;
	// This is the only optional attribute here. It is null when absent from the input, and a null
	// value is left out of the written XML.
	@XmlAttribute
	protected String topologicalAddress;
	@XmlAttribute(required = true)
	protected String name;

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
	 * Objects of the following type(s) are allowed in the list {@link JAXBElement }{@code <}{@link String }{@code >}
	 * {@link Attribute } {@link InstanceElementDesc } {@link VariableInit }
	 * 
	 * 
	 */
	public List<Object> getContent()
	{
		// Never returns null. The list is created on first access, so getContent().add(...) always
		// works.
		if (this.content == null)
		{
			this.content = new ArrayList<Object>();
		}
		return this.content;
	}

	/**
	 * Gets the value of the typeName property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getTypeName()
	{
		return typeName;
	}

	/**
	 * Sets the value of the typeName property.
	 * 
	 * @param value
	 *        allowed object is {@link String }
	 * 
	 */
	public void setTypeName(String value)
	{
		this.typeName = value;
	}

	/**
	 * Gets the value of the topologicalAddress property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getTopologicalAddress()
	{
		return topologicalAddress;
	}

	/**
	 * Sets the value of the topologicalAddress property.
	 * 
	 * @param value
	 *        allowed object is {@link String }
	 * 
	 */
	public void setTopologicalAddress(String value)
	{
		this.topologicalAddress = value;
	}

	/**
	 * Gets the value of the name property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getName()
	{
		return name;
	}

	/**
	 * Sets the value of the name property.
	 * 
	 * @param value
	 *        allowed object is {@link String }
	 * 
	 */
	public void setName(String value)
	{
		this.name = value;
	}

}
