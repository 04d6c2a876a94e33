package com.valmeto.pcsf.common.nodeconfiguration;

import com.valmeto.pcsf.metadata.NodeResource;

import java.util.ArrayList;
import java.util.List;

/**
 * The resources that every node predefines about itself. Each is a NodeResource whose type names
 * the resource (for example "OSType") and whose name holds this node's value (for example
 * "Windows").
 */
public final class NodeResources
{
    private static final String OS_TYPE = "OSType";

    // Keep constructor private to prevent instantiation.
    private NodeResources() { super(); }

    /**
     * @return a new list of the predefined NodeResources of this node.
     */
    public static List listPredefinedResources()
    {
        List list = new ArrayList(1);
        String osName = System.getProperty("os.name");
        list.add(resource(OS_TYPE, osName.startsWith("Windows") ? "Windows" : osName));
        return list;
    }

    /**
     * @return the value of the predefined resource named resourceName in the list, or null.
     */
    public static String predefinedValue(List predefinedResources, String resourceName)
    {
        for (int i = 0; predefinedResources != null && i < predefinedResources.size(); i++)
        {
            NodeResource resource = (NodeResource) predefinedResources.get(i);
            if (resourceName.equals(resource.getType()))
            {
                return resource.getName();
            }
        }
        return null;
    }

    private static NodeResource resource(String type, String value)
    {
        NodeResource resource = new NodeResource();
        resource.setType(type);
        resource.setName(value);
        resource.setAvail(true);
        return resource;
    }
}
