#!/bin/sh
# Unpacks the AARs into target/classes and makes R and target/resources.ap_ with one aapt run;
# a second makes test-classes/stub.apk, the minimal APK the stand-in API serves for /apk/*.
set -e
cd "$(dirname "$0")/.."
T=${1:-$(pwd)/target}
rm -rf "$T/aar-x" "$T/generated-sources/r"
mkdir -p "$T/aar-x" "$T/classes" "$T/generated-sources/r" "$T/test-classes/com/android/tools"
RES=""
PKGS=""
for a in "$T"/aar/*.aar; do
    d="$T/aar-x/$(basename "$a" .aar)"
    unzip -q -o "$a" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
        if [ -f "$j" ]; then unzip -q -o "$j" -d "$T/classes"; fi
    done
    if [ -d "$d/res" ]; then RES="$RES -S $d/res"; fi
    PKGS="$PKGS:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $RES \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$T/generated-sources/r" -F "$T/resources.ap_" --extra-packages "${PKGS#:}"
echo '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="com.example.stubapp"><application android:label="StubApp"/></manifest>' > "$T/AndroidManifest.xml"
aapt package -f -M "$T/AndroidManifest.xml" -I /usr/share/android-framework-res/framework-res.apk -F "$T/test-classes/stub.apk"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.example.paidkyb
PROPS
