#!/usr/bin/env bash
# The device's own tools beside the stand-ins: links to the host's programs, in the order of the host's
# PATH, without the host's su, so that an su is on the device's PATH only while the device is rooted
# (the su stand-in, linked into $DEVICE_STATE/root/bin by the tests' and runner's DeviceHosts).
# Usage: device-path.sh DIR
set -u
rm -rf "$1" && mkdir -p "$1"
IFS=:
for dir in $PATH; do
  ln -s "$dir"/* "$1"/ 2>/dev/null
done
rm -f "$1/su"
