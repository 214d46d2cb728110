#!/usr/bin/env bash
# Device stand-in: plays the battery watering controller (the battery-powered box that waters the
# battery cells, logs the battery voltage and reports over MQTT) so the app has a device to talk to.
# It talks MQTT only through Mosquitto's command-line clients, mosquitto_pub and mosquitto_sub.
#
# Usage: bash stubs/device.sh PREFIX FOLDER [HOST] [PORT]
#   PREFIX  topic prefix: the serial number of the app's config (checkBroker=1, e.g. 12345678Z)
#           or its device name (checkBroker=0, e.g. bws01); suffixes are joined without a separator.
#   FOLDER  data folder, e.g. stubs/device:
#             status.txt   lines "SUFFIX VALUE" (e.g. "/battVoltage 12.6"), each published once as a
#                          retained message on PREFIX+SUFFIX; blank lines and "#" lines are skipped
#             fileN.txt    day N of the voltage logger (0 = today), sent on /sendFile for /getFile N
#             frame.txt    sent on /frameData for /frameToggle 1
#             espparam.txt sent on /sendEspParam for /espParam
#             directory.txt sent on /myDirectory for /directory
#             flags.txt    sent on /sendFlags for /flags
#   HOST, PORT  the broker, default localhost 1883.
# /startLogger, /nextLogger and /frameToggle 0 are only printed. A missing file gets a note on
# standard output and no reply. Stop it with kill (or Ctrl-C); its mosquitto_sub goes with it.
# Until the broker answers it retries every 3 s. The status is published when the subscriber
# starts, so after a broker restart (which drops retained messages) restart this script too.

set -u

if [ $# -lt 2 ]; then
    echo "usage: $0 PREFIX FOLDER [HOST] [PORT]" >&2
    exit 2
fi
PREFIX=$1
FOLDER=${2%/}
HOST=${3:-localhost}
PORT=${4:-1883}

for tool in mosquitto_pub mosquitto_sub; do
    if ! command -v "$tool" >/dev/null 2>&1; then
        echo "device: $tool not found (Debian: apt-get install mosquitto-clients)" >&2
        exit 1
    fi
done

note() { echo "device: $*"; }

# Publishes a file's content whole (newlines included) on PREFIX+SUFFIX.
send_file() {
    local suffix=$1 file=$FOLDER/$2
    if [ ! -r "$file" ]; then
        note "no $file, nothing sent on $PREFIX$suffix"
        return
    fi
    if mosquitto_pub -h "$HOST" -p "$PORT" -q 1 -t "$PREFIX$suffix" -f "$file"; then
        note "-> $PREFIX$suffix: $2 ($(wc -c <"$file") bytes)"
    else
        note "publish on $PREFIX$suffix failed"
    fi
}

publish_status() {
    local file=$FOLDER/status.txt line suffix value n=0
    if [ ! -r "$file" ]; then
        note "no $file, no status published"
        return
    fi
    while IFS= read -r line || [ -n "$line" ]; do
        line=${line%$'\r'}
        case $line in '' | '#'*) continue ;; esac
        suffix=${line%%[[:space:]]*}
        value=${line#"$suffix"}
        value=${value#"${value%%[![:space:]]*}"}
        if [ -z "$value" ]; then
            note "status line '$line' has no value, skipped"
            continue
        fi
        if ! mosquitto_pub -h "$HOST" -p "$PORT" -q 1 -r -t "$PREFIX$suffix" -m "$value"; then
            note "publish on $PREFIX$suffix failed, status not published"
            return
        fi
        n=$((n + 1))
    done <"$file"
    note "published $n retained status values under $PREFIX"
}

handle() {
    local topic=$1 payload=$2
    case $topic in
        "$PREFIX/getFile")
            note "<- getFile $payload"
            if [[ $payload =~ ^[0-9]+$ ]]; then
                send_file /sendFile "file$((10#$payload)).txt"
            else
                note "getFile wants a day number, got '$payload'"
            fi
            ;;
        "$PREFIX/frameToggle")
            note "<- frameToggle $payload"
            if [ "$payload" = 1 ]; then send_file /frameData frame.txt; fi
            ;;
        "$PREFIX/espParam")
            note "<- espParam $payload"
            send_file /sendEspParam espparam.txt
            ;;
        "$PREFIX/directory")
            note "<- directory $payload"
            send_file /myDirectory directory.txt
            ;;
        "$PREFIX/flags")
            note "<- flags $payload"
            send_file /sendFlags flags.txt
            ;;
        "$PREFIX/startLogger")
            note "<- startLogger $payload (logger restart requested)"
            ;;
        "$PREFIX/nextLogger")
            note "<- nextLogger $payload (next logger file requested)"
            ;;
        *) ;; # not a request topic (e.g. a continuation line of a multi-line payload)
    esac
}

SUBPID=
stop() {
    trap - EXIT INT TERM
    if [ -n "$SUBPID" ]; then kill "$SUBPID" 2>/dev/null; fi
    exit 0
}
trap stop EXIT INT TERM

[ -d "$FOLDER" ] || note "folder $FOLDER not found: every request will get a note only"
note "device $PREFIX on $HOST:$PORT, data in $FOLDER"

# Only the request topics are subscribed, so the device does not hear its own publications. If the
# subscriber ends (it does when the broker cannot be reached at start), the status is published
# again and it resubscribes; a subscriber that loses a running broker reconnects by itself.
while true; do
    publish_status
    exec {SUBFD}< <(exec mosquitto_sub -h "$HOST" -p "$PORT" -q 1 -v \
        -t "$PREFIX/getFile" -t "$PREFIX/frameToggle" -t "$PREFIX/espParam" \
        -t "$PREFIX/directory" -t "$PREFIX/flags" \
        -t "$PREFIX/startLogger" -t "$PREFIX/nextLogger")
    SUBPID=$!
    note "subscribing to the requests under $PREFIX/"
    while IFS= read -r line <&"$SUBFD"; do
        line=${line%$'\r'}
        topic=${line%% *}
        if [ "$topic" = "$line" ]; then payload=""; else payload=${line#* }; fi
        payload=${payload//[[:space:]]/}
        handle "$topic" "$payload"
    done
    exec {SUBFD}<&-
    wait "$SUBPID" 2>/dev/null
    SUBPID=
    note "mosquitto_sub ended (broker at $HOST:$PORT unreachable?), retrying in 3 s"
    sleep 3 &
    wait $!
done
