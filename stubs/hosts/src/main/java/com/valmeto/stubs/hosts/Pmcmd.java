// Stand-in for pmcmd, the command-line client of the workflow server (not to be had), started by
// PCSFVersion.calculatePCVersion as <home>/server/bin/pmcmd through the script stubs/pmcmd.
// Only the "version" command is served: it prints the release and copyright of this build
// (the project's Version class), the release inside [ ] on the line that starts with the maker's name.
package com.valmeto.stubs.hosts;

import com.valmeto.pcsf.common.Version;

public final class Pmcmd {

    private Pmcmd() {
    }

    public static void main(String[] args) {
        if (args.length == 0 || !args[0].equalsIgnoreCase("version")) {
            System.err.println("pmcmd stand-in: only the command \"version\" is supported");
            System.exit(1);
        }
        // "Copyright (c) <maker> Corporation ..." names the maker in its third word.
        String maker = Version.SHORT_COPYRIGHT[0].split(" ")[2];
        System.out.println(maker + " Command Line Interface: pmcmd [Version " + Version.RELEASE_VERSION
                + "], build " + Version.BUILD_NUMBER + ", " + Version.BUILD_DATE);
        for (int i = 0; i < Version.SHORT_COPYRIGHT.length; i++) {
            System.out.println(Version.SHORT_COPYRIGHT[i]);
        }
        System.out.println("Version: [" + Version.RELEASE_VERSION + "]");
    }
}
