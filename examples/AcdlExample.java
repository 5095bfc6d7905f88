/*
 * Builds a two-asset composite, saves it with AcdlManager to the file named by args[0], prints
 * that file and the reloaded composite, then builds a partial composite from the file and a
 * temporary directory given as the binary. The filter is args[1] when present, and at least one
 * argument is required.
 */
import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import com.talrero.deployer.common.acdl.AcdlAsset;
import com.talrero.deployer.common.acdl.AcdlAssetDependency;
import com.talrero.deployer.common.acdl.AcdlCompositeAsset;
import com.talrero.deployer.common.acdl.AcdlConstants.SAGApplicationNs;
import com.talrero.deployer.common.acdl.AcdlManager;
import com.talrero.deployer.common.acdl.AcdlReportMessage;
import com.talrero.deployer.common.acdl.PartialComposite;
import com.talrero.deployer.common.acdl.PartialCompositeImpl;

/**
 * Builds a composite of two assets, saves its ACDL descriptor to the given file, loads it back, and creates a
 * partial composite from it with the given filter string (by default the flow service).
 */
public class AcdlExample
{
	public static void main(String[] args) throws Exception
	{
		AcdlCompositeAsset composite = new AcdlCompositeAsset("OrderPackage", "OrderPackage");
		composite.setImplementation("ispackage");

		AcdlAsset service = new AcdlAsset("orders.flow:submitOrder", "submitOrder");
		service.setImplementation("flow");
		service.getImplementation().applyImplementationDetail("package", "OrderPackage");
		service.applyProperty("allowedUsers", "sales", "admin");
		// This dependency names the Order asset added below, so a filter that matches submitOrder
		// with its dependencies also selects Order.
		service.applyDependency(new AcdlAssetDependency("orders.docs:Order", SAGApplicationNs.IS));
		// No asset in the composite is named pub.flow:debugLog, so this dependency adds nothing to
		// a partial selection.
		service.applyDependency(new AcdlAssetDependency("pub.flow:debugLog", SAGApplicationNs.IS));
		composite.applyAsset(service);

		AcdlAsset document = new AcdlAsset("orders.docs:Order", "Order");
		document.setImplementation("record");
		composite.applyAsset(document);

		AcdlManager manager = new AcdlManager();
		manager.saveToFile(args[0], composite);
		System.out.println(new String(Files.readAllBytes(new File(args[0]).toPath()), "UTF-8"));
		AcdlCompositeAsset loaded = manager.loadFromFile(args[0]);
		System.out.println(loaded);
		System.out.println("Loaded composite equals the saved one: " + loaded.equals(composite));

		// The binary is a directory, so the partial binary gets no extension and the copy walks
		// its content, which here is one manifest file.
		File binary = Files.createTempDirectory("OrderPackage").toFile();
		Files.write(new File(binary, "manifest.v3").toPath(), "OrderPackage".getBytes("UTF-8"));
		PartialComposite partial = new PartialCompositeImpl();
		// A filter with no '+' or '-' prefix selects each asset whose name starts with it, plus
		// that asset's direct dependencies found in the composite.
		boolean created = partial.createPartialComposite(new File(args[0]), binary,
				Collections.singletonList(args.length > 1 ? args[1] : "orders.flow:submitOrder"));
		for ( AcdlReportMessage message : partial.getReportMessages() )
			System.out.println(message);
		if ( created )
			System.out.println(new String(Files.readAllBytes(partial.getPartialAcdl().toPath()), "UTF-8"));
		System.out.println("Partial composite cleaned up: " + partial.cleanup());
		// The file is deleted before its directory because File.delete does not remove a directory
		// that still has content.
		new File(binary, "manifest.v3").delete();
		binary.delete();
	}
}
