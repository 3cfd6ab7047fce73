/*
 * Builds an XMPPNode tree from an XML string using SAX callbacks. startElement asks
 * XMPPNodeFactory for a node by local name: known names become nodes attached as children of the
 * innermost open node, and unknown names are pushed on nameStack. isNodeStack records, for each
 * open element, which of the two stacks it was pushed on, so endElement pops the matching one.
 * Text collects in textBuffer and is stored, unescaped, on the innermost open node when an element
 * ends. Call parse first, then getRootNode.
 */
package com.meltavex.sdk.talk.messagecenter;

import android.text.TextUtils;

import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;
import com.meltavex.sdk.talk.xmpp.XMPPNodeFactory;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Stack;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public class XMLParser extends DefaultHandler {
  private Stack<XMPPNode> nodeStack = new Stack<XMPPNode>();
  private Stack<String> nameStack = new Stack<String>();
  private Stack<Boolean> isNodeStack = new Stack<Boolean>();
  private StringBuilder textBuffer = new StringBuilder();

  private XMPPNode rootNode;
  private final SAXParser parser;

  /**
   * One static factory is shared by every instance.
   */
  private static final SAXParserFactory saxParserFactory = SAXParserFactory.newInstance();

  static {
    // startElement takes the element's local name, which a parser gives only when namespace aware.
    saxParserFactory.setNamespaceAware(true);
  }
  private Class targetClass;

  public XMLParser(Class targetClass) {
    SAXParser tmpSAXP = null;

    try {
      tmpSAXP = saxParserFactory.newSAXParser();
      // server-supplied XML must not pull in external entities
      XMLReader reader = tmpSAXP.getXMLReader();
      reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
      reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
    } catch (Exception e) {
    }

    this.parser = tmpSAXP;
    this.targetClass = targetClass;
  }

  /**
   * SAX may split one run of text across several calls, so the pieces are appended.
   */
  public void characters(char[] ch, int start, int length) {
    textBuffer.append(new String(ch, start, length));
  }

  public void endElement(String uri, String localName, String qName) {
    String text = textBuffer.toString();
    // The buffer is cleared at each startElement, so only text since the latest element start is
    // kept. In <a>x<b>y</b></a>, the x is dropped when b starts and y goes to b.
    if ((!this.nodeStack.isEmpty()) && (!TextUtils.isEmpty(text))) {
      XMPPNode node = this.nodeStack.peek();
      node.setValue(Utils.unescape(text));

      textBuffer.delete(0, text.length());
    }

    boolean isNode = isNodeStack.pop();
    if (isNode) {
      nodeStack.pop();
    } else {
      nameStack.pop();
    }

    if (this.nameStack.isEmpty()) {
      this.nodeStack.size();
    }
  }

  public final void parse(String xmlContent) throws IOException, SAXException {
    // getBytes uses the platform default charset.
    this.parser.parse(new ByteArrayInputStream(xmlContent.getBytes()), this);
  }

  /**
   * Resets the root and the stacks so one parser instance can be reused across parse calls.
   */
  public void startDocument() {
    this.rootNode = null;
    this.nodeStack.clear();
    this.nameStack.clear();
    this.isNodeStack.clear();
  }

  public void startElement(String uri, String localName, String qName, Attributes attributes) {
    XMPPNode parentNode = null;
    XMPPNode node = XMPPNodeFactory.createNode(localName);
    boolean isNodePushed = node != null;

    this.isNodeStack.push(Boolean.valueOf(isNodePushed));

    if (!isNodePushed) {
      this.nameStack.push(localName);

    } else {
      node.mapAttribute(attributes);

      if (!TextUtils.isEmpty(uri)) {
        // A non-empty namespace URI is stored on the node under the name xmlns.
        node.mapNs("xmlns", uri);
      }
      // The first node seen while the node stack is empty becomes the root only if it is an
      // instance of targetClass. Otherwise rootNode stays null and the element is recorded as a
      // name.
      if (nodeStack.isEmpty()) {
        if (targetClass.isInstance(node)) {
          this.rootNode = node;
        } else {
          this.rootNode = null;
          this.nameStack.push(localName);
          this.isNodeStack.pop();
          this.isNodeStack.push(Boolean.valueOf(false));
        }
      } else {
        parentNode = this.nodeStack.peek();
        parentNode.addChildNode(node);
      }
      this.nodeStack.push(node);
    }
    this.textBuffer.delete(0, this.textBuffer.length());
  }

  public final XMPPNode getRootNode() {
    return this.rootNode;
  }
}
