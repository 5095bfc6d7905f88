package com.talrero.deployer.common.acdl;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Root of an ACDL file: a composite that holds the ACDL assets deployed together.
 */
@XmlRootElement(name = "composite", namespace = AcdlConstants.ACDL_NAMESPACE)
@XmlAccessorType(XmlAccessType.FIELD)
public class AcdlCompositeAsset extends AcdlAsset {

	@XmlElement(name = "asset", namespace = AcdlConstants.ACDL_NAMESPACE)
	private List<AcdlAsset> assets = new ArrayList<AcdlAsset>();

	/**
	 * Class requires an empty constructor
	 */
	public AcdlCompositeAsset()
	{
		super();
	}

	public AcdlCompositeAsset(String name, String displayName)
	{
		super(name,displayName);
	}

	/**
	 * Add the given asset to the composite. If an asset with the same name already exists, the given asset will
	 * replace it.
	 * @param asset Asset to add to the composite.
	 */
	public void applyAsset(AcdlAsset asset)
	{
		int found = -1;
		for ( int i = 0 ; i < this.assets.size() ; i++ )
		{
			if ( AcdlManager.equal(this.assets.get(i).getName(), asset.getName()) )
			{
				found = i;
				break;
			}
		}

		if ( found == -1 )
			this.assets.add(asset);
		else
			this.assets.set(found, asset);
	}

	/**
	 * Remove the given asset from the composite.
	 * @param asset Asset to remove.
	 * @return boolean indicating if the asset has been removed successfully
	 */
	public boolean removeAsset(AcdlAsset asset)
	{
		return this.assets.remove(asset);
	}

	/**
	 * Returns a list of all assets of the composite.
	 * @return list of assets
	 */
	public List<AcdlAsset> getAssets()
	{
		return new ArrayList<AcdlAsset>(this.assets);
	}

	/**
	 * Organize the composite and each of its assets so the marshalling of the ACDL file offers consistent results.
	 */
	@Override
	public void organize()
	{
		super.organize();
		for ( AcdlAsset asset : this.assets )
			asset.organize();
	}

	@Override
	public int hashCode()
	{
		return 31 * super.hashCode() + this.assets.hashCode();
	}

	@Override
	public boolean equals(Object object)
	{
		return object instanceof AcdlCompositeAsset && super.equals(object)
				&& this.assets.equals(((AcdlCompositeAsset) object).getAssets());
	}

	@Override
	public String toString()
	{
		return String.format("AcdlCompositeAsset: (%s, Assets=%s)",super.toString(),this.assets);
	}
}
