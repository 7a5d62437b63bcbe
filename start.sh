#!/usr/bin/env bash
# Starts the app in its host, Robolectric (src/test/java/com/orange/sdktest/AppStart.java),
# with the settings server stand-in serving stubs/settings-server on 127.0.0.1, and stops the
# stand-in afterwards.
set -u
cd "$(dirname "$0")"
port=$(python3 -c 'import socket; s = socket.socket(); s.bind(("127.0.0.1", 0)); print(s.getsockname()[1])')
python3 -m http.server "$port" --bind 127.0.0.1 --directory stubs/settings-server >/dev/null 2>&1 &
trap 'kill $!' EXIT
mvn -q test -Dtest=AppStart -Dsettings.url="http://127.0.0.1:$port/params.json"
