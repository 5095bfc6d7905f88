/*
 * Holds one dependency of an ACDL asset for JAXB: the qualified reference is written as the
 * element text and the logical server as an attribute, while the raw name and namespace are
 * transient and are not marshalled. setDependency derives the qualified text from the name and
 * namespace. equals and hashCode use only that text and the logical server, so different
 * name/namespace pairs that produce the same text compare equal.
 */
package com.talrero.deployer.common.acdl;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlValue;

import com.talrero.deployer.common.acdl.AcdlConstants.SAGApplicationNs;

@XmlAccessorType(XmlAccessType.FIELD)
public class AcdlAssetDependency {

	/**
	 * May be null; AcdlAsset's DependencyComparator sorts a null logical server before any
	 * non-null one.
	 */
	@XmlAttribute
	private String _logicalServer;

	@XmlValue
	private String _dependency;

	@XmlTransient
	private String _dependencyName;
	
	/**
	 * Only read by isNative; since it is transient, an unmarshalled instance keeps it null and
	 * isNative returns false.
	 */
	@XmlTransient
	private SAGApplicationNs _dependencyNamespace;
	
	public AcdlAssetDependency()
	{
		this(null,null,null);
	}

	@Override
	public int hashCode()
	{
		// Combines the same two fields that equals compares, so equal objects get equal hash
		// codes.
		int result = (_logicalServer != null ? _logicalServer.hashCode() : 0);
		result = 31 * result + (_dependency != null ? _dependency.hashCode() : 0);

		return result;
	}

	/**
	 * Construct an ACDL asset dependency (no logical server).
	 * @param dependencyName Name of the dependency.
	 */
	public AcdlAssetDependency(String dependencyName,SAGApplicationNs dependencyNamespace)
	{
		this(dependencyName,dependencyNamespace,null);
	}

	/**
	 * Construct an ACDL asset dependency with a logical server.
	 * @param dependencyName Name of the dependency.
	 * @param logicalServer Logical server.
	 */
	public AcdlAssetDependency(String dependencyName,SAGApplicationNs dependencyNamespace, String logicalServer)
	{
		this.setDependency(dependencyName,dependencyNamespace);
		this._logicalServer = logicalServer;
	}
	
	public void setDependency(String dependencyName,SAGApplicationNs dependencyNamespace)
	{
		this._dependencyName = dependencyName;
		this._dependencyNamespace = dependencyNamespace;
		
		// With a namespace, the namespace's colon-terminated abbreviation is prefixed to the name;
		// string concatenation turns a null name into the text "null" after that prefix.
		if ( _dependencyNamespace != null )
			this._dependency = this._dependencyNamespace.getNsAbbrColon() + this._dependencyName;
		else
			this._dependency = _dependencyName;
	}
	
	public String getDependency()
	{
		return _dependency;
	}

	public void setLogicalServer(String logicalServer)
	{
		this._logicalServer = logicalServer;
	}
	
	/**
	 * Returns the low-level logical server of the dependency (= the alias).
	 * @return alias of dependency
	 */
	public String getLogicalServer()
	{
		return _logicalServer;
	}
	
	public boolean isNative()
	{
		// Without a namespace a dependency is never native, so AcdlAsset.applyDependency adds it
		// unless an equal one is already present.
		if ( _dependencyNamespace!=null)
		{
			return AcdlUtils.isNativeAsset(_dependencyName, _dependencyNamespace);
		}
		
		return false;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
		{
			return true;
		}
		if (obj == null)
		{
			return false;
		}
		// Exact class match, so a subclass instance never equals this one.
		if (getClass() != obj.getClass())
		{
			return false;
		}

		AcdlAssetDependency other = (AcdlAssetDependency) obj;
		
		if (_dependency == null)
		{
			if (other._dependency != null)
			{
				return false;
			}
		}
		else if (! _dependency.equals(other._dependency))
		{
			return false;
		}

		if (_logicalServer == null)
		{
			if (other._logicalServer != null)
			{
				return false;
			}
		}
		else if (! _logicalServer.equals(other._logicalServer))
		{
			return false;
		}

		return true;
	}

	@Override
	public String toString()
	{
		return String.format("AcdlAssetDependency: (Dependency=%s, LogicalServer=%s)",_dependency,_logicalServer);
	}
}
