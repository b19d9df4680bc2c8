#!/usr/bin/env bash
# Build step run by Maven (process-resources): unpacks the classes of the .aar dependencies,
# packages the Android resources with aapt2 into the apk Robolectric reads, and makes the
# stand-in server's certificate and the trust store that points the app at it.
set -euo pipefail
base=$1; target=$2; framework=$3
tmp=$target/aar/tmp
mkdir -p "$target/classes" "$target/test-aar-classes" "$target/stub"

unpack() { # aar, classes dir
    rm -rf "$tmp"; mkdir -p "$tmp"
    (cd "$tmp" && jar xf "$1")
    for j in "$tmp"/classes.jar "$tmp"/libs/*.jar; do
        [ -f "$j" ] && (cd "$2" && jar xf "$j")
    done
    rm -rf "$2/META-INF"
}
for a in "$target"/aar/all/*.aar; do
    if [ -f "$target/aar/main/$(basename "$a")" ]; then unpack "$a" "$target/classes"
    else unpack "$a" "$target/test-aar-classes"; fi
done

# aapt2 (Debian's aapt package) keeps the type ids of R.java (array is type 1, before attr)
aapt2=/usr/lib/android-sdk/build-tools/debian/aapt2
rm -rf "$target/res.zip"
"$aapt2" compile --dir "$base/src/main/res" -o "$target/res.zip"
"$aapt2" link -o "$target/app.apk" -I "$framework" --manifest "$base/src/main/AndroidManifest.xml" "$target/res.zip"

hosts=$(awk '{for (i = 2; i <= NF; i++) printf "dns:%s,", $i}' "$base/stubs/hosts")
if [ ! -f "$target/stub/trust.jks" ]; then
    keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 3650 -dname CN=stand-in \
        -ext "SAN=${hosts%,}" -keystore "$target/stub/server.jks" -storepass changeit -keypass changeit
    keytool -exportcert -alias stub -keystore "$target/stub/server.jks" -storepass changeit \
        -file "$target/stub/server.cer"
    keytool -importcert -noprompt -alias stub -file "$target/stub/server.cer" \
        -keystore "$target/stub/trust.jks" -storepass changeit
fi
