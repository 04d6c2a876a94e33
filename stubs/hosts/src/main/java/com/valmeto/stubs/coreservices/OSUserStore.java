// Stand-in for the domain configuration's operating system user profiles (not in the repo): the
// OSUser objects that OSUserClient adds, updates, reads and removes, kept in memory by name (names
// matched without case) after passing the project's OSUser validator.
package com.valmeto.stubs.coreservices;

import com.valmeto.pcsf.common.PcsfMsg;
import com.valmeto.pcsf.common.exception.PCSFDuplicateObjectException;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.exception.PCSFUserException;
import com.valmeto.pcsf.common.validator.ConfigurationValidatorManager;
import com.valmeto.pcsf.metadata.OSUser;
import com.valmeto.pcsf.metadata.OptionGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

final class OSUserStore {

    private final Map<String, OSUser> osUsers = new TreeMap<String, OSUser>(String.CASE_INSENSITIVE_ORDER);

    private static PCSFUserException unknown(String name) {
        return new PCSFUserException(PcsfMsg.getInfaMessage(PcsfMsg.CONFIG_UNKNOWN_VALUE, new String[] {name}));
    }

    synchronized List<OSUser> list() {
        List<OSUser> list = new ArrayList<OSUser>();
        for (OSUser osUser : osUsers.values()) {
            list.add((OSUser) osUser.clone());
        }
        return list;
    }

    synchronized OSUser get(String name) throws PCSFException {
        OSUser osUser = name == null ? null : osUsers.get(name);
        if (osUser == null) {
            throw unknown(name);
        }
        return (OSUser) osUser.clone();
    }

    synchronized void put(OSUser osUser, boolean update) throws PCSFException {
        ConfigurationValidatorManager.checkError(ConfigurationValidatorManager.validate(osUser), "OSUser",
                osUser.getName());
        if (update) {
            get(osUser.getName());
        } else if (osUsers.containsKey(osUser.getName())) {
            String[] args = {"OSUser", osUser.getName(), "OSUsers"};
            throw new PCSFDuplicateObjectException(
                    PcsfMsg.getInfaMessage(PcsfMsg.CONFIG_OBJ_OCCUR_MORETHAN_1_IN_LIST, args));
        }
        osUsers.put(osUser.getName(), (OSUser) osUser.clone());
    }

    synchronized void remove(String name) throws PCSFException {
        get(name);
        osUsers.remove(name);
    }

    /** The named option group of the OS user's profile. */
    synchronized OptionGroup optionGroup(String name, String groupName) throws PCSFException {
        for (OptionGroup group : (List<OptionGroup>) get(name).getOptionGroups()) {
            if (group.getName() != null && group.getName().equalsIgnoreCase(groupName)) {
                return group;
            }
        }
        throw unknown(groupName);
    }
}
