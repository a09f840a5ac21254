/*
 * Stand-in for the maker's framework (com.rt.hightec.framework.common.core), which cannot be had:
 * finds the implementations of an extension point in the plugin.xml files on the class path, in
 * place of the Eclipse extension registry.
 */
package com.rt.hightec.framework.common.core.extensionpoints;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ExtensionLoader {

    private final String pointId;
    private final String elementName;

    public ExtensionLoader(String pointId, String elementName) {
        this.pointId = pointId;
        this.elementName = elementName;
    }

    /**
     * Each element named elementName with a class attribute inside an extension of pointId, in
     * the order of the plugin.xml files and their elements.
     */
    public List<ExtensionPointImplementation> loadImplementations() throws Exception {
        ClassLoader loader = ExtensionLoader.class.getClassLoader();
        DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
        List<ExtensionPointImplementation> result = new ArrayList<ExtensionPointImplementation>();
        Enumeration<URL> urls = loader.getResources("plugin.xml");
        while (urls.hasMoreElements()) {
            Document document;
            try (InputStream in = urls.nextElement().openStream()) {
                document = builder.parse(in);
            }
            NodeList extensions = document.getElementsByTagName("extension");
            for (int i = 0; i < extensions.getLength(); i++) {
                Element extension = (Element) extensions.item(i);
                if (pointId.equals(extension.getAttribute("point"))) {
                    addImplementations(extension, loader, result);
                }
            }
        }
        return result;
    }

    private void addImplementations(Element extension, ClassLoader loader, List<ExtensionPointImplementation> result) {
        NodeList children = extension.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            Node child = children.item(i);
            if (child instanceof Element && elementName.equals(child.getNodeName())
                    && ((Element) child).hasAttribute("class")) {
                result.add(new ExtensionPointImplementation(((Element) child).getAttribute("class"), loader));
            }
        }
    }
}
