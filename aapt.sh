#!/bin/sh
# Run by mvn (generate-sources) after dependency:copy-dependencies put the AARs in target/aar:
# unpack them, put their classes in target/classes, compile app + AAR resources with aapt into
# target/resources.ap_ (read by Robolectric) and compile R for the app and every AAR package.
set -e
C=target/classes S= A= P=
rm -rf target/r; mkdir -p $C target/r
for f in target/aar/*.aar; do
  d=${f%.aar}; rm -rf $d; unzip -qo $f -d $d; rm $f
  for j in $d/classes.jar $d/libs/*.jar; do [ ! -f $j ] || unzip -qo $j -d $C; done
  [ ! -d $d/res ] || S="$S -S $d/res"
  [ ! -d $d/assets ] || A="$A -A $d/assets"
  P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)"
done
# aapt v1 does not know aapt2's <id name=".."/> shorthand
grep -rl '<id name=' target/aar/*/res | xargs -r sed -i 's/<id name=/<item type="id" name=/'
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $S -A src/main/assets $A \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages ${P#:} -J target/r -F target/resources.ap_
javac -nowarn -d $C $(find target/r -name R.java)
