/*
 * Carries one user or group through conflict resolution: its id, namespace, name, a custom object
 * and the ConflictResolution chosen for it. A null resolution means unresolved; resolve sets it
 * and reset clears it. The name a caller should use comes from getResolvedName, which switches to
 * the stored new name only for RENAME and REMAP_PCSF. Equality is loose, either same id or same
 * namespace and name ignoring case, which is why the hash is constant.
 */
package com.valmeto.pcsf.common.usermigration;

public class MigrateObject
{
	private enum ObjectType
	{
		USER,
		GROUP
		;
	}
	
	private ObjectType objectType;
	private int id;
	private String namespace;
	private String name;
	/**
	 * Only meaningful while resolution is RENAME or REMAP_PCSF; otherwise getResolvedName ignores
	 * it.
	 */
	private String newName;
	private Object customObject;
	private Migrator.ConflictResolution resolution;
	
	/**
	 * Uses empty namespace and name. Under equals, two objects built this way match even with
	 * different ids, because "" equals "" ignoring case.
	 */
	public MigrateObject(boolean isUser, int id, Object customObject)
	{
		this(isUser, id, "", "", customObject);
	}
	
	public MigrateObject(boolean isUser, int id, String namespace, String name, Object customObject)
	{
		this.objectType = isUser ? ObjectType.USER : ObjectType.GROUP;
		this.id = id;
		this.namespace = namespace;
		this.name = name;
		this.newName = "";
		this.customObject = customObject;
		this.resolution = null;
	}
	
	public boolean isUser()
	{
		return objectType == ObjectType.USER;
	}
	
	public int getId()
	{
		return id;
	}
	
	public Object getCustomObject()
	{
		return customObject;
	}

	public String getNamespace()
	{
		return namespace;
	}
	
	public String getName()
	{
		return name;
	}
	
	/**
	 * Example: name "bob", resolve(RENAME, "bob_old") gives "bob_old"; resolve(SKIP) instead gives
	 * "bob".
	 */
	public String getResolvedName()
	{
		if(resolution == Migrator.ConflictResolution.RENAME || resolution == Migrator.ConflictResolution.REMAP_PCSF)
		{
			return newName;
		}
		
		return name;
	}
	
	public boolean isResolved()
	{
		return resolution != null;
	}
	
	/**
	 * Returns the object to its state just after construction, so isResolved is false and no new
	 * name is kept.
	 */
	public void reset()
	{
		resolution = null;
		newName = "";
	}
	
	/**
	 * Passes "" as the new name, so RENAME or REMAP_PCSF through this overload makes the resolved
	 * name empty.
	 */
	public void resolve(Migrator.ConflictResolution resolution)
	{
		resolve(resolution, "");
	}
	
	/**
	 * For other resolutions the new name argument is discarded and any earlier new name is left in
	 * place, though getResolvedName will not return it.
	 */
	public void resolve(Migrator.ConflictResolution resolution, String newName)
	{
		this.resolution = resolution;
		
		if(this.resolution == Migrator.ConflictResolution.RENAME || this.resolution == Migrator.ConflictResolution.REMAP_PCSF)
		{
			this.newName = newName;
		}
	}
	
	public Migrator.ConflictResolution getResolution()
	{
		return resolution;
	}
	
	@Override
	public int hashCode()
	{
		// equals matches on id or on namespace and name ignoring case, so only a constant hash agrees with it.
		return 0;
	}
	
	/**
	 * Requires the same class, then matches on id or on namespace plus name ignoring case.
	 * Example: (1, "ns", "Bob") equals (2, "NS", "bob"), and (3, "a", "x") equals (3, "b", "y").
	 * The relation is not transitive: A may equal B by id and B equal C by name while A and C
	 * differ.
	 */
	@Override
	public boolean equals(Object toObj)
	{
		if(toObj == null)
		{
			return false;
		}

		if(!(getClass().equals(toObj.getClass())))
		{
			return false;
		}
		
		MigrateObject other = (MigrateObject)toObj;
		
		boolean isEqual = true;
		
		isEqual = other.getId() == this.getId() || (other.getNamespace().equalsIgnoreCase(this.getNamespace()) && other.getName().equalsIgnoreCase(this.getName()));
		
		return isEqual;
	}
}
