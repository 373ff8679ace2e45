/*
 * Binds the root XML element outputParameters for JAXB, but the class has no fields, so
 * unmarshalling keeps none of its content.
 */
package generated;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "outputParameters")
public class OutputParameters
{
}
