/*
 * Converts between protocol XML strings and Java data. parseXML runs a namespace-aware SAX parser
 * over a string and reports everything only through the caller's handler. The two toXML overloads
 * build a <Message> with a <Head> and a <Body>; the head holds timestamp, sequence, command ID and
 * version "1", and the body comes from a map. The second overload also adds a <BubReqList>. Both
 * write compact XML and take their sequence numbers from the shared static Sequence counter.
 */
package com.torririo.android.utils;

import com.torririo.android.fwt.xml.factory.XMLBubble;

import java.io.IOException;
import java.io.StringReader;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.XMLWriter;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
 * XML帮助类
 */
public class XmlUtils {

    /**
     * Throwing here keeps the class usable only through its static members.
     */
    private XmlUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * 解析XML并使用hander处理
     * 
     * @param defaulthandler
     *            [DefaultHandler]
     * @param xml
     *            [String]
     */
    public static void parseXML(DefaultHandler defaulthandler, String xml) {
        // Declared outside the try so the finally block can close it whichever step fails.
        StringReader sr = null;
        try {
            SAXParserFactory factory = SAXParserFactory.newInstance();
            // With namespace awareness on, the handler receives namespace URIs and local names in
            // its element callbacks.
            factory.setNamespaceAware(true);
            SAXParser parser = factory.newSAXParser();
            XMLReader xmlReader = parser.getXMLReader();
            xmlReader.setContentHandler(defaulthandler);
            // 不加载外部实体
            xmlReader.setEntityResolver(new EntityResolver() {
                @Override
                public InputSource resolveEntity(String publicId, String systemId) {
                    return new InputSource(new StringReader(""));
                }
            });
            sr = new StringReader(xml);
            InputSource is = new InputSource(sr);
            // Handler callbacks run synchronously inside parse. A configuration, SAX or IO failure
            // is printed and swallowed, so the handler may have seen only part of the document
            // while the caller gets no signal.
            xmlReader.parse(is);
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (null != sr) {
                sr.close();
            }
        }
    }
    
    /**
     * Public, static and shared by both toXML overloads. It starts at 0, and each call writes the
     * current value and then adds one, so the first messages carry 0, 1, 2 and so on. Past
     * Integer.MAX_VALUE it wraps to a negative number.
     */
    public static int Sequence;

    /**
     * Map参数转XML. <Message>
     * <Head> <Timestamp>1296017683813</Timestamp>
     * <Sequence>0</Sequence> <CommandID>1001</CommandID>
     * <Version>1</Version> </Head>
     * <Body><UserID>14</UserID></Body> </Message>
     * 
     * @param commandID [String]
     * @param params
     *            Body参数[Map]
     * @return comment [String]
     */
    public static String toXML(String commandID, Map<String, Object> params) {
        org.dom4j.Document document = DocumentHelper.createDocument();
        Element root = DocumentHelper.createElement("Message");
        document.setRootElement(root);

        // head标签部分
        Element eleHead = root.addElement("Head");
        //时间
        eleHead.addElement("Timestamp").setText(
                "" + (System.currentTimeMillis()));
        //序号自增
        eleHead.addElement("Sequence").setText("" + (Sequence++));
        //交易代码
        eleHead.addElement("CommandID").setText(commandID);
        //版本号
        eleHead.addElement("Version").setText("1");

        // Body标签部分
        Element eleBody = root.addElement("Body");
        // Body elements follow the map's iteration order, so a LinkedHashMap keeps insertion order
        // while a HashMap does not. Each value is written as text through string concatenation, so
        // null becomes "null". A null map throws NullPointerException.
        for (Entry<String, Object> entry : params.entrySet()) {
            eleBody.addElement(entry.getKey()).setText(
                    "" + entry.getValue());
        }

        //紧凑格式输出
        OutputFormat format = OutputFormat.createCompactFormat();
        java.io.StringWriter strWriter = new java.io.StringWriter();
        // Compact format writes the document without added indentation or line breaks.
        XMLWriter xmlWriter = new XMLWriter(strWriter, format);
        try {
            // 写入生成的XML
            xmlWriter.write(document);
            // The string is taken before the finally block closes the writers; closing a
            // StringWriter does not clear it.
            return strWriter.toString();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (xmlWriter != null)
                    xmlWriter.close();
                if (strWriter != null)
                    strWriter.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // The empty string is returned only when writing the document throws an IOException.
        return "";
    }

    /**
     * Map参数及气泡数据转XML. <Message>
     * <Head> <Timestamp>1296017683813</Timestamp>
     * <Sequence>0</Sequence> <CommandID>1001</CommandID>
     * <Version>1</Version> </Head> <Body><UserID>14</UserID>
     * <BubReqList> <BubList><ClassIDs></ClassIDs><ClassType></ClassType>
     * <Times></Times></BubList> </BubReqList> </Body> </Message>
     * 
     * @param commandID [String]
     * @param params
     *            Body参数[Map]
     * @param bubbles
     *            气泡数据集合[XMLBubble]
     * @return comment [String]
     * @see XMLBubble
     */
    public static String toXML(String commandID, Map<String, Object> params,
            List<XMLBubble> bubbles) {
        org.dom4j.Document document = DocumentHelper.createDocument();
        Element root = DocumentHelper.createElement("Message");
        document.setRootElement(root);

        // head标签部分
        Element eleHead = root.addElement("Head");
        eleHead.addElement("Timestamp").setText(
                "" + (System.currentTimeMillis()));
        eleHead.addElement("Sequence").setText("" + (Sequence++));
        eleHead.addElement("CommandID").setText(commandID);
        eleHead.addElement("Version").setText("1");

        // Body标签部分
        Element eleBody = root.addElement("Body");
        for (Entry<String, Object> entry : params.entrySet()) {
            eleBody.addElement(entry.getKey()).setText(
                    "" + entry.getValue());
        }
        // 气泡数据集合
        Element eleBub = eleBody.addElement("BubReqList");
        // Each bubble becomes one <BubList> holding ClassIDs, ClassType and Times in that order.
        // An empty list still leaves an empty <BubReqList>, and a null list throws
        // NullPointerException.
        for (int i = 0; i < bubbles.size(); i++) {
            Element eleBubList = eleBub.addElement("BubList");
            XMLBubble bubble = bubbles.get(i);
            eleBubList.addElement("ClassIDs").setText(
                    "" + bubble.getClassIDs());
            eleBubList.addElement("ClassType").setText(
                    "" + bubble.getClassType());
            eleBubList.addElement("Times").setText("" + bubble.getTimes());
        }

        //紧凑格式输出
        OutputFormat format = OutputFormat.createCompactFormat();
        java.io.StringWriter strWriter = new java.io.StringWriter();
        XMLWriter xmlWriter = new XMLWriter(strWriter, format);
        try {
            // 写入生成的XML
            xmlWriter.write(document);
            return strWriter.toString();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (xmlWriter != null)
                    xmlWriter.close();
                if (strWriter != null)
                    strWriter.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return "";
    }

}
