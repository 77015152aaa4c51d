#!/usr/bin/env bash
# Resource step of the build (run by exec-maven-plugin at generate-sources): unpacks the AARs that
# copy-dependencies put into target/aars, puts their classes into target/classes, and makes R for
# the app and every AAR with Debian's aapt; writes Robolectric's test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
t=${1:-$PWD/target}
mkdir -p "$t/classes/com/android/tools" "$t/aar" "$t/generated-sources/r"
res=(-S src/main/res)
pkgs=()
for a in "$t"/aars/*.aar; do
  d=$t/aar/$(basename "$a" .aar)
  if [ ! -f "$d/.done" ] || [ "$a" -nt "$d/.done" ]; then
    rm -rf "$d"; mkdir -p "$d"; unzip -qo "$a" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -qqo "$j" -d "$t/classes" -x 'META-INF/*' >/dev/null
    done
    touch "$d/.done"
  fi
  [ -d "$d/res" ] && res+=(-S "$d/res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk "${res[@]}" \
  --extra-packages "$extra" -J "$t/generated-sources/r" -F "$t/resources.ap_"
cat > "$t/classes/com/android/tools/test_config.properties" <<EOT
android_resource_apk=$t/resources.ap_
android_custom_package=com.calrolio.zhitaixin.doctor
EOT
