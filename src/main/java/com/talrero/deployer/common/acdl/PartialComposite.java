package com.talrero.deployer.common.acdl;

import java.io.File;
import java.util.List;

/**
 * Service interface for creating a partial uncompressed composite from an ACDL
 * input file and a composite binary input file. Used to create customized
 * non-browseable composite types required for partial deployment: - Partial
 * Composite - Partial Update Composite - Partial Patch Composite In contrast to
 * regular composites (see {@link Composite}) these are restricted to a list of
 * atomic assets plus their dependencies and are always uncompressed to allow
 * for selective file replacement.
 */
public interface PartialComposite {

	/**
	 * Sets the given id as the new name of the partial "update" composite to be
	 * replaced in the released system.
	 * 
	 * @param patchId
	 *            the name for the new partial composite, pass an empty string
	 *            or null to create a partial "patch" composite instead.
	 */
	public void setPatchId(String patchId);

	/**
	 * Sets the replace flag of the partial composite. Only relevant for update
	 * composites. If set to true, the update composite will replace the
	 * composite on the target instead of updating it
	 * 
	 * @param replace
	 *            true if the update composite should replace the patched
	 *            composite, false otherwise
	 */
	public void setReplace(boolean replace);

	/**
	 * 
	 * @return true if the partial update composite is marked to replace the
	 *         patched composite, false otherwise
	 */
	public boolean isReplace();

	/**
	 * Creates a partial composite from the given input files.
	 * 
	 * @param acdlDownloaded
	 *            the ACDL input file
	 * @param assetZip
	 *            the uncompressed composite binary input file
	 * @param assetFilter
	 *            a list of Strings identifying the assets to be included in the
	 *            partial composite.
	 *            <ul>
	 *            <li>a plain string will match any asset that corresponds to
	 *            this string in terms of type, asset name, folder name or asset
	 *            prefix.
	 *            <li>Prepend string with '+' will match only dependencies that
	 *            are explicitly required by the parent asset but will not match
	 *            the asset itself
	 *            <li>Prepend string with '-' will match only the asset itself
	 *            but not any of its dependencies
	 *            </ul>
	 * @return whether the partial composite was created
	 * 
	 * @throws AcdlException
	 *             any error occurrences during processing
	 */
	public boolean createPartialComposite(File acdlDownloaded, File assetZip, List<String> assetFilter)
			throws AcdlException;

	/**
	 * Gets the new ACDL file representing the partial composite
	 * 
	 * @return the partial ACDL file
	 */
	public File getPartialAcdl();

	/**
	 * Gets the binary file representing the partial composite
	 * 
	 * @return the partial binary file
	 */
	public File getPartialBinary();

	/**
	 * 
	 * @return A list of AcdlReportMessage objects that has been collected since
	 *         start of this end-to-end workflow.
	 */
	public List<AcdlReportMessage> getReportMessages();

	/**
	 * Performs cleanup after {@link #createPartialComposite}. Deletes any temp
	 * files and/or temp directories that were created by the partial composite
	 * configuration.
	 * 
	 * @return whether the cleanup succeeded
	 */
	public boolean cleanup();
}
