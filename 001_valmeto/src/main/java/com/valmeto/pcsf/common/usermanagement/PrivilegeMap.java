package com.valmeto.pcsf.common.usermanagement;

import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.metadata.Privilege;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;

/**
 * Helper class that maps privileges to a path
 */
public class PrivilegeMap
{
    /**
     * Stores the map of privileges
     */
    Map<String, Privilege> privilegeMap;

    /**
     * Used to separate out the path.
     */
    private static final String PATH_SEPERATOR = "/";

    /**
     * Escape used for slash in name of a root group.
     */
    private static final String PATH_ESCAPE = "\\";

    /**
     * Create an instance of this class
     *
     * @param aPrivileges
     *            The list of {@link Privilege} to create the map with. These are usually base privilges understood by
     *            the PowerCenter Server.
     */
    public PrivilegeMap(List<Privilege> aPrivileges)
    {
        // Entries are keyed by their id key, so a later privilege with the same id key replaces an
        // earlier one.
        privilegeMap = new HashMap<String, Privilege>();
        for (Privilege privilege : aPrivileges)
        {
            privilegeMap.put(privilege.getIdKey(), privilege);
        }
    }

    /**
     * Creates an instance of this class
     *
     * @param aOtherPrivilegeMap
     *            The privilege map
     */
    public PrivilegeMap(Map<String, Privilege> aOtherPrivilegeMap)
    {
        // The given map is used as is, not copied, so later changes to it show through this
        // instance.
        privilegeMap = aOtherPrivilegeMap;
    }

    /**
     * Creates a list of all possible privilege paths from the root of each node to the leaf nodes.
     *
     * @param aEnabledPrivileges
     *            the privileges
     * @return the list of privilege paths
     */
    public List<String> listPrivilegesPaths(boolean aEnabledPrivileges)
    {

        Collection<Privilege> privileges = privilegeMap.values();

        List<String> outputPrivilegePaths = new ArrayList<String>();

        // Only root groups start paths. Their order follows the hash map, so the output order is
        // not defined.
        for (Privilege privilege : privileges)
        {
            if (PrivilegeType.ROOT_GROUP.getTypeValue() == privilege.getType())
            {
                List<String> childIds = privilege.getChildrenPrivilegeIds();
                String rootName = privilege.getName();
                List<String> outputChildPaths = listPrivilegesPath(childIds, aEnabledPrivileges);
                for (int i = 0; i < outputChildPaths.size(); i++)
                {
                    String childPath = outputChildPaths.get(i);
                    // Child paths already begin with the separator, so the root name is prefixed
                    // without one: "grp0" + "/priv00/priv01" gives "grp0/priv00/priv01". This is
                    // the form getPrivilegeByPath expects.
                    childPath = rootName + childPath;
                    outputChildPaths.set(i, childPath);
                }
                outputPrivilegePaths.addAll(outputChildPaths);
            }
        }
        return outputPrivilegePaths;
    }

    /**
     * Creates a list of privilege paths from the root of each node to the leaf nodes. This only lists the paths of the
     * enabled privileges
     *
     * @return the list of privilege paths
     */
    public List<String> listEnabledPrivilegesPath()
    {
       return listPrivilegesPaths(true);
    }

    /**
     * Recursively list the privilege paths.
     */
    private List<String> listPrivilegesPath(List<String> aPrivilegeIds, boolean aEnabledPrivilegesOnly)
    {
        List<String> returnList = new ArrayList<String>();

        for (String childID : aPrivilegeIds)
        {
            // Child ids that are not in the map are skipped silently and add no path.
            Privilege curPriv = privilegeMap.get(childID);
            if (curPriv == null)
            {
                continue;
            }
            String curPrivName = curPriv.getName();
            List<String> curPrivChildIds = curPriv.getChildrenPrivilegeIds();
            // A leaf is listed when it is enabled, or always when not filtering.
            if (curPrivChildIds.isEmpty())
            {
                // base case
                // general idea is that if we only want to list enabled privileges, then we only want to add the path
                // to a leaf node if it is enabled.
                if (!aEnabledPrivilegesOnly || curPriv.isEnable())
                {
                    returnList.add(PATH_SEPERATOR + curPrivName);
                }
                continue;
            }
            List<String> subPathsOfChild = listPrivilegesPath(curPriv.getChildrenPrivilegeIds(), aEnabledPrivilegesOnly);

            // if this is a leaf
            if (subPathsOfChild.isEmpty() && aEnabledPrivilegesOnly && curPriv.isEnable())
            {
                // When filtering, an enabled internal node whose whole subtree yields no enabled
                // leaf is listed as a path of its own. When not filtering, such a node is dropped.
                returnList.add(PATH_SEPERATOR + curPrivName);
            }

            // otherwise just add the sub paths.
            for (String childSubPath : subPathsOfChild)
            {
                StringBuffer curChildPath = new StringBuffer(PATH_SEPERATOR);
                curChildPath.append(curPrivName);
                curChildPath.append(childSubPath);
                returnList.add(curChildPath.toString());
            }
        }

        return returnList;
    }

