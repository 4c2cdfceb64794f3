#!/usr/bin/env bash
# Unpacks the AARs (classes into target/classes, androidx.test's into target/test-classes), links src/main/res with the unpacked AARs' res through Debian's aapt, writes R for the app and for every
# library package, and tells Robolectric where the linked resources and the manifest are.
set -euo pipefail
cd "$(dirname "$0")/.."
target=$(mkdir -p "${1:-target}" && cd "${1:-target}" && pwd)
framework=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null || { echo "aapt missing: apt-get install aapt android-framework-res" >&2; exit 1; }

unpack() { # aar-folder classes-folder
  mkdir -p "$target/aars" "$target/$2"
  for file in "$target/$1"/*.aar; do
    dir="$target/aars/$(basename "$file" .aar)"
    [ -d "$dir" ] && continue
    unzip -q -o "$file" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$target/$2"; fi
    done
  done
}
unpack aar-files classes
unpack test-aar-files test-classes

res_args=(-S src/main/res)
packages=()
for aar in "$target"/aars/*/; do
  [ -f "$target/aar-files/$(basename "$aar").aar" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)
  [ -n "$pkg" ] && packages+=("$pkg")
  [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ] || continue
  # What this aapt can't read, rewritten in forms it can (shared/README.md):
  find "$aar/res" -name '*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]*)"\s*/>#<attr name="\1"/>#g' \
    -e '/<attr name="android:lStar"\s*\/>/d' {} +
  case "$aar" in *material-1.4.0*) find "$aar/res/layout"* -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} + ;; esac
  res_args+=(-S "$aar/res")
done
extra=$(printf '%s\n' com.ellelio.base "${packages[@]}" | sort -u | grep -vx com.ellelio.forever | paste -sd:)

rm -rf "$target/generated-sources/r"
mkdir -p "$target/generated-sources/r" "$target/test-classes/com/android/tools"
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml "${res_args[@]}" "${assets[@]}" \
  -I "$framework" -J "$target/generated-sources/r" --extra-packages "$extra" -F "$target/resources.ap_"

# androidx.core reads the framework attr android:lStar (API 31), which this framework lacks: its app attr lStar serves.
core_r="$target/generated-sources/r/androidx/core/R.java"
if [ -f "$core_r" ] && ! grep -q ColorStateListItem_android_lStar "$core_r"; then
  sed -i 's#\(public static final int ColorStateListItem_lStar\s*=\s*\([0-9]*\);\)#\1\n        public static final int ColorStateListItem_android_lStar = \2;#' "$core_r"
fi

cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$target/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.ellelio.forever
EOF
