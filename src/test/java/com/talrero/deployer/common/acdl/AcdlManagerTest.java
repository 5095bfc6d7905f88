/*
 * Round-trips a composite through AcdlManager, saving it to a file and loading it back from a
 * stream. The checks show that the saved XML is sorted, so its content does not depend on the
 * order in which properties and dependencies were applied. A document that declares a DTD must be
 * refused while it is unmarshalled.
 */
package com.talrero.deployer.common.acdl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;

import javax.xml.bind.UnmarshalException;

import org.junit.Test;

import com.talrero.deployer.common.acdl.AcdlConstants.SAGApplicationNs;

public class AcdlManagerTest {

	/**
	 * Builds the same composite each time, but applies the property values, limit properties and
	 * dependencies in the order of the two arguments. Swapping the arguments therefore changes
	 * only the insertion order.
	 */
	static AcdlCompositeAsset composite(String first, String second)
	{
		AcdlCompositeAsset composite = new AcdlCompositeAsset("OrderPackage", "Orders");
		AcdlAsset service = new AcdlAsset("orders:submit", "submit");
		service.setImplementation("flow");
		service.getImplementation().applyImplementationDetail("package", "OrderPackage");
		service.applyProperty("users", first, second);
		service.applyProperty(first + "Limit");
		service.applyProperty(second + "Limit");
		service.applyDependency(new AcdlAssetDependency("orders:" + first, SAGApplicationNs.IS));
		service.applyDependency(new AcdlAssetDependency("orders:" + second, SAGApplicationNs.IS));
		service.applyDependency(new AcdlAssetDependency("orders:admin", SAGApplicationNs.IS, "server1"));
		service.applyDependency(new AcdlAssetDependency("pub.flow:debugLog", SAGApplicationNs.IS));
		composite.applyAsset(service);
		composite.applyAsset(new AcdlAsset("orders:Order", "Order"));
		return composite;
	}

	static String save(AcdlCompositeAsset composite) throws Exception
	{
		// The temp file ends with the ACDL extension. deleteOnExit removes it only when the JVM
		// exits.
		File file = File.createTempFile("composite", AcdlConstants.ACDL_EXT);
		file.deleteOnExit();
		new AcdlManager().saveToFile(file.getPath(), composite);
		return new String(Files.readAllBytes(file.toPath()), "UTF-8");
	}

	@Test
	public void savesOrganizedXmlAndLoadsItBack() throws Exception
	{
		AcdlCompositeAsset composite = composite("sales", "admin");
		String xml = save(composite);

		assertTrue(xml.contains("<composite name=\"OrderPackage\""));
		assertTrue(xml.contains("<asset name=\"orders:Order\""));
		assertTrue(xml.contains("<implDetails:implementationDetail name=\"package\" value=\"OrderPackage\"/>"));
		// Dependencies are expected in sorted order: the plain admin dependency, then the one
		// bound to logicalServer server1, then sales.
		assertTrue(xml.matches("(?s).*<dependsOn>IS:orders:admin</dependsOn>\\s*<dependsOn logicalServer=\"server1\">IS:orders:admin</dependsOn>"
				+ "\\s*<dependsOn>IS:orders:sales</dependsOn>.*"));
		// Properties come out sorted by name, and the multi-valued users property lists admin
		// before sales, although they were applied as sales, admin.
		assertTrue(xml.matches("(?s).*name=\"adminLimit\".*name=\"salesLimit\".*<value>admin</value>\\s*<value>sales</value>.*"));
		assertFalse(xml.contains("pub.flow"));
		// Saving the composite built with swapped arguments must give identical XML, which shows
		// that insertion order does not reach the file.
		assertEquals(xml, save(composite("admin", "sales")));

		AcdlCompositeAsset loaded = new AcdlManager().loadFromInputStream(new ByteArrayInputStream(xml.getBytes("UTF-8")));
		assertEquals(composite, loaded);
		assertEquals(composite.getAssets().get(0).getImplementation().getImplementationDetails(),
				loaded.getAssets().get(0).getImplementation().getImplementationDetails());
		// Changing a detail value on the loaded copy must break equality, so composite equality
		// reaches down to implementation details.
		loaded.getAssets().get(0).getImplementation().applyImplementationDetail("package", "OtherPackage");
		assertFalse(composite.equals(loaded));
	}

	@Test
	public void refusesDocumentWithDtd() throws Exception
	{
		// The internal DTD declares an entity that the name attribute uses. Loading must fail with
		// an UnmarshalException whose linked cause names the entity, instead of expanding it.
		String xml = "<?xml version=\"1.0\"?><!DOCTYPE composite [<!ENTITY x \"y\">]>"
				+ "<composite xmlns=\"" + AcdlConstants.ACDL_NAMESPACE + "\" name=\"&x;\"/>";
		try
		{
			new AcdlManager().loadFromInputStream(new ByteArrayInputStream(xml.getBytes("UTF-8")));
			fail("a document with a DTD was loaded");
		}
		catch (UnmarshalException e)
		{
			assertTrue(e.getLinkedException().getMessage().contains("\"x\""));
		}
	}
}
