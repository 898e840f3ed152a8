#!/usr/bin/env bash
# Build step (run by Maven in generate-sources): unpacks the aar libraries, puts their classes on the class path,
# makes R and the resource apk with aapt, and tells Robolectric where the app's resources and manifest are.
set -euo pipefail
cd "$(dirname "$0")"
top=$(pwd)
t=target
rm -rf $t/aar-x $t/generated-sources/r
mkdir -p $t/aar-x $t/classes $t/generated-sources/r $t/test-classes/com/android/tools
res=() pkgs=(com.iflytek.drippaysdk com.iflytek.cast)
for aar in $t/aar/*.aar; do
  d=$t/aar-x/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$d"
  # aapt 1 reads neither <id name="x"/> nor a format on a framework attribute
  find "$d" -path '*/res/values*' -name '*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]*)" */>#<item type="id" name="\1"/>#g' \
    -e '/<attr [^>]*name="android:/s/ format="[^"]*"//' {} +
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qo "$jar" -d $t/classes; fi
  done
  if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
  if [ -s "$d/R.txt" ]; then pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"); fi
done
aapt package -f -m --auto-add-overlay -J $t/generated-sources/r -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -I /usr/share/android-framework-res/framework-res.apk -F $t/resources.ap_
{
  echo "android_resource_apk=$top/$t/resources.ap_"
  echo "android_merged_manifest=$top/src/main/AndroidManifest.xml"
  echo "android_custom_package=com.iflytek.zhiying"
  if [ -d src/main/assets ]; then echo "android_merged_assets=$top/src/main/assets"; fi
} > $t/test-classes/com/android/tools/test_config.properties
