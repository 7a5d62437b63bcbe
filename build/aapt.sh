#!/usr/bin/env bash
# Run by the pom at generate-sources. Maven puts no AAR on a class path: each AAR that
# maven-dependency-plugin copied is unpacked, its classes go to target/classes (test ones to
# target/test-classes) and its res/ to Debian's aapt, which makes R for the app's packages and
# the AARs', and target/resources.ap_ (resources and assets) for Robolectric.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
res=()
packages=com.orange.core:com.orange.vivo
for scope in main test; do
    out=$t/classes
    [ $scope = test ] && out=$t/test-classes
    mkdir -p $out
    for aar in $t/aar/$scope/*.aar; do
        name=$(basename "$aar" .aar)
        [ $scope = test ] && [ -f $t/aar/main/$name.aar ] && continue
        dir=$t/aar/unpacked/$name
        rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -qo "$jar" -d $out
        done
        [ $scope = test ] && continue
        [ -d "$dir/res" ] && res+=(-S "$dir/res")
        packages+=:$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    done
done
mkdir -p $t/generated-sources/aapt
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -A src/main/assets -S src/main/res "${res[@]}" \
    -J $t/generated-sources/aapt -F $t/resources.ap_ --extra-packages "$packages"
