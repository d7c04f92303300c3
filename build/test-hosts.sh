#!/usr/bin/env bash
# Build step run by pom.xml (process-test-resources): points the hosts that the app calls at this
# machine for the stand-in server (stubs/), and makes its TLS key, which the test JVM trusts.
set -euo pipefail
cd "$(dirname "$0")/.."
HOSTS="videohub media-portal tvportal videofeed video-host media-hub media-site news-app learning-portal backend"
dir=target/stub-server
mkdir -p "$dir"
echo "127.0.0.1 localhost $(printf '%s.example ' $HOSTS)" > "$dir/hosts"
if [ ! -f "$dir/stub.p12" ]; then
  keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 3650 -dname CN=stub \
    -ext "SAN=$(printf 'dns:%s.example,' $HOSTS)dns:localhost" \
    -keystore "$dir/stub.p12" -storetype PKCS12 -storepass stubpass -keypass stubpass >/dev/null 2>&1
fi
