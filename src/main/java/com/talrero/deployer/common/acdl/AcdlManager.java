/*
 * Reads and writes an AcdlCompositeAsset as UTF-8 XML through JAXB. saveToFile opens a file writer
 * and hands it to marshal, which first calls organize() on the asset and then writes indented XML.
 * loadFromFile opens a file stream, and loadFromInputStream decodes it as UTF-8 and passes the
 * reader to unmarshal, which parses through a StAX reader with DTDs and external entities turned
 * off. Both marshal and unmarshal switch the thread's context class loader to this class's loader
 * for the JAXB call and restore it in a finally block.
 */
package com.talrero.deployer.common.acdl;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.PropertyException;
import javax.xml.bind.Unmarshaller;
import javax.xml.stream.XMLInputFactory;

public class AcdlManager {

    private static final String CHARACTER_SET_UTF_8 = "UTF-8";

    /**
     * Two nulls count as equal and a null never equals a value, so equal(null, "a") is false.
     */
    protected static boolean equal(Object one, Object other) {
        return one == null && other == null ||
                (one != null && other != null && one.equals(other));
    }

    public void saveToFile(String path, AcdlCompositeAsset acdlCompositeAsset)
            throws IOException, PropertyException, JAXBException {
        // Stays null if opening the file throws, so the finally block skips close.
        Writer w = null;
        try {
            w = new OutputStreamWriter(new FileOutputStream(path), CHARACTER_SET_UTF_8);
            marshal(acdlCompositeAsset, w);
            w.flush();
        } finally {
            if (w != null) {
                w.close();
            }
        }
    }

    public AcdlCompositeAsset loadFromFile(String path) throws Exception {
        return loadFromInputStream(new FileInputStream(path));
    }

    /**
     * Closing the reader also closes the caller's stream.
     */
    public AcdlCompositeAsset loadFromInputStream(InputStream in) throws Exception {
        AcdlCompositeAsset acdlCompositeAsset = null;
        Reader r = null;
        try {
            r = new InputStreamReader(in, CHARACTER_SET_UTF_8);
            // Throws ClassCastException if the XML root is not an AcdlCompositeAsset.
            acdlCompositeAsset = (AcdlCompositeAsset) unmarshal(r);
        } finally {
            if (r != null) {
                r.close();
            }
        }

        return acdlCompositeAsset;
    }

    protected void marshal(AcdlCompositeAsset acdlCompositeAsset, Writer w) throws PropertyException, JAXBException {
        // Runs before any JAXB work, so the asset is changed even if marshalling fails.
        acdlCompositeAsset.organize();

        ClassLoader savedCCL = Thread.currentThread().getContextClassLoader();
        // JAXB resolves classes through the context loader, so this class's loader is used for the
        // call.
        Thread.currentThread().setContextClassLoader(this.getClass().getClassLoader());
        try {
            JAXBContext jc = JAXBContext.newInstance(AcdlCompositeAsset.class);
            Marshaller m = jc.createMarshaller();
            m.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
            m.marshal(acdlCompositeAsset, w);
        } finally {
            Thread.currentThread().setContextClassLoader(savedCCL);
        }
    }

    protected Object unmarshal(Reader r) throws Exception {
        ClassLoader savedCCL = Thread.currentThread().getContextClassLoader();
        Thread.currentThread().setContextClassLoader(this.getClass().getClassLoader());
        try {
            JAXBContext jc = JAXBContext.newInstance(AcdlCompositeAsset.class);
            Unmarshaller u = jc.createUnmarshaller();
            // parse without DTDs or external entities
            XMLInputFactory xif = XMLInputFactory.newInstance();
            xif.setProperty(XMLInputFactory.SUPPORT_DTD, Boolean.FALSE);
            xif.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE);
            return u.unmarshal(xif.createXMLStreamReader(r));
        } finally {
            Thread.currentThread().setContextClassLoader(savedCCL);
        }
    }
}
