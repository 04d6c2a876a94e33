/*
 * Holds the text of a csh startup script that puts the install directory and its odbc subdirectory
 * on PATH and the library search paths, and sets the ini, NUCLEUS and ODBCINI variables; the
 * install location appears as $USER_INSTALL_DIR$ tokens, the same $NAME$ form the panels pass to
 * substitute.
 */
package com.valmeto.ilm.fas.installer.constants;

public interface ContentConstants {
    /**
     * Each library variable is tested by grepping env output: appending X to an empty result gives
     * exactly "X", so the else branch sets the path to odbc alone and no trailing colon is added
     * when the variable was unset.
     */
    public static final String SSA_ENV_CSH_CONTENTS = "setenv PATH &userInstallDir:&userInstallDir/odbc:$PATH\n" +
            "setenv SSA_INI_DIR $USER_INSTALL_DIR$\n" +
            "setenv NUCLEUS SUPPORT:$USER_INSTALL_DIR$\n" +
            "set LBPATH=`env | grep LIB_PATH`\n" +
            "if (\"${LBPATH}X\" != \"X\") then\n" +
            "\tsetenv LIB_PATH $USER_INSTALL_DIR$/odbc:$LIB_PATH\n" +
            "else\n" +
            "\tsetenv LIB_PATH $USER_INSTALL_DIR$/odbc\n" +
            "endif\n" +
            "set LBPATH=`env | grep LD_LIBRARY_PATH`\n" +
            "if (\"${LBPATH}x\" != \"x\") then\n" +
            "\tsetenv LD_LIBRARY_PATH $USER_INSTALL_DIR$/odbc:$LD_LIBRARY_PATH\n" +
            "else\n" +
            "\tsetenv LD_LIBRARY_PATH $USER_INSTALL_DIR$/odbc\n" +
            "endif\n" +
            "setenv ODBCINI $USER_INSTALL_DIR$/odbc.ini\n";
}
