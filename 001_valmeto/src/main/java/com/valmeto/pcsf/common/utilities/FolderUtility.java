/*
 * Flattens a folder tree into lookup maps keyed by lowercased names or paths. The public
 * updateMaps clears each non-null map and seeds the root under the empty key. It then hands the
 * root Folder to a private recursive walk that descends depth-first into subfolders. Folder
 * entries go into paths under their lowercased full path, while grid, license, node, service and
 * OS-user entries go into their own map under their lowercased name. The shared parents map points
 * each folder path, or a key built from an element name, to the path of the folder holding it, and
 * any map passed as null is skipped.
 */
package com.valmeto.pcsf.common.utilities;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.metadata.DomainNode;
import com.valmeto.pcsf.metadata.Folder;
import com.valmeto.pcsf.metadata.FolderEntry;
import com.valmeto.pcsf.metadata.Grid;
import com.valmeto.pcsf.metadata.License;
import com.valmeto.pcsf.metadata.OSUser;
import com.valmeto.pcsf.metadata.Service;

import java.util.List;
import java.util.Map;

public final class FolderUtility {

    /**
     * Joins a parent path and a child name, so folder Web under the root gets /Web and its child
     * Logs gets /Web/Logs.
     */
    public static final char FOLDER_SEPERATOR = '/';

    private FolderUtility() {
    }

    /** Update given Map objects with the contents of a folder hierarchy. */
    public static void updateMaps(FolderEntry rootEntry, Map parents, Map paths, Map grids, Map licenses, Map nodes, Map services, Map osusers) {
        // Every map is cleared first, so each call rebuilds from scratch; the root is recorded
        // with the empty string as both its path and its parent.
        if (parents != null) {
            parents.clear();
            parents.put("", "");
        }
        if (grids != null) {
            grids.clear();
        }
        if (licenses != null) {
            licenses.clear();
        }
        if (nodes != null) {
            nodes.clear();
        }
        if (services != null) {
            services.clear();
        }
        if (osusers != null) {
            osusers.clear();
        }

        if (paths != null) {
            paths.clear();
            paths.put("", rootEntry);
        }

        // The root entry must wrap a Folder; any other element makes this cast throw
        // ClassCastException.
        Folder rootFolder = (Folder) rootEntry.getElement();

        updateMaps("", rootFolder, parents, paths, grids, licenses, nodes, services, osusers);
    }

    /**
     * Walks one folder's entries in list order, and path keeps its original case because child
     * entries store it as their parent. Entries of any other element type are skipped, and a later
     * entry with the same lowercased key overwrites an earlier one.
     */
    private static void updateMaps(String path, Folder folder, Map parents, Map paths, Map grids, Map licenses, Map nodes, Map services, Map osusers) {

        List folderEntries = folder.getEntries();

        if (folderEntries != null) {
            int size = folderEntries.size();

            for (int i = 0; i < size; i++) {
                FolderEntry entry = (FolderEntry) folderEntries.get(i);
                PCSFObject element = entry.getElement();
                if (element instanceof Folder) {
                    Folder subfolder = (Folder) element;
                    // Keys are lowercased but the recursion keeps the original case: for folder
                    // Prod holding Web, paths gets /prod and /prod/web, while parents maps
                    // /prod/web to /Prod.
                    String fullPath = path + FOLDER_SEPERATOR + subfolder.getName();
                    String fullPathLower = fullPath.toLowerCase();
                    if (paths != null) {
                        paths.put(fullPathLower, entry);
                    }
                    if (parents != null) {
                        parents.put(fullPathLower, path);
                    }
                    updateMaps(fullPath, subfolder, parents, paths, grids, licenses, nodes, services, osusers);
                } else if (element instanceof Grid) {
                    Grid grid = (Grid) element;
                    String gridNameLower = grid.getName().toLowerCase();
                    if (grids != null) {
                        grids.put(gridNameLower, entry);
                    }
                    if (parents != null) {
                        // The parent key for a grid comes from DomainConfigurationUtility applied
                        // to the lowercased name; the branches below follow the same pattern with
                        // their own key builders.
                        parents.put(DomainConfigurationUtility.gridParentPathKey(gridNameLower), path);
                    }
                } else if (element instanceof License) {
                    License license = (License) element;
                    String licenseNameLower = license.getName().toLowerCase();
                    if (licenses != null) {
                        licenses.put(licenseNameLower, entry);
                    }
                    if (parents != null) {
                        parents.put(DomainConfigurationUtility.licenseParentPathKey(licenseNameLower), path);
                    }
                } else if (element instanceof DomainNode) {
                    DomainNode node = (DomainNode) element;
                    String nodeNameLower = node.getName().toLowerCase();
                    if (nodes != null) {
                        nodes.put(nodeNameLower, entry);
                    }
                    if (parents != null) {
                        parents.put(DomainConfigurationUtility.nodeParentPathKey(nodeNameLower), path);
                    }
                } else if (element instanceof Service) {
                    Service service = (Service) element;
                    String serviceNameLower = service.getName().toLowerCase();
                    if (services != null) {
                        services.put(serviceNameLower, entry);
                    }
                    if (parents != null) {
                        parents.put(DomainConfigurationUtility.serviceParentPathKey(serviceNameLower), path);
                    }
                } else if (element instanceof OSUser) {
                    OSUser user = (OSUser) element;
                    String userNameLower = user.getName().toLowerCase();
                    if (osusers != null) {
                        osusers.put(userNameLower, entry);
                    }
                    if (parents != null) {
                        parents.put(DomainConfigurationUtility.osuserParentPathKey(userNameLower), path);
                    }
                }
            }
        }
    }

}
