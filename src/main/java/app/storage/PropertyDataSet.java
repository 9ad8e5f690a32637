/*
 * Keeps an element's saved properties as name, kind and value, in insertion order, and converts
 * them to and from property child elements of an XML element. Single-valued kinds hold one String,
 * while the strings and refs kinds hold String arrays. Arrays are written as value children, with
 * a null entry marked by a null attribute. take records which names the element's own load read,
 * so getUntakenNames can report the rest afterwards.
 */
package app.storage;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The saved properties of one element: each a name, a kind and a value in text form. Element
 * references are kept as element ids. Written to and read from the element's XML entry as
 * {@code <property name=".." type="..">} children.
 */
public class PropertyDataSet
{
    public static final String STRING = "string";
    public static final String INT = "int";
    public static final String BOOLEAN = "boolean";
    public static final String STRINGS = "strings";
    public static final String REF = "ref";
    public static final String REFS = "refs";

    /**
     * The kinds and values maps share keys; put always writes both, so a name present in one is
     * present in the other.
     */
    private final Map<String, String> kinds = new LinkedHashMap<String, String>();
    private final Map<String, Object> values = new LinkedHashMap<String, Object>();
    /**
     * Holds the names marked by take; get does not add to it.
     */
    private final Set<String> taken = new HashSet<String>();

    /** Sets a value: a String for single kinds, a String[] for strings and refs. */
    public void put(String name, String kind, Object value)
    {
        kinds.put(name, kind);
        // Putting an existing name replaces its kind and value but keeps its first position in
        // iteration order.
        values.put(name, value);
    }

    public boolean contains(String name)
    {
        return values.containsKey(name);
    }

    public String getKind(String name)
    {
        return kinds.get(name);
    }

    /** The value of the name, marking it as read by the element's own load. */
    public Object take(String name)
    {
        // A name marked here without a stored value never appears in getUntakenNames, which lists
        // stored names only.
        taken.add(name);
        return values.get(name);
    }

    /** The names that no load has read. */
    public List<String> getUntakenNames()
    {
        List<String> names = new ArrayList<String>();
        // Example: with names a, b and c stored and only b taken, the result is a, c, in storage
        // order.
        for (String name : values.keySet()) {
            if (!taken.contains(name))
                names.add(name);
        }
        return names;
    }

    public Object get(String name)
    {
        return values.get(name);
    }

    public void writeTo(Element parent)
    {
        Document doc = parent.getOwnerDocument();
        for (Map.Entry<String, Object> e : values.entrySet()) {
            Element p = doc.createElement("property");
            p.setAttribute("name", e.getKey());
            p.setAttribute("type", kinds.get(e.getKey()));
            Object value = e.getValue();
            // Each array entry becomes its own value child, so a null entry stays distinct from
            // text. Any value that is neither a String array nor a String fails the cast below.
            if (value instanceof String[]) {
                for (String s : (String[]) value) {
                    Element v = doc.createElement("value");
                    if (s == null)
                        v.setAttribute("null", "true");
                    else
                        v.setTextContent(s);
                    p.appendChild(v);
                }
            } else {
                p.setTextContent((String) value);
            }
            parent.appendChild(p);
        }
    }

    public static PropertyDataSet readFrom(Element parent)
    {
        PropertyDataSet pds = new PropertyDataSet();
        NodeList nodes = parent.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++) {
            Node n = nodes.item(i);
            // Only direct child elements named property are read; text, comments and other
            // elements are skipped.
            if (!(n instanceof Element) || !"property".equals(n.getNodeName()))
                continue;
            Element p = (Element) n;
            String kind = p.getAttribute("type");
            Object value;
            // The type attribute decides the form of the value, mirroring writeTo. Every other
            // kind, including an unknown one, is read as plain text.
            if (STRINGS.equals(kind) || REFS.equals(kind)) {
                List<String> list = new ArrayList<String>();
                // getElementsByTagName searches all descendants of the property element, not only
                // its direct children.
                NodeList vs = p.getElementsByTagName("value");
                for (int j = 0; j < vs.getLength(); j++) {
                    Element v = (Element) vs.item(j);
                    // Entries marked null come back as null; the others come back as their text
                    // content.
                    list.add("true".equals(v.getAttribute("null")) ? null : v.getTextContent());
                }
                value = list.toArray(new String[list.size()]);
            } else {
                value = p.getTextContent();
            }
            // A name that repeats in the XML replaces the earlier entry.
            pds.put(p.getAttribute("name"), kind, value);
        }
        return pds;
    }
}
