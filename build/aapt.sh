#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to TARGET/aars (classes into TARGET/classes or
# TARGET/test-classes), then compiles the app's and the AARs' resources with Debian's aapt into
# TARGET/generated-sources/r (R of every package) and TARGET/app.ap_ (read by Robolectric).
set -euo pipefail
target=$1
base=$(cd "$(dirname "$0")/.." && pwd)
framework=/usr/share/android-framework-res/framework-res.apk
res_args=()
packages=app.main:app.capture

for kind in main test; do
  classes=$target/classes
  [ "$kind" = test ] && classes=$target/test-classes
  mkdir -p "$classes"
  for aar in "$target/aars/$kind"/*.aar; do
    [ -e "$aar" ] || continue
    dir=$target/aar/$(basename "$aar" .aar)
    mkdir -p "$target/aar"
    rm -rf "$dir"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -e "$jar" ] && unzip -q -o "$jar" -d "$classes" -x 'META-INF/*'
    done
    [ "$kind" = main ] || continue
    if [ -d "$dir/res" ]; then
      # aapt v1 takes <item type="id"> where newer tools write <id>.
      find "$dir/res" -path '*/values*/*.xml' -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' {} +
      res_args+=(-S "$dir/res")
      package=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
      packages=$packages:$package
    fi
  done
done

mkdir -p "$target/generated-sources/r" "$target/test-classes/com/android/tools"
aapt package -f --no-crunch --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" \
  -A "$base/src/main/assets" -I "$framework" -m -J "$target/generated-sources/r" \
  --extra-packages "$packages" -F "$target/app.ap_"
printf "android_resource_apk=%s\nandroid_merged_manifest=%s\n" "$target/app.ap_" "$base/src/main/AndroidManifest.xml" > "$target/test-classes/com/android/tools/test_config.properties"
