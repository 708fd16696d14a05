/*
 * Wraps the JVM's built-in SAX factory, turning namespace awareness on once and passing parser
 * creation and feature calls straight through to it.
 */
package com.teldarix.learn_to_draw;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;

/**
 * Test support: Android's SAXParserFactory reads namespaces, the JVM's does not by default, and
 * androidsvg finds no SVG elements without them. Registered in
 * META-INF/services/javax.xml.parsers.SAXParserFactory of the test resources.
 */
public class NamespaceAwareSaxParserFactory extends SAXParserFactory {
    /**
     * newDefaultInstance bypasses the service lookup, so this class is never asked to build
     * another instance of itself.
     */
    private final SAXParserFactory factory = SAXParserFactory.newDefaultInstance();

    public NamespaceAwareSaxParserFactory() {
        // Every parser made later inherits this setting, because newSAXParser uses the wrapped
        // factory's current state.
        factory.setNamespaceAware(true);
    }

    @Override
    public SAXParser newSAXParser() throws ParserConfigurationException, SAXException {
        return factory.newSAXParser();
    }

    @Override
    public void setFeature(String name, boolean value)
            throws ParserConfigurationException, SAXNotRecognizedException, SAXNotSupportedException {
        factory.setFeature(name, value);
    }

    @Override
    public boolean getFeature(String name)
            throws ParserConfigurationException, SAXNotRecognizedException, SAXNotSupportedException {
        return factory.getFeature(name);
    }
}
