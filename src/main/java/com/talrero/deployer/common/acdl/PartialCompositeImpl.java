/*
 * Builds a partial composite: it loads an ACDL file, keeps the assets that the filter strings
 * select, saves the reduced composite into a new temporary directory, and copies the binary beside
 * it. Call setPatchId before createPartialComposite, since it fixes the names of both output
 * files. The getters return null until a call succeeds. Report messages pile up over every call,
 * and cleanup deletes only the directory of the latest successful call.
 */
package com.talrero.deployer.common.acdl;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Stream;

import com.talrero.deployer.common.acdl.AcdlConstants.SAGApplicationNs;
import com.talrero.deployer.common.acdl.AcdlReportMessage.MessageType;

/**
 * Creates a partial uncompressed composite in a temporary directory: the ACDL file restricted to the selected assets,
 * and the composite binary copied beside it.
 */
public class PartialCompositeImpl implements PartialComposite {

	/**
	 * When this is null or empty, the output files are named after the composite instead.
	 */
	private String patchId;

	private boolean replace;

	private File tempDirectory;

	private File partialAcdl;

	private File partialBinary;

	/**
	 * This list is never cleared, so it keeps warnings, additions and errors from every call on
	 * this instance.
	 */
	private List<AcdlReportMessage> reportMessages = new ArrayList<AcdlReportMessage>();

	@Override
	public void setPatchId(String patchId)
	{
		this.patchId = patchId;
	}

	@Override
	public void setReplace(boolean replace)
	{
		this.replace = replace;
	}

	@Override
	public boolean isReplace()
	{
		return this.replace;
	}

	@Override
	public boolean createPartialComposite(File acdlDownloaded, File assetZip, List<String> assetFilter)
			throws AcdlException
	{
		try
		{
			AcdlManager manager = new AcdlManager();
			AcdlCompositeAsset composite = manager.loadFromFile(acdlDownloaded.getPath());
			Set<AcdlAsset> selected = selectAssets(composite, assetFilter);
			// When nothing is selected, the method returns before any temporary directory is made,
			// so the output fields keep their earlier values.
			if ( selected.isEmpty() )
			{
				this.reportMessages.add(new AcdlReportMessage(MessageType.WARNING,
						"No asset of composite " + composite.getName() + " matches the filter " + assetFilter));
				return false;
			}

			// getAssets returns a copy, so removing assets from the composite inside this loop is
			// allowed.
			for ( AcdlAsset asset : composite.getAssets() )
			{
				if ( selected.contains(asset) )
					this.reportMessages.add(new AcdlReportMessage(MessageType.ADD, "Asset added to the partial composite",
							asset.getName(), asset.getImplementation() == null ? null : asset.getImplementation().getType()));
				else
					composite.removeAsset(asset);
			}

			String name = this.patchId == null || this.patchId.isEmpty() ? composite.getName() : this.patchId;
			String binaryName = assetZip.getName();
			// For example, a file named OrderPackage.zip gives ".zip". A directory, a name with no
			// dot, or a name whose only dot is first, such as ".zip", gives "".
			String binaryExtension = assetZip.isFile() && binaryName.lastIndexOf('.') > 0 ? binaryName.substring(binaryName.lastIndexOf('.')) : "";

			// Every successful call makes a new directory, and these fields then point to it.
			this.tempDirectory = Files.createTempDirectory("partialComposite").toFile();
			this.partialAcdl = new File(this.tempDirectory, name + AcdlConstants.ACDL_EXT);
			this.partialBinary = new File(this.tempDirectory, name + binaryExtension);
			manager.saveToFile(this.partialAcdl.getPath(), composite);
			copy(assetZip.toPath(), this.partialBinary.toPath());
			return true;
		}
		catch (Exception e)
		{
			// Any failure, including a failed load, save or copy, is recorded as an ERROR message
			// before it is rethrown wrapped.
			String text = "Failed to create the partial composite from " + acdlDownloaded + " and " + assetZip;
			this.reportMessages.add(new AcdlReportMessage(MessageType.ERROR, text, e));
			throw new AcdlException(text, e);
		}
	}

