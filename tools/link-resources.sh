#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AARs that Maven copied to target/aar (and the
# classes-only ones in target/aar-classes), puts their
# classes into target/classes, and links the app's res/ and assets/ with the libraries' res/ through Debian's
# aapt against Android 10's framework-res.apk. It makes R for the app and each library package, and the
# resource APK that Robolectric loads (named in com/android/tools/test_config.properties). It also mirrors
# src/main/java into target/src (links), leaving out the files that match the globs given as argument ($1),
# so that the Java and Kotlin compilers read only the sources in the build.
set -euo pipefail
cd "$(dirname "$0")/.."
T=$PWD/target
rm -rf "$T/src"
read -r -d '' -a excludes <<< "${1:-}" || true
(cd src/main/java && find . -type f) | while read -r f; do
  f=${f#./}; skip=
  for pattern in "${excludes[@]}"; do [[ "$f" == $pattern ]] && skip=1 && break; done
  [ -n "$skip" ] || { mkdir -p "$T/src/$(dirname "$f")"; ln -s "$PWD/src/main/java/$f" "$T/src/$f"; }
done
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/classes" "$T/generated-sources/r" "$T/test-classes/com/android/tools"
res=(-S src/main/res)
pkgs=com.android.project
if [ ! -f "$T/aar-classes/.done" ]; then
  for aar in "$T"/aar-classes/*.aar; do
    unzip -p "$aar" classes.jar > "$T/classes-only.jar" && unzip -qo "$T/classes-only.jar" -d "$T/classes"
  done
  rm -f "$T/classes-only.jar" && touch "$T/aar-classes/.done"
fi
for aar in "$T"/aar/*.aar; do
  d="$T/aar-unpacked/$(basename "$aar" .aar)"
  if [ ! -f "$d/.done" ]; then
    rm -rf "$d" && mkdir -p "$d" && unzip -qo "$aar" -d "$d"
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -d "$T/classes"
    done
    touch "$d/.done"
  fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res+=(-S "$d/res")
    pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
  fi
done
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml "${res[@]}" \
  -A src/main/assets -I "$FRAMEWORK" -J "$T/generated-sources/r" -F "$T/resources.ap_" --extra-packages "$pkgs"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
EOF
