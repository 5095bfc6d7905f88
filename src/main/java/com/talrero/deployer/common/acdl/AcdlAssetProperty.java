package com.talrero.deployer.common.acdl;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;

@XmlAccessorType(XmlAccessType.FIELD)
public class AcdlAssetProperty {

	@XmlAttribute(name = "name")
	private String name;
	
	@XmlAttribute(name = "data_type")
	private String type;

	@XmlAttribute(name = "many")
	private Boolean many;

	@XmlAttribute(name = "isSecure")
	private Boolean secure;

	@XmlAttribute(name = "displayName")
	private String displayName;

	@XmlAttribute(name = "format")
	private String format;
	
	@XmlElement(name = "value", namespace = "http://namespaces.softwareag.com/acdl/1.0")
	private List<String> values = new ArrayList<String>();

	/**
	 * Class requires an empty constructor
	 */
	public AcdlAssetProperty()
	{
		this(null);
	}

	public AcdlAssetProperty(String name)
	{
		this.name = name;
		
		/** name by default = display name **/
		this.displayName = name;
		this.many = false;
		this.type = null;
		this.secure = false;
		this.format = null;
	}

	/**
	 * Returns the name of the property.
	 * @return name
	 */
	public String getName()
	{
		return this.name;
	}

	/**
	 * Set the name of the property.
	 * @param name Name of the property.
	 */
	public void setName(String name)
	{
		this.name = name;
	}

	/**
	 * Returns the display name of the property.
	 * @return display name
	 */
	public String getDisplayName()
	{
		return this.displayName;
	}

	/**
	 * Set the display name for the property.
	 * @param displayName Display name.
	 */
	public void setDisplayName(String displayName)
	{
		this.displayName = displayName;
	}
	
	/**
	 * Return the data type of the property (xml schema data type).
	 * @return property's data type.
	 */
	public String getType()
	{
		return this.type;
	}
	
	/**
	 * Set the data type of the property (xml data type)
	 * @param type
	 */
	public void setType(String type)
	{
		this.type = type;
	}

	/**
	 * Does this property has many values?
	 * @return Boolean
	 */
	public Boolean getMany()
	{
		return this.many;
	}

	/**
	 * Set if the property has many values.
	 * @param many Boolean
	 */
	public void setMany(Boolean many)
	{
		this.many = many;
	}

	/**
	 * Is this property secured (= password)?
	 * @return Boolean
	 */
	public Boolean getSecure()
	{
		return this.secure;
	}

	/**
	 * Set if the property is secured (= password)?
	 * @param secure Boolean
	 */
	public void setSecure(Boolean secure)
	{
		this.secure = secure;
	}

	/**
	 * Returns the format of the property.
	 * @return format of the property
	 */
	public String getFormat()
	{
		return this.format;
	}

	/**
	 * Set the format of the property
	 * @param format format of the property
	 */
	public void setFormat(String format)
	{
		this.format = format;
	}
	
	/**
	 * Add the given value to the current value list.
	 * @param value Value to add.
	 */
	public void addValue(String value)
	{
		this.values.add(value);
		if ( this.values.size() > 1 )
			this.many = true;
	}

	/**
	 * Returns the list of property's values.
	 * @return values
	 */
	public List<String> getValues()
	{
		return new ArrayList<String>(this.values);
	}
	
	/**
	 * Organize the various collections so the marshalling of the ACDL file offers consistent results.
	 */
	public void organize()
	{
		TreeSet<String> valueTreeSet = new TreeSet<String>();
		valueTreeSet.addAll(this.values);

		this.values.clear();
		this.values.addAll(valueTreeSet);
	}

	@Override
	public boolean equals(Object object)
	{
		boolean isEqual = false;

		if ( object instanceof  AcdlAssetProperty)
		{
			isEqual = true;

			AcdlAssetProperty assetProperty = (AcdlAssetProperty) object;
			if ( ! AcdlManager.equal(this.name,assetProperty.getName()))
				isEqual = false;
			else if ( ! AcdlManager.equal(this.type,assetProperty.getType()))
				isEqual = false;
			else if ( ! AcdlManager.equal(this.format,assetProperty.getFormat()))
				isEqual = false;
			else if ( ! AcdlManager.equal(this.many,assetProperty.getMany()))
				isEqual = false;
			else if ( ! AcdlManager.equal(this.secure,assetProperty.getSecure()))
				isEqual = false;
			else if ( ! AcdlManager.equal(this.values,assetProperty.getValues()))
				isEqual = false;
			else if ( ! AcdlManager.equal(this.displayName,assetProperty.getDisplayName()))
				isEqual = false;
		}

		return isEqual;
	}
	
	@Override
	public String toString()
	{
		StringBuffer buffer = new StringBuffer();
		buffer.append("AcdlAssetProperty: ");
		buffer.append("(Name=");
		buffer.append(name);
		buffer.append(", DisplayName=");
		buffer.append(displayName);
		buffer.append(", Type=");
		buffer.append(type);
		buffer.append(", Format=");
		buffer.append(format);
		buffer.append(", Secure=");
		buffer.append(secure);
		buffer.append(", Many=");
		buffer.append(many);
		buffer.append(", Values=");
		buffer.append(values);
		buffer.append(")");
		return buffer.toString();
	}

}
