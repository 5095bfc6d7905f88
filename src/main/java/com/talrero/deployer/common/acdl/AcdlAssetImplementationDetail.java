/*
 * Holds one name/value pair that JAXB binds to the name and value attributes of an XML element.
 * Equality and hashing depend only on the two strings, so two details built from the same strings
 * compare and hash alike.
 */
package com.talrero.deployer.common.acdl;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;

/**
 * FIELD access makes JAXB read and write the private fields directly, so unmarshalling needs only
 * the no-argument constructor and no setters.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class AcdlAssetImplementationDetail {

	@XmlAttribute(name = "name")
	private String name;

	@XmlAttribute(name = "value")
	private String value;

	/**
	 * Class requires an empty constructor
	 */
	public AcdlAssetImplementationDetail()
	{
		this(null,null);
	}

	public AcdlAssetImplementationDetail(String name, String value)
	{
		this.name = name;
		this.value = value;
	}

	/**
	 * Returns the name of the implementation detail.
	 * @return name
	 */
	public String getName()
	{
		return this.name;
	}

	/**
	 * Returns the value of the implementation detail.
	 * @return value
	 */
	public String getValue()
	{
		return this.value;
	}

	@Override
	public int hashCode()
	{
		// A null field adds 0, so a detail with both fields null hashes to 31 * (31 * 1 + 0) + 0 =
		// 961.
		final int prime = 31;
		int result = 1;
		result = prime * result
				+ ((this.name == null) ? 0 : this.name.hashCode());
		result = prime * result
				+ ((this.value == null) ? 0 : this.value.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object object)
	{
		boolean isEqual = false;

		// instanceof is false for null, so equals(null) returns false without touching the fields.
		if ( object instanceof AcdlAssetImplementationDetail)
		{
			AcdlAssetImplementationDetail implDetail = (AcdlAssetImplementationDetail) object;
			isEqual = AcdlManager.equal(this.name, implDetail.getName()) && AcdlManager.equal(this.value, implDetail.getValue());
		}

		return isEqual;
	}

	@Override
	public String toString()
	{
		return String.format("AcdlAssetImplementationDetail: (Name=%s, Value=%s)",this.name,this.value);
	}
}
