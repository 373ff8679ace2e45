/*
 * Declares an empty public class with no fields, methods or JAXB annotations.
 */
package generated;

public class DescIOB
{
}
