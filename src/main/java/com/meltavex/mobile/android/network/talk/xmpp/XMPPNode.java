package com.meltavex.mobile.android.network.talk.xmpp;

import com.meltavex.mobile.android.network.talk.db.orm.serializer.SerializeSubClass;

import org.xml.sax.Attributes;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * An XML element. Its subclasses bind names with @Xml: String fields hold the element's
 * attributes (or the text of a child element of that name), node fields and list fields hold its
 * child elements. Every child that is added is also kept in mChilds, in document order.
 */
@SerializeSubClass
public class XMPPNode implements Serializable {
    private static final long serialVersionUID = 1L;
    private static final Map<Class<?>, List<Field>> XML_FIELDS = new HashMap<Class<?>, List<Field>>();

    private final String nodeName;
    private String value;
    /**
     * Set by addChildNode; sortChilds orders children by it.
     */
    private int location;
    private XMPPNode parent;
    private final LinkedHashMap<String, String> attributes = new LinkedHashMap<String, String>();
    /**
     * Raw list of XMPPNode objects; toXMLString skips anything else in it.
     */
    public LinkedList mChilds = new LinkedList();

    public XMPPNode(String nodeName) {
        this.nodeName = nodeName;
    }

    public String getNodeName() {
        return nodeName;
    }

    public String getValue() {
        return value;
    }

    /**
     * Also fills the parent's String field named like this node, but only while that field is
     * null, so an attribute of the same name, which is mapped first, is kept. A node with no
     * parent yet fills nothing.
     */
    public void setValue(String value) {
        this.value = value;
        if (parent != null) {
            Field field = parent.field(nodeName, String.class);
            if (field != null && parent.get(field) == null) {
                parent.set(field, value);
            }
        }
    }

    public String getId() {
        return attributes.get("id");
    }

    /**
     * This node's index among its parent's children.
     */
    public int getLocation() {
        return location;
    }

    /**
     * Uses the qualified name when the local name is empty. Attributes with a matching String
     * field go to the field; the others are kept in document order for toXMLString.
     */
    public void mapAttribute(Attributes attrs) {
        for (int i = 0; i < attrs.getLength(); i++) {
            String name = attrs.getLocalName(i);
            if (name == null || name.length() == 0) {
                name = attrs.getQName(i);
            }
            Field field = field(name, String.class);
            if (field != null) {
                set(field, attrs.getValue(i));
            } else {
                attributes.put(name, attrs.getValue(i));
            }
        }
    }

    /**
     * A namespace declaration is kept as an attribute named by its prefix.
     */
    public void mapNs(String prefix, String uri) {
        attributes.put(prefix, uri);
    }

    @SuppressWarnings("unchecked")
    public void addChildNode(XMPPNode child) {
        child.parent = this;
        child.location = mChilds.size();
        mChilds.add(child);
        for (Field field : xmlFields(getClass())) {
            if (!name(field).equals(child.nodeName)) {
                continue;
            }
            if (Collection.class.isAssignableFrom(field.getType())) {
                Collection list = (Collection) get(field);
                if (list != null) {
                    list.add(child);
                    return;
                }
            } else if (field.getType().isInstance(child)) {
                set(field, child);
                return;
            }
        }
    }

    /**
     * Called before the node is written; subclasses bring their fields up to date here.
     */
    public void finishSetValues() {
    }

    /**
     * Restores the order in which children were added. Locations are non-negative, so subtracting
     * them cannot overflow.
     */
    public void sortChilds() {
        Collections.sort(mChilds, new Comparator<XMPPNode>() {
            @Override
            public int compare(XMPPNode a, XMPPNode b) {
                return a.location - b.location;
            }
        });
    }

    /**
     * Fields and attributes are left as they are.
     */
    public void clear() {
        mChilds.clear();
        value = null;
    }

    /**
     * Attributes come from non-null String fields first, then from the attributes map. Children
     * are written in this order: node fields, then collection fields, then mChilds. A node met
     * twice is written once, at its first place.
     */
    public String toXMLString() {
        StringBuilder xml = new StringBuilder("<").append(nodeName);
        List<XMPPNode> children = new ArrayList<XMPPNode>();
        IdentityHashMap<XMPPNode, Boolean> seen = new IdentityHashMap<XMPPNode, Boolean>();
        for (Field field : xmlFields(getClass())) {
            Object v = get(field);
            if (v instanceof String) {
                appendAttribute(xml, name(field), (String) v);
            } else if (v instanceof XMPPNode) {
                addChild(children, seen, v);
            } else if (v instanceof Collection) {
                for (Object item : (Collection) v) {
                    addChild(children, seen, item);
                }
            }
        }
        for (Map.Entry<String, String> attribute : attributes.entrySet()) {
            appendAttribute(xml, attribute.getKey(), attribute.getValue());
        }
        for (Object child : mChilds) {
            addChild(children, seen, child);
        }
        // Only a null value with no children self-closes; an empty value writes <a></a>.
        if (children.isEmpty() && value == null) {
            return xml.append("/>").toString();
        }
        xml.append('>');
        if (value != null) {
            xml.append(escape(value));
        }
        for (XMPPNode child : children) {
            xml.append(child.toXMLString());
        }
        return xml.append("</").append(nodeName).append('>').toString();
    }

    private static void addChild(List<XMPPNode> children, IdentityHashMap<XMPPNode, Boolean> seen, Object child) {
        // Matched by identity, so equal but distinct nodes are both written.
        if (child instanceof XMPPNode && seen.put((XMPPNode) child, Boolean.TRUE) == null) {
            children.add((XMPPNode) child);
        }
    }

    private static void appendAttribute(StringBuilder xml, String name, String value) {
        xml.append(' ').append(name).append("=\"").append(escape(value)).append('"');
    }

    /**
     * & is escaped first, so the & of the entities added after it is not escaped again: "<" gives
     * "&lt;", not "&amp;lt;".
     */
    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&apos;");
    }

    /**
     * The type must match exactly, so a String lookup never finds a field of another type.
     */
    private Field field(String name, Class<?> type) {
        for (Field field : xmlFields(getClass())) {
            if (field.getType() == type && name(field).equals(name)) {
                return field;
            }
        }
        return null;
    }

    private static String name(Field field) {
        // Called only on fields from xmlFields, which all carry @Xml.
        return field.getAnnotation(Xml.class).value();
    }

    private Object get(Field field) {
        try {
            return field.get(this);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private void set(Field field, Object v) {
        try {
            field.set(this, v);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Walks from the class up to XMPPNode, which is not scanned, so a subclass's own fields come
     * before those it inherits.
     */
    private static synchronized List<Field> xmlFields(Class<?> type) {
        List<Field> fields = XML_FIELDS.get(type);
        if (fields == null) {
            fields = new ArrayList<Field>();
            for (Class<?> c = type; c != XMPPNode.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    if (field.isAnnotationPresent(Xml.class)) {
                        field.setAccessible(true);
                        fields.add(field);
                    }
                }
            }
            XML_FIELDS.put(type, fields);
        }
        return fields;
    }
}
