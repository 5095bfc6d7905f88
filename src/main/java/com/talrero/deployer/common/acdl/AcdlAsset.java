package com.talrero.deployer.common.acdl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.TreeSet;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlTransient;

import com.talrero.deployer.common.acdl.AcdlConstants.SAGAssetType;

/**
 * Fields are bound directly by JAXB. The type is not marshalled at all: it only shows through the
 * prefix that setName and setType put on the name.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class AcdlAsset {

	@XmlAttribute(name = "name")
	private String name;

	@XmlAttribute(name = "displayName")
	private String displayName;
	
	@XmlAttribute(name = "isDeployable")
	private Boolean deployable;
	
	/**
	 * Transient, so after unmarshalling this is null and the name keeps whatever prefix the XML
	 * carried.
	 */
	@XmlTransient
	private SAGAssetType type;

	@XmlElement(name = "implementation.generic", namespace = "http://namespaces.softwareag.com/acdl/1.0")
	private AcdlAssetImplementation implementation;
	
	/**
	 * Lax any-element holds every child element not mapped by the fields below, so it survives a
	 * read and write round trip.
	 */
	@XmlAnyElement(lax=true)
	private List<Object> others = new ArrayList<Object>();
	
	@XmlElement(name = "dependsOn", namespace = "http://namespaces.softwareag.com/acdl/1.0")
	private List<AcdlAssetDependency> dependencies = new ArrayList<AcdlAssetDependency>();
	
	@XmlElement(name = "property", namespace = "http://namespaces.softwareag.com/acdl/1.0")
	private List<AcdlAssetProperty> properties = new ArrayList<AcdlAssetProperty>();

	/**
	 * Class requires an empty constructor
	 */
	public AcdlAsset()
	{
		// Every constructor without an explicit flag marks the asset deployable.
		this(null,null,null,true);
	}

	public AcdlAsset(String name, String displayName)
	{
		this(name,displayName,null,true);
	}

	public AcdlAsset(String name, String displayName,SAGAssetType type)
	{
		this(name,displayName,type,true);
	}

	public AcdlAsset(String name, String displayName,Boolean deployable)
	{
		this(name,displayName,null,deployable);
	}
	
	public AcdlAsset(String name, String displayName, SAGAssetType type,Boolean deployable)
	{
		// The constructors store the name as given; only setName and setType add the type prefix.
		this.name = name;
		this.type = type;
		this.displayName = displayName;
		this.deployable = deployable;
	}
	
	public String getName()
	{
		return this.name;
	}

	public void setName(String name)
	{
		// The type must be set first for the prefix to apply; with no type the name is stored
		// unchanged.
		if ( this.type != null )
			this.name = type.getType() + name;
		else
			this.name = name;
	}

	public String getDisplayName()
	{
		return this.displayName;
	}
	
	public void setDisplayName(String displayName)
	{
		this.displayName = displayName;
	}
	
	public Boolean getDeployable()
	{
		return this.deployable;
	}
	
	public void setDeployable(Boolean deployable)
	{
		this.deployable = deployable;
	}
	
	public SAGAssetType getType()
	{
		return this.type;
	}

	public void setType(SAGAssetType type)
	{
		// The prefix is added to the stored name on every call with a non-null type and name,
		// whether or not the name already starts with it.
		this.type = type;
		if ( this.name != null && this.type != null )
			this.name = type.getType() + this.name;
	}
	
	public AcdlAssetImplementation getImplementation()
	{
		return this.implementation;
	}

	public void setImplementation(AcdlAssetImplementation implementation)
	{
		this.implementation = implementation;
	}
	
	public void setImplementation(String implementation)
	{
		setImplementation(new AcdlAssetImplementation(implementation));
	}

	/**
	 * Add the given property to the current ACDL asset. If a property with the same name already exists, the given property will
	 * replace it. Implicitly, the property value(s) is not a password, and the property value it equivalent to a string.
	 * @param name Name of the property.
	 * @param value Value of the property
	 */
	public void applyProperty(String name,String...value)
	{
		applyProperty(name,false,value);
	}
	
	/**
	 * Add the given property to the current ACDL asset. If a property with the same name already exists, the given property will
	 * replace it.
	 * @param name Name of the property
	 * @param secure Is the property value a password?
	 * @param value Value of the property.
	 */
	public void applyProperty(String name, Boolean secure,String...value)
	{
		applyProperty(name,null,secure,value);
	}
	
	/**
	 * Add the given property to the current ACDL asset. If a property with the same name already exists, the given property will
	 * replace it.
	 * @param name
	 * @param type
	 * @param secure
	 * @param value
	 */
	public void applyProperty(String name,String type,Boolean secure,String...value)
	{
		// A zero-length value list yields a property with no values; a null array fails in the
		// loop below.
		AcdlAssetProperty property = new AcdlAssetProperty(name);
		property.setSecure(secure);
		property.setType(type);
		for ( String currentValue : value)
			property.addValue(currentValue);
		
		applyProperty(property);
	}

	/**
	 * Add the given property to the current ACDL asset. If a property with the same name already exists, the given property will
	 * replace it.
	 * @param property Property to apply the ACDL asset.
	 */
	public void applyProperty(AcdlAssetProperty property)
	{
		// Matching is by name only, and the first match is replaced in place, so its position in
		// the list is kept. Every stored property name must be non-null.
		int found = -1;
		for ( int i = 0 ; i < this.properties.size() ; i++ )
		{
			AcdlAssetProperty currentProperty = this.properties.get(i);
			if ( currentProperty.getName().equals(property.getName()) )
			{
				found = i;
				break;
			}
		}

		if ( found == -1 )
			this.properties.add(property);
		else if ( found >= 0 )
			this.properties.set(found, property);
	}

	/**
	 * Returns a list of all properties applied to the current ACDL asset.
	 * @return list of properties
	 */
	public List<AcdlAssetProperty> getProperties()
	{
		// Returns a copy, so changing the returned list does not change the asset.
		return new ArrayList<AcdlAssetProperty>(this.properties);
	}

	/**
	 * Add the given dependency to the ACDL asset.
	 * @param dependency Dependency to add.
	 * @return boolean indicating if the dependency has been added successfully
	 */
	public boolean applyDependency(AcdlAssetDependency dependency)
	{
		/** Native dependency? **/
		if (dependency.isNative()==false)
		{
			/** Does the dependency with logical server already exists? **/
			if ( this.dependencies.contains(dependency) == false )
				return this.dependencies.add(dependency);
		}

		// Both native dependencies and duplicates are refused. A duplicate is one with the same
		// dependency string and logical server, as defined by AcdlAssetDependency.equals.
		return false;
	}

	/**
	 * Remove the given dependency to the ACDL asset.
	 * @param dependency Dependency to remove.
	 * @return boolean indicating if the dependency has been removed successfully
	 */
	public boolean removeDependency(AcdlAssetDependency dependency)
	{
		/** Does the dependency exist ? **/
		if ( this.dependencies.contains(dependency) == true )
			return this.dependencies.remove(dependency);

		return false;
	}

	/**
	 * Returns a list of dependencies that are applied to the ACDL asset.
	 * @return list of dependencies
	 */
	public List<AcdlAssetDependency> getDependencies()
	{
		return new ArrayList<AcdlAssetDependency>(this.dependencies);
	}
	
	/**
	 * Add an other XML element to the ACDL asset.
	 * @param other Other XML element to add.
	 */
	public void addOther(Object other)
	{
		this.others.add(other);
	}
	
	/**
	 * Returns the a list of other XML elements that may have been added to the ACDL asset.
	 * @return list of XML elements.
	 */
	public List<Object> getOthers()
	{
		return new ArrayList<Object>(this.others);
	}
	
	/**
	 * Organize the various collections so the marshalling of the ACDL file offers consistent results.
	 */
	public void organize()
	{
		// The TreeSet drops entries that compare equal, meaning the same dependency and logical
		// server. This also removes duplicates that were added directly to the list.
		TreeSet<AcdlAssetDependency> dependencyTreeSet = new TreeSet<AcdlAssetDependency>(new DependencyComparator());
		dependencyTreeSet.addAll(this.dependencies);
		
		this.dependencies.clear();
		this.dependencies.addAll(dependencyTreeSet);
		
		// Sorting by name plus each property's own organize gives a stable element order in the
		// marshalled file.
		Collections.sort(this.properties, new PropertyComparator());
		for ( AcdlAssetProperty property : this.properties )
			property.organize();
	}

	/**
	 * The type is left out here and in equals, so two assets differing only in type are equal.
	 */
	@Override
	public int hashCode()
	{
		final int prime = 31;
		int result = 1;
		result = prime * result
				+ ((this.dependencies == null) ? 0 : this.dependencies.hashCode());
		result = prime * result
				+ ((this.deployable == null) ? 0 : this.deployable.hashCode());
		result = prime * result
				+ ((this.displayName == null) ? 0 : this.displayName.hashCode());
		result = prime * result
				+ ((this.implementation == null) ? 0 : this.implementation.hashCode());
		result = prime * result
				+ ((this.name == null) ? 0 : this.name.hashCode());
		result = prime * result
				+ ((this.others == null) ? 0 : this.others.hashCode());
		result = prime * result
				+ ((this.properties == null) ? 0 : this.properties.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object object)
	{
		boolean isEqual = false;

		// The instanceof check means a subclass instance can compare equal to an AcdlAsset.
		if ( object instanceof AcdlAsset)
		{
			isEqual = true;
			AcdlAsset asset = (AcdlAsset) object;
			if ( ! AcdlManager.equal(this.name, asset.getName()))
				isEqual = false;
			else if ( ! AcdlManager.equal(this.displayName, asset.getDisplayName()))
				isEqual = false;
			else if ( ! AcdlManager.equal(this.deployable, asset.getDeployable()))
				isEqual = false;
			else if ( ! AcdlManager.equal(this.implementation, asset.getImplementation()))
				isEqual = false;
			else if ( ! AcdlManager.equal(this.others, asset.getOthers()))
				isEqual = false;
			else if ( ! AcdlManager.equal(this.dependencies, asset.getDependencies()))
				isEqual = false;
			else if ( ! AcdlManager.equal(this.properties, asset.getProperties()))
				isEqual = false;
		}

		return isEqual;
	}

	@Override
	public String toString()
	{
		// With %b a null deployable flag prints as false.
		return String.format("AcdlAsset: (Name=%s, DisplayName=%s, Deployable=%b, Implementation=%s, Dependencies=%s, Properties=%s, Others=%s)",this.name,this.displayName,this.deployable,this.implementation,this.dependencies,this.properties,this.others);
	}
	
	/**
	 * This is an inner class, so an enclosing AcdlAsset instance is needed to create it. A null
	 * property name throws here.
	 */
	public class PropertyComparator implements Comparator<AcdlAssetProperty>
	{
		@Override
		public int compare(AcdlAssetProperty property1, AcdlAssetProperty property2)
		{
			return property1.getName().compareTo(property2.getName());
		}
	}

	/**
	 * Dependencies sort by dependency string, then by logical server with null first. For example,
	 * "a" with no server sorts before "a" on "srv".
	 */
	public class DependencyComparator implements Comparator<AcdlAssetDependency>
	{
		@Override
		public int compare(AcdlAssetDependency dep1, AcdlAssetDependency dep2)
		{
			int result = dep1.getDependency().compareTo(dep2.getDependency());
			if ( result == 0 )
				result = Comparator.nullsFirst(Comparator.<String>naturalOrder()).compare(dep1.getLogicalServer(), dep2.getLogicalServer());
			return result;
		}
	}

}
