/*
 * Turns an XML stream into a tree of XMPPNode objects rooted at a node of the given class, calling
 * onElementClosed so subclasses can act as elements finish. Elements that XMPPNodeFactory
 * recognises become nodes on nodeStack attached to their parent. Unrecognised ones are tracked
 * only by name on nameStack. flagStack records, for each open element, which stack it went on, so
 * endElement pops the right one.
 */
package com.meltavex.mobile.android.network.talk.messagecenter;

import android.text.TextUtils;

import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;
import com.meltavex.mobile.android.network.talk.xmpp.XMPPNodeFactory;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Stack;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class XMLParser extends DefaultHandler {
    private static final SAXParserFactory factory = SAXParserFactory.newInstance();

    static {
        // startElement takes the element's local name, which a parser gives only when namespace aware.
        factory.setNamespaceAware(true);
    }
    XMPPNode root;
    private final SAXParser saxParser;
    private Stack nodeStack;
    private Stack nameStack;
    private Stack flagStack;
    private StringBuilder textBuffer;
    private Class rootClass;

    protected void onElementClosed(int depth) {
    }

    public void characters(char[] buff, int offset, int len) {
        this.textBuffer.append(new String(buff, offset, len));
    }

    public void endElement(String uri, String localName, String name) {
        String text = this.textBuffer.toString();
        // Text goes to the innermost recognised node even when an unrecognised element closes, so
        // the text of an unknown child lands on its known parent.
        if (!(this.nodeStack.isEmpty() || TextUtils.isEmpty(text))) {
            XMPPNode top = (XMPPNode) this.nodeStack.peek();
            top.setValue(Utils.unescape(text));
            this.textBuffer.delete(0, text.length());
        }
        if (((Boolean) this.flagStack.pop()).booleanValue()) {
            this.nodeStack.pop();
        } else {
            this.nameStack.pop();
        }
        // The callback fires only outside any unrecognised element, with depth as the count of
        // recognised nodes still open: 0 after the root closes, 1 after a child of the root.
        if (this.nameStack.isEmpty()) {
            onElementClosed(this.nodeStack.size());
        }
    }

    public XMLParser(Class rootClazz) {
        this.nodeStack = new Stack();
        this.nameStack = new Stack();
        this.flagStack = new Stack();
        this.textBuffer = new StringBuilder();
        // A failure creating the parser is ignored and leaves saxParser null.
        SAXParser parser = null;
        try {
            parser = factory.newSAXParser();
        } catch (Exception e) {
        }
        this.saxParser = parser;
        this.rootClass = rootClazz;
    }

    public final void parseStream(InputStream stream) throws IOException, SAXException {
        this.saxParser.parse(stream, this);
    }

    public final XMPPNode getRoot() {
        return this.root;
    }

    public final void parse(String xml) {
        try {
            this.saxParser.parse(new ByteArrayInputStream(xml.getBytes()), this);
        } catch (Throwable th) {
            // sneakyThrow always throws, letting checked SAX and I/O exceptions escape undeclared;
            // the throw keyword only satisfies the compiler.
            throw XMLParser.<RuntimeException>sneakyThrow(th);
        }
    }

    public void startDocument() {
        // Resetting here lets one instance be reused for each new stream.
        this.root = null;
        this.nodeStack.clear();
        this.nameStack.clear();
        this.flagStack.clear();
    }

    public void startElement(String uri, String localName, String name, Attributes attributes) {
        XMPPNode elem = XMPPNodeFactory.createNode(localName);
        this.flagStack.push(elem != null);
        if (elem == null) {
            this.nameStack.push(localName);
        } else {
            elem.mapAttribute(attributes);
            if (!TextUtils.isEmpty(uri)) {
                elem.mapNs("xmlns", uri);
            }
            if (this.nodeStack.isEmpty()) {
                if (this.rootClass.isInstance(elem)) {
                    this.root = elem;
                } else {
                    this.root = null;
                    this.nameStack.push(localName);
                    this.flagStack.pop();
                    this.flagStack.push(Boolean.valueOf(false));
                }
            } else {
                ((XMPPNode) this.nodeStack.peek()).addChildNode(elem);
            }
            this.nodeStack.push(elem);
        }
        // Text before a child's start tag is dropped, so an element keeps only text after its last
        // opening tag.
        this.textBuffer.delete(0, this.textBuffer.length());
    }

    // Rethrows any throwable, checked or not, without declaring it.
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
        throw (E) thrown;
    }
}
