#!/bin/sh
# Unpacks the AARs that maven-dependency-plugin copied into target/aars (classes into
# target/classes, test AARs into target/test-classes, res/ into a folder each), then has
# Debian's aapt make the resource table (assets packed in) and the R classes of the app,
# IL.core, BASE and every library with resources but androidx.core, whose R is in src.
set -e
T=target
rm -rf $T/aar-res $T/generated-sources/r
mkdir -p $T/classes $T/test-classes $T/aar-res $T/generated-sources/r $T/test-classes/com/android/tools
RES=""
PKGS="com.welrovan.for_.iphone.app.library.ios.ilauncher.core:com.syvinor.ultra.bestlauncher.base"
for aar in $T/aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$T/aar-res/$name
    mkdir -p "$dir"
    unzip -qo "$aar" classes.jar AndroidManifest.xml 'res/*' -d "$dir" 2>/dev/null || true
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d $T/classes
    if [ -d "$dir/res" ]; then
        RES="$RES -S $dir/res"
        pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
        [ "$pkg" != "androidx.core" ] && PKGS="$PKGS:$pkg"
    fi
done
for aar in $T/aars/test/*.aar; do
    [ -f "$aar" ] || continue
    unzip -p "$aar" classes.jar > $T/test.jar && unzip -qo $T/test.jar -d $T/test-classes
done
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -S src/main/res $RES \
    -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r \
    --extra-packages "$PKGS" -A src/main/assets -F $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$(pwd)/$T/resources.ap_
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_custom_package=com.welrovan.for_.iphone.app.library.ios.ilauncher
PROPS
