#!/bin/sh
# Starts the installer host stand-in (com.valmeto.stubs.installer.InstallerRunner) on the classes of a
# build (mvn -q -B package -DskipTests, or -Dbuild.folder=<folder>) and the jars of the local Maven
# repository; the install log (FAS-Installer.log) goes to the current folder, the launch folder.
#   stubs/hosts/fas-installer.sh install|upgrade|uninstall <folder> [-i console|swing|silent] [-f <variables>]
#        [-DNAME=VALUE ...] [--license <key file>]
ROOT=$(cd "$(dirname "$0")/../.." && pwd)
B=${BUILD_FOLDER:-target}
M=${M2_REPO:-$HOME/.m2/repository}
CP=$ROOT/stubs/hosts/$B/classes:$ROOT/stubs/engine/$B/classes:$ROOT/001_valmeto/$B/classes:$ROOT/002_utils/$B/classes:$ROOT/stubs/api/$B/classes
for j in log4j/log4j/1.2.17/log4j-1.2.17.jar org/ini4j/ini4j/0.5.4/ini4j-0.5.4.jar commons-lang/commons-lang/2.6/commons-lang-2.6.jar \
	commons-codec/commons-codec/1.16.0/commons-codec-1.16.0.jar commons-pool/commons-pool/1.6/commons-pool-1.6.jar \
	com/h2database/h2/2.2.224/h2-2.2.224.jar; do
	CP=$CP:$M/$j
done
exec java -Djava.library.path="$ROOT/stubs/native/$B" -Dfas.payload="$ROOT/stubs/engine/bin" -cp "$CP" \
	com.valmeto.stubs.installer.InstallerRunner "$@"
