#!/usr/bin/env bash
# Compiles the app's resources (and those of every unpacked AAR that has any) with Debian's aapt:
# generates R.java for com.obrato and the AARs' packages, and the binary resources file Robolectric reads.
# Usage: aapt-package.sh FRAMEWORK_RES MANIFEST RES_DIR AAR_DIR GEN_DIR OUT_APK
set -euo pipefail
framework=$1 manifest=$2 res=$3 aars=$4 gen=$5 out=$6
staged=$(dirname "$out")/aar-res
rm -rf "$staged" "$gen"
mkdir -p "$staged" "$gen"
args=() packages=()
for dir in "$aars"/*/; do
  name=$(basename "$dir")
  [[ -s $dir/R.txt && -d $dir/res ]] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  [[ -n $pkg ]] || continue
  cp -r "$dir/res" "$staged/$name"
  # aapt v1 knows neither the <id> tag nor the API 31 attribute android:lStar
  find "$staged/$name" -name '*.xml' -exec sed -i -e 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g' -e '/android:lStar/d' {} +
  args+=(-S "$staged/$name")
  packages+=("$pkg")
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f --auto-add-overlay --no-version-vectors -m -J "$gen" -M "$manifest" -I "$framework" \
  -S "$res" "${args[@]}" ${extra:+--extra-packages "$extra"} -F "$out"
