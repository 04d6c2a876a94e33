package com.valmeto.pcsf.common.usermanagement;

import com.valmeto.pcsf.usermanagement.ProviderIdObject;
import com.valmeto.pcsf.usermanagement.UMGroupNode;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Group hierachy node in real world
 * 
 * <p>Its native format of parents list is list of GroupNode     
 * <p>Its serializable format of parents list is list of {@link UMGroupNode}
 * 
 */
public class GroupNode extends IdentificationKey
{
    /**
     * Parents are other GroupNodes, so a node holds its whole ancestor chain. providerId is only
     * set when the node is built from a UMGroupNode.
     */
    private final List<GroupNode> parents;
    private final ProviderIdObject providerId;
    
    /**
     * Constructor GroupNode
     *
     * @param aName
     * @param aNamespace
     */
    public GroupNode(String aName, String aNamespace)
    {
        super(aName, aNamespace);
        parents = new ArrayList<GroupNode>();
        this.providerId = null;
    }
    
    /**
     * Constructor GroupNode
     *
     * @param umGroupNode
     */
    public GroupNode(UMGroupNode umGroupNode)
    {
        super(umGroupNode.getName(),umGroupNode.getNameSpace());
        parents = new ArrayList<GroupNode>();
        // Converts parents recursively, depth-first. The recursion stops only at nodes with no
        // parent nodes.
        Iterator<UMGroupNode> iter = umGroupNode.getParentNodes().iterator();
        while(iter.hasNext())
        {
            UMGroupNode node = iter.next();
            parents.add(new GroupNode(node));
        }
        this.providerId = umGroupNode.getProviderId();
    }
    
    /**
     * Constructor GroupNode
     *
     * @param aName
     * @param aNamespace
     * @param aParents
     */
    public GroupNode(String aName, String aNamespace, List<GroupNode> aParents)
    {
        super(aName, aNamespace);
        // Keeps the caller's list itself, so later changes to it change this node's parents.
        parents = aParents;
        this.providerId = null;
    }
    
    /**
     * @return the parents
     */
    public List<GroupNode> getParents()
    {
        // Returns the live list, so callers can change this node's parents through it.
        return parents;
    }
    
    /**
     * Serialize the group hierarchical node
     *
     * @return UMGroupNode
     */
    public UMGroupNode toSerializable()
    {
        // Writes the name, the namespace and the parents recursively. providerId is not copied
        // into the serializable node.
        UMGroupNode groupNode = new UMGroupNode();
        
        groupNode.setName(getName());
        groupNode.setNameSpace(getNamespace());
        
        List<UMGroupNode> parentNodes = new ArrayList<UMGroupNode>();
        GroupNode realParent = null;
        Iterator<GroupNode> iter = parents.iterator();

        while(iter.hasNext())
        {
            realParent = iter.next();
            parentNodes.add(realParent.toSerializable());
        }
        
        groupNode.setParentNodes(parentNodes);
        
        return groupNode;
    }

    /**
     * @return the providerId
     */
    public ProviderIdObject getProviderId()
    {
        return providerId;
    }
    
    /**
     * Serialize a group node
     *
     * @param groupNodes
     * @return List<UMGroupNode>
     */
    public static List<UMGroupNode> toSerializable(List<GroupNode> groupNodes)
    {
        List<UMGroupNode> serializables = new ArrayList<UMGroupNode>();
        
        GroupNode node = null;
        // A null list throws here, unlike toRunTime, which returns an empty list for null.
        Iterator<GroupNode> iter = groupNodes.iterator();

        while(iter.hasNext())
        {
            node = iter.next();
            serializables.add(node.toSerializable());
        }
        
        return serializables;
    }
    
    /**
     * De-serialize a serializable group node
     * 
     * @param serializableGroupNodes
     * @return List<GroupNode>
     */
    public static List<GroupNode> toRunTime(List<UMGroupNode> serializableGroupNodes)
    {
        List<GroupNode> runtimeNodes = new ArrayList<GroupNode>();
        
        // Null input yields an empty list rather than null.
        if(serializableGroupNodes != null)
        {
            Iterator<UMGroupNode> iter = serializableGroupNodes.iterator();

            while(iter.hasNext())
            {
                UMGroupNode serializableGroupNode = iter.next();
                runtimeNodes.add(new GroupNode(serializableGroupNode));
            }
        }
        
        return runtimeNodes;
    }
}
