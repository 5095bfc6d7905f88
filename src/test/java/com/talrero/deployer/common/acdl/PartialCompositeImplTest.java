/*
 * Each test saves a three-asset composite next to a matching binary folder, then asks
 * PartialCompositeImpl to cut a partial composite from them using filters. The test reloads the
 * partial ACDL to see which assets were kept. Filters match asset names, name prefixes and
 * implementation types. The report messages record what was added, what was warned about and what
 * failed.
 */
package com.talrero.deployer.common.acdl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

import com.talrero.deployer.common.acdl.AcdlConstants.SAGApplicationNs;
import com.talrero.deployer.common.acdl.AcdlReportMessage.MessageType;

public class PartialCompositeImplTest {

	private File acdl;

	private File binary;

	/**
	 * Runs before every test, so each test starts from fresh temp files. The submit service
	 * depends on orders:Order, and billing:invoice has no implementation and no dependencies.
	 */
	@Before
	public void saveComposite() throws Exception
	{
		AcdlCompositeAsset composite = new AcdlCompositeAsset("OrderPackage", "Orders");
		AcdlAsset service = new AcdlAsset("orders:submit", "submit");
		service.setImplementation("flow");
		service.applyDependency(new AcdlAssetDependency("orders:Order", SAGApplicationNs.IS));
		composite.applyAsset(service);
		AcdlAsset document = new AcdlAsset("orders:Order", "Order");
		document.setImplementation("record");
		composite.applyAsset(document);
		composite.applyAsset(new AcdlAsset("billing:invoice", "invoice"));

		File directory = Files.createTempDirectory("composite").toFile();
		this.acdl = new File(directory, "OrderPackage.acdl");
		new AcdlManager().saveToFile(this.acdl.getPath(), composite);
		this.binary = new File(directory, "OrderPackage");
		Files.createDirectories(new File(this.binary, "ns/orders").toPath());
		// The binary folder holds a single node file, so the test can check that it is copied into
		// the partial output.
		Files.write(new File(this.binary, "ns/orders/node.ndf").toPath(), "node".getBytes("UTF-8"));
	}

	/**
	 * Asserts that creation succeeded and returns the asset names in the order they appear in the
	 * partial ACDL.
	 */
	private List<String> partialAssets(PartialComposite partial, String filter) throws Exception
	{
		assertTrue(partial.createPartialComposite(this.acdl, this.binary, Arrays.asList(filter)));
		List<String> names = new ArrayList<String>();
		for ( AcdlAsset asset : new AcdlManager().loadFromFile(partial.getPartialAcdl().getPath()).getAssets() )
			names.add(asset.getName());
		return names;
	}

	@Test
	public void filtersSelectAssetsAndDependencies() throws Exception
	{
		PartialComposite partial = new PartialCompositeImpl();
		// A plain name selects the asset together with its dependency. The partial ACDL keeps the
		// original file name.
		assertEquals(Arrays.asList("orders:submit", "orders:Order"), partialAssets(partial, "orders:submit"));
		assertEquals("OrderPackage.acdl", partial.getPartialAcdl().getName());
		assertEquals("node", new String(Files.readAllBytes(new File(partial.getPartialBinary(), "ns/orders/node.ndf").toPath()), "UTF-8"));
		AcdlReportMessage added = partial.getReportMessages().get(0);
		assertEquals(MessageType.ADD, added.getMessageType());
		assertEquals("flow", added.getImplementationType());

		// A + prefix keeps only the dependencies of the match, a - prefix keeps only the match
		// itself, and an implementation type selects the assets of that type.
		assertEquals(Arrays.asList("orders:Order"), partialAssets(new PartialCompositeImpl(), "+orders:submit"));
		assertEquals(Arrays.asList("orders:submit"), partialAssets(new PartialCompositeImpl(), "-orders:submit"));
		assertEquals(Arrays.asList("orders:Order"), partialAssets(new PartialCompositeImpl(), "record"));

		PartialComposite update = new PartialCompositeImpl();
		update.setPatchId("Patch1");
		// With the binary pointing at a single file and a patch id set, both partial files are
		// named after the patch id. The binary keeps the file's extension.
		this.binary = new File(this.binary, "ns/orders/node.ndf");
		assertEquals(Arrays.asList("billing:invoice"), partialAssets(update, "billing"));
		assertEquals(new File(update.getPartialAcdl().getParentFile(), "Patch1.ndf"), update.getPartialBinary());
		assertEquals("Patch1.acdl", update.getPartialAcdl().getName());
		assertTrue(update.getPartialBinary().isFile());
	}

	@Test
	public void warnsWhenNothingMatchesAndCleansUp() throws Exception
	{
		PartialComposite partial = new PartialCompositeImpl();
		// Neither filter selects an asset: billing:invoice has no dependencies to add, and
		// "nothing" matches no name. The call returns false with two messages, the second a
		// warning.
		assertFalse(partial.createPartialComposite(this.acdl, this.binary, Arrays.asList("+billing", "nothing")));
		assertEquals(2, partial.getReportMessages().size());
		assertEquals(MessageType.WARNING, partial.getReportMessages().get(1).getMessageType());
		assertTrue(partial.getReportMessages().get(0).getText().contains("nothing"));

		// The same instance is reused after the failed call. cleanup then deletes the whole folder
		// that holds the partial output.
		partialAssets(partial, "billing");
		File directory = partial.getPartialAcdl().getParentFile();
		assertTrue(partial.cleanup());
		assertFalse(directory.exists());

		try
		{
			// A missing ACDL file raises AcdlException wrapping the IOException. The same cause is
			// also recorded as the last report message, of type ERROR.
			partial.createPartialComposite(new File(this.acdl.getParentFile(), "missing.acdl"), this.binary, Arrays.asList("billing"));
			fail("a missing ACDL file was read");
		}
		catch (AcdlException e)
		{
			assertTrue(e.getCause() instanceof IOException);
			List<AcdlReportMessage> messages = partial.getReportMessages();
			assertEquals(MessageType.ERROR, messages.get(messages.size() - 1).getMessageType());
			assertSame(e.getCause(), messages.get(messages.size() - 1).getWrappedException());
		}
	}
}
