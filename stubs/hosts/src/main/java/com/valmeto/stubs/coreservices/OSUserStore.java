// Stand-in for the domain configuration's operating system user profiles (not in the repo): the
// OSUser objects that OSUserClient adds, updates, reads and removes, kept in memory by name (names
// matched without case) after passing the project's OSUser validator.
package com.valmeto.stubs.coreservices;

import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.options.IntegrationServiceParametersOptionGroupDef;
import com.valmeto.pcsf.common.options.OptionGroupDef;
import com.valmeto.pcsf.common.options.OptionType;
import com.valmeto.pcsf.common.utilities.ListUtility;
import com.valmeto.pcsf.common.utilities.OptionUtility;
import com.valmeto.pcsf.metadata.OSUser;
import com.valmeto.pcsf.metadata.Option;
import com.valmeto.pcsf.metadata.OptionGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.commons.lang.enums.EnumUtils;

final class OSUserStore {

    private final Map<String, OSUser> osUsers = new TreeMap<String, OSUser>(String.CASE_INSENSITIVE_ORDER);

    synchronized List<OSUser> list() {
        return ListUtility.deepCopyList(new ArrayList<OSUser>(osUsers.values()));
    }

    synchronized OSUser get(String name) throws PCSFException {
        return (OSUser) UserStore.require(osUsers, name).clone();
    }

    synchronized void put(OSUser osUser, boolean update) throws PCSFException {
        UserStore.validate(osUser, osUser.getName());
        if (update) {
            get(osUser.getName());
        } else if (osUsers.containsKey(osUser.getName())) {
            throw UserStore.duplicate("OSUser", osUser.getName(), "OSUsers");
        }
        osUsers.put(osUser.getName(), (OSUser) osUser.clone());
    }

    synchronized void remove(String name) throws PCSFException {
        get(name);
        osUsers.remove(name);
    }

    /**
     * The OS user's IntegrationServiceParameters group cut down to the options of the given option
     * type (the name of an OptionType, as OSUserClient sends "Documented").
     */
    synchronized OptionGroup optionGroup(String name, String typeName) throws PCSFException {
        OptionType type = typeName == null ? null : (OptionType) EnumUtils.getEnum(OptionType.class, typeName);
        if (type == null) {
            throw UserStore.unknown(typeName);
        }
        OptionGroupDef def = IntegrationServiceParametersOptionGroupDef.getInstance();
        OptionGroup group = OptionUtility.getOptionGroup(get(name).getOptionGroups(), def.getGroupName());
        if (group == null) {
            throw UserStore.unknown(def.getGroupName());
        }
        List<String> names = def.listOptionNames(type);
        List<Option> options = new ArrayList<Option>();
        for (Option option : (List<Option>) group.getOptions()) {
            if (names.contains(option.getName())) {
                options.add(option);
            }
        }
        group.setOptions(options);
        return group;
    }
}
