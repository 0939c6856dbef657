#!/bin/bash
# Unpacks every AAR that Maven resolved (classes into target/classes) and links
# src/main/res with their resources: R.java for the app and each AAR's package,
# and the resource package that Robolectric reads.
# Arguments: the local Maven repository, then Maven's artifact list (g:a:type:v:scope).
set -e
repo=$1
res=(-S src/main/res)
packages=
mkdir -p target/classes target/generated-sources/r target/test-classes/com/android/tools
for artifact in $(echo "$2" | tr -d '[],'); do
    IFS=: read -r group name type version scope <<< "$artifact"
    [ "$type" = aar ] || continue
    dir=target/aar/$group:$name:$version
    rm -rf "$dir" && mkdir -p "$dir"
    unzip -q -o "$repo/${group//.//}/$name/$version/$name-$version.aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d target/classes
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    packages+=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1):
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J target/generated-sources/r -F target/resources.ap_ --extra-packages "${packages%:}"
printf 'android_merged_manifest=src/main/AndroidManifest.xml\nandroid_resource_apk=target/resources.ap_\n' \
    > target/test-classes/com/android/tools/test_config.properties
