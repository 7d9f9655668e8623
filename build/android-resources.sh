#!/usr/bin/env bash
# Run by Maven in generate-sources: android-resources.sh <project dir> <build dir>.
# Unpacks the support library's AARs (copied to <build dir>/aar by the dependency plugin), puts
# their classes on the class paths, links the app's res with theirs through Debian's aapt, which
# writes R for the app and for each AAR's package, and tells Robolectric where the linked
# resources are.
set -euo pipefail
base=$1
target=$2
framework=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && [ -f "$framework" ] ||
    { echo "aapt and $framework are needed: apt-get install aapt android-framework-res" >&2; exit 1; }

res_dirs=()
packages=()
# unpack <scope> <classes dir>: each AAR in its own folder, its jars into the classes dir.
unpack() {
    local aar rel dir jar
    while IFS= read -r aar; do
        rel=${aar#"$target/aar/"}
        dir=$target/aar/unpacked/${rel//\//_}
        rm -rf "$dir" && mkdir -p "$dir" "$2"
        (cd "$dir" && jar xf "$aar")
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -f "$jar" ] && (cd "$2" && jar xf "$jar")
        done
        rm -rf "$2/META-INF"
        [ -d "$dir/res" ] && res_dirs+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    done < <(find "$target/aar/$1" -name '*.aar' | sort)
}
unpack main "$target/classes"
unpack test "$target/test-classes"

out=$target/generated-sources/aapt
rm -rf "$out" && mkdir -p "$out"
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -I "$framework" \
    -S "$base/src/main/res" "${res_dirs[@]}" --extra-packages "$extra" \
    -J "$out" -F "$target/resources.ap_"

config=$target/test-classes/com/android/tools
mkdir -p "$config"
cat > "$config/test_config.properties" <<EOF
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
EOF
