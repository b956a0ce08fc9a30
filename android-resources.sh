#!/bin/sh
# Takes the aars that Maven copied to target/aars: their classes go to target/classes, their
# resources go with the app's own to aapt, which makes R (target/generated-sources/r) and the
# resources file that Robolectric reads (target/resources.ap_).
set -e
cd "$(dirname "$0")"
mkdir -p target/classes target/generated-sources/r target/aars/unpacked
res=""
packages=""
for aar in target/aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir=target/aars/unpacked/$name
    rm -rf "$dir"
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then
        unzip -q -o "$dir/classes.jar" -d target/classes
    fi
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res="$res -S $dir/res"
        package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
        packages="$packages${packages:+:}$package"
    fi
done
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -S src/main/res -A src/main/assets $res \
    ${packages:+--extra-packages $packages} \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J target/generated-sources/r -F target/resources.ap_
