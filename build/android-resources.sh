#!/usr/bin/env bash
# Part of the Maven build (generate-sources): puts each unpacked AAR's classes on the class path
# (target/classes), copies its res/ for Debian's aapt (dropping what that aapt can't read), and
# runs aapt on our manifest and res with every library's res: R.java for our package and each
# library's package, and the resource apk that Robolectric loads.
set -euo pipefail
target="$1"
base="$(cd "$(dirname "$0")/.." && pwd)"
aars="$target/aars"
classes="$target/classes"
mkdir -p "$classes"

stamp="$target/aars.stamp"
if [ ! -f "$stamp" ] || [ -n "$(find "$target/aar-files" -newer "$stamp" -name '*.aar' -print -quit)" ]; then
  rm -rf "$aars"; mkdir -p "$aars"
  for aar in "$target"/aar-files/*.aar; do
    unzip -qo "$aar" 'classes.jar' 'libs/*' 'res/*' 'AndroidManifest.xml' -d "$aars/$(basename "$aar" .aar)" 2>/dev/null || true
  done
  for jar in "$aars"/*/classes.jar "$aars"/*/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -x 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' 'META-INF/MANIFEST.MF' -d "$classes" >/dev/null 2>&1
  done
  rm -rf "$target/aar-res"; mkdir -p "$target/aar-res"
  for dir in "$aars"/*/; do
    name="$(basename "$dir")"
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
      cp -r "$dir/res" "$target/aar-res/$name"
    fi
  done
  python3 "$base/build/sanitize-res.py" "$target/aar-res"
  touch "$stamp"
fi

packages=()
args=()
for dir in "$aars"/*/; do
  name="$(basename "$dir")"
  if [ -f "$dir/AndroidManifest.xml" ] && [ -d "$target/aar-res/$name" ]; then
    pkg="$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n1)"
    [ -n "$pkg" ] && packages+=("$pkg")
    args+=(-S "$target/aar-res/$name")
  fi
done
extra="$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)"
rm -rf "$target/generated-sources/r"; mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -J "$target/generated-sources/r" \
  -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${args[@]}" \
  -A "$base/src/main/assets" \
  -I /usr/share/android-framework-res/framework-res.apk \
  ${extra:+--extra-packages "$extra"} \
  -F "$target/resources.ap_"

# The libraries' classes read R.styleable.ColorStateListItem_android_lStar, which this aapt can't
# make (android:lStar is past its API 29): point it at the slot of the library's own lStar attr,
# which no colour list sets, so the lookup finds no value as on an older Android.
find "$target/generated-sources/r" -name R.java -exec grep -l 'int ColorStateListItem_lStar = ' {} + | while read -r r; do
  sed -i -E 's/^( *)public static (final )?int ColorStateListItem_lStar = ([0-9]+);/&\n\1public static \2int ColorStateListItem_android_lStar = \3;/' "$r"
done

mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_resource_apk=$target/resources.ap_
android_custom_package=com.fentafen.novewrite
PROPS
