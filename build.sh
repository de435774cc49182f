# Unpacks the AARs that Maven copied (classes into target/classes), links the app's, Capacitor's and the AARs'
# resources with aapt into target/app.apk, and writes an R class for Capacitor and for each AAR into target/gen.
set -e
[ -d node_modules ] || npm ci
c=node_modules/@capacitor/android/capacitor/src/main
cd target
mkdir -p classes gen
for a in aar/*.aar; do
  d=${a%.aar}; mkdir -p $d; (cd $d && jar xf ../../$a classes.jar res AndroidManifest.xml)
  (cd classes && jar xf ../$d/classes.jar)
  p="$p $(grep -o 'package="[^"]*' $d/AndroidManifest.xml | cut -c10-)"
  [ -d $d/res ] && s="$s -S $d/res"
done
sed -i 's/<id /<item type="id" /' aar/*/res/values/values.xml
cp -r ../$c/java gen
aapt package -f --auto-add-overlay -I /usr/share/android-framework-res/framework-res.apk -M ../src/main/AndroidManifest.xml \
  -S ../src/main/res -S ../$c/res $s -A ../$c/assets -F app.apk -J gen --custom-package com.getcapacitor.android
for q in $p; do mkdir -p gen/$q; sed "s/^package .*/package $q;/" gen/R.java > gen/$q/R.java; done
