#!/usr/bin/env bash
# Build step run by Maven (exec-maven-plugin, generate-sources):
# classes.jar of each unpacked AAR into target/classes, R.java from Debian's aapt for the app and the
# packages that read their own R, and the linked resources with the Robolectric config pointing at them.
set -euo pipefail
framework="$1"
cd "$(dirname "$0")/.."
target=target
mkdir -p "$target/classes" "$target/assets" "$target/generated-sources/r" "$target/test-classes/com/android/tools"

res_args=(-S src/main/res)
packages=(com.ixdarex.partsiliconlib com.zaldevex.stickify)
for file in "$target"/aars/*.aar; do
  aar="${file%.aar}/"
  [ "$aar" -nt "$file" ] || { rm -rf "$aar"; unzip -qo "$file" -d "$aar"; }
  # Kotlin module files left out: some AARs are built by a newer Kotlin than this build reads
  [ -f "$aar/classes.jar" ] && unzip -qo "$aar/classes.jar" -d "$target/classes" -x 'META-INF/*.kotlin_module' >/dev/null 2>&1
  for lib in "$aar"libs/*.jar; do [ -f "$lib" ] && unzip -qo "$lib" -d "$target/classes"; done
  [ -d "$aar/assets" ] && cp -r "$aar/assets/." "$target/assets/"
  [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ] && res_args+=(-S "$aar/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)
  case "$pkg" in
    ""|androidx.cardview|com.example.ivbaranov.ma) ;; # the first commit holds androidx.cardview.R and com.example.ivbaranov.ma.R
    *) packages+=("$pkg") ;;
  esac
done

aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml "${res_args[@]}" -A "$target/assets" -I "$framework" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -J "$target/generated-sources/r" -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$target/resources.ap_
android_custom_package=com.zaldevex.whatsapptools
PROPS
