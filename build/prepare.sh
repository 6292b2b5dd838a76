#!/usr/bin/env bash
# Runs in generate-sources (maven-antrun-plugin): makes R and the resource package with Debian's aapt,
# compiles R into target/classes, unzips the classes of the AARs there, and writes the file through
# which Robolectric loads the packaged resources.
set -euo pipefail
target=$1 android=$2
base=$(pwd)
gen=$target/generated-sources/r
mkdir -p "$gen" "$target/classes" "$target/test-classes/com/android/tools"
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m -J "$gen" -M src/main/AndroidManifest.xml -S src/main/res "${assets[@]}" \
  -I "$android" --extra-packages net.ixtano.splash -F "$target/resources.ap_"
javac -nowarn -d "$target/classes" $(find "$gen" -name R.java)
# the app with an ad component that the ad checker's test installs
aapt package -f -M src/test/apk/AndroidManifest.xml -I "$android" -F "$target/test-classes/adsdk-app.apk"
# the new app that the software manager's test protects
aapt package -f -M src/test/apk/notes/AndroidManifest.xml -I "$android" -F "$target/test-classes/notes-app.apk"
for aar in "$target"/aar/*.aar; do
  mark=$target/aar/$(basename "$aar").done
  [ -e "$mark" ] && continue
  if unzip -l "$aar" classes.jar > /dev/null 2>&1; then
    unzip -p "$aar" classes.jar > "$target/aar/classes.jar"
    unzip -q -o "$target/aar/classes.jar" -d "$target/classes" -x 'META-INF/*' || [ $? -eq 11 ]  # 11: nothing but META-INF
  fi
  touch "$mark"
done
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=net.ixtano.himanager
PROPS
