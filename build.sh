#!/usr/bin/env bash
# Builds the app and runs its tests: ./build.sh
# Runs the start example: ./build.sh start Module.method [argument ...] [redirect URI]
set -euo pipefail
cd "$(dirname "$0")"
if [ ! target/android-libs.jar -nt src/main/AndroidManifest.xml ]; then
  # Maven puts an AAR, not its classes, on the class path: merge their classes into one jar.
  mvn -q -B -Dfetch dependency:copy-dependencies -DincludeTypes=aar -DoutputDirectory=target/aar
  rm -rf target/android-libs target/r && mkdir -p target/android-libs target/r
  for aar in target/aar/*.aar; do
    unzip -q -o "$aar" -d "${aar%.aar}"
    for jar in "${aar%.aar}"/classes.jar "${aar%.aar}"/libs/*.jar; do
      [ ! -f "$jar" ] || unzip -q -o "$jar" -d target/android-libs
    done
  done
  # R classes of the app and of the libraries whose resources run, and the resource apk that
  # Robolectric reads.
  aapt package -f -m --auto-add-overlay --non-constant-id -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -J target/r -F target/resources.apk \
    --extra-packages androidx.appcompat:androidx.appcompat.resources:androidx.core:com.facebook.react \
    -S src/main/res -S target/aar/appcompat-[0-9]*/res -S target/aar/appcompat-resources-*/res \
    -S target/aar/core-[0-9]*/res -S target/aar/react-android-*/res
  javac -d target/android-libs $(find target/r -name R.java)
  jar cfM target/android-libs.jar -C target/android-libs .
fi
if [ "${1:-}" = start ]; then
  shift
  exec mvn -q -B test -Dtest=AppExample -Dsurefire.failIfNoSpecifiedTests=false -Dexample="$*"
fi
exec mvn -B test
