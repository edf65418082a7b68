#!/usr/bin/env bash
# One-time machine setup for the Maven-only Android build: aapt + the framework resources it links
# against (android-framework-res = Android 10 framework-res.apk), unzip for the AAR step, gcc for the
# stand-in native library libsa.
set -euo pipefail
if ! command -v aapt >/dev/null || [ ! -f /usr/share/android-framework-res/framework-res.apk ] \
   || ! command -v unzip >/dev/null || ! command -v gcc >/dev/null; then
  SUDO=""; [ "$(id -u)" -ne 0 ] && SUDO="sudo"
  $SUDO apt-get update -q
  DEBIAN_FRONTEND=noninteractive $SUDO apt-get install -y -q aapt android-framework-res unzip gcc
fi
aapt version
