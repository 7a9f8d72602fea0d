#!/usr/bin/env bash
# Run by the build (pom.xml, generate-sources): unpacks the AARs that Maven copied to target/aars,
# puts their classes on the class path, and runs Debian's aapt over the app's resources and theirs,
# giving R for the app, every AAR's package and com.wang.avi, and the resource apk Robolectric reads.
set -euo pipefail
framework=$1
command -v aapt >/dev/null || { echo "aapt is missing: apt-get install aapt android-framework-res unzip" >&2; exit 1; }
[ -f "$framework" ] || { echo "$framework is missing: apt-get install android-framework-res" >&2; exit 1; }
rm -rf target/aar
mkdir -p target/aar target/classes target/test-classes target/generated-sources/r
res=(-S src/main/res)
packages=com.wang.avi
for aar in target/aars/*/*.aar; do
    scope=$(basename "$(dirname "$aar")")
    dir=target/aar/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$dir"
    out=target/classes
    [ "$scope" = test ] && out=target/test-classes
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$out" -x 'META-INF/*'
    done
    [ "$scope" = test ] && continue
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    packages+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework" "${res[@]}" \
    -A src/main/assets --extra-packages "$packages" -J target/generated-sources/r -F target/resources.ap_
