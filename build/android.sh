#!/usr/bin/env bash
# Run by Maven in generate-sources (see pom.xml), from the project's root:
#  - puts the classes of every AAR on the class paths (runtime AARs into target/classes, the
#    test-only ones into target/test-classes), Maven puts none there itself;
#  - makes R.java for the app and for each AAR's package, and the resource apk that Robolectric
#    reads (src/test/resources/com/android/tools/test_config.properties), with Debian's aapt;
#  - makes the key of the API replacement (stubs/example/api), which the tests trust.
set -euo pipefail
keystore=$1
target=target
framework=/usr/share/android-framework-res/framework-res.apk

mkdir -p "$target/classes" "$target/test-classes" "$target/generated-sources/r" "$target/tmp"

# unpack NAME.aar into target/aar/NAME, then its jars into the given class folder
unpack() {
    local aar=$1 classes=$2 dir
    dir=$target/aar/$(basename "$aar" .aar)
    rm -rf "$dir" && mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        # a jar that holds only META-INF makes unzip exit 11 (nothing to do)
        if [ -f "$jar" ]; then unzip -qq -o "$jar" -x 'META-INF/*' -d "$classes" >/dev/null 2>&1 || [ $? -eq 11 ]; fi
    done
}

resources=()
packages=()
for aar in "$target"/aars/main/*.aar; do
    unpack "$aar" "$target/classes"
    dir=$target/aar/$(basename "$aar" .aar)
    if [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then resources+=(-S "$dir/res"); fi
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done
for aar in "$target"/aars/test/*.aar; do
    if [ ! -f "$target/aars/main/$(basename "$aar")" ]; then unpack "$aar" "$target/test-classes"; fi
done

extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${resources[@]}" \
    -I "$framework" -J "$target/generated-sources/r" --extra-packages "$extra" -F "$target/grabusafiri.ap_"

if [ ! -f "$keystore" ]; then
    keytool -genkeypair -alias api -keyalg RSA -keysize 2048 -validity 3650 -storetype PKCS12 \
        -keystore "$keystore" -storepass usafiri -keypass usafiri -dname CN=api.example \
        -ext SAN=dns:api.example,dns:transit-info.example,dns:registry.example,dns:localhost
fi
