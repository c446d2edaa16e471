#!/bin/sh
# Maven runs it at validate: unpacks the AARs listed in target/p, puts their classes in target/classes,
# and has aapt make R and the resources package target/app.ap_.
set -e
cd target
rm -rf aar gen
mkdir -p aar gen classes
n=0
for f in $(sed -n 's/^[^=]*:aar=//p' p); do
    n=$((n + 1))
    unzip -qo "$f" -d aar/$n
    if [ -f aar/$n/classes.jar ]; then unzip -qo aar/$n/classes.jar -d classes; fi
    if [ -d aar/$n/res ]; then res="$res -S aar/$n/res"; fi
    pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' aar/$n/AndroidManifest.xml)"
done
aapt package -fm --auto-add-overlay -M ../src/main/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk \
    -S ../src/main/res $res -J gen -F app.ap_ --extra-packages "${pkgs#:}"
javac -nowarn -d classes $(find gen -name R.java)
