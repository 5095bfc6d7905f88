/*
 * Offers static helpers for ACDL asset identifiers. A static initializer loads a bundled
 * properties file that maps each product namespace to a ";"-separated list of native asset
 * prefixes, and a system property with the same key overrides the bundled value. isNativeAsset
 * reads that map by prefix match. encodeEventTypeAssetId and decodeEventTypeAssetId convert
 * EDA_XSD asset IDs to and from a "<type>.<name>.<Base64>" form.
 */
package com.talrero.deployer.common.acdl;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.StringTokenizer;

import org.apache.commons.codec.binary.Base64;

public class AcdlUtils {

	private static final String NATIVE_ASSET_SEPARATOR = ";";
	private static final String NATIV_ASSET_PROPERTY_SUFFIX = ".native.assets";
	/**
	 * Filled once by the static initializer and only read afterwards; the keys have the form
	 * "<namespace enum name>.native.assets".
	 */
	private static Map<String, List<String>> nativeAssets = new HashMap<String, List<String>>();

	static {
		// Read the native assets for each product; system properties override the bundled values
		InputStream inStream = AcdlUtils.class
				.getResourceAsStream("/com/talrero/deployer/common/acdl/nativeassets.properties");
		// Only keys present in the bundled file are looked up, so a system property whose key is
		// absent from the file is ignored.
		Properties properties = new Properties();
		try {
			properties.load(inStream);
			Enumeration<Object> propEnum = properties.keys();
			while (propEnum.hasMoreElements()) {
				String assetPropertyKey = (String) propEnum.nextElement();
				String nativeAssetsList = System.getProperty(assetPropertyKey,
						properties.getProperty(assetPropertyKey));
				if (nativeAssetsList != null) {
					List<String> listOfAssets = new ArrayList<String>();
					StringTokenizer tokenizer = new StringTokenizer(nativeAssetsList, NATIVE_ASSET_SEPARATOR);
					while (tokenizer.hasMoreTokens()) {
						String nativeAsset = tokenizer.nextToken();
						// Blank tokens are skipped, but kept tokens are not trimmed, so any
						// leading space is part of the prefix.
						if (nativeAsset.trim().length() > 0) {
							listOfAssets.add(nativeAsset);
						}
					}
					// If loading throws an IOException the exception is swallowed, and the map
					// keeps whatever was added so far; isNativeAsset then returns false for
					// missing keys.
					nativeAssets.put(assetPropertyKey, listOfAssets);
				}
			}
		} catch (IOException e) {
		}
	}

	public static boolean isNativeAsset(String assetName, AcdlConstants.SAGApplicationNs productNamespace) {

		boolean retVal = false;
		// For example, a namespace constant named ABC is looked up under "ABC.native.assets".
		String propertyKey = productNamespace.name().concat(NATIV_ASSET_PROPERTY_SUFFIX);
		List<String> listOfNativeAssets = nativeAssets.get(propertyKey);
		if (listOfNativeAssets != null) {
			for (String asset : listOfNativeAssets) {
				// Prefix match: a listed entry "abc" marks both "abc" and "abcDef" as native.
				if (assetName.startsWith(asset)) {
					retVal = true;
					break;
				}
			}
		}
		return retVal;

	}

	public static String decodeEventTypeAssetId(String encodedAssetId) throws RuntimeException {
		// expected format: <EDA_XSD impl type>.<name>.<Base64 encoded id>
		String xsdPrefix = AcdlConstants.SAGAssetType.EDA_XSD.getImplType() + ".";
		// The prefix is searched anywhere in the ID, so any text before it is dropped from the
		// result.
		int prefixIndex = encodedAssetId.indexOf(xsdPrefix);
		if (prefixIndex != -1 && prefixIndex + xsdPrefix.length() < encodedAssetId.length()) {
			String nameAndEncoded = encodedAssetId.substring(prefixIndex + xsdPrefix.length());
			// Uses the last dot because the name part may itself contain dots; standard Base64
			// output never contains a dot.
			int lastDotIndex = nameAndEncoded.lastIndexOf('.');
			if (lastDotIndex != -1 && lastDotIndex + 1 < nameAndEncoded.length()) {
				String encoded = nameAndEncoded.substring(lastDotIndex + 1);
				StringBuilder builder = new StringBuilder(AcdlConstants.SAGAssetType.EDA_XSD.getImplType());
				builder.append('.');
				// The name segment is discarded, and the result is the type plus the decoded
				// original remainder, which reverses encodeEventTypeAssetId.
				builder.append(new String(Base64.decodeBase64(encoded.getBytes())));
				return builder.toString();
			} else {
				String msg = String.format(
						"Encoded asset ID has incorrect format. It should follow: '%s<name>.<encoded_id>'. Current ID is: %s",
						xsdPrefix, encodedAssetId);
				throw new RuntimeException(msg);
			}
		} else {
			String msg = String.format(
					"Encoded asset ID has incorrect format. It should follow: '%s<name>.<encoded_id>'. Current ID is: %s",
					xsdPrefix, encodedAssetId);
			throw new RuntimeException(msg);
		}
	}

	public static String encodeEventTypeAssetId(String assetId) {
		String result = assetId;
		// With no dot, end is -1 and Math.max makes the type empty, so the ID is returned
		// unchanged.
		int end = assetId.indexOf('.');
		String type = assetId.substring(0, Math.max(end, 0));
		if (AcdlConstants.SAGAssetType.EDA_XSD.getImplType().equals(type)) {
			StringBuilder builder = new StringBuilder(AcdlConstants.SAGAssetType.EDA_XSD.getImplType());
			builder.append('.');
			// The readable name is the text after the last '}', for example "Name" from
			// "<type>.{ns}Name".
			int nameIndex = assetId.lastIndexOf('}') + 1;
			// lastIndexOf returned -1, so the name falls back to everything after the first dot.
			if (nameIndex <= 0)
				nameIndex = end + 1;
			String name = assetId.substring(nameIndex);
			builder.append(name);
			builder.append('.');
			// Encodes everything after the first dot, braces included, so decoding yields the full
			// original ID.
			builder.append(new String(Base64.encodeBase64(assetId.substring(end + 1).getBytes())));
			result = builder.toString();
		}
		return result;
	}

}
