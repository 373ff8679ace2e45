/*
 * Binds the dataBlock XML element for JAXB through field access, so JAXB fills the variables list
 * directly and bypasses the getter. getVariables creates that list lazily and returns the same
 * live list each time, so callers such as the instance lookup by device type read from it, and
 * anything added to it stays in the block.
 */
package generated;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "dataBlock")
public class DataBlock
{

	// Only the variables children are kept; other children are ignored.
	@XmlElementRef(name = "variables", type = Variables.class, required = false)
	protected List<Variables> variables;

	public List<Variables> getVariables()
	{
		// The field is still null when the element had no variables children, so creating it here
		// means a block without variables yields an empty list rather than null.
		if (this.variables == null)
		{
			this.variables = new ArrayList<Variables>();
		}
		return this.variables;
	}

}
