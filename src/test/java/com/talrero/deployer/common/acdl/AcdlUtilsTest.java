/*
 * Covers three things: dependency filtering in AcdlAsset, the reversible encoding of XSD
 * event-type asset ids in AcdlUtils, and the prefixes that SAGAssetType adds to ids and names.
 */
package com.talrero.deployer.common.acdl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

import com.talrero.deployer.common.acdl.AcdlConstants.SAGApplicationNs;
import com.talrero.deployer.common.acdl.AcdlConstants.SAGAssetType;

public class AcdlUtilsTest {

	@Test
	public void leavesOutNativeAndRepeatedDependencies()
	{
		AcdlAsset asset = new AcdlAsset("orders:submit", "submit");
		// An IS dependency on a wm.server service is refused, while the same name under MWS is
		// kept, so the filter looks at both the name and the namespace.
		assertFalse(asset.applyDependency(new AcdlAssetDependency("wm.server:ping", SAGApplicationNs.IS)));
		assertTrue(asset.applyDependency(new AcdlAssetDependency("wm.server:ping", SAGApplicationNs.MWS)));
		assertTrue(asset.applyDependency(new AcdlAssetDependency("orders:Order", SAGApplicationNs.IS)));
		// A repeated dependency is refused, but the same one bound to a logical server counts as a
		// different dependency.
		assertFalse(asset.applyDependency(new AcdlAssetDependency("orders:Order", SAGApplicationNs.IS)));
		assertTrue(asset.applyDependency(new AcdlAssetDependency("orders:Order", SAGApplicationNs.IS, "server1")));
		assertEquals(3, asset.getDependencies().size());
		// getDependency returns the namespace-prefixed form, and the MWS entry is the first of the
		// three kept.
		assertEquals("MWS:wm.server:ping", asset.getDependencies().get(0).getDependency());
	}

	@Test
	public void encodesAndDecodesEventTypeAssetIds()
	{
		String assetId = "XSD.{http://example.com/events}OrderPlaced";
		String encoded = AcdlUtils.encodeEventTypeAssetId(assetId);
		// Encoding an XSD id that carries a namespace moves the local name to the front, giving
		// XSD.<name>.<encoded>. Decoding restores the exact original.
		assertTrue(encoded.startsWith("XSD.OrderPlaced."));
		assertEquals(assetId, AcdlUtils.decodeEventTypeAssetId(encoded));
		// Ids that are not XSD event types pass through encoding unchanged.
		assertEquals("Task.other", AcdlUtils.encodeEventTypeAssetId("Task.other"));
		assertEquals("XSD.order.placed", AcdlUtils.decodeEventTypeAssetId(AcdlUtils.encodeEventTypeAssetId("XSD.order.placed")));
		assertEquals("orders:submit", AcdlUtils.encodeEventTypeAssetId("orders:submit"));
		try
		{
			// An XSD id without the encoded part fails, with a message that names the expected
			// pattern.
			AcdlUtils.decodeEventTypeAssetId("XSD.OrderPlaced");
			fail("a malformed id was decoded");
		}
		catch (RuntimeException e)
		{
			assertTrue(e.getMessage().contains("'XSD.<name>.<encoded_id>'"));
		}
	}

	@Test
	public void prefixesAssetTypeIdsAndNames()
	{
		assertEquals("IS:Task.", SAGAssetType.IS_TASK.getPrefix());
		assertEquals("IS:orders:submit", SAGAssetType.IS_NSASSET.generateTypeID("orders:submit"));
		// IS_PORT has an empty implementation type.
		assertEquals("", SAGAssetType.IS_PORT.getImplType());

		AcdlAsset asset = new AcdlAsset("admin", "admin", SAGAssetType.MWS_USER);
		assertEquals("admin", asset.getName());
		// The constructor keeps the name as given, but setName on a typed asset adds the type's
		// prefix.
		asset.setName("guest");
		assertEquals("User.guest", asset.getName());
		AcdlAsset untyped = new AcdlAsset("sales", "sales");
		// Setting a type after construction prefixes the existing name at once.
		untyped.setType(SAGAssetType.MWS_ROLE);
		assertEquals("Role.sales", untyped.getName());
	}
}