	/**
	 * Select the assets of the composite that the filter strings match, with the assets that their dependencies name.
	 */
	private Set<AcdlAsset> selectAssets(AcdlCompositeAsset composite, List<String> assetFilter)
	{
		Set<AcdlAsset> selected = new LinkedHashSet<AcdlAsset>();
		for ( String filter : assetFilter )
		{
			// A "+" prefix selects only the dependencies of matched assets, and a "-" prefix only
			// the assets. For example, "+orders.flow" matches with "orders.flow" and adds just the
			// dependencies. An empty filter matches every asset, because each name starts with "".
			boolean withAsset = ! filter.startsWith("+");
			boolean withDependencies = ! filter.startsWith("-");
			String match = withAsset && withDependencies ? filter : filter.substring(1);

			boolean matched = false;
			for ( AcdlAsset asset : composite.getAssets() )
			{
				if ( matches(asset, match) )
				{
					matched = true;
					if ( withAsset )
						selected.add(asset);
					// Only direct dependencies are followed, and only when they name an asset of
					// this composite; the dependencies of those assets are not added.
					if ( withDependencies )
						for ( AcdlAssetDependency dependency : asset.getDependencies() )
							for ( AcdlAsset dependencyAsset : composite.getAssets() )
								if ( names(dependency, dependencyAsset) )
									selected.add(dependencyAsset);
				}
			}

			// An unmatched filter only adds a warning; the remaining filters are still applied.
			if ( ! matched )
				this.reportMessages.add(new AcdlReportMessage(MessageType.WARNING, "No asset matches the filter " + filter));
		}
		return selected;
	}

	/**
	 * Does the asset match the filter string in terms of implementation type, asset name, asset prefix or folder name?
	 */
	private static boolean matches(AcdlAsset asset, String filter)
	{
		// a folder name, the name before the last ':', is an asset prefix too
		return (asset.getImplementation() != null && filter.equals(asset.getImplementation().getType()))
				|| asset.getName().startsWith(filter);
	}

	/**
	 * Does the dependency name the asset, with or without the namespace abbreviation?
	 */
	private static boolean names(AcdlAssetDependency dependency, AcdlAsset asset)
	{
		if ( dependency.getDependency().equals(asset.getName()) )
			return true;
		// A dependency written as any SAGApplicationNs abbreviation with its colon, followed by
		// the asset name, also names the asset.
		for ( SAGApplicationNs namespace : SAGApplicationNs.values() )
			if ( dependency.getDependency().equals(namespace.getNsAbbrColon() + asset.getName()) )
				return true;
		return false;
	}

	/**
	 * Copy a file, or a directory with all its content.
	 */
	private static void copy(Path source, Path target) throws IOException
	{
		// Walking a plain file yields only that file, so it relativizes to "" and is copied to the
		// target itself. For a directory, parents come before children, so each directory exists
		// before its content is copied in.
		try (Stream<Path> paths = Files.walk(source))
		{
			for ( Path path : (Iterable<Path>) paths::iterator )
				Files.copy(path, target.resolve(source.relativize(path).toString()));
		}
	}

	@Override
	public File getPartialAcdl()
	{
		return this.partialAcdl;
	}

	@Override
	public File getPartialBinary()
	{
		return this.partialBinary;
	}

	@Override
	public List<AcdlReportMessage> getReportMessages()
	{
		return new ArrayList<AcdlReportMessage>(this.reportMessages);
	}

	@Override
	public boolean cleanup()
	{
		// No directory was ever created, so there is nothing to delete.
		if ( this.tempDirectory == null )
			return true;
		try (Stream<Path> paths = Files.walk(this.tempDirectory.toPath()))
		{
			// Reverse order puts each path after its children, so every directory is already empty
			// when it is deleted.
			for ( Path path : (Iterable<Path>) paths.sorted(Comparator.reverseOrder())::iterator )
				Files.delete(path);
		}
		catch (IOException e)
		{
			this.reportMessages.add(new AcdlReportMessage(MessageType.ERROR, "Failed to delete " + this.tempDirectory, e));
		}
		// The result reports whether the directory is gone, even when an IOException was only
		// recorded above.
		return ! this.tempDirectory.exists();
	}
}
