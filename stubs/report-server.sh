#!/usr/bin/env bash
# Stand-in for the report server: starts or stops standin.ReportServer, an HTTPS server on
# loopback that stores each published report under DIR/received. At the first start it makes
# its key pair, DIR/server.p12 (password changeit), with the JDK's keytool.
#
#   stubs/report-server.sh start DIR [PORT]   # PORT defaults to 8443
#   stubs/report-server.sh stop DIR
#
# A run trusts it and sends to it with:
#   -Djavax.net.ssl.trustStore=DIR/server.p12 -Djavax.net.ssl.trustStorePassword=changeit
#   and the preference getServerAddressToPublishDataTo = https://localhost:PORT/Connector/DataHandler
# The classpath is $STANDIN_CLASSPATH, or else the packaged build (target/classes, target/lib).
set -euo pipefail
root=$(cd "$(dirname "$0")/.." && pwd)
cmd=${1:?start or stop}
dir=${2:?directory}

case "$cmd" in
  start)
    port=${3:-8443}
    mkdir -p "$dir"
    [ -f "$dir/pid" ] && kill "$(cat "$dir/pid")" 2>/dev/null || true
    if [ ! -f "$dir/server.p12" ]; then
      keytool -genkeypair -alias server -keyalg RSA -keysize 2048 -validity 365 -dname CN=localhost \
        -ext SAN=dns:localhost,ip:127.0.0.1 -storetype PKCS12 -keystore "$dir/server.p12" \
        -storepass changeit -keypass changeit >/dev/null 2>&1
    fi
    cp="${STANDIN_CLASSPATH:-$root/target/classes:$root/target/lib/*}"
    java -cp "$cp" standin.ReportServer "$dir" "$port" > "$dir/server.log" 2>&1 &
    echo $! > "$dir/pid"
    for _ in $(seq 100); do grep -q "listening" "$dir/server.log" && exit 0; sleep 0.1; done
    cat "$dir/server.log" >&2
    exit 1
    ;;
  stop)
    [ -f "$dir/pid" ] && kill "$(cat "$dir/pid")" 2>/dev/null || true
    rm -f "$dir/pid"
    ;;
  *)
    echo "usage: $0 start DIR [PORT] | stop DIR" >&2
    exit 2
    ;;
esac
