#!/usr/bin/env bash
# Starts the program as its users do: java -jar nfe.jar [nfe|cte|scan|user-dir] (MAIN=br.com.dortevel.app.NfeEbm for
# EbmSys), in the folder RUN_DIR (default ./run: conf/, xsd/, log/ and the C:/NFeSys work folders go there).
# The services' host names reach the stand-ins through stubs/hosts (-Djdk.net.hosts.file); this machine's own
# name is added so that the single-instance guard (InetAddress.getLocalHost) resolves. The stand-ins' certificate
# (their trust store, written to /tmp by the first stand-in to start) is the JVM's trust store when present: the
# portal stand-in is reached over HTTPS.
# Without a desktop (no DISPLAY) it starts Xvfb on :99 with Debian's trayer holding the system tray.
set -euo pipefail
ROOT="$(cd "$(dirname "$0")" && pwd)"
RUN_DIR="${RUN_DIR:-$ROOT/run}"
MAIN="${MAIN:-br.com.dortevel.app.Nfe}"
mkdir -p "$RUN_DIR"
{ cat "$ROOT/stubs/hosts"; echo "127.0.0.1 $(hostname)"; } > "$RUN_DIR/hosts"

if [ -z "${DISPLAY:-}" ]; then
    export DISPLAY=:99
    if ! xdpyinfo -display :99 >/dev/null 2>&1; then
        Xvfb :99 -screen 0 1024x768x24 >/dev/null 2>&1 &
        sleep 1
    fi
    pgrep -x trayer >/dev/null || { trayer --edge top --align right --widthtype pixel --width 120 --height 24 >/dev/null 2>&1 & sleep 1; }
fi

TRUST="${STANDIN_TRUST:-/tmp/standin-trust.jks}"
OPTS=()
[ -f "$TRUST" ] && OPTS+=(-Djavax.net.ssl.trustStore="$TRUST")

cd "$RUN_DIR"
exec java -Djdk.net.hosts.file="$RUN_DIR/hosts" "${OPTS[@]}" -cp "$ROOT/dortevel/target/nfe.jar" "$MAIN" "$@"
