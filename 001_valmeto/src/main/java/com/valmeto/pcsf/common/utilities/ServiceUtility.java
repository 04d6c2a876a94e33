package com.valmeto.pcsf.common.utilities;

import com.valmeto.pcsf.metadata.ServiceLocate;

import java.util.List;

/**
 * Provides convenience methods for services.
 */
public final class ServiceUtility
{
    // Keep constructor private to prevent instantiation.
    private ServiceUtility() { super(); }

    /**
     * @param serviceName name of the service to look for
     * @param serviceLocateList list of ServiceLocate, may be null
     * @return true when a service of the list has this name; names are compared ignoring case.
     */
    public static boolean isInServiceList(String serviceName, List serviceLocateList)
    {
        if (ListUtility.isEmpty(serviceLocateList))
        {
            return false;
        }
        for (int i = 0; i < serviceLocateList.size(); i++)
        {
            ServiceLocate serviceLocate = (ServiceLocate) serviceLocateList.get(i);
            if (serviceName.equalsIgnoreCase(serviceLocate.getService().getName()))
            {
                return true;
            }
        }
        return false;
    }
}
