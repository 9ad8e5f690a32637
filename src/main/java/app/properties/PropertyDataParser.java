/*
 * Parses an XML string with the JDK DOM parser and hands the root element to
 * PropertyDataSet.readFrom, wrapping the result in a PropertyObject. Every failure reaches the
 * caller as PropertyDataException.
 */
package app.properties;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import org.xml.sax.InputSource;

import app.properties.model.PropertyObject;
import app.storage.PropertyDataSet;

/**
 * Reads the stored data of an element (its entry in the project file: an element with property
 * children) into a PropertyObject.
 */
public final class PropertyDataParser
{
    private PropertyDataParser()
    {
    }

    public static PropertyObject parse(String data) throws PropertyDataException
    {
        if (data == null)
            throw new PropertyDataException("No property data", null);
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            // With DOCTYPE declarations disallowed, the parser rejects any input that contains
            // one, so no DTD or external entity is read; that rejection also ends as a
            // PropertyDataException.
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            org.w3c.dom.Element root = factory.newDocumentBuilder()
                    .parse(new InputSource(new StringReader(data))).getDocumentElement();
            return new PropertyObject(PropertyDataSet.readFrom(root));
        } catch (Exception e) {
            throw new PropertyDataException("Cannot read property data", e);
        }
    }
}