    /**
     * Gets a specific privilege identified by a path. the path shall be name only.
     *
     * @param aPrivilegePath
     *            location of the leaf node
     * @return the privilege at that location null if not found
     */
    public Privilege getPrivilegeByPath(String aPrivilegePath)
    {
        if (aPrivilegePath == null)
        {
            return null;
        }
        Queue<String> pathQueue = new LinkedList<String>();
        // The first segment must be the root group name, as in "grp0/priv00/priv01". Names are
        // matched ignoring case.
        pathQueue.addAll(Arrays.asList(aPrivilegePath.split(PATH_SEPERATOR)));

        Collection<Privilege> privileges = privilegeMap.values();

        List<Privilege> foundPrivilege = null;

        String rootName = pathQueue.poll();
        if (rootName != null && rootName.endsWith(PATH_ESCAPE) && !pathQueue.isEmpty())
        {
            rootName = rootName.replace(PATH_ESCAPE, "") + PATH_SEPERATOR + pathQueue.poll();
        }
        for (Privilege privilege : privileges)
        {
            if (PrivilegeType.ROOT_GROUP.getTypeValue() == privilege.getType() && privilege.getName().equalsIgnoreCase(rootName))
            {
                if (pathQueue.isEmpty())
                {
                    foundPrivilege = new ArrayList<Privilege>(1);
                    foundPrivilege.add(privilege);
                    break;
                }
                // Passing false means the result holds only the final node, so get(0) below is
                // that node.
                foundPrivilege = searchChildPrivilegesWithPath(pathQueue, privilege, false);
            }
        }
        if (foundPrivilege == null)
        {
            return null;
        }
        return foundPrivilege.get(0);

    }

    /**
     * Gets a list of privileges along the path indicated. The path shall be name only.
     *
     * @param aPrivilegePath
     *            location of the leaf node
     * @return the privileges along the path. This will always include the last entry in the path. This is null if
     *         the path doesn't point to a valid node. The order that the privileges are returned in the list will be
     *         the order from leaf to root
     */
    public List<Privilege> getPrivilegesAlongPath(String aPrivilegePath)
    {

        if (aPrivilegePath == null)
        {
            return null;
        }
        Queue<String> pathQueue = new LinkedList<String>();
        pathQueue.addAll(Arrays.asList(aPrivilegePath.split(PATH_SEPERATOR)));

        Collection<Privilege> privileges = privilegeMap.values();

        List<Privilege> foundPrivileges = null;

        String rootName = pathQueue.poll();
        if (rootName != null && rootName.endsWith(PATH_ESCAPE) && !pathQueue.isEmpty())
        {
            rootName = rootName.replace(PATH_ESCAPE, "") + PATH_SEPERATOR + pathQueue.poll();
        }
        for (Privilege privilege : privileges)
        {
            if (PrivilegeType.ROOT_GROUP.getTypeValue() == privilege.getType() && privilege.getName().equalsIgnoreCase(rootName))
            {
                if (pathQueue.isEmpty())
                {
                    foundPrivileges = new ArrayList<Privilege>(1);
                    foundPrivileges.add(privilege);
                    break;
                }
                // The search already consumed the rest of the queue, and the returned list holds
                // the nodes from leaf up to the root's child.
                foundPrivileges = searchChildPrivilegesWithPath(pathQueue, privilege, true);
                if (foundPrivileges != null)
                {
                    // The root goes last, which keeps the leaf-to-root order, e.g. [priv01,
                    // priv00, grp0].
                    foundPrivileges.add(privilege);
                }
            }
        }

        return foundPrivileges;
    }

