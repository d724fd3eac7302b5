#!/bin/bash
# Called by Maven (exec-maven-plugin, generate-sources) after dependency:build-classpath wrote
# the ':'-separated paths of every AAR dependency to target/aars.txt. It
#  1. unzips each AAR to target/aar/<name>/ and its classes.jar (+ libs/*.jar) into target/classes,
#  2. runs aapt over the app's res and every AAR's res: R.java for the app and every AAR package
#     into target/generated-sources/aapt, and the resource apk target/resources.ap_,
#  3. writes target/test-classes/com/android/tools/test_config.properties for Robolectric,
#  4. makes the backend stand-in's certificate and truststore in target/https.
set -euo pipefail
B=${1:?basedir}
T="$B/target"
FW=/usr/share/android-framework-res/framework-res.apk
GEN="$T/generated-sources/aapt"
rm -rf "$T/aar" "$GEN"
mkdir -p "$T/aar" "$T/classes" "$T/test-classes/com/android/tools" "$GEN"

res_args=(-S "$B/src/main/res")   # app res first = highest priority
pkgs=()
IFS=: read -r -a aars < "$T/aars.txt" || true   # the file has no trailing newline
for a in "${aars[@]}"; do
  d="$T/aar/$(basename "$a" .aar)"
  unzip -qo "$a" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$T/classes"
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$T/classes"; done
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)")
  if [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then res_args+=(-S "$d/res"); fi
done

aapt package -f -m --auto-add-overlay \
  -M "$B/src/main/AndroidManifest.xml" \
  -I "$FW" \
  "${res_args[@]}" \
  --extra-packages "$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)" \
  -J "$GEN" \
  -F "$T/resources.ap_"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.albenex.livechatwithgirl
PROPS

# 4. a self-signed certificate for the backend stand-in, for every host name in stubs/backend/hosts,
#    and a truststore that holds it
H="$T/https"
if [ ! -f "$H/trust.p12" ]; then
  mkdir -p "$H"
  sans=$(awk '$2 != "localhost" {printf "%sdns:%s", (n++ ? "," : ""), $2}' "$B/stubs/backend/hosts")
  keytool -genkeypair -noprompt -alias backend -keyalg RSA -keysize 2048 -validity 3650 \
    -dname CN=backend.example -ext "SAN=$sans" \
    -keystore "$H/server.p12" -storetype PKCS12 -storepass changeit
  keytool -exportcert -alias backend -keystore "$H/server.p12" -storepass changeit -rfc -file "$H/backend.crt"
  keytool -importcert -noprompt -alias backend -file "$H/backend.crt" \
    -keystore "$H/trust.p12" -storetype PKCS12 -storepass changeit
fi
