#!/usr/bin/env bash
# Unpacks the support library AARs copied by maven-dependency-plugin, puts their classes on the
# compile classpath (target/classes) and runs Debian's aapt over the app's, the stand-ins' and the
# AARs' resources: R sources go to target/generated-sources/r, the resource package to
# target/resources.ap_ (Robolectric reads it through test_config.properties).
set -euo pipefail
target=target
rm -rf "$target/aar" "$target/generated-sources/r"
mkdir -p "$target/aar" "$target/classes" "$target/generated-sources/r"
res=(-S src/main/res -S stubs/res)
packages=com.haibin.calendarview
for aar in "$target"/aars/*.aar; do
  dir="$target/aar/$(basename "$aar" .aar)"
  mkdir -p "$dir"
  (cd "$dir" && jar xf "$OLDPWD/$aar")
  [ -f "$dir/classes.jar" ] && (cd "$target/classes" && jar xf "$OLDPWD/$dir/classes.jar")
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
  if [ -s "$dir/R.txt" ]; then
    packages+=":$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)"
  fi
done
aapt package -f -m --auto-add-overlay --extra-packages "$packages" \
  -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$target/generated-sources/r" -F "$target/resources.ap_"