    /**
     * Consumes segments from the shared queue, one per level. Returns null when a segment has no
     * matching child or when the path ends before a node is reached.
     */
    private List<Privilege> searchChildPrivilegesWithPath(Queue<String> aPrivilegePath, Privilege aPrivilege, boolean aIncludeInternalNodes)
    {

        if (aPrivilegePath.size() == 0)
        {
            return null;
        }

        String privilegeName = aPrivilegePath.poll();
        // A segment ending in the escape is joined with the next segment to rebuild a name that
        // contains a slash. The segments "a\" and "b" become the name "a/b". Every backslash in
        // the segment is removed, not just the trailing one.
        if (privilegeName.endsWith(PATH_ESCAPE) && aPrivilegePath.size() > 0)
        {
            privilegeName = privilegeName.replace(PATH_ESCAPE, "") + PATH_SEPERATOR + aPrivilegePath.poll();
        }

        List<String> childPrivilegeIDs = aPrivilege.getChildrenPrivilegeIds();
        // For the last segment only a child of type PRIVILEGE matches, so a path that ends on a
        // GROUP is not found.
        if (aPrivilegePath.size() == 0)
        {
            for (String privilegeId : childPrivilegeIDs)
            {
                Privilege curPrivilege = privilegeMap.get(privilegeId);
                if (curPrivilege == null)
                {
                    continue;
                }
                if (curPrivilege.getName().equalsIgnoreCase(privilegeName) && curPrivilege.getType() == PrivilegeType.PRIVILEGE.getTypeValue())
                {
                    List<Privilege> returnList = new ArrayList<Privilege>();
                    returnList.add(curPrivilege);
                    return returnList;
                }
            }
            return null;
        }
        else
        {
            // Intermediate segments match a child of any type by name, ignoring case. The first
            // match wins, with no fallback to later children.
            for (String privilegeId : childPrivilegeIDs)
            {
                Privilege curPrivilege = privilegeMap.get(privilegeId);
                if (curPrivilege == null)
                {
                    continue;
                }
                if (curPrivilege.getName().equalsIgnoreCase(privilegeName))
                {
                    List<Privilege> accumulatedPrivileges =
                        searchChildPrivilegesWithPath(aPrivilegePath, curPrivilege, aIncludeInternalNodes);
                    if (accumulatedPrivileges == null)
                    {
                        return null;
                    }
                    else if (aIncludeInternalNodes)
                    {
                        // This is added after the recursion returns, so deeper nodes come first in
                        // the list.
                        accumulatedPrivileges.add(curPrivilege);
                    }
                    return accumulatedPrivileges;
                }
            }
        }

        // We will only get here if a proper connection did not exist.
        return null;
    }

    /**
     * Returns a list of all the children privileges for the privilege indicated.
     *
     * @param aPrivilege
     *            the parent privilege
     * @return a list of all the children privileges. Each direct child is followed by its own children. This list
     *         will be empty if the privilege has no children. If the privilege is null, then this returns null
     */
    public List<Privilege> getAllChildrenPrivleges(Privilege aPrivilege)
    {

        if (aPrivilege == null)
        {
            return null;
        }
        // The list is built depth first: each child is followed at once by all of its own
        // descendants.
        List<Privilege> resultList = new ArrayList<Privilege>(0);

        List<String> childrenPrivilegeIds = aPrivilege.getChildrenPrivilegeIds();
        if (childrenPrivilegeIds.isEmpty())
        {
            return resultList;
        }

        for (String curChildPrivId : childrenPrivilegeIds)
        {
            Privilege childPriv = privilegeMap.get(curChildPrivId);
            if (childPriv == null)
            {
                continue;
            }
            resultList.add(childPriv);
            resultList.addAll(getAllChildrenPrivleges(childPriv));
        }

        return resultList;
    }

    /**
     * Gets the list of privileges that are updated when adding/updating a privilege node identified by the path. This
     * method would list all the parent privileges plus if the final node identified by the path is a root group, all
     * its children and nested children.
     *
     * @param aPrivilegePath
     *            privilege path
     * @return List of privilege to be updated, or null if there are no privileges found on the path
     * @throws PCSFException
     */
    public List<Privilege> getAddUpdatingPrivilegesOnPath(String aPrivilegePath) throws PCSFException
    {

        List<Privilege> resultList = getPrivilegesAlongPath(aPrivilegePath);
        if (resultList == null)
        {
            return null;
        }

        // The final node can only be a root group when the path is a single segment, because
        // deeper paths must end on a PRIVILEGE.
        Privilege updatingPriv = getPrivilegeByPath(aPrivilegePath);
        if (updatingPriv.getType() == PrivilegeType.ROOT_GROUP.getTypeValue())
        {
            // The descendants come after the leaf-to-root entries, so the list is path nodes
            // first, then the subtree.
            resultList.addAll(getAllChildrenPrivleges(updatingPriv));
        }

        return resultList;
    }

    /**
     * Gets the list of privileges that are updating when removing/updating a privilege node identified by the path. This
     * method would list the path node plus all its children and nested children. Null means the specified privilege
     * doesn't exist.
     *
     * @param aPrivilegePath
     *            privilege path
     * @return List of privilege to be updated
     * @throws PCSFException
     */
    public List<Privilege> getRemoveUpdatingPrivilegesOnPath(String aPrivilegePath) throws PCSFException
    {

        List<Privilege> updatingPrivileges = new ArrayList<Privilege>();

        Privilege specifiedPriv = getPrivilegeByPath(aPrivilegePath);
        if (specifiedPriv == null)
        {
            return null;
        }

        // The node itself is first, followed by its descendants in depth-first order.
        updatingPrivileges.add(specifiedPriv);
        updatingPrivileges.addAll(getAllChildrenPrivleges(specifiedPriv));

        return updatingPrivileges;
    }
}
