/**
 * Declares the JAXB schema settings for this package. Elements are bound to the ACDL namespace as
 * the default and are namespace-qualified. Each product's namespace and the implementation-details
 * namespace get a fixed prefix. When marshalled XML declares these namespaces, it uses the listed
 * prefixes instead of generated ones. Adding a new product namespace here also requires a matching
 * prefix entry, or its elements will be written with a generated prefix.
 */
@XmlSchema(namespace = "http://namespaces.softwareag.com/acdl/1.0", elementFormDefault = XmlNsForm.QUALIFIED, xmlns = {@XmlNs(prefix = "", namespaceURI = "http://namespaces.softwareag.com/acdl/1.0"),
        @XmlNs(prefix = "Optimize", namespaceURI = "http://namespaces.softwareag.com/webMethods/Optimize"),
        @XmlNs(prefix = "BPM", namespaceURI = "http://namespaces.softwareag.com/webMethods/BPM"),
        @XmlNs(prefix = "BROKER", namespaceURI = "http://namespaces.softwareag.com/webMethods/BROKER"),
        @XmlNs(prefix = "IS", namespaceURI = "http://namespaces.softwareag.com/webMethods/IS"),
        @XmlNs(prefix = "MWS", namespaceURI = "http://namespaces.softwareag.com/webMethods/MWS"),
        @XmlNs(prefix = "TN", namespaceURI = "http://namespaces.softwareag.com/webMethods/TN"),
        @XmlNs(prefix = "RULES", namespaceURI = "http://namespaces.softwareag.com/webMethods/RULES"),
        @XmlNs(prefix = "EDA", namespaceURI = "http://namespaces.softwareag.com/webMethods/EDA"),
        @XmlNs(prefix = "APIPORTAL", namespaceURI = "http://namespaces.softwareag.com/webMethods/APIPORTAL"),
        @XmlNs(prefix = "UniversalMessaging", namespaceURI = "http://namespaces.softwareag.com/webMethods/UniversalMessaging"),
        @XmlNs(prefix = "AgileApps", namespaceURI = "http://namespaces.softwareag.com/webMethods/AgileApps"),
        @XmlNs(prefix = "implDetails", namespaceURI = "http://namespaces.softwareag.com/acdl/implDetails")})
package com.talrero.deployer.common.acdl;

import javax.xml.bind.annotation.XmlNs;
import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
