package com.talrero.deployer.common.acdl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;

/**
 * The implementation details are bound to their own namespace, separate from the asset's ACDL
 * namespace.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class AcdlAssetImplementation {
	
	@XmlAttribute(name = "type")
	private String type;
	
	@XmlElement(name = "implementationDetail", namespace = "http://namespaces.softwareag.com/acdl/implDetails")
	private List<AcdlAssetImplementationDetail> implDetails = new ArrayList<AcdlAssetImplementationDetail>();

	/**
	 * Class requires an empty constructor
	 */
	public AcdlAssetImplementation()
	{
	}
	
	public AcdlAssetImplementation(String type)
	{
		this.type = type;
	}
	
	public String getType()
	{
		return this.type;
	}
	
	public void setType(String type)
	{
		this.type = type;
	}
	
	/**
	 * Update the implementation details using the given argument. The implementation details are identified using their name only.
	 * If an existing implementation detail already exist with the name of the given argument, the existing implementation detail
	 * will be replaced with the given argument..
	 * @param implDetail new implementation detail.
	 */
	public void applyImplementationDetail(AcdlAssetImplementationDetail implDetail)
	{
		// Details are identified by name alone. A replacement keeps the old position, and stored
		// names must be non-null or the comparison throws.
		int found = -1;
		for ( int i = 0 ; i < this.implDetails.size() ; i++ )
		{
			AcdlAssetImplementationDetail currentImplDetail = this.implDetails.get(i);
			
			if ( currentImplDetail.getName().equals(implDetail.getName()) )
			{
				found = i;
				break;
			}
		}
		
		if ( found == -1 )
			this.implDetails.add(implDetail);
		else if ( found >= 0 )
			this.implDetails.set(found, implDetail);
	}
	
	public void applyImplementationDetail(String name,String value)
	{
		applyImplementationDetail(new AcdlAssetImplementationDetail(name, value));
	}
	
	/**
	 * Returns a list of implementation details applied to the ACDL asset.
	 * @return implementation details
	 */
	public List<AcdlAssetImplementationDetail> getImplementationDetails()
	{
		// Returns a copy, so callers cannot change the stored list through it.
		return new ArrayList<AcdlAssetImplementationDetail>(this.implDetails);
	}

	@Override
	public int hashCode()
	{
		final int prime = 31;
		int result = 1;
		// Hashes the list as it stands, so the order of the details affects the value.
		result = prime * result + ((this.implDetails == null) ? 0 : this.implDetails.hashCode());
		result = prime * result
				+ ((this.type == null) ? 0 : this.type.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object object)
	{
		boolean isEqual = false;
		
		if ( object instanceof  AcdlAssetImplementation)
		{
			isEqual = true;
			
			AcdlAssetImplementation assetImplementation = (AcdlAssetImplementation) object;
			// The details are compared as a list here. The set-based comparison below is not used
			// by equals.
			if ( ! AcdlManager.equal(this.type, assetImplementation.getType()))
				isEqual = false;
			else if ( ! AcdlManager.equal(this.implDetails, assetImplementation.getImplementationDetails()))
				isEqual = false;
		}
		
		return isEqual;
	}
	
	/**
	 * Ignores order and collapses duplicates, relying on the detail's own equals and hashCode.
	 * Null collections throw when the sets are built.
	 */
	public boolean areImplementationDetailsEqual(Collection<AcdlAssetImplementationDetail> data1,Collection<AcdlAssetImplementationDetail> data2)
	{
		Set<AcdlAssetImplementationDetail> dataSet1 = new HashSet<AcdlAssetImplementationDetail>(data1);
		Set<AcdlAssetImplementationDetail> dataSet2 = new HashSet<AcdlAssetImplementationDetail>(data2);

		return dataSet1.equals(dataSet2);
	}
	
	@Override
	public String toString()
	{
		return String.format("AcdlAssetImplementation: (type=%s, ImplementationDetails=%s)",this.type,this.implDetails);
	}
}
