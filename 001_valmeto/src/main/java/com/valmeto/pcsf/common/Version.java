/*
 * Holds build and release identification as static constants that callers read directly. These are
 * a build number, a build timestamp, a release string, and two arrays of legal notice text, one
 * short and one full. Nothing here computes anything; the values are fixed when the class is
 * initialized.
 */
package com.valmeto.pcsf.common;

import java.util.Date;

/**
 * All members are static, so instances from the implicit public constructor carry no state.
 * BUILD_DATE is created once at class initialization from a fixed count of milliseconds since the
 * epoch. In the two notice arrays each element is one paragraph: a + joins string pieces into a
 * single element, while a comma starts a new one. Some source lines hold the end of one element
 * and the start of the next.
 */
public class Version {

    /**
     * The field contains the build number of the current build.
     */
    public static final int BUILD_NUMBER = 523;

    /**
     * The field contains the build date of the current build.
     */
    public static final Date BUILD_DATE = new Date(1316725639717L);

    /**
     * The field contains the major and minor version, followed by alpha, beta and service level if applicable.
     */
    public static final String RELEASE_VERSION = "8.6.1 HotFix14";

    /**
     * The field contains the short copyright information.
     */
    public static final String[] SHORT_COPYRIGHT = {
            "Copyright (c) Informatica Corporation 1994 - 2011",
            "All Rights Reserved.",
            "This Software may be protected by U.S. Patent Numbers 6,208,990; 6,044,374; 6,014,670; 6,032,158; 5,794,246; 6,339,775; 6,850,947; 6,895,471; 7,254,590 "
            + "and other U.S. Patents Pending."
    };

    /**
     * The field contains the copyright information.
     */
    public static final String[] FULL_COPYRIGHT = {
            "Copyright (c)1998-2011 Informatica Corporation (http://www.valmeto.com).",
            "All rights reserved. Printed in the USA.",
            "This software and documentation contain proprietary information of Informatica Corporation and are provided under a license agreement containing restrictions "
            + "on use and disclosure and are also protected by copyright law. Reverse engineering of the software is prohibited. No part of this document may be reproduced "
            + "or transmitted in any form, by any means (electronic, photocopying, recording or otherwise) without prior consent of Informatica Corporation.",
            "Use, duplication, or disclosure of the Software by the U.S. Government is subject to the restrictions set forth in the applicable software license agreement and"
            + "as provided in DFARS 227.7202-1(a) and 227.7702-3(a) (1995), DFARS 252.227-7013(c)(1)(ii) (OCT 1988), FAR 12.212(a) (1995), FAR 52.227-19, or FAR 52.227-14 "
            + "(ALT III), as applicable.",
            "The information in this document is subject to change without notice. If you find any problems in the documentation, please report them to us in writing."
            + " Informatica Corporation does not warrant that this documentation is error free. Informatica, PowerMart, PowerCenter, PowerChannel, PowerExchange, MX, and "
            + "SuperGlue are trademarks or registered trademarks of Informatica Corporation in the United States and in jurisdictions throughout the world. All other company"
            + " and product names may be trade names or trademarks of their respective owners.",
            "Portions of this software are copyrighted by DataDirect Technologies, 1999-2002.",
            "Informatica PowerCenter products contain ACE (TM) software copyrighted by Douglas C. Schmidt and his research group at Washington University and University of"
            + " California, Irvine, Copyright (c) 1993-2002, all rights reserved.", "Portions of this software contain copyrighted material from The JBoss Group, LLC. "
            + "Your right to use such materials is set forth in the GNU Lesser General Public License Agreement, which may be found at http://www.opensource.org/licenses/"
            + "lgpl-license.php. The JBoss materials are provided free of charge by Informatica, \u201cas-is\u201d, without warranty of any kind, either express or implied, "
            + "including but not limited to the implied warranties of merchantability and fitness for a particular purpose.",
            "Portions of this software contain copyrighted material from Meta Integration Technology, Inc. Meta Integration\u00AE is a registered trademark of Meta "
            + "Integration Technology, Inc.",
            "This product includes software developed by the Apache Software Foundation (http://www.apache.org/). The Apache Software is Copyright (c) "
            + "1999-2005 The Apache Software Foundation. All rights reserved.",
            "This product includes software developed by the OpenSSL Project for use in the OpenSSL Toolkit and redistribution of this software is subject "
            + "to terms available at (http://www.openssl.org/). Copyright 1998-2003 The OpenSSL Project. All Rights Reserved.",
            "The zlib library included with this software is Copyright (c) 1995-2003 Jean-loup Gailly and Mark Adler.",
            "The Curl license provided with this Software is Copyright 1996-200, Daniel Stenberg, (Daniel@haxx.se [mailto:Daniel@haxx.se]). "
            + "All Rights Reserved.",
            "The PCRE library included with this software is Copyright (c) 1997-2001 University of Cambridge Regular expression support is provided by the "
            + "PCRE library package, which is open source software, written by Philip Hazel. The source for this library may be found at ftp://ftp.csx.cam.ac.uk/"
            + "pub/software/programming/pcre.", "InstallAnywhere is Copyright 2005 Zero G Software, Inc. All Rights Reserved.",
            "Portions of the Software are Copyright (c) 1998-2005 The OpenLDAP Foundation. All rights reserved. Redistribution and use in source "
            + "and binary forms, with or without modification, are permitted only as authorized by the OpenLDAP Public License, available at "
            + "http://www.openldap.org/software/release/license.html.",
            "This Software may be protected by U.S. Patent Numbers 6,208,990; 6,044,374; 6,014,670; 6,032,158; 5,794,246; 6,339,775; 6,850,947; 6,895,471; 7,254,590 "
            + "and other U.S. Patents Pending.",
            "DISCLAIMER: Informatica Corporation provides this documentation \"as is\" without warranty of any kind, either express or implied, including, but not limited "
            + "to, the implied warranties of non-infringement, merchantability, or use for a particular purpose. The information provided in this documentation may include "
            + "technical inaccuracies or typographical errors. Informatica could make improvements and/or changes in the products described in this documentation at any time "
            + "without notice."
    };

}
